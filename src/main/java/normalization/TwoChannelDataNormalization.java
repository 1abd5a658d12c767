/*
 * Normalizes two-channel data, treated versus control, held as log2 intensities in parallel arrays
 * indexed [array][row]. A reader fills these arrays from one compiled file of treated/control
 * column pairs or from several per-array files, so a read call has to come first. The background,
 * rescale, regression, local-adjustment, plot and save methods then read or rewrite those arrays
 * in place. run dispatches on the code set by setOption, and save_Data writes results beside the
 * inputs in the layout of whichever constructor supplied the files. The static methods work on
 * files row by row without touching the instance arrays, sharing the static control-channel
 * average arrays.
 */
package normalization;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.ConstantValue;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;

/**
* data in log2 scale
*/

public class TwoChannelDataNormalization extends DataProcessing{

	/**
	 * Destination for per-array means and for error text such as a degree that is not an integer.
	 */
	MessageBoard msg;
	/**
	 * Plot surface that the plot methods and the "_with_plot" adjustment methods draw on and
	 * repaint.
	 */
	DataPlot dataPlot;
	/**
	 * Log2 intensities indexed [array][row]. A row whose pair was rejected holds 0 in both
	 * channels, and the selection, mean and ratio steps treat values at or below 0 as missing.
	 */
	float [][] control_data, treated_data; //data used for normalization
	/**
	 * Allocated only by the multi-file reader, and only when its header has error columns;
	 * otherwise these stay null.
	 */
	float [][] control_data_error, treated_data_error; //data used for normalization
	/**
	 * Treated minus control in log2. The compiled reader allocates it, and for the multi-file case
	 * save_Data reallocates it per file before the per-file saves fill it.
	 */
	float [][] log2ratio; //log2ratio calculated from the normalized data
	float [][] selected_control_data, selected_treated_data; //selected data used for normalization
	float [][] selected_control_data_error, selected_treated_data_error; //selected data used for normalization
	/**
	 * Raw rows of the most recently read file. After the multi-file reader it holds the last file,
	 * whose header rows and ID columns the save methods copy.
	 */
	String [][] readInData;
	/**
	 * The constructor makes exactly one of compiledFile and multiFiles non-null, and the readers
	 * and save_Data branch on which one it is.
	 */
	File compiledFile;
	File [] multiFiles;
	/**
	 * startRow is the first data row below the detected header. startCol is the number of leading
	 * ID columns before the data pairs and is set, to 1, only by the compiled reader.
	 */
	int startRow, startCol; 
	/**
	 * Holds the header of each treated column for a compiled file, or the file name of each
	 * per-array file. Its order matches the first index of the data arrays.
	 */
	String [] arrayName;
	//column names of the two supported file layouts
	String[] nmg_columnName_clone = {"CLONE", "CLUST", "TITLE", "CAL_RATIO", "SAMPLE_MEAN_R", "SAMPLE_MEAN_G", 
	"SAMPLE_DEV_R", "SAMPLE_DEV_G", "SAMPLE_TOTAL_R", "SAMPLE_TOTAL_G", "SAMPLE_SIZE_R", "SAMPLE_SIZE_G", 
	"BKG_MEAN_R", "BKG_MEAN_G" };
	/**
	 * Only element 0 of each array is compared, against column 0 of each row, to find the header
	 * row and tell the two layouts apart.
	 */
	String[] nmg_columnName_probeName = {"ProbeName", "GeneName", "Description", "Log2Ratio", 
	"Treated", "Control", "TreatedError", "ControlError", 
	"TreatedMeanSignal", "ControlMeanSignal", "TreatedNumPix", "ControlNumPix", 
	"TreatedBGMeanSignal", "ControlBGMeanSignal"};

	/**
	 * Positions inside columnIndex; the two error positions exist only when errorData made it
	 * length 4.
	 */
	private static final int treatedIndex = 0;
	private static final int controlIndex = 1;
	private static final int treatedErrorIndex = 2;
	private static final int controlErrorIndex = 3; 
			
	/**
	 * Layout flags set by header detection; save_log2ratioData writes the ID header that matches
	 * them.
	 */
	boolean nmg_CLONE = false, nmg_ProbeName=false;
	/**
	 * True when the header has an error column (SAMPLE_DEV_R or ControlError), which switches
	 * loading and saving to the four-column path.
	 */
	boolean errorData = false;
	/**
	 * Cleared when a repeated multi-file read finds a first file with a different row count or ID
	 * column. save_bkg_value and save_log2ratioData then return without writing.
	 */
	boolean multiFiles_has_SameGeneList = true;
	/**
	 * When true, background subtraction converts log2 values to linear, subtracts, and converts
	 * back; when false it subtracts directly.
	 */
	boolean _log2Intensity=true;
	/**
	 * Copy of one array's two channels taken before a single-array edit. undo swaps these in, so
	 * only the latest edit can be reverted.
	 */
	float [] orignalControlData, orignalTreatedData;
	/**
	 * control_mean holds each array's control mean used for rescaling. The bkg arrays hold the
	 * background per array as it was entered or loaded.
	 */
	float [] control_mean, control_bkg_data, treated_bkg_data;
	/**
	 * Column positions of treated, control and optionally their errors. They are found in the
	 * first multi-file header and reused for every file and for saving.
	 */
	int [] columnIndex;
	/**
	 * Target mean each array was rescaled to; save_bkg_value also writes it for a compiled file.
	 */
	float global_rescale_factor;
	/**
	 * Per-row reference control value built by generate_controlRefData. Callers build it only when
	 * it is null, so once built it is reused.
	 */
	float [] controlRefData;
	/**
	 * Helper that carries out the MA adjustments and reference regressions on the arrays passed to
	 * it.
	 */
	DataProcessingUtility dataProcessingUtility;

	//constructors for ma regression
	/**
	*@param messageBoard for displaying message on the screen
	*@param dataPlotter is used for plotting a X-Y profile
	*/
	public TwoChannelDataNormalization (File file, MessageBoard messageBoard, DataPlot dataPlotter){
		// Compiled-file mode: multiFiles stays null, so read_TwoChannelCompiledFile and the
		// compiled branch of save_Data apply.
		compiledFile = file;
		multiFiles = null;
		msg = messageBoard;
		dataPlot = dataPlotter;
		dataProcessingUtility = new DataProcessingUtility(msg);
	}

	/**
	 * Multi-file mode, one array per file. The files need the same header layout and row order,
	 * because column positions come from the first file and row IDs from the last one read.
	 */
	public TwoChannelDataNormalization (File[] files, MessageBoard messageBoard, DataPlot dataPlotter){
		multiFiles = files;
		compiledFile = null;
		msg = messageBoard;
		dataPlot = dataPlotter;
		dataProcessingUtility = new DataProcessingUtility(msg);
	}
	/**
	 * Selector for run, compared against the codes below; a value that matches none of them makes
	 * run do nothing.
	 */
	private  int option;
	/**
	 * Codes for run. save_data writes results, and the two controlRefData variants first align
	 * each control channel to the shared reference row values.
	 */
	protected static int linearRegression = 1;
	protected static int polyRegression = 2;
	protected static int localAdjustment = 3;
	protected static int save_data = 4;
	protected static int polyRegression_controlRefData = 5;
	protected static int localAdjustment_controlRefData = 6;

	protected void setOption (int num){
		option = num;
	}
	/**
	 * Degree text parsed by the polynomial regression paths; text that is not an integer makes
	 * them show the error and stop.
	 */
	private String polyDegree;
	protected void setDegree(String degree){
		polyDegree = degree;
	}
	/**
	 * Chooses mean-based rather than histogram-based MA adjustment in the local-adjustment
	 * options.
	 */
	private boolean is_mean=false;
	/**
	 * Shared by the static control-channel methods: per-row averages, their probe IDs in the same
	 * order, and the two-column header used when saving.
	 */
	static float [] controlChannelAverage;
	static String[] controlChannelProbeID;
	static String[] controlChanneHead;
	protected void isMean(boolean b){
		is_mean = b;
	}

	/**
	 * Runs the step chosen by setOption. linearRegression passes degree "1", so the polynomial
	 * stage is skipped, while the polynomial options pass polyDegree.
	 */
	public void run(){
		if (option == linearRegression){
			System.out.print("regression and adjustment start.\n");
			//use control channel as control data
			regression_control_vs_treated("1");
			
			System.out.print("regression and adjustment end.\n");
		}else if (option == polyRegression_controlRefData){
			System.out.print("regression and adjustment start.\n");
			//use controlRefData as reference for control data
			regression_control_vs_ref_then_control_vs_treated(polyDegree);
			System.out.print("regression and adjustment end.\n");
		}else if (option == polyRegression){
			System.out.print("regression and adjustment start.\n");
			regression_control_vs_treated(polyDegree);
			System.out.print("regression and adjustment end.\n");
		}else if (option == localAdjustment_controlRefData){
			System.out.print("localAdjustment starts.\n");
			localAdjustment_treated_vs_control_vs_controlRefData(is_mean);
			System.out.print("localAdjustment ends.\n");
		}else if (option == localAdjustment){
			System.out.print("localAdjustment starts.\n");
			localAdjustment_control_vs_treated(is_mean);
			System.out.print("localAdjustment ends.\n");
		}else if (option == save_data){
			save_Data();
			System.out.print("data was saved.\n");
		}
	}

	/**
	 * Returns true when target equals any header cell; used to detect whether the error columns
	 * exist.
	 */
	private boolean testErrorData(String[] names, String target){
		for (int i=0;i<names.length;i++){
			if (names[i].equals(target)) return true;
		}		
		return false;
	}
	/**
	 * Returns the index of the first exact match, or -1 when the header lacks the name.
	 */
	private int getColumnIndex (String[] names, String target){
		for (int i=0;i<names.length;i++){
			if (names[i].equals(target)) return i;
		}
		return -1;
	}


	/**
	 * Builds and stores the column map in the order treated, control, treated error, control
	 * error. Its length of 2 or 4 also tells save_normalized_intensity_Data_on_selected_file which
	 * columns to rewrite. The CLONE layout maps the R columns to treated and the G columns to
	 * control.
	 */
	private int []  getColumnIndex (String[] header){
		if (errorData){
			columnIndex = new int [4]; //treated, control, treated error, control error
			if (nmg_CLONE){
				columnIndex[treatedIndex]= getColumnIndex(header, "SAMPLE_MEAN_R");
				columnIndex[controlIndex]= getColumnIndex(header, "SAMPLE_MEAN_G");
				columnIndex[treatedErrorIndex]= getColumnIndex(header, "SAMPLE_DEV_R");
				columnIndex[controlErrorIndex]= getColumnIndex(header, "SAMPLE_DEV_G");
			}else {
				columnIndex[treatedIndex]= getColumnIndex(header, "Treated");
				columnIndex[controlIndex]= getColumnIndex(header, "Control");
				columnIndex[treatedErrorIndex]= getColumnIndex(header, "TreatedError");
				columnIndex[controlErrorIndex]= getColumnIndex(header, "ControlError");
			}
		}else{
			columnIndex = new int [2]; //data - treated   data - control
			if (nmg_CLONE){
				columnIndex[treatedIndex]= getColumnIndex(header, "SAMPLE_MEAN_R");
				columnIndex[controlIndex]= getColumnIndex(header, "SAMPLE_MEAN_G");
			}else {
				columnIndex[treatedIndex]= getColumnIndex(header, "Treated");
				columnIndex[controlIndex]= getColumnIndex(header, "Control");
			}
		}
		return columnIndex;
	}

	/**
	 * Compares the first column row by row over the length of genes1. The caller checks for equal
	 * lengths first, so genes2 is indexed in range.
	 */
	private boolean testGeneNameList(String [][] genes1, String[][] genes2){
		for (int i=0;i<genes1.length;i++){
			if (!genes1[i][0].equals( genes2[i][0])) return false;
		}
		return true;
	}

