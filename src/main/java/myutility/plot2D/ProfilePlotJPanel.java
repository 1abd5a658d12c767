/*
 * Renders 2D plots (line, scatter, bar, error-bar, pair-wise scatter and thumbnail grids) into an
 * off-screen BufferedImage that paintComponent copies onto this Swing panel, and answers mouse
 * presses with pop-ups for inspecting, labelling and recoloring drawn points, bars and tree nodes.
 * Callers load data through setValues, addCurve or the error variants, pick a mode with
 * setPlotType and style curves by index; these setters fill parallel per-curve arrays and raise
 * the changed flag. On paint, createGraphics2D rebuilds the buffer after a resize or a nulled
 * offImg, and drawShapes dispatches to one renderer only while changed is true. Renderers share
 * drawLayout and keep DrawObject2D caches that removeAll clears.
 */
package myutility.plot2D;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.arrayObject.InvalidArraySizeException;
import myutility.arrayObject.InvalidPlotValueException;
import myutility.arrayObject.MyColor;
import myutility.arrayObject.Node;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.numerical.Fmt;
import myutility.numerical.Maths;
import myutility.statistics.Statistics;

/**
 * Implements Printable so that print can send the same drawShapes output to a printer page.
 */
public class ProfilePlotJPanel extends JPanel implements Cloneable, Printable {
	
    public static int bioRepPlot = 1;
    public static int cellLineProfilePlot = 0;
    public static int samplePlot = 2;
    
    /**
     * Capacity of every per-curve array below. The addCurve and addValues_with_error methods throw
     * InvalidPlotValueException once totalCurves reaches it, while setValues with an explicit
     * curve index writes directly and relies on the caller keeping that index below 2000.
     */
    public static final int MAX_CURVES = 2000;
    public static final int MAX_ANNOTATIONS = 2000;
    
    /**
     * Dash patterns as {dash length, gap length} in user-space units, handed to BasicStroke; a
     * zero gap as in {6, 0} gives an unbroken line.
     */
    public static final float[] LINESTYLE_SOLID = {6.0f, 0};
    public static final float[] LINESTYLE_DOT = { 3.0f, 6.0f };
    public static final float[] LINESTYLE_LONGDASH = { 16.0f, 6.0f };
    public static final float[] LINESTYLE_SHORTDASH = { 8.0f, 6.0f };
    
    /**
     * Default dash patterns, picked by curve index modulo 4 when curves are added, so the
     * automatic cycling reaches the first four rows; removeAll resets curve 0 to row 0.
     */
    private static final float[][] LINESTYLE = { { 6.0f, 0 },
												 { 6.0f, 2.0f },
												 { 2.0f, 1.0f },
												 { 12.0f, 4.0f },
												 { 16.0f, 4.0f } };
    /**
     * Default line colors, picked as LINE_COLOR[index % 7]; for example the curve at index 8 gets
     * red.
     */
    private static final Color[] LINE_COLOR = { Color.blue, Color.red,
												Color.black, Color.orange, Color.green, Color.pink, Color.cyan };
    
    public static final boolean LINE_OFF = false;
    public static final boolean LINE_ON = true;
    
    /**
     * Default fill colors; removeAll gives the first one to curve 0.
     */
    private static final Color[] FILL_COLOR = { Color.cyan, Color.green,
												Color.red, Color.yellow, Color.blue, Color.pink, Color.orange };
    
    
    /**
     * Marker style codes understood by drawMarker and passed on to DrawObject and DrawObject2D.
     */
    public static final int MARKER_SQUARE = 1;
    public static final int MARKER_CIRCLE = 2;
    public static final int MARKER_TRIANGLE = 3;
    public static final int MARKER_DIAMOND = 4;
    public static final int MARKER_DOWNTRIANGLE = 5;
    public static final int MARKER_POINT=6;
    public static final int MARKER_CROSS = 7;
    public static final int MARKER_PLUS = 8;
  
