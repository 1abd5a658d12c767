package normalization;

import datatable.GenericCompiledDataFrameIO;

import java.awt.Color;
import java.io.File;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.NumericalAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;

/**
 * One two-channel intensity file. Rows are kept as strings in strData, with parallel float arrays
 * per column and a flag per row. Packed log2 arrays hold only the rows whose flag is "1" or
 * "VALID".
 */
public class SVNDataset
{
	private boolean merged = false;
	private boolean change = false;

	/**
	 * Set by the last plot method and reused by the adjustment methods when they redraw.
	 */
	String LabelX, LabelY, title;
	
	// return linear regression fitting result
	private float[] fittingResult; 
	
	// a flag to record a tye of regression to be applied
	private boolean linearRegression;
	/**
	 * These two flags record which kind of fit is in fittingResult. Each regression method sets
	 * one and clears the other. Each adjustment method returns at once unless its own flag is set.
	 */
	private boolean polyRegression;
    
    // for subarray
        // subArray all subarray number
    public int[] subArray;
    // plate_row all plate_row number
    public int[] plate_row;
    // plate_column all plate_column number
    public int[] plate_column;
    public int[] permRemovedIndex;
    
    // expName
    public String expName;
    // expID
    public String expID;
    // numDataRow
    public String numDataRow;
    // agent
    public String agent;
    
    // slide location
    public String printSlide;
    
    // microarray file name
    public String fileNameFirstLine;
    public String replicateName;
    // gene list
    private String[] geneID;
    /**
     * Labels aligned index for index with the packed valid arrays.
     */
    private String[] validGeneID;
    /**
     * Labels aligned with the selected-gene arrays mt and mc.
     */
    private String[] selected_validGeneID;
    
    // a message board
    private MessageBoard msg;
    // a data format
    private DecimalFormat df;
    // maximum plate row
    private int MAX_PLATE_ROW = 1;
    // maximum plate column
    private int MAX_PLATE_COLUMN = 1;

	// file path
	String filePath;
	// file name
	String fileName;

	/**
	 * Holds the name built by the last saveIntensity_mega call. It is returned to the caller and
	 * can later be passed to deleteTempFile.
	 */
	String tempFileName;
	
	// data set
	String[][] strData;
	// data flag
	String[] flag;
	// data item has lsc if the corresponding element is true
	boolean[] lcsFlag;
	// description for data type
	String[] dataType;
	
	// control mean intensity
	float controlMean;
	

	// column name
	public static String[] ColumnName = {"CLONE","CLUST","TITLE","CAL_RATIO",
		"SAMPLE_MEAN_R","SAMPLE_MEAN_G","SAMPLE_DEV_R",
		"SAMPLE_DEV_G","SAMPLE_TOTAL_R","SAMPLE_TOTAL_G","SAMPLE_SIZE_R",
		"SAMPLE_SIZE_G","BKG_MEAN_R","BKG_MEAN_G","BKG_DEV_R","BKG_DEV_G",
		"SUBARRAY","PLATE_ROW","PLATE_COLUMN","FLAG"};
	
	/**
	 * These indices address ColumnName and colAssignment. colAssignment maps each index to the
	 * file column holding it, or -1 when the file has no such header. They are static and not
	 * final, so reassigning one changes every dataset. col_log2_ratio refers to the CAL_RATIO
	 * header.
	 */
	public static int col_clone = 0;
	public static int col_clust = 1;
	public static int col_title = 2;
	public static int col_log2_ratio = 3;
	public static int col_sample_mean_r = 4;
	public static int col_sample_mean_g = 5;
	public static int col_sample_dev_r = 6;
	public static int col_sample_dev_g = 7;
	public static int col_sample_total_r = 8;
	public static int col_sample_total_g = 9;
	public static int col_sample_size_r = 10;
	public static int col_sample_size_g = 11;
	public static int col_bkg_mean_r = 12;
	public static int col_bkg_mean_g = 13;
	public static int col_bkg_dev_r = 14;
	public static int col_bkg_dev_g = 15;
	public static int col_subarray = 16;
	public static int col_plate_row = 17;
	public static int col_plate_column = 18;
	public static int col_flag = 19;
	