	/**
	 * Loads every file in multiFiles. The first file fixes the header position, layout and column
	 * map, and then each file is parsed into its own control and treated row of the data arrays.
	 */
	public void read_TwoChannelDataFromMultiFiles(boolean log2Intensity){
		//one row one Clone
		if (multiFiles ==null)return;
		_log2Intensity = log2Intensity;
		arrayName = new String [multiFiles.length]; //array data
		control_bkg_data = new float[multiFiles.length];
		treated_bkg_data = new float[multiFiles.length];
		for (int i=0;i<multiFiles.length;i++) arrayName[i]=multiFiles[i].getName();
		int [] columnIndex=null;
		// The first call reads the first file. A later call compares the newly read first file
		// with the previous table to decide whether the gene lists still match.
		if (readInData == null && multiFiles_has_SameGeneList){
			readInData = FileIO.read_txt(multiFiles[0],"\t");
			System.out.print(multiFiles[0].getName()+" has number of lines "+readInData.length+"\n");
		}else{
			String [][] test = FileIO.read_txt(multiFiles[0],"\t");
			if (test.length != readInData.length) multiFiles_has_SameGeneList = false;
			else if (! testGeneNameList(readInData, test))multiFiles_has_SameGeneList=false;
			readInData = test;
		}
		// Scans for the header row by its first cell. On a match it records the layout and column
		// map, then sets i to the end so the scan stops at the first header. If no row matches,
		// columnIndex stays null and startRow keeps its earlier value.
		for (int i=0;i<readInData.length;i++){
			//check which column contain array data
			if (readInData[i][0].equals(nmg_columnName_clone[0])){
				nmg_CLONE = true;
				nmg_ProbeName=false;
				startRow=i+1;
				errorData = testErrorData(readInData[i], "SAMPLE_DEV_R");
				columnIndex=getColumnIndex(readInData[i]);
				i=readInData.length;
			}else if (readInData[i][0].equals(nmg_columnName_probeName[0])){
				nmg_CLONE = false;
				nmg_ProbeName = true;
				startRow=i+1;
				errorData = testErrorData(readInData[i], "ControlError");
				columnIndex=getColumnIndex(readInData[i]);
				i=readInData.length;
			}
		}
		// One inner array per file, each sized from that file's own row count.
		control_data = new float[multiFiles.length][];
		treated_data = new float[multiFiles.length][];
		if (errorData){
			control_data_error = new float[multiFiles.length][];
			treated_data_error = new float[multiFiles.length][];
		}

		// The first file is already in readInData, so it is loaded here without being read a
		// second time.
		if (errorData){
			int numDataRow = readInData.length - startRow;
			control_data[0]= new float[numDataRow];
			treated_data[0]= new float[numDataRow];
			control_data_error[0]= new float[numDataRow];
			treated_data_error[0]= new float[numDataRow];
			loadData_one_from_multifiles(readInData,columnIndex, control_data[0], treated_data[0], control_data_error[0], treated_data_error[0], log2Intensity);
		}else{
			int numDataRow = readInData.length - startRow;
			control_data[0]= new float[numDataRow];
			treated_data[0]= new float[numDataRow];
			loadData_from_multifiles(readInData,columnIndex, control_data[0], treated_data[0], log2Intensity);
		}
		//read in rest of data files
		for (int i=1;i<multiFiles.length;i++){
			// Each remaining file reuses startRow and columnIndex from the first file's header. A
			// file with its header on another row, or with columns in another order, is read with
			// those same positions.
			readInData = FileIO.read_txt(multiFiles[i],"\t");
			System.out.print(multiFiles[i].getName()+" has number of lines "+readInData.length+"\n");
			if (errorData){
				int numDataRow = readInData.length - startRow;
				control_data[i]= new float[numDataRow];
				treated_data[i]= new float[numDataRow];
				control_data_error[i]= new float[numDataRow];
				treated_data_error[i]= new float[numDataRow];
				loadData_one_from_multifiles(readInData,columnIndex, control_data[i], treated_data[i], control_data_error[i], treated_data_error[i], log2Intensity);
			}else{
				int numDataRow = readInData.length - startRow;
				control_data[i]= new float[numDataRow];
				treated_data[i]= new float[numDataRow];
				loadData_from_multifiles(readInData,columnIndex, control_data[i], treated_data[i], log2Intensity);
			}
		}
	}

	/**
	 * Parses one file's rows into the four arrays, then converts them to log2 if the values look
	 * like linear intensities.
	 */
	private void loadData_one_from_multifiles (String[][] readInData, int []columnIndex, float [] control_data, float [] treated_data, float [] control_data_error, float [] treated_data_error, boolean log2Intensity){
		// A cell that fails to parse becomes 0 for an intensity and 1 for an error.
		for (int i=startRow;i<readInData.length;i++){
			try{
				control_data[i - startRow] = Float.parseFloat(readInData[i][columnIndex[controlIndex]]);
			}catch(NumberFormatException e){control_data[i - startRow]=0;}
			try{
				treated_data[i - startRow] = Float.parseFloat(readInData[i][columnIndex[treatedIndex]]);
			}catch(NumberFormatException e){treated_data[i - startRow]=0;}
			try{
				control_data_error[i - startRow] = Float.parseFloat(readInData[i][columnIndex[controlErrorIndex]]);
			}catch(NumberFormatException e){control_data_error[i - startRow]=1;}
			try{
				treated_data_error[i - startRow] = Float.parseFloat(readInData[i][columnIndex[treatedErrorIndex]]);
			}catch(NumberFormatException e){treated_data_error[i - startRow]=1;}
		}
		// Linear-scale test: more than half of the control values must be above 100. With 10 rows
		// half is 5, so 6 values above 100 are needed.
		boolean intensity = false;
		int half = control_data.length/2;
		int num =0;
		for (int i=0;i<control_data.length;i++){
			if (num> half){
				intensity=true;
				break;
			}else{
				if (control_data[i] >100){
					num++;
				}
			}
		}
		// The loop tests the count only before each element, so this line catches the count
		// passing half on the last element.
		if (num> half) intensity=true;
		// Each value is converted on its own: intensities at or below 1 become 0 and errors at or
		// below 1 become 1, while 1024, for example, becomes 10.
		if (intensity){
			for (int i=0;i<control_data.length;i++){
				if (control_data[i]>1){
					control_data[i]=(float)Math.log(control_data[i])/ConstantValue.log2;
				}else{
					control_data[i]=0;
				}
				if (treated_data[i]>1){
					treated_data[i]=(float)Math.log(treated_data[i])/ConstantValue.log2;
				}else{
					treated_data[i]=0;
				}
				if (control_data_error[i]>1){
					control_data_error[i]=(float)Math.log(control_data_error[i])/ConstantValue.log2;
				}else{
					control_data_error[i]=1;
				}
				if (treated_data_error[i]>1){
					treated_data_error[i]=(float)Math.log(treated_data_error[i])/ConstantValue.log2;
				}else{
					treated_data_error[i]=1;
				}
			}
		}

	}

	/**
	 * Same flow as loadData_one_from_multifiles, without error columns.
	 */
	private void loadData_from_multifiles (String[][] readInData, int []columnIndex, float [] control_data, float [] treated_data, boolean log2Intensity){
		for (int i=startRow;i<readInData.length;i++){
			try{
				control_data[i - startRow] = Float.parseFloat(readInData[i][columnIndex[controlIndex]]);
			}catch(NumberFormatException e){control_data[i - startRow]=0;}
			// A treated cell that does not parse becomes 1 while a control cell becomes 0. On the
			// conversion path both then end at 0, since neither is above 1.
			try{
				treated_data[i - startRow] = Float.parseFloat(readInData[i][columnIndex[treatedIndex]]);
			}catch(NumberFormatException e){treated_data[i - startRow]=1;}
		}
		boolean intensity = false;
		int half = control_data.length/2;
		int num =0;
		for (int i=0;i<control_data.length;i++){
			if (num> half){
				intensity=true;
				break;
			}else{
				if (control_data[i] >100){
					num++;
				}
			}
		}
		if (num> half) intensity=true;
		// Each channel is converted separately, so one channel can be 0 while the other keeps a
		// value.
		if (intensity){
			for (int i=0;i<control_data.length;i++){
				if (control_data[i]>1){
					control_data[i]=(float)Math.log(control_data[i])/ConstantValue.log2;
				}else{
					control_data[i]=0;
				}
				if (treated_data[i]>1){
					treated_data[i]=(float)Math.log(treated_data[i])/ConstantValue.log2;
				}else{
					treated_data[i]=0;
				}
			}
		}

	}

	public String[] getArrayName (){
		return arrayName;
	}

	public String getArrayName (int i){
		return arrayName[i];
	}

	/**
	 * Linear search by exact name; an unknown name gives -1, which the plot methods treat as draw
	 * nothing.
	 */
	int getSelectedIndex (String name){
		for (int i=0;i<arrayName.length;i++){
			if (name.equals(arrayName[i])){
				return i;
			}
		}
		return -1;	
	}

	/**
	 * Plots one array in MA form from DataConversion.MAConversion1 and overlays a peak line over
	 * 50 bins computed by dataProcessingUtility. A blank or unknown name draws nothing.
	 */
	public void plot_MA_scatter(String arrayname_x1, boolean line, boolean marker){
		if (arrayname_x1 == null || arrayname_x1.trim().equals(""))return;
		int index = getSelectedIndex(arrayname_x1);
		if (index == -1) return;
		float[][] maData = DataConversion.MAConversion1(control_data[index],treated_data[index]);
		float[][] histoPeak = dataProcessingUtility.increament_histopeak(maData[0],maData[1], 50);//50 bins
		dataPlot.plotXY_profile(maData[0], maData[1], "Control - Log2Intensity", "Treated - Log2Intensity", "X-Y plot", Color.blue,null,arrayname_x1, line, marker);
		dataPlot.plotXY_add(histoPeak[0], histoPeak[1], Color.red,null,"Peak line", true, false);
		dataPlot.repaint();
	}

	/**
	 * Draws the control-versus-treated scatter of one, two or three arrays in blue, red and green.
	 * The branch depends on how many leading names are non-blank, so a blank second name plots
	 * only the first array. Any unknown name in the chosen branch stops the method before anything
	 * is drawn.
	 */
	public void plot_scatter(String arrayname_x1, String arrayname_y1, String arrayname_y2, boolean line, boolean marker){
		if (arrayname_x1 != null && !arrayname_x1.trim().equals("")&& arrayname_y1 != null && !arrayname_y1.trim().equals("")&&arrayname_y2 != null && !arrayname_y2.trim().equals("")){
			int index_x1 = getSelectedIndex(arrayname_x1);
			if (index_x1 == -1) return;
			int index_y1 = getSelectedIndex(arrayname_y1);
			if (index_y1 == -1) return;
			int index_y2 = getSelectedIndex(arrayname_y2);
			if (index_y2 == -1) return;
			dataPlot.plotXY_profile(control_data[index_x1], treated_data[index_x1], "Control - Log2Intensity", "Treated - Log2Intensity", "X-Y plot", Color.blue,null,arrayname_x1, line, marker);
			dataPlot.plotXY_add(control_data[index_y1], treated_data[index_y1], Color.red,null,arrayname_y1, line, marker);
			dataPlot.plotXY_add(control_data[index_y2], treated_data[index_y2], Color.green,null,arrayname_y2, line, marker);
			dataPlot.repaint();
		}else if (arrayname_x1 != null && !arrayname_x1.trim().equals("")&& arrayname_y1 != null && !arrayname_y1.trim().equals("")){
			int index_x1 = getSelectedIndex(arrayname_x1);
			if (index_x1 == -1) return;
			int index_y1 = getSelectedIndex(arrayname_y1);
			if (index_y1 == -1) return;
			dataPlot.plotXY_profile(control_data[index_x1], treated_data[index_x1], "Control - Log2Intensity", "Treated - Log2Intensity", "X-Y plot", Color.blue,null,arrayname_x1, line, marker);
			dataPlot.plotXY_add(control_data[index_y1], treated_data[index_y1], Color.red,null,arrayname_y1, line, marker);
			dataPlot.repaint();
		}else if (arrayname_x1 != null && !arrayname_x1.trim().equals("")){
			int index = getSelectedIndex(arrayname_x1);
			if (index == -1) return;
			dataPlot.plotXY_profile(control_data[index], treated_data[index], "Control - Log2Intensity", "Treated - Log2Intensity", "X-Y plot", Color.blue,null,arrayname_x1, line, marker);
			dataPlot.repaint();
		}
	}

