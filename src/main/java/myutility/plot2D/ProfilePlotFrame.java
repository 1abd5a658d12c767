/*
 * Shows one ProfilePlotJPanel in a window with File, Plot and Statistics menus, and lets other
 * code load data into that panel. Menu items reach the frame through small listener classes, each
 * calling one package-private handler here to print, save the graph or the data, open plot
 * parameters, close, or fit a Gaussian to the first curve. Methods that load a new plot,
 * plotThumbnails and the plotXY_* methods without _add, first call removeAll and
 * removeAllAnnotation and then set plot type, data and styling, while the _add variants only
 * append. Results and errors go to the MessageBoard when one was given.
 */
package myutility.plot2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataModeling;
import myutility.numerical.FGauss;
import myutility.statistics.Statistics;

public class ProfilePlotFrame extends JFrame {
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
	private JMenu jMenu2 = new JMenu();
	private JMenu jMenu3 = new JMenu();
	private JMenuItem jMenuItem_close = new JMenuItem();
	private JMenuItem jMenuItem_saveData = new JMenuItem();
	private JMenuItem jMenuItem_saveGraph = new JMenuItem();
	private JMenuItem jMenuItem_printGraph = new JMenuItem();
	private JMenuItem jMenuItem5 = new JMenuItem();
	private JMenuItem jMenuItem6 = new JMenuItem();
	private JMenuItem jMenuItem7 = new JMenuItem();
	private JMenuItem jMenuItem8 = new JMenuItem();
	private JMenuItem jMenuItem9 = new JMenuItem();
	private JMenuItem jMenuItem_leftHistoFitting = new JMenuItem();
	private JMenuItem jMenuItem_histoFitting = new JMenuItem();
	private JMenuItem jMenuItem13 = new JMenuItem();
	private JMenuItem jMenuItem14 = new JMenuItem();
	private JMenuItem jMenuItem15 = new JMenuItem();
	private JMenuItem jMenuItem16 = new JMenuItem();
	
	private int plotOption;
	/**
	 * Optional message sink: the no-argument constructor leaves it null and the other sets it only
	 * after jbInit, so every use checks for null first.
	 */
	MessageBoard msg;
	
	/**
	 * Created once in jbInit as a ProfilePlotJPanel; every method casts it back to that type, so
	 * it must not be replaced by another kind of panel.
	 */
	private JPanel _plot;
	
	/**
	 * Builds everything through jbInit, then fixes a 600 by 600 window against the top-right of
	 * the screen; on a screen 1920 pixels wide it sits at x 1320, y 0. An exception from jbInit is
	 * only printed, and construction carries on with whatever was built.
	 */
	public ProfilePlotFrame(MessageBoard _msg) {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		this.setBounds(0, 0, 600, 600);
		this.pack();
		exitConfirm();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(new Dimension(600, 600));
		this.setLocation((screenSize.width - 600), 0);
		msg = _msg;
	}
	