    /**
     * Default markers, picked as MARKER_STYLE[index % 5], so automatic cycling assigns square
     * through down-triangle only; the curve at index 6 gets the circle.
     */
    private static final int[] MARKER_STYLE = { MARKER_SQUARE, MARKER_CIRCLE, MARKER_TRIANGLE, MARKER_DIAMOND, MARKER_DOWNTRIANGLE, MARKER_POINT, MARKER_CROSS, MARKER_PLUS };
    private static final Color[] MARKER_COLOR = { Color.blue, Color.red,
												  Color.black, Color.orange, Color.green, Color.pink, Color.cyan };
    /**
     * Preset marker sizes; removeAll gives entry 3, which is 1.0, to curve 0.
     */
    private static final float[] MARKER_SIZE = { 0.1f, 0.2f, 0.5f, 1.0f,2.0f, 5.0f };
    public static final boolean MARKER_OFF = false;
    public static final boolean MARKER_ON = true;
    public static final boolean GRID_ON = true;
    public static final boolean GRID_OFF = false;
    /**
     * Plot-type codes accepted by setPlotType; each maps onto one of the boolean mode flags
     * declared further down.
     */
    public static final int LINEAR_SCATTER = 1;
    public static final int GENERAL = 2;
    public static final int PAIR_WISE_SCATTER_PLOT = 3; //using subfigObject
    public static final int THUMBNAILS = 4;
    public static final int BAR=5;
    public static final int IMAGE=6;
    public static final int BAR_WITH_ERROR=7;
    public static final int SCATTER_WITH_ERROR=8; //using DrawObject2D
    /**
     * Shape kind drawn by draw(int, int): 0 rectangle, 1 ellipse, 2 empty polygon. Being static,
     * the choice is shared by every panel instance.
     */
    protected static int selectedShape = 0;
    /**
     * drawOne takes markStyle[1], the circle, for its markers.
     */
    public static int[] markStyle = {MARKER_SQUARE, MARKER_CIRCLE,MARKER_TRIANGLE,MARKER_DIAMOND,MARKER_DOWNTRIANGLE};	
    /**
     * jPopupMenu1 shows a point's label and coordinates with edit and lookup actions,
     * jPopupMenu_node recolors a tree node, jPopupMenu_barColr recolors a bar, and jPopupMenu2
     * holds the remove action.
     */
    private JPopupMenu jPopupMenu1 = new JPopupMenu();
    private JPopupMenu jPopupMenu_node= new JPopupMenu();
    private JPopupMenu jPopupMenu_barColr = new JPopupMenu();
    private JMenuItem jMenuItem_red = new JMenuItem();
    private JMenuItem jMenuItem_blue = new JMenuItem();
    private JMenuItem jMenuItem_green = new JMenuItem();
    private JMenuItem jMenuItem_cyan = new JMenuItem();
    private JMenuItem jMenuItem_black = new JMenuItem();
    private JMenuItem jMenuItem_distText = new JMenuItem();
    private JMenuItem jMenuItemLabelEdit= new JMenuItem();
    private JMenuItem jMenuItemGeneID = new JMenuItem();
    private JMenuItem jMenuItemInternet = new JMenuItem();
    private JMenuItem jMenuItemPosition = new JMenuItem();
    private JPopupMenu jPopupMenu2 = new JPopupMenu();
    private JMenuItem remove= new JMenuItem();
    private JMenuItem jMenuItem_bar_red = new JMenuItem();
    private JMenuItem jMenuItem_bar_blue = new JMenuItem();
    private JMenuItem jMenuItem_bar_green = new JMenuItem();
    private JMenuItem jMenuItem_bar_cyan = new JMenuItem();
    private JMenuItem jMenuItem_bar_black = new JMenuItem();
    
   
    /**
     * Rubber-band outlines from draw(int, int); prevShape is drawn again in XOR mode so the
     * previous outline is erased before the new one appears.
     */
    protected Shape currentShape;
    protected Shape prevShape;
    protected BufferedImage offScrImage;
    /**
     * Graphics2D on offImg, replaced whenever createGraphics2D or createOffScreenImage allocates a
     * new buffer; the XOR-mode drawing helpers draw through it and do nothing while it is null.
     */
    protected Graphics2D offScrGc;
    /**
     * Panel bounds recorded by paintComponent after each paint that draws data.
     */
    protected int width = 0;
    protected int height = 0;
    private float data[];
    private float data2[];
    private float yMinVal;
    private float yMaxVal;
    /**
     * plotType records the last code given to setPlotType; the booleans below are what drawShapes
     * actually tests, and setPlotType leaves at most one of them true.
     */
    private int plotType=0;
    private boolean barPlot= false;
    private boolean barPlotH= false;
    private boolean imagePlot= false;
    private boolean linearScatter = false;
    private boolean generalPlot = false;
	private boolean pair_wise_scatter_Plot=false;
	private boolean thumbnails = false;
	private boolean bar_with_error = false;
	private boolean scatter_with_error = false;
	/**
	 * currentCurve is the index that setters without an explicit index modify; totalCurves is the
	 * number of curves the renderers loop over and the index the next added curve receives.
	 */
	private int currentCurve = 0;
    private int totalCurves = 0;
    /**
     * Per-curve style arrays, all indexed by curve number and sized MAX_CURVES. bs holds the
     * BasicStroke built from lineWidth and lineStyle; the setters that change either rebuild it.
     */
    private float[][] lineStyle = new float[MAX_CURVES][];
    private float[] lineWidth = new float[MAX_CURVES];
    private int[] markerStyle = new int[MAX_CURVES]; //1=square, 2=circle, 3=triangle, 4=diamond, 5=down triangle
    private boolean[] markerOpen = new boolean[MAX_CURVES];
    private Color[] lineColor = new Color[MAX_CURVES];
    private Color[] fillColor = new Color[MAX_CURVES];
    private Color[] markerColor = new Color[MAX_CURVES];
    /**
     * Annotation text, color and position in data units, valid for indices 0 to
     * totalAnnotations-1.
     */
    private Color[] annotationColor = new Color[MAX_ANNOTATIONS];
    private float[] markerSize = new float[MAX_CURVES];
    private String[] annotations = new String[MAX_ANNOTATIONS];
    private float[] xAnnPos = new float[MAX_ANNOTATIONS];
    private float[] yAnnPos = new float[MAX_ANNOTATIONS];
    private BasicStroke bs[] = new BasicStroke[MAX_CURVES];
    private boolean[] plotLine = new boolean[MAX_CURVES];
    private boolean[] plotMarker = new boolean[MAX_CURVES];
    private String[] curveName = new String[MAX_CURVES];
    /**
     * Curve data in data units; xVal[i] and yVal[i] must match in length. The two error modes read
     * yValDev[i] as one deviation per point.
     */
    private float xVal[][] = new float[MAX_CURVES][];
    private float yVal[][] = new float[MAX_CURVES][];
    private float xValDev[][] = new float[MAX_CURVES][];
    private float yValDev[][] = new float[MAX_CURVES][];
    private float xVal_original[][] = new float[MAX_CURVES][];
    private float yVal_original[][] = new float[MAX_CURVES][];
    /**
     * sub_val rows are the data sets for the thumbnail and pair-wise modes; x_sub_val is the
     * shared x axis of the thumbnails and sub_name the set names.
     */
    private float sub_val[][];
    private float x_sub_val[];
    private String[] sub_name;
    /**
     * Optional per-point labels for each curve, handed to the DrawObject2D markers.
     */
    private String[][] lable = new String[MAX_CURVES][];
    /**
     * Per-curve cache of drawn markers or bars. A null row makes the next paint create and draw
     * the objects; a filled row makes it call their redraw methods. The mouse handlers scan rows
     * up to the first null one.
     */
    private DrawObject2D[][] drawObject2D = new DrawObject2D[MAX_CURVES][];
    /**
     * One DrawObject2D per sub-panel in the pair-wise and thumbnail modes, built on the first
     * paint after new data and redrawn in place afterwards.
     */
    private DrawObject2D[] subFigObject;
    /**
     * Per-curve cache with one DrawObject2D per line segment, filled by drawLine2D.
     */
    private DrawObject2D[][] drawLine2D = new DrawObject2D[MAX_CURVES][];
    /**
     * Object picked by the last pop-up hit test; the label edit, lookup and bar color actions act
     * on it.
     */
    private DrawObject2D edit_DrawObject2D;
    protected Color drawingColor = Color.green;
    private Color backColor = Color.white;
    private Color gridColor = Color.gray;
    private Color labelColor = Color.black;
    private Color boxColor = Color.black;
    private Color ticColor = Color.black;
    private String title = "Title";
    private String xLabel = "X label";
    private String yLabel = "Y label";
    /**
     * Dirty flag: drawShapes renders into offImg only while it is true and then clears it. Most
     * setters that change data or styles set it.
     */
    private boolean changed = true;
    private int currentAnnotation = 0;
    private int totalAnnotations = 0;
    /**
     * Title and axis labels are drawn only after their setter has run, even when the default text
     * is kept.
     */
    private boolean validTitle = false;
    private boolean validXLabel = false;
    private boolean validYLabel = false;
    /**
     * Strokes for box, grid, marker and tics; bb, bg and bt are created in removeAll, and bm in
     * image.
     */
    private BasicStroke bb, bg, bm, bt;
    private BasicStroke thinLine = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1);
    private BasicStroke thickLine = new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1);
    /**
     * Back buffer that every renderer draws into and paintComponent copies to the screen. Handlers
     * set it to null to force createGraphics2D to allocate a new buffer and redraw everything on
     * the next paint.
     */
    private BufferedImage offImg;
    private BufferedImage offImg1;
    /**
     * Scratch limits for pickFont: each drawing routine sets maxCharHeight, maxStringLength and
     * minFontSize just before calling it.
     */
    private int maxCharHeight;
    private int maxStringLength;
    private int minFontSize = 8;
    private FontMetrics fontMetrics;
    private int fontSize;
    private int fontStyle;
    private String fontName;
    private int stringWidth;
    private int stringHeight;
    /**
     * size is the panel size read at the start of each render; plotSize, plotStartX and plotStartY
     * describe the pixel box that data values are mapped into.
     */
    private Dimension size;
    private Dimension plotSize = new Dimension(0, 0);
    private int plotStartX, plotStartY;
    private int barStartX;
    private float xLeftMargin = 0.125f;
    private float xRightMargin = 0.045f;
    private float yTopMargin = 0.075f;
    private float yBottomMargin = 0.075f;
    /**
     * While the auto flags are true, setScaleAndTic derives the axis range from the data and the
     * tics from the range; setXScale, setYScale and the three-argument tic setters switch them
     * off.
     */
    private boolean autoXScale = true;
    private boolean autoYScale = true;
    /**
     * Axis range in data units. The automatic tic search widens it to whole tic steps, so after a
     * paint it can exceed the data range.
     */
    private float xMax = 0.0f;
    private float xMin = 0.0f;
    private float yMax = 0.0f;
    private float yMin = 0.0f;
    /**
     * Pixels per data unit on each axis, set by setScaleAndTic.
     */
    private float xScale, yScale;
    private boolean autoXTicMode = true;
    private boolean autoYTicMode = true;
    private boolean xGridLines = false;
    private boolean yGridLines = false;
    private boolean xTicMarks = true;
    /**
     * Tic positions in data units, with their label strings at matching indices in xTicS and
     * yTicS.
     */
    private float[] xTic;
    private float[] yTic;
    private String[] xTicS;
    private String[] yTicS;
    private float[][] imageVal;
    private String[][] imageInfo;
    private boolean blackLine=false;
    private int plotOption=-1;
    /**
     * Root of a tree whose nodes can be right-clicked; it is hit-tested only when drawObject2D
     * holds no markers.
     */
    private Node node;
    private Vector[] vectorLable;
	private String thisLable;
	private String thisClust;
	private float[] sigxVal;
	private float[] sigyVal;
	private float[] yError;
	private float[] sigxVal_original;
	private float[] sigyVal_original;
    private boolean displayXYcoordinates=true;
    private boolean multiPlot = false;
    /**
     * Index tables handed on to the thumbnail DrawObject2D objects; set by the list-plot
     * setValues.
     */
    private int[][] repIndex;
    private int[][] celllineIndex;
    private int [][][]  cellLineProfileIndex;
    private DecimalFormat df;
    private Vector labelDraw;
    protected Node selectedNode;
    protected boolean mousePressed=false;
    protected Point shapeAnchor = new Point(0, 0);
    protected Point diff =new Point(0, 0);
    protected boolean leftMousePressed=false;
    /**
     * Indices into curve 0 that removeActionPerformed drops; each element is an Integer.
     */
    private Vector removedData;
    /**
     * Passed to every pair-wise sub-panel; set through setMaxValues.
     */
    float maxValue;
    private boolean yTicMarks = true;
  
    /**
     * A failure while building menus and listeners is printed, not rethrown, so the panel is still
     * created.
     */
    public ProfilePlotJPanel() {
    	currentCurve=0;
    	totalCurves=0;
    	try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    	// Five fixed decimals, so 0.125 prints as 0.12500 in the pop-up titles and coordinate
    	// text.
    	df = new DecimalFormat("0.00000");
    }
    
    /**
     * Wires every menu item to its handler and registers the mouse listeners. Node color items go
     * into jPopupMenu_node, bar color items into jPopupMenu_barColr, and point items into
     * jPopupMenu1.
     */
    private void jbInit() {
    	// Font style 1 is Font.BOLD; further down, style 0 is PLAIN and 2 is ITALIC.
    	jMenuItem_bar_red.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_bar_red.setText("red");
		jMenuItem_bar_red.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_bar_redActionPerformed(e);
			}
		});
		jMenuItem_bar_red.setForeground(Color.red);
		
		jMenuItem_bar_blue.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_bar_blue.setText("blue");
		jMenuItem_bar_blue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_bar_blueActionPerformed(e);
			}
		});
		jMenuItem_bar_blue.setForeground(Color.blue);
		
		jMenuItem_bar_green.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_bar_green.setText("green");
		jMenuItem_bar_green.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_bar_greenActionPerformed(e);
			}
		});
		jMenuItem_bar_green.setForeground(Color.green);
		
		jMenuItem_bar_cyan.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_bar_cyan.setText("cyan");
		jMenuItem_bar_cyan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_bar_cyan_actionPerformed(e);
			}
		});
		jMenuItem_bar_cyan.setForeground(Color.cyan);
		
		jMenuItem_bar_black.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_bar_black.setText("black");
		jMenuItem_bar_black.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_bar_blackActionPerformed(e);
			}
		});
		jMenuItem_bar_black.setForeground(Color.black);
		
		jMenuItem_red.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_red.setText("red");
		jMenuItem_red.setForeground(Color.red);
		jMenuItem_red.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_redActionPerformed(e);
			}
		});
		jMenuItem_blue.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_blue.setText("blue");
		jMenuItem_blue.setForeground(Color.blue);
		jMenuItem_blue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_blueActionPerformed(e);
			}
		});
		jMenuItem_green.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_green.setText("green");
		jMenuItem_green.setForeground(Color.green);
		jMenuItem_green.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_greenActionPerformed(e);
			}
		});
		// The item held in jMenuItem_cyan is labelled and colored orange and calls the orange
		// handler.
		jMenuItem_cyan.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_cyan.setText("orange");
		jMenuItem_cyan.setForeground(Color.orange);
		jMenuItem_cyan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_orangeActionPerformed(e);
			}
		});
		jMenuItem_black.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_black.setText("black");
		jMenuItem_black.setForeground(Color.black);
		jMenuItem_black.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_blackActionPerformed(e);
			}
		});
		// No listener is attached; formMousePressed writes the selected node's children distance
		// into it before showing the node menu.
		jMenuItem_distText.setFont(new java.awt.Font("Dialog", 1, 12));
		jMenuItem_distText.setText("");
		jMenuItem_distText.setForeground(Color.black);
		jPopupMenu_node.add(jMenuItem_black);
		jPopupMenu_node.add(jMenuItem_red);
		jPopupMenu_node.add(jMenuItem_blue);
		jPopupMenu_node.add(jMenuItem_green);
		jPopupMenu_node.add(jMenuItem_cyan);
		jPopupMenu_node.add(jMenuItem_distText);
		
		jPopupMenu_barColr.add(jMenuItem_bar_black);
		
		jPopupMenu_barColr.add(jMenuItem_bar_red);
		jPopupMenu_barColr.add(jMenuItem_bar_blue);
		jPopupMenu_barColr.add(jMenuItem_bar_green);
		jPopupMenu_barColr.add(jMenuItem_bar_cyan);
		
		// These two items carry no listener; the hit tests write the point's label and coordinates
		// into them.
		jMenuItemGeneID.setFont(new java.awt.Font("Dialog", 0, 10));
		jMenuItemPosition.setFont(new java.awt.Font("Dialog", 0, 10));
		jPopupMenu1.add(jMenuItemGeneID);
		jPopupMenu1.add(jMenuItemPosition);
		jMenuItemLabelEdit.setFont(new java.awt.Font("Dialog", 0, 10));
		jMenuItemLabelEdit.setText("Edit Label");
		jMenuItemLabelEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItemLabelEditActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItemLabelEdit);
		jMenuItemInternet.setFont(new java.awt.Font("Dialog", 2, 10));
		jMenuItemInternet.setText("http://www.ncbi.nlm.nih.gov/cgi-bin/UniGene/");
		jMenuItemInternet.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItemInternetActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItemInternet);
		remove.setText("remove");
		remove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeActionPerformed(evt);
			}
		});
		jPopupMenu2.add(remove);
		setLayout(new BorderLayout());
		// A single right click fires press, release and click, so formMousePressed and
		// formMouseReleased can both open jPopupMenu1 for the same point.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				formMousePressed(evt);
			}
			public void mouseClicked(MouseEvent evt) {
				formMouseClicked(evt);
			}
			
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				formMouseReleased(evt);
			}
		});
		// The drag and move handlers are empty, so no rubber-banding happens from this panel's own
		// listener.
		addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				formMouseDragged(evt);
			}
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				formMouseMoved(evt);
			}
		});
    }
    
    /**
     * Handles three cases, checked in order: any left or right press in bar mode, a right press on
     * a marker plot, and a right press on a tree.
     */
    final void formMousePressed(MouseEvent evt) {
		
    	// In bar mode the hit area is the bar's own rectangle from getControlPoint_barPlot, at
    	// least 3 by 3 pixels.
    	if((barPlot) && (SwingUtilities.isRightMouseButton(evt) || SwingUtilities.isLeftMouseButton(evt))) {
    		
    		// The scan stops at the first curve with no cached objects, so rows after it are not
    		// hit-tested.
    		for(int i=0; (i<drawObject2D.length && drawObject2D[i]!=null); i++) {
    			for(int j=0; j<drawObject2D[i].length; j++) {
    				// Entries whose getDatapoint returns null are skipped.
    				if((drawObject2D[i][j].getDatapoint()==null)) continue;
    				System.out.println("ccc");
    				
    				    Shape s=getControlPoint_barPlot(drawObject2D[i][j].getDatapoint());
				    	if ( s.contains( evt.getPoint() ) ) {
				    		// A bar carrying a label Vector gets a scrolling list of its labels
				    		// titled with their count and the bar's original x to five decimals;
				    		// one without gets jPopupMenu1 with both text items blanked.
				    		Vector this_Lable=drawObject2D[i][j].getDatapoint().getVLable();
				    		float xposition=drawObject2D[i][j].getDatapoint().getOriginalX();
				    		
				    		if(this_Lable!=null) {
				    			JPopupMenu jPopupMenu_geneList= new JPopupMenu();
				    			
				    			int numItem=this_Lable.size()+1;
		            			JScrollPane jScrollPanel_geneItem=new JScrollPane();
	            		 	jScrollPanel_geneItem.setPreferredSize(new Dimension(250, 200));
	            		 	 jScrollPanel_geneItem.setBorder(new TitledBorder(new EtchedBorder(), "Number of Genes: "+this_Lable.size()+", ratio at "+df.format(xposition),
	                				 TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", 0, 11), new Color(0, 0, 204)));
	            			
	            		 	 jScrollPanel_geneItem.setFont(new Font("Dialog", 0, 10));
		                			
		                		 JList jList_gene=new JList();
		                		 jList_gene.setListData(this_Lable);
		                		 jScrollPanel_geneItem.setViewportView(jList_gene);
                		
		                		 jPopupMenu_geneList.add(jScrollPanel_geneItem);
		                		 
		                		 // The list pop-up opens 300 px left of the cursor and 5 px higher
		                		 // per list entry, capped at 20; with 7 labels numItem is 8 and it
		                		 // opens 40 px above the cursor.
		                		 int shiftY=0;
        	           		 	if(numItem>20) shiftY=20;
        	           		 	else shiftY=numItem;
		                   	jPopupMenu_geneList.show(this, evt.getX()-300, evt.getY()-shiftY*5);
				    			
				    			
				    		} else {
				    			jMenuItemGeneID.setText("");
				    			jMenuItemPosition.setText("");
				    			jPopupMenu1.show( this, evt.getX(),evt.getY());
				    		}
				            // break leaves only the inner loop, so the outer loop keeps testing
				            // later curves and another hit can open a second pop-up.
				            break;
	                	}
    			}
    		}
    		
    	} else if(SwingUtilities.isRightMouseButton(evt)) {
		    // Outside bar mode, marker hit areas are 4-pixel squares centred on each point; the
		    // hit object becomes edit_DrawObject2D for the label edit and lookup actions.
		    if(drawObject2D[0]!=null) {
		
		    	for(int i=0; (i<drawObject2D.length && drawObject2D[i]!=null); i++) {
		    		for(int j=0; j<drawObject2D[i].length; j++) {
		    			if((drawObject2D[i][j].getDatapoint()==null)) continue;
		    			Shape s=getControlPoint(drawObject2D[i][j].getDatapoint());
		    			if ( s.contains( evt.getPoint() )) {
		    			
		    				thisLable=drawObject2D[i][j].getDatapoint().getLable();
		    				if(thisLable!=null) {
		    					jMenuItemGeneID.setText(thisLable);
		    					jMenuItemPosition.setText("x = "+drawObject2D[i][j].getDatapoint().getOriginalX()
		    							+" y = "+drawObject2D[i][j].getDatapoint().getOriginalY());
		    				}else {
				    			jMenuItemGeneID.setText("");
				    			jMenuItemPosition.setText("");
				    		}
		    				
		    				edit_DrawObject2D=drawObject2D[i][j];
		    				jPopupMenu1.show( this, evt.getX(),evt.getY());
		    				
				            break;
			            }
		    		}
		    	}
		    } else if(node!=null){
		    	// With no marker cache, the tree is tested instead, with 8-pixel squares around
		    	// each node's DataPoint; the first hit becomes selectedNode, which the node color
		    	// handlers use, and the method returns.
		    	Node[] mNode=node.toArrayAllNodes();
		    	for(int i=0; i<mNode.length; i++) {
		    		if(mNode[i]==null) continue;
		    		Shape ss=getControlPoint(mNode[i]);
	    			
	    			if ( ss.contains( evt.getPoint() ) ) {
	    				selectedNode=mNode[i];
		    			jMenuItem_distText.setText("Distance between its two children "+String.valueOf(selectedNode.getChildrenDist()));
						jPopupMenu_node.show( this, evt.getX(),evt.getY());
						return;
					}
		    	}
		    }
    	}    
	}
	
	
    /**
     * A left click on a bar rectangle toggles label drawing for that object, stores it for the bar
     * color menu, opens that menu and forces a re-render. The hit test uses the bar rectangle
     * whatever the plot type.
     */
    private void formMouseClicked(MouseEvent evt) {
		
    	if(SwingUtilities.isLeftMouseButton(evt)) {
    		if(drawObject2D!=null) {
    			for(int i=0; (i<drawObject2D.length && drawObject2D[i]!=null); i++) {
    				for(int j=0; j<drawObject2D[i].length; j++) {
    					if((drawObject2D[i][j].getDatapoint()==null)) continue;
    					Shape s=getControlPoint_barPlot(drawObject2D[i][j].getDatapoint());
    					if ( s.contains( evt.getPoint() ) ) {
    						
    						// Flips the label flag, so a second click on the same object hides the
    						// label again.
    						if(!drawObject2D[i][j].getDrawLabel()) {
    			        			drawObject2D[i][j].setDrawLabel(true);
    			        			
    			        		}
    			        		else {
    			        			drawObject2D[i][j].setDrawLabel(false);
    			        		
    			        		}
    					
    						edit_DrawObject2D=drawObject2D[i][j];
    						jPopupMenu_barColr.show( this, evt.getX(),evt.getY());
    						changed=true;
    						repaint();
    						break;
    					}
    				}
    			}
    		}
    			
    	}
	}
    
    
    /**
     * Draw the active deviation around the point (x, y).
     */
    public void drawDev( int x,int y, int xDev, int yDev) {
    	// Draws nothing when both deviations are zero; otherwise switches offScrGc to XOR mode
    	// with blue, so drawing the same cross twice erases it.
    	if((xDev!=0) || (yDev!=0)) {
    		Graphics2D g=getDisplayedImageGC();
    		g.setXORMode(Color.blue);
    		drawDeviation(x, y, xDev, yDev);
    	}
    }
    
    /**
     * Draws a cross centred at (x, y) with half-lengths xDev and yDev in pixels; xDev 3 and yDev 5
     * at (10, 20) span x 7 to 13 and y 15 to 25. Nothing is drawn before offScrGc exists.
     */
    public void drawDeviation(int x,int y, int xDev, int yDev) {
		
		float xx=xDev;
		float yy=yDev;
		Line2D.Double deviationX = new Line2D.Double(x-xx, y, x+xx, y);
		Line2D.Double deviationY = new Line2D.Double(x, y-yy, x, y+yy);
		if ( offScrGc != null ){
			offScrGc.draw(deviationX);
			offScrGc.draw(deviationY);
		}
		this.repaint();
	}
    
    /**
     * Writes the original coordinates 8 px right of and 48 px below (x, y), and the deviations 16
     * px lower when either is non-zero, in XOR mode on offScrGc.
     */
    private void drawXYValue(int x,int y, float x_original, float y_original, float x_original_dev, float y_original_dev) {
    	Graphics2D g=this.getDisplayedImageGC();
		g.setXORMode(Color.blue);
		
		if ( offScrGc != null ) {
			String s;
			// A whole-number x prints both values as plain floats, for example "x: 3.0 y: 2.5";
			// otherwise both use the five-decimal format.
			if(((float)Math.floor(x_original) ==x_original)) {
				s="x: "+x_original+" "+"y: "+y_original;
			}else s= "x: "+df.format(x_original)+" "+"y: "+df.format(y_original);
			offScrGc.drawString(s, x+8, y+48);
			
			if((x_original_dev!=0) || (y_original_dev!=0)) {
				if(((float)Math.floor(x_original_dev) ==x_original_dev)) {
					s="x deviation: "+x_original_dev+" "+"y deviation: "+y_original_dev;
				}else s= "x deviation: "+df.format(x_original_dev)+" "+"y deviation: "+df.format(y_original_dev);
				offScrGc.drawString(s, x+8, y+64);
			}
			
		}
		this.repaint();
    }
    /**
     * Sets XOR mode and a 12-point font on offScrGc, then draws through drawString 8 px right of
     * and 12 px below the point; offScrGc must already exist.
     */
    public void drawLable(int x,int y, String label) {
		Graphics2D g=this.getDisplayedImageGC();
		g.setXORMode(Color.blue);
		g.setFont(new Font("SansSerif", Font.PLAIN, 12));
		drawString( label, x+8, y+12 );
    }
    
    /**
     * Compacts curve 0, keeping the points whose index is not in removedData; with 5 points and
     * removedData {1, 3}, the new arrays hold points 0, 2 and 4. The new length is the old length
     * minus removedData.size(), so entries must be distinct, in-range indices. Nulling prevShape
     * and offImg forces a full redraw with no stale outline.
     */
    final void removeActionPerformed(ActionEvent evt) {
		if(removedData!=null && removedData.size()>0){
			int removedDataSize= removedData.size();
			float []tx= new float[xVal[0].length- removedDataSize];
			float []ty= new float[xVal[0].length- removedDataSize];
			for(int i=0, k=0; i<xVal[0].length; i++) {
				if(!isRemovedData(i)){
					tx[k]=xVal[0][i];
					ty[k]=yVal[0][i];
					k++;
				}
			}
			xVal[0]=tx;
			yVal[0]=ty;
			
		}
		prevShape=null;
		offImg=null;
		repaint();
	}
    
    /**
     * Linear search of removedData, comparing each Integer's int value with the index.
     */
    private boolean isRemovedData(int index) {
    	int removedDataSize= removedData.size();
    	for(int i=0; i<removedDataSize; i++){
    		int n=((Integer) removedData.elementAt(i)).intValue();
    		if(n==index) {
    			return true;
    		}
    	}
    	return false;
    }
    
    
  
	final void formMouseDragged(MouseEvent evt) {
	}
 /**
  * Rubber-band step: startDraw must have set shapeAnchor first. With anchor (100, 100) and cursor
  * (60, 130), diff is (-40, 30), so the upper-left corner becomes (60, 100) with width 40 and
  * height 30, letting the user drag in any direction.
  */
 public void draw(int x, int y) {
		
		if (diff == null) return;
		
		diff.x = x - shapeAnchor.x;
		diff.y = y - shapeAnchor.y;
		int wid = diff.x;
		int ht = diff.y;
		
		
		Point ulhc = new Point(shapeAnchor);
		if (diff.x < 0) {
			wid = -diff.x;
			ulhc.x = x;
		}
		if (diff.y < 0) {
			ht =  -diff.y;
			ulhc.y = y;
		}
		
		// selectedShape 2 yields an empty Polygon, so nothing visible is outlined for that choice.
		if(selectedShape==0) {
			currentShape=new Rectangle(ulhc.x, ulhc.y, wid, ht);
		}
		else if(selectedShape==1) {
			currentShape=new Ellipse2D.Float(ulhc.x, ulhc.y, wid, ht);
		}
		else if(selectedShape==2) {
			currentShape=new Polygon();
		} 
		
		// XOR mode makes the second drawing of prevShape erase it, leaving only the current
		// outline visible.
		Graphics2D g=getDisplayedImageGC();
		g.setXORMode(Color.blue);
		
		if(prevShape!=null)
			draw(prevShape);
		draw(currentShape);
		prevShape=currentShape;
	}
 /**
  * Draw the given shape on the off-screen graphics context.
  */
 public void draw(Shape s) {
		
		if ( offScrGc != null ){
			offScrGc.draw(s);
		}
		this.repaint();
 }
  /**
   * Draw a string on the current graphics context at the given point.
   * The string is split at '-' into up to three lines.
   */
 public void drawString(String str, int x, int y) {
		
		if ( offScrGc != null ){
			StringTokenizer parser1 = new  StringTokenizer(str, "-");
        	int tokenNum = parser1.countTokens();
        	for(int i=0; i<tokenNum; i++) {
        		if(i==0) {
         			String s= parser1.nextToken();
         			offScrGc.drawString(s, x, y);
         		} else if(i==1) {
         			String s= "Accession"+"-"+parser1.nextToken();
         			offScrGc.drawString(s, x, y+12);
         		} else if(i==2) {
         			String s= "Description"+"-"+parser1.nextToken();
         			offScrGc.drawString(s, x, y+24);
         		}
        	}
			
		}
		this.repaint();
 }
 
	 /**
	  * Returns the current back buffer, which is null before the first paint and after any handler
	  * nulls it.
	  */
	 public BufferedImage getDisplayedImage() {
		  return offImg;
	}
	 
	public Graphics2D getDisplayedImageGC() {
	  	return offScrGc;
	}
	 /**
	  * Create an offscreen image for drawing and erasing
	  */
	 public void createOffScreenImage(int wid, int ht) {
		
		// Replaces offImg and offScrGc with a new RGB image of the given size; the next paint
		// swaps it out again if its size differs from the panel's.
		offImg = new BufferedImage(wid, ht, BufferedImage.TYPE_INT_RGB);
		offScrGc = offImg.createGraphics();
		offScrGc.setColor(drawingColor);
		
	}
	/**
	* Get the off-screen image.
	*/
	public BufferedImage getOffScreenImage(  ) {
		return offImg;
	}
 
	final void formMouseMoved(MouseEvent evt) {
	}
	 /**
	  * Records the anchor used by draw(int, int) and zeroes diff.
	  */
	 public void startDraw(int x, int y) {
			
			    shapeAnchor = new Point(x, y);
				diff = new Point(0, 0);
			
			
		 }
		
		/**
		 * Node color handlers pass a color to selectedNode.setColorToAllNodes and null offImg so
		 * the next paint rebuilds the image. selectedNode is set by the right press on a node that
		 * also opens this menu.
		 */
		final void jMenuItem_orangeActionPerformed(ActionEvent evt) {
			selectedNode.setColorToAllNodes(Color.orange);
			offImg=null;
			repaint();
		}
		
		final void jMenuItem_blackActionPerformed(ActionEvent evt) {
			selectedNode.setColorToAllNodes(Color.black);
			offImg=null;
			repaint();
		}

		/**
		 * Bar color handlers call set_fill_Color on the object picked by the last hit test, then
		 * force a full redraw.
		 */
		private void jMenuItem_bar_redActionPerformed(ActionEvent evt) {
			edit_DrawObject2D.set_fill_Color(Color.red);
			offImg=null;
			repaint();
		}
		private void jMenuItem_bar_blueActionPerformed(ActionEvent evt) {
			edit_DrawObject2D.set_fill_Color(Color.blue);
			offImg=null;
			repaint();
		}
		private void jMenuItem_bar_greenActionPerformed(ActionEvent evt) {
			edit_DrawObject2D.set_fill_Color(Color.green);
			offImg=null;
			repaint();
		}
		
		private void jMenuItem_bar_blackActionPerformed(ActionEvent evt) {
			edit_DrawObject2D.set_fill_Color(Color.black);
			offImg=null;
			repaint();
		}
		
		
		final void jMenuItem_redActionPerformed(ActionEvent evt) {
			selectedNode.setColorToAllNodes(Color.red);
			offImg=null;
			repaint();
		}

		final void jMenuItem_greenActionPerformed(ActionEvent evt) {
			selectedNode.setColorToAllNodes(Color.green);
			offImg=null;
			repaint();
		}
		
		final void jMenuItem_blueActionPerformed(ActionEvent evt) {
			selectedNode.setColorToAllNodes(Color.blue);
			offImg=null;
			repaint();
		}
		
		/**
		 * Opens the EditDrawObject2D dialog on the object chosen by the last right-press hit test.
		 */
		final void jMenuItemLabelEditActionPerformed(ActionEvent evt) {
			new EditDrawObject2D(this, edit_DrawObject2D).setVisible(true);
		}
		
		/**
		 * Splits the point's label at tabs and passes the first two tokens to Display.ie, just
		 * once when they are equal; a one-token label passes that token. With no single label,
		 * each entry of getLableArray is handled the same way, except that both tokens are passed
		 * even when equal. Returns when neither form is present.
		 */
		private void jMenuItemInternetActionPerformed(ActionEvent evt) {
			if(edit_DrawObject2D.getDatapoint().getLable()!=null){
				String lable=edit_DrawObject2D.getDatapoint().getLable();
				 StringTokenizer parser1 = new  StringTokenizer(lable, "\t");
				 if(parser1.countTokens()>=2){
					 String s1= parser1.nextToken();
					 String s2= parser1.nextToken();
					 if(s1.equals(s2)) Display.ie(s1);
					 
					 else {
						 Display.ie(s1);
						 Display.ie(s2);
					 }
				 } else if(parser1.countTokens()==1){
					 String s1= parser1.nextToken();
					 
					 Display.ie(s1);
				 }
			}else{
				if(edit_DrawObject2D.getDatapoint().getLableArray()==null) return;
				String[] lables=edit_DrawObject2D.getDatapoint().getLableArray();
				for(int i=0; i<lables.length; i++){
					 StringTokenizer parser1 = new  StringTokenizer(lables[i], "\t");
					 if(parser1.countTokens()>=2){
						 String s1= parser1.nextToken();
						 String s2= parser1.nextToken();
						 Display.ie(s1);
						 Display.ie(s2);
						
					 } else if(parser1.countTokens()==1){
						 String s1= parser1.nextToken();
					
						 Display.ie(s1);
					 }
				}
			}
		}
	
    /**
     * On a right release outside bar mode, repeats the marker hit test of formMousePressed and
     * shows jPopupMenu1 for the hit point. Every release clears both press flags.
     */
    private void formMouseReleased(MouseEvent evt) {
		
    		// Skipped for left releases and for any release in bar mode.
    		if(!SwingUtilities.isLeftMouseButton(evt) && !barPlot) {
    			
    			if(SwingUtilities.isRightMouseButton(evt)){
    				if(drawObject2D!=null) {
	        			for(int i=0; (i<drawObject2D.length && drawObject2D[i]!=null); i++) {
	        				for(int j=0; j<drawObject2D[i].length; j++) {
	        					if((drawObject2D[i][j].getDatapoint()==null)) continue;
	        					Shape s=getControlPoint(drawObject2D[i][j].getDatapoint());
			    					if ( s.contains( evt.getPoint() ) ) {
			    						thisLable=drawObject2D[i][j].getDatapoint().getLable();
			    						if(thisLable!=null) {
			    							jMenuItemGeneID.setText(thisLable);
			    							jMenuItemPosition.setText("x = "+drawObject2D[i][j].getDatapoint().getOriginalX()
			    									+" y = "+drawObject2D[i][j].getDatapoint().getOriginalY());
			    						}else {
			    							jMenuItemGeneID.setText("");
			    							jMenuItemPosition.setText("");
			    						}
			    						
										jPopupMenu1.show( this, evt.getX(),evt.getY());
									break;
			    					}
	        				}
	        			}
	        		}
    			}
    		}
    				
			mousePressed=false;	
			leftMousePressed=false;
		
    }
    
    
    /**
     * Allocates a new back buffer when there is none or the panel was resized, and marks the plot
     * changed.
     */
    private Graphics2D createGraphics2D (Graphics g) {
	    Graphics2D g2 = null;
	    size = getSize();
	    // A resize always triggers a full redraw because changed is set together with the new
	    // buffer.
	    if (offImg == null || offImg.getWidth() != size.width || offImg.getHeight() != size.height) {
	      
	      offImg = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
	      offScrGc = offImg.createGraphics();
		  offScrGc.setColor(drawingColor);
		  changed=true;
	   
	    }
	    // While changed, returns a fresh Graphics2D on the buffer, cleared to the panel
	    // background; otherwise returns null, which drawShapes accepts because it touches g2 only
	    // while changed is true.
	    if (changed) {
	      if (offImg!= null) {
	        g2 = offImg.createGraphics();
	        g2.setBackground(getBackground());
	      }
	      g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			  
	      g2.clearRect(0, 0, size.width, size.height);
	    }
	    return g2;
    }
    
    /**
     * Takes the buffered path when curve 0 has data, a tree is set, image data exists or subset
     * data exists; otherwise paints only the background color. The three buffered branches run the
     * same steps.
     */
    public void paintComponent(Graphics g) {
	  super.paintComponent(g);
	  if((xVal!=null && xVal[0]!=null) || node!=null) {
	    Graphics2D g2 = createGraphics2D(g);
	    drawShapes(g2,g);
	    
	    // Records the panel bounds in width and height after drawing.
	    Rectangle bounds = this.getBounds();
		if (width <= 0 || height <= 0 || (width != bounds.width || height != bounds.height)) {
			width = bounds.width;
			height = bounds.height;
		}
	  }else if(imageVal!=null) {
		  Graphics2D g2 = createGraphics2D(g);
		  drawShapes(g2,g);
		    
		  Rectangle bounds = this.getBounds();
		  if (width <= 0 || height <= 0 || (width != bounds.width || height != bounds.height)) {
				width = bounds.width;
				height = bounds.height;
		  }
	  }
	  else if(sub_val!=null) {
		    Graphics2D g2 = createGraphics2D(g);
		    drawShapes(g2,g);
		    
		    Rectangle bounds = this.getBounds();
			if (width <= 0 || height <= 0 || (width != bounds.width || height != bounds.height)) {
				width = bounds.width;
				height = bounds.height;
			}
	  }
	  else {
		  size = getSize();
		  g.setColor(getBackground());
		  g.fillRect(0, 0, size.width, size.height);
	  }
	            
	}
    
    /**
     * Renders into g2 only while changed, choosing the first true flag in the order bar, general,
     * pair-wise, thumbnails, bar with error, scatter with error, and otherwise linlin, which also
     * covers linear scatter. It then clears changed, disposes g2 and copies offImg to g if the
     * panel is showing.
     */
    public void drawShapes(Graphics2D g2, Graphics g) {
    	
	    if (changed) {
	    if(barPlot) {
	    	bar(g2);
	    } else if(generalPlot) {
	    		general(g2);
	    } else if(pair_wise_scatter_Plot) {
	    	pair_wise_scatter_plot(g2);
	    } else if(thumbnails) {
	    	thumbnailsPlot(g2);
	    } else if(bar_with_error) {
	    	bar_with_error_Plot(g2);
	    } else if(scatter_with_error) {
	    	scatter_with_error_Plot(g2);
	    }
	    else linlin(g2);
	      
	      changed = false;
	      g2.dispose();
	    }
	    
	    if (offImg != null && isShowing()) {
	    	g.drawImage(offImg, 0, 0, this);
	    }
	    
	} 
    
    /**
     * Renders into g2 only while changed is true, testing bar, general, pair-wise and thumbnails
     * before falling back to linlin, and copies nothing to the screen.
     */
    public void drawShapes(Graphics2D g2) {
	    if (changed) {
	      
	      if(barPlot) {
	    	  bar(g2);
	      }else if(generalPlot) {
	    		general(g2);
	      }else if(pair_wise_scatter_Plot) {
		    	pair_wise_scatter_plot(g2);
		  }else if(thumbnails) {
			   	thumbnailsPlot(g2);
		  }else linlin(g2);
	      
	      
	      changed = false;
	      g2.dispose();
	    }

	} 
    
   
	
	/**
	 * Return PAGE_EXISTS for a valid page, NO_SUCH_PAGE for an invalid page.
	 */
	public int print(Graphics g, PageFormat pf, int pi) {
	  // Page indices of 1 and above report NO_SUCH_PAGE. While changed is true the plot renders
	  // straight onto the printer graphics; otherwise the cached offImg is drawn, provided the
	  // panel is showing.
	  if (pi >= 1) return NO_SUCH_PAGE;
	  Graphics2D g2 = (Graphics2D) g;
	  drawShapes(g2,g);
	  return PAGE_EXISTS;
	}
	
	/** define the plot type */
	
	public void setPlotType(int type) {
		// Each branch stores the code, sets its own flag, clears every other mode flag and marks
		// the plot changed; an unknown code changes nothing.
		if(type==GENERAL){
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = false;
		    pair_wise_scatter_Plot=false;
			thumbnails = false;
			bar_with_error = false;
			scatter_with_error = false;
			generalPlot = true;
			changed=true;
		}else if(type==PAIR_WISE_SCATTER_PLOT) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = false;
		    generalPlot = false;
		    bar_with_error = false;
			scatter_with_error = false;
		    pair_wise_scatter_Plot=true;
		    thumbnails = false;
		    changed=true;
			
		}else if(type==THUMBNAILS) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = false;
		    generalPlot = false;
		    pair_wise_scatter_Plot=false;
			bar_with_error = false;
			scatter_with_error = false;
		    thumbnails = true;
		    changed=true;
		   
		} else if(type==LINEAR_SCATTER) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = true;
		    pair_wise_scatter_Plot=false;
			thumbnails = false;
		    generalPlot = false;
		    bar_with_error = false;
			scatter_with_error = false;
		    changed=true;
		}else if(type==SCATTER_WITH_ERROR) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = false;
		    pair_wise_scatter_Plot=false;
			thumbnails = false;
		    generalPlot = false;
		    bar_with_error = false;
			scatter_with_error = true;
		    changed=true;
		}else if(type==BAR_WITH_ERROR) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=false;
		    linearScatter = false;
		    pair_wise_scatter_Plot=false;
			thumbnails = false;
		    generalPlot = false;
		    bar_with_error = true;
			scatter_with_error = false;
		    changed=true;
		}else if(type==BAR) {
			plotType=type;
			barPlot= true;
		    barPlotH=false;
		    imagePlot=false;
		    generalPlot = false;
			pair_wise_scatter_Plot=false;
			thumbnails = false;		    
			linearScatter = false;
			bar_with_error = false;
			scatter_with_error = false;
			changed=true;
			// Switching to BAR gives every existing curve the solid dash pattern.
			for(int i=0; i<totalCurves;i++) {
				lineStyle[i] = LINESTYLE_SOLID;
			}
		}else if(type==IMAGE) {
			plotType=type;
			barPlot= false;
		    barPlotH=false;
		    imagePlot=true;
		    linearScatter = false;
		    pair_wise_scatter_Plot=false;
			thumbnails = false;
			bar_with_error = false;
			scatter_with_error = false;
		    generalPlot = false;
			changed=true;
		}
	}
	
	public int getPlotType() {
		return plotType;
	}
	
	/**
	 * Error bar lengths, in pixels, that drawOne draws around curve 0; when set, drawOne also
	 * draws circle markers.
	 */
	public void setError(float[] err) {
		yError=err;
	}
	
	/** Set the x-y values: just one x-y-pair */
	public void setValues( float x[], float y[] ){
		// Replaces the data of the current curve while keeping its styles; totalCurves becomes at
		// least 1 so curve 0 is drawn after a removeAll.
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		totalCurves = Math.max( totalCurves, 1 );
		xVal[currentCurve] = x;
		yVal[currentCurve] = y;
		changed = true;
	}
	
	/** Set the x-y values for list Plot */
	public void setValues( float x[], float y[][], int[][] _repIndex, int[][] _celllineIndex, int [][][]  _celllineProfileIndex, boolean _blackline ) {
		// Stores the data sets and index tables for thumbnails mode and clears subFigObject so the
		// next paint builds new sub-panels; each row of y becomes one thumbnail over the shared x.
		subFigObject=null;
        totalCurves = Math.max( totalCurves, 1 );
		sub_val=y;
		x_sub_val=x;
		repIndex=_repIndex;
		celllineIndex=_celllineIndex;
		cellLineProfileIndex=_celllineProfileIndex;
		blackLine=_blackline;
		changed = true;
	}
	
	/** Set the x-y values */
	public void setValues( float x[], float y[], String curvename, boolean mPlot ){
		
		// multiPlot makes linlin use drawMulti instead of drawOne.
		this.multiPlot=mPlot;
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		totalCurves = Math.max( totalCurves, 1 );
		xVal[currentCurve] = x;
		yVal[currentCurve] = y;
		curveName[currentCurve] = curvename;
		changed = true;
	}
	
	/** Set the x-y values of the current curve */
	public void setValues( float x[], float y[], String curvename ){
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		totalCurves = Math.max( totalCurves, 1 );
		xVal[currentCurve] = x;
		yVal[currentCurve] = y;
		curveName[currentCurve] = curvename;
		changed = true;
	}
	
	/** Set the x-y values of the given curve */
	public void setValues( float x[], float y[], int curve, String curvename ){
		// Writes to the given index without moving currentCurve and raises totalCurves only to 1,
		// so a curve stored at an index at or beyond totalCurves is kept but not drawn.
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		totalCurves = Math.max( totalCurves, 1 );
		xVal[curve] = x;
		yVal[curve] = y;
		curveName[curve] = curvename;
		changed = true;
	}
	
	/** Set the x-y values for pair_wise_scatter_plot */
	public void setValues( float x[][], String[] _curveName ){
		// Each row of x is one data set; the next pair-wise paint draws every pair of rows.
		subFigObject=null;
		totalCurves = Math.max( totalCurves, 1 );
		sub_val=x;
		sub_name=_curveName;
		changed = true;
	}
	/** Set the x-y values for error Plot */
	public void setValues_with_error( float x[], float y[], float y_error[], String _curveName ){
		// Replaces the current curve's data and its per-point y deviations, read by the two error
		// modes, and clears subFigObject.
		subFigObject=null;
		totalCurves = Math.max( totalCurves, 1 );
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		yValDev[currentCurve] = y_error;
		curveName[currentCurve] = _curveName;
		changed = true;
	}
	/** Add the x-y values for error Plot */
	public void addValues_with_error( float x[], float y[], float y_error[], String _curveName ){
		// Appends a curve at index totalCurves with default styles cycled by index: curve 3 gets
		// dash LINESTYLE[3], an orange line and marker, and a diamond marker. Lines are on and
		// markers off, so setMarkerState is needed before the error modes draw bars or markers.
		if ( totalCurves >= MAX_CURVES )
			throw new InvalidPlotValueException("Too many curves (> "+MAX_CURVES+")");
		
		// The pre-increment makes the new index equal the old count: with 2 curves, currentCurve
		// becomes 2 and totalCurves 3.
		currentCurve=++totalCurves-1;
		
		lineStyle[currentCurve]=LINESTYLE[currentCurve%4];
		lineColor[currentCurve]=LINE_COLOR[currentCurve%7];
		lineWidth[currentCurve]=1.0f;
		markerColor[currentCurve]= MARKER_COLOR[currentCurve%7];
		markerStyle[currentCurve]= MARKER_STYLE[currentCurve%5];
		markerSize[currentCurve]= 1.0f;
		plotLine[currentCurve]=true;
		plotMarker[currentCurve]=false;
		
		totalCurves = Math.max( totalCurves, 1 );
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		yValDev[currentCurve] = y_error;
		curveName[currentCurve] = _curveName;
		changed = true;
	}
	
	
	/** Plot one curve */
	public void addCurve( float y[], String curvename ){
		// Appends a curve with default styles cycled by index and builds its stroke; in BAR mode
		// the dash is forced solid before the stroke is built.
		if ( totalCurves >= MAX_CURVES )
			throw new InvalidPlotValueException("Too many curves (> "+MAX_CURVES+")");
		float x[]=new float[y.length];
		// x values are the point indices 0, 1, ..., n-1, so a 4-value curve is plotted at x 0 to
		// 3.
		for(int i=0; i<y.length; i++) x[i]=(float)i;
		
		currentCurve=++totalCurves-1;
		
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		curveName[currentCurve] = curvename;
		lineStyle[currentCurve]=LINESTYLE[currentCurve%4];
		lineColor[currentCurve]=LINE_COLOR[currentCurve%7];
		lineWidth[currentCurve]=1.0f;
		markerColor[currentCurve]= MARKER_COLOR[currentCurve%7];
		markerStyle[currentCurve]= MARKER_STYLE[currentCurve%5];
		markerSize[currentCurve]= 1.0f;
		plotLine[currentCurve]=true;
		plotMarker[currentCurve]=false;
		changed = true;
		if(plotType==BAR) {
			lineStyle[currentCurve]= LINESTYLE_SOLID;
		}
		// The stroke uses square caps, round joins, miter limit 6 and the curve's dash array from
		// phase 0.
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}
	
	/** Plot one curve */
	public void addCurve( float x [], float y[] ){
		// Same as the one-argument form but with caller-supplied x values, which must match y in
		// length.
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		if ( totalCurves >= MAX_CURVES )
			throw new InvalidPlotValueException("Too many curves (> "+MAX_CURVES+")");
		
		currentCurve=++totalCurves-1;
		
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		lineStyle[currentCurve]=LINESTYLE[currentCurve%4];
		lineColor[currentCurve]=LINE_COLOR[currentCurve%7];
		lineWidth[currentCurve]=1.0f;
		markerColor[currentCurve]= MARKER_COLOR[currentCurve%7];
		markerStyle[currentCurve]= MARKER_STYLE[currentCurve%5];
		markerSize[currentCurve]= 1.0f;
		plotLine[currentCurve]=true;
		plotMarker[currentCurve]=false;
		changed = true;
		if(plotType==BAR) {
			lineStyle[currentCurve]= LINESTYLE_SOLID;
		}
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}	
	
	/** Plot one Plot */
	public void addCurve( float x[], float y[], String curvename ){
		// Appends a curve with a solid dash and switches linlin to its multi-curve path; color,
		// width and marker fields at the new index are not set here, so the stroke uses whatever
		// lineWidth already holds there.
		this.multiPlot=true;
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		if ( totalCurves >= MAX_CURVES )
			throw new InvalidPlotValueException("Too many curves (> "+MAX_CURVES+")");
		
		currentCurve=++totalCurves-1;
		
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		curveName[currentCurve] = curvename;
		lineStyle[currentCurve]= LINESTYLE_SOLID;
		plotLine[currentCurve]=true;
		plotMarker[currentCurve]=false;
		changed = true;
		if(plotType==BAR) {
			lineStyle[currentCurve]= LINESTYLE_SOLID;
		}
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}
	
	/** Plot one Plot */
	public void addCurve( float x[], float y[], Color c, String[] _label, String curvename, boolean lineState, boolean markerState){
		// Appends a curve drawn in one color for both line and markers, with per-point labels and
		// explicit line and marker switches; its stroke likewise takes the lineWidth already
		// stored at that index.
		this.multiPlot=true;
		if ( x.length != y.length )
			throw new InvalidArraySizeException("x and y must be equal in length!");
		if ( totalCurves >= MAX_CURVES )
			throw new InvalidPlotValueException("Too many curves (> "+MAX_CURVES+")");
		
		currentCurve=++totalCurves-1;
		
		xVal[currentCurve] =x;
		yVal[currentCurve] = y;
		lable[currentCurve] =_label;
		curveName[currentCurve] = curvename;
		lineStyle[currentCurve]= LINESTYLE_SOLID;
		plotLine[currentCurve]=lineState;
		plotMarker[currentCurve]=markerState;
		markerColor[currentCurve]=c;
		lineColor[currentCurve]=c;
		changed = true;
		if(plotType==BAR) {
			lineStyle[currentCurve]= LINESTYLE_SOLID;
		}
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}
	
	
	
	/** Get the x values - of the current curve! */
	public float[] getPlotX() {
		return xVal[currentCurve];
	}

	public float[] getPlotX(int i) {
		return xVal[i];
	}
	
	public float[] getPlotSigX() {
		return sigxVal;
	}
	
	/** Get the y values - of the current curve! */
	public float[] getPlotY() {
		return yVal[currentCurve];
	}
	
	public float[] getPlotY(int i) {
		return yVal[i];
	}
	
	public float[] getPlotSigY() {
		return sigyVal;
	}
	/** Set the current curve - which properties are to be changed! */
	public void setCurrentCurve( int c ){
		// Accepts 0 to totalCurves-1 only, so a curve must be added before it can be selected.
		if ( c<0 || c>totalCurves-1 )
			throw new IndexOutOfBoundsException("Invalid current curve: "+c);
		currentCurve=c;
	}
	
	/** Let a curve be plotted as lines or not */
	public void setLineState( boolean b ){
		
		// The indexed variant below marks the plot changed only when the stored value actually
		// differs, sparing a re-render.
		plotLine[currentCurve]=b;
		changed = true;
	}
	/** Let a curve be plotted as lines or not */
	public void setLineState( boolean b, int i ){
		if(plotLine[i]!=b) {
			plotLine[i]=b;
			changed = true;
		}
	}
	
	/** Return whether a curve is plotted as lines */
	public boolean getLineState(int i){
		return plotLine[i];
	}
	
	/** Let a curve be plotted as markers or not */
	public void setMarkerState( boolean b ){
		plotMarker[currentCurve]=b;
		changed = true;
	}
	/** Let a curve be plotted as markers or not */
	public void setMarkerState( boolean b,int i ){
		if(plotMarker[i]!=b) {
			plotMarker[i]=b;
			changed = true;
		}
	}
	
	/** Return whether a curve is plotted as markers */
	public boolean getMarkerState(int i){
		return plotMarker[i];
	}

	/** Get the current curve */
	public int getCurrentCurve() {
		return currentCurve;
	}
	
	/** Set the current curve name */
	public void setCurrentCurveName( String curvename ) {
		curveName[currentCurve] = curvename;
	}
	public void setCurveName(int i, String curvename ) {
		curveName[i] = curvename;
	}
	
	public String getCurveName(int i) {
		return curveName[i];
	}
	
	public int getTotalCurves() {
		return totalCurves;
	}
	
	/** Set the current annotation - which properties are to be changed! */
	public void setCurrentAnnotation( int a ){
		// Accepts 0 to totalAnnotations-1 only.
		if ( a<0 || a>totalAnnotations-1 )
			throw new IndexOutOfBoundsException("Invalid current annotation: "+a);
		currentAnnotation=a;
	}
	
	/** Get the current annotation */
	public int getCurrentAnnotation() {
		return currentAnnotation;
	}
	
	public int getTotalAnnotations() {
		return totalAnnotations;
	}
	
	/**
	 * The color is also set as the Swing background, which createGraphics2D uses to clear the
	 * buffer.
	 */
	public void setBackgroundColor( Color c ) {
		backColor = c;
		setBackground( backColor );
		changed = true;
	}
	
	public Color getBackgroundColor(){
		return backColor;
	}
	
	/**
	 * Replaces the current curve's dash pattern and rebuilds its stroke; the array reference is
	 * stored, so later edits to it reach the curve.
	 */
	public void setLineStyle( float[] ls ) {
		lineStyle[currentCurve] = ls;
		changed = true;
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}
	public void setLineStyle( float[] ls, int i) {
		lineStyle[i] = ls;
		changed = true;
		bs[i] = new BasicStroke(lineWidth[i], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[i], 0);
	}
	
	public float[] getLineStyle() {
		return lineStyle[currentCurve];
	}
	
	public float[] getLineStyle(int i) {
		return lineStyle[i];
	}
	
	public void setLineColor( Color c ) {
		lineColor[currentCurve] = c;
		changed = true;
	}
	
	public void setLineColor( Color c,int i ) {
		lineColor[i] = c;
		changed = true;
	}
	
	
	public Color getLineColor() {
		return lineColor[currentCurve];
	}
	
	public Color getLineColor(int i) {
		return lineColor[i];
	}
	
	
	 /**
	  * Takes the MARKER_* codes; any other value makes drawMarker print a message and draw
	  * nothing.
	  */
	 public void setMarkerStyle( int ms ) {
	 markerStyle[currentCurve] = ms;
	 changed = true;
	 }
	 public void setMarkerStyle( int ms, int i ) {
		 markerStyle[i] = ms;
		 changed = true;
	}
	 
	 /**
	  * The open flag is handed to the DrawObject2D markers and thumbnails.
	  */
	 public void setMarkerOpen( boolean ms, int i ) {
		 markerOpen[i] = ms;
		 changed = true;
	}
	
	 public int getMarkerStyle() {
	 return markerStyle[currentCurve];
	 }
	 
	 public int getMarkerStyle(int i) {
		 return markerStyle[i];
	 }
	  
	 public void setMarkerColor( Color c ) {
	 markerColor[currentCurve] = c;
	 changed = true;
	 }
	 
	 public void setMarkerColor( Color c, int i ) {
		markerColor[i] = c;
		changed = true;
	 }
	  
	 public void setMarkerSize( float f ) {
	 markerSize[currentCurve] = f;
	 changed = true;
	 }
	 
	 public void setMarkerSize( float f, int i ) {
		 markerSize[i] = f;
		 changed = true;
	 }
	  
	 
	 public float getMarkerSize() {
	 return markerSize[currentCurve];
	 }
	 public float getMarkerSize(int i) {
		 return markerSize[i];
		 }
	  
	 public Color getMarkerColor() {
	 return markerColor[currentCurve];
	 }
	 
	 public Color getMarkerColor(int i) {
		 return markerColor[i];
	 }
	  
	  
	public void setFillColor( Color c ) {
		fillColor[currentCurve] = c;
		changed = true;
	}
	
	public Color getFillColor() {
		return fillColor[currentCurve];
	}
	
	/**
	 * Rebuilds the stroke so the new width takes effect on the next render.
	 */
	public void setLineWidth( float w ) {
		lineWidth[currentCurve] = w;
		changed = true;
		bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
	}

	public void setLineWidth( float w, int curve ) {
		lineWidth[curve] = w;
		changed = true;
		bs[curve] = new BasicStroke(lineWidth[curve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[curve], 0);
	}
	
	public float getLineWidth() {
		return lineWidth[currentCurve];
	}
	public float getLineWidth(int curCurve) {
		return lineWidth[curCurve];
	}
	
	/**
	 * Setting any text, even the default, enables drawing of the title.
	 */
	public void setTitle( String s ) {
		title = s;
		validTitle = true;
		changed = true;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setXLabel( String s ) {
		xLabel = s;
		validXLabel = true;
		changed = true;
	}
	
	public String getXLabel() {
		return xLabel;
	}
	
	public void setYLabel( String s ) {
		yLabel = s;
		validYLabel = true;
		changed = true;
	}
	
	public String getYLabel() {
		return yLabel;
	}

	/** Add an annotation string at the specified point (x/y) */
	public void addAnnotation( String s, float x, float y ) {
		// Appends at index totalAnnotations in black and makes it current; x and y are data units,
		// mapped with the axis scales when drawn. changed is not set here, so the annotation
		// appears on the next full render.
		if ( totalAnnotations >= MAX_ANNOTATIONS )
			throw new InvalidPlotValueException("Too many annotations (> "+MAX_ANNOTATIONS+")");
		currentAnnotation=++totalAnnotations-1;
		annotations[currentAnnotation]=s;
		xAnnPos[currentAnnotation]=x;
		yAnnPos[currentAnnotation]=y;
		annotationColor[currentAnnotation]=Color.black;
	}
	
	public float getXAnnPos( int i ) {
		return xAnnPos[i];
	}
	public float getYAnnPos( int i ) {
		return yAnnPos[i];
	}
	
	/** Set the annotation at index i to a string at the specified point (x/y) */
	public void setAnnotation( String s, float x, float y, Color c, int i ) {
		// Writes slot i directly and raises totalAnnotations to i+1 when i is beyond the count;
		// setAnnotation(s, x, y, c, 4) on an empty list makes the count 5.
		if ( totalAnnotations >= MAX_ANNOTATIONS )
			throw new InvalidPlotValueException("Too many annotations (> "+MAX_ANNOTATIONS+")");
		if((i+1)>totalAnnotations) totalAnnotations=(i+1);
		annotations[i]=s;
		xAnnPos[i]=x;
		yAnnPos[i]=y;
		annotationColor[i]=c;
	}
	
	 /**
	  * Blanks the text of each non-null annotation but keeps the count, positions and colors, and
	  * does not mark the plot changed.
	  */
	 public void removeAllAnnotation() {
	 
		 for(int i=0; i<totalAnnotations; i++) { 
			 if(annotations[i]!=null)
				 annotations[i]="";
		 }
	 }
	/** Get the annotation string - of the current annotation! */
	public String getAnnotation() {
		return annotations[currentAnnotation];
	}
	
	/** Get the annotation string at index i */
	public String getAnnotation(int i) {
		return annotations[i];
	}
	
	/** Set the annotation color - of the current annotation! */
	public void setAnnotationColor( Color c ) {
		annotationColor[currentAnnotation]=c;
		changed = true;
	}
	
	/** Get the annotation color - of the current annotation! */
	public Color getAnnotationColor() {
		return annotationColor[currentAnnotation];
	}
	
	/** Disable the x-axis scaling - instead use the specified values */
	public void setXScale( float x[] ) {
		// Fixes the x range to x[0]..x[1]; equal values pass the check. While automatic tics are
		// on, setScaleAndTic still rounds this range out to whole tic steps.
		if ( x.length != 2 )
			throw new InvalidPlotValueException("Statistics must have two values.");
		if ( x[0] > x[1] )
			throw new InvalidPlotValueException("xMax must be > xMin.");
		autoXScale=false;
		xMin = x[0];
		xMax = x[1];
		changed=true;
	}
	
	/** Disable the y-axis scaling - instead use the specified values */
	public void setYScale( float y[] ) {
		if ( y.length != 2 )
			throw new InvalidPlotValueException("Input array must have two values.");
		if ( y[0] > y[1] )
			throw new InvalidPlotValueException("yMax must be > yMin.");
		autoYScale=false;
		yMin = y[0];
		yMax = y[1];
		changed=true;
	}
	

	/**
	 * Computes the union of all curves' x ranges only while the stored range is 0..0 and auto
	 * scaling is on, caching it in xMin and xMax; otherwise returns the stored range. Returns null
	 * when curve 0 has no data.
	 */
	public float[] getXScale() {
		float xScale[] = new float[2];
		if ( xMin == 0 && xMax == 0 && autoXScale ) {
			if(xVal[0]==null) return null;
			xMax = Statistics.maxVal(xVal[0]);
			xMin = Statistics.minVal(xVal[0]);
			for ( int i=1; i<totalCurves; i++ ) {
				xMax = Math.max( xMax, Statistics.maxVal(xVal[i]) );
				xMin = Math.min( xMin, Statistics.minVal(xVal[i]) );
			}
		}
		xScale[0]=xMin;
		xScale[1]=xMax;
		return xScale;
	}
	
	/** Return the current range of the y-axis */
	public float[] getYScale() {
		float yScale[] = new float[2];
		// Same rule as getXScale for the y axis, caching the result in yMin and yMax.
		if ( yMin == 0 && yMax == 0 && autoYScale) {
			yMax = Statistics.maxVal( yVal[0] );
			yMin = Statistics.minVal( yVal[0] );
			for ( int i=1; i<totalCurves; i++ ) {
				yMax = Math.max( yMax, Statistics.maxVal(yVal[i]) );
				yMin = Math.min( yMin, Statistics.minVal(yVal[i]) );
			}
		}
		yScale[0]=yMin;
		yScale[1]=yMax;
		return yScale;
	}
	
	/** Reenable auto-scaling for the x-axis */
	public void setAutoXScale() {
		// Takes effect on the next render, when setScaleAndTic recomputes the range from the data.
		autoXScale=true;
		changed=true;
	}
	
	/** Reenable auto-scaling for the y-axis */
	public void setAutoYScale() {
		autoYScale=true;
		changed=true;
	}
	
	/** Set the visibility of both the x- and the y-grid */
	public void setGridState( boolean b ) {
		// Sets both grids together; getGridState reports only the x flag.
		xGridLines=b;
		yGridLines=b;
		changed=true;
	}
	
	/** Return true, if gridlines are visible */
	public boolean getGridState() {
		return xGridLines;
	}
	
	/** Disable the automatic x-tics - instead use the specified values */
	public void setXTics( float xtic[] ) {
		
		// Stores the given array itself as the x tic positions and turns automatic x tics off.
		autoXTicMode=false;
		xTic = xtic;
		changed=true;
	}
	
	/** Return the current x-axis tics */
	public float[] getXTics() {
		return xTic;
	}
	
	/** Disable the automatic y-tics - instead use the specified values */
	public void setYTics( float ytic[] ) {
		
		autoYTicMode=false;
		yTic = ytic;
		changed=true;
	}
	
	/** Return the current y-axis tics */
	public float[] getYTics() {
		return yTic;
	}
	
	/** Let the plotter choose the x-tics again */
	public void setAutoXTics() {
		autoXTicMode=true;
		changed=true;
	}
	
	/** Let the plotter choose the y-tics again */
	public void setAutoYTics() {
		autoYTicMode=true;
		changed=true;
	}
	 /**
	  * Clears data and every DrawObject2D cache for all MAX_CURVES indices, resets curve 0 to
	  * default styles and rebuilds the box, grid and tic strokes. bg and bt are assigned here and
	  * drawGrid and drawTicMark set them as strokes, so removeAll should run before the first
	  * layout is drawn. Axis, tic and annotation settings are kept.
	  */
	 public void removeAll( ) {
		 for(int i=0; i<xVal.length; i++) {
			 xVal[i]=null;
			 yVal[i]=null;
			 xValDev[i]=null;
			 yValDev[i]=null;
			 drawObject2D[i]=null;
			 drawLine2D[i]=null;
			 lable[i]=null;
		 }
		 sub_val=null;
		 x_sub_val=null;
		 sub_name=null;
		 subFigObject=null;
		 if(vectorLable!=null) {
			 int n= vectorLable.length;
			 for(int k=0; k<n; k++) {
				 vectorLable[k]=null;
			 }
			 vectorLable=null;
		 }
		 setBackground( backColor );
		 currentCurve=0;
		 totalCurves = 0;
		 // Curve 0 gets the first dash, line, fill, marker color and marker style, marker size
		 // 1.0, width 1, lines on and markers off.
		 lineStyle[currentCurve] = LINESTYLE[0];
		 lineColor[currentCurve] = LINE_COLOR[0];
		 lineWidth[currentCurve] = 1.0f;
		 fillColor[currentCurve] = FILL_COLOR[0];
		 markerColor[currentCurve]= MARKER_COLOR[0];
		 markerStyle[currentCurve]= MARKER_STYLE[0];
		 markerSize[currentCurve]= MARKER_SIZE[3];
		 plotLine[currentCurve]=true;
		 plotMarker[currentCurve]=false;
		 changed = true;
		 bs[currentCurve] = new BasicStroke(lineWidth[currentCurve], BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, lineStyle[currentCurve], 0);
		 // Box and tic patterns have no gap and draw unbroken; the grid uses 3-on, 6-off dots.
		 float[] boxStyle ={12, 0};
		 bb = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, boxStyle, 0);
		 float[] gridStyle ={3, 6};
		 bg = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1, gridStyle, 0);
		 float[] ticStyle ={12, 0};
		 bt = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, ticStyle, 0);
	 }
	 /**
	  * Shrinks the current font one point at a time until its height fits maxCharHeight and
	  * longString fits xSpace, stopping at minFontSize. Starting from 18 points with minFontSize
	  * 12 takes at most six steps. The chosen font stays set on g, and the returned metrics
	  * describe it.
	  */
	 private FontMetrics pickFont( Graphics g, String longString, int xSpace ) {
		 boolean fontFits = false;
		 Font font = g.getFont();
		 FontMetrics fontMetrics = g.getFontMetrics();
		 int size = font.getSize();
		 String name = font.getName();
		 int style = font.getStyle();
		 while ( !fontFits ){
			 if ( (fontMetrics.getHeight()<=maxCharHeight)
			 && (fontMetrics.stringWidth(longString)<=xSpace) ){
				 fontFits = true;
			 }
			 else{
				 if ( size<=minFontSize ){
					 fontFits = true;
				 }
				 else{
					 g.setFont( font = new Font(name,style,--size));
					 fontMetrics = g.getFontMetrics();
				 }
			 }
		 }
		 return fontMetrics;
	 }
	 /**
	  * Picks a format by magnitude: above 1e6 scientific with two decimals, above 9999.5
	  * scientific with one, then four significant digits above 999.5, three above 99.95, two above
	  * 9.995, three above 0.0995 and four above 0.00995; exact zero prints "0" and smaller values
	  * use scientific. 50 therefore uses "%.2g" and 0.05 uses "%.4g".
	  */
	 private static String calcNumberString( float x ) {
		 if (Math.abs(x)>1e6)
			 return Fmt.sprintf ("%.2e",x);
		 else if (Math.abs(x)>9999.5)
			 return Fmt.sprintf ("%.1e",x);
		 else if (Math.abs(x)>999.5)
			 return Fmt.sprintf ("%.4g",x);
		 else if (Math.abs(x)>99.95)
			 return Fmt.sprintf ("%.3g",x);
		 else if (Math.abs(x)>9.995)
			 return Fmt.sprintf ("%.2g",x);
		 else if (Math.abs(x)>0.0995)
			 return Fmt.sprintf ("%.3g",x);
		 else if (Math.abs(x)>0.00995)
			 return Fmt.sprintf ("%.4g",x);
		 else if (x==0.0)
			 return "0";
		 else
			 return Fmt.sprintf ("%.2e",x);
	 }
	 /** Calculate tics for arbitrary non-negative intervals */
	 private void calcXTics( float xmin, float xmax ) {
		 // Chooses at most 11 evenly spaced tics and overwrites xMin and xMax with the rounded
		 // range. When xmin equals xmax the axis becomes xmin..xmin+1 with two tics.
		 float[] bestDelta = {.1f,.2f,.5f,1f,2f,5f,10f,20f,50f,100f,200f,500f,
				 1000f,2000f,5000f,10000f,20000f,50000f,100000f,200000f,500000f};
				 float xDelta;
				 float delta, low, high, power;
				 int i, j, tics;
				 int maxTics = 11;
				 
				 if (xmin==xmax) {
					 xMin = xmin;
					 xMax = xmax+1;
					 tics = 2;
					 xTic = new float[2]; xTicS = new String[2];
					 xTic[0] = xMin; xTic[1] = xMax;
					 xTicS[0] = calcNumberString(xTic[0]); 
					 xTicS[1] = calcNumberString(xTic[1]);
					 return;
				 }
				 
				 // power is 2 raised to the rounded Maths.log2 result minus 1, and steps of power
				 // times each bestDelta entry are tried in turn; each rounds the bounds outward to
				 // the step, and the first giving at most 11 tics wins. If power were 4 for 0..7,
				 // step 0.4 would give 19 tics, while step 0.8 gives high 7.2 and 10 tics, so the
				 // axis becomes 0..7.2.
				 xDelta = xmax - xmin;
				 power = (float)Math.pow(2.0, (float)Math.round(Maths.log2(xDelta)-1));
				 for (i=0; i<bestDelta.length; i++) {
					 delta = power*bestDelta[i];
					 high = delta * (float)Math.ceil(xmax/delta);
					 low  = delta * (float)Math.floor(xmin/delta);
					 tics = (int) (float)Math.round((high-low)/delta) + 1;
					 if ( tics <= maxTics ) {
						 xMin = low;
						 xMax = high;
						 delta = (high-low)/(tics - 1);
						 xTic = new float[tics]; xTicS = new String[tics];
						 for (j=0; j<xTic.length; j++) {
							 xTic[j] = low + delta*j;
							 xTicS[j] = calcNumberString(xTic[j]);
						 }
						 return;
					 }
				 }
	 }

	/** Set the x-interval and the tic distances */
    public void setXTics(float min, float max, float tic) {
	    // Builds tics from min in steps of tic and switches off automatic range and tics; with 0,
	    // 10 and 2.5 the tics are 0, 2.5, 5, 7.5 and 10.
	    if(min>=max) return;
	    xMax = max;
	    xMin = min;
	    // The count is truncated: a step of 3 over 0..10 gives 0, 3, 6 and 9, with the last tic
	    // below max.
	    int tics = (int) (((max-min)/tic)) + 1;
	    // The range was already written above, so a step wider than the range returns with the new
	    // range, the old tics and the auto flags unchanged.
	    if (tics <= 1) return;
	    xTic = new float[tics]; xTicS = new String[tics];
	    for (int j=0; j<xTic.length; j++) {
	      xTic[j] = min + tic*j;
	      xTicS[j] = calcNumberString(xTic[j]);
	    }
	    autoXScale = false;
	    autoXTicMode = false;
	    changed = true;
    }
    
    
    /** Set the y-interval and the tic distances */
    public void setYTics(float min, float max, float tic) {
	    // Same as the x version for the y axis.
	    if(min>=max) return;
	    yMax = max;
	    yMin = min;
	    int tics = (int) (((max-min)/tic)) + 1;
	    if (tics <= 1) return;
	    yTic = new float[tics]; yTicS = new String[tics];
	    for (int j=0; j<yTic.length; j++) {
	      yTic[j] = min + tic*j;
	      yTicS[j] = calcNumberString(yTic[j]);
	    }
	    autoYScale = false;
	    autoYTicMode = false;
	    changed = true;
    }
    
    /** Calculate integer tics for the x-interval */
	 private void calcXTics1 (float xmin, float xmax) {
		 int xDelta = (int)xmax -  (int)xmin + 1;
		 
		 xTic = new float[xDelta]; xTicS = new String[xDelta];
		 for (int i=0; i < xDelta; i++) {
			 xTic[i] = xmin + i;
			 xTicS[i] = (int)xTic[i] + "";
			 
		 }
	 }
	 
	 
	/** Calculate tics for arbitrary non-negative intervals */
	 private void calcYTics(float ymin, float ymax ) {
		 // Same step search as calcXTics, writing yMin, yMax, yTic and yTicS.
		 float[] bestDelta = {.1f,.2f,.5f,1f,2f,5f,10f,20f,50f,100f,200f,500f,
				 1000f,2000f,5000f,10000f,20000f,50000f,100000f,200000f,500000f};
				 float yDelta;
				 float delta, low, high, power;
				 int i, j, tics;
				 int maxTics = 11;
				 
				 if (ymin==ymax) {
					 yMin = ymin;
					 yMax = ymax+1;
					 tics = 2;
					 yTic = new float[2]; yTicS = new String[2];
					 yTic[0] = yMin; yTic[1] = yMax;
					 yTicS[0] = calcNumberString(yTic[0]); 
					 yTicS[1] = calcNumberString(yTic[1]);
					 return;
				 }
				 
				 yDelta = ymax - ymin;
				 power = (float)Math.pow(2.0, (float)Math.round(Maths.log2(yDelta)-1));
				 for (i=0; i<bestDelta.length; i++) {
					 delta = power*bestDelta[i];
					 high = delta * (float)Math.ceil(ymax/delta);
					 low  = delta * (float)Math.floor(ymin/delta);
					 tics = (int) (float)Math.round((high-low)/delta) + 1;
					 if ( tics <= maxTics ) {
						 yMin = low;
						 yMax = high;
						 delta = (high-low)/(tics - 1);
						 yTic = new float[tics]; yTicS = new String[tics];
						 for (j=0; j<yTic.length; j++) {
							 yTic[j] = low + delta*j;
							 yTicS[j] = calcNumberString(yTic[j]);
						 }
						 return;
					 }
				 }
	 }
	 
	/** Calculate tics scaled to a power of ten of the y-interval */
	 private void calcYTics1 (float ymin, float ymax) {
		 // Scales the range into 1..10 by powers of ten, then puts one tic per scaled integer. For
		 // 0 to 250 the range divides down to 2.5 after two steps, so tens is 100, the scaled
		 // bounds are 0 and 2.5, and the tics are 0, 100 and 200.
		 float diff = (float)Math.abs(ymax - ymin);
		 float ymax1 = ymax;
		 float ymin1 = ymin;
		 int tens = 1;
		 
		 int numtens = 0;
		 while (diff > 10) {
			 diff = diff/ 10;
			 numtens++;
		 }
		 while (diff < 1)
		 {
			 diff = diff * 10;
			 numtens--;
		 }
		 if (numtens > 0) {
			 for (int i=0; i<numtens; i++)
				 tens *= 10;
			 
			 ymax1 = ymax/tens;
			 ymin1 = ymin/tens;
			 int yDelta = (int)ymax1 -  (int)ymin1 + 1;
			 yTic = new float[yDelta]; yTicS = new String[yDelta];
			 for (int i=0; i < yDelta; i++) {
				 yTic[i] = (ymin1+i)*tens;
				 yTicS[i] = (int)yTic[i] + "";
			 }
		 }
		 else if (numtens < 0) {
			 // Ranges below 1 are multiplied up instead: 0 to 0.5 becomes 0 to 5 with tens 10,
			 // giving tic positions 0, 0.1, ..., 0.5.
			 numtens = -numtens;
			 for (int i=0; i<numtens; i++)
				 tens *= 10;
			 ymax1 = ymax*tens;
			 ymin1 = ymin*tens;
			 
			 int yDelta = (int)ymax1 -  (int)ymin1 + 1;
			 yTic = new float[yDelta]; yTicS = new String[yDelta];
			 for (int i=0; i < yDelta; i++) {
				 yTic[i] = (ymin1+i)/tens;
				 yTicS[i] = (int)yTic[i] + "";
			 }
			 
		 }
		 else {
			 int yDelta = (int)ymax1 -  (int)ymin1 + 1;
			 yTic = new float[yDelta]; yTicS = new String[yDelta];
			 for (int i=0; i < yDelta; i++) {
				 yTic[i] = (ymin1+i);
				 yTicS[i] = (int)yTic[i] + "";
			 }
		 }
	 }
	 
	 
	/** Calculate ytics for polar coordinate plot */
	 private void calcPolarCircles( float ymax ) {
		 // Same step search as calcYTics with the lower bound fixed at 0, so the circles start
		 // from the centre.
		 float[] bestDelta = {.1f,.2f,.5f,1f,2f,5f,10f,20f,50f,100f,200f,500f,
				 1000f,2000f,5000f,10000f,20000f,50000f,100000f,200000f,500000f,1000000f};
		 float yDelta;
		 float delta, low, high, power;
		 int i, j, tics;
		 int maxTics = 11;
		 float ymin=0;
		 
		 if (ymin==ymax) {
			 yMin = ymin;
			 yMax = ymax+1;
			 tics = 2;
			 yTic = new float[2]; yTicS = new String[2];
			 yTic[0] = yMin; yTic[1] = yMax;
			 yTicS[0] = calcNumberString(yTic[0]); 
			 yTicS[1] = calcNumberString(yTic[1]);
			 return;
		 }
		 
		 yDelta = ymax - ymin;
		 power = (float)Math.pow(2.0, (float)Math.round(Maths.log2(yDelta)-1));
		 for (i=0; i<bestDelta.length; i++) {
			 delta = power*bestDelta[i];
			 high = delta * (float)Math.ceil(ymax/delta);
			 low  = delta * (float)Math.floor(ymin/delta);
			 tics = (int) (float)Math.round((high-low)/delta) + 1;
			 if ( tics <= maxTics ) {
				 // Tic counts of 11, 9, 7 and 5 are cut to 6, 5, 4 and 3, doubling the spacing: a
				 // 0..10 axis with 11 tics becomes 0, 2, 4, 6, 8, 10.
				 if(tics==11) tics=6;
				 else if(tics==9) tics=5;
				 else if(tics==7) tics=4;
				 else if(tics==5) tics=3;
				 
				 yMin = low;
				 yMax = high;
				 delta = (high-low)/(tics - 1);
				 yTic = new float[tics]; yTicS = new String[tics];
				 for (j=0; j<yTic.length; j++) {
					 yTic[j] = low + delta*j;
					 yTicS[j] = calcNumberString(yTic[j]);
				 }
				 return;
			 }
		 }
	 }
	 
	 /**
	  * Hit area of a bar: the DataPoint's stored corner and size, widened to at least 3 pixels
	  * each way so thin or zero-height bars can still be clicked.
	  */
	 protected Shape getControlPoint_barPlot( DataPoint p ) {
		 int sizeY=p.getSizeY();
		 if(sizeY<3) sizeY=3;
		 int sizeX=(int)p.getSizeX();
		 if(sizeX<3) sizeX=3;
		 return new Rectangle2D.Double( (double)(p.getX()),
		                                 (double)(p.getY()),
		                                 (double)( sizeX),
		                                 (double)( sizeY) );
    }
	 /**
	  * A 4-pixel square centred on the point; side/2 is integer division, giving 2.
	  */
	 protected Shape getControlPoint( DataPoint p ) {
		 int side = 4;
		 return new Rectangle2D.Double( (double)(p.getX()-side/2),
		                                 (double)(p.getY()-side/2),
		                                 (double)(side),
		                                 (double)(side) );
}
	 /**
	  * An 8-pixel square centred on the node's DataPoint, a larger target than the 4-pixel point
	  * squares.
	  */
	 protected Shape getControlPoint( Node n ) {
		 float side = 8.0f;
		 return new Rectangle2D.Double( (double)(n.getDataPoint().getX()-side/2),
		                                 (double)(n.getDataPoint().getY()-side/2),
		                                 (double)(side),
		                                 (double)(side) );
	}


