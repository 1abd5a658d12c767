/*
 * Provides a tabbed Swing window for editing how a ProfilePlotJPanel looks: axis ranges, tic
 * spacing, axis labels, title and annotation on the Layout tab, and per-curve line and marker
 * settings on the Line and Marker tabs. The constructor builds the widgets in jbInit, fills the
 * curve combo box from the plot, then copies the plot's current settings into the controls. The
 * combo box's selected index is the curve index passed to every per-curve getter and setter, so
 * choosing another curve reloads those controls from the plot. Each tab's Apply button writes back
 * only that tab's controls and repaints, while the Action menu items change every curve at once.
 */
package myutility.plot2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;

/**
 * Keeps no copy of the plot's settings. The radio buttons and text fields are the only editing
 * state: they are loaded from the plot when a curve is shown and written to it on Apply. The four
 * boolean fields at the end hold the alternating state of the Action menu toggles for as long as
 * this window exists.
 */
public class ProfilePlotParaFrame extends JFrame {
	// color chooser
	private JColorChooser jColorChooser1 = new JColorChooser();

	private int previousCurve = 0;

	private JPanel jPanel1 = new JPanel();

	/**
	 * Has one entry per curve, in the plot's curve order, so entry i stands for curve i.
	 * getSelectedIndex finds the selected entry by equals, so if two curves share a name, the
	 * lower index is the one reported.
	 */
	private JComboBox jComboBoxCurveName = new JComboBox();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel jPanel_marker = new JPanel();

	private JPanel jPanel_layout = new JPanel();

	private JPanel jPanel_line = new JPanel();

	private JPanel jPanel5 = new JPanel();

	private JPanel jPanel6 = new JPanel();

	private JPanel jPanel7 = new JPanel();

	private JPanel jPanel8 = new JPanel();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JRadioButton jRadioButton_point = new JRadioButton();

	private JRadioButton jRadioButton_nomarker = new JRadioButton();

	private JRadioButton jRadioButton_downtriangle = new JRadioButton();

	private JRadioButton jRadioButton_diamond = new JRadioButton();

	private JRadioButton jRadioButton_triangle = new JRadioButton();

	private JRadioButton jRadioButton_circle = new JRadioButton();

	private JRadioButton jRadioButton_square = new JRadioButton();

	private JRadioButton jRadioButton_cyan_marker = new JRadioButton();

	private JRadioButton jRadioButton_pink_marker = new JRadioButton();

	private JRadioButton jRadioButton_green_marker = new JRadioButton();

	private JRadioButton jRadioButton_orange_marker = new JRadioButton();

	private JRadioButton jRadioButton_black_marker = new JRadioButton();

	private JRadioButton jRadioButton_red_marker = new JRadioButton();

	private JRadioButton jRadioButton_blue_marker = new JRadioButton();

	private JRadioButton jRadioButton_ms50 = new JRadioButton();

	private JRadioButton jRadioButton_ms20 = new JRadioButton();

	private JRadioButton jRadioButton_ms10 = new JRadioButton();

	private JRadioButton jRadioButton_ms5 = new JRadioButton();

	private JRadioButton jRadioButton_ms2 = new JRadioButton();

	private JRadioButton jRadioButton_ms1 = new JRadioButton();

	private JButton jButton_close_marker = new JButton();

	private JButton jButton_OK_marker = new JButton();

	private JPanel jPanel9 = new JPanel();

	private JPanel jPanel10 = new JPanel();

	private JPanel jPanel11 = new JPanel();

	private JPanel jPanel12 = new JPanel();

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private JRadioButton jRadioButton_noline = new JRadioButton();

	private JRadioButton jRadioButton_shortdash = new JRadioButton();

	private JRadioButton jRadioButton_longdash = new JRadioButton();

	private JRadioButton jRadioButton_dot = new JRadioButton();

	private JRadioButton jRadioButton_solid = new JRadioButton();

	private JRadioButton jRadioButton_cyan_line = new JRadioButton();

	private JRadioButton jRadioButton_pink_line = new JRadioButton();

	private JRadioButton jRadioButton_green_line = new JRadioButton();

	private JRadioButton jRadioButton_orange_line = new JRadioButton();

	private JRadioButton jRadioButton_black_line = new JRadioButton();

	private JRadioButton jRadioButton_red_line = new JRadioButton();

	private JRadioButton jRadioButton_blue_line = new JRadioButton();

	private JRadioButton jRadioButton_lw1 = new JRadioButton();

	private JRadioButton jRadioButton_lw40 = new JRadioButton();

	private JRadioButton jRadioButton_lw20 = new JRadioButton();

	private JRadioButton jRadioButton_lw8 = new JRadioButton();

	private JRadioButton jRadioButton_lw4 = new JRadioButton();

	private JRadioButton jRadioButton_lw2 = new JRadioButton();

	private JButton jButton_close_line = new JButton();

	private JButton jButton_OK_line = new JButton();

	private JPanel jPanel2 = new JPanel();

	private JPanel jPanel3 = new JPanel();

	private JPanel jPanel4 = new JPanel();

	private JPanel jPanel13 = new JPanel();

	private GridBagLayout gridBagLayout4 = new GridBagLayout();

	private GridLayout gridLayout9 = new GridLayout();

	private JLabel jLabel1 = new JLabel();

	private JTextField jTextField_ymax = new JTextField();

	private JLabel jLabel2 = new JLabel();

	private JTextField jTextField_ymin = new JTextField();

	private JLabel jLabel3 = new JLabel();

	private JTextField jTextField_xmax = new JTextField();

	private JLabel jLabel4 = new JLabel();

	private JTextField jTextField_xmin = new JTextField();

	private GridLayout gridLayout10 = new GridLayout();

	private JLabel jLabel5 = new JLabel();

	private JTextField jTextField_ylabel = new JTextField();

	private JLabel jLabel6 = new JLabel();

	private JTextField jTextField_xlabel = new JTextField();

	private GridBagLayout gridBagLayout6 = new GridBagLayout();

	private JLabel jLabel7 = new JLabel();

	private JTextField jTextField_title = new JTextField();

	private JLabel jLabel8 = new JLabel();

	private JTextField jTextField_annotation = new JTextField();

	private JLabel jLabel9 = new JLabel();

	private JTextField jTextField_locX = new JTextField();

	private JLabel jLabel10 = new JLabel();

	private JTextField jTextField_locY = new JTextField();

	private JButton jButtonClose = new JButton();

	private JButton jButtonOK = new JButton();

	private FlowLayout flowLayout1 = new FlowLayout();

	private TitledBorder titledBorder1;

	private TitledBorder titledBorder2;

	private TitledBorder titledBorder3;

	private Border border1;

	private TitledBorder titledBorder4;

	private TitledBorder titledBorder5;

	private Border border2;

	private TitledBorder titledBorder6;

	private TitledBorder titledBorder7;

	private Border border3;

	private TitledBorder titledBorder8;

	private Border border4;

	private TitledBorder titledBorder9;

	private Border border5;

	private TitledBorder titledBorder10;

	private Border border6;

	private TitledBorder titledBorder11;

	private Border border7;

	private TitledBorder titledBorder12;

	private TitledBorder titledBorder13;

	private ButtonGroup typeGroup;

	private ButtonGroup colorGroup;

	private ButtonGroup lineColorGroup;

	private ButtonGroup lineStyleGroup;

	/**
	 * Each ButtonGroup makes its radio buttons mutually exclusive. The display methods depend on
	 * this, because selecting one button clears whichever button in the same group was selected
	 * before.
	 */
	private ButtonGroup markerGroup;

	private ButtonGroup lineWidthGroup;

	private ButtonGroup markerSizeGroup;

	/**
	 * The panel being edited, set once in the constructor. Every display method reads from it and
	 * every set method writes to it, and changes become visible only after its repaint.
	 */
	private ProfilePlotJPanel plot;

	private GridBagLayout gridBagLayout7 = new GridBagLayout();

	private GridBagLayout gridBagLayout8 = new GridBagLayout();

