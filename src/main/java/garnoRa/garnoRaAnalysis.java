/*
 * Reads tab-separated and CSV plate-reader exports from files the user picks through FileIO
 * dialogs, then analyses each well's growth series against the plate's wild-type well. The load
 * methods fill shared lookups and the time axis, and these must be loaded before load_csv_Data
 * runs: wild-type well per plate, sequence mapping, gene location and the time values.
 * load_csv_Data cuts each CSV into blocks at rows labelled A to H and wraps each block in a
 * plate_data_holder. plateCellGrowthAnalysis then fits every well with cellGrowthAnalysis and
 * writes a tab-separated row with fit values, derivative values, wild-type comparisons and the raw
 * readings. The other public methods reorder, rename, pair-merge, column-slice or concatenate text
 * files by name and position.
 */
package garnoRa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.DataModeling;
import myutility.numerical.NumericalAnalysis;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;

/**
 * State loaded by one public method stays in the fields and is read by later calls, so the order
 * of calls matters.
 */
public class garnoRaAnalysis {

	/**
	 * Plate number mapped to "row\tcol" of that plate's wild-type well; a plate missing here gives
	 * null in load_csv_Data.
	 */
	Properties wildTypeLocation = new Properties (); 
	/**
	 * Sequence ID mapped to two tab-joined columns, printed as the Treatment and TechRep output
	 * columns; a missing ID prints as the text "null".
	 */
	Properties sequentialMapping= new Properties (); 
	/**
	 * Key is "plate\trow\tcol", where col must match the integer column index j that
	 * plateCellGrowthAnalysis prints, for example "3\tB\t5"; the value fills Common Name and ORF
	 * Name.
	 */
	Properties geneLocation= new Properties (); 
	/**
	 * Template column name mapped to its position as a string; null until loadColumnReorder has
	 * run.
	 */
	Properties sequenceColumnIndex;

	/**
	 * Time axis from the first row of the time file; cellGrowthAnalysis and the output header both
	 * read it, so loadTimeData must precede load_csv_Data.
	 */
	float time[];
	/**
	 * Whole template table; every one of its rows is copied verbatim to the top of each reordered
	 * file.
	 */
	String columnInfo[][];
	MessageBoard msg;
	DataPlot dataPlot;
	/**
	 * columnName and columnNum are parallel arrays from loadColumnMapping: names from file row 1,
	 * 1-based column numbers from row 0.
	 */
	String columnName[];
	String columnNum[];
	   
	/**
	 * With the no-argument constructor msg stays null, and catch blocks that report through msg
	 * then print nothing.
	 */
	public garnoRaAnalysis(MessageBoard _msg, DataPlot _dataPlot) {
		msg = _msg;
		dataPlot = _dataPlot;
	}
		
	public garnoRaAnalysis() {

	}

	/**
	 * Only the first row of the chosen file is used; further rows are ignored.
	 */
	public void loadTimeData() {
		File f = FileIO.openSingleFile();
		String str[][] = FileIO.read_txt(f, "\t"); 
		time=DataConversion.convertStringToFloat(str[0]);
		System.out.println("TimeData loaded\n");
	}

	/**
	 * The template's first row sets the target column order for loadResultData.
	 */
	public void loadColumnReorder() {
		File f = FileIO.openSingleFile();
		columnInfo = FileIO.read_txt(f, "\t"); 
		setColumnIndex(columnInfo[0]);
	}

	
	
	/**
	 * A name that appears twice keeps the position of its last occurrence.
	 */
	private void setColumnIndex(String[] str) {
		
		sequenceColumnIndex = new Properties ();
		for (int i=0; i<str.length; i++){
			sequenceColumnIndex.setProperty(str[i],String.valueOf(i)+"");
		}
	}
	
	/**
	 * Inverts the template order: input header at position i with template position num gives
	 * index[num] = i, so index[t] names the input column printed at output position t. Template "A
	 * B C" with input "C A B" gives index = {1, 2, 0}, printing A, B, C. Every input name must be
	 * in the template (a null lookup makes parseInt throw), and template positions must be below
	 * the input header length.
	 */
	private int[] getColumnIndex(String[] str) {
		
		int index[] = new int[str.length];
	
		for (int i=0; i<str.length; i++){
			String key=str[i];			
			String value=sequenceColumnIndex.getProperty(key);			
			int num = Integer.parseInt(value);
			index[num]=i;
		}
		return index;
	}
	
	/**
	 * Needs loadColumnReorder first, because sequenceColumnIndex and columnInfo come from it.
	 */
	public void loadResultData() {
		File f[] = FileIO.openMultiFiles(true);
		for (int i=0; i<f.length; i++){
			reorderColumnData(f[i]);
		}
	}

	/**
	 * Writes "<name before first dot>_r.txt" beside the input, for example "run1.v2.txt" gives
	 * "run1_r.txt", with the template rows first and then the data rows in template order.
	 */
	private void reorderColumnData(File f) {
		String readInData[][] = FileIO.read_txt(f, "\t"); 
		int columnIndex[] = getColumnIndex(readInData[0]);
		try {
			String fileName=f.getName();
			StringTokenizer token = new StringTokenizer(fileName,".");
			fileName=token.nextToken()+"_r.txt";
			FileWriter wrt = new FileWriter (new File(f.getParent(),fileName));
			PrintWriter out = new PrintWriter(wrt);
			for (int i =0; i< columnInfo.length; i++) {
				for (int j = 0; j < columnInfo[i].length; j++) {
					if (j == columnInfo[i].length-1) {
						out.print(columnInfo[i][j]+"\n");
					}
					else {
						out.print(columnInfo[i][j]+"\t");
					}				
				}
			}
			// Starts at row 1 because the input header is replaced by the template rows written
			// above.
			for (int i =1; i< readInData.length; i++) {
				for (int j = 0; j < columnIndex.length; j++) {
					if (j == columnIndex.length-1) {
						out.print(readInData[i][columnIndex[j]]+"\n");
					}
					else {
						out.print(readInData[i][columnIndex[j]]+"\t");
					}				
				}
			}

			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			if (this.msg != null) {
				msg.messageDisplay( e.getMessage()+"\n");
			}
		}
		
	}

