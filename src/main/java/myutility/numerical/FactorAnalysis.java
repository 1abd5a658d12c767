/*
 * Static helpers that turn per-row factor labels into index tables, use those tables to split a
 * flat float array into nested groups and scatter it back, and apply group-wise adjustments in
 * between. Index builders take label arrays and return, for each level or combination of levels,
 * the row positions holding it. The decomposition methods gather values by those positions, the
 * adjustment methods change the groups, and the assembling methods write them back by the same
 * positions. The index passed to a split must therefore be the one used to reassemble.
 * replaceZeroByItsAverage also writes the static DataConversion.numNonZero and reads
 * Statistics.nonZeroDataNumber.
 */
package myutility.numerical;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

import myutility.statistics.Statistics;
import myutility.statistics.StatisticsAnalysis;

public class FactorAnalysis {

	/**
	 * Writes each subData[i][j] back to position indexTwoLevel[i][j] of d, undoing
	 * decompositionOneFactorData. Null groups are skipped and d keeps its value at their
	 * positions.
	 */
	public static void assemblingOneFactorData(float d[], int indexTwoLevel[][], float subData[][])
	{
		for(int i=0;i<indexTwoLevel.length;i++)
			if(indexTwoLevel[i] != null)
				for(int j=0;j<indexTwoLevel[i].length;j++)
			{
				d[indexTwoLevel[i][j]] = subData[i][j];
			}
	}
	
	/**
	 * Writes factor_12_data back into d by position. Only cells at the second level may be null; a
	 * null first-level entry would throw.
	 */
	public static void assemblingTwoFactorData(float d[], int factor_one2two_index[][][], float factor_12_data[][][])
	{
		for(int i=0;i<factor_one2two_index.length;i++)
			for(int j=0;j<factor_one2two_index[i].length;j++)
				if(factor_one2two_index[i][j] != null)
					for(int k=0;k<factor_one2two_index[i][j].length;k++)
				{
					d[factor_one2two_index[i][j][k]] = factor_12_data[i][j][k];
				}
	}
	
	/**
	 * Same scatter for three factors: only the innermost cell arrays may be null, such as the
	 * empty combinations from threeFactorNameIndex.
	 */
	public static void assemblingThreeFactorData(float d[], int factor_one2three_index[][][][], float factor_123_data[][][][])
	{
		for(int i=0;i<factor_one2three_index.length;i++)
			for(int j=0;j<factor_one2three_index[i].length;j++)
				for(int k=0;k<factor_one2three_index[i][j].length;k++)
					if(factor_one2three_index[i][j][k] != null)
						for(int l=0;l<factor_one2three_index[i][j][k].length;l++)
						{
							d[factor_one2three_index[i][j][k][l]] = factor_123_data[i][j][k][l];
						}
	}

	
	/**
	 * Gathers d into the caller's preallocated subData, which must match the shape of
	 * indexTwoLevel. Null groups are skipped.
	 */
	public static void decompositionOneFactorData(float d[], int indexTwoLevel[][], float subData[][])
	{
		for(int i=0;i<indexTwoLevel.length;i++)
			if(indexTwoLevel[i] != null)
				for(int j=0;j<indexTwoLevel[i].length;j++)
			{
				subData[i][j] = d[indexTwoLevel[i][j]];
			}
	}

	/**
	 * Fills preallocated factor_12_data, skipping null entries at both levels.
	 */
	public static void decompositionTwoFactorData(float d[], int factor_one2two_index[][][], float factor_12_data[][][])
	{
		for(int i=0;i<factor_one2two_index.length;i++)
		if(factor_one2two_index[i] != null)
			for(int j=0;j<factor_one2two_index[i].length;j++)
		if(factor_one2two_index[i][j] != null)
			for(int k=0;k<factor_one2two_index[i][j].length;k++)
			{
				factor_12_data[i][j][k] = d[factor_one2two_index[i][j][k]];
			}
	}
	
	/**
	 * Allocates the output with the same shape as the index. It has no null checks, so every cell
	 * must be an array; the empty arrays from twoReplicateGroupIndex pass, but the null cells from
	 * twoFactorNameIndex would throw.
	 */
	public static float[][][] decompositionTwoFactorData(float d[], int factor_one2two_index[][][])
	{
		float factor_12_data[][][] = new float[factor_one2two_index.length][][];
		for(int i=0;i<factor_one2two_index.length;i++)
		{
			factor_12_data[i] = new float[factor_one2two_index[i].length][];
			for(int j=0;j<factor_one2two_index[i].length;j++)
			{
				factor_12_data[i][j] = new float[factor_one2two_index[i][j].length];
				for(int k=0;k<factor_one2two_index[i][j].length;k++)
				{
					factor_12_data[i][j][k] = d[factor_one2two_index[i][j][k]];
				}
			}
		}
		return factor_12_data;
	}
	
	
	public static float[][] getNumberReplicateGroupWithinCellline(int this_cell_index[], int indexTwoLevel[][])
	{
		return null;
	}

