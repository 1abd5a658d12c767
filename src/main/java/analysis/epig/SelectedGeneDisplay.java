/*
 * Builds a table of selected genes and either opens it in a DataSetTableFrame or saves it to a
 * file. Each gene's row annotation gets extra statistics columns, and the shared header gets
 * matching column names. The single-array builders may first order genes by absolute maximum R.
 * They read layout rows and the plot option from CAData, then widen the header with
 * getNewGeneralInfo and the rows with getNewRowInfo. The two-dimensional variants flatten
 * per-pattern groups into one array and pass it on unsorted. The msg and dataPlot fields are
 * handed to every DataSet and frame.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.DataSetTableFrame;

import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;

/**
 * Holds no per-table state: every method builds a fresh DataSet from its arguments, so one
 * instance can serve repeated calls.
 */
public class SelectedGeneDisplay {
	private MessageBoard msg; // This hold system messages
	/**
	 * Plot handle shared with every DataSet and DataSetTableFrame this class creates.
	 */
	private DataPlot dataPlot;
  /**
   * Stores the plot and message board that later calls pass on unchanged.
   */
  public SelectedGeneDisplay(DataPlot _dataPlot, MessageBoard _msg) {
  	dataPlot = _dataPlot;
  	msg = _msg;
  }
  /**
   * Leaves msg and dataPlot null, and each later call passes those nulls to DataSet and
   * DataSetTableFrame as they stand.
   */
  public SelectedGeneDisplay() {
  }
  /**
   * Shows every gene of cad in input order with no category counts. This uses the six-argument
   * overload, so the null file name is never read because saveSelectedGenes is false.
   */
  protected void displayAll(CAData cad) {
  	display_selected_geneData(cad,
    	cad.getGeneData(), "All the Genes", false, false, null);
  }
  /**
   * Adds three correlation columns to each gene row and opens the table. corr picks both the
   * values (Pearson or Spearman arrays) and the labels, so header and cells stay matched index for
   * index.
   */
  public void display_spectrum(CAData cad, GeneData[] gd, String geneSetProperty, boolean corr) {
  	// These row indices and the plot option come from cad and go unchanged into the DataSet
  	// constructor.
  	int expRow = cad.getExpNameRow();
  	int repRow = cad.getRepRow();
  	int dataPlotOption = cad.getDataPlotOption();
  	int cellLineNameRow = cad.getCellLineNameRow();
  	int cellLineProfileRow = cad.getCellLineProfileRow();
  	int stepRow = cad.getStepRow();
  	String[][] generalInfo = cad.getGneralInfo();
    String[][] columnInfo = cad.getColumnInfo();
  	DataSet ds;
    String[][] rowInfo = new String[gd.length][];
    float[][] data = new float[gd.length][];
    // Three columns, matching indices 0 to 2 of the correlation name array and of each gene's
    // correlation array.
    int numberExtraColumn = 3;
    String[][] extraData = new String[gd.length][numberExtraColumn];
    String[] extraColumnName = new String[numberExtraColumn];
		if(corr) {
			extraColumnName[0] = Correlation.getCorrelation_name()[0];
			extraColumnName[1] = Correlation.getCorrelation_name()[1];
			extraColumnName[2] = Correlation.getCorrelation_name()[2];
		}else {
			// The Spearman columns reuse the Correlation names with a "Spearman_" prefix, so both
			// kinds share the same ordering of the three statistics.
			extraColumnName[0] =
				"Spearman_" + Correlation.getCorrelation_name()[0];
			extraColumnName[1] =
				"Spearman_" + Correlation.getCorrelation_name()[1];
			extraColumnName[2] =
				"Spearman_" + Correlation.getCorrelation_name()[2];
		}

  	// Row i of rowInfo, data and extraData all come from gd[i], so the three arrays stay aligned
  	// by gene.
  	for(int i = 0; i < gd.length; i++) {
  		rowInfo[i] = gd[i].getRowInfoString();
  		data[i] = gd[i].getData();
  		if(corr) {
  			// The empty-string concatenation turns the numeric value into its text form for the
  			// String cell.
  			extraData[i][0] = ""+gd[i].getPearsonCorrelation()[0]+"";
  			extraData[i][1] = ""+gd[i].getPearsonCorrelation()[1]+"";
  			extraData[i][2] = ""+gd[i].getPearsonCorrelation()[2]+"";
  		}else {
  			extraData[i][0] = ""+gd[i].getSpearCorrelation()[0]+"";
  			extraData[i][1] = ""+gd[i].getSpearCorrelation()[1]+"";
  			extraData[i][2] = ""+gd[i].getSpearCorrelation()[2]+"";
  		}
  	}
    // The header is widened by the three names and each row by its three values, so column j of
    // the widened header labels cell j of every widened row.
    ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
        columnInfo, getNewRowInfo(rowInfo, extraData),
        data,
        msg,
        expRow, repRow,
        dataPlotOption, cellLineProfileRow,
        cellLineNameRow, stepRow, true,
        dataPlot);
    // The gene-set label is set only after construction; the frame is then made visible for this
    // DataSet.
    ds.setGeneSetProperty(geneSetProperty);
    new DataSetTableFrame(dataPlot, ds, msg).setVisible(true);
  }
  /**
   * Builds a four-column co-expression table: the best pattern name and its R value, then the
   * second pattern and its value. It records the per-category gene counts and opens the table.
   */
  public void coexpression_display_selected_geneData(CAData cad,
  	GeneData[] gd, int[] numGeneInCat,String geneSetProperty, boolean sort) {
    // Sort keys are built parallel to gd and handed to Sorting.quicksort together with gd, with
    // ascending set to false.
    if(sort) {
      boolean ascending = false;
      float[] d = new float[gd.length];
      for(int i = 0; i < gd.length; i++) {
          d[i] = gd[i].getAbsMaxRValue();
          // NaN is replaced by 0 so it ranks as the lowest absolute R. For example, keys 0.4, NaN,
          // 0.9 become 0.4, 0, 0.9, and the requested order puts the 0.9 gene first and the NaN
          // gene last.
          if(Float.isNaN(d[i])) d[i] = 0;
      }
      Sorting.quicksort(ascending, d, gd);
    }
  	int expRow = cad.getExpNameRow();
  	int bioReplicateRow = cad.getRepRow();
  	int dataPlotOption = cad.getDataPlotOption();
  	int cellLineNameRow = cad.getCellLineNameRow();
  	int cellLineProfileRow = cad.getCellLineProfileRow();
  	int stepRow = cad.getStepRow();
  	String[][] generalInfo = cad.getGneralInfo();
    String[][] columnInfo = cad.getColumnInfo();
  	DataSet ds;
    String[][] rowInfo = new String[gd.length][];
    float[][] data = new float[gd.length][];
    // Four extra columns: pattern name, R value, second pattern name, second R value.
    int numberExtraColumn = 4;
    String[][] extraData = new String[gd.length][numberExtraColumn];
    String[] extraColumnName = new String[numberExtraColumn];

    if(numberExtraColumn == 4) {
    	extraColumnName[0] = "PattenName";
    	extraColumnName[1] = "Correlation";
    	extraColumnName[2] = "PattenName2";
    	extraColumnName[3] = "Correlation2";
    	// rowInfo, data and extraData are filled from the same gd[i], so the sort above decides
    	// the order of every column.
    	for(int i = 0; i < gd.length; i++) {
    		rowInfo[i] = gd[i].getRowInfoString();
    		data[i] = gd[i].getData();
    		extraData[i][0] = gd[i].getPatternName();
    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
    		extraData[i][2] = gd[i].getSecondPatternName();
    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
    	}
    }
    ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
        columnInfo, getNewRowInfo(rowInfo, extraData),
        data,
        msg,
        expRow, bioReplicateRow,
        dataPlotOption, cellLineProfileRow,
        cellLineNameRow, stepRow, true,
        dataPlot);
    // numGeneInCat is stored as given; its entries are not checked against gd.length here.
    ds.setNumberGeneInEachCat(numGeneInCat);
    ds.setGeneSetProperty(geneSetProperty);
    new DataSetTableFrame(dataPlot, ds, msg).setVisible(true);
  }
  /**
   * Like the co-expression builder, but when cad has a replicate row it appends seven more
   * columns. Those are four signal-to-noise values and three ANOVA values. The finished table is
   * saved to fileName or shown in a frame, depending on saveSelectedGenes.
   */
  public void display_selected_geneData(CAData cad,
	  	GeneData[] gd, int[] numGeneInCat,
	  	String geneSetProperty, boolean sort,
	  	boolean saveSelectedGenes, String fileName) {
	    if(sort) {
	      boolean ascending = false;
	      float[] d = new float[gd.length];
	      for(int i = 0; i < gd.length; i++) {
	          d[i] = gd[i].getAbsMaxRValue();
	          if(Float.isNaN(d[i])) d[i] = 0;
	      }
	      Sorting.quicksort(ascending, d, gd);
	    }
	  	int expRow = cad.getExpNameRow();
	  	int bioReplicateRow = cad.getRepRow();
	  	int dataPlotOption = cad.getDataPlotOption();
	  	int cellLineNameRow = cad.getCellLineNameRow();
	  	int cellLineProfileRow = cad.getCellLineProfileRow();
	  	int stepRow = cad.getStepRow();
	  	String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	  	DataSet ds;
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    int numberExtraColumn = 4;
	    // A replicate row index of -1 means none, which leaves 4 columns; any other value gives 4
	    // + 7 = 11.
	    if(cad.getRepRow() != -1) {
	    	numberExtraColumn+=7;
	    }
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
	    
	    if(numberExtraColumn == 4) {
	    	extraColumnName[0] = "PattenName";
	    	extraColumnName[1] = "Correlation";
	    	extraColumnName[2] = "PattenName2";
	    	extraColumnName[3] = "Correlation2";
	    	for(int i = 0; i < gd.length; i++) {
	    		rowInfo[i] = gd[i].getRowInfoString();
	    		data[i] = gd[i].getData();
	    		extraData[i][0] = gd[i].getPatternName();
	    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
	    		extraData[i][2] = gd[i].getSecondPatternName();
	    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
	    	}
	    }else if(numberExtraColumn == 11) {
	    	extraColumnName[0] = "PattenName";
	    	extraColumnName[1] = "Correlation";
	    	extraColumnName[2] = "PattenName2";
	    	extraColumnName[3] = "Correlation2";
	    	extraColumnName[4] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	    	extraColumnName[5] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	    	extraColumnName[6] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	    	extraColumnName[7] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	    	extraColumnName[8] = ANOVA.getANOVA_Name()[0];
	    	extraColumnName[9] = ANOVA.getANOVA_Name()[1];
	    	extraColumnName[10] = ANOVA.getANOVA_Name()[2];
	    	for(int i = 0; i < gd.length; i++) {
	    		rowInfo[i] = gd[i].getRowInfoString();
	    		data[i] = gd[i].getData();
	    		extraData[i][0] = gd[i].getPatternName();
	    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
	    		extraData[i][2] = gd[i].getSecondPatternName();
	    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
	    		// Each value is fetched from the gene's array and converted to text, one cell per
	    		// index.
	    		extraData[i][4] = ""+gd[i].getSignalToNoiseRatio()[0]+"";
	    		extraData[i][5] = ""+gd[i].getSignalToNoiseRatio()[1]+"";
	    		extraData[i][6] = ""+gd[i].getSignalToNoiseRatio()[2]+"";
	    		extraData[i][7] = ""+gd[i].getSignalToNoiseRatio()[3]+"";
	    		extraData[i][8] = ""+gd[i].get_ANOVA()[0]+"";
	    		extraData[i][9] = ""+gd[i].get_ANOVA()[1]+"";
	    		extraData[i][10] = ""+gd[i].get_ANOVA()[2]+"";
	    	}
	    }
	    ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
	        columnInfo, getNewRowInfo(rowInfo, extraData),
	        data,
	        msg,
	        expRow, bioReplicateRow,
	        dataPlotOption, cellLineProfileRow,
	        cellLineNameRow, stepRow, true,
	        dataPlot);
	    ds.setNumberGeneInEachCat(numGeneInCat);
	    ds.setGeneSetProperty(geneSetProperty);
	    // fileName is read only on the save path; otherwise a frame opens and nothing is written.
	    if(saveSelectedGenes) {
	    	ds.saveData(fileName);
	    }else {
	    	new DataSetTableFrame(dataPlot, ds, msg).setVisible(true);
	    }
	  }

	/**
	 * Same columns as the seven-argument builder, but the header is a fixed one-column, two-row
	 * block instead of cad's. The table is saved to fileName on every call and no frame is opened.
	 */
	public void display_selected_geneData1_auto(CAData cad, GeneData[] gd,
			int[] numGeneInCat, String geneSetProperty, boolean sort,
			String fileName) {
		if (sort) {
			boolean ascending = false;
			float[] d = new float[gd.length];
			for (int i = 0; i < gd.length; i++) {
				d[i] = gd[i].getAbsMaxRValue();
				if (Float.isNaN(d[i]))
					d[i] = 0;
			}
			Sorting.quicksort(ascending, d, gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		// Header rows are ProbeID and Replicate, one cell each. With 4 extra columns each row
		// widens to 5, e.g. ProbeID, PattenName, Correlation, PattenName2, Correlation2.
		String[][] generalInfo = new String[2][1];
		generalInfo[0][0] = "ProbeID";
		generalInfo[1][0] = "Replicate";
		String[][] columnInfo = cad.getColumnInfo();
		DataSet ds;
		String[][] rowInfo = new String[gd.length][];
		float[][] data = new float[gd.length][];
		int numberExtraColumn = 4;
		// The replicate check is the same as in the interactive builder, so the saved file's
		// column count follows cad's replicate row in the same way.
		if (cad.getRepRow() != -1) {
			numberExtraColumn += 7;
		}
		String[][] extraData = new String[gd.length][numberExtraColumn];
		String[] extraColumnName = new String[numberExtraColumn];

		if (numberExtraColumn == 4) {
			extraColumnName[0] = "PattenName";
			extraColumnName[1] = "Correlation";
			extraColumnName[2] = "PattenName2";
			extraColumnName[3] = "Correlation2";
			for (int i = 0; i < gd.length; i++) {
				rowInfo[i] = gd[i].getRowInfoString();
				data[i] = gd[i].getData();
				extraData[i][0] = gd[i].getPatternName();
				extraData[i][1] = "" + gd[i].getAbsMaxRValue() + "";
				extraData[i][2] = gd[i].getSecondPatternName();
				extraData[i][3] = "" + gd[i].getSecondAbsMaxRValue() + "";
			}
		} else if (numberExtraColumn == 11) {
			extraColumnName[0] = "PattenName";
			extraColumnName[1] = "Correlation";
			extraColumnName[2] = "PattenName2";
			extraColumnName[3] = "Correlation2";
			extraColumnName[4] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[0];
			extraColumnName[5] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[1];
			extraColumnName[6] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[2];
			extraColumnName[7] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[3];
			extraColumnName[8] = ANOVA.getANOVA_Name()[0];
			extraColumnName[9] = ANOVA.getANOVA_Name()[1];
			extraColumnName[10] = ANOVA.getANOVA_Name()[2];
			for (int i = 0; i < gd.length; i++) {
				rowInfo[i] = gd[i].getRowInfoString();
				data[i] = gd[i].getData();
				extraData[i][0] = gd[i].getPatternName();
				extraData[i][1] = "" + gd[i].getAbsMaxRValue() + "";
				extraData[i][2] = gd[i].getSecondPatternName();
				extraData[i][3] = "" + gd[i].getSecondAbsMaxRValue() + "";
				extraData[i][4] = "" + gd[i].getSignalToNoiseRatio()[0] + "";
				extraData[i][5] = "" + gd[i].getSignalToNoiseRatio()[1] + "";
				extraData[i][6] = "" + gd[i].getSignalToNoiseRatio()[2] + "";
				extraData[i][7] = "" + gd[i].getSignalToNoiseRatio()[3] + "";
				extraData[i][8] = "" + gd[i].get_ANOVA()[0] + "";
				extraData[i][9] = "" + gd[i].get_ANOVA()[1] + "";
				extraData[i][10] = "" + gd[i].get_ANOVA()[2] + "";
			}
		}
		ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
				columnInfo, getNewRowInfo(rowInfo, extraData), data, msg,
				expRow, bioReplicateRow, dataPlotOption, cellLineProfileRow,
				cellLineNameRow, stepRow, true, dataPlot);
		ds.setNumberGeneInEachCat(numGeneInCat);
		ds.setGeneSetProperty(geneSetProperty);
		// Saving is unconditional here; the DataSet is built only to be written.
		ds.saveData(fileName);
	}
  /**
   * Flattens the per-pattern groups into one array in group order and shows it as a co-expression
   * table. Null or empty groups are skipped. When sort is set, each group is reordered on its own
   * with ascending set to true.
   */
  public void coexpression_display_selected_geneData_array(CAData cad,
  		GeneData[][] gd, String geneSetProperty,
  		int[] numInEachPattern, boolean sort) {
  	  // Counts genes over non-empty groups in both branches, so the flat array is sized the same
  	  // whether or not sorting ran.
  	  int totalNum = 0;
      if(sort) {
      	boolean ascending = true;
      	for(int i = 0; i < gd.length; i++) {
      		if(gd[i] == null || gd[i].length <= 0) continue;
            totalNum+=gd[i].length;
      		float[] d = new float[gd[i].length];
            for(int j = 0; j < gd[i].length; j++) {
                d[j] = gd[i][j].getAbsMaxRValue();
                if(Float.isNaN(d[j])) d[j] = 0;
            }
            // Only the genes within group i are reordered; genes never move between groups.
            Sorting.quicksort(ascending, d, gd[i]);
      	}
      }else {
      	for(int i = 0; i < gd.length; i++) {
      		if(gd[i] == null || gd[i].length <= 0) continue;
            totalNum+=gd[i].length;
      	}

      }
      // With no genes, a message is shown and nothing is built, so no zero-length table reaches
      // getNewRowInfo, which reads row 0.
      if(totalNum == 0) {
      	Display.display("N genes meet the given thresholds.");
      	return;
      }
      GeneData[] geneData = new GeneData[totalNum];
      // totalNum is reused as the write cursor into geneData and ends equal to its length.
      totalNum = 0;
  	for(int i = 0; i < gd.length; i++) {
  		if(gd[i] == null || gd[i].length <= 0) continue;
        for(int j = 0; j < gd[i].length; j++) {
            geneData[totalNum++] = gd[i][j];
        }		
  	}
    // Passing false keeps the group boundaries: with groups of sizes 2 and 3, indices 0 to 1 hold
    // group 0 and 2 to 4 hold group 1. numInEachPattern goes through as the per-category counts.
    coexpression_display_selected_geneData(cad,
			geneData, numInEachPattern, geneSetProperty, false);
  }
  /**
   * Same flattening as the co-expression array variant, but delegates to the builder that may add
   * signal-to-noise and ANOVA columns and may save instead of showing.
   */
  public void display_selected_geneData_array(CAData cad,
  		GeneData[][] gd, String geneSetProperty,
  		int[] numInEachPattern, boolean sort, boolean saveSelectedGenes,
  		String fileName) {
  	  int totalNum = 0;
      if(sort) {
      	boolean ascending = true;
      	for(int i = 0; i < gd.length; i++) {
      		if(gd[i] == null || gd[i].length <= 0) continue;
            totalNum+=gd[i].length;
      		float[] d = new float[gd[i].length];
            for(int j = 0; j < gd[i].length; j++) {
                d[j] = gd[i][j].getAbsMaxRValue();
                if(Float.isNaN(d[j])) d[j] = 0;
            }
            Sorting.quicksort(ascending, d, gd[i]);
      	}
      }else {
      	for(int i = 0; i < gd.length; i++) {
      		if(gd[i] == null || gd[i].length <= 0) continue;
            totalNum+=gd[i].length;
      	}

      }
      if(totalNum == 0) {
      	Display.display("N genes meet the given thresholds.");
      	return;
      }
      // The flat array is filled in group order, skipping the same null and empty groups that were
      // excluded from the count.
      GeneData[] geneData = new GeneData[totalNum];
      totalNum = 0;
  	for(int i = 0; i < gd.length; i++) {
  		if(gd[i] == null || gd[i].length <= 0) continue;
        for(int j = 0; j < gd[i].length; j++) {
            geneData[totalNum++] = gd[i][j];
        }		
  	}
    // Sorting is turned off because each group was already ordered above; a second sort would mix
    // genes across groups.
    display_selected_geneData(cad,
			geneData, numInEachPattern, geneSetProperty,
			false, saveSelectedGenes, fileName);
  }
  
	/**
	 * Flattening for the fixed-header save path: groups are merged as above and then written to
	 * fileName by display_selected_geneData1_auto.
	 */
	public void display_selected_geneData_array_auto(CAData cad,
			GeneData[][] gd, String geneSetProperty, int[] numInEachPattern,
			boolean sort, String fileName) {
		int totalNum = 0;
		if (sort) {
			boolean ascending = true;
			for (int i = 0; i < gd.length; i++) {
				if (gd[i] == null || gd[i].length <= 0)
					continue;
				totalNum += gd[i].length;
				float[] d = new float[gd[i].length];
				for (int j = 0; j < gd[i].length; j++) {
					d[j] = gd[i][j].getAbsMaxRValue();
					if (Float.isNaN(d[j]))
						d[j] = 0;
				}
				Sorting.quicksort(ascending, d, gd[i]);
			}
		} else {
			for (int i = 0; i < gd.length; i++) {
				if (gd[i] == null || gd[i].length <= 0)
					continue;
				totalNum += gd[i].length;
			}

		}
		// An empty selection returns before any file is written.
		if (totalNum == 0) {
			Display.display("N genes meet the given thresholds.");
			return;
		}
		GeneData[] geneData = new GeneData[totalNum];
		totalNum = 0;
		for (int i = 0; i < gd.length; i++) {
			if (gd[i] == null || gd[i].length <= 0)
				continue;
			for (int j = 0; j < gd[i].length; j++) {
				geneData[totalNum++] = gd[i][j];
			}
		}
		// sort is false here so the per-group order set above is kept in the saved file.
		display_selected_geneData1_auto(cad, geneData, numInEachPattern,
				geneSetProperty, false, fileName);

	}
	  
  /**
   * Shows a four-column co-expression table for one array without category counts. A null array
   * makes it return at once.
   */
  public void coexpression_display_selected_geneData(CAData cad,
	  	GeneData[] gd, String geneSetProperty, boolean sort) {
		  // Only null is caught; an empty array still goes on to getNewRowInfo, which needs at
		  // least one row.
		  if(gd == null) return;
	    if(sort) {
	      boolean ascending = false;
	      float[] d = new float[gd.length];
	      for(int i = 0; i < gd.length; i++) {
	          d[i] = gd[i].getAbsMaxRValue();
	          if(Float.isNaN(d[i])) d[i] = 0;
	      }
	      Sorting.quicksort(ascending, d, gd);
	    }
	  	int expRow = cad.getExpNameRow();
	  	int bioReplicateRow = cad.getRepRow();
	  	int dataPlotOption = cad.getDataPlotOption();
	  	int cellLineNameRow = cad.getCellLineNameRow();
	  	int cellLineProfileRow = cad.getCellLineProfileRow();
	  	int stepRow = cad.getStepRow();
	  	String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	  	DataSet ds;
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    int numberExtraColumn = 4;
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];

	    if(numberExtraColumn == 4) {
	    	extraColumnName[0] = "PattenName";
	    	extraColumnName[1] = "Correlation";
	    	extraColumnName[2] = "PattenName2";
	    	extraColumnName[3] = "Correlation2";
	    	for(int i = 0; i < gd.length; i++) {
	    		rowInfo[i] = gd[i].getRowInfoString();
	    		data[i] = gd[i].getData();
	    		extraData[i][0] = gd[i].getPatternName();
	    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
	    		extraData[i][2] = gd[i].getSecondPatternName();
	    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
	    	}
	    }
	    // Unlike the overload taking numGeneInCat, no category counts are set on this DataSet.
	    ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
	        columnInfo, getNewRowInfo(rowInfo, extraData),
	        data,
	        msg,
	        expRow, bioReplicateRow,
	        dataPlotOption, cellLineProfileRow,
	        cellLineNameRow, stepRow, true,
	        dataPlot);
	    ds.setGeneSetProperty(geneSetProperty);
	    new DataSetTableFrame(dataPlot, ds, msg).setVisible(true);
	  }
  /**
   * Same as the seven-argument builder, minus category counts. It may add the seven
   * replicate-based columns, then saves to fileName or opens a frame.
   */
  public void display_selected_geneData(CAData cad,
	  	GeneData[] gd, String geneSetProperty, boolean sort,
	  	boolean saveSelectedGenes, String fileName) {
		  // A null gene array ends the call before cad is read.
		  if(gd == null) return;
	    if(sort) {
	      boolean ascending = false;
	      float[] d = new float[gd.length];
	      for(int i = 0; i < gd.length; i++) {
	          d[i] = gd[i].getAbsMaxRValue();
	          if(Float.isNaN(d[i])) d[i] = 0;
	      }
	      Sorting.quicksort(ascending, d, gd);
	    }
	  	int expRow = cad.getExpNameRow();
	  	int bioReplicateRow = cad.getRepRow();
	  	int dataPlotOption = cad.getDataPlotOption();
	  	int cellLineNameRow = cad.getCellLineNameRow();
	  	int cellLineProfileRow = cad.getCellLineProfileRow();
	  	int stepRow = cad.getStepRow();
	  	String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	  	DataSet ds;
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    int numberExtraColumn = 4;
	    // The replicate row again decides between 4 and 11 extra columns, and the branches below
	    // must fill exactly that many names and cells.
	    if(cad.getRepRow() != -1) {
	    	numberExtraColumn+=7;
	    }
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
	    
	    if(numberExtraColumn == 4) {
	    	extraColumnName[0] = "PattenName";
	    	extraColumnName[1] = "Correlation";
	    	extraColumnName[2] = "PattenName2";
	    	extraColumnName[3] = "Correlation2";
	    	for(int i = 0; i < gd.length; i++) {
	    		rowInfo[i] = gd[i].getRowInfoString();
	    		data[i] = gd[i].getData();
	    		extraData[i][0] = gd[i].getPatternName();
	    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
	    		extraData[i][2] = gd[i].getSecondPatternName();
	    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
	    	}
	    }else if(numberExtraColumn == 11) {
	    	extraColumnName[0] = "PattenName";
	    	extraColumnName[1] = "Correlation";
	    	extraColumnName[2] = "PattenName2";
	    	extraColumnName[3] = "Correlation2";
	    	extraColumnName[4] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	    	extraColumnName[5] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	    	extraColumnName[6] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	    	extraColumnName[7] = Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	    	extraColumnName[8] = ANOVA.getANOVA_Name()[0];
	    	extraColumnName[9] = ANOVA.getANOVA_Name()[1];
	    	extraColumnName[10] = ANOVA.getANOVA_Name()[2];
	    	for(int i = 0; i < gd.length; i++) {
	    		rowInfo[i] = gd[i].getRowInfoString();
	    		data[i] = gd[i].getData();
	    		extraData[i][0] = gd[i].getPatternName();
	    		extraData[i][1] = ""+gd[i].getAbsMaxRValue()+"";
	    		extraData[i][2] = gd[i].getSecondPatternName();
	    		extraData[i][3] = ""+gd[i].getSecondAbsMaxRValue()+"";
	    		extraData[i][4] = ""+gd[i].getSignalToNoiseRatio()[0]+"";
	    		extraData[i][5] = ""+gd[i].getSignalToNoiseRatio()[1]+"";
	    		extraData[i][6] = ""+gd[i].getSignalToNoiseRatio()[2]+"";
	    		extraData[i][7] = ""+gd[i].getSignalToNoiseRatio()[3]+"";
	    		extraData[i][8] = ""+gd[i].get_ANOVA()[0]+"";
	    		extraData[i][9] = ""+gd[i].get_ANOVA()[1]+"";
	    		extraData[i][10] = ""+gd[i].get_ANOVA()[2]+"";
	    	}
	    }
	    ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
	        columnInfo, getNewRowInfo(rowInfo, extraData),
	        data,
	        msg,
	        expRow, bioReplicateRow,
	        dataPlotOption, cellLineProfileRow,
	        cellLineNameRow, stepRow, true,
	        dataPlot);
	    ds.setGeneSetProperty(geneSetProperty);
	    // Saving replaces showing: a saved table is not also opened.
	    if(saveSelectedGenes) {
	    	ds.saveData(fileName);
	    }else {
	    	new DataSetTableFrame(dataPlot, ds, msg).setVisible(true);
	    }
	  }

	/**
	 * Fixed-header, save-only builder without category counts. It sorts if asked, picks 4 or 11
	 * columns from the replicate row, and writes the table to fileName.
	 */
	public void display_selected_geneData_auto(CAData cad, GeneData[] gd,
			String geneSetProperty, boolean sort, String fileName) {
		if (gd == null)
			return;
		if (sort) {
			boolean ascending = false;
			float[] d = new float[gd.length];
			for (int i = 0; i < gd.length; i++) {
				d[i] = gd[i].getAbsMaxRValue();
				if (Float.isNaN(d[i]))
					d[i] = 0;
			}
			Sorting.quicksort(ascending, d, gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		// The same two-row ProbeID and Replicate header as display_selected_geneData1_auto, so
		// both save paths write the same header layout.
		String[][] generalInfo = new String[2][1];

		generalInfo[0][0] = "ProbeID";
		generalInfo[1][0] = "Replicate";
		String[][] columnInfo = cad.getColumnInfo();
		DataSet ds;
		String[][] rowInfo = new String[gd.length][];
		float[][] data = new float[gd.length][];
		int numberExtraColumn = 4;
		if (cad.getRepRow() != -1) {
			numberExtraColumn += 7;
		}
		String[][] extraData = new String[gd.length][numberExtraColumn];
		String[] extraColumnName = new String[numberExtraColumn];

		if (numberExtraColumn == 4) {
			extraColumnName[0] = "PattenName";
			extraColumnName[1] = "Correlation";
			extraColumnName[2] = "PattenName2";
			extraColumnName[3] = "Correlation2";
			for (int i = 0; i < gd.length; i++) {
				rowInfo[i] = gd[i].getRowInfoString();
				data[i] = gd[i].getData();
				extraData[i][0] = gd[i].getPatternName();
				extraData[i][1] = "" + gd[i].getAbsMaxRValue() + "";
				extraData[i][2] = gd[i].getSecondPatternName();
				extraData[i][3] = "" + gd[i].getSecondAbsMaxRValue() + "";
			}
		} else if (numberExtraColumn == 11) {
			extraColumnName[0] = "PattenName";
			extraColumnName[1] = "Correlation";
			extraColumnName[2] = "PattenName2";
			extraColumnName[3] = "Correlation2";
			extraColumnName[4] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[0];
			extraColumnName[5] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[1];
			extraColumnName[6] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[2];
			extraColumnName[7] = Signal_to_Noise_Analysis
					.get_Signal_to_Noise_Name()[3];
			extraColumnName[8] = ANOVA.getANOVA_Name()[0];
			extraColumnName[9] = ANOVA.getANOVA_Name()[1];
			extraColumnName[10] = ANOVA.getANOVA_Name()[2];
			for (int i = 0; i < gd.length; i++) {
				rowInfo[i] = gd[i].getRowInfoString();
				data[i] = gd[i].getData();
				extraData[i][0] = gd[i].getPatternName();
				extraData[i][1] = "" + gd[i].getAbsMaxRValue() + "";
				extraData[i][2] = gd[i].getSecondPatternName();
				extraData[i][3] = "" + gd[i].getSecondAbsMaxRValue() + "";
				extraData[i][4] = "" + gd[i].getSignalToNoiseRatio()[0] + "";
				extraData[i][5] = "" + gd[i].getSignalToNoiseRatio()[1] + "";
				extraData[i][6] = "" + gd[i].getSignalToNoiseRatio()[2] + "";
				extraData[i][7] = "" + gd[i].getSignalToNoiseRatio()[3] + "";
				extraData[i][8] = "" + gd[i].get_ANOVA()[0] + "";
				extraData[i][9] = "" + gd[i].get_ANOVA()[1] + "";
				extraData[i][10] = "" + gd[i].get_ANOVA()[2] + "";
			}
		}
		ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),
				columnInfo, getNewRowInfo(rowInfo, extraData), data, msg,
				expRow, bioReplicateRow, dataPlotOption, cellLineProfileRow,
				cellLineNameRow, stepRow, true, dataPlot);
		ds.setGeneSetProperty(geneSetProperty);
		// The file is written on every call that gets past the null check.
		ds.saveData(fileName);
	}
  /**
   * Returns a new header whose rows keep their original cells and then end with the same extraInfo
   * names. Width is taken from genInfo[0], so genInfo needs at least one row and every row must
   * have at least that many cells.
   */
  public String[][] getNewGeneralInfo(String[][] genInfo, String[] extraInfo) {
  	String[][] newGeneralInfo = new String[genInfo.length][genInfo[0].length + extraInfo.length];
  	for(int i = 0; i < genInfo.length; i++) {
  		for(int j = 0; j < genInfo[0].length; j++) {
  			newGeneralInfo[i][j] = genInfo[i][j];
  		}
  	}
  	// Each header row gets the same names. With genInfo of 2 rows by 1 cell and 4 names the result
  	// is 2 by 5, and both rows end with the four names.
  	for(int i = 0; i < genInfo.length; i++) {
  		for(int j = genInfo[0].length; j < genInfo[0].length + extraInfo.length; j++) {
  			newGeneralInfo[i][j] = extraInfo[j-genInfo[0].length];
  		}
  	}
  	return newGeneralInfo;
  }
  /**
   * Returns new rows, each the original row cells followed by that row's extra cells. Widths come
   * from rowInfo[0] and extraRowData[0], so both arrays need at least one row. extraRowData[i]
   * must belong to rowInfo[i].
   */
  public String[][] getNewRowInfo(String[][] rowInfo, String[][] extraRowData) {
  	String[][] newRowInfo = new String[rowInfo.length][rowInfo[0].length+extraRowData[0].length];
  	for(int i = 0; i < rowInfo.length; i++) {
  		for(int j = 0; j < rowInfo[0].length; j++) {
  			newRowInfo[i][j] = rowInfo[i][j];
  		}
  		// Extra cells start right after the original width. A row of 2 cells plus 4 extras gives 6
  		// cells, and extras land in positions 2 to 5.
  		for(int j = rowInfo[0].length; j < (rowInfo[0].length+extraRowData[0].length); j++) {
  			newRowInfo[i][j] = extraRowData[i][j-rowInfo[0].length];
  		}
  	}
  	return newRowInfo;
  }
}