	private GridBagLayout gridBagLayout9 = new GridBagLayout();

	private GridBagLayout gridBagLayout10 = new GridBagLayout();

	private GridBagLayout gridBagLayout11 = new GridBagLayout();

	private GridBagLayout gridBagLayout12 = new GridBagLayout();

	private GridBagLayout gridBagLayout13 = new GridBagLayout();

	private JRadioButton jRadioButton_yellow_marker = new JRadioButton();

	private JRadioButton jRadioButton_magenta_marker = new JRadioButton();

	private JRadioButton jRadioButton_ms30 = new JRadioButton();

	private JRadioButton jRadioButton_ms40 = new JRadioButton();

	private JRadioButton jRadioButton_cross = new JRadioButton();

	private JRadioButton jRadioButton_plus = new JRadioButton();

	private JRadioButton jRadioButton_magenta_line = new JRadioButton();

	private JRadioButton jRadioButton_yellow_line = new JRadioButton();

	private JRadioButton jRadioButton_other_line = new JRadioButton();

	private JRadioButton jRadioButton_other_marker = new JRadioButton();

	private GridBagLayout gridBagLayout5 = new GridBagLayout();

	private JLabel jLabel_xtic = new JLabel();

	private JTextField jTextField_xtic = new JTextField();

	private JLabel jLabel_ytic = new JLabel();

	private JTextField jTextField_ytic = new JTextField();

	/**
	 * This button is in no ButtonGroup, so it toggles on its own. setMarkerStyle copies its state
	 * into the curve's open-marker flag, but nothing ever reads that flag back into this button.
	 */
	private JRadioButton jRadioButton_open = new JRadioButton();

	private JMenuBar jMenuBar_Action = new JMenuBar();

	private JMenu jMenu1 = new JMenu();

	private JMenuItem jMenuItem_lineWithUp = new JMenuItem();

	private JMenuItem jMenuItem_lineWithDown = new JMenuItem();

	private JMenuItem jMenuItem_markSizeDown = new JMenuItem();

	private JMenuItem jMenuItem_markSizeUp = new JMenuItem();

	private JMenuItem jMenuItem_allLineBlack = new JMenuItem();

	private JMenuItem jMenuItem_noMatker = new JMenuItem();

	private JMenuItem jMenuItem_filledMarker = new JMenuItem();

	private JMenuItem jMenuItem_markBlack = new JMenuItem();

	/**
	 * Alternation state for "Set All Marker Black": when false, the next use sets every marker
	 * black; when true, it sets every marker red.
	 */
	private boolean markBlack = false;

	/**
	 * When false, the next "Filled Marker" use sets every curve's open flag to true; later uses
	 * alternate.
	 */
	private boolean markerOpen = false;

	/**
	 * When false, the next "No markers" use turns markers on for every curve; when true, it turns
	 * them off.
	 */
	private boolean noMarker = false;

	/**
	 * When false, the next "Set All Line Black" use makes every line black; when true, it makes
	 * every line blue.
	 */
	private boolean lineBlack = false;

	/**
	 * Order matters here. jbInit must create the widgets and register the combo listener before
	 * any curve name is added, and the names must be in the combo before any display method reads
	 * its selected index. An exception inside jbInit is only printed, so construction goes on with
	 * whatever widgets were built.
	 */
	public ProfilePlotParaFrame(ProfilePlotJPanel _plot) {
		plot = _plot;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon comes from a static field on FileIO and is applied only when that field is set.
		if (FileIO.imageIcon != null)
			this.setIconImage(FileIO.imageIcon.getImage());
		exitConfirm();
		// With zero curves the combo stays empty, and getSelectedIndex returns -1; the display
		// calls below then pass -1 to the plot as the curve index.
		int totalCurve = plot.getTotalCurves();
		for (int i = 0; i < totalCurve; i++) {
			String name = plot.getCurveName(i);
			if (name != null) {
				// Adding the first entry makes the default combo model select it, which fires the
				// item listener registered in jbInit. The per-curve controls are therefore already
				// loaded for curve 0 during this loop.
				this.jComboBoxCurveName.addItem(name);
			} else {
				// The fallback name is one-based: a curve at index 0 with no name is listed as
				// "curve 1".
				this.jComboBoxCurveName.addItem(
						String.valueOf(new StringBuffer("curve ").append(i + 1)));
			} // else
		} // for

		// read initial parameters from the plot
		this.displayXYLabel();
		this.displayTitle();

		// Plot-wide values are loaded first, then the per-curve values for the selected curve,
		// which is index 0 whenever any curve exists.
		this.displayXYMinMax();

		this.displayMarkerType(); // display pre-existing value
		this.displayMarkerColor(); // display pre-existing value

		this.displayLineStyle(); // display pre-existing value
		this.displayLineColor(); // display pre-existing value
		this.displayLineWidth(); // display pre-existing value

		this.displayAnnotation();

        // pack sets the frame size from the preferred sizes given in jbInit, replacing the size
        // that jbInit passed to setBounds. The origin set there stays.
        this.pack();
	}

	private void displayAnnotation() {
		// Only the annotation text is read back. The location fields are never filled from the
		// plot, so they keep whatever was typed earlier in this window.
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		this.jTextField_annotation.setText(plot.getAnnotation(curCurve));
	}

