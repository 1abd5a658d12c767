package analysis.epig;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import datatable.DataSet;
import datatable.DataSetTableFrame;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Signal_to_Noise_Analysis;

/**
 * Table window on a pattern file as "Pattern Save" writes it. Its patterns replace the pattern
 * list of the EPIG window that opened it, whose genes must have the same data columns.
 */
public class PatternDataFrame extends DataSetTableFrame {

	public PatternDataFrame(EPIGFrame parent, File f, MessageBoard msg, DataPlot dataPlot) {
		super(dataPlot, readPatterns(FileIO.read_txt(f, "\t"), msg, dataPlot), msg);
		this.setTitle(f.getName());
		parent.loadPatternData(dataSet);
	}

	/**
	 * With a replicate row, the signal-to-noise columns are written right after the info
	 * columns: they mark where the info columns end, and they are dropped, as loading the
	 * patterns computes them again.
	 */
	private static DataSet readPatterns(String[][] table, MessageBoard msg, DataPlot dataPlot) {
		List snrName = Arrays.asList(Signal_to_Noise_Analysis.get_Signal_to_Noise_Name());
		int numInfoColumn = Collections.indexOfSubList(Arrays.asList(table[0]), snrName);
		if (numInfoColumn != -1) {
			for (int i = 0; i < table.length; i++) {
				String[] s = new String[table[i].length - snrName.size()];
				System.arraycopy(table[i], 0, s, 0, numInfoColumn);
				System.arraycopy(table[i], numInfoColumn + snrName.size(), s, numInfoColumn, s.length - numInfoColumn);
				table[i] = s;
			}
		}
		return new DataSet(table, numInfoColumn, msg, dataPlot);
	}
}