	/**
	 * Allocating form of the one-factor gather: y[i][j] = x[repIndex[i][j]]. repIndex and each of
	 * its groups must be non-null.
	 */
	public static float[][] decompositionOneFactorData(float x[], int repIndex[][])
	{
		float y[][] = new float[repIndex.length][];
		for(int i=0;i<repIndex.length;i++)
		{
			y[i] = new float[repIndex[i].length];
			for(int j=0;j<repIndex[i].length;j++)
			{
				y[i][j] = x[repIndex[i][j]];
			}
		}
		
		return y;
	}

	/**
	 * Gathers into a preallocated four-level array, skipping null entries at any level.
	 */
	public static void decompositionThreeFactorData(float d[], int factor_one2three_index[][][][], float factor_123_data[][][][])
	{
		for(int i=0;i<factor_one2three_index.length;i++)
		if(factor_one2three_index[i] != null)
			for(int j=0;j<factor_one2three_index[i].length;j++)
		if(factor_one2three_index[i][j] != null)
			for(int k=0;k<factor_one2three_index[i][j].length;k++)
		if(factor_one2three_index[i][j][k] != null)
			for(int l=0;l<factor_one2three_index[i][j][k].length;l++)
			{
				factor_123_data[i][j][k][l] = d[factor_one2three_index[i][j][k][l]];
			}
	}

	
	
	/**
	 * The output length is the total number of indexed entries, so the indices should cover
	 * 0..num-1 exactly once. Example: bioRep {{0,2},{1}} with d {{5,7},{6}} gives {5,6,7}. An
	 * index at or above num throws, and a position that no index covers stays 0.
	 */
	public static float[] assembleBioRepData(float d[][], int bioRep[][])
	{
		int num = 0;
		for(int i=0;i<bioRep.length;i++)
		{
			num += bioRep[i].length;
		}
		float data[] = new float[num];
		for(int i=0;i<bioRep.length;i++)
		{
			for(int j=0;j<bioRep[i].length;j++)
			{
				data[bioRep[i][j]] = d[i][j];
			}
		}
		return data;
	}
	
	
	/**
	 * Gathers into a preallocated array with no null checks, so every cell of index must be an
	 * array.
	 */
	public static void twoReplicateDecomposition(float data[], int index[][][], float decomposedData[][][])
	{
			
			for(int i=0;i<index.length;i++)
				for(int j=0;j<index[i].length;j++)
						for(int k=0;k<index[i][j].length;k++)
						{
							decomposedData[i][j][k] = data[index[i][j][k]];
						}
	}
	
	/**
	 * Four-level form of the same gather, also without null checks.
	 */
	public static void threeReplicateDecomposition(float data[], int index[][][][], float decomposedData[][][][])
	{
			
			for(int i=0;i<index.length;i++)
				for(int j=0;j<index[i].length;j++)
						for(int k=0;k<index[i][j].length;k++)
							for(int l=0;l< index[i][j][k].length;l++)
						{
							decomposedData[i][j][k][l] = data[index[i][j][k][l]];
						}
	}

	/**
	 * Builds a level1 x level2 table of row positions. Levels come from a TreeSet, so they are in
	 * natural String order. Cells with no rows get a zero-length array rather than null. Each step
	 * prints sizes and cell counts to standard output.
	 */
	public static int[][][] twoReplicateGroupIndex(String factor_1[], String factor_2[])
	{
			TreeSet f1 = new TreeSet();
			for(int i=0;i<factor_1.length;i++)
				f1.add(factor_1[i]);
			String factor_1_TrimName[] = new String[f1.toArray().length];
			for(int i=0;i<f1.toArray().length;i++)
				factor_1_TrimName[i] = (String)f1.toArray()[i];
			int index[][] = new int[factor_1_TrimName.length][];
			
			System.out.println("factor 1 size =" + factor_1_TrimName.length);
			
			TreeSet f2 = new TreeSet();
			for(int i=0;i<factor_2.length;i++)
				f2.add(factor_2[i]);
			String factor_2_TrimName[] = new String[f2.toArray().length];
			for(int i=0;i<f2.toArray().length;i++)
				factor_2_TrimName[i] = (String)f2.toArray()[i];
			for(int i=0;i<factor_1_TrimName.length;i++)
				index[i] = new int[factor_2_TrimName.length];
			
			System.out.println("factor 2 size =" + factor_2_TrimName.length);
			
			// First pass only counts matching rows per cell, so each cell can be allocated at its
			// exact size.
			for(int n=0;n<factor_1_TrimName.length;n++)
				for(int m=0;m<factor_2_TrimName.length;m++)
						for(int i=0;i<factor_1.length;i++)
						{
							if(factor_1_TrimName[n].equals(factor_1[i]) && factor_2_TrimName[m].equals(factor_2[i]))
								index[n][m]++;
						}
			
			int factor_index[][][] = new int[factor_1_TrimName.length][factor_2_TrimName.length][];
			for(int i=0;i<factor_1_TrimName.length;i++)
				for(int j=0;j<factor_2_TrimName.length;j++)
					factor_index[i][j] = new int[index[i][j]];
				
			// The counts are printed and then reset to 0 so that index[n][m] can serve as the
			// write cursor in the fill pass.
			for(int i=0;i<index.length;i++)
				for(int j=0;j<index[i].length;j++)
				{
					System.out.println("i=" + i + " j=" + j + " k=" + index[i][j]);		
					index[i][j] = 0;
				}
						
			// Rows are visited in ascending order, so each cell lists its row positions in
			// ascending order.
			for(int n=0;n<factor_1_TrimName.length;n++)
				for(int m=0;m<factor_2_TrimName.length;m++)
						for(int i=0;i<factor_1.length;i++)
						{
							if(factor_1_TrimName[n].equals(factor_1[i]) && factor_2_TrimName[m].equals(factor_2[i]))
								factor_index[n][m][index[n][m]++] = i;
						}
			
			return factor_index;
	}

    
    /**
     * For each trimStr level, lists the positions j where str[j] equals it. Two passes, count then
     * fill, so arrays are exactly sized. A level with no match gets an empty array.
     */
    public static int[][] getGroupIndex(String str[], String trimStr[])
    {
    	int index[][] = new int[trimStr.length][];
    	
    	for(int i=0;i<trimStr.length;i++)
    	{
    		int k = 0;
    		for(int j=0;j<str.length;j++)
    			if(trimStr[i].equals(str[j]))
    				k++;
    		index[i] = new int[k];
    		
    		k = 0;
    		for(int j=0;j<str.length;j++)
    			if(trimStr[i].equals(str[j]))
    				index[i][k++] = j;
    	}	
    	return index;
    }
    
