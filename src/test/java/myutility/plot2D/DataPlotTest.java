/*
 * Drives a DataPlot window through its menus and popups and checks what it draws, saves and
 * reports. Before each case a new DataPlot is built with its own MessageBoard, kept in plot and
 * msg; after each case every window is disposed. fit() plots a histogram, runs a fitting item and
 * parses the mean and sigma the plot writes to the board. pressOnPoint() scans the panel with
 * synthetic right presses until a point popup opens, and apply() sets options in the Plot Para
 * window and presses Apply.
 */
package myutility.plot2D;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import myutility.misc.MessageBoard;
import testutil.Gui;

public class DataPlotTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataPlot plot;
	private MessageBoard msg;

	@Before
	public void open() {
		// The board is created first and handed to the plot, so fit() can later read the plot's
		// reports from msg.
		Gui.edt(() -> plot = new DataPlot(msg = new MessageBoard()));
	}

	@After
	public void close() {
		Gui.disposeAll();
	}

	/** Bins of a Gaussian (amplitude 100, mean 5, sigma 1). */
	private float[][] histogram() {
		// There are 41 bins at x = 0, 0.25, …, 10; bin 20 sits on the peak at x = 5 with 100.
		float[][] h = new float[2][41];
		for (int i = 0; i < 41; i++) {
			h[0][i] = i * 0.25f;
			h[1][i] = (float) (100 * Math.exp(-Math.pow(h[0][i] - 5, 2) / 2));
		}
		return h;
	}

	/** Plots h, runs the fitting item and returns the mean and sigma it reports. */
	private float[] fit(String item, float[][] h) {
		Gui.edt(() -> {
			// Cleared first so the only text on the board is this fit's report.
			msg.clear();
			plot.plotXY_histogram(h[0], h[1], "x", "count", "histogram", Color.black, null, "histogram", true, false);
		});
		Gui.menu(plot, "Plot", item);
		Gui.idle();
		assertEquals(2, plot.getPlot().getTotalCurves());
		// Splitting on "mean " and ", sigma " leaves the mean in piece 1 and the sigma in piece 2.
		String[] report = Gui.find(msg.getContentPane(), JTextArea.class, null).getText().trim().split("mean |, sigma ");
		return new float[] {Float.parseFloat(report[1]), Float.parseFloat(report[2])};
	}

	@Test
	public void histogramFittingOverlaysTheFittedGaussian() {
		float[][] h = histogram();
		assertArrayEquals(new float[] {5, 1}, fit("Histogram Fitting", h), 0.01f);
		// Curve 1 is the fit; bin 16 at x = 4 holds 100·e^-0.5 ≈ 60.65.
		assertEquals(h[1][16], plot.getPlot().getPlotY(1)[16], 0.5);
		// a low, wide one (peak 0.5, sigma 4): the fit goes on to its sigma instead of stopping short
		for (int i = 0; i < 41; i++) h[1][i] = (float) (0.5 * Math.exp(-Math.pow(h[0][i] - 5, 2) / 32));
		assertArrayEquals(new float[] {5, 4}, fit("Histogram Fitting", h), 0.01f);
	}

	/** Peak at 0.03, a left side of sigma 0.5, a long tail to the right, every other bin 30% off. */
	@Test
	public void leftHalfFittingHoldsThePeakAndTheLeftSpread() {
		float[][] h = new float[2][61];
		for (int i = 0; i < 61; i++) {
			// Bin x runs from -1.97 in steps of 0.1, so bin 20 lands on the peak at 0.03; x here
			// is the offset from the peak.
			double x = (h[0][i] = i * 0.1f - 1.97f) - 0.03;
			// The left side exp(-x²/0.5) has sigma 0.5, and the last factor is 1.3 on even bins
			// and 0.7 on odd ones.
			h[1][i] = (float) (100 * (x <= 0 ? Math.exp(-x * x / 0.5) : Math.exp(-x / 2)) * (1 + 0.3 * (1 - i % 2 * 2)));
		}
		float[] left = fit("Left Half Histogram Fitting", h);
		assertEquals(0.03f, left[0], 0.1f);
		assertEquals(0.5f, left[1], 0.05f);
		// The full fit is pulled toward the right tail, so its mean lies more than 0.3 past the
		// left-half one.
		assertTrue(fit("Histogram Fitting", h)[0] > left[0] + 0.3f);
	}

	@Test
	public void saveDataWritesEachCurveWithItsLabels() throws Exception {
		File dir = tmp.getRoot();
		Gui.edt(() -> {
			plot.plotXY_profile(new float[] {1, 2, 3}, new float[] {4, 5, 6}, "x", "y", "title", Color.blue, new String[] {"g1", "g2", "g3"}, "genes", false, true);
			// The second curve has no point labels, so its file holds only the x and y columns.
			plot.plotXY_add(new float[] {0, 9}, new float[] {0, 9}, Color.red, null, "y = x", true, false);
		});
		Gui.menu(plot, "File", "Save Data");
		// The files are named from the chosen base name run, plus _curve_ and the curve number
		// counted from 1.
		Gui.chooseFiles(new File(dir, "run"));
		assertEquals(Arrays.asList("g1\t1.0\t4.0", "g2\t2.0\t5.0", "g3\t3.0\t6.0"), Files.readAllLines(new File(dir, "run_curve_1.txt").toPath()));
		assertEquals(Arrays.asList("0.0\t0.0", "9.0\t9.0"), Files.readAllLines(new File(dir, "run_curve_2.txt").toPath()));
	}

	/** Right-presses over the painted panel until a point's popup opens, and returns the popup. */
	private JPopupMenu pressOnPoint(ProfilePlotJPanel panel) {
		JPopupMenu[] found = new JPopupMenu[1];
		// The whole scan is retried until a press opens a popup.
		Gui.waitFor("a point popup", () -> {
			Gui.edt(() -> {
				// Without a window manager, X may hand the frame back its packed size when shown.
				plot.setSize(600, 600);
				plot.validate();
				// The panel is marked changed and painted at once, so the presses below meet what
				// is currently drawn.
				panel.setChanged(true);
				panel.paintImmediately(panel.getVisibleRect());
				// Clearing any open menu path means a non-empty path after a press can only come
				// from that press.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				for (int x = 0; x < panel.getWidth() && found[0] == null; x += 2)
					for (int y = 0; y < panel.getHeight() && found[0] == null; y += 2) {
						// A button-3 press with popupTrigger set is sent straight to the panel's
						// handler, on a 2-pixel grid that stops at the first hit.
						panel.formMousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
						MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
						if (path.length > 0) found[0] = (JPopupMenu) path[0];
					}
			});
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens Plot ▸ Plot Para, selects the buttons on the tab, clicks its Apply, closes a colour chooser and the window. */
	private void apply(String tab, String... buttons) {
		Gui.menu(plot, "Plot", "Plot Para");
		ProfilePlotParaFrame para = Gui.frame(ProfilePlotParaFrame.class, null);
		JTabbedPane tabs = Gui.find(para.getContentPane(), JTabbedPane.class, null);
		Container c = (Container) tabs.getComponentAt(tabs.indexOfTab(tab));
		Gui.edt(() -> Arrays.stream(buttons).forEach(b -> Gui.find(c, JRadioButton.class, b).setSelected(true)));
		// The click is queued rather than waited on, since Apply may bring up a colour chooser
		// dialog, which the loop below disposes without a choice.
		Gui.later(() -> Gui.find(c, JButton.class, "Apply").doClick(0));
		Gui.idle();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && Gui.find((JDialog) w, JColorChooser.class, null) != null) Gui.edt(w::dispose);
		Gui.edt(para::dispose);
	}

	@Test
	public void plotParaReopensOnTheCurveStyleAndKeepsItOnApplyAndOnACancelledColour() {
		Gui.edt(() -> plot.plotXY_profile_multi(new float[] {1, 2}, new float[][] {{1, 2}, {2, 1}}, "x", "y", "title", false, null, new String[] {"a", "b"}, true, true));
		ProfilePlotJPanel p = plot.getPlot();
		apply("Line", "dot", "3.0", "yellow"); // width 1.5, on the first curve
		apply("Marker", "cross", "magenta");
		// Applying with nothing selected must keep dot, 1.5 and yellow. That holds only if the
		// window reopens on the curve's current style.
		apply("Line");
		apply("Marker");
		// "other" brings up a colour chooser that apply() closes unchosen, and the colours set
		// before must stay.
		apply("Line", "other");
		apply("Marker", "other");
		assertSame(ProfilePlotJPanel.LINESTYLE_DOT, p.getLineStyle(0));
		assertEquals(1.5f, p.getLineWidth(0), 0);
		assertSame(Color.yellow, p.getLineColor(0));
		assertEquals(7, p.getMarkerStyle(0));
		assertSame(Color.magenta, p.getMarkerColor(0));
	}

	@Test
	public void editLabelChangesThePointLabel() {
		// Both points carry the same label, so whichever point the scan hits first, its popup
		// lists gene A.
		Gui.edt(() -> plot.plotXY_profile(new float[] {1, 2}, new float[] {1, 2}, "x", "y", "title", Color.blue, new String[] {"gene A", "gene A"}, "curve", false, true));
		Gui.idle();
		JPopupMenu popup = pressOnPoint(plot.getPlot());
		assertNotNull(Gui.find(popup, JMenuItem.class, "gene A"));
		Gui.find(popup, JMenuItem.class, "Edit Label").doClick(0);
		EditDrawObject2D edit = Gui.frame(EditDrawObject2D.class, "Edit Label");
		Gui.edt(() -> {
			Gui.find(edit.getContentPane(), JTextField.class, null).setText("gene B");
			Gui.find(edit.getContentPane(), JButton.class, "OK").doClick(0);
		});
		assertFalse(edit.isDisplayable());
		// The scan runs in the same order over an unmoved layout, so it meets the edited point
		// first again.
		assertNotNull(Gui.find(pressOnPoint(plot.getPlot()), JMenuItem.class, "gene B"));
	}
}
