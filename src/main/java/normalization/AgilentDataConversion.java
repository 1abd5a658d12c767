/*
 * Converts tab-separated microarray scan exports into trimmed or merged tables written beside the
 * input files. run() picks one conversion from the option code set by setOption, using the files
 * stored beforehand by the setters. Each conversion first scans for a header row marked by its
 * first cell ("FEATURES" or "Start") and maps wanted column names to file positions in static
 * index arrays. Row writers then read values through fixed slot constants into those arrays. The
 * index arrays are static, so a header scan must come before any row extraction, and each scan
 * overwrites them for every instance.
 */
package normalization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import myutility.io.FileIO;

public class AgilentDataConversion extends DataProcessing{
	
	/**
	 * Column names looked up in the two-channel header row that follows "Start"; the constants
	 * below are positions in this array, so bioTwoChannelColumnNameIndex[Mean_S_minus_B_635] holds
	 * the file column of "Mean S-B-635".
	 */
	public static String[] bio_ColumnName_default = {"Gene Name", "Gene ID","S Median-635", "S Mean-635",
		"Median S-B-635", "Mean S-B-635","S Median-532", "S Mean-532","Median S-B-532", "Mean S-B-532",
		"Ratio of Medians (635/532)", "Ratio of Means (635/532)","log Ratio of Medians (635/532)",
		"log Ratio of Means (635/532)"};
	
	/**
	 * Slot numbers into bio_ColumnName_default and bioTwoChannelColumnNameIndex; they must stay in
	 * the same order as that array.
	 */
	static int Gene_Name = 0;
	static int Gene_ID = 1;
	static int S_Median_635 = 2;
	static int S_Mean_635 = 3;
	static int Median_S_minus_B_635 = 4;
	static int Mean_S_minus_B_635 = 5;
	
	static int S_Median_532 = 6;
	static int S_Mean_532 = 7;
	static int Median_S_minus_B_532 = 8;
	static int Mean_S_minus_B_532 = 9;
	
	static int Ratio_of_Medians_635_over_532 = 10;
	static int Ratio_of_Means_635_over_532 = 11;
	static int log_Ratio_of_Medians_635_over_532 = 12;
	static int log_Ratio_of_Means_635_over_532 = 13;
	
	/**
	 * Each entry is the file column of the default name at the same position, or -1 when the
	 * header lacks it; built by the create...Index methods and replaced on every header parsed.
	 */
	public static int[] agilentColumnNameIndex;
	public static int[] agilentOneChannelColumnNameIndex;
	public static int[] bioTwoChannelColumnNameIndex;
	
	/**
	 * Names looked up in the "FEATURES" header; their order must match the slot constants
	 * ProbeName through ControlType (0 to 14).
	 */
	public static String[] agilentColumnName_default = {"ProbeName", "GeneName", "Description", "LogRatio",
		"gProcessedSignal", "rProcessedSignal", "gProcessedSigError", "rProcessedSigError",
		"gMeanSignal", "rMeanSignal", "gNumPix", "rNumPix", "gBGMeanSignal", "rBGMeanSignal", "ControlType"};
	
	/**
	 * One-channel names, addressed by the oneChannel_* slots rather than the two-channel ones.
	 */
	public static String[] agilentOneChannelColumnName_default = {"ProbeName", "GeneName", "Description",
		"gProcessedSignal", "gProcessedSigError", "gMeanSignal"};
	
	/**
	 * Header names written in the output in place of the source names. There are 14 entries, one
	 * fewer than the lookup list, because ControlType is never written. The first six, ProbeName
	 * through Control, form the header when background columns are left out.
	 */
	public static String[] agilentColumnName_givenName = {"ProbeName", "GeneName", "Description", "Log2Ratio",
		"Treated", "Control", "TreatedError", "ControlError",
		"TreatedMeanSignal", "ControlMeanSignal", "TreatedNumPix", "ControlNumPix", "TreatedBGMeanSignal", "ControlBGMeanSignal"};
	