	//average of the control channel columns of one row
	public static float controlChannelAverage (String[] fields, float [] values){
		// fields holds an ID followed by treated/control pairs, so stepping by 2 from index 2
		// reads the control cells. For fields {id,t1,c1,t2,c2} and values of length 4 it averages
		// fields[2] and fields[4]. values supplies only the count, and zeros count toward the
		// mean.
		int numArray = values.length/2;
		float avg = 0;
		for (int i=0;i<values.length;i+=2){
			float data=Float.parseFloat(fields[2+i]);
			avg+=data;
		}
		avg=avg/(float)numArray;
		return avg;
	}

	/**
	 * Averages the row's nonzero control cells and adds the result onto the controlChannelAverage
	 * entry for rowIndex, so that array must already hold at least rowIndex+1 entries. A row whose
	 * control cells are all zero divides 0 by 0 and adds NaN.
	 */
	public static void controlChannelAddition(String[] fields, float [] values, int rowIndex){
		int numArray = values.length/2;
		float avg = 0;
		int numZero=0;
		for (int i=0;i<values.length;i+=2){
			float data=Float.parseFloat(fields[2+i]);
			if (data != 0){
				avg+=data;
			}else{
				numZero++;
			}
		}
		avg=avg/(float)(numArray-numZero);
		controlChannelAverage[rowIndex]+=avg;
	}