	/**
	 * Row 0 is treated as a header; a later row with the same plate overrides an earlier one.
	 */
	public void loadWildTypeLocation() {
		File f = FileIO.openSingleFile();
		String str[][] = FileIO.read_txt(f, "\t"); 
		
		for (int i=1; i<str.length; i++){
			String value=str[i][1]+"\t"+str[i][2];			
			String key=str[i][0];			
			wildTypeLocation.setProperty(key,value);			
		}
		System.out.println("wildTypeLocation loaded\n");

	}

	/**
	 * Same layout as the wild-type file: key in column 0, columns 1 and 2 joined by a tab.
	 */
	public void loadSequentialMapping() {
		File f = FileIO.openSingleFile();
		String str[][] = FileIO.read_txt(f, "\t"); 
		
		for (int i=1; i<str.length; i++){
			String value=str[i][1]+"\t"+str[i][2];			
			String key=str[i][0];			
			sequentialMapping.setProperty(key,value);			
		}
		System.out.println("sequentialMapping loaded\n");

	}
	
	/**
	 * The key uses three columns and the value the next two, so each row needs at least five
	 * fields.
	 */
	public void loadGeneLocation() {
		File f = FileIO.openSingleFile();
		String str[][] = FileIO.read_txt(f, "\t"); 
		for (int i=1; i<str.length; i++){
			String key=str[i][0]+"\t"+str[i][1]+"\t"+str[i][2];			
			String value=str[i][3]+"\t"+str[i][4];			
			geneLocation.setProperty(key,value);			
		}
		System.out.println("loadGeneLocation loaded\n");
	}
	
	/**
	 * Returns the trimmed text between the first "=" and the next ")": "plate (Seq= 12 ).csv"
	 * splits into "plate (Seq" and " 12 ).csv", then into " 12 ", giving "12". A name with no "="
	 * makes the second nextToken throw NoSuchElementException.
	 */
	private String getSequenceID(String str){
		StringTokenizer token2= new StringTokenizer(str, "=");
		String SquenceID=token2.nextToken();
		SquenceID=token2.nextToken();
		token2= new StringTokenizer(SquenceID, ")");
		SquenceID=token2.nextToken();
		return SquenceID.trim();
	}
	
	/**
	 * Groups the chosen files by the text before their first "_" and treats that text as the plate
	 * number. The TreeSet sorts these strings, so plates run in text order ("10" before "2").
	 */
	public void load_csv_Data() {
		File f[] = FileIO.openMultiFiles(true);
		TreeSet sortedNames = new TreeSet();
		for (int i=0; i<f.length; i++){
			StringTokenizer token = new StringTokenizer(f[i].getName(), "_");
			String str =token.nextToken();
			sortedNames.add(str);
		}
		
		Object objects[]=sortedNames.toArray();
		String plate_num[]=new String[objects.length];
		for (int i=0; i<objects.length; i++){
			plate_num[i]=(String) objects[i];
		}
		
		for (int i=0; i<plate_num.length; i++){
			
			// Rescans all files for each plate, collecting those whose prefix equals this plate
			// number.
			Vector v = new Vector();
			for (int j=0; j<f.length; j++){
				StringTokenizer token = new StringTokenizer(f[j].getName(), "_");
				String str =token.nextToken();
				if (plate_num[i].equals(str)) {
					v.add(f[j]);
				}
			}
			Object oFile[] = v.toArray();
			File file[] =new File[oFile.length];
			for (int k=0; k<oFile.length; k++){
				file[k]=(File)oFile[k];
			}
			if (plate_num[i]== null || plate_num[i].equals("")) {
				System.out.print("plate_num1 = ? "+ plate_num[i]+"/n");
			}
			else {
				load_csv_Data(file,plate_num[i]);
			}
		}
	}
	
	/**
	 * Every chosen file is treated as belonging to the given plate, whatever its name.
	 */
	public void load_csv_Data(String plateNum) {
		File f[] = FileIO.openMultiFiles(true);
		load_csv_Data(f, plateNum);
	}
	
	/**
	 * For each file, a line whose first cell is A to H opens a new block; the lines after it are
	 * collected in curr until the next letter line or the last line. convertData then transposes
	 * them and stores them with the row letter in a plate_data_holder. The letter line itself is
	 * not stored, and lines before the first letter are dropped. Each file with at least one block
	 * gets its own output file.
	 */
	private void load_csv_Data(File f[],String plateNum) {
		String wildType_value=wildTypeLocation.getProperty(plateNum);
		StringTokenizer token1;
		String wildType_row=null;
		String wildType_col=null;
		// Without a wild-type entry, row and column stay null and the analysis still runs with
		// them.
		if (wildType_value == null) {
			System.out.print("can't find wild type cell info.\t");
		}
		else {
			token1 = new StringTokenizer(wildType_value, "\t");
			wildType_row=token1.nextToken();
			wildType_col=token1.nextToken();
		}

		Vector curr = new Vector();
		for (int i=0; i<f.length; i++){
			Vector dataSet_in_oneFile= new Vector();
			String rowName= null;
			String thisRowName=null;
			String thisSquenceID=null;
			String readin_fileName=f[i].getName();
			String SequenceID=getSequenceID(readin_fileName);
			String inputData[][] = FileIO.read_csv(f[i]);
			// curr is cleared per file, so no block spans two files.
			curr.removeAllElements();
			for (int j=0; j<inputData.length; j++){
				// The last line is always appended and closes the current block, whatever its
				// first cell holds.
				if (j==inputData.length-1) {
					curr.add(inputData[j]);
					String rowData[][] = convertData(curr);
					plate_data_holder platedataholder = new plate_data_holder();
					platedataholder.setData(rowData, plateNum, rowName);
					dataSet_in_oneFile.addElement(platedataholder);
					curr.removeAllElements();
				}
				else {
					if (inputData[j][0].equals("A") || inputData[j][0].equals("B") || inputData[j][0].equals("C") || inputData[j][0].equals("D") || inputData[j][0].equals("E") || inputData[j][0].equals("F") || inputData[j][0].equals("G") || inputData[j][0].equals("H")) {
						rowName = inputData[j][0];						
						if (!curr.isEmpty()) {
							String rowData[][] = convertData(curr);
							plate_data_holder platedataholder = new plate_data_holder();
							platedataholder.setData(rowData, plateNum, thisRowName);
							dataSet_in_oneFile.addElement(platedataholder);
							curr.removeAllElements();
						}
					}
					else {
						// Lines before the first row letter have no block to join, so they are
						// skipped.
						if (rowName != null) {
							thisRowName=rowName;
							curr.add(inputData[j]);	
						}
					}
				}
			}
			if (! dataSet_in_oneFile.isEmpty()) {
				
				// Named from the sequence ID and plate, for example "Seq_12_plate_3.txt", in the
				// input's folder; two inputs with the same ID and plate write the same file, and
				// the later one replaces the earlier.
				String outputFile = "Seq_"+SequenceID+"_plate_"+plateNum+".txt";
				try {
					FileWriter wrt = new FileWriter (new File(f[i].getParent(),outputFile));
					try {
					PrintWriter out = new PrintWriter(wrt);
					// The header has 8 identity columns, then 7 logistic names, 12 derivative
					// names and 19 comparison names, then one column per time value; the printing
					// in plateCellGrowthAnalysis follows this same order.
					out.print("Plate\tCommon Name\tORF Name\tSequence\tTreatment\tTechRep\tRow\tCol\t");
					for (int k=0; k<logisticResultDesc.length; k++) {
						out.print(logisticResultDesc[k]+"\t");
					}
					for (int k=0; k<derivativeResultDesc.length; k++) {
						out.print(derivativeResultDesc[k]+"\t");
					}
					for (int k=0; k<treated_vs_control_desc.length; k++) {
						out.print(treated_vs_control_desc[k]+"\t");
					}
					for (int k=0; k<time.length; k++) {
						if (k==time.length-1){
							out.print(time[k]+"\n");
						}
						else {
							out.print(time[k]+"\t");
						}
					}
					
					plateCellGrowthAnalysis(dataSet_in_oneFile, plateNum, SequenceID, wildType_row, wildType_col, out);
					wrt.flush();
					} finally {
						// Closing in finally releases the file even if the analysis throws.
						wrt.close();
					}
				} catch (IOException e) {
					if (this.msg != null) {
						msg.messageDisplay( e.getMessage()+"\n");
					}
				}
			}
		}
	}
	
