/*
 * Builds a Swing window that turns loaded experiment data sets into scatter plots and histograms
 * on a shared DataPlot, and runs a macro that derives an intensity threshold and a C.V. cutoff for
 * one experiment. Each plot or macro action reads the combo box choices and pairs the rows of the
 * two chosen experiments by gene id in getRowPairs, keeping only rows that pass the Data options.
 * getColumn then reads the columns as floats into the shared x and y arrays, which are transformed
 * in place and handed to a plot helper. The argument boxes list table columns from index 3 on, so
 * every argument selection index is shifted by 3. A constructor must run jbInit before the window
 * is used, and x, y and geneLabel are overwritten by each action, so they only hold the latest
 * action's data.
 */
package normalization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import myutility.misc.MessageBoard;
import myutility.numerical.ConstantValue;
import myutility.numerical.DataConversion;
import myutility.numerical.DataModeling;
import myutility.numerical.FGauss;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;
import myutility.statistics.t_test;

/**
 * Frame for plotting the loaded data sets:
 * scatter plot
 * histogram
 */
public class PlotCenterFrame extends JFrame {

    /**
     * Keeps the three shared objects before calling jbInit, which reads nmgDataSets to fill the
     * combo boxes; an exception in jbInit is printed and the window is still packed with whatever
     * was built.
     */
    public PlotCenterFrame(SVNDatasets _nmgDataSets, DataPlot _dataPlot,MessageBoard _msg) {
    nmgDataSets=_nmgDataSets;
    dataPlot=_dataPlot;
    msg=_msg;
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    // The icon is set only when FileIO holds one.
    if (myutility.io.FileIO.imageIcon!=null) this.setIconImage(myutility.io.FileIO.imageIcon.getImage());
	pack();
    }

    /**
     * Opens the window with no data sets: the lists stay empty and the buttons do nothing.
     */
    public PlotCenterFrame() {
    // msg and dataPlot are left null by this constructor.
    nmgDataSets=new SVNDatasets(null, null);
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    if (myutility.io.FileIO.imageIcon!=null) this.setIconImage(myutility.io.FileIO.imageIcon.getImage());
	pack();
    }