	/**
	 * Writes <name>_ctl_avg.txt beside the input, with each data row shifted by
	 * controlChannelNormAverage toward the stored average at the same row position. The stored
	 * averages must therefore follow this file's row order.
	 */
	public static void controlChannelNormalization_vs_average(File file){
		String fileName_wo_extension = FileIO.getFileName_wo_extension(file);
		String outputFileName = fileName_wo_extension+"_ctl_avg.txt";
		try{
			FileWriter wrt = new FileWriter(new File(file.getParent(),outputFileName));
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);       
			String line;
			String head;
			// An empty input still leaves an empty output file, because the writer was opened
			// first.
			if (!readIn.ready()) { readIn.close(); wrt.close(); return; }
			head = readIn.readLine();
			//normalized header
			out.println(head);
			StringTokenizer parser0 = new StringTokenizer(head,"\t", true);
			String [] headline = DataConversion.convertStringTokebizerToArray(parser0, "\t");

			int n=0;
			String [] readInLine;
			while(readIn.ready()){
				line = readIn.readLine();
				StringTokenizer parser = new StringTokenizer(line,"\t", true);
				readInLine = DataConversion.convertStringTokebizerToArray(parser, "\t");

				// n counts data rows from 0 and selects the matching controlChannelAverage entry.
				float [] normData = controlChannelNormAverage (readInLine, n);
				n++;
				out.print(readInLine[0]+"\t");
				for (int i=0;i<normData.length;i++){
					if (i==normData.length-1){
						out.print(normData[i]+"\n");
					}else{
						out.print(normData[i]+"\t");
					}
				}
			}
			readIn.close ();  
			reader.close ();
			wrt.flush();
			wrt.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}
	}

	/**
	 * Returns every value column of one row, shifted so the mean of its nonzero control cells
	 * matches the stored average for rowIndex. For controls 10 and 12 the mean is 11; with a
	 * stored value of 10 the shift is 1, so a treated 9 becomes 8. Zeros stay 0, and negative
	 * results are clamped to 0.
	 */
	public static float [] controlChannelNormAverage (String[] fields, int rowIndex){
		float [] normData = new float [fields.length-1];

		//control vs control
		int numArray = normData.length/2;
		float avg = 0;
		int numZero=0;
		for (int i=0;i<normData.length;i+=2){
			float data=Float.parseFloat(fields[2+i]);
			if (data != 0){
				avg+=data;
			}else{
				numZero++;
			}
		}
		avg=avg/(float)(numArray-numZero);
		float adjustvalue = avg - controlChannelAverage[rowIndex];

		for (int i=0;i<normData.length;i++){
			normData[i]=Float.parseFloat(fields[1+i]);

			if (normData[i] !=0){
				normData[i]-=adjustvalue;
			}
			if (normData[i]<0)normData[i]=0;
		}
		return normData;		
	}

	/**
	 * Writes the shared averages to control_channel_average.txt under FileIO.path.
	 * controlChanneHead is set only by the create and load methods, so one of them must run first.
	 */
	public static void saveControlChannelAverage(){
		String outputFileName = "control_channel_average.txt";
		try{
			FileWriter wrt = new FileWriter(new File(FileIO.path,outputFileName));
			PrintWriter out = new PrintWriter(wrt);
			out.println(controlChanneHead[0]+"\t"+controlChanneHead[1]);
			for (int i=0;i<controlChannelAverage.length;i++){
				out.print(controlChannelProbeID[i]+"\t"+controlChannelAverage[i]+"\n");
			} 
			wrt.flush();
			wrt.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}
	}

	/**
	 * Replaces the shared arrays from a two-column file: the first row is the header, then each
	 * row holds an ID and an average. An average that is not a number throws
	 * NumberFormatException.
	 */
	public static void loadControlChannelAverageData(File file){
		String [][] readInData = FileIO.read_txt(file,"\t");
		controlChanneHead = readInData[0];
		controlChannelAverage = new float [readInData.length-1];
		controlChannelProbeID = new String [readInData.length-1];
		for (int i=1;i<readInData.length;i++){
			controlChannelProbeID[i-1]=readInData[i][0];
			controlChannelAverage[i-1]=Float.parseFloat(readInData[i][1]);
		}
	}
	/**
	 * On the first call, builds the per-row control averages from the file, with zeros included.
	 * On later calls, adds each row's nonzero control average onto the entry at the same row
	 * position, so the array then holds sums across files rather than averages.
	 */
	public static void createReferenceControlChannelAverage(File file){
		if (controlChannelAverage == null){
			//generate reference/average control
			Vector avgVector = new Vector ();
			Vector idVector = new Vector ();
			try{
				FileReader reader = new FileReader(new File(file.getPath()));
				BufferedReader readIn = new BufferedReader(reader);       
				String line;
				String head;
				if (!readIn.ready()) { readIn.close(); return; }
				head = readIn.readLine();
				//normalized header

				StringTokenizer parser0 = new StringTokenizer(head,"\t", true);
				String [] headline = DataConversion.convertStringTokebizerToArray(parser0, "\t");
				controlChanneHead = new String[2];
				controlChanneHead[0]=headline[0];
				// The second header cell is fixed text, and the first copies the input's first
				// header cell.
				controlChanneHead[1]="Control Channel Average";
				// normData is passed only for its length, which sets how many value columns are
				// averaged.
				float [] normData = new float [headline.length-1];
				String [] readInLine;
				while(readIn.ready()){
					line = readIn.readLine();
					StringTokenizer parser = new StringTokenizer(line,"\t", true);
					readInLine = DataConversion.convertStringTokebizerToArray(parser, "\t");
					// The averages are collected as strings and parsed back after the loop, once
					// the row count fixes the array sizes.
					avgVector.add(controlChannelAverage (readInLine, normData)+"");
					idVector.add(readInLine[0]);
				}
				readIn.close();
				Object[] avgArray = avgVector.toArray();
				Object[] idArray = idVector.toArray();
				controlChannelAverage = new float[avgArray.length];
				controlChannelProbeID = new String[avgArray.length];
				for (int i=0;i<avgArray.length;i++){
					controlChannelAverage[i]=Float.parseFloat((String)avgArray[i]);
					controlChannelProbeID[i]=(String)idArray[i];
				}
			} catch (FileNotFoundException e){
				System.out.println("FileNotFoundException "+e.toString());
			}catch (IOException e){
				System.out.println("IOException "+e.toString());
			}
		}else{
			try{
				FileReader reader = new FileReader(new File(file.getPath()));
				BufferedReader readIn = new BufferedReader(reader);       
				String line;
				String head;
				if (!readIn.ready()) { readIn.close(); return; }
				head = readIn.readLine();
				//normalized header

				StringTokenizer parser0 = new StringTokenizer(head,"\t", true);
				String [] headline = DataConversion.convertStringTokebizerToArray(parser0, "\t");
				float [] normData = new float [headline.length-1];
				String [] readInLine;
				int n=0;
				while(readIn.ready()){
					line = readIn.readLine();
					StringTokenizer parser = new StringTokenizer(line,"\t", true);
					readInLine = DataConversion.convertStringTokebizerToArray(parser, "\t");
					// Rows are matched to entries by position, so each file must list its probes
					// in the same order as the first one.
					controlChannelAddition (readInLine,normData,n);
					n++;
				}
				readIn.close();
			} catch (FileNotFoundException e){
				System.out.println("FileNotFoundException "+e.toString());
			}catch (IOException e){
				System.out.println("IOException "+e.toString());
			}
		}
	}

	/**
	 * Writes <name>_ctl_<scale>.txt beside the input, with each row shifted by controlChannelNorm
	 * so its mean control value equals scale. Unlike the average variant, zeros are included and
	 * results are not clamped.
	 */
	public static void controlChannelNormalization(File file, float scale){
		String fileName_wo_extension = FileIO.getFileName_wo_extension(file);
		String outputFileName = fileName_wo_extension+"_ctl_"+scale+".txt";
		try{
			FileWriter wrt = new FileWriter(new File(file.getParent(),outputFileName));
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);       
			String line;
			String head;
			if (!readIn.ready()) { readIn.close(); wrt.close(); return; }
			head = readIn.readLine();
			//normalized header
			out.println(head);
			StringTokenizer parser0 = new StringTokenizer(head,"\t", true);
			String [] headline = DataConversion.convertStringTokebizerToArray(parser0, "\t");

			float [] normData = new float [headline.length-1];
			String [] readInLine;

			while(readIn.ready()){
				line = readIn.readLine();
				StringTokenizer parser = new StringTokenizer(line,"\t", true);
				readInLine = DataConversion.convertStringTokebizerToArray(parser, "\t");

				controlChannelNorm (readInLine,normData,scale);

				out.print(readInLine[0]+"\t");
				for (int i=0;i<normData.length;i++){
					if (i==normData.length-1){
						out.print(normData[i]+"\n");
					}else{
						out.print(normData[i]+"\t");
					}
				}
			}
			readIn.close ();  
			reader.close ();
			wrt.flush();
			wrt.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}		
	}

	//compiled control and treated data file
	public static void twoChannelDataToTwoFiles(File file){
		// Splits each line, header included, into _trt.txt and _ctl.txt beside the input. The
		// first column goes to both files, odd columns after it go to treated and even ones to
		// control, so each pair must list treated first.
		String fileName_wo_extension = FileIO.getFileName_wo_extension(file);
		String outputFileNameCtl = fileName_wo_extension+"_ctl.txt";
		String outputFileNameTrt = fileName_wo_extension+"_trt.txt";
		try{
			FileWriter wrt_ctl = new FileWriter(new File(file.getParent(),outputFileNameCtl));
			PrintWriter out_ctl = new PrintWriter(wrt_ctl);
			FileWriter wrt_trt = new FileWriter(new File(file.getParent(),outputFileNameTrt));
			PrintWriter out_trt = new PrintWriter(wrt_trt);
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);       
			String line;
			String [] readInLine;
			while(readIn.ready()){
				line = readIn.readLine();
				StringTokenizer parser = new StringTokenizer(line,"\t", true);
				readInLine = DataConversion.convertStringTokebizerToArray(parser, "\t");

				out_ctl.print(readInLine[0]);
				out_trt.print(readInLine[0]);

				for (int i=1;i<readInLine.length;i+=2){
					out_trt.print("\t"+readInLine[i]);
					out_ctl.print("\t"+readInLine[i+1]);
				}
				out_ctl.print("\n");
				out_trt.print("\n");

			}
			readIn.close ();  
			reader.close ();
			wrt_ctl.flush();
			wrt_ctl.close();
			wrt_trt.flush();
			wrt_trt.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}		
	}

	/**
	 * Fills normData with every value column of the row minus (mean control cell − scale). For
	 * controls 9 and 11 the mean is 10; with scale 8 the shift is 2, so each value drops by 2.
	 */
	public static void controlChannelNorm(String[] fields, float [] normData, float scale){
		//control vs control
		int numArray = normData.length/2;
		float avg = 0;
		for (int i=0;i<normData.length;i+=2){
			float data=Float.parseFloat(fields[2+i]);
			avg+=data;
		}
		avg=avg/(float)numArray;
		float adjustvalue = avg - scale;

		for (int i=0;i<normData.length;i++){
			normData[i]=Float.parseFloat(fields[1+i])-adjustvalue;
		}
	}

	/**
	 * Reads a compiled table: row 0 is the header, column 0 the ID, then one treated/control
	 * column pair per array, with array names taken from the treated headers. Cells are parsed
	 * without a fallback, so a non-numeric cell throws NumberFormatException.
	 */
	public void read_TwoChannelCompiledFile(boolean log2Intensity){
		if (compiledFile ==null)return;
		_log2Intensity = log2Intensity;
		readInData = FileIO.read_txt(compiledFile,"\t");
		startCol = 1;
		int totalRowNum = readInData.length;
		int totalColNum = readInData[0].length;
		// An odd trailing column is dropped by the integer division.
		int numArray =  (readInData[0].length-startCol)/2; //array data
		arrayName = new String [numArray];
		control_bkg_data = new float[numArray];
		treated_bkg_data = new float[numArray];
		for (int i=0;i<arrayName.length;i++){
			arrayName[i]=readInData[0][2*i+startCol];
		}

		startRow =1;
		int numData = readInData.length-startRow; //gene data
		treated_data = new float [numArray][numData];
		control_data = new float [numArray][numData];
		log2ratio = new float[numArray][numData];
		for (int i=0;i<numArray;i++){
			for (int j=0;j<numData;j++){
				treated_data[i][j]=Float.parseFloat(readInData[j+startRow][2*i+startCol ]);
				control_data[i][j]=Float.parseFloat(readInData[j+startRow][2*i+startCol +1]);
			}
		}
		//determine if the data is in log scale or original intensity scale

		boolean intensity = false;
		// Unlike the multi-file test, a single control value above 100 within the first half of
		// array 0's rows marks every array as linear.
		int half  =control_data[0].length/2;
		for (int i=0;i<half;i++){
			if (control_data[0][i] >100){
				intensity = true;
				break;
			}
		}
		// Pairs where either channel is below 1 are zeroed together. On the linear path the
		// remaining values are converted, so 256 becomes 8; data already in log2 that is below 1
		// is zeroed the same way.
		if (intensity){
			for (int i=0;i<control_data.length;i++){
				for (int j=0;j<control_data[i].length;j++){
					if (control_data[i][j]<1 || treated_data[i][j] <1){
						control_data[i][j]=0;
						treated_data[i][j]=0;
					}else{
						control_data[i][j] = (float)Math.log(control_data[i][j])/ConstantValue.log2;
						treated_data[i][j] = (float)Math.log(treated_data[i][j])/ConstantValue.log2;
					}
				}
			}
		}else{
			for (int i=0;i<control_data.length;i++){
				for (int j=0;j<control_data[i].length;j++){
					if (control_data[i][j]<1 || treated_data[i][j] <1){
						control_data[i][j]=0;
						treated_data[i][j]=0;
					}
				}
			}
		}
	}

	/**
	 * Draws the treated (red) and control (green) histograms of one array on shared bins from
	 * getMultiHistogramData, where row 0 holds bin positions and row k+1 the counts of input k.
	 * The y axis is then scaled over both count series.
	 */
	public void plot_multi_histogram (int selectedArray,boolean line, boolean marker){
		//plot treated and control histograms of the selected array
		float [][] x = new float[2][];
		x[0]=treated_data[selectedArray];
		x[1]=control_data[selectedArray];
		float [][] histoData = DataConversion.getMultiHistogramData(x);  
		//histoData[0]=x
		//histoData[i+1] = y for i_th plot
		dataPlot.plotXY_histogram(histoData[0], histoData[1], "Log2 Ratio", "Frequency", "Histogram",Color.red, null, arrayName[selectedArray], line, marker);
		dataPlot.plotXY_add(histoData[0], histoData[2], Color.green, null, arrayName[selectedArray], line, marker);
		float [][] subData = new float[histoData.length -1][];
		for (int i=0;i<subData.length;i++) subData[i]=histoData[i+1];

		dataPlot.setScale(DataConversion.getScale(histoData[0]), DataConversion.getScale(subData));
		dataPlot.repaint();
	}


	public void plot_multi_histogram_controlchannel (int [] selectedArray,boolean line, boolean marker){
		//plot control channels before normalization
		//treated = log intensity control channel
		float [][] x = new float[selectedArray.length][];
		// Colors come from MyColor by series index, and the legend names follow the order of
		// selectedArray.
		for (int i=0;i<x.length;i++) x[i]=treated_data[selectedArray[i]];
		float [][] histoData = DataConversion.getMultiHistogramData(x);  
		//histoData[0]=x
		//histoData[i+1] = y for i_th plot

		dataPlot.plotXY_histogram(histoData[0], histoData[1], "Log2 Intensity - control", "Frequency", "Histogram",MyColor.getGeneColor(0), null, arrayName[selectedArray[0]], line, marker);

		for (int i=1;i<x.length;i++){
			dataPlot.plotXY_add(histoData[0], histoData[i+1], MyColor.getGeneColor(i), null, arrayName[selectedArray[i]], line, marker);
		}
		float [][] subData = new float[histoData.length -1][];
		for (int i=0;i<subData.length;i++) subData[i]=histoData[i+1];
		dataPlot.setScale(DataConversion.getScale(histoData[0]), DataConversion.getScale(subData));
		dataPlot.repaint();
	}

	public void arrayCorrelation (int[ ] selectedArray){
		if (selectedArray!=null && selectedArray.length!=0)return;
	}

	/**
	 * Subtracts fixed backgrounds from one array after saving a copy for undo. Text that is not a
	 * number counts as a background of 0.
	 */
	public void bkg_subtraction (int selectedArray, String bkg1_treated, String bkg2_control){
		// undo hands the snapshot arrays over to control_data and nulls these fields, so after an
		// undo new arrays are allocated here instead of overwriting live data.
		if (orignalControlData ==null || orignalControlData.length != control_data[selectedArray].length){
			orignalControlData = new float[control_data[selectedArray].length];
			orignalTreatedData = new float[control_data[selectedArray].length];
		}
		for (int i=0;i<orignalControlData.length;i++){
			orignalControlData[i] =control_data[selectedArray][i]; 
			orignalTreatedData[i] =treated_data[selectedArray][i];
		}

		float bkg_control;
		float bkg_treated;
		try{
			bkg_control = Float.parseFloat(bkg2_control);
		}catch (NumberFormatException ee) {bkg_control = 0;}
		try{
			bkg_treated = Float.parseFloat(bkg1_treated);
		}catch (NumberFormatException ee) {bkg_treated = 0;}
		// Keeps the background values as entered, in log2 units, for save_bkg_value. Both readers
		// allocate these arrays, and loadBKGData replaces them.
		control_bkg_data[selectedArray]=bkg_control;
		treated_bkg_data[selectedArray] = bkg_treated;

		// Log mode reads a background above 0 as log2 and makes it linear, so 8 becomes 256. A
		// control of 10 (1024) then ends as log2(768), about 9.58. A result below 1 zeros both
		// channels of that row.
		if (_log2Intensity){
			if (bkg_control >0){
				bkg_control = (float)Math.exp(bkg_control*ConstantValue.log2);
			}
			if (bkg_treated >0){
				bkg_treated = (float)Math.exp(bkg_treated*ConstantValue.log2);
			}
			// A row already at 0 turns into 1 in linear terms, so after subtraction it returns to
			// 0 whether or not the background is 0.
			for (int i=0;i<control_data[selectedArray].length;i++){
				control_data[selectedArray][i] = (float)Math.exp(control_data[selectedArray][i]*ConstantValue.log2);
				control_data[selectedArray][i] -=bkg_control;
				if (control_data[selectedArray][i]>= 1){
					control_data[selectedArray][i] = (float)Math.log(control_data[selectedArray][i])/ConstantValue.log2;
				}else{
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}

				treated_data[selectedArray][i] = (float)Math.exp(treated_data[selectedArray][i]*ConstantValue.log2);
				treated_data[selectedArray][i] -=bkg_treated;
				if (treated_data[selectedArray][i]>= 1){
					treated_data[selectedArray][i] =  (float)Math.log(treated_data[selectedArray][i])/ConstantValue.log2;
				}else{
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}


			}
		}else{
			// Linear mode subtracts directly and zeros both channels when either one falls below
			// 1.
			for (int i=0;i<control_data[selectedArray].length;i++){

				control_data[selectedArray][i] -=bkg_control;
				treated_data[selectedArray][i] -=bkg_treated;

				if (control_data[selectedArray][i]< 1 || treated_data[selectedArray][i]< 1){
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] = 0;
				}
			}
		}

	}

		/**
		 * Applies one background pair to every array, after first removing saturated points. Each
		 * channel's threshold comes from a spike near the top of its histogram, and points above
		 * either threshold are zeroed. No undo copy is kept, and the backgrounds are subtracted
		 * from the linear values as typed, without the log2 conversion bkg_subtraction applies.
		 */
		public void bkg_subtraction_satuationData_removal_auto(String bkg1_treated, String bkg2_control){
			float bkg_control;
			float bkg_treated;
			try{
				bkg_control = Float.parseFloat(bkg2_control);
			}catch (NumberFormatException ee) {bkg_control = 0;}
			try{
				bkg_treated = Float.parseFloat(bkg1_treated);
			}catch (NumberFormatException ee) {bkg_treated = 0;}
			// The histograms of all arrays share bins, so row 0 gives the bin positions and row
			// k+1 the counts of array k.
			float [][] histoData_treated = DataConversion.getMultiHistogramData(treated_data);  
			float [][] histoData_control = DataConversion.getMultiHistogramData(control_data);  
			for (int k=0; k<treated_data.length; k++){
				int satuatedPosition = getSatuatedValue(histoData_treated[k+1]);
				float treatedSaturationValue;
				// The threshold is the bin position just below the spike; with no spike,
				// Float.MAX_VALUE cuts nothing.
				if (satuatedPosition != -1){
					treatedSaturationValue=histoData_treated[0][satuatedPosition-1];
				}else{
					treatedSaturationValue=Float.MAX_VALUE;
				}

				satuatedPosition = getSatuatedValue(histoData_control[k+1]);
				float controlSaturationValue;
				if (satuatedPosition != -1){
					controlSaturationValue=histoData_control[0][satuatedPosition-1];
				}else{
					controlSaturationValue=Float.MAX_VALUE;
				}

				control_bkg_data[k]=bkg_control;
				treated_bkg_data[k] = bkg_treated;

				// Points that pass go through the same log2-to-linear subtraction as
				// bkg_subtraction, and a channel falling below 1 zeros both.
				for (int i=0;i<control_data[k].length;i++){
					if (control_data[k][i]> controlSaturationValue || treated_data[k][i]>treatedSaturationValue){
						control_data[k][i] = 0;
						treated_data[k][i] =0;
					}else{

						control_data[k][i] = (float)Math.exp(control_data[k][i]*ConstantValue.log2);
						control_data[k][i] -=bkg_control;
						if (control_data[k][i]>= 1){
							control_data[k][i] = (float)Math.log(control_data[k][i])/ConstantValue.log2;
						}else{
							control_data[k][i] = 0;
							treated_data[k][i] =0;
						}

						treated_data[k][i] = (float)Math.exp(treated_data[k][i]*ConstantValue.log2);
						treated_data[k][i] -=bkg_treated;
						if (treated_data[k][i]>= 1){
							treated_data[k][i] =  (float)Math.log(treated_data[k][i])/ConstantValue.log2;
						}else{
							control_data[k][i] = 0;
							treated_data[k][i] =0;
						}
					}

				}
			}
		}
	/**
	 * Searches the last 100 bins from the top down for the first count above 5 that is also more
	 * than four times the bin below it, such as 3 followed by 20. Returns that index, or -1 if
	 * none is found. data needs at least 101 entries so that the i-1 lookup stays in range.
	 */
	int getSatuatedValue (float [] data){
		int limit = data.length-100;
		for (int i=data.length-1; i>=limit;i--){
			if (data[i]>5 && data[i]>4*data[i-1]){
				return i;
			}
		}
		return -1;
	}


	/**
	 * Works like bkg_subtraction but first zeros rows where either channel exceeds the saturation
	 * value. Text that is not a number skips the cut and runs bkg_subtraction instead.
	 */
	public void bkg_subtraction_satuationData_removal (int selectedArray, String bkg1_treated, String bkg2_control, String saturation){
		float satuationValue = Float.MAX_VALUE;
		try{
			satuationValue = Float.parseFloat(saturation);
		}catch (NumberFormatException ee) {
			bkg_subtraction(selectedArray,bkg1_treated,bkg2_control);
			return;
		}


		if (orignalControlData ==null || orignalControlData.length != control_data[selectedArray].length){
			orignalControlData = new float[control_data[selectedArray].length];
			orignalTreatedData = new float[control_data[selectedArray].length];
		}
		for (int i=0;i<orignalControlData.length;i++){
			orignalControlData[i] =control_data[selectedArray][i]; 
			orignalTreatedData[i] =treated_data[selectedArray][i];
		}

		float bkg_control;
		float bkg_treated;
		try{
			bkg_control = Float.parseFloat(bkg2_control);
		}catch (NumberFormatException ee) {bkg_control = 0;}
		try{
			bkg_treated = Float.parseFloat(bkg1_treated);
		}catch (NumberFormatException ee) {bkg_treated = 0;}
		control_bkg_data[selectedArray]=bkg_control;
		treated_bkg_data[selectedArray] = bkg_treated;

		if (_log2Intensity){
			if (bkg_control >0){
				bkg_control = (float)Math.exp(bkg_control*ConstantValue.log2);
			}
			if (bkg_treated >0){
				bkg_treated = (float)Math.exp(bkg_treated*ConstantValue.log2);
			}
			for (int i=0;i<control_data[selectedArray].length;i++){
				// Log mode compares the data against saturation in log2. A row that is cut becomes
				// 0, and the conversion that follows keeps it at 0.
				if ( control_data[selectedArray][i]> satuationValue || treated_data[selectedArray][i]>satuationValue){
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}
				control_data[selectedArray][i] = (float)Math.exp(control_data[selectedArray][i]*ConstantValue.log2);
				control_data[selectedArray][i] -=bkg_control;
				if (control_data[selectedArray][i]>= 1){
					control_data[selectedArray][i] = (float)Math.log(control_data[selectedArray][i])/ConstantValue.log2;
				}else{
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}

				treated_data[selectedArray][i] = (float)Math.exp(treated_data[selectedArray][i]*ConstantValue.log2);
				treated_data[selectedArray][i] -=bkg_treated;
				if (treated_data[selectedArray][i]>= 1){
					treated_data[selectedArray][i] =  (float)Math.log(treated_data[selectedArray][i])/ConstantValue.log2;
				}else{
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}


			}
		}else{

			// In linear mode a saturation below 20 is read as log2 and made linear, so 16 becomes
			// 65536.
			if (satuationValue <20){
				satuationValue = (float)Math.exp(satuationValue*ConstantValue.log2);
			}
			for (int i=0;i<control_data[selectedArray].length;i++){
				if ( control_data[selectedArray][i]> satuationValue || treated_data[selectedArray][i]>satuationValue){
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] =0;
				}
				control_data[selectedArray][i] -=bkg_control;
				treated_data[selectedArray][i] -=bkg_treated;

				if (control_data[selectedArray][i]< 1 || treated_data[selectedArray][i]< 1){
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] = 0;
				}
			}
		}

	}


	/**
	 * Restores the last snapshot into the given index, so selectedArray must be the array that was
	 * edited last. After one undo the snapshot is gone.
	 */
	public void undo(int selectedArray){
		if (orignalControlData != null){
			control_data[selectedArray]=orignalControlData;
			orignalControlData=null;
		}
		if (orignalTreatedData != null){
			treated_data[selectedArray]=orignalTreatedData;
			orignalTreatedData = null;
		}
	}


	/**
	 * Returns the value set by the last global rescale, or 0 before any rescale has run.
	 */
	public float getGlobalRescaleFactor (){
		return global_rescale_factor;
	}


	/**
	 * Rescales every array toward the mean of the positive controlRefData values, building the
	 * reference first if needed. Each array's channels go through
	 * DataConversion.scaling2D_exclude_zero with target divided by that array's positive-control
	 * mean; a target of 10 and a mean of 8 give 1.25.
	 */
	public void globel_rescale_controlRef(){
		if (controlRefData == null) this.generate_controlRefData();
		global_rescale_factor =mean_exclude_zero(controlRefData);

		if (control_mean ==null ||control_mean.length !=control_data.length) control_mean = new float[control_data.length];
		for (int i=0;i<control_data.length;i++){
			control_mean[i]=mean_exclude_zero(control_data[i]);
			msg.display("array "+ arrayName[i]+" has mean = "+ control_mean[i]+"\n");
			DataConversion.scaling2D_exclude_zero(control_data[i],global_rescale_factor/control_mean[i]);
			DataConversion.scaling2D_exclude_zero(treated_data[i],global_rescale_factor/control_mean[i]);
		}
		Display.display("Ref data mean = "+global_rescale_factor+"\n");
		Display.display("Multiarray rescales were done.\n");
	}
	/**
	 * Averages only the values above 0; with no such value it divides 0 by 0 and returns NaN.
	 */
	float mean_exclude_zero (float [] data){
		float mean =0;
		int n=0;
		for (int i=0;i<data.length;i++){
			if (data[i]>0){
				mean +=data[i];
				n++;
			}
		}
		mean/=(float)n;
		return mean;
	}

	/**
	 * Rescales every array toward a target: the typed number, or the mean of the per-array means
	 * when the text is blank or not a number. The per-array means come from Statistics.mean over
	 * each whole control array.
	 */
	public void globel_rescale (String global_rescale){
		if (control_mean ==null ||control_mean.length !=control_data.length) control_mean = new float[control_data.length];
		for (int i=0;i<control_mean.length;i++){
			control_mean[i]=Statistics.mean(control_data[i]);
			msg.display("array "+ arrayName[i]+" has mean = "+ control_mean[i]+"\n");			
		}
		if (global_rescale== null || global_rescale.trim().equals("")){
			global_rescale_factor =Statistics.mean(control_mean);

		}else{
			try{ global_rescale_factor =Float.parseFloat(global_rescale); }catch (NumberFormatException e) { global_rescale_factor =Statistics.mean(control_mean);}
		}
		for (int i=0;i<control_data.length;i++){
			DataConversion.scaling2D_exclude_zero(control_data[i],global_rescale_factor/control_mean[i]);
			DataConversion.scaling2D_exclude_zero(treated_data[i],global_rescale_factor/control_mean[i]);
		}
		Display.display("Ref data mean = "+global_rescale_factor+"\n");
		Display.display("Multiarray rescales were done.\n");
	}

	private void intensity_sorting(){
		float [] meanIntensity = new float[control_data[0].length];
		for (int i=0;i<control_data[0].length;i++){
			for (int j=0;j<control_data.length;j++){
				meanIntensity[i]+=(control_data[j][i]+treated_data[j][i])*0.5;
			}
			meanIntensity[i]/=(float)control_data.length;
		}

	}

	/**
	 * Element-wise average of two arrays; the result has the length of first.
	 */
	private float[] get_meanIntensity(float [] first, float [] second){
		float [] result = new float [first.length];
		for (int i=0;i<result.length;i++){
			result[i]=(first[i]+second[i])*0.5f;
		}
		return result;
	}

	/**
	 * Adjusts each array's treated channel toward its control channel through
	 * dataProcessingUtility, by mean or by histogram according to the mean flag.
	 */
	public void localAdjustment_control_vs_treated (boolean mean){
		//adjust treated data to control data
		if (compiledFile != null){
			for (int i=0;i<control_data.length;i++){
				if (mean){
					dataProcessingUtility.ma_adjustment_mean(control_data[i], treated_data[i]);
				}else{
					dataProcessingUtility.ma_adjustment_histogram(control_data[i], treated_data[i]);
				}					
			}
		}else{
			for (int i=0;i<control_data.length;i++){
				if (mean){
					dataProcessingUtility.ma_adjustment_mean(control_data[i], treated_data[i]);
				}else{
					dataProcessingUtility.ma_adjustment_histogram(control_data[i], treated_data[i]);
				}					
			}
		}
	}
	
	/**
	 * Zeros rows where either channel is at or below 0.01, or where the channels differ by more
	 * than 8 log2 units, a 256-fold gap; 12 against 3, for example, is dropped.
	 */
	public void invalidDataRemove(){
		for (int i=0;i<control_data.length;i++){
			for (int j=0; j<control_data[i].length;j++){
				if (control_data[i][j]<=0.01f || treated_data[i][j]<=0.01f || Math.abs(control_data[i][j]-treated_data[i][j])>8){
					control_data[i][j]=0;
					treated_data[i][j]=0;
				}
			}
		}	
	}
	
	/**
	 * Two stages per array: the control channel is adjusted to controlRefData, then treated is
	 * adjusted to that control. controlRefData is not built here, so generate_controlRefData or a
	 * reference-based rescale or regression must run first.
	 */
	public void localAdjustment_treated_vs_control_vs_controlRefData (boolean mean){
		for (int i=0;i<control_data.length;i++){
			if (mean){
				//adjusted control data to controlRefData
				dataProcessingUtility.ma_adjustment_mean_withRefData(controlRefData, control_data[i]);
				//adjusted treated data to control data
				dataProcessingUtility.ma_adjustment_mean_withRefData(control_data[i], treated_data[i]);
			}else{
				dataProcessingUtility.ma_adjustment_histogram_withRefData(controlRefData, control_data[i]);
				dataProcessingUtility.ma_adjustment_histogram_withRefData(control_data[i], treated_data[i]);
			}					
		}	
	}
	
	/**
	 * Saves an undo copy, plots the array before adjustment in red, applies the chosen MA
	 * adjustment, and overlays the result in blue.
	 */
	public void localAdjustment_control_vs_treated_with_plot(int selectedArray,boolean mean){
		if (orignalControlData ==null || orignalControlData.length != control_data[selectedArray].length){
			orignalControlData = new float[control_data[selectedArray].length];
			orignalTreatedData = new float[control_data[selectedArray].length];
		}
		for (int i=0;i<orignalControlData.length;i++){
			orignalControlData[i] =control_data[selectedArray][i]; 
			orignalTreatedData[i] =treated_data[selectedArray][i];
		}		
		dataPlot.plotXY_profile(orignalControlData,orignalTreatedData, "Control Log2Intensity", "Treated Log2Intensity",arrayName[selectedArray]+" Scatter plot",Color.red,null, "before regression", false, true);
		if (mean){
			dataProcessingUtility.ma_adjustment_mean(control_data[selectedArray],treated_data[selectedArray]);
		}else{
			dataProcessingUtility.ma_adjustment_histogram(control_data[selectedArray],treated_data[selectedArray]);
		}			
		dataPlot.plotXY_add(control_data[selectedArray],treated_data[selectedArray], Color.blue,null,"after regression",false,true);
		dataPlot.repaint();

	}