	/**
	 * Copies each chosen file to "<plateNum>_<name>", the prefix that load_csv_Data() groups on.
	 */
	public void addPlateNumberToFileName(String plateNum) {
		File f[] = FileIO.openMultiFiles(true);
		for (int i=0; i<f.length; i++){
			addPlateNumberToFileName(f[i],plateNum);
		}
	}
	
	/**
	 * Copies line by line with println, so line endings follow the platform separator.
	 */
	private void addPlateNumberToFileName(File f, String plateNum) {
		if (f == null) {
			return;
		}		
		String inputFileName=f.getName();
		String outputFile = plateNum+"_"+inputFileName;
		try {
			FileWriter wrt = new FileWriter (new File(f.getParent(),outputFile));
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader = new FileReader(new File(f.getPath()));
			BufferedReader readIn = new BufferedReader(reader);			
			while (readIn.ready()) {
				out.println(readIn.readLine());
			}
			readIn.close();
			reader.close();
			wrt.flush();
			wrt.close();
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException "+e.toString());
		} catch (IOException e) {
			System.out.println("IOException "+ e.toString());
		}
	}
	
	
	/**
	 * Files are paired by their position in the two selections, so both selections must list
	 * matching files in the same order.
	 */
	public void load_two_sets_csv_Data() {
		File f1[] = FileIO.openMultiFiles(true);
		File f2[] = FileIO.openMultiFiles(true);
		if (f1.length != f2.length){
			System.out.print("number of files loaded are not equal.\n");
			return;
		}
		for (int i=0; i<f1.length; i++){
			merge_two_csv_file(f1[i], f2[i]);
		}
	}
	
	
	/**
	 * Splits both CSVs into blocks at A to H lines without transposing and writes, for each block
	 * index i, block i of the first file followed by block i of the second. The output is "<second
	 * name before first dot>_combinedData.csv" in the second file's folder. Lines of the first
	 * file before any letter become a header written once at the top.
	 */
	private void merge_two_csv_file(File f1, File f2) {
		String inputData_1[][] = FileIO.read_csv(f1);
		String inputData_2[][] = FileIO.read_csv(f2);
		Vector curr_row_1 = new Vector();
		Vector curr_row_2 = new Vector();		
		Vector curr_set_1 = new Vector();
		Vector curr_set_2 = new Vector();
		Vector head       = new Vector();
		
		String rowName= null;
		for (int j=0; j<inputData_1.length; j++){
			if (j==inputData_1.length-1) {
				curr_row_1.add(inputData_1[j]);
				String rowData[][] = convertData_noTranspose(curr_row_1);
				curr_set_1.add(rowData);
				curr_row_1.removeAllElements();
			}
			else {
				if (inputData_1[j][0].equals("A") || inputData_1[j][0].equals("B") || inputData_1[j][0].equals("C") || inputData_1[j][0].equals("D") || inputData_1[j][0].equals("E") || inputData_1[j][0].equals("F") || inputData_1[j][0].equals("G") || inputData_1[j][0].equals("H")) {
					rowName = inputData_1[j][0];
					if (!curr_row_1.isEmpty()) {
						String rowData[][] = convertData_noTranspose(curr_row_1);
						curr_set_1.add(rowData);
						curr_row_1.removeAllElements();
						// In the first file the letter line opens the new block, so its row labels
						// survive in the output.
						curr_row_1.add(inputData_1[j]);
					}
					else {
						curr_row_1.add(inputData_1[j]);	
					}
				}
				else {
					if (rowName != null) {
						String thisRowName=rowName;
						curr_row_1.add(inputData_1[j]);	
					}
					else {
						head.add(inputData_1[j]);
					}
				}
			}
		}
		
		rowName= null;
		// The second file drops its letter lines and any lines before the first letter, so only
		// the first file's labels and header appear.
		for (int j=0; j<inputData_2.length; j++){
			if (j==inputData_2.length-1) {
				curr_row_2.add(inputData_2[j]);
				String rowData[][] = convertData_noTranspose(curr_row_2);
				curr_set_2.add(rowData);
				curr_row_2.removeAllElements();
			}
			else {
				if (inputData_2[j][0].equals("A") || inputData_2[j][0].equals("B") || inputData_2[j][0].equals("C") || inputData_2[j][0].equals("D") || inputData_2[j][0].equals("E") || inputData_2[j][0].equals("F") || inputData_2[j][0].equals("G") || inputData_2[j][0].equals("H")) {
					rowName = inputData_2[j][0];						
					if (!curr_row_2.isEmpty()) {
						String rowData[][] = convertData_noTranspose(curr_row_2);
						curr_set_2.add(rowData);
						curr_row_2.removeAllElements();
					}
				}
				else {
					if (rowName != null) {
						String thisRowName=rowName;
						curr_row_2.add(inputData_2[j]);	
					}
				}
			}
		}
		
		try {
			String fileName=f2.getName();
			StringTokenizer token = new StringTokenizer(fileName,".");
			fileName=token.nextToken()+"_combinedData.csv";
			FileWriter wrt = new FileWriter (new File(f2.getParent(),fileName));
			PrintWriter out = new PrintWriter(wrt);
			String str[];
			
			Object headItems[] = head.toArray();
			
			for(int i=0; i<headItems.length; i++ ){
				str = (String[])headItems[i];
				for (int j=0; j<str.length; j++) {
					if (j==str.length-1){
						out.print(str[j]+"\n");
					}
					else {
						out.print(str[j]+",");
					}
				}
			}
			
			Object items_1[]=curr_set_1.toArray();
			Object items_2[]=curr_set_2.toArray();
			// s2 is read at the same index as s1, so the second file needs at least as many blocks
			// as the first.
			for (int i=0; i<items_1.length; i++){
				String s1[][]=(String[][])items_1[i];
				String s2[][]=(String[][])items_2[i];
				for (int j=0; j<s1.length; j++){
					for (int k=0; k<s1[j].length; k++){
						if (k==s1[j].length-1) {
							out.print(s1[j][k]+"\n");
						}
						else {
							out.print(s1[j][k]+",");
						}
					}
				}
				
				for (int j=0; j<s2.length; j++){
					for (int k=0; k<s2[j].length; k++){
						if (k==s2[j].length-1) {
							out.print(s2[j][k]+"\n");
						}
						else {
							out.print(s2[j][k]+",");
						}
					}
				}
			}
			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			if (this.msg != null) {
				msg.messageDisplay( e.getMessage()+"\n");
			}
		}
		
		
	}
	

	
	
	
	/**
	 * The wild-type series is taken from the last holder whose isExist matches the wild-type row,
	 * using getData on the wild-type column. It is fitted once, and each holder's columns 1 to
	 * getRowNumber()-1 are fitted and compared with it. Each well becomes one output line.
	 */
	private void plateCellGrowthAnalysis(Vector v, String plateNum, String SequenceID, String wildType_row, String wildType_col, PrintWriter out) {
		DataModeling dm = new DataModeling();
		Object items[]=v.toArray();
		plate_data_holder pdh[] = new plate_data_holder[items.length];
		String wildTypeData[] = null;
		
		for (int i=0; i<items.length; i++) {
			pdh[i]=(plate_data_holder)items[i];
			if (pdh[i].isExist(wildType_row)){			
				wildTypeData=pdh[i].getData(wildType_col);
			}			
		}				
		
		// Fits use windows of 8 points. A null result means no wild-type series was found, so the
		// plate file keeps only its header.
		float wildTypeAnalysisResult[][]=cellGrowthAnalysis(wildTypeData,8,dm);
		if (wildTypeAnalysisResult == null) {
			System.out.print("wildType plate "+plateNum+", Sequence "+ SequenceID+" has no wild type data.\n");
			return;
		}
		// -1 in slot 3 marks a series too short to fit; comparisons still run, and the guards
		// below print -1 where that sentinel appears.
		if (wildTypeAnalysisResult[0][3] == -1) {
			System.out.print("wildType plate "+plateNum+", Sequence "+ SequenceID+" logistic regression is bad data.\n");
		}
		
		for (int i=0; i<pdh.length; i++) {
			int rowNum = pdh[i].getRowNumber();
			// Starts at 1, so column 0 of each block is never analysed; j is also the column
			// written to output and used in the gene lookup.
			for (int j=1; j<rowNum; j++) {
				String strData[]=pdh[i].getData(j);
				// also fitting sigmoid curve for each growth curve
				float row_col_result[][] = cellGrowthAnalysis(strData,8,dm);

				// get cell information from gene location file
				String str= geneLocation.getProperty(pdh[i].getPlateNumber()+"\t"+pdh[i].getRowName()+"\t"+j);
				
				// output data
				if (str != null){
					// The gene value and the sequence mapping each hold two tab-joined fields,
					// which makes the 8 identity columns.
					out.print(pdh[i].getPlateNumber()+
							"\t"+ str +	
							"\t"+ SequenceID+
							"\t"+ sequentialMapping.getProperty(SequenceID)+
							"\t"+ pdh[i].getRowName()+
							"\t"+ j+ "\t");
				}
				else {
					// Without a gene entry, two empty fields keep the columns aligned.
					out.print(pdh[i].getPlateNumber()+
							"\t"+ 	"\t"+ "\t"+
							SequenceID+
							"\t"+ sequentialMapping.getProperty(SequenceID)+
							"\t"+ pdh[i].getRowName()+
							"\t"+ j+ "\t");
				}
				for (int m=0; m<row_col_result.length; m++) {
					for (int k=0; k<row_col_result[m].length; k++){
						out.print(row_col_result[m][k] +"\t");
					}
				}
				
				// output comparison result with wild type
				if (wildTypeAnalysisResult[0][0] != 0){
					// Ratio against wild type, for example alpha 0.2 over 0.1 gives 2.0; -1 is
					// printed when the wild-type value is 0.
					out.print(row_col_result[0][0]/wildTypeAnalysisResult[0][0] +"\t");
				}
				else {
					out.print(-1+ "\t");
				}
				
				if (wildTypeAnalysisResult[0][1] != 0){
					out.print(row_col_result[0][1]/wildTypeAnalysisResult[0][1] +"\t");
				}
				else {
					out.print(-1+ "\t");
				}
				
				if (wildTypeAnalysisResult[0][2] != 0){
					out.print(row_col_result[0][2]/wildTypeAnalysisResult[0][2] +"\t");
				}
				else {
					out.print(-1+ "\t");
				}
				
				if (row_col_result[0][3] == -1 || wildTypeAnalysisResult[0][3]== -1 || wildTypeAnalysisResult[0][3]==0){
					out.print(-1+ "\t");
				}
				else {
					out.print(row_col_result[0][3]/wildTypeAnalysisResult[0][3] +"\t");
				}
	
				// Gamma is compared as a difference, for example 12.5 - 10 = 2.5, so only the -1
				// sentinel is guarded.
				if (row_col_result[0][4] == -1 || wildTypeAnalysisResult[0][4]== -1){
					out.print(-1+ "\t");
				}
				else {
					out.print(row_col_result[0][4] - wildTypeAnalysisResult[0][4] +"\t");
				}
				
				if (row_col_result[0][5]==-1 || wildTypeAnalysisResult[0][5]==-1 || wildTypeAnalysisResult[0][5] == 0){
					out.print(-1+ "\t");
				}
				else {
					out.print(row_col_result[0][5]/wildTypeAnalysisResult[0][5] +"\t");
				}

				// The chi-square column holds both values joined by "_", for example "0.03_0.05",
				// not a ratio.
				if (row_col_result[0][6]==-1 || wildTypeAnalysisResult[0][6]==-1 || wildTypeAnalysisResult[0][6]==0){
					out.print(-1+ "\t");
				}
				else {
					out.print(row_col_result[0][6]+"_"+wildTypeAnalysisResult[0][6] + "\t");
				}

				// more comparison, derivative information
				out.print(row_col_result[1][0] - wildTypeAnalysisResult[1][0] +"\t");
				
				if (wildTypeAnalysisResult[1][1] != 0){				
					out.print(row_col_result[1][1] / wildTypeAnalysisResult[1][1] +"\t");
				}
				else {
					out.print(-1+ "\t");
				}

				out.print(row_col_result[1][2] - wildTypeAnalysisResult[1][2] +"\t");
				out.print(row_col_result[1][3] - wildTypeAnalysisResult[1][3] +"\t");
				out.print(row_col_result[1][4] - wildTypeAnalysisResult[1][4] +"\t");
				out.print(row_col_result[1][5] - wildTypeAnalysisResult[1][5] +"\t");
				out.print(row_col_result[1][6] - wildTypeAnalysisResult[1][6] +"\t");

				if (wildTypeAnalysisResult[1][7] == 0 || wildTypeAnalysisResult[1][7] == -1){				
					out.print(-1 +"\t");
				}
				else {
					out.print( row_col_result[1][7] / wildTypeAnalysisResult[1][7] +"\t");
				}
				
				out.print(row_col_result[1][8] - wildTypeAnalysisResult[1][8] +"\t");
				out.print(row_col_result[1][9] - wildTypeAnalysisResult[1][9] +"\t");
				out.print(row_col_result[1][10] - wildTypeAnalysisResult[1][10] +"\t");
				
				if (wildTypeAnalysisResult[1][11] == 0 || wildTypeAnalysisResult[1][11] == -1){
					out.print(-1 +"\t");
				}
				else {
					out.print( row_col_result[1][11] / wildTypeAnalysisResult[1][11] +"\t");
				}
				
				
				// output growth measurement
				for (int k=0; k<strData.length; k++) {	
					// The raw readings are written as read, with the last one ending the line.
					if (k==strData.length-1) {
						out.print(strData[k] + "\n");
					}
					else {
						out.print(strData[k] + "\t");
					}
				}
			}
		}
	}
	
	
	private void display(String strData[]) {
		for (int i=0; i<strData.length; i++){
			if (i==strData.length-1) {
				System.out.print(strData[i]+"\n");
			}
			else {
				System.out.print(strData[i]+"\t");
			}
		}
		
	}
	
