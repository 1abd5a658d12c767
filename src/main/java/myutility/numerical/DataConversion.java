/*
 * Static helpers for numeric and tab-separated text data: intensity and log conversions with
 * propagated deviations, pairwise M/A conversion, histogram and 2D binning, transposition and
 * concatenation, tokenizer-to-array parsing, and two routines that write result files into
 * FileIO.path. Most methods change the arrays they are given in place rather than returning
 * copies, so callers must pass arrays they own. The tokenizer parsers expect a StringTokenizer
 * built with returnDelims=true, which is how TF_gene_matrix builds one for each line before
 * handing it to convertStringTokebizerToArray. Errors in the file writers are printed to standard
 * output rather than thrown.
 */
package myutility.numerical;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import myutility.arrayObject.ColorStringClassIO;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.statistics.Statistics;

public class DataConversion  {
    
    public static int numNonZero=0;
    public DataConversion() {
        
    }
    
    /**
     * Averages data over each index group, one group per time point, then returns the differences
     * between consecutive group averages, so the result has index.length-1 entries. Example: data
     * {1,3,5,9} and index {{0,1},{2,3}} give averages 2 and 7 and the result {5}. An empty group
     * divides by zero and yields NaN, and an empty index asks for a length -1 array, which throws
     * NegativeArraySizeException.
     */
    public static float[] single_celline_timeCourse_rate(float[] data, int[][] index){
        float[] avg=new float[index.length];
        for(int i=0; i<index.length; i++){
            avg[i]=0;
            for(int j=0; j<index[i].length; j++){
                avg[i]+=data[index[i][j]];
            }
            avg[i]/=index[i].length;
        }
        float[] rate=new float[avg.length-1];
        for(int i=0; i<avg.length-1; i++){
            rate[i]=avg[i+1]-avg[i];
        }
        return rate;
    }
    
