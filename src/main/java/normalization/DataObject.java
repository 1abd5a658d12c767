/*
 * Holds one named row parsed from strings, where the first token is the name and the rest are
 * floats. As a thread it computes the Pearson r of its row against each later row of a shared
 * array, writing into a caller-supplied array. setOtherData must be called before run.
 */
package normalization;

import myutility.statistics.Correlation;

public class DataObject extends Thread {
	
	float [] data;
	DataObject [] otherData;
	String name;
	float [] correlationRvalue;

	int data_id;
	public DataObject (int id, String [] str) {
		data_id = id;
		name = str[0];
		data = new float [str.length-1];
		for (int i=0; i<str.length-1; i++) {
			data [i] = Float.parseFloat(str[i+1]);
		}
	}
	public void setOtherData (DataObject [] d, float [] rvalue) {
		correlationRvalue = rvalue;
		otherData = d;
	}
	public void run () {
		runCorrelation ();
	}
	  public void runCorrelation () {
		// correlates this row with every row after it
		for (int i=data_id+1; i<otherData.length; i++) {
			// Slot 0 holds the correlation with the next row, so rvalue needs
			// otherData.length-data_id-1 entries, and data_id must match this object's position in
			// otherData.
			correlationRvalue[i-(data_id+1)] = runCorrelation (data, otherData [i].data);
		}
	}
	  public float runCorrelation (float [] d1, float [] d2) {
		return Correlation.pearsonCorrelation_rValue(d1, d2);
	}
}