    /**
     * Fills the lists from the loaded data sets, then stacks three panels (experiment list,
     * scatter plot, histogram) in a GridBagLayout and wires each control to its handler. In every
     * GridBagConstraints here anchor 10 is CENTER and fill 1 is BOTH; in every TitledBorder, 4 and
     * 2 are LEADING justification and TOP position, and font style 0 is PLAIN.
     */
    private void jbInit() {
        if (nmgDataSets.getNMGDataSet()!=null) {
        // Combo index i is data set index i, which the handlers rely on when passing
        // getSelectedIndex() to getNMGDataSet.
        for (int i=0; i<nmgDataSets.getNMGDataSet().length; i++) jComboBox_exp1.addItem(nmgDataSets.getNMGDataSet(i).expName);
        }
        // The Y experiment box is recreated before it is filled; this new instance is the one
        // added to the panel below.
        jComboBox_exp2 = new JComboBox();
        if (nmgDataSets.getNMGDataSet()!=null) {
        for (int i=0; i<nmgDataSets.getNMGDataSet().length; i++) jComboBox_exp2.addItem(nmgDataSets.getNMGDataSet(i).expName);
        }

        // Only column names from index 3 on are offered, so argument box index k stands for column
        // k+3; the names are read through data set 0.
        if (nmgDataSets.getNMGDataSet()!=null && nmgDataSets.getNMGDataSet(0)!=null ) for (int i=3; i<nmgDataSets.getNMGDataSet(0).ColumnName.length; i++) this.jComboBox_argument1.addItem(nmgDataSets.getNMGDataSet(0).ColumnName[i]);
        this.jComboBox_argument2 = new JComboBox();
        if (nmgDataSets.getNMGDataSet()!=null && nmgDataSets.getNMGDataSet(0)!=null ) for (int i=3; i<nmgDataSets.getNMGDataSet(0).ColumnName.length; i++) this.jComboBox_argument2.addItem(nmgDataSets.getNMGDataSet(0).ColumnName[i]);
	// The group keeps one scatter mode selected, so the mode chain in jButton1ActionPerformed
	// always matches a button. The histogram radio buttons are in no group, so X and Y can be on
	// together and their handlers keep X - Y exclusive by hand.
	multi_XY = new ButtonGroup();

        jCheckBoxMenuItem_selectedGenes.setText("Selected Genes");
	multi_XY.add(jRadioButton_multi_intensity);
	multi_XY.add(jRadioButton_multi_pValue);
	multi_XY.add(jRadioButton_multi_log2_intensity);
	multi_XY.add(jRadioButton_multi_log2_MA);
	multi_XY.add(jRadioButton_multi_CV);

	jMenu1.setText("Data");

	jMenu2.setText("Option");

	// Valid Data Only starts on, so isSelected drops rows not flagged valid until the user clears
	// it.
	jCheckBoxMenuItem_flag.setSelected(true);
	jCheckBoxMenuItem_flag.setText("Valid Data Only");
	jMenu2.add(jCheckBoxMenuItem_flag);

	jCheckBoxMenuItem_volcano.setText("Volcano Plot");
	jMenu2.add(jCheckBoxMenuItem_volcano);

	jCheckBoxMenuItem_differential.setText("Intensity Differential Histogram");
	jMenu2.add(jCheckBoxMenuItem_differential);

	jMenu2.add(jCheckBoxMenuItem_selectedGenes);

	jMenu1.add(jMenu2);

	jMenuItem_freshPlot.setText("Fresh Plot");
	jMenuItem_freshPlot.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jMenuItem_freshPlotActionPerformed(evt);
	    }
	});

	jMenu1.add(jMenuItem_freshPlot);

	jMenuBar1.add(jMenu1);

	jMenu_macro.setText("Macro");
	jMenuItem_marcoFilterParameterCreation.setText("Single Array Macro");
	jMenuItem_marcoFilterParameterCreation.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jMenuItem_marcoFilterParameterCreationActionPerformed(evt);
	    }
	});

	jMenu_macro.add(jMenuItem_marcoFilterParameterCreation);

	jMenuBar1.add(jMenu_macro);

	this.setTitle("Plot Center");
	// Closing runs exitForm, which disposes this frame only.
	this.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent evt) {
		exitForm(evt);
	    }
	});
	jPanel_multiarray.setLayout(new GridBagLayout());
	jPanel_multiarray.setPreferredSize(new Dimension(400, 500));
	jPanel2.setLayout(new GridBagLayout());
	jPanel2.setPreferredSize(new Dimension(400, 150));
	jPanel2.setBorder(new TitledBorder(new EtchedBorder(), "Experiment List", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jLabel_X.setText("X axis:");
	jLabel_X.setForeground(Color.black);
	jPanel2.add(jLabel_X, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jComboBox_exp1.setBorder(new TitledBorder(new EtchedBorder(), "Experiment", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jPanel2.add(jComboBox_exp1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jComboBox_exp2.setBorder(new TitledBorder(new EtchedBorder(), "Experiment", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jPanel2.add(jComboBox_exp2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jLabel_Y.setText("Y axis:");
	jLabel_Y.setForeground(Color.black);
	jPanel2.add(jLabel_Y, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jComboBox_argument1.setBorder(new TitledBorder(new EtchedBorder(), "Argument", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jPanel2.add(jComboBox_argument1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jComboBox_argument2.setBorder(new TitledBorder(new EtchedBorder(), "Argument", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jPanel2.add(jComboBox_argument2, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jPanel_multiarray.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));


	jPanel4.setLayout(new GridBagLayout());
	jPanel4.setPreferredSize(new Dimension(400, 150));
	jPanel4.setBorder(new TitledBorder(new EtchedBorder(), "X-Y scatter plot", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jRadioButton_multi_intensity.setText("Intensity");
	jPanel4.add(jRadioButton_multi_intensity, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jRadioButton_multi_pValue.setText("pValue-Ratio (X)");
	jPanel4.add(jRadioButton_multi_pValue, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	// Log2 intensity is the default scatter mode.
	jRadioButton_multi_log2_intensity.setSelected(true);
	jRadioButton_multi_log2_intensity.setText("Log2 intensity");
	jPanel4.add(jRadioButton_multi_log2_intensity, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jRadioButton_multi_log2_MA.setText("Log2 M-A (X)");
	jPanel4.add(jRadioButton_multi_log2_MA, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jRadioButton_multi_CV.setText("C.V. (X)");
	jPanel4.add(jRadioButton_multi_CV, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jButton1.setText("Scatter plot");
	jButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButton1ActionPerformed(evt);
	    }
	});

	jPanel4.add(jButton1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jPanel_multiarray.add(jPanel4, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));

	jPanel5.setLayout(new GridBagLayout());
	jPanel5.setPreferredSize(new Dimension(400, 250));
	jPanel5.setBorder(new TitledBorder(new EtchedBorder(), "Histogram Plot", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	jSlider_multiarray.setBorder(new TitledBorder(new EtchedBorder(), "Select Histogram Bin", 4, 2, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	// The slider runs from the default minimum 0 to 200 and starts at 100, matching the text
	// field's initial 100; position 0 gives 1 bin in getNumBins and 3 in the macro.
	jSlider_multiarray.setMinorTickSpacing(10);
	jSlider_multiarray.setMaximum(200);
	jSlider_multiarray.setValue(100);
	jSlider_multiarray.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent evt) {
		jSlider1StateChanged(evt);
	    }
	});

	jPanel5.add(jSlider_multiarray, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jTextField_multiarray_slide.setText("100");
	jPanel5.add(jTextField_multiarray_slide, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	// Log2 Conversion starts on, so histograms show log2 values unless it is cleared.
	jRadioButton_multi_logRatio.setSelected(true);
	jRadioButton_multi_logRatio.setText("Log2 Conversion");
	jPanel5.add(jRadioButton_multi_logRatio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	// X argument starts on, so the Histogram Plot button's default is one histogram of the X
	// selection.
	jRadioButton_multi_Histo_X.setSelected(true);
	jRadioButton_multi_Histo_X.setText("X argument");
	jRadioButton_multi_Histo_X.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jRadioButton_multi_Histo_XActionPerformed(evt);
	    }
	});

	jPanel5.add(jRadioButton_multi_Histo_X, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jRadioButton_multi_Histo_Y.setText("Y argument");
	jRadioButton_multi_Histo_Y.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jRadioButton_multi_Histo_YActionPerformed(evt);
	    }
	});

	jPanel5.add(jRadioButton_multi_Histo_Y, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jButton2.setText("Histogram Plot");
	jButton2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButton2ActionPerformed(evt);
	    }
	});

	// Grid width 0 is REMAINDER, so the button takes the rest of its row and spans three rows
	// beside the X, Y and X - Y choices.
	jPanel5.add(jButton2, new GridBagConstraints(2, 1, 0, 3, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jRadioButton_XminusY.setText("X - Y");
	jRadioButton_XminusY.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jRadioButton_XminusYActionPerformed(evt);
	    }
	});

	jPanel5.add(jRadioButton_XminusY, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
	jPanel_multiarray.add(jPanel5, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 10, 1, new Insets(0, 0, 53, 0), 0, 0));

	this.getContentPane().add(jPanel_multiarray, BorderLayout.CENTER);
	this.setJMenuBar(jMenuBar1);
    }

    final void jMenuItem_marcoFilterParameterCreationActionPerformed(ActionEvent evt) {
    // Runs the macro only when data sets are loaded.
    if (nmgDataSets.getNMGDataSet()==null) return;
    macroFilteringParameterCreationQRH();
    }

    /**
     * Control channel of the X experiment: a Gaussian fitted to its log2 intensity histogram gives
     * the intensity threshold, and the spots above it give the C.V. cutoff. The histogram is
     * plotted and both values are reported.
     */
    private void macroFilteringParameterCreationQRH() {
    // Uses the X experiment alone; the Y experiment and both argument boxes play no part.
    int expNum = jComboBox_exp1.getSelectedIndex();
    int[][] rows = getRowPairs(expNum, expNum);
    // Both control columns must exist: the deviation column is read here only to check it is
    // present (getColumn reports it if not), and the mean column is kept in the shared x for the
    // threshold fit.
    if (rows==null || getColumn(expNum, SVNDataset.col_sample_dev_g, rows[0])==null || (x=getColumn(expNum, SVNDataset.col_sample_mean_g, rows[0]))==null) return;
    String title = nmgDataSets.getNMGDataSet(expNum).expName;
    // macroSingleHistogram_qrh turns x into log2 in place, so the histogram plotted next holds
    // log2 values that match its Log2 label.
    float intensityThreshold = macroSingleHistogram_qrh(expNum, SVNDataset.col_sample_mean_g);
    plotHistogram(x, getNumBins(), "Log2 "+SVNDataset.ColumnName[SVNDataset.col_sample_mean_g], "Frequency", title);
    // The C.V. step reads both columns afresh, since x is now in log2.
    float cvThreshold = macroCV_qrh(expNum, SVNDataset.col_sample_mean_g, SVNDataset.col_sample_dev_g, intensityThreshold);
    msg.messageDisplay(title+": log2 intensity threshold "+intensityThreshold+", C.V. threshold "+cvThreshold+"\n");
    }

    /**
     * Reads the intensity and deviation columns of the experiment's rows kept by the Data options
     * (fresh arrays, so the data set is left as it is). Each entry with intensity below 4
     * or deviation of 0 or less becomes 1 and 0. Any other entry becomes log2 intensity and a
     * percent deviation. With log base 2, intensity 16 and deviation 16 give dum1=32, x=4,
     * y=5-4=1, then y=100*1/4=25.
     */
    private float macroCV_qrh(int expNum1, int intensity_column, int deviation_column, float intensityThreshold) {

	// Pairs the experiment with itself again, which also resets geneLabel; the rows are those kept
	// by the Data options.
	int[] rows = getRowPairs(expNum1, expNum1)[0];
	float[] x = getColumn(expNum1, intensity_column, rows);
        float[] y = getColumn(expNum1, deviation_column, rows);

        float dum1;

        boolean[] test = new boolean[x.length];
        int k=0;
        for (int i=0; i<x.length; i++) {

                // convert to log2 intensity and relative deviation in percent
                if (x[i]<4 || y[i]<=0) {x[i]=1; y[i]=0;}
                else {
                // Raw intensity plus one deviation; its log2 minus log2 intensity gives the spread
                // on the log2 scale.
                dum1=x[i]+y[i];
                x[i] = (float)Math.log(x[i])/ConstantValue.log2;
                y[i] = (float)Math.log(dum1)/ConstantValue.log2-x[i];
                y[i] = 100*y[i]/x[i];
            }

            // Only spots at or above the fitted threshold count. The entries set to 1 and 0 above
            // are kept too when the threshold is at most 1, as when the fit returns 0.
            if (x[i]<intensityThreshold) test[i] = false;
            else {test[i]=true;k++;}
        }

        // Two passes: the first counted the kept spots so u can be sized exactly, this one copies
        // their percent deviations in row order.
        float[] u = new float[k];
        k=0;
        for (int i=0; i<x.length; i++) if (test[i]==true) u[k++] = y[i];
	return getCV_threshold(u);
    }

    /**
     * Mean plus 2.2 standard deviations: percent deviations with mean 10 and standard deviation 5
     * give 10+11=21.
     */
    private float getCV_threshold(float[] x) {
        float mean, std;
        mean = Statistics.mean(x);
        std = Statistics.stdDev(x);
        return mean+std*2.2f;
    }

    private float macroSingleHistogram_qrh(int expNum, int argumentNum) {
    // Works on the shared x set by the caller; expNum and argumentNum are not read. With no x it
    // reports and returns 1.
    if (x==null) {msg.messageDisplay("There is no data is selected.\n");return 1.0f;}

    // The bin count comes from the text field, not the slider, so typed values are honoured.
    // Non-numeric text falls back to 200 bins; fewer than 3 bins, the Gaussian's parameter count,
    // become 3, as one bin gives the fit a zero width.
    int numBins=0;
    try {
        numBins = Math.max(3, Integer.parseInt(jTextField_multiarray_slide.getText()));
        } catch (NumberFormatException e) {
            numBins=200;
        }
    // In place: the caller's x, and the plot drawn from it afterwards, now hold log2 values.
    DataConversion.Intensity_to_log2Intensity_Conversion(x);
	return macroHistogramFitting(x, numBins);
    }

    /**
     * Counts xVal into numBins equal bins over its own range, fits a three-parameter Gaussian to
     * the counts with DataModeling, and returns a bin center taken from the fitted curve.
     */
    private float macroHistogramFitting(float[] xVal, int numBins) {

        float[] bins = new float[numBins];

        float yMaxVal = Statistics.maxVal(xVal);
        float yMinVal = Statistics.minVal(xVal);
        // With min 2, max 12 and 5 bins the width is 2 and the centers are 3, 5, 7, 9 and 11.
        float binWidth = (yMaxVal - yMinVal)/numBins;

        float[] binCenter = new float[numBins];
        int i;
        for (i=0; i<bins.length; i++) binCenter[i] = (i+0.5f)*binWidth+yMinVal;

        int index;

        for (i=0; i<xVal.length; i++) {
            // Value 7 gives (7-2)/2=2.5, bin 2. When all values are equal the width is 0, 0/0 is
            // NaN and the int cast gives 0, so every value lands in bin 0.
            index = (int)((xVal[i]-yMinVal)/binWidth);
            // The maximum itself gives index numBins, (12-2)/2=5 in the example, and is moved into
            // the last bin.
            if (index==numBins) index--;
            bins[index]++;
        }

        // fit a Gaussian to the histogram
        DataModeling dm = new DataModeling();
        FGauss fg = new FGauss();
        float[] fittingResult = new float[3];
        float alamda = (float)-1.0;
        boolean cc=true;

        // Starting guess: height from the tallest bin, center and width from the spread of bin
        // centers; for evenly spaced centers the mean is the range midpoint, 7 for 3 to 11.
        fittingResult[0] = Statistics.maxVal(bins);
        fittingResult[1] = Statistics.mean(binCenter);
        fittingResult[2] = Statistics.stdDev(binCenter);

        // Equal unit errors weight every bin the same in the fit.
        float[] bin_sig = new float[bins.length];
        for (i=0; i<bins.length; i++) bin_sig[i]=1;

        // The first call passes a negative alamda. The loop repeats with whatever DataModeling
        // reports until that value is exactly 0, or for at most 1000 calls as the plot window's
        // fitting does, since on a large histogram the modeller may never report 0.
        int calls=0;
        do {
        fittingResult = dm.mrqmin(binCenter, bins, bin_sig, fittingResult, alamda, fg);
        alamda=dm.getAlamda();
        if (alamda==(float)0.0) cc = false;
        } while (cc && ++calls<1000);

        // threshold is the first bin center where the fitted curve exceeds 1.2
        float[] my_fitting = new float[binCenter.length];
        // Stays 0 when the fitted curve is at or below 1.2 at every bin center.
        float threshold = (float)0.0;
        for (i=0; i<binCenter.length; i++) {
        my_fitting[i] = (float)(fg.getFGaussWithoutDyda(binCenter[i], fittingResult, 3));
        if (my_fitting[i]>1.2) {
            threshold = binCenter[i];
            break;
            }
        }

    return threshold;

    }

    /**
     * Checking Y clears X - Y but leaves X, so X and Y together ask for an overlaid histogram.
     */
    final void jRadioButton_multi_Histo_YActionPerformed(ActionEvent evt) {
        if (this.jRadioButton_multi_Histo_Y.isSelected()) jRadioButton_XminusY.setSelected(false);
    }

    final void jRadioButton_multi_Histo_XActionPerformed(ActionEvent evt) {
        if (this.jRadioButton_multi_Histo_X.isSelected()) jRadioButton_XminusY.setSelected(false);
    }

    /**
     * Checking X - Y clears X and Y, so the three choices act like one group while X and Y may
     * still be combined.
     */
    final void jRadioButton_XminusYActionPerformed(ActionEvent evt) {
        if (this.jRadioButton_XminusY.isSelected()) {
            jRadioButton_XminusY.setSelected(true);
            jRadioButton_multi_Histo_X.setSelected(false);
            jRadioButton_multi_Histo_Y.setSelected(false);
        }
        else this.jRadioButton_XminusY.setSelected(false);
    }

    final void jMenuItem_freshPlotActionPerformed(ActionEvent evt) {
	// Later plots go to a new DataPlot built with the same message board; this frame keeps no
	// reference to the previous one.
	dataPlot=new DataPlot(msg);
    }

    /**
     * Choices are tested in this order: X - Y, then X and Y together, then X alone, then Y alone;
     * with none checked it only reports.
     */
    final void jButton2ActionPerformed(ActionEvent evt) {

        if (this.jRadioButton_XminusY.isSelected()) {
        int selectedExp1 = this.jComboBox_exp1.getSelectedIndex();
        int selectedExp2 = this.jComboBox_exp2.getSelectedIndex();
        int selectedArg1 = this.jComboBox_argument1.getSelectedIndex()+3;
        int selectedArg2 = this.jComboBox_argument2.getSelectedIndex()+3;	//first three columns are not listed
        this.DifferentialSingleHistogram_qrh(selectedExp1, selectedExp2, selectedArg1, selectedArg2);
        }
        else
        if (this.jRadioButton_multi_Histo_X.isSelected() && this.jRadioButton_multi_Histo_Y.isSelected()) {
        int selectedExp1 = this.jComboBox_exp1.getSelectedIndex();
        int selectedExp2 = this.jComboBox_exp2.getSelectedIndex();
        int selectedArg1 = this.jComboBox_argument1.getSelectedIndex()+3;
        int selectedArg2 = this.jComboBox_argument2.getSelectedIndex()+3;	//first three columns are not listed
        this.floatHistogram_qrh(selectedExp1,selectedArg1,selectedExp2,selectedArg2);
        }
        else
        if (this.jRadioButton_multi_Histo_X.isSelected()) {
        int selectedExp1 = this.jComboBox_exp1.getSelectedIndex();
        int selectedArg1 = this.jComboBox_argument1.getSelectedIndex()+3;	//first three columns are not listed
        this.singleHistogram_qrh(selectedExp1,selectedArg1);
        }
        else
        if (this.jRadioButton_multi_Histo_Y.isSelected()) {
        int selectedExp2 = this.jComboBox_exp2.getSelectedIndex();
        int selectedArg2 = this.jComboBox_argument2.getSelectedIndex()+3;	//first three columns are not listed
        this.singleHistogram_qrh(selectedExp2,selectedArg2);
        }
        else msg.messageDisplay("Need select X or Y or both arguments.\n");

    }

    /**
     * Histogram of X - Y over the genes of both experiments (log2 values with Log2 Conversion).
     */
    private void DifferentialSingleHistogram_qrh(int expNum1, int expNum2, int argument1, int argument2) {
    if (!getHistogramData(expNum1, argument1, expNum2, argument2)) return;
    // x and y come from rows paired by gene, so d[i] is one gene's difference: with Log2
    // Conversion, values 10 and 8 give 2, a four-fold ratio.
    float[] d = new float[x.length];
    for (int i=0; i<x.length; i++) d[i] = x[i]-y[i];
    plotHistogram(d, getNumBins(), getLabel(argument1)+" - "+getLabel(argument2), "Frequency", nmgDataSets.getNMGDataSet(expNum1).expName+" - "+nmgDataSets.getNMGDataSet(expNum2).expName);
    }

    /**
     * X and Y histograms over the same bins, in one plot.
     */
    private void floatHistogram_qrh(int expNum1, int argumentNum1, int expNum2, int argumentNum2) {
    // The two experiments are paired by gene, so each histogram counts only genes present in both
    // and passing the Data options.
    if (!getHistogramData(expNum1, argumentNum1, expNum2, argumentNum2)) return;
    String name1 = nmgDataSets.getNMGDataSet(expNum1).expName+" "+getLabel(argumentNum1);
    String name2 = nmgDataSets.getNMGDataSet(expNum2).expName+" "+getLabel(argumentNum2);
    plotDoubleHistogram(x, y, getNumBins(), getLabel(argumentNum1), "Frequency", name1+" / "+name2, name1, name2);
    }

    /**
     * Sets x and y to the two columns over the genes of both experiments, converted to log2 with
     * Log2 Conversion.
     */
    private boolean getHistogramData(int expNum1, int argument1, int expNum2, int argument2) {
    // Fills the shared x and y; false when no data sets are loaded or a column is missing, which
    // getColumn has already reported.
    int[][] rows = getRowPairs(expNum1, expNum2);
    if (rows==null || (x=getColumn(expNum1, argument1, rows[0]))==null || (y=getColumn(expNum2, argument2, rows[1]))==null) return false;
    // Converted after reading, on getColumn's fresh arrays, so the data set's stored text stays as
    // read.
    if (jRadioButton_multi_logRatio.isSelected()) {
        DataConversion.Intensity_to_log2Intensity_Conversion(x);
        DataConversion.Intensity_to_log2Intensity_Conversion(y);
    }
    return true;
    }

    private String getLabel(int column) {
    // ColumnName is indexed by absolute column, so callers pass the shifted index; the prefix
    // matches what getHistogramData did to the values.
    return (jRadioButton_multi_logRatio.isSelected() ? "Log2 " : "")+SVNDataset.ColumnName[column];
    }

    /**
     * The bin number of the text field; 200 when it is not a number.
     */
    private int getNumBins() {
    try {
        // At least 1 bin: a slider at 0, or a typed 0 or negative number, gives 1.
        return Math.max(1, Integer.parseInt(jTextField_multiarray_slide.getText()));
    } catch (NumberFormatException e) {
        return 200;
    }
    }

    private void plotDoubleHistogram(float[] xVal, float[] yVal, int numBins, String xLabel, String yLabel, String title, String curvename1, String curvename2) {

        // Both histograms share one min and max so their bins line up: X over 0..4 and Y over
        // 2..10 with 4 bins both use width 2.5 over 0..10.
        float min = Math.min(Statistics.minVal(xVal), Statistics.minVal(yVal));
        float max = Math.max(Statistics.maxVal(xVal), Statistics.maxVal(yVal));
	float[][] data = DataConversion.getHistogramData(xVal, min, max, numBins, (max-min)/numBins);
	float[][] data2 = DataConversion.getHistogramData(yVal, min, max, numBins, (max-min)/numBins);
	dataPlot.plotXY_profile(data[0], data[1], xLabel, yLabel, title, Color.red, null, curvename1, true, false);
	dataPlot.plotXY_add(data2[0], data2[1], Color.green, null, curvename2, true, false);
	// The y scale is taken from both count series, so neither curve is cut off.
	dataPlot.setScale(DataConversion.getScale(data[0]), DataConversion.getScale(data[1], data2[1]));
	dataPlot.repaint();
    }

    /**
     * Histogram of one column of one experiment (log2 values with Log2 Conversion).
     */
    private void singleHistogram_qrh(int expNum, int argumentNum) {
    // The same experiment and column twice: x and y hold equal values and only x is plotted.
    if (!getHistogramData(expNum, argumentNum, expNum, argumentNum)) return;
    plotHistogram(x, getNumBins(), getLabel(argumentNum), "Frequency", nmgDataSets.getNMGDataSet(expNum).expName);
    }

    /**
     * numBins bins over the range of the values.
     */
    private void plotHistogram(float[] xVal, int numBins, String xLabel, String yLabel, String title) {
	// The range comes from the data: values 2..12 with 5 bins give width 2.
	float min = Statistics.minVal(xVal);
	float max = Statistics.maxVal(xVal);
	float[][] data = DataConversion.getHistogramData(xVal, min, max, numBins, (max-min)/numBins);
	dataPlot.plotXY_profile(data[0], data[1], xLabel, yLabel, title, Color.red, null, title, true, false);
	dataPlot.setScale(DataConversion.getScale(data[0]), DataConversion.getScale(data[1]));
	dataPlot.repaint();
    }

    final void jSlider1StateChanged(ChangeEvent evt) {
	JSlider src = (JSlider)evt.getSource();
	// Mirrors the slider into the text field, which is where bin counts are read; a typed number
	// therefore holds until the slider next moves.
	jTextField_multiarray_slide.setText(""+src.getValue());
    }

    /**
     * The checked scatter mode, 0 to 4 in the order Intensity, pValue-Ratio, Log2 intensity, Log2
     * M-A, C.V., goes to qrh_getScatterPlot with the selected experiments and arguments.
     */
    final void jButton1ActionPerformed(ActionEvent evt) {
        if (nmgDataSets.getNMGDataSet()==null) return;
        // multi_XY keeps one button on, so falling through to 4 means C.V. is checked.
        int type = jRadioButton_multi_intensity.isSelected() ? 0 : jRadioButton_multi_pValue.isSelected() ? 1
            : jRadioButton_multi_log2_intensity.isSelected() ? 2 : jRadioButton_multi_log2_MA.isSelected() ? 3 : 4;
        qrh_getScatterPlot(jComboBox_exp1.getSelectedIndex(), jComboBox_exp2.getSelectedIndex(),
            jComboBox_argument1.getSelectedIndex()+3, jComboBox_argument2.getSelectedIndex()+3, type);
    }

    private void plotXY(float[] xVal, float[] yVal, String xLabel, String yLabel, String title, String[] lable) {
	// Points carry the gene labels passed in, normally geneLabel from the last getRowPairs.
	dataPlot.plotXY_profile(xVal, yVal, xLabel, yLabel, title, Color.red, lable, title, false, true);
	dataPlot.setScale(DataConversion.getScale(xVal), DataConversion.getScale(yVal));
	dataPlot.repaint();
    }

    private void plotXY(float[] xVal, float[] yVal, float[] xValDev, float[] yValDev, String xLabel, String yLabel, String title, String[] lable) {
	dataPlot.plotXY_profile(xVal, yVal, xLabel, yLabel, title, Color.red, null, title, true, false);
	dataPlot.setScale(DataConversion.getScale(xVal), DataConversion.getScale(yVal));
	dataPlot.repaint();

    }

    private boolean test=false;

    /**
     * Intensity and Log2 intensity plot the X argument of the X experiment against the Y argument
     * of the Y experiment, gene by gene. The (X) modes use the X experiment alone: pValue-Ratio
     * plots each spot's log2 ratio against the p-value of the t-test of its treated and control
     * pixels (-log10 p with Volcano Plot), Log2 M-A plots M = log2 treated - log2 control against
     * A, their mean, and C.V. plots the X argument's deviation, the Y argument, in percent of the
     * X argument against the X argument's log2 value.
     */
    private void qrh_getScatterPlot(int expNum1, int expNum2, int x_column, int y_column, int dataSelectionType) {
    // Only Intensity (0) and Log2 intensity (2) compare two experiments; every other mode pairs
    // the X experiment with itself.
    if (dataSelectionType!=0 && dataSelectionType!=2) expNum2 = expNum1;
    int[][] rows = getRowPairs(expNum1, expNum2);
    if (rows==null) return;
    String title = nmgDataSets.getNMGDataSet(expNum1).expName+(expNum2==expNum1 ? "" : " / "+nmgDataSets.getNMGDataSet(expNum2).expName);
    // Labels come from the argument choices before modes 1 and 3 replace the columns; modes 0, 2
    // and 4 use them.
    String xLabel = SVNDataset.ColumnName[x_column], yLabel = SVNDataset.ColumnName[y_column];
    // pValue-Ratio and M-A ignore the argument boxes and always read the two mean columns, g as x
    // and r as y.
    if (dataSelectionType==1 || dataSelectionType==3) {
        x_column = SVNDataset.col_sample_mean_g;
        y_column = SVNDataset.col_sample_mean_r;
    }
    if ((x=getColumn(expNum1, x_column, rows[0]))==null || (y=getColumn(expNum2, y_column, rows[1]))==null) return;
    if (dataSelectionType==1) {
        // Deviations and sample sizes of both channels; each variance is the deviation squared and
        // sizes are cast to int for the t-test.
        if ((xDev=getColumn(expNum1, SVNDataset.col_sample_dev_g, rows[0]))==null || (yDev=getColumn(expNum1, SVNDataset.col_sample_dev_r, rows[0]))==null) return;
        float[] xSize = getColumn(expNum1, SVNDataset.col_sample_size_g, rows[0]), ySize = getColumn(expNum1, SVNDataset.col_sample_size_r, rows[0]);
        if (xSize==null || ySize==null) return;
        float[] result = new float[3];
        for (int i=0; i<x.length; i++) {
            // The t-test reads x[i] and y[i] before they are overwritten below, so this call must
            // stay first in the loop; result[1] is used as the p-value.
            t_test.ttest_with_input_mean_var(y[i], yDev[i]*yDev[i], (int)ySize[i], x[i], xDev[i]*xDev[i], (int)xSize[i], result);
            x[i] = DataConversion.log2Conversion(y[i])-DataConversion.log2Conversion(x[i]);
            // The p-value is floored at Float.MIN_VALUE so a p of 0 gives a finite volcano height
            // instead of infinity.
            y[i] = jCheckBoxMenuItem_volcano.isSelected() ? -(float)Math.log(Math.max(result[1], Float.MIN_VALUE))/ConstantValue.log10 : result[1];
        }
        plotXY(x, y, "Log2 Ratio", jCheckBoxMenuItem_volcano.isSelected() ? "-Log10 pValue" : "pValue", title, geneLabel);
        return;
    }
    if (dataSelectionType==4) {
        // C.V. uses raw values before the log2 step: mean 200 and deviation 50 give 25 percent; a
        // mean of 0 or less gives 0.
        for (int i=0; i<x.length; i++) y[i] = x[i]>0 ? 100*y[i]/x[i] : 0;
        DataConversion.Intensity_to_log2Intensity_Conversion(x);
        plotXY(x, y, "Log2 "+xLabel, "C.V. (%) of "+xLabel, title, geneLabel);
        return;
    }
    // Modes 2 and 3 both start from log2 values; mode 4 has already returned.
    if (dataSelectionType>=2) {
        DataConversion.Intensity_to_log2Intensity_Conversion(x);
        DataConversion.Intensity_to_log2Intensity_Conversion(y);
    }
    if (dataSelectionType==3) {
        // MAConversion works in place on the log2 x and y.
        DataConversion.MAConversion(x, y);
        plotXY(x, y, "A", "M", title, geneLabel);
    }
    else if (dataSelectionType==2) plotXY(x, y, "Log2 "+xLabel, "Log2 "+yLabel, title, geneLabel);
    else plotXY(x, y, xLabel, yLabel, title, geneLabel);
    }

    /**
     * The rows of the two experiments that hold the same gene (CLONE), as {rows of expNum1, rows
     * of expNum2}; geneLabel gets their gene ids. With Valid Data Only a gene is kept only where
     * both rows are flagged valid, and with Selected Genes only where both are selected genes.
     * Null when no data sets are loaded.
     */
    private int[][] getRowPairs(int expNum1, int expNum2) {
    // Null only when no data sets are loaded; no matching genes gives two zero-length arrays.
    if (nmgDataSets.getNMGDataSet()==null) return null;
    SVNDataset d1 = nmgDataSets.getNMGDataSet(expNum1), d2 = nmgDataSets.getNMGDataSet(expNum2);
    HashMap rows2 = new HashMap();
    // Maps gene id to its row in expNum2; with repeated ids the last row wins.
    for (int j=0; j<d2.getTotalItems(); j++) rows2.put(d2.getGeneID()[j], Integer.valueOf(j));
    Vector pairs = new Vector();
    for (int i=0; i<d1.getTotalItems(); i++) {
        // An experiment compared with itself pairs each row with itself, so rows with repeated ids
        // are all kept.
        Integer j = expNum1==expNum2 ? Integer.valueOf(i) : (Integer)rows2.get(d1.getGeneID()[i]);
        // A gene must pass the Data options in both experiments.
        if (j!=null && isSelected(d1, i) && isSelected(d2, j.intValue())) pairs.add(new int[] {i, j.intValue()});
    }
    int[][] rows = new int[2][pairs.size()];
    // geneLabel is replaced on every call, so it matches the rows last returned, in expNum1's row
    // order.
    geneLabel = new String[pairs.size()];
    for (int k=0; k<rows[0].length; k++) {
        rows[0][k] = ((int[])pairs.get(k))[0];
        rows[1][k] = ((int[])pairs.get(k))[1];
        geneLabel[k] = d1.getGeneID()[rows[0][k]];
    }
    return rows;
    }

    private boolean isSelected(SVNDataset d, int row) {
    // With Valid Data Only, only rows flagged "1" or "VALID" pass; with Selected Genes, a data set
    // without markedGene passes no rows.
    if (jCheckBoxMenuItem_flag.isSelected() && !d.flag[row].equals("1") && !d.flag[row].equals("VALID")) return false;
    return !jCheckBoxMenuItem_selectedGenes.isSelected() || (d.markedGene!=null && d.markedGene[row]);
    }

    /**
     * The column's values at the rows; null, with a message, when the file has no such column.
     */
    private float[] getColumn(int expNum, int column, int[] rows) {
    SVNDataset d = nmgDataSets.getNMGDataSet(expNum);
    // colAssignment maps a table column to the file's column, -1 when the file lacks it.
    if (d.colAssignment[column]==-1) {
        msg.messageDisplay(d.getFileName()+" has no "+SVNDataset.ColumnName[column]+" column.\n");
        return null;
    }
    // A new array on each call, so in-place conversions on it leave strData untouched.
    float[] v = new float[rows.length];
    for (int i=0; i<rows.length; i++) {
        try {
            v[i] = Float.parseFloat(d.strData[rows[i]][d.colAssignment[column]]);
        } catch (NumberFormatException e) {
            // Cells that are not numbers are read as 0.
            v[i] = 0;
        }
    }
    return v;
    }

    final void exitForm(WindowEvent evt) {
	this.dispose();
    }

    public static void main(String[] args) {
	// Opens an empty window with no data sets.
	new PlotCenterFrame().setVisible(true);
    }
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu1 = new JMenu();
    private JMenu jMenu2 = new JMenu();
    private JCheckBoxMenuItem jCheckBoxMenuItem_flag = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem_volcano = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem jCheckBoxMenuItem_differential = new JCheckBoxMenuItem();
    private JMenuItem jMenuItem_freshPlot = new JMenuItem();
    private JMenu jMenu_macro = new JMenu();
    private JMenuItem jMenuItem_marcoFilterParameterCreation = new JMenuItem();
    private JPanel jPanel_multiarray = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel_X = new JLabel();
    private JComboBox jComboBox_exp1 = new JComboBox();
    private JComboBox jComboBox_exp2 = new JComboBox();
    private JLabel jLabel_Y = new JLabel();
    private JComboBox jComboBox_argument1 = new JComboBox();
    private JComboBox jComboBox_argument2 = new JComboBox();
    private JPanel jPanel4 = new JPanel();
    private JRadioButton jRadioButton_multi_intensity = new JRadioButton();
    private JRadioButton jRadioButton_multi_pValue = new JRadioButton();
    private JRadioButton jRadioButton_multi_log2_intensity = new JRadioButton();
    private JRadioButton jRadioButton_multi_log2_MA = new JRadioButton();
    private JRadioButton jRadioButton_multi_CV = new JRadioButton();
    private JButton jButton1 = new JButton();
    private JPanel jPanel5 = new JPanel();
    private JSlider jSlider_multiarray = new JSlider();
    private JTextField jTextField_multiarray_slide = new JTextField();
    private JRadioButton jRadioButton_multi_logRatio = new JRadioButton();
    private JRadioButton jRadioButton_multi_Histo_X = new JRadioButton();
    private JRadioButton jRadioButton_multi_Histo_Y = new JRadioButton();
    private JButton jButton2 = new JButton();
    private JRadioButton jRadioButton_XminusY = new JRadioButton();

    /**
     * Loaded data sets; index i matches combo index i in both experiment boxes.
     */
    SVNDatasets nmgDataSets;
    private MessageBoard msg;
    private ButtonGroup multi_XY;
    private ButtonGroup multi_Ratio;
    private ButtonGroup ra_XY;
    private ButtonGroup ra_Ratio;
    /**
     * Target of every plot; replaced by Fresh Plot.
     */
    private DataPlot dataPlot;

    /**
     * Working arrays of the latest action: x and y are set by getColumn callers and transformed in
     * place, xDev and yDev by pValue-Ratio; each action overwrites them.
     */
    private float[] x,y,xDev,yDev,xScale,yScale;
    /**
     * Gene ids parallel to the rows from the last getRowPairs call, used as point labels.
     */
    private String[] geneLabel;

    /**
     * Selected Genes option, read in isSelected to keep only marked genes.
     */
    private JCheckBoxMenuItem jCheckBoxMenuItem_selectedGenes = new JCheckBoxMenuItem();

}
