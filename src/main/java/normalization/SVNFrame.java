package normalization;

import datatable.GenericCompiledDataFrameIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.io.MyFileFilter;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * One SVNDatasets instance, set at construction, is the target of every step. Handlers read field
 * texts, radio buttons and menu check boxes when clicked, so those widgets are the live parameters
 * of each step. Steps that the Grand SVN item, the macro buttons or log replay reuse live in
 * private workers such as filtering_non_gene_probes, filtering_saturated_data, macroNormalization,
 * updateAllIntensityData and saveLog2Ratio. The package-private *_actionPerformed methods are the
 * entry points the adapters call.
 */
public class SVNFrame
    extends JFrame {

    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu_file = new JMenu();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JSeparator jSeparator1 = new JSeparator();
    private JSeparator jSeparator6 = new JSeparator();
    private JSeparator jSeparator3 = new JSeparator();
    private JMenu jMenu_macroOperation = new JMenu();
    private JSeparator jSeparator2 = new JSeparator();
    private JMenu jMenu_utility = new JMenu();
    private JMenu jMenu_help = new JMenu();
    private JMenuItem jMenuItem1 = new JMenuItem();
    private JPanel jPanel_singleArray = new JPanel();
    private ButtonGroup geneConfidenceGroup = new ButtonGroup();
    private JTabbedPane jTabbedPane_singleArrayAnalysis = new JTabbedPane();
    private JPanel jPanel_filter = new JPanel();
    private JPanel jPanelFiltering = new JPanel();
    private JPanel jPanel_normalization = new JPanel();
    private JComboBox jComboBox_subarray = new JComboBox();
    /**
     * Message board supplied by the caller and handed to SVNDatasets and to the frames opened from
     * here; display prints progress lines and messageDisplay reports number-parsing errors.
     */
    MessageBoard msg;
    private JPanel jPanelHist;
    private JPanel jPanelRG;
    /**
     * Set only by a Regression whose degree field is 1, and cleared by the next Adjust or Shear
     * Adjustment, so each fit allows one adjustment. When jButtonLFActionPerformed sets this flag
     * it clears polyFittingPerformed, and the reverse, so the two are never true together.
     */
    private boolean linearFittingPerformed = false;
    /**
     * Set by a Regression whose degree field is 2 or more; Adjust consumes it and runs the
     * polynomial adjustment, while Shear Adjustment leaves it set.
     */
    private boolean polyFittingPerformed = false;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JMenuItem jMenuItem_replicateMerge = new JMenuItem();
    private JMenuItem jMenuItem_plotCenter = new JMenuItem();
    /**
     * Data model for all arrays. In-memory calls take the experiment index from
     * jComboBox_selectExp, while most _mega calls take no index and the handlers switch arrays by
     * calling create_nmgDataSet or create_temp_nmgDataSet with one.
     */
    SVNDatasets myDataSets;
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel4 = new JLabel();
    /**
     * Treated-channel non-uniformity parameters as a comma list, per its label value, low and high
     * log2 intensity, default 0.7,0,20. The single-array Apply passes the raw text on, while the
     * grand methods split and parse it themselves.
     */
    private JTextField jTextField_treatedNonUniformity = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JButton jButton_filterControlNonUniformity = new JButton();
    private JButton jButton_filterTreatedNonUniformity = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Control-channel counterpart of jTextField_treatedNonUniformity, with the same comma format
     * and the same default text.
     */
    private JTextField jTextField_controlNonUniformity = new JTextField();
    private TitledBorder titledBorder1;
    private JButton jButton_treatedNonUniformity = new JButton();
    private JButton jButton_controlNonUniformity = new JButton();
    private JMenuItem jMenuItem_undo = new JMenuItem();
    private JMenuItem jMenuItem_undoAll = new JMenuItem();
    /**
     * Holds the file names in the order SVNDatasets reports them, so its selected index is the
     * array index given to every per-array call; in mega mode a change of selection also calls
     * create_nmgDataSet with that index.
     */
    private JComboBox jComboBox_selectExp = new JComboBox();
    private JButton jButton_geneListUnion = new JButton();
    private JButton jButton_totalIntensity = new JButton();
    private JButton jButton_displayIntensity = new JButton();
    private JButton jButton_displayLog2Ratio = new JButton();
    private JPanel jPanel2 = new JPanel();
    /**
     * Filled by the constructors with the column names of the first data set, or of the mega data
     * set; its selected index is the column passed to the Remove step, both live and in the log
     * entry.
     */
    private JComboBox jComboBox_filterColumnList = new JComboBox();
    private JLabel jLabel_filterValueEqual = new JLabel();
    /**
     * Names to remove, default Pro25G,eQC,NegativeControl,BrightCorner. The whole string goes
     * unchanged to remove or remove_megas; an empty string still reaches them but produces no
     * message or log entry.
     */
    private JTextField jTextField_filterEqual = new JTextField();
    private JButton jButton_filterEqual = new JButton();
    private JLabel jLabel_selectFilterColumn = new JLabel();
    private JLabel jLabel_filterValueLessE = new JLabel();
    /**
     * Saturation threshold text, default 65000. An empty value makes the saturated filter return
     * without acting, and in the mega grand methods it stops the whole step before any array is
     * touched.
     */
    private JTextField jTextField_filterLessEqual = new JTextField();
    private JButton jButton_filterLessEqual = new JButton();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private TitledBorder titledBorder2;
    private TitledBorder titledBorder3;
    private Border border1;
    private TitledBorder titledBorder4;
    private TitledBorder titledBorder5;
    private TitledBorder titledBorder6;
    private TitledBorder titledBorder7;
    private TitledBorder titledBorder8;
    /**
     * True once the common gene list has been built; shared by the Gene List Union button and the
     * compiled saves; Reset All clears it.
     */
    private boolean lcsList = false;
    /**
     * True once same genes have been merged on column 0; the merge is not repeated until Reset All.
     */
    private boolean sameGeneMerged = false;
    private JPanel jPanel_single = new JPanel();
    private JPanel jPanel_macro = new JPanel();
    private TitledBorder titledBorder9;
    private JButton jButtonUpdate = new JButton();
    private TitledBorder titledBorder10;
    /**
     * Degree typed by the user; jButtonLFActionPerformed adds one before use, so 1 selects linear
     * regression and 2 or more selects polynomial regression.
     */
    private JTextField jTextFieldDegree = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JButton jButton_saveLog2Intensity = new JButton();
    private JButton jButton_saveLog2Ratio = new JButton();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    private JButton jButton_saveAll = new JButton();
    private JButton jButton4 = new JButton();
    private JButton singleAdjust = new JButton();
    private JButton jButton3 = new JButton();
    private JButton jButtonRvsG = new JButton();
    private JButton jButtonLF = new JButton();
    /**
     * This and jRadioButton_lcs start selected and belong to no ButtonGroup, so each toggles on
     * its own. Only the compiled saves read them, merging same genes or building the common list
     * while they are on.
     */
    private JRadioButton jRadioButton_sameGeneMerge = new JRadioButton();
    private JRadioButton jRadioButton_lcs = new JRadioButton();
    private JButton jButton_saveSingle = new JButton();
    private JButton jButton_loadSelectedGenes = new JButton();
    /**
     * Not grouped, so it toggles on its own; when on, Regression, Adjust, the intensity plot and
     * both macro normalizations call their _on_selectedGenes variants.
     */
    private JRadioButton jRadioButton_normOnSelectedGenes = new JRadioButton();
    private JRadioButton jRadioButton_pixelDev = new JRadioButton();
    /**
     * Grouped with jRadioButton_pixelDev so exactly one is on, starting with variance; its
     * isSelected value goes to the non-uniformity plots and filters and into their log entries.
     */
    private JRadioButton jRadioButton_variance = new JRadioButton();
    private ButtonGroup buttonGroup_1 = new ButtonGroup();
    private JMenuItem jMenuItem_GEML_export = new JMenuItem();
    private JMenuItem jMenuItem_MAGEML_export = new JMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem_limsOnly = new
        JCheckBoxMenuItem();
    /**
     * Not grouped, so it toggles on its own; its state is passed to every non-uniformity filter
     * and recorded in their log entries.
     */
    private JRadioButton jRadioButton_lessThan = new JRadioButton();
    private JButton jButton2 = new JButton();
    private JButton jButton_log2IntensityPlot = new JButton();
    private JTextField jTextField_treatedLog2IntensityValue = new
        JTextField();
    private JTextField jTextField_controlLog2IntensityValue = new
        JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    /**
     * Grouped with jRadioButton_lowerright and starting selected; only this button's state is
     * passed to log2IntensityFiltering, so false there means lower right was chosen.
     */
    private JRadioButton jRadioButton_upperLeft = new JRadioButton();
    private JRadioButton jRadioButton_lowerright = new JRadioButton();
    private ButtonGroup buttonGroup_2 = new ButtonGroup();
    private JButton jButton_macroUpdat = new JButton();
    /**
     * Plot target shared with SVNDatasets and the frames opened from here; the mega MA plot, MA
     * adjustment and shear adjustment pass it straight to the data set from get_nmgDataSet.
     */
    private DataPlot dataPlot;
    /**
     * Plot with Data Info switch; its state goes as an argument to plots, regressions and
     * adjustments, and is logged so a replay repeats it.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_dataInfo = new
        JCheckBoxMenuItem();
    /**
     * AND option for the Remove step, passed as its last argument and written as its fourth log
     * line.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_AND = new JCheckBoxMenuItem();
    private JMenuItem jMenuItem_3Dplot_exp = new JMenuItem();
    private JMenuItem jMenuItem_closeLogFile = new JMenuItem();
    private JMenuItem jMenuItem2 = new JMenuItem();
    private JMenuItem jMenuItem_loadLogFile = new JMenuItem();
    /**
     * Line-based log of non-mega steps: each entry is the step name on one line followed by its
     * arguments one per line, in exactly the order the replay reads them back. Reset All empties
     * it and Load Log File appends the loaded lines before replaying them.
     */
    private StringBuffer logData;
    private JPanel jPanel3 = new JPanel();
    private JButton jButton_plotLogIntensity = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextField_treated_BKG = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField_control_BKG = new JTextField();
    private JButton jButton1 = new JButton();
    private JButton jButton_plotLog2RatioHisto = new JButton();
    private GridBagLayout gridBagLayout7 = new GridBagLayout();
    private TitledBorder titledBorder11;
    private JPanel jPanel4 = new JPanel();
    private JButton jButton5 = new JButton();
    private Border border2;
    private TitledBorder titledBorder12;
    /**
     * Copied from the constructor argument and read by the handlers; jbInit, the constructors'
     * column fill and the Grand SVN item consult myDataSets.isMegaData() instead.
     */
    boolean megaData;
    /**
     * Set by the first mega compiled save of either kind and never cleared in this class, so later
     * mega saves reuse whatever createLog2Ratio_mega built the first time.
     */
    private boolean compiledDataCreated = false;
    /**
     * MA plot switch: when checked, the intensity plot shows an MA plot unless the selected-genes
     * option takes over. Adjust also runs ma_Adjustment instead of the fitted regression
     * adjustment.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_maplot = new JCheckBoxMenuItem();
    private JButton jButton_shearAdjustment = new JButton();

    /**
     * Builds the data sets from a directory and file names, lays out the window and shows it. The
     * data sets must exist before jbInit runs, because jbInit fills the experiment and subarray
     * lists from them.
     */
    public SVNFrame(String parent, String[] fileName, MessageBoard
                    messageBoard, DataPlot plot, boolean mega) throws
        HeadlessException {
        this.msg = messageBoard;
        this.dataPlot = plot;
	megaData = mega;
        // The same mega flag goes to SVNDatasets, whose isMegaData answer decides how jbInit and
        // the column list below are filled.
        myDataSets = new SVNDatasets(parent, fileName, msg, dataPlot, mega);
        logData = new StringBuffer();
        // Layout errors are printed and swallowed, so construction carries on and the frame is
        // still shown, possibly with controls missing.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (FileIO.imageIcon != null)
            setIconImage(FileIO.imageIcon.getImage());
        // Installed after layout so the close button asks about the log instead of closing at
        // once.
        exitConfirm();
        // The Remove column list comes from the first in-memory data set, or in mega mode from the
        // one data set get_nmgDataSet returns; the index a user picks here is the column number
        // passed to remove.
        if (!myDataSets.isMegaData()) {
            for (int i = 0; i < myDataSets.getNMGDataSet(0).getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    getNMGDataSet(0).getColumnName(i));
            }
        } else {
            for (int i = 0; i < myDataSets.get_nmgDataSet().getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    get_nmgDataSet().getColumnName(i));
            }
        }
        // Shown only after layout and the column list are complete, so the first paint already has
        // every control.
        this.setVisible(true);
    }
    /**
     * Takes File objects instead of names; files must hold at least one entry, since the parent
     * directory is read from files[0].
     */
    public SVNFrame(File[] files, MessageBoard messageBoard, DataPlot plot,
                    boolean mega) throws HeadlessException {
        this.msg = messageBoard;
        this.dataPlot = plot;
        // Only the first file's directory is kept; the other files contribute their bare names, so
        // every file is looked up in that one directory.
        String parent = files[0].getParent();
        String[] fileName = new String[files.length];
        for (int i = 0; i < files.length; i++)fileName[i] = files[i].getName();
        // Echoes the name list on the message board before loading starts.
        msg.display("filenames", fileName);
	megaData=mega;
        myDataSets = new SVNDatasets(parent, fileName, msg, dataPlot, mega);
        logData = new StringBuffer();
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (FileIO.imageIcon != null)
            setIconImage(FileIO.imageIcon.getImage());
        exitConfirm();
        if (!myDataSets.isMegaData()) {
            for (int i = 0; i < myDataSets.getNMGDataSet(0).getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    getNMGDataSet(0).getColumnName(i));
            }
        } else {
            for (int i = 0; i < myDataSets.get_nmgDataSet().getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    get_nmgDataSet().getColumnName(i));
            }
        }
        this.setVisible(true);
    }
    /**
     * Reuses an existing SVNDatasets instead of loading from disk; the frame changes that same
     * object, so its holder sees every step applied here.
     */
    public SVNFrame(SVNDatasets dataSets, MessageBoard messageBoard,
                    DataPlot plot, boolean mega) throws HeadlessException {
        this.msg = messageBoard;
        this.dataPlot = plot;
	megaData = mega;
	myDataSets = dataSets;
        logData = new StringBuffer();
	try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (FileIO.imageIcon != null)
            setIconImage(FileIO.imageIcon.getImage());
        exitConfirm();
        if (!myDataSets.isMegaData()) {
            for (int i = 0; i < myDataSets.getNMGDataSet(0).getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    getNMGDataSet(0).getColumnName(i));
            }
        } else {
            for (int i = 0; i < myDataSets.get_nmgDataSet().getColumnName().length; i++) {
                this.jComboBox_filterColumnList.addItem(myDataSets.
                    get_nmgDataSet().getColumnName(i));
            }
        }
        this.setVisible(true);
    }

