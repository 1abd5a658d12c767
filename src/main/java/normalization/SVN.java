/*
 * Builds a Swing window for converting array data files and normalizing array intensity data. The
 * "Data Conversion" tab hands chosen files to AgilentDataConversion or AffyDataConversion. The
 * "Intensity Data" tab loads one dataset into either AffyDataNormalization or
 * TwoChannelDataNormalization, then sends each normalization, plot and save click to that object.
 * jbInit builds every component and gives each control a small adapter class that forwards its
 * ActionEvent to a package-private handler on the frame. Handlers share state only through fields:
 * the pm/mm file selections persist between clicks, and the two normalization fields hold at most
 * one loaded dataset at a time.
 */
package normalization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class SVN extends JFrame {
    /**
     * Passed unchanged into every normalization object the load handlers create.
     */
    MessageBoard msg;
    /**
     * Passed, with msg, into each normalization object at load time, so plots from any dataset go
     * through this one DataPlot.
     */
    DataPlot dataPlot;
    Properties fileNameMapping;
    /**
     * At most one of this field and twoChannelDataNormalization is non-null. Both start null, and
     * each load handler assigns one and sets the other to null. So the dispatching handlers test
     * affy first and then two-channel, and they act on whichever dataset was loaded last.
     */
    private AffyDataNormalization affyDataNormalization;
    /**
     * A new object is built on every two-channel load, never reused, and the array list is
     * refilled from it.
     */
    private TwoChannelDataNormalization twoChannelDataNormalization;
    private JTabbedPane jTabbedPane_dataConversion = new JTabbedPane();
    private JPanel jPanel1_intensityData = new JPanel();
    private JPanel jPanel_dataConversion = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private TitledBorder titledBorder1;
    private TitledBorder titledBorder2;
    private JButton jButton_cy5treated_r_cy3control_g = new JButton();
    private JButton jButton_cy5_with_bkg = new JButton();
    private JButton jButton_cy3treated_g_cy5control_r = new JButton();
    private JButton jButton_cy3_with_bkg = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private TitledBorder titledBorder3;
    /**
     * Used by the merge and log/sum buttons. It is kept until another file is chosen; a cancelled
     * chooser leaves the earlier choice in place.
     */
    private File probeNameFile;
    /**
     * Read by the four single-file log/sum handlers; jButton_load_pm_mm_file_actionPerformed is
     * the only code here that assigns it.
     */
    private File probeName_pm_mm_file;
    /**
     * Replaced whole by each selection; every entry later yields one output file.
     */
    private File[] PM_file;
    /**
     * Indexed in step with PM_file, so the pm+mm handlers return early unless it has at least as
     * many entries as PM_file.
     */
    private File[] MM_file;
    private TitledBorder titledBorder4;
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    private JScrollPane jScrollPane_arrayName = new JScrollPane();
    /**
     * Refilled by each load with that dataset's array names; selected indices from it go straight
     * to the normalization object, so they index the arrays of the dataset loaded last.
     */
    private JList jList_arrayName = new JList();
    private GridBagLayout gridBagLayout7 = new GridBagLayout();
    private Border border1;
    private TitledBorder titledBorder5;
    private Border border2;
    private TitledBorder titledBorder6;
    private Border border3;
    private TitledBorder titledBorder7;
    private JButton jButton_loadAffyIntensityData = new JButton();
    private JButton jButton_loadRefData = new JButton();
    private GridBagLayout gridBagLayout8 = new GridBagLayout();
    private JButton jButton_affy_bkg_all = new JButton();
    private JButton jButton_histo = new JButton();
    private JButton jButton_undo_bkg = new JButton();
    /**
     * Red background value. The one-channel path reads only this field; the two-channel path reads
     * it together with jTextField_bkg2.
     */
    private JTextField jTextField_bkg1 = new JTextField();
    private Border border4;
    private JButton jButton_globleRescale = new JButton();
    private JButton jButton_affy_linearRegression = new JButton();
    private JButton jButton_polyRegression = new JButton();
    /**
     * The degree is passed on as text without being parsed here; it starts as "3".
     */
    private JTextField jTextField_polyDegree = new JTextField();
    private Border border5;
    private JButton jButton_localAdjustment = new JButton();
    private JLabel jLabel_poltDegree = new JLabel();
    private JButton jButton_saveAffyData = new JButton();
    private JButton jButton_x1 = new JButton();
    private JButton jButton_y1 = new JButton();
    private JButton jButton_y2 = new JButton();
    private GridBagLayout gridBagLayout9 = new GridBagLayout();
    /**
     * The x and y fields hold array names, not list indices. The <-> buttons toggle them, and plot
     * clicks pass them as text, so an unused axis arrives as an empty string.
     */
    private JTextField jTextField_x1 = new JTextField();
    private JTextField jTextField_y1 = new JTextField();
    private JTextField jTextField_y2 = new JTextField();
    private JButton jButton_plot = new JButton();
    private JCheckBox jCheckBox_line = new JCheckBox();
    private JCheckBox jCheckBox_mark = new JCheckBox();
    private JButton jButton_multiHistogram = new JButton();
    private JButton jButton_multiCorrelation = new JButton();
    private Border border6;
    private TitledBorder titledBorder8;
    private Border border7;
    private TitledBorder titledBorder9;
    private JButton jButton_loadTwoChannelMultiFiles = new JButton();
    private JButton jButton_loadTwoChannelCompiledData = new JButton();
    /**
     * Green background value, read only by the two-channel background handlers.
     */
    private JTextField jTextField_bkg2 = new JTextField();
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu1 = new JMenu();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JButton jButton_plot_vs_RefData = new JButton();
    private Border border8;
    private TitledBorder titledBorder10;
    private TitledBorder titledBorder11;
    private JMenuItem jMenuItem_getFileListName = new JMenuItem();
    private JMenuItem jMenuItem_saveFilesWithA_probeName = new JMenuItem();
    /**
     * Both input and output: two-channel rescale without the controlRef option reads this text,
     * and every rescale writes the resulting factor back into it.
     */
    private JTextField jTextField_globalRescaleValue = new JTextField();
    private TitledBorder titledBorder12;
    private Border border9;
    private TitledBorder titledBorder13;
    private JMenuItem jMenuItem_saveBKGValue = new JMenuItem();
    private JMenuItem jMenuItem_help = new JMenuItem();
    private JMenuItem jMenuItem_saveRefFile = new JMenuItem();
    private JButton jButton_linearRegSelected = new JButton();
    private JButton jButton_polyRegSelected = new JButton();
    private JButton jButton_localAdj_selected = new JButton();
    private JButton jButton_bkg_saturation = new JButton();
    private JButton jButton_agilentOneChannel = new JButton();
    /**
     * Blank text means plain background subtraction for two-channel data; any other text chooses
     * the saturation-removal call and is passed along. The multi-file two-channel load fills it
     * with a preset value.
     */
    private JTextField jTextField_saturation = new JTextField();
    private Border border10;
    private Border border11;
    private TitledBorder titledBorder14;
    private JButton jButton_BIO = new JButton();
    /**
     * Holds the peak and mean menu items so only one is checked at a time; handlers therefore read
     * just the mean item, and unchecked means peak.
     */
    private ButtonGroup localAdjustment = new ButtonGroup();
    private JMenu jMenu2 = new JMenu();
    /**
     * Read only when a two-channel dataset is loaded, so changing it takes effect on the next
     * two-channel load; the one-channel reader does not take it.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_log2Intensity = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem_mean = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem_peak = new JCheckBoxMenuItem();
    private JButton jButton_MAplot = new JButton();
    private JMenuItem jMenuItem_bkg_saturation = new JMenuItem();
    private JButton jButton_pm = new JButton();
    private JButton jButton_logsumpm = new JButton();
    private JButton jButton_exportMergedFile = new JButton();
    private JButton jButton_mm = new JButton();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JButton jButton_probeName = new JButton();
    private JButton jButton_logsumpmmm = new JButton();
    private JButton jButton_sumlogpmmm = new JButton();
    private JButton jButton_sumlogpm = new JButton();
    private JPanel jPanel3 = new JPanel();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private JPanel jPanel4 = new JPanel();
    private JButton jButton_loadExtractionParaFile = new JButton();
    private JButton jButton_loadDataFileForExtraction = new JButton();
    private JMenuItem jMenuItem_correlation_pairwised = new JMenuItem();
    private JMenuItem jMenuItem_log2conversion = new JMenuItem();
    private JButton jButton_controlChannelNorm = new JButton();
    /**
     * Parsed with Float.parseFloat when Control Channel Norm Value is clicked; starts as "10".
     */
    private JTextField jTextField_normFactor = new JTextField();
    private JButton jButton_ctlNormAVG = new JButton();
    private JButton jButton_createCtlAvg = new JButton();
    private JButton jButton_loadCtlAvg = new JButton();
    private JMenuItem jMenuItem_twoChannelTotwoFile = new JMenuItem();
    private JMenuItem jMenuItem_fileMerge = new JMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem1 = new JCheckBoxMenuItem();
    /**
     * Selected by default; chooses the controlRef variants of two-channel rescale, polynomial
     * regression and local adjustment.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_twoChanelControlRef = new JCheckBoxMenuItem();
    private JCheckBox jCheckBox1 = new JCheckBox();
    private JCheckBox jCheckBox2 = new JCheckBox();
    /**
     * Sets a static FileIO resource, installs the close behaviour, then builds the components. An
     * exception from jbInit is printed and swallowed, so the constructor still returns a frame
     * that may be only partly built.
     */
    public SVN(MessageBoard _msg, DataPlot _dataPlot) throws HeadlessException {
        // getResource resolves the name against the package of
        // datatable.GenericCompiledDataFrameIO and returns null when nothing is found; the result
        // goes into a static FileIO field, so it is shared beyond this frame.
        FileIO.GenericCompiledDataFrameIO = datatable.GenericCompiledDataFrameIO.class.getResource("GenericCompiledDataFrameIO.txt");
        msg = _msg;
        dataPlot = _dataPlot;
        // The icon is optional; without this check a missing icon would throw NullPointerException
        // at getImage.
        if (FileIO.imageIcon != null){
            this.setIconImage(FileIO.imageIcon.getImage());
        }
        // Runs before jbInit, so the close policy is in place even if building the components
        // throws.
        exitConfirm();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * DO_NOTHING_ON_CLOSE stops Swing from hiding the frame on its own, leaving the whole close to
     * the listener registered here.
     */
    private void exitConfirm() {
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        WindowListener l =
            new SVN_WindowAdapter(this);
        addWindowListener(l);
    }

    /**
     * Component initialization.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception  {
                
        // Panel titles are etched borders with a white highlight and a grey shadow; the title
        // string is the only label the user sees for each group.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Data Extraction");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Affy Data Conversion");
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "Affy data - merge probe names, pm and mm values");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "data conversion utility");
        border1 = BorderFactory.createEmptyBorder();
        titledBorder5 = new TitledBorder(BorderFactory.createEmptyBorder(),"");
        border2 = BorderFactory.createEmptyBorder();
        titledBorder6 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Plot");
        border3 = BorderFactory.createEmptyBorder();
        titledBorder7 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Normalization");
        border6 = BorderFactory.createEmptyBorder();
        titledBorder8 = new TitledBorder(border6,"Array List");
        border7 = BorderFactory.createEmptyBorder();
        titledBorder9 = new TitledBorder(border7,"Load Intensity Data");
        // Red, Green, Multi Normalization Factor and Saturation borders go on text fields, where
        // the border title stands in for a JLabel.
        border8 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
        titledBorder10 = new TitledBorder(border8,"Red");
        titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),"Green");
        titledBorder12 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),"Multi Normalization Factor");
        border9 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
        titledBorder13 = new TitledBorder(border9,"Polynomial Degree");
        titledBorder14 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),"Saturation");
        // Every panel uses GridBagLayout; each add below passes GridBagConstraints(gridx, gridy,
        // gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady).
        jPanel_dataConversion.setLayout(gridBagLayout1);

        jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(gridBagLayout2);
        // Each control gets its label and its own adapter; the adapter is the only link between
        // the control and a handler further down.
        jButton_cy5treated_r_cy3control_g.setText("Cy5 treated (r) / Cy3 control(g) +");
        jButton_cy5treated_r_cy3control_g.addActionListener(new SVN_jButton_cy5treated_r_cy3control_g_actionAdapter(this));
        jButton_cy5_with_bkg.setText("Cy5 - with bkg data");
        jButton_cy5_with_bkg.addActionListener(new SVN_jButton_cy5_with_bkg_actionAdapter(this));
        jButton_cy3treated_g_cy5control_r.setText("Cy3 treated (g)/ Cy5 control(r) -");
        jButton_cy3treated_g_cy5control_r.addActionListener(new SVN_jButton_cy3treated_g_cy5control_r_actionAdapter(this));
        jButton_cy3_with_bkg.setText("Cy3 - with bkg data");
        jButton_cy3_with_bkg.addActionListener(new SVN_jButton_cy3_with_bkg_actionAdapter(this));
        jPanel1_intensityData.setLayout(gridBagLayout6);
        jPanel5.setLayout(gridBagLayout7);
        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.setBorder(titledBorder6);
        jPanel6.setLayout(gridBagLayout9);
        jPanel7.setBorder(titledBorder7);
        jPanel7.setLayout(gridBagLayout8);
        jButton_loadAffyIntensityData.setText("Load OneChannel Intensity Data");
        jButton_loadAffyIntensityData.addActionListener(new SVN_jButton_loadAffyIntensityData_actionAdapter(this));
        jButton_loadRefData.setText("Load Ref Data");
        jButton_loadRefData.addActionListener(new SVN_jButton_loadRefData_actionAdapter(this));
        // The labels number a sequence: background (1), rescale (2), polynomial regression (3),
        // local adjustment (4), save (5). The handlers here do not check that earlier steps have
        // run.
        jButton_affy_bkg_all.setText("Load and Subtraction BKG (1)");
        jButton_affy_bkg_all.addActionListener(new SVN_jButton_affy_bkg_all_actionAdapter(this));
        jButton_histo.setText("Histogram - selected");
        jButton_histo.addActionListener(new SVN_jButton_histo_actionAdapter(this));
        jButton_undo_bkg.setText("Undo");
        jButton_undo_bkg.addActionListener(new SVN_jButton_undo_bkg_actionAdapter(this));
        jButton_globleRescale.setText("Muitiarray Rescale (2)");
        jButton_globleRescale.addActionListener(new SVN_jButton_globleRescale_actionAdapter(this));
        jButton_affy_linearRegression.setText("Linear regression all 3");
        jButton_affy_linearRegression.addActionListener(new SVN_jButton_affy_linearRegression_actionAdapter(this));
        jButton_polyRegression.setText("Ploynomial regression (3)");
        jButton_polyRegression.addActionListener(new SVN_jButton_polyRegression_actionAdapter(this));
        jTextField_polyDegree.setBorder(BorderFactory.createEtchedBorder());
        jTextField_polyDegree.setText("3");
        jButton_localAdjustment.setText("Local Adjustment (4)");
        jButton_localAdjustment.addActionListener(new SVN_jButton_localAdjustment_actionAdapter(this));
        jLabel_poltDegree.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel_poltDegree.setText("Polynomial degree");
        // The Red and Green titled borders label the two background fields, which have no separate
        // JLabel.
        jTextField_bkg1.setBorder(titledBorder10);
        jButton_saveAffyData.setText("Save Normalized Data (5)");
        jButton_saveAffyData.addActionListener(new SVN_jButton_saveAffyData_actionAdapter(this));
        jButton_x1.setText("<-> x");
        jButton_x1.addActionListener(new SVN_jButton_x1_actionAdapter(this));
        jButton_y1.setText("<-> y1");
        jButton_y1.addActionListener(new SVN_jButton_y1_actionAdapter(this));
        jButton_y2.setText("<-> y2");
        jButton_y2.addActionListener(new SVN_jButton_y2_actionAdapter(this));
        jButton_plot.setText("Scatter Plot");
        jButton_plot.addActionListener(new SVN_jButton_plot_actionAdapter(this));
        jCheckBox_line.setText("Line");
        // Markers start on and lines off; both checkboxes are read afresh at every plot click.
        jCheckBox_mark.setSelected(true);
        jCheckBox_mark.setText("Marker");
        jButton_multiHistogram.setText("Multi histogram plot");
        jButton_multiHistogram.addActionListener(new SVN_jButton_multiHistogram_actionAdapter(this));
        jButton_multiCorrelation.setToolTipText("");
        jButton_multiCorrelation.setText("thumbnail scatter plot");
        jButton_multiCorrelation.addActionListener(new SVN_jButton_multiCorrelation_actionAdapter(this));
        jButton_loadTwoChannelMultiFiles.setText("Load Two Channel Multi Files");
        jButton_loadTwoChannelMultiFiles.addActionListener(new SVN_jButton_loadTwoChannelMultiFiles_actionAdapter(this));
        jButton_loadTwoChannelCompiledData.setText("Load Two Channel Intensity Data");
        jButton_loadTwoChannelCompiledData.addActionListener(new SVN_jButton_loadTwoChannelCompiledData_actionAdapter(this));
        jMenu1.setText("File");
        jMenuItem_close.setText("Close");
        jMenuItem_close.addActionListener(new SVN_jMenuItem_close_actionAdapter(this));
        jButton_plot_vs_RefData.setText("vs Ref Data");
        jButton_plot_vs_RefData.addActionListener(new SVN_jButton_plot_vs_RefData_actionAdapter(this));
        jTextField_bkg2.setBorder(titledBorder11);
        jMenuItem_getFileListName.setText("Get Filenames");
        jMenuItem_getFileListName.addActionListener(new SVN_jMenuItem_getFileListName_actionAdapter(this));
        jMenuItem_saveFilesWithA_probeName.setText("Save Agilent Files with  \"A\" ProbeName");
        jMenuItem_saveFilesWithA_probeName.addActionListener(new SVN_jMenuItem_saveFilesWithA_probeName_actionAdapter(this));
        jTextField_globalRescaleValue.setBorder(titledBorder12);
        jMenuItem_saveBKGValue.setText("Save background subtraction values");
        jMenuItem_saveBKGValue.addActionListener(new SVN_jMenuItem_saveBKGValue_actionAdapter(this));
        jMenuItem_help.setText("Help");
        jMenuItem_help.addActionListener(new SVN_jMenuItem_help_actionAdapter(this));
        jMenuItem_saveRefFile.setText("Save Ref Data");
        jMenuItem_saveRefFile.addActionListener(new SVN_jMenuItem_saveRefFile_actionAdapter(this));
        jButton_linearRegSelected.setText("Linear regression selected");
        jButton_linearRegSelected.addActionListener(new SVN_jButton_linearRegSelected_actionAdapter(this));
        jButton_polyRegSelected.setText("Polynomial regression selected");
        jButton_polyRegSelected.addActionListener(new SVN_jButton_polyRegSelected_actionAdapter(this));
        jButton_localAdj_selected.setText("Local Adjustment selected");
        jButton_localAdj_selected.addActionListener(new SVN_jButton_localAdj_selected_actionAdapter(this));
        jButton_bkg_saturation.setText("BKG - selected array");
        jButton_bkg_saturation.addActionListener(new SVN_jButton_bkg_saturation_actionAdapter(this));
        jButton_agilentOneChannel.setText("Agilent One Channel");
        jButton_agilentOneChannel.addActionListener(new SVN_jButton_agilentOneChannel_actionAdapter(this));
        jTextField_saturation.setBorder(titledBorder14);
        jButton_BIO.setText("Bio Two Channel Intensity");
        jButton_BIO.addActionListener(new SVN_jButton_BIO_actionAdapter(this));
        jCheckBoxMenuItem_log2Intensity.setSelected(true);
        jCheckBoxMenuItem_log2Intensity.setText("Log2 Intensity");
        jMenu2.setText("Option");
        jCheckBoxMenuItem_mean.setText("Local Adjustment - mean");
        // Peak starts selected, so until the user picks mean every local-adjustment call gets
        // isMean false.
        jCheckBoxMenuItem_peak.setSelected(true);
        jCheckBoxMenuItem_peak.setText("Local Adjustment - distribution peak");
        jButton_MAplot.setText("MA plot");
        jButton_MAplot.addActionListener(new SVN_jButton_MAplot_actionAdapter(this));
        jMenuItem_bkg_saturation.setText("auto two channel bkg saturation ");
        jMenuItem_bkg_saturation.addActionListener(new SVN_jMenuItem_bkg_saturation_actionAdapter(this));
        jButton_pm.setText("Load pm values");
        jButton_pm.addActionListener(new SVN_jButton_pm_actionAdapter(this));
        jButton_logsumpm.setText("log (SUM PM)");
        jButton_logsumpm.addActionListener(new SVN_jButton_logsumpm_actionAdapter(this));
        jButton_exportMergedFile.setText("Export merged file");
        jButton_exportMergedFile.addActionListener(new SVN_jButton_exportMergedFile_actionAdapter(this));
        jButton_mm.setText("Load mm values");
        jButton_mm.addActionListener(new SVN_jButton_mm_actionAdapter(this));
        jButton_probeName.setText("Load Probe Name");
        jButton_probeName.addActionListener(new SVN_jButton_probeName_actionAdapter(this));
        jButton_logsumpmmm.setText("log SUM (PM+MM)");
        jButton_logsumpmmm.addActionListener(new SVN_jButton_logsumpmmm_actionAdapter(this));
        jButton_sumlogpmmm.setText("SUM log (PM+MM)");
        jButton_sumlogpmmm.addActionListener(new SVN_jButton_sumlogpmmm_actionAdapter(this));
        jButton_sumlogpm.setText("SUM (Log PM)");
        jButton_sumlogpm.addActionListener(new SVN_jButton_sumlogpm_actionAdapter(this));
        jPanel3.setBorder(titledBorder3);
        jPanel3.setLayout(gridBagLayout4);
        jPanel4.setLayout(gridBagLayout5);
        jPanel4.setBorder(titledBorder4);
        jButton_loadExtractionParaFile.setText("Load Data Extraction Parameter File");
        jButton_loadExtractionParaFile.addActionListener(new
            SVN_jButton_loadExtractionParaFile_actionAdapter(this));
        jButton_loadDataFileForExtraction.setText("Load Files for Extraction");
        jButton_loadDataFileForExtraction.addActionListener(new
            SVN_jButton_loadDataFileForExtraction_actionAdapter(this));
        jMenuItem_correlation_pairwised.setText("Correlation pair-wised");
        jMenuItem_correlation_pairwised.addActionListener(new SVN_jMenuItem_correlation_pairwised_actionAdapter(this));
        jMenuItem_log2conversion.setText("Log2 Conversion");
        jMenuItem_log2conversion.addActionListener(new SVN_jMenuItem_log2conversion_actionAdapter(this));
        jButton_controlChannelNorm.setText("Control Channel Norm Value");
        jButton_controlChannelNorm.addActionListener(new SVN_jButton_controlChannelNorm_actionAdapter(this));
        jTextField_normFactor.setText("10");
        jButton_ctlNormAVG.setText("Control Channel Norm Average");
        jButton_ctlNormAVG.addActionListener(new SVN_jButton_ctlNormAVG_actionAdapter(this));
        jButton_createCtlAvg.setText("Create Control Average");
        jButton_createCtlAvg.addActionListener(new SVN_jButton_createCtlAvg_actionAdapter(this));
        jButton_loadCtlAvg.setText("Load Control Channel Average");
        jButton_loadCtlAvg.addActionListener(new SVN_jButton_loadCtlAvg_actionAdapter(this));
        jMenuItem_twoChannelTotwoFile.setText("Two Channel Data to Two Files");
        jMenuItem_twoChannelTotwoFile.addActionListener(new SVN_jMenuItem_twoChannelTotwoFile_actionAdapter(this));
        jMenuItem_fileMerge.setText("Multi Files Merge");
        jMenuItem_fileMerge.addActionListener(new SVN_jMenuItem_fileMerge_actionAdapter(this));
        jCheckBoxMenuItem1.setText("Correlation vs RefData");
        // A checkbox menu item used as a command: each click toggles its check mark and also runs
        // the correlation-vs-ref action.
        jCheckBoxMenuItem1.addActionListener(new SVN_jMenuItem_correlation_vs_RefData_actionAdapter(this));
        jCheckBoxMenuItem_twoChanelControlRef.setSelected(true);
        jCheckBoxMenuItem_twoChanelControlRef.setText("Two Channel - Treated vs Control vs ControlRef");
        jCheckBox1.setText("jCheckBox1");
        jCheckBox2.setText("jCheckBox2");
        // A width and height of 0 equal GridBagConstraints.REMAINDER, so the array list takes the
        // rest of its row and column, and the 1.0 weights give it the panel's spare space.
        jPanel5.add(jScrollPane_arrayName, new GridBagConstraints(1, 4, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel5.add(jButton_loadAffyIntensityData, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel5.add(jButton_loadTwoChannelMultiFiles, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel5.add(jButton_loadTwoChannelCompiledData, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1_intensityData.add(jPanel6, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The list is placed in the scroll pane's viewport so that long name lists scroll.
        jScrollPane_arrayName.getViewport().add(jList_arrayName, null);
        jPanel6.add(jButton_x1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jButton_y1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jButton_y2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // Only the text fields get horizontal weight, so they stretch with the window while the
        // buttons keep their preferred width.
        jPanel6.add(jTextField_x1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jTextField_y1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jTextField_y2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jCheckBox_line, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(jCheckBox_mark, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(jButton_multiHistogram, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jButton_multiCorrelation, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jButton_plot, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel6.add(jButton_plot_vs_RefData, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(jButton_MAplot, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The conversion tab is added first, and JTabbedPane shows the first added tab when the
        // window opens.
        jTabbedPane_dataConversion.add(jPanel_dataConversion, "Data Conversion");
        jTabbedPane_dataConversion.add(jPanel1_intensityData, "Intensity Data");
        jPanel1.add(jButton_cy5_with_bkg, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_cy3treated_g_cy5control_r, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_cy3_with_bkg, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_cy5treated_r_cy3control_g, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_agilentOneChannel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_BIO, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_loadExtractionParaFile, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jButton_loadDataFileForExtraction, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel_dataConversion.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel_dataConversion.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_loadRefData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 7, 7, 7), 0, 0));
        jPanel7.add(jButton_affy_bkg_all, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_histo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_undo_bkg, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jTextField_bkg1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jLabel_poltDegree, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel7.add(jButton_polyRegression, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jTextField_polyDegree, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jTextField_bkg2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_affy_linearRegression, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_localAdjustment, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_linearRegSelected, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_polyRegSelected, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_saveAffyData, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        jPanel7.add(jButton_localAdj_selected, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_bkg_saturation, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jTextField_saturation, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jTextField_globalRescaleValue, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel7.add(jButton_globleRescale, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        // The load-and-list panel spans four rows in column 0; the plot panel and the
        // normalization panel sit beside it in column 1.
        jPanel1_intensityData.add(jPanel5, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // fill NONE keeps the normalization panel at its preferred size inside its cell instead of
        // stretching.
        jPanel1_intensityData.add(jPanel7, new GridBagConstraints(1, 1, 2, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jMenuBar1.add(jMenu1);
        jMenuBar1.add(jMenu2);
        jMenu1.add(jMenuItem_getFileListName);
        jMenu1.add(jMenuItem_saveFilesWithA_probeName);
        jMenu1.add(jMenuItem_saveBKGValue);
        jMenu1.add(jMenuItem_saveRefFile);
        jMenu1.add(jMenuItem_twoChannelTotwoFile);
        jMenu1.add(jMenuItem_fileMerge);
        jMenu1.add(jMenuItem_help);
        jMenu1.add(jMenuItem_close);
        jPanel3.add(jButton_probeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_pm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_mm, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_exportMergedFile, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_logsumpm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_sumlogpm, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_logsumpmmm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_sumlogpmmm, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel_dataConversion.add(jPanel4, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jMenu2.add(jCheckBoxMenuItem_log2Intensity);
        jMenu2.add(jCheckBoxMenuItem_mean);
        jMenu2.add(jCheckBoxMenuItem_peak);
        jMenu2.add(jMenuItem_bkg_saturation);
        jMenu2.add(jCheckBoxMenuItem1);
        jMenu2.add(jMenuItem_correlation_pairwised);
        jMenu2.add(jMenuItem_log2conversion);
        jMenu2.add(jCheckBoxMenuItem_twoChanelControlRef);
        localAdjustment.add(jCheckBoxMenuItem_peak);
        localAdjustment.add(jCheckBoxMenuItem_mean);
        jPanel4.add(jButton_ctlNormAVG, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(jButton_createCtlAvg, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(jButton_controlChannelNorm, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        jPanel4.add(jButton_loadCtlAvg, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(jTextField_normFactor, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The tabbed pane is the only component put in the BorderLayout content pane, in the SOUTH
        // region, where it gets its preferred height.
        this.getContentPane().add(jTabbedPane_dataConversion, BorderLayout.SOUTH);
        jPanel_dataConversion.add(jCheckBox1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jCheckBox2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.setTitle("SVN Normalization");
        this.setJMenuBar(jMenuBar1);

        // Fixes a 700 by 800 size at the screen's top-left corner. A JFrame starts invisible and
        // nothing here shows it, so the caller must make it visible.
        this.setBounds(0,0,700,800);
    }

    /**
     * Opens a multi-file chooser and gives all chosen files to one AgilentDataConversion in the
     * Cy5-treated/Cy3-control mode; a cancelled chooser returns null and nothing runs.
     */
    void jButton_cy5treated_r_cy3control_g_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setInputFiles(f);
        // The option is set before start, as in every conversion handler here.
        agilentDataConversion.setOption(AgilentDataConversion.cy5treated_r_cy3control_g);
        agilentDataConversion.start();
    }
    /**
     * Same flow as the Cy5-treated handler; only the option constant differs, selecting the
     * opposite channel roles.
     */
    void jButton_cy3treated_g_cy5control_r_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setInputFiles(f);
        agilentDataConversion.setOption(AgilentDataConversion.cy3treated_g_cy5control_r);
        agilentDataConversion.start();
    }
    /**
     * Same file-to-single-conversion flow with the Cy5-with-background option.
     */
    void jButton_cy5_with_bkg_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setInputFiles(f);
        agilentDataConversion.setOption(AgilentDataConversion.cy5_with_bkg);
        agilentDataConversion.start();
    }
    /**
     * Same file-to-single-conversion flow with the Cy3-with-background option.
     */
    void jButton_cy3_with_bkg_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setInputFiles(f);
        agilentDataConversion.setOption(AgilentDataConversion.cy3_with_bkg);
        agilentDataConversion.start();
    }
    /**
     * Only stores the chosen file; nothing is read until a merge or log/sum button uses it.
     */
    void jButton_probeName_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f==null) return;
        probeNameFile=f;
    }
    /**
     * Replaces the whole pm selection. The order in which the chooser returns files fixes which mm
     * file each pm file is later paired with.
     */
    void jButton_pm_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        PM_file=f;
    }
    /**
     * Replaces the whole mm selection; a cancelled chooser keeps the previous one.
     */
    void jButton_mm_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        MM_file=f;
    }
    void jButton_exportMergedFile_actionPerformed(ActionEvent e) {
        // Merging needs a probe name file, pm files and at least as many mm files. The loop builds
        // and starts one conversion, with one output file, per pm file.
        if(probeNameFile==null||PM_file==null||MM_file==null||MM_file.length<PM_file.length) return;
        for(int i=0;i<PM_file.length;i++){
            String fileName_wo_extension=FileIO.getFileName_wo_extension(PM_file[i]);
            // The output goes next to the pm file. For example, if FileIO.getFileName_wo_extension
            // gives chip1, the output is chip1_MergedFile.txt in the pm file's folder. With 3 pm
            // files and 4 mm files, three outputs are written and the fourth mm file is ignored.
            File output_file=new File(PM_file[i].getParent(),fileName_wo_extension+"_MergedFile.txt");
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            affyDataConversion.setOption(AffyDataConversion.exportMergedFile);
            // MM_file is read at the same index as PM_file, so the mm files must be in the same
            // order as the pm files.
            affyDataConversion.setInputFiles(probeNameFile,PM_file[i],MM_file[i]);
            affyDataConversion.setOutputFiles(output_file);
            affyDataConversion.start();
        }
    }
    /**
     * Runs one AffyDataConversion on the combined file in probeName_pm_mm_file, with no output
     * file set here; it returns silently while no file has been chosen.
     */
    void jButton_log_sum_pm_actionPerformed(ActionEvent e) {
        if(probeName_pm_mm_file==null) return;
        AffyDataConversion affyDataConversion=new AffyDataConversion();
        affyDataConversion.setOption(AffyDataConversion.log_sum_pm);
        affyDataConversion.setInputFile(probeName_pm_mm_file);
        affyDataConversion.start();
    }
    /**
     * Same as the log-sum handler above, with the sum_log_pm option.
     */
    void jButton_sum_log_pm_actionPerformed(ActionEvent e) {
        if(probeName_pm_mm_file==null) return;
        AffyDataConversion affyDataConversion=new AffyDataConversion();
        affyDataConversion.setOption(AffyDataConversion.sum_log_pm);
        affyDataConversion.setInputFile(probeName_pm_mm_file);
        affyDataConversion.start();
    }
    /**
     * Same single-file flow with the log_sum_pm_mm option.
     */
    void jButton_log_sum_pm_mm_actionPerformed(ActionEvent e) {
        if(probeName_pm_mm_file==null) return;
        AffyDataConversion affyDataConversion=new AffyDataConversion();
        affyDataConversion.setOption(AffyDataConversion.log_sum_pm_mm);
        affyDataConversion.setInputFile(probeName_pm_mm_file);
        affyDataConversion.start();
    }
    /**
     * Same single-file flow with the sum_log_pm_mm option.
     */
    void jButton_sum_log_pm_mm_actionPerformed(ActionEvent e) {
        if(probeName_pm_mm_file==null) return;
        AffyDataConversion affyDataConversion=new AffyDataConversion();
        affyDataConversion.setOption(AffyDataConversion.sum_log_pm_mm);
        affyDataConversion.setInputFile(probeName_pm_mm_file);
        affyDataConversion.start();
    }
    /**
     * Stores the combined probe name/pm/mm file used by the four single-file log/sum handlers
     * above; a cancelled chooser keeps the earlier file.
     */
    void jButton_load_pm_mm_file_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f==null) return;
        probeName_pm_mm_file=f;
    }
    /**
     * Ref data loading exists only for the one-channel dataset; with two-channel data loaded, the
     * click does nothing.
     */
    void jButton_loadRefData_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.loadRefData();
        }
    }
    /**
     * For whichever dataset is loaded, loads the background data and then subtracts it from all
     * arrays, in that order in both branches; with no dataset loaded, nothing happens.
     */
    void jButton_affy_bkg_all_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.loadBKGData();
            affyDataNormalization.subtractionBackgroundAll();
        } else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.loadBKGData();
            twoChannelDataNormalization.subtractionBackgroundAll();
        }
    }
    void jButton_histo_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedArray=jList_arrayName.getSelectedIndex();
            // The one-channel histogram takes a single index and fixed plot flags; with nothing
            // selected (-1) nothing is plotted.
            if(selectedArray>=0)
            affyDataNormalization.plot_logIntensity_histogram(selectedArray,true,false);
        } else if (twoChannelDataNormalization!=null){
            // The two-channel histogram uses only the first selected index, even when several
            // arrays are selected; with none selected, nothing is plotted.
            int[] selectedArray=jList_arrayName.getSelectedIndices();
            if(selectedArray!=null&&selectedArray.length>0)
            twoChannelDataNormalization.plot_multi_histogram(selectedArray[0],true,false);
        }
    }
    /**
     * getSelectedIndex gives the first selected row, or -1 when nothing is selected; that value
     * goes to undo unchecked in both branches.
     */
    void jButton_undo_bkg_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            affyDataNormalization.undo(selectedColum);
        } else if (twoChannelDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            twoChannelDataNormalization.undo(selectedColum);
        }
    }
    /**
     * One-channel: rescale against ref data, then show the computed value. Two-channel: the
     * controlRef option computes the factor itself, otherwise the field's text is the input.
     * Either way the field is overwritten with the result, so a second click without controlRef
     * feeds the first factor back in.
     */
    void jButton_globleRescale_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.rescale_vs_refData();
            jTextField_globalRescaleValue.setText(affyDataNormalization.getGlobalRescaleValue()+"");
        } else if (twoChannelDataNormalization!=null){
            if(jCheckBoxMenuItem_twoChanelControlRef.isSelected()){
                twoChannelDataNormalization.globel_rescale_controlRef();
                jTextField_globalRescaleValue.setText(twoChannelDataNormalization.getGlobalRescaleFactor()+"");
            } else{
                twoChannelDataNormalization.globel_rescale(jTextField_globalRescaleValue.getText());
                jTextField_globalRescaleValue.setText(twoChannelDataNormalization.getGlobalRescaleFactor()+"");
            }
        }
    }
    /**
     * Sets the regression option and starts a run over the whole loaded dataset; this two-channel
     * branch does not read the controlRef option, unlike polynomial regression and local
     * adjustment.
     */
    void jButton_affy_linearRegression_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.affy_linearRegression);
            affyDataNormalization.start();
        }else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.setOption(TwoChannelDataNormalization.linearRegression);
            twoChannelDataNormalization.start();
        }
    }
    /**
     * The second test is a separate if, not else-if. Because at most one dataset field is
     * non-null, only one branch ever runs.
     */
    void jButton_polyRegression_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.polyRegression);
            affyDataNormalization.setDegree(jTextField_polyDegree.getText());
            affyDataNormalization.start();
        }if (twoChannelDataNormalization!=null){
            if(jCheckBoxMenuItem_twoChanelControlRef.isSelected()){
                twoChannelDataNormalization.setOption(TwoChannelDataNormalization.polyRegression_controlRefData);
                twoChannelDataNormalization.setDegree(jTextField_polyDegree.getText());
                twoChannelDataNormalization.start();
            }else{
                twoChannelDataNormalization.setOption(TwoChannelDataNormalization.polyRegression);
                twoChannelDataNormalization.setDegree(jTextField_polyDegree.getText());
                twoChannelDataNormalization.start();
            }
            // invalidDataRemove is called right after start returns, in both the controlRef and
            // the plain mode.
            twoChannelDataNormalization.invalidDataRemove();
        }
    }
    /**
     * isMean gets true only when the mean item is checked; because of the button group, false
     * means the distribution-peak mode. invalidDataRemove again follows start for two-channel
     * data.
     */
    void jButton_localAdjustment_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.localAdjustment);
            affyDataNormalization.isMean(jCheckBoxMenuItem_mean.isSelected());
            affyDataNormalization.start();
        }else if (twoChannelDataNormalization!=null){
            if(jCheckBoxMenuItem_twoChanelControlRef.isSelected()){
                twoChannelDataNormalization.setOption(TwoChannelDataNormalization.localAdjustment_controlRefData);
                twoChannelDataNormalization.isMean(jCheckBoxMenuItem_mean.isSelected());
                twoChannelDataNormalization.start();
            }else{
                twoChannelDataNormalization.setOption(TwoChannelDataNormalization.localAdjustment);
                twoChannelDataNormalization.isMean(jCheckBoxMenuItem_mean.isSelected());
                twoChannelDataNormalization.start();
            }
            twoChannelDataNormalization.invalidDataRemove();
        }
    }
    /**
     * Saves whichever dataset is loaded through that object's save option; no file is chosen in
     * this handler.
     */
    void jButton_saveAffyData_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.save_affyData);
            affyDataNormalization.start();
        }else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.setOption(TwoChannelDataNormalization.save_data);
            twoChannelDataNormalization.start();
        }
    }
    /**
     * Toggles the x field. If it already holds the first selected array name, it is cleared;
     * otherwise that name is written. For example, with the field at A2 and A2 selected, a click
     * empties the field; with A3 selected instead, the field becomes A3.
     */
    void jButton_x1_actionPerformed(ActionEvent e) {
        String currArray=jTextField_x1.getText();
        // getSelectedValues returns an empty array when nothing is selected, and the next check
        // turns that into a no-op.
        Object[] o=jList_arrayName.getSelectedValues();
        if(o==null||o.length<1||o[0]==null) return;
        String nextArray=(String)o[0];
        if(currArray.equals(nextArray))jTextField_x1.setText("");
        else jTextField_x1.setText(nextArray);
    }
    /**
     * Same toggle rule as the x button, applied to the first y field.
     */
    void jButton_y1_actionPerformed(ActionEvent e) {
        String currArray=jTextField_y1.getText();
        Object[] o=jList_arrayName.getSelectedValues();
        if(o==null||o.length<1||o[0]==null) return;
        String nextArray=(String)o[0];
        if(currArray.equals(nextArray))jTextField_y1.setText("");
        else jTextField_y1.setText(nextArray);
    }
    /**
     * Same toggle rule, applied to the second y field.
     */
    void jButton_y2_actionPerformed(ActionEvent e) {
        String currArray=jTextField_y2.getText();
        Object[] o=jList_arrayName.getSelectedValues();
        if(o==null||o.length<1||o[0]==null) return;
        String nextArray=(String)o[0];
        if(currArray.equals(nextArray))jTextField_y2.setText("");
        else jTextField_y2.setText(nextArray);
    }
    /**
     * Passes the three field texts and the line and marker flags to whichever dataset is loaded;
     * arrays are named by text here, not by list index.
     */
    void jButton_plot_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.plot_scatter(jTextField_x1.getText(),jTextField_y1.getText(),jTextField_y2.getText(),jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.plot_scatter(jTextField_x1.getText(),jTextField_y1.getText(),jTextField_y2.getText(),jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }
    }
    /**
     * The scatter against ref data exists only for one-channel data; with two-channel data loaded,
     * the click does nothing.
     */
    void jButton_plot_vs_RefData_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.plot_scatter_refData_with_selectedArray(jTextField_x1.getText(),jTextField_y1.getText(),jTextField_y2.getText(),jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }
    }
    /**
     * One-channel: every selected index goes into one call, including an empty array when nothing
     * is selected. Two-channel: exactly one selection plots that array; zero or two or more
     * selections go to the control-channel variant with the whole index array.
     */
    void jButton_multiHistogram_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int[] selectedArray=jList_arrayName.getSelectedIndices();
            affyDataNormalization.plot_multi_histogram(selectedArray,jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }else if(twoChannelDataNormalization!=null){
            int[] selectedArray=jList_arrayName.getSelectedIndices();
            if(selectedArray.length==1)twoChannelDataNormalization.plot_multi_histogram(selectedArray[0],jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
            else  twoChannelDataNormalization.plot_multi_histogram_controlchannel(selectedArray,jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }
    }
    /**
     * The selected indices are handed over before start; only one-channel data is handled.
     */
    void jButton_multiCorrelation_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.multiCorrelation);
            affyDataNormalization.setSelectedArrays(jList_arrayName.getSelectedIndices());
            affyDataNormalization.start();
        }
    }
    /**
     * Builds a fresh two-channel object from one compiled file and reads it with the log2 flag as
     * it stands now. It then refills the array list from that object and drops any one-channel
     * dataset.
     */
    void jButton_loadTwoChannelCompiledData_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f!=null){
            twoChannelDataNormalization=new TwoChannelDataNormalization(f,msg,dataPlot);
            twoChannelDataNormalization.read_TwoChannelCompiledFile(jCheckBoxMenuItem_log2Intensity.isSelected());
            jList_arrayName.setListData(twoChannelDataNormalization.getArrayName());
            // Clearing the other field keeps the one-dataset rule that the dispatching handlers
            // rely on.
            affyDataNormalization=null;
        }
    }
    /**
     * Multi-file variant of the two-channel load. It also presets the saturation field, so a later
     * click on BKG - selected array takes the saturation-removal branch unless the user clears the
     * field.
     */
    void jButton_loadTwoChannelMultiFiles_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f!=null){
            twoChannelDataNormalization=new TwoChannelDataNormalization(f,msg,dataPlot);
            twoChannelDataNormalization.read_TwoChannelDataFromMultiFiles(jCheckBoxMenuItem_log2Intensity.isSelected());
            jList_arrayName.setListData(twoChannelDataNormalization.getArrayName());
            affyDataNormalization=null;
            jTextField_saturation.setText("15.98");
        }
    }
    /**
     * One-channel load: reads the compiled file without the log2 flag, refills the list and drops
     * any two-channel dataset; the saturation field keeps whatever text it had.
     */
    void jButton_loadAffyIntensityData_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f!=null){
            affyDataNormalization=new AffyDataNormalization(f,msg,dataPlot);
            affyDataNormalization.read_AffyCompiledFile();
            jList_arrayName.setListData(affyDataNormalization.getArrayName());
            twoChannelDataNormalization=null;
        }
    }
    /**
     * Delegates wholly to FileIO; no field of this frame is read or changed.
     */
    void jMenuItem_getFileListName_actionPerformed(ActionEvent e) {
        FileIO.getFileNames();
    }
    /**
     * Unlike the Cy5/Cy3 buttons, which give all files to one conversion, this builds and starts a
     * separate conversion for each chosen file.
     */
    void jMenuItem_saveFilesWithA_probeName_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        for(int i=0;i<f.length;i++){
            AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
            agilentDataConversion.setInputFile(f[i]);
            agilentDataConversion.setOption(AgilentDataConversion.saveFilesWithA_probeName);
            agilentDataConversion.start();
        }
    }
    /**
     * Saves the background values of whichever dataset is loaded; with none loaded, nothing
     * happens.
     */
    void jMenuItem_saveBKGValue_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.save_bkg_value();
        }else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.save_bkg_value();
        }
    }
    /**
     * No separator is inserted before help, so FileIO.docPath must end with one; the backslash
     * inside the string is a Windows-style separator.
     */
    void jMenuItem_help_actionPerformed(ActionEvent e) {
        String ss=FileIO.docPath+"help\\SVN.pdf";
        FileIO.openPDF(ss);
    }
    /**
     * Ref data belongs to the one-channel dataset, so this does nothing with two-channel data
     * loaded.
     */
    void jMenuItem_saveRefFile_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.save_ref_data();
        }
    }
    /**
     * Needs only the probe name and pm selections. Each pm file gets one conversion with null in
     * the mm slot, and its output name ends in _logsumpm.txt beside the pm file.
     */
    void jButton_logsumpm_actionPerformed(ActionEvent e) {
        if(probeNameFile==null||PM_file==null) return;
        for(int i=0;i<PM_file.length;i++){
            String fileName_wo_extension=FileIO.getFileName_wo_extension(PM_file[i]);
            File output_file=new File(PM_file[i].getParent(),fileName_wo_extension+"_logsumpm.txt");
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            affyDataConversion.setInputFiles(probeNameFile,PM_file[i],null);
            affyDataConversion.setOutputFiles(output_file);
            affyDataConversion.setOption(AffyDataConversion.logsumpm);
            affyDataConversion.start();
        }

    }
    /**
     * Same pm-only flow as the log-sum handler, writing _sumlogpm.txt outputs.
     */
    void jButton_sumlogpm_actionPerformed(ActionEvent e) {
        if(probeNameFile==null||PM_file==null) return;
        for(int i=0;i<PM_file.length;i++){
            String fileName_wo_extension=FileIO.getFileName_wo_extension(PM_file[i]);
            File output_file=new File(PM_file[i].getParent(),fileName_wo_extension+"_sumlogpm.txt");
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            affyDataConversion.setInputFiles(probeNameFile,PM_file[i],null);
            affyDataConversion.setOutputFiles(output_file);
            affyDataConversion.setOption(AffyDataConversion.sumlogpm);
            affyDataConversion.start();
        }

    }
    /**
     * Same guard as the merge export: probe names, pm files and at least as many mm files; outputs
     * end in _logsumpmmm.txt.
     */
    void jButton_logsumpmmm_actionPerformed(ActionEvent e) {
        if(probeNameFile==null||PM_file==null||MM_file==null||MM_file.length<PM_file.length) return;
        for(int i=0;i<PM_file.length;i++){
            String fileName_wo_extension=FileIO.getFileName_wo_extension(PM_file[i]);
            File output_file=new File(PM_file[i].getParent(),fileName_wo_extension+"_logsumpmmm.txt");
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            // Pm and mm files are paired by position: the i-th mm file is merged with the i-th pm
            // file, so both selections must list the arrays in the same order.
            affyDataConversion.setInputFiles(probeNameFile,PM_file[i],MM_file[i]);
            affyDataConversion.setOutputFiles(output_file);
            affyDataConversion.setOption(AffyDataConversion.logsumpmmm);
            affyDataConversion.start();
        }


    }
    /**
     * Same guard and index pairing of pm and mm files as the merge export, writing _sumlogpmmm.txt
     * outputs.
     */
    void jButton_sumlogpmmm_actionPerformed(ActionEvent e) {
        if(probeNameFile==null||PM_file==null||MM_file==null||MM_file.length<PM_file.length) return;
        for(int i=0;i<PM_file.length;i++){
            String fileName_wo_extension=FileIO.getFileName_wo_extension(PM_file[i]);
            File output_file=new File(PM_file[i].getParent(),fileName_wo_extension+"_sumlogpmmm.txt");
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            affyDataConversion.setInputFiles(probeNameFile,PM_file[i],MM_file[i]);
            affyDataConversion.setOutputFiles(output_file);
            affyDataConversion.setOption(AffyDataConversion.sumlogpmmm);
            affyDataConversion.start();
        }

    }
    /**
     * Regresses only the selected array, with a plot. The string "1" stands where the polynomial
     * handler passes the degree field, so linear regression is the degree-1 case of the same call.
     */
    void jButton_linearRegSelected_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            affyDataNormalization.regression_vs_refData_with_plot("1",selectedColum);
        }else if(twoChannelDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            twoChannelDataNormalization.regression_control_vs_treated_with_plot("1",selectedColum);
        }
    }
    /**
     * Uses the degree field's text; the two ifs are independent, but only one dataset can be
     * loaded at a time.
     */
    void jButton_polyRegSelected_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            affyDataNormalization.regression_vs_refData_with_plot(jTextField_polyDegree.getText(),selectedColum);
        }
        if(twoChannelDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            twoChannelDataNormalization.regression_control_vs_treated_with_plot(jTextField_polyDegree.getText(),selectedColum);
        }
    }
    /**
     * Local adjustment of the selected array with a plot; the mean flag comes from the Option
     * menu, and -1 is passed on when nothing is selected.
     */
    void jButton_localAdj_selected_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            affyDataNormalization.affyData_localAdjustment_vs_refData_with_plot(selectedColum,jCheckBoxMenuItem_mean.isSelected());
        }else if(twoChannelDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            twoChannelDataNormalization.localAdjustment_control_vs_treated_with_plot(selectedColum,jCheckBoxMenuItem_mean.isSelected());
        }
    }
    /**
     * One-channel data uses only the Red field. Two-channel data uses Red and Green and picks the
     * saturation-removal call when the saturation field holds any non-blank text; for example, "
     * " trims to empty and gives plain subtraction.
     */
    void jButton_bkg_saturation_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            affyDataNormalization.bkg_subtraction(selectedColum,jTextField_bkg1.getText());
        } else if (twoChannelDataNormalization!=null){
            int selectedColum=jList_arrayName.getSelectedIndex();
            String satuation=jTextField_saturation.getText();
            if(satuation==null||satuation.trim().equals(""))twoChannelDataNormalization.bkg_subtraction(selectedColum,jTextField_bkg1.getText(),jTextField_bkg2.getText());
            else twoChannelDataNormalization.bkg_subtraction_satuationData_removal(selectedColum,jTextField_bkg1.getText(),jTextField_bkg2.getText(),satuation);
        }
    }
    /**
     * All chosen files go to one conversion in the one-channel mode.
     */
    void jButton_agilentOneChannel_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setInputFiles(f);
        agilentDataConversion.setOption(AgilentDataConversion.agilentOneChannel);
        agilentDataConversion.start();
    }
    /**
     * Here setOption comes before setInputFiles, the reverse of the handlers above; both are set
     * before start.
     */
    void jButton_BIO_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        AgilentDataConversion agilentDataConversion=new AgilentDataConversion();
        agilentDataConversion.setOption(AgilentDataConversion.BIO);
        agilentDataConversion.setInputFiles(f);
        agilentDataConversion.start();
    }
    void jButton_selectedColumn_actionPerformed(ActionEvent e) {
    }
    /**
     * The MA plot uses only the x field's array name; the y fields are not read.
     */
    void jButton_MAplot_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.plot_MA_refData_with_selectedArray(jTextField_x1.getText(),jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }else if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.plot_MA_scatter(jTextField_x1.getText(),jCheckBox_line.isSelected(), jCheckBox_mark.isSelected());
        }
    }
    /**
     * Automatic saturation removal for two-channel data using both background fields; the array
     * selection is not read.
     */
    void jMenuItem_bkg_saturation_actionPerformed(ActionEvent e) {
        if (twoChannelDataNormalization!=null){
            twoChannelDataNormalization.bkg_subtraction_satuationData_removal_auto(jTextField_bkg1.getText(),jTextField_bkg2.getText());
        }
    }
    /**
     * Reads the chosen file as tab-separated text into a static field of AffyDataConversion, so
     * the parameters stay set for every later extraction, from any window, until another file is
     * loaded.
     */
    void jButton_loadExtractionParaFile_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f==null) return;
        AffyDataConversion.fileExtractionParameter=FileIO.read_txt(f,"\t");
    }
    /**
     * Runs only after the parameters are loaded. All chosen data files go into one conversion
     * through setOutputFiles; no input files are set here.
     */
    void jButton_loadDataFileForExtraction_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null||AffyDataConversion.fileExtractionParameter==null) return;
        AffyDataConversion affyDataConversion=new AffyDataConversion();
        affyDataConversion.setOutputFiles(f);
        affyDataConversion.setOption(AffyDataConversion.files_Extraction);
        affyDataConversion.start();
    }
    /**
     * Pairwise correlation runs only for the one-channel dataset, as an option of its start.
     */
    void jMenuItem_correlation_pairwised_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.Correlation_pairwised);
            affyDataNormalization.start();
        }
    }
    /**
     * Triggered by the Correlation vs RefData checkbox menu item; only one-channel data is
     * handled.
     */
    void jMenuItem_correlation_vs_RefData_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null){
            affyDataNormalization.setOption(AffyDataNormalization.correlation_vs_RefData);
            affyDataNormalization.start();
        }
    }
    /**
     * Same effect as closing from the title bar, where SVN_WindowAdapter also calls dispose.
     */
    void jMenuItem_close_actionPerformed(ActionEvent e) {
        dispose();
    }
    /**
     * Only one-channel data is converted here; two-channel data instead takes the log2 flag when
     * it is read.
     */
    void jMenuItem_log2conversion_actionPerformed(ActionEvent e) {
        if(affyDataNormalization!=null)
        affyDataNormalization.log2conversion();
    }
    /**
     * The factor is parsed before the chooser opens, so non-numeric text throws
     * NumberFormatException and no files are processed. Each chosen file is then normalized by a
     * static call with that factor.
     */
    void jButton_controlChannelNorm_actionPerformed(ActionEvent e) {
        float normFactor=Float.parseFloat(jTextField_normFactor.getText());
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        for(int i=0;i<f.length;i++){
            TwoChannelDataNormalization.controlChannelNormalization(f[i],normFactor);
        }
    }
    /**
     * Each chosen file goes to a static call of controlChannelNormalization_vs_average; no
     * per-window state is involved.
     */
    void jButton_ctlNormAVG_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        for(int i=0;i<f.length;i++){
            TwoChannelDataNormalization.controlChannelNormalization_vs_average(f[i]);
        }
    }
    /**
     * Resets the static average to null and passes each file to
     * createReferenceControlChannelAverage. It then divides every element by the number of files
     * and saves; for example, with 4 files an element holding 40 after the loop becomes 10.
     */
    void jButton_createCtlAvg_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        // The reset makes each rebuild start empty. The division below reads
        // controlChannelAverage.length, so the calls in the loop must have created the array
        // again.
        TwoChannelDataNormalization.controlChannelAverage=null;
        for(int i=0;i<f.length;i++){
            TwoChannelDataNormalization.createReferenceControlChannelAverage(f[i]);
        }
        for(int i=0;i<TwoChannelDataNormalization.controlChannelAverage.length;i++) TwoChannelDataNormalization.controlChannelAverage[i]/=(float)f.length;
        TwoChannelDataNormalization.saveControlChannelAverage();
    }
    /**
     * Loads a saved average through a static call, so the result is shared across windows rather
     * than kept on this frame.
     */
    void jButton_loadCtlAvg_actionPerformed(ActionEvent e) {
        File f=FileIO.openSingleFile();
        if(f==null) return;
        TwoChannelDataNormalization.loadControlChannelAverageData(f);
    }
    /**
     * Each chosen file is split separately by a static call; nothing is loaded into this frame.
     */
    void jMenuItem_twoChannelTotwoFile_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f==null) return;
        for(int i=0;i<f.length;i++){
            TwoChannelDataNormalization.twoChannelDataToTwoFiles(f[i]);
        }
    }
    /**
     * All chosen files go to one mergeMultiFilesToOneFile call on a new AffyDataConversion, called
     * directly with no setOption or start.
     */
    void jMenuItem_fileMerge_actionPerformed(ActionEvent e) {
        File[] f=FileIO.openMultiFiles(true);
        if(f!=null){
            AffyDataConversion affyDataConversion=new AffyDataConversion();
            affyDataConversion.mergeMultiFilesToOneFile(f);
        }
    }
}

