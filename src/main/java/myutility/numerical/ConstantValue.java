/*
 * Holds shared constants as public static finals: paired boolean flags, integer selector codes for
 * microarray data modes, plot kinds and file formats, status strings, and float values of ln(2),
 * ln(10) and the square root of 2. Integer codes repeat across groups (0 is ratio, geneID,
 * normalizedNormIntensity, defaultValue and MAGEML), so a code only means something inside its own
 * group.
 */
package myutility.numerical;

public class ConstantValue {
	/**
	 * Each boolean pair holds opposite values, so callers can pass a readable name instead of a
	 * bare true or false.
	 */
	public static final boolean union = true;
	public static final boolean intersaction=false;
	
	public static final boolean CI_and_pValue_selected = true;
	public static final boolean CI_and_pValue_not_selected = false;
	// normal use
	public static final boolean titleIncluded = true;
	public static final boolean titleNotIncluded = false;
	/**
	 * 21 follows pValue (20), the top of the 5 to 20 one-color codes, so it collides with none of
	 * them.
	 */
	public static final int markedGenes = 21;
	public static final int CI_100=100;	
	public static final int CI_999=999;
	public static final int CI_995=995;
	public static final int CI_99=99;
	public static final int CI_95=95;	
	public static final int CI_90=90;
	public static final int CI_none=0;
	public static final int CI_pValue=1;
	// for 2 color miroarray intensity
	public static final int ratio = 0;
	public static final int logRatio = 1;
	public static final int intensity = 3; // R and G Intensity
	public static final int ratio_intensity = 4; // ratio intensity
	public static final int twoChannellogIntensity=30;
	public static final int lagRatioLogIntensity=31;

	// for 1 color miroarray intensity
	public static final int averageRatio = 5; // average whole slide
	public static final int individualRatio = 6; // indiv slide
	public static final int newRatioFromAveragedIntensity = 7;
	public static final int treated = 8;
	public static final int control = 9;
	public static final int all = 10;
	public static final int valid = 11;
	public static final int selected = 12;
	public static final int exported = 13;
	public static final int red = 14;
	public static final int green = 15;
	public static final int rational_red = 16;
	public static final int rational_green = 17;
	public static final int union_valid=18;
	public static final int geneID = 0;
	public static final int geneTitle = 1;
	public static final int geneDescription = 2;
	public static final int ratioDeviation=19;
	public static final int pValue=20;
	
	//one color	
	public static final int normalizedNormIntensity=0;
	public static final int newRatioFromAveragedIntensityDev=1;
    
	/**
	 * Dividing Math.log(x) by this gives log base 2 in float, e.g. Math.log(8) / log2 is about 3.
	 */
	public final static float log2=(float)(Math.log(2.0)); // ln(x)/ln(2)=ln(x)*ln(2)^-1
	public final static float log10=(float)(Math.log(10.0)); // ln(x)/ln(10)=ln(x)*ln(10)^-1
	public final static int attributeWithDeviation=9;
	public final static int attributeWithoutDeviation=5;
	public final static int subarray=1;
	public final static int plate_row=2;
	public final static int plate_column=3;
	public final static int MAGEML=0;
	public final static int GEML=1;	
	
	//status
	public final static String removed_data="REMOVED";
	public final static String invalid_data="INVALID";	
	public final static String valid_data="VALID";
	public final static String induced_data="INDUCED";
	public final static String repressed_data="REPRESSED";
	public final static int defaultValue=0;
	public final static float sqrt2=(float)Math.sqrt(2.0);
	// for Plot
	// instensity
	public static final int rawIntensity=101;
	public static final int log2Intensity=102;
	public static final int log2MAPlot=103;
	public static final int vocalnoPlot=104;	
}