/**
 * Makes closing the window a two-step action: the default close is disabled and the listener
 * decides whether the log is written before the frame is disposed.
 */
private void exitConfirm() {
    // Without this the frame would close before the question below could be asked.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    WindowListener l = new WindowListener() {
        public void windowOpened(WindowEvent e) {
        }
        public void windowClosing(WindowEvent e) {
            // Only a Yes answer writes the log file; any other answer, including closing the
            // dialog, skips it.
            if (Display.displayYesNo("Do you want to create a log file of this analysis.") == JOptionPane.YES_OPTION) {
                close_logFile();
            }
            // Disposed on every answer; unlike the Close menu item, this path does not call
            // deleteTempFiles in mega mode.
            dispose();
        }
        public void windowClosed(WindowEvent e) {
        }
        public void windowIconified(WindowEvent e) {
        }
        public void windowDeiconified(WindowEvent e) {
        }
        public void windowActivated(WindowEvent e) {
        }
        public void windowDeactivated(WindowEvent e) {
        }
    };
    this.addWindowListener(l);
}
    /**
     * Creates borders, default field values and adapters, then places everything with GridBag
     * constraints. The top panel holds the union, total-intensity and display buttons and the
     * experiment and subarray lists above a tabbed pane with a filtering tab and a regression tab.
     * It reads myDataSets, so it runs after the data sets exist.
     */
    private void jbInit() {
        titledBorder1 = new TitledBorder(BorderFactory.
                                         createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                                         "Non-uniformity Filtering to the selected array");
        titledBorder2 = new TitledBorder(BorderFactory.
                                         createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                                         "Remove");
        titledBorder3 = new TitledBorder(BorderFactory.
                                         createEtchedBorder(Color.white,
                new Color(178, 178, 178)),
                                         "Array Selection");
        border1 = BorderFactory.
            createEtchedBorder(Color.white, new Color(178, 178, 178));
        titledBorder4 = new TitledBorder(border1, "Subarray List");
        titledBorder5 = new TitledBorder("");
        titledBorder6 = new TitledBorder(BorderFactory.
                                         createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                                         "Remove Non-gene features (applied to all arrays)");
        titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)),
                                         "Background Suntraction to Selected Array");
        titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)),
                                         "Regression to Selected Array");
        titledBorder9 = new TitledBorder(BorderFactory.
                                         createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                                         "Linear Regression and Restoration over All Arrays");
        titledBorder10 = new TitledBorder(BorderFactory.
                                          createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
                                          "Regression and Restoration on the Selected Array");
        titledBorder11 = new TitledBorder(BorderFactory.
                                          createEtchedBorder(Color.white,
                Color.gray),
                                          "Background subtraction - to the selected array");
        border2 = BorderFactory.createEmptyBorder();
        titledBorder12 = new TitledBorder(new EtchedBorder(EtchedBorder.
                RAISED, Color.white, new Color(165, 163, 151)),
                "Background subtraction and filtering to all the arrays");
        // The content pane gets one GridBag cell that holds jPanel_singleArray, added near the end
        // of this method.
        getContentPane().setLayout(gridBagLayout1);
        // Each menu item and button gets its own adapter instance; the adapter name does not
        // always match the control, so the registration below is the only place that ties them
        // together.
        jMenuItem_replicateMerge.setText("Replicate Merge");
        jMenuItem_replicateMerge.addActionListener(new
                SVNFrame_jMenuItem_replicateMerge_actionAdapter(this));
        jMenuItem_plotCenter.setText("Plot Center");
        jMenuItem_plotCenter.addActionListener(new
                SVNFrame_jMenuItem_plotCenter_actionAdapter(this));
        jLabel4.setText(
            "Control Channel (value,log2Intensity low, high)");
        jLabel6.setText(
            "Treated Channel (value,log2Intensity low, high)");
        jButton_filterControlNonUniformity.setText("Apply");
        jButton_filterControlNonUniformity.addActionListener(new
                SVNFrame_jButton_filterControlNonUniformity_actionAdapter(this));
        jButton_filterTreatedNonUniformity.setText("Apply");
        jButton_filterTreatedNonUniformity.addActionListener(new
                SVNFrame_jButton_filterTreatedNonUniformity_actionAdapter(this));
        jPanel1.setLayout(gridBagLayout2);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setPreferredSize(new Dimension(700, 300));
        jTextField_controlNonUniformity.setPreferredSize(new Dimension(30, 21));
        // The default three-part value is threshold 0.7 with a log2 intensity range of 0 to 20;
        // the grand methods read a single value as threshold with range 0 to 10000.
        jTextField_controlNonUniformity.setText("0.7,0,20");
        jTextField_treatedNonUniformity.setPreferredSize(new Dimension(30, 21));
        jTextField_treatedNonUniformity.setText("0.7,0,20");
        jButton_treatedNonUniformity.setText("Plot");
        jButton_treatedNonUniformity.addActionListener(new
                SVNFrame_jButton_treatedNonUniformity_actionAdapter1(this));
        jButton_controlNonUniformity.setText("Plot");
        jButton_controlNonUniformity.addActionListener(new
                SVNFrame_jButton_controlNonUniformity_actionAdapter(this));
        jMenuItem_undo.setText("Reset Selected Array");
        jMenuItem_undo.addActionListener(new
                SVNFrame_jMenuItem_undo_actionAdapter(this));
        jMenuItem_undoAll.setText("Reset All Array");
        jMenuItem_undoAll.addActionListener(new
                SVNFrame_jMenuItem_undoAll_actionAdapter(this));
        jButton_geneListUnion.setText("Gene List Union");
        jButton_geneListUnion.addActionListener(new
                SVNFrame_jButton_geneListUnion_actionAdapter(this));
        jButton_totalIntensity.setText("Normlization on Total Intensity");
        jButton_totalIntensity.addActionListener(new
                SVNFrame_jButton_totalIntensity_actionAdapter(this));
        jButton_displayIntensity.setText("Display Intensity");
        jButton_displayIntensity.addActionListener(new
                SVNFrame_jButton_displayIntensity_actionAdapter(this));
        jButton_displayLog2Ratio.setText("Display Log2 Ratio");
        jButton_displayLog2Ratio.addActionListener(new
                SVNFrame_jButton_displayLog2Ratio_actionAdapter(this));
        jComboBox_filterColumnList.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel_filterValueEqual.setPreferredSize(new Dimension(200, 25));
        jLabel_filterValueEqual.setText("Remove items' value = ");
        jLabel_filterValueEqual.setForeground(Color.black);
        jLabel_filterValueEqual.setHorizontalAlignment(SwingConstants.RIGHT);
        // Default probe names removed by the Remove button and by the grand background step, which
        // reuses this same field.
        jTextField_filterEqual.setText("Pro25G,eQC,NegativeControl,BrightCorner");
        jTextField_filterEqual.setPreferredSize(new Dimension(150, 25));
        jTextField_filterEqual.setHorizontalAlignment(SwingConstants.RIGHT);
        jButton_filterEqual.setPreferredSize(new Dimension(60, 25));
        jButton_filterEqual.setText("Apply");
        jButton_filterEqual.setMargin(new Insets(0, 0, 0, 0));
        // The Remove button is wired through the adapter named SingleFilter, which calls
        // jButtonSingleFilterActionPerformed.
        jButton_filterEqual.addActionListener(new
                                              SVNFrame_jButtonSingleFilter_actionAdapter(this));
        jLabel_selectFilterColumn.setPreferredSize(new Dimension(200, 25));
        jLabel_selectFilterColumn.setText("Select a column:");
        jLabel_selectFilterColumn.setForeground(Color.black);
        jLabel_selectFilterColumn.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel_filterValueLessE.setPreferredSize(new Dimension(200, 25));
        jLabel_filterValueLessE.setText("Saturated Intensity  >= ");
        jLabel_filterValueLessE.setForeground(Color.black);
        jLabel_filterValueLessE.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField_filterLessEqual.setPreferredSize(new Dimension(150, 25));
        // Default saturation limit read by the saturated filter and the grand methods.
        jTextField_filterLessEqual.setText("65000");
        jTextField_filterLessEqual.setHorizontalAlignment(SwingConstants.RIGHT);
        jButton_filterLessEqual.setPreferredSize(new Dimension(60, 25));
        jButton_filterLessEqual.setText("Apply");
        jButton_filterLessEqual.setMargin(new Insets(0, 0, 0, 0));
        // The saturation Apply button is wired through the adapter named jButton16, which calls
        // jButton16ActionPerformed.
        jButton_filterLessEqual.addActionListener(new
                                                  SVNFrame_jButton16_actionAdapter(this));
        jPanel2.setLayout(gridBagLayout4);
        jPanel2.setBorder(titledBorder6);
        jPanel2.setPreferredSize(new Dimension(700, 120));
        jComboBox_selectExp.setBorder(titledBorder3);
        jComboBox_selectExp.addActionListener(new
                                              SVNFrame_jComboBox_selectExp_actionAdapter(this));
        jPanel_normalization.setBorder(titledBorder8);
        // Variance starts as the chosen non-uniformity measure; pixelDev joins the same group near
        // the end of this method.
        jRadioButton_variance.setSelected(true);
        jRadioButton_variance.setText("variance");
        jPanel_macro.setBorder(titledBorder9);
        jPanel_macro.setLayout(gridBagLayout5);
        jButtonUpdate.setText("Update");
        jButtonUpdate.addActionListener(new
                                        SVNFrame_jButtonUpdate_actionAdapter(this));
        jPanel_single.setBorder(titledBorder10);
        jPanel_single.setLayout(gridBagLayout6);
        jTextFieldDegree.setPreferredSize(new Dimension(30, 25));
        // With the default 1, Regression runs a linear fit, since the handler adds one to get
        // degree 2.
        jTextFieldDegree.setText("1");
        jTextFieldDegree.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("degree ");
        jLabel5.setForeground(Color.black);
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jButton_saveLog2Intensity.setText("Save Compiled Intensity");
        jButton_saveLog2Intensity.addActionListener(new
                SVNFrame_jButton_saveLog2Intensity_actionAdapter(this));
        jButton_saveLog2Ratio.setText("Save Compiled Log2Ratio");
        jButton_saveLog2Ratio.addActionListener(new
                                                SVNFrame_jButton_saveLog2Ratio_actionAdapter(this));
        jButton_saveAll.setText("Save All Normalized Data");
        jButton_saveAll.addActionListener(new
                                          SVNFrame_jButton_saveAll_actionAdapter(this));
        jButton4.setText("Macro Multiarray Normalization");
        jButton4.addActionListener(new SVNFrame_jButton4_actionAdapter(this));
        singleAdjust.setPreferredSize(new Dimension(40, 21));
        singleAdjust.setText("Adust");
        singleAdjust.setMargin(new Insets(0, 0, 0, 0));
        singleAdjust.addActionListener(new
                                       SVNFrame_singleAdjust_actionAdapter(this));
        jButton3.setText("Macro Single Array Normalization");
        jButton3.addActionListener(new SVNFrame_jButton3_actionAdapter(this));
        jButtonRvsG.setPreferredSize(new Dimension(100, 25));
        jButtonRvsG.setText("Log2 Intensity Plot");
        jButtonRvsG.setMargin(new Insets(0, 0, 0, 0));
        jButtonRvsG.addActionListener(new
                                      SVNFrame_jButtonRvsG_actionAdapter(this));
        jButtonLF.setText("Regression");
        jButtonLF.setMargin(new Insets(0, 0, 0, 0));
        jButtonLF.addActionListener(new
                                    SVNFrame_jButtonLF_actionAdapter(this));
        // Both compiled-save options start on, so a first compiled save merges same genes and
        // builds the common list unless the user turns them off.
        jRadioButton_sameGeneMerge.setSelected(true);
        jRadioButton_sameGeneMerge.setText("merge same genes");
        jRadioButton_lcs.setSelected(true);
        jRadioButton_lcs.setText("common list");
        jButton_saveSingle.setText("Save Normalized Data");
        jButton_saveSingle.addActionListener(new
                                             SVNFrame_jButton_saveSingle_actionAdapter(this));
        jButton_loadSelectedGenes.setText("Load Selected Genes");
        jButton_loadSelectedGenes.addActionListener(new
                SVNFrame_jButton_loadSelectedGenes_actionAdapter(this));
        jRadioButton_normOnSelectedGenes.setText(
            "Normalization based on selected genes");
        jRadioButton_pixelDev.setText("pixelDev");
        // Entry i of the experiment list is file i, which keeps the list index equal to the array
        // index used by SVNDatasets.
        for (int i = 0; i < myDataSets.getFileName().length; i++) {
          jComboBox_selectExp.addItem(myDataSets.getFileName(i));
        }
        // The first entry stands for all subarrays; real subarray values follow only for in-memory
        // data whose first data set has a non-empty subArray.
        jComboBox_subarray.addItem("ALL SUBARRAY");
        if (!myDataSets.isMegaData()&&
            myDataSets.getNMGDataSet(0).subArray != null &&
            myDataSets.getNMGDataSet(0).subArray.length > 0) {
            for (int i = 0; i < myDataSets.getNMGDataSet(0).subArray.length;
                 i++) {
                jComboBox_subarray.addItem("" +
                    myDataSets.getNMGDataSet(0).subArray[i]);
            }
        }
       jMenu_file.setText("File");
        jMenuItem_close.setText("Close");
        jMenuItem_close.addActionListener(new
                                          SVNFrame_jMenuItem_close_actionAdapter(this));
        jMenuItem_GEML_export.setText("GEML export");
        jMenuItem_GEML_export.addActionListener(new
                SVNFrame_jMenuItem_GEML_export_actionAdapter(this));
        jMenuItem_MAGEML_export.setText("MAGE-ML export");
        jMenuItem_MAGEML_export.addActionListener(new
                SVNFrame_jMenuItem_MAGEML_export_actionAdapter(this));
        jCheckBoxMenuItem_limsOnly.setText("LIMS only");
        jRadioButton_lessThan.setText("less than");
        jButton2.setText("Apply");
        jButton2.addActionListener(new
                                   SVNFrame_jButton2_actionAdapter(this));
        jButton_log2IntensityPlot.setText("Plot");
        jButton_log2IntensityPlot.addActionListener(new
                SVNFrame_jButton_log2IntensityPlot_actionAdapter(this));
        jLabel7.setText("Log2 TreatedIntensity");
        jLabel8.setText("Log2 ControlIntensity");
        jRadioButton_upperLeft.setSelected(true);
        jRadioButton_upperLeft.setText("upper left");
        jRadioButton_lowerright.setText("lower right");
        jButton_macroUpdat.setText("Macro Update");
        jButton_macroUpdat.addActionListener(new
                SVNFrame_jButton_macroUpdat_actionAdapter(this));
        jCheckBoxMenuItem_dataInfo.setText("Plot with Data Info");
        jCheckBoxMenuItem_AND.setText("AND");
        jMenuItem_3Dplot_exp.setText("3D Plot of Current Experiment");
        jMenuItem_3Dplot_exp.addActionListener(new
                                               SVNFrame_jMenuItem_3Dplot_exp_actionAdapter(this));
        jMenuItem_closeLogFile.setText("Close Log File");
        jMenuItem_closeLogFile.addActionListener(new
                                                 SVNFrame_jMenuItem_closeLogFile_actionAdapter(this));
        jMenuItem2.setText("Grand SVN");
        jMenuItem2.addActionListener(new SVNFrame_jMenuItem2_actionAdapter(this));
        jMenuItem_loadLogFile.setText("Load Log File");
        jMenuItem_loadLogFile.addActionListener(new
                                                SVNFrame_jMenuItem_loadLogFile_actionAdapter(this));
        jMenuItem1.addActionListener(new SVNFrame_jMenuItem1_actionAdapter(this));
        jButton_plotLogIntensity.setText("Plot Log2Intensity Histograms");
        jButton_plotLogIntensity.addActionListener(new
                SVNFrame_jButton_plotLogIntensity_actionAdapter(this));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Treated Channel Background (Green Line)");
        jTextField_treated_BKG.setPreferredSize(new Dimension(30, 21));
        // Both background fields start at 4.8; an unparsable value later falls back to 1 without a
        // warning.
        jTextField_treated_BKG.setText("4.8");
        jTextField_treated_BKG.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Control Channel Background (Red Line)");
        jTextField_control_BKG.setPreferredSize(new Dimension(30, 21));
        jTextField_control_BKG.setText("4.8");
        jTextField_control_BKG.setHorizontalAlignment(SwingConstants.CENTER);
        jButton1.setText("Apply Background Subtraction");
        jButton1.addActionListener(new
                                   SVNFrame_jButton1_actionAdapter(this));
        jButton_plotLog2RatioHisto.setText("Plot Log2Ratio Histogram");
        jButton_plotLog2RatioHisto.addActionListener(new
                SVNFrame_jButton_plotLog2RatioHisto_actionAdapter(this));
        jPanel3.setLayout(gridBagLayout7);
        jPanel3.setBorder(titledBorder11);
        jPanel3.setPreferredSize(new Dimension(700, 120));
        jButton5.setText("Macro Background subtraction and Filtering");
        jButton5.addActionListener(new SVNFrame_jButton5_actionAdapter(this));
        jPanel4.setBorder(titledBorder12);
        jPanel4.setPreferredSize(new Dimension(600, 80));
        jCheckBoxMenuItem_maplot.setText("MA plot");
        jButton_shearAdjustment.setText("Shear Adjustment (treated)");
        jButton_shearAdjustment.addActionListener(new SVNFrame_jButton_shearAdjustment_actionAdapter(this));

        // The File menu ends with three separators and no items after them.
        jMenu_file.add(jMenuItem_closeLogFile);
        jMenu_file.add(jMenuItem_loadLogFile);
        jMenu_file.add(jMenuItem_close);
        jMenu_file.add(jSeparator1);
        jMenu_file.add(jSeparator6);
        jMenu_file.add(jSeparator3);
        jMenuBar1.add(jMenu_file);
        // The Action menu holds the whole-data operations: replicate merge, plot center, both
        // resets, the 3D plot and Grand SVN.
        jMenu_macroOperation.setText("Action");
        jMenu_macroOperation.add(jMenuItem_replicateMerge);
        jMenu_macroOperation.add(jMenuItem_plotCenter);
        jMenu_macroOperation.add(jMenuItem_undo);
        jMenu_macroOperation.add(jMenuItem_undoAll);
        jMenu_macroOperation.add(jMenuItem_3Dplot_exp);
        jMenu_macroOperation.add(jMenuItem2);
        jMenu_macroOperation.add(jSeparator2);
        jMenuBar1.add(jMenu_macroOperation);
        // The Utility check boxes hold options rather than actions; handlers read their state when
        // the next step runs.
        jMenu_utility.setText("Utility");
        jMenu_utility.add(jMenuItem_GEML_export);
        jMenu_utility.add(jMenuItem_MAGEML_export);
        jMenu_utility.add(jCheckBoxMenuItem_limsOnly);
        jMenu_utility.add(jCheckBoxMenuItem_dataInfo);
        jMenu_utility.add(jCheckBoxMenuItem_AND);
        jMenu_utility.add(jCheckBoxMenuItem_maplot);
        jMenuBar1.add(jMenu_utility);
        jMenu_help.setText("Help");
        jMenuItem1.setText("Help Note");
        jMenu_help.add(jMenuItem1);
        jMenuBar1.add(jMenu_help);
        this.setTitle("Systemaic Variation Normalization");
        jPanel_singleArray.setLayout(new GridBagLayout());
        jPanel_singleArray.setPreferredSize(new Dimension(700, 800));
        jTabbedPane_singleArrayAnalysis.setPreferredSize(new Dimension(700, 600));
        jTabbedPane_singleArrayAnalysis.setFont(new java.awt.Font("Dialog", 1, 11));
        jPanel_filter.setLayout(new GridBagLayout());
        jPanel_filter.setPreferredSize(new Dimension(700, 600));
        jPanelFiltering.setLayout(new GridBagLayout());
        jPanelFiltering.setPreferredSize(new Dimension(700, 600));
        jPanelFiltering.setBorder(BorderFactory.createLineBorder(Color.black));
        // The filtering tab stacks four panels top to bottom: name and saturation removal in row
        // 0, background in row 1, non-uniformity in row 2 and the macro button in row 3.
        jPanelFiltering.add(jPanel1,
                            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTH,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(5, 5, 5, 5), 0,
                                                   0));
        // jPanel1 is a grid with the treated channel in rows 0 to 1, the control channel in rows 2
        // to 3 and the log2 intensity limits in rows 4 to 5. Column 0 holds the radio buttons,
        // column 1 the labels, column 2 the fields and column 3 the buttons.
        jPanel1.add(jLabel6, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(3, 3, 3, 3), 0,
                                                    0));
        jPanel1.add(jTextField_controlNonUniformity,
                    new GridBagConstraints(2, 2, 1, 2, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(20, 3, 20, 3), 0, 0));
        jPanel1.add(jTextField_treatedNonUniformity,
                    new GridBagConstraints(2, 0, 1, 2, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(20, 3, 20, 3), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(3, 3, 3, 3), 0,
                                                    0));
        jPanel1.add(jButton_filterTreatedNonUniformity,
                    new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_filterControlNonUniformity,
                    new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_treatedNonUniformity,
                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_controlNonUniformity,
                    new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jRadioButton_variance,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jRadioButton_pixelDev,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jRadioButton_lessThan,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jButton2, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jButton_log2IntensityPlot,
                    new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jTextField_treatedLog2IntensityValue,
                    new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jTextField_controlLog2IntensityValue,
                    new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jLabel7, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(3, 3, 3, 3), 0,
                                                    0));
        jPanel1.add(jLabel8, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(3, 3, 3, 3), 0,
                                                    0));
        jPanel1.add(jRadioButton_upperLeft,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jRadioButton_lowerright,
                    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        // Row 0 of the filtering tab: the column choice, the names to remove and the saturation
        // limit, each with its own Apply button.
        jPanelFiltering.add(jPanel2,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTH,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(5, 5, 5, 5), 0,
                                                   0));
        jPanel2.add(jLabel_selectFilterColumn,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel2.add(jComboBox_filterColumnList,
                    new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel2.add(jButton_filterLessEqual,
                    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
        jPanel2.add(jButton_filterEqual,
                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel2.add(jTextField_filterLessEqual,
                    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 0, 0, 0), 0, 0));
        jPanel2.add(jTextField_filterEqual,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jLabel_filterValueLessE,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        jPanel2.add(jLabel_filterValueEqual,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(3, 3, 3, 3), 0, 0));
        // Row 1: the control value above the treated value, with the histogram and subtraction
        // buttons in the row below.
        jPanelFiltering.add(jPanel3,
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTH,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(5, 5, 5, 5), 0,
                                                   0));
        jPanel3.add(jButton1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_plotLogIntensity,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jLabel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jLabel1,
                    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jButton_plotLog2RatioHisto,
                    new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jTextField_control_BKG,
                    new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(jTextField_treated_BKG,
                    new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
        // Row 3 carries only the macro background and filtering button.
        jPanelFiltering.add(jPanel4,
                            new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTH,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(5, 5, 5, 5), 0,
                                                   0));
        jPanel4.add(jButton5, null);
        jPanel_filter.add(jPanelFiltering,
                              new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(3, 3, 3, 3), 0,
                                                     0));
        // First tab, so the window opens on filtering.
        jTabbedPane_singleArrayAnalysis.addTab("Filtering and Background subtraction",
                                               jPanel_filter);
        jPanel_normalization.setLayout(new GridBagLayout());
        jPanel_normalization.setPreferredSize(new Dimension(700, 600));
        // The regression tab stacks the selected-genes controls in row 0, the single-array panel
        // in row 1 and the multi-array panel in row 2.
        jPanel_normalization.add(jPanel_single,
                                 new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_normalization.add(jPanel_macro,
                                 new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                                                        , GridBagConstraints.NORTH,
                                GridBagConstraints.BOTH,
                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_singleArray.add(jButton_displayIntensity,
                               new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.
                                                      CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(10, 10, 10, 10),
                0, 0));
        jPanel_singleArray.add(jButton_displayLog2Ratio,
                               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.
                                                      CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(10, 10, 10, 10),
                0, 0));
        jPanel_singleArray.add(jButton_geneListUnion,
                               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.
                                                      CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(10, 10, 10, 10),
                0, 0));
        jPanel_singleArray.add(jButton_totalIntensity,
                               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.
                                                      CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(10, 10, 10, 10),
                0, 0));
        jPanel_singleArray.add(jComboBox_selectExp,
                               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                      , GridBagConstraints.
                                                      CENTER,
                                                      GridBagConstraints.
                                                      BOTH,
                                                      new Insets(3, 30, 3, 10),
                0, 0));
        jTabbedPane_singleArrayAnalysis.addTab("Regression and Adjustment",
                                               jPanel_normalization);
        jPanel_singleArray.add(jComboBox_subarray,
                           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 30, 3, 10), 0, 0));
        jPanel_singleArray.add(jTabbedPane_singleArrayAnalysis,
                               new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        jComboBox_subarray.setPreferredSize(new Dimension(300, 50));
        jComboBox_subarray.setBorder(titledBorder4);
        jComboBox_subarray.setFont(new java.awt.Font("Dialog", 1, 11));
        // Fill NONE with an internal pad keeps the main panel at its preferred size plus the pad
        // instead of stretching with the window.
        this.getContentPane().
            add(jPanel_singleArray,
                new GridBagConstraints(0, 0, 3, 3, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 3, 3, 3), 113, 125));
        // Multi-array panel: the two macro buttons on top, the compiled-save options and Macro
        // Update in column 0, and the three save buttons in column 1.
        jPanel_macro.add(jButton3,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jButton4,
                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jButton_saveAll,
                         new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jButton_saveLog2Intensity,
                         new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jButton_saveLog2Ratio,
                         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jRadioButton_sameGeneMerge,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jRadioButton_lcs,
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_macro.add(jButton_macroUpdat, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // Single-array panel: Log2 Intensity Plot on top, the degree field with Regression below
        // it, then Shear Adjustment, Adjust, Update and Save Normalized Data.
        jPanel_single.add(jButtonUpdate,
                          new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jButtonRvsG,
                          new GridBagConstraints(2, 0, 3, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jLabel5,
                          new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jTextFieldDegree,
                          new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jButtonLF,
                          new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(singleAdjust,
                                           new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                                  , GridBagConstraints.CENTER,
                                                                  GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jButton_saveSingle,
                          new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));
        jPanel_single.add(jButton_shearAdjustment, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0)
                          );
        jPanel_normalization.add(jButton_loadSelectedGenes,
                                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));
        jPanel_normalization.add(jRadioButton_normOnSelectedGenes,
                                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.NORTH,
                                GridBagConstraints.BOTH,
                                 new Insets(3, 3, 3, 3), 0, 0));
        this.setJMenuBar(jMenuBar1);
        // Only these two pairs are grouped; every other radio button in the frame toggles
        // independently.
        buttonGroup_1.add(jRadioButton_pixelDev);
        buttonGroup_1.add(jRadioButton_variance);
        buttonGroup_2.add(jRadioButton_upperLeft);
        buttonGroup_2.add(jRadioButton_lowerright);
        // Opens at the screen origin at 700 by 800, matching the preferred height of the main
        // panel.
        this.setBounds(0,0,700,800);
    }

    //remove saturated values
    final void jButton16ActionPerformed(ActionEvent evt) {
        // Apply button beside the saturation threshold; delegates to filtering_saturated_data so
        // Grand SVN can run the same step.
        filtering_saturated_data();
    }
	/**
	 * Parses the threshold and flags intensities above it as invalid, either across the in-memory
	 * arrays or through the mega call. An empty field returns silently; an unparsable one reports
	 * the NumberFormatException on the message board and also returns, so nothing is flagged.
	 */
	private void filtering_saturated_data(){
        String text_filterLessEqual = this.jTextField_filterLessEqual.getText();
        if (text_filterLessEqual.equals("")) {
            return;
        }
        float filterLessEqual_aValue = 0;
        try {
            filterLessEqual_aValue = Float.parseFloat(text_filterLessEqual);
        }
        catch (NumberFormatException numError) {
            msg.messageDisplay(numError.toString());
            return;
        }
        int selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();

	// The mega call gives no message and adds nothing to the log.
	if (megaData) {
	    myDataSets.invalidValueRawIntensityLargerThan_megas(filterLessEqual_aValue);
        } else {
	myDataSets.invalidValueRawIntensityLargerThan(filterLessEqual_aValue);
	msg.display("Genes with intensity larger than " +
		    text_filterLessEqual + " was flaged to be invalid");
	// Two-line log entry: the step name, then the threshold text exactly as typed; the replay
	// parses that text with Float.parseFloat, which already succeeded above.
	logData.append("invalidValueRawIntensityLargerThan\n");
	logData.append(text_filterLessEqual + "\n");
        }
	}

    //remove genes
    final void jButtonSingleFilterActionPerformed(ActionEvent evt) {
        // Apply button beside the names to remove; delegates to filtering_non_gene_probes so Grand
        // SVN can run the same step.
        filtering_non_gene_probes();
    }
    /**
     * Removes probes whose value in the chosen column matches the names in the text field, using
     * the AND option from the Utility menu.
     */
    private void filtering_non_gene_probes(){
      String text = this.jTextField_filterEqual.getText();
      int selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();
      if (megaData) {
	  myDataSets.remove_megas(text, selectedColumn, jCheckBoxMenuItem_AND.isSelected());
	  // The call above runs even for empty text; only the message depends on text being present.
	  if (!text.equals("")) {
	      msg.display("Probes with name " + text + " removed");
	  }
      }
      else {
	  // For in-memory data the name text is logged with the column index and the AND state, four
	  // lines in all, matching the four lines the replay consumes.
	  myDataSets.remove(text, selectedColumn, jCheckBoxMenuItem_AND.isSelected());
	  if (!text.equals("")) {
	      msg.display("Probes with name " + text + " removed");
	      logData.append("remove\n");
	      logData.append(text + "\n");
	      logData.append(String.valueOf(selectedColumn) + "\n");
	      logData.append(String.valueOf(jCheckBoxMenuItem_AND.isSelected()) + "\n");
	  }
      }
    }
    /**
     * Writes the whole log buffer to SVN_logFile.txt under FileIO.path. It is called on Close, on
     * closing the window with a Yes answer, from the Close Log File item and after each compiled
     * log2 ratio save.
     */
    public void close_logFile(){
	String logText = logData.toString();
	if(logText==null){return;}
	FileIO.saveResult(FileIO.path, "SVN_logFile.txt", logText);
    }

    //update regression result
    final void arrayUpdate(ActionEvent evt) {
      // Handler of the Update button on the regression tab. In mega mode the result is updated
      // with no array index and no log entry.
      if(megaData){
	myDataSets.updateRegressionResult_mega();
      }
      else{
	// In-memory mode updates only the array chosen in the list and logs its index, so a replay
	// updates the same array.
	int selectedExp = jComboBox_selectExp.getSelectedIndex();
	myDataSets.updateRegressionResult(selectedExp);
	logData.append("updateRegressionResult\n");
	logData.append(String.valueOf(selectedExp) + "\n");
      }
    }
    //Perform single Array Adjustment

    private void singlArrayAdjustment(){
        // Applies the pending regression fit to the chosen array. Without a fit since the last
        // adjustment it only shows a message.
        if (!linearFittingPerformed && !polyFittingPerformed) {
          msg.display("Adjusting can be done only after fitting.\n");
          return;
        }
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        // The flag is cleared before the call, so a second Adjust needs a new Regression even if
        // the call below throws.
        if (linearFittingPerformed) {
          linearFittingPerformed = false;
          // The selected-genes option picks the _on_selectedGenes variant; it must match the
          // option used for the fit, which the code does not check.
          if (jRadioButton_normOnSelectedGenes.isSelected()) {
	      if(megaData){
		  myDataSets.linearRegressionAdjustment_on_selectedGenes_mega(
		      jCheckBoxMenuItem_dataInfo.isSelected(), true);
	      }
	      else{
		  // The live call passes true as its last argument, while the log replay passes false for
		  // the same entry.
		  myDataSets.linearRegressionAdjustment_on_selectedGenes(selectedExp,
		      jCheckBoxMenuItem_dataInfo.isSelected(), true);
		  // Logged as name, array index and data-info flag, three lines in all, which the replay
		  // reads back in that order.
		  logData.append("linearRegressionAdjustment_on_selectedGenes\n");
		  logData.append(String.valueOf(selectedExp) + "\n");
		  logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
	      }
          } else{
	      if(megaData){
		  myDataSets.linearRegressionAdjustment_mega
		      (jCheckBoxMenuItem_dataInfo.isSelected(), true);
	      }
	      else{
	      myDataSets.linearRegressionAdjustment(selectedExp,
                                                  jCheckBoxMenuItem_dataInfo.
                                                  isSelected(), true);
	      logData.append("linearRegressionAdjustment\n");
	      logData.append(String.valueOf(selectedExp) + "\n");
	      logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
	      }
	  }
	}
        else if(polyFittingPerformed){
          // Reached only when no linear fit is pending, which follows from the two flags never
          // both being true.
          polyFittingPerformed = false;
          if (jRadioButton_normOnSelectedGenes.isSelected()) {
	      if(megaData){
		  myDataSets.polynormialRegressionAdjustment_on_selectedGenes_mega(
		      jCheckBoxMenuItem_dataInfo.isSelected(), true);
	      }
	      else{
		  myDataSets.polynormialRegressionAdjustment_on_selectedGenes(selectedExp,
		      jCheckBoxMenuItem_dataInfo.isSelected(), true);
		  logData.append("polynormialRegressionAdjustment_on_selectedGenes\n");
		  logData.append(String.valueOf(selectedExp) + "\n");
		  logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
	      }
          } else{
	      if(megaData){
		  myDataSets.polynormialRegressionAdjustment_mega
		      (jCheckBoxMenuItem_dataInfo.isSelected(), true);
	      }
	      else{
		  myDataSets.polynormialRegressionAdjustment(selectedExp,
		      jCheckBoxMenuItem_dataInfo.isSelected(), true);
		  logData.append("polynormialRegressionAdjustment\n");
		  logData.append(String.valueOf(selectedExp) + "\n");
		  logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
	      }
	  }
	}
        // Printed for every path that gets past the fitting check.
        msg.display("Adjusting is be done.\n");
    }
    final void singleAdjustActionPerformed(ActionEvent evt) {
      // With MA plot off the fitted regression adjustment runs. With it on, ma_Adjustment runs
      // with no fitting check, no flag change and no log entry.
      if (!jCheckBoxMenuItem_maplot.isSelected()) {
        singlArrayAdjustment();
      }
      else if (megaData) {
        // In mega mode the data set currently loaded takes the plot and adjusts itself.
        myDataSets.get_nmgDataSet().ma_Adjustment(dataPlot, jCheckBoxMenuItem_dataInfo.isSelected(), true);
      }
      else {
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        myDataSets.ma_Adjustment(selectedExp,jCheckBoxMenuItem_dataInfo.isSelected(), true);
      }
    }

    final void jMenuItemCloseActionPerformed(ActionEvent evt) {
      // The Close menu item writes the log without asking, removes the mega temporary files, then
      // disposes the frame.
      close_logFile();
      if(megaData){myDataSets.deleteTempFiles();}
      this.dispose();
    }

    //Regression Button
    final void jButtonLFActionPerformed(ActionEvent evt) {
        // Handler of the Regression button. The field value plus one is the degree passed on: 1
        // gives 2 and a linear fit, 2 gives 3 and a polynomial fit, 0 or less gives at most 1 and
        // nothing runs.
        int degree = 1;
        try {
            // A non-integer entry reports the parse error and returns, leaving both fitting flags
            // as they were.
            degree = Integer.parseInt(jTextFieldDegree.getText())+1;
        }
        catch (NumberFormatException numError) {
            msg.messageDisplay(numError.toString());
            return;
        }
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        // Polynomial branch; the degree passed on and logged is already incremented, so the replay
        // passes the logged value straight through without adding one again.
        if (degree >= 3) {
            if (jRadioButton_normOnSelectedGenes.isSelected()) {
		if(megaData){
		    myDataSets.polynomialRegression_on_selectedGenes_mega(degree, 
		    jCheckBoxMenuItem_dataInfo.isSelected(), true);
		}
		else{
		    myDataSets.polynomialRegression_on_selectedGenes(selectedExp, degree, 
		    jCheckBoxMenuItem_dataInfo.isSelected(), true);
		    msg.display("Polynomial regression on selected genes was applied.");
		    // Four-line entry: name, array index, incremented degree and data-info flag.
		    logData.append("polynomialRegression_on_selectedGenes\n");
		    logData.append(String.valueOf(selectedExp) + "\n");
		    logData.append(String.valueOf(degree) + "\n");
		    logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
		}

            } else {
		if(megaData){
		    myDataSets.polynomialRegression_mega(degree, jCheckBoxMenuItem_dataInfo.
			isSelected(), true);
		} else {
		    myDataSets.polynomialRegression(selectedExp, degree, jCheckBoxMenuItem_dataInfo.
						isSelected(), true);
		    msg.display("Polynomial regression on all valid genes was applied.");
		    logData.append("polynomialRegression\n");
		    logData.append(String.valueOf(selectedExp) + "\n");
		    logData.append(String.valueOf(degree) + "\n");
		    logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
		}
            }
            // Recording a polynomial fit lets the next Adjust choose the polynomial adjustment.
            linearFittingPerformed = false;
            polyFittingPerformed = true;
        }
        else if (degree==2) {
            if (jRadioButton_normOnSelectedGenes.isSelected()) {
                // This message is shown before the call and in both modes, unlike the other
                // regression messages, which appear only for in-memory data.
                msg.display("Linear regression on selected genes was applied.");
		if(megaData){
		    myDataSets.linearRegression_on_selectedGenes_mega(
		    jCheckBoxMenuItem_dataInfo.isSelected(), true);
		}else{
		    myDataSets.linearRegression_on_selectedGenes(selectedExp,
		 	         jCheckBoxMenuItem_dataInfo.isSelected(), true);
		    logData.append("linearRegression_on_selectedGenes\n");
		    logData.append(String.valueOf(selectedExp) + "\n");
		    logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
		}
            }
            else{
		if(megaData){myDataSets.linearRegression_mega(jCheckBoxMenuItem_dataInfo.isSelected(), true);
		}else{
		    myDataSets.linearRegression(selectedExp, jCheckBoxMenuItem_dataInfo.isSelected(), true);
		    msg.display("Linear regression on all valid genes was applied.");
		    logData.append("linearRegression\n");
		    logData.append(String.valueOf(selectedExp) + "\n");
		    logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) + "\n");
		}
	    }
	    // Recording a linear fit lets the next Adjust or Shear Adjustment choose the linear
	    // adjustment.
	    linearFittingPerformed = true;
	    polyFittingPerformed = false;
       }

    }
    /**
     * The plot is chosen in this order: selected genes first, then MA, then plain log2 intensity.
     * The MA option is only consulted without the selected-genes option.
     */
    private void plotChannelIntensity(){
	if(megaData){
            if (jRadioButton_normOnSelectedGenes.isSelected()) {
                myDataSets.plotTwoChannelLog2Intensity_SelectedGenes_mega(jCheckBoxMenuItem_dataInfo.isSelected());
            }
            else if (jCheckBoxMenuItem_maplot.isSelected()) {
                // The mega MA plot is drawn by the loaded data set itself into the shared plot,
                // with no array index.
                myDataSets.get_nmgDataSet().plotTwoChannel_MA_Log2Intensity(dataPlot, jCheckBoxMenuItem_dataInfo.isSelected());
            }
            else {
                myDataSets.plotTwoChannelLog2Intensity_mega(jCheckBoxMenuItem_dataInfo.isSelected());
            }
	}else{
            int selectedExp = jComboBox_selectExp.getSelectedIndex();
            if (jRadioButton_normOnSelectedGenes.isSelected()) {
                myDataSets.plotTwoChannelLog2Intensity_SelectedGenes(
                    selectedExp,
                    jCheckBoxMenuItem_dataInfo.isSelected());
            }
            else {
                // In-memory mode applies the same priority, using the chosen array index.
                if (jCheckBoxMenuItem_maplot.isSelected())
                    myDataSets.plotTwoChannel_MA_Log2Intensity(selectedExp,
                        jCheckBoxMenuItem_dataInfo.isSelected());
                else
                    myDataSets.plotTwoChannelLog2Intensity(selectedExp,
                        jCheckBoxMenuItem_dataInfo.isSelected());
            }
	}
    }
     //channel intensity display
    final void plotTwoChannelLog2Intensity(ActionEvent evt) {
      // Handler of the Log2 Intensity Plot button, wired through the RvsG adapter; it shares
      // plotChannelIntensity with the Plot button on the filtering tab.
      plotChannelIntensity();
    }

    public void displayMsg(String text){
        // Adds a newline so each message from another caller ends on its own line.
        msg.messageDisplay(text + "\n");
    }
    /**
     * Replicate Merge and Plot Center work on the data sets held in memory, so only without mega
     * data.
     */
    void jMenuItem_replicateMerge_actionPerformed(ActionEvent e) {
        // The merge frame gets the same data sets and plot; in mega mode the menu item does
        // nothing.
        if(!megaData) new ReplicateMergeFrame(myDataSets, msg, dataPlot);
    }
    void jMenuItem_plotCenter_actionPerformed(ActionEvent e) {
        // Plot Center opens a frame on the shared data sets and shows it at once.
        if(!megaData) new PlotCenterFrame(myDataSets, dataPlot, msg).setVisible(true);
    }
    void jButton_plotLogIntensity_actionPerformed(ActionEvent e){
            // Histogram button on the background panel; passes the chosen array index on.
            plot_log2Intensity_histogram(jComboBox_selectExp.getSelectedIndex());
    }
    private void plot_log2Intensity_histogram(int i){
	// The mega histogram ignores the index; only the in-memory path names the experiment in its
	// message.
	if(megaData){
	    myDataSets.plotTwoChannelLogIntensityHistogram_mega();
	}
	else{
	    myDataSets.plotTwoChannelLogIntensityHistogram(i);
	    msg.display("Experiment " + i + " log2 intensity histogram was plotted.");
	}
    }
    void jButton1_actionPerformed(ActionEvent eve){
        // Handler of Apply Background Subtraction; works on the array chosen in the list.
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        backgroundSubtraction(selectedExp);
    }
    private void backgroundSubtraction(int i){
        // Each background field falls back to 1 when it does not parse, for example "abc" gives 1,
        // and no warning is shown.
        float treatedBKG = 1;
        try {
            treatedBKG = Float.parseFloat(jTextField_treated_BKG.getText());
        }
        catch (NumberFormatException numError) {
            treatedBKG = 1;
        }
        float controlBKG = 1;
        try {
            controlBKG = Float.parseFloat(jTextField_control_BKG.getText());
        }
        catch (NumberFormatException numError) {
            controlBKG = 1;
        }
	// The mega call takes no array index and is neither reported nor logged.
	if(megaData){myDataSets.backgroundSuntraction_mega(treatedBKG, controlBKG);}
	else{
	    myDataSets.backgroundSuntraction(i,treatedBKG, controlBKG);
	    msg.display("Experiment " + myDataSets.getNMGDataSet(i).fileName +
			": background subtraction was applied.");
	    // Four-line entry: name, array index, treated value, control value, which the replay reads
	    // in the same order.
	    logData.append("backgroundSuntraction\n");
	    logData.append(String.valueOf(i) + "\n");
	    logData.append(String.valueOf(treatedBKG) + "\n");
	    logData.append(String.valueOf(controlBKG) + "\n");
	}
    }

    //non-uniformity
    void jButton_treatedNonUniformity_actionPerformed(ActionEvent e) {
      // Plot button for the treated channel's non-uniformity, using the chosen measure and the
      // data-info option.
      if(megaData){myDataSets.plotTreatedNonUniformity_mega(
	jRadioButton_variance.isSelected(),
	jCheckBoxMenuItem_dataInfo.isSelected());
      }
      else{
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        myDataSets.plotTreatedNonUniformity(selectedExp, jRadioButton_variance.isSelected(),
                                            jCheckBoxMenuItem_dataInfo.isSelected());
      }
    }

    void jButton_filterTreatedNonUniformity_actionPerformed(ActionEvent eve) {
      // Apply button for the treated channel; the mega filter is not logged, while the in-memory
      // one goes through treatedChannelFiltering, which logs.
      if(megaData){
	  myDataSets.treatedNonUniformityFiltering_mega
	      (jRadioButton_variance.isSelected(),
	       jTextField_treatedNonUniformity.getText(),
	       jRadioButton_lessThan.isSelected());
      }
      else{
         treatedChannelFiltering(jComboBox_selectExp.getSelectedIndex());
      }
    }
    private void treatedChannelFiltering(int i){
	// The threshold text is passed raw, so its parsing and checking are up to SVNDatasets.
	myDataSets.treatedNonUniformityFiltering(i,
		jRadioButton_variance.isSelected(),
		jTextField_treatedNonUniformity.getText(),
		jRadioButton_lessThan.isSelected());
	// Five-line entry: name, array index, variance flag, raw threshold text and less-than flag,
	// matching the five lines the replay consumes.
	logData.append("treatedNonUniformityFiltering\n");
	logData.append(String.valueOf(i) + "\n");
	logData.append(String.valueOf(jRadioButton_variance.isSelected()) + "\n");
	logData.append(jTextField_treatedNonUniformity.getText() + "\n");
	logData.append(
	       String.valueOf(jRadioButton_lessThan.isSelected()) + "\n");
    }
    void jButton_controlNonUniformity_actionPerformed(ActionEvent eve) {
      // Plot button for the control channel's non-uniformity, mirroring the treated plot.
      if(megaData){
	myDataSets.plotControlNonUniformity_mega(
	jRadioButton_variance.isSelected(),
	jCheckBoxMenuItem_dataInfo.isSelected());
      }
      else{
         int selectedExp = jComboBox_selectExp.getSelectedIndex();
         myDataSets.plotControlNonUniformity(selectedExp,
                                           jRadioButton_variance.isSelected(),
                                           jCheckBoxMenuItem_dataInfo.
                                           isSelected());
      }
    }

    void jButton_filterControlNonUniformity_actionPerformed(ActionEvent eve) {
      // Apply button for the control channel, mirroring the treated filter and its mega split.
      if(megaData){
	myDataSets.controlNonUniformityFiltering_mega
	(jRadioButton_variance.isSelected(),
	 jTextField_controlNonUniformity.getText(),
	 jRadioButton_lessThan.isSelected());
      }
      else{
         controlChannelFiltering(jComboBox_selectExp.getSelectedIndex());
      }
    }
    private void controlChannelFiltering(int i){
	// Same argument order and log layout as treatedChannelFiltering, but it calls the
	// control-channel filter.
	myDataSets.controlNonUniformityFiltering(i,
		jRadioButton_variance.isSelected(),
		jTextField_controlNonUniformity.getText(),
		jRadioButton_lessThan.isSelected());
	logData.append("controlNonUniformityFiltering\n");
	logData.append(String.valueOf(i) + "\n");
	logData.append(String.valueOf(jRadioButton_variance.isSelected()) + "\n");
	logData.append(jTextField_controlNonUniformity.getText() + "\n");
	logData.append(
	       String.valueOf(jRadioButton_lessThan.isSelected()) + "\n");

    }
    void jMenuItem_undo_actionPerformed(ActionEvent e) {
	// Reset Selected Array rebuilds only the chosen array; the log and the one-shot flags stay as
	// they are, and in mega mode nothing happens.
	if(!megaData){
	int selectedExp = jComboBox_selectExp.getSelectedIndex();
	myDataSets.reCreateDataSet(selectedExp);
	}
    }

    void jMenuItem_undoAll_actionPerformed(ActionEvent e) {
	// Reset All Array rebuilds every array listed in the experiment combo box, then clears the
	// merge and common-list flags and empties the log. After it, compiled saves merge and
	// intersect again, and a saved log starts from this point.
	if(!megaData){
	int selectedExp = jComboBox_selectExp.getSelectedIndex();
	for (int i = 0; i < this.jComboBox_selectExp.getItemCount(); i++) {
          myDataSets.reCreateDataSet(i);
        }
	sameGeneMerged = false;
	lcsList = false;
	logData.setLength(0);
	}
    }

    void jButton_saveSingle_actionPerformed(ActionEvent e) {
      // Saves one array: the chosen index in-memory, or the currently loaded data set in mega
      // mode.
      int selectedExp = jComboBox_selectExp.getSelectedIndex();
      if(megaData){myDataSets.get_nmgDataSet().saveIntensity();}
      else{myDataSets.saveIntensity(selectedExp);}
    }

    void jButton_geneListUnion_actionPerformed(ActionEvent e) {
	// Gene List Union builds the common list once; later clicks do nothing until Reset All clears
	// lcsList, and the compiled saves skip their own build once this has run.
	if(!megaData){
	  if (!lcsList) {
	    myDataSets.lcs();
	    lcsList = true;
	  }
	}
    }

    void jButton_totalIntensity_actionPerformed(ActionEvent e) {
	// Converts all arrays to total intensity; the step is not logged, so a replay does not repeat
	// it.
	if(!megaData){
          myDataSets.totalIntensityConversion();
	  msg.display("Data converted to total intensity.");
	}
    }

    void jButton3_actionPerformed(ActionEvent e) {
      // Macro Single Array Normalization. In mega mode it runs a per-array pass with no
      // cross-array step. In-memory mode logs the chosen variant's name and then
      // updateAllIntensityData, so a replay runs both in the same order.
      if(megaData){
	multinormalization_megas(false);
      }else{
	  if (this.jRadioButton_normOnSelectedGenes.isSelected()) {
              myDataSets.macroSingleArrayNormalization_on_selectedGenes();
	      logData.append("macroSingleArrayNormalization_on_selectedGenes\n");
	  }
	  else {
              myDataSets.macroSingleArrayNormalization();
	      logData.append("macroSingleArrayNormalization\n");
	  }
          updateAllIntensityData();
	  logData.append("updateAllIntensityData\n");
      }
    }

    void jButton4_actionPerformed(ActionEvent e) {
      // Macro Multiarray Normalization: the mega path adds the grand control-average pass, and the
      // in-memory path logs a single macroNormalization entry after the work is done.
      if(megaData){
	  multinormalization_megas(true);
      } else{
	  macroNormalization();
	  logData.append("macroNormalization\n");
      }
    }
    private void macroNormalization(){
	// Picks the selected-genes variant from the radio button and then refreshes every array's
	// results. The Macro button, Grand SVN and log replay all call this method, so a replay uses
	// the radio button's current state.
	if (this.jRadioButton_normOnSelectedGenes.isSelected())
              myDataSets.macroMultiArrayNormalization_on_selectedGenes();
          else
              myDataSets.macroMultiArrayNormalization();
	msg.display("Macro multi array normalization is done.");
        // Without this refresh the arrays would not show the normalized values, as Macro Update
        // would otherwise have to be clicked.
        updateAllIntensityData();
    }
    void jButton_displayIntensity_actionPerformed(ActionEvent e) {
      // Display Intensity shows the mega data set or the chosen array.
      if (this.megaData){myDataSets.displayIntensity_mega();}
      else{
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        myDataSets.displayIntensity(selectedExp);
      }
    }

    /**
     * In mega mode each array's temporary data is reloaded before its normalized intensities are
     * saved, and the array chosen in the list is loaded again afterwards.
     */
    void jButton_saveAll_actionPerformed(ActionEvent e) {
      if (this.megaData){
        // Each index is loaded back through create_temp_nmgDataSet before its normalized
        // intensities are saved, one array at a time.
        for (int i = 0; i < myDataSets.getFileName().length; i++) {
          myDataSets.create_temp_nmgDataSet(i);
          myDataSets.saveIntensity_norm_mega(i);
        }
        // Reloading the chosen array at the end keeps the loaded mega data set in step with the
        // experiment list.
        myDataSets.create_temp_nmgDataSet(jComboBox_selectExp.getSelectedIndex());
      }
      else{
	saveAllNormalizedIntensityData();
      }
    }
    private void saveAllNormalizedIntensityData(){
      // Saves every in-memory array in index order, using the count from getNMGDataSet rather than
      // the experiment list.
      for (int i = 0; i < myDataSets.getNMGDataSet().length; i++) {
          myDataSets.saveIntensity(i);
        }
    }
    void jButton_saveLog2Ratio_actionPerformed(ActionEvent e) {
      // Both branches write the log file after the compiled log2 ratio file, so each such save
      // also refreshes SVN_logFile.txt.
      if (this.megaData)  {
	saveCompiledLog2Ratio_mega();
	close_logFile();
      }
      else {
	saveCompiledLog2Ratio();
	close_logFile();
      }
    }
    private void saveCompiledLog2Ratio_mega(){
      // Mega output goes to compiledLog2Ratio_mega.txt in the data sets' directory.
      File f = new File(myDataSets.getFilePath(), "compiledLog2Ratio_mega.txt");
      saveLog2Ratio_mega(f);
    }
    private void saveLog2Ratio_mega(File file){
      // Order matters: same genes are merged on column 0 first, then the common list is built,
      // then the compiled data is created once, then the file is written. Each step is skipped if
      // its flag is set or its radio button is off.
      if (!sameGeneMerged && this.jRadioButton_sameGeneMerge.isSelected()) {
          myDataSets.sameSelectedColumnDataTobeMerged_mega(0);
          sameGeneMerged = true;
      }
        // A save made with the radio button off leaves lcsList false, so a later save with it on
        // still builds the list.
        if (!lcsList && this.jRadioButton_lcs.isSelected()) {
          myDataSets.lcs_mega1();
          lcsList = true;
        }
      // Shared with saveLog2Intensity_mega through compiledDataCreated, so whichever mega save
      // runs first builds the compiled data for both.
      if (!compiledDataCreated){
          myDataSets.createLog2Ratio_mega();
          compiledDataCreated = true;
      }
      myDataSets.saveCompiledLog2Ratio_mega(file);
    }

    private void saveCompiledLog2Ratio(){
      // In-memory output goes to compiledLog2Ratio.txt, the same file the Display Log2 Ratio
      // button reads.
      File f = new File(myDataSets.getFilePath(), "compiledLog2Ratio.txt");
      saveLog2Ratio(f);
    }
    private void saveLog2Ratio(File file){
      // Merging runs per array on column 0 and is marked done only after every array has been
      // merged.
      if (!sameGeneMerged && this.jRadioButton_sameGeneMerge.isSelected()) {
          for (int i = 0; i < myDataSets.getNMGDataSet().length; i++) {
            myDataSets.sameSelectedColumnDataTobeMerged(i, 0);
          }
          sameGeneMerged = true;
      }

        // The common list is built after merging, so it is computed from the merged arrays.
        if (!lcsList && this.jRadioButton_lcs.isSelected()) {
          myDataSets.lcs();
          lcsList = true;
      }

      // Unlike the mega path there is no separate create step; the file is written straight from
      // the data sets.
      myDataSets.saveCompiledLog2Ratio(file);

    }

    void jButton_saveLog2Intensity_actionPerformed(ActionEvent e) {
      // Mega output goes to compiledIntensity_mega.txt and in-memory output to
      // compiledIntensity.txt; neither path writes the log file.
      if (this.megaData)  {
	File f = new File(myDataSets.getFilePath(), "compiledIntensity_mega.txt");
	saveLog2Intensity_mega(f);
      }
      else {
	File f = new File(myDataSets.getFilePath(), "compiledIntensity.txt");
	saveLog2Intensity(f);
      }

    }
    private void saveLog2Intensity(File file){
      // Same merge and common-list preparation as saveLog2Ratio, sharing its flags, so whichever
      // compiled save runs first does the work for both.
      if (!sameGeneMerged && this.jRadioButton_sameGeneMerge.isSelected()) {
          for (int i = 0; i < myDataSets.getNMGDataSet().length; i++) {
            myDataSets.sameSelectedColumnDataTobeMerged(i, 0);
          }
          sameGeneMerged = true;
      }
      if (!lcsList && this.jRadioButton_lcs.isSelected()) {
          myDataSets.lcs();
          lcsList = true;
      }
      myDataSets.saveCompiledLog2Intensity(file);
    }
    private void saveLog2Intensity_mega(File file){
      // Mirrors saveLog2Ratio_mega, including the createLog2Ratio_mega call guarded by the same
      // flag, and then writes intensities.
      if (!sameGeneMerged && this.jRadioButton_sameGeneMerge.isSelected()) {
          myDataSets.sameSelectedColumnDataTobeMerged_mega(0);
          sameGeneMerged = true;
      }
      if (!lcsList && this.jRadioButton_lcs.isSelected()) {
          myDataSets.lcs_mega1();
          lcsList = true;
      }
      if (!compiledDataCreated){
          myDataSets.createLog2Ratio_mega();
          compiledDataCreated = true;
      }
      myDataSets.saveCompiledLog2Intensity_mega(file);
    }
    void jButton_displayLog2Ratio_actionPerformed(ActionEvent e) {
	// Display Log2 Ratio works only for in-memory data. It shows compiledLog2Ratio.txt in a
	// compiled-data window after creating the file from the current data if it is missing.
	if(!megaData){
          File f = new File(myDataSets.getFilePath(),
                            "compiledLog2Ratio.txt");
          // An existing file is shown as it is, without being saved again from the current data.
          if (!f.exists()) {
            msg.display("over write the existed file.");
            saveLog2Ratio(f);
          }
	  // The file's extension is passed on with it, so the viewer gets the type of the compiled
	  // file along with its path.
	  String fileExtension = MyFileFilter.getExtension(f);
          GenericCompiledDataFrameIO gd = new GenericCompiledDataFrameIO(
	    new File(myDataSets.getFilePath(), "compiledLog2Ratio.txt"), fileExtension, msg, dataPlot);
	  gd.setVisible(true);
	}
    }
    void jButton_loadSelectedGenes_actionPerformed(ActionEvent e) {
      // Tab is passed as the delimiter for the selected-gene file; the same call serves both
      // modes.
      myDataSets.loadSelectedGenes("\t");
      msg.display("Selected Genes were loaded.");
    }
    void jMenuItem_GEML_export_actionPerformed(ActionEvent ee){
        // GEML export opens LoginFromGeneTable with mode 1 and the LIMS-only option from the
        // Utility menu.
        new LoginFromGeneTable(this.myDataSets, true, msg, 1, this.jCheckBoxMenuItem_limsOnly.isSelected());
    }

    void jMenuItem_MAGEML_export_actionPerformed(ActionEvent ee){
        // MAGE-ML export uses the same window with mode 0.
        new LoginFromGeneTable(this.myDataSets, true, msg, 0, this.jCheckBoxMenuItem_limsOnly.isSelected());
    }

    void jButton_log2IntensityPlot_actionPerformed(ActionEvent e) {
      // Plot button on the non-uniformity panel; it draws the same intensity plot as the
      // regression tab's button.
      plotChannelIntensity();
    }

    void jButton2_actionPerformed(ActionEvent e) {
      // Apply beside the log2 intensity limits. The treated and control texts are passed raw
      // together with the upper-left choice, and in-memory mode logs all three with the array
      // index, five lines in all.
      int selectedExp = jComboBox_selectExp.getSelectedIndex();
      String treated = this.jTextField_treatedLog2IntensityValue.getText();
      String control = this.jTextField_controlLog2IntensityValue.getText();
      if(megaData){
	myDataSets.log2IntensityFiltering_mega
	(jRadioButton_upperLeft.isSelected(), treated, control);
      }
      else{
        myDataSets.log2IntensityFiltering(selectedExp,
                                        jRadioButton_upperLeft.isSelected(),
                                        treated, control);
	logData.append("log2IntensityFiltering\n");
	logData.append(String.valueOf(selectedExp) + "\n");
	logData.append(String.valueOf(jRadioButton_upperLeft.isSelected()) + "\n");
	logData.append(treated + "\n");
	logData.append(control + "\n");
      }
    }

    void jButton_plotLog2RatioHisto_actionPerformed(ActionEvent e) {
        // Log2 ratio histogram of the loaded mega data set or of the chosen array, using the
        // data-info option.
        if(megaData){
	    myDataSets.plotLog2RatioHistogram_mega(jCheckBoxMenuItem_dataInfo.isSelected());
	}
	else{
          int selectedExp = jComboBox_selectExp.getSelectedIndex();
          myDataSets.plotLog2RatioHistogram(selectedExp,
                                          jCheckBoxMenuItem_dataInfo.isSelected
                                          ());
          msg.display("Experiment " + selectedExp +
                      " log2 ratio histogram was plotted.");
	}
    }

    void jButton_macroUpdat_actionPerformed(ActionEvent e) {
	// Macro Update refreshes every in-memory array and logs the refresh; in mega mode it does
	// nothing.
	if(!megaData){updateAllIntensityData();
	logData.append("updateAllIntensityData\n");
	}
    }

    private void updateAllIntensityData(){
      // Calls updateRegressionResult for every array index; it appends nothing to the log itself,
      // so its callers log it when needed.
      for (int i = 0; i < myDataSets.getNMGDataSet().length; i++) {
          myDataSets.updateRegressionResult(i);
        }
        msg.display("Data have been updated.");
    }

    void jMenuItem_3Dplot_exp_actionPerformed(ActionEvent e) {
        // Shows a 3D plot of the chosen array after a notice dialog; this item has no mega branch.
        int selectedExp = jComboBox_selectExp.getSelectedIndex();
        Display.display("3D plot");
	myDataSets.plot3DTwoChannelLog2Intensity(selectedExp);
    }

    void jMenuItem_closeLogFile_actionPerformed(ActionEvent e) {
      // Writes the log without closing the frame, so it can be saved mid-session and saved again
      // later.
      close_logFile();
    }

    void jMenuItem2_actionPerformed(ActionEvent e) {
        // Grand SVN. For in-memory data it runs the grand filtering step and then macro
        // multi-array normalization, logging both. Mega data goes through the combined mega
        // pipeline, which also writes the compiled files.
        if(!myDataSets.isMegaData()){
            grand_backgroundSubtraction_and_filtering();
            macroNormalization();
            logData.append("macroNormalization\n");
        }else{grand_backgroundSubtraction_and_filtering_multinormalization();}
    }

    void jMenuItem_loadLogFile_actionPerformed(ActionEvent e) {
        // Replays a saved log. Each known step name is followed by a fixed count of argument lines
        // and is run through the in-memory SVNDatasets call, with false as the last argument where
        // the live call passes true. For example, remove, Pro25G, 3, false removes Pro25G in
        // column 3 without AND and moves on four lines.
        String[] data = FileIO.readFile_line(FileIO.openSingleFile());
	// The loaded lines are appended to the current log before replay, so a later log save contains
	// them even though the replayed calls log nothing themselves.
	for(int i=0;i<data.length;i++){
	    logData.append(data[i]+"\n");
	}
	int num = data.length;
	int i = 0;
	// Unknown lines are skipped one at a time. A truncated last entry reads past the array and
	// throws, and a malformed number throws NumberFormatException; neither is caught, so the
	// replay stops at that entry.
	while(num-i>0){
	    if(data[i].equals("remove")){
		// Field order is name text, column index, AND flag, matching what
		// filtering_non_gene_probes wrote.
		int selectedCol = Integer.parseInt(data[i+2]);
        myDataSets.remove(data[i+1], selectedCol, data[i+3].equals("true"));
        msg.display("Probes with name " + data[i+1] +
                        " removed");
		i=i+4;
	    }else if(data[i].equals("invalidValueRawIntensityLargerThan")){
		float aValue = Float.parseFloat(data[i+1]);
		myDataSets.invalidValueRawIntensityLargerThan(aValue);
		i=i+2;
	    }else if(data[i].equals("updateRegressionResult")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.updateRegressionResult(selectedExp);
		i=i+2;
	    }else if (data[i].equals("linearRegressionAdjustment_on_selectedGenes")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.linearRegressionAdjustment_on_selectedGenes(
		    selectedExp, data[i+2].equals("true"), false);
		i=i+3;
	    }else if(data[i].equals("linearRegressionAdjustment")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.linearRegressionAdjustment(selectedExp,
		    data[i+2].equals("true"), false);
		i=i+3;
	    }else if(data[i].equals("linearRegressionShearAdjustment")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.linearRegressionShearAdjustment(selectedExp,
		    data[i+2].equals("true"), false);
		i=i+3;
	    }else if(data[i].equals("polynormialRegressionAdjustment_on_selectedGenes")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.polynormialRegressionAdjustment_on_selectedGenes(
		    selectedExp, data[i+2].equals("true"), false);
		i=i+3;
	    }else if(data[i].equals("polynormialRegressionAdjustment")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.polynormialRegressionAdjustment(
		    selectedExp, data[i+2].equals("true"), false);
		i=i+3;
	    }else if(data[i].equals("polynomialRegression_on_selectedGenes")){
		int selectedExp = Integer.parseInt(data[i+1]);
		int degree = Integer.parseInt(data[i+2]);
		myDataSets.polynomialRegression_on_selectedGenes(
		    selectedExp, degree, data[i+3].equals("true"), false);
		i=i+4;
	    }else if(data[i].equals("polynomialRegression")){
		int selectedExp = Integer.parseInt(data[i+1]);
		int degree = Integer.parseInt(data[i+2]);
		myDataSets.polynomialRegression(
		    selectedExp, degree, data[i+3].equals("true"), false);
		i=i+4;
	    }else if(data[i].equals("linearRegression_on_selectedGenes")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.linearRegression_on_selectedGenes(selectedExp,
		    data[i+2].equals("true"),false);
		i=i+3;
	    }else if(data[i].equals("linearRegression")){
		int selectedExp = Integer.parseInt(data[i+1]);
		myDataSets.linearRegression(selectedExp,
		    data[i+2].equals("true"),false);
		i=i+3;
	    }else if(data[i].equals("backgroundSuntraction")){
		int selectedExp = Integer.parseInt(data[i+1]);
		float treatedBKG = Float.parseFloat(data[i+2]);
		float controlBKG = Float.parseFloat(data[i+3]);
		myDataSets.backgroundSuntraction(selectedExp, treatedBKG,
		    controlBKG);
		i=i+4;
	    }else if(data[i].equals("treatedNonUniformityFiltering")){
		int selectedExp = Integer.parseInt(data[i+1]);
        myDataSets.treatedNonUniformityFiltering(selectedExp,
                                           data[i + 2].equals("true"),
                                           data[i + 3],
                                           data[i + 4].equals("true"));
		i=i+5;
	    }else if(data[i].equals("controlNonUniformityFiltering")){
		int selectedExp = Integer.parseInt(data[i+1]);
        myDataSets.controlNonUniformityFiltering(selectedExp,
                                           data[i + 2].equals("true"),
                                           data[i + 3],
                                           data[i + 4].equals("true"));
		i=i+5;
	    }else if(data[i].equals("macroSingleArrayNormalization_on_selectedGenes")){
		myDataSets.macroSingleArrayNormalization_on_selectedGenes();
		i++;
	    }else if(data[i].equals("macroSingleArrayNormalization")){
		myDataSets.macroSingleArrayNormalization();
		i++;
	    }else if(data[i].equals("updateAllIntensityData")){
		updateAllIntensityData();
		i++;
	    }else if(data[i].equals("macroNormalization")){
		macroNormalization();
		i++;
	    }else if(data[i].equals("log2IntensityFiltering")){
		int selectedExp = Integer.parseInt(data[i+1]);
        myDataSets.log2IntensityFiltering(selectedExp,
                                       data[i + 2].equals("true"),
                                       data[i + 3],
                                       data[i + 4]);			
		i=i+5;
	    }else if(data[i].equals("updateAllIntensityData")){
		updateAllIntensityData();
		i++;
	    }else if(data[i].equals("grandBackgroundSubtraction_and_filtering")){
		float controlBKG = Float.parseFloat(data[i+1]);
		float treatedBKG = Float.parseFloat(data[i+2]);
		float controlNonUniformityThreshold=Float.parseFloat(data[i+3]);
		float controlNonUniformityThreshold_lo_Intensity=Float.parseFloat(data[i+4]);
		float controlNonUniformityThreshold_hi_Intensity=Float.parseFloat(data[i+5]);
		float treatedNonUniformityThreshold=Float.parseFloat(data[i+6]);
		float treatedNonUniformityThreshold_lo_Intensity=Float.parseFloat(data[i+7]);
		float treatedNonUniformityThreshold_hi_Intensity=Float.parseFloat(data[i+8]);
                myDataSets.grandBackgroundSubtraction_and_filtering(controlBKG,
                treatedBKG, controlNonUniformityThreshold,
                controlNonUniformityThreshold_lo_Intensity,
                controlNonUniformityThreshold_hi_Intensity,
                treatedNonUniformityThreshold,
                treatedNonUniformityThreshold_lo_Intensity,
                treatedNonUniformityThreshold_hi_Intensity,
                data[i + 9].equals("true"),
                data[i + 10].equals("true"));
		i=i+11;
	    }else{
		i++;
	    }
	}
    }

    void jMenuItem1_actionPerformed(ActionEvent e) {
	// The help PDF path is built with a backslash separator under FileIO.docPath.
	String helpPath = FileIO.docPath + "help\\SVN.pdf";
	FileIO.openPDF(helpPath);
    }
    private void grand_backgroundSubtraction_and_filtering_multinormalization(){
        int i;
        // Combined mega pipeline for Grand SVN. It reads every filtering parameter, then filters
        // and normalizes each array on its own, aligns all arrays to the grand control-channel
        // average and writes both compiled files. Nothing is logged.
        String text = this.jTextField_filterEqual.getText();
        int selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();
	String text_filterLessEqual = this.jTextField_filterLessEqual.getText();
        // An empty saturation threshold stops the whole pipeline before any array is touched.
        if (text_filterLessEqual.equals("")) {
            return;
        }
        float filterLessEqual_aValue = 0;
        try {
            filterLessEqual_aValue = Float.parseFloat(text_filterLessEqual);
        }
        catch (NumberFormatException numError) {
            msg.messageDisplay(numError.toString());
            return;
        }
        selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();

        // Same background fallback as the single-array button: an unparsable value becomes 1.
        float treatedBKG = 1;
        try {
            treatedBKG = Float.parseFloat(jTextField_treated_BKG.getText());
        }
        catch (NumberFormatException numError) {
            treatedBKG = 1;
        }
        float controlBKG = 1;
        try {
            controlBKG = Float.parseFloat(jTextField_control_BKG.getText());
        }
        catch (NumberFormatException numError) {
            controlBKG = 1;
        }
        String controlNonUniformity = jTextField_controlNonUniformity.
                                      getText();
        // Splits the control text on commas. For example, "0.7,0,20" gives threshold 0.7 with
        // range 0 to 20, and "0.7" alone gives range 0 to 10000. Two tokens such as "0.7,5", or an
        // empty field, show "Invalid input value." and stop the pipeline.
        StringTokenizer parser = new StringTokenizer(controlNonUniformity, ",");
        int numToken = parser.countTokens();
        String[] token = new String[numToken];
        int k = 0;
        float controlNonUniformityThreshold;
        float controlNonUniformityThreshold_lo_Intensity = -1;
        float controlNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                controlNonUniformityThreshold = Float.parseFloat(token[0]);
                controlNonUniformityThreshold_lo_Intensity = 0;
                controlNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    controlNonUniformityThreshold = Float.parseFloat(
                        token[0]);
                    controlNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    controlNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }

        // The treated text is parsed by the same rules, reusing the parser and token variables.
        String treatedNonUniformity = jTextField_treatedNonUniformity.
                                      getText();
        parser = new StringTokenizer(treatedNonUniformity, ",");
        numToken = parser.countTokens();
        token = new String[numToken];
        k = 0;
        float treatedNonUniformityThreshold;
        float treatedNonUniformityThreshold_lo_Intensity = -1;
        float treatedNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                treatedNonUniformityThreshold_lo_Intensity = 0;
                treatedNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                    treatedNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    treatedNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }

        // First pass, per array: load it, remove names, flag saturated values, subtract background
        // and filter, normalize it on its own, then save the intermediate result with
        // saveIntensity_temp.
        for(i = 0; i < myDataSets.getFileName().length; i++) {
          myDataSets.create_nmgDataSet(i);
          myDataSets.get_nmgDataSet();
          myDataSets.remove_mega(text, selectedColumn, jCheckBoxMenuItem_AND.isSelected());
          myDataSets.invalidValueRawIntensityLargerThan_mega(filterLessEqual_aValue);
          myDataSets.grandBackgroundSubtraction_and_filtering_mega(controlBKG, treatedBKG,
            controlNonUniformityThreshold,
            controlNonUniformityThreshold_lo_Intensity,
            controlNonUniformityThreshold_hi_Intensity,
            treatedNonUniformityThreshold,
            treatedNonUniformityThreshold_lo_Intensity,
            treatedNonUniformityThreshold_hi_Intensity,
            jRadioButton_variance.isSelected(),
            jRadioButton_lessThan.isSelected());
          myDataSets.macroSingleArrayNormalization_mega(i);
          myDataSets.saveIntensity_temp(i);
        }
	// The grand average is read only after the first pass has run over every array.
	float grandControlAverage = myDataSets.getGrandControlChannelAverage();
        // Second pass: reload each intermediate result, adjust it to the grand control average and
        // save the normalized intensities.
        for (i = 0; i < myDataSets.getFileName().length; i++){
          myDataSets.create_temp_nmgDataSet(i);
          myDataSets.controlChannelAverageAdjustment_mega(grandControlAverage,i);
          myDataSets.saveIntensity_norm_mega(i);
        }
	// Both compiled outputs here use the file names without the "_mega" suffix, unlike the Save
	// buttons in mega mode, whose radio buttons apply here too.
	File f2 = new File(myDataSets.getFilePath(), "compiledIntensity.txt");
	saveLog2Intensity_mega(f2);
        File f = new File(myDataSets.getFilePath(), "compiledLog2Ratio.txt");
	saveLog2Ratio_mega(f);
    }
    /**
     * With multi false, each array is only normalized on its own. With true, a second pass follows
     * that aligns every array to the grand control-channel average. Both passes write back to the
     * temporary files, and the array chosen in the list is loaded again afterwards.
     */
    private void multinormalization_megas(boolean multi){
      for(int i = 0; i < myDataSets.getFileName().length; i++){
          myDataSets.create_temp_nmgDataSet(i);
          myDataSets.get_nmgDataSet();
          myDataSets.macroSingleArrayNormalization_mega(i);
	  myDataSets.saveIntensity_temp(i);
      }
      if (multi){
        float grandControlAverage = myDataSets.getGrandControlChannelAverage();
        for (int i = 0; i < myDataSets.getFileName().length; i++){
          myDataSets.create_temp_nmgDataSet(i);
          myDataSets.controlChannelAverageAdjustment_mega(grandControlAverage,i);
          myDataSets.saveIntensity_temp(i);
        }
      }
      // Reloading the chosen array keeps the loaded data set in step with the experiment list
      // after the loops.
      myDataSets.create_temp_nmgDataSet(jComboBox_selectExp.getSelectedIndex());
    }
    private void grand_backgroundSubtraction_and_filtering_megas(){
        int i;
        // Mega form of the macro background and filtering button. It parses the same fields as the
        // Grand SVN pipeline and filters every array, but does no normalization and writes no
        // compiled files.
        String text = this.jTextField_filterEqual.getText();
        int selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();
	String text_filterLessEqual = this.jTextField_filterLessEqual.getText();
        // As in the Grand SVN pipeline, an empty saturation threshold ends the step before any
        // array is processed.
        if (text_filterLessEqual.equals("")) {
            return;
        }
        float filterLessEqual_aValue = 0;
        try {
            filterLessEqual_aValue = Float.parseFloat(text_filterLessEqual);
        }
        catch (NumberFormatException numError) {
            msg.messageDisplay(numError.toString());
            return;
        }
        selectedColumn = this.jComboBox_filterColumnList.
                                 getSelectedIndex();

        float treatedBKG = 1;
        try {
            treatedBKG = Float.parseFloat(jTextField_treated_BKG.getText());
        }
        catch (NumberFormatException numError) {
            treatedBKG = 1;
        }
        float controlBKG = 1;
        try {
            controlBKG = Float.parseFloat(jTextField_control_BKG.getText());
        }
        catch (NumberFormatException numError) {
            controlBKG = 1;
        }
        String controlNonUniformity = jTextField_controlNonUniformity.
                                      getText();
        StringTokenizer parser = new StringTokenizer(controlNonUniformity, ",");
        int numToken = parser.countTokens();
        String[] token = new String[numToken];
        int k = 0;
        float controlNonUniformityThreshold;
        float controlNonUniformityThreshold_lo_Intensity = -1;
        float controlNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                controlNonUniformityThreshold = Float.parseFloat(token[0]);
                controlNonUniformityThreshold_lo_Intensity = 0;
                controlNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    controlNonUniformityThreshold = Float.parseFloat(
                        token[0]);
                    controlNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    controlNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }

        String treatedNonUniformity = jTextField_treatedNonUniformity.
                                      getText();
        parser = new StringTokenizer(treatedNonUniformity, ",");
        numToken = parser.countTokens();
        token = new String[numToken];
        k = 0;
        float treatedNonUniformityThreshold;
        float treatedNonUniformityThreshold_lo_Intensity = -1;
        float treatedNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                treatedNonUniformityThreshold_lo_Intensity = 0;
                treatedNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                    treatedNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    treatedNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }

        // Each array is loaded, filtered, refreshed through updateResult on the data set taken
        // after loading, and written back with saveIntensity_temp.
        for(i = 0; i < myDataSets.getFileName().length; i++) {
          myDataSets.create_nmgDataSet(i);
          SVNDataset nmg = myDataSets.get_nmgDataSet();
          myDataSets.remove_mega(text, selectedColumn, jCheckBoxMenuItem_AND.isSelected());
          myDataSets.invalidValueRawIntensityLargerThan_mega(filterLessEqual_aValue);
          myDataSets.grandBackgroundSubtraction_and_filtering_mega(controlBKG, treatedBKG,
            controlNonUniformityThreshold,
            controlNonUniformityThreshold_lo_Intensity,
            controlNonUniformityThreshold_hi_Intensity,
            treatedNonUniformityThreshold,
            treatedNonUniformityThreshold_lo_Intensity,
            treatedNonUniformityThreshold_hi_Intensity,
            jRadioButton_variance.isSelected(),
            jRadioButton_lessThan.isSelected());
          nmg.updateResult();
          myDataSets.saveIntensity_temp(i);
        }
	// The chosen array is reloaded afterwards so the view matches the experiment list.
	int selectedIndex = this.jComboBox_selectExp.getSelectedIndex();
	myDataSets.create_nmgDataSet(selectedIndex);
    }