    /**
     * Runs single_celline_timeCourse_rate once per cell line and joins the results in cell-line
     * order; a line with k groups contributes k-1 rates. Example: cell lines with 3 and 4 groups
     * give 2+3=5 values.
     */
    public static float[] multi_cellline_timeCourse_rate(float[] data, int[][][] index){
        int numCellLine=index.length;
        float[][] dd=new float[numCellLine][];
        for(int i=0; i<index.length; i++){
            dd[i]=single_celline_timeCourse_rate(data, index[i]);
        }
        int size=0;
        for(int i=0; i<dd.length; i++){
            size+=dd[i].length;
        }
        float[] multiRate=new float[size];
        // size is reused here as the write cursor into multiRate after having held the total
        // length.
        size=0;
        for(int i=0; i<dd.length; i++){
            for(int j=0; j<dd[i].length; j++){
                multiRate[size++]=dd[i][j];
            }
        }
        return multiRate;
    }
    
    
    /**
     * @param f File
     * @return File
     */
    public static File TF_gene_matrix(File f, String delimit){
        // Reads a tab-separated 0/1 matrix whose first line holds column headers and writes one
        // output line per data row that has at least one "1": the row's first field, then the
        // header of each column holding "1", all tab-separated. The output is named from element 0
        // of the input name split on dots, so data.txt becomes data_converted.txt.
        File savedFile=null;
        String fileName=f.getName();
        StringTokenizer parser = new StringTokenizer(fileName, ".", true);
        fileName=convertStringTokebizerToArray(parser, delimit)[0]+"_converted.txt";
        Vector dataPointer = new Vector();
        String[] str;
        try{
            // savedFile is assigned before the writer is opened, so the File is still returned if
            // writing later fails with an IOException, which is only printed.
            savedFile=new File(myutility.io.FileIO.path, fileName);
            FileWriter wrt = new FileWriter(savedFile);
            try{
            PrintWriter out = new PrintWriter (wrt);
            FileReader reader = new FileReader(new File(f.getPath()));
            BufferedReader readIn = new BufferedReader(reader);
            try{
            if(readIn.ready()){  //the first line contains information of TF
                parser= new StringTokenizer(readIn.readLine(), "\t", true);
            }
            // Headers are looked up by column position, so header and data rows must parse to the
            // same columns; passing "\t" as delimit keeps empty cells as "" and thereby preserves
            // positions.
            String TF[]=convertStringTokebizerToArray(parser, delimit);
            //for row of the file
            while(readIn.ready()){
                parser= new StringTokenizer(readIn.readLine(), "\t", true);
                str=convertStringTokebizerToArray(parser, delimit);
                // hasTF makes the row name print once, only before the first matching column, and
                // decides whether the line is ended; rows with no "1" write nothing.
                boolean hasTF=false;
                for(int i=1; i<str.length; i++){
                    if(str[i].equals("1")){
                        if(!hasTF){
                            out.write(str[0] );
                            hasTF=true;
                        }
                        out.write("\t"+TF[i]);
                    }
                }
                if(hasTF)out.write("\n");
            }
            }finally{
            // The readers are closed in a finally block so they are released even when a read
            // throws; the writer has its own outer finally.
            readIn.close();
            reader.close();
            }
            wrt.flush();
            }finally{
            wrt.close();
            }
        } catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException "+e.toString());
        }catch(IOException e){
            System.out.println("IOException "+e.toString());
        }
        return savedFile;
    }

    /**
     * Returns {lower, upper} whole-number axis bounds: ceil(min-1) and floor(max+1). Example: min
     * 2.3 and max 7.6 give {2, 8}; an integer minimum such as 3 gives ceil(2)=2, so integer
     * endpoints get a full unit of padding.
     */
    public static float[] getScale(float[] x){
        float[] d=new float[2];
        d[0]=(float)Math.ceil(Statistics.minVal(x)-1);
        d[1]=(float)Math.floor(Statistics.maxVal(x)+1);
        return d;
    }
    
    /**
     * Computes the single-array bounds for each input and keeps the lower of the two lower bounds
     * and the higher of the two upper bounds, so both series fit one axis.
     */
    public static float[] getScale(float[] x1, float[] x2){
        float[] d=new float[2];
        d[0]=(float)Math.ceil(Statistics.minVal(x1)-1);
        float t=(float)Math.ceil(Statistics.minVal(x2)-1);
        if(d[0]>t)d[0]=t;
        d[1]=(float)Math.floor(Statistics.maxVal(x1)+1);
        t=(float)Math.floor(Statistics.maxVal(x2)+1);
        if(d[1]<t)d[1]=t;
        return d;
    }
    
    /**
     * Seeds the bounds from row 0 and widens them with each later row, so x needs at least one
     * row.
     */
    public static float[] getScale(float[][] x){
        float[] d=new float[2];
        d[0]=(float)Math.ceil(Statistics.minVal(x[0])-1);
        d[1]=(float)Math.floor(Statistics.maxVal(x[0])+1);
        for(int i=1; i<x.length; i++){
            if(d[0]>(float)Math.ceil(Statistics.minVal(x[i])-1)){
                d[0]=(float)Math.ceil(Statistics.minVal(x[i])-1);
            }
            if(d[1]<(float)Math.floor(Statistics.maxVal(x[i])+1)){
                d[1]=(float)Math.floor(Statistics.maxVal(x[i])+1);
            }
        }
        return d;
    }
    
    
    /**
     * weighted microarray data by its standard deviation
     * @param x float[]
     * @param log2conversion boolean
     * @return float[]
     * @param xdev float[]
     */
    public static float[] averageWithDeviation(float[] x, float[] xdev, boolean log2conversion) {
        // With log2conversion, x is converted in place and, when xdev matches in length, each
        // deviation becomes log(x+dev) minus log(x) in the same scaled log space. The result u is
        // then the inverse-variance weighted mean u[0]=sum(w*x)/sum(w) with w=1/dev², zero
        // deviations getting weight 1, and u[1]=1/sqrt(sum(w)). Example without conversion: x
        // {2,4}, xdev {1,1} give w 1 and 1, u {3, 0.707}. Without a matching xdev it falls back to
        // Statistics.average and stdDev; null x returns null.
        if(log2conversion&&x!=null&&xdev!=null&&x.length==xdev.length){
            for(int i=0; i<x.length; i++){
                // The upper value x+dev is taken before x[i] is overwritten, because the deviation
                // must be measured between the two converted values.
                float dum=x[i]+xdev[i];
                x[i]   = (float)Math.log(x[i])/ConstantValue.log2;
                dum   = (float)Math.log(dum)/ConstantValue.log2;
                xdev[i]=dum-x[i];
            }
        }else if(log2conversion&&x!=null){
            for(int i=0; i<x.length; i++){
                x[i]= (float)Math.log(x[i])/ConstantValue.log2;
            }
        }
        float[] u=new float[2];
        if(x!=null&&xdev!=null&&xdev.length==x.length){
            float sum_of_Weight = 0.0f;
            float weighted_average = 0.0f;
            for (int i=0; i <x.length; i++) {
                float w;
                if (xdev[i]!=0.0) { w = 1.0f/(xdev[i]*xdev[i]);}
                else { w = 1.0f;}
                sum_of_Weight+= w;
                weighted_average += w * x[i];
            }
            // Each weight is positive, so the sum is zero only for empty arrays, which then return
            // {1, 1}.
            if(sum_of_Weight!=0){
                u[0] = weighted_average / sum_of_Weight;
                u[1] = (float)1/(float)Math.sqrt(sum_of_Weight);
            }else{
                u[0] = 1.0f;
                u[1] = 1.0f;
            }
            return u;
        }else if(x!=null){
            u[0] = Statistics.average(x);
            u[1] = Statistics.stdDev(x);
            return u;
        }else{
            return null;
        }
    }
    
    /**
     * In place, values above 1 become their natural log divided by ConstantValue.log2 and their
     * deviation becomes the converted x+sig minus the converted x. Values at or below 1 become 0
     * and their deviation is converted on its own, which
     * log2Intensity_to_Intensity_WithDeviation_Conversion reverses in its non-positive branch.
     */
    public static void Intensity_to_log2Intensity_WithDeviation_Conversion(float[] x, float[] sigx) {
        for(int i=0; i<x.length; i++){
            if(x[i] > 1) {
                float dum1Dev = x[i]+sigx[i];
                x[i]   = (float)Math.log(x[i])/ConstantValue.log2;
                sigx[i]  = (float)Math.log(dum1Dev)/ConstantValue.log2 - x[i];
            } else {
                x[i]  = 0;
                sigx[i] = (float)Math.log(sigx[i])/ConstantValue.log2;
            }
        }
    }
    /**
     * Inverse of Intensity_to_log2Intensity_WithDeviation_Conversion: exp(v*ConstantValue.log2)
     * undoes log(v)/ConstantValue.log2. Positive x is restored and its deviation is the restored
     * x+sig minus the restored x; non-positive x becomes 1 and the deviation is restored alone, so
     * a value converted to 0 comes back as 1 with its original deviation.
     */
    public static void log2Intensity_to_Intensity_WithDeviation_Conversion(float[] x, float[] sigx) {
        for(int i=0; i<x.length; i++){
            if(x[i]>0) {
                float dum1Dev = (float)Math.exp((x[i]+sigx[i])*ConstantValue.log2);
                x[i]   = (float)Math.exp(x[i]*ConstantValue.log2);
                sigx[i]  = dum1Dev-x[i];
            } else {
                float dum1Dev = (float)Math.exp((sigx[i])*ConstantValue.log2);
                x[i] = 1;
                sigx[i] = dum1Dev;
            }
        }
    }
    
    /**
     * Scalar form returning a new {value, deviation} pair; it has no branch for non-positive x and
     * always exponentiates.
     */
    public static float[] log2Intensity_to_Intensity_WithDeviation_Conversion(float x, float sigx) {
        float[] u=new float[2];
        float dum1Dev = (float)Math.exp((x+sigx)*ConstantValue.log2);
        u[0] = (float)Math.exp(x*ConstantValue.log2);
        u[1] = dum1Dev-u[0];
        return u;
    }
    
    /**
     * Values at or below 1 are set to 0, so the output is never negative; combined with
     * log2Intensity_to_Intensity_Conversion any input at or below 1 returns as 1.
     */
    public static void Intensity_to_log2Intensity_Conversion(float[] x) {
        for(int i=0; i<x.length; i++){
            if(x[i] > 1) {
                x[i]   = (float)Math.log(x[i])/ConstantValue.log2;
            } else {
                x[i]  = 0;
            }
        }
    }
    public static void log2Intensity_to_Intensity_Conversion(float[] x) {
        for(int i=0; i<x.length; i++){
            if(x[i]>0) {
                x[i]   = (float)Math.exp(x[i]*ConstantValue.log2);
            } else {
                x[i]=1;
            }
        }
    }
    
    /**
     * In place, x becomes the pair mean (A) and y becomes y minus x (M); any pair with a
     * non-positive member becomes 0 and 0. Example: x=2, y=6 gives x=4, y=4. The difference is
     * formed from the original x, so x is overwritten last.
     */
    public static  void MAConversion(float[] x, float[] y) {
        for(int i=0; i<x.length; i++){
            if(x[i]>0 && y[i]>0) {
                float dum = 0.5f*(x[i]+y[i]);
                y[i]      = y[i]-x[i];
                x[i]      = dum;
            } else {
                y[i] = 0;
                x[i] = 0;
            }
        }
    }
    
    /**
     * Same arithmetic as MAConversion, but written to a new 2 by n array with the means in d[0]
     * and the differences in d[1]; the inputs are left unchanged.
     */
    public static float[][] MAConversion1(float[] x, float[] y) {
        float[][] d=new float[2][x.length];
        for(int i=0; i<x.length; i++){
            if(x[i]>0 && y[i]>0) {
                d[0][i] = 0.5f*(x[i]+y[i]);
                d[1][i] = y[i]-x[i];
            } else {
                d[0][i] = 0;
                d[1][i] = 0;
            }
        }
        return d;
    }
    
    /**
     * Same M/A conversion of xx and yy in place, and in both branches each deviation pair is
     * replaced by its sum, so sigxx and sigyy end equal even for zeroed pairs.
     */
    public static  void MADeviationConversion(float[] xx, float[] yy, float[] sigxx, float[] sigyy) {
        for(int i=0; i<xx.length; i++){
            if((xx[i] > 0) && (yy[i] > 0)) {
                float dum = 0.5f*(xx[i]+yy[i]);
                yy[i] = (yy[i])-(xx[i]);
                xx[i]    = dum;
                sigxx[i] += sigyy[i];
                sigyy[i] = sigxx[i];
            } else {
                yy[i] = 0;
                xx[i] = 0;
                sigxx[i] += sigyy[i];
                sigyy[i] = sigxx[i];
            }
        }
    }
    
    /**
     * Adds x*(1-slope)-interception to y, so points lying on y = slope*x + interception move onto
     * y = x. Example: slope 0.8, interception 1, x 10, y 9 gives 9+2-1=10. Slopes with magnitude
     * under 1e-5 leave y unchanged.
     */
    public static void shearTransformation(float interception, float slope, float[] x, float[] y){
        if(Math.abs(slope)<1e-5)return;
        for(int i=0; i<x.length; i++){
            y[i]=y[i]+x[i]*(1-slope)-interception;
        }
    }
    
    /**
     * Splits a tokenizer that returns delimiters into fields, keeping empty fields: isTab records
     * whether the last token was a delimiter, starting true so a leading delimiter yields "". With
     * "\t", the line a, tab, tab, b, tab gives {a, "", b, ""}, and a lone tab gives {"", ""}.
     * Tokens that differ from delimit, including other delimiter characters the tokenizer returns,
     * are kept as fields.
     */
    public static String[] convertStringTokebizerToArray(StringTokenizer p, String delimit){
        boolean isTab=true;
        Vector v=new Vector();
        while(p.hasMoreTokens()){
            String foo=p.nextToken();
            if(!foo.equals(delimit)){
                v.addElement(foo);
                isTab = false;
            }else{
                if(isTab){
                    v.addElement("");
                    // A trailing delimiter means one more empty field follows, which the token
                    // loop would otherwise never see.
                    if(!p.hasMoreTokens())v.addElement("");
                }else if(!isTab){
                    isTab = true;
                    if(!p.hasMoreTokens())v.addElement("");
                }
            }
        }
        
        Object[] obj=v.toArray();
        String[] str=new String[obj.length];
        for(int i=0; i<obj.length; i++){
            str[i]=(String)obj[i];
        }
        return str;
    }
    
    /**
     * Splits fields exactly as convertStringTokebizerToArray does with a tab separator, then
     * parses each as a float; empty or unparseable fields become 0, so the array length always
     * equals the field count.
     */
    public static float[] convertStringTokebizerToData(StringTokenizer p, String delimit){
        boolean isTab=true;
        Vector v=new Vector();
        while(p.hasMoreTokens()){
            String foo=p.nextToken();
            if(!foo.equals("\t")){
                v.addElement(foo);
                isTab = false;
            }else{
                if(isTab){
                    v.addElement("");
                    if(!p.hasMoreTokens())v.addElement("");
                }else if(!isTab){
                    isTab = true;
                    if(!p.hasMoreTokens())v.addElement("");
                }
            }
        }
        
        Object[] obj=v.toArray();
        String[] s=new String[obj.length];
        for(int i=0; i<obj.length; i++){
            s[i]=(String)obj[i];
        }
        
        float[] d=new float[obj.length];
        for(int i=0; i<obj.length; i++){
            try{
                d[i]=Float.parseFloat((String)obj[i]);
            }catch(NumberFormatException e){d[i]=0;}
        }
        return d;
    }
    
    /**
     * Uses the same tab splitting, then removes every empty field, so a, tab, tab, b gives {a, b};
     * column positions are lost, so the result suits value lists rather than fixed columns.
     */
    public static  String[] convertStringTokebizerToArray_notIncludeMissingValue(StringTokenizer p){
        boolean isTab=true;
        Vector v=new Vector();
        while(p.hasMoreTokens()){
            String foo=p.nextToken();
            if(!foo.equals("\t")){
                v.addElement(foo);
                isTab = false;
            }else{
                if(isTab){
                    v.addElement("");
                    if(!p.hasMoreTokens())v.addElement("");
                }else if(!isTab){
                    isTab = true;
                    if(!p.hasMoreTokens())v.addElement("");
                }
            }
        }
        
        Object[] obj=v.toArray();
        int num=0;
        for(int i=0; i<obj.length; i++){
            // The first pass counts the non-empty fields to size the result exactly, and the
            // second pass copies them in order.
            if(!((String)obj[i]).equals("\t")&&
                    !((String)obj[i]).equals(""))num++;
        }
        String[] str=new String[num];
        num=0;
        for(int i=0; i<obj.length; i++){
            if(!((String)obj[i]).equals("\t")&&!((String)obj[i]).equals(""))
                str[num++]=(String)obj[i];
        }
        return str;
    }
    
    /**
     * Rescales to [0,1] by (a-min)/(max-min); example {2,4,6} gives {0, 0.5, 1}. A constant array
     * returns the input array itself, otherwise a new array is returned.
     */
    public static float[] profileNormalization(float[] a) {
        float[] b = new float[a.length];
        float max=Statistics.maxVal(a);
        float min=Statistics.minVal(a);
        float diff=max-min;
        if(diff==0)return a;
        for(int i=0; i<a.length; i++) {
            b[i] = (a[i] - min)/diff;
        }
        return b;
    }
    
    /**
     * Returns a new array with rows and columns swapped; the column count comes from data[0], so
     * the input must be rectangular.
     */
    public static float[][] transposeData(float[][] data){
        float[][] d=new float[data[0].length][data.length];
        for(int i=0; i<data[0].length; i++){
            for(int j=0; j<data.length; j++){
                d[i][j]=data[j][i];
            }
        }
        return d;
    }
    /**
     * Writes the transpose into a caller-supplied array, which must be at least data[0].length
     * rows by data.length columns.
     */
    public static void transposeData(float[][] data, float[][] transposedData){
        for(int i=0; i<data[0].length; i++){
            for(int j=0; j<data.length; j++){
                transposedData[i][j]=data[j][i];
            }
        }
    }
    
    /**
     * Transposes a rectangular string table into new String objects; a null cell makes new String
     * throw NullPointerException.
     */
    public static String[][] transposeString(String[][] str){
        String[][] s=new String[str[0].length][str.length];
        for(int i=0; i<str[0].length; i++){
            for(int j=0; j<str.length; j++){
                s[i][j]=new String(str[j][i]);
            }
        }
        return s;
    }
    /**
     *
     * @param a String[]
     * @return String[]
     */
    
    public static String[] cascadeArray(String[] a, String[] b){
        // Returns a new array of a followed by b; when one side is null the other array itself is
        // returned without copying, and two nulls give null.
        if(a==null && b==null){
            return null;
        }else if(b==null){
            return a;
        }else if(a==null){
            return b;
        }
        String[] c=new String[a.length+b.length];
        for(int i=0; i<a.length; i++){
            c[i]=a[i];
        }
        for(int i=a.length; i<a.length+b.length; i++){
            c[i]=b[i-a.length];
        }
        return c;
    }
    
    /**
     * Float counterpart of cascadeArray with the same null rules.
     */
    public static float[] cascadeFloatArray(float[] a, float[] b){
        if(a==null && b==null){
            return null;
        }else if(b==null){
            return a;
        }else if(a==null){
            return b;
        }
        float[] c=new float[a.length+b.length];
        for(int i=0; i<a.length; i++){
            c[i]=a[i];
        }
        for(int i=a.length; i<a.length+b.length; i++){
            c[i]=b[i-a.length];
        }
        return c;
    }
    
    /**
     * All-or-nothing parse: any cell that Float.parseFloat rejects makes the whole result null.
     * The width is taken from row 0.
     */
    public static float[][] convertStringToFloat(String[][] str){
        float[][] d=new float[str.length][str[0].length];
        for(int i=0; i<str.length; i++){
            for(int j=0; j<str[i].length; j++){
                try{
                    d[i][j]=Float.parseFloat(str[i][j]);
                }catch(NumberFormatException e){return null;}
            }
        }
        return d;
    }
    
    /**
     * Parses each element's toString() as a float; one failure returns null for the whole array.
     */
    public static float[] convertColorStringClassToFloat(ColorStringClassIO[] str){
        float[] d = new float[ str.length ];
        for(int i = 0; i < str.length; i++){
            try{ d[i] = Float.parseFloat( str[i].toString() ); }
            catch( NumberFormatException e ){ return null; }
        }
        return d;
    }
    
    
    /**
     * One-dimensional all-or-nothing parse; one bad entry returns null.
     */
    public static float[] convertStringToFloat(String[] str){
        float[] d=new float[str.length];
        for(int i=0; i<str.length; i++){
            try{
                d[i]=Float.parseFloat(str[i]);
            }catch(NumberFormatException e){return null;}
        }
        return d;
    }
    
    /**
     * Skips row 0, splits every cell on spaces, drops tokens that parse as an int and concatenates
     * the rest with no separators, then trims and displays the text. Example: rows after the first
     * holding "1 ACG" and "TT 20" give ACGTT. A null table or one with a single row returns null.
     */
    public static char[] getCharDataWithoutFirstLine(String[][] str){
        if(str==null||str.length==1){
            return null;
        }
        String s="";
        for(int i=1; i<str.length; i++){
            for(int j=0; j<str[i].length; j++){
                String t=str[i][j];
                StringTokenizer p=new StringTokenizer(t, " ");
                while(p.hasMoreTokens()){
                    t=p.nextToken();
                    try{
                        // The parse serves only as a test; a token reaches the string only when it
                        // throws.
                        int num=Integer.parseInt(t);
                    }catch(NumberFormatException e){
                        s+=t;
                    }
                }
            }
        }
        s=s.trim();
        Display.display("getCharDataWithoutFirstLine:"+s);
        return s.toCharArray();
    }
    
    /**
     * Joins every space-separated token of every string with one space after each, so a non-empty
     * result ends in a space; example {" a  b", "c"} gives "a b c ". Null input returns "".
     */
    public static String trimLine(String[] str){
        String s="";
        if(str==null){
            return s;
        }else{
            for(int i=0; i<str.length; i++){
                String t=str[i];
                StringTokenizer p=new StringTokenizer(t, " ");
                while(p.hasMoreTokens()){
                    t=p.nextToken().trim();
                    if(!t.equals(""))s+=t+" ";
                }
            }
            Display.display("trimLine:"+s);
            return s;
        }
    }
    
    /**
     * Subtracts the mean from every element in place, leaving the array with mean zero.
     */
    public static void rowDataSubtractionAverage(float[] _data){
        int item=_data.length;
        float avg=Statistics.mean(_data);
        for(int i=0; i<item; i++) _data[i]-=avg;
    }
    
    /**
     * Divides every element by the mean in place; a zero mean gives infinities or NaN.
     */
    public static void rowDataNormalization(float[] _data){
        int item=_data.length;
        float avg=Statistics.mean(_data);
        for(int i=0; i<item; i++) _data[i]/=avg;
    }
    
    /**
     * Maps y in place to ln(p/(1-p)) with p=(y-min)/(max-min), where min and max are the extremes
     * scaled by 0.99 and 1.01 so that positive data gives p strictly inside (0,1) and finite logs.
     * Example: y {1,2} gives min 0.99, max 2.02, p 0.0097 and 0.981, results about -4.63 and 3.92.
     * With a negative minimum the 0.99 factor lifts the bound above that value, p turns negative
     * and Math.log returns NaN.
     */
    public static void logisticConversion(float[] y){
        int num=y.length;
        float min=Statistics.minVal(y)*0.99f;
        float max=Statistics.maxVal(y)*1.01f;
        float max_min=max-min;
        for(int i=0; i<num; i++){
            y[i]=(float)(y[i]-min)/max_min;
            y[i]/=(1-y[i]);
            y[i]=(float)Math.log(y[i]);
        }
    }
    /**
     * Same logit mapping written into convertedData, which must be at least as long as y1; y1
     * itself is left unchanged.
     */
    public static void logisticConversion(float[] y1, float[] convertedData){
        int num=y1.length;
        float min=Statistics.minVal(y1)*0.99f;
        float max=Statistics.maxVal(y1)*1.01f;
        float max_min=max-min;
        for(int i=0; i<num; i++){
            convertedData[i]=(float)(y1[i]-min)/max_min;
            convertedData[i]/=(1-convertedData[i]);
            convertedData[i]=(float)Math.log(convertedData[i]);
        }
    }
    /**
     * In place, each value becomes its natural log divided by ConstantValue.log2, with no lower
     * clamp, so 0 gives negative infinity and negatives give NaN, as Math.log defines.
     */
    public static void log2Conversion(float[] _data){
        int item=_data.length;
        for(int i=0; i<item; i++)
            try{
                _data[i] = (float)Math.log(_data[i])/ConstantValue.log2;
            }catch(NumberFormatException e){_data[i]=0;}
    }
    
    /**
     * Inverse of the array log2Conversion in place: exp(v*ConstantValue.log2).
     */
    public static void exp2Conversion(float[] _data){
        int item=_data.length;
        for(int i=0; i<item; i++) _data[i] = (float)Math.exp(_data[i]*ConstantValue.log2);
    }
    
    /**
     * Non-positive input returns 1, matching log2Intensity_to_Intensity_Conversion.
     */
    public static float exp2Conversion(float _data){
        if(_data>0)
            return (float)Math.exp(_data*ConstantValue.log2);
        else
            return 1;
    }
    
    /**
     * Input at or below 1 returns 0, matching Intensity_to_log2Intensity_Conversion.
     */
    public static float log2Conversion(float _data){
        if(_data>1)
            return (float)Math.log(_data)/ConstantValue.log2;
        else
            return 0;
    }
    
    /**
     * Negates every element in place.
     */
    public static void minusOperation(float[] _data){
        int item=_data.length;
        for(int i=0; i<item; i++){
            _data[i] = -_data[i];
        }
    }
    
    
    /**
     * Treats the array as consecutive pairs: the first slot of each pair becomes the difference
     * and the second its mean; example {5,3} gives {2,4}. The length must be even or the last pair
     * reads past the end and throws.
     */
    public static void columnSubtractionAndAverage(float[] _data) {
        int item=_data.length;
        for(int i=0; i<item; i+=2) {
            float foo1 = _data[i];
            float foo2 = _data[i+1];
            _data[i] = foo1-foo2;
            _data[i+1] = (foo1+foo2)/2;
        }
    }
    
    /**
     * Multiplies a by b element by element in place; null or unequal lengths return without
     * changing anything.
     */
    public static void arrayMultiplication(float[] a, float[] b){
        if(a==null||b==null||a.length!=b.length)return;
        for(int i=0; i<a.length; i++){
            a[i]*=b[i];
        }
    }
    
    /**
     * Sets each total[i] to (total[i]-b[i])*p[i] in place and returns the same array; null or
     * mismatched inputs return null and leave total unchanged.
     */
    public static float[] arrayTotalIntensity(float[] total, float[] b, float[] p){
        if(total==null||b==null||p==null||total.length!=b.length||b.length!=p.length)return null;
        for(int i=0; i<total.length; i++){
            total[i]=(total[i]-b[i])*p[i];
        }
        return total;
    }
    /**
     * return the max histogram position
     * @param d float[][]
     * @return float
     */
    public static float getHistoMaxPositin(float[][] d){
        // Expects d[0] to hold bin positions and d[1] counts, as getHistogramData produces, and
        // returns the position of the highest count; the strict comparison keeps the first bin on
        // ties.
        float t=d[1][0];
        float p=d[0][0];
        for(int i=0; i<d[0].length; i++){
            if(d[1][i]>t){
                t=d[1][i];
                p=d[0][i];
            }
        }
        return p;
    }
    
    /**
     * Adds counts into the caller's histoData using bin as equally spaced lower edges; the width
     * comes from bin[1]-bin[0], so bin needs at least two entries.
     */
    public static void getHistogramData(float[] d, float[] bin, float[] histoData){
        int nBins = bin.length;
        float yMaxVal=1;
        float yMinVal=0;
        float binWidth = bin[1]-bin[0];
        for (int i=0; i<d.length; i++) {
            // bin holds the lower edges, so bins are counted from bin[0]. Values outside the bins
            // are not counted. histoData is added to, not cleared.
            int index = (int)Math.floor((d[i]-bin[0])/binWidth);
            // A value one full width past the last lower edge lands in the last bin: with edges
            // {0,1,2}, 3.5 maps to index 3 and is counted in bin 2, while 4.2 maps to 4 and is
            // dropped.
            if (index ==nBins) --index;
            if (index>=0 && index<nBins) ++histoData[index];
        }
    }
    
    /** Returns histogram data: data[0] holds the bin centres,
     * data[1] the number of values in each bin.
     */
    public static float[][] getHistogramData(float[] d) {
        // Picks the bin count from the sample size: more than 100 values give length/10 bins
        // capped at 300, more than 50 give 7, more than 20 give 5, more than 5 give 3, otherwise
        // 1. Example: 250 values give 25 bins.
        int nBins=1;
        if(d.length>100) nBins = d.length/10;
        else if(d.length>50) nBins=7;
        else if(d.length>20) nBins=5;
        else if(d.length>5) nBins=3;
        if(nBins>300) nBins=300;
        float[][] data = new float[2][nBins];
        float yMaxVal=Statistics.maxVal(d);
        float yMinVal=Statistics.minVal(d);
        // The bins split min..max evenly, and each centre is min plus (i+0.5) widths.
        float binWidth=(yMaxVal-yMinVal)/nBins;
        for(int i=0; i<nBins; i++){
            data[0][i]=(i+0.5f)*binWidth+yMinVal;
        }
        for (int i=0; i<d.length; i++) {
            // The cast truncates toward zero; the maximum maps to exactly nBins and is moved into
            // the last bin. Example: range 0..10 with 5 bins has width 2, and 10 maps to 5, then
            // 4. If all values are equal the width is 0, the division gives NaN and the cast
            // yields 0, so every value is counted in bin 0.
            int index = (int)((d[i]-yMinVal)/binWidth);
            if (index ==nBins) --index;
            ++data[1][index];
        }
        return data;
    }

    /**
     * Uses the caller's range and width instead of deriving them; every value must fall between
     * yMinVal and yMinVal+nBins*binWidth or the count index is out of bounds and throws.
     */
    public static float[][] getHistogramData(float[] d, float yMinVal, float yMaxVal, int nBins,
            float binWidth) {
        float[][] data = new float[2][nBins];
        for(int i=0; i<nBins; i++){
            data[0][i]=(i+0.5f)*binWidth+yMinVal;
        }
        for (int i=0; i<d.length; i++) {
            int index = (int)((d[i]-yMinVal)/binWidth);
            if (index ==nBins) --index;
            ++data[1][index];
        }
        return data;
    }
    
    /**
     * Bins several series on shared bins: the count comes from the longest row (more than 100
     * items give numItem/25 capped at 300, more than 20 give 5, more than 5 give 3, else 1) and
     * the range from the extremes over all rows. Row 0 of the result holds the bin centres and row
     * j+1 the counts of d[j]. Example: three rows of 200 values give 8 bins and a 4 by 8 result.
     */
    public static float[][] getMultiHistogramData(float[][] d) {
        int numItem = d[0].length;
        for(int i=0; i<d.length; i++) {
            if(numItem<d[i].length) numItem=d[i].length;
        }
        int nBins=1;
        if(numItem>100) nBins = numItem/25;
        else if(numItem>20) nBins=5;
        else if(numItem>5) nBins=3;
        if(nBins>300) nBins=300;
        float[][] data = new float[d.length+1][nBins];
        float yMaxVal=Statistics.maxVal(d[0]);
        float yMinVal=Statistics.minVal(d[0]);
        for(int i=0; i<d.length; i++) {
            float max=Statistics.maxVal(d[i]); float min=Statistics.minVal(d[i]);
            if(yMaxVal<max) yMaxVal=max;
            if(yMinVal>min) yMinVal=min;
        }
        float binWidth=(yMaxVal-yMinVal)/nBins;
        for(int i=0; i<nBins; i++){
            data[0][i]=(i+0.5f)*binWidth+yMinVal;
        }
        for(int j=0; j<d.length; j++) {
            float[] h = d[j];
            for (int i=0; i<h.length; i++) {
                int index = (int)((h[i]-yMinVal)/binWidth);
                // As in the single-series version, the overall maximum maps to nBins and is folded
                // into the last bin.
                if (index ==nBins) --index;
                ++data[j+1][index];
            }
        }
        return data;
    }
    
    /**
     * Writes each row's mean and standard deviation into avg and div, which must be at least
     * data.length long.
     */
    public static void get_Rep_Avg_Std(float[][] data, float[] avg, float[] div){
        for(int i=0; i<data.length; i++){
            avg[i]=Statistics.mean(data[i]);
            div[i]=Statistics.stdDev(data[i]);
        }
    }
    
    /**
     * Deep-copies a jagged int array, keeping each row's own length, so later changes to the copy
     * do not reach index.
     */
    public static int[][] getNewInt(int[][] index){
        int[][] newindex=new int [index.length][];
        for(int i=0; i<newindex.length; i++){
            newindex[i]=new int[index[i].length];
            for(int j=0; j<index[i].length; j++){
                newindex[i][j]=index[i][j];
            }
        }
        return newindex;
    }
    
    /**
     * Divides each element by the array sum in place and returns the same array; example {1,3}
     * gives {0.25, 0.75}. A zero sum gives infinities or NaN.
     */
    public static float[] array_normalization(float[] data){
        float sum=Statistics.sum(data);
        for(int i=0; i<data.length; i++){
            data[i]=data[i]/sum;
        }
        return data;
    }
    
    /**
     * Applies getFileName to each file, keeping the input order.
     */
    public static String[] getFileName(File[] f){
        String[] fileName=new String[f.length];
        for(int i=0; i<f.length; i++){
            fileName[i]=getFileName(f[i]);
        }
        return fileName;
    }
    
    /**
     * Returns the file name up to its first dot, trimmed: a.b.txt gives a. The tokenizer skips
     * leading dots, so .cfg gives cfg, and a name made only of dots throws NoSuchElementException.
     */
    public static String getFileName(File f){
        String fileName=f.getName();
        StringTokenizer p = new StringTokenizer(fileName, ".");
        return p.nextToken().trim();
    }
    
    /**
     * Runs vennDiagram2 for every pair of a table from the first set and one from the second, so
     * up to str1.length*str2.length files are written.
     */
    public static void vennDiagram(String[][][] str1, String[] filename1, String[][][] str2, String[] fileName2, int startRow, int startCol, int comparisonCol){
        for(int i=0; i<str1.length; i++){
            for(int j=0; j<str2.length; j++){
                vennDiagram2(str1[i], filename1[i], str2[j], fileName2[j], startRow, startCol, comparisonCol);
            }
        }
    }
    
    
    /**
     * comparison
     * @param str1 String[][]
     * @param fileName1 String
     * @param str2 String[][]
     * @param fileName2 String
     * @param startRow int
     * @param startCol int
     * @param comparisonCol int
     */
    public static void vennDiagram2(String[][] str1, String fileName1, String[][] str2, String fileName2, int startRow, int startCol, int comparisonCol){
        // Walks both tables from startRow in step and records row pairs whose comparisonCol values
        // are equal under String.compareTo. On a mismatch it advances the table whose current key
        // is larger, so both tables must be sorted in descending key order for every match to be
        // found. The walk ends when either table runs out.
        int m=startRow;
        int n=startRow;
        boolean union=true;
        Vector v1=new Vector();
        Vector v2=new Vector();
        while(union){
            if(m==str1.length||n==str2.length){
                union=false;
            }else if(str1[m][comparisonCol].compareTo(str2[n][comparisonCol])==0){
                v1.add(str1[m]);
                v2.add(str2[n]);
                m++; n++;
            }else if(str1[m][comparisonCol].compareTo(str2[n][comparisonCol])<0){
                n++;
            }else{
                m++;
            }
        }
        
        // With no match no file is written.
        if(v1.size()==0)return;
        int vSize=v1.size();
        // The first startRow rows of both tables are joined side by side as header rows, then one
        // joined row follows for each matched pair.
        String[][] newStr=new String[startRow+vSize][];
        for(int i=0; i<startRow; i++){
            newStr[i]=stringArrayAdd(str1[i], str2[i], startCol);
        }
        Object[] o1=v1.toArray();
        String[][] s1=new String[o1.length][];
        for(int i=0; i<o1.length; i++){
            s1[i]=(String[])o1[i];
        }
        Object[] o2=v2.toArray();
        String[][] s2=new String[o2.length][];
        for(int i=0; i<o2.length; i++){
            s2[i]=(String[])o2[i];
        }
        for(int i=0; i<vSize; i++){
            newStr[i+startRow]=stringArrayAdd(s1[i], s2[i], startCol);
        }
        try{
            // Writes intsec_<fileName1>_<fileName2>_<matchCount>.txt into FileIO.path, with cells
            // tab-separated and a newline after each row's last cell; an IOException is only
            // printed.
            FileWriter wrt = new FileWriter(new File(myutility.io.FileIO.path, "intsec_"+fileName1+"_"+fileName2+"_"+vSize+".txt"));
            try{
            PrintWriter out = new PrintWriter (wrt);
            for(int i=0; i<newStr.length; i++){
                for(int j=0; j<newStr[i].length; j++){
                    if(j==newStr[i].length-1){
                        out.print(newStr[i][j]+"\n");
                    }else{
                        out.print(newStr[i][j]+"\t");
                    }
                }
            }
            wrt.flush();
            }finally{
            wrt.close();
            }
        }catch(IOException e){
            System.out.println(e.getMessage()+"\n");
        }
    }
    
    /**
     * Joins two rows so that the first startCol cells of s1, then of s2, come first, followed by
     * the rest of s1 and then the rest of s2. Example: s1 {k,a,b}, s2 {k,c}, startCol 1 give
     * {k,k,a,b,c}. Both rows need at least startCol cells.
     */
    public static String[] stringArrayAdd(String[] s1, String[] s2, int startCol){
        String[] str=new String[s1.length+s2.length];
        for(int i=0; i<startCol; i++)str[i]=s1[i];
        for(int i=startCol; i<startCol*2; i++)str[i]=s2[i-startCol];
        for(int i=startCol; i<s1.length; i++)str[startCol+i]=s1[i];
        for(int i=startCol; i<s2.length; i++)str[s1.length+i]=s2[i];
        
        return str;
    }
    
    /**
     * Keeps every row of the first table, headers included, then appends rows from startRow onward
     * of each later table, so their header rows are dropped. Row arrays are shared with the input,
     * not copied.
     */
    public static String[][] mergeData(String[][][] str, int startRow){
        Vector v=new Vector();
        for(int i=0; i<str[0].length; i++){
            v.add(str[0][i]);
        }
        for(int j=1; j<str.length; j++){
            for(int i=startRow; i<str[j].length; i++){
                v.add(str[j][i]);
            }
        }
        Object[] o=v.toArray();
        String[][] s=new String[o.length][];
        for(int i=0; i<o.length; i++){
            s[i]=(String[])o[i];
        }
        return s;
    }
    
    /**
     * Counts points into a numBin by numBin grid indexed [x bin][y bin], using the same min and
     * width on both axes. A coordinate at exactly min+numBin*binWidth goes to the last bin;
     * coordinates outside that range make the index invalid and throw.
     */
    public static float[][] threeDimensionBin(float[] x, float[] y, int numBin, float binWidth, float min){
        float[][] z=new float[numBin][numBin];
        for(int i=0; i<x.length; i++){
                int indexX=(int)((x[i]-min)/binWidth);
                int indexY=(int)((y[i]-min)/binWidth);
                if (indexX ==numBin) --indexX;
                if (indexY ==numBin) --indexY;
                ++z[indexX][indexY];
        }
        return z;
    }
    
    /**
     * Returns bin centres for bins about 0.1 wide over min..max: the count is (max-min)/0.1
     * truncated and capped at 500, and the width is recomputed so the bins span the range exactly.
     * Example: min 0, max 1.05 give 10 bins of width 0.105. A range under 0.1 gives an empty
     * array.
     */
    public static float[] threeDimensionBinCenter(float[] x, float[] y, float min, float max){
        int numBin=(int)((max-min)/0.1f);
        if(numBin>500)numBin=500;
        float[] data=new float[numBin];
        float binWidth=(max-min)/numBin;
        for(int i=0; i<numBin; i++){
            data[i]=(i+0.5f)*binWidth+min;
        }
        return data;
    }
    
    /**
     * Flattens all rows into one tab-separated line with a single newline after the very last
     * value; example {{1,2},{3}} gives 1.0, 2.0 and 3.0 separated by tabs, then a newline.
     */
    public static String getStringRow(float[][] x){
        StringBuffer s=new StringBuffer();
        for(int j=0; j<x.length; j++){
            for(int i=0; i<x[j].length; i++){
                if(j==x.length-1&&i==x[j].length-1){
                    s.append(x[j][i]+"\n");
                }else{
                    s.append(x[j][i]+"\t");
                }
            }
        }
        return s.toString();
    }
    
    /**
     * Formats one array as a tab-separated line ending in a newline.
     */
    public static String getStringRow(float[] x){
        StringBuffer s=new StringBuffer();
        for(int j=0; j<x.length; j++){
            if(j==x.length-1){
                s.append(x[j]+"\n");
            }else{
                s.append(x[j]+"\t");
            }
        }
        return s.toString();
    }
    
    /**
     * Returns the elements of b that also occur in a, in b's order, with b's duplicates kept;
     * example a {x,y}, b {y,z,y} gives {y,y}. Matching uses equals through Vector.contains, and no
     * common element returns null.
     */
    public static String[] lcs_list(String[] a, String[] b, boolean sorted){
        Vector v1=new Vector();
        Vector v2=new Vector();
        for(int i=0; i<a.length; i++){
            v1.add(a[i]);
        }
        for(int i=0; i<b.length; i++){
            if(v1.contains(b[i]))
                v2.add(b[i]);
        }
        if(v2.size()>0){
            Object[] o=v2.toArray();
            String[] s=new String[o.length];
            for(int i=0; i<o.length; i++){
                s[i]=(String)o[i];
            }
            return s;
        }else{
            return null;
        }
    }
    
    /**
     * Returns a new array in reverse order; the input is unchanged.
     */
    public static float[] reverse_array_order(float[] a){
        float[] b=new float[a.length];
        for(int i=0; i<a.length; i++){
            b[i]=a[a.length-1-i];
        }
        return b;
    }
    
    
    /**
     * Builds the same single-line text as getStringRow for a 2D array, using String concatenation.
     */
    public static String floatArrayToString(float[][] d){
        String str="";
        for(int i=0; i<d.length; i++){
            for(int j=0; j<d[i].length; j++){
                if(i==d.length-1&&j==d[i].length-1){
                    str+=d[i][j]+"\n";
                }else{
                    str+=d[i][j]+"\t";
                }
            }
        }
        return str;
    }
    /**
     * Multiplies every element by s in place.
     */
    public static void scaling2D(float[] x, float s){
        for(int i=0; i<x.length; i++){
            x[i]*=s;
        }
    }
    
    /**
     * Multiplies only positive elements by s in place; zeros and negatives keep their values.
     */
    public static void scaling2D_exclude_zero(float[] x, float s){
        for(int i=0; i<x.length; i++){
            if(x[i]>0)x[i]*=s;
        }
    }
    
}
