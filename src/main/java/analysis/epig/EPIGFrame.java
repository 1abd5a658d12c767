/*
 * Builds a Swing window whose controls drive one PatternExtraction instance: pattern extraction,
 * filtering, removal, plotting and gene categorization all run through it. Each handler reads its
 * thresholds from text fields, falling back to a fixed value when the text does not parse, then
 * calls into PatternExtraction and usually rebuilds the pattern combo box from the result. The
 * combo box's selected index is the pattern number passed to every per-pattern call. The category
 * flag records whether gene categorization has run since the pattern set last changed; actions
 * that alter patterns clear it, and the display actions run categorization first when it is clear.
 * The constructor creates PatternExtraction before building components and loading data, because
 * both of those steps use it.
 */
package analysis.epig;

import datatable.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Window for pattern extraction and gene categorization. It holds no analysis data itself;
 * everything is stored in and computed by patternExtraction, and this class only turns control
 * state into arguments.
 */
public class EPIGFrame extends JFrame {

	/**
	 * Engine for every computation in this window. It is created once in the constructor with the
	 * shared message board and plot, and it is never replaced, so pattern state persists across
	 * actions.
	 */
	private PatternExtraction patternExtraction;

	private JPanel contentPane = new JPanel();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenuFile = new JMenu();
	private JLabel statusBar = new JLabel();
	private JPanel jPanel1 = new JPanel();
	private Border border1;
	private JButton jButton_patternCorrelation = new JButton();
	private TitledBorder titledBorder1;
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private TitledBorder titledBorder2;
	/**
	 * Lists the current pattern names. A name's index here is the row index that plot, spectrum,
	 * removal and pairwise calls pass to patternExtraction, so every change to patternExtraction's
	 * patterns must be followed by a rebuild of this list.
	 */
	private JComboBox jComboBox_patternList = new JComboBox();
	private TitledBorder titledBorder3;

	private MessageBoard msg;

	private JButton jButton_repStdHistogram = new JButton();
	private JMenu jMenuOption = new JMenu();
	private JMenuItem jMenuItem_loadGeneID = new JMenuItem();
	private JButton jButton_correlationSelectedPattern = new JButton();
	/**
	 * Protected, unlike the other buttons, so code in this package or in subclasses can reach the
	 * button that starts extraction.
	 */
	protected JButton jButton_patternExtraction = new JButton();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel_rankingGene = new JLabel();
	private JTextField jTextField_correlationPartition = new JTextField();
	private TitledBorder titledBorder4;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton jButton_plotPattern = new JButton();
	private JButton jButton_plotAddPattern = new JButton();
	private JButton jButton_outputPattern = new JButton();
	private TitledBorder titledBorder5;
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextField_zscorFilter = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JTextField jTextField_numberGeneForMerge = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JTextField jTextField_replicateFilter = new JTextField();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private TitledBorder titledBorder6;
	private JLabel jLabel8 = new JLabel();
	private JTextField jTextField_rValueAbove = new JTextField();
	private JButton jButton_saveAll = new JButton();
	private JMenuItem jMenuItem_close = new JMenuItem();
	private TitledBorder titledBorder7;
	private JButton jButton_removePattern = new JButton();
	private JMenuItem jMenuItem_plotIntensity = new JMenuItem();
	/**
	 * Gene-level SNR threshold for categorization, read when the SNR criterion is chosen. It
	 * starts at 3, which is also its fallback when the text does not parse.
	 */
	private JTextField jTextField_signalToNoiseRatio = new JTextField();;
	private TitledBorder titledBorder8;
	private JRadioButton jRadioButton_AND = new JRadioButton();

	/**
	 * True once gene categorization has been computed for the current pattern set. Load, reset,
	 * remove, filter, extraction and optimization set it false; the display and save actions check
	 * it and recompute before showing results.
	 */
	boolean category = false;
	/**
	 * Compared with the combo index in the Plot Intensity handler, which does nothing unless the
	 * two match. It starts at -1, the index a JComboBox reports when nothing is selected.
	 */
	int selectedPattern = -1;

	private JTextField jTextField_profileMagnitude = new JTextField();;
	private JLabel jLabel13 = new JLabel();
	private JTextField jTextField_pvalue = new JTextField();;
	private JCheckBoxMenuItem jCheckBoxMenuItem_categorizationWithPlot = new JCheckBoxMenuItem();
	private JMenuItem jMenuItem_resetPatternData = new JMenuItem();
	private DataPlot dataPlot;
	private JMenu jMenu1 = new JMenu();
	private JCheckBoxMenuItem jCheckBoxMenuItem_cellLine = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_bioReplicate = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_plain = new JCheckBoxMenuItem();
	private ButtonGroup plotButtonGroup = new ButtonGroup();
	private JRadioButton jRadioButton_controlAverageZero = new JRadioButton();
	private JCheckBoxMenuItem jCheckBoxMenuItem_spearman = new JCheckBoxMenuItem();
	private JMenuItem jMenuItem_rep_zero = new JMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_blackColor = new JCheckBoxMenuItem();
	/**
	 * Most recent pattern-data window opened by loadPattern; each load replaces the reference.
	 */
	PatternDataFrame pdf;
	private JRadioButtonMenuItem jRadioButtonMenuItem_patternFilter = new JRadioButtonMenuItem();
	private JCheckBoxMenuItem jCheckBoxMenuItem_coExpClassification = new JCheckBoxMenuItem();
	private JRadioButton jRadioButton__SNR = new JRadioButton();
	private JRadioButton jRadioButton_pValue = new JRadioButton();
	private ButtonGroup snr_pvalue_group = new ButtonGroup();
	private JRadioButton jRadioButton_ANOVApvalue = new JRadioButton();
	private JTextField jTextField_ANOVA_pvalue = new JTextField();
	private JMenu jMenu2 = new JMenu();
	private JMenuItem jMenuItem_plotThumbnail = new JMenuItem();
	private JMenuItem jMenuItem1 = new JMenuItem();
	private JMenuItem jMenuItem2 = new JMenuItem();
	private JMenuItem jMenuItem_parameterOp = new JMenuItem();
	private JMenuItem jMenuItem_patternFiletering = new JMenuItem();
	private JRadioButton jRadioButton_multilicationTest = new JRadioButton();
	/**
	 * Combined threshold written by the display handler from magnitude and SNR or p-value, and
	 * public static so other classes can read it without a reference to this frame. With magnitude
	 * 0.5 and SNR 3 it becomes 2 * 0.5 * 3 = 3.0.
	 */
	public static float multiplication_threshold;
	private JMenuItem jMenuItem_renamePatternName = new JMenuItem();
	private JButton jButton_firstRepAverageZero = new JButton();
	private JMenu jMenu_help = new JMenu();
	private JMenuItem jMenuItem_help = new JMenuItem();