private void grand_backgroundSubtraction_and_filtering(){
    // In-memory macro background and filtering. The two name and saturation filters run first and
    // log themselves, so an invalid non-uniformity value later leaves them applied while the grand
    // step below is skipped.
    filtering_non_gene_probes();
    filtering_saturated_data();
        // Unlike the mega pipelines, an empty saturation threshold only skips that one filter and
        // the step continues.
        float treatedBKG = 1;
        try {
            treatedBKG = Float.parseFloat(jTextField_treated_BKG.getText());
        }
        catch (NumberFormatException numError) {
            treatedBKG = 1;
        }
        float controlBKG = 1;
        try {
            controlBKG = Float.parseFloat(jTextField_control_BKG.getText());
        }
        catch (NumberFormatException numError) {
            controlBKG = 1;
        }
        String controlNonUniformity = jTextField_controlNonUniformity.
                                      getText();
        StringTokenizer parser = new StringTokenizer(controlNonUniformity, ",");
        int numToken = parser.countTokens();
        String[] token = new String[numToken];
        int k = 0;
        float controlNonUniformityThreshold;
        float controlNonUniformityThreshold_lo_Intensity = -1;
        float controlNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                controlNonUniformityThreshold = Float.parseFloat(token[0]);
                controlNonUniformityThreshold_lo_Intensity = 0;
                controlNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    controlNonUniformityThreshold = Float.parseFloat(
                        token[0]);
                    controlNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    controlNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }

        String treatedNonUniformity = jTextField_treatedNonUniformity.
                                      getText();
        parser = new StringTokenizer(treatedNonUniformity, ",");
        numToken = parser.countTokens();
        token = new String[numToken];
        k = 0;
        float treatedNonUniformityThreshold;
        float treatedNonUniformityThreshold_lo_Intensity = -1;
        float treatedNonUniformityThreshold_hi_Intensity = -1;
        while (parser.hasMoreTokens()) {
            token[k] = parser.nextToken().trim();
            k++;
        }
        try {
            if (token.length == 1) {
                treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                treatedNonUniformityThreshold_lo_Intensity = 0;
                treatedNonUniformityThreshold_hi_Intensity = 10000;
            }
            else {
                if (token.length == 3) {
                    treatedNonUniformityThreshold = Float.parseFloat(token[0]);
                    treatedNonUniformityThreshold_lo_Intensity = Float.
                        parseFloat(token[1]);
                    treatedNonUniformityThreshold_hi_Intensity = Float.
                        parseFloat(token[2]);
                }
                else {
                    Display.display("Invalid input value.");
                    return;
                }
            }
        }
        catch (NumberFormatException numError) {
            Display.display("Invalid input value.");
            return;
        }
	// Control values come before treated values in this call; the log entry below keeps that order
	// for the replay.
	myDataSets.grandBackgroundSubtraction_and_filtering(controlBKG, treatedBKG,
            controlNonUniformityThreshold,
            controlNonUniformityThreshold_lo_Intensity,
            controlNonUniformityThreshold_hi_Intensity,
            treatedNonUniformityThreshold,
            treatedNonUniformityThreshold_lo_Intensity,
            treatedNonUniformityThreshold_hi_Intensity,
            jRadioButton_variance.isSelected(),
            jRadioButton_lessThan.isSelected());
	// Eleven-line log entry whose layout the replay's grandBackgroundSubtraction_and_filtering
	// branch depends on.
	logData.append("grandBackgroundSubtraction_and_filtering\n");
	logData.append(String.valueOf(controlBKG) + "\n");
	logData.append(String.valueOf(treatedBKG) + "\n");
	logData.append(String.valueOf(controlNonUniformityThreshold) + "\n");
	logData.append(String.valueOf(controlNonUniformityThreshold_lo_Intensity) + "\n");
	logData.append(String.valueOf(controlNonUniformityThreshold_hi_Intensity) + "\n");
	logData.append(String.valueOf(treatedNonUniformityThreshold) + "\n");
	logData.append(String.valueOf(treatedNonUniformityThreshold_lo_Intensity) + "\n");
	logData.append(String.valueOf(treatedNonUniformityThreshold_hi_Intensity) + "\n");
	logData.append(String.valueOf(jRadioButton_variance.isSelected()) + "\n");
	logData.append(String.valueOf(jRadioButton_lessThan.isSelected()) + "\n");
}

    void jButton5_actionPerformed(ActionEvent ee) {
	// Macro Background subtraction and Filtering button: the mega form filters every array in
	// turn, and the in-memory form filters every array through SVNDatasets and logs the step.
	if(megaData){
	    grand_backgroundSubtraction_and_filtering_megas();
	}else{
	    grand_backgroundSubtraction_and_filtering();
	}
    }

    void jComboBox_selectExp_actionPerformed(ActionEvent e) {
	// In mega mode, changing the experiment list reloads that array; in-memory mode needs nothing
	// here, since handlers read the index when they run.
	if(megaData){
          int selectedIndex = this.jComboBox_selectExp.getSelectedIndex();
	  myDataSets.create_nmgDataSet(selectedIndex);
        }
    }