//draw image
	 private void image(Graphics2D g2) {
			// Draws imageVal as a heat map of 10-by-5-pixel cells and resizes the panel to the map
			// plus a 50-pixel border on each side: 20 rows by 8 columns make the panel 180 wide
			// and 200 high. Cell colors come from MyColor.getGeneColor.
			float x1 = 0.0f;
	    	float y1 = 0.0f;
	        
	    	int horizontalSize= imageVal[0].length*10;
	    	int verticalSize=imageVal.length*5;	
	    	setSize(horizontalSize+100, verticalSize+100);
	    	size = getSize();
	    	int xx=50;
	    	int yy=50;
	    	plotSize.width =(int)Math.round(size.width - 2 * xx);
			plotSize.height =(int)Math.round(size.height - 2 * yy);
			plotStartX= xx;
			plotStartY= yy;
			
	    	// Creates a label array sized to the cell count on first use, with every entry null.
	    	if ( lable[0] == null ){
	 			lable[0] = new String[imageVal[0].length*imageVal.length];
	 		}
	    	
	    	xScale =1.0f;
			yScale = 1.0f;
	    	bm = new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 6, LINESTYLE_SOLID, 0);
			
	    	 for(int i=0; i<imageVal.length; i++) {
	    		 for(int j=0; j<imageVal[i].length; j++) {
	    			 x1 =plotStartX+ j*10;
	    			 y1=plotStartY +i*5;
	    			 Rectangle2D rect = new Rectangle2D.Double( x1, y1, 10, 5 );
	    			 g2.setColor(MyColor.getGeneColor(imageVal[i][j]));                                              
					 g2.fill( rect );
	    		 }
	    		 // After the row loop x1 holds the left edge of the last cell, so the row's joined
	    		 // imageInfo text starts 20 px past it, 10 px beyond the row's right end.
	    		 x1+=20;
	    		 String str="";
	    		 for(int k=0; k<imageInfo[i].length; k++){
	    			 str+=imageInfo[i][k]+" ";
	    		 }
        		  
	    		 g2.setColor( Color.black );
                 g2.setFont( new Font( "SansSerif", Font.PLAIN, 5 ) );
                 g2.drawString(str, (int)x1,(int)y1+5);
	    	
	    	 }
	    	
	    	 // The title may shrink down to 12 points to fit three quarters of the map width and
	    	 // the top margin.
	    	 maxCharHeight = plotStartY-15;
			 maxStringLength = 3 * plotSize.width/4;
			 minFontSize = 12;
		 
			 g2.setColor( labelColor );
			 if ( validTitle ){
				 g2.setFont ( new Font("Helvetica", Font.BOLD, 18) );
				 fontMetrics =pickFont( g2, title, maxStringLength );
				 stringWidth = fontMetrics.stringWidth( title );
				 stringHeight = fontMetrics.getHeight();
				 g2.drawString( title, plotStartX + plotSize.width/2 - stringWidth/2,
				 							plotStartY-20 + stringHeight/2 );
			 }
			 
	} 
	 
	 //draw line with error bar
	 private void drawError( Graphics2D g2, Color color, float[] xData, float[] yData, float[] error ) {
			// For each point, draws a vertical bar of total length error[i] centred on the pixel
			// position, plus 2-pixel caps at both ends; error values are used as pixels, not data
			// units, and error needs at least as many entries as xData.
			float[] x=new float[2];
			float[] y=new float[2];
			float[] x1=new float[2];
			float[] y1=new float[2];
			for(int i=0; i<xData.length; i++){
				x[0]=x[1]=xData[i];
				y[0]=yData[i]+0.5f*error[i];
				y[1]=yData[i]-0.5f*error[i];
				drawLine(g2, color, x, y);
				x1[0]=x[0]-1;
				x1[1]=x[0]+1;
				y1[0]=y1[1]=y[0];
				drawLine(g2, color, x1, y1);
				x1[0]=x[1]-1;
				x1[1]=x[1]+1;
				y1[0]=y1[1]=y[1];
				drawLine(g2, color, x1, y1);
			}
	 }
	 
	 /**
	  * Draws 1-pixel segments between consecutive points through DrawLine; n points give n-1
	  * segments and fewer than two give none.
	  */
	 private void drawLine( Graphics2D g2, Color color, float[] xData, float[] yData ) {
			
			for(int i=0; i<xData.length-1; i++){
				new DrawLine(g2, xData[i], yData[i],xData[i+1], yData[i+1],1.0f, color).draw();
			}
			
		}
	 
	 //draw line with the line style
	 private void drawLine2D( Graphics2D g2, Color lineColor, float[] xData, float[] yData, float[] lineStype, float lineWidth, int curveNumber, boolean[] isPlot ) {
  			
			// Keeps one DrawObject2D per segment per curve. The first call creates and draws them;
			// later calls redraw in place, passing isPlot of each segment's first point as both
			// visibility flags. The point count must stay the same between calls unless removeAll
			// has cleared the cache.
			if(drawLine2D[curveNumber]==null) {
				drawLine2D[curveNumber]=new DrawObject2D[xData.length-1];
    			for(int i=0; i<xData.length-1; i++){
    				drawLine2D[curveNumber][i]= new DrawObject2D( g2, xData[i],yData[i],xData[i+1], yData[i+1], lineColor, lineStype, lineWidth );
    				drawLine2D[curveNumber][i].drawLine();
    			}
    		}
    		else  {
    			for(int i=0; i<xData.length-1; i++){
    				drawLine2D[curveNumber][i].reDrawLine(g2, xData[i],yData[i],xData[i+1], yData[i+1], lineColor, lineStype, lineWidth, isPlot[i], isPlot[i]);	
    			}
    		}	
			
		}
	 
	 /**
	  * Each marker helper draws one DrawObject of a fixed style at every point.
	  */
	 private void drawSquare( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_SQUARE, x[i], y[i], size, color).draw();
		 }
	 }
	 private void drawCircle( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_CIRCLE, x[i], y[i], size, color).draw();
		 }
	 }
	 
	 private void drawPoint( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_POINT, x[i], y[i], size, color).draw();
		 }
	 }
	 private void drawTriangle( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_TRIANGLE, x[i], y[i], size, color).draw();
		 }
	 }
	 
	 private void drawDiamond( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_DIAMOND, x[i], y[i], size, color).draw();
		 }
	 }
	 
	 private void drawDownTriangle( Graphics2D g2, Color color, float[] x, float[] y, float size) {
		 for(int i=0; i<x.length; i++){
			 new DrawObject(g2, MARKER_DOWNTRIANGLE, x[i], y[i], size, color).draw();
		 }
	 }
	 
	 
	 /**
	  * Maps style codes 1 to 8 to the helpers; codes 5, 7 and 8 all go to the down-triangle
	  * helper, and any other code prints a message and draws nothing.
	  */
	 private void drawMarker(Graphics2D g2, Color color,float[] xData, float[] yData, int markerStyle, float markerSsize) {
			if(markerStyle==1)
				drawSquare(g2,color, xData, yData, markerSsize);
			else if(markerStyle==2) 
				drawCircle(g2,color, xData, yData, markerSsize);
			else if(markerStyle==6) 
				drawPoint(g2,color, xData, yData, markerSsize);
			else if(markerStyle==3) 
				drawTriangle(g2,color, xData, yData, markerSsize);
			else if(markerStyle==4) 
				drawDiamond(g2,color, xData, yData, markerSsize);
			else if(markerStyle==5) 
				drawDownTriangle(g2,color, xData, yData, markerSsize);
			else if(markerStyle==7) 
				drawDownTriangle(g2,color, xData, yData, markerSsize);
			else if(markerStyle==8) 
				drawDownTriangle(g2,color, xData, yData, markerSsize);
			else System.out.println("marker style selection is invalid");
	}
	 
	
