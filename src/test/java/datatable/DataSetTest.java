/*
 * Checks how DataSet reads a string table and a file. It finds the header and Replicate rows, the
 * leading info columns and the replicate groups, and reads bad or missing cells as 0. It also
 * checks that CAData and PatternData built on one DataSet keep their own copies of the row values.
 */
package datatable;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import analysis.epig.CAData;
import analysis.epig.PatternData;
import main.MainFrame;
import myutility.io.FileIO;
import testutil.Gui;

public class DataSetTest {
	static final File TINY = new File("src/test/resources/datatable/tiny.txt");

	@After
	public void close() {
		Gui.disposeAll();
	}

	@Test
	public void openDataTableShowsTheChosenTable() {
		MainFrame.main(new String[0]);
		Gui.menu(Gui.frame(MainFrame.class, null), "File", "Open Data Table");
		Gui.chooseFiles(TINY.getAbsoluteFile());
		GenericCompiledDataFrameIO f = Gui.frame(GenericCompiledDataFrameIO.class, "tiny.txt");
		JTable t = Gui.find(f, JTable.class, null);
		// ProbeID plus 9 data columns, the last being B3.
		assertEquals(10, t.getColumnCount());
		assertEquals("ProbeID", t.getColumnName(0));
		assertEquals("B3", t.getColumnName(9));
		// The Replicate row is shown as row 0, ahead of genes g01 to g11.
		assertEquals(12, t.getRowCount());
		assertEquals("Replicate", t.getValueAt(0, 0));
		assertEquals("g11", t.getValueAt(11, 0));
		assertEquals("-0.09", t.getValueAt(11, 9));
	}

	@Test
	public void readerFindsHeaderRowsInfoColumnsAndReplicateGroups() {
		String[][] table = {
				{"ID", "Name", "a", "b", "c", "d", "e", "f"},
				{"Replicate", "", "ctrl", "ctrl", "tB", "tB", "tA", "tA"},
				{"g1", "one", "1", "", "3", "x", "5", "6"},
				{"g2", "two", "-1", "-2"}};
		DataSet ds = new DataSet(table, -1, null, null);
		// ID and Name come before the data, so they are the info columns; the Replicate row's
		// empty Name cell does not change this.
		assertEquals(2, ds.getGneralInfo().length);
		assertArrayEquals(new String[] {"ID", "Name"}, ds.getGneralInfo()[0]);
		assertArrayEquals(new String[] {"g1", "one"}, ds.getRowData()[0].getRowInfoString());
		assertEquals(6, ds.getNumberExp());
		assertEquals("a", ds.getColumnName(0));
		// empty, unparseable and missing cells read as 0
		assertArrayEquals(new float[] {1, 0, 3, 0, 5, 6}, ds.getRowData()[0].getData(), 0);
		// The short row is padded with zeros up to the 6 data columns.
		assertArrayEquals(new float[] {-1, -2, 0, 0, 0, 0}, ds.getRowData()[1].getData(), 0);
		// groups in order of first appearance: the first is the control
		assertEquals(1, ds.getRepRow());
		assertArrayEquals(new String[] {"ctrl", "tB", "tA"}, ds.trimRepName);
		assertArrayEquals(new int[][] {{0, 1}, {2, 3}, {4, 5}}, ds.getRepNameIndex());
		assertEquals(-1, ds.getCellLineNameRow());

		// no header row named Replicate: no replicate groups; numeric IDs stay info when told so
		String[][] plain = {{"ID", "a", "b"}, {"Group", "x", "y"}, {"7", "1", "2"}};
		ds = new DataSet(plain, -1, null, null);
		assertEquals(-1, ds.getRepRow());
		assertNull(ds.getRepNameIndex());
		// With -1, the numeric first column is read as data: there are no info columns and 3
		// experiments.
		assertEquals(0, ds.getGneralInfo()[0].length);
		assertEquals(3, ds.getNumberExp());
		ds = new DataSet(plain, 1, null, null);
		// With 1 as the second argument, "7" is kept as row info and only 1 and 2 are data.
		assertEquals("7", ds.getRowData()[0].getRowInfo(0));
		assertArrayEquals(new float[] {1, 2}, ds.getRowData()[0].getData(), 0);
	}

	@Test
	public void epigDataFromATableStartsValidAndChangesOnlyItsOwnRows() {
		DataSet ds = new DataSet(FileIO.read_txt(TINY, "\t"), -1, null, null);
		CAData cad = new CAData(ds, null, null);
		PatternData patterns = new PatternData(ds, null, null);
		assertTrue(cad.getGeneData(10).getValid());
		// g11's control values 0.12, -0.09, 0.07 average 0.1/3: its own row is centred on it
		cad.firstRepAverageZero();
		float[] g11 = cad.getGeneValue(10);
		assertEquals(0, g11[0] + g11[1] + g11[2], 1e-6);
		// 0.15 − 0.0333 ≈ 0.1167.
		assertEquals(0.15f - 0.1f / 3, g11[3], 1e-6);
		// The DataSet's row and the pattern row still hold 0.12, so the centring changed only
		// CAData's copy.
		assertEquals(0.12f, ds.getRowData()[10].getData()[0], 0);
		assertEquals(0.12f, patterns.getGenePatterns()[10].getAData(0), 0);
		// renaming a pattern leaves its gene's name
		patterns.getGenePatterns()[10].setRowInfo("1", 0);
		assertEquals("g11", cad.getGeneID(10));

		// CAData's own loadData calls DataSet's 11-argument one, which must not call back
		cad.loadData(ds.getGneralInfo(), ds.getColumnInfo(), new String[][] {{"x"}}, new float[][] {g11}, 0, 1, 2, -1, -1, -1);
		assertEquals(1, cad.getGeneData().length);
		// CAData groups the nine columns into three groups of three.
		assertArrayEquals(new int[][] {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}}, cad.getRepNameIndex());
	}
}