void jButton_shearAdjustment_actionPerformed(ActionEvent e) {
  // Shear Adjustment (treated) button; delegates to singlArrayShearAdjustment.
  singlArrayShearAdjustment();
}

private void singlArrayShearAdjustment()
{
  // Needs a pending fit, like Adjust, but only the linear-fit case runs an adjustment; after a
  // polynomial fit the flag stays set and only the closing message appears.
  if (!linearFittingPerformed && !polyFittingPerformed) {
    msg.display("Adjusting can be done only after fitting.\n");
    return;
  }
  int selectedExp = jComboBox_selectExp.getSelectedIndex();
  if (linearFittingPerformed) {
    linearFittingPerformed = false;
    // In mega mode the loaded data set shears itself into the shared plot; that path is not
    // logged.
    if(megaData){
      myDataSets.get_nmgDataSet().linearRegressionShearAdjustment(dataPlot,
        jCheckBoxMenuItem_dataInfo.isSelected(), true);
    }
    else{
    myDataSets.linearRegressionShearAdjustment(selectedExp,
      jCheckBoxMenuItem_dataInfo.isSelected(), true);
    // Logged as name, array index and data-info flag, which the replay's
    // linearRegressionShearAdjustment branch reads back.
    logData.append("linearRegressionShearAdjustment\n");
    logData.append(String.valueOf(selectedExp) + "\n");
    logData.append(String.valueOf(jCheckBoxMenuItem_dataInfo.isSelected()) +
      "\n");
    }
  }

  msg.display("Adjusting is be done.\n");
}

}
/**
 * Registered in jbInit on Save Compiled Intensity; forwards each click to
 * jButton_saveLog2Intensity_actionPerformed.
 */