/**
 * The adapters are separate classes in the same package, which is why the SVN handlers are
 * package-private rather than private. Each keeps the frame given at construction and forwards
 * every event unchanged to one handler; this one serves the Cy5-treated/Cy3-control button.
 */
class SVN_jButton_cy5treated_r_cy3control_g_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_cy5treated_r_cy3control_g_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_cy5treated_r_cy3control_g_actionPerformed(e);
    }
}

/**
 * Forwards clicks on the Cy3-treated/Cy5-control button; the handler gives all chosen files to one
 * conversion.
 */
class SVN_jButton_cy3treated_g_cy5control_r_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_cy3treated_g_cy5control_r_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_cy3treated_g_cy5control_r_actionPerformed(e);
    }
}

/**
 * Forwards Cy5-with-background clicks; a cancelled chooser makes the handler return without
 * converting.
 */
class SVN_jButton_cy5_with_bkg_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_cy5_with_bkg_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_cy5_with_bkg_actionPerformed(e);
    }
}

/**
 * Forwards Cy3-with-background clicks to the same single-conversion flow.
 */
class SVN_jButton_cy3_with_bkg_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_cy3_with_bkg_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_cy3_with_bkg_actionPerformed(e);
    }
}

/**
 * Forwards Load Probe Name clicks; the handler only stores the file for later merge and log/sum
 * runs.
 */