    /**
     * Same as above, but records indexStr[j] instead of j, which maps matches in a sub-list back
     * to positions in the full data.
     */
    public static int[][] getGroupIndex(String str[], String trimStr[], int indexStr[])
    {
    	int index[][] = new int[trimStr.length][];
    	
    	for(int i=0;i<trimStr.length;i++)
    	{
    		int k = 0;
    		for(int j=0;j<str.length;j++)
    			if(trimStr[i].equals(str[j]))
    				k++;
    		index[i] = new int[k];
    		
    		k = 0;
    		for(int j=0;j<str.length;j++)
    			if(trimStr[i].equals(str[j]))
    				index[i][k++] = indexStr[j];
    	}	
    	return index;
    }

    /**
     * Splits each group further by its members' profile labels and keeps original row positions.
     * Example: groupIndex {{0,2,3}} and profile {"x","?","y","x"} give labels {"x","y","x"},
     * levels {"x","y"} and index[0] = {{0,3},{2}}.
     */
    public static int[][][] getGroupProfileIndex(int groupIndex[][], String profile[])
    {
    	int index[][][] = new int[groupIndex.length][][];
    	
    	for(int i=0;i<groupIndex.length;i++)
    	{
    		String groupName[] = new String[groupIndex[i].length];
    		int myindex[] = new int[groupIndex[i].length];
    		for(int j=0,k=0;j<groupIndex[i].length;j++)
    		{
    			groupName[k] = profile[groupIndex[i][j]];
    			myindex[k++] = groupIndex[i][j];
    		}
    		String trimGroupName[] = treeSetArray(groupName);
    		index[i] = getGroupIndex(groupName,trimGroupName,myindex);
    	}
    	
    	return index;
     }
	
	/**
	 * Fills the caller's arrays, which need factor_1_name.length x factor_2_name.length entries;
	 * each entry gets one slot per factor_3 level.
	 */
	public static void threeFactorIndex(String factor_1_row[], String[] factor_1_name, 
			String factor_2_row[], String factor_2_name[],
			String factor_3_row[], String factor_3_name[],
			String factor_123_name[][][], int factor_123_index[][][][])
	{
		// The caller supplies the two outer levels; these loops allocate the per-factor_3 arrays
		// inside each cell.
		for(int i=0;i<factor_1_name.length;i++)
			for(int j=0;j<factor_2_name.length;j++)
			{
				factor_123_index[i][j] = new int[factor_3_name.length][];
				factor_123_name[i][j] = new String[factor_3_name.length];
			}
		for(int i=0;i<factor_1_name.length;i++)
			for(int j=0;j<factor_2_name.length;j++)
				for(int k=0;k<factor_3_name.length;k++)
					{
						// Names are joined with "_", e.g. "a", "x", "1" gives "a_x_1", matching
						// threeFactorName.
						factor_123_name[i][j][k] = factor_1_name[i] + "_" + factor_2_name[j] + "_" + factor_3_name[k];
					}
		for(int i=0;i<factor_1_name.length;i++)
		{
			for(int j=0;j<factor_2_name.length;j++)
			{
				for(int k=0;k<factor_3_name.length;k++)
				{
					// Counting pass: the number of rows carrying this exact level triple sets the
					// cell size.
					int N = 0;
					for(int l=0;l<factor_1_row.length;l++)
						if(factor_1_name[i].equals(factor_1_row[l]) && 
						   factor_2_name[j].equals(factor_2_row[l]) &&
						   factor_3_name[k].equals(factor_3_row[l])
						   )
						{
							N++;
						}
					// Combinations with no rows are left null rather than zero-length, so callers
					// must null-check, as the decomposition methods do.
					if(N != 0)
					{
						factor_123_index[i][j][k] = new int[N];
					}
					else
					{
						factor_123_index[i][j][k] = null;
					}
				}
			}
		}
		
		// Fill pass: the same row scan, writing positions in ascending order. The null check keeps
		// empty combinations from being written.
		for(int i=0;i<factor_1_name.length;i++)
		{
			for(int j=0;j<factor_2_name.length;j++)
			{
				for(int k=0;k<factor_3_name.length;k++)
				{
					int N = 0;
					for(int l=0;l<factor_1_row.length;l++)
						if(factor_1_name[i].equals(factor_1_row[l]) && 
						   factor_2_name[j].equals(factor_2_row[l]) &&
						   factor_3_name[k].equals(factor_3_row[l]) &&
						   factor_123_index[i][j][k] != null
						   )
						{
							factor_123_index[i][j][k][N] = l;
							N++;
						}
				}
			}
		}

	}
	
