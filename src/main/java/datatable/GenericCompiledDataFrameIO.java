package datatable;

import java.io.File;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * Table window on a tab-delimited table, such as compiledLog2Ratio.txt, read into a DataSet by
 * its header rows, info columns and Replicate row (see DataSet's table constructor).
 */
public class GenericCompiledDataFrameIO extends DataSetTableFrame {

	/** The file is read tab-delimited whatever its extension; the window is titled by its name. */
	public GenericCompiledDataFrameIO(File f, String fileExtension, MessageBoard _msg, DataPlot _dataPlot) {
		this(FileIO.read_txt(f, "\t"), _msg, _dataPlot);
		this.setTitle(f.getName());
	}

	/** table[0] is the first line; the rows are only read. */
	public GenericCompiledDataFrameIO(String[][] table, MessageBoard _msg, DataPlot _dataPlot) {
		super(_dataPlot, new DataSet(table, -1, _msg, _dataPlot), _msg);
	}
}