class SVN_jButton_probeName_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_probeName_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_probeName_actionPerformed(e);
    }
}

/**
 * Forwards Load pm values clicks; the handler replaces the pm selection only when files are
 * chosen.
 */
class SVN_jButton_pm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_pm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_pm_actionPerformed(e);
    }
}

/**
 * Forwards Load mm values clicks; the mm order must match the pm order for the pairing by index.
 */
class SVN_jButton_mm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_mm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_mm_actionPerformed(e);
    }
}

/**
 * Forwards Export merged file clicks; the handler needs probe names, pm files and at least as many
 * mm files.
 */
class SVN_jButton_exportMergedFile_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_exportMergedFile_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_exportMergedFile_actionPerformed(e);
    }
}

/**
 * Forwards Load Ref Data clicks, which act only on one-channel data.
 */
class SVN_jButton_loadRefData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadRefData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadRefData_actionPerformed(e);
    }
}

/**
 * Forwards step (1) clicks: background load, then subtraction on the loaded dataset.
 */
class SVN_jButton_affy_bkg_all_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_affy_bkg_all_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_affy_bkg_all_actionPerformed(e);
    }
}

/**
 * Forwards Histogram - selected clicks; two-channel data plots only the first selection.
 */
class SVN_jButton_histo_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_histo_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_histo_actionPerformed(e);
    }
}