	/**
	 * Works in place on series longer than 3. A jump is any step larger than half the range, with
	 * max capped at 1.5 and min raised to 0. For [0.1, 0.2, 1.0, 0.3, 0.4] the step limit is 0.45.
	 * At i=2 only the step into 1.0 is large, so data[2] becomes (0.2+0.3)/2 = 0.25. Later checks
	 * see values already corrected.
	 */
	private void singlepoint_deglitch(float[] data){
		if (data.length>3){
			float max = Statistics.maxVal(data);
			float min = Statistics.minVal(data);
			if (max>1.5) {
				max=1.5f;
			}
			if (min<0) {
				min=0;
			}
			float step = (max-min)*0.5f;
			
			// Two large steps around data[i-1] replace it by the mean of its neighbours; a single
			// large step fixes whichever outer point it touches.
			for (int i=2; i<data.length; i++){
				float test1 = Math.abs(data[i-1]-data[i-2]);
				float test2 = Math.abs(data[i]-data[i-1]);
				if (test1>step && test2>step) {
					data[i-1]=(data[i]+data[i-2])*0.5f;
				}
				else { 
					if (test1>step) {
						if (i==2) {
							data[i-2]=data[i-1];
						}
						else {
							data[i-2]=(data[i-1]+data[i-3])*0.5f;
						}
					}
					else {
						if (test2 > step) {
							if (i== data.length-1) {
								data[i]=data[i-1];
							}
							else {
								data[i]=(data[i-1]+data[i+1])*0.5f;
							}
						}
					}
				}
			}		
		}
	}

	
	/**
	 * Works in place on series longer than 3: endpoints first, then point 1, then interior points
	 * from left to right, then the second-last point, each step seeing earlier corrections.
	 */
	private void singlepoint_deglitch_using_local_diff(float[] data){
		if (data.length>3){
					
			float test1 = Math.abs(data[1]-data[0]);
			float test2 = Math.abs(data[2]-data[1]);
			// A first step more than three times the next one is a glitch: data[0] is reset to
			// data[1] minus the absolute next step. For example, 0.1, 0.3, 0.35 makes data[0] =
			// 0.25. Because the step is absolute, the first point is always set below the second.
			if (test1>3*test2) {
				data[0]=data[1]-test2;
			}
			test1 = Math.abs(data[data.length-1]-data[data.length-2]);
			test2 = Math.abs(data[data.length-2]-data[data.length-3]);
			// Mirror of the start: a glitch in the last point is reset to the second-last plus
			// the absolute previous step, so it ends above its neighbour.
			if (test1>3*test2) {
				data[data.length-1]=data[data.length-2]+test2;
			}
			
			float test3=0;
			test1 = data[1]-data[0];
			test2 = data[2]-data[1];
			test3 = data[3]-data[2];
			// Point 1 is replaced by the mean of its neighbours when the step signs zigzag and the
			// outer steps together exceed 6 times the middle one. For 0, 0.2, 0.1, 0.8 the steps
			// are 0.2, -0.1 and 0.7; 0.9 > 0.6, so data[1] becomes 0.05.
			if (test1 * test2 < 0 && test2 * test3 > 0 && test1 * test3 < 0 && (Math.abs(test1) + Math.abs(test3)) > 6*Math.abs(test2)) {
				data[1]=(data[2]+data[0])*0.5f;
			}
			else {
				if (test1 * test2 < 0 && test2 * test3 < 0 && test1 * test3 > 0 && (Math.abs(test1) + Math.abs(test3)) > 6*Math.abs(test2)) {
					data[1]=(data[2]+data[0])*0.5f;
				}
			}
			
			float test4=0;

			// For the four steps around data[i-2], one of two sign patterns must hold: t2 against
			// t1, t3 and t4, or t3 against t1, t2 and t4. The test also needs |t2|+|t3| >
			// 3·(|t2|+|t4|). When both hold, data[i-2] becomes the mean of data[i-1] and
			// data[i-3].
			for (int i=4; i<data.length; i++){
				test1 = data[i-3]-data[i-4];
				test2 = data[i-2]-data[i-3];
				test3 = data[i-1]-data[i-2];
				test4 = data[i]-data[i-1];
				
				if (test1 * test2 < 0 && test1 * test3 > 0 && test1 * test4 > 0 && 
						test2 * test3 < 0 && test2 * test4 < 0 && test3 * test4 > 0 && 
						(Math.abs(test2) + Math.abs(test3))>3*(Math.abs(test2) + Math.abs(test4))) {
					data[i-2]=(data[i-1]+data[i-3])*0.5f;
				}
				else {
					if (test1 * test2 > 0 && test1 * test3 < 0 && test1 * test4 > 0 && 
							test2 * test3 < 0 && test2 * test4 > 0 && test3 * test4 < 0 && 
							(Math.abs(test2) + Math.abs(test3))>3*(Math.abs(test2) + Math.abs(test4))) {
						data[i-2]=(data[i-1]+data[i-3])*0.5f;
					}
				}				
			}	
			
			
			test1 = data[1]-data[0];
			test2 = data[2]-data[1];
			test3 = data[3]-data[2];
			// Repeats the point-1 test mirrored from the end, with steps taken backwards from the
			// last point, and corrects data[length-2].
			test1 = data[data.length-2]-data[data.length-1];
			test2 = data[data.length-3]-data[data.length-2];
			test3 = data[data.length-4]-data[data.length-3];
			
			if (test1 * test2 < 0 && test2 * test3 > 0 && test1 * test3 < 0 && (Math.abs(test1) + Math.abs(test3)) > 6*Math.abs(test2)) {
				data[data.length-2]=(data[data.length-1]+data[data.length-3])*0.5f;
			}
			else {
				if (test1 * test2 < 0 && test2 * test3 < 0 && test1 * test3 > 0 && (Math.abs(test1) + Math.abs(test3)) > 6*Math.abs(test2)) {
					data[data.length-2]=(data[data.length-1]+data[data.length-3])*0.5f;
				}
			}				
			
			
		}
	}
	