class SVNFrame_jButton_saveLog2Intensity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_saveLog2Intensity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_saveLog2Intensity_actionPerformed(e);
    }
}


/**
 * Registered on the Plot Center menu item; the handler opens the center plot only for in-memory
 * data.
 */
class SVNFrame_jMenuItem_plotCenter_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_plotCenter_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_plotCenter_actionPerformed(e);
    }
}


/**
 * Registered on Save Compiled Log2Ratio; the handler saves the compiled file and then writes the
 * log.
 */
class SVNFrame_jButton_saveLog2Ratio_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_saveLog2Ratio_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_saveLog2Ratio_actionPerformed(e);
    }
}


/**
 * Registered on the Help Note item in the Help menu; the handler opens the help PDF.
 */
class SVNFrame_jMenuItem1_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem1_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}


/**
 * Registered on Load Log File; the handler appends the chosen log to the current one and replays
 * it.
 */
class SVNFrame_jMenuItem_loadLogFile_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_loadLogFile_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_loadLogFile_actionPerformed(e);
    }
}


/**
 * Registered on the Grand SVN item in the Action menu.
 */
class SVNFrame_jMenuItem2_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem2_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem2_actionPerformed(e);
    }
}


/**
 * Registered on Close Log File; writes the log without closing the window.
 */