/**
 * Forwards Undo clicks; the first selected index, or -1, goes to the loaded dataset.
 */
class SVN_jButton_undo_bkg_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_undo_bkg_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_undo_bkg_actionPerformed(e);
    }
}

/**
 * Forwards step (2) rescale clicks; the handler writes the resulting factor into the rescale
 * field.
 */
class SVN_jButton_globleRescale_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_globleRescale_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_globleRescale_actionPerformed(e);
    }
}

/**
 * Forwards Linear regression all clicks; the two-channel branch ignores the controlRef option.
 */
class SVN_jButton_affy_linearRegression_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_affy_linearRegression_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_affy_linearRegression_actionPerformed(e);
    }
}

/**
 * Forwards step (3) clicks; the degree text goes to the dataset unparsed.
 */
class SVN_jButton_polyRegression_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_polyRegression_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_polyRegression_actionPerformed(e);
    }
}

/**
 * Forwards step (4) clicks; the mean menu item decides between mean and peak.
 */
class SVN_jButton_localAdjustment_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_localAdjustment_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_localAdjustment_actionPerformed(e);
    }
}

/**
 * Forwards step (5) save clicks to the loaded dataset's save option.
 */
class SVN_jButton_saveAffyData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_saveAffyData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_saveAffyData_actionPerformed(e);
    }
}

