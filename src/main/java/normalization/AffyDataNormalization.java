/*
 * Loads a tab-separated table of per-array intensities into per-array float columns and normalizes
 * each array against a reference profile. The reference is either loaded from a file or built as
 * the per-probe mean across arrays. Normalization is done by global rescaling, regression or a
 * local M-A adjustment, alongside background subtraction, log2 conversion, histogram, scatter and
 * M-A plots, correlation reports and saving. read_AffyCompiledFile must run first, because most
 * methods use data, arrayName and readinData without checking for null. Operations change data in
 * place, so their order matters. orignalData keeps a one-column backup that undo restores. run
 * dispatches on the code stored by setOption and reads the degree, selection and mean flag set
 * beforehand by the matching setters.
 */
package normalization;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.ConstantValue;
import myutility.numerical.DataConversion;
import myutility.numerical.NumericalAnalysis;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;
import myutility.statistics.Statistics;

/**
 * Holds a single loaded table and the state derived from it; refData is built lazily by several
 * methods when it is still null.
 */
public class AffyDataNormalization extends DataProcessing
 {
    /**
     * Receives text output such as per-array means, regression headers and correlation summaries.
     */
    MessageBoard msg;
    DataPlot dataPlot;
    /**
     * Indexed [array][probe]; data[j][i-1] holds the value from row i of readinData, so probe
     * order follows the input rows after the header.
     */
    float [][] data;
    /**
     * One value per probe, aligned with the columns of data; set by generateRefData or
     * loadRefData.
     */
    float [] refData;
    /**
     * Copy of a single column taken before a one-column change; undo swaps it back in and clears
     * it.
     */
    float [] orignalData;
    float [] mean;
    /**
     * Per-array background on the same scale as data; read_AffyCompiledFile sizes it to the array
     * count, while loadBKGData resizes it to the row count of the loaded file.
     */
    float [] bkg_data;
    String [] arrayName;
    String [][] readinData;
    File file;

    /**
     * Recomputed on read as the header width minus the array count, so it becomes the number of
     * leading annotation columns kept on save.
     */
    int startCol=1;/* start column for affyData*/
    /**
     * Stays 0 until loadRefData or rescale_vs_refData assigns it.
     */
    float refData_mean;
    float [] xVal_plot;

    private int option;
    /**
     * Option codes compared against option in run; setOption must pass one of these values for run
     * to do anything.
     */
    protected static int save_affyData=1;
    protected static int affy_linearRegression=2;
    protected static int polyRegression=3;
    protected static int localAdjustment=4;
    protected static int multiCorrelation=5;
    protected static int Correlation_pairwised=6;
    protected static int correlation_vs_RefData=7;

    DataProcessingUtility utility;


    /**
     * Only stores the file and collaborators; nothing is read until read_AffyCompiledFile is
     * called.
     */
    public AffyDataNormalization(File f,MessageBoard _msg, DataPlot _dataPlot)
    {
        file = f;
        msg=_msg;
        dataPlot=_dataPlot;
        utility = new DataProcessingUtility(msg);

    }

    protected void setOption(int optionNum)
    {
        option=optionNum;
    }
  /**
   * An option that matches no code does nothing. For polyRegression, a null or non-numeric
   * polyDegree makes regression_vs_refData return without change, yet the message is still
   * printed.
   */
  public void run()
    {
        if(option==save_affyData)
        {
            save_affyData();
            System.out.print("Data was saved.\n");
        }
        else if(option==affy_linearRegression)
        {
          regression_vs_refData("1");
          System.out.print("regression_vs_refData degree 1 was done.\n");
        }
        else if(option==polyRegression)
        {
          regression_vs_refData(polyDegree);
          System.out.print("regression_vs_refData poly was done.\n");
        }
        else if(option==localAdjustment)
        {
          System.out.print("localAdjustment_vs_refData start.\n");
          affyData_localAdjustment_vs_refData(is_mean);
          System.out.print("localAdjustment_vs_refData end.\n");
        }
        else if(option==multiCorrelation)
        {
           arrayCorrelation(selectedArray);
           System.out.print("Array correlation and plot was done.\n");
        }
        else if(option==Correlation_pairwised)
        {
           Correlation_pairwised();
           System.out.print("Pairwised correlation calculation was done.\n");
        }
         else if(option==correlation_vs_RefData)
        {
           Correlation_vs_refData();
           System.out.print("Correlation vs refData calculation was done.\n");
        }
    }
   /**
    * Indices into data used by the multiCorrelation option; fewer than two entries make
    * arrayCorrelation return at once.
    */
   private int [] selectedArray;
   protected void setSelectedArrays(int [] selected)
   {
       this.selectedArray = selected;
   }
   /**
    * Parsed as an int by regression_vs_refData; degrees above 1 add a polynomial step after the
    * linear one.
    */
   private String polyDegree;
   protected void setDegree(String degree)
   {
      this.polyDegree = degree;
   }


 /**
  * True selects the mean-based local adjustment, false the histogram-based one.
  */
 private boolean is_mean=false;
  protected void isMean(boolean value)
  {
    is_mean = value;
  }

    /**
     * Averages each probe across all arrays. For example, values 8, 10 and 12 at one probe give
     * 10. It does not update refData_mean.
     */
    public void generateRefData()
    {
        refData = new float[data[0].length];
        for(int i=0;i<refData.length;i++)
        {
            float t=0;
            for(int j=0;j<data.length;j++)
                t+=data[j][i];
            refData[i]=t/(float)data.length;
        }
        Display.display("\nRefData generated.\n");

    }

/**
 * Reads the last column of every row after the header. Unparsable cells become 0.
 * subtractionBackgroundAll indexes the result by array, so the file's rows must list arrays in
 * column order.
 */
public void loadBKGData()
{
   File f = FileIO.openSingleFile();
   if(f==null)
       return;
   String [][] table = FileIO.read_txt(f, "\t");

   // Takes the last column of the header row, so extra columns on later rows are ignored.
   int col = table[0].length-1;
   bkg_data = new float[table.length-1];
   Display.display("number of BKG values:"+bkg_data.length+"\n");
   for(int i=0;i<bkg_data.length;i++)
   {
       try{
        bkg_data[i] = Float.parseFloat(table[i+1][col]);
       }
       catch(NumberFormatException e)
       {
           bkg_data[i]=0;
       }
   }
   Display.display("Backgroung data were loaded.\n");

}


    /**
     * Same file layout as loadRefData's background counterpart. The row count after the header
     * should equal the probe count, because refData is later paired element by element with every
     * column of data.
     */
    public void loadRefData()
    {
        File f = FileIO.openSingleFile();
        if(f==null)
            return;
         String [][] table = FileIO.read_txt(f, "\t");
        int col = table[0].length-1;
        refData = new float[table.length-1];
        for(int i=0;i<refData.length;i++)
        {
           try{
            refData[i] = Float.parseFloat(table[i+1][col]);
           }
           catch(NumberFormatException e)
           {
               refData[i]=0;
           }
        }
      Display.display("\nRefData loaded.\n");
      // Computed here so getGlobalRescaleValue is valid without running rescale_vs_refData.
      refData_mean = Statistics.mean(refData);
      Display.display("\nref data mean = "+refData_mean+"\n");
    }

    public String [] getArrayName()
    {
       return arrayName;
    }
    /**
     * Values below 1 are set to 0 instead of producing a zero or negative log. The division by
     * ConstantValue.log2 is the inverse of the Math.exp(v*ConstantValue.log2) used by the
     * background methods.
     */
    public void log2conversion()
    {
        for(int i=0;i<data.length;i++)
        {
            for(int j=0;j<data[i].length;j++)
            {
                 if(data[i][j]>=1)
                    data[i][j]=(float)Math.log(data[i][j])/(ConstantValue.log2);
              else
                    data[i][j]=0;
            }
         }
    }


    public void read_AffyCompiledFile()
    {
       readinData= FileIO.read_txt(file, "\t");
       // Array columns are the last arrayName.length header fields; everything before them is
       // treated as annotation.
       arrayName = AffyDataConversion.getArrayName(readinData[0]);
       startCol =readinData[0].length -arrayName.length;
       data=new float [arrayName.length][readinData.length-1];
       bkg_data = new float[arrayName.length];
       for(int i=1;i<readinData.length;i++)
       {
         for(int j=0;j<arrayName.length;j++)
         {
              try
                {
                    data[j][i-1] =Float.parseFloat( readinData[i][j+startCol]);
                }
                catch(NumberFormatException e)
                {
                    // An unparsable cell becomes 1, which log2conversion later maps to 0.
                    data[j][i-1] = (float)1;
                }
         }
      }
 }

/**
 * Creates a plot window on first use, then reports mean and standard deviation of the chosen
 * column before drawing its histogram.
 */
public void plot_logIntensity_histogram(int selectedColum, boolean line,
                              boolean marker)
{
    if(data ==null)
        return;
    if(dataPlot== null)
        dataPlot= new DataPlot(msg);
    msg.display("\ncolumn "+selectedColum+" has average: "+Statistics.mean(data[selectedColum])+
     "\nstandard deviation: "+Statistics.stdDev(data[selectedColum]));

    float [][] histoData =DataConversion.getHistogramData(data[selectedColum]);
    dataPlot.plotXY_histogram(histoData[0],histoData[1],"Log2 Ratio","Frequency","Histogram",
                          Color.red,null, arrayName[selectedColum],line,marker);
    dataPlot.repaint();

}
/**
 * Restores only the last backup and does not record which column it came from, so the caller must
 * pass the same index. Clearing the backup makes a second undo a no-op.
 */
public void undo(int selectedColum)
{
     if(data ==null)
        return;
     if(orignalData!=null)
     {
         data[selectedColum]=orignalData;
         orignalData =null;
     }
}

/**
 * For each array, moves the background and every value from log2 to linear scale, subtracts, and
 * converts back. For example, a value of 10 with background 8 gives 1024-256=768, which is about
 * 9.58. Differences below 1 are clamped to 0. bkg_data needs at least one entry per array.
 */
public void subtractionBackgroundAll()
{
   for(int i=0;i<data.length;i++)
    {
      float bk = (float) Math.exp((bkg_data[i])*ConstantValue.log2);
      for(int j=0;j<data[i].length;j++)
      {
           data[i][j]=(float)Math.exp((data[i][j])*ConstantValue.log2);
           data[i][j] = data[i][j]-bk;

           if(data[i][j]>=1)
                data[i][j]=(float)Math.log(data[i][j])/(ConstantValue.log2);
          else
                data[i][j]=0;
      }
   }
   Display.display("Background subtraction were done.\n");
}
/**
 * Backs up the column before parsing, so undo works after a successful subtraction. On non-numeric
 * text it returns with data unchanged but the backup already replaced.
 */
public void bkg_subtraction(int selectedColum, String bkg_text)
{
     if(data ==null) return;

     orignalData = new float [data[selectedColum].length];
     for(int i=0;i<orignalData.length;i++)
     {
         orignalData[i] = data[selectedColum][i];
     }
    float bkg;
    try{
       bkg = Float.parseFloat(bkg_text);
    }
    catch(NumberFormatException ee){ return;}

     // Recorded so save_bkg_value writes the value actually used.
     bkg_data[selectedColum]=bkg;

     // Converted to linear scale once, outside the loop, so each element only needs its own
     // conversion.
     bkg = (float) Math.exp(bkg*ConstantValue.log2);
     for(int i=0;i<data[selectedColum].length;i++)
    {
        data[selectedColum][i]=(float)Math.exp((data[selectedColum][i])*ConstantValue.log2);
        data[selectedColum][i] = data[selectedColum][i]-bkg;
        if(data[selectedColum][i]>=1)
                data[selectedColum][i]=(float)Math.log(data[selectedColum][i])/(ConstantValue.log2);
        else
                data[selectedColum][i]=0;
    }
}

  /**
   * Writes one line per background entry into the input file's directory under a fixed name,
   * pairing entry i with arrayName[i]. I/O errors are only printed.
   */
  public void save_bkg_value()
  {
       if(bkg_data ==null) return;
       String outputFile="substractd_bkg_values.txt";
      try
      {
        FileWriter wrt = new  FileWriter(new File(file.getParent(),outputFile));
        PrintWriter out = new PrintWriter(wrt);

        out.print("ArrayName\tbkg_values\n");
       //write the data
         for(int i=0;i<bkg_data.length;i++)
         {
              out.print(arrayName[i]+"\t"+bkg_data[i]+"\n");
         }
        wrt.flush();
        wrt.close();
       }
       catch (FileNotFoundException e)
       {System.out.println("FileNotFoundException "+e.toString()); }
       catch(IOException e)
       {System.out.println("IOException "+e.toString());}

  }

 /**
  * Computes every array mean before any scaling. It then calls scaling2D_exclude_zero on each
  * array with the factor refData_mean/mean[i]; for example, a reference mean of 9 and an array
  * mean of 8 give 1.125. The reference mean is refreshed here even when refData was loaded.
  */
 public void rescale_vs_refData()
 {
    if(data ==null) return;
    if (refData ==null)
    {
       generateRefData();
    }
    if(mean ==null)
        mean = new float[data.length];
    for(int i=0;i<mean.length;i++)
        {
            mean[i]=Statistics.mean(data[i]);
            msg.display("\narray "+arrayName[i]+" has mean = "+mean[i]+"\n");
    }
    refData_mean = Statistics.mean(refData);
    for(int i=0;i<data.length;i++)
    {
        DataConversion.scaling2D_exclude_zero(data[i],refData_mean/mean[i]);
    }
    Display.display("ref data mean = "+refData_mean+"\n");

    Display.display("Multiarray rescales were done.\n");
 }
 public float getGlobalRescaleValue()
 {
     return refData_mean;
 }

 /**
  * Builds refData if needed before parsing the degree, so an invalid degree returns with data
  * untouched but refData possibly created. Every array gets the linear fit; degrees above 1 then
  * apply a polynomial fit to the already-linear result.
  */
 public void regression_vs_refData(String str_degree)
{
    if(refData ==null) generateRefData();
    int degree=1;
    try{
        degree = Integer.parseInt(str_degree);
    }
    catch(NumberFormatException e) {return;}

    float [][] maData;
    // Scratch array handed to every polynomial call and reused across arrays.
    maData=new float[2][refData.length];

    for(int i=0;i<data.length;i++)
    {
        msg.display("\n"+arrayName[i]+" - regression result\t");
        System.out.print("Regression: "+arrayName[i]+"\n");

        data[i]= utility.linearRegression_vs_refData(refData,data[i]);
        if(degree>1)
            data[i]=utility.polynomialRegression_vs_refData(refData,data[i],degree,maData);
    }
}
/*
This method is for display purpose.
*/
public void regression_vs_refData_with_plot(String str_degree,int selectedArray)
{
    // Copies the chosen column into orignalData, so undo can revert the adjustment and the
    // "before" series is plotted from unchanged values.
    if(refData==null) generateRefData();

    if(orignalData==null ||orignalData.length!=data[selectedArray].length)
       orignalData=new float [data[selectedArray].length];

    for(int i=0;i<orignalData.length;i++)
    {
        orignalData[i]=data[selectedArray][i];
     }
     int degree=1;
    try{
        degree = Integer.parseInt(str_degree);
    }
    catch(NumberFormatException e) {return;}


    if(orignalData==null ||orignalData.length!=data[selectedArray].length)
       orignalData=new float [data[selectedArray].length];
    for(int i=0;i<orignalData.length;i++)
    {
        orignalData[i]=data[selectedArray][i];
    }

    // Draws the unadjusted values against refData first; the adjusted series is added on top in
    // blue after the fit.
    dataPlot.plotXY_profile(refData,orignalData,"Ref Data",arrayName[selectedArray],
                         "Log2 intensity scatter plot",Color.red,null,"before regression",false,true);

    // Same two-stage order as regression_vs_refData: the linear fit always runs, and the
    // polynomial runs only for degree above 1.
    data[selectedArray] = utility.linearRegression_vs_refData(refData,data[selectedArray]);

   float [][] maData=new float[2][refData.length] ;
    if(degree>1)
        data[selectedArray]=utility.polynomialRegression_vs_refData(refData,data[selectedArray],degree,maData);

    dataPlot.plotXY_add(refData,data[selectedArray],Color.blue,null,"after regression",false,true);
    dataPlot.repaint();
}

/**
 * The parameter mean shadows the field of the same name; here it only picks between the two
 * utility adjustments for every array.
 */
public void affyData_localAdjustment_vs_refData(boolean mean)
{
    if(data==null)return;
    if (refData ==null) generateRefData();

    for(int i=0;i<data.length;i++)
    {
        if(mean==true)
            data[i] = utility.ma_adjustment_mean_withRefData(refData,data[i]);
        else
            data[i]=utility.ma_adjustment_histogram_withRefData(refData,data[i]);
    }
}
/*********for displaying the results*********************/
public void affyData_localAdjustment_vs_refData_with_plot(int selectedArray,boolean mean)
{
    // Backs up and plots the selected array before adjusting it, so undo restores the state shown
    // as "before regression".
    if(data==null) return;
    if (refData ==null) generateRefData();

    if(orignalData==null ||orignalData.length!=data[selectedArray].length)
       orignalData=new float [data[selectedArray].length];

    for(int i=0;i<orignalData.length;i++)
    {
        orignalData[i]=data[selectedArray][i];
    }
    dataPlot.plotXY_profile(refData,orignalData,"Ref Data log2Intensity",
                 arrayName[selectedArray]+" log2Intensity",arrayName[selectedArray]+"scatter plot",
                 Color.red,null,"before regression",false,true);


    if(mean==true)
      data[selectedArray] = utility.ma_adjustment_mean_withRefData(refData,data[selectedArray]);
    else
      data[selectedArray]=utility.ma_adjustment_histogram_withRefData(refData,data[selectedArray]);

    dataPlot.plotXY_add(refData,data[selectedArray],Color.blue,null,"after regression",false,true);
    dataPlot.repaint();
}

/**
 * Works in M-A space: A is the mean and M the difference of treated and control, and pairs with
 * either value at or below 0 get A=M=0. The A range is cut into 200 equal bins. Each bin's M trend
 * is the mean after dropping values with z-score above 3, and empty bins get 0. The trend is
 * smoothed 15 times with width 5 and subtracted from M. treated is rebuilt as A+M/2, which equals
 * treated minus its bin's trend; for example, control 8 and treated 10 give A=9, M=2, and a trend
 * of 0.5 yields 9.75. The array passed in is overwritten and returned.
 */
private float [] ma_adjustment(float[]control, float [] treated)
{
    float [] a_x =new float[treated.length];
    float [] m_y = new float[treated.length];
    for(int i=0;i<a_x.length;i++)
    {
        if((treated[i]<=0)||(control[i]<=0))
        {
            a_x[i]=0;
            m_y[i]=0;
        }
        else
        {
            a_x[i]=(float)(treated[i]+control[i])*0.5f;
            m_y[i]=treated[i]-control[i];
        }
    }
    float a_minX = Statistics.minVal(a_x);
    float a_maxX = Statistics.maxVal(a_x);
    float max_min = a_maxX-a_minX;

    float delta= max_min/200;
    float [] a_ave_x=new float[200];
    float [] m_ave_y=new float[200];
    float delta_y=0.1f;

    float [][] xx_histo = new float [200][];
    for(int i=0;i<200;i++)
    {
        float start_x = a_minX +i*delta;
        float end_x = start_x+delta;
        int num=0;
        a_ave_x[i] = (start_x+end_x)*0.5f;
        for(int j=0;j<a_x.length;j++)
        {
            // Bins are open on the left and closed on the right, so points whose A equals the
            // minimum land in no bin and keep their M unchanged.
            if((a_x[j]>start_x)&&(a_x[j]<=end_x))
                num++;
        }
        xx_histo[i]=new float[num];
        num=0;
        for(int j=0;j<a_x.length;j++)
        {
            if((a_x[j]>start_x)&&(a_x[j]<=end_x))
            {
               xx_histo[i][num]=m_y[j];
               num++;
            }
        }
    }
    for(int i=0;i<a_ave_x.length;i++)
    {
        if(xx_histo[i].length<1)
            m_ave_y[i]=0;
        else
            m_ave_y[i]=Statistics.meanExcludeHigherZscoreData(xx_histo[i],3f);

    }
    // Repeated smoothing spreads each bin's trend into neighbours, damping bins built from only a
    // few points.
    for(int k=0;k<15;k++)
      m_ave_y= NumericalAnalysis.getSmoothData(m_ave_y, 5);
    for(int i=0;i<200;i++)
    {
         float start_x = a_minX +i*delta;
         float end_x = start_x+delta;

        for(int j=0;j<a_x.length;j++)
        {
            if((a_x[j]>start_x)&&(a_x[j]<=end_x))
               m_y[j] =m_y[j] -m_ave_y[i];
        }
    }
    // Pairs excluded at the start are forced to 0 rather than rebuilt from A and M.
    for(int i=0;i<a_x.length;i++)
    {
        if((control[i]<=0)||(treated[i]<=0))
            treated[i]=0;
         else
            treated[i]=a_x[i]+m_y[i]/2;
    }
    return  treated;
}

/**
 * Joins values with tabs and ends the line after the last one; an empty array writes nothing.
 */
private void write(String [] values, PrintWriter out )
{
    for(int i=0;i<values.length;i++)
        if(i==values.length-1)
          out.print(values[i]+"\n");
        else
            out.print(values[i]+"\t");
}

/**
 * Writes the first startCol fields of the original row, then the current value of every array at
 * rowNum. For example, startCol 2 and 3 arrays give 5 tab-separated fields.
 */
private void write(String [] header, float [][] data, int startCol,
                                int rowNum,  PrintWriter out)
{
   for(int i=0;i<startCol;i++)
      out.print(header[i]+"\t");
   for(int i=0;i<data.length;i++)
   {
      if(i==data.length -1)
          out.print(data[i][rowNum]+"\n");
      else
          out.print(data[i][rowNum]+"\t");
   }

}

/**
 * Asks for a target file and returns if none is chosen or nothing was read. The original header is
 * reused, so column names stay as loaded. An I/O failure is only reported, and the background and
 * reference files are still written afterwards.
 */
public void save_affyData()
{
     File f = FileIO.saveSingleFile();
     if(f==null ||readinData==null) return;

            try{
                FileWriter wrt = new FileWriter(new File(f.getParent(),f.getName()));
                PrintWriter out = new PrintWriter(wrt);

                write(readinData[0],out);//write the header

                for(int i=1;i<readinData.length;i++)
                    write(readinData[i], data,startCol,i-1,out);//write the data

                 wrt.flush();
                 wrt.close();
   }
    catch(IOException e)
       {  msg.messageDisplay(e.getMessage()+"\n");}

     System.out.print("intensity data saved.\n");

     this.save_bkg_value();
     System.out.print("bkg data saved.\n");

     this.save_ref_data();
     System.out.print("ref data saved.\n");
}

public String  getArrayName(int selectedColum)
{
    return arrayName[selectedColum];
}
 /**
  * Exact, case-sensitive match on the first equal name; -1 when absent. name must be non-null,
  * since equals is called on it.
  */
 int getSelectedIndexData(String name)
 {
    for(int i=0;i<arrayName.length;i++)
    if(name.equals(arrayName[i]))
        return i;
   return -1;
 }
 /**
  * Returns the live column, so changes by a caller would alter data.
  */
 float [] getSelectedNameData(String name)
 {
    int index=getSelectedIndexData(name);
    if(index==-1) return null;
    else
    return data[index];

 }

/**
 * Three non-blank names plot two arrays against a third. If the third is blank, two names give a
 * single series. Any name not found makes the method return without drawing.
 */
public void plot_scatter(String arrayName_x1, String arrayName_y1,String arrayName_y2,
                          boolean line,boolean marker)
{

    if((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals(""))  //mutlti profile
                   &&(arrayName_y1 !=null )&&(!arrayName_y1.trim().equals(""))
                       && (arrayName_y2 !=null) &&(!arrayName_y2.trim().equals("")))
    {
           float [] x = getSelectedNameData(arrayName_x1);
           if(x==null) return;

           float [][] yvals = new float[2][];
           yvals[0]=getSelectedNameData(arrayName_y1);
           if(yvals[0]==null) return;
           yvals[1] = getSelectedNameData(arrayName_y2);
           if(yvals[1] ==null) return;


           String [] profilename = new String[2];
           profilename[0]=arrayName_y1;
           profilename[1]=arrayName_y2;
           dataPlot.plotXY_profile_multi(x,yvals, arrayName_x1, arrayName_y1+"/"+arrayName_y2,
                            "X-Y plot",false,null, profilename, line,marker);

           dataPlot.repaint();
  }
   else if((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals(""))  //single profile
                   &&(arrayName_y1 !=null )&&(!arrayName_y1.trim().equals("")))
    {
           float [] x = getSelectedNameData(arrayName_x1);
           if(x==null) return;
           float [] y = getSelectedNameData(arrayName_y1);
           if(y ==null) return;
           dataPlot.plotXY_profile(x,y, arrayName_x1, arrayName_y1,"X-Y plot",
                                   Color.blue,null, arrayName_y1,line,marker);
           dataPlot.repaint();

   }
}

/**
 * Puts refData on the x axis and up to three named arrays on the y axis. The number of non-blank
 * names, checked in order, decides the case, and any unknown name stops the method.
 */
public void plot_scatter_refData_with_selectedArray(String arrayName_x1, String arrayName_y2,
                          String arrayName_y3, boolean line,boolean marker)
{
  if(refData ==null)
    generateRefData();

  if((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals(""))  //mutlti profile
                   &&(arrayName_y2!=null )&&(!arrayName_y2.trim().equals(""))
                       && (arrayName_y3!=null) &&(!arrayName_y3.trim().equals("")))
  {
           float [] x = refData;

           float [][] yvals = new float[3][];
           yvals[0]=getSelectedNameData(arrayName_x1);
           if(yvals[0]==null) return;
           yvals[1] = getSelectedNameData(arrayName_y2);
           if(yvals[1] ==null) return;
           yvals[2] = getSelectedNameData(arrayName_y3);
           if(yvals[2]==null)return;


           String [] profilename = new String[3];
           profilename[0]=arrayName_x1;
           profilename[1]=arrayName_y2;
           profilename[2]=arrayName_y3;
           dataPlot.plotXY_profile_multi(x,yvals, "refData", arrayName_x1+"/"+arrayName_y2+"/"+arrayName_y3,
                            "X-Y plot",false,null, profilename, line,marker);

           dataPlot.repaint();
  }
   else if((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals(""))  //two profiles
                   &&(arrayName_y2!=null )&&(!arrayName_y2.trim().equals("")))
   {
           float [] x = refData;

           float [][] yvals = new float[2][];
           yvals[0]=getSelectedNameData(arrayName_x1);
           if(yvals[0]==null) return;
           yvals[1] = getSelectedNameData(arrayName_y2);
           if(yvals[1] ==null) return;

           String [] profilename = new String[2];
           profilename[0]=arrayName_x1;
           profilename[1]=arrayName_y2;
           dataPlot.plotXY_profile_multi(x,yvals, "refData", arrayName_x1+"/"+arrayName_y2,
                            "X-Y plot",false,null, profilename, line,marker);

           dataPlot.repaint();
   }
   else if((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals("")))  //single profile
   {
           float [] x = refData;
           float [] y = getSelectedNameData(arrayName_x1);
           if(y ==null) return;
           String profilename= arrayName_x1;
           dataPlot.plotXY_profile(x,y, "refData", arrayName_x1,"X-Y plot",
                                   Color.blue,null, arrayName_x1,line,marker);
           dataPlot.repaint();
    }

}

/**
 * Builds refData when needed, converts the array and reference to M-A form, and overlays the peak
 * line that utility.increament_histopeak derives with the argument 50.
 */
public void plot_MA_refData_with_selectedArray(String arrayName_x1,boolean line,boolean marker)
{
    if(refData ==null) generateRefData();
    if ((arrayName_x1 !=null)&&(!arrayName_x1.trim().equals("")))  //single profile
    {
           float [] x = refData;
           float [] y = getSelectedNameData(arrayName_x1);
           if(y ==null) return;
    float [][] maData=DataConversion.MAConversion1(x,y);
    float [][]histoPeak= utility.increament_histopeak(maData[0],maData[1],50);
    dataPlot.plotXY_profile(maData[0],maData[1],"RefData - Log2Intensity", arrayName_x1+" - Log2Intensity",
                                   "M-A plot",Color.blue,null, arrayName_x1,line,marker);
    dataPlot.plotXY_add(histoPeak[0],histoPeak[1],Color.red,null,"Peak line",true,false);
    dataPlot.repaint();
   }

}

/**
 * histoData[0] holds shared bin positions and histoData[k+1] the counts for the k-th selected
 * array. The first series starts the plot and the rest are added. With three or fewer arrays the
 * first uses palette colour 0, otherwise green. The y scale is then set from all count series
 * together.
 */
public void plot_multi_histogram( int [] selectedArray, boolean line,
                                boolean marker)
{
    if((selectedArray ==null)||(selectedArray.length==0))
      return;

    if(dataPlot== null)
        dataPlot= new DataPlot(msg);
    float [][] x = new float[selectedArray.length][];
    msg.display("\nStatistics evaluation\tmean\tstd\tskewness\tkurtosis");

    for(int i=0;i<x.length;i++)
    {
        x[i] = data[selectedArray[i]];

    }

    float [][] histoData =DataConversion.getMultiHistogramData(x);
 if(selectedArray.length<=3)
 {
    dataPlot.plotXY_histogram(histoData[0],histoData[1],"Log2 Ratio","Frequency","Histogram",
                          MyColor.getGeneColorBasic(0),null, arrayName[selectedArray[0]],line,marker);
     for(int i=1;i<selectedArray.length;i++)
        dataPlot.plotXY_add(histoData[0],histoData[i+1],MyColor.getGeneColorBasic(i),
                        null, arrayName[selectedArray[i]], line,marker);
 }
 else
 {
    dataPlot.plotXY_histogram(histoData[0],histoData[1],"Log2 Ratio","Frequency","Histogram",
                          Color.green,null, arrayName[selectedArray[0]],line,marker);
     for(int i=1;i<selectedArray.length;i++)
     dataPlot.plotXY_add(histoData[0],histoData[i+1],MyColor.getGeneColorBasic(i),
                        null, arrayName[selectedArray[i]], line,marker);
 }
    // Drops the bin-position row so only count rows feed the y scale.
    float [][] d = new float[histoData.length-1][];
    for(int i=0;i<d.length;i++)
        d[i]=histoData[i+1];
    dataPlot.setScale( DataConversion.getScale(histoData[0]),
                         DataConversion.getScale(d));
    dataPlot.repaint();

}

/**
 * Needs at least two arrays. numPairs is n(n-1)/2, so 4 arrays give 6 r-values, stored in the
 * order (0,1),(0,2),(0,3),(1,2),… The largest value across the selected arrays is passed to the
 * pairwise plot as its common range.
 */
public void arrayCorrelation(int [] selectedArray)
{
    if((selectedArray ==null)||(selectedArray.length<2))
        return;
    float [][] x = new float[selectedArray.length][];
    float []xmax = new float[selectedArray.length];

   String [] selectedColumnName = new String[selectedArray.length];

   for(int i=0;i<x.length;i++)
   {
       x[i] = data[selectedArray[i]];
       xmax[i] =Statistics.maxVal(x[i]);
       selectedColumnName[i] = arrayName[selectedArray[i]];
   }
   float max=Statistics.maxVal(xmax);

   int numPairs= x.length*(x.length-1)/2;
   float [] rValue = new float[numPairs];
   int num=0;
   for(int i=0;i<x.length;i++)
       for(int j=i+1;j<x.length;j++)
          rValue[num++]=Correlation.pearsonCorrelation_rValue(x[i],x[j]);
   msg.display("\npair wised correlation r-values",rValue);

   float avgRvalue = Statistics.mean(rValue);
   float minRvalue = Statistics.minVal(rValue);
   float maxRvalue = Statistics.maxVal(rValue);

   msg.display("\naverage r-value = "+avgRvalue+" minimum r-value = " +minRvalue
                 +" maximum r-value = "+maxRvalue);

   boolean line=false;
   boolean mark=true;
   Color lineColor=Color.blue;
   Color markColor=Color.blue;
   dataPlot.plotXY_pair_wise_scatter_plot(x,selectedColumnName,"",lineColor,line,markColor,mark,max);
   dataPlot.repaint();
}

/**
 * Pairs each reference value with the first field of the matching data row as probe ID; returns
 * when nothing was read or no reference exists.
 */
public void save_ref_data()
  {
       if(refData ==null|| readinData ==null) return;
       String outputFile="ref_data.txt";
      try
      {
        FileWriter wrt = new  FileWriter(new File(file.getParent(),outputFile));
        PrintWriter out = new PrintWriter(wrt);

        out.print("ProbeID\trefData\n");
       //write the data
         for(int i=0;i<refData.length;i++)
         {
              out.print(readinData[i+1][0]+"\t"+refData[i]+"\n");
         }
        wrt.flush();
        wrt.close();
       }
       catch (FileNotFoundException e)
       {System.out.println("FileNotFoundException "+e.toString()); }
       catch(IOException e)
       {System.out.println("IOException "+e.toString());}

  }
/**
 * Unlike plot_MA_refData_with_selectedArray, this does not build refData and simply returns while
 * it is null.
 */
public void plot_MA_scatter(String arrayname_x1,boolean line,boolean marker)
{
    if ((arrayname_x1!=null)&&(!arrayname_x1.trim().equals("")))  //single profile
    {
           float [] x = refData;
           float [] y = getSelectedNameData(arrayname_x1);
           if(x ==null || y ==null) return;
        float [][] maData=DataConversion.MAConversion1(x,y);
        float [][]histoPeak = utility.increament_histopeak(maData[0],maData[1],50);
        dataPlot.plotXY_profile(maData[0],maData[1],"RefData - Log2Intensity", arrayname_x1+" - Log2Intensity",
                            "X-Y plot",Color.blue,null, arrayname_x1,line,marker);
        dataPlot.plotXY_add(histoPeak[0],histoPeak[1],Color.red,null,"Peak line",true,false);
        dataPlot.repaint();
   }
}
 /**
  * Writes the full n-by-n r-value matrix, including the diagonal, and a second file with each
  * array's mean correlation to the others. Both files go next to the input, named from its base
  * name.
  */
 public void Correlation_pairwised()
 {
    String fileName_wo_ext = FileIO.getFileName_wo_extension(file);
    String outputFile=fileName_wo_ext+"_pairwised_correlation.txt";
    String avg_outputFile = fileName_wo_ext+"_averaged_correlation.txt";

    try{
      FileWriter wrt = new  FileWriter(new File(file.getParent(),outputFile));
      PrintWriter out = new PrintWriter(wrt);

      FileWriter wrt_avg = new  FileWriter(new File(file.getParent(),avg_outputFile));
      PrintWriter out_avg = new PrintWriter(wrt_avg);
      out_avg.print("arrayName\taveraged rvalue\n");

      //write the data
       out.print("r-values");
        for(int i=0;i<arrayName.length;i++) out.print("\t"+arrayName[i]);
        out.print("\n");
        for(int i=0;i<data.length;i++)
        {
            out.print(arrayName[i]);
            out_avg.print(arrayName[i]+"\t");

            float avg_rvalue=0;
           for(int j=0;j<data.length;j++)
           {
               float rvalue= Correlation.pearsonCorrelation_rValue(data[i],data[j]);
                  out.print("\t"+rvalue);
                  avg_rvalue=avg_rvalue+rvalue;
            }
            out.print("\n");
            // Subtracts the self-correlation, taken as 1, before dividing by n-1. For example, a
            // row of 1, 0.9 and 0.8 gives (2.7-1)/2=0.85.
            out_avg.print((float)(avg_rvalue-1)/(float)(data.length-1)+"\n");
         }
        wrt.flush();
        wrt.close();

        wrt_avg.flush();
        wrt_avg.close();
     }
     catch (FileNotFoundException e)
     {System.out.println("FileNotFoundException "+e.toString()); }
     catch(IOException e)
     {System.out.println("IOException "+e.toString());}
 }
 /**
  * Writes one r-value per array against refData. It does not build a reference and returns when
  * refData is null.
  */
 public void Correlation_vs_refData()
 {
     if(refData==null) return;
     String outputFile="array_vs_refData_correlation.txt";
      try{
            FileWriter wrt = new  FileWriter(new File(file.getParent(),outputFile));
            PrintWriter out = new PrintWriter(wrt);

            out.print("arrayName\tr-values\n");//write the titles;

            for(int i=0;i<data.length;i++)
            {
                out.print(arrayName[i]+"\t");
                out.print(Correlation.pearsonCorrelation_rValue(data[i],refData)+"\n");
             }
            wrt.flush();
            wrt.close();
         }
         catch (FileNotFoundException e)
         {System.out.println("FileNotFoundException "+e.toString()); }
         catch(IOException e)
         {System.out.println("IOException "+e.toString());}
  }


    }