	/**
	 * Header names for the seven values in result[0], in slot order.
	 */
	private String logisticResultDesc[]=new String[]{"alpha","beta","range","kapa","gamma","max_growth_rate","chi_sqaure"};
	/**
	 * Twelve header names that the output header assumes for the derivative row from
	 * NumericalAnalysis.
	 */
	private String derivativeResultDesc[]=new String[]{"derivative maximun growth rate time point","derivative maximun growth rate","second deivative start growth time point","second deivative end growth time point",
			"start growth time point at 50% increase","end growth time point at 50% decrease","range at 50%","growth rate at 50%","start growth time point at 100% increase","end growth time point at 100% decrease","range at 100%","growth rate at 100%"};
	/**
	 * Header names for the 19 comparison values, in the order plateCellGrowthAnalysis prints them;
	 * the trailing numbers are positions.
	 */
	private String treated_vs_control_desc[]=new String[]{
			"alpha ratio","beta ratio", "range ratio",					//0,1,2
			"kapa ratio","gamma diff","max growth rate ratio",			//3,4,5
			"chi sqaure trt vs ctr",									//6
			"derivative maximun growth rate time point diff",			//7
			"maximun growth rate ratio",								//8
			"second derivative start growth time point diff",			//9
			"second derivative end growth time point diff",				//10
			"start growth time point at 50% increase diff",				//11
			"end growth time point at 50% decrease diff",				//12
			"range at 50% diff","growth rate at 50% ratio",			//13,14
			"start growth time point at 100% increase diff",			//15
			"end growth time point at 100% decrease diff",				//16
			"range at 100% diff","growth rate at 100% ratio"};			//17,18
	