/**
 * Forwards <-> x clicks; a second click with the same selection clears the field.
 */
class SVN_jButton_x1_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_x1_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_x1_actionPerformed(e);
    }
}

/**
 * Forwards <-> y1 clicks with the same toggle rule.
 */
class SVN_jButton_y1_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_y1_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_y1_actionPerformed(e);
    }
}

/**
 * Forwards <-> y2 clicks with the same toggle rule.
 */
class SVN_jButton_y2_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_y2_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_y2_actionPerformed(e);
    }
}

/**
 * Forwards Scatter Plot clicks; array names travel as field text.
 */
class SVN_jButton_plot_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_plot_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_plot_actionPerformed(e);
    }
}

/**
 * Forwards Multi histogram clicks; for two-channel data the selection count picks the plot
 * variant.
 */
class SVN_jButton_multiHistogram_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_multiHistogram_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_multiHistogram_actionPerformed(e);
    }
}

/**
 * Forwards thumbnail scatter plot clicks, which act only on one-channel data.
 */
class SVN_jButton_multiCorrelation_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_multiCorrelation_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_multiCorrelation_actionPerformed(e);
    }
}

/**
 * Forwards Load Two Channel Intensity Data clicks; the one-channel dataset is dropped on success.
 */
class SVN_jButton_loadTwoChannelCompiledData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadTwoChannelCompiledData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadTwoChannelCompiledData_actionPerformed(e);
    }
}