	/**
	 * Runs only jbInit, which already sizes and places the frame; msg stays null, so fit results
	 * and save or print errors are reported nowhere.
	 */
	public ProfilePlotFrame() throws HeadlessException {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	private JMenuItem jMenuItem_plotPara = new JMenuItem();
	/**
	 * Each named item gets a listener that calls back into the matching handler of this frame. The
	 * menus show as File, Plot, Statistics because jMenu3, jMenu2 and jMenu1 are added to the bar
	 * in that order.
	 */
	private void jbInit() throws Exception {
		jMenu3.setText("File");
		jMenu2.setText("Plot");
		jMenu1.setText("Statistics");
		jMenuItem_printGraph.setText("Print Graph");
		jMenuItem_printGraph.addActionListener(new PrintGraphListener(this));
		jMenuItem_saveGraph.setText("Save Graph");
		jMenuItem_saveGraph.addActionListener(new SaveGraphListener(this));
		jMenuItem_saveData.setText("Save Data");
		jMenuItem_saveData.addActionListener(new SaveDataListener(this));
		jMenuItem_close.setText("Close");
		jMenuItem_close.addActionListener(new CloseListener(this));
		jMenuItem_plotPara.setText("Plot Para");
		jMenuItem_plotPara.addActionListener(new PlotParaListener(this));
		jMenuItem_histoFitting.addActionListener(new HistoFittingListener(this));
		jMenuItem_histoFitting.setText("Histogram Fitting");
		jMenuItem_leftHistoFitting.setText("Left Half Histogram Fitting");
		jMenuItem_leftHistoFitting.addActionListener(new LeftHistoFittingListener(this));
		jMenuBar1.add(jMenu3);
		jMenuBar1.add(jMenu2);
		jMenuBar1.add(jMenu1);
		jMenu3.add(jMenuItem_printGraph);
		jMenu3.add(jMenuItem_saveGraph);
		jMenu3.add(jMenuItem_saveData);
		jMenu3.add(jMenuItem_close);
		jMenu2.add(jMenuItem_plotPara);
		jMenu2.add(jMenuItem_histoFitting);
		jMenu2.add(jMenuItem_leftHistoFitting);
		jMenu2.add(jMenuItem9);
		jMenu2.add(jMenuItem8);
		jMenu2.add(jMenuItem7);
		jMenu2.add(jMenuItem6);
		jMenu2.add(jMenuItem5);
		jMenu1.add(jMenuItem16);
		jMenu1.add(jMenuItem15);
		jMenu1.add(jMenuItem14);
		jMenu1.add(jMenuItem13);
		this.setJMenuBar(jMenuBar1);
		
		_plot = new ProfilePlotJPanel();
		getContentPane().add(_plot, BorderLayout.CENTER);
		
		this.setTitle("Data Plot");
		this.setBounds(0, 0, 600, 600);
		this.pack();
		exitConfirm();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		this.setSize(new Dimension(600, 600));
		this.setLocation((screenSize.width - 600), 0);
		// The icon is set only when FileIO supplies both an icon and its image; otherwise the
		// platform default stays.
		if(FileIO.imageIcon != null && FileIO.imageIcon.getImage() != null)
			this.setIconImage(FileIO.imageIcon.getImage());
		this.setForeground(Color.cyan);
		
	} // end of jbInit
	
	/**
	 * With Swing's own close action turned off, closing depends on ExitConfirmListener, which
	 * disposes the frame at once; without that listener the close button would do nothing.
	 */
	private void exitConfirm() {
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		WindowListener l = new ExitConfirmListener(this);
		this.addWindowListener(l);
	} // end of exitConfirm
	
	public ProfilePlotJPanel Plot() {
		return (ProfilePlotJPanel)_plot;
	}
	
	void jMenuItem_saveGraph_actionPerformed(ActionEvent e) {
	((ProfilePlotJPanel)_plot).saveGraph();
}
	
	/**
	 * Appends a curve with the panel's three-argument addCurve and repaints straight away, unlike
	 * plotXY_add, which leaves the repaint to its caller.
	 */
	public void addPlotXY(float[] addx, float[] addy, String profileName) {
		((ProfilePlotJPanel)_plot).addCurve(addx, addy, profileName);
		((ProfilePlotJPanel)_plot).repaint();
	}
	
	/**
	 * Both single-axis scale setters repaint at once; setScale further down sets both axes without
	 * repainting.
	 */
	public void setXScale(float[] xScale) {
		((ProfilePlotJPanel)_plot).setXScale(xScale);
		((ProfilePlotJPanel)_plot).repaint();
	}
	
	public void setYScale(float[] yScale) {
		((ProfilePlotJPanel)_plot).setYScale(yScale);
		((ProfilePlotJPanel)_plot).repaint();
	}
	
	/**
	 * A new ProfilePlotParaFrame is made on every use of the menu item, each handed this frame's
	 * panel.
	 */
	void jMenuItem_plotPara_actionPerformed(ActionEvent e) {
		ProfilePlotParaFrame plotPara = new ProfilePlotParaFrame((ProfilePlotJPanel)_plot);
		plotPara.setVisible(true);
	}
	
	void jMenuItem_histoFitting_actionPerformed(ActionEvent e) {
		histogramFitting(false);
	}
	
	void jMenuItem_leftHistoFitting_actionPerformed(ActionEvent e) {
		histogramFitting(true);
	}
	
	/**
	 * Fits a Gaussian to the first curve of the plot, the histogram, and overlays the fitted
	 * curve. The left-half fit uses the bins up to the tallest one together with their mirror
	 * image about it, so its mean is the tallest bin's centre.
	 */
	private void histogramFitting(boolean leftHalf) {
		// Curve 0 is always the one fitted, whatever other curves, earlier fit overlays included,
		// have been added since.
		ProfilePlotJPanel plot = (ProfilePlotJPanel)_plot;
		// With no curve plotted there is nothing to fit, so the menu item does nothing.
		if(plot.getTotalCurves() == 0) return;
		float[] binCenter = plot.getPlotX(0);
		float[] bins = plot.getPlotY(0);
		// For the full fit every bin is used exactly as given.
		int num = bins.length;
		if(leftHalf) {
			num = 0;
			// The strict comparison keeps the first of tied maxima: for bins {1,5,5,2} the peak
			// index is 1.
			for(int i = 1; i < bins.length; i++) if(bins[i] > bins[num]) num = i;
			// The peak bin plus its mirrored left neighbours gives 2m+1 points for a peak at index
			// m, so a peak at index 2 gives num 5.
			num = 2 * num + 1;
		}
		float[] x = new float[num], y = new float[num], sig = new float[num];
		for(int i = 0; i < num; i++) {
			// For the left half, k climbs to the peak and then counts back down: with bins
			// {1,3,5,2} and centres {0,1,2,3}, m is 2 and the points become x {0,1,2,3,4}, y
			// {1,3,5,3,1}. In the full fit k is simply i.
			int k = leftHalf ? Math.min(i, num - 1 - i) : i;
			// Because num is 2m+1, num / 2 is the peak index m, so each mirrored centre is
			// reflected about the peak bin's centre.
			x[i] = k == i ? binCenter[i] : 2 * binCenter[num / 2] - binCenter[k];
			y[i] = bins[k];
			sig[i] = 1;
		}
		// Starting guess: the tallest bin, then the count-weighted mean and spread of the bins fitted.
		float sum = 0, mean = 0, var = 0;
		// If the fitted counts sum to zero, the division that follows gives NaN in float
		// arithmetic and the starting guess carries it into the fit.
		for(int i = 0; i < num; i++) {
			sum += y[i];
			mean += y[i] * x[i];
		}
		mean /= sum;
		for(int i = 0; i < num; i++) var += y[i] * (x[i] - mean) * (x[i] - mean);
		// The third starting value is sqrt(2) times the count-weighted standard deviation. For y
		// {1,3,5,3,1} at x {0,1,2,3,4}: sum 13, mean 2, var 14, so a starts as {5, 2, sqrt(28/13)
		// ≈ 1.468}.
		float[] a = {Statistics.maxVal(y), mean, (float)Math.sqrt(2 * var / sum)};
		DataModeling dm = new DataModeling();
		FGauss fg = new FGauss();
		float alamda = -1;
		// The first mrqmin call gets alamda -1 and each later call the value getAlamda reported
		// after the previous one; fitting stops once that value is 0 or after 1000 calls, and a
		// keeps the last parameters returned.
		for(int i = 0; i < 1000 && alamda != 0; i++) {
			a = dm.mrqmin(x, y, sig, a, alamda, fg);
			alamda = dm.getAlamda();
		}
		// The fit is evaluated at every bin centre, so even a left-half fit is drawn across the
		// whole histogram.
		float[] fit = new float[binCenter.length];
		for(int i = 0; i < fit.length; i++) fit[i] = fg.getFGaussWithoutDyda(binCenter[i], a, 3);
		// Added as a red line with no markers or labels; plotXY_add does not repaint, hence the
		// call right after it.
		plotXY_add(binCenter, fit, Color.red, null, leftHalf ? "Left half Gaussian fit" : "Gaussian fit", true, false);
		repaint();
		// The reported sigma is |a[2]| / sqrt(2), undoing the sqrt(2) factor in the starting
		// width, and the absolute value keeps it positive if the fit returns a negative width.
		if(msg != null)
			msg.messageDisplay((leftHalf ? "Left half Gaussian fit" : "Gaussian fit") + ": amplitude " + a[0] + ", mean " + a[1] + ", sigma " + Math.abs(a[2]) / (float)Math.sqrt(2) + "\n");
	}
	
	void jMenuItem_saveData_actionPerformed(ActionEvent e) {
		saveData();
	}
	
	private void saveData() {
		// The curve count is read before the dialog, so with no curves the dialog still appears
		// but nothing is written.
		int totalCurves = ((ProfilePlotJPanel)_plot).getTotalCurves();
           File f = FileIO.saveSingleFile();
           // A null file means the dialog produced no choice, and nothing is written.
           if(f == null) return;
           
		// The chosen name only serves as a prefix: picking run writes run_curve_1.txt,
		// run_curve_2.txt and so on in the same directory, and the chosen file itself is never
		// written.
		String filename = f.getName();
		
		for(int i = 0;  i < totalCurves; i++) {
			// Each curve has its own try, so an IOException skips only that curve's file and the
			// loop moves on to the next.
			try {
			FileWriter wrt = new FileWriter(new File(f.getParent(), filename + "_curve_" + (i+1)+ ".txt"));
			PrintWriter out = new PrintWriter(wrt);
			String[] label=null;
			// Only the first curve is written with labels; the other curves get plain x and y
			// columns.
			if(i == 0)
				label = ((ProfilePlotJPanel)_plot).getLable(0);
			float[] x, y;
			x = ((ProfilePlotJPanel)_plot).getPlotX(i);
			y = ((ProfilePlotJPanel)_plot).getPlotY(i);
			// Each line is x, tab, y. With labels, the line starts with label[k] and a tab, and a
			// null label is written as XXXXX.
			if(label == null) {
				// The loop runs over x.length, so y, and label when present, must be at least as
				// long as x.
				for(int k = 0; k < x.length; k++) {
					out.print(x[k] + "\t" + y[k] + "\n");
				}
			}else {
				for(int k = 0; k < x.length; k++) {
					if(label[k] == null) {
						out.print("XXXXX" + "\t");
						out.print(x[k] + "\t" + y[k] + "\n");
					}else {
						out.print(label[k] + "\t");
						out.print(x[k] + "\t" + y[k] + "\n");
					}
				}
			}
			// Closing here completes each file before the next curve's file is opened.
			wrt.flush();
			wrt.close();
			}catch(IOException e) {
				if(msg != null)
					msg.messageDisplay(e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Closes without any prompt, the same as the window's close button.
	 */
	void jMenuItem_close_actionPerformed(ActionEvent e) {
		dispose();
	
	}
	
	void jMenuItem_printGraph_actionPerformed(ActionEvent e) {
		printGraph();
	}
	
	/**
	 * Shows the page dialog, starting at portrait, then prints the panel on the chosen page; a
	 * cancelled dialog prints nothing. Any exception from printing is shown through msg instead
	 * of being thrown.
	 */
	private void printGraph() {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		
		// Starts from the printer's default page, switched to portrait.
		PageFormat defaultPage = printJob.defaultPage();
		defaultPage.setOrientation(PageFormat.PORTRAIT);
		PageFormat page = printJob.pageDialog(defaultPage);
		// pageDialog hands back the very object it was given when the user cancels, so the
		// identity test is what tells a cancel from a choice.
		if(page == defaultPage) return;
		// The panel itself is the Printable, so ProfilePlotJPanel does the drawing for the
		// printer.
		printJob.setPrintable((ProfilePlotJPanel)_plot, page);
		try {
			printJob.print();
		} catch(Exception ex) {
			if(msg != null)
				msg.messageDisplay(ex.toString());
		}
		
	}
	
	/**
	 * The tick-mark switches don't repaint; the change shows only after a later repaint.
	 */
	public void setXTicMarks(boolean b) {
		((ProfilePlotJPanel)_plot).setXTicMarks(b);
	}
	public void setYTicMarks(boolean b) {
		((ProfilePlotJPanel)_plot).setYTicMarks(b);
	}
	
	public ProfilePlotJPanel getPlot() {return (ProfilePlotJPanel)_plot;}
	
	// General use for plotXY
	public void plotXY_general(float[] xVal, float[] yVal, String xLabel, String yLabel, String title, Color color, String[] label, String curveName, boolean lineState, boolean markerState) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(2);
		((ProfilePlotJPanel)_plot).setValues(xVal, yVal, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(markerState);
		((ProfilePlotJPanel)_plot).setMarkerColor(color);
		((ProfilePlotJPanel)_plot).setMarkerStyle(2);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(lineState);
		((ProfilePlotJPanel)_plot).setLineColor(color);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setError(null);
		((ProfilePlotJPanel)_plot).setXLabel(xLabel);
		((ProfilePlotJPanel)_plot).setYLabel(yLabel);
		((ProfilePlotJPanel)_plot).setTitle(title);
		((ProfilePlotJPanel)_plot).setLables(label);
	}
	
	// scatter and contour plots
	public void plotXY_scatter_histoContour(float[] xVal, float[] yVal, String xLabel, String yLabel) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(2);
		((ProfilePlotJPanel)_plot).setValues(xVal, yVal, xLabel+" vs "+yLabel);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerStyle(2);
		((ProfilePlotJPanel)_plot).setMarkerSize((float)(1.0));
		((ProfilePlotJPanel)_plot).setLineState(false);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setError(null);
		((ProfilePlotJPanel)_plot).setXLabel(xLabel);
		((ProfilePlotJPanel)_plot).setYLabel(yLabel);
		((ProfilePlotJPanel)_plot).setTitle(xLabel+" vs "+yLabel);
	}
	
	// histogram plot with chosen line and marker
	public void plotXY_histogram(float[] xVal, float[] yVal, String xLabel, String yLabel, String title, Color color, String[] label, String curveName, boolean lineState, boolean markerState) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(5);
		((ProfilePlotJPanel)_plot).setValues(xVal, yVal, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(markerState);
		((ProfilePlotJPanel)_plot).setMarkerColor(color);
		((ProfilePlotJPanel)_plot).setMarkerStyle(2);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(lineState);
		((ProfilePlotJPanel)_plot).setLineColor(color);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setLineStyle(ProfilePlotJPanel.LINESTYLE_SOLID);
		((ProfilePlotJPanel)_plot).setError(null);
		((ProfilePlotJPanel)_plot).setXLabel(xLabel);
		((ProfilePlotJPanel)_plot).setYLabel(yLabel);
		((ProfilePlotJPanel)_plot).setTitle(title);
		((ProfilePlotJPanel)_plot).setLables(label);
	}
	
	// add curve plot
	public void plotXY_add(float[] xVal, float[] yVal, Color c, String[] label, String curveName, boolean lineState, boolean markerState) {
		((ProfilePlotJPanel)_plot).addCurve(xVal, yVal, c, label, curveName, lineState, markerState);
		((ProfilePlotJPanel)_plot).setMarkerColor(c);
		((ProfilePlotJPanel)_plot).setMarkerStyle(2);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineColor(c);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setLineStyle(ProfilePlotJPanel.LINESTYLE_SOLID);
		((ProfilePlotJPanel)_plot).setLables(label);
	}
	
	/**
	 * Sets both axis scales but, unlike setXScale and setYScale, leaves the repaint to the caller.
	 */
	public void setScale(float[] xScale, float[] yScale) {
		((ProfilePlotJPanel)_plot).setXScale(xScale);
		((ProfilePlotJPanel)_plot).setYScale(yScale);
	}
	
	/**
	 * Overrides the frame's repaint so that it redraws only the plot panel; histogramFitting
	 * relies on this after adding its fit curve.
	 */
	public void repaint() {
		((ProfilePlotJPanel)_plot).repaint();
	}
	
	// plot pair wise scatter plot
	public void plotXY_pair_wise_scatter_plot(float[][] xVal, String[] curveName, String title, Color line_c, boolean lineState, Color mark_c, boolean markerState, float maxValue) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(3);
		((ProfilePlotJPanel)_plot).setValues(xVal, curveName);
		((ProfilePlotJPanel)_plot).setMaxValues(maxValue);
		((ProfilePlotJPanel)_plot).setMarkerState(markerState);
		((ProfilePlotJPanel)_plot).setMarkerColor(mark_c);
		((ProfilePlotJPanel)_plot).setMarkerStyle(2);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(lineState);
		((ProfilePlotJPanel)_plot).setLineColor(line_c);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setLineStyle(ProfilePlotJPanel.LINESTYLE_SOLID);
		((ProfilePlotJPanel)_plot).setError(null);
		((ProfilePlotJPanel)_plot).setXLabel(null);
		((ProfilePlotJPanel)_plot).setYLabel(null);
		((ProfilePlotJPanel)_plot).setTitle(title);
		((ProfilePlotJPanel)_plot).setLables(null);
	}
	
	// plot thumbnails
	public void plotThumbnails(float[] xVal, float[][] yVals, int[][] repIndex, int[][] celllineIndex, int[][][] cellLineProfileIndex, boolean blackline) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(4);
		((ProfilePlotJPanel)_plot).setValues(xVal, yVals, repIndex, celllineIndex, cellLineProfileIndex, blackline);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(true);
		((ProfilePlotJPanel)_plot).setLineColor(Color.black);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
	}
	
	// plot bar graph with error bars
	public void plotXY_barPlot_with_error_bar(float[] x, float[] y, float[] y_error, String xLabel, String yLabel, String title, String curveName) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(7);
		((ProfilePlotJPanel)_plot).setValues_with_error(x, y, y_error, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(false);
		((ProfilePlotJPanel)_plot).setLineColor(Color.black);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setTitle(title);
	}
	
	// add plot bar graph with error bars
	public void plotXY_barPlot_with_error_bar_add(float[] x, float[] y, float[] y_error, String xLabel, String yLabel, String title, String curveName) {
		((ProfilePlotJPanel)_plot).addValues_with_error(x, y, y_error, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(false);
		((ProfilePlotJPanel)_plot).setLineColor(Color.black);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setTitle(title);
	}
	
	// overwrite previous plots with error bars
	public void plotXY_scatterplot_with_error_bar(float[] x, float[] y, float[] y_error, String xLabel, String yLabel, String title, String curveName, Color c) {
		((ProfilePlotJPanel)_plot).removeAll();
		((ProfilePlotJPanel)_plot).removeAllAnnotation();
		((ProfilePlotJPanel)_plot).setPlotType(8);
		((ProfilePlotJPanel)_plot).setValues_with_error(x, y, y_error, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(true);
		((ProfilePlotJPanel)_plot).setLineColor(c);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setTitle(title);
	}
	
	// add plots with error bars
	public void plotXY_scatterplot_with_error_bar_add(float[] x, float[] y, float[] y_error, String xLabel, String yLabel, String title, String curveName, Color c) {
		((ProfilePlotJPanel)_plot).addValues_with_error(x, y, y_error, curveName);
		((ProfilePlotJPanel)_plot).setMarkerState(true);
		((ProfilePlotJPanel)_plot).setMarkerSize(1.0f);
		((ProfilePlotJPanel)_plot).setLineState(true);
		((ProfilePlotJPanel)_plot).setLineColor(c);
		((ProfilePlotJPanel)_plot).setLineWidth(1.0f);
		((ProfilePlotJPanel)_plot).setTitle(title);
	}
}