	/**
	 * Allocating form of threeFactorIndex without the names. Example: if rows 0 and 4 carry levels
	 * (a,x,1), cell [a][x][1] is {0,4}, and any triple with no rows is null.
	 */
	public static int[][][][] threeFactorNameIndex(String factor_1_row[], String[] factor_1_name, 
			String factor_2_row[], String factor_2_name[],
			String factor_3_row[], String factor_3_name[])
	{
		int factor_123_index[][][][] = new int[factor_1_name.length][factor_2_name.length][factor_3_name.length][];
		
		for(int i=0;i<factor_1_name.length;i++)
			for(int j=0;j<factor_2_name.length;j++)
				for(int k=0;k<factor_3_name.length;k++)
				{
					int N = 0;
					for(int l=0;l<factor_1_row.length;l++)
						if(factor_1_name[i].equals(factor_1_row[l]) && 
						   factor_2_name[j].equals(factor_2_row[l]) &&
						   factor_3_name[k].equals(factor_3_row[l])
						   )
						{
							N++;
						}
					if(N != 0)
					{
						factor_123_index[i][j][k] = new int[N];
					}
					else
					{
						factor_123_index[i][j][k] = null;
					}
				}
		
		for(int i=0;i<factor_1_name.length;i++)
			for(int j=0;j<factor_2_name.length;j++)
				for(int k=0;k<factor_3_name.length;k++)
				{
					int N = 0;
					for(int l=0;l<factor_1_row.length;l++)
						if(factor_1_name[i].equals(factor_1_row[l]) && 
						   factor_2_name[j].equals(factor_2_row[l]) &&
						   factor_3_name[k].equals(factor_3_row[l])
						   )
						{
							// N still counts matches when the cell is null, but the write is
							// skipped, so no out-of-range store happens.
							if(factor_123_index[i][j][k] != null)
								factor_123_index[i][j][k][N] = l;
							N++;
						}
				}
			
		return factor_123_index;

	}
	

	
	/**
	 * Two-factor counterpart: cell [i][j] lists the rows whose first label is yinshu1[i] and
	 * second is yinshu2[j], or is null if none. Example: rows (a,x),(b,x),(a,x) give [a][x] =
	 * {0,2} and [b][x] = {1}.
	 */
	public static int[][][] twoFactorNameIndex(String yinshuRow1[], String[] yinshu1, 
			String yinshuRow2[], String yinshu2[])
	{
		int yinshuIndex12[][][] = new int[yinshu1.length][yinshu2.length][];
	    
		for(int i=0;i<yinshu1.length;i++)
		{
			for(int j=0;j<yinshu2.length;j++)
			{
				int N = 0;
				for(int k=0;k<yinshuRow1.length;k++)
				{
					if(yinshu1[i].equals(yinshuRow1[k]) && 
					   yinshu2[j].equals(yinshuRow2[k]))
					{
						N++;
					}
				}
				if(N != 0)
					yinshuIndex12[i][j] = new int[N];
				else
					yinshuIndex12[i][j] = null;
			}
		}

		// Second scan fills the exactly sized arrays. The null test keeps empty cells untouched.
		for(int i=0;i<yinshu1.length;i++)
		{
			for(int j=0;j<yinshu2.length;j++)
			{
				int N = 0;
				for(int k=0;k<yinshuRow1.length;k++)
				{
					if(yinshu1[i].equals(yinshuRow1[k]) && 
					   yinshu2[j].equals(yinshuRow2[k]) &&
					   yinshuIndex12[i][j] != null)
					{
						yinshuIndex12[i][j][N] = k;
						N++;
					}
				}
			}
		}
		
		return yinshuIndex12;
	}
	
	
	/**
	 * Returns the distinct non-null strings in order of first appearance; the TreeSet only tracks
	 * which have been seen, so the result is not sorted. Null input returns null.
	 */
	public static String[] treeSetArray(String str[])
	{
		if(str == null) return null;
			
		TreeSet myTreeSet = new TreeSet();
		for(int i=0;i<str.length;i++)
		{
			if(str[i] != null &&
			   !str[i].trim().equals("\t"))
			   myTreeSet.add(str[i]);
		}
						
		// The array is sized from the first pass, and a fresh set is used for the ordered fill,
		// since the first set is already full.
		String trimName[] = new String[myTreeSet.size()];
		
		myTreeSet = new TreeSet();
		int k = 0;
		for(int i=0;i<str.length;i++)
		{
			if(str[i] != null && !myTreeSet.contains(str[i]))
			{
				myTreeSet.add(str[i]);
				trimName[k++] = str[i];
			}
		}
		
		return trimName;
		
	}
	
	
	/**
	 * Maps each row to the ordinal of its label among distinct labels in first-appearance order.
	 * Example: {"a","b","a"} gives {0,1,0}. Null input prints a message and returns null.
	 */
	public static int[] createOneLevelNameIndex(String str[])
	{
		if(str == null)
		{
			System.out.println("Dye Swap Name is null");
			return null;
		}
		
		int index[] = new int[str.length];
		Vector ts = new Vector();
		for(int i=0;i<str.length;i++)
		{
			if(!ts.contains(str[i]))
			{
				ts.add(str[i]);
			}
		}
		
		Object obj[] = ts.toArray();
		
		for(int i=0;i<obj.length;i++)
		{
			for(int j=0;j<str.length;j++)
			{
				if( ((String)obj[i]).equals(str[j]) )
				{
					index[j] = i;
				}
			}
		}
		
		return index;
	}
	
