package myutility.plot2D;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import myutility.misc.MessageBoard;
import testutil.Gui;

public class DataPlotTest {
	private DataPlot plot;

	@Before
	public void open() {
		Gui.edt(() -> plot = new DataPlot(new MessageBoard()));
	}

	@After
	public void close() {
		Gui.disposeAll();
	}

	/** Bins of a Gaussian (amplitude 100, mean 5, sigma 1) plus, for skewed, a bump right of the peak. */
	private float[][] histogram(boolean skewed) {
		float[][] h = new float[2][41];
		for (int i = 0; i < 41; i++) {
			h[0][i] = i * 0.25f;
			h[1][i] = (float) (100 * Math.exp(-Math.pow(h[0][i] - 5, 2) / 2));
			if (skewed && h[0][i] > 5.5) h[1][i] += (float) (30 * Math.exp(-Math.pow(h[0][i] - 8, 2) / 2));
		}
		return h;
	}

	private float fittedMean(String item, float[][] h) {
		Gui.edt(() -> plot.plotXY_histogram(h[0], h[1], "x", "count", "histogram", Color.black, null, "histogram", true, false));
		Gui.menu(plot, "Plot", item);
		Gui.idle();
		assertEquals(2, plot.getPlot().getTotalCurves());
		float[] fit = plot.getPlot().getPlotY(1);
		int peak = 0;
		for (int i = 1; i < fit.length; i++) if (fit[i] > fit[peak]) peak = i;
		return h[0][peak];
	}

	@Test
	public void histogramFittingOverlaysTheFittedGaussian() {
		float[][] h = histogram(false);
		assertEquals(5f, fittedMean("Histogram Fitting", h), 0.01);
		assertEquals(h[1][16], plot.getPlot().getPlotY(1)[16], 0.5);
	}

	@Test
	public void leftHalfFittingIgnoresTheBinsRightOfThePeak() {
		assertEquals(5f, fittedMean("Left Half Histogram Fitting", histogram(true)), 0.01);
	}

	/** Right-presses over the painted panel until a point's popup opens, and returns the popup. */
	private JPopupMenu pressOnPoint(ProfilePlotJPanel panel) {
		JPopupMenu[] found = new JPopupMenu[1];
		Gui.waitFor("a point popup", () -> {
			Gui.edt(() -> {
				// Without a window manager, X may hand the frame back its packed size when shown.
				plot.setSize(600, 600);
				plot.validate();
				panel.setChanged(true);
				panel.paintImmediately(panel.getVisibleRect());
				MenuSelectionManager.defaultManager().clearSelectedPath();
				for (int x = 0; x < panel.getWidth() && found[0] == null; x += 2)
					for (int y = 0; y < panel.getHeight() && found[0] == null; y += 2) {
						panel.formMousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
						MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
						if (path.length > 0) found[0] = (JPopupMenu) path[0];
					}
			});
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void editLabelChangesThePointLabel() {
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
		assertNotNull(Gui.find(pressOnPoint(plot.getPlot()), JMenuItem.class, "gene B"));
	}
}