/**
 * Forwards Load Two Channel Multi Files clicks; the handler also presets the saturation field.
 */
class SVN_jButton_loadTwoChannelMultiFiles_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadTwoChannelMultiFiles_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadTwoChannelMultiFiles_actionPerformed(e);
    }
}

/**
 * Forwards Load OneChannel Intensity Data clicks; the two-channel dataset is dropped on success.
 */
class SVN_jButton_loadAffyIntensityData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadAffyIntensityData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadAffyIntensityData_actionPerformed(e);
    }
}

/**
 * Forwards vs Ref Data clicks, which act only on one-channel data.
 */
class SVN_jButton_plot_vs_RefData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_plot_vs_RefData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_plot_vs_RefData_actionPerformed(e);
    }
}

/**
 * Forwards Get Filenames menu clicks straight through to FileIO.
 */
class SVN_jMenuItem_getFileListName_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_getFileListName_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_getFileListName_actionPerformed(e);
    }
}

/**
 * Forwards Save Agilent Files with "A" ProbeName clicks; one conversion runs per file.
 */
class SVN_jMenuItem_saveFilesWithA_probeName_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_saveFilesWithA_probeName_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_saveFilesWithA_probeName_actionPerformed(e);
    }
}

/**
 * Forwards Save background subtraction values clicks to whichever dataset is loaded.
 */