	/**
	 * Builds the "f1_f2_f3" label for every level combination, laid out like the three-factor
	 * index arrays.
	 */
	public static String[][][] threeFactorName(String yinzi1[], String yinzi2[], String yinzi3[])
	{
		String str[][][] = new String[yinzi1.length][yinzi2.length][yinzi3.length];
		for(int i=0;i<yinzi1.length;i++)
			for(int j=0;j<yinzi2.length;j++)
				for(int k=0;k<yinzi3.length;k++)
				{
					str[i][j][k] = yinzi1[i] + "_" + yinzi2[j] + "_" + yinzi3[k];
				}
		
		return str;
	}

	/**
	 * Two-factor version, e.g. "a" and "x" give "a_x".
	 */
	public static String[][] twoFactorName(String yinzi1[], String yinzi2[])
	{
		String str[][] = new String[yinzi1.length][yinzi2.length];
		for(int i=0;i<yinzi1.length;i++)
			for(int j=0;j<yinzi2.length;j++)
				{
					str[i][j] = yinzi1[i] + "_" + yinzi2[j];
				}
		
		return str;
	}
	
	/**
	 * Distinct labels in first-appearance order; null input returns null.
	 */
	public static String[] oneFactorName(String rowName[])
	{
		if(rowName == null)
		{
			return null;
		}
		int index[] = new int[rowName.length];
		Vector ts = new Vector();
		for(int i=0;i<rowName.length;i++)
		{
			if(!ts.contains(rowName[i]))
			{
				ts.add(rowName[i]);
			}
		}
		Object obj[] = ts.toArray();
		
		String str[] = new String[obj.length];
		
		for(int i=0;i<obj.length;i++)
			str[i] = (String)obj[i];
		
		return str;
	}

	/**
	 * For each name, the positions where rowName matches it, in ascending order, or null if it
	 * never occurs. Example: rowName {"a","b","a"} and name {"a","c"} give {{0,2}, null}.
	 */
	public static int[][] oneFactorNameIndex(String rowName[], String[] name)
	{
		int yinshuIndex12[][] = new int[name.length][];
		
		for(int i=0;i<name.length;i++)
		{
			int N = 0;
			for(int j=0;j<rowName.length;j++)
			{
				if(name[i].equals(rowName[j]))
				{
					N++;
				}
			}
			if(N != 0)
			{
				yinshuIndex12[i] = new int[N];
				N = 0;
				for(int j=0;j<rowName.length;j++)
				{
					if(name[i].equals(rowName[j]))
					{
						yinshuIndex12[i][N] = j;
						N++;
					}
				}
			}
			else
				yinshuIndex12[i] = null;
		}
		
	    return yinshuIndex12;
	}


	
	/**
	 * String counterpart of decompositionOneFactorData: y[i][j] = x[repIndex[i][j]]. Null x
	 * returns null.
	 */
	public static String[][] replicateGroupDecomposition(String x[], int repIndex[][])
	{
		if(x == null) return null;
			
		String y[][] = new String[repIndex.length][];
		for(int i=0;i<repIndex.length;i++)
		{
			y[i] = new String[repIndex[i].length];
			for(int j=0;j<repIndex[i].length;j++)
			{
				y[i][j] = x[repIndex[i][j]];
			}
		}
			
		return y;
	}
	
	
	
	
	/**
	 * Groups row positions by label, with groups in first-appearance order of labels. Example:
	 * {"a","b","a"} gives {{0,2},{1}}. Every group has at least one entry.
	 */
	public static int[][] createTwoLevelNameIndex(String str[])
	{
		Vector ts = new Vector();
		for(int i=0;i<str.length;i++)
		{
			if(!ts.contains(str[i]))
			{
				ts.add(str[i]);
			}
		}
		
		Object obj[] = ts.toArray();
		
		int index[][] = new int[obj.length][];
		
		for(int i=0;i<obj.length;i++)
		{
			int length = 0;
			for(int j=0;j<str.length;j++)
			{
				if( ((String)obj[i]).equals(str[j]) )
				{
					length++;
				}
			}
			index[i] = new int[length];
			length = 0;
			for(int j=0;j<str.length;j++)
			{
				if( ((String)obj[i]).equals(str[j]) )
				{
					index[i][length] = j;
					length++;
				}
			}
		}
		
		return index;
	}
	