	/**
	 * Returns null for null input, otherwise two rows: seven logistic values (alpha, beta, range,
	 * kapa, gamma, max growth rate, chi-square) and the derivative values. subsetNum sets the fit
	 * window width.
	 */
	private float[][] cellGrowthAnalysis(String[] strData, int subsetNum, DataModeling dm){
		if (strData == null) {
			return null;
		}
		float yData[]=DataConversion.convertStringToFloat(strData);
		float xData[] = new float[yData.length];
		
		// Longer series extend time by its first step: time 0, 0.5, 1 with five readings gives x =
		// 0, 0.5, 1, 1.5, 2. This branch needs at least two time values.
		if (xData.length <= time.length) {
			for (int i=0; i<xData.length; i++){
				xData[i]= time[i];
			}
		}
		else {
			for (int i=0; i<time.length; i++){
				xData[i]= time[i];
			}
			float delta= time[1]-time[0];
			for (int i=time.length; i<xData.length; i++){
				xData[i]= time[time.length-1] + delta+delta*(i-time.length);
			}
		}
		// Deglitching changes yData in place before the min and max are taken.
		singlepoint_deglitch_using_local_diff(yData);
		float xData_valid[] = xData;
		float yData_valid[] = yData;
		
		// check the valid data range
		float max = Statistics.maxVal(yData);
		float min = Statistics.minVal(yData);
		int start_index = 0;
		int end_index = yData.length-1; 
		boolean wholeRangeData=true;
		
		// The fit range runs from the first minimum to the first maximum; for 0.2, 0.1, 0.3, 0.5,
		// 0.4 that is indices 1 to 3. If the minimum is first and the maximum last, the whole
		// series is used without copying.
		if (min != yData[0]) {
			wholeRangeData=false;
			for (int i=0; i<yData.length; i++) {
				if (min == yData[i]) {
					start_index = i;
					i=yData.length;
				}
			}
		}
		
		if (max != yData[end_index]) {
			wholeRangeData=false;
			for (int i=0; i<yData.length; i++) {
				if (max == yData[i]) {
					end_index = i;
					i=yData.length;
				}
			}
		}
		
		// Fewer than subsetNum+1 points (9 for width 8), including a maximum before the minimum,
		// give alpha, beta and range with -1 in the fit slots. The derivative here covers the full
		// series, since the valid arrays still refer to it.
		if (end_index - start_index + 1 < subsetNum+1 ) {
			float derivative_result[] = NumericalAnalysis.get_local_derivative_with_expandedData(xData_valid, yData_valid, 5);
			float result[][] = new float[2][];
			result[0] = new float[7];
			result[0][0]= Statistics.minVal(yData_valid);
			result[0][1]= Statistics.maxVal(yData_valid);
			result[0][2]= result[0][1] - result[0][0];
			result[0][3]= -1;
			result[0][4]= -1;
			result[0][5]= -1;
			result[0][6]= -1;
			result[1] = derivative_result;
			return result;
		}
			
		int validDataNum=end_index - start_index + 1;

		if (!wholeRangeData){
			xData_valid = new float[validDataNum];
			yData_valid = new float[validDataNum];
			
			for (int i=start_index; i<start_index+validDataNum; i++) {				
				xData_valid[i-start_index]=xData[i];
				yData_valid[i-start_index]=yData[i];
			}
		}		
		// end of valid data

		float convertedData[] =new float[validDataNum];
		// Windows are fitted on the converted values, while alpha and beta come from the
		// unconverted valid readings.
		DataConversion.logisticConversion(yData_valid, convertedData);
		
		float x_subset[] = new float[subsetNum];
		float y_subset[] = new float[subsetNum];

		
		// One slot per window start, from 0 to validDataNum-subsetNum-1.
		float chi_sq[] = new float[validDataNum-subsetNum];
		float fittingResult[];
		
		
		int j=0;
		float kapa=0;
		float gamma=0;
		float range=0;
		float max_growth_rate=0;
		float chi_square=0;
		float alpha = Statistics.minVal(yData_valid);
		float beta = Statistics.maxVal(yData_valid);
		// Each window is fitted with gamma = -f[0]/f[1]; while gamma stays positive its chi-square
		// f[4] is stored. The first window with gamma at or below 0 fills all remaining slots with
		// Float.MAX_VALUE and ends the scan.
		while (j<validDataNum-subsetNum ) {
			for(int i=j; i< j+subsetNum; i++){
				x_subset[i-j] =xData_valid[i];
				y_subset[i-j] =convertedData[i]; 
			}
			// chi-squre fitting 				
			fittingResult=dm.fit_original(x_subset, y_subset, subsetNum, null, false);
			gamma=-fittingResult[0]/fittingResult[1];
			if (gamma>0) {
				chi_sq[j]=fittingResult[4];
				j++;
			}
			else{					
				for (int k=j; k< validDataNum-subsetNum; k++){
					chi_sq[k]=Float.MAX_VALUE;
				}
				j=validDataNum-subsetNum;
			}
		}
		// The first window with the lowest chi-square is fitted again to get kapa (f[1]), gamma
		// and chi-square. Max growth rate is kapa·range/4, for example 0.8 × 1.2 / 4 = 0.24. If
		// every slot holds MAX_VALUE, window 0 is chosen.
		float minChiSquare = Statistics.minVal(chi_sq);
		int minChi_index =0;
		for (int k=0; k<chi_sq.length; k++){
			if (chi_sq[k] == minChiSquare) {
				minChi_index = k;
				// Setting k to the length stops the search after the first match.
				k=chi_sq.length;
				
				for (int i=minChi_index; i< minChi_index+subsetNum; i++){
					x_subset[i-minChi_index] =xData_valid[i];
					y_subset[i-minChi_index] =convertedData[i]; 
				}

				fittingResult=dm.fit_original(x_subset, y_subset, subsetNum, null, false);
				kapa =fittingResult[1];
				gamma=-fittingResult[0]/fittingResult[1];
				chi_square = fittingResult[4];
				range = beta-alpha;
				max_growth_rate = kapa*range *0.25f; 
			}
		}
				
		// derivative
		float derivative_result[] = NumericalAnalysis.get_local_derivative_with_expandedData(xData_valid, yData_valid, 5);
		
		// The layout matches logisticResultDesc for row 0 and the derivative output for row 1.
		float result[][] = new float[2][];
		
		result[0] = new float[7];
		result[0][0]= alpha;
		result[0][1]= beta;
		result[0][2]= range;
		result[0][3]= kapa;
		result[0][4]= gamma;
		result[0][5]= max_growth_rate;
		result[0][6]= chi_square;
		
		
		result[1] = derivative_result;
		
		return result;
	}
	