/**
 * Returns control/treated pairs where both values lie in (0, 15.988], or null when every row
 * qualifies. The error arrays are not read.
 */
private float[][]getSelectedGene1(float [] ctl, float[]trt, float[] ctl_err,float[]trt_err){

	int num=0;
	for (int i=0;i<ctl.length;i++){
		if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
			num++;
		}
	}
	if (num==ctl.length)return null;
	float [][] selectedData = new float[2][num];
	num=0;
	for (int i=0;i<ctl.length;i++){
		if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
			selectedData[0][num]=ctl[i];
			selectedData[1][num]=trt[i];
			num++;
		}
	}
	return selectedData;
}
/**
 * Writes the selected values back into the qualifying positions in order, but only when the number
 * of qualifying rows still equals the selection's length; otherwise nothing changes.
 */
private void setSelectedGene(float [] ctl, float[]trt, float[] ctl_err,float[]trt_err, float []selected_Ctl, float[]selected_trt){
	int num=0;
	for (int i=0;i<ctl.length;i++){
		if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
			num++;
		}
	}
	if (num==selected_Ctl.length){
		num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
				ctl[i]=selected_Ctl[num];
				trt[i]=selected_trt[num];
				num++;
			}
		}
	}
}

/**
 * Same write-back as above, without the error arguments.
 */