	// column index assignment
	int[] colAssignment = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
                               -1,-1,-1,-1,-1,-1,-1,-1,-1};
	// column name
	private String[] columnName;

        
	// valid data number
	private int validDataItems = 0;
	// total data number
	private int totalDataItems;
	// number of genes
	private int totalItems;

	// selected gene
	boolean[] markedGene;
	// number of selected genes
	int numberSelectedGenes = 0;
	
	// ---------------------------------------------------------------------------
	// data to be used and processed    -------------------------------------------
	// ---------------------------------------------------------------------------
	protected float[] log2Ratio;
	// treated channel intensity
	protected float[] tIntensity;
	// control channel intensity
	protected float[] cIntensity;
	// treated channel standeviation
	protected float[] tStd;
	// control channel standeviation
	protected float[] cStd;
	
	// treated channel total intensity
	protected float[] tTotalIntensity;
	// control channel total intensity
	protected float[] cTotalIntensity;
	// treated channel background
	protected float[] tBKG;
	// control channel background
	protected float[] cBKG;
	// treated channel background std
	protected float[] tBKGStd;
	// control channel background std
	protected float[] cBKGStd;
	
	// log2 ratio for valid data
	protected float[] validLog2Ratio;
	// treated channel valid log2 intensity
	protected float[] vtLog2Intensity;
	// control channel valid log2 inetnsity
	protected float[] vcLog2Intensity;
	// treated channel valid log2 std
	protected float[] vtLog2Std;
	// control channel valid log2 std
	protected float[] vcLog2Std;
	
	// treated log2 intensity selected genes
	protected float[] mtLog2Intensity;
	// control channel log2 intensity selected genes
	protected float[] mcLog2Intensity;
	// treated log2 std selected genes
	protected float[] mtLog2Std;
	// control log2 std selected genes
	protected float[] mcLog2Std;

	// pixel number of spot
	int[] tSpotPixelNum;
	int[] cSpotPixelNum;
	
	// column index corresponding ColumnName index
	int[] colIndex;
        
	// to trim the data set so that it matches with platform
	private boolean[] trimGeneList;

	// SVN file number
	private int fileNumber;
	
	// data plot
	private DataPlot dataPlot;

	// MA plot data: A values, M values, segment averages
	private float[] a_x;
	/**
	 * Filled by the MA plot and consumed by ma_Adjustment, which reuses the same bins.
	 */
	private float[] m_y;
	private float[] a_ave_x;
	private float[] m_ave_y;
	// MA segment width and A range
	private float delta;
	private float a_minX;
	private float a_maxX;



	/** constructor.
	 * 
	 * @param _msg a message board.
	 */
	public SVNDataset(MessageBoard _msg)
	{
            // dataPlot stays null with this constructor and is passed on as null by
            // displayIntensity.
            msg = _msg;
            // data format
            df = new DecimalFormat("0.000000");
	}
        
        public SVNDataset(MessageBoard _msg, DataPlot _dataPlot)
	{
            // data format
            df = new DecimalFormat("0.000000");
            msg = _msg;
            dataPlot = _dataPlot;
        }

	/** constructor.
	 *
	 * @param path file path.
	 * @param name file name.
	 * @param _msg a message board.
	 * @param _dataPlot a data plot.
	 */
	public SVNDataset(String path, String name, MessageBoard _msg,
		DataPlot _dataPlot)
	{
            // data format
            df = new DecimalFormat("0.000000");
            msg = _msg;
            dataPlot = _dataPlot;
            fileName = name;
            filePath = path;
			
            // read data file
            String[][] data
                 = FileIO.displayData(FileIO.readFile(new File(filePath,
                 	fileName)), "\t");
                                
            // The first line is file-level information. A single field is treated as MAPS. Two or
            // more fields are treated as ArrayDB, whose second field is kept as numDataRow and
            // written back by saveIntensityFromArrayDB_MAPS.
            if (data[0].length == 1) // MAPS
            {
                expName = data[0][0];
		numDataRow = null;
            }
            else // ArrayDB
            {
		expName = data[0][0];
	        numDataRow = data[0][1];
            }
            
            // create gene list
            // remove 2 rows
            totalItems = data.length - 2;
            // The first two lines are the information line and the column names. The file
            // therefore needs at least two lines, and every other line is one spot.
            System.out.print(fileName+" has number of total"+
            			"items "+totalItems+"\n");
            // get column name
            columnName = data[1];
                
            // get data
            strData = new String[totalItems][];
            for (int i = 0; i < totalItems; i++)
            {
		strData[i] = data[i + 2];
            }

            // column assignment
            columnAssignment(columnName);

            // create geneID and sort
            geneID = new String[totalItems];
            for (int i = 0; i < totalItems; i++)
            {
                // colAssignment is filled by columnAssignment above, which must run first. That
                // call also creates flag, which must exist before the sort.
                geneID[i] = strData[i][colAssignment[col_clone]];
            }
            
            // geneID, strData and flag are handed to the sort together. Row i of each must refer
            // to the same spot afterwards, because dataConversion and every flag test rely on that
            // alignment.
            Sorting.quicksort(true, geneID, strData, flag);
            
            // get data for analysis
            dataConversion();
                
            // create subarray
            if (colAssignment[col_subarray] != -1)
            {
                createSubArray();
            }

            // Builds the packed log2 arrays. Until this runs, the filters and regressions have
            // nothing to work on.
            validDataUpdate();
	}
	
	
	/** set file number.
	 *
	 * @param i file number.
	 */
	public void setFileNumber(int i)
	{
		fileNumber = i;
	}

	
	/** get file number.
	 *
	 * @return file number.
	 */
	public int getFileNumber()
	{
		return fileNumber;
	}
	
	
	/** get file path.
	 *
	 * @return file path.
	 */
	public String getFilePath()
	{
		return filePath;
	}
	
	
	/** set data.
	 *
	 * @param d a 2d array data.
	 */
	public void setData(String[][] d)
	{
		strData = d;
		// Only totalDataItems changes. totalItems, which every loop uses, keeps its old value.
		totalDataItems = strData.length;
	}
	
	
	/** get total items.
	 *
	 * @return return total item number.
	 */
	public int getTotalItems()
	{
		return totalItems;
	}
        
        
        /** get exp Id.
	 *
	 * @return return expID.
	 */
	public String getExpID()
	{
		return expID;
	}
        
        
        /** set exp Id.
	 *
	 * @param s exp id.
	 */
	public void setExpID(String s)
	{
		expID = s;
	}

	
	/** background subtraction for all data.
	 *
	 * @param _tLog2BKG log2 intensity background for treated channel.
	 * @param _cLog2BKG log2 intensity background for control channel.
	 */
	public void backgroundSuntraction(float _tLog2BKG,float _cLog2BKG)
	{
		if (tIntensity == null || cIntensity == null)
		{
			return;
		}
                
                // The backgrounds arrive as log2 values and are subtracted in linear space. A log2
                // background of 5 is 32, so a spot of 100 becomes 68.
                float _tBKG = DataConversion.exp2Conversion(_tLog2BKG);
                float _cBKG = DataConversion.exp2Conversion(_cLog2BKG);
                
                msg.display("Treated Channel Log2 Background Intensity", _tLog2BKG);
                msg.display("Control Channel Log2 Background Intensity", _cLog2BKG);
                msg.display("Treated Channel Background Intensity", _tBKG);
                msg.display("Control Channel Background Intensity", _cBKG);
		
		for (int i = 0; i < totalItems; i++)
		{
			tIntensity[i] = tIntensity[i] - _tBKG;
			cIntensity[i] = cIntensity[i] - _cBKG;
			// Below 2 the row gets the sentinels used across this class: intensity 1 for both
			// channels, ratio 0, flag "0". Surviving rows keep their previous log2Ratio.
			if (tIntensity[i] < 2 || cIntensity[i] < 2)
			{
				tIntensity[i] = 1;
				cIntensity[i] = 1;
				log2Ratio[i] = 0;
				flag[i] = "0";
			}
		}
		validDataUpdate();
                Display.display(fileName+" has valid genes "+validDataItems+"/"+totalItems);
	}
	
	
	/** invalid value: control channel intensity or treated channel
         * intensity >= value.
	 *
	 * @param value defined value.
	 */
	public void invalidValueRawIntensityLargerThan(float value)
	{
		for (int i = 0; i < totalItems; i++)
		{
                    // Only rows that are still valid are tested. The values are linear
                    // intensities, and a value equal to the limit is invalidated.
                    if ((flag[i].equals("1")||flag[i].equals("VALID")) &&
				(tIntensity[i] >= value ||
				 cIntensity[i] >= value))
                    {
                        flag[i] = "0";
                    }
		}
		validDataUpdate();
                Display.display("Valid data "+validDataItems+"/"+totalItems);
	}

	
        /**
         * Invalid value for a given column is less than or equal to a given value. 
         * @param value pre-determined value.
         * @param col column number.
         */
	public void invalidValueLessThan(float value, int col)
	{
            // col is a file column. colIndex turns it into a ColumnName index and colAssignment
            // turns it back, so a recognised column maps to itself. String columns fall through
            // and change nothing.
            if (dataType[colAssignment[colIndex[col]]].equals("Float"))
            {
                invalidFloatValueLessThan(value, col);
            }
            else if (dataType[colAssignment[colIndex[col]]].equals("Integer"))
            {
                invalidIntegerValueLessThan((int)value, col);
            }
        }
	
        
        /**
         * Invalid value for a given column is less than or equal to an integer value. 
         * @param value pre-determined value.
         * @param col column number.
         */
	private void invalidIntegerValueLessThan(int value, int col)
	{
            int testValue;
            for (int i = 0; i < totalItems; i++)
            {
                if (flag[i].equals("1")||flag[i].equals("VALID"))
                {
                    // check invalid data format
                    try
                    {
                        testValue = Integer.parseInt(strData[i][colAssignment[colIndex[col]]]);
                    }
                    catch(NumberFormatException e)
                    {
                        Display.display(e.toString());
                        validDataUpdate();
                        return;
                    }

                    if (testValue <= value)
                    {
                        flag[i] = "0";
                    }
                }
            }
            validDataUpdate();
        }
        
        
        /**
         * Invalid value for a given column is less than or equal to a float value. 
         * @param value pre-determined value.
         * @param col column number.
         */
        private void invalidFloatValueLessThan(float value, int col)
        {
            float testValue;
            for (int i = 0; i < totalItems; i++)
            {
                if (flag[i].equals("1")||flag[i].equals("VALID"))
                {
                    // check invalid data format
                    try
                    {
                        testValue = Float.parseFloat(strData[i][colAssignment[colIndex[col]]]);
                    }
                    catch(NumberFormatException e)
                    {
                        Display.display(e.toString());
                        validDataUpdate();
                        return;
                    }

                    if (testValue <= value)
                    {
                        flag[i] = "0";
                    }
                }
            }
            validDataUpdate();
        }


        /** For multiple replicates. Merge consecutive data with the same name. Only one
         * of them will be kept and intensity and log2Ratio will be averages.
	 * The resulted gene number will be less than the original number.
	 *
	 * @param selectedCol name column.
	 */
	public void sameSelectedColumnDataTobeMerged(int selectedCol)
	{
            // Only neighbouring rows are compared, so rows sharing a name must already be
            // adjacent, for example sorted by that column. Each run of equal names becomes one
            // row. Rows without a duplicate keep their own flag.
            Vector newList = new Vector(); // filtered data list
            Vector newFlagList = new Vector(); // filtered flag list
            Vector mergedList = new Vector(); // merged data list
            // merged data that are same gene
            boolean sameGene = false;
            // scan data
            for (int i = 0; i < totalItems - 1; i++)
            {
                // not catch gene
                if (!sameGene && !strData[i][selectedCol]
                    .equals(strData[i + 1][selectedCol]))
                {
                    newList.add(strData[i]);
                    newFlagList.add(flag[i]);
                    // record the last data point
                    if (i == totalItems - 2)
                    {
                        newList.add(strData[i + 1]);
                        newFlagList.add(flag[i + 1]);
                    }
                }
                // catch a gene
                else if (!sameGene)
                {
                    // put gene data in the same gene list
                    mergedList.add(strData[i]);
                    // set the same gene flag
                    sameGene = true;
                    // record the last data point
                    if (i == totalItems - 2)
                    {
                        // put last gene data in the same gene list
                        mergedList.add(strData[i + 1]);
                        String[] gd = getMergedGeneData(mergedList);
                        newList.add(gd);
                        // A merged row is valid only if its averaged ratio is not 0 and
                        // neither averaged mean is 1. These are the sentinel values
                        // written for invalid rows.
                        if (Float.parseFloat(gd[colAssignment[col_log2_ratio]]) != 0 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_r]]) != 1 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_g]]) != 1)
                        {
                            newFlagList.add("1");
                        }
                        else
                        {
                            newFlagList.add("0");
                        }
                    }
                }
                // catched a gene, end of the gene
                else if (sameGene && !strData[i][selectedCol]
                    .equals(strData[i + 1][selectedCol]))
                {
                    // put gene data in the same gene list
                    mergedList.add(strData[i]);
                    // create a merged gene
                    String[] gd = getMergedGeneData(mergedList);
                    // create a new same gene list
                    mergedList = new Vector();
                    // add merged gene
                    newList.add(gd);
                    // set a flag
                    if (Float.parseFloat(gd[colAssignment[col_log2_ratio]]) != 0 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_r]]) != 1 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_g]]) != 1)
                    {
                        newFlagList.add("1");
                    }
                    else
                    {
                        newFlagList.add("0");
                    }
                    sameGene = false;
                    // record the last data point
                    if (i == totalItems - 2)
                    {
                        newList.add(strData[i + 1]);
                        // set flag
                        newFlagList.add(flag[i + 1]);
                    }
                }
                // catched a gene, not end of the gene
                else
                {
                    // put gene data in the same gene list
                    mergedList.add(strData[i]);
                    // record the last data point
                    if (i == totalItems - 2)
                    {
                        // put last gene data in the same gene list
                        mergedList.add(strData[i + 1]);
                        String[] gd = getMergedGeneData(mergedList);
                        // create a new same gene list
                        mergedList = new Vector();
                        // add merged gene
                        newList.add(gd);
                        // set a flag
                        if (Float.parseFloat(gd[colAssignment[col_log2_ratio]]) != 0 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_r]]) != 1 &&
                                Float.parseFloat(gd[colAssignment[col_sample_mean_g]]) != 1)
                        {
                            newFlagList.add("1");
                        }
                        else
                        {
                            newFlagList.add("0");
                        }
                    }
                }
            }
            if (totalItems == 1) { newList.add(strData[0]); newFlagList.add(flag[0]); }
            totalItems = newList.size();
            String[][] newData = new String[totalItems][];
            String[] newFlag = new String[totalItems];
            for (int i = 0; i < totalItems; i++)
            {
                newData[i] = (String[]) newList.elementAt(i);
                newFlag[i] = (String) newFlagList.elementAt(i);
            }
            strData = newData;
            flag = newFlag;
            // The row count has changed, so the per-column arrays are rebuilt before the valid
            // data is recounted.
            dataConversion();
            validDataUpdate();
    }
	
	
	/** merge same genes.
	 *
	 * @param v a merged geneID list.
	 * @return resulted geneID.
	 */
	private String[] getMergedGeneData(Vector v)
	{
            int mergedGeneNum = v.size();
            String[][] tempData = new String[mergedGeneNum][];
            for (int i = 0; i < mergedGeneNum; i++)
            {
                tempData[i] = (String[]) v.elementAt(i);
            }
            if (colAssignment[col_log2_ratio] != -1)
            {
                float[] mData = new float[mergedGeneNum];
                for (int i = 0; i < mergedGeneNum; i++)
                {
                    try
                    {
                        // An unparsable ratio counts as 0 and an unparsable intensity as 1, the
                        // same values used elsewhere for invalid rows.
                        mData[i] = Float.parseFloat(tempData[i][colAssignment[col_log2_ratio]]);
                    }
                    catch(NumberFormatException ee)
                    {
                        mData[i] = 0;
                    }
                }
                // The averages are written into the first row's own array, which is also the one
                // returned. strData's original row object therefore changes too.
                tempData[0][colAssignment[col_log2_ratio]] = Statistics.mean_excludeZero(mData)+"";
            }
            if (colAssignment[col_sample_mean_r] != -1)
            {
                float[] mData = new float[mergedGeneNum];
                for (int i = 0; i < mergedGeneNum; i++)
                {
                    try
                    {
                        mData[i] = Float.parseFloat(tempData[i][colAssignment[col_sample_mean_r]]);
                    }
                    catch(NumberFormatException ee)
                    {
                        mData[i] = 1;
                    }
                }
                tempData[0][colAssignment[col_sample_mean_r]] = Statistics.mean_excludeOne(mData)+"";
            }
            if (colAssignment[col_sample_mean_g] != -1)
            {
                float[] mData = new float[mergedGeneNum];
                for (int i = 0; i < mergedGeneNum; i++)
                {
                    try
                    {
                        mData[i] = Float.parseFloat(tempData[i][colAssignment[col_sample_mean_g]]);
                    }
                    catch(NumberFormatException ee)
                    {
                        mData[i] = 1;
                    }
                }
                tempData[0][colAssignment[col_sample_mean_g]] = Statistics.mean_excludeOne(mData)+"";
            }
            return tempData[0];
    }
	
	
	/** Remove the data from the list.
	 *
	 * @param str remove containing list.
	 * @param col column number for name.
	 * @param AND remove a probe without description only if both CLUST and
	 * TITLE are empty, otherwise if either of them is empty.
	 */
	public void remove(String str, int col, boolean AND)
	{
            // parse the input str
            StringTokenizer parser = new StringTokenizer(str, ",");
            int numToken = parser.countTokens();
            String[] token = new String[numToken];
            int num = 0;
            while (parser.hasMoreTokens())
            {
                // Tokens are trimmed, so "a, b" matches names "a" and "b". The match against the
                // selected column is exact and case-sensitive.
                token[num] = parser.nextToken().trim();
                num++;
            }

            Display.display("Remove those probes with name: ", token);
            Display.display("Remove those probes with no accession name or discription.");

            String testStr;
            int removedItem = 0;

            // remove those probes with containing str
            if (AND)
            {
                for (int i = 0; i < totalItems; i++)
                {
                    testStr = strData[i][colAssignment[colIndex[col]]];
                    // AND mode drops a row for blank descriptions only when both CLUST and TITLE
                    // columns exist and both are blank after trimming.
                    if (colAssignment[col_clust] != -1 && strData[i][colAssignment[col_clust]].trim().equals("") &&
                        colAssignment[col_title] != -1 && strData[i][colAssignment[col_title]].trim().equals(""))
                    {
                        flag[i] = "REMOVED";
                        removedItem++;
                    }
                    else if (stringInList(testStr, token))
                    {
                        flag[i] = "REMOVED";
                        removedItem++;
                    }
                }
            }
            else
            {
                for (int i = 0; i < totalItems; i++)
                {
                    testStr = strData[i][colAssignment[colIndex[col]]];

                    // OR mode drops a row when either present description column is blank after
                    // trimming. A missing column never causes removal by itself.
                    if ((colAssignment[col_clust] != -1 && strData[i][colAssignment[col_clust]].trim().equals("")) ||
                    		(colAssignment[col_title] != -1 && strData[i][colAssignment[col_title]].trim().equals("")))
                    {
                        flag[i] = "REMOVED";
                        removedItem++;
                    }
                    else if (stringInList(testStr, token))
                    {
                        flag[i] = "REMOVED";
                        removedItem++;
                    }
                }
            }

            // remove those identified probes
            if (removedItem != 0)
            {
                String[][] newData = new String[totalItems - removedItem][];
                String[] newFlag = new String[totalItems - removedItem];
                // "REMOVED" is a transient marker. Compaction copies the other rows in their
                // original order, so no row keeps that flag afterwards.
                int j = 0;
                for (int i = 0; i < totalItems; i++)
                {
                    if (!flag[i].equals("REMOVED"))
                    {
                        newData[j] = strData[i];
                        newFlag[j++] = flag[i];
                    }
                }
                totalItems = newData.length;
                Display.display("Gene list after Removal: ",totalItems );
                strData = newData;
                flag = newFlag;
                dataConversion();
                validDataUpdate();
            }
	}
        
        
        /**
         * Check if a given value in a list of Strings. 
         * @param s a given String.
         * @param list a list of Strings.
         * @return yes if the String in the list or else no.
         */
        private boolean stringInList(String s, String[] list)
        {
            for (int i = 0; i < list.length; i++)
            {
                // The comparison is exact and case-sensitive.
                if (s.equals(list[i]))
                {
                    return true;
                }
            }
            return false;
        }

	
	/** create subarray and plate row and plate column if available.
	 */
	public void createSubArray()
	{
            TreeSet ts = new TreeSet();
            for (int i = 0; i < totalItems; i++)
            {
                ts.add(strData[i][colAssignment[col_subarray]]);
            }
            Object[] subArrayObject = ts.toArray();
            subArray = new int[subArrayObject.length];
            for (int i = 0; i < subArrayObject.length; i++)
            {
                try
                {
                    // TreeSet orders the values as strings, so "10" comes before "2". They are
                    // parsed and re-sorted below for that reason. A value that is not an integer
                    // becomes 0 and can repeat another entry.
                    subArray[i] = Integer.parseInt((String)subArrayObject[i]);
                }
                catch(NumberFormatException ee)
                {
                    subArray[i] = 0;
                }
            }
            Sorting.quicksort(false, subArray);
            if (colAssignment[col_plate_row] != -1)
            {
                ts = new TreeSet();
                for (int i = 0; i < totalItems; i++)
                {
                    ts.add(strData[i][colAssignment[col_plate_row]]);
                }
                subArrayObject = ts.toArray();
                plate_row = new int[subArrayObject.length];
                for (int i = 0; i < subArrayObject.length; i++)
                {
                    try
                    {
                        plate_row[i] = Integer.parseInt((String)subArrayObject[i]);
                    }
                    catch(NumberFormatException ee)
                    {
                        plate_row[i] = 0;
                    }
                }
                Sorting.quicksort(false, plate_row);
            }
            if (colAssignment[col_plate_column] != -1)
            {
                ts = new TreeSet();
                for (int i = 0; i < totalItems; i++)
                {
                    ts.add(strData[i][colAssignment[col_plate_column]]);
                }
                subArrayObject = ts.toArray();
                plate_column = new int[subArrayObject.length];
                for (int i = 0; i < subArrayObject.length; i++)
                {
                    try
                    {
                        plate_column[i] = Integer.parseInt((String)subArrayObject[i]);
                    }
                    catch(NumberFormatException ee)
                    {
                        plate_column[i] = 0;
                    }
                }
                Sorting.quicksort(false, plate_column);
            }
            Display.display("subarray created.");
	}


	/** get file name.
	 *
	 * @return return file name.
	 */
	public String getFileName()
	{
		return fileName;
	}
        
        
        /**
         * Return column names:
         * <treated log2 intensity name>\t<control log2 intensity name>
         * @return return a String.
         */        
        public String getFileNameIntensity()
        {
            return getFileNameIntensity(fileName);
        }

        /**
         * The same column names for the file of that name.
         */
        public static String getFileNameIntensity(String fileName)
        {
            // For "a.txt" this gives "a.txt_treatedLog2Intensity" and
            // "a.txt_controlLog2Intensity", separated by a tab.
            return  fileName+"_treatedLog2Intensity\t"+
                fileName+"_controlLog2Intensity";
        }
        
        
        /**
         * Return column names:
         * CLONE\tCLUST\tTITLE
         * @return a string.
         */
        public String getGeneDescriptionColumnName()
        {
            String str = "";
            if (colAssignment[col_clone] != -1)
            {
                // Same fields, order and trailing tab as getGeneDescription, so a header built
                // here lines up with those rows.
                str+=columnName[colAssignment[col_clone]]+"\t";
            }
            if (colAssignment[col_clust] != -1)
            {
                str+=columnName[colAssignment[col_clust]]+"\t";
            }
            if (colAssignment[col_title] != -1)
            {
                str+=columnName[colAssignment[col_title]]+"\t";
            }
            return str;
        }


	/** get the gene description of a gene.
	 *
	 * @param i gene index.
	 * @return gene description.
	 */
	public String getGeneDescription(int i)
	{
            String str = "";
            if (colAssignment[col_clone] != -1)
            {
                // Each present field is followed by a tab, including the last one.
                str+=strData[i][colAssignment[col_clone]]+"\t";
            }
            if (colAssignment[col_clust] != -1)
            {
                str+=strData[i][colAssignment[col_clust]]+"\t";
            }
            if (colAssignment[col_title] != -1)
            {
                str+=strData[i][colAssignment[col_title]]+"\t";
            }
            return str;
        }

	
	/** get the gene description of a gene.
	 *
	 * @param i gene index.
	 * @return gene description.
	 */
        public String getGeneDescriptionArray(int i)
	{
            String str = "";
            if (colAssignment[col_clone] != -1)
            {
                str+=strData[i][colAssignment[col_clone]]+"\t";
            }
            if (colAssignment[col_clust] != -1)
            {
                str+=strData[i][colAssignment[col_clust]]+"\t";
            }
            if (colAssignment[col_title] != -1)
            {
                str+=strData[i][colAssignment[col_title]]+"\t";
            }
            return str;
	}
        
        
        /**
         * Return ith gene log2 ratio if available.
         * @param i gene index.
         * @return gene log2 ratio.
         */
        public String getGeneLog2Ratio(int i)
	{
            if (colAssignment[col_log2_ratio] != -1)
            {
                return strData[i][colAssignment[col_log2_ratio]];
            }
            else
                return "";
        }
        
        /**
         * Return ith gene flag if available.
         * @param i gene index.
         * @return gene flag.
         */
        public String getGeneFlag(int i)
	{
            if (colAssignment[col_flag] != -1)
            {
                return strData[i][colAssignment[col_flag]];
            }
            else
                return "";
        }
        
	
	/** get the ith gene intensity.
	 *
	 * @param i gene index.
	 * @return return gene intensity.
	 */
	public String getGeneLog2Intensity(int i)
	{
            if (colAssignment[col_sample_mean_r] != -1)
            {
                return strData[i][colAssignment[col_sample_mean_r]]
                               +"\t"+strData[i][colAssignment[col_sample_mean_g]];
            }
            else
                return "";
        }
	
	
	/** get the ith gene treated intensity.
	 *
	 * @param i gene index.
	 * @return return gene intensity.
	 */
	public String getGeneLog2Intensity_meanR(int i)
	{
            if (colAssignment[col_sample_mean_r] != -1)
            {
                return strData[i][colAssignment[col_sample_mean_r]];
            }
            else
                return "";
        }
	
	
	/** get the ith gene control intensity.
	 *
	 * @param i gene index.
	 * @return return gene intensity.
	 */
	public String getGeneLog2Intensity_meanG(int i)
	{
            if (colAssignment[col_sample_mean_g] != -1)
            {
                return strData[i][colAssignment[col_sample_mean_g]];
            }
            else
                return "";
        }
        
        
        /**
         * Get data from column wise.
         */
        public void dataConversion()
        {
            // The per-column arrays are sized by totalItems and rebuilt from strData. This must
            // run after any change to the row set. flag must already have totalItems entries.
            if (colAssignment[col_clone] != -1)
            {
                geneID = new String[totalItems];
                for (int i = 0; i < totalItems; i++)
                {
                    geneID[i] = strData[i][colAssignment[col_clone]];
                }
            }
            
            if (colAssignment[col_sample_mean_r] != -1)
            {
                // get treated channel intensity
                tIntensity = new float[totalItems];
                // convert from string to float
                for (int i = 0; i < totalItems; i++)
                {
                	try
                	{
                			tIntensity[i] = Float.parseFloat(strData[i][colAssignment[col_sample_mean_r]]);
                	}
                	catch(NumberFormatException e)
                	{
                		tIntensity[i] = 1;
                		Display.display(e.toString());
                	}
                			
                    // A failed parse gives 1, which is below 2, so an unreadable intensity always
                    // invalidates its row. The value itself is kept, and this step never sets a
                    // flag back to "1".
                    if (tIntensity[i] < 2)
                    {
                    	flag[i] = "0";
                    }
                }
            }
                
            if (colAssignment[col_sample_mean_g] != -1)
            {
                // get control channel intensity
                cIntensity = new float[totalItems];
                // convert from string to float
                for (int i = 0; i < totalItems; i++)
                {
                	try
                	{
                			cIntensity[i] = Float.parseFloat(strData[i][colAssignment[col_sample_mean_g]]);
                	}
                	catch(NumberFormatException e)
                	{
                		cIntensity[i] = 1;
                		Display.display(e.toString());
                	}
                	

                  if (cIntensity[i] < 2)
                  {
                  	flag[i] = "0";
                  }
                }
            }
            
            if (colAssignment[col_log2_ratio] != -1)
            {
                // get log2Ratio
                log2Ratio = new float[totalItems];
                // convert from string to float
                for (int i = 0; i < totalItems; i++)
                {
                	try
                	{
                		log2Ratio[i] = Float.parseFloat(strData[i][colAssignment[col_log2_ratio]]);
                	}
                	catch(NumberFormatException  e)
                	{
                	 log2Ratio[i] = 0;
                		Display.display(e.toString());
                	}
                }
            }
        
            if (colAssignment[col_sample_dev_r] != -1)
            {
            	// get treated channel standard deviation
            	tStd = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			tStd[i] = Float.parseFloat(strData[i][colAssignment[col_sample_dev_r]]);
                	}
                	catch(NumberFormatException e)
                	{
                		tStd[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
                
                
            if (colAssignment[col_sample_dev_g] != -1)
            {
            	// get control channel standard deviation
            	cStd = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			cStd[i] = Float.parseFloat(strData[i][colAssignment[col_sample_dev_g]]);
                	}
                	catch(NumberFormatException  e)
                	{
                		cStd[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
            
            if (colAssignment[col_sample_total_r] != -1)
            {
                // get treated channel total intensity
                tTotalIntensity = new float[totalItems];
                // convert from string to float
                for (int i = 0; i < totalItems; i++)
                {
                	try
                	{
                			 tTotalIntensity[i] = Float.parseFloat(strData[i][colAssignment[col_sample_total_r]]);
                	}
                	catch(NumberFormatException e)
                	{
                		tTotalIntensity[i] = 1;
                		Display.display(e.toString());
                	}
                	
                }
            }
                
            if (colAssignment[col_sample_total_g] != -1)
            {
                // get control channel total intensity
                cTotalIntensity = new float[totalItems];
                // convert from string to float
                for (int i = 0; i < totalItems; i++)
                {
                	try
                	{
                			cTotalIntensity[i] = Float.parseFloat(strData[i][colAssignment[col_sample_total_g]]);
                	}
                	catch(NumberFormatException e)
                	{
                		cTotalIntensity[i] = 1;
                		Display.display(e.toString());
                	}

                }
            }
                
            if (colAssignment[col_bkg_mean_r] != -1)
            {
            	// get treated channel background 
            	tBKG = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			 tBKG[i] = Float.parseFloat(strData[i][colAssignment[col_bkg_mean_r]]);
                	}
                	catch(NumberFormatException e)
                	{
                		tBKG[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
            
            if (colAssignment[col_bkg_mean_g] != -1)
            {
            	// get control channel background
            	cBKG = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			cBKG[i] = Float.parseFloat(strData[i][colAssignment[col_bkg_mean_g]]);
                	}
                	catch(NumberFormatException  e)
                	{
                		cBKG[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
                
            if (colAssignment[col_bkg_dev_r] != -1)
            {
            	// get treated channel background std
            	tBKGStd = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			tBKGStd[i] = Float.parseFloat(strData[i][colAssignment[col_bkg_dev_r]]);
                	}
                	catch(NumberFormatException  e)
                	{
                		tBKGStd[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
                
            if (colAssignment[col_bkg_dev_g] != -1)
            {
            	// get control channel background std
            	cBKGStd = new float[totalItems];
            	// convert from string to float
            	for (int i = 0; i < totalItems; i++)
            	{
            		try
                	{
                			cBKGStd[i] = Float.parseFloat(strData[i][colAssignment[col_bkg_dev_g]]);
                	}
                	catch(NumberFormatException  e)
                	{
                		cBKGStd[i] = 1;
                		Display.display(e.toString());
                	}
                	
            	}
            }
                
            if (colAssignment[col_sample_size_r] != -1)
            {
            	// get treated spot pixel number
	    			tSpotPixelNum = new int[totalItems];
	    			// convert from string to int
	    			for (int i = 0; i < totalItems; i++)
	    			{
	    				try
	                	{
	                			tSpotPixelNum[i] = Integer.parseInt(strData[i][colAssignment[col_sample_size_r]]);
	                	}
	                	catch(NumberFormatException  e)
	                	{
	                		tSpotPixelNum[i] = 1;
	                		Display.display(e.toString());
	                	}
	    				
	    			}
            }
                
            if (colAssignment[col_sample_size_g] != -1)
            {
            	// get control spot pixel number
	    			cSpotPixelNum = new int[totalItems];
	    			// convert from string to int
	    			for (int i = 0; i < totalItems; i++)
	    			{
	    				try
	                	{
	                			cSpotPixelNum[i] = Integer.parseInt(strData[i][colAssignment[col_sample_size_g]]);
	                	}
	                	catch(NumberFormatException e)
	                	{
	                		cSpotPixelNum[i] = 1;
	                		Display.display(e.toString());
	                	}

	    			}
            }
        }
        
		/**
		 * Remove genes that do not appear in a sorted LCS list.
		 * @param lcsList LCS list.
		 */
		public void lcs(String[] lcsList)
		{
				int removedItem = 0;
				int u = 0, v = 0;
		
				while (u < totalItems && v < lcsList.length)
				{
						String str = strData[u][0];
											
						int num = str.compareTo(lcsList[v]);
		
						// sub > lcs? delete sub
						if (num > 0)
						{
								flag[u] = "REMOVED";
								u++;
								removedItem++;
						}
						// sub < lcs? v++
						else if (num < 0)
						{
								v++;
						}
						else
						{
								// sub == lcs? match, move to next sub, next lcs
								u++;
								v++;
						}
				}
				// the rows left once the list is used up are not in it either
				for (; u < totalItems; u++, removedItem++)
						flag[u] = "REMOVED";
		
				// remove identified probes
				if (removedItem != 0)
				{
						// Rows marked above are dropped and the rest keep their order. The column
						// arrays and valid data are then rebuilt for the new row count.
						String[][] newData = new String[totalItems - removedItem][];
						String[] newFlag = new String[totalItems - removedItem];
						int j = 0;
						for (int i = 0; i < totalItems; i++)
						{
								if (!flag[i].equals("REMOVED"))
								{
										newData[j] = strData[i];
										newFlag[j++] = flag[i];
								}
						}
						totalItems = newData.length;
						Display.display("Gene list after Removal: ",totalItems );
						strData = newData;
						flag = newFlag;
						dataConversion();

						validDataUpdate();
				}
		}

		
    /** create trimming list based on a gene list.
     * @param aList a gene list.
     */
    public void trimGeneList(String[] aList)
    {
        if (aList.length == geneID.length)
        {
            return;
        }

        // create a false by default boolean list
        trimGeneList = new boolean[geneID.length];

        int n1 = 0, n2 = 0;
        int num = 0;
        boolean run = true;
        while (run)
        {
            // meet matching gene, write into the trim gene list  
            if (geneID[n1].compareTo(aList[n2])
                     == 0)
            {
                trimGeneList[n1] = true;
                n1 ++;
                n2 ++;
            }
            else if (geneID[n1].compareTo(aList[n2])
                     > 0)
            {
                // skip over
                trimGeneList[n1] = false;
                n1 ++;
            }
            else
            {
                // skip over
                n2++;
            }
            if (n1 == geneID.length || n2 == aList.length)
            {
                run = false;
            }
        }

        if (num == 0)
        {
            return;
        }
        else
        {
            String[] s = new String[num];
            run = true;
            n1 = 0; n2 = 0;
            num = 0;
        }
    }


	/** get gene list.
	 *
	 * @return return gene list.
	 */
	public String[] getGeneID()
	{
		return geneID;
	}

	
	/** Save intensity, auto file name change.
	 */
	public void saveIntensity()
	{
		// get file name
		StringTokenizer parser = new StringTokenizer(fileName, ".");
		if (parser.hasMoreTokens())
		{
			// fileName itself is replaced, so later messages and saves use the new name.
			// "slide1.txt" becomes "slide1_norm.txt". A name with no dot still yields one token,
			// so "run7" becomes "run7_norm.txt". The else branch runs only for an empty name or
			// one made only of dots.
			fileName = parser.nextToken()+"_norm.txt";
		}
		else
		{
			fileName = fileName+".txt";
		}
		FileIO.saveNormalizedIntensityData(filePath, fileName,
				columnName, strData, flag, colAssignment[col_flag]);
	}


	/** Save intensity, auto file name change. For mega operation
	 * @param fn file name.
	 * @param s a string.
	 */
	public String saveIntensity_mega(String fn, String s)
	{
		// get file name
		StringTokenizer parser = new StringTokenizer(fn, ".");
		// "run7.txt" with s = "_tmp" gives "run7_tmp.txt", and fileName is left unchanged. If fn
		// yields no token, tempFileName keeps the value from the previous call.
		if (parser.hasMoreTokens())
		{
			tempFileName = parser.nextToken()+s+".txt";
		}
			
		FileIO.saveNormalizedIntensityData(filePath, tempFileName,
				columnName, strData, flag, colAssignment[col_flag]);
		return tempFileName;
	}


	/** Delete temporatur file.
	 *
	 * @param fn file name. 
	 */
	public void deleteTempFile(String fn)
	{
		FileIO.deleteFile(filePath, fn);
	}
	
	
	/** save normalized intensity and flag to a file. ArrayDB format.
	 *
	 * @param parent file path.
	 * @param filename file name.
	 */
	public void saveIntensityFromArrayDB_MAPS(String parent,String filename)
	{
		FileIO.saveArrayDB_MAPS_IntensityData(parent, filename, columnName,
			strData, expName, numDataRow);
	}
	

        /** create column assignment index.
         *
         * @param str a column name array.
         */
        private void columnAssignment(String[] str)
        {
            dataType = new String[str.length];
                
            // colIndex maps file column to ColumnName index. Unmatched columns keep the default 0.
            colIndex = new int[str.length];
            int i, j;
            for (i = 0; i < str.length; i++)
            {
                for (j = 0; j < ColumnName.length; j++)
                {
                    if (str[i].equals(ColumnName[j]))
                    {
                        // A header that appears twice is assigned to its last column, because
                        // later matches overwrite colAssignment. A header matching none of
                        // ColumnName leaves colIndex at 0 and dataType at null.
                        colAssignment[j] = i;
                        
                        colIndex[i] = j;
                        
                        // The type is chosen by ColumnName index. Indices 0 to 2 and 19 are
                        // String; 10, 11, 17 and 18 are Integer; every other recognised column is
                        // Float. invalidValueLessThan reads this to pick a parser.
                        if (j < 3 || j == 19)
                        {
                            dataType[i] = "String";
                        }
                        else
                        {
                            if (j == 10 || j == 11 || j == 17 || j == 18)
                            {
                                dataType[i] = "Integer";
                            }
                            else
                            {
                                dataType[i] = "Float";
                            }
                        }
                        break;
                    }
                }
            }

            // create spot flag
            flag = new String[totalItems];
            // Without a FLAG column every row starts as "1". Otherwise the file's own flag strings
            // are used as they are, and only "1" and "VALID" count as valid.
            if (colAssignment[col_flag] == -1)
            {
                for (i = 0; i < totalItems; i++)
                {
                    flag[i] = "1";
                }
            }
            else
            {
                for (i = 0; i < totalItems; i++)
                {
                    flag[i] = strData[i][colAssignment[col_flag]];
                }
            }
        }

	
	/** get total intensity from MAPS data normalization for raw data of MAPS.
	 */
	public void totalIntensityConversion()
	{
		Display.display("colAssignment[col_sample_size_g]", 
			colAssignment[col_sample_size_g]);
		Display.display("colAssignment[col_sample_size_r]", 
			colAssignment[col_sample_size_r]);
		Display.display("colAssignment[col_bkg_mean_g]", 
			colAssignment[col_bkg_mean_g]);
		Display.display("colAssignment[col_bkg_mean_r]", 
			colAssignment[col_bkg_mean_r]);
		Display.display("colAssignment[col_sample_total_g]", 
			colAssignment[col_sample_total_g]);
		Display.display("colAssignment[col_sample_total_g]", 
			colAssignment[col_sample_total_r]);
		
		// All six columns are required. If any one is missing the method returns before touching
		// intensities, flags or the valid arrays.
		if (colAssignment[col_sample_size_g] == -1 ||
			colAssignment[col_sample_size_r] == -1 ||
			colAssignment[col_bkg_mean_g] == -1 ||
			colAssignment[col_bkg_mean_r] == -1 ||
			colAssignment[col_sample_total_g] == -1 ||
			colAssignment[col_sample_total_r] == -1)
		{
			return;
		}

		// calculate total intensity
		for (int i = 0; i < totalItems; i++)
		{
			// The stored totals are treated as per-pixel values, with the background taken off
			// before multiplying by the pixel count. A total of 120, a background of 20 and 50
			// pixels give 5000.
			tIntensity[i] = (tTotalIntensity[i] - tBKG[i])
					* tSpotPixelNum[i];
			cIntensity[i] = (cTotalIntensity[i] - cBKG[i])
					* cSpotPixelNum[i];
			if ((cIntensity[i] < 1) || (tIntensity[i] < 1))
			{
				flag[i] = "0";
			}
		}
		
		// for raw MAPS data, calculate the total intensity standard deviations
		if (colAssignment[col_sample_dev_g] != -1 &&
			colAssignment[col_sample_dev_r] != -1)
		{
			for (int i = 0; i < totalItems; i++)
			{
				tStd[i] = tStd[i] * tSpotPixelNum[i];
				cStd[i] = cStd[i] * cSpotPixelNum[i];
			}
		}
		
		Display.display(fileName+" total intensity data were generated.");

		validDataUpdate();

		getValidData();
		getSelectedData();
	}

	
	/** when rawIntensity, flag or file has been changed, update
         * the number of valid data points and set valid data.
         *
	 */
	public void validDataUpdate()
	{
            // compute valid data size
            validDataItems = 0;
            // "1" and "VALID" both count as valid; "0" and anything else do not. Every method that
            // changes flag or the intensities must end here, because the filters and regressions
            // index the packed valid arrays by counting valid rows.
            for (int i = 0; i < totalItems; i++)
            {
                if (flag[i].equals("1") || flag[i].equals("VALID"))
                {
                    validDataItems++;
                }
            }

            Display.display(fileName+" has number of validate data: "+
                    validDataItems+"/"+totalItems+"\n");
            getValidData();
	}


	/** get valid data.
	 */
	private void getValidData()
	{
			int num = 0;
                
            if (tIntensity != null && cIntensity != null)
            {
		// treated channel log2 value array for valid data points
		vtLog2Intensity = new float[validDataItems];
		// control channel log2 value array for valid data points
		vcLog2Intensity = new float[validDataItems];
                // Each label is the tab-joined description of its row, packed in the same order as
                // the intensities.
                validGeneID = new String[validDataItems];

                for (int i = 0; i < totalItems; i++)
                {
                    if (flag[i].equals("1") || flag[i].equals("VALID"))
                    {
                        vtLog2Intensity[num] = (float)tIntensity[i];
                        vcLog2Intensity[num] = (float)cIntensity[i];
                        validGeneID[num] = getGeneDescriptionArray(i);
                        num++;
                    }
                }

                DataConversion.log2Conversion(vtLog2Intensity);
                DataConversion.log2Conversion(vcLog2Intensity);
            }

							
			if (tStd != null && cStd != null)
			{
					// The std arrays are packed with the same valid-row order as the intensity
					// arrays, so index k in each refers to the same spot.
					vtLog2Std = new float[validDataItems];
					vcLog2Std = new float[validDataItems];
					num = 0;
	                
					for (int i = 0; i < totalItems; i++)
					{
							if (flag[i].equals("1") || flag[i].equals("VALID"))
							{
									vtLog2Std[num] = tStd[i];
									vcLog2Std[num] = cStd[i];
									num++;
							}
					}
	                
					DataConversion.log2Conversion(vtLog2Std);
					DataConversion.log2Conversion(vcLog2Std);
			}
	}


	/** update intensity result whenever intensity has been changed for
	 * all genes.
	 */
	public void updateResult()
	{
            if(validLog2Ratio == null || 
                    validLog2Ratio.length != vtLog2Intensity.length)
            {
                    // The array is reused when its length already matches.
                    validLog2Ratio = new float[vtLog2Intensity.length];
            }
	    for (int i=0;i<vtLog2Intensity.length;i++)
	    {
                // The ratio must be taken while vt and vc still hold log2 values, before the two
                // conversion calls below work on the same arrays. For example, log2 10 and 8 give
                // a ratio of 2.
                validLog2Ratio[i] = vtLog2Intensity[i] - vcLog2Intensity[i];
            }
            DataConversion.exp2Conversion(vtLog2Intensity);
            DataConversion.exp2Conversion(vcLog2Intensity);

            // convert back
            int num = 0;
	    for (int i = 0; i < totalItems; i++)
	    {
		// num walks the valid rows in the same order getValidData packed them. Flags must not
		// change between building the valid arrays and this write-back. A flag changed in between
		// would shift every later row onto another spot's values.
		if (flag[i].equals("1") || flag[i].equals("VALID"))
		{
			tIntensity[i] = vtLog2Intensity[num];
			cIntensity[i] = vcLog2Intensity[num];
			log2Ratio[i] = validLog2Ratio[num++];
			// A spot that drops below 2 after adjustment gets the same sentinels as in
			// backgroundSuntraction, and its flag becomes "0".
			if (tIntensity[i] < 2 || cIntensity[i] < 2)
			{
				flag[i] = "0";
				log2Ratio[i] = 0;
				tIntensity[i] = 1;
				cIntensity[i] = 1;
			}
		}
	    }
                
	    Display.display(fileName+" intensity were updated.");
	    
		validDataUpdate();
		updateStrData();
	}

	
	/** Update strData, called by updateResult().
	 */
	public void updateStrData()
	{
		// update strData
		for (int i = 0; i < totalItems; i++)
		{
			// The ratio and both mean columns must exist in the file, because the write uses their
			// colAssignment entries directly.
			strData[i][colAssignment[col_log2_ratio]]
			    = log2Ratio[i]+"";
			strData[i][colAssignment[col_sample_mean_r]]
			    = tIntensity[i]+"";
			strData[i][colAssignment[col_sample_mean_g]]
			    = cIntensity[i]+"";
		}
		
		// update data flag
                if (colAssignment[col_flag] != -1)
                {
                    // Without a FLAG column the flags live only in memory. displayIntensity
                    // appends them as an extra column for that case.
                    for (int i = 0; i < totalItems; i++)
                    {
			strData[i][colAssignment[col_flag]] = flag[i];
                    }
                }
            
		Display.display("data updated to strData.");
                
	}
	

	/** Linear normalization including regression, adjustment.
	 */
	public void macroLinearNormalization()
	{
		// The valid arrays are built here only if missing. Existing arrays are used as they are,
		// so flags must not have changed since they were built.
		if (vcLog2Intensity == null || vtLog2Intensity == null)
		{
			getValidData();
		}
	
		// linear regression
		fittingResult = SVNormalization.linearRegression(vcLog2Intensity,
				vtLog2Intensity,vcLog2Std,vtLog2Std,msg);

		// linear regression adjustment
		SVNormalization.linearRegressionAdjustment(vcLog2Intensity,
				vtLog2Intensity,vcLog2Std,vtLog2Std,fittingResult,msg);

		updateResult();

		//  linear normalization has been applied
		Display.display(fileName+
				" linear regression, adjustment, and intensity update "+
				"were applied.");
	}


	/** Mega linear normalization on selected genes including regression, adjustment.
	 */
	public void macroLinearNormalization_on_selectedGenes()
	{
		if (mcLog2Intensity == null || mtLog2Intensity == null)
		{
			Display.display(fileName+" intensity data does not exist.");
			return;
		}
		
		// The fit is computed on the selected genes only. The full valid arrays are also passed to
		// the adjustment, and updateResult then writes all valid rows back.
		if (vtLog2Intensity == null || vcLog2Intensity == null)
		{
			getValidData();
		}

		// linear regression
		fittingResult = SVNormalization.linearRegression(mcLog2Intensity,
				mtLog2Intensity,mcLog2Std, mtLog2Std, msg);

		// linear regression adjustment
		SVNormalization.linearRegressionAdjustment_on_selectedGenes(mcLog2Intensity,
				mtLog2Intensity,mcLog2Std,mtLog2Std,fittingResult, msg, vcLog2Intensity, vtLog2Intensity);

		updateResult();

		//  linear normalization has been applied
		Display.display(fileName+
				" linear regression, adjustment, and intensity update based on selected genes"+
				" were applied.");
	}


	/** linear normalization including regression and adjustment.
	 */
	public void linearNormalization()
	{
		// linear regression
		fittingResult = SVNormalization.linearRegression(vcLog2Intensity,
				vtLog2Intensity, vcLog2Std, vtLog2Std, msg);

		// linear regression adjustment
		SVNormalization.linearRegressionAdjustment(vcLog2Intensity,
				vtLog2Intensity,vcLog2Std,vtLog2Std,
				fittingResult,msg);

		updateResult();
	}
	

	/** Get control mean.
	 * @return return control mean.
	 */
	public float controlChannelAverage()
	{
		// control mean intensity
		controlMean = Statistics.mean(vcLog2Intensity);
		// Kept in the field so that controlIntensityAdjustmentWithGrandControlMean can divide by
		// it later.
		return controlMean;
	}
	

	/** scale intensity so that all control mean is the same as
	 * the grand control mean intensity.
	 * @param GrandControlMean overall control mean intensity.
	 */
	public void controlIntensityAdjustmentWithGrandControlMean(
			float GrandControlMean)
	{
		// controlMean is set only by controlChannelAverage, so that must run first. If it is left
		// at its default 0, the factor below is a float division by zero.
		msg.messageDisplay("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" control mean intensity"+
				controlMean+"\n");
		msg.display("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" control mean intensity"+
				controlMean+"\n");
	
	
		// scale intensity
		DataConversion.scaling2D_exclude_zero(vcLog2Intensity,
				GrandControlMean / controlMean);
		// The scaling is applied to log2 values. A grand mean of 10 against a file mean of 8
		// multiplies every log2 value by 1.25.
		DataConversion.scaling2D_exclude_zero(vtLog2Intensity,
				GrandControlMean / controlMean);
		
		if (mtLog2Intensity != null && mcLog2Intensity != null)
		{
			DataConversion.scaling2D_exclude_zero(mcLog2Intensity,
					GrandControlMean / controlMean);
			DataConversion.scaling2D_exclude_zero(mtLog2Intensity,
					GrandControlMean / controlMean);
		}
		
		// Recomputed after scaling so that the message shows the control mean actually reached.
		float newMean = Statistics.mean(vcLog2Intensity);
		msg.messageDisplay("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" adjusted control mean intensity"
				+newMean+"\n");
		msg.display("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" adjusted control mean intensity"
				+newMean+"\n");
		
		updateResult();
	}
	
	/** 
	 * scale intensity so that all control mean is the same as
	 * the grand control mean intensity. For Mega operation.
	 * @param GrandControlMean overall control mean intensity.
	 * @param average average control mean intensity.
	 */
	public void controlIntensityAdjustmentWithGrandControlMean_mega(
			float GrandControlMean, float average)
	{
		// control mean intensity
		msg.messageDisplay("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" control mean intensity"+
				average+"\n");
		msg.display("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" control mean intensity"+
				average+"\n");
	
	
		// scale intensity
		DataConversion.scaling2D_exclude_zero(vcLog2Intensity,
				GrandControlMean / average);
		DataConversion.scaling2D_exclude_zero(vtLog2Intensity,
				GrandControlMean / average);
		
		if (mtLog2Intensity != null && mcLog2Intensity != null)
		{
			DataConversion.scaling2D_exclude_zero(mcLog2Intensity,
					GrandControlMean / average);
			DataConversion.scaling2D_exclude_zero(mtLog2Intensity,
					GrandControlMean / average);
		}
		
		float newMean = Statistics.mean(vcLog2Intensity);
		msg.messageDisplay("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" adjusted control mean intensity"
				+newMean+"\n");
		msg.display("Overall control mean intensity "+
				GrandControlMean+"\n"+fileName+" adjusted control mean intensity"
				+newMean+"\n");
		
		updateResult();
	}


	/** create linear regression, no adjustment. For single operation.
	 *
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void linearRegression(DataPlot plot, boolean dataInfo, boolean makePlot)
	{		
		if (vcLog2Intensity == null || vtLog2Intensity == null)
		{
			Display.display(fileName+" intensity data does not exist.");
			return;
		}
		
		fittingResult = SVNormalization.linearRegression(vcLog2Intensity,
				vtLog2Intensity, vcLog2Std, vtLog2Std, msg);
		
		msg.display(fileName+"linear regression on valid genes was applied");
		msg.display("Fitting result ", fittingResult);

		// plot fitting regression line
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(fittingResult, vcLog2Intensity, vtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.red, null, "regression line", true, false);
			
			plot.repaint();
		}
		
			
		// Enables linearRegressionAdjustment and disables the polynomial adjustment until the next
		// regression call.
		linearRegression = true;
		polyRegression = false;

	}

	
	/** create linear regression adjustment. For single operation.
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void linearRegressionAdjustment(DataPlot plot,
			boolean dataInfo, boolean makePlot)
	{
		// The adjustment reuses fittingResult from the last regression call. It runs only while
		// the last call was a linear one, because polynomialRegression clears this flag.
		if (!linearRegression)
		{
			linearRegression = false;
			return;
		}
		
		// linear regression adjustment
	    float[] newFittingResult = SVNormalization.linearRegressionAdjustment(
				vcLog2Intensity, vtLog2Intensity,
				vcLog2Std, vtLog2Std, fittingResult, msg);

	    Display.display(fileName+"linear regression adjustment was applied");

		if (makePlot)
		{
			// plot 2D data
			plot.plotXY_profile(vcLog2Intensity,
							vtLog2Intensity, LabelX, LabelY,
							title, Color.blue,
							null, title, 
							false, true);
		}

		
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(newFittingResult, vcLog2Intensity, vtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.darkGray, null, "regression line", true, false);
			
			float[] xSCale = DataConversion.getScale(vcLog2Intensity);
			float[] ySCale = DataConversion.getScale(vtLog2Intensity);
			
			// plot center line
			this.plotCenterLine(plot, xSCale, ySCale);

			plot.setScale(xSCale, ySCale);
			
			plot.repaint();
		}
	 
	}
	
	
	/** create linear regression shear adjustment.
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void linearRegressionShearAdjustment(DataPlot plot,
			boolean dataInfo, boolean makePlot)
	{
		if (!linearRegression)
		{
			linearRegression = false;
			return;
		}
		
		// linear regression adjustment
	    float[] newFittingResult = SVNormalization.
				linearRegression_shearTransformation_Adjustment(
				vcLog2Intensity, vtLog2Intensity,
				vcLog2Std, vtLog2Std, fittingResult, msg);

	    Display.display(fileName+"linear regression adjustment was applied");

		if (makePlot)
		{
			// plot 2D data
			plot.plotXY_profile(vcLog2Intensity,
							vtLog2Intensity, LabelX, LabelY,
							title, Color.blue,
							null, title, 
							false, true);
		}

		
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(newFittingResult,
				vcLog2Intensity, vtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.darkGray, null, "regression line", true, false);
			
			float[] xSCale = DataConversion.getScale(vcLog2Intensity);
			float[] ySCale = DataConversion.getScale(vtLog2Intensity);
			
			// plot center line
			this.plotCenterLine(plot, xSCale, ySCale);

			plot.setScale(xSCale, ySCale);
			
			plot.repaint();
		}
	 
	}

	
	/** create polynomial regression, no adjustment. For single operation. (log space)
	 *
	 * @param plot a data plot.
	 * @param degree the degree of polynormial.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void polynomialRegression(DataPlot plot, int degree,
			boolean dataInfo, boolean makePlot)
	{		
		if (vcLog2Intensity == null || vtLog2Intensity == null)
		{
			Display.display(fileName+" intensity data does not exist.");
			return;
		}
		
		fittingResult = SVNormalization.polynormialRegression(vcLog2Intensity,
				vtLog2Intensity, vcLog2Std, vtLog2Std, degree, msg);
		
		msg.display(fileName+"polynormial regression was applied");
		msg.display("Fitting result ", fittingResult);

		// plot fitting regression line
		float[][] regressionLine = SVNormalization.
				getPolynormialRegressionLine(fittingResult,
				vcLog2Intensity, vtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.red, null, "regression line", true, false);
			
			plot.repaint();
		}
		
			
		linearRegression = false;
		polyRegression = true;

	}

	
	/** create polynomial regression adjustment. (log space)
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void polynormialRegressionAdjustment(DataPlot plot, 
			boolean dataInfo, boolean makePlot)
	{
		if (!polyRegression)
		{
			return;
		}
		
		// polynomial regression adjustment
	    float[] newFittingResult = SVNormalization.
				polynormialRegressionAdjustment(
				vcLog2Intensity, vtLog2Intensity,
				vcLog2Std, vtLog2Std, fittingResult, msg);

	    Display.display(fileName+"polynormial regression adjustment was applied");

		if (makePlot)
		{
			// plot 2D data
			plot.plotXY_profile(vcLog2Intensity,
							vtLog2Intensity, LabelX, LabelY,
							title, Color.blue,
							null, title, 
							false, true);
		}

		
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(newFittingResult,
				vcLog2Intensity, vtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.darkGray, null, "regression line", true, false);
			
			float[] xSCale = DataConversion.getScale(vcLog2Intensity);
			float[] ySCale = DataConversion.getScale(vtLog2Intensity);
			
			// plot center line
			this.plotCenterLine(plot, xSCale, ySCale);

			plot.setScale(xSCale, ySCale);
			
			plot.repaint();
		}
	 
	}


	/** create linear regression on selected genes, no adjustment. For Mega operation.
	 *
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void linearRegression_on_selectedGenes(DataPlot plot, boolean dataInfo, boolean makePlot)
	{	
		if (mcLog2Intensity == null || mtLog2Intensity == null)
		{
			Display.display(fileName+"selected gene intensity data dose not exist.");
			return;
		}
		
		fittingResult = SVNormalization.linearRegression(mcLog2Intensity,
				mtLog2Intensity, mcLog2Std, mtLog2Std, msg);

	
		msg.display(fileName+"linear regression on selected genes was applied");
		msg.display("Fitting result ", fittingResult);

		// plot fitting regression line
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(fittingResult, mcLog2Intensity, mtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.red, null, "regression line", true, false);
	
			plot.repaint();
		}
	
		linearRegression = true;
		polyRegression = false;
	}


	/** create linear regression adjustment on selected genes. For Mega operation.
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void linearRegressionAdjustment_on_selectedGenes(
			DataPlot plot, boolean dataInfo, boolean makePlot)
	{
		if (!linearRegression)
		{
			return;
		}
		
		if (mcLog2Intensity == null || mtLog2Intensity == null)
		{
			 Display.display("selected genes are null.");
			return;
		}
		
		// linear regression adjustment
	    float[] newFittingResult = SVNormalization.
			linearRegressionAdjustment_on_selectedGenes(
			mcLog2Intensity, mtLog2Intensity,
			mcLog2Std, mtLog2Std, fittingResult, msg,
			vcLog2Intensity, vtLog2Intensity);

	    Display.display(fileName+"linear regression adjustment was applied");

		if (makePlot)
		{
			// plot 2D data
			plot.plotXY_profile(mcLog2Intensity,
					mtLog2Intensity, LabelX, LabelY,
					title, Color.blue,
					null, title, 
					false, true);
		}

		
		float[][] regressionLine = SVNormalization.
				getLinearRegressionLine(newFittingResult, mcLog2Intensity, mtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.darkGray, null, "regression line", true, false);
			
			// The scale comes from all valid genes, so the selected points are drawn in the same
			// frame as the full data set.
			float[] xSCale = DataConversion.getScale(vcLog2Intensity);
			float[] ySCale = DataConversion.getScale(vtLog2Intensity);
			
			// plot center line
			this.plotCenterLine(plot, xSCale, ySCale);

			plot.setScale(xSCale, ySCale);
			
			plot.repaint();
		}
	}
	
	
	/** create polynomial regression on selected genes, no adjustment. For Mega operation.
	 *
	 * @param plot a data plot.
	 * @param degree the degree of polynormial.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void polynomialRegression_on_selectedGenes(DataPlot plot, int degree, boolean dataInfo, boolean makePlot)
	{	
		if (mcLog2Intensity == null || mtLog2Intensity == null)
		{
			Display.display("selected genes are null.");
			return;
		}
		
		fittingResult = SVNormalization.polynormialRegression(mcLog2Intensity,
				mtLog2Intensity, mcLog2Std, mtLog2Std, degree, msg);

	
		msg.display(fileName+"polynormial regression was applied");
		msg.display("Fitting result ", fittingResult);

		// plot fitting regression line
		float[][] regressionLine = SVNormalization.
				getPolynormialRegressionLine(fittingResult, mcLog2Intensity, mtLog2Intensity);
		
		// fitted line
		if (makePlot)
		{
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.red, null, "regression line", true, false);
	
			plot.repaint();
		}
		
			
		linearRegression = false;
		polyRegression = true;
	}


	/** create polynomial regression adjustment on selected genes. For Mega operation.
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 * @param makePlot to make a plot or not.
	 */
	public void polynormialRegressionAdjustment_on_selectedGenes(DataPlot plot, boolean dataInfo, boolean makePlot)
	{
		if (!polyRegression)
		{
			return;
		}
		
		if (mcLog2Intensity == null || mtLog2Intensity == null)
		{
			 Display.display("selected genes are null.");
			return;
		}
		
		// polynomial regression adjustment
	    float[] newFittingResult = SVNormalization.
			polynormialRegressionAdjustment_on_selectedGenes(
			mcLog2Intensity, mtLog2Intensity,
			mcLog2Std, mtLog2Std, fittingResult, msg,
			vcLog2Intensity, vtLog2Intensity);

	    Display.display(fileName+"polynormial regression adjustment was applied");

		if (makePlot)
		{
			// plot 2D data
			plot.plotXY_profile(mcLog2Intensity,
					mtLog2Intensity, LabelX, LabelY,
					title, Color.blue,
					selected_validGeneID, title, 
					false, true);
			
			float[][] regressionLine = SVNormalization.
					getLinearRegressionLine(newFittingResult, mcLog2Intensity, mtLog2Intensity);
			
			plot.plotXY_add(regressionLine[0], regressionLine[1],
	        		Color.darkGray, null, "regression line", true, false);
			
			float[] xSCale = DataConversion.getScale(vcLog2Intensity);
			float[] ySCale = DataConversion.getScale(vtLog2Intensity);
			
			// plot center line
			this.plotCenterLine(plot, xSCale, ySCale);
	
			plot.setScale(xSCale, ySCale);
			
			plot.repaint();
		}

	}
	

	/** filtering genes based on whether its intensity < or > a given value.
	 *
	 * @param upperLeft To be filter out genes is in upperleft or lower right area.
	 * @param treatedLog2IntensityValue pre-defined value.
	 * @param controlLog2IntensityValue pre-defined value.
	 */
	public void log2IntensityFiltering(boolean upperLeft, String treatedLog2IntensityValue,
			String controlLog2IntensityValue)
	{
		float treatedValue, controlValue;
		// convert to float
		try
		{
			treatedValue = Float.parseFloat(treatedLog2IntensityValue);
			controlValue = Float.parseFloat(
					controlLog2IntensityValue);
		}
		catch (NumberFormatException e)
		{
			Display.display("Invalid input value.");
			return;
		}

		// filtering
		int num = 0;
        for (int i = 0; i < totalItems; i++)
        {
			if (flag[i].equals("1") || flag[i].equals("VALID"))
			{
				 	// upperLeft drops spots with control below controlValue and treated above
				 	// treatedValue. Otherwise it drops the opposite corner. Both values are in
				 	// log2 units.
				 	if (upperLeft &&
							vcLog2Intensity[num] < controlValue && vtLog2Intensity[num] > treatedValue)
					{
							flag[i] = "0";
					}
					else if (!upperLeft &&
							vcLog2Intensity[num] > controlValue && vtLog2Intensity[num] < treatedValue)
					{
							flag[i] = "0";
					}
					num++;
			}
		}
		validDataUpdate();
	}
	

	/** filtering control channel genes based on non-uniformity.
	 *
	 * @param variance using variance or standard deviation.
	 * @param threshold pre-defined threshold.
	 * @param lo lower value of intensity, if input -1, treated as no filtered
	 * @param hi upper value of intensity, if input -1, treated as no filtered
	 * @param lessThan threshold >= value or <= value.
	 */
	public void controlNonUniformityFiltering(boolean variance,float threshold,
			float lo, float hi, boolean lessThan)
	{
		int num = 0;
		
		if (variance)
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				// num counts only rows that were valid when the loop began. A row flagged "0" here
				// still advances num, because the packed vc/vt arrays were built before the loop
				// and still hold its values. validDataUpdate at the end repacks them.
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					// With lo and hi both -1 the whole intensity range is tested. Otherwise only
					// spots strictly between lo and hi are tested. In variance mode the measure is
					// std divided by intensity, both log2. Comparisons are strict, so a value
					// equal to the threshold is kept.
					if (!lessThan && lo == -1 && hi == -1 && vcLog2Std[num]/vcLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num]/vcLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vcLog2Std[num]/vcLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num]/vcLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}
		else
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vcLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vcLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}

		validDataUpdate();
	}


	/** filtering control channel genes based on audo input.
	 *
	 * @param variance using variance or standard deviation.
	 * @param str input string: threshold, or threshold,lo,hi.
	 * @param lessThan Consider spots whose value below the threshold.
	 */
	public void controlNonUniformityFiltering(boolean variance,
			String str, boolean lessThan)
	{
		// parse the input str
		StringTokenizer parser = new StringTokenizer(str, ",");
		int numToken = parser.countTokens();
		String[] token = new String[numToken];
		
		int k = 0;
		while (parser.hasMoreTokens())
		{
			token[k] = parser.nextToken().trim();
			k++;
		}
		
		float threshold, lo = -1, hi = -1;
		
		// convert to float
		try
		{
			// One token is a threshold alone, and three tokens are threshold, lo and hi, for
			// example "0.2,8,12". Any other count is rejected before any flag changes.
			if (token.length == 1)
			{
				threshold = Float.parseFloat(token[0]);
			}
			else if (token.length == 3)
			{
				threshold = Float.parseFloat(token[0]);
				lo = Float.parseFloat(token[1]);
				hi = Float.parseFloat(token[2]);
			}
			else
			{
				Display.display("Invalid input value.");
				return;
			}
		}
		catch (NumberFormatException e)
		{
			Display.display("Invalid input value.");
			return;
		}

		// filtering
		int num = 0;
		
		if (variance)
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vcLog2Std[num]/vcLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num]/vcLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vcLog2Std[num]/vcLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num]/vcLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}
		else
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vcLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vcLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vcLog2Intensity[num] > lo && vcLog2Intensity[num] < hi
							&& vcLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}

		validDataUpdate();
	}


	/** filtering treated channel genes based on non-uniformity.
	 *
	 * @param variance using variance or standard deviation.
	 * @param threshold pre-defined threshold.
	 * @param lo lower value of intensity, if input -1, treated as no filtered
	 * @param hi upper value of intensity, if input -1, treated as no filtered
	 * @param lessThan Consider spots whose value below the threshold.
	 */
	public void treatedNonUniformityFiltering(boolean variance,
			float threshold, float lo, float hi, boolean lessThan)
	{
		int num = 0;
		
		if (variance)
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vtLog2Std[num]/vtLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num]/vtLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vtLog2Std[num]/vtLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num]/vtLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}
		else
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vtLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vtLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}

		validDataUpdate();
	}

	
	/** filtering treated channel genes based on non-uniformity.
	 *
	 * @param variance using variance or standard deviation.
	 * @param str input string: threshold, or threshold,lo,hi.
	 * @param lessThan Consider spots whose value below the threshold.
	 */
	public void treatedNonUniformityFiltering(boolean variance,
			String str, boolean lessThan)
	{
		// parse the input str
		StringTokenizer parser = new StringTokenizer(str, ",");
		int numToken = parser.countTokens();
		String[] token = new String[numToken];
		
		int k = 0;
		while (parser.hasMoreTokens())
		{
			token[k] = parser.nextToken().trim();
			k++;
		}
		
		float threshold, lo = -1, hi = -1;
		
		// convert to float
		try
		{
			if (token.length == 1)
			{
				threshold = Float.parseFloat(token[0]);
			}
			else if (token.length == 3)
			{
				threshold = Float.parseFloat(token[0]);
				lo = Float.parseFloat(token[1]);
				hi = Float.parseFloat(token[2]);
			}
			else
			{
				Display.display("Invalid input value.");
				return;
			}
		}
		catch (NumberFormatException e)
		{
			Display.display("Invalid input value.");
			return;
		}

		// filtering
		int num = 0;
		
		if (variance)
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vtLog2Std[num]/vtLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num]/vtLog2Intensity[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vtLog2Std[num]/vtLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num]/vtLog2Intensity[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}
		else
		{
			for (int i = 0; i < totalItems; i++)
			{
                
				if (flag[i].equals("1") || flag[i].equals("VALID"))
				{
					if (!lessThan && lo == -1 && hi == -1 && vtLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (!lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num] > threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && lo == -1 && hi == -1 && vtLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					else if (lessThan && vtLog2Intensity[num] > lo && vtLog2Intensity[num] < hi
							&& vtLog2Std[num] < threshold)
					{
						flag[i] = "0";
					}
					num++;
				}
			}
		}

		validDataUpdate();
	}
	

	/** plot treated channel non uniformity.
	 * @param plot a data plot.
	 * @param varance plot variance or std.
	 * @param dataInfo data information.
	 */
	public void plotTreatedNonUniformity(DataPlot plot, boolean varance, boolean dataInfo)
	{
		LabelX = "Treated Log2 Intensity";
		LabelY = "Treated Log2 Intensity Std";
		title = fileName;
	
		if (vtLog2Intensity == null || vcLog2Intensity == null)
		{
			// Builds the packed arrays if a plot is requested before any update has run.
			validDataUpdate();
		}
		
		if (plot != null)
		{
			if (varance)
			{
				float[] var = new float[vtLog2Std.length];
				for (int i = 0; i < vtLog2Std.length; i++)
				{
					// The plotted measure is std divided by intensity, both log2, the same measure
					// the variance filters apply.
					var[i] = vtLog2Std[i] / vtLog2Intensity[i];
				}
				
				plot.plotXY_profile(
						vtLog2Intensity, var, LabelX, LabelY, title,
						Color.blue, validGeneID, "treated channel", false, true);
				
				plot.setScale(DataConversion.getScale(vtLog2Intensity),
						DataConversion.getScale(var));
				
				plot.repaint();
			}
			else
			{
				plot.plotXY_profile(
						vtLog2Intensity, vtLog2Std, LabelX, LabelY, title,
						Color.blue, null, "treated channel", false, true);
				
				plot.setScale(DataConversion.getScale(vtLog2Intensity),
						DataConversion.getScale(vtLog2Std));
				
				plot.repaint();
			}
		}
	}


	/** plot control channel non uniformity.
	 * @param plot a data plot.
	 * @param varance plot variance or std.
	 * @param dataInfo data information.
	 */
	public void plotControlNonUniformity(DataPlot plot, boolean varance, boolean dataInfo)
	{
		LabelX = "Control Log2 Intensity";
		LabelY = "Control Log2 Intensity Pixel Intensity Standeviation";
		title = fileName;
	
		if (vtLog2Intensity == null || vcLog2Intensity == null)
		{
			validDataUpdate();
		}
		
		if (plot != null)
		{
			if (varance)
			{
				float[] var = new float[vcLog2Std.length];
				for (int i = 0; i < vcLog2Std.length; i++)
				{
					var[i] = vcLog2Std[i] / vcLog2Intensity[i];
				}
				
				plot.plotXY_profile(
						vcLog2Intensity, var, LabelX, LabelY, title,
						Color.blue, validGeneID, "control channel", false, true);
				
				plot.setScale(DataConversion.getScale(vcLog2Intensity),
						DataConversion.getScale(var));
				
				plot.repaint();
			}
			else
			{
				plot.plotXY_profile(
						vcLog2Intensity, vcLog2Std, LabelX, LabelY, title,
						Color.blue, null, "control channel", false, true);
				
				plot.setScale(DataConversion.getScale(vcLog2Intensity),
						DataConversion.getScale(vcLog2Std));
				
				plot.repaint();
			}
		}
	}

	
	/** plot log2 ratio histogram.
	 *
	 * @param plot a data plot.
	 * @param dataInfo data information.
	 */
	public void plotLog2RatioHistogram(DataPlot plot, boolean dataInfo)
	{
		LabelY = "Frequency";
		LabelX = "Log2 Ratio";
		title = fileName;

		float[] log2ratio = new float[vtLog2Intensity.length];
		for (int i = 0; i < vtLog2Intensity.length; i++)
		{
			// The ratio is taken from the packed log2 arrays, not from log2Ratio, so it reflects
			// the current valid data.
			log2ratio[i] = vtLog2Intensity[i] - vcLog2Intensity[i];
		}

		float[][] log2ratio_histo = DataConversion.getHistogramData(log2ratio);
                
	        if (log2ratio_histo != null)
	        { 	
			// plot 2D data
			plot.plotXY_profile(log2ratio_histo[0],
				log2ratio_histo[1], LabelX, LabelY,
				title, Color.red,
				validGeneID, title, true, false);
		
			float[] xSCale = DataConversion.getScale(log2ratio_histo[0]);
			float[] ySCale = DataConversion.getScale(log2ratio_histo[1]);
		
			plot.setScale(xSCale, ySCale);

			plot.repaint();
	      }
	      else
	      {
	        Display.display("treated or control channel intensity is null.");
	      }
	}
	
	
	/** plot treated and control channel log intensity histogram.
	 * @param plot a data plot.
	 */
	public void plotTwoChannelLogIntensityHistogram(DataPlot plot)
	{
		LabelY = "Frequency";
		LabelX = "Log2 Intensity";
		title = fileName;

		if (plot != null)
		{
			float[][] x = new float[2][];
			x[0] = vtLog2Intensity;
			x[1] = vcLog2Intensity;

			if (x[0] == null || x[1] == null)
			{
					return;
			}

			// From the calls below, row 0 holds the bin positions, row 1 the treated counts and
			// row 2 the control counts.
			float[][] histoData = DataConversion.getMultiHistogramData(x);
			
			plot.plotXY_histogram(histoData[0],
					histoData[1], LabelX, LabelY,
					title, Color.red, 
					null, "treated channel", true, false);

			plot.plotXY_add(histoData[0], histoData[2],
					Color.green, validGeneID, "control channel", true, false);

			plot.setScale(DataConversion.getScale(histoData[0]),
					DataConversion.getScale(histoData[1], histoData[2]));

			plot.repaint();
		}
	}

	
   /** plot treated and control channel log intensity.
    * 
    * @param plot a data plot.
    * @param dataInfo data information.
    */
    public void plotTwoChannelLog2Intensity(DataPlot plot, boolean dataInfo)
    {
	LabelX = "Log2 Control Intensity";
	LabelY = "Log2 Treated Intensity";
	title = fileName;

	// plot 2D data
	plot.plotXY_profile(vcLog2Intensity,
			vtLog2Intensity, LabelX, LabelY,
			title, Color.blue,
			validGeneID, title, false, true);

	float[] xSCale = DataConversion.getScale(vcLog2Intensity);
	float[] ySCale = DataConversion.getScale(vtLog2Intensity);

	// plot center line
	this.plotCenterLine(plot, xSCale, ySCale);
        if (xSCale[0] < ySCale[0])
        {
            ySCale[0] = xSCale[0];
        }
        if (xSCale[1] > ySCale[1])
        {
            ySCale[1] = xSCale[1];
        }
	plot.setScale(xSCale, ySCale);

	plot.repaint();
    }

    
   /** plot treated and control channel log intensity MA plot.
    * 
    * @param plot a data plot.
    * @param dataInfo data information.
    */
    public void plotTwoChannel_MA_Log2Intensity(DataPlot plot, boolean dataInfo)
    {
	LabelX = "A";
	LabelY = "M";
	title = fileName;
	
	// The MA arrays are sized from the current valid data. Changing flags afterwards leaves them
	// out of step with vc and vt.
	a_x = new float[vcLog2Intensity.length];
	m_y = new float[vcLog2Intensity.length];
	for (int i=0;i<a_x.length;i++)
	{
	    // A is the mean of the two log2 intensities and M is their difference. For control 8 and
	    // treated 10, A is 9 and M is 2. The arrays are built from the current packed valid data,
	    // so they line up with validGeneID.
	    a_x[i] = (vcLog2Intensity[i] + vtLog2Intensity[i])*0.5f;
	    m_y[i] = vtLog2Intensity[i] - vcLog2Intensity[i];
	}

	// plot 2D data
	plot.plotXY_profile(a_x,
		m_y, LabelX, LabelY,
		title, Color.blue,
		validGeneID, title, false, true);
	float[] xSCale = DataConversion.getScale(a_x);
	float[] ySCale = DataConversion.getScale(m_y);

	plot.setScale(xSCale, ySCale);

	// plot mean line for MA
	a_minX = Statistics.minVal(a_x);
	a_maxX = Statistics.maxVal(a_x);
	float max_min = a_maxX-a_minX;
	// The A range is split into 200 equal bins. For A from 6 to 16, delta is 0.05 and bin 0 covers
	// [6, 6.05). If every A is equal, delta is 0, every bin is empty and all averages are 0.
	delta = max_min/200;

	a_ave_x = new float[200];
	m_ave_y = new float[200];
	float delta_y = 0.1f;

	// create a series of histogram group
	// segment index: i
	float[][] xx_histo = new float[200][];
	for (int i=0;i<200;i++)
	{
	    float start_x = a_minX + i*delta;
	    float end_x = start_x+delta;
	    int num = 0;
	    a_ave_x[i] = (start_x+end_x)*0.5f;
	    for (int j=0;j< a_x.length;j++)
	    {
		// Bins are half-open: a value equal to end_x belongs to the next bin.
		if (a_x[j] >= start_x && a_x[j] < end_x)
		{
		    num++;
		}
	    }
	    xx_histo[i] = new float[num];
	    num = 0;
	    for (int j=0;j< a_x.length;j++)
	    {
		if (a_x[j] >= start_x && a_x[j] < end_x)
		{
		    xx_histo[i][num] = m_y[j];
		    num++;
		}
	    }
	}
	// compute for each segment
	for (int i=0;i<a_ave_x.length;i++)
	{
	    // An empty bin gets 0, so M values falling in it are left unshifted by ma_Adjustment.
	    if (xx_histo[i].length < 1)
	    {
		m_ave_y[i] = 0;
	    }
	    else
	    {
		m_ave_y[i] = Statistics.
			meanExcludeHigherZscoreData(xx_histo[i],3.0f);
	    }
	}

	// smoothing
	for (int k=0;k<15;k++)
	{
	    // Fifteen passes of the same smoothing call. The curve drawn is the one ma_Adjustment
	    // subtracts.
	    m_ave_y = NumericalAnalysis.getSmoothData(m_ave_y,5);
	}
	

	plot.plotXY_add(a_ave_x, m_ave_y,
		Color.red, null, "histo average line", true, false);

	plot.repaint();
    }

    
   /** get y histogram index.
    * 
    * @param y y.
    * @return index to which y belongs to.
    */
    private int y_histo_index(float y)
    {
	for (int i=0;i<60;i++)
	{
	    // The 60 thresholds run from -2.9 in steps of 0.1, and the first threshold above y gives
	    // the index. For example, y = 0.05 gives 30, anything below -2.9 gives 0, and y at or
	    // above about 3.0 gives 59.
	    float x = -2.9f+i*0.1f;
	    if (y < x)
	    {
		return i;
	    }
	}
	return 59;
    }
    
    
   /** plot treated and control channel log intensity MA plot adjustment.
    * 
    * @param plot a data plot.
    * @param dataInfo data information.
    * @param makePlot make a plot or not.
    */
    public void ma_Adjustment(DataPlot plot, boolean dataInfo, boolean makePlot)
    {
	// a_x, m_y and the bin averages come from the last plotTwoChannel_MA_Log2Intensity call. They
	// must still match the current valid arrays.
	if (a_x == null || m_y == null || m_ave_y == null || a_ave_x == null)
	{
	    return;
	}

	///////////////////////////////////////////////////
	// histogram based
	for (int i=0;i<200;i++)
	{
	    float start_x = a_minX + i*delta;
	    float end_x = start_x+delta;
	    // The bins are rebuilt from the same a_minX and delta as the plot, so each M is shifted by
	    // the curve value of the bin it was averaged into.
	    for (int j=0;j< a_x.length;j++)
	    {
		if (a_x[j] >= start_x && a_x[j] < end_x)
		{
		    m_y[j] = m_y[j] - m_ave_y[i];
		}
	    }
	}
	
	if (makePlot)
	{
	    plot.plotXY_profile(a_x, m_y, LabelX, LabelY,
		title, Color.blue, validGeneID, title, false, true);
	    float[] xSCale = DataConversion.getScale(a_x);
	    float[] ySCale = DataConversion.getScale(m_y);

	    plot.setScale(xSCale, ySCale);

	    plot.repaint();
	}
	///////////////////////////////////////////////////

	// convert adjusted M and A back to log2 intensities
	for (int i = 0; i < a_x.length; i++)
	{
	    // This inverts A = (c + t) / 2 and M = t - c. For A = 9 and M = 2 it gives control 8 and
	    // treated 10. Only the log2 valid arrays change here. tIntensity, cIntensity and strData
	    // follow only once updateResult is called, and no flag may change before then.
	    vcLog2Intensity[i] = a_x[i] - m_y[i]/2;
	    vtLog2Intensity[i] = a_x[i] + m_y[i]/2;
	}
    }
        
	

	/** plot 3D treated and control channel log intensity.
	 */
	public void plot3DTwoChannelLog2Intensity()
	{
		Display.display("Not available yet.");
	}


    /** plot treated and control channel log intensity.
    * 
    * @param plot a data plot.
    * @param dataInfo data information.
    */
    public void plotTwoChannelLog2Intensity_SelectedGenes(
		DataPlot plot, boolean dataInfo)
    {
	LabelX = "Log2 Control Intensity";
	LabelY = "Log2 Treated Intensity";
	title = fileName;

	if (mtLog2Intensity == null || mtLog2Intensity == null)
	{
	    Display.display("There are no marked data");
	    return;
	}

	// plot 2D data
	plot.plotXY_profile(mcLog2Intensity,
		mtLog2Intensity, LabelX, LabelY,
		title, Color.blue,
		selected_validGeneID, title, false, true);
	
	float[] xSCale = DataConversion.getScale(vcLog2Intensity);
	float[] ySCale = DataConversion.getScale(vtLog2Intensity);

	// plot center line
	this.plotCenterLine(plot, xSCale, ySCale);
        if (xSCale[0] < ySCale[0])
        {
            ySCale[0] = xSCale[0];
        }
        if (xSCale[1] > ySCale[1])
        {
            ySCale[1] = xSCale[1];
        }
	plot.setScale(xSCale, ySCale);

	plot.repaint();
    }

    
    /** Plot a center line for 2D plot.
     * @param plot a data plot.
     * @param xscale scale for x value.
     * @param yscale scale for y value.
     */
    private void plotCenterLine(DataPlot plot, float[] xscale, float[] yscale)
    {
        // Both scales are narrowed in place to their overlap: the larger minimum and the smaller
        // maximum. The black line then runs along y = x. For x [4,14] and y [5,16], both arrays
        // become [5,14]. Callers pass these same arrays to setScale afterwards.
        if (xscale[0] < yscale[0])
        {
            xscale[0] = yscale[0];
        }
        else
        {
            yscale[0] = xscale[0];
        }
        
        if (xscale[1] > yscale[1])
        {
            xscale[1] = yscale[1];
        }
        else
        {
            yscale[1] = xscale[1];
        }
        
        plot.plotXY_add(xscale, yscale,
                Color.black, null, "center line", true, false);
    }
    
    
    /** Display normalized fitting result.
    */
    public void displayIntensity()
    {
    	String[][] s;
			
			// Without a FLAG column each row is copied with its flag added at the end, and a
			// "FLAG" header is appended to match.
			if (colAssignment[col_flag] == -1)
			{
				// create new dataPlot data for display
				s = new String[strData.length+1][];
				for (int i = 0; i < strData.length; i++)
				{
					s[i+1] = new String[strData[i].length+1];
					for (int j = 0; j < strData[i].length; j++)
					{
						s[i+1][j] = strData[i][j];
					}
					s[i+1][strData[i].length] = flag[i];
				}
				s[0] = new String[columnName.length+1];
				for (int i = 0; i < columnName.length; i++)
				{
					s[0][i] = columnName[i];
				}
				s[0][columnName.length] = "FLAG";
			}
			else
			{
				s = new String[strData.length+1][];
				for (int i = 0; i < strData.length; i++)
				{
					// The rows are the same arrays as strData, not copies.
					s[i+1] = strData[i];
				}
				s[0] = columnName;
			}
			new GenericCompiledDataFrameIO(s, msg, dataPlot).setVisible(true);
    }
    
    
    /** get column index array.
    * @return column index.
    */
    public int[] getColIndex()
    {
	return colIndex;
    }
    
    
    /** get column index.
    * 
    * @param i column number index integer number.
    * @return column index.
    */
    public int getColIndex(int i)
    {
	return colIndex[i];
    }


	/** set gene list from selected genes.
	 *
	 * @param mflag mark flag.
	 * @param nber gene number.
	 */
	public void setSelectedGenes(boolean[] mflag, int nber)
	{
		if (nber == 0)
		{
			mtLog2Intensity = null;
			mcLog2Intensity = null;
		}
		else
		{
			// compute the valid data size
			int n = 0;
			for (int i = 0; i < totalItems; i++)
			{
				// mflag is indexed by row and needs at least totalItems entries. Rows that are
				// marked but invalid are skipped.
				if (mflag[i] && 
					(flag[i].equals("1")||flag[i].equals("VALID")))
				{
					n++;
				}
			}

			Display.display(fileName+" has selected number of genes:", n);

			// creat new data set for selected genes
			mtLog2Intensity = new float[n];
			mcLog2Intensity = new float[n];
			selected_validGeneID = new String[n];
			mtLog2Std = null;
			mcLog2Std = null;
			if (tStd != null && cStd != null)
			{
				mtLog2Std = new float[n];
				mcLog2Std = new float[n];
			}
			
			n = 0;
			for (int i = 0; i < totalItems; i++)
			{
				if (mflag[i] && 
						(flag[i].equals("1")||flag[i].equals("VALID")))
				{
					selected_validGeneID[n] = getGeneDescriptionArray(i);
					if (mtLog2Std != null)
					{
						mtLog2Std[n] = tStd[i];
						mcLog2Std[n] = cStd[i];
					}
					mtLog2Intensity[n] = (float)tIntensity[i];
					mcLog2Intensity[n++] = (float)cIntensity[i];
				}
			}				
			
			DataConversion.log2Conversion(mtLog2Intensity);
			DataConversion.log2Conversion(mcLog2Intensity);
			if (mtLog2Std != null)
			{
				DataConversion.log2Conversion(mtLog2Std);
				DataConversion.log2Conversion(mcLog2Std);
			}
		}
	}


	/** restore selected genes from loaded selected genes.
	 *
	 * @param selectedGeneList gene list.
	 */
	public void loadSelectedGenes(String[] selectedGeneList)
	{
		if (selectedGeneList == null || selectedGeneList.length == 0)
		{
			numberSelectedGenes = 0;
			Display.display(fileName+" has number of loaded selected genes "
				+numberSelectedGenes+".");
			return;
		}
		
		if (markedGene == null)
		{
			// Allocated once with the row count at that time. A later change to totalItems does
			// not resize it.
			markedGene = new boolean[totalItems];
		}

		
		for (int i = 0; i < totalItems; i++)
		{
			markedGene[i] = false;
		}
		
		numberSelectedGenes = 0;
		
		// search and mark the match gene
		for (int j = 0; j < selectedGeneList.length; j++)
		{
			for (int i = 0; i < totalItems; i++)
			{
				// Matches compare column 0 exactly. Each list entry marks at most one
				// still-unmarked valid row, so a name listed twice marks two rows with that name.
				if (!markedGene[i] && (flag[i].equals("1")||flag[i].equals("VALID"))
						&& strData[i][0].equals(selectedGeneList[j]))
				{
					markedGene[i] = true;
					numberSelectedGenes++;
					break;
				}
			}
		}
		
		// The count is rebuilt from markedGene so that it always equals the number of marked rows,
		// which getSelectedData relies on to size its arrays.
		numberSelectedGenes = 0;
		
		for (int i = 0; i < totalItems; i++)
		{
			if (markedGene[i])
			{	
				numberSelectedGenes++;
			}
		}

		Display.display(fileName+" has number of loaded selected genes "+
				numberSelectedGenes+".");

		getSelectedData();
	}
	
	
	/** get selected data from loaded genes.
	 */
	private void getSelectedData()
	{
		// numberSelectedGenes must equal the number of true entries in markedGene. Arrays sized
		// from a larger count leave trailing zeros; a smaller count overruns them.
		// setnumberSelectedGenes can break this.
		if (numberSelectedGenes == 0)
        {
            mtLog2Intensity = null;
            mcLog2Intensity = null;
        }
        else
        {
        	// creat new data set for loaded selected genes
	        mtLog2Std = new float[numberSelectedGenes];
	        mcLog2Std = new float[numberSelectedGenes];
	    			
			mtLog2Intensity = new float[numberSelectedGenes];
			mcLog2Intensity = new float[numberSelectedGenes];
			selected_validGeneID = new String[numberSelectedGenes];

			int num = 0;
	    			
			// markedGene, tStd and cStd must exist whenever the count is above 0.
			for (int i = 0; i < totalItems; i++)
			{
				if (markedGene[i])
				{
					selected_validGeneID[num] = getGeneDescriptionArray(i);
					mtLog2Std[num] = (float)tStd[i];
					mcLog2Std[num] = (float)cStd[i];
					mtLog2Intensity[num] = (float)tIntensity[i];
					mcLog2Intensity[num++] = (float)cIntensity[i];
				}
			}
	    			
			DataConversion.log2Conversion(mtLog2Std);
			DataConversion.log2Conversion(mcLog2Std);
			DataConversion.log2Conversion(mtLog2Intensity);
			DataConversion.log2Conversion(mcLog2Intensity);
			
			Display.display(fileName+" selected genes data were created.");
        }
	}


	/** merge NMG data sets; currently does nothing.
	 */
	public void mergeNMGDataSets()
	{
	}


	/** set this file merged with other file.
	 * @param b boolean.
	 */
	public void setMerged(boolean b)
	{
		merged = b;
	}


	/** determine if this file has been merged.
	 *
	 * @return boolean.
	 */
	public boolean getMerged()
	{
		return merged;
	}


	/** get experiment name.
	 * @return experiment name.
	 */
	public String getExpName()
	{
		return expName;
	}


	/** set experiment name.
         *
	 * @param _expName experiment name.
	 */
	public void setExpName(String _expName)
	{
		expName = _expName;
	}


	/** set agent.
         *
	 * @param _agent agent name.
	 */
	public void setAgent(String _agent)
	{
		// A null agent is stored as "". Any other value is stored as a new String.
		if (_agent == null) agent = "";
		else agent = new String(_agent);
	}


	/** get agent name.
	 * @return agent name.
	 */
	public String getAgent()
	{
		return agent;
	}


	/** Load NMG data sets, averaging intensities and log2 ratio over replicates.
	 *
	 * @param _nmgDataSet NMG data set.
	 */
	public void loadNMGDataSet_average(SVNDataset[] _nmgDataSet)
	{
  		// Every dataset must have the same row order and at least num rows. This object's
  		// cIntensity, tIntensity, log2Ratio and flag must be at least num long as well. The array
  		// d is reused for each channel.
  		int num = _nmgDataSet[0].getTotalItems();
		float[] d = new float[_nmgDataSet.length];

		// for each gene calculate mean
		for (int i = 0; i < num; i++)
		{
 			for (int j = 0; j < _nmgDataSet.length; j++)
			{
				// Averaging log2 values and converting back gives a geometric mean. For example,
				// 100 and 400 give about 6.64 and 8.64, whose mean of 7.64 maps back to 200 when
				// no value is excluded.
				d[j] = _nmgDataSet[j].cIntensity[i];
			}

			// convert to log2 space
			DataConversion.log2Conversion(d);

			// take average
			cIntensity[i] = Statistics.mean_excludeZero(d);

			// convert back to linear space
			cIntensity[i] = DataConversion.exp2Conversion(cIntensity[i]);
			
			for (int j = 0; j < _nmgDataSet.length; j++)
			{
				d[j] = _nmgDataSet[j].tIntensity[i];
			}
			
			// convert to log2 space
			DataConversion.log2Conversion(d);

			// take average
			tIntensity[i] = Statistics.mean_excludeZero(d);
			
			// convert back to linear space
			tIntensity[i] = DataConversion.exp2Conversion(tIntensity[i]);

			// Ratios are already log2 and are averaged directly. The row's flag is then rebuilt
			// from the averages alone: "1" only when neither intensity is exactly 1 and the ratio
			// is not 0. Earlier flags on this row are overwritten.
			for (int j = 0; j < _nmgDataSet.length; j++)
			{
				d[j] = _nmgDataSet[j].log2Ratio[i];
			}
			
			// get average
			log2Ratio[i] = Statistics.mean_excludeZero(d);
			
			// set flag
			if (cIntensity[i] != 1 && tIntensity[i] != 1
					&& log2Ratio[i] != 0)
			{
				flag[i] = "1";
			}
			else
			{
				flag[i] = "0";
			}
   	    }
   		
   		validDataUpdate();
		updateStrData();
	}	
	
   	
	// test code
	private void printArray(float[] d)
	{
		for (int i = 0; i < d.length; i++)
		{
			System.out.print(d[i]+" ");
		}
		System.out.println("");
	}
    


	/**
	 * Maximum plate row and plate column calculation; always returns false.
	 *
	 * @return boolean value.
	 */
	public boolean calculateMax_PlateRow_PlateColumn()
	{
		return false;
	}
	
	
	/**
	 * Return max plate row number.
	 * @return plate row number.
	 */
	public int getMaxPlateRow()
	{
		return MAX_PLATE_ROW;
	}

	
	/**
	 * Return max plate column number.
	 * @return plate column number.
	 */
	public int getMaxPlateColumn()
	{
		return MAX_PLATE_COLUMN;
	}
	
	
	/**
	 * Return valid data items number.
	 * @return valid data.
	 */
	public int getValidDataItems()
	{
		return validDataItems;
	}

        
	/**
	 * Set total valid items.
	 * @param total total number.
	 */
	public void setTotalValidItems(int total)
	{
                // number should always less than totalItems
		if (total <= totalItems)
                {
                    validDataItems = total;
                }
                else
                {
                    validDataItems = totalItems;
                }
	}
	
	
	/** set total items.
	 *
	 * @param k total items.
	 */
	public void setTotalItems(int k)
	{
		// Every per-row loop runs to totalItems, so k must not exceed the length of strData, flag
		// or the column arrays.
		totalItems = k;
	}


	/**
	 * Return the slide on which microarray was printed.
	 * @return printSlide.
	 */
	public String getPrintSlide()
	{
		return printSlide;
	}

	
	/**
	 * Set printSlide.
	 * @param ps
	 */
	public void setPrintSlide(String ps)
	{
		printSlide = ps;
	}

	
	/**
	 * Return replicate name.
	 * @return replicate name.
	 */
	public String getReplicateName()
	{
		return replicateName;
	}
	
	
	/**
	 * Set replicate name.
	 */
	public void setReplicateName(String r)
	{
		replicateName = r;
	}
        
        
        /**
	 * Set column name.
         * @param i index.
         * @param name column name.
	 */
        public void setColumnName(int i, String name)
        {
            columnName[i] = name;
        }
        
        
        /**
	 * Set column name.
         * @param name column name.
	 */
        public void setColumnName(String[] name)
        {
            columnName = name;
        }


        /**
	 * Return column name.
         * @param i index.
         * @return column name.
	 */
        public String getColumnName(int i)
        {
            return columnName[i];
        }
        
        
        /**
	 * Return column name.
         * @return column names.
	 */
        public String[] getColumnName()
        {
            return columnName;
        }
        
        
        /**
         * Always returns false.
	 * @return boolean value
	 */
	public boolean IntensityNormalized()
	{
		return false;
	}
	

	/**
	 * Set number of selected genes.
	 * @param k gene number.
	 */
	public void setnumberSelectedGenes(int k)
	{
		numberSelectedGenes = k;
	}


	/**
	 * Get number of selected genes.
	 * @return gene number of selected genes.
	 */
	public int getnumberSelectedGenes()
	{
		return numberSelectedGenes;
	}


	/** set file name. For Mega operation.
	 *
	 * @param s file name.
	 */
	public void setFileName(String s)
	{
		fileName = s;
	}


	/** grand background subtraction and filtering.
	 *
	 * @param controlBKG control channel, intensity background of all files.
	 * @param treatedBKG treated channel, intensity background of all files.
	 * @param controlThreshold a pre-defined threshold.
	 * @param control_lo lower value of intensity, if input -1, treated as no filtered
	 * @param control_hi upper value of intensity, if input -1, treated as no filtered
	 * @param treatedThreshold a pre-defined threshold.
	 * @param treated_lo lower value of intensity, if input -1, treated as no filtered
	 * @param treated_hi upper value of intensity, if input -1, treated as no filtered
	 * @param variance using variance or standard deviation.
	 * @param lessThan threshold >= value or <= value.
	 */
	public void grandBackgroundSubtraction_and_filtering(
			float controlBKG, 
			float treatedBKG, 
			float controlThreshold,
			float control_lo,
			float control_hi,
			float treatedThreshold,
			float treated_lo,
			float treated_hi,
			boolean variance, boolean lessThan)
	{
			// grand background subtraction
			backgroundSuntraction(treatedBKG, controlBKG);
			
			// control non-uniformity filtering
			controlNonUniformityFiltering(variance, controlThreshold, control_lo,
					control_hi, lessThan);
			
			// treated non-uniformity filtering
			treatedNonUniformityFiltering(variance, treatedThreshold, treated_lo,
					treated_hi, lessThan);
	}
}
