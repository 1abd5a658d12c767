/*
 * Converts tab-delimited probe-level intensity tables into merged, extracted and per-group summary
 * files, each written beside its input. run() picks one operation from the option code stored by
 * setOption, so the matching setters must supply that branch's files first. The merge methods pair
 * a probe-name file with PM and optional MM files line by line into rows labelled PM and MM. The
 * summary methods read such tables, group consecutive rows that share a key, and write one row per
 * group holding either log2 of the mean or the mean of log2 for each array column. Other methods
 * extract chosen columns with row filtering driven by the static fileExtractionParameter table, or
 * join several files side by side by line position, and every file method prints I/O exceptions
 * rather than throwing them.
 */
package normalization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.numerical.ConstantValue;
import myutility.numerical.DataConversion;
import myutility.statistics.Statistics;

/**
 * Operation codes and file fields are set by a caller and then consumed by run(); nothing resets
 * them afterwards, so a reused instance keeps the files from earlier calls.
 */
public class AffyDataConversion extends DataProcessing{
    
    /**
     * Private selectors passed to process() to choose a group summary; they are numbered apart
     * from the option codes below, so LOG_SUM_PM (1) is not the same value as log_sum_pm (2).
     */
    private static int LOG_SUM_PM=1;
    private static int SUM_LOG_PM=2;
    private static int LOG_SUM_PM_MM=3;
    private static int SUM_LOG_PM_MM=4;
    
    /**
     * Shared by every instance; each summary entry point sets at most four fraction digits before
     * formatting, so 7.643856 prints as 7.6439.
     */
    static DecimalFormat df = new DecimalFormat();
    /**
     * Read by files_Extraction row by row: 0 holds the marker of the data section, 1 the header
     * offset, 2 the selected column names, 3 and 5 the filter column names, 4 and 6 the filter
     * value lists; element 0 of each row is never read, and the table must be filled before
     * files_Extraction runs.
     */
    static String[][] fileExtractionParameter;
    
    String dataFileForExtraction;
    /**
     * Option codes compared with option in run(); the values 1 to 11 are all distinct, so each
     * code reaches exactly one branch and any other value reaches none.
     */
    static int exportMergedFile=1;
    
    static int log_sum_pm=2;         
    static int sum_log_pm=3;
    static int log_sum_pm_mm=4;
    static int sum_log_pm_mm=5;
    static int logsumpm=6;           //  log2(mean(Perfect Match))
    static int sumlogpm=7;           //  mean(log2(Perfect Match))
    static int logsumpmmm=8;         //  log2(mean(PM and MM))
    static int sumlogpmmm=9;         //  mean(log2(PM and MM))
    
    /**
     * Codes for the column-extraction branch over outputFiles and the background-subtracted join
     * over inputFiles.
     */
    static int files_Extraction=10;
    static int mergeMultiFilesOneCannelToOneFile=11;
    
    /**
     * Chooses the branch of run(); it starts at 0, which matches no code, so run() does nothing
     * until setOption is called.
     */
    private int option;
    /**
     * Inputs of the merge and probe-name summary branches, set together by setInputFiles(File,
     * File, File); a null MM_file makes the four-argument merge write nothing.
     */
    private File probeNameFile;
    private File PM_file;
    private File MM_file;
    /**
     * Destination of the probe-name summary branches; the exportMergedFile branch does not read
     * it.
     */
    private File output_file;
    /**
     * Already-merged PM/MM table read by the four grouped summary branches.
     */
    private File probeName_pm_mm_file;
    /**
     * Each entry is an input of files_Extraction, which writes its two result files beside it.
     */
    private File[] outputFiles;
    /**
     * Files joined by mergeMultiFiles_sub_bkg.
     */
    private File[] inputFiles;
    
    protected void setOption(int num){
	this.option=num;
    }
    
    /**
     * Runs only the operation chosen by option, using the files stored by the setters; results
     * exist only as files written by the called method.
     */
    public void run(){
	if(this.option==exportMergedFile){
	    // This local variable shadows the output_file field, so the file set through
	    // setOutputFiles(File) does not affect this branch; the destination is whatever
	    // FileIO.saveSingleFile() returns.
	    File output_file=FileIO.saveSingleFile();
	    probeNames_PM_MM_merge(probeNameFile, PM_file, MM_file,output_file);
	}
	else if(this.option==log_sum_pm){
	    // The four grouped summaries take the merged table and derive their own output names from
	    // it.
	    log_sum_pm(probeName_pm_mm_file);
	}
	else if(this.option==sum_log_pm){
		sum_log_pm(probeName_pm_mm_file);
	}
	else if(this.option==log_sum_pm_mm){
	    log_sum_pm_mm(probeName_pm_mm_file);
	}
	else if(this.option==sum_log_pm_mm){
	    sum_log_pm_mm(probeName_pm_mm_file);
	}
	else if(this.option==logsumpm){
	    // Probe-name summaries read the separate name, PM and MM files directly and write to the
	    // output_file field.
	    probeNames_log_sum_pm(probeNameFile, PM_file, output_file);
	}
	else if(this.option==sumlogpm){
	    probeNames_sum_log_pm(probeNameFile, PM_file, output_file);
	}
	else if(option==logsumpmmm){
	    probeNames_log_sum_pm_mm(probeNameFile, PM_file, MM_file, output_file);
	}
	else if(this.option==sumlogpmmm){
	    probeNames_sum_log_pm_mm(probeNameFile, PM_file, MM_file, output_file);
	}
	else if(this.option==files_Extraction){
	    files_Extraction(this.outputFiles);
	}
	else if(option==mergeMultiFilesOneCannelToOneFile){
	    mergeMultiFiles_sub_bkg(this.inputFiles);
	}
    }
    
    /**
     * Sets the inputs of files_Extraction; the overload taking a single File sets the summary
     * destination instead.
     */
    protected void setOutputFiles(File[] f){
	this.outputFiles=f;
    }
    
    /**
     * Line n of each of these files must describe the same probe, because every reader advances in
     * lockstep.
     */
    protected void setInputFiles(File _probeNameFile, File _PM_file, File _MM_file){
	this.probeNameFile=_probeNameFile;
	this.PM_file=_PM_file;
	this.MM_file=_MM_file;
    }
    
    /**
     * Input of the grouped summaries; its header should carry a MatchType column, which
     * getDataStartColumn uses to find where array values begin.
     */
    protected void setInputFile(File _probeName_pm_mm_file){
	this.probeName_pm_mm_file=_probeName_pm_mm_file;
    }
    
    protected void setOutputFiles(File _output_file){
	this.output_file=_output_file;
    }
    
    /**
     * Files for the mergeMultiFilesOneCannelToOneFile branch.
     */
    protected void setInputFiles(File[] _input_file){
	this.inputFiles=_input_file;
    }

    /**
     * Unpacks fileExtractionParameter once, echoing each value to standard out, then runs
     * data_extraction on every file with the same settings; a row 1 value that is not an integer
     * makes Integer.parseInt throw before any file is opened.
     */
    public void files_Extraction(File[] file){
	
	String dataRowStart_feature=fileExtractionParameter[0][1];
	System.out.print("data start feature: "+dataRowStart_feature+"\n");						 
	
	int dataStartRow=Integer.parseInt((fileExtractionParameter[1][1]));
	System.out.print("data start row: "+dataStartRow+"\n");
	
	// Lists skip index 0 of their parameter row, so a row of length 1 yields an empty list.
	String[] selectedColumns=new String[fileExtractionParameter[2].length-1];
	for(int i=0;i<selectedColumns.length; i++){
	    selectedColumns[i]=fileExtractionParameter[2][i+1];
	    System.out.print("selected Columns: "+selectedColumns[i]+"\n");
	}
	
	String filterColName1=fileExtractionParameter[3][1];
	System.out.print("Filter Col Name 1: "+filterColName1+"\n");
	
	String[] filteredRowFeatures1=new String[fileExtractionParameter[4].length-1];
	for(int i=0; i<filteredRowFeatures1.length; i++){
	    filteredRowFeatures1[i]=fileExtractionParameter[4][i+1];
	    System.out.print("filtered Row Features 1: "+filteredRowFeatures1[i]+"\n");
	}
	
	String filterColName2=fileExtractionParameter[5][1];
	System.out.print("Filter Col Name 2: "+filterColName2+"\n");
	
	String[] filteredRowFeatures2=new String[fileExtractionParameter[6].length-1];
	for(int i=0; i<filteredRowFeatures2.length; i++){
	    filteredRowFeatures2[i]=fileExtractionParameter[6][i+1];
	    System.out.print("filtered Row Features 2: "+filteredRowFeatures2[i]+"\n");
	}
	
	for(int i=0; i<file.length; i++){
	    data_extraction(file[i], dataRowStart_feature, dataStartRow, selectedColumns, filterColName1,filteredRowFeatures1, filterColName2,filteredRowFeatures2);
	}
    }
    