class SVN_jMenuItem_saveBKGValue_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_saveBKGValue_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_saveBKGValue_actionPerformed(e);
    }
}

/**
 * Forwards Help clicks; the PDF path depends on FileIO.docPath ending with a separator.
 */
class SVN_jMenuItem_help_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_help_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_help_actionPerformed(e);
    }
}

/**
 * Forwards Save Ref Data clicks, which act only on one-channel data.
 */
class SVN_jMenuItem_saveRefFile_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_saveRefFile_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_saveRefFile_actionPerformed(e);
    }
}

/**
 * Forwards log (SUM PM) clicks; only probe names and pm files are required.
 */
class SVN_jButton_logsumpm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_logsumpm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_logsumpm_actionPerformed(e);
    }
}

/**
 * Forwards SUM (Log PM) clicks; only probe names and pm files are required.
 */
class SVN_jButton_sumlogpm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_sumlogpm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_sumlogpm_actionPerformed(e);
    }
}

/**
 * Forwards log SUM (PM+MM) clicks; mm files are paired with pm files by index.
 */
class SVN_jButton_logsumpmmm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_logsumpmmm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_logsumpmmm_actionPerformed(e);
    }
}

/**
 * Forwards SUM log (PM+MM) clicks; mm files are paired with pm files by index.
 */
