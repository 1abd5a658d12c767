/*
 * Shows a float matrix as a heat map in a window and connects its buttons, sliders and menus to a
 * HeatMapPanel, which does the drawing, printing and saving. Each data constructor stores the
 * labels and the matrix, creates the panel, builds the widgets in jbInit, makes closing dispose
 * the window, and hands the data to the panel through showHeatMap. After that, each control calls
 * one panel method and then repaints. The heat index slider sets the image level, the height
 * slider sets the image height, Reset returns the level to zero, and Apply resends the stored data
 * with the current label choice. The stored labels and matrix are the state that Apply reuses.
 */
package analysis.heatMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class HeatMapFrame extends JFrame {

	private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JButton jButton1 = new JButton();
    private JSlider jSlider_imageAdjust = new JSlider();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Declared as JPanel, but both data constructors put a HeatMapPanel here, and every handler
     * casts it back to reach the panel's own methods.
     */
    private JPanel image;
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu1 = new JMenu();
    private JMenuItem jMenuItem_close = new JMenuItem();
    private JMenuItem jMenuItem_save = new JMenuItem();
    private JMenuItem jMenuItem_print = new JMenuItem();
    /**
     * Row and column labels in two-dimensional form, kept together with data so Apply can resend
     * them; the one-dimensional constructor wraps its arrays into this shape.
     */
    private String[][] rowInfo;
    private String[][] colInfo;
    private float[][] data;
    private MessageBoard msg;
    private DataPlot dataPlot;
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private JButton jButton_save = new JButton();
    private JButton jButton_print = new JButton();
    private TitledBorder titledBorder1;
    private JButton jButton_apply = new JButton();
    /**
     * No listener is attached. Its state is read only when showHeatMap or Apply passes
     * !isSelected() as the label flag, so toggling it has no effect until Apply is pressed.
     */
    private JRadioButton jRadioButton_woLabel = new JRadioButton();
    private JSlider jSlider_imageHeight = new JSlider();
    private TitledBorder titledBorder2;
    private JMenu jMenu_help = new JMenu();
    private JMenuItem jMenuItem_help = new JMenuItem();

    /**
     * The panel is created before jbInit because jbInit puts this.image into the scroll pane's
     * viewport. showHeatMap runs last, once the panel is in place, and because the label radio
     * button starts unselected, the first drawing has labels.
     */
    public HeatMapFrame(String[][] _colInfo, String[][] _rowInfo, float[][] _data, MessageBoard _msg, DataPlot _dataPlot) throws HeadlessException {
        this.image = new HeatMapPanel(_msg);
        this.msg = _msg;
    	this.dataPlot = _dataPlot;
        this.rowInfo = _rowInfo;
        this.colInfo = _colInfo;
        this.data = _data;
        try {
            this.jbInit();
        } catch (Exception e) {
            // A failure in jbInit is only printed; construction goes on and still passes the data
            // to the panel.
            e.printStackTrace();
        }
        // The window icon is set only when the shared FileIO icon actually holds an image.
        if(FileIO.imageIcon.getImage() != null) this.setIconImage(FileIO.imageIcon.getImage());
        this.exitConfirm();
        this.showHeatMap(this.colInfo, this.rowInfo, this.data);
    }

	/**
	 * Takes one label per row and per column and wraps them: rows {"a","b"} become {{"a"},{"b"}},
	 * and columns {"x","y","z"} become the single row {{"x","y","z"}}, whose inner array is the
	 * caller's own array rather than a copy.
	 */
	public HeatMapFrame(String[] _colInfo, String[] _rowInfo, float[][] _data, MessageBoard _msg, DataPlot _dataPlot) throws HeadlessException {
	    this.image = new HeatMapPanel(_msg);
	    this.msg = _msg;
	    this.dataPlot = _dataPlot;
	    // Calls setVisible(true) on the given plot, which the two-dimensional constructor does not
	    // do.
	    this.dataPlot.setVisible(true);
	    this.rowInfo = new String[_rowInfo.length][1];
	    for(int i = 0; i < _rowInfo.length; i++) this.rowInfo[i][0] = _rowInfo[i];
	    this.colInfo = new String[1][];
	    this.colInfo[0] = _colInfo;
	    this.data = _data;
	    try {
	        this.jbInit();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    if(FileIO.imageIcon.getImage() != null) this.setIconImage(FileIO.imageIcon.getImage());
	    this.exitConfirm();
	    this.showHeatMap(this.colInfo, this.rowInfo, this.data);
	}

    /**
     * Builds only the widgets: no panel, data, icon or close handling is set up here.
     */
    public HeatMapFrame() throws HeadlessException {
		try {
		    this.jbInit();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

    /**
     * Pressing the frame's close button disposes the window at once, with no prompt; the default
     * close operation is switched off so only this listener acts.
     */
    private void exitConfirm() {
    	this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    	WindowListener l = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        };
        this.addWindowListener(l);
	}

    private void jbInit() throws Exception {
        this.titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Heat Index");
        this.titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Image Height");
        // The content pane is a single column: jPanel1 with the scrolled image takes all extra
        // height (weighty 1.0), while jPanel2 with the controls keeps its preferred height
        // (weighty 0.0).
        this.getContentPane().setLayout(this.gridBagLayout1);
        this.jPanel1.setPreferredSize(new Dimension(600, 520));
        this.jPanel1.setLayout(this.gridBagLayout2);
        this.jPanel2.setPreferredSize(new Dimension(600, 140));
        this.jPanel2.setLayout(this.gridBagLayout3);
        this.jButton1.setText("Reset");
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // With JSlider's default range of 0 to 100, major ticks every 20 give labels 0, 20, ...,
        // 100; the heat index starts at 0, the same value Reset returns to.
        this.jSlider_imageAdjust.setMajorTickSpacing(20);
        this.jSlider_imageAdjust.setMinorTickSpacing(10);
        this.jSlider_imageAdjust.setValue(0);
        this.jSlider_imageAdjust.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	jSlider_imageAdjust_stateChanged(e);
            }
        });
        this.jSlider_imageAdjust.setPaintLabels(true);
        this.jSlider_imageAdjust.setPaintTicks(true);
        this.jSlider_imageAdjust.setBorder(this.titledBorder1);
        this.jSlider_imageAdjust.setPreferredSize(new Dimension(200, 60));
        this.jMenuItem_print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem_print_actionPerformed(e);
            }
        });
        this.jMenuItem_print.setText("Print Graph");
        this.jMenuItem_save.setText("Save Graph");
        this.jMenuItem_save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem_save_actionPerformed(e);
            }
        });
        this.jMenuItem_close.setText("Close");
        this.jMenuItem_close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem_close_actionPerformed(e);
            }
        });
        this.jMenu1.setText("File");
        this.jButton_save.setText("Save");
        this.jButton_save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_save_actionPerformed(e);
            }
        });
        this.jButton_print.setText("Print");
        this.jButton_print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_print_actionPerformed(e);
            }
        });
        this.jButton_apply.setText("Apply");
        this.jButton_apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_apply_actionPerformed(e);
            }
        });
        this.jRadioButton_woLabel.setText("Without Label");
        this.jSlider_imageHeight.setMajorTickSpacing(20);
        this.jSlider_imageHeight.setMinorTickSpacing(10);
        // The image height starts at 100, the top of the slider's default range.
        this.jSlider_imageHeight.setValue(100);
        this.jSlider_imageHeight.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	jSlider_imageHeight_stateChanged(e);
            }
        });
        this.jSlider_imageHeight.setPaintLabels(true);
        this.jSlider_imageHeight.setPaintTicks(true);
        this.jSlider_imageHeight.setBorder(this.titledBorder2);
        this.jSlider_imageHeight.setPreferredSize(new Dimension(200, 60));
        this.jMenu_help.setText("Help");
        this.jMenuItem_help.setText("Help");
        this.jMenuItem_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	jMenuItem_help_actionPerformed(e);
            }
        });
        this.getContentPane().add(this.jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        this.jPanel1.add(this.jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.jScrollPane1.setPreferredSize(new Dimension(500, 700));
        // The panel is the scroll pane's view, so the image scrolls when it is larger than the
        // viewport.
        this.jScrollPane1.getViewport().add(this.image, null);
        this.getContentPane().add(this.jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        // Control grid in jPanel2: row 0 holds Print, Save, Reset and the heat index slider in
        // columns 0 to 3, and row 2 holds Apply, the label radio button across columns 1 and 2,
        // and the height slider. GridBagLayout gives the empty row 1 no height, and only the
        // sliders have weightx 1.0, so they take any extra width.
        this.jPanel2.add(this.jButton1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
        this.jPanel2.add(this.jSlider_imageAdjust, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        this.jPanel2.add(this.jButton_print, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
        this.jPanel2.add(this.jButton_apply, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
        this.jPanel2.add(this.jRadioButton_woLabel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
        this.jPanel2.add(this.jSlider_imageHeight, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        this.jPanel2.add(this.jButton_save, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 5, 20, 5), 0, 0));
        this.jMenuBar1.add(this.jMenu1);
        this.jMenuBar1.add(this.jMenu_help);
        this.jMenu1.add(this.jMenuItem_print);
        this.jMenu1.add(this.jMenuItem_save);
        this.jMenu1.add(this.jMenuItem_close);
        this.jMenu_help.add(this.jMenuItem_help);
        this.setJMenuBar(this.jMenuBar1);
        this.setTitle("Heat Map");
        // The frame is placed with its left edge 600 pixels from the right side of the screen;
        // pack then replaces the 600x800 size with the panels' preferred size and keeps that
        // location.
        this.setBounds(0, 0, 600, 800);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenSize.width - 600), 0);
        this.pack();
    }

	/**
	 * The File menu's print item and the Print button both go through printGraph.
	 */
	void jMenuItem_print_actionPerformed(ActionEvent e) {
		printGraph();
	}

	/**
	 * Printing goes through HeatMapPanel as the Printable, on the page chosen in the page dialog,
	 * which starts at portrait; a cancelled dialog prints nothing. A failure is written to stdout
	 * and shown in a dialog.
	 */
	private void printGraph(){
		PrinterJob printJob = PrinterJob.getPrinterJob();
	    PageFormat defaultPage = printJob.defaultPage();
	    defaultPage.setOrientation(PageFormat.PORTRAIT);
	    PageFormat page = printJob.pageDialog(defaultPage);
	    // pageDialog returns the very object it was given when the user cancels, and a new
	    // PageFormat when the user confirms, so the identity check detects the cancel case.
	    if(page == defaultPage) return;
	    printJob.setPrintable((HeatMapPanel) this.image, page);
	    try{
	      printJob.print();
	    } catch (Exception e){
	      System.out.println(e.toString());
	      JOptionPane.showMessageDialog(this, "Printing failed: " + e.toString(), "Print Graph", JOptionPane.ERROR_MESSAGE);
	    }
	}

	/**
	 * The Save menu item and the Save button both end in the panel's saveGraph; the button calls
	 * it directly rather than through saveImage.
	 */
	void jMenuItem_save_actionPerformed(ActionEvent e) {
		saveImage();
	}
	
	private void saveImage(){
		((HeatMapPanel) this.image).saveGraph();
	}

	/**
	 * Closing from the menu disposes the frame, just as the window's close button does.
	 */
	void jMenuItem_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Setting the slider to 0 fires its change listener only if the value was not already 0, which
	 * sets level 0 and repaints. resetImageLevel then resets the panel directly, so the panel is
	 * reset even when the slider already read 0.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		this.jSlider_imageAdjust.setValue(0);
		((HeatMapPanel)this.image).resetImageLevel();
		((HeatMapPanel)this.image).repaint();
	}

	/**
	 * Draws the arrays passed in, not the stored fields, so a later Apply goes back to the data
	 * given to the constructor.
	 */
	public void showHeatMap(String[][] colInfo, String[][] rowInfo, float[][] data){
		((HeatMapPanel) this.image).setBackground(Color.white);
		((HeatMapPanel) this.image).setValues(colInfo, rowInfo, data,!this.jRadioButton_woLabel.isSelected());
		((HeatMapPanel) this.image).repaint();
	}

	void jButton_print_actionPerformed(ActionEvent e) {
		printGraph();
	}

	void jButton_save_actionPerformed(ActionEvent e) {
		((HeatMapPanel)this.image).saveGraph();
	}

	/**
	 * Fires on every value change, including each step while dragging, so the panel redraws as the
	 * slider moves.
	 */
	void jSlider_imageAdjust_stateChanged(ChangeEvent e) {
		int imageLevel = this.jSlider_imageAdjust.getValue();
		((HeatMapPanel)this.image).setImageLevel(imageLevel);
		((HeatMapPanel)this.image).repaint();
	}

	void jSlider_imageHeight_stateChanged(ChangeEvent e) {
		int imageHeight = this.jSlider_imageHeight.getValue();
		((HeatMapPanel)this.image).setImageHeight(imageHeight);
		((HeatMapPanel)this.image).repaint();
	}

	/**
	 * Resends the stored labels and matrix so the current Without Label choice takes effect, then
	 * passes the height slider's current value again before a single repaint.
	 */
	void jButton_apply_actionPerformed(ActionEvent e) {
		((HeatMapPanel) this.image).setValues(this.colInfo, this.rowInfo, this.data,!this.jRadioButton_woLabel.isSelected());
		int imageHeight = this.jSlider_imageHeight.getValue();
		((HeatMapPanel)this.image).setImageHeight(imageHeight);
		((HeatMapPanel)this.image).repaint();
	}

	void jMenuItem_help_actionPerformed(ActionEvent e) {
		// FileIO.docPath is joined to the file name as is, so it must end with a separator; the
		// resulting path is passed to FileIO.openPDF.
		String ss = FileIO.docPath+"help\\HeatMap.pdf";
		FileIO.openPDF(ss);
	}

}