	/**
	 * Exact float comparison against the six widths that setLineWidth stores. A width matching
	 * none of them leaves the current radio selection unchanged, which is lw1 by default.
	 */
	private void displayLineWidth() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// The six widths compared below are the values setLineWidth stores. A width reached
		// through the Action menu, such as 2.5 after three "Line Width Up" steps from 1.0, matches
		// none of them.
		float width = plot.getLineWidth(curCurve);
		// RadioButton test
		if (width == 1.0f) {
			this.jRadioButton_lw1.setSelected(true);
		} else if (width == 1.2f) {
			this.jRadioButton_lw2.setSelected(true);
		} else if (width == 1.5f) {
			this.jRadioButton_lw4.setSelected(true);
		} else if (width == 2.0f) {
			this.jRadioButton_lw8.setSelected(true);
		} else if (width == 3.0f) {
			this.jRadioButton_lw20.setSelected(true);
		} else if (width == 5.0f) {
			this.jRadioButton_lw40.setSelected(true);
		} // if
	}

	/**
	 * Compares by reference against the Color constants that setLineColor passes in. Any other
	 * Color instance, even one with the same RGB, selects "other".
	 */
	private void displayLineColor() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// A curve whose color was applied from a named button here reads back to that same button,
		// because setLineColor stores the same constant that is compared below.
		Color c = plot.getLineColor(curCurve);
		// color radio button test
		if (c == Color.blue) {
			this.jRadioButton_blue_line.setSelected(true);
		} else if (c == Color.red) {
			this.jRadioButton_red_line.setSelected(true);
		} else if (c == Color.black) {
			this.jRadioButton_black_line.setSelected(true);
		} else if (c == Color.orange) {
			this.jRadioButton_orange_line.setSelected(true);
		} else if (c == Color.green) {
			this.jRadioButton_green_line.setSelected(true);
		} else if (c == Color.pink) {
			this.jRadioButton_pink_line.setSelected(true);
		} else if (c == Color.cyan) {
			this.jRadioButton_cyan_line.setSelected(true);
		} else if (c == Color.yellow) {
			this.jRadioButton_yellow_line.setSelected(true);
		} else if (c == Color.magenta) {
			this.jRadioButton_magenta_line.setSelected(true);
		} else {
			this.jRadioButton_other_line.setSelected(true);
		}
	}

	private void displayLineStyle() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// A curve with its line turned off shows "no line", whatever dash pattern it still holds.
		// Otherwise the pattern is matched on its first two entries only, so each array must hold
		// at least two values. A pattern matching none of the four constants leaves the previous
		// selection in place, and that selection may belong to another curve.
		if (plot.getLineState(curCurve)) {
			// line style
			float[] mar = plot.getLineStyle(curCurve);
			if (mar[0] == ProfilePlotJPanel.LINESTYLE_SOLID[0]
					&& mar[1] == ProfilePlotJPanel.LINESTYLE_SOLID[1]) {
				this.jRadioButton_solid.setSelected(true);
			} else if (mar[0] == ProfilePlotJPanel.LINESTYLE_DOT[0]
					&& mar[1] == ProfilePlotJPanel.LINESTYLE_DOT[1]) {
				this.jRadioButton_dot.setSelected(true);
			} else if (mar[0] == ProfilePlotJPanel.LINESTYLE_LONGDASH[0]
					&& mar[1] == ProfilePlotJPanel.LINESTYLE_LONGDASH[1]) {
				this.jRadioButton_longdash.setSelected(true);
			} else if (mar[0] == ProfilePlotJPanel.LINESTYLE_SHORTDASH[0]
					&& mar[1] == ProfilePlotJPanel.LINESTYLE_SHORTDASH[1]) {
				this.jRadioButton_shortdash.setSelected(true);
			}
		} else {
			this.jRadioButton_noline.setSelected(true);
		} // if-else
	}

	private void displayMarkerColor() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// This uses the same reference test as the line color. A color picked in the chooser shows
		// as "other" unless it is the very same constant object.
		Color c = plot.getMarkerColor(curCurve);
		// color radio button test
		if (c == Color.blue) {
			this.jRadioButton_blue_marker.setSelected(true);
		} else if (c == Color.red) {
			this.jRadioButton_red_marker.setSelected(true);
		} else if (c == Color.black) {
			this.jRadioButton_black_marker.setSelected(true);
		} else if (c == Color.orange) {
			this.jRadioButton_orange_marker.setSelected(true);
		} else if (c == Color.green) {
			this.jRadioButton_green_marker.setSelected(true);
		} else if (c == Color.pink) {
			this.jRadioButton_pink_marker.setSelected(true);
		} else if (c == Color.cyan) {
			this.jRadioButton_cyan_marker.setSelected(true);
		} else if (c == Color.yellow) {
			this.jRadioButton_yellow_marker.setSelected(true);
		} else if (c == Color.magenta) {
			this.jRadioButton_magenta_marker.setSelected(true);
		} else {
			this.jRadioButton_other_marker.setSelected(true);
		} // if
	}

	private void displayMarkerType() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// When markers are off, only "no marker" is selected. Otherwise a style code outside 1 to
		// 8 leaves the previous selection. Neither the open flag nor the marker size is read back,
		// so the Open button and the size buttons keep their earlier state, and the next Apply
		// writes that state to this curve.
		if (plot.getMarkerState(curCurve)) {
			// marker style: 1 square, 2 circle, 3 triangle, 4 diamond, 5 downtriangle, 6 point,
			// 7 cross, 8 plus
			int marker = plot.getMarkerStyle(curCurve);
			// marker radio button test
			if (marker == 1) {
				this.jRadioButton_square.setSelected(true);
			} else if (marker == 2) {
				this.jRadioButton_circle.setSelected(true);
			} else if (marker == 3) {
				this.jRadioButton_triangle.setSelected(true);
			} else if (marker == 4) {
				this.jRadioButton_diamond.setSelected(true);
			} else if (marker == 5) {
				this.jRadioButton_downtriangle.setSelected(true);
			} else if (marker == 6) {
				this.jRadioButton_point.setSelected(true);
			} else if (marker == 7) {
				this.jRadioButton_cross.setSelected(true);
			} else if (marker == 8) {
				this.jRadioButton_plus.setSelected(true);
			} // if
		} else {
			this.jRadioButton_nomarker.setSelected(true);
		} // if-else
	}

	private void displayXYMinMax() {
		// A null X scale returns before the Y scale is read, so all four fields keep their old
		// text. The tic fields are never filled here. They start empty, and empty tic fields send
		// Apply down the automatic-tic branch of setXYScale.
		float[] scale = plot.getXScale();
		if (scale == null)
			return;
		// The StringBuffer wrapper produces the same text as String.valueOf on the float: 0.5f
		// shows as "0.5", and 1e-5f shows as "1.0E-5".
		this.jTextField_xmin.setText(String.valueOf(new StringBuffer().append(scale[0])));
		this.jTextField_xmax.setText(String.valueOf(new StringBuffer().append(scale[1])));
		// The Y scale is only read when the X scale is non-null. It is then indexed at 0 and 1,
		// which assumes the Y scale is also a non-null array with at least two entries.
		scale = plot.getYScale();
		this.jTextField_ymin.setText(String.valueOf(new StringBuffer().append(scale[0])));
		this.jTextField_ymax.setText(String.valueOf(new StringBuffer().append(scale[1])));
	}

	private void displayTitle() {
		// An empty title field is left unchanged by setTitle on Apply, so a plot without a title
		// keeps having none.
		this.jTextField_title.setText(plot.getTitle());
	}

	private void displayXYLabel() {
		// The labels shown here return to the plot on Apply only if they are non-empty, as checked
		// in setXYLable.
		this.jTextField_xlabel.setText(plot.getXLabel());
		this.jTextField_ylabel.setText(plot.getYLabel());
	}

	private void exitConfirm() {
		// With DO_NOTHING_ON_CLOSE, the close box does nothing by itself. The listener below then
		// disposes the frame, which matches what each tab's Close button does.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Disposing drops any control changes that were not applied. Settings already
				// applied stay in the plot, because every Apply wrote them to it directly.
				dispose();
			} // windowClosing()
		}; // WindowListener()
		this.addWindowListener(l);
	}

	private void jbInit() throws Exception {
		// Builds the widget tree. Row 0 of the content pane holds the curve combo, and row 1 holds
		// the tabbed pane with the Layout, Line and Marker tabs in that order. The method also
		// wires each button and menu item to its handler and puts the radio buttons into their
		// groups. Nothing here reads plot state; loading the controls happens afterwards in the
		// constructor.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "X-Y axis");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140)), "Style");
		titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Color");
		border1 = BorderFactory.createEmptyBorder();
		titledBorder4 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1),
				"Linewidth");
		titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Type");
		border2 = BorderFactory.createEmptyBorder();
		titledBorder6 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Color");
		titledBorder7 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Size");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		titledBorder8 = new TitledBorder(border3, "X-Y axis");
		border4 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "X-Y axis");
		titledBorder9 = new TitledBorder("");
		border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		titledBorder10 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1),
				"X-Y scale");
		border6 = BorderFactory.createEmptyBorder();
		titledBorder11 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1),
				"X-Y Label");
		border7 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		titledBorder12 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1),
				"Title and Annotation");
		titledBorder13 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Style");
		this.jPanel1.setPreferredSize(new Dimension(350, 25));
		this.jPanel1.setLayout(gridBagLayout1);
		this.jComboBoxCurveName.setPreferredSize(new Dimension(350, 25));
		// The listener is added before the combo has any entries, so filling the combo in the
		// constructor already drives the per-curve display methods.
		this.jComboBoxCurveName.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBoxCurveName_itemStateChanged(e);
			}
		});
		// The tabbed pane and each of its three tab panels ask for the same 350 by 425 size.
		this.jTabbedPane1.setPreferredSize(new Dimension(350, 425));
		jPanel_marker.setLayout(gridBagLayout2);
		this.jRadioButton_point.setText("point");
		this.jRadioButton_nomarker.setText("no marker");
		this.jRadioButton_downtriangle.setText("downtriangle");
		this.jRadioButton_diamond.setText("diamond");
		this.jRadioButton_triangle.setText("triangle");
		this.jRadioButton_circle.setText("circle");
		this.jRadioButton_square.setText("square");
		this.jPanel5.setLayout(gridBagLayout10);
		this.jRadioButton_cyan_marker.setForeground(Color.cyan);
		this.jRadioButton_cyan_marker.setText("cyan");
		this.jRadioButton_pink_marker.setForeground(Color.pink);
		this.jRadioButton_pink_marker.setText("pink");
		this.jRadioButton_green_marker.setForeground(Color.green);
		this.jRadioButton_green_marker.setText("green");
		this.jRadioButton_orange_marker.setForeground(Color.orange);
		this.jRadioButton_orange_marker.setText("orange");
		this.jRadioButton_black_marker.setText("black");
		this.jRadioButton_red_marker.setForeground(Color.red);
		this.jRadioButton_red_marker.setText("red");
		this.jRadioButton_blue_marker.setForeground(Color.blue);
		this.jRadioButton_blue_marker.setText("blue");
		this.jPanel6.setLayout(gridBagLayout11);
		// Size labels above 1.0 differ from the sizes stored. setMarkerSize stores 1.2, 1.5, 2.0
		// and 3.0 for the buttons labelled 2.0, 3.0, 4.0 and 5.0.
		this.jRadioButton_ms50.setText("5.0");
		this.jRadioButton_ms20.setText("2.0");
		// This is the initial marker size choice. No display method reads marker size back, so 1.0
		// stays selected until the user changes it.
		this.jRadioButton_ms10.setSelected(true);
		this.jRadioButton_ms10.setText("1.0");
		this.jRadioButton_ms5.setText("0.5");
		this.jRadioButton_ms2.setText("0.2");
		this.jRadioButton_ms1.setText("0.1");
		this.jPanel7.setLayout(gridBagLayout12);
		this.jButton_close_marker.setText("Close");
		this.jButton_close_marker.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_close_marker_actionPerformed(e);
			}
		});
		// Each tab has its own Apply, and each writes only its own tab's controls to the plot.
		this.jButton_OK_marker.setText("Apply");
		this.jButton_OK_marker.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_marker_actionPerformed(e);
			}
		});
		this.jPanel8.setLayout(gridBagLayout13);
		this.jPanel_line.setLayout(gridBagLayout3);
		this.jRadioButton_noline.setText("no line");
		this.jRadioButton_shortdash.setText("shortdash");
		this.jRadioButton_longdash.setText("longdash");
		this.jRadioButton_dot.setText("dot");
		this.jRadioButton_solid.setText("solid");
		this.jPanel12.setLayout(gridBagLayout7);
		this.jRadioButton_cyan_line.setForeground(Color.cyan);
		this.jRadioButton_cyan_line.setText("cyan");
		this.jRadioButton_pink_line.setForeground(Color.pink);
		this.jRadioButton_pink_line.setText("pink");
		this.jRadioButton_green_line.setForeground(Color.green);
		this.jRadioButton_green_line.setText("green");
		this.jRadioButton_orange_line.setForeground(Color.orange);
		this.jRadioButton_orange_line.setText("orange");
		this.jRadioButton_black_line.setToolTipText("");
		this.jRadioButton_black_line.setText("black");
		this.jRadioButton_red_line.setForeground(Color.red);
		this.jRadioButton_red_line.setText("red");
		this.jRadioButton_blue_line.setForeground(Color.blue);
		this.jRadioButton_blue_line.setText("blue");
		this.jPanel11.setLayout(gridBagLayout8);
		this.jPanel10.setLayout(gridBagLayout9);
		// lw1 is preselected so the width group never starts empty. A stored width that
		// displayLineWidth does not recognise leaves this choice in place.
		this.jRadioButton_lw1.setSelected(true);
		this.jRadioButton_lw1.setText("1.0");
		// Labels differ from stored widths: setLineWidth stores 1.0, 1.2, 1.5, 2.0, 3.0 and 5.0
		// for the buttons labelled 1.0, 2.0, 3.0, 4.0, 5.0 and 6.0. For example, choosing "4.0"
		// stores a width of 2.0.
		this.jRadioButton_lw40.setText("6.0");
		this.jRadioButton_lw20.setText("5.0");
		this.jRadioButton_lw8.setText("4.0");
		this.jRadioButton_lw4.setText("3.0");
		this.jRadioButton_lw2.setText("2.0");
		this.jButton_close_line.setText("Close");
		this.jButton_close_line.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_close_line_actionPerformed(e);
			}
		});
		this.jButton_OK_line.setText("Apply");
		this.jButton_OK_line.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_OK_line_actionPerformed(e);
			}
		});
		this.jPanel9.setLayout(flowLayout1);
		this.jPanel_layout.setLayout(gridBagLayout4);
		// Because the row count is non-zero, GridLayout ignores the column count and derives the
		// columns from the twelve children added later. That gives two rows of six cells: the X
		// min, max and tic label-field pairs, then the Y ones.
		this.jPanel13.setLayout(gridLayout9);
		this.gridLayout9.setColumns(4);
		this.gridLayout9.setHgap(5);
		this.gridLayout9.setRows(2);
		this.gridLayout9.setVgap(5);
		this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel1.setText("X-min:");
		this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel2.setText("Y-max:");
		this.jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel3.setText("Y-min:");
		this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel4.setText("x-max:");
		// Two rows, each one label and one field: the X-axis label first, then the Y-axis label.
		this.jPanel4.setLayout(gridLayout10);
		this.gridLayout10.setColumns(2);
		this.gridLayout10.setHgap(5);
		this.gridLayout10.setRows(2);
		this.gridLayout10.setVgap(5);
		this.jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel5.setText("X-axis label");
		this.jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel6.setText("Y-axis label");
		// A GridBagLayout lets the title and annotation fields span four columns while the
		// location row splits into a label and two small fields.
		this.jPanel3.setLayout(gridBagLayout6);
		this.jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel7.setText("Title:");
		this.jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel8.setText("Annotation:");
		this.jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel9.setText("Location - x:");
		this.jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel10.setText(" y:");
		this.jButtonClose.setText("Close");
		this.jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClose_actionPerformed(e);
			}
		});
		this.jButtonOK.setText("Apply");
		this.jButtonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOK_actionPerformed(e);
			}
		});
		this.jPanel_layout.setPreferredSize(new Dimension(350, 425));
		this.jPanel_line.setPreferredSize(new Dimension(350, 425));
		this.jPanel_marker.setPreferredSize(new Dimension(350, 425));
		// Titled borders name the groups on each tab. Several border fields built above are never
		// attached to any panel.
		this.jPanel13.setBorder(titledBorder10);
		this.jPanel13.setPreferredSize(new Dimension(350, 100));
		this.jPanel4.setBorder(titledBorder11);
		this.jPanel4.setPreferredSize(new Dimension(350, 100));
		this.jPanel3.setBorder(titledBorder12);
		this.jPanel3.setPreferredSize(new Dimension(350, 100));
		this.jPanel2.setPreferredSize(new Dimension(350, 60));
		this.jPanel12.setBorder(titledBorder13);
		this.jPanel12.setPreferredSize(new Dimension(350, 100));
		this.jPanel11.setBorder(titledBorder3);
		this.jPanel11.setPreferredSize(new Dimension(350, 100));
		this.jPanel10.setBorder(titledBorder4);
		this.jPanel10.setPreferredSize(new Dimension(350, 100));
		this.jPanel5.setBorder(titledBorder5);
		this.jPanel5.setPreferredSize(new Dimension(350, 150));
		this.jPanel6.setBorder(titledBorder6);
		this.jPanel6.setPreferredSize(new Dimension(350, 150));
		this.jPanel7.setBorder(titledBorder7);
		this.jPanel7.setPreferredSize(new Dimension(350, 100));
		// The two location fields ask for a 30-pixel width, so GridBagLayout gives them their
		// extra room through their weights instead.
		this.jTextField_locX.setPreferredSize(new Dimension(30, 25));
		this.jTextField_locY.setPreferredSize(new Dimension(30, 21));
		this.jPanel9.setPreferredSize(new Dimension(350, 60));
		this.jPanel8.setPreferredSize(new Dimension(350, 60));
		this.jRadioButton_yellow_marker.setForeground(Color.yellow);
		this.jRadioButton_yellow_marker.setText("yellow");
		this.jRadioButton_magenta_marker.setForeground(Color.magenta);
		this.jRadioButton_magenta_marker.setText("magenta");
		this.jRadioButton_ms30.setText("3.0");
		this.jRadioButton_ms40.setText("4.0");
		this.jRadioButton_cross.setText("cross");
		this.jRadioButton_plus.setText("plus");
		this.jRadioButton_magenta_line.setForeground(Color.magenta);
		this.jRadioButton_magenta_line.setText("magenta");
		this.jRadioButton_yellow_line.setForeground(Color.yellow);
		this.jRadioButton_yellow_line.setText("yellow");
		this.jRadioButton_other_line.setText("other");
		this.jRadioButton_other_marker.setText("other");
		// This is the frame's own setTitle(String). The private no-argument setTitle further down
		// is an overload that edits the plot title instead.
		this.setTitle("Plotting Adjustment");
		// Rows 0 and 1 of this GridBagLayout receive the combo panel and the tabbed pane. The
		// tabbed pane alone has vertical weight, so it takes any extra height.
		this.getContentPane().setLayout(gridBagLayout5);
		this.jLabel_xtic.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel_xtic.setText("x-tic:");
		this.jLabel_ytic.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel_ytic.setText("y-tic:");
		this.jRadioButton_open.setText("Open");
		this.jMenuBar_Action.setToolTipText("");
		this.jMenu1.setText("Action");
		this.jMenuItem_lineWithUp.setText("Line Width Up");
		this.jMenuItem_lineWithUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_lineWithUp_actionPerformed(e);
			}
		});
		this.jMenuItem_lineWithDown.setText("Line Width Down");
		this.jMenuItem_lineWithDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_lineWithDown_actionPerformed(e);
			}
		});
		this.jMenuItem_markSizeUp.setText("Mark Size Up");
		this.jMenuItem_markSizeUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_markSizeUp_actionPerformed(e);
			}
		});
		this.jMenuItem_markSizeDown.setText("Mark Size Down");
		this.jMenuItem_markSizeDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_markSizeDown_actionPerformed(e);
			}
		});
		this.jMenuItem_allLineBlack.setText("Set All Line Black");
		this.jMenuItem_allLineBlack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_allLineBlack_actionPerformed(e);
			}
		});
		this.jMenuItem_noMatker.setText("No markers");
		this.jMenuItem_noMatker.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_noMatker_actionPerformed(e);
			}
		});
		this.jMenuItem_filledMarker.setText("Filled Marker");
		this.jMenuItem_filledMarker.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_filledMarker_actionPerformed(e);
			}
		});
		this.jMenuItem_markBlack.setText("Set All Marker Black");
		this.jMenuItem_markBlack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_markBlack_actionPerformed(e);
			}
		});
		// Horizontal weight 1.0 with BOTH fill lets the combo row stretch to the frame width.
		this.getContentPane().add(jPanel1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel1.add(jComboBoxCurveName,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The 50 in this constraint adds internal horizontal padding to the tabbed pane's
		// preferred width.
		this.getContentPane().add(jTabbedPane1,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 50, 0));
		jPanel5.add(jRadioButton_square,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_circle,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_triangle,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_marker.add(jPanel7,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_marker.add(jPanel6,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_blue_marker,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_red_marker,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_black_marker,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_orange_marker,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_green_marker,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_pink_marker,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_cyan_marker,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel6.add(jRadioButton_yellow_marker,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_marker.add(jPanel5,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms1,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms2,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms5,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms10,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms20,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_marker.add(jPanel8,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel8.add(jButton_OK_marker,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel8.add(jButton_close_marker,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// Tabs take their order from the order they are added: Layout, then Line here, then Marker
		// further down.
		jTabbedPane1.add(jPanel_layout, "Layout");
		jTabbedPane1.add(jPanel_line, "Line");
		jPanel_line.add(jPanel12,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel12.add(jRadioButton_solid,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel12.add(jRadioButton_longdash,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 58, 0));
		jPanel12.add(jRadioButton_dot,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel12.add(jRadioButton_shortdash,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// "no line" spans both rows of column 2, with tall top and bottom insets so that it sits
		// centred beside the four dash styles.
		jPanel12.add(jRadioButton_noline,
				new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(20, 3, 20, 3), 73, 0));
		jPanel_line.add(jPanel11,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_blue_line,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_red_line,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_black_line,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_orange_line,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_green_line,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_pink_line,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_line.add(jPanel10,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw1,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw2,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw4,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw8,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw20,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel10.add(jRadioButton_lw40,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel_line.add(jPanel9,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// jPanel9 uses a FlowLayout, so the Line tab's Apply and Close buttons sit centred side by
		// side without constraints.
		jPanel9.add(jButton_OK_line, null);
		jPanel9.add(jButton_close_line, null);
		jTabbedPane1.add(jPanel_marker, "Marker");
		jPanel_layout.add(jPanel13,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// These adds fill the two-row grid row by row, so the order of the add calls decides which
		// label sits next to which field.
		jPanel13.add(jLabel1, null);
		jPanel13.add(jTextField_xmin, null);
		jPanel13.add(jLabel4, null);
		jPanel13.add(jTextField_xmax, null);
		jPanel13.add(jLabel_xtic, null);
		jPanel13.add(jTextField_xtic, null);
		jPanel13.add(jLabel3, null);
		jPanel13.add(jTextField_ymin, null);
		jPanel13.add(jLabel2, null);
		jPanel13.add(jTextField_ymax, null);
		jPanel13.add(jLabel_ytic, null);
		jPanel13.add(jTextField_ytic, null);
		jPanel_layout.add(jPanel4,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel4.add(jLabel5, null);
		jPanel4.add(jTextField_xlabel, null);
		jPanel4.add(jLabel6, null);
		jPanel4.add(jTextField_ylabel, null);
		jPanel_layout.add(jPanel3,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel3.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jTextField_title, new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jLabel8, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jTextField_annotation, new GridBagConstraints(1, 1, 4, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jLabel9, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jTextField_locX, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jLabel10, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel3.add(jTextField_locY, new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
				0));
		jPanel_layout.add(jPanel2,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jButtonOK, null);
		jPanel2.add(jButtonClose, null);
		typeGroup = new ButtonGroup();
		// The marker type group includes "no marker" but not Open, which stays an independent
		// toggle.
		markerGroup = new ButtonGroup();
		markerGroup.add(jRadioButton_square);
		markerGroup.add(jRadioButton_circle);
		markerGroup.add(jRadioButton_triangle);
		markerGroup.add(jRadioButton_diamond);
		markerGroup.add(jRadioButton_downtriangle);
		markerGroup.add(jRadioButton_point);
		markerGroup.add(jRadioButton_cross);
		markerGroup.add(jRadioButton_plus);
		markerGroup.add(jRadioButton_nomarker);
		colorGroup = new ButtonGroup();
		colorGroup.add(jRadioButton_blue_marker);
		colorGroup.add(jRadioButton_red_marker);
		colorGroup.add(jRadioButton_orange_marker);
		colorGroup.add(jRadioButton_black_marker);
		colorGroup.add(jRadioButton_green_marker);
		colorGroup.add(jRadioButton_pink_marker);
		colorGroup.add(jRadioButton_cyan_marker);
		colorGroup.add(jRadioButton_yellow_marker);
		colorGroup.add(jRadioButton_magenta_marker);
		colorGroup.add(jRadioButton_other_marker);
		// All eight size buttons share one group, even though they are spread over two rows of
		// jPanel7.
		markerSizeGroup = new ButtonGroup();
		markerSizeGroup.add(jRadioButton_ms1);
		markerSizeGroup.add(jRadioButton_ms2);
		markerSizeGroup.add(jRadioButton_ms5);
		markerSizeGroup.add(jRadioButton_ms10);
		markerSizeGroup.add(jRadioButton_ms20);
		markerSizeGroup.add(jRadioButton_ms30);
		markerSizeGroup.add(jRadioButton_ms40);
		markerSizeGroup.add(jRadioButton_ms50);
		lineColorGroup = new ButtonGroup();
		lineColorGroup.add(jRadioButton_blue_line);
		lineColorGroup.add(jRadioButton_red_line);
		lineColorGroup.add(jRadioButton_orange_line);
		lineColorGroup.add(jRadioButton_black_line);
		lineColorGroup.add(jRadioButton_green_line);
		lineColorGroup.add(jRadioButton_pink_line);
		lineColorGroup.add(jRadioButton_cyan_line);
		lineColorGroup.add(jRadioButton_yellow_line);
		lineColorGroup.add(jRadioButton_magenta_line);
		lineColorGroup.add(jRadioButton_other_line);
		lineStyleGroup = new ButtonGroup();
		lineStyleGroup.add(jRadioButton_solid);
		lineStyleGroup.add(jRadioButton_dot);
		lineStyleGroup.add(jRadioButton_longdash);
		lineStyleGroup.add(jRadioButton_shortdash);
		lineStyleGroup.add(jRadioButton_noline);
		lineWidthGroup = new ButtonGroup();
		lineWidthGroup.add(jRadioButton_lw1);
		lineWidthGroup.add(jRadioButton_lw2);
		lineWidthGroup.add(jRadioButton_lw4);
		lineWidthGroup.add(jRadioButton_lw8);
		lineWidthGroup.add(jRadioButton_lw20);
		lineWidthGroup.add(jRadioButton_lw40);
		// Buttons placed in panels after their groups were formed still belong to those groups,
		// because placement and grouping are independent.
		jPanel6.add(jRadioButton_magenta_marker,
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// "other" sits in column 3 of row 1, without fill or insets, to the right of the
		// three-column color grid.
		jPanel6.add(jRadioButton_other_marker,
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel7.add(jRadioButton_ms30,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms50,
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel7.add(jRadioButton_ms40,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_diamond,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.BOTH, new Insets(4, 6, 2, 0), 0, 0));
		jPanel5.add(jRadioButton_downtriangle,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_point,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_cross,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_plus,
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel5.add(jRadioButton_nomarker,
				new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		// Open shares the third row with "no marker", but it does not belong to that group.
		jPanel5.add(jRadioButton_open,
				new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel11.add(jRadioButton_magenta_line,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_cyan_line,
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_yellow_line,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel11.add(jRadioButton_other_line,
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The Action menu's items act on all curves, whatever curve is selected in the combo.
		jMenuBar_Action.add(jMenu1);
		setJMenuBar(jMenuBar_Action);
		jMenu1.add(jMenuItem_lineWithUp);
		jMenu1.add(jMenuItem_lineWithDown);
		jMenu1.add(jMenuItem_markSizeUp);
		jMenu1.add(jMenuItem_markSizeDown);
		jMenu1.add(jMenuItem_allLineBlack);
		jMenu1.add(jMenuItem_noMatker);
		jMenu1.add(jMenuItem_filledMarker);
		jMenu1.add(jMenuItem_markBlack);
		// The constructor calls pack afterwards, which replaces this size; only the 0,0 origin
		// remains in effect.
		this.setBounds(0, 0, 350, 450);
	}

	void jButton_OK_marker_actionPerformed(ActionEvent e) {
		// Style must be set first. setMarkerColor and setMarkerSize act only when the curve's
		// marker state is on, and setMarkerStyle has just set that state from the "no marker"
		// button, so choosing "no marker" skips the other two. The final repaint makes the new
		// settings visible.
		this.setMarkerStyle();
		this.setMarkerColor();
		this.setMarkerSize();
		plot.repaint();
	}

	private void setMarkerStyle() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// "No marker" turns markers off and leaves the stored style and open flag untouched, so
		// turning markers back on later restores them.
		if (jRadioButton_nomarker.isSelected()) {
			plot.setMarkerState(false, curCurve);
		} else {
			// Otherwise markers are turned on and the style code is taken from the selected
			// button, using the same 1-to-8 numbering that displayMarkerType reads. If no type
			// button is selected, the stored style code is kept.
			plot.setMarkerState(true, curCurve);
			if (jRadioButton_square.isSelected()) {
				plot.setMarkerStyle(1, curCurve);
			} else if (jRadioButton_circle.isSelected()) {
				plot.setMarkerStyle(2, curCurve);
			} else if (jRadioButton_triangle.isSelected()) {
				plot.setMarkerStyle(3, curCurve);
			} else if (jRadioButton_diamond.isSelected()) {
				plot.setMarkerStyle(4, curCurve);
			} else if (jRadioButton_downtriangle.isSelected()) {
				plot.setMarkerStyle(5, curCurve);
			} else if (jRadioButton_point.isSelected()) {
				plot.setMarkerStyle(6, curCurve);
			} else if (jRadioButton_cross.isSelected()) {
				plot.setMarkerStyle(7, curCurve);
			} else if (jRadioButton_plus.isSelected()) {
				plot.setMarkerStyle(8, curCurve);
			}
			// The open flag is written only when markers are on. For example, with Open checked
			// and "circle" chosen, the curve gets style 2 with its open flag true.
			if (jRadioButton_open.isSelected()) {
				plot.setMarkerOpen(true, curCurve);
			} else {
				plot.setMarkerOpen(false, curCurve);
			}
		} // if-else
	}

	private void setMarkerColor() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// The marker state is read back from the plot, which is why this call must follow
		// setMarkerStyle in the Apply handler.
		if (plot.getMarkerState(curCurve)) {
			if (jRadioButton_blue_marker.isSelected()) {
				plot.setMarkerColor(Color.blue, curCurve);
			} else if (jRadioButton_red_marker.isSelected()) {
				plot.setMarkerColor(Color.red, curCurve);
			} else if (jRadioButton_black_marker.isSelected()) {
				plot.setMarkerColor(Color.black, curCurve);
			} else if (jRadioButton_orange_marker.isSelected()) {
				plot.setMarkerColor(Color.orange, curCurve);
			} else if (jRadioButton_green_marker.isSelected()) {
				plot.setMarkerColor(Color.green, curCurve);
			} else if (jRadioButton_pink_marker.isSelected()) {
				plot.setMarkerColor(Color.pink, curCurve);
			} else if (jRadioButton_cyan_marker.isSelected()) {
				plot.setMarkerColor(Color.cyan, curCurve);
			} else if (jRadioButton_yellow_marker.isSelected()) {
				plot.setMarkerColor(Color.yellow, curCurve);
			} else if (jRadioButton_magenta_marker.isSelected()) {
				plot.setMarkerColor(Color.magenta, curCurve);
			} else if (jRadioButton_other_marker.isSelected()) {
				// A modal chooser opens on every Apply while "other" is selected. If the user
				// cancels, showDialog returns null and the color is kept.
				Color c = JColorChooser.showDialog(this, "Select color",
						Color.getHSBColor(150, 150, 150));
				// Without a color from the chooser, the curve keeps the color it had before Apply.
				if (c != null) plot.setMarkerColor(c, curCurve);
			} //if
		} // if
	}

	private void setMarkerSize() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		if (plot.getMarkerState(curCurve)) {
			// For the point marker, the three sizes below 1 (0.1, 0.2 and 0.5) are raised to 1.0.
			// Example: a point with 0.2 selected stores 1.0, while a square with 0.2 stores 0.2.
			// Buttons 1.0 and up store the same size for every marker type.
			if (jRadioButton_ms1.isSelected()) {
				if (jRadioButton_point.isSelected())
					plot.setMarkerSize(1.f, curCurve);
				else
					plot.setMarkerSize(.1f, curCurve);
			} else if (jRadioButton_ms2.isSelected()) {
				if (jRadioButton_point.isSelected())
					plot.setMarkerSize(1.f, curCurve);
				else
					plot.setMarkerSize(.2f, curCurve);
			} else if (jRadioButton_ms5.isSelected()) {
				if (jRadioButton_point.isSelected())
					plot.setMarkerSize(1.f, curCurve);
				else
					plot.setMarkerSize(.5f, curCurve);
			} else if (jRadioButton_ms10.isSelected()) {
				// Sizes from this button on ignore the marker type: 1.0, 1.2, 1.5, 2.0 and 3.0 for
				// the buttons labelled 1.0 to 5.0.
				plot.setMarkerSize(1.f, curCurve);
			} else if (jRadioButton_ms20.isSelected()) {
				plot.setMarkerSize(1.2f, curCurve);
			} else if (jRadioButton_ms30.isSelected()) {
				plot.setMarkerSize(1.5f, curCurve);
			} else if (jRadioButton_ms40.isSelected()) {
				plot.setMarkerSize(2.f, curCurve);
			} else if (jRadioButton_ms50.isSelected()) {
				plot.setMarkerSize(3.f, curCurve);
			} // if-else
		} //if
	}

	void jButton_close_marker_actionPerformed(ActionEvent e) {
		// All three Close buttons and the close box dispose the same frame, so closing from one
		// tab drops unapplied changes on every tab.
		dispose();
	}

	void jButton_OK_line_actionPerformed(ActionEvent e) {
		// Style is set first, but setLineColor and setLineWidth write regardless of line state. A
		// curve set to "no line" still receives the selected color and width, which then apply if
		// its line is turned back on.
		this.setLineStyle();
		this.setLineColor();
		this.setLineWidth();
		plot.repaint();
	}

	private void setLineStyle() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// "No line" only turns the line off. The stored dash pattern stays, and displayLineStyle
		// reports "no line" for as long as the state is off.
		if (jRadioButton_noline.isSelected()) {
			plot.setLineState(false, curCurve);
		} else {
			// One of the four style constants of ProfilePlotJPanel is passed. If no style button
			// is selected, the line is turned on with its previous pattern.
			plot.setLineState(true, curCurve);
			if (jRadioButton_solid.isSelected()) {
				plot.setLineStyle(ProfilePlotJPanel.LINESTYLE_SOLID, curCurve);
			} else if (jRadioButton_dot.isSelected()) {
				plot.setLineStyle(ProfilePlotJPanel.LINESTYLE_DOT, curCurve);
			} else if (jRadioButton_longdash.isSelected()) {
				plot.setLineStyle(ProfilePlotJPanel.LINESTYLE_LONGDASH, curCurve);
			} else if (jRadioButton_shortdash.isSelected()) {
				plot.setLineStyle(ProfilePlotJPanel.LINESTYLE_SHORTDASH, curCurve);
			} // if-else
		} // if-else
	}

	/**
	 * Unlike the marker color, this does not check the line state. The same modal chooser, which
	 * keeps the color on cancel, opens for "other".
	 */
	private void setLineColor() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// Named buttons store the Color constants themselves, which is what lets
		// displayLineColor's reference test find them again.
		if (jRadioButton_blue_line.isSelected()) {
			plot.setLineColor(Color.blue, curCurve);
		} else if (jRadioButton_red_line.isSelected()) {
			plot.setLineColor(Color.red, curCurve);
		} else if (jRadioButton_black_line.isSelected()) {
			plot.setLineColor(Color.black, curCurve);
		} else if (jRadioButton_orange_line.isSelected()) {
			plot.setLineColor(Color.orange, curCurve);
		} else if (jRadioButton_green_line.isSelected()) {
			plot.setLineColor(Color.green, curCurve);
		} else if (jRadioButton_pink_line.isSelected()) {
			plot.setLineColor(Color.pink, curCurve);
		} else if (jRadioButton_cyan_line.isSelected()) {
			plot.setLineColor(Color.cyan, curCurve);
		} else if (jRadioButton_yellow_line.isSelected()) {
			plot.setLineColor(Color.yellow, curCurve);
		} else if (jRadioButton_magenta_line.isSelected()) {
			plot.setLineColor(Color.magenta, curCurve);
		} else if (jRadioButton_other_line.isSelected()) {
			Color c = JColorChooser.showDialog(this, "Select color",
					Color.getHSBColor(150, 150, 150));
			// If the chooser is cancelled, the line color stays as it was.
			if (c != null) plot.setLineColor(c, curCurve);
		}
	}

	private void setLineWidth() {
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		// These six values must match the list that displayLineWidth compares exactly. Keeping
		// both lists in step is what lets a stored width select its button again.
		if (jRadioButton_lw1.isSelected()) {
			plot.setLineWidth(1.f, curCurve);
		} else if (jRadioButton_lw2.isSelected()) {
			plot.setLineWidth(1.2f, curCurve);
		} else if (jRadioButton_lw4.isSelected()) {
			plot.setLineWidth(1.5f, curCurve);
		} else if (jRadioButton_lw8.isSelected()) {
			plot.setLineWidth(2.f, curCurve);
		} else if (jRadioButton_lw20.isSelected()) {
			plot.setLineWidth(3.f, curCurve);
		} else if (jRadioButton_lw40.isSelected()) {
			plot.setLineWidth(5.f, curCurve);
		} // if-else
	}

	void jButtonOK_actionPerformed(ActionEvent e) {
		// setXYScale runs before setAnnotation because an unreadable annotation location falls
		// back to the middle of the plot's current range, which is then the range just applied.
		// Per-curve line and marker settings are not touched by this Apply.
		this.setTitle();
		this.setXYLable();
		this.setXYScale();
		this.setAnnotation();
		plot.repaint();
	}

	private void setTitle() {
		// A private overload of the frame's setTitle(String) that edits the plot title. Empty text
		// is ignored, so the plot title cannot be cleared from here, while a single space does
		// replace it.
		String para = jTextField_title.getText();
		if (!para.equals(""))
			plot.setTitle(para);
	}

	private void setXYLable() {
		String para;
		// Each label is checked on its own. An empty X field with "depth" in the Y field changes
		// only the Y label.
		para = jTextField_xlabel.getText();
		if (!para.equals(""))
			plot.setXLabel(para);
		para = jTextField_ylabel.getText();
		if (!para.equals(""))
			plot.setYLabel(para);
	}

	private void setXYScale() {
		// There are two modes. If both tic fields parse, every range must parse too, and fixed
		// tics are set on both axes. If either tic field fails to parse, including when it is
		// empty as it is when the window opens, each axis is handled separately with automatic
		// tics.
		String yticString = jTextField_ytic.getText();
		String xticString = jTextField_xtic.getText();
		// Float.parseFloat trims spaces and also accepts forms such as "1e2" or "NaN". An empty or
		// other text throws NumberFormatException, which clears the flag.
		boolean tic = true;
		try {
			Float.parseFloat(yticString);
		} catch (NumberFormatException ex) {
			tic = false;
		}
		try {
			Float.parseFloat(xticString);
		} catch (NumberFormatException ex) {
			tic = false;
		}
		if (tic) {
			boolean isValid = true;
			float xmin, xmax, xtic, ymin, ymax, ytic;
			// In fixed-tic mode, the first field that fails to parse returns before either axis
			// changes. Example: tics 1 and 2, X range 0 to 10, and a blank Y min leave the plot
			// unchanged.
			try {
				xmin = Float.parseFloat(jTextField_xmin.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			try {
				xmax = Float.parseFloat(jTextField_xmax.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			try {
				xtic = Float.parseFloat(jTextField_xtic.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			try {
				ymin = Float.parseFloat(jTextField_ymin.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			try {
				ymax = Float.parseFloat(jTextField_ymax.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			try {
				ytic = Float.parseFloat(jTextField_ytic.getText());
			} catch (NumberFormatException ex) {
				return;
			}
			// Reached only after all six values parsed, so in this mode the X and Y tics always
			// change together.
			plot.setXTics(xmin, xmax, xtic);
			plot.setYTics(ymin, ymax, ytic);
		} else {
			float value;
			boolean isValid = true;
			String para;
			// Starts from the plot's current X scale and overwrites its entries as the fields
			// parse. The pair is applied only if both fields parsed. Example: X fields 0 and 10
			// with Y min "abc" set X to 0 to 10 with automatic tics and leave Y alone.
			float[] minmax = plot.getXScale();
			para = jTextField_xmin.getText();
			try {
				value = Float.parseFloat(para);
				minmax[0] = value;
			} catch (NumberFormatException ex) {
				isValid = false;
			}
			para = jTextField_xmax.getText();
			try {
				value = Float.parseFloat(para);
				minmax[1] = value;
			} catch (NumberFormatException ex) {
				isValid = false;
			}
			if (isValid) {
				// Automatic tics are switched on before the new range is set, and only on an axis
				// whose range is actually applied.
				plot.setAutoXTics();
				plot.setXScale(minmax);
			} else { // invalid input
				// Resetting the flag here keeps a bad X field from also blocking the Y update.
				isValid = true;
			} // if-else
			// The same two-field rule applies to the Y axis, independent of whether X was applied.
			minmax = plot.getYScale();
			para = jTextField_ymin.getText();
			try {
				value = Float.parseFloat(para);
				minmax[0] = value;
			} catch (NumberFormatException ex) {
				isValid = false;
			}
			para = jTextField_ymax.getText();
			try {
				value = Float.parseFloat(para);
				minmax[1] = value;
			} catch (NumberFormatException ex) {
				isValid = false;
			}
			if (isValid) {
				plot.setAutoYTics();
				plot.setYScale(minmax);
			} else { // invalid input
				isValid = true;
			} // if-else
		} //if-else
	}

	private void setAnnotation() {
		String annotation = jTextField_annotation.getText();
		// Nothing happens for empty text, so clearing the field does not remove an existing
		// annotation. The annotation is attached to the selected curve.
		if (!annotation.equals("")) {
			float xLocation, yLocation;
			int curCurve = jComboBoxCurveName.getSelectedIndex();
			boolean annotationColor = false;
			// Each coordinate falls back on its own to the middle of the plot's current range for
			// that axis.
			float[] minmax = plot.getXScale();
			try {
				xLocation = Float.parseFloat(jTextField_locX.getText());
			} catch (NumberFormatException ex) {
				// Example: an X range of 0 to 10 with a blank or unreadable x field places the
				// annotation at x = 5.
				xLocation = (minmax[0] + minmax[1]) * .5f;
			}
			minmax = plot.getYScale();
			try {
				yLocation = Float.parseFloat(jTextField_locY.getText());
			} catch (NumberFormatException ex) {
				yLocation = (minmax[0] + minmax[1]) * .5f;
			}
			// The text takes the curve's marker color when markers are shown, otherwise its line
			// color when the line is shown, and black when neither is shown.
			if (plot.getMarkerState(curCurve)) {
				plot.setAnnotation(annotation, xLocation, yLocation, plot.getMarkerColor(curCurve),
						curCurve);
			} else {
				if (plot.getLineState(curCurve)) {
					plot.setAnnotation(annotation, xLocation, yLocation,
							plot.getLineColor(curCurve), curCurve);
				} else {
					plot.setAnnotation(annotation, xLocation, yLocation, Color.black, curCurve);
				} // if -else
			} // if-else
		} //if
	}

	void jButtonClose_actionPerformed(ActionEvent e) {
		dispose();
	}

	void jButton_close_line_actionPerformed(ActionEvent e) {
		dispose();
	}

	void jComboBoxCurveName_itemStateChanged(ItemEvent e) {
		// JComboBox sends a DESELECTED event for the old entry and a SELECTED event for the new
		// one, and both arrive here. By then the selected index already points at the new curve,
		// so each pass loads the same curve. Only the per-curve controls are refreshed; the title,
		// labels and ranges are plot-wide and stay as shown.
		int curCurve = this.jComboBoxCurveName.getSelectedIndex();
		this.displayMarkerType();
		this.displayMarkerColor();
		this.displayLineStyle();
		this.displayLineColor();
		this.displayLineWidth();
		this.displayAnnotation();
	}

	void jMenuItem_lineWithUp_actionPerformed(ActionEvent e) {
		// Curves are counted by combo entries, which match the plot's curve count as read in the
		// constructor. Every width grows by 0.5 with no upper limit; for example, 1.0 becomes 1.5.
		// The Line tab's buttons are not updated until a curve is selected again.
		int numRow = this.jComboBoxCurveName.getItemCount();
		for (int i = 0; i < numRow; i++)
			plot.setLineWidth(plot.getLineWidth(i)+.5f, i);
		plot.repaint();
	}

	void jMenuItem_lineWithDown_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();
		for (int i = 0; i < numRow; i++) {
			// Widths shrink by 0.5 only while above 1.5, and anything under 1 is then lifted to 1.
			// So 2.0 becomes 1.5, 1.5 and 1.2 stay as they are, and 0.8 becomes 1.0.
			float d =plot.getLineWidth(i);
			if(d>1.5f) d -= .5f;
			if(d<1f) d =1f;
			plot.setLineWidth(d, i);
		} //for
		plot.repaint();
	}

	void jMenuItem_markSizeUp_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();
		for (int i = 0; i < numRow; i++) {
			// Only curves that show markers grow, each by 0.5 with no upper limit. Hidden markers
			// keep their size.
			if(plot.getMarkerState(i)) {
				float size = plot.getMarkerSize(i);	
				size +=.5f;
				plot.setMarkerSize(size, i);	
			} //if
		} //for
		plot.repaint();
	}

	void jMenuItem_markSizeDown_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();
		for (int i = 0; i < numRow; i++) {
			if(plot.getMarkerState(i)) {
				float size = plot.getMarkerSize(i);	
				// The size is reduced by 0.5 and then lifted to 1 if below it. So 2.0 becomes 1.5,
				// 1.2 becomes 1.0, and a point-free size of 0.2 rises to 1.0.
				size -=.5f;
				if(size<1) size =1;
				plot.setMarkerSize(size, i);	
			} //if
		} //for
		plot.repaint();
	}

	void jMenuItem_allLineBlack_actionPerformed(ActionEvent e) {
		// Alternates on each use, for all curves at once. The first use sets every line black and
		// the next sets every line blue, not the colors the lines had before. A newly opened
		// window starts again at black, because the flag belongs to the window.
		int numRow = this.jComboBoxCurveName.getItemCount();		
		for (int i = 0; i < numRow; i++)
			if(!lineBlack) {
				plot.setLineColor(Color.black, i);
			}else{
				plot.setLineColor(Color.blue, i);
			} //if-else
		// toggle once for all curves
		lineBlack = !lineBlack;
		plot.repaint();
	}

	void jMenuItem_noMatker_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();		
		// Since noMarker starts false, the first use turns markers on for every curve and the
		// second turns them all off; uses keep alternating. Style, color and size are left as
		// stored.
		for (int i = 0; i < numRow; i++)
			if(noMarker) {
				plot.setMarkerState(false, i);
			}else{
				plot.setMarkerState(true, i);				
			} //if-else
		// toggle once for all curves
		noMarker = !noMarker;
		plot.repaint();
	}

	void jMenuItem_filledMarker_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();		
		// The first use sets every curve's open flag to true, the same flag the Open button sets
		// through setMarkerStyle; the next use sets it to false.
		for (int i = 0; i < numRow; i++)
			if(!markerOpen) {
				plot.setMarkerOpen(true, i);	
			}else{
				plot.setMarkerOpen(false, i);
			} //if-else
		// toggle once for all curves
		markerOpen = !markerOpen;
		plot.repaint();
	}

	void jMenuItem_markBlack_actionPerformed(ActionEvent e) {
		int numRow = this.jComboBoxCurveName.getItemCount();		
		// The first use makes every marker black and the next makes every marker red. Marker state
		// is not checked, so curves with hidden markers change color too.
		for (int i = 0; i < numRow; i++)
			if(!markBlack) {
				plot.setMarkerColor(Color.black, i);	
			}else{
				plot.setMarkerColor(Color.red, i);
			} //if-else
		// toggle once for all curves
		markBlack = !markBlack;
		plot.repaint();
	}

}