class SVN_jButton_sumlogpmmm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_sumlogpmmm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_sumlogpmmm_actionPerformed(e);
    }
}

/**
 * Forwards Linear regression selected clicks; degree "1" is fixed in the handler.
 */
class SVN_jButton_linearRegSelected_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_linearRegSelected_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_linearRegSelected_actionPerformed(e);
    }
}

/**
 * Forwards Polynomial regression selected clicks; the degree field's text is used.
 */
class SVN_jButton_polyRegSelected_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_polyRegSelected_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_polyRegSelected_actionPerformed(e);
    }
}

/**
 * Forwards Local Adjustment selected clicks with the menu's mean/peak choice.
 */
class SVN_jButton_localAdj_selected_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_localAdj_selected_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_localAdj_selected_actionPerformed(e);
    }
}

/**
 * Forwards BKG - selected array clicks; the saturation field picks the two-channel call.
 */
class SVN_jButton_bkg_saturation_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_bkg_saturation_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_bkg_saturation_actionPerformed(e);
    }
}

/**
 * Forwards Agilent One Channel clicks; all files go to one conversion.
 */
class SVN_jButton_agilentOneChannel_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_agilentOneChannel_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_agilentOneChannel_actionPerformed(e);
    }
}

/**
 * Forwards Bio Two Channel Intensity clicks; all files go to one conversion.
 */
class SVN_jButton_BIO_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_BIO_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_BIO_actionPerformed(e);
    }
}

/**
 * Forwards MA plot clicks; only the x field's name is used.
 */
class SVN_jButton_MAplot_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_MAplot_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_MAplot_actionPerformed(e);
    }
}

/**
 * Forwards auto saturation menu clicks, which act only on two-channel data.
 */
class SVN_jMenuItem_bkg_saturation_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_bkg_saturation_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_bkg_saturation_actionPerformed(e);
    }
}

/**
 * Forwards extraction parameter clicks; the parsed table is stored statically on
 * AffyDataConversion.
 */
class SVN_jButton_loadExtractionParaFile_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadExtractionParaFile_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadExtractionParaFile_actionPerformed(e);
    }
}

/**
 * Forwards Load Files for Extraction clicks; nothing runs until parameters are loaded.
 */
class SVN_jButton_loadDataFileForExtraction_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadDataFileForExtraction_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadDataFileForExtraction_actionPerformed(e);
    }
}

/**
 * Forwards Correlation pair-wised clicks, which act only on one-channel data.
 */
class SVN_jMenuItem_correlation_pairwised_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_correlation_pairwised_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_correlation_pairwised_actionPerformed(e);
    }
}

/**
 * Forwards File > Close clicks; the handler disposes the frame.
 */
class SVN_jMenuItem_close_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_close_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_close_actionPerformed(e);
    }
}

/**
 * Attached to the Correlation vs RefData checkbox item, whose check mark also toggles on each
 * click.
 */
class SVN_jMenuItem_correlation_vs_RefData_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_correlation_vs_RefData_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_correlation_vs_RefData_actionPerformed(e);
    }
}

/**
 * Forwards Log2 Conversion clicks, which act only on one-channel data.
 */
class SVN_jMenuItem_log2conversion_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_log2conversion_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_log2conversion_actionPerformed(e);
    }
}

/**
 * Forwards Control Channel Norm Value clicks; the factor is parsed before files are chosen.
 */
class SVN_jButton_controlChannelNorm_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_controlChannelNorm_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_controlChannelNorm_actionPerformed(e);
    }
}

/**
 * Forwards Control Channel Norm Average clicks; each chosen file gets one static call.
 */
class SVN_jButton_ctlNormAVG_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_ctlNormAVG_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_ctlNormAVG_actionPerformed(e);
    }
}

/**
 * Forwards Create Control Average clicks; the handler rebuilds and saves the static average.
 */
class SVN_jButton_createCtlAvg_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_createCtlAvg_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_createCtlAvg_actionPerformed(e);
    }
}

/**
 * Forwards Load Control Channel Average clicks to a static loader.
 */
class SVN_jButton_loadCtlAvg_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jButton_loadCtlAvg_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadCtlAvg_actionPerformed(e);
    }
}

/**
 * Forwards Two Channel Data to Two Files clicks; each chosen file is split separately.
 */
class SVN_jMenuItem_twoChannelTotwoFile_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_twoChannelTotwoFile_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_twoChannelTotwoFile_actionPerformed(e);
    }
}

/**
 * Forwards Multi Files Merge clicks; all chosen files go into one merge call.
 */
class SVN_jMenuItem_fileMerge_actionAdapter implements java.awt.event.ActionListener {
    SVN adaptee;

    SVN_jMenuItem_fileMerge_actionAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_fileMerge_actionPerformed(e);
    }
}

/**
 * With DO_NOTHING_ON_CLOSE set in exitConfirm, windowClosing is the only code the title-bar close
 * reaches; it disposes the frame and the program keeps running.
 */
class SVN_WindowAdapter
    extends WindowAdapter {
    SVN adaptee;

    SVN_WindowAdapter(SVN adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        // Same effect as File > Close, which also calls dispose on this frame.
        adaptee.dispose();
    }
}