/**
 * Same style mapping as the overload above.
 */
private void drawMarker(Graphics2D g2, Color color,float[] xData, float[] yData, int markerStyle, float markerSsize, String[] label) {
		
	
		if(markerStyle==1)
			drawSquare(g2,color, xData, yData, markerSsize);
		else if(markerStyle==2) 
			drawCircle(g2,color, xData, yData, markerSsize);
		else if(markerStyle==6) 
			drawPoint(g2,color, xData, yData, markerSsize);
		else if(markerStyle==3) 
			drawTriangle(g2,color, xData, yData, markerSsize);
		else if(markerStyle==4) 
			drawDiamond(g2,color, xData, yData, markerSsize);
		else if(markerStyle==5) 
			drawDownTriangle(g2,color, xData, yData, markerSsize);
		else if(markerStyle==7) 
			drawDownTriangle(g2,color, xData, yData, markerSsize);
		else if(markerStyle==8) 
			drawDownTriangle(g2,color, xData, yData, markerSsize);
		else System.out.println("marker style selection is invalid");
}
	 
	 /**
	  * Draws the four sides clockwise from the top-left corner in boxColor with the current
	  * stroke.
	  */
	 private void drawBox(Graphics2D g2, Color color, float x1, float y1, float width, float height) {
		g2.setColor( boxColor );
		Line2D line=new Line2D.Double(x1, y1, x1 + width, y1 );
		g2.draw(line);
		line=new Line2D.Double(x1+width, y1, x1 + width, y1+height);
		g2.draw(line);
		line=new Line2D.Double(x1 + width, y1+height, x1, y1+height);
		g2.draw(line);
		line=new Line2D.Double( x1, y1+height,x1, y1);
		g2.draw( line );
	 }
 
	 /**
	    * Set the maximum and minimum values.
	    */
	   private void setScaleAndTic() {
	       //get the x-axis
	     if (autoXScale) {
	       // With auto scaling, the range is the smallest and largest value over all curves; a
	       // curve whose values reach further replaces the bound.
	       xMax = Statistics.maxVal( xVal[0] );
	       xMin = Statistics.minVal( xVal[0] );
	       for (int i=1; i<totalCurves; i++) {
	         float test = Math.max( xMax, Statistics.maxVal(xVal[i]) );
	         if ( test > xMax ){
	           xMax = test;
	         }
	         test = Math.min( xMin, Statistics.minVal(xVal[i]) );
	         if ( test < xMin ){
	           xMin = test;
	         }
	       }
	     }
	     //get y-axis
	     if (autoYScale) {
	       yMax = Statistics.maxVal( yVal[0] );
	       yMin = Statistics.minVal( yVal[0] );
	       for (int i=1; i<totalCurves; i++) {
	         float test = Math.max( yMax, Statistics.maxVal(yVal[i]) );
	         if ( test > yMax ){
	           yMax = test;
	         }
	         test = Math.min( yMin, Statistics.minVal(yVal[i]) );
	         if ( test < yMin ){
	           yMin = test;
	         }
	       }
	     }
	     // With automatic tics, the tic search runs after the range is known and may widen it to
	     // whole steps.
	     if(autoXTicMode)
	    	 this.calcXTics(xMin, xMax );
	     
	     if(autoYTicMode){
	    	 this.calcYTics(yMin, yMax);
	    	 
	     }
	     
	     // Pixels per data unit are the box size over the range, so a 575-pixel box over 0..10
	     // gives xScale 57.5; a zero range falls back to 1.
	     if(Math.abs(xMax - xMin)>0) xScale =plotSize.width/(xMax - xMin);
	     else xScale=1.0f;
	     if(Math.abs(yMax - yMin)>0) yScale = plotSize.height/(yMax - yMin);
	     else yScale=1.0f;
	     
	   }
	   
	   /**
	    * Draws dashed lines at inner tics only, skipping the first and last, which lie on the box
	    * edges once the tic search has set the range to them. A y tic's pixel row is (yMax - tic)
	    * times yScale below plotStartY.
	    */
	   private void drawGrid( Graphics2D g2 ) {
		   g2.setStroke( bg );
		   g2.setColor( gridColor);
		   if(xGridLines){
		    for (int i = 1; i<xTic.length-1; i++) {
		    	 Line2D line=new Line2D.Double((xTic[i] - xMin)*xScale + plotStartX, 
		    		   							 plotStartY, (xTic[i] - xMin)*xScale + plotStartX,
		    		   							 plotStartY + plotSize.height);
		    	 g2.draw( line );
		    }
		   }
		   if(yGridLines){
		   for (int i = 1; i<yTic.length-1; i++) {
			   Line2D line=new Line2D.Double( plotStartX,  -(yTic[i] - yMax)*yScale + plotStartY, 
		    		   							plotStartX + plotSize.width, 
		    		   							-(yTic[i] - yMax)*yScale + plotStartY);
		      g2.draw( line );
		   }
		   }
	   }
	   
	   /**
	    * Short tics reach 2.5% of the box size inward from both opposite edges, again at inner
	    * tics only.
	    */
	   private void drawTicMark(Graphics2D g2) {
	       //make tic marks
		   g2.setStroke( bt );
		   g2.setColor( ticColor);
		   if(xTicMarks){
			   for (int i = 1; i<xTic.length-1; i++) {
				   Line2D line=new Line2D.Double(( xTic[i] - xMin)*xScale + plotStartX,
		    		   							 plotStartY, 
		    		   							 (xTic[i] - xMin)*xScale + plotStartX,
		    		   							 plotStartY + 0.025*plotSize.height);
				   g2.draw( line );
		    
				   line=new Line2D.Double((xTic[i] - xMin)*xScale + plotStartX, 
		    		   								 plotStartY + plotSize.height, 
		    		   								 (xTic[i] - xMin)*xScale + plotStartX,
		    		   								 plotStartY + 0.975*plotSize.height);
				   g2.draw( line );
			   }
		   }
		   if(yTicMarks){
			   for (int i = 1; i<yTic.length-1; i++) {
				   Line2D line=new Line2D.Double( plotStartX,  -(yTic[i] - yMax)*yScale + plotStartY, 
						   	   plotStartX + 0.025*plotSize.width, 
		    		   		   -(yTic[i] - yMax)*yScale + plotStartY);
				   g2.draw( line );
		    	 
				   line=new Line2D.Double( plotStartX + plotSize.width, 
				   								-(yTic[i] - yMax)*yScale + plotStartY, 
				   								plotStartX + 0.975*plotSize.width, 
				   								-(yTic[i] - yMax)*yScale + plotStartY);
				   g2.draw( line );
			   }
		   }
	   }
	   
	   /**
	    * The x labels share one font fitted to the first label; with an 800-by-600 panel the box
	    * is 575 by 435, so maxCharHeight is (600-435-110)/2 = 27 and 11 tics allow 43 pixels per
	    * label. Labels are centred under each tic 20 px below the box.
	    */
	   private void drawTicMarkLabel(Graphics2D g2) {
		   int fudge;
	       maxCharHeight = (size.height-plotSize.height-plotStartY)/2;
	       maxStringLength = (int)(plotSize.width/(1.2*xTic.length));
	       minFontSize = 8;  
	      
	       g2.setColor( labelColor );
	       g2.setFont( new Font("Helvetica", Font.PLAIN, 12) );
	       fontMetrics = pickFont( g2, xTicS[0], maxStringLength );
	       
	       if(xTicMarks){
	    	   for (int i = 0; i<xTicS.length; i++) {
	    		   stringWidth = fontMetrics.stringWidth( xTicS[i] );
	    		   stringHeight = fontMetrics.getHeight();
	    		   g2.drawString( xTicS[i],
	    	        		   		  (int)((xTic[i] - xMin)*xScale + plotStartX
	    	        		   		  - stringWidth/2),
	    	        				  plotStartY  
	    	        				  + plotSize.height + 20);
	    	 }
	       }
	       maxCharHeight = (size.height-plotSize.height-plotStartY)/2;
	       maxStringLength = (int)(0.5*plotStartX);
	       minFontSize = 8;
	    
	       g2.setColor( labelColor );
	       g2.setFont( new Font("Helvetica", Font.PLAIN, 12) );
	       // The y font is fitted to the label with the most characters, within half the left
	       // margin, 75 px.
	       String longestYTic = yTicS[0];
	       for (int i = 1; i<yTicS.length; i++) {
	    	   if (yTicS[i].length() > longestYTic.length()) longestYTic = yTicS[i];
	       }
	       fontMetrics = pickFont( g2, longestYTic, maxStringLength );
	       if(yTicMarks){
	    	   for (int i = 0; i<yTicS.length; i++) {
	    		   // The bottom label gets a fudge of 5 instead of 12, placing it 7 px higher
	    		   // relative to its tic than the others.
	    		   if(i==0) fudge=5;
	    		   else fudge=12;
	    		   stringWidth = fontMetrics.stringWidth( yTicS[i] );
	    		   stringHeight = fontMetrics.getHeight();
	    		   g2.drawString( yTicS[i],
	    	        		   		  plotStartX - stringWidth -6,
	    	        				  (int)(-(yTic[i] - yMax)*yScale + plotStartY
	    	        				  - stringHeight/2 + fudge) );
	    	 }
	       }
	   }
		 
	   /**
	    * Fixes the box 150 px from the left and 110 px from the top and sizes it to the panel
	    * minus 1.5 times those offsets, leaving 75 and 55 px on the right and bottom; an
	    * 800-by-600 panel gets a 575-by-435 box. Scaling must come before grid, tics and labels,
	    * which all read xScale, yScale and the tic arrays.
	    */
	   private void drawLayout( Graphics2D g2 ) {
	       plotStartX = 150;
	       plotStartY = 110;
	       size = getSize();
	      	       
	       plotSize.width =(int)Math.round(size.width - 1.5 * plotStartX);
	       plotSize.height =(int)Math.round(size.height - 1.5 * plotStartY);
	       
	       //make bounding box and set color and style
	       drawBox( g2, boxColor, plotStartX, plotStartY, plotSize.width, plotSize.height );
	       //found maximum and minimun, set scale
	       setScaleAndTic();
	       //make grid
	       drawGrid(g2);
	       //make tic mark 
	       drawTicMark(g2);
	       //make tic mark labels
	       drawTicMarkLabel(g2);
	   }
	   
	   /**
	    * Resets the transform to identity first, since drawTitleAndLabel, which every renderer
	    * calls just before, leaves it rotated for the y label. Text baselines sit at the
	    * annotation point under the same data-to-pixel mapping as the curves.
	    */
	   private void drawAnnotations( Graphics2D g2 ) {
		   AffineTransform at = new AffineTransform();
		   g2.setTransform( at );
		   
		   for (int i=0; i<totalAnnotations; i++) {
			   float x1 = (xAnnPos[i] - xMin);
			   float y1 = (yAnnPos[i] - yMax);
			   maxCharHeight = 26;
			   // The width limit is the data distance from the annotation to xMax multiplied by
			   // the box width in pixels.
			   maxStringLength = (int)Math.floor( (xMax - xAnnPos[i])*(plotSize.width));
			   minFontSize = 8;
			   g2.setColor( annotationColor[i] );
			   g2.setFont( new Font("Helvetica", Font.PLAIN, 12) );
			   fontMetrics = pickFont( g2, annotations[i], maxStringLength );
		       stringWidth = fontMetrics.stringWidth( annotations[i] );
		       stringHeight = fontMetrics.getHeight();
	       
		       g2.drawString(annotations[i],(int) (x1 * xScale + plotStartX), (int)(-y1 * yScale + plotStartY ) );
		   }
	   }
	 
	   /**
	    * The title is centred about 20 px above the box and the x label 30 px below it; the title
	    * may shrink to 12 points to fit three quarters of the box width, and the x label to the
	    * full width.
	    */
	   private void drawTitleAndLabel( Graphics2D g2 ) {
		   
		   maxCharHeight = (int) (plotStartY - 15);
	       maxStringLength = 3 * plotSize.width/4;
	       minFontSize = 12;  
	      
	       g2.setColor( labelColor );
	       if ( validTitle ){
	           g2.setFont( new Font("Helvetica", Font.BOLD, 18) );
	           fontMetrics = pickFont( g2, title, maxStringLength );
	           stringWidth = fontMetrics.stringWidth( title );
		       stringHeight = fontMetrics.getHeight();
	           g2.drawString(title, (int)(plotStartX + plotSize.width/2 
	        		   						- stringWidth/2),(int)(plotStartY -20+stringHeight/2));
	       }
	       if ( validXLabel ) {
	           maxStringLength = plotSize.width;
	           g2.setFont( new Font("Helvetica", Font.PLAIN, 18) );
	           fontMetrics = pickFont( g2, xLabel, maxStringLength );
	           stringWidth = fontMetrics.stringWidth( xLabel );
		       stringHeight = fontMetrics.getHeight();
	           g2.drawString(xLabel,(int) (plotStartX + plotSize.width/2 
	        		   						- stringWidth/2), 
	        		   						+ plotStartY + plotSize.height + 30 + stringHeight/2);
	       }
	       if ( validYLabel ) {
	           maxStringLength = plotSize.height;
	           g2.setFont( new Font("Helvetica", Font.PLAIN, 18) );
	           fontMetrics = pickFont( g2, yLabel, maxStringLength );
	           stringWidth = fontMetrics.stringWidth( yLabel );
	    	   stringHeight = fontMetrics.getHeight();
	           // Rotating by -90 degrees sends drawing point (-xPos, yPos) to screen (yPos, xPos)
	           // with text running upward; with plotStartY 110, a 435-pixel box and a 100-pixel
	           // label, xPos is 322, so the text runs from y 322 up to 222, two line heights left
	           // of the box edge.
	           AffineTransform at = new AffineTransform();
	           at.rotate( -(float)(Math.PI / 2) );
	           g2.setTransform( at );
	           int xPos = (int)(plotStartY/2 + plotSize.height/2 + stringWidth/2);
	           int yPos = (int)(plotStartX  - 2 * stringHeight);
	           g2.drawString(yLabel, -xPos, yPos);
	       }
	   }
	   
	
	
	   /**
	    * Draws curve 0 alone with a 2-pixel stroke, in black when blackLine is set and otherwise
	    * in MyColor.getGeneColorBasic(0).
	    */
	   private void drawOne( Graphics2D g2) {
		   g2.setStroke(thickLine );
		   int numDataPoint = xVal[0].length;
			float[] xData = new float[numDataPoint];
			float[] yData = new float[numDataPoint];
			    
			for (int m=0; m<xVal[0].length; m++) {
				// x maps to (x - xMin)*xScale + plotStartX, and y is flipped so yMax lands on
				// plotStartY; with yMin 0, yMax 10 and yScale 43.5, y 0 lands at 545, the box
				// bottom.
				xData[m] =( (xVal[0][m] - xMin) * xScale + plotStartX);
				yData[m] =( -(yVal[0][m] - yMax) * yScale + plotStartY );
			}
			if(blackLine) {
				drawLine( g2,Color.black, xData, yData);
			}
			else drawLine( g2,MyColor.getGeneColorBasic(0), xData, yData);
		
		
			// Circle markers of size 1.5 are drawn together with the error bars when error values
			// are set, or alone when this is the sole curve.
			float markerSize=1.5f;
			if(yError!=null) {
				drawMarker(g2, MyColor.getGeneColorBasic(0), xData, yData, markStyle[1],markerSize );
				drawError(g2,  MyColor.getGeneColorBasic(0), xData, yData, yError);
			}else if(totalCurves==1){
				if(blackLine) {
					drawMarker(g2,Color.black, xData, yData, markStyle[1],markerSize );
				}
				else drawMarker(g2, MyColor.getGeneColorBasic(0), xData, yData, markStyle[1],markerSize );
			}
	   }
	   
	   /**
	    * Draws curves from index 1 upward as 1-pixel lines without markers, each in
	    * MyColor.getGeneColorBasic of its index unless blackLine is set.
	    */
	   private void drawMulti( Graphics2D g2) {
		   g2.setStroke(thinLine );
		   for(int i=1; i<totalCurves; i++) {
			   int numDataPoint = xVal[i].length;
			   float[] xData = new float[numDataPoint];
			   float[] yData = new float[numDataPoint];
			    
			   for (int m=0; m<xVal[i].length; m++) {
				   xData[m] =( (xVal[i][m] - xMin) * xScale + plotStartX);
				   yData[m] =( -(yVal[i][m] - yMax) * yScale + plotStartY );
			   }
					if(blackLine) {
						drawLine( g2,Color.black, xData, yData);
					}
					else drawLine( g2,MyColor.getGeneColorBasic(i), xData, yData);
		   }
				
	   }
	   
	   //draw x_subFig
		 private void pair_wise_scatter_plot( Graphics2D g2) {
		  
		    // For n data sets, draws n(n-1)/2 scatter panels in an (n-1)-by-(n-1) grid, pair (i,
		    // j) at column i and row j-1; for n 4 there are 6 panels, each a third of the box, and
		    // pair (2, 3) sits bottom-right. Styles come from the current curve.
		    int numberDataSet=sub_val.length;
		    
		    plotStartX = 150;
		    plotStartY = 110;
		    size = getSize();
		    
		    
		    plotSize.width =(int)Math.round(size.width - 1.5 * plotStartX);
		    plotSize.height =(int)Math.round(size.height - 1.5 * plotStartY);
		   
		    drawBox( g2, boxColor, plotStartX, plotStartY, plotSize.width, plotSize.height );
		    
		    // Cell sizes divide the box by n-1, the number of columns and rows the pairs occupy.
		    float x_sub_fig_size=(float)plotSize.width/(numberDataSet-1);
		    float y_sub_fig_size=(float)plotSize.height/(numberDataSet-1);
		   
		    int numObject=numberDataSet*(numberDataSet-1)/2;
		    
		    if(subFigObject==null) {
		    	subFigObject= new DrawObject2D[numObject];
		    	int num=0;
		    	for(int i=0; i<numberDataSet; i++) {
		    		for(int j=i+1; j<numberDataSet; j++) {
		    			subFigObject[num]= new DrawObject2D( g2, sub_val[i],sub_val[j],plotMarker[currentCurve],
			  					 MARKER_CIRCLE,markerSize[currentCurve],markerOpen[currentCurve],Color.blue,
			  					 lable[currentCurve],plotLine[currentCurve],lineWidth[currentCurve], lineColor[currentCurve], 
			  					 xLabel, yLabel, x_sub_fig_size, y_sub_fig_size,plotStartX+i*x_sub_fig_size, plotStartY + (j-1)*y_sub_fig_size, maxValue );
		    			subFigObject[num++].draw_sub_xyplot();
		    		}
		    	}
		    } else {
		    	int num=0;
		    	for(int i=0; i<numberDataSet; i++) {
		    		for(int j=i+1; j<numberDataSet; j++) {
		    			subFigObject[num++].redraw_sub_xyplot(g2, sub_val[i],sub_val[j],plotMarker[currentCurve],
			  					 MARKER_CIRCLE,markerSize[currentCurve],markerOpen[currentCurve],
			  					 Color.blue,lable[currentCurve],plotLine[currentCurve],
			  					 lineWidth[currentCurve], lineColor[currentCurve], xLabel, yLabel, 
			  					 x_sub_fig_size, y_sub_fig_size,plotStartX+i*x_sub_fig_size, plotStartY + (j-1)*y_sub_fig_size );
		    		}
		    	}
		    }
		   
		}
		 
	/**
	 * For each curve with markers on, draws a bar from the y = 0 row to each value plus an error
	 * segment beyond it, cached as two objects per point: slot j holds the bar and slot j+n the
	 * error segment, so 3 points use 6 slots and point 1's error sits at slot 4. Negative values
	 * get a green bar, positive ones a red bar, and error segments are gray.
	 */
	private void bar_with_error_Plot( Graphics2D g2) {
		 g2.setColor( Color.black );
		 drawLayout( g2 );
		
		    size = getSize();
		   
		    for (int i=0; i<totalCurves; i++) {
	    		
	            float[] xData = new float[xVal[i].length];
	            float[] yData = new float[xVal[i].length];
	            float[] yData_error = new float[xVal[i].length];
	            boolean isPlot[] =new boolean[xVal[i].length];
	            
	            for(int j=0; j<xVal[i].length; j++) {
	            	xData[j] =( (xVal[i][j] - xMin) * xScale + plotStartX);
					yData[j] =( -(yVal[i][j] - yMax) * yScale + plotStartY );
					// The deviation extends away from zero: a value of -2 with deviation 0.5 ends
					// its segment at -2.5.
					if(yVal[i][j]<0)
						yData_error[j] =( -(yVal[i][j]- yValDev[i][j] - yMax) * yScale + plotStartY );
					else 
						yData_error[j] =( -(yVal[i][j] + yValDev[i][j] - yMax) * yScale + plotStartY );
					
					// Points outside the current axis range are flagged so the redraw calls can
					// hide them.
					if((xVal[i][j]<xMin) ||(yVal[i][j]>yMax)||(xVal[i][j]>xMax)||(yVal[i][j]<yMin)) {
						isPlot[j]=false;
					} else isPlot[j]=true;
				}
	            if(plotLine[i]) {
	            	drawLine2D(g2,lineColor[i], xData, yData, lineStyle[i], lineWidth[i],i,isPlot );
	            }
	            if(plotMarker[i]) {
	            	// Bar width is the pixel gap between the first two x values, so each curve
	            	// needs at least two points.
	            	float width_histogram=xData[1]-xData[0];
	            	if(drawObject2D[i]==null) {
	            		drawObject2D[i]= new DrawObject2D[xVal[i].length*2];
	            		for(int j=0; j<xVal[i].length; j++) {
	            			if(yVal[i][j]<0) {
	            				// yMax*yScale + plotStartY is the pixel row of y = 0, since the
	            				// mapping sends y to (yMax - y)*yScale + plotStartY.
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yMax*yScale+ plotStartY,i, totalCurves,width_histogram, yData[j]-(yMax*yScale+ plotStartY), Color.green,new DataPoint(xData[j],yMax*yScale+ plotStartY,width_histogram, yData[j]-(yMax*yScale+ plotStartY),null,xVal[i][j],yVal[i][j]));
	            				drawObject2D[i][j].drawHistogram();
	            				drawObject2D[i][j+xVal[i].length]= new DrawObject2D(g2,xData[j],yData[j],i, totalCurves,width_histogram, yData_error[j]-yData[j], Color.gray,new DataPoint(xData[j],yData[j],width_histogram, yData_error[j]-yData[j],null,xVal[i][j],yVal[i][j]));
	            				drawObject2D[i][j+xVal[i].length].drawHistogram();
	            			} else {
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j],i, totalCurves,width_histogram, yMax*yScale+ plotStartY-yData[j], Color.red,new DataPoint(xData[j],yData[j] ,width_histogram, yMax*yScale+ plotStartY-yData[j],null,xVal[i][j],yVal[i][j]));
	            				drawObject2D[i][j].drawHistogram();
	            				drawObject2D[i][j+xVal[i].length]= new DrawObject2D(g2,xData[j],yData_error[j],i, totalCurves,width_histogram, yData[j]-yData_error[j],Color.gray,new DataPoint(xData[j],yData_error[j] ,width_histogram, yData[j]-yData_error[j],null,xVal[i][j],yVal[i][j]));
	            				drawObject2D[i][j+xVal[i].length].drawHistogram();
	            				
	            			}
	            		}
	            	} else {
	            		for(int j=0; j<xVal[i].length; j++) {
	            			if(yVal[i][j]<0) {
	            				drawObject2D[i][j].reDrawHistogram(g2,xData[j],yMax*yScale+ plotStartY,i, totalCurves,width_histogram, yData[j]-(yMax*yScale+ plotStartY), isPlot[j]);
	            				DataPoint dp=drawObject2D[i][j].getDatapoint();
	            				// The DataPoint is moved too, so hit tests after a resize or
	            				// rescale use the new rectangle.
	            				dp.updateLocation( xData[j],yMax*yScale+ plotStartY,width_histogram, yData[j]-(yMax*yScale+ plotStartY));
	            				drawObject2D[i][j+xVal[i].length].reDrawHistogram( g2,xData[j],yData[j],i, totalCurves,width_histogram, yData_error[j]-yData[j],isPlot[j]);
	            				dp=drawObject2D[i][j+xVal[i].length].getDatapoint();
	            		
	            				dp.updateLocation( xData[j],yData[j] ,width_histogram, yData_error[j]-yData[j]);
	            			} else {
	            				drawObject2D[i][j].reDrawHistogram(g2,xData[j],yData[j],i, totalCurves,width_histogram, yMax*yScale+ plotStartY-yData[j],isPlot[j]);
	            				DataPoint dp=drawObject2D[i][j].getDatapoint();
	            				dp.updateLocation( xData[j],yData[j] ,width_histogram,yMax*yScale+ plotStartY-yData[j]);
	            				drawObject2D[i][j+xVal[i].length].reDrawHistogram(g2,xData[j],yData_error[j],i, totalCurves,width_histogram, yData[j]-yData_error[j],isPlot[j]);
	            				dp=drawObject2D[i][j+xVal[i].length].getDatapoint();
	            				dp.updateLocation(xData[j],yData_error[j] ,width_histogram, yData[j]-yData_error[j]);
	            				
	            			}
	            		}
	            	}
        		}
	        }
            
			drawTitleAndLabel(g2);
			drawAnnotations(g2);
		
	}
	
	/**
	 * Like general, but each marker carries its y deviation converted to pixels; two marker
	 * objects per point sit in slots j and j+n, and both are redrawn on later paints.
	 */
	private void scatter_with_error_Plot( Graphics2D g2) {
		 g2.setColor( Color.black );
		 drawLayout( g2 );
		
		    size = getSize();
		   
		    for (int i=0; i<totalCurves; i++) {
	    		
	            float[] xData = new float[xVal[i].length];
	            float[] yData = new float[xVal[i].length];
	            float[] yData_error = new float[xVal[i].length];
	            boolean isPlot[] =new boolean[xVal[i].length];
	            
	            for(int j=0; j<xVal[i].length; j++) {
	            	xData[j] =( (xVal[i][j] - xMin) * xScale + plotStartX);
					yData[j] =( -(yVal[i][j] - yMax) * yScale + plotStartY );
					// Deviation in data units times yScale: 0.5 with yScale 40 becomes 20 pixels.
					yData_error[j] =( yValDev[i][j]* yScale);
					
					
					if((xVal[i][j]<xMin) ||(yVal[i][j]>yMax)||(xVal[i][j]>xMax)||(yVal[i][j]<yMin)) {
						isPlot[j]=false;
					} else isPlot[j]=true;
				}
	            if(plotLine[i]) {
	            	drawLine2D(g2,lineColor[i], xData, yData, lineStyle[i], lineWidth[i],i,isPlot );
	            }
	            if(plotMarker[i]) {
	            	if(drawObject2D[i]==null) {
	            		drawObject2D[i]= new DrawObject2D[xVal[i].length*2];
	            		for(int j=0; j<xVal[i].length; j++) {
	            			
	            			if(lable[i]==null)
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j] ,yData_error[j],markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,null,xVal[i][j],yVal[i][j]);
	            			else
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j] ,yData_error[j],markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,lable[i][j],xVal[i][j],yVal[i][j]);
	            			drawObject2D[i][j].draw();
	            			if(lable[i]==null)
	            				drawObject2D[i][j+xVal[i].length]=new DrawObject2D(g2,xData[j],yData[j] ,yData_error[j],markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,null,xVal[i][j],yVal[i][j]);
	            			else
	            				drawObject2D[i][j+xVal[i].length]=new DrawObject2D(g2,xData[j],yData[j] ,yData_error[j],markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,lable[i][j],xVal[i][j],yVal[i][j]);
	            			drawObject2D[i][j+xVal[i].length].draw();
	            		}
	            	} else {
	            		for(int j=0; j<xVal[i].length; j++) {
	            			drawObject2D[i][j].reDrawMarker( g2,xData[j],yData[j],yData_error[j],markerStyle[i],markerSize[i],markerOpen[i],markerColor[i], isPlot[j]) ;
	            			drawObject2D[i][j+xVal[i].length].reDrawMarker( g2,xData[j],yData[j],yData_error[j],markerStyle[i],markerSize[i],markerOpen[i],markerColor[i], isPlot[j]) ;
	            		}
	            	}
        		}
	        }
	       
			drawTitleAndLabel(g2);
			drawAnnotations(g2);
		
	}
	
	
	/**
	 * Places one thumbnail per row of sub_val in a grid chosen by count: one fills the box, two
	 * sit side by side in the top half, up to 4 use 2 by 2, up to 9 use 3 by 3, up to 16 use 4 by
	 * 4, and more use 5 columns with as many rows as needed. For 7 sets, rows start at indices 0,
	 * 3 and 6, each a third of the box high.
	 */
	private void thumbnailsPlot( Graphics2D g2) {
		    int numberDataSet=sub_val.length;
		    
		    plotStartX = 150;
		    plotStartY = 110;
		    size = getSize();
		    plotSize.width =(int)Math.round(size.width - 1.5 * plotStartX);
		    plotSize.height =(int)Math.round(size.height - 1.5 * plotStartY);
		    
		    float x_sub_fig_size=0;
		    float y_sub_fig_size=0;
		    float[] startX=new float[numberDataSet];
		    float[] startY=new float[numberDataSet];
		   
		    // A single data set uses the whole box as its thumbnail.
		    if(numberDataSet==1) {
		    	x_sub_fig_size=plotSize.width;
		    	y_sub_fig_size=plotSize.height;
		    	startX[0]=plotStartX;
		    	startY[0]=plotStartY;
		    	
		    } else if(numberDataSet<=2) {
		    	x_sub_fig_size=(float)plotSize.width/2;
		    	y_sub_fig_size=(float)plotSize.height/2;
		    	int numRow=numberDataSet/2+1;
		    	for(int i=0; i<2; i++) {
		  			startX[i]=plotStartX+i*x_sub_fig_size;
		  			startY[i]=plotStartY;
		  		} 
		    } else if(numberDataSet<=4) {
		    	x_sub_fig_size=(float)plotSize.width/2;
		    	y_sub_fig_size=(float)plotSize.height/2;
		    	int numRow=2;
		    	for(int i=0; i<2; i++) {
		  			startX[i]=plotStartX+i*x_sub_fig_size;
		  			startY[i]=plotStartY;
		  		} 
		    	for(int i=2; i<numberDataSet; i++) {
			  		startX[i]=plotStartX+(i-2)*x_sub_fig_size;
			  		startY[i]=plotStartY+y_sub_fig_size;
			  	}
		    } else if(numberDataSet<=9) {
		    	x_sub_fig_size=(float)plotSize.width/3;
		    	y_sub_fig_size=(float)plotSize.height/3;
		    	int numRow=3;
		    	for(int jj=0; jj<numRow; jj++) {
		    		int start=jj*3;
		    		int end=start+3;
		    		if(end>numberDataSet) end=numberDataSet;
		    		for(int i=start; i<end; i++) {
		    			startX[i]=plotStartX+(i-start)*x_sub_fig_size;
		    			startY[i]=plotStartY+jj*y_sub_fig_size;
		    		}
		    	}
		    } else if(numberDataSet<=16) {
		    	x_sub_fig_size=(float)plotSize.width/4;
		    	y_sub_fig_size=(float)plotSize.height/4;
		    	int numRow=4;
		    	for(int jj=0; jj<numRow; jj++) {
		    		int start=jj*4;
		    		int end=start+4;
		    		if(end>numberDataSet) end=numberDataSet;
		    		for(int i=start; i<end; i++) {
		    			startX[i]=plotStartX+(i-start)*x_sub_fig_size;
		    			startY[i]=plotStartY+jj*y_sub_fig_size;
		    		}
		    	}
		    
		    } else {
		    	x_sub_fig_size=(float)plotSize.width/5;
		    	int numRow=(numberDataSet-1)/5+1;
		    	y_sub_fig_size=(float)plotSize.height/numRow;
		    	for(int jj=0; jj<numRow; jj++) {
		    		// start works out to 5*jj, so with 23 sets there are 5 rows and the last one
		    		// holds sets 20 to 22.
		    		int start=20+(jj-4)*5;
		    		int end=start+5;
		    		if(end>numberDataSet) end=numberDataSet;
		    		for(int i=start; i<end; i++) {
		    			startX[i]=plotStartX+(i-start)*x_sub_fig_size;
		    			startY[i]=plotStartY+jj*y_sub_fig_size;
		    		}
		    	}
		    		    
		    }
		    if(subFigObject==null) {
		    	subFigObject= new DrawObject2D[numberDataSet];
		    	int num=0;
		    	for(int i=0; i<numberDataSet; i++) {
		    		// Whether the current curve's marker color is the exact Color.black instance
		    		// selects the boolean passed to each thumbnail; all thumbnails take their
		    		// styles from the current curve.
		    		if(markerColor[currentCurve]==Color.black){
		    			subFigObject[num]= new DrawObject2D( g2, x_sub_val,sub_val[i],markerSize[currentCurve],lineWidth[currentCurve],x_sub_fig_size,y_sub_fig_size,
			  					 startX[i],startY[i],repIndex,
			  					 celllineIndex,cellLineProfileIndex,blackLine, plotMarker[currentCurve],markerOpen[currentCurve],true,plotLine[currentCurve],lineColor[currentCurve]);
		    			subFigObject[num++].draw_thumbnails();
		    		} else {
		    			subFigObject[num]= new DrawObject2D( g2, x_sub_val,sub_val[i],markerSize[currentCurve],lineWidth[currentCurve],x_sub_fig_size,y_sub_fig_size,
			  					 startX[i],startY[i],repIndex,
			  					celllineIndex,cellLineProfileIndex,blackLine, plotMarker[currentCurve],markerOpen[currentCurve],false,plotLine[currentCurve],lineColor[currentCurve]);
		    			
		    			subFigObject[num++].draw_thumbnails();
		    		}
		    	}
		    	
		    } else {
		    	int num=0;
		    	if(markerColor[currentCurve]==Color.black){
			    	for(int i=0; i<numberDataSet; i++) {
		    			subFigObject[num++].redraw_draw_thumbnails(g2, x_sub_val,sub_val[i],markerSize[currentCurve],lineWidth[currentCurve],x_sub_fig_size,y_sub_fig_size,
			  					 startX[i],startY[i],plotMarker[currentCurve],markerOpen[currentCurve],true, plotLine[currentCurve],lineColor[currentCurve]);
		    		}
		    	} else {
		    		for(int i=0; i<numberDataSet; i++) {
		    			subFigObject[num++].redraw_draw_thumbnails(g2, x_sub_val,sub_val[i],markerSize[currentCurve],lineWidth[currentCurve],x_sub_fig_size,y_sub_fig_size,
			  					 startX[i],startY[i],plotMarker[currentCurve],markerOpen[currentCurve],false, plotLine[currentCurve],lineColor[currentCurve]);
		    		}
		    	}
		    }
			   
}
	
	/**
	 * Stored value handed to every pair-wise sub-panel when it is first built.
	 */
	public void setMaxValues(float _maxValue) {
		maxValue=_maxValue;
	}
	
	/**
	 * Default renderer: after the shared layout, linear scatter mode draws every curve's lines and
	 * markers directly without caching; otherwise multiPlot selects drawMulti and the rest
	 * drawOne.
	 */
	private void linlin( Graphics2D g2) {
			g2.setColor( Color.black );
		    drawLayout( g2 );
			
		    size = getSize();
		    // Fills lable[0] on first use with an array of nulls sized to curve 0.
		    if ( lable[0] == null ){
		 			lable[0] = new String[xVal[0].length];
		 	}
		    if(linearScatter) {
		    	
		    	for (int i=0; i<totalCurves; i++) {
		    		
		    		
		    		float[] xData = new float[xVal[i].length];
		            float[] yData = new float[xVal[i].length]; 
		            for(int j=0; j<xVal[i].length; j++) {
						xData[j] =( (xVal[i][j] - xMin) * xScale + plotStartX);
						yData[j] =( -(yVal[i][j] - yMax) * yScale + plotStartY );
					}
		            if(plotLine[i]) {
		            	drawLine( g2,lineColor[i], xData, yData);
		            }
			            
			            if(plotMarker[i])
			            	drawMarker(g2, markerColor[i], xData, yData, markerStyle[i],markerSize[i]);
			        }

			        
		    } else if(multiPlot) {
		    	drawMulti(g2);
		    } else {
		    	drawOne(g2);
		    }
		    
		    
			drawTitleAndLabel(g2);
			drawAnnotations(g2);
		}
		 
		/**
		 * Draws every curve's dashed lines through the segment cache and markers through the
		 * marker cache, hiding out-of-range points on redraw; markers are built with -1 as their
		 * error value.
		 */
		private void general( Graphics2D g2) {
			g2.setColor( Color.black );
		    drawLayout( g2 );
			
		    size = getSize();
		    	
		    for (int i=0; i<totalCurves; i++) {
	    		
	            float[] xData = new float[xVal[i].length];
	            float[] yData = new float[xVal[i].length]; 
	            boolean isPlot[] =new boolean[xVal[i].length];
	            for(int j=0; j<xVal[i].length; j++) {
					xData[j] =( (xVal[i][j] - xMin) * xScale + plotStartX);
					yData[j] =( -(yVal[i][j] - yMax) * yScale + plotStartY );
					if((xVal[i][j]<xMin) ||(yVal[i][j]>yMax)||(xVal[i][j]>xMax)||(yVal[i][j]<yMin)) {
						isPlot[j]=false;
					} else isPlot[j]=true;
					
				}
	            if(plotLine[i]) {
	            	drawLine2D(g2,lineColor[i], xData, yData, lineStyle[i], lineWidth[i] ,i,isPlot);
	            }
	            if(plotMarker[i]) {
	            	if(drawObject2D[i]==null) {
	            		drawObject2D[i]= new DrawObject2D[xVal[i].length];
	            		for(int j=0; j<xVal[i].length; j++) {
	            			if(lable[i]==null)
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j] ,-1.0f,markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,null,xVal[i][j],yVal[i][j]);
	            			else
	            				drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j] ,-1.0f,markerStyle[i],markerSize[i],markerOpen[i], markerColor[i] ,lable[i][j],xVal[i][j],yVal[i][j]);
	            			drawObject2D[i][j].draw();
	            		}
	            	} else {
	            		for(int j=0; j<xVal[i].length; j++) {
	            			drawObject2D[i][j].reDrawMarker( g2,xData[j],yData[j],-1.0f,markerStyle[i],markerSize[i],markerOpen[i],markerColor[i], isPlot[j]) ;
	            		}
	            	}
        		}
	          	           
	        }
	       
			drawTitleAndLabel(g2);
			drawAnnotations(g2);
		}
		
		/**
		 * For each curve with markers on, draws bars from each value to the y = 0 row in the
		 * curve's marker color, as wide as the pixel gap between its first two x values; lines,
		 * when on, go through the segment cache.
		 */
		private void bar( Graphics2D g2) {
			g2.setColor( Color.black );
			drawLayout( g2 );
			 
			size = getSize();
		    for (int i=0; i<totalCurves; i++) {
	    		
	            float[] xData = new float[xVal[i].length];
	            float[] yData = new float[xVal[i].length]; 
	            boolean isPlot[] =new boolean[xVal[i].length];
	            for(int j=0; j<xVal[i].length; j++) {
					xData[j] =( (xVal[i][j] - xMin) * xScale + plotStartX);
					yData[j] =( -(yVal[i][j] - yMax) * yScale + plotStartY );
					if((xVal[i][j]<xMin) ||(yVal[i][j]>yMax)||(xVal[i][j]>xMax)||(yVal[i][j]<yMin)) {
						isPlot[j]=false;
					} else isPlot[j]=true;
					
				}
	           
	            if(plotLine[i]) {
	            	drawLine2D(g2,lineColor[i], xData, yData, lineStyle[i], lineWidth[i] ,i,isPlot);
	            }
	            if(plotMarker[i]) {
	            	float width_histogram=xData[1]-xData[0];
	            	if(drawObject2D[i]==null) {
	            		drawObject2D[i]= new DrawObject2D[xVal[i].length];
	            		for(int j=0; j<xVal[i].length; j++) {
	            			drawObject2D[i][j]=new DrawObject2D(g2,xData[j],yData[j] ,i, totalCurves,width_histogram, yMax*yScale+ plotStartY-yData[j],markerColor[i], null);
	            			drawObject2D[i][j].drawHistogram();
	            		}
	            	} else {
	            		for(int j=0; j<xVal[i].length; j++) {
	            			drawObject2D[i][j].reDrawHistogram( g2,xData[j],yData[j],i, totalCurves,width_histogram, yMax*yScale+ plotStartY-yData[j] ,isPlot[j]) ;
	            		}
	            	}
        		}
	          	           
	        }
	       
			drawTitleAndLabel(g2);
			drawAnnotations(g2);
		}
	
	/** Set the data array */
	public void setData( float[] x ) {data=x;}
	
	     
	   public boolean getXTicMarks() {
			return xTicMarks;
	   }
	   
	   /**
	    * Controls both the x tic marks and their labels; changed is not set, so the switch shows
	    * on the next full render.
	    */
	   public void setXTicMarks(boolean b) {
		   xTicMarks=b;
	   }
	   
	   public boolean getYTicMarks() {
			return yTicMarks;
	   }
	   
	   public void setYTicMarks(boolean b) {
		   yTicMarks=b;
	   }
	   
	   
	public void setLables(String[] _lable) {
		lable[currentCurve]=_lable;
	
	}
	
	/**
	 * Lets callers force a re-render, for example before myCreateImage, which draws only while
	 * changed is true.
	 */
	public void setChanged(boolean b) {
		changed=b;
	
	}
	
	/**
	 * Stored flag with its getter.
	 */
	public void setDisplayXYcoordinates(boolean b) {
		displayXYcoordinates=b;
	}
	
	public boolean getDisplayXYcoordinates() {
		return displayXYcoordinates;
	}
	

	/**
	 * Writes offImg as jpg, png or tiff into the chosen folder, splitting the name at dots:
	 * "plot.png" keeps png, "plot.gif" becomes "plot.jpg", "a.b.png" takes "a" and "b" and becomes
	 * "a.jpg", and a name with no dot becomes name.jpg. A name made only of dots yields no tokens,
	 * so nothing is saved.
	 */
	public void saveGraph() {
		File f;
		f = FileIO.saveSingleFile();
		if(f==null) return;
		
		 String filename=f.getName();
		 StringTokenizer parser = new  StringTokenizer(filename, ".");
		 String name=filename;
		 String suffix_name="jpg";
		
		 if(parser.countTokens()==0) return;
		 else if(parser.countTokens()>1) {
			name=parser.nextToken();
			suffix_name=parser.nextToken();
		 }
		 // Any suffix other than jpg, png or tiff falls back to jpg, and the file is written under
		 // that suffix.
		 if((!suffix_name.equals("jpg")) && (!suffix_name.equals("png")) && (!suffix_name.equals("tiff")))  suffix_name="jpg";
		
		
		 try{
	   	    File file = new File(f.getParent(), name+"."+suffix_name);
	   	    ImageIO.write(offImg, suffix_name, file);
		 	} catch (IOException e) {
		 		JOptionPane.showMessageDialog(this, "Could not save the graph: " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
		 	}
	}
	
	/**
	 * Writes jpg to the given file whatever its extension, and prints a message instead when no
	 * image exists yet.
	 */
	public void saveGraph(File f) {
		
		if(offImg==null){
			System.out.println("graph is null");
			return;
		}
		try{
			ImageIO.write(offImg, "jpg", f);
		 	} catch (IOException e) {
			 	System.out.println("Could not save the graph: " + e.getMessage());
		 	}
	}
	
	
	/**
	 * Renders into a new image the size of the panel through drawShapes(g2), which draws only
	 * while changed is true; otherwise the returned image stays unpainted with all pixels zero.
	 * Rendering here clears changed, so the panel's next paint reuses offImg.
	 */
	public BufferedImage myCreateImage() {
		Rectangle bounds =this.getBounds();
		int width = bounds.width;
		int height = bounds.height;
	  
		BufferedImage bufferedImage = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bufferedImage.createGraphics();
	    
	    drawShapes(g2);
	    return bufferedImage;
	}
	
	
	public String[] getLable() {
		return lable[currentCurve];
	}
	public String[] getLable(int i) {
		return lable[i];
	}
	/**
	 * Stored option value.
	 */
	public void setPlotOption(int _plotOption) {
		plotOption=_plotOption;
	}
	public void setBlackLine(boolean b) {
		blackLine=b;
	}
	/**
	 * Package-visible bar color handlers that have the same effect as the private ones; jbInit
	 * wires the cyan item to jMenuItem_bar_cyan_actionPerformed from this group.
	 */
	void jMenuItem_bar_black_actionPerformed(ActionEvent e) {
		edit_DrawObject2D.set_fill_Color(Color.black);
		offImg=null;
		repaint();
	}
	void jMenuItem_bar_red_actionPerformed(ActionEvent e) {
		edit_DrawObject2D.set_fill_Color(Color.red);
		offImg=null;
		repaint();
	}
	void jMenuItem_bar_blue_actionPerformed(ActionEvent e) {
		edit_DrawObject2D.set_fill_Color(Color.blue);
		offImg=null;
		repaint();
	}
	void jMenuItem_bar_green_actionPerformed(ActionEvent e) {
		edit_DrawObject2D.set_fill_Color(Color.green);
		offImg=null;
		repaint();
	}
	void jMenuItem_bar_cyan_actionPerformed(ActionEvent e) {
		edit_DrawObject2D.set_fill_Color(Color.cyan);
		offImg=null;
		repaint();
	}

}