class SVNFrame_jMenuItem_closeLogFile_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_closeLogFile_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_closeLogFile_actionPerformed(e);
    }
}


/**
 * Registered on the 3D Plot of Current Experiment item.
 */
class SVNFrame_jMenuItem_3Dplot_exp_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_3Dplot_exp_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_3Dplot_exp_actionPerformed(e);
    }
}


/**
 * Registered on Macro Update in the multi-array panel.
 */
class SVNFrame_jButton_macroUpdat_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_macroUpdat_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_macroUpdat_actionPerformed(e);
    }
}


/**
 * Registered on Plot Log2Ratio Histogram in the background panel.
 */
class SVNFrame_jButton_plotLog2RatioHisto_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_plotLog2RatioHisto_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_plotLog2RatioHisto_actionPerformed(e);
    }
}


/**
 * Registered on the Apply button beside the log2 intensity limits, which the handler applies to
 * the chosen array.
 */
class SVNFrame_jButton2_actionAdapter implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton2_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}


/**
 * Registered on the Plot button beside the log2 intensity limits; shares plotChannelIntensity with
 * Log2 Intensity Plot.
 */
class SVNFrame_jButton_log2IntensityPlot_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_log2IntensityPlot_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_log2IntensityPlot_actionPerformed(e);
    }
}