	/**
	 * Slot numbers into agilentColumnNameIndex, matching the order of agilentColumnName_default.
	 */
	static int ProbeName = 0;
	static int GeneName = 1;
	static int Description = 2;
	static int LogRatio = 3;
	static int gProcessedSignal = 4;
	static int rProcessedSignal = 5;
	static int gProcessedSigError = 6;
	static int rProcessedSigError = 7;
	static int gMeanSignal = 8;
	static int rMeanSignal = 9;

	static int gNumPix = 10;
	static int rNumPix = 11;
	static int gBGMeanSignal = 12;
	static int rBGMeanSignal = 13;
	
	static int ControlType = 14;

	/**
	 * Slot numbers into agilentOneChannelColumnNameIndex, matching
	 * agilentOneChannelColumnName_default.
	 */
	static int oneChannel_ProbeName = 0;
	static int oneChannel_GeneName = 1;
	static int oneChannel_Description = 2;
	static int oneChannel_gProcessedSignal = 3;
	static int oneChannel_gProcessedSigError = 4;
	static int oneChannel_gMeanSignal = 5;
	
	/**
	 * Compared against the codes below in run(); a value matching none of them makes run() do
	 * nothing.
	 */
	private int option;
	/**
	 * Codes 1 to 4 differ only in which channel is treated and whether background columns are
	 * written.
	 */
	protected static int cy5treated_r_cy3control_g = 1;
	protected static int cy3treated_g_cy5control_r = 2;
	protected static int cy5_with_bkg = 3;
	protected static int cy3_with_bkg = 4;
	protected static int saveFilesWithA_probeName = 5;
	protected static int agilentOneChannel = 6;
	protected static int BIO = 7;
	protected static int LoadFiles_getSelectedColumn = 8;
	
	
	/**
	 * Set through the setters before run(). input_file serves options 5 and 8 (for 8 it holds the
	 * column-name list), and inputFiles serves the multi-file options.
	 */
	private File output_file;
	private File input_file;
	private File[] outputFiles;
	private File[] inputFiles;
	
	protected void setOption(int num){
		option = num;
	}
	/**
	 * Codes 1 to 4 call agilentFileConversion with (cy5 treated, include background) set to
	 * (true,false), (false,false), (true,true) and (false,true). Option 6 merges one-channel files
	 * and option 7 merges the other two-channel format.
	 */
	public void run(){
		//cy5-treated(controlType=0), no bkg
		if(option == cy5treated_r_cy3control_g){	
			agilentFileConversion(inputFiles, true, false);
		}
		else if(option == cy3treated_g_cy5control_r){
			agilentFileConversion(inputFiles, false, false);
		}
		else if(option == cy5_with_bkg){
			agilentFileConversion(inputFiles, true, true);
		}
		else if(option ==cy3_with_bkg){
			agilentFileConversion(inputFiles, false, true);
		}
		else if(option == saveFilesWithA_probeName){
			saveAgilentFileWith_A_probeName(input_file);
		}
		else if(option == agilentOneChannel){
			agilentFileOneChannelConversion(inputFiles,false);	
		}
		else if(option == BIO){
			BioFileTwoChannelConversion(inputFiles,false);
		}
		else if(option == LoadFiles_getSelectedColumn){
			get_selectedColumnFiles(input_file,inputFiles);
		}
	}
	protected void setOutputFiles(File[] files){
		outputFiles = files;
	}
	protected void setInputFile(File file){
		input_file = file;
	}
	protected void setOutputFile(File outputFile){
		output_file = outputFile;
	}
	protected void setInputFiles(File[] files){
		inputFiles = files;
	}
	
