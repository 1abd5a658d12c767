package datatable;

import java.util.StringTokenizer;

import myutility.numerical.DataConversion;

/**
 * One data row: its row-info strings (element 0 is the gene ID or pattern name) and its values,
 * with a validity flag, per-value flags and the signal-to-noise and ANOVA results.
 */
public class RowDataIO {
	private String[] rowInfo;
	private float[] data;
	private int expNumber;
	private boolean valid = true;
	private int index;
	private boolean[] dataFlag;
	private float[] snr;
	private float[] anova;

	public RowDataIO() {
	}

	/**
	 * The row info and values are copied, so rows built from the same table (genes and patterns)
	 * do not change each other: renaming or editing a pattern leaves its gene as it was.
	 */
	public RowDataIO(String[] _rowInfo, float[] _data) {
		setRowData(_rowInfo, _data);
	}

	public void setRowData(String[] _rowInfo, float[] _data) {
		rowInfo = (String[]) _rowInfo.clone();
		setData((float[]) _data.clone());
		dataFlag = new boolean[_data.length];
		for (int i = 0; i < dataFlag.length; i++) dataFlag[i] = true;
		valid = true;
	}

	/**
	 * The first numInfoColumn fields of the line become the row info and the rest the values; an
	 * empty or unparseable value reads as 0.
	 */
	public void setGeneDataWithDecpWithEmptyTab(StringTokenizer p, int numInfoColumn, boolean log2Convert, String delimit) {
		String[] s = DataConversion.convertStringTokebizerToArray(p, delimit);
		String[] info = new String[numInfoColumn];
		float[] d = new float[s.length - numInfoColumn];
		for (int i = 0; i < s.length; i++) {
			if (i < numInfoColumn) info[i] = s[i];
			else {
				try {
					d[i - numInfoColumn] = Float.parseFloat(s[i]);
				} catch (NumberFormatException e) {
					d[i - numInfoColumn] = 0;
				}
			}
		}
		if (log2Convert) DataConversion.log2Conversion(d);
		setRowData(info, d);
	}

	public String[] getRowInfoString() { return rowInfo; }
	public String getRowInfo(int i) { return rowInfo[i]; }
	public void setRowInfo(String[] info) { rowInfo = info; }
	public void setRowInfo(String s, int i) { rowInfo[i] = s; }
	public int getNumDescriptionColumn() { return rowInfo.length; }

	/** The row's own array: changing it changes the row. */
	public float[] getData() { return data; }
	public void setData(float[] d) {
		data = d;
		expNumber = d.length;
	}
	public float getAData(int i) { return data[i]; }
	public void setAData(int i, float v) { data[i] = v; }
	public int getExpNumber() { return expNumber; }
	public void setExpNumber(int n) { expNumber = n; }

	public boolean getValid() { return valid; }
	public void setValid(boolean b) { valid = b; }
	public void setIndex(int i) { index = i; }

	public boolean[] getDataFlag() { return dataFlag; }
	public boolean getDataFlag(int j) { return dataFlag[j]; }
	public void setDataFlag(boolean[] flag) { dataFlag = flag; }
	public void setDataFlag(int j, boolean b) { dataFlag[j] = b; }

	/** Magnitude, mean noise, SNR and its p-value; null until computed. */
	public float[] get_SNR() { return snr; }
	public void set_SNR(float[] r) { snr = r; }
	/** One-way ANOVA: MSA, F and p-value; null until computed. */
	public float[] get_ANOVA() { return anova; }
	public void set_ANOVA(float[] r) { anova = r; }
}