    private void data_extraction(File inputFile, String dataRowStart_featureName, int dataStartRow, String[] selectedCols,String filterColName1, String[] fileteredRowsFeaatures1,String filterColName2, String[] fileteredRowsFeaatures2){
	
	// Result names are the base name from FileIO.getFileName_wo_extension plus _extracted.txt or
	// _filtedRows.txt, both in the input's directory.
	String fileName_wo_extension=FileIO.getFileName_wo_extension(inputFile);
	String outputFileName=fileName_wo_extension+"_extracted.txt";
	String outputFileName_filteredRows=fileName_wo_extension+"_filtedRows.txt";
	FileWriter wrt=null;
	PrintWriter out=null;
	FileWriter wrt_filterRows=null;
	PrintWriter out_filterRows=null;
	
	try {
		wrt = new FileWriter(new File(inputFile.getParent(),outputFileName));
		out = new PrintWriter(wrt);
		wrt_filterRows = new FileWriter(new File(inputFile.getParent(),outputFileName_filteredRows));
		out_filterRows = new PrintWriter(wrt_filterRows);
		
		FileReader reader = new FileReader(new File(inputFile.getPath()));
		BufferedReader readIn = new BufferedReader(reader);
		
		// Both outputs get the same header: the first name stays bare and the rest are suffixed
		// with the extracted file name, so columns ID and Signal for a.txt give ID then
		// Signal_a_extracted.txt.
		for (int i=0; i<selectedCols.length; i++){
		    if(i==selectedCols.length-1){    
			out.print(selectedCols[i]+"_"+outputFileName+"\n"); 
			out_filterRows.print(selectedCols[i]+"_"+outputFileName+"\n");
		    }
		    else if(i==0) {
			out.print(selectedCols[i]+"\t");
			out_filterRows.print(selectedCols[i]+"\t");
		    }
		    else{
			out.print(selectedCols[i]+"_"+outputFileName+"\t");
			out_filterRows.print(selectedCols[i]+"_"+outputFileName+"\t");
		    }
		}
	
		boolean dataStart=false;
		int[] columnIndex=null;
		int filterColIndex1=-1;
		int filterColIndex2=-1;
		String str=null;
		while(readIn.ready()){
		    str=readIn.readLine();
		    String[] readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(str,"\t", true),"\t");
		    // Only field 0 is compared; the marker line itself is consumed and never written.
		    if (readInLine[0].equals(dataRowStart_featureName)){
			break;
		    }
		}
	    
		int N=0;
		int[] selectedColIndex=null;
	    
		while(readIn.ready()){
		    str=readIn.readLine();
		    // N counts lines after the marker line: with dataStartRow 2 the first such line is the
		    // header, with 3 the second; a value of 1 or less never matches, so this loop reads to
		    // the end and no data rows follow.
		    N++;
		    if(N==(dataStartRow-1)){
			String[] readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(str,"\t", true),"\t");
			// All positions come from the header line; a name that is absent gives -1 through
			// getSelectedColIndex.
			selectedColIndex=getSelectedColsIndex(selectedCols, readInLine);
			filterColIndex1=getSelectedColIndex(filterColName1, readInLine);	    
			filterColIndex2=getSelectedColIndex(filterColName2, readInLine);	    
			break;
		    }
		}
	    