private void setSelectedGene(float [] ctl, float[]trt, float []selected_Ctl, float[]selected_trt){
	int num=0;
	for (int i=0;i<ctl.length;i++){
		if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
			num++;
		}
	}
	if (num==selected_Ctl.length){
		num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
				ctl[i]=selected_Ctl[num];
				trt[i]=selected_trt[num];
				num++;
			}
		}
	}
}

	/**
	 * Per array, fits treated against control with a linear regression from SVNormalization, then
	 * with a polynomial of the given degree when that degree exceeds 1. Rows where either channel
	 * lies outside (0, 15.988] are left out of the fit, while the adjustment helpers also receive
	 * the full arrays.
	 */
	public void regression_control_vs_treated (String degreeStr){
		int degree=1;
		try{
			degree = Integer.parseInt(degreeStr);
		}catch (NumberFormatException e) {
			msg.messageDisplay(e.toString());
			return;
		}
		// maData is a single buffer shared by the polynomial steps of all arrays.
		float[][] maData = new float[2][control_data[0].length];

		//use control data as ref data (regression and adjust treated data to be same as control data)
		for (int i=0;i<control_data.length;i++){
			System.out.print("Normalization "+arrayName[i]+" start...");
			float[] fittingResult;
			float[] newFittingResult; 
			boolean [] validData = new boolean[control_data[0].length];
			// null means every row qualified, so the fit uses the full arrays; otherwise only the
			// selected subset is fitted.
			float [][] selectedGenes=getSelectedGene(control_data[i], treated_data[i],validData);
			//linear fit

			if (selectedGenes == null){
				fittingResult = SVNormalization.linearRegression(control_data[i], treated_data[i], null,null, msg);
				// A failed linear fit returns from the whole method, so arrays after this one are
				// not processed either.
				if (fittingResult==null) { 
					System.out.println("Normalization "+arrayName[i]+" skipped");
					return;
				}
				SVNormalization.linearRegressionAdjustment(control_data[i],treated_data[i],null,null,fittingResult, msg); 
			}else{
				fittingResult = SVNormalization.linearRegression(selectedGenes[0], selectedGenes[1], null,null, msg);
				if (fittingResult==null) { 
					System.out.println("Normalization "+arrayName[i]+" skipped");
					return;
				}
				newFittingResult=SVNormalization.linearRegressionAdjustment_on_selectedGenes(selectedGenes[0], selectedGenes[1],null,null,fittingResult,msg, control_data[i],treated_data[i]);
			}
			//polynomialfit
			if (degree > 1){
				if (selectedGenes == null){
					fittingResult=SVNormalization.polynormialRegression(control_data[i], treated_data[i],null,null,degree, msg);
					if (fittingResult==null) { 
						System.out.println("Normalization "+arrayName[i]+" skipped");
					}else{
						newFittingResult=SVNormalization.polynormialRegressionAdjustment_delta(control_data[i],treated_data[i],null,null,fittingResult,msg,maData);
					}
				}else {
					fittingResult = SVNormalization.polynormialRegression(selectedGenes[0], selectedGenes[1], null,null, degree,msg);
					float[][] maDataMarked = new float[2][selectedGenes[0].length];
					if (fittingResult==null) { 
						System.out.println("Normalization "+arrayName[i]+" skipped");
					}else{
						newFittingResult=SVNormalization.polynormialRegressionAdjustment_on_selectedGenes_delta(selectedGenes[0], selectedGenes[1],null,null,fittingResult,msg,control_data[i],treated_data[i],maDataMarked,maData);
					}
				}

			}
			System.out.println("Normalization "+arrayName[i]+" end");
		}
	}

	/**
	 * Mean across arrays of row k's control values within (0, 15.988]; 0 when no value qualifies.
	 */
	private float average_control (int k){
		float avg = 0;
		int n=0;
		for (int i=0;i<control_data.length;i++){
			if (control_data[i][k]>0 && control_data[i][k]<=15.988f){
				avg+=control_data[i][k];
				n++;
			}
		}
		if (n==0) return  (float)0;
		else return (float)(avg/n);
	}

/**
 * Copies selectedData back into the positions whose valid flag is true, in order; selectedData
 * needs one entry per true flag.
 */
private void updateValidData (float[]orginalData, float [] selectedData, boolean [] valid){
	int n=0;
	for (int i=0;i<valid.length;i++){
		if (valid[i]){
			orginalData[i]=selectedData[n];
			n++;
		}
	}
}
/**
 * Same write-back as updateValidData, for control and treated together.
 */
private void updateValidRegressionData (float[]orginalControlData, float[]regressionControlData, float[] orginalTreatedData, float [] regressionTreatedData, boolean [] valid){
	int n=0;
	for (int i=0;i<valid.length;i++){
		if (valid[i]){
			orginalControlData[i]=regressionControlData[n];
			orginalTreatedData[i]=regressionTreatedData[n];
			n++;
		}
	}
}

	/**
	 * Returns three rows (reference, control, treated), keeping positions where all three lie in
	 * (0, 15.988], and marks each kept position in valid. Unlike getSelectedGene it never returns
	 * null, even when every row qualifies.
	 */
	private float[][] getSelectedGenes(float [] controlRef, float [] ctl, float[]trt, boolean[] valid){
		int num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f &&controlRef[i]<=15.988f && ctl[i]>0 &&trt[i]>0 && controlRef[i]>0){
				num++;
			}
		}
		float [][] selectedData = new float[3][num];
		num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f &&controlRef[i]<=15.988f && ctl[i]>0 &&trt[i]>0 && controlRef[i]>0){
				selectedData[0][num]=controlRef[i];
				selectedData[1][num]=ctl[i];
				selectedData[2][num]=trt[i];
				valid[i]=true;
				num++;
			}else{
				valid[i]=false;
			}
		}
		return selectedData;
	}

	/**
	 * Keeps pairs with both values in (0, 15.988] and marks them in valid. When every row
	 * qualifies it returns null before touching valid, and callers then work on the full arrays.
	 */
	private float[][]getSelectedGene(float [] ctl, float[]trt, boolean [] valid){
		int num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
				num++;
			}
		}
		if (num==ctl.length)return null;
		float [][] selectedData = new float[2][num];
		num=0;
		for (int i=0;i<ctl.length;i++){
			if (ctl[i]<=15.988f && trt[i]<=15.988f && ctl[i]>0 &&trt[i]>0){
				selectedData[0][num]=ctl[i];
				selectedData[1][num]=trt[i];
				valid[i]=true;
				num++;
			}else{
				valid[i]=false;
			}
		}
		return selectedData;
	}

	/**
	 * Builds the reference row by row from average_control across all arrays. Callers reuse it
	 * while it is non-null, so later changes to control_data do not refresh it unless this method
	 * runs again.
	 */
	public void generate_controlRefData (){
		controlRefData =new float [control_data[0].length];
		for (int i=0;i<controlRefData.length;i++) controlRefData[i]=average_control(i);
	}

	
	/**
	 * Per array: a linear fit of control to the reference, then of treated to the adjusted
	 * control, over rows valid in all three. The results are written back into those rows only.
	 */
	public void regression_control_vs_ref_then_control_vs_treated(String degreeStr){
		int degree=1;
		try{
			degree = Integer.parseInt(degreeStr);
		}catch (NumberFormatException e) {
			msg.messageDisplay(e.toString());
			return;
		}
		//if controlRefData is available, only calculate one controlRefData for similar experiments
		if  (controlRefData == null)this.generate_controlRefData();
		// One flag array serves every array, because getSelectedGenes overwrites every flag on
		// each call.
		boolean [] validData = new boolean[control_data[0].length];
		for (int i=0;i<control_data.length;i++){
			System.out.print("Normalization "+arrayName[i]+" start...");
			
			//	select genes based on quality
			float [][] selectedGenes=getSelectedGenes(controlRefData, control_data[i], treated_data[i],validData);
			selectedGenes[1]=dataProcessingUtility.linearRegression_vs_refData(selectedGenes[0],selectedGenes[1] );
			selectedGenes[2]=dataProcessingUtility.linearRegression_vs_refData(selectedGenes[1],selectedGenes[2] );
			updateValidRegressionData(control_data[i],selectedGenes[1], treated_data[i],selectedGenes[2], validData);
			// getSelectedGenes never returns null, so the polynomial stage runs on the subset,
			// starting from the linearly adjusted values, and is written back in the same way.
			if (degree > 1){
				if (selectedGenes == null){
					float [][] maData = new float[2][control_data[i].length];
					control_data[i]=dataProcessingUtility.polynomialRegression_vs_refData(controlRefData, control_data[i], degree, maData);
					treated_data[i]=dataProcessingUtility.polynomialRegression_vs_refData(control_data[i], treated_data[i], degree, maData);	
				}else{
					float [][] maData = new float[2][selectedGenes[0].length];
					selectedGenes[1]=dataProcessingUtility.polynomialRegression_vs_refData(selectedGenes[0], selectedGenes[1], degree, maData);
					selectedGenes[2]=dataProcessingUtility.polynomialRegression_vs_refData(selectedGenes[1], selectedGenes[2], degree, maData);
					updateValidRegressionData(control_data[i],selectedGenes[1], treated_data[i],selectedGenes[2], validData);
					
				}
			}
			System.out.println("Normalization "+arrayName[i]+" end");
		}
	}

	/**
	 * Single-array version of regression_control_vs_treated that saves an undo copy and plots
	 * before (red) and after (blue). The copy is taken before the degree is parsed, so it is
	 * replaced even when parsing fails.
	 */
	public void regression_control_vs_treated_with_plot (String degreeStr, int selectedArray){
		if (orignalControlData ==null || orignalControlData.length != control_data[selectedArray].length){
			orignalControlData = new float[control_data[selectedArray].length];
			orignalTreatedData = new float[control_data[selectedArray].length];
		}
		for (int j=0;j<orignalControlData.length;j++){
			orignalControlData[j] =control_data[selectedArray][j]; 
			orignalTreatedData[j] =treated_data[selectedArray][j];
		}
		int degree=1;
		try{
			degree = Integer.parseInt(degreeStr);
		}catch (NumberFormatException e) {
			msg.messageDisplay(e.toString());
			return;
		}

		float[][] maData = new float[2][control_data[selectedArray].length];
		System.out.println("Normalization "+ arrayName[selectedArray]);
		float [] fittingResult; 
		float [] newFittingResult;
		boolean [] validData = new boolean[control_data[selectedArray].length];
		float [][] selectedGenes=getSelectedGene(control_data[selectedArray], treated_data[selectedArray],validData);
		//linear fit

		if (selectedGenes == null){
			// With no rows excluded, the full arrays are plotted; otherwise only the qualifying
			// subset, copied into x and y.
			dataPlot.plotXY_profile(orignalControlData,orignalTreatedData, "Control Log2 Intensity", "Treated Log2 Intensity",arrayName[selectedArray]+" Scatter Plot",Color.red,null, "before regression", false, true);
			fittingResult = SVNormalization.linearRegression(control_data[selectedArray], treated_data[selectedArray], null,null, msg);
			SVNormalization.linearRegressionAdjustment(control_data[selectedArray],treated_data[selectedArray],null,null,fittingResult, msg); 
		}else{
			
			float [] x = new float [selectedGenes[0].length];
			float [] y = new float [selectedGenes[0].length];
			for (int i=0;i<x.length;i++){
				x[i]=selectedGenes[0][i];
				y[i]=selectedGenes[1][i];
			}
			dataPlot.plotXY_profile(x,y, "Control Log2 Intensity", "Treated Log2 Intensity",arrayName[selectedArray]+" Scatter Plot",Color.red,null, "before regression", false, true);
			
			fittingResult = SVNormalization.linearRegression(selectedGenes[0], selectedGenes[1], null,null, msg);
			newFittingResult=SVNormalization.linearRegressionAdjustment_on_selectedGenes(selectedGenes[0], selectedGenes[1],null,null,fittingResult,msg, control_data[selectedArray],treated_data[selectedArray]);
		}
		if (degree > 1){
			if (selectedGenes == null){
				fittingResult=SVNormalization.polynormialRegression(control_data[selectedArray], treated_data[selectedArray],null,null,degree, msg);
				newFittingResult=SVNormalization.polynormialRegressionAdjustment_delta(control_data[selectedArray],treated_data[selectedArray],null,null,fittingResult,msg,maData);
			}else{

				fittingResult = SVNormalization.polynormialRegression(selectedGenes[0], selectedGenes[1], null,null, degree, msg);
				float[][] maDataMarked = new float[2][selectedGenes[0].length];
				newFittingResult=SVNormalization.polynormialRegressionAdjustment_on_selectedGenes_delta(selectedGenes[0], selectedGenes[1],null,null,fittingResult, msg, control_data[selectedArray],treated_data[selectedArray],maDataMarked,maData);
			}

		}
		dataPlot.plotXY_add(control_data[selectedArray], treated_data[selectedArray], Color.blue,null,"after regression",false,true);

		dataPlot.repaint();
	}