	/**
	 * Stacks the collected lines and transposes them, so each column of the block becomes one row.
	 */
	private String[][] convertData(Vector v_data){
		Object items[]=v_data.toArray();
		String str[][]=new String[items.length][];
		for (int i=0; i< items.length; i++){		
			str[i]=(String[])items[i];
		}
		str = DataConversion.transposeString(str);
		return str;
	}
	
	/**
	 * Keeps the file's line layout so merged blocks print as they were read.
	 */
	private String[][] convertData_noTranspose(Vector v_data){
		Object items[]=v_data.toArray();
		String str[][]=new String[items.length][];
		for (int i=0; i< items.length; i++){		
			str[i]=(String[])items[i];
		}
		return str;
	}
	
	/**
	 * Row 0 gives 1-based column numbers and row 1 the names they become; the two rows are paired
	 * by index.
	 */
	public void loadColumnMapping() {
		File f = FileIO.openSingleFile();
		String str[][] = FileIO.read_txt(f, "\t"); 
		columnName=str[1];
		columnNum=str[0];
		System.out.println("loadColumnMapping loaded\n");
	}
	
	/**
	 * Needs loadColumnMapping first and writes one output file per mapping entry, all from the
	 * same selected files.
	 */
	public void extractColumnData() {
		if (columnName == null || columnNum==null ) {
			System.out.println("loadColumnMapping not loaded loaded\n");
			return;
		}
		
		File f[] = FileIO.openMultiFiles(true);
		
		for (int i=0; i<columnName.length; i++){
			extractColumnData(columnNum[i],columnName[i],f);
		}
	}
	