/**
 * Registered on MAGE-ML export, which opens the export window in mode 0.
 */
class SVNFrame_jMenuItem_MAGEML_export_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_MAGEML_export_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_MAGEML_export_actionPerformed(e);
    }
}


/**
 * Registered on GEML export, which opens the export window in mode 1.
 */
class SVNFrame_jMenuItem_GEML_export_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_GEML_export_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_GEML_export_actionPerformed(e);
    }
}

/**
 * Registered on Load Selected Genes on the regression tab.
 */
class SVNFrame_jButton_loadSelectedGenes_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_loadSelectedGenes_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_loadSelectedGenes_actionPerformed(e);
    }
}

/**
 * Registered on Display Log2 Ratio, which shows the compiled log2 ratio file for in-memory data.
 */
class SVNFrame_jButton_displayLog2Ratio_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_displayLog2Ratio_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_displayLog2Ratio_actionPerformed(e);
    }
}


/**
 * Registered on Save All Normalized Data in the multi-array panel.
 */
class SVNFrame_jButton_saveAll_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_saveAll_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_saveAll_actionPerformed(e);
    }
}


/**
 * Registered on Display Intensity at the top of the window.
 */
class SVNFrame_jButton_displayIntensity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_displayIntensity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_displayIntensity_actionPerformed(e);
    }
}