	/**
	 * Pairs consecutive positions. Example: num = 5 gives pairedNum 2 and {{0,1},{2,3}}; an odd
	 * last position is left out.
	 */
	public static int[][] createPairedIndex(int num)
	{
		int pairedNum = num/2;
		int pairedIndex[][] = new int[pairedNum][2];
		for(int i=0;i<pairedNum;i++)
		{
			pairedIndex[i][0] = i*2;
			pairedIndex[i][1] = i*2 + 1;
		}
		
		return pairedIndex;
	}
	

	/**
	 * One merged value per technical-replicate group, computed by dyeSwapAverage.
	 */
	public static float[] dyeSwapMergedData(float data[], int techRepIndex[][])
	{
		float d[] = new float[techRepIndex.length];
		for(int i=0;i<d.length;i++)
		{
			d[i] = dyeSwapAverage(data, techRepIndex[i]);
		}
		
		return d;
	}
	
	/**
	 * A single-member group returns its value as is. In a larger group any zero member makes the
	 * result 0; otherwise it is the mean, e.g. {2,4} gives 3 and {2,0} gives 0. An empty group
	 * yields 0/0, i.e. NaN.
	 */
	public static float dyeSwapAverage(float data[], int index[])
	{
		int num = index.length;
		if(num == 1) return data[index[0]];
		float d = 0F;
		for(int i=0;i<num;i++)
		{
			if(data[index[i]] == 0.0f) return 0F;
			d += data[index[i]];
		}
		
		return d/num;
	}