	/**
	 * Writes "<columnName>.txt" in the first file's folder. Each line holds fields 0, 1, 2, 6 and
	 * 7 of the first file, then the chosen column from every file in selection order. The files
	 * are read in step, so each needs at least as many lines as the first.
	 */
	public void extractColumnData(String columnNum,String columnName,File f[]) {
		int col;
		try {
			// The stored number is 1-based; a non-numeric entry makes this call write nothing.
			col= Integer.parseInt(columnNum)-1;
		} catch (NumberFormatException e) {
			return;
		}		
		
		if (f == null) {
			return;
		}
		
		File outputFile = new File(f[0].getParent(),columnName+".txt");
		
		StringTokenizer token = new StringTokenizer(outputFile.getName(), ".");
		token.nextToken();
		
				
		try {		
			
			FileWriter wrt = new FileWriter (outputFile);
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader[] = new FileReader[f.length];
			BufferedReader readIn[] = new BufferedReader[f.length];
			
			for(int i=0; i<f.length; i++){
				reader[i] = new FileReader(f[i]);
				readIn[i]=new BufferedReader(reader[i]);
			}

			String line;
			if (readIn[0].ready()){
				line= readIn[0].readLine();
				String readInLine[]=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
				// Header line: the first file's identity headers, then each file's name before its
				// first dot as a column title.
				out.print(readInLine[0]+"\t"+ readInLine[1]+"\t"+ readInLine[2]+"\t"+ readInLine[6]+"\t"+ readInLine[7]+"\t");
			
				for (int j=0; j<f.length; j++) {
					
					String fileName=f[j].getName();
					StringTokenizer token1 = new StringTokenizer(fileName, ".");
					if (j == f.length-1) {
						out.print(token1.nextToken()+"\n");
					}
					else {
						out.print(token1.nextToken()+"\t");
					}
				}
			}
			
			// Skips the header lines of the other files so their data lines stay aligned with the
			// first file.
			if (f.length > 1) {
				for (int j=1; j<f.length; j++) {
					if (readIn[j].ready()){			
						line= readIn[j].readLine();
					}
				}
			}
			
			while (readIn[0].ready()){
				line = readIn[0].readLine();
				String[] readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
				out.print(readInLine[0]+"\t"+ readInLine[1]+"\t"+ readInLine[2]+"\t"+ readInLine[6]+"\t"+ readInLine[7]+"\t");
				if (f.length<2){					
					out.print(readInLine[col] +"\n");
				}
				else {
					out.print(readInLine[col] +"\t");
					for (int j=1; j<f.length; j++){ 
						line = readIn[j].readLine();
						readInLine=DataConversion.convertStringTokebizerToArray(new StringTokenizer(line,"\t",true),"\t");
						if (j==f.length-1) {
							out.print(readInLine[col] +"\n");
						}
						else {					
							out.print(readInLine[col] +"\t");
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
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException "+e.toString());
		} catch (IOException e) {
			System.out.println("IOException "+ e.toString());
		}
	}		

	/**
	 * Groups files by their first two "_" tokens, so "Seq_12_plate_3.txt" joins group "Seq_12",
	 * matching names written by load_csv_Data. A name with fewer than two tokens throws
	 * NoSuchElementException.
	 */
	public void mergeSeqData() {
		File f[] = FileIO.openMultiFiles(true);
		
		
		TreeSet sortedNames = new TreeSet();
		for (int i=0; i<f.length; i++){
			StringTokenizer token = new StringTokenizer(f[i].getName(), "_");
			String str =token.nextToken()+ "_"+token.nextToken();
			sortedNames.add(str);
		}
		
		Object objects[]=sortedNames.toArray();
		String seq_num[]=new String[objects.length];
		for (int i=0; i<objects.length; i++){
			seq_num[i]=(String) objects[i];
		}
		
		for (int i=0; i<seq_num.length; i++){
			
			Vector v = new Vector();
			for (int j=0; j<f.length; j++){
				StringTokenizer token = new StringTokenizer(f[j].getName(), "_");
				String str =token.nextToken()+ "_"+token.nextToken();
				if (seq_num[i].equals(str)) {
					v.add(f[j]);
				}
			}
			Object oFile[] = v.toArray();
			File file[] =new File[oFile.length];
			for (int k=0; k<oFile.length; k++){
				file[k]=(File)oFile[k];
			}
			
			mergeSeqData(file);
		}
		
		
	}
	
	/**
	 * Writes "<first two tokens>.txt" in the first file's folder: the first file whole, then every
	 * other file without its first line, so one header remains.
	 */
	public void mergeSeqData(File[] f) {
		if (f == null) {
			return;
		}
		
		String outputFile = f[0].getName();
		StringTokenizer token = new StringTokenizer(outputFile, "_");
		outputFile =token.nextToken()+ "_"+token.nextToken()+".txt";

		try {
			FileWriter wrt = new FileWriter (new File(f[0].getParent(),outputFile));
			PrintWriter out = new PrintWriter(wrt);
			FileReader reader = new FileReader(new File(f[0].getPath()));
			BufferedReader readIn = new BufferedReader(reader);
			while (readIn.ready()) {
				out.println(readIn.readLine());
			}
			readIn.close();
			reader.close();
			
			if (f.length >1) {
				for (int i=1; i<f.length; i++) {
					reader = new FileReader(new File(f[i].getPath()));
					readIn = new BufferedReader(reader);
					if (readIn.ready()) {
						readIn.readLine();
					}
					while (readIn.ready()) {
						out.println(readIn.readLine());
					}
					readIn.close();
					reader.close();
				}
			}
			
			wrt.flush();
			wrt.close();
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException "+e.toString());
		} catch (IOException e) {
			System.out.println("IOException "+ e.toString());
		}
		
	}

}
