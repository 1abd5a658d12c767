/*
 * Checks the heat map opened from an EPIG category table. It reads pixels of the displayed image
 * to find the gene rows and the blank rows between categories. It then right-clicks each row to
 * see which rows open the lookup menu, and saves the map as a PNG. Setup reuses EPIGFrameTest's
 * extracted state.
 */
package analysis.heatMap;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import analysis.epig.EPIGFrameTest;
import datatable.DataSetTableFrame;
import myutility.io.FileIO;
import testutil.Gui;

public class HeatMapFrameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		Gui.disposeAll();
	}

	@Test
	public void heatMapOfACategoryTableShowsBlankRowsBetweenCategoriesAndSavesAnImage() throws Exception {
		EPIGFrameTest.click(EPIGFrameTest.extracted(tmp.getRoot()), "Display Selected Genes");
		Gui.menu(Gui.frame(DataSetTableFrame.class, "selected genes are correlated"), "Analysis", "Heat Map");
		Gui.idle();
		HeatMapFrame f = Gui.frame(HeatMapFrame.class, null);
		assertTrue(new File(FileIO.docPath + "help", "HeatMap.pdf").isFile());
		HeatMapPanel panel = Gui.find(f, HeatMapPanel.class, null);
		// The panel's image is set at some point after the frame opens, so the test polls for it.
		Gui.waitFor("the map drawn", () -> panel.getDisplayedImage() != null);
		Gui.idle();
		// first column, bottom up: 3 rows of g05's category, a blank row, 3 of g08's, a blank row, 4 of g04's
		BufferedImage image = panel.getDisplayedImage();
		int y = image.getHeight() - 1;
		while (image.getRGB(55, y) == Color.white.getRGB()) y--;
		StringBuffer rows = new StringBuffer();
		// Rows are 10 pixels tall, so each sample is taken 5 pixels inside a row. The 12 rows are
		// 10 genes plus 2 blank rows.
		for (int i = 0; i < 12; i++) rows.append(image.getRGB(55, y - 5 - 10 * i) == Color.white.getRGB() ? 'b' : 'g');
		assertEquals("gggbgggbgggg", rows.toString());
		// a right-click on each gene's label, below the blank rows too, opens the lookup menu
		for (int i = 0; i < 12; i++) {
			int rowY = y - 5 - 10 * i;
			boolean[] opened = {false};
			Gui.edt(() -> {
				// Closes any open popup, so that the check below sees only this row's menu.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				// Tries points every 5 pixels to the right until a menu opens, since the label's x
				// position is not fixed.
				for (int x = 55; x < image.getWidth() && !opened[0]; x += 5) {
					panel.formMouseClicked(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, x, rowY, 1, true, MouseEvent.BUTTON3));
					opened[0] = MenuSelectionManager.defaultManager().getSelectedPath().length > 0;
				}
			});
			// Only gene rows may open the menu; blank rows must not.
			assertEquals("row " + i, rows.charAt(i) == 'g', opened[0]);
		}

		File saved = new File(tmp.getRoot(), "map.png");
		JButton save = Gui.find(f, JButton.class, "Save");
		// Posted without waiting, because Save opens a modal file dialog.
		Gui.later(() -> save.doClick(0));
		Gui.chooseFiles(saved);
		assertEquals(image.getWidth(), ImageIO.read(saved).getWidth());
	}
}