	public static float[] dyeSwapCorrectionTechRep(float data[], int techRepIndex[][], int dyeLabelIndex[])
	{
		
		int num = dyeLabelIndex.length/2;
		int validItems = 0;
		float dyeBiasFactor = 0F;
		
		for(int i=0;i<techRepIndex.length;i++)
		{
			// Only pairs with both values nonzero feed the bias estimate.
			if(techRepIndex[i].length != 2) continue;
			if(data[techRepIndex[i][0]] == 0 || data[techRepIndex[i][1]] == 0) continue;
			// The bias is always taken as the label-0 value minus the label-1 value, whatever
			// order the pair is stored in.
			if(dyeLabelIndex[techRepIndex[i][0]] == 0 && dyeLabelIndex[techRepIndex[i][1]] == 1)
			{
				dyeBiasFactor += (data[techRepIndex[i][0]] - data[techRepIndex[i][1]]); 
			}
			else if(dyeLabelIndex[techRepIndex[i][1]] == 0 && dyeLabelIndex[techRepIndex[i][0]] == 1)
			{
				dyeBiasFactor += (data[techRepIndex[i][1]] - data[techRepIndex[i][0]]);
			}
			else
			{
				// A usable pair whose labels are not one 0 and one 1 stops the correction, and
				// data is returned unchanged.
				return data;
			}
			validItems++;
		}
		
		// At least 3 usable pairs, and at least half the groups, are required before any value is
		// changed.
		if( validItems < techRepIndex.length/2 || 
			validItems < 3)
			return data;
		
		// The mean difference is split in half between the two channels. Example: differences 2, 4
		// and 6 give mean 4, so 2 is applied; a pair (10, 6) with label 0 on 10 becomes (8, 8).
		dyeBiasFactor = dyeBiasFactor/validItems;
		dyeBiasFactor = dyeBiasFactor/2F;
		for(int i=0;i<techRepIndex.length;i++)
		{
			// Groups with more than two members are corrected through their first two only. Zeros
			// stay zero, and data is modified in place.
			if(techRepIndex[i].length < 2) continue;
			if(dyeLabelIndex[techRepIndex[i][0]] == 0 && dyeLabelIndex[techRepIndex[i][1]] == 1)
			{
				if(data[techRepIndex[i][0]] != 0) data[techRepIndex[i][0]] -= dyeBiasFactor;
				if(data[techRepIndex[i][1]] != 0) data[techRepIndex[i][1]] += dyeBiasFactor;
			}
			else
			{
				// Any pair not labelled (0,1) in stored order is treated as (1,0) here.
				if(data[techRepIndex[i][0]] != 0) data[techRepIndex[i][0]] += dyeBiasFactor;
				if(data[techRepIndex[i][1]] != 0) data[techRepIndex[i][1]] -= dyeBiasFactor;
			}
		}

		return data;
	}
	
	
	/**
	 * Treats member [1] of each pair as the control and member [0] as treated, modifies data in
	 * place and needs at least two pairs. Example: controls 4 and 6 with treated 10 and 12 give
	 * control mean 5 and variance 2. Both treated values become 11; the first control slot becomes
	 * sd 1.414 and the second 1.414/5 = 0.283.
	 */
	public static float[] treated_log2intensity_adjusted_by_controm_avg(float data[], int techRepIndex[][], int dyeLabelIndex[])
	{
		int num = dyeLabelIndex.length / 2;
		
		// average of the control samples
		float control_avg = 0F;
		for(int i=0;i<techRepIndex.length;i++)
		{
			control_avg += data[techRepIndex[i][1]];
		}
		control_avg /= techRepIndex.length;
		
		float var = 0F;
		for(int i=0;i<techRepIndex.length;i++)
		{
			var += (data[techRepIndex[i][1]] - control_avg) * (data[techRepIndex[i][1]] - control_avg);
		}
		// Sample variance with an n-1 divisor, so a single pair divides by zero.
		var /= techRepIndex.length-1;
		
		 
		for(int i=0;i<techRepIndex.length;i++)
		{
			// Each treated value is shifted by how far its own control lies from the control mean.
			data[techRepIndex[i][0]] -= (data[techRepIndex[i][1]] - control_avg);
		}
		
		// use to save the control sd
		data[techRepIndex[0][1]] = (float) Math.sqrt(var);
		
		// The second control slot is overwritten with the sd divided by the control mean.
		data[techRepIndex[1][1]] = data[techRepIndex[0][1]] / control_avg;
		
		return data;
		
	}
	
	
	public static float[] dyeSwapCorrectionBioTechRep(float data[], 
			                         int repIndex[][], 
			                         int techRepIndex[][], 
			                         int dyeLabelIndex[])
	{
		int numRep = repIndex.length;
		
		for(int i=0;i<repIndex.length;i++)
		{
			float newData[] = new float[repIndex[i].length];
			for(int j=0;j<repIndex[i].length;j++)
			{
				newData[j] = data[repIndex[i][j]];
			}
		}
		
		return null;
	}
	
	/**
	 * Zeros count as missing and are replaced by their group's nonzero mean. If any group has
	 * fewer than 2 nonzero values, the caller's d is zeroed and returned. Otherwise a new array is
	 * returned and d is left as it was. DataConversion.numNonZero is set to the number of nonzero
	 * values of d before the replacement.
	 */
	public static float[] replaceZeroByItsAverage(float d[], int repIndex[][], float decomposedData[][])
	{
		// The count is taken before any replacement, so it reflects the original zeros.
		DataConversion.numNonZero = 0;
		for(int k=0;k<d.length;k++) if(d[k] != 0) DataConversion.numNonZero++;
		// decomposedData must be preallocated to repIndex's shape and is overwritten.
		decompositionOneFactorData(d, repIndex, decomposedData);
		new Random();
		for(int i=0;i<decomposedData.length;i++)
		{
			float avg = Statistics.meanExcludeZero(decomposedData[i]);
			
			// This reads the static Statistics.nonZeroDataNumber right after meanExcludeZero for
			// group i, so no other Statistics call may come between them.
			if(Statistics.nonZeroDataNumber < 2)
			{
				for(int k=0;k<d.length;k++) d[k] = 0F;
				return d;
			}
			
			for(int j=0;j<decomposedData[i].length;j++)
			{
				if(decomposedData[i][j] == 0)
					decomposedData[i][j] = avg;
			}
		}	
		
		// Example: group {2,0,4} with nonzero mean 3 becomes {2,3,4} in the new array.
		return assembleBioRepData(decomposedData, repIndex);
	}
	
	/**
	 * Centers each group on result[0] from averageExcludeZero. Zeros are shifted too, so with
	 * result[0] = 3 the group {2,0,4} becomes {-1,-3,1}. The result is a new array.
	 */
	public static float[] subtractReplicateAverage(float d[], int repIndex[][], float decomposedData[][])
	{
		decompositionOneFactorData(d, repIndex, decomposedData);
		for(int i=0;i<decomposedData.length;i++)
		{
			float result[] = StatisticsAnalysis.averageExcludeZero(decomposedData[i]);
			
			// A null result for any group zeroes the caller's d in place and returns it; groups
			// already processed are discarded.
			if(result == null)
			{
				for(int k=0;k<d.length;k++) d[k] = 0F;
				return d;
			}
						
			for(int j=0;j<decomposedData[i].length;j++)
			{
				decomposedData[i][j] -= result[0];
			}
		}	
		
		return assembleBioRepData(decomposedData, repIndex);
	}
	