	/**
	 * The order of these steps matters. patternExtraction must exist before jbInit wires handlers
	 * that call it and before loadData fills the combo from it. An exception in jbInit is printed
	 * rather than rethrown, so loading still proceeds on a partly built window.
	 */
	public EPIGFrame(DataSet ds, MessageBoard msg, DataPlot dataPlot) {
		// Sets the window icon only when the shared icon has been loaded.
		if (FileIO.imageIcon != null)
			this.setIconImage(FileIO.imageIcon.getImage());

		this.msg = msg;
		this.dataPlot = dataPlot;
		patternExtraction = new PatternExtraction(this.msg, this.dataPlot);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Fills the pattern list from the data set and sets the control-average radio from
		// numZero.
		loadData(ds);

		exitConfirm();
	}

	/**
	 * Closing from the title bar goes through this listener, so the window is disposed and the
	 * application is not exited. The Close menu item takes the same path.
	 */
	private void exitConfirm() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	// Component initialization
	private void jbInit() throws Exception {
		// Uses the frame's own content pane rather than the panel created at field declaration, so
		// the components below are placed in the visible window.
		contentPane = (JPanel) this.getContentPane();
		border1 = BorderFactory.createLineBorder(Color.gray, 2);
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				"Load Tab Delimited Data");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Pattern List");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				"Clustered Gene Profiles");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Output Ranking Genes");
		// Created with an empty title; titledBorder2 is the one set on jPanel1. Borders 1, 3 to 8
		// are created but none of them is set on a component in this method.
		titledBorder5 = new TitledBorder("");
		titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Gene Output");
		titledBorder7 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(178, 178, 178)), "Pattern List");
		titledBorder8 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(178, 178, 178)),
				"Selected Gene in Ranking");
		contentPane.setLayout(gridBagLayout3);
		// This 400x300 size is overridden by the 550x500 size applied at the end of this method.
		this.setSize(new Dimension(400, 300));
		this.setTitle("Extraction of Patterns AND Identification of Genes");
		statusBar.setText(" ");
		jMenuFile.setText("File");
		jPanel1.setBorder(titledBorder2);
		jPanel1.setPreferredSize(new Dimension(500, 200));
		jPanel1.setLayout(gridBagLayout1);
		jButton_patternCorrelation.setPreferredSize(new Dimension(110, 27));
		jButton_patternCorrelation.setText("Correlations");
		jButton_patternCorrelation
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_patternCorrelation_actionPerformed(e);
					}
				});
		contentPane.setPreferredSize(new Dimension(550, 500));
		jButton_patternExtraction.setFont(new java.awt.Font("Dialog", 1, 12));
		jButton_patternExtraction.setForeground(Color.red);
		jButton_patternExtraction.setText("Pattern Extraction");
		jButton_patternExtraction
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_patternExtraction_actionPerformed(e);
					}
				});
		jPanel2.setLayout(gridBagLayout4);
		jLabel_rankingGene.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_rankingGene.setText("Cluster Resolution: ");
		jTextField_correlationPartition.setPreferredSize(new Dimension(60, 25));
		// Cluster resolution starts at 0.8, matching the 0.8 every handler uses when this field
		// does not parse.
		jTextField_correlationPartition.setText("0.8");
		jButton_plotPattern.setPreferredSize(new Dimension(110, 27));
		jButton_plotPattern.setText("Pattern Plot");
		jButton_plotPattern.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_plotPattern_actionPerformed(e);
					}
				});
		jButton_plotAddPattern.setPreferredSize(new Dimension(110, 27));
		jButton_plotAddPattern.setText("Over Plot");
		jButton_plotAddPattern.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_plotAddPattern_actionPerformed(e);
					}
				});
		jButton_outputPattern.setPreferredSize(new Dimension(130, 27));
		jButton_outputPattern.setText("Pattern Save");
		jButton_outputPattern
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_outputPattern_actionPerformed(e);
					}
				});
		jComboBox_patternList.setBorder(null);
		jComboBox_patternList.setPreferredSize(new Dimension(130, 21));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("z-score filtering: ");
		jTextField_zscorFilter.setPreferredSize(new Dimension(60, 25));
		// The initial values of z-score (5.0), minimum cluster size (6) and SNR threshold (2.5)
		// differ from the parse fallbacks the handlers use (3, 10 and 0.5), so clearing a field
		// does not restore these starting values.
		jTextField_zscorFilter.setText("5.0");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Minimum Cluster Size: ");
		jTextField_numberGeneForMerge.setPreferredSize(new Dimension(60, 25));
		jTextField_numberGeneForMerge.setText("6");
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("SNR Threshold: ");
		jTextField_replicateFilter.setPreferredSize(new Dimension(60, 25));
		jTextField_replicateFilter.setText("2.5");
		jPanel4.setLayout(gridBagLayout5);
		jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel8.setText("r-Value");
		jTextField_rValueAbove.setPreferredSize(new Dimension(60, 25));
		jTextField_rValueAbove.setText("0.8");
		jButton_saveAll.setText("Display Selected Genes");
		jButton_saveAll.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_saveAll_actionPerformed(e);
					}
				});
		jButton_repStdHistogram.setText("SNR plot");
		jButton_repStdHistogram
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_repStdHistogram_actionPerformed(e);
					}
				});
		jMenuOption.setText("Option");
		jMenuItem_loadGeneID.setText("Load Pattern Data");
		jMenuItem_loadGeneID
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_loadGeneID_actionPerformed(e);
					}
				});
		jButton_correlationSelectedPattern.setText("Spectrum");
		jButton_correlationSelectedPattern
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_correlationSelectedPattern_actionPerformed(e);
					}
				});

		jMenuItem_close.setText("Close");
		jMenuItem_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_close_actionPerformed(e);
			}
		});
		jButton_removePattern.setText("Remove Selected");
		jButton_removePattern
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_removePattern_actionPerformed(e);
					}
				});
		jTabbedPane1.setPreferredSize(new Dimension(500, 300));
		jPanel2.setPreferredSize(new Dimension(500, 300));
		jPanel4.setPreferredSize(new Dimension(500, 300));
		jMenuItem_plotIntensity.setText("Plot Intensity");
		jMenuItem_plotIntensity
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_plotIntensity_actionPerformed(e);
					}
				});
		jTextField_signalToNoiseRatio.setToolTipText("");
		jTextField_signalToNoiseRatio.setText("3");
		jRadioButton_AND.setHorizontalAlignment(SwingConstants.CENTER);
		// AND starts selected. It belongs to no button group, so it toggles on its own and its
		// state is passed as a boolean to the display call.
		jRadioButton_AND.setSelected(true);
		jRadioButton_AND.setText("AND");
		jTextField_profileMagnitude.setText("0.5");
		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Magnitude");
		jTextField_pvalue.setText("0.001");
		// Starts selected, but no code here reads it.
		jCheckBoxMenuItem_categorizationWithPlot.setSelected(true);
		jCheckBoxMenuItem_categorizationWithPlot
				.setText("Categorization with Plot");
		jMenuItem_resetPatternData.setText("Reset");
		jMenuItem_resetPatternData
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_resetPatternData_actionPerformed(e);
					}
				});
		jMenu1.setText("Plot Option");
		jCheckBoxMenuItem_cellLine.setText("CellLine");
		// BioReplicate starts selected, so plot option 1 is the default until the user picks
		// another item in the Plot Option menu.
		jCheckBoxMenuItem_bioReplicate.setSelected(true);
		jCheckBoxMenuItem_bioReplicate.setText("BioReplicate");
		jCheckBoxMenuItem_plain.setText("Plain");
		jRadioButton_controlAverageZero.setText("First Control Average Zero");

		jCheckBoxMenuItem_spearman.setText("Spearman Spectrum");
		jMenuItem_rep_zero.setText("Replace Zero Data By its replcate zverage");
		jMenuItem_rep_zero
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_rep_zero_actionPerformed(e);
					}
				});
		jCheckBoxMenuItem_blackColor.setText("BlackColor");

		jRadioButtonMenuItem_patternFilter.setText("With Pattern Filter");
		// Starts selected, so by default runPatternExtraction applies pattern filtering right
		// after extraction.
		jRadioButtonMenuItem_patternFilter.setSelected(true);
		jCheckBoxMenuItem_coExpClassification.setText("Correlation Pattern Extraction");
		jRadioButton__SNR.setText("SNR");
		// The SNR p-value criterion is the default among the three exclusive criteria grouped
		// below.
		jRadioButton_pValue.setSelected(true);
		jRadioButton_pValue.setText("SNR pValue");
		jRadioButton_ANOVApvalue.setText("ANOVA pValue");
		jTextField_ANOVA_pvalue.setText("0.001");
		jMenu2.setText("Action");
		jMenuItem_plotThumbnail.setText("Plot Patterns - thumbnails");
		jMenuItem_plotThumbnail
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_plotThumbnail_actionPerformed(e);
					}
				});
		jMenuItem1.setText("Pair wised correlation - top pattern");
		jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_pairwise_corrleation_test_actionPerformed(e);
			}
		});
		jMenuItem2.setText("Pair wised correlation - selected pattern");
		jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem2_actionPerformed(e);
			}
		});
		jMenuItem_parameterOp.setText("Parameter Optimization");
		jMenuItem_parameterOp
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_parameterOp_actionPerformed(e);
					}
				});
		jMenuItem_patternFiletering.setText("Pattern Filtering - SNR and rValue");
		jMenuItem_patternFiletering
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_patternFiletering_actionPerformed(e);
					}
				});
		// The multiplication test is an independent toggle. Its state is passed to the display
		// call, and in the SNR branch it also decides whether multiplication_threshold is updated.
		jRadioButton_multilicationTest.setText("Mag*(-log10 pValue)");
		jMenuItem_renamePatternName.setText("Rename Pattern Name");
		jMenuItem_renamePatternName
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem_renamePatternName_actionPerformed(e);
					}
				});
		
		jButton_firstRepAverageZero.setText("First RepAverage Zero");
		jButton_firstRepAverageZero.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_firstRepAverageZero_actionPerformed(e);
			}
		});
		jMenu_help.setText("Help");
		jMenuItem_help.setText("Help");
		jMenuItem_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem_help_actionPerformed(e);
			}
		});
		// Grouping makes SNR, SNR p-value and ANOVA p-value mutually exclusive, so the display
		// handler's if-else chain sees at most one of them.
		snr_pvalue_group.add(jRadioButton__SNR);
		snr_pvalue_group.add(jRadioButton_pValue);
		snr_pvalue_group.add(jRadioButton_ANOVApvalue);
		jMenuFile.add(jMenuItem_close);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenu2);
		jMenuBar1.add(jMenuOption);
		jMenuBar1.add(jMenu_help);
		jMenu_help.add(jMenuItem_help);
		this.setJMenuBar(jMenuBar1);
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, and the ipady of
		// -117 shrinks the status label's padded height.
		contentPane.add(statusBar, new GridBagConstraints(1, 1, 0, 0, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, -117));
		contentPane.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		jPanel1.add(jButton_plotPattern, new GridBagConstraints(1, 0, 2, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_plotAddPattern, new GridBagConstraints(3, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_correlationSelectedPattern, new GridBagConstraints(
				3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jComboBox_patternList, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_patternCorrelation, new GridBagConstraints(0, 2, 1,
				1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_outputPattern, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_repStdHistogram, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_removePattern, new GridBagConstraints(1, 2, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 5, 2, 5), 0, 0));
		jPanel1.add(jButton_firstRepAverageZero, new GridBagConstraints(3,2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// The tabbed pane is the only cell in the content pane with nonzero weights, so it absorbs
		// the extra space when the window is resized.
		contentPane.add(jTabbedPane1, new GridBagConstraints(0, 2, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 0), 187, 0));
		jTabbedPane1.add(jPanel2, "Pattern Extraction");
		jPanel2.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
						3, 3, 3), 0, 0));
		jPanel2.add(jTextField_numberGeneForMerge, new GridBagConstraints(1, 3,
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
						3, 3, 3), 0, 0));
		jPanel2.add(jTextField_zscorFilter, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jLabel_rankingGene, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jTextField_correlationPartition, new GridBagConstraints(1,
				2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
		jPanel2.add(jRadioButton_controlAverageZero, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		jPanel2.add(jTextField_replicateFilter,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH,
						new Insets(-1, 2, 7, 4), 0, 0));
		jPanel2.add(jLabel6, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3,
						3, 3, 3), 0, 0));
		jPanel2.add(jButton_patternExtraction, new GridBagConstraints(2, 2, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 0, 0));
		jTabbedPane1.add(jPanel4, "Gene Categorization");
		jPanel4.add(jButton_saveAll, new GridBagConstraints(2, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_signalToNoiseRatio, new GridBagConstraints(2, 1,
				2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_pvalue, new GridBagConstraints(2, 2, 3, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_profileMagnitude, new GridBagConstraints(2, 0,
				4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jLabel13, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
						5, 5, 5), 0, 0));
		jPanel4.add(jTextField_rValueAbove, new GridBagConstraints(2, 4, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jLabel8, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
						5, 5, 5), 0, 0));
		jMenuOption.add(jCheckBoxMenuItem_categorizationWithPlot);
		jMenuOption.add(jRadioButtonMenuItem_patternFilter);
		jMenuOption.add(jMenu1);
		jMenuOption.add(jCheckBoxMenuItem_spearman);
		jMenuOption.add(jCheckBoxMenuItem_coExpClassification);
		jMenu1.add(jCheckBoxMenuItem_cellLine);
		jMenu1.add(jCheckBoxMenuItem_bioReplicate);
		jMenu1.add(jCheckBoxMenuItem_plain);
		jMenu1.add(jCheckBoxMenuItem_blackColor);
		// CellLine, BioReplicate and Plain are exclusive through this group; BlackColor is left
		// out so it can be combined with any of them.
		plotButtonGroup.add(jCheckBoxMenuItem_cellLine);
		plotButtonGroup.add(jCheckBoxMenuItem_bioReplicate);
		plotButtonGroup.add(jCheckBoxMenuItem_plain);
		jPanel4.add(jRadioButton__SNR, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_pValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_AND, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_ANOVApvalue, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_ANOVA_pvalue, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel4.add(jRadioButton_multilicationTest, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jMenu2.add(jMenuItem_loadGeneID);
		jMenu2.add(jMenuItem_plotThumbnail);
		jMenu2.add(jMenuItem_plotIntensity);
		jMenu2.add(jMenuItem2);
		jMenu2.add(jMenuItem1);
		jMenu2.add(jMenuItem_rep_zero);
		jMenu2.add(jMenuItem_parameterOp);
		jMenu2.add(jMenuItem_patternFiletering);
		jMenu2.add(jMenuItem_renamePatternName);
		jMenu2.add(jMenuItem_resetPatternData);
		this.setSize(new java.awt.Dimension(550, 500));
	}

	/**
	 * Delegates directly; the pattern list and the category flag are left unchanged.
	 */
	void jButton_patternCorrelation_actionPerformed(ActionEvent e) {
		patternExtraction.patternCorrelation();
	}

	/**
	 * category is cleared because the newly loaded data has no categorization yet.
	 */
	private void loadData(DataSet ds) {
		updatePatternListFromDataSetsIO(ds, true, true);
		this.category = false;
	}

	/**
	 * Asks patternExtraction to load the data set and return pattern names. The combo is replaced
	 * only when names is non-null and isPatternData is true; otherwise the old entries stay.
	 * Afterward the control-average radio mirrors numZero: selected when numZero is 0, cleared
	 * otherwise. Example: numZero 2 leaves the radio unselected.
	 */
	private void updatePatternListFromDataSetsIO(DataSet ds, boolean isCaData,
			boolean isPatternData) {

		String[] names;

		names = patternExtraction.loadDataFromDataSetsIO(ds, isCaData,
				isPatternData);

		if (names != null) {
			if (isPatternData) {
				jComboBox_patternList.removeAllItems();
				for (int i = 0; i < names.length; i++) {
					jComboBox_patternList.addItem(names[i]);
				}
			}
		}

		if (patternExtraction.numZero != 0)
			jRadioButton_controlAverageZero.setSelected(false);
		else
			jRadioButton_controlAverageZero.setSelected(true);
	}

	/**
	 * Public entry for other classes to replace the combo contents; a null array leaves the
	 * current list in place.
	 */
	public void patternList(String[] names) {
		if (names != null) {
			jComboBox_patternList.removeAllItems();
			for (int i = 0; i < names.length; i++) {
				jComboBox_patternList.addItem(names[i]);
			}
		}
	}

	/**
	 * Same behavior as patternList: a non-null array replaces every entry, and null keeps the
	 * existing list.
	 */
	public void loadFearuteList(String[] names) {
		if (names != null) {
			jComboBox_patternList.removeAllItems();
			for (int i = 0; i < names.length; i++) {
				jComboBox_patternList.addItem(names[i]);
			}
		}
	}

	/**
	 * Plot option is 0 for CellLine, 1 for BioReplicate and 2 when neither is chosen (Plain).
	 * Checking cellLine first matches the exclusive group, where at most one is selected. An empty
	 * combo passes pattern -1.
	 */
	void jButton_plotPattern_actionPerformed(ActionEvent e) {
		int patternNum = jComboBox_patternList.getSelectedIndex();
		int plotOption = 2;
		if (jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if (jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;

		patternExtraction.plotXY_pattern(patternNum, plotOption,
				jCheckBoxMenuItem_blackColor.isSelected());
	}

	/**
	 * Adds the selected pattern to the existing plot. Unlike Pattern Plot, it passes no plot
	 * option, only the black-color flag.
	 */
	void jButton_plotAddPattern_actionPerformed(ActionEvent e) {
		int modelNum = jComboBox_patternList.getSelectedIndex();
		patternExtraction.addPlotXY_pattern(modelNum,
				jCheckBoxMenuItem_blackColor.isSelected());
	}

	void jButton_outputPattern_actionPerformed(ActionEvent e) {
		patternExtraction.savePatterns();
	}

	/**
	 * Rebuilds the combo straight from patternExtraction.patternData rather than from a returned
	 * name array, so it reflects whatever rows remain after an operation. It also sets the network
	 * flag to false on every row, which resets that per-pattern state each time the list is
	 * refreshed.
	 */
	protected void freshPatterns() {
		int numOfPatterns = patternExtraction.patternData.getNumberDataRow();
		jComboBox_patternList.removeAllItems();
		for (int i = 0; i < numOfPatterns; i++) {
			patternExtraction.patternData.setNetwork(i, false);
			jComboBox_patternList.addItem(patternExtraction.patternData
					.getPatternName(i));
		}
	}

	/**
	 * No button shown in this window is wired to this handler.
	 */
	void jButton_categorizationRUN_actionPerformed(ActionEvent e) {

		geneDataCategorizationCalculation();
	}

	/**
	 * Every categorization path ends here or in the coexpression variant, both of which set
	 * category so later display actions can skip recomputing.
	 */
	private void geneDataCategorizationCalculation() {

		patternExtraction.geneDataCategorizationCalculation();
		category = true;
	}

	/**
	 * Computes categorization only if the current patterns lack it, then saves r-values.
	 */
	void jButton_SelectedPattern_actionPerformed(ActionEvent e) {
		if (!category) {
			geneDataCategorizationCalculation();
		}
		patternExtraction.saveAll_rValue();
	}

	/**
	 * Coexpression counterpart of geneDataCategorizationCalculation; it sets the same category
	 * flag, so one flag covers both kinds of categorization.
	 */
	private void coexpression_geneDataCategorizationCalculation() {

		patternExtraction.coexpression_geneDataCategorizationCalculation();
		category = true;
	}
	

	/**
	 * Handler for Display Selected Genes. The coexpression menu item chooses between two paths.
	 * With it checked, only the r-value threshold is used. Otherwise the magnitude threshold plus
	 * whichever exclusive criterion is selected decides the thresholds and mode passed to
	 * displayAll_category_1. If no criterion radio is selected, nothing is displayed. Both paths
	 * compute categorization first when category is false.
	 */
	void jButton_saveAll_actionPerformed(ActionEvent e) {

		if (jCheckBoxMenuItem_coExpClassification.isSelected()) {
			if (!category)
				coexpression_geneDataCategorizationCalculation();

			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove
						.getText());
			} catch (NumberFormatException ex) {

				// An unparseable r-value falls back to 0.8 silently; the field text is not
				// rewritten here.
				rValueThreshold = 0.8f;
			}
			patternExtraction.coExpression_displayAll_category_1(rValueThreshold);
		} else {
			if (!category)
				geneDataCategorizationCalculation();
			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove
						.getText());
			} catch (NumberFormatException ex) {

				rValueThreshold = 0.8f;
			}
			float magThreshold;
			try {
				magThreshold = Float.parseFloat(jTextField_profileMagnitude
						.getText());
			} catch (NumberFormatException ex) {

				// On a parse failure the fallback is also written back into the field, so the user
				// sees the value actually used. The '+ ""' concatenation yields the same text as
				// String.valueOf alone.
				magThreshold = 0.5f;
				jTextField_profileMagnitude.setText(String.valueOf(magThreshold
						+ ""));
			}

			if (jRadioButton__SNR.isSelected()) {

				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float
							.parseFloat(jTextField_signalToNoiseRatio.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 3f;
					jTextField_signalToNoiseRatio.setText(String
							.valueOf(snr_p_Threshold + ""));
				}
				// multiplication_threshold is updated in this branch only when the multiplication
				// test is selected. Example: magnitude 0.5, SNR 3 gives 2 * 0.5 * 3 = 3.0. With
				// the test off, the value from the previous run is kept.
				if (jRadioButton_multilicationTest.isSelected())
					multiplication_threshold = 2 * magThreshold
							* snr_p_Threshold;

				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.SNR_mag,
						jRadioButton_AND.isSelected(), false, false,
						jRadioButton_multilicationTest.isSelected());
			} else if (jRadioButton_pValue.isSelected()) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float.parseFloat(jTextField_pvalue
							.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 0.001f;
					jTextField_pvalue.setText(String.valueOf(snr_p_Threshold
							+ ""));
				}

				// The p-value branches always update multiplication_threshold, converting p with
				// Math.log, the natural logarithm. Example: magnitude 0.5 and p 0.001 give 2 * 0.5
				// * 6.908 = 6.908.
				multiplication_threshold = 2
						* magThreshold
						* (-(float) Math
								.log((double) ((float) snr_p_Threshold)));

				// The sixth and seventh arguments are false here; the save-selected-genes handler
				// passes true as the seventh argument for the same mode.
				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.SNR_pValue,
						jRadioButton_AND.isSelected(), false, false,
						jRadioButton_multilicationTest.isSelected());
			} else if (jRadioButton_ANOVApvalue.isSelected()) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float
							.parseFloat(jTextField_ANOVA_pvalue.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 0.001f;
					jTextField_ANOVA_pvalue.setText(String
							.valueOf(snr_p_Threshold + ""));
				}

				// Same formula as the SNR p-value branch, applied to the ANOVA p-value field.
				multiplication_threshold = 2
						* magThreshold
						* (-(float) Math
								.log((double) ((float) snr_p_Threshold)));

				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.ANOVA_pvalue,
						jRadioButton_AND.isSelected(), false, false,
						jRadioButton_multilicationTest.isSelected());
			} else
				return;
		}

	}

	/**
	 * Parses cluster resolution and SNR threshold with the usual fallbacks, then computes the
	 * replicate standard-deviation histogram and rebuilds the pattern list from patternData.
	 */
	void jButton_repStdHistogram_actionPerformed(ActionEvent e) {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}

		float signalToNoiseThreshold;
		try {
			signalToNoiseThreshold = Float.parseFloat(jTextField_replicateFilter
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			signalToNoiseThreshold = 0.5f;
		}

		patternExtraction.profileReplicateStandardDeviationHistogram();

		freshPatterns();
	}

	/**
	 * Despite its field name, this menu item reads Load Pattern Data and opens a file-chosen
	 * pattern window.
	 */
	void jMenuItem_loadGeneID_actionPerformed(ActionEvent e) {
		loadPattern();
	}

	/**
	 * Public so a pattern-data window can push a data set back into this frame. The new patterns
	 * invalidate categorization, and the combo is refilled from patternExtraction's names. A null
	 * name array leaves the old list in place.
	 */
	public void loadPatternData(DataSet ds) {
		patternExtraction.loadPatternData(ds);
		category = false;

		String[] names = patternExtraction.getPatternData().getPatternName();

		if (names != null) {
			jComboBox_patternList.removeAllItems();
			for (int i = 0; i < names.length; i++) {
				jComboBox_patternList.addItem(names[i]);
			}
		}
	}

	/**
	 * Returns without action when the file chooser yields null, which is treated as a cancelled
	 * choice. The new window receives this frame so it can call back into it.
	 */
	private void loadPattern() {
		File f = FileIO.openSingleFile();
		if (f == null)
			return;
		pdf = new PatternDataFrame(this, f, msg, dataPlot);
		pdf.setVisible(true);
	}

	/**
	 * Spearman is chosen when its option is checked; otherwise the Pearson-style spectrum also
	 * receives the control-average-zero radio state. Pattern -1 is passed if nothing is selected.
	 */
	void jButton_correlationSelectedPattern_actionPerformed(ActionEvent e) {
		int patternNum = jComboBox_patternList.getSelectedIndex();
		if (jCheckBoxMenuItem_spearman.isSelected())
			patternExtraction.calculateSpearmanSpectrumToSelectedPattern(patternNum);
		else
			patternExtraction.calculateCorrelationSpectrumToSelectedPattern(patternNum,jRadioButton_controlAverageZero.isSelected());
	}

	void jMenuItem_repAvg_actionPerformed(ActionEvent e) {
		patternExtraction.replicateAverage();
	}

	/**
	 * Exposes the shared engine so other windows can work on the same pattern state.
	 */
	public PatternExtraction getDEA() {
		return patternExtraction;
	}

	void jMenuItem_close_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Removal takes the cluster resolution, with a 0.8 fallback, along with the selected index.
	 * Categorization is invalidated and the list is rebuilt afterward, because removal changes
	 * which index refers to which pattern.
	 */
	void removeSelectedPattern() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}
		int patternNum = jComboBox_patternList.getSelectedIndex();
		patternExtraction.removeSelectedPattern(patternNum, rValueThreshold);
		category = false;
		freshPatterns();
	}

	void jButton_removePattern_actionPerformed(ActionEvent e) {
		removeSelectedPattern();
	}

	/**
	 * Returns at once unless selectedPattern equals the current combo index. The r-value field is
	 * rewritten with the value actually used, so an invalid entry becomes 0.8 before plotting.
	 */
	void jMenuItem_plotIntensity_actionPerformed(ActionEvent e) {
		int patternNum = jComboBox_patternList.getSelectedIndex();
		if (this.selectedPattern != patternNum)
			return;
		float rValueAbove;
		try {
			rValueAbove = Float.parseFloat(jTextField_rValueAbove.getText());
		} catch (NumberFormatException ex) {

			rValueAbove = 0.8f;
		}
		jTextField_rValueAbove.setText(String.valueOf(rValueAbove + ""));
		patternExtraction.plotTwoChannelLogIntensity(patternNum, rValueAbove,
				jCheckBoxMenuItem_blackColor.isSelected());
	}

	/**
	 * Ensures categorization exists before displaying all results.
	 */
	void jButton_all_actionPerformed(ActionEvent e) {
		if (!category) {
			geneDataCategorizationCalculation();
		}
		patternExtraction.displayAll();
	}

	void jButton_listChild_actionPerformed(ActionEvent e) {
		patternExtraction.saveAssociatedChild();
	}

	/**
	 * Clears category because reset replaces the pattern set. A null result from resetPatternData
	 * leaves the combo unchanged.
	 */
	void jMenuItem_resetPatternData_actionPerformed(ActionEvent e) {
		String[] names = patternExtraction.resetPatternData();
		category = false;
		if (names != null) {
			jComboBox_patternList.removeAllItems();
			for (int i = 0; i < names.length; i++) {

				jComboBox_patternList.addItem(names[i]);
			}
		}

	}

	/**
	 * Colors all four extraction parameter fields alike.
	 */
	private void highlightNormalDeviatesParameter(Color color) {
		jTextField_zscorFilter.setForeground(color);
		jTextField_numberGeneForMerge.setForeground(color);
		jTextField_correlationPartition.setForeground(color);
		jTextField_replicateFilter.setForeground(color);
	}

	/**
	 * Returns without running anything when the SNR threshold field does not parse, unlike other
	 * paths that fall back to a default. On success it runs the cutoff with that threshold and the
	 * cluster resolution, then invalidates categorization and refreshes the list.
	 */
	private void replicateFilter() {

		String text;
		float cutoff;
		text = jTextField_replicateFilter.getText();
		try {
			cutoff = Float.parseFloat(text);
		} catch (NumberFormatException ex) {

			return;
		}
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}

		patternExtraction.RUN_cutoff(cutoff, rValueThreshold);
		category = false;
		freshPatterns();
	}

	/**
	 * Resets the three other parameter fields to black and applies the given color only to the SNR
	 * threshold field, which marks that field as the active parameter.
	 */
	private void highlightReplicateFilterParameter(Color color) {
		jTextField_zscorFilter.setForeground(Color.black);
		jTextField_numberGeneForMerge.setForeground(Color.black);
		jTextField_correlationPartition.setForeground(Color.black);
		jTextField_replicateFilter.setForeground(color);
	}

	/**
	 * A left click runs the replicate filter and then returns the field color to black; a right
	 * click only highlights the field in red.
	 */
	@SuppressWarnings("unused")
	private void replicateFilterMouseClicked(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt)) {
			replicateFilter();
			highlightReplicateFilterParameter(Color.black);
		} else if (SwingUtilities.isRightMouseButton(evt))
			highlightReplicateFilterParameter(Color.red);
	}

	/**
	 * Runs pattern filtering on a click regardless of which mouse button was used.
	 */
	@SuppressWarnings("unused")
	private void patternFilteringMouseClicked(MouseEvent evt) {

		runPatternFiltering();

	}

	/**
	 * A null result clears the combo. The other refresh paths keep the old list on null. Category
	 * is reset here. Unparseable fields fall back to 0.8 and 0.5 without being rewritten.
	 */
	private void runPatternFiltering() {
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}

		float signalToNoiseThreshold;
		try {
			signalToNoiseThreshold = Float.parseFloat(jTextField_replicateFilter
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			signalToNoiseThreshold = 0.5f;
		}

		// Filtering uses the cluster resolution as its r-value threshold and the SNR threshold
		// field as its signal-to-noise threshold.
		String[] names = patternExtraction.patternFiltering(rValueThreshold,
				signalToNoiseThreshold);
		category = false;

		if (names != null) {
			jComboBox_patternList.removeAllItems();
			for (int i = 0; i < names.length; i++) {

				jComboBox_patternList.addItem(names[i]);
			}
		} else
			jComboBox_patternList.removeAllItems();
	}

	/**
	 * Extraction by correlation alone, without z-score or SNR inputs. Unparseable fields fall back
	 * to a minimum cluster size of 10 and an r-value of 0.8. Thumbnails are always drawn with
	 * option 2 and normal colors, whatever the plot menu shows.
	 */
	private void runPatternExtraction_pairwised_correlation() {
		int mergedPatternNumber;
		try {
			mergedPatternNumber = Integer
					.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			mergedPatternNumber = 10;
		}
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}
		patternExtraction.RUN_to_extract_correlation_only_pattern(
				mergedPatternNumber, rValueThreshold);

		freshPatterns();

		category = false;

		patternExtraction.plotThumbnail(2, false);
	}

	/**
	 * Main extraction path. It reads four parameters with fallbacks (z-score 3, cluster size 10,
	 * r-value 0.8, SNR 0.5), then sets numZero from the radio. It captures the plot option before
	 * running, extracts, refreshes the list and clears category. When With Pattern Filter is
	 * checked, it filters and refreshes again before drawing thumbnails.
	 */
	private void runPatternExtraction() {
		System.out.println("runPatternExtraction.");

		float zScore;
		try {
			zScore = Float.parseFloat(jTextField_zscorFilter.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			zScore = 3;
		}
		int mergedPatternNumber;
		try {
			mergedPatternNumber = Integer
					.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			mergedPatternNumber = 10;
		}
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}

		float signalToNoiseThreshold;
		try {
			signalToNoiseThreshold = Float.parseFloat(jTextField_replicateFilter
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			signalToNoiseThreshold = 0.5f;
		}

		// The First Control Average Zero radio sets numZero for this run. When it is selected, the
		// current numZero, if not 0, is saved in originalNumZero and numZero becomes 0. When it is not
		// selected and numZero is already 0, the saved value is put back. Example: with numZero 3,
		// a selected run leaves originalNumZero 3 and numZero 0, and a following unselected run
		// restores 3. Two selected runs in a row keep the saved 3, so a later unselected run
		// restores 3.
		if (jRadioButton_controlAverageZero.isSelected()) {
			if (patternExtraction.numZero != 0)
				patternExtraction.originalNumZero = patternExtraction.numZero;
			patternExtraction.numZero = 0;
		} else if (patternExtraction.numZero == 0) {
			patternExtraction.numZero = patternExtraction.originalNumZero;

		}
		// The plot option is chosen before extraction but used only for the final thumbnail call.
		int plotOption = 2;
		if (jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if (jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;
		System.out.println("RUN_to_extract_EPIG_pattern.");

		patternExtraction.RUN_to_extract_EPIG_pattern(zScore,
				mergedPatternNumber, rValueThreshold, signalToNoiseThreshold);

		freshPatterns();

		category = false;
		// runPatternFiltering fills the combo from its returned names; the following freshPatterns
		// rebuilds it from patternData and also clears every network flag.
		if (this.jRadioButtonMenuItem_patternFilter.isSelected()) {
			runPatternFiltering();
			freshPatterns();
		}

		// The black-color option is not passed here; thumbnails after extraction always use normal
		// colors.
		patternExtraction.plotThumbnail(plotOption, false);
	}

	/**
	 * Does nothing until categorization has run for the current patterns. The SNR, signal and
	 * r-value histogram handlers below share this guard.
	 */
	void jButton_SNRhistogram_actionPerformed(ActionEvent e) {
		if (category) {
			patternExtraction
					.plot_SNR_histogram(jCheckBoxMenuItem_blackColor
							.isSelected());
		}
	}

	void jButton_signalHistogram_actionPerformed(ActionEvent e) {
		if (category) {
			patternExtraction.plot_Signal_histogram(jCheckBoxMenuItem_blackColor
							.isSelected());
		}
	}

	void jButton_rValueHistogram_actionPerformed(ActionEvent e) {
		if (category) {
			patternExtraction.plot_rValue_histogram(jCheckBoxMenuItem_blackColor
							.isSelected());
		}
	}

	/**
	 * The replace-zero flag must be set on the data before the replacement runs, so the two calls
	 * must stay in this order.
	 */
	void jMenuItem_rep_zero_actionPerformed(ActionEvent e) {
		patternExtraction.getCAData().setReplaceZeroByItsReplicateAverage(true);
		patternExtraction.replaceZeroByitsReplicateAverage();
	}

	void jMenuItem_help_actionPerformed(ActionEvent e) {
		// Builds the help path by appending a backslash-separated relative path to the
		// documentation directory.
		String helpPath = FileIO.docPath + "help\\EPIG.pdf";
		FileIO.openPDF(helpPath);
	}

	void jMenuItem_pairwise_corrleation_test_actionPerformed(ActionEvent e) {
		pairwised_correlation_test();
	}

	/**
	 * The pattern argument of -1 selects the whole-set form used by the top-pattern menu item.
	 * Unlike the selected-pattern variant, this one clears category and rebuilds the list
	 * afterward.
	 */
	private void pairwised_correlation_test() {
		int mergedPatternNumber;
		try {
			mergedPatternNumber = Integer
					.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			mergedPatternNumber = 10;
		}
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}
		patternExtraction.pairwised_correlation_test(rValueThreshold,
				mergedPatternNumber, -1);
		category = false;
		freshPatterns();
	}

	/**
	 * Redraws thumbnails using the current plot option and the black-color choice; the patterns
	 * and category are unchanged.
	 */
	void jMenuItem_plotThumbnail_actionPerformed(ActionEvent e) {
		int plotOption = 2;
		if (jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if (jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;
		patternExtraction.plotThumbnail(plotOption,
				jCheckBoxMenuItem_blackColor.isSelected());
	}

	/**
	 * Pairwise correlation for the selected pattern. The same call as the top-pattern variant
	 * receives the combo index instead of -1, and category and the list are left unchanged
	 * afterward.
	 */
	void jMenuItem2_actionPerformed(ActionEvent e) {

		int mergedPatternNumber;
		try {
			mergedPatternNumber = Integer
					.parseInt(jTextField_numberGeneForMerge.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			mergedPatternNumber = 10;
		}
		float rValueThreshold;
		try {
			rValueThreshold = Float.parseFloat(jTextField_correlationPartition
					.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			rValueThreshold = 0.8f;
		}
		int patternNum = jComboBox_patternList.getSelectedIndex();
		patternExtraction.pairwised_correlation_test(rValueThreshold,
				mergedPatternNumber, patternNum);
	}

	/**
	 * Collects three pattern-level and two gene-level thresholds and passes them to parameter
	 * optimization. Only the gene-level fields are rewritten with their fallbacks (0.5 and 3)
	 * after a parse failure. Because optimization can change the patterns, category is cleared and
	 * the list is rebuilt.
	 */
	void jMenuItem_parameterOp_actionPerformed(ActionEvent e) {
		float zScore;
		try {
			zScore = Float.parseFloat(jTextField_zscorFilter.getText());
		} catch (NumberFormatException ex) {
			System.out.println(ex.toString());

			zScore = 3;
		}
		float pattern_rValueThreshold;
		try {
			pattern_rValueThreshold = Float
					.parseFloat(jTextField_correlationPartition.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			pattern_rValueThreshold = 0.8f;
		}

		float pattern_signalToNoiseThreshold;
		try {
			pattern_signalToNoiseThreshold = Float
					.parseFloat(jTextField_replicateFilter.getText());
		} catch (NumberFormatException ex) {
			System.out.println("Need give rValue.");

			pattern_signalToNoiseThreshold = 0.5f;
		}

		float gene_mag_threshold;
		try {
			gene_mag_threshold = Float.parseFloat(jTextField_profileMagnitude
					.getText());
		} catch (NumberFormatException ex) {

			gene_mag_threshold = 0.5f;
			jTextField_profileMagnitude.setText(String
					.valueOf(gene_mag_threshold + ""));
		}

		float gene_snr_threshold;
		try {
			gene_snr_threshold = Float
					.parseFloat(jTextField_signalToNoiseRatio.getText());
		} catch (NumberFormatException ex) {

			gene_snr_threshold = 3f;
			jTextField_signalToNoiseRatio.setText(String
					.valueOf(gene_snr_threshold + ""));
		}

		patternExtraction.parameterOptimization(zScore,
				pattern_rValueThreshold, pattern_signalToNoiseThreshold,
				gene_mag_threshold, gene_snr_threshold);
		category = false;
		freshPatterns();
	}

	/**
	 * No button shown in this window is wired to this handler. It mirrors the Display Selected
	 * Genes handler with three differences: the coexpression path does not compute categorization
	 * first, the seventh argument to displayAll_category_1 is true, and multiplication_threshold
	 * is never updated.
	 */
	void jButton_saveSelectedGenes_actionPerformed(ActionEvent e) {

		if (jCheckBoxMenuItem_coExpClassification.isSelected()) {
			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove
						.getText());
			} catch (NumberFormatException ex) {

				rValueThreshold = 0.8f;
			}
			patternExtraction.coExpression_displayAll_category_1(rValueThreshold);
		} else {
			if (!category)
				geneDataCategorizationCalculation();
			float rValueThreshold;
			try {
				rValueThreshold = Float.parseFloat(jTextField_rValueAbove
						.getText());
			} catch (NumberFormatException ex) {

				rValueThreshold = 0.8f;
			}
			float magThreshold;
			try {
				magThreshold = Float.parseFloat(jTextField_profileMagnitude
						.getText());
			} catch (NumberFormatException ex) {

				magThreshold = 0.5f;
				jTextField_profileMagnitude.setText(String.valueOf(magThreshold
						+ ""));
			}

			if (jRadioButton__SNR.isSelected()) {

				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float
							.parseFloat(jTextField_signalToNoiseRatio.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 3f;
					jTextField_signalToNoiseRatio.setText(String
							.valueOf(snr_p_Threshold + ""));
				}

				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.SNR_mag,
						jRadioButton_AND.isSelected(), false, true,
						this.jRadioButton_multilicationTest.isSelected());
			} else if (jRadioButton_pValue.isSelected()) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float.parseFloat(jTextField_pvalue
							.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 0.001f;
					jTextField_pvalue.setText(String.valueOf(snr_p_Threshold
							+ ""));
				}

				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.SNR_pValue,
						jRadioButton_AND.isSelected(), false, true,
						this.jRadioButton_multilicationTest.isSelected());
			} else if (jRadioButton_ANOVApvalue.isSelected()) {
				float snr_p_Threshold;
				try {
					snr_p_Threshold = Float
							.parseFloat(jTextField_ANOVA_pvalue.getText());
				} catch (NumberFormatException ex) {

					snr_p_Threshold = 0.001f;
					jTextField_ANOVA_pvalue.setText(String
							.valueOf(snr_p_Threshold + ""));
				}

				patternExtraction.displayAll_category_1(rValueThreshold,
						magThreshold, snr_p_Threshold,
						PatternExtraction.ANOVA_pvalue,
						jRadioButton_AND.isSelected(), false, true,
						this.jRadioButton_multilicationTest.isSelected());
			} else
				return;
		}

	}

	/**
	 * The EPIG path runs only when coexpression classification is off and the pattern data has a
	 * replicate name index. Otherwise the correlation-only extraction runs, so data without that
	 * index always takes the correlation path.
	 */
	void jButton_patternExtraction_actionPerformed(ActionEvent e) {

		if (!jCheckBoxMenuItem_coExpClassification.isSelected() && patternExtraction.patternData.getRepNameIndex() != null) {
			runPatternExtraction();
		} else {
			runPatternExtraction_pairwised_correlation();
		}
	}

	/**
	 * Filters, rebuilds the list from patternData and draws thumbnails with the current plot
	 * option. The black-color option is not passed, so normal colors are used.
	 */
	void jMenuItem_patternFiletering_actionPerformed(ActionEvent e) {

		int plotOption = 2;
		if (jCheckBoxMenuItem_cellLine.isSelected())
			plotOption = 0;
		else if (jCheckBoxMenuItem_bioReplicate.isSelected())
			plotOption = 1;

		runPatternFiltering();

		freshPatterns();

		patternExtraction.plotThumbnail(plotOption, false);
	}

	void jMenuItem_renamePatternName_actionPerformed(ActionEvent e) {
		renamePatternName();
	}

	/**
	 * The list is rebuilt afterward so the combo shows the new names at the same indices.
	 */
	private void renamePatternName() {
		patternExtraction.renamePatternName();
		freshPatterns();

	}
	
	/**
	 * After the data change, the radio is set to follow numZero, as it is on load: selected when
	 * numZero is 0. This keeps the next extraction's save-and-restore of numZero consistent with
	 * the data.
	 */
	void jButton_firstRepAverageZero_actionPerformed(ActionEvent e) {
		patternExtraction.firstRepAverageZero();
		if (patternExtraction.numZero != 0)
			jRadioButton_controlAverageZero.setSelected(false);
		else
			jRadioButton_controlAverageZero.setSelected(true);
	}
	
	
}