	/**
	 * Splits the line on tabs. When the first cell is "FEATURES", it builds agilentColumnNameIndex
	 * from this row as a side effect and returns "FEATURES"; otherwise it returns null, so callers
	 * must check for null before calling equals.
	 */
	public static String agilentData_start(String line){
		String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
		if(readInLine[0].equals("FEATURES")){
			createAgilentColumnNameIndex(readInLine);
			return "FEATURES";
		} else{
			return null;
		}
	}
	/**
	 * Works like agilentData_start, but a non-header line gives "" instead of null, so
	 * agilentFileOneChannelConversion can call equals on the result directly.
	 */
	public static String agilentOneChannelData_start(String line){
		String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t", true),"\t");
		if(readInLine[0].equals("FEATURES")){
			createAgilentOneChannelColumnNameIndex(readInLine);
			return "FEATURES";
		}
		else{
			return "";
		}
	}
	/**
	 * A null or blank line returns "" before any splitting. Unlike the other start checks, this
	 * one builds no index; BioFileTwoChannelConversion builds it from the line after "Start".
	 */
	public static String bio_TwoChannelData_start(String line){
		if(line == null || line.trim().equals("")){
			return "";
		}
		String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t", true),"\t");
		if(readInLine[0].equals("Start")){
			return "Start";
		}
		else{
			return "";
		}
	}
	/**
	 * Each default name is looked up in the header row. For example, if the split header holds
	 * "ProbeName" at position 2, slot ProbeName (0) becomes 2.
	 */
	public static void createAgilentColumnNameIndex(String[] agilent_desc_Line){
		agilentColumnNameIndex = new int[agilentColumnName_default.length];
		for(int i = 0 ; i <agilentColumnName_default.length ; i++){
			agilentColumnNameIndex[i] = getColumnNameIndex(agilentColumnName_default[i], agilent_desc_Line);
		}
	}
	public static void createAgilentOneChannelColumnNameIndex(String[] agilent_desc_Line){
		agilentOneChannelColumnNameIndex = new int[agilentOneChannelColumnName_default.length];
		for(int i = 0 ; i < agilentOneChannelColumnName_default.length ; i++){
			agilentOneChannelColumnNameIndex[i] = getColumnNameIndex(agilentOneChannelColumnName_default[i], agilent_desc_Line);
		}
	}
	public static void createBioTwoChannelColumnNameIndex(String[] bio_desc_Line){
		bioTwoChannelColumnNameIndex = new int[bio_ColumnName_default.length];
		for(int i = 0; i < bio_ColumnName_default.length; i++){
			bioTwoChannelColumnNameIndex[i] = getColumnNameIndex(bio_ColumnName_default[i], bio_desc_Line);
		}
	}	
	/**
	 * Linear exact-match search where the first match wins. Absence gives -1; used as an array
	 * index later, this throws, except for Description, which extractRowData checks first.
	 */
	public static int getColumnNameIndex(String name, String[] columns){
		for(int i = 0 ; i < columns.length ; i++){
			if(columns[i].equals(name)){
				return i;
			}
		}
		return -1;
	}
	
//	get selected column files
//	input : selectedColumn.txt, array of files 
//	output : include selected columns in each file
	public void get_selectedColumnFiles(File selectedColumn, File[] files){
		String[][] table = FileIO.read_txt(selectedColumn, "\t");
		for(int i = 0 ; i < files.length ; i++){
			get_selectedColumnFile(table, files[i]);
		}
	}
	/**
	 * Returns the position of every wanted name in this line, or null if any one is missing. The
	 * header is therefore the first line that contains all of them.
	 */
	private static int[] data_start(String[] columnName, String line){
		String[] tokens = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
		int[] index = new int[columnName.length];
		for(int i = 0 ; i < index.length ; i++){
			index[i] = getColumnIndex(columnName[i], tokens);
			if(index[i] == -1){
				return null;
			}
		}
		return index;
	}
	/**
	 * A name also matches its double-quoted form, so ProbeName matches a cell reading "ProbeName"
	 * with quotes.
	 */
	private static int getColumnIndex(String name, String[] tokens){
		String quotedName = new StringBuffer("\"").append(name).append("\"")+"";
		for(int i = 0 ; i < tokens.length ; i++){
			if(name.equals(tokens[i]) || quotedName.equals(tokens[i])){
				return i;
			}
		}
		return -1;
	}
	/**
	 * The output is named from the part of the file name before the first dot and written in the
	 * same folder, so "run1.data.txt" becomes "run1_selectedColumns.txt". The wanted names are
	 * written as the header even if no matching header line is found. Every line after the header
	 * is copied with only those columns, in the wanted order.
	 */
	public static void get_selectedColumnFile(String[][] selectedColumnName, File f){
		StringTokenizer token1 = new StringTokenizer(f.getName(),".");
		String outputFileName = token1.nextToken() + "_selectedColumns.txt";
		FileWriter wrt = null;
		PrintWriter out;
		FileReader reader = null;
		try{
			wrt = new FileWriter(new File(f.getParent(),outputFileName));
			out = new PrintWriter(wrt);
			reader = new FileReader(new File(f.getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			for(int i = 0 ; i < selectedColumnName[0].length ; i++){
				if(i == selectedColumnName[0].length-1){
					out.print(selectedColumnName[0][i] + "\n");
				}
				else{
					out.print(selectedColumnName[0][i] + "\t");
				}
			}
			boolean dataStart = false;
			int[] columnIndex = null;
			while(readIn.ready()){
				String line = readIn.readLine();
				if(!dataStart){
					columnIndex = data_start(selectedColumnName[0], line);
					if(columnIndex != null){
						dataStart = true;
					}
					// The header line itself and every line before it are skipped rather than
					// copied.
					continue;
				}
				if(dataStart){
					String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line, "\t", true),"\t");
					for(int i = 0 ; i < columnIndex.length ; i++){
						if(i == columnIndex.length-1){
							out.print(readInLine[columnIndex[i]] + "\n");
						}
						else{
							out.print(readInLine[columnIndex[i]] + "\t");
						}
					}
				}
			}
			readIn.close();
			reader.close();
			
			wrt.flush();
			wrt.close();
		}
		catch(FileNotFoundException e){
			System.out.println("FileNotFoundException " + e.toString());
		}
		catch(IOException e){
			System.out.println("IOException " + e.toString());
		}
		finally{
			// Closing again in finally covers the path where an exception skipped the closes
			// above.
			closeQuietly(reader);
			closeQuietly(wrt);
		}
	}
//	****** FILE CONVERSION ******
	public void agilentFileConversion(File f, boolean cy5_Treated_r_cy3_Control_g, boolean include_bkg){
		
		StringTokenizer token1 = new StringTokenizer(f.getName(),".");
		String str1 = token1.nextToken();
		String outputFileName = str1 + "_nmg.txt";
		String outputFileName_Non_A = str1 + "_Non_A_nmg.txt";
		FileWriter wrt = null;
		PrintWriter out;
		FileWriter wrt_Non_A = null;
		PrintWriter out_Non_A;
		FileReader reader = null;
		try{
			wrt = new FileWriter(new File(f.getParent(),outputFileName));
			out = new PrintWriter(wrt);
			wrt_Non_A = new FileWriter(new File(f.getParent(),outputFileName_Non_A));
			out_Non_A = new PrintWriter(wrt_Non_A);
			reader = new FileReader(new File(f.getPath()));
			BufferedReader readIn = new BufferedReader(reader);			
			out.println(f.getName());
			out_Non_A.println(f.getName());
			boolean dataStart = false;
			while(readIn.ready()){
				String line = readIn.readLine();
				if(!dataStart){
					// The null check must come first because a non-header line yields null. The
					// call also builds agilentColumnNameIndex, which extractRowData needs.
					if(agilentData_start(line) != null && agilentData_start(line).equals("FEATURES")){
						dataStart = true;
						if(include_bkg){
							for(int i = 0 ; i < agilentColumnName_givenName.length ; i++){
								if(i==agilentColumnName_givenName.length-1){
									out.println(agilentColumnName_givenName[i]);
									out_Non_A.println(agilentColumnName_givenName[i]);
								}
								else{
									out.print(agilentColumnName_givenName[i] + "\t");
									out_Non_A.print(agilentColumnName_givenName[i] + "\t");
								}
							}							
						} else{	// Not included background gSignals
							// Without background columns the header is the first six given names,
							// matching the six values extractRowData writes when include_bkg is
							// false.
							for(int i = 0 ; i < 6 ; i++){
								if(i==5){
									out.println(agilentColumnName_givenName[i]);
									out_Non_A.println(agilentColumnName_givenName[i]);
								}
								else{
									out.print(agilentColumnName_givenName[i] + "\t");
									out_Non_A.print(agilentColumnName_givenName[i] + "\t");
								}
							}
						}
					}
					continue;
				}
				if(dataStart){
					String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line, "\t", true),"\t");
					String probename = readInLine[agilentColumnNameIndex[ProbeName]];
					StringTokenizer token = new StringTokenizer(probename,"_");
					if(token.countTokens() > 1){
						token.nextToken();
					}
					else{
						token = new StringTokenizer(probename,"-");
						token.nextToken();
					}
					// A row needs "DATA" in its first cell. The continue keeps a ControlType "0"
					// row out of the second file, so each row goes to exactly one output.
					if(readInLine[0].equals("DATA") && readInLine[agilentColumnNameIndex[ControlType]].equals("0")){
						extractRowData(readInLine, cy5_Treated_r_cy3_Control_g, include_bkg, out);
						continue;
					}
					if(readInLine[0].equals("DATA")){
						extractRowData(readInLine, cy5_Treated_r_cy3_Control_g,include_bkg, out_Non_A);
					}
				}
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
			
			wrt_Non_A.flush();
			wrt_Non_A.close();
		}
		catch(FileNotFoundException e){
			System.out.println("FileNotFoundException " + e.toString());
		}
		catch(IOException e){
			System.out.println("IOException " + e.toString());
		}
		finally{
			closeQuietly(reader);
			closeQuietly(wrt);
			closeQuietly(wrt_Non_A);
		}
	}
	/**
	 * A null array converts nothing. The second argument is passed unchanged as the cy5-treated
	 * flag of the single-file overload.
	 */
	public void agilentFileConversion(File[] f, boolean cy3_g_Control_cy5_r_treated, boolean include_bkg){
		if(f != null){
			for(int i = 0 ; i < f.length ; i++){
				agilentFileConversion(f[i], cy3_g_Control_cy5_r_treated,include_bkg);
			}
		}
	}
	/**
	 * Merges several files into agilentOneChannleIntensity.txt in the first file's folder. All
	 * files are read in lockstep, one line each per step, so they must share the same line layout.
	 * Header detection, the DATA check and the probe filter look only at the first file. Output is
	 * "ProbeName" plus the file names, then one row per kept probe with each file's gMeanSignal.
	 */
	public void agilentFileOneChannelConversion(File[] f, boolean include_bkg){
		File outputFile = new File(f[0].getParent(), "agilentOneChannleIntensity.txt");
		FileWriter wrt = null;
		PrintWriter out;
		String[] line = new String[f.length];
		FileReader[] reader = new FileReader[f.length];
		try{
			wrt = new FileWriter(outputFile);
			out = new PrintWriter(wrt);
			BufferedReader[] readIn = new BufferedReader[f.length];
			for(int i = 0 ; i < f.length ; i++){
				reader[i] = new FileReader(f[i]);
				readIn[i] = new BufferedReader(reader[i]);
			}
			boolean dataStart = false;	
			// The search stops at the first file's "FEATURES" row.
			// agilentOneChannelColumnNameIndex is built from that file's header and then applied
			// to every file.
			while(!dataStart && readIn[0].ready()){
				for(int i = 0 ; i < f.length ; i++){
					line[i] = readIn[i].readLine();
				}
				
				if(!dataStart && agilentOneChannelData_start(line[0]).equals("FEATURES")){
					dataStart = true;
					out.print("ProbeName"+"\t");
					for(int i = 0 ; i < f.length ; i++){
						if(i == f.length - 1){
							out.print(f[i].getName() + "\n");
						}
						else{
							out.print(f[i].getName() + "\t");
						}
					}
				}
			}
			// Each step advances every reader. The loop ends once the first file reports no more
			// ready input.
			while(readIn[0].ready()){
				for(int i = 0 ; i < f.length ; i++){
					line[i] = readIn[i].readLine();
				}
				String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
				// ProbeName is slot 0, the same slot as oneChannel_ProbeName.
				String probename = readInLine[agilentOneChannelColumnNameIndex[ProbeName]];
				StringTokenizer token = new StringTokenizer(probename,"_");
				if(readInLine[0].equals("DATA")){
					// Only probes whose name begins with "A" before the first underscore are
					// written: "A_x" is kept, "X_A" is dropped.
					if(token.nextToken().equals("A")){
						extractOneChannelRowData(probename, line, out);
					}
				}
			}
			for(int j = 0 ; j < f.length ; j++){
				readIn[j].close();
				reader[j].close();
			}			
			wrt.flush();
			wrt.close();			
		}
		catch(FileNotFoundException e){
			System.out.println("FileNotFoundException " + e.toString());
		}
		catch(IOException e){
			System.out.println("IOException " + e.toString());
		}		
		finally{
			for(int j = 0 ; j < reader.length ; j++){
				closeQuietly(reader[j]);
			}
			closeQuietly(wrt);
		}
	}
	/**
	 * Merges files into bioTwoChannleIntensity.txt in the first file's folder. It writes two
	 * header rows: file_treated/file_control pairs, then "Gene ID" with treated/control labels.
	 * For each row until "End", it writes the first file's gene ID, then Mean S-B-635 (treated)
	 * and Mean S-B-532 (control) from every file.
	 */
	public void BioFileTwoChannelConversion(File[] f, boolean include_bkg){
		File outputFile = new File(f[0].getParent(), "bioTwoChannleIntensity.txt");
		FileWriter wrt = null;
		PrintWriter out;
		String[] line = new String[f.length];
		FileReader[] reader = new FileReader[f.length];
		try{
			wrt = new FileWriter(outputFile);
			out = new PrintWriter(wrt);
			BufferedReader[] readIn = new BufferedReader[f.length];
			for(int i = 0 ; i < f.length ; i++){
				reader[i] = new FileReader(f[i]);
				readIn[i] = new BufferedReader(reader[i]);
			}
			boolean dataStart = false;	
			while(!dataStart && readIn[0].ready()){
				for(int i = 0 ; i < f.length ; i++){
					line[i] = readIn[i].readLine();
				}
				
				if(!dataStart && bio_TwoChannelData_start(line[0]).equals("Start")){
					dataStart = true;
					
					out.print("ArrayName"+"\t");
					for(int i = 0 ; i < f.length ; i++){
						if(i == f.length - 1){
							out.print(f[i].getName() + "_treated"+"\t"+f[i].getName() + "_control"+"\n");
						}
						else{
							out.print(f[i].getName() + "_treated"+"\t"+f[i].getName() + "_control"+"\t");
						}
					}
					out.print("Gene ID"+"\t");
					for(int i = 0; i < f.length; i++){
						if(i == f.length - 1){
							out.print("treated"+"\t"+"control"+"\n");
						}
						else{
							out.print("treated"+"\t"+"control"+"\t");
						}
					}
				}
			}
			// Reads the line after "Start" from each file. Only the first file's copy builds the
			// index, so all files must share that column layout.
			for(int i = 0; i < f.length; i++){
				line[i] = readIn[i].readLine();
			}
			String[] headerTokens = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true), "\t");
			createBioTwoChannelColumnNameIndex(headerTokens);
			while(readIn[0].ready()){
				for(int i = 0; i < f.length; i++){
					line[i] = readIn[i].readLine();
				}
				String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[0],"\t",true),"\t");
				// "End" in the first file stops the merge, and the End line itself is not written.
				if(readInLine[0].equals("End")){
					break;
				}
				String geneID = readInLine[bioTwoChannelColumnNameIndex[Gene_ID]];
				extractBioTwoChannelRowData(geneID,line,out);
			}
			for(int j = 0 ; j < f.length ; j++){
				readIn[j].close();
				reader[j].close();
			}
			wrt.flush();
			wrt.close();
			
		}
		catch(FileNotFoundException e){
			System.out.println("FileNotFoundException " + e.toString());
		}
		catch(IOException e){
			System.out.println("IOException " + e.toString());
		}
		finally{
			for(int j = 0 ; j < reader.length ; j++){
				closeQuietly(reader[j]);
			}
			closeQuietly(wrt);
		}
	}