		while(readIn.ready()){
		    str=readIn.readLine();
		    String[] readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(str,"\t", true),"\t");
		    // A row with fewer fields than the first filter column's position, such as a blank
		    // trailing line, ends the data section.
		    if(readInLine.length<filterColIndex1){
			break;        //if there are no data below, terminates reading file
		    }
		    write(out, out_filterRows, readInLine, selectedColIndex, filterColIndex1, fileteredRowsFeaatures1, filterColIndex2, fileteredRowsFeaatures2);
		}
		
		//end of reading file
		readIn.close();
		reader.close();
	    
		wrt.flush();
		wrt.close();
		
		wrt_filterRows.flush();
		wrt_filterRows.close();
    }
    catch (FileNotFoundException e) {
	      System.out.println("FileNotFoundException "+e.toString());
    }
    catch (IOException e) {
	      System.out.println("IOException "+e.toString());
    }
    }
        
    /**
     * Returns true when a row belongs in the filtered-rows file; the three tests run in the order
     * below and the first hit decides.
     */
    private boolean filteredData(String[] rowdata, int filterColIndex1,String[] fileteredRowsFeaatures1, int filterColIndex2,String[] fileteredRowsFeaatures2){
	// First test: exact match of the second filter column against any value of the second list.
	for (int i=0; i<fileteredRowsFeaatures2.length; i++){
	    if(rowdata[filterColIndex2].equals(fileteredRowsFeaatures2[i])){
		return true;
	    }
	}
	// Because delimiters are returned as tokens, the first token is the text before the first
	// underscore, so ab_12 tests ab; a value starting with an underscore tests the underscore
	// itself.
	StringTokenizer token=new StringTokenizer(rowdata[filterColIndex1],"_", true);
	String testStr=token.nextToken();
	for (int i=0; i<fileteredRowsFeaatures1.length; i++){
	    if(testStr.equals(fileteredRowsFeaatures1[i])){
		return true;
	    }
	}
	
	// Last test compares the first five characters only with the final entry of the first list, so
	// abcde_9 matches an entry abcde.
	testStr=rowdata[filterColIndex1].substring(0,5);
	if(testStr.equals(fileteredRowsFeaatures1[fileteredRowsFeaatures1.length-1])){
	    return true;
	}	
	return false;
    }    
    
    /**
     * Routes one data row to the filtered writer when filteredData accepts it, otherwise to the
     * extracted writer.
     */
    private void write(PrintWriter out,PrintWriter out_filtedRow, String[] data, int[] selectedCols,int filterColIndex1, String[] fileteredRowsFeaatures1, int filterColIndex2,String[] fileteredRowsFeaatures2){
	if(filteredData(data,filterColIndex1,fileteredRowsFeaatures1,filterColIndex2,fileteredRowsFeaatures2)){
	    write(out_filtedRow, data, selectedCols);
	}
	else {
	    write(out,data,selectedCols);
	}
    }
    
    /**
     * Prints the fields at the given positions in that order, tab-separated, with a newline after
     * the last one.
     */
    private void write(PrintWriter out, String[] data, int[] selectedCols){
	for (int i=0; i<selectedCols.length; i++){
	    if(i==(selectedCols.length-1)){
		out.print(data[selectedCols[i]]+"\n");
	    }
	    else{
		out.print(data[selectedCols[i]]+"\t");
	    }
	}
    }
    
    /**
     * Maps each selected name to its header position, keeping the caller's order.
     */
    private int[] getSelectedColsIndex(String[] selectedCols, String[] readinData){
	int[] index= new int[selectedCols.length];
	for (int i=0; i<selectedCols.length; i++){
	    index[i]=getSelectedColIndex(selectedCols[i], readinData);
	    }
		return index;
    }
    
    /**
     * Linear scan returning the first header field equal to selectedCol, or -1 when none is.
     */
    private int getSelectedColIndex(String selectedCol, String[] readinData){
	    for (int i=0; i< readinData.length; i++){
	    	if(selectedCol.equals(readinData[i])){
	    		return i;
	    	}
	    }
	    return -1;
      }
 
    /**
     * Membership test by equals, used to choose which header label marks where array names begin.
     */
    private static boolean isExsit(String str, String[] s){
		
    for(int i=0; i<s.length; i++){
    	if(s[i].equals(str)){
    		return true;
    	}
       }
    return false;
    }
    
    /**
     * Returns the header fields after the label column, checking MatchType first, then ProbeNum,
     * then ProbeSet, so the first of those present wins even if another also appears; with none
     * present only field 0 is dropped. ProbeSet, ProbeNum, MatchType, a1, a2 yields a1, a2.
     */
    public static String[] getArrayName(String[] s){
    	int startCol=1;
		if(isExsit("MatchType",s)){
		    for(int i=0; i<s.length; i++){
			if(s[i].equals("MatchType")){
			    startCol=i+1;
			    // Setting i past the end stops the scan at the first occurrence.
			    i=s.length;
			}
		    }
		}
		else if(isExsit("ProbeNum",s)){
		    for(int i=0; i<s.length; i++){
			if(s[i].equals("ProbeNum")){
			    startCol=i+1;
			    i=s.length;
			   }
			  }
		}
		else if(isExsit("ProbeSet",s)){
		    for(int i=0; i<s.length; i++){
			if(s[i].equals("ProbeSet")){
			    startCol=i+1;
			    i=s.length;
			 }
		     }
		}
		
		// A label in the last position gives num 0 and an empty array.
		int num=s.length-startCol;
		String[] str=new String[num];
		for(int i=0; i<str.length; i++){
		    str[i]=s[i+startCol];
		}
		return str;
    }
    
    /**
     * Position just after MatchType, or 0 without it, in which case the summaries treat every
     * column, the key column included, as numeric.
     */
    private int getDataStartColumn(String[] s){
		for(int i=0; i<s.length; i++){
		    if(s[i].equals("MatchType")){
			return i+1;
		    }
		}
		return 0;
	}
	
	/**
	 * Summarizes a merged PM/MM table per group as the mean of log2 over every row of the group,
	 * PM and MM alike, writing the result beside the input.
	 */
	public void sum_log_pm_mm(File file){
			
		df.setMaximumFractionDigits(4);
		// The base name is the text before the first dot, so chip.v1.txt gives
		// chip_sum_log_pm_mm.txt.
		StringTokenizer token=new StringTokenizer(file.getName(),".");
		String fileName_wo_ext=token.nextToken();
		int startCol=0;
		try {
			FileWriter wrt = new FileWriter(new File(file.getParent(),fileName_wo_ext+"_sum_log_pm_mm.txt"));
			PrintWriter out = new PrintWriter(wrt);
			
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			if(readIn.ready()){
			    // The header line is written unchanged and fixes startCol for every group; an
			    // empty input leaves startCol at 0 and writes nothing.
			    StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
			    String[] headRow=DataConversion.convertStringTokebizerToArray(parser, "\t");
			    startCol=getDataStartColumn(headRow);
			    write(out,headRow);
			}
			// consecutive rows sharing the same first column are processed as one group
			TreeSet ts=new TreeSet();
			Vector v=new Vector();
			String[] s=null;
			while(readIn.ready()){
				StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
				s=DataConversion.convertStringTokebizerToArray(parser,"\t");
				// The set only ever holds the current group's key: empty means the first row
				// starts a group, a match extends it, and a new key flushes the finished group
				// first. Keys are compared only with the previous group, so A, A, B, A gives three
				// groups.
				if(ts.isEmpty()){
					v.add(s);
					ts.add(s[0]);
				}
				else if(ts.contains(s[0])){
					v.add(s);
				}
				else{
					
					// The row whose key closed the group becomes the first member of the next one.
					String[][] processedStr=process(v,this.SUM_LOG_PM_MM,startCol);
					write(out,processedStr);
					ts=new TreeSet();
					ts.add(s[0]);
					v=new Vector();
					v.add(s);
				}
			}
			// Flushes the last group, which no key change closes.
			if(!v.isEmpty()){
			    	String[][] processedStr=process(v,this.SUM_LOG_PM_MM,startCol);
				write(out,processedStr);
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}
	
	/**
	 * Same reading, grouping and naming as sum_log_pm_mm with suffix _log_sum_pm_mm.txt, but each
	 * column becomes log2 of the mean of every row in the group.
	 */
	public void log_sum_pm_mm(File file){
			
		df.setMaximumFractionDigits(4);
		StringTokenizer token=new StringTokenizer(file.getName(),".");
		String fileName_wo_ext=token.nextToken();
		int startCol=0;
		try {
			FileWriter wrt = new FileWriter(new File(file.getParent(),fileName_wo_ext+"_log_sum_pm_mm.txt"));
			PrintWriter out = new PrintWriter(wrt);
			
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			if(readIn.ready()){
			    StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
			    String[] headRow=DataConversion.convertStringTokebizerToArray(parser, "\t");
			    startCol=getDataStartColumn(headRow);
			    write(out,headRow);
			}
			TreeSet ts=new TreeSet();
			Vector v=new Vector();
			String[] s=null;
			while(readIn.ready()){
				StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
				s=DataConversion.convertStringTokebizerToArray(parser,"\t");
				if(ts.isEmpty()){
					v.add(s);
					ts.add(s[0]);
				}
				else if(ts.contains(s[0])){
					v.add(s);
				}
				else{
					
					// Flushes with the LOG_SUM_PM_MM selector, then starts a new group with the
					// current row.
					String[][] processedStr=process(v,this.LOG_SUM_PM_MM,startCol);
					write(out,processedStr);
					ts=new TreeSet();
					ts.add(s[0]);
					v=new Vector();
					v.add(s);
				}
			}
			if(!v.isEmpty()){
			    	String[][] processedStr=process(v,this.LOG_SUM_PM_MM,startCol);
				write(out,processedStr);
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}
	
	/**
	 * Same scheme with suffix _sum_log_pm.txt, averaging log2 of only the even-position rows of
	 * each group, which are the PM rows when the merged PM-then-MM order holds.
	 */
	public void sum_log_pm(File file){
			
		df.setMaximumFractionDigits(4);
		StringTokenizer token=new StringTokenizer(file.getName(),".");
		String fileName_wo_ext=token.nextToken();
		int startCol=0;
		try {
			FileWriter wrt = new FileWriter(new File(file.getParent(),fileName_wo_ext+"_sum_log_pm.txt"));
			PrintWriter out = new PrintWriter(wrt);
			
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			if(readIn.ready()){
			    StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
			    String[] headRow=DataConversion.convertStringTokebizerToArray(parser, "\t");
			    startCol=getDataStartColumn(headRow);
			    write(out,headRow);
			}
			TreeSet ts=new TreeSet();
			Vector v=new Vector();
			String[] s=null;
			while(readIn.ready()){
				StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
				s=DataConversion.convertStringTokebizerToArray(parser,"\t");
				if(ts.isEmpty()){
					v.add(s);
					ts.add(s[0]);
				}
				else if(ts.contains(s[0])){
					v.add(s);
				}
				else{
					
					// Flushes with the SUM_LOG_PM selector, then restarts the group with the
					// current row.
					String[][] processedStr=process(v,this.SUM_LOG_PM,startCol);
					write(out,processedStr);
					ts=new TreeSet();
					ts.add(s[0]);
					v=new Vector();
					v.add(s);
				}
			}
			if(!v.isEmpty()){
			    	String[][] processedStr=process(v,this.SUM_LOG_PM,startCol);
				write(out,processedStr);
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}
	
	/**
	 * Same scheme with suffix _log_sum_pm.txt, giving log2 of the mean of the even-position (PM)
	 * rows of each group.
	 */
	public void log_sum_pm(File file){
			
		df.setMaximumFractionDigits(4);
		StringTokenizer token=new StringTokenizer(file.getName(),".");
		String fileName_wo_ext=token.nextToken();
		int startCol=0;
		try {
			FileWriter wrt = new FileWriter(new File(file.getParent(),fileName_wo_ext+"_log_sum_pm.txt"));
			PrintWriter out = new PrintWriter(wrt);
			
			FileReader reader = new FileReader(new File(file.getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			if(readIn.ready()){
			    StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
			    String[] headRow=DataConversion.convertStringTokebizerToArray(parser, "\t");
			    startCol=getDataStartColumn(headRow);
			    write(out,headRow);
			}
			TreeSet ts=new TreeSet();
			Vector v=new Vector();
			String[] s=null;
			while(readIn.ready()){
				StringTokenizer parser=new StringTokenizer(readIn.readLine(),"\t", true);
				s=DataConversion.convertStringTokebizerToArray(parser,"\t");
				if(ts.isEmpty()){
					v.add(s);
					ts.add(s[0]);
				}
				else if(ts.contains(s[0])){
					v.add(s);
				}
				else{
					
					// Flushes with the LOG_SUM_PM selector, then restarts the group with the
					// current row.
					String[][] processedStr=process(v,this.LOG_SUM_PM,startCol);
					write(out,processedStr);
					ts=new TreeSet();
					ts.add(s[0]);
					v=new Vector();
					v.add(s);
				}
			}
			if(!v.isEmpty()){
			    	String[][] processedStr=process(v,this.LOG_SUM_PM,startCol);
				write(out,processedStr);
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}
	
	/**
	 * Writes one row tab-separated with a newline after the last field; an empty array prints
	 * nothing, not even the newline.
	 */
	private void write(PrintWriter out, String[] str){
		for(int i=0; i<str.length; i++){
		    if(i==(str.length-1)){
			out.print(str[i]+"\n");
		    }
		    else{
			out.print(str[i]+"\t");
		    }
		}
	}
	
	/**
	 * Writes the label fields below startCol and then the rest, each followed by a tab except the
	 * last, which ends the line.
	 */
	private void write_topRow(PrintWriter out, String[] str, String s, int startCol){
		for(int i=0; i<startCol; i++){
			out.print(str[i]+"\t");
		}
		for(int i=startCol; i<str.length;i++){
			if(i==(str.length-1)){
				out.print(str[i]+"\n");
			}
			else{
				out.print(str[i]+"\t");
			}
		}
	}
	
	/**
	 * Writes each row on its own line through write(PrintWriter, String[]).
	 */
	private void write(PrintWriter out, String[][] str){
		for(int i=0; i<str.length; i++){
			write(out, str[i]);
		}
	}
	
	/**
	 * Summarizes one group of probe-name rows and their PM rows as log2 of the mean PM for each
	 * array column. The result starts with the group key (name field 1) and the span of name field
	 * 0 from first to last row, then one value per PM field after field 0. An unparseable PM value
	 * counts as 0 but still adds to the divisor, so 100, 300 and x average to 133.33 before log2.
	 */
	private String[] process_logsumpm(Vector probeName, Vector pm){
		int num=probeName.size();
		String[][] name=new String[num][];
		for(int i=0; i<num; i++){
			name[i]=(String[])probeName.elementAt(i);
		}
		String[][] pm_values=new String[num][];
		for(int i=0; i<num; i++){
			pm_values[i]=(String[])pm.elementAt(i);
		}
		//process
		String[] avg=new String[pm_values[0].length+1];
		avg[0]=name[0][1];
		// Probe names 1 through 16 in one group give 1-16.
		avg[1]=name[0][0]+"-"+name[name.length-1][0];
		int numArray=pm_values[0].length-1;
		for(int i=0; i<numArray; i++){
		    float pmvalue=(float)0;
		    for(int j=0; j<pm_values.length; j++){
			float temp;
			try{
			    temp=Float.parseFloat(pm_values[j][i+1]);
			}
			catch(NumberFormatException e){
			    temp=(float)0;
			}
			pmvalue=pmvalue+temp;
		    }
		    // The divisor is the group size, so every row counts whether or not it parsed.
		    pmvalue=pmvalue/pm_values.length;
		    avg[i+2]=df.format(Math.log(pmvalue)/ConstantValue.log2);
		}
		return avg;
	}
	
	/**
	 * Same layout as process_logsumpm, but each probe contributes (PM+MM)/2 before averaging:
	 * probes (100, 60) and (200, 120) give 80 and 160, mean 120, log2 6.9069. PM and MM rows pair
	 * by position, and a parse failure in either zeroes that probe's share.
	 */
	private String[] process_logsumpmmm(Vector probeName, Vector pm, Vector mm){
		int num=probeName.size();
		String[][] name=new String[num][];
		for(int i=0; i<num; i++){
			name[i]=(String[])probeName.elementAt(i);
		}
		String[][] pm_values=new String[num][];
		for(int i=0; i<num; i++){
			pm_values[i]=(String[])pm.elementAt(i);
		}
		String[][] mm_values=new String[num][];
		for(int i=0; i<num; i++){
			mm_values[i]=(String[])mm.elementAt(i);
		}
		//process
		String[] avg=new String[pm_values[0].length+1];
		avg[0]=name[0][1];
		avg[1]=name[0][0]+"-"+name[name.length-1][0];
		int numArray=pm_values[0].length-1;
		for(int i=0; i<numArray; i++){
		    float pmvalue=(float)0;
		    for(int j=0; j<pm_values.length; j++){
			float temp;
			try{
			    float temp_pm=Float.parseFloat(pm_values[j][i+1]);
			    float temp_mm=Float.parseFloat(mm_values[j][i+1]);
			    temp=(temp_pm+temp_mm)/2;
			}
			catch(NumberFormatException e){
			    temp=(float)0;
			}
			pmvalue=pmvalue+temp;
		    }
		    pmvalue=pmvalue/pm_values.length;
		    avg[i+2]=df.format(Math.log(pmvalue)/ConstantValue.log2);
		}
		return avg;
	}
	
	/**
	 * Mean of log2 PM per array column: values 4 and 16 give log2 2 and 4 and a mean of 3; an
	 * unparseable value adds 0 and still counts in the divisor.
	 */
	private String[] process_sumlogpm(Vector probeName, Vector pm){
		int num=probeName.size();
		String[][] name=new String[num][];
		for(int i=0; i<num; i++){
			name[i]=(String[])probeName.elementAt(i);
		}
		String[][] pm_values=new String[num][];
		for(int i=0; i<num; i++){
			pm_values[i]=(String[])pm.elementAt(i);
		}
		//process
		String[] avg=new String[pm_values[0].length+1];
		avg[0]=name[0][1];
		avg[1]=name[0][0]+"-"+name[name.length-1][0];
		int numArray=pm_values[0].length-1;
		for(int i=0; i<numArray; i++){
		    float pmvalue=(float)0;
		    for(int j=0; j<pm_values.length; j++){
			float temp;
			try{
			    temp=Float.parseFloat(pm_values[j][i+1]);
			    temp=(float)Math.log(temp)/ConstantValue.log2;
			}
			catch(NumberFormatException e){
			    temp=(float)0;
			}
			pmvalue=pmvalue+temp;
		    }
		    pmvalue=pmvalue/pm_values.length;
		    avg[i+2]=df.format(pmvalue);
		}
		return avg;
	}
	
	/**
	 * Mean over probes of the average of log2 PM and log2 MM; PM 16 with MM 4 contributes (4+2)/2
	 * = 3.
	 */
	private String[] process_sumlogpmmm(Vector probeName, Vector pm, Vector mm){
		int num=probeName.size();
		String[][] name=new String[num][];
		for(int i=0; i<num; i++){
			name[i]=(String[])probeName.elementAt(i);
		}
		String[][] pm_values=new String[num][];
		for(int i=0; i<num; i++){
			pm_values[i]=(String[])pm.elementAt(i);
		}
		String[][] mm_values=new String[num][];
		for(int i=0; i<num; i++){
			mm_values[i]=(String[])mm.elementAt(i);
		}
		//process
		String[] avg=new String[pm_values[0].length+1];
		avg[0]=name[0][1];
		avg[1]=name[0][0]+"-"+name[name.length-1][0];
		int numArray=pm_values[0].length-1;
		for(int i=0; i<numArray; i++){
		    float pmvalue=(float)0;
		    for(int j=0; j<pm_values.length; j++){
			float temp;
			try{
			    float temp_pm=Float.parseFloat(pm_values[j][i+1]);
			    temp_pm=(float)Math.log(temp_pm)/ConstantValue.log2;
			    float temp_mm=Float.parseFloat(mm_values[j][i+1]);
			    temp_mm=(float)Math.log(temp_mm)/ConstantValue.log2;
			    temp=(temp_pm+temp_mm)/2;
			}
			catch(NumberFormatException e){
			    temp=(float)0;
			}
			pmvalue=pmvalue+temp;
		    }
		    pmvalue=pmvalue/pm_values.length;
		    avg[i+2]=df.format(pmvalue);
		}
		return avg;
	}
	
	/**
	 * Copies the buffered group into an array and dispatches on the private selector; any other
	 * selector returns null.
	 */
	private String[][] process(Vector v, int selection, int startCol){
		
		int num=v.size();
		String[][] s=new String[num][];
		for(int i=0; i<num; i++){
			s[i]=(String[])v.elementAt(i);
		}
		if(selection==LOG_SUM_PM){
			return log_sum_pm(s,startCol);
		}
		else if(selection==SUM_LOG_PM){
			return sum_log_pm(s,startCol);
		}
		else if(selection==SUM_LOG_PM_MM){
			return sum_log_pm_mm(s,startCol);
		}
		else if(selection==LOG_SUM_PM_MM){
			return log_sum_pm_mm(s,startCol);
		}
		else{
			return null;
		}
		
	}
	
	/**
	 * Builds one output row from a group of merged rows. Columns below startCol keep the first
	 * row's key in column 0 and show first-last ranges elsewhere, such as probe numbers 1-16 and
	 * match types PM-MM; each data column is the mean of log2 over all rows, PM and MM alike.
	 */
	private String[][] sum_log_pm_mm(String[][] s, int startCol){
		int numArray=s[0].length-startCol;
		
		String[][] avg=new String[1][s[0].length];
		
		for(int i=0; i<startCol; i++){
			if(i==0){
				avg[0][i]=s[0][i];
			}
			else{
				avg[0][i]=s[0][i]+"-"+s[s.length-1][i];
			}
		}
		
		int numData=s.length;
		
		// d is reused for every column; a full scan overwrites every slot, and a failed scan
		// blanks the column, so values left from an earlier column never reach the mean.
		float[] d=new float[numData];
		
		boolean nullData=false;
		
		for (int j=0; j<numArray; j++){
			
			nullData =false;
			
			for(int i=0; i<numData; i++){
				
				try{
				d[i]=(float)Math.log(Float.parseFloat(s[i][j+startCol]))/ConstantValue.log2;
				}
				
				catch(NumberFormatException e){
					// One unparseable cell blanks that column for the whole group, and setting i
					// to numData ends the scan.
					nullData =true;
					i=numData;
				}
			}
			if(nullData){
				avg[0][j+startCol]="";
			}
			else{
			avg[0][j+startCol]=	df.format(Statistics.mean(d));
			}
		}
		return avg;
	}
	
	/**
	 * Like sum_log_pm_mm but averages raw values first and then takes log2: rows 100, 60, 200 and
	 * 120 give mean 120 and 6.9069.
	 */
	private String[][] log_sum_pm_mm(String[][] s, int startCol){
		int numArray=s[0].length-startCol;
		String[][] avg=new String[1][s[0].length];
		
		for(int i=0; i<startCol; i++){
			if(i==0){
				avg[0][i]=s[0][i];
			}
			else{
				avg[0][i]=s[0][i]+"-"+s[s.length-1][i];
			}
		}
		
		int numData=s.length;
		
		float[] d=new float[numData];
		
		boolean nullData=false;
		
		for (int j=0; j<numArray; j++){
			
			nullData =false;
			
			for(int i=0; i<numData; i++){
				try{
				    d[i]=Float.parseFloat(s[i][j+startCol]);
				}
				catch(NumberFormatException e){
					nullData =true;
					i=numData;
				}
			}
			if(nullData){
				avg[0][j+startCol]="";
			}
			else{
			avg[0][j+startCol]=	df.format(Math.log(Statistics.mean(d))/ConstantValue.log2);
			}
		}
		return avg;
	}
	
	/**
	 * Uses only rows 0, 2, 4 and so on, which are the PM rows when the merged input alternates PM
	 * then MM; the label columns still span the whole group, so MatchType reads PM-MM.
	 */
	private String[][] sum_log_pm(String[][] s, int startCol){
		int numArray=s[0].length-startCol;
		String[][] avg=new String[1][s[0].length];
		
		for(int i=0; i<startCol; i++){
			if(i==0){
				avg[0][i]=s[0][i];
			}
			else{
				avg[0][i]=s[0][i]+"-"+s[s.length-1][i];
			}
		}
		
		// PM rows are every second row of the group
		int numData=s.length/2;
		
		// numData comes from integer division: a 6-row group uses rows 0, 2 and 4, a 5-row group
		// only rows 0 and 2.
		float[] pm=new float[numData];
		
		boolean nullData=false;
		
		for (int j=0; j<numArray; j++){
			
			nullData =false;
			
			for(int i=0; i<numData; i++){
				try{
			    	pm[i]=(float)Math.log(Float.parseFloat(s[i*2][j+startCol]))/ConstantValue.log2;
				}
				catch(NumberFormatException e){
					nullData =true;
					i=numData;
				}
			}
			if(nullData){
				avg[0][j+startCol]="";
			}
			else{
			avg[0][j+startCol]=	df.format(Statistics.mean(pm));
			}
		}
		return avg;
	}
	
	/**
	 * Log2 of the mean of rows 0, 2, 4 and so on: PM rows 100 and 300 with MM rows between them
	 * give mean 200 and 7.6439.
	 */
	private String[][] log_sum_pm(String[][] s, int startCol){
		int numArray=s[0].length-startCol;
		String[][] avg=new String[1][s[0].length];
		
		for(int i=0; i<startCol; i++){
			if(i==0){
				avg[0][i]=s[0][i];
			}
			else{
				avg[0][i]=s[0][i]+"-"+s[s.length-1][i];
			}
		}
		
		int numData=s.length/2;
		
		float[] pm=new float[numData];
		
		boolean nullData=false;
		
		for (int j=0; j<numArray; j++){
			
			nullData =false;
			
			for(int i=0; i<numData; i++){
				try{
			    pm[i]=Float.parseFloat(s[i*2][j+startCol]);
				}
				catch(NumberFormatException e){
					nullData =true;
					i=numData;
				}
			}
			if(nullData){
				avg[0][j+startCol]="";
			}
			else{
			avg[0][j+startCol]=	df.format(Math.log(Statistics.mean(pm))/ConstantValue.log2);
			}
		}
		return avg;
	}
	
	/**
	 * Writes two rows per probe, PM then MM, each starting with name fields 1 and 0 in that order
	 * and a match-type label, then the intensity fields after field 0. The grouped summaries use
	 * this PM-then-MM order for their even-row selection and the leading name field as their
	 * grouping key.
	 */
	private void write_merged_data(PrintWriter out, String[] str_probeName, String[] str_PM, String[] str_MM){
		out.print(str_probeName[1]+"\t"+str_probeName[0]+"\t"+"PM"+"\t");
		for(int i=1; i<str_PM.length; i++){
			if(i==(str_PM.length-1)){
				out.print(str_PM[i]+"\n");
			}
			else{
				out.print(str_PM[i]+"\t");
			}
		}
		out.print(str_probeName[1]+"\t"+str_probeName[0]+"\t"+"MM"+"\t");
		for(int i=1; i<str_MM.length; i++){
			if(i==(str_MM.length-1)){
				out.print(str_MM[i]+"\n");
			}
			else{
				out.print(str_MM[i]+"\t");
			}
		}
	}
	
	/**
	 * PM-only variant that writes just the first of those two rows.
	 */
	private void write_merged_data(PrintWriter out, String[] str_probeName, String[] str_PM){
		out.print(str_probeName[1]+"\t"+str_probeName[0]+"\t"+"PM"+"\t");
		for(int i=1; i<str_PM.length; i++){
			if(i==(str_PM.length-1)){
				out.print(str_PM[i]+"\n");
			}
			else{
				out.print(str_PM[i]+"\t");
			}
		}
	}
	
	/**
	 * Joins a probe-name file with PM and MM files line by line into a merged table, header first,
	 * and does nothing when MM_file is null; the writer opens output's parent plus its name, which
	 * is output itself.
	 */
	public void probeNames_PM_MM_merge(File probeNameFile, File PM_file, File MM_file,File output){
	 if(MM_file !=null){
	    	try {
	    		FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
	    		PrintWriter out = new PrintWriter(wrt);
	    		FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
	    	    BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
	    	    FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
	    	    BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
	    	    FileReader reader_MM_file = new FileReader(new File(MM_file.getPath()));
	    	    BufferedReader readIn_MM_file = new BufferedReader(reader_MM_file);
	    	    // First lines are read from all three files but only the PM header is written,
	    	    // after three fixed labels; the name and MM header lines are dropped so that the
	    	    // data lines stay aligned.
	    	    if(readIn_probeNameFile.ready() && readIn_PM_file.ready() && readIn_MM_file.ready()){
	    	    	String[] str_probeName=null;
	    	    	String[] str_PM=null;
	    	    	String[] str_MM=null;
	    	    	
	    	    	StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    	str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    	StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    	str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    	StringTokenizer parser_MM=new StringTokenizer(readIn_MM_file.readLine(),"\t", true);
	    	    	str_MM=DataConversion.convertStringTokebizerToArray(parser_MM,"\t");
	    	    	write_colunm_fead(out, str_PM);
	    	    }
	    	    // Stops as soon as any reader reports no more input, so the merged length follows
	    	    // the shortest file and lines pair strictly by position.
	    	    while(readIn_probeNameFile.ready() && readIn_PM_file.ready() && readIn_MM_file.ready()){
	    	    	String[] str_probeName=null;
	    	    	String[] str_PM=null;
	    	    	String[] str_MM=null;
	    	    	
	    	    	StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    	str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    	StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    	str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    	StringTokenizer parser_MM=new StringTokenizer(readIn_MM_file.readLine(),"\t", true);
	    	    	str_MM=DataConversion.convertStringTokebizerToArray(parser_MM,"\t");
	    	    	write_merged_data(out, str_probeName, str_PM, str_MM);
	    	    }
	    	    readIn_probeNameFile.close();
	    	    reader_probeNameFile.close();
	    	    
	    	    readIn_PM_file.close();
	    	    reader_PM_file.close();
	    	    
	    	    readIn_MM_file.close();
	    	    reader_MM_file.close();
	    	    
	    	    wrt.flush();
	    	    wrt.close();
	    	}
	    	catch (FileNotFoundException e) {
	    		System.out.println("FileNotFoundException "+e.toString());
	    	}
	    	catch (IOException e) {
	    		System.out.println("IOException "+e.toString());
	    	}
	    }
    }
	
    /**
     * Two-file variant producing PM rows only, with the same header handling and lockstep reading;
     * run() does not call this overload.
     */
    public void probeNames_PM_MM_merge(File probeNameFile, File PM_file, File output){
	 
	    try {
	    	FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
	    	PrintWriter out = new PrintWriter(wrt);
	    	FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
	    	BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
	    	FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
	    	BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
	    	    
	    	if(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	    		String[] str_probeName=null;
	    	    String[] str_PM=null;
	    	    	
	    	    StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    write_colunm_fead(out, str_PM);
	    	 }
	    	 while(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	    		 String[] str_probeName=null;
	      	     String[] str_PM=null;
	      	    	
	      	     StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	      	     str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	      	     StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	      	     str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	      	     write_merged_data(out, str_probeName, str_PM);
	      	   }
	      	   readIn_probeNameFile.close();
	      	   reader_probeNameFile.close();
	      	   readIn_PM_file.close();
	      	   reader_PM_file.close();
	    	    
	      	   wrt.flush();
	      	   wrt.close();
	    }
	    catch (FileNotFoundException e) {
	    		System.out.println("FileNotFoundException "+e.toString());
	    }
	    catch (IOException e) {
	    		System.out.println("IOException "+e.toString());
	    }
	    
    }
    
	
	/**
	 * Header of the merged table: ProbeSet, ProbeNum and MatchType, then every field of the PM
	 * file's first line; the MatchType label is what getDataStartColumn later looks for.
	 */
	private void write_colunm_fead(PrintWriter out, String[] str_PM ){
		out.print("ProbeSet"+"\t"+"ProbeNum"+"\t"+"MatchType"+"\t");
		for(int i=0; i<str_PM.length; i++){
		  if(i==(str_PM.length-1)){
			out.print(str_PM[i]+"\n");
		  }
		  else{
			out.print(str_PM[i]+"\t");
		  }
		}
	}
	
	/**
	 * Header for the probe-name summaries: ProbeSet and ProbeNum, then every field of the PM
	 * header line.
	 */
	private void write_colunm_fead1(PrintWriter out, String[] str_PM ){
		out.print("ProbeSet"+"\t"+"ProbeNum"+"\t");
		for(int i=0; i<str_PM.length; i++){
		  if(i==(str_PM.length-1)){
			out.print(str_PM[i]+"\n");
		  }
		  else{
			out.print(str_PM[i]+"\t");
		  }
		}
	}
	
	/**
	 * Groups paired lines of the name and PM files by name field 1 without writing a merged table
	 * first, and writes one process_logsumpm row per group into output. Only the current key is
	 * kept, so a key that reappears after another starts a fresh group.
	 */
	public void probeNames_log_sum_pm(File probeNameFile, File PM_file,File output){
		 df.setMaximumFractionDigits(4);
		    try {
		    	FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
		    	PrintWriter out = new PrintWriter(wrt);
		    	FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
		    	BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
		    	FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
		    	BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
		    	    
		    	if(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
		    		String[] str_probeName=null;
		    	    String[] str_PM=null;
		    	    	
		    	    StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
		    	    str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
		    	    StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
		    	    str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
		    	    write_colunm_fead1(out, str_PM);
		    	}
		    	TreeSet ts=new TreeSet();
		    	Vector v_probeName=new Vector();
		    	Vector v_pm=new Vector();
		    	String[] str_probeName=null;
	    	    String[] str_PM=null;
		    	while(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
		      	     str_probeName=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true),"\t");
		      	     
		      	     str_PM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_PM_file.readLine(),"\t", true),"\t");
		      	     
		     	    // Name keys X, X, Y give one output row for X from two probes, then one for Y
		     	    // from a single probe.
		     	    if(ts.isEmpty()){
		      	    	v_probeName.add(str_probeName);
		      	    	v_pm.add(str_PM);
		      	    	ts.add(str_probeName[1]);
		      	    }
		    	    else if(ts.contains(str_probeName[1])){
		    	    	v_probeName.add(str_probeName);
			      	    v_pm.add(str_PM);
		      	    }
			    	 else{
			      	    	// The row that closed the group seeds the next one in both vectors,
			      	    	// keeping names and PM values paired.
			      	    	String[] processedStr=process_logsumpm(v_probeName,v_pm);
			      	    	write(out,processedStr);
			      	    	ts=new TreeSet();
			      	    	ts.add(str_probeName[1]);
			      	    	v_probeName=new Vector();
			      	    	v_pm=new Vector();
			      	    	v_probeName.add(str_probeName);
			    	      	v_pm.add(str_PM);
			    	  }
		    	  }
		    	  // Flushes the group still open at the end of input.
		    	  if(!v_probeName.isEmpty() && !v_pm.isEmpty()){
		    		  String[] processedStr=process_logsumpm(v_probeName,v_pm);
			      	  write(out,processedStr);
		    	  } 
		      	  readIn_probeNameFile.close();
		      	  reader_probeNameFile.close();
		      	  readIn_PM_file.close();
		      	  reader_PM_file.close();
		    	    
		      	  wrt.flush();
		      	  wrt.close();
		    	}
		    	catch (FileNotFoundException e) {
		    		System.out.println("FileNotFoundException "+e.toString());
		    	}
		    	catch (IOException e) {
		    		System.out.println("IOException "+e.toString());
		    	}
	}
	
	/**
	 * Three-file version feeding process_logsumpmmm, with name, PM and MM lines paired by position
	 * and grouped by name field 1.
	 */
	public void probeNames_log_sum_pm_mm(File probeNameFile, File PM_file, File MM_file,File output){
	    
	 df.setMaximumFractionDigits(4);
	    try {
	    	FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
	    	PrintWriter out = new PrintWriter(wrt);
	    	FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
	    	BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
	    	FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
	    	BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
	    	FileReader reader_MM_file = new FileReader(new File(MM_file.getPath()));
    	    BufferedReader readIn_MM_file = new BufferedReader(reader_MM_file);
	    	  
	    	// The header step checks only the name and PM readers but also reads the MM header
	    	// line, so all three files start on their first data line.
	    	if(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	    		String[] str_probeName=null;
	    	    String[] str_PM=null;
	    	    String[] str_MM=null;
	    	    	
	    	    StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    StringTokenizer parser_MM=new StringTokenizer(readIn_MM_file.readLine(),"\t", true);
	    	    str_MM=DataConversion.convertStringTokebizerToArray(parser_MM,"\t");
	    	    write_colunm_fead1(out, str_PM);
	    	}
	    	TreeSet ts=new TreeSet();
	    	Vector v_probeName=new Vector();
	    	Vector v_pm=new Vector();
	    	Vector v_mm=new Vector();
	    	String[] str_probeName=null;
    	    String[] str_PM=null;
    	    String[] str_MM=null;
	    	
	    	// Stops when any of the three readers runs out, so the shortest file sets the number
	    	// of probes used.
	    	while(readIn_probeNameFile.ready() && readIn_PM_file.ready() &&readIn_MM_file.ready()){
	      	      str_probeName=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true),"\t");
	      	      str_PM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_PM_file.readLine(),"\t", true),"\t");
	      	      str_MM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_MM_file.readLine(),"\t", true),"\t");
     	    if(ts.isEmpty()){
      	    	v_probeName.add(str_probeName);
      	    	v_pm.add(str_PM);
      	    	v_mm.add(str_MM);
      	    	ts.add(str_probeName[1]);
      	    }
	    	 else if(ts.contains(str_probeName[1])){
	    	    	v_probeName.add(str_probeName);
		      	    v_pm.add(str_PM);
		      	    v_mm.add(str_MM);
	      	    }
		    	 else{
		      	    	String[] processedStr=process_logsumpmmm(v_probeName,v_pm, v_mm);
		      	    	write(out,processedStr);
		      	    	ts=new TreeSet();
		      	    	ts.add(str_probeName[1]);
		      	    	v_probeName=new Vector();
		      	    	v_pm=new Vector();
		      	    	v_mm=new Vector();
		      	    	v_probeName.add(str_probeName);
		    	      	v_pm.add(str_PM);
		    	      	v_mm.add(str_MM);
		     	       }
	    	  }
	    	  if(!v_probeName.isEmpty() && !v_pm.isEmpty()){
	    		  String[] processedStr=process_logsumpmmm(v_probeName,v_pm, v_mm);
		      	  write(out,processedStr);
	    	  }    
	      	  readIn_probeNameFile.close();
	      	  reader_probeNameFile.close();
	      	  readIn_PM_file.close();
	      	  reader_PM_file.close();
	    	    
	      	  wrt.flush();
	      	  wrt.close();
	    	}
	    	catch (FileNotFoundException e) {
	    		System.out.println("FileNotFoundException "+e.toString());
	    	}
	    	catch (IOException e) {
	    		System.out.println("IOException "+e.toString());
	    	}
	
	}
	
	/**
	 * Same pairing and grouping as probeNames_log_sum_pm, but each group row comes from
	 * process_sumlogpm, the mean of log2 PM.
	 */
	public void probeNames_sum_log_pm(File probeNameFile, File PM_file, File output){
	    
	 df.setMaximumFractionDigits(4);
	    try {
	    	FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
	    	PrintWriter out = new PrintWriter(wrt);
	    	FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
	    	BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
	    	FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
	    	BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
	    	    
	    	if(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	    		String[] str_probeName=null;
	    	    String[] str_PM=null;
	    	    	
	    	    StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    write_colunm_fead1(out, str_PM);
	    	}
	    	TreeSet ts=new TreeSet();
	    	Vector v_probeName=new Vector();
	    	Vector v_pm=new Vector();
	    	String[] str_probeName=null;
    	    String[] str_PM=null;
	    	while(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	      	      str_probeName=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true),"\t");
	      	      str_PM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_PM_file.readLine(),"\t", true),"\t");
	      	       
	     	    if(ts.isEmpty()){
	      	    	v_probeName.add(str_probeName);
	      	    	v_pm.add(str_PM);
	      	    	ts.add(str_probeName[1]);
	      	    }
	    	    else if(ts.contains(str_probeName[1])){
	    	    	v_probeName.add(str_probeName);
		      	    v_pm.add(str_PM);
	      	    }
		    	 else{
		      	    	String[] processedStr=process_sumlogpm(v_probeName,v_pm);
		      	    	write(out,processedStr);
		      	    	ts=new TreeSet();
		      	    	ts.add(str_probeName[1]);
		      	    	v_probeName=new Vector();
		      	    	v_pm=new Vector();
		      	    	v_probeName.add(str_probeName);
		    	      	v_pm.add(str_PM);
		    	 }
	    	  }
	    	  if(!v_probeName.isEmpty() && !v_pm.isEmpty()){
	    		  String[] processedStr=process_sumlogpm(v_probeName,v_pm);
		      	  write(out,processedStr);
	    	  }
	      	  readIn_probeNameFile.close();
	      	  reader_probeNameFile.close();
	      	  readIn_PM_file.close();
	      	  reader_PM_file.close();
	    	    
	      	  wrt.flush();
	      	  wrt.close();
	    	}
	    	catch (FileNotFoundException e) {
	    		System.out.println("FileNotFoundException "+e.toString());
	    	}
	    	catch (IOException e) {
	    		System.out.println("IOException "+e.toString());
	    	}
	}

	/**
	 * Three-file grouping whose rows come from process_sumlogpmmm, the per-probe average of log2
	 * PM and log2 MM averaged over the group.
	 */
	public void probeNames_sum_log_pm_mm(File probeNameFile, File PM_file, File MM_file, File output){
		
	    df.setMaximumFractionDigits(4);
	    try {
	    	FileWriter wrt = new FileWriter(new File(output.getParent(),output.getName()));
	    	PrintWriter out = new PrintWriter(wrt);
	    	FileReader reader_probeNameFile = new FileReader(new File(probeNameFile.getPath()));
	    	BufferedReader readIn_probeNameFile	= new BufferedReader(reader_probeNameFile);
	    	FileReader reader_PM_file = new FileReader(new File(PM_file.getPath()));
	    	BufferedReader readIn_PM_file = new BufferedReader(reader_PM_file);
	    	FileReader reader_MM_file = new FileReader(new File(MM_file.getPath()));
	    	BufferedReader readIn_MM_file = new BufferedReader(reader_MM_file);
	    	    
	    	if(readIn_probeNameFile.ready() && readIn_PM_file.ready()){
	    		String[] str_probeName=null;
	    	    String[] str_PM=null;
	    	    String[] str_MM=null;
	    	    	
	    	    StringTokenizer parser_probeName=new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true);
	    	    str_probeName=DataConversion.convertStringTokebizerToArray(parser_probeName,"\t");
	    	    StringTokenizer parser_PM=new StringTokenizer(readIn_PM_file.readLine(),"\t", true);
	    	    str_PM=DataConversion.convertStringTokebizerToArray(parser_PM,"\t");
	    	    StringTokenizer parser_MM=new StringTokenizer(readIn_MM_file.readLine(),"\t", true);
	    	    str_MM=DataConversion.convertStringTokebizerToArray(parser_MM,"\t");
	    	    write_colunm_fead1(out, str_PM);
	    	}
	    	TreeSet ts=new TreeSet();
	    	Vector v_probeName=new Vector();
	    	Vector v_pm=new Vector();
	    	Vector v_mm=new Vector();
	    	String[] str_probeName=null;
    	    String[] str_PM=null;
    	    String[] str_MM=null;
	    	while(readIn_probeNameFile.ready() && readIn_PM_file.ready() && readIn_MM_file.ready()){
	      	      str_probeName=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_probeNameFile.readLine(),"\t", true),"\t");
	      	      str_PM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_PM_file.readLine(),"\t", true),"\t");
	      	      str_MM=DataConversion.convertStringTokebizerToArray(new StringTokenizer(readIn_MM_file.readLine(),"\t", true),"\t");
	 	    	     
	     	    if(ts.isEmpty()){
	      	    	v_probeName.add(str_probeName);
	      	    	v_pm.add(str_PM);
	      	    	v_mm.add(str_MM);
	      	    	ts.add(str_probeName[1]);
	      	    }
	    	    else if(ts.contains(str_probeName[1])){
	    	    	v_probeName.add(str_probeName);
		      	    v_pm.add(str_PM);
		      	    v_mm.add(str_MM);
	      	    }
		    	 else{
		      	    	String[] processedStr=process_sumlogpmmm(v_probeName,v_pm,v_mm);
		      	    	write(out,processedStr);
		      	    	ts=new TreeSet();
		      	    	ts.add(str_probeName[1]);
		      	    	v_probeName=new Vector();
		      	    	v_pm=new Vector();
		      	    	v_mm=new Vector();
		      	    	v_probeName.add(str_probeName);
		    	      	v_pm.add(str_PM);
		    	      	v_mm.add(str_MM);
		     	    }
	    	  }
	    	  if(!v_probeName.isEmpty() && !v_pm.isEmpty()){
	    		  String[] processedStr=process_sumlogpmmm(v_probeName,v_pm,v_mm);
		      	  write(out,processedStr);
	    	  }
	      	  readIn_probeNameFile.close();
	      	  reader_probeNameFile.close();
	      	  readIn_PM_file.close();
	      	  reader_PM_file.close();
	    	    
	      	  wrt.flush();
	      	  wrt.close();
	    	}
	    	catch (FileNotFoundException e) {
	    		System.out.println("FileNotFoundException "+e.toString());
	    	}
	    	catch (IOException e) {
	    		System.out.println("IOException "+e.toString());
	    	}
}
	/**
	 * Writes compiledData.txt beside f[0]: for each line of f[0], its field 0 followed by the
	 * fields from dataStartCol onward of every file in turn. f[0] decides how many rows are
	 * written, and another file that has ended adds nothing to that row.
	 */
	public void mergeMultiFilesToOneIntensityFile(File[] f, int dataStartCol){
		File outputFile=new File(f[0].getParent(),"compiledData.txt");
		FileWriter wrt =null;
		PrintWriter out=null;
		FileReader[] reader=null;
		BufferedReader[] readIn=null;
		String[] line=new String[f.length];
		String[] readInLine=null;
		try{
			wrt=new FileWriter(outputFile);
			out=new PrintWriter(wrt);
			reader=new FileReader[f.length];
			readIn=new BufferedReader[f.length];
			for(int i=0; i<f.length; i++){
				reader[i]=new FileReader(f[i]);
				readIn[i]=new BufferedReader(reader[i]);
			}
			// Fields from f[0] always end with a tab, so the newline comes only from the last
			// field of the last file.
			while(readIn[0].ready()){
				line[0]=readIn[0].readLine();
				readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
				out.print(readInLine[0]+"\t");
				for(int j=dataStartCol; j<readInLine.length; j++){
					out.print(readInLine[j]+"\t");
				}
				for(int i=1; i<f.length; i++){
					line[i]=readIn[i].readLine();
					if(line[i]!=null){
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
						for(int j=dataStartCol; j<readInLine.length; j++){
							if(i==(f.length-1) && j==(readInLine.length-1)){
								out.print(readInLine[j]+"\n");
							}
							else{
								out.print(readInLine[j]+"\t");
							}
						}
					}
				}
			}
			for(int j=0; j<f.length; j++){
				readIn[j].close();
				reader[j].close();
			}
			
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}

	/**
	 * Writes SelectedColsCompiledData.txt beside f[0], joining chosen columns from all files line
	 * by line. Column numbers are 1-based, hence the -1 on every index: selectedDataCols {2, 3}
	 * take fields 1 and 2. Row-description columns come from f[0] only, data columns from every
	 * file.
	 */
	public void getSelectedRowsToGetCompiledFile(File[] f,int colDesRow, int[] selectedRowDesCols,int[] selectedDataCols){
		File outputFile=new File(f[0].getParent(),"SelectedColsCompiledData.txt");
		FileWriter wrt =null;
		PrintWriter out=null;
		FileReader[] reader=null;
		BufferedReader[] readIn=null;
		String[] line=new String[f.length];
		String[] readInLine=null;
		try{
			wrt=new FileWriter(outputFile);
			out=new PrintWriter(wrt);
			reader=new FileReader[f.length];
			readIn=new BufferedReader[f.length];
			for(int i=0; i<f.length; i++){
				reader[i]=new FileReader(f[i]);
				readIn[i]=new BufferedReader(reader[i]);
			}
			//reading up to the column description row
			int lineAt=0;
			// Advances every reader together until line colDesRow, counted from 1, sits in line[];
			// that line is taken as the column-description header.
			while(readIn[0].ready()){
				for(int i=0; i<f.length; i++){
					line[i]=readIn[i].readLine();
				}
				lineAt++;
				if(lineAt==colDesRow){
					break;
				}
			}
			//Copying Column Description
			readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
			for(int i=0; i<selectedRowDesCols.length; i++){
				out.print(readInLine[(selectedRowDesCols[i]-1)]+"\t");
			}
			// Data column names are prefixed with their file name, so column Signal of a.txt
			// becomes a.txt_Signal; the f[0] branch reuses the array parsed just above.
			for(int i=0; i<f.length; i++){
				if(i==(f.length-1)){
					readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
					for(int j=0; j<selectedDataCols.length; j++){
						if(j==(selectedDataCols.length-1)){
							out.print(f[i].getName()+"_"+readInLine[(selectedDataCols[j]-1)]+"\n");
						}
						else{
							out.print(f[i].getName()+"_"+readInLine[(selectedDataCols[j]-1)]+"\t");
						}
					}
				}
				else if(i==0){
					for(int j=0; j<selectedDataCols.length; j++){
							out.print(f[i].getName()+"_"+readInLine[(selectedDataCols[j]-1)]+"\t");
						}
				}
				else{
					readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
					for(int j=0; j<selectedDataCols.length; j++){
							out.print(f[i].getName()+"_"+readInLine[(selectedDataCols[j]-1)]+"\t");
					}
				}
			}
			// For each data line, f[0] supplies description and data fields, each other file only
			// its data fields, and the last file's final selected column ends the line.
			while(readIn[0].ready()){
				line[0]=readIn[0].readLine();
				readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
				for(int i=0; i<selectedRowDesCols.length; i++){
					out.print(readInLine[selectedRowDesCols[i]-1]+"\t");
				}
				for(int j=0; j<selectedDataCols.length; j++){
					out.print(readInLine[selectedDataCols[j]-1]+"\t");
				}
				for(int i=1; i<f.length; i++){
					line[i]=readIn[i].readLine();
					if(i==(f.length-1)){
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
						for(int j=0; j<selectedDataCols.length; j++){
							if(j==(selectedDataCols.length-1)){
								out.print(readInLine[(selectedDataCols[j]-1)]+"\n");
							}
							else{
								out.print(readInLine[(selectedDataCols[j]-1)]+"\t");
							}
						}
					}
					else{
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
						for(int j=0; j<selectedDataCols.length; j++){
								out.print(readInLine[(selectedDataCols[j]-1)]+"\t");
						}
					}
				}
			}
			for(int j=0; j<f.length; j++){
				readIn[j].close();
				reader[j].close();
			}
			
			wrt.flush();
			wrt.close();
		}
		catch (FileNotFoundException e) {
		      System.out.println("FileNotFoundException "+e.toString());
		}
		catch (IOException e) {
		      System.out.println("IOException "+e.toString());
		}
	}

	
		/**
		 * Writes mergedData.txt beside f[0]: the header and every data line are f[0]'s line
		 * followed by each other file's fields after field 0, and a Batch row after the header
		 * names the source file of each data column.
		 */
		public void mergeMultiFilesToOneFile(File[] f){
			File outputFile=new File(f[0].getParent(),"mergedData.txt");
			String[] fileName_wo_extension=new String[f.length];
			for(int i=0; i<f.length; i++){
				fileName_wo_extension[i]=FileIO.getFileName_wo_extension(f[i]);
			}
			FileWriter wrt =null;
			PrintWriter out=null;
			FileReader[] reader=null;
			BufferedReader[] readIn=null;
			String[] line=new String[f.length];
			String[] readInLine=null;
			int[] numArray=new int[f.length];
			try{
				wrt=new FileWriter(outputFile);
				out=new PrintWriter(wrt);
				reader=new FileReader[f.length];
				readIn=new BufferedReader[f.length];
				for(int i=0; i<f.length; i++){
					reader[i]=new FileReader(f[i]);
					readIn[i]=new BufferedReader(reader[i]);
				}
				if(readIn[0].ready()){
					for(int i=0; i<f.length; i++){
						line[i]=readIn[i].readLine();
						if(i==0){
							readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
							out.print(readInLine[0]);
							for(int j=1; j<readInLine.length; j++){
								out.print("\t"+readInLine[j]);
							}
							// Data columns per file are header fields minus field 0, so headers of
							// 3 and 4 fields give 2 and 3.
							numArray[i]=readInLine.length-1;
						}
						else{
							readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
							for(int j=1; j<readInLine.length; j++){
								out.print("\t"+readInLine[j]);
							}
							numArray[i]=readInLine.length-1;
						}
					}
					out.print("\n");
				}
				// Files A.txt and B.txt with 2 and 3 data columns give Batch, A, A, B, B, B.
				out.print("Batch");
				for(int i=0; i<f.length; i++){
					for(int j=0; j<numArray[i]; j++){
						out.print("\t"+fileName_wo_extension[i]);
					}
				}
				out.print("\n");
				
				// Lines pair by position, and f[0] decides when reading stops.
				while(readIn[0].ready()){
					for(int i=0; i<f.length; i++){
						line[i]=readIn[i].readLine();
						if(i==0){
							readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
							out.print(readInLine[0]);
							for(int j=1; j<readInLine.length; j++){
								out.print("\t"+readInLine[j]);
							}
						}
						else{
							readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
							for(int j=1; j<readInLine.length; j++){
								out.print("\t"+readInLine[j]);
							}
						}
					}
					out.print("\n");
				}
				for(int j=0; j<f.length; j++){
					readIn[j].close();
					reader[j].close();
				}
				
				wrt.flush();
				wrt.close();
			}
			catch (FileNotFoundException e) {
			      System.out.println("FileNotFoundException "+e.toString());
			}
			catch (IOException e) {
			      System.out.println("IOException "+e.toString());
			}
			finally{
				// Runs on every exit, so the readers and the writer reach closeQuietly even after
				// an exception; on the normal path they were already closed above.
				for(int j=0; reader!=null && j<f.length; j++) closeQuietly(reader[j]);
				closeQuietly(wrt);
			}
		}
		
		/**
		 * Writes compiledIntensityData_sub_bkg.txt beside f[0]: a header of a fixed label and
		 * every file's whole first line, then for each line of f[0] its field 0 followed by field
		 * 1 minus field 2 from every file. The second line of every file is skipped.
		 */
		public void mergeMultiFiles_sub_bkg(File[] f){
			File outputFile=new File(f[0].getParent(),"compiledIntensityData_sub_bkg.txt");
			FileWriter wrt =null;
			PrintWriter out=null;
			FileReader[] reader=null;
			BufferedReader[] readIn=null;
			String line=null;
			String[] readInLine=null;
			try{
				wrt=new FileWriter(outputFile);
				out=new PrintWriter(wrt);
				reader=new FileReader[f.length];
				readIn=new BufferedReader[f.length];
				for(int i=0; i<f.length; i++){
					reader[i]=new FileReader(f[i]);
					readIn[i]=new BufferedReader(reader[i]);
				}
				// Each first line is copied whole, tabs included, so one file can contribute
				// several header fields.
				if(readIn[0].ready()){
					out.print("ProbeName_ArrayName");
					for(int j=0; j<f.length; j++){
						line=readIn[j].readLine();
						out.print("\t"+line);
					}
					out.print("\n");
				}
				// Reads and drops the second line of each file so that all readers start on the
				// data lines together.
				if(readIn[0].ready()){
					for(int j=0; j<f.length; j++){
						line=readIn[j].readLine();
					}
				}
				// signal minus background, floored at 1
				float data;
				while(readIn[0].ready()){
					line=readIn[0].readLine();
					readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
					out.print(readInLine[0]);
					// 250.5 and 40 give 210.5, while 30 and 45 give -15, written as 1; any
					// difference below 1 is written as 1. A non-numeric field raises
					// NumberFormatException, which the I/O catch clauses do not handle, so it
					// leaves the method.
					data=Float.parseFloat(readInLine[1])-Float.parseFloat(readInLine[2]);
					if(data <1){
						out.print("\t"+1);
					}
					else{
						out.print("\t"+data);
					}
					// Other files are read in step with f[0], and their field 0 is not written.
					for(int j=1; j<f.length; j++){
						line=readIn[j].readLine();
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
						data=Float.parseFloat(readInLine[1])-Float.parseFloat(readInLine[2]);
						if(data <1){
							out.print("\t"+1);
						}
						else{
							out.print("\t"+data);
						}
					}
					out.print("\n");
				}
				for(int j=0; j<f.length; j++){
					readIn[j].close();
					reader[j].close();
				}
				
				wrt.flush();
				wrt.close();
			}
			catch (FileNotFoundException e) {
			      System.out.println("FileNotFoundException "+e.toString());
			}
			catch (IOException e) {
			      System.out.println("IOException "+e.toString());
			}
		}
		
		/**
		 * Writes compiledIntensityData.txt beside f[0]: for each line of f[0], its field 0 and
		 * later fields, then the fields after field 0 of the line at the same position in each
		 * other file, giving one output line per line of f[0].
		 */
		public void mergeMultiFiles(File[] f){
			File outputFile=new File(f[0].getParent(),"compiledIntensityData.txt");
			FileWriter wrt =null;
			PrintWriter out=null;
			FileReader[] reader=null;
			BufferedReader[] readIn=null;
			String[] line=new String[f.length];
			String[] readInLine=null;
			try{
				wrt=new FileWriter(outputFile);
				out=new PrintWriter(wrt);
				reader=new FileReader[f.length];
				readIn=new BufferedReader[f.length];
				for(int i=0; i<f.length; i++){
					reader[i]=new FileReader(f[i]);
					readIn[i]=new BufferedReader(reader[i]);
				}
				out.print("ProbeName_ArrayName");
				while(readIn[0].ready()){
					line[0]=readIn[0].readLine();
					readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
					out.print(readInLine[0]);
					for(int j=1; j<readInLine.length; j++){
						try{
							out.print("\t"+readInLine[j]);
						}
						catch(NumberFormatException e){
							out.print("\t"+readInLine[j]);
						}
					}
					for(int i=1; i<f.length; i++){
						line[i]=readIn[i].readLine();
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
						for(int j=1; j<readInLine.length; j++){
							try{
								out.print("\t"+readInLine[j]);
							}
							catch(NumberFormatException e){
								out.print("\t"+readInLine[j]);
							}
						}
					}
					out.print("\n");
				}
				for(int j=0; j<f.length; j++){
					readIn[j].close();
					reader[j].close();
				}
				
				wrt.flush();
				wrt.close();
			}
			catch (FileNotFoundException e) {
			      System.out.println("FileNotFoundException "+e.toString());
			}
			catch (IOException e) {
			      System.out.println("IOException "+e.toString());
			}
		}
		
		/**
		 * Same joining as mergeMultiFiles but into compiledLog2IntensityData.txt, copying every
		 * field as text without parsing.
		 */
		public void mergeMultiFiles_String(File[] f){
			File outputFile=new File(f[0].getParent(),"compiledLog2IntensityData.txt");
			FileWriter wrt =null;
			PrintWriter out=null;
			FileReader[] reader=null;
			BufferedReader[] readIn=null;
			String[] line=new String[f.length];
			String[] readInLine=null;
			try{
				wrt=new FileWriter(outputFile);
				out=new PrintWriter(wrt);
				reader=new FileReader[f.length];
				readIn=new BufferedReader[f.length];
				for(int i=0; i<f.length; i++){
					reader[i]=new FileReader(f[i]);
					readIn[i]=new BufferedReader(reader[i]);
				}
				out.print("ProbeName_ArrayName");
				while(readIn[0].ready()){
					line[0]=readIn[0].readLine();
					readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
					out.print(readInLine[0]);
					for(int j=1; j<readInLine.length; j++){
						out.print("\t"+readInLine[j]);
					}
					for(int i=1; i<f.length; i++){
						line[i]=readIn[i].readLine();
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
						for(int j=1; j<readInLine.length; j++){
							out.print("\t"+readInLine[j]);
						}
					}
					out.print("\n");
				}
				for(int j=0; j<f.length; j++){
					readIn[j].close();
					reader[j].close();
				}
				
				wrt.flush();
				wrt.close();
			}
			catch (FileNotFoundException e) {
			      System.out.println("FileNotFoundException "+e.toString());
			}
			catch (IOException e) {
			      System.out.println("IOException "+e.toString());
			}
		}
}