	public static float[] get_equal_between_group_average(float d[], int repIndex[][], float decomposedData[][])
	{
		// The grand mean is over all of d, zeros included, while group averages exclude zeros.
		float grandAVG = Statistics.mean(d);
		
		
		decompositionOneFactorData(d, repIndex, decomposedData);
		for(int i=0;i<decomposedData.length;i++)
		{
			float result[] = StatisticsAnalysis.averageExcludeZero(decomposedData[i]);
			
			if(result == null)
			{
				for(int k=0;k<d.length;k++) d[k] = 0F;
				return d;
			}
						
			
			// Each group is shifted so its average lands on the grand mean. Example: grand mean 5
			// and group average 3 give diff -2, so every member gains 2.
			float diff = result[0]-grandAVG;
			
			for(int j=0;j<decomposedData[i].length;j++)
			{
				decomposedData[i][j] -= diff;
			}
		}	
		
		return assembleBioRepData(decomposedData, repIndex);
	}
	
	
	public static float[] subtractFirstReplicateAverage(float d[], int repIndex[][], float decomposedData[][])
	{
		int numberZero = 0;
		for(int i=0;i<d.length;i++)
		{
			if(d[i] == 0) numberZero++;
		}
		// More than 10% zeros rejects the whole row. Example: with length 20 the limit is 2.0, so
		// 3 zeros zero d in place and 2 do not.
		if(numberZero > d.length*0.1f)
		{
			for(int i=0;i<d.length;i++)
			{
				d[i] = 0F;
			}
			return d;
		}
		
		
		decompositionOneFactorData(d, repIndex, decomposedData);
		// Each group's nonzero mean; avg[0], the first group's mean, is the common baseline.
		float avg[] = new float[repIndex.length];
		for(int i=0;i<repIndex.length;i++)
		{
			avg[i] = Statistics.meanExcludeZero(decomposedData[i]);
		}
		
		for(int i=0;i<repIndex.length;i++)
		{
			for(int j=0;j<repIndex[i].length;j++)
			{
				// Nonzero values are shifted by the baseline. A zero is first imputed as its
				// group's mean and then shifted, giving avg[i] - avg[0].
				if(decomposedData[i][j] != 0)
					decomposedData[i][j] = decomposedData[i][j] - avg[0];
				else
					decomposedData[i][j] = (avg[i] - avg[0]);
			}
		}

		return assembleBioRepData(decomposedData, repIndex);
	}
	



	/**
	 * Rescales each group's spread about its own mean to the average of the group standard
	 * deviations. The result is written back into d in place.
	 */
	public static float[] std_normalization(float d[], int repIndex[][], float decomposedData[][])
	{
		decompositionOneFactorData(d, repIndex, decomposedData);
		float result_std[] = new float[repIndex.length];
		
		for(int i=0;i<result_std.length;i++)
			result_std[i] = Statistics.stdDev(decomposedData[i]);
		
		float std_avg = Statistics.mean(result_std);
		
		for(int i=0;i<result_std.length;i++)
			std_normalization(decomposedData[i], std_avg/result_std[i]);
		
		// decomposedData is written back through repIndex, so positions not in any group keep
		// their original values.
		assemblingOneFactorData(d, repIndex, decomposedData);
		
		return d;

	}
	
	/**
	 * Keeps the mean and multiplies each deviation by scale_std. Example: {1,3} with scale 2 gives
	 * {0,4}.
	 */
	static void std_normalization(float d[], float scale_std)
	{
		float avg = Statistics.mean(d);
		for(int i=0;i<d.length;i++)
		{
			d[i] = scale_std*(d[i]-avg) + avg;
		}
	}

	
	/**
	 * shuffledIndex[i] must have the same length as repIndex[i], and shuffledData is preallocated.
	 * The Random r is passed to Statistics.Shuffle, so a seeded r can make runs repeatable.
	 */
	public static void shuffle_within_group(Random r, 
			                    int repIndex[][], 
			                    float data[], 
			                    int shuffledIndex[][], 
			                    float shuffledData[], 
			                    ArrayList arrayList[])
	{
		// shuffled within groups
		for (int i = 0; i < repIndex.length; i++)
			Statistics.Shuffle(shuffledIndex[i], r, arrayList[i]);
				
		// The value at repIndex[i][j] moves to shuffledIndex[i][j]. If shuffledIndex[i] holds the
		// positions of repIndex[i] in some order, each value stays inside its own group.
		for (int i = 0; i < repIndex.length; i++)
			for (int j = 0; j < repIndex[i].length; j++) {
				shuffledData[shuffledIndex[i][j]] = data[repIndex[i][j]];
			}
		
	}
	


}