//	write the selected columns of one data row
	public static void extractRowData(String[] readInLine, boolean cy5_Treated_r_cy3_Control_g, boolean include_bkg, PrintWriter out){
		if(cy5_Treated_r_cy3_Control_g){	//cy5 - treated, log ratio as read
			out.print(readInLine[agilentColumnNameIndex[ProbeName]]);
			out.print("\t"+readInLine[agilentColumnNameIndex[GeneName]]);
			if(agilentColumnNameIndex[Description] == -1){
				out.print("\t"+readInLine[agilentColumnNameIndex[GeneName]]);
			}
			else{
				out.print("\t"+readInLine[agilentColumnNameIndex[Description]]);
			}
			out.print("\t"+readInLine[agilentColumnNameIndex[LogRatio]]);
			out.print("\t"+readInLine[agilentColumnNameIndex[rProcessedSignal]]);
			out.print("\t"+readInLine[agilentColumnNameIndex[gProcessedSignal]]);
			
			if(include_bkg){
				out.print("\t"+readInLine[agilentColumnNameIndex[rProcessedSigError]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gProcessedSigError]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rMeanSignal]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gMeanSignal]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rNumPix]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gNumPix]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rBGMeanSignal]]);	
				out.print("\t"+readInLine[agilentColumnNameIndex[gBGMeanSignal]]);
			}
		}
		else{	//cy3 - treated, log ratio negated
			out.print(readInLine[agilentColumnNameIndex[ProbeName]]);
			out.print("\t"+readInLine[agilentColumnNameIndex[GeneName]]);
			if(agilentColumnNameIndex[Description] ==-1){
				out.print("\t"+readInLine[agilentColumnNameIndex[GeneName]]);
			}
			else{
				out.print("\t"+readInLine[agilentColumnNameIndex[Description]]);
			}
			String logRatio = readInLine[agilentColumnNameIndex[LogRatio]];
			// The sign is flipped as text without parsing, so the digits stay as written: "-0.25"
			// becomes "0.25" and "0.4" becomes "-0.4".
			out.print("\t"+(logRatio.startsWith("-") ? logRatio.substring(1) : "-"+logRatio));
			out.print("\t"+readInLine[agilentColumnNameIndex[gProcessedSignal]]);
			out.print("\t"+readInLine[agilentColumnNameIndex[rProcessedSignal]]);
			if(include_bkg){
				out.print("\t"+readInLine[agilentColumnNameIndex[gProcessedSigError]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rProcessedSigError]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gMeanSignal]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rMeanSignal]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gNumPix]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[rNumPix]]);
				out.print("\t"+readInLine[agilentColumnNameIndex[gBGMeanSignal]]);	
				out.print("\t"+readInLine[agilentColumnNameIndex[rBGMeanSignal]]);				
			}
		}
		out.print("\n");
	}
	/**
	 * Each file's current line is split and indexed with the one-channel index built from the
	 * first file. Values are tab-separated, with a newline after the last file's value.
	 */
	public static void extractOneChannelRowData(String probeName, String[] line, PrintWriter out){
		out.print(probeName+"\t");
		
		for(int i = 0 ; i < line.length ; i++){
			String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t", true),"\t");
			if(i == line.length - 1){	//last column
				out.print(readInLine[agilentOneChannelColumnNameIndex[oneChannel_gMeanSignal]] + "\n");
			}
			else{
				out.print(readInLine[agilentOneChannelColumnNameIndex[oneChannel_gMeanSignal]] + "\t");
			}
		}
	}
	/**
	 * Writes two values per file (635 then 532), so n files give 2n values after the gene ID. Each
	 * line uses the index built from the first file's header.
	 */
	public static void extractBioTwoChannelRowData(String geneID, String[] line, PrintWriter out){
		out.print(geneID+"\t");
		for(int i = 0; i < line.length; i++){
			String[] readInLine = myutility.numerical.DataConversion.convertStringTokebizerToArray(new StringTokenizer(line[i],"\t",true),"\t");
			if(i == line.length -1){
				out.print(readInLine[bioTwoChannelColumnNameIndex[Mean_S_minus_B_635]]+"\t");
				out.print(readInLine[bioTwoChannelColumnNameIndex[Mean_S_minus_B_532]]+"\n");
			} else{
				out.print(readInLine[bioTwoChannelColumnNameIndex[Mean_S_minus_B_635]]+"\t");
				out.print(readInLine[bioTwoChannelColumnNameIndex[Mean_S_minus_B_532]]+"\t");
			}
		}
	}
	/**
	 * Rewrites the file in place. The whole table is read first, because opening the FileWriter
	 * empties the file. Lines up to and including the first row starting with ProbeName or CLONE
	 * are copied unchanged. Later rows are kept only if the name begins with "A" before the first
	 * underscore, or if the title column is not blank.
	 */
	public static void saveAgilentFileWith_A_probeName(File f){
		String[][] table = FileIO.read_txt(f, "\t");
		try{
			FileWriter wrt = new FileWriter(new File(f.getPath()));
			PrintWriter out = new PrintWriter(wrt);
			int TITLE_col = 0;
			// Starting at table.length means that, if no header row is found, every row is copied
			// above and no filtering follows.
			int start = table.length;
			for(int i = 0 ; i < table.length ; i++){
				for(int j = 0; j < table[i].length ; j++){
					if(j == table[i].length-1){
						out.print(table[i][j] + "\n");
					}
					else{
						out.print(table[i][j] + "\t");
					}
				}
				if(table[i][0].equals("ProbeName") || table[i][0].equals("CLONE")){
					for(int k = 0 ; k<table[i].length ; k++){
						if(table[i][k].equals("Description") || table[i][k].equals("TITLE")){
							TITLE_col = k;
							// Setting k to the row length ends the scan at the first Description
							// or TITLE column.
							k = table[i].length;
						}
					}
					start = i + 1;
					break;
				}
			}
			for(int i = start ; i < table.length ; i++){
				StringTokenizer token = new StringTokenizer(table[i][0],"_");
				if(token.nextToken().equals("A") || 
						((TITLE_col > 0) && (table[i][TITLE_col] != null) && !(table[i][TITLE_col].trim().equals("")))){
					for(int j=0; j<table[i].length ; j++){
						if(j == table[i].length-1){
							out.print(table[i][j] + "\n");
						}
						else{
							out.print(table[i][j] + "\t");
						}
					}
				}
			}
			wrt.flush();
			wrt.close();
		}
		catch(FileNotFoundException e){
			System.out.println("FileNotFoundException " + e.toString());
		}
		catch(IOException e){
			System.out.println("IOException " + e.toString());
		}
	}
}