/**
 * Single-array version with plots. It moves the control channel onto controlRefData by a linear
 * fit over rows valid in both, then, for a degree above 1, fits treated to the adjusted control
 * with a polynomial. With degree 1 only the control channel changes.
 */
public void regression_refData_vs_the_control_vs_treated_with_plot (String degreeStr, int selectedArray){
	if (orignalControlData ==null || orignalControlData.length != control_data[selectedArray].length){
		orignalControlData = new float[control_data[selectedArray].length];
		orignalTreatedData = new float[control_data[selectedArray].length];
	}
	for (int j=0;j<orignalControlData.length;j++){
		orignalControlData[j] =control_data[selectedArray][j]; 
		orignalTreatedData[j] =treated_data[selectedArray][j];
	}
	int degree=1;
	try{
		degree = Integer.parseInt(degreeStr);
	}catch (NumberFormatException e) {
		msg.messageDisplay(e.toString());
		return;
	}

	float[][] maData = new float[2][control_data[selectedArray].length];
	System.out.println("Normalization "+ arrayName[selectedArray]);
	// adjusting control data to control reference data 
	if  (controlRefData == null) this.generate_controlRefData();
	float [] fittingResult; 
	float [] newFittingResult;
	boolean [] validData = new boolean[control_data[selectedArray].length];
	// getSelectedGene receives the reference as its first argument here, so selectedGenes[0] is
	// the reference and selectedGenes[1] the control.
	float [][] selectedGenes=getSelectedGene(controlRefData, control_data[selectedArray],validData);

	if (selectedGenes == null){
		dataPlot.plotXY_profile(orignalControlData,orignalTreatedData, "Control Log2 Intensity", "Treated Log2 Intensity",arrayName[selectedArray]+" Scatter Plot",Color.red,null, "before regression", false, true);
		//fit control data to controlRef data
		if (selectedGenes == null){
			control_data[selectedArray]=dataProcessingUtility.linearRegression_vs_refData(controlRefData, control_data[selectedArray] );
		}else{
			selectedGenes[1]=dataProcessingUtility.linearRegression_vs_refData(selectedGenes[0],selectedGenes[1] );
			updateValidData(control_data[selectedArray], selectedGenes[1], validData);
		}
	}else{
		dataPlot.plotXY_profile(orignalControlData,orignalTreatedData, "Control Log2 Intensity", "Treated Log2 Intensity",arrayName[selectedArray]+" Scatter Plot",Color.red,null, "before regression", false, true);
		selectedGenes[1]=dataProcessingUtility.linearRegression_vs_refData(selectedGenes[0],selectedGenes[1] );
		updateValidData(control_data[selectedArray], selectedGenes[1], validData);
	}

	if (degree > 1){
		// The selection is redone after the control shift, because the adjusted control values
		// decide which rows qualify.
		selectedGenes=getSelectedGene(control_data[selectedArray], treated_data[selectedArray],validData);
		if (selectedGenes == null){
			fittingResult=SVNormalization.polynormialRegression(control_data[selectedArray], treated_data[selectedArray],null,null,degree, msg);
			newFittingResult=SVNormalization.polynormialRegressionAdjustment_delta(control_data[selectedArray],treated_data[selectedArray],null,null,fittingResult,msg,maData);
		}else{

			fittingResult = SVNormalization.polynormialRegression(selectedGenes[0], selectedGenes[1], null,null, degree, msg);
			float[][] maDataMarked = new float[2][selectedGenes[0].length];
			newFittingResult=SVNormalization.polynormialRegressionAdjustment_on_selectedGenes_delta(selectedGenes[0], selectedGenes[1],null,null,fittingResult, msg, control_data[selectedArray],treated_data[selectedArray],maDataMarked,maData);
		}

	}
	dataPlot.plotXY_add(control_data[selectedArray], treated_data[selectedArray], Color.blue,null,"after regression",false,true);

	dataPlot.repaint();
}

	/**
	 * Returns the first header cell naming a ratio column (CAL_RATIO, LogRatio or Log2Ratio), or 0
	 * when none matches.
	 */
	private int  getLog2RatioColIndex (String[] header){
		for (int i=0;i<header.length;i++){
			if (header[i].equals("CAL_RATIO") || header[i].equals("LogRatio") ||header[i].equals("Log2Ratio")) return i;
		}
		return 0;
	}

	/**
	 * Rewrites one input file as <part before the first dot>_norm.txt, so a.b.txt gives
	 * a_norm.txt. Lines up to the CLONE/ProbeName header are copied unchanged. Each later line has
	 * its intensity columns, its error columns when present, and its ratio column replaced by
	 * array i's values, counted from the first line after the header.
	 */
	private void save_normalized_intensity_Data_on_selected_file(File file,int i){

		String outputFile = file.getName();
		StringTokenizer token = new StringTokenizer(outputFile,".");
		outputFile = token.nextToken()+"_norm.txt";
		int log2ratio_col=0;
		try{
			FileWriter wrt = new FileWriter(new File(file.getParent(),outputFile));
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);        
			boolean headReading = true;

			// If no header line is found, every line is copied here and no data rows are
			// rewritten.
			while (readIn.ready() && headReading){
				String readInLine = readIn.readLine();
				String [] fields = DataConversion.convertStringTokebizerToArray(new StringTokenizer(readInLine,"\t", true), "\t");
				if (fields[0].equals("CLONE") || fields[0].equals("ProbeName")){
					//new header
					out.println(readInLine);
					log2ratio_col=getLog2RatioColIndex(fields);
					headReading = false;
				}else{ 
					out.println(readInLine);
				}
			}

			//normalized data
			if (columnIndex.length == 2 ){
				//has no error data
				int num=0;
				// The ratio is recomputed as treated minus control and also stored in
				// log2ratio[i], which save_log2ratioData writes next; a row missing either channel
				// gets 0.
				while (readIn.ready()){
					String readInLine = readIn.readLine();
					String [] fields = DataConversion.convertStringTokebizerToArray(new StringTokenizer(readInLine,"\t", true), "\t");
					fields[columnIndex[0]]=treated_data[i][num]+"";
					fields[columnIndex[1]]=control_data[i][num]+"";
					//recalculate log2ratio
					if ( treated_data[i][num]<=0 || control_data[i][num]<=0) log2ratio[i][num]=0;
					else log2ratio[i][num]=treated_data[i][num]-control_data[i][num];
					fields[log2ratio_col]=log2ratio[i][num]+"";
					num++;
					for (int j=0;j<fields.length;j++){
						if (j==fields.length-1){
							out.print(fields[j]+"\n");
						}else{
							out.print(fields[j]+"\t");
						}
					}
				}
			}else if (columnIndex.length == 4) {
				//has error data
				int num=0;
				while (readIn.ready()){
					String readInLine = readIn.readLine();
					String [] fields = DataConversion.convertStringTokebizerToArray(new StringTokenizer(readInLine,"\t", true), "\t");
					fields[columnIndex[0]]=treated_data[i][num]+"";
					fields[columnIndex[1]]=control_data[i][num]+"";
					fields[columnIndex[2]]=treated_data_error[i][num]+"";
					fields[columnIndex[3]]=control_data_error[i][num]+"";
					if ( treated_data[i][num]<=0 || control_data[i][num]<=0) log2ratio[i][num]=0;
					else log2ratio[i][num]=treated_data[i][num]-control_data[i][num];
					fields[log2ratio_col]=log2ratio[i][num]+"";
					num++;
					for (int j=0;j<fields.length;j++){
						if (j==fields.length-1){
							out.print(fields[j]+"\n");
						}else{
							out.print(fields[j]+"\t");
						}
					}
				}
			}

			readIn.close ();  
			reader.close ();
			wrt.flush();
			wrt.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}		
	}

	/**
	 * The log2 ratio is the difference of the two channels, so 10 − 8 = 2 for a 4-fold change; it
	 * is 0 when either channel is missing.
	 */
	private void calculate_log2ratio (){
		//control is in log
		for (int i=0;i<control_data.length;i++){
			for (int j=0;j<control_data[i].length;j++){
				if (treated_data[i][j]>0 && control_data[i][j]>0) log2ratio[i][j]=treated_data[i][j]-control_data[i][j];
				else log2ratio[i][j] =0;
			}
		}
	}

	/**
	 * Writes two files beside the compiled input. <name>_norm.txt holds the header rows and ID
	 * columns copied from readInData plus the current treated/control pairs. <name>_log2Ratio.txt
	 * holds one ratio column per array. Both rely on startRow and startCol as set by the compiled
	 * reader.
	 */
	private void save_compiledData(File file){
		calculate_log2ratio ();
		//log2ratio[array][col]
		//control_data[array][col]
		//treated_data[array][col]
		String outputFileIntensity = file.getName();
		StringTokenizer token = new StringTokenizer(outputFileIntensity,".");
		String fileName_wo_ext=token.nextToken();
		outputFileIntensity = fileName_wo_ext+"_norm.txt";
		String outputFileLog2Ratio = fileName_wo_ext+"_log2Ratio.txt";

		try{
			FileWriter wrt = new FileWriter(new File(file.getParent(),outputFileIntensity));
			PrintWriter out = new PrintWriter(wrt);
			FileWriter wrt_log2Ratio = new FileWriter(new File(file.getParent(),outputFileLog2Ratio));
			PrintWriter out_log2Ratio = new PrintWriter(wrt_log2Ratio);

			for (int i=0;i<startRow;i++){	       
				for (int j=0;j<readInData[i].length;j++){
					if (j==readInData[i].length-1){
						out.print(readInData[i][j]+"\n");
					}else{
						out.print(readInData[i][j]+"\t");
					}
				}
			}
			// The ratio file header repeats the leading ID headers, then lists the array names.
			for (int k=0;k<startCol;k++){
				out_log2Ratio.print(readInData[0][k]+"\t");
			}
			for (int k=0;k<arrayName.length;k++){
				if (k==arrayName.length-1){
					out_log2Ratio.print(arrayName[k]+"\n");
				}else{
					out_log2Ratio.print(arrayName[k]+"\t");
				}
			}

			// Each data row keeps its leading ID cells, followed by the current treated and
			// control values of each array in arrayName order.
			for (int i=startRow;i<readInData.length;i++){
				for (int k=0;k<startCol;k++){
					out.print(readInData[i][k]+"\t");
				}

				for (int k=0;k<control_data.length;k++){
					//print out treated and control
int rowNum = i - startRow;
if (k==control_data.length-1){
	out.print(treated_data[k][rowNum]+"\t"+
	control_data[k][rowNum]+"\n");

}else{
	out.print(treated_data[k][rowNum]+"\t"+
	control_data[k][rowNum]+"\t");
}
				}

			}

			// The ratios were computed by calculate_log2ratio at the start of this method, so they
			// reflect the intensities as they are now.
			for (int i=startRow;i<readInData.length;i++){
				for (int k=0;k<startCol;k++){
					out_log2Ratio.print(readInData[i][k]+"\t");
				}
				for (int k=0;k<log2ratio.length;k++){
					int rowNum = i - startRow;
					if (k==log2ratio.length-1){
						out_log2Ratio.print(log2ratio[k][rowNum]+"\n");
					}else{
						out_log2Ratio.print(log2ratio[k][rowNum]+"\t");
					}
				}
			} 

			wrt.flush();
			wrt.close();

			wrt_log2Ratio.flush();
			wrt_log2Ratio.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}		

	}


	/**
	 * Writes controlRefData.txt beside the given file, pairing each reference value with the row
	 * ID from column 0 of readInData.
	 */
	private void save_controlRefData(File file){
		String outputFileRefControl = "controlRefData.txt";
		try{
			FileWriter wrt = new FileWriter(new File(file.getParent(),outputFileRefControl));
			PrintWriter out = new PrintWriter(wrt);
			out.print("ProbeName\tRefControl\n");
			for (int i=startRow;i<readInData.length;i++){
				int rowNum = i - startRow;
				out.print(readInData[i][0]+"\t"+controlRefData[rowNum]+"\n");
			}
			wrt.flush();
			wrt.close();
		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}				
	}

	/**
	 * Writes substractd_bkg_values.txt beside the input, with each array's treated and control
	 * backgrounds as entered; the compiled version also records the rescale factor. Nothing is
	 * written when the background arrays are missing or the multi-file gene lists differ.
	 */
	public void save_bkg_value(){
		if (!multiFiles_has_SameGeneList) return;
		if (control_bkg_data ==null || treated_bkg_data ==null) return ;
		String outputFile = "substractd_bkg_values.txt";
		if (compiledFile != null){
			try{
				FileWriter wrt = new FileWriter(new File(compiledFile.getParent(),outputFile));
				PrintWriter out = new PrintWriter(wrt);
				out.print("ArrayName"+"\t"+"treated_bkg"+"\t"+"control_bkg"+"\n");
				for (int i=0;i<arrayName.length;i++){
					out.print(arrayName[i]+"\t"+treated_bkg_data[i]+"\t"+control_bkg_data[i]+"\n");
				}
				out.print("multiarray rescale factor\t"+global_rescale_factor+"\n");
				wrt.flush();
				wrt.close();
			} catch (FileNotFoundException e){
				System.out.println("FileNotFoundException "+e.toString());
			}catch (IOException e){
				System.out.println("IOException "+e.toString());
			}
		}else{
			try{
				FileWriter wrt = new FileWriter(new File(multiFiles[0].getParent(),outputFile));
				PrintWriter out = new PrintWriter(wrt);
				out.print("ArrayName"+"\t"+"treated_bkg"+"\t"+"control_bkg"+"\n");
				for (int i=0;i<multiFiles.length;i++){
					out.print(multiFiles[i].getName()+"\t"+treated_bkg_data[i]+"\t"+control_bkg_data[i]+"\n");
				}
				wrt.flush();
				wrt.close();
			} catch (FileNotFoundException e){
				System.out.println("FileNotFoundException "+e.toString());
			}catch (IOException e){
				System.out.println("IOException "+e.toString());
			}
		}
	}

	/**
	 * Writes three tables beside the first file: log2 ratios, log2 intensity pairs, and the same
	 * pairs passed through DataConversion.exp2Conversion. The row count comes from log2ratio[0],
	 * and each row is labelled by the first three columns of readInData, which is the last file
	 * read.
	 */
	public void save_log2ratioData(){
		if (!multiFiles_has_SameGeneList) return;
		if (log2ratio == null) return;
		String outputFile_log2ratio = "compiledLog2Ratio.txt";
		String outputFile_intensity = "compiledIntensity.txt";
		String outputFile_log2intensity = "compiledLog2Intensity.txt";
		try{
			FileWriter wrt_log2ratio = new FileWriter(new File(multiFiles[0].getParent(),outputFile_log2ratio));
			PrintWriter out_log2ratio = new PrintWriter(wrt_log2ratio);
			FileWriter wrt_intensity = new FileWriter(new File(multiFiles[0].getParent(),outputFile_intensity));
			PrintWriter out_intensity = new PrintWriter(wrt_intensity);
			FileWriter wrt_log2intensity = new FileWriter(new File(multiFiles[0].getParent(),outputFile_log2intensity));
			PrintWriter out_log2intensity = new PrintWriter(wrt_log2intensity);
			int [] index = new int [multiFiles.length];
			if (nmg_CLONE){
				out_log2ratio.print("CLONE"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
				out_intensity.print("CLONE"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
				out_log2intensity.print("CLONE"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
			}else if (nmg_ProbeName){
				out_log2ratio.print("ProbeName"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
				out_intensity.print("ProbeName"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
				out_log2intensity.print("ProbeName"+"\t"+"pvalue"+"\t"+"chromosome"+"\t");
			}


			for (int i=0;i<multiFiles.length;i++){
				if (i==multiFiles.length-1){
					out_log2ratio.print(multiFiles[i].getName()+"\n");
					out_intensity.print(multiFiles[i].getName()+"_treated"+"\t"+multiFiles[i].getName()+"_control"+"\n");
					out_log2intensity.print(multiFiles[i].getName()+"_treated"+"\t"+multiFiles[i].getName()+"_control"+"\n");
				}else{
					out_log2ratio.print(multiFiles[i].getName()+"\t");
					out_intensity.print(multiFiles[i].getName()+"_treated"+"\t"+multiFiles[i].getName()+"_control"+"\t");
					out_log2intensity.print(multiFiles[i].getName()+"_treated"+"\t"+multiFiles[i].getName()+"_control"+"\t");
				}
			}
			for (int i=0;i<log2ratio[0].length;i++){
				// Rows are matched by position across files, so each file's row i must be the same
				// probe.
				out_log2ratio.print(readInData[i+startRow][0]+"\t"+readInData[i+startRow][1]+"\t"+readInData[i+startRow][2]+"\t");
				out_intensity.print(readInData[i+startRow][0]+"\t"+readInData[i+startRow][1]+"\t"+readInData[i+startRow][2]+"\t");
				out_log2intensity.print(readInData[i+startRow][0]+"\t"+readInData[i+startRow][1]+"\t"+readInData[i+startRow][2]+"\t");
				for (int j=0;j<log2ratio.length;j++){
					if (j==log2ratio.length-1){
						out_log2ratio.print(log2ratio[j][i]+"\n");
						out_log2intensity.print(treated_data[j][i]+"\t"+
						control_data[j][i]+"\n");
						out_intensity.print(DataConversion.exp2Conversion(treated_data[j][i])+"\t"+
						DataConversion.exp2Conversion(control_data[j][i])+"\n");
					}else{
						out_log2ratio.print(log2ratio[j][i]+"\t");
						out_log2intensity.print(treated_data[j][i]+"\t"+
						control_data[j][i]+"\t");

						out_intensity.print(DataConversion.exp2Conversion(treated_data[j][i])+"\t"+
						DataConversion.exp2Conversion(control_data[j][i])+"\t");

					}
				}
			}
			wrt_log2ratio.flush();
			wrt_log2ratio.close();
			out_intensity.flush();
			out_intensity.close();
			out_log2intensity.flush();
			out_log2intensity.close();

		} catch (FileNotFoundException e){
			System.out.println("FileNotFoundException "+e.toString());
		}catch (IOException e){
			System.out.println("IOException "+e.toString());
		}        

	}

	/**
	 * Multi-file mode writes each file's _norm copy first, because those calls fill log2ratio
	 * before save_log2ratioData uses it; compiled mode writes the compiled outputs instead. Both
	 * then write the reference, if it was built, and the backgrounds.
	 */
	public void save_Data(){
		if (multiFiles != null){
			log2ratio = new float [multiFiles.length][];
			for (int i=0;i<multiFiles.length;i++){
				System.out.println("Save normalized log2Intensity data "+multiFiles[i].getName());
				log2ratio[i]=new float[control_data[i].length];
				save_normalized_intensity_Data_on_selected_file(multiFiles[i],i);
			}
			System.out.println("Save normalized compiled log2Ratio data ");
			save_log2ratioData ();
			if (controlRefData !=null) save_controlRefData(multiFiles[0]);
		}else if (compiledFile != null){
			System.out.println("Save normalized compiled log2Intensity data ");
			System.out.println("Save normalized compiled log2Ratio data ");
			save_compiledData (compiledFile);
			if (controlRefData !=null) save_controlRefData(compiledFile);
		}
		save_bkg_value();
	}

	/**
	 * Loads per-array backgrounds from a file picked through FileIO.openSingleFile. The first row
	 * is skipped, column 1 is treated and column 2 control, and a row that fails to parse gets 0
	 * for both. The array lengths follow the file's row count.
	 */
	public void loadBKGData(){
		File file = FileIO.openSingleFile();
		if (file == null) 	return;
		String[][]table = FileIO.read_txt(file, "\t");
		//ArrayName	bkg_treated	bkg_control
		treated_bkg_data = new float [table.length-1];
		control_bkg_data = new float [table.length-1];
		Display.display ("number of BKG values:"+control_bkg_data.length+"\n");
		for (int i=0;i<control_bkg_data.length;i++){
			try{
				treated_bkg_data[i] = Float.parseFloat(table[i+1][1]);
				control_bkg_data[i] = Float.parseFloat(table[i+1][2]);
			}catch (NumberFormatException e){
				treated_bkg_data[i]=0;
				control_bkg_data[i]=0;
			}
		}
		Display.display("BKGData were loaded.\n");
	}

	/**
	 * Subtracts the stored backgrounds from every array, treating both the data and the
	 * backgrounds as log2 regardless of _log2Intensity. A control of 10 (1024) with a background
	 * of 9 (512) gives 9, and a row where either channel falls below 1 is zeroed.
	 */
	public void subtractionBackgroundAll(){
		if (treated_bkg_data==null ||  control_bkg_data == null) return;

		float bkg_treated=0;
		float bkg_control=0;
		// The loop length comes from the background arrays, so their order must follow arrayName.
		for (int selectedArray=0; selectedArray<treated_bkg_data.length; selectedArray++){

			if (treated_bkg_data[selectedArray] >0){
				bkg_treated = (float)Math.exp(treated_bkg_data[selectedArray]*ConstantValue.log2);
			}else{
				bkg_treated=0;
			}

			if (control_bkg_data[selectedArray] >0){
				bkg_control = (float)Math.exp(control_bkg_data[selectedArray]*ConstantValue.log2);
			}else{
				bkg_control=0;
			}


			for (int i=0;i<control_data[selectedArray].length;i++){
				control_data[selectedArray][i] = (float)Math.exp(control_data[selectedArray][i]*ConstantValue.log2);
				control_data[selectedArray][i] -=bkg_control;

				treated_data[selectedArray][i] = (float)Math.exp(treated_data[selectedArray][i]*ConstantValue.log2);
				treated_data[selectedArray][i] -=bkg_treated;

				if (control_data[selectedArray][i]>= 1 && treated_data[selectedArray][i]>= 1){
					control_data[selectedArray][i] = (float)Math.log(control_data[selectedArray][i])/ConstantValue.log2;
					treated_data[selectedArray][i] = (float)Math.log(treated_data[selectedArray][i])/ConstantValue.log2;
				}else{
					control_data[selectedArray][i] = 0;
					treated_data[selectedArray][i] = 0;
				}
			}
		}
		Display.display("Background subtractions were done.\n");
	}


	//end 				class TwoChannelDataNormalization
}