/**
 * Registered on the experiment list; fires when the selection changes, which in mega mode reloads
 * the chosen array.
 */
class SVNFrame_jComboBox_selectExp_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jComboBox_selectExp_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBox_selectExp_actionPerformed(e);
    }
}


/**
 * Registered on the total-intensity normalization button at the top of the window.
 */
class SVNFrame_jButton_totalIntensity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_totalIntensity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_totalIntensity_actionPerformed(e);
    }
}


/**
 * Registered on Gene List Union, which builds the common gene list once.
 */
class SVNFrame_jButton_geneListUnion_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_geneListUnion_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_geneListUnion_actionPerformed(e);
    }
}


/**
 * Registered on Save Normalized Data in the single-array panel.
 */
class SVNFrame_jButton_saveSingle_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_saveSingle_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_saveSingle_actionPerformed(e);
    }
}


/**
 * Registered on Reset All Array, which also empties the log and clears the one-shot flags.
 */
class SVNFrame_jMenuItem_undoAll_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_undoAll_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_undoAll_actionPerformed(e);
    }
}


/**
 * Registered on Reset Selected Array.
 */
class SVNFrame_jMenuItem_undo_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_undo_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jMenuItem_undo_actionPerformed(e);
    }
}

/**
 * Registered on the control channel's Plot button in the non-uniformity panel.
 */
class SVNFrame_jButton_controlNonUniformity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_controlNonUniformity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_controlNonUniformity_actionPerformed(e);
    }
}

/**
 * Registered on the treated channel's Plot button in the non-uniformity panel.
 */
class SVNFrame_jButton_treatedNonUniformity_actionAdapter1
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_treatedNonUniformity_actionAdapter1(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_treatedNonUniformity_actionPerformed(e);
    }
}


/**
 * Registered on the treated channel's Apply button in the non-uniformity panel.
 */
class SVNFrame_jButton_filterTreatedNonUniformity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_filterTreatedNonUniformity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_filterTreatedNonUniformity_actionPerformed(e);
    }
}

/**
 * Registered on the control channel's Apply button in the non-uniformity panel.
 */
class SVNFrame_jButton_filterControlNonUniformity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_filterControlNonUniformity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_filterControlNonUniformity_actionPerformed(e);
    }
}

/**
 * Registered on Replicate Merge in the Action menu.
 */
class SVNFrame_jMenuItem_replicateMerge_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_replicateMerge_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem_replicateMerge_actionPerformed(e);
    }
}

/**
 * Registered on Update in the single-array panel; forwards to arrayUpdate, whose name does not
 * follow the handler pattern.
 */
class SVNFrame_jButtonUpdate_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButtonUpdate_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.arrayUpdate(e);
    }
}


/**
 * Registered on the Adjust button; forwards to singleAdjustActionPerformed, which picks MA or
 * fitted adjustment.
 */
class SVNFrame_singleAdjust_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_singleAdjust_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.singleAdjustActionPerformed(e);
    }
}

/**
 * Registered on the Close item in the File menu.
 */
class SVNFrame_jMenuItem_close_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jMenuItem_close_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItemCloseActionPerformed(e);
    }
}

/**
 * Registered on Macro Multiarray Normalization.
 */
class SVNFrame_jButton4_actionAdapter  implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton4_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton4_actionPerformed(e);
    }
}

/**
 * Registered on Macro Single Array Normalization.
 */
class SVNFrame_jButton3_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton3_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}

/**
 * Registered on Regression beside the degree field.
 */
class SVNFrame_jButtonLF_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButtonLF_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonLFActionPerformed(e);
    }
}

/**
 * Registered on Log2 Intensity Plot in the single-array panel; forwards to
 * plotTwoChannelLog2Intensity.
 */
class SVNFrame_jButtonRvsG_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButtonRvsG_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.plotTwoChannelLog2Intensity(e);
    }
}

/**
 * Registered on Apply Background Subtraction.
 */
class SVNFrame_jButton1_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton1_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}

/**
 * Registered on Plot Log2Intensity Histograms.
 */
class SVNFrame_jButton_plotLogIntensity_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_plotLogIntensity_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton_plotLogIntensity_actionPerformed(e);
    }
}

/**
 * Registered on the Apply button beside the names to remove.
 */
class SVNFrame_jButtonSingleFilter_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButtonSingleFilter_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonSingleFilterActionPerformed(e);
    }
}

/**
 * Registered on Macro Background subtraction and Filtering.
 */
class SVNFrame_jButton5_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton5_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton5_actionPerformed(e);
    }
}

/**
 * Registered on the Apply button beside the saturation threshold.
 */
class SVNFrame_jButton16_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton16_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton16ActionPerformed(e);
    }
}

/**
 * Registered on Shear Adjustment (treated) in the single-array panel.
 */
class SVNFrame_jButton_shearAdjustment_actionAdapter
    implements java.awt.event.ActionListener {
    SVNFrame adaptee;

    SVNFrame_jButton_shearAdjustment_actionAdapter(SVNFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_shearAdjustment_actionPerformed(e);
    }
}
