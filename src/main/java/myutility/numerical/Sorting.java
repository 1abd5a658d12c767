/*
 * Sorts float, int, String and Object key arrays in place with a median-of-three quicksort that
 * hands ranges of fewer than eleven keys to insertion sort. Many overloads swap one to three
 * companion arrays at the same indices, so parallel data stays aligned with its key. Each public
 * quicksort calls its private qsort over 0 to length-1; qsort calls median3 to order the range
 * ends and park a pivot at right-1, partitions, then recurses on both sides. Every ordering goes
 * through the compareTo overloads, where true means the first key may stand after the second. For
 * numeric keys without NaN and for String keys, ASCENDING true therefore yields largest to
 * smallest, and false yields smallest to largest. sortRow uses the Object pair overload to reorder
 * table rows by one String column.
 */
package myutility.numerical;

import myutility.arrayObject.ColorStringClassIO;

public class Sorting {
	/**
	 * qsort partitions only when right - left is at least CUTOFF, that is eleven or more keys, and
	 * hands smaller ranges to insertion sort; at that size left, center, right - 1 and right are
	 * always distinct slots for median3. Example: left 0, right 9 holds ten keys and goes to
	 * insertion sort, while left 0, right 10 is partitioned.
	 */
	static final int CUTOFF = 10;
	
	//sort arrays of single type
	//Both ASCENDING and non-ASCENDING sorting functions exists
	public static void quicksort(boolean ASCENDING, float[] a) {
		// An empty array reaches qsort as 0..-1, which falls through to insertion sort and does
		// nothing; a null array throws on a.length. Example with ASCENDING true: [1, 3, 2] becomes
		// [3, 2, 1], because with true each key ends after the keys it is less than or equal to.
		qsort(ASCENDING, a, 0, a.length-1);
	}
	/**
	 * Sorts a[left..right] inclusive. After median3, a[left] may stand before the pivot and
	 * a[right] after it, so the scans start one slot inward, and the pivot at right-1 stops the i
	 * scan at the latest. When the loop breaks, slots left+1 to i-1 hold keys that may stand
	 * before the pivot and a[i] does not, so i is the pivot's final slot and both recursive calls
	 * leave it out.
	 */
	private static void qsort ( boolean ASCENDING, float [ ] a, int left, int right ) { 
		if(left + CUTOFF <= right) {
			// The pivot slot right-1 is never swapped inside the loop: j pre-decrements from
			// right-1, so every swap uses j at most right-2 with i below j.
			float pivot = median3(ASCENDING, a, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				// The j scan stops on any key not strictly on the pivot's right side, so keys equal
				// to the pivot stop it as they stop the i scan. The j > 0 and i < a.length-1 guards bound
				// the scans by the array ends, not by left..right. The i < j test ends the round
				// as soon as the scans have met or crossed, so no swap reaches outside the range.
				if( i < j ) swap(a, i, j);
				else break;
			}
			// a[i] here may stand after the pivot, or is the pivot itself when the i scan reached
			// right-1, so moving it to right-1 keeps it on the after side.
			swap(a, i, right - 1); //restore pivot
			qsort(ASCENDING, a, left, i-1);
			qsort(ASCENDING, a, i+1, right);
		} else insertionSort(ASCENDING, a, left, right);
	}
	/**
	 * Orders the keys at left, center and right so each may stand after the one before it, then
	 * parks the middle one at right-1 as the pivot. Example with ASCENDING true and 3, 9, 6 at
	 * left, center, right: the first test swaps to 9, 3, 6, the second keeps that, the third gives
	 * 9, 6, 3, and 6 moves to right-1 and is returned.
	 */
	private static float median3(boolean ASCENDING, float [ ] a, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, center, right);
		swap(a, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(float [ ] a, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
	}
	/**
	 * Sorts a[left..right] inclusive, so a direct caller must keep right below a.length; a range
	 * of zero or one key does nothing. Earlier keys shift one slot right while compareTo(tmp,
	 * a[j-1]) is false, and an equal key ends the shift, so this step keeps equal keys in input
	 * order. Example with ASCENDING false: [4, 1, 3] becomes [1, 4, 3], then [1, 3, 4].
	 */
	public static void insertionSort(boolean ASCENDING, float [ ] a, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			int j;
			// The j > left test stops the shift at the range start, so no slot below left is read
			// or written.
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- )
				a[ j ] = a[ j - 1 ];
			// The saved key fills the gap left by the last shift, or returns to its own slot if
			// nothing moved.
			a[ j ] = tmp;
		}
	}
	//sort key array (a) and move the entries of array (b) along with it;
	//only a is compared.
	public static void quicksort(boolean ASCENDING, float[] a, float[] b) {
		// b is indexed with a's indices in every swap and shift, so it must hold at least a.length
		// entries; entries past that are left alone.
		qsort(ASCENDING, a, b, 0, a.length-1);
	}
	public static void quicksort(boolean ASCENDING, int[] a, int[] b) {
		// Example with ASCENDING false: a = [3, 1] and b = [30, 10] become a = [1, 3] and b = [10,
		// 30].
		qsort(ASCENDING, a, b, 0, a.length-1);
	}
	/**
	 * Same partition as the single-array float qsort, but every move goes through the paired swap,
	 * so b[k] always stays with a[k].
	 */
	private static void qsort ( boolean ASCENDING, float[] a, float[] b, int left, int right ) { 
		if(left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, a, b, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, i, j);
				else break;
			}
			swap(a, b, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, left, i-1);
			qsort(ASCENDING, a, b, i+1, right);
		} else insertionSort(ASCENDING, a, b, left, right);
	}
	private static void qsort ( boolean ASCENDING, int[] a, int[] b, int left, int right ) { 
		if(left + CUTOFF <= right) {
			// Int keys are compared as ints and the pivot is read back as an int, so no key is
			// rounded: 16777217 and 16777216 stay distinct. This holds for every int-keyed sort
			// here.
			median3(ASCENDING, a, b, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, i, j);
				else break;
			}
			swap(a, b, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, left, i-1);
			qsort(ASCENDING, a, b, i+1, right);
		} else insertionSort(ASCENDING, a, b, left, right);
	}
	private static float median3(boolean ASCENDING, float[] a, float[] b, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, center, right);
		swap(a, b, center, right - 1 );
		return a[right - 1];
	}
	/**
	 * Its callers discard this float result and read a[right - 1] themselves once it returns.
	 */
	private static float median3(boolean ASCENDING, int[] a, int[] b, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, center, right);
		swap(a, b, center, right - 1 );
		return a[right - 1];
	}
	/**
	 * Swapping the same two indices in both arrays is what keeps b aligned with a; first equal to
	 * second leaves both unchanged.
	 */
	private static void swap(float[] a, float[] b, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		tmp = b[first]; b[first] = b[second]; b[second] = tmp;
	}
	private static void swap(int[] a, int[] b, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		tmp = b[first]; b[first] = b[second]; b[second] = tmp;
	}
	private static void swap(float[] a, int[] b, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		int tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
	}
	/**
	 * b[p] is saved together with a[p] before the shift loop overwrites slot p, and both are
	 * written back at the same j.
	 */
	public static void insertionSort(boolean ASCENDING, float[] a, float[] b, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			float tmp2 = b[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
		}
	}
	public static void insertionSort(boolean ASCENDING, int[] a, int[] b, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			int tmp2 = b[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
		}
	}
	//sort arrays b in soring order of a (continue to use float[] type as key);
	public static void quicksort(boolean ASCENDING, float[] a, Object[] b) {
		// b is moved by reference only and never compared, so it may hold null entries and its
		// objects are not changed.
		qsort(ASCENDING, a, b, 0, a.length-1);
	}
	//arrays b, c and d are moved along with the key array a.
	public static void quicksort(boolean ASCENDING, float[] a, int[] b, float[] c, float[] d) {
		// b, c and d must each hold at least a.length entries.
		qsort(ASCENDING, a, b, c, d, 0, a.length-1);
	}
	/**
	 * Every swap here moves one index in all four arrays at once, so a[k], b[k], c[k] and d[k]
	 * stay together as a row.
	 */
	private static void qsort ( boolean ASCENDING, float[] a, int[] b, float[] c, float[] d, int left, int right ) {  
		if(left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, a, b, c, d, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, d, i, j); else break;
			}
			swap(a, b, c, d, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, d, left, i-1);
			qsort(ASCENDING, a, b, c, d, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, d, left, right);
	}
	private static void qsort(boolean ASCENDING, float[] a, Object[] b, int left, int right) {
		if(left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, a, b, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, i, j);
				else break;
			}
			swap(a, b, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, left, i-1);
			qsort(ASCENDING, a, b, i+1, right);
		} else insertionSort(ASCENDING, a, b, left, right);
	}
	private static float median3(boolean ASCENDING, float [ ] a, Object[] b, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, center, right);
		swap(a, b, center, right - 1 );
		return a[right - 1];
	}
	private static float median3(boolean ASCENDING, float[] a, int[] b, float[] c, float[] d, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, d, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, d, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, d, center, right);
		swap(a, b, c, d, center, right - 1 );
		return a[right - 1];
	}
	/**
	 * Serves the float-keyed, int-companion qsort; the values in b go through the mixed swap with
	 * an int temporary and are never converted to float.
	 */
	private static float median3(boolean ASCENDING, float[] a, int[] b, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, center, right);
		swap(a, b, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(float[] a, Object[] b, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object temp = b[first]; b[first] = b[second]; b[second] = temp;
	}
	private static void swap(float[] a, int[] b, float[] c, float[] d, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		int temp = b[first]; b[first] = b[second]; b[second] = temp;
		tmp = c[first]; c[first] = c[second]; c[second] = tmp;
		tmp = d[first]; d[first] = d[second]; d[second] = tmp;
	}
	
	public static void insertionSort(boolean ASCENDING, float[] a, Object[] b, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			Object tmp2 = b[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
		}
	}
	//arrays b, c and d are moved along with the key array a.
	public static void quicksort(boolean ASCENDING, float[] a, Object[] b, float[] c, float[] d) {
		qsort(ASCENDING, a, b, c, d, 0, a.length-1);
	}
	public static void quicksort(boolean ASCENDING, float[] a, int[] b) {
		// Example with ASCENDING true: a = [1.5, 2.5] and b = [0, 1] become a = [2.5, 1.5] and b =
		// [1, 0]; when b starts as 0, 1, 2 and so on, it ends up listing the original position of
		// each sorted key.
		qsort(ASCENDING, a, b, 0, a.length-1);
	}
	private static void qsort(boolean ASCENDING, float[] a, int[] b, int left, int right) {
		if(left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, a, b, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, i, j);
				else break;
			}
			swap(a, b, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, left, i-1);
			qsort(ASCENDING, a, b, i+1, right);
		} else insertionSort(ASCENDING, a, b, left, right);
	}
	/**
	 * Four-array variant with an Object companion; the float-keyed partition is unchanged and only
	 * the swaps carry b's references.
	 */
	private static void qsort(boolean ASCENDING, float[] a, Object[] b, float[] c, float[] d, int left, int right) {
		if(left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, a, b, c, d, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, d, i, j);
				else break;
			}
			swap(a, b, c, d, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, d, left, i-1);
			qsort(ASCENDING, a, b, c, d, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, d, left, right);
	}
	private static float median3(boolean ASCENDING, float[] a, Object[] b, float[] c, float[] d, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, d, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, d, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, d, center, right);
		swap(a, b, c, d, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(float[] a, Object[] b, float[] c, float[] d, int first, int second) {
		float tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object temp = b[first]; b[first] = b[second]; b[second] = temp;
		tmp = c[first]; c[first] = c[second]; c[second] = tmp;
		tmp = d[first]; d[first] = d[second]; d[second] = tmp;
	}
	public static void insertionSort(boolean ASCENDING, float[] a, Object[] b, float[] c, float[] d, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			Object tmp2 = b[p];
			// tmp2, tmp3 and tmp4 hold the companions of a[p] so the whole row can be written back
			// at the slot where its key lands.
			float tmp3= c[p], tmp4 = d[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
				d[j] = d[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
			d[j] = tmp4;
		}
	}
	public static void insertionSort(boolean ASCENDING, float[] a, int[] b, float[] c, float[] d, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			int tmp2 = b[p];
			float tmp3= c[p], tmp4 = d[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
				d[j] = d[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
			d[j] = tmp4;
		}
	}
	public static void insertionSort(boolean ASCENDING, float[] a, int[] b, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			float tmp = a[ p ];
			int tmp2 = b[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
		}
	}
	////sort arrays of single type
	//Both ASCENDING and non-ASCENDING sorting functions exists
	public static void quicksort(boolean ASCENDING, int[] a) {
		// Example with ASCENDING false: [2, 5, 2, 1] becomes [1, 2, 2, 5].
		qsort(ASCENDING, a, 0, a.length-1);
	}
	//sort array object o based on the order of a
	public static void quicksort(boolean ASCENDING, int[] a, Object[] o) {
		// The objects in o follow their int keys and are never compared; with ASCENDING true, a =
		// [1, 2] and o = [x, y] become a = [2, 1] and o = [y, x].
		qsort(ASCENDING, a, o, 0, a.length-1);
	}
	//sort arrays b and c based on the order of a
	public static void quicksort(boolean ASCENDING, int[] a, float[] b, float[] c) {
		qsort(ASCENDING, a, b, c, 0, a.length-1);
	}
	//sort arrays b and c based on the order of a
	public static void quicksort(boolean ASCENDING, int[] a, String[] b, float[][] c) {
		// Each c[k] is a float[] reference, so a whole row moves with its key and its values are
		// left as they are.
		qsort(ASCENDING, a, b, c, 0, a.length-1);
	}
	//sort arrays b and c based on the order of a
	public static void quicksort(boolean ASCENDING, int[] a, Object[] b, Object[] c) {
		qsort(ASCENDING, a, b, c, 0, a.length-1);
	}
	
	/**
	 * Because keys equal to the pivot stop both scans, an array of identical keys still splits
	 * near the middle instead of leaving one side empty.
	 */
	private static void qsort ( boolean ASCENDING, int[] a, int left, int right ) { 
		if(left + CUTOFF <= right) {
			median3(ASCENDING, a, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, i, j);
				else break;
			}
			swap(a, i, right - 1); //restore pivot
			qsort(ASCENDING, a, left, i-1);
			qsort(ASCENDING, a, i+1, right);
		} else insertionSort(ASCENDING, a, left, right);
	}
	private static void qsort(boolean ASCENDING, int[] a, Object[] o, int left, int right) {
		if(left + CUTOFF <= right) {
			median3(ASCENDING, a, o, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, o, i, j);
				else break;
			}
			swap(a, o, i, right - 1); //restore pivot
			qsort(ASCENDING, a, o, left, i-1);
			qsort(ASCENDING, a, o, i+1, right);
		} else insertionSort(ASCENDING, a, o, left, right);
	}
	private static void qsort(boolean ASCENDING, int[] a, float[] b, float[] c, int left, int right) {
		if(left + CUTOFF <= right) {
			median3(ASCENDING, a, b, c, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, i, j);
				else break;
			}
			swap(a, b, c, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, left, i-1);
			qsort(ASCENDING, a, b, c, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, left, right);
	}
	/**
	 * b and c are swapped alongside a, so a[k], the String b[k] and the row c[k] stay together.
	 */
	private static void qsort(boolean ASCENDING, int[] a, String[] b, float[][] c, int left, int right) {
		if(left + CUTOFF <= right) {
			median3(ASCENDING, a, b, c, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, i, j);
				else break;
			}
			swap(a, b, c, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, left, i-1);
			qsort(ASCENDING, a, b, c, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, left, right);
	}
	private static void qsort(boolean ASCENDING, int[] a, Object[] b, Object[] c, int left, int right) {
		if(left + CUTOFF <= right) {
			median3(ASCENDING, a, b, c, left, right);
			int pivot = a[right - 1];
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, i, j);
				else break;
			}
			swap(a, b, c, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, left, i-1);
			qsort(ASCENDING, a, b, c, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, left, right);
	}
	
	/**
	 * Example with ASCENDING false and 7, 2, 5 at left, center, right: the first test swaps to 2,
	 * 7, 5, the second keeps it, the third gives 2, 5, 7, and 5 becomes the pivot at right-1.
	 */
	private static float median3(boolean ASCENDING, int[] a, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, center, right);
		swap(a, center, right - 1 );
		return a[right - 1];
	}
	private static float median3(boolean ASCENDING, int[] a, Object[] o, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, o, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, o, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, o, center, right);
		swap(a, o, center, right - 1 );
		return a[right - 1];
	}
	private static float median3(boolean ASCENDING, int[] a, float[] b, float[] c, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, center, right);
		swap(a, b, c, center, right - 1 );
		return a[right - 1];
	}
	private static float median3(boolean ASCENDING, int[] a, String[] b, float[][] c, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, center, right);
		swap(a, b, c, center, right - 1 );
		return a[right - 1];
	}
	private static float median3(boolean ASCENDING, int[] a, Object[] b, Object[] c, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, center, right);
		swap(a, b, c, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(int[] a, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
	}
	private static void swap(int[] a, Object[] o, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object o1 = o[first]; o[first] = o[second]; o[second] = o1;
	}
	private static void swap(int[] a, float[] b, float[] c, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		float tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
		tmp1 = c[first]; c[first] = c[second]; c[second] = tmp1;
	}
	private static void swap(int[] a, String[] b, float[][] c, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		String tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
		float[] tmp2 = c[first]; c[first] = c[second]; c[second] = tmp2;
	}
	private static void swap(int[] a, Object[] b, Object[] c, int first, int second) {
		int tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
		tmp1 = c[first]; c[first] = c[second]; c[second] = tmp1;
	}
	/**
	 * Shifting stops at the first earlier key that tmp may stand after; with ASCENDING true, [2,
	 * 9] becomes [9, 2] in one shift.
	 */
	public static void insertionSort(boolean ASCENDING, int[] a, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- )
				a[ j ] = a[ j - 1 ];
			a[ j ] = tmp;
		}
	}
	public static void insertionSort(boolean ASCENDING, int[] a, Object[] o, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			Object tmp2 = o[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				o[j] = o[j - 1];
			}
			a[ j ] = tmp;
			o[j] = tmp2;
		}
	}
	public static void insertionSort(boolean ASCENDING, int[] a, float[] b, float[] c, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			float tmp2 = b[p];
			float tmp3 = c[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
		}
	}
	public static void insertionSort(boolean ASCENDING, int[] a, String[] b, float[][] c, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			String tmp2 = b[p];
			float[] tmp3 = c[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
		}
	}
	public static void insertionSort(boolean ASCENDING, int[] a, Object[] b, Object[] c, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			int tmp = a[ p ];
			Object tmp2 = b[p];
			Object tmp3 = c[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
		}
	}
	public static void quicksort(boolean ASCENDING, String[] a) {
		// Comparisons run through the Object compareTo, so keys are ordered by String.compareTo,
		// and a null key throws NullPointerException once it is compared. With ASCENDING true,
		// ["b", "a", "c"] becomes ["c", "b", "a"].
		qsort(ASCENDING, a, 0, a.length-1);
	}
	
	private static void qsort ( boolean ASCENDING, String[] a, int left, int right ) { 
		if(left + CUTOFF <= right) {
			String pivot = median3(ASCENDING, a, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, i, j);
				else break;
			}
			swap(a, i, right - 1); //restore pivot
			qsort(ASCENDING, a, left, i-1);
			qsort(ASCENDING, a, i+1, right);
		} else insertionSort(ASCENDING, a, left, right);
	}
	private static String median3(boolean ASCENDING, String[] a, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, center, right);
		swap(a, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(String[] a, int first, int second) {
		String tmp = a[first]; a[first] = a[second]; a[second] = tmp;
	}
	/**
	 * Strings are shifted by reference; with ASCENDING false, ["b", "a"] becomes ["a", "b"].
	 */
	public static void insertionSort(boolean ASCENDING, String[] a, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			String tmp = a[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- )
				a[ j ] = a[ j - 1 ];
			a[ j ] = tmp;
		}
	}
	
	public static void quicksort(boolean ASCENDING, Object[] a, Object[] b, Object[] c) {
		// Keys in a must be all ColorStringClassIO or all Strings, since the Object compareTo
		// casts any other pair to String; b and c follow the keys without being compared.
		qsort(ASCENDING, a, b, c, 0, a.length-1);
	}
	private static void qsort ( boolean ASCENDING, Object[] a, Object[] b, Object[] c, int left, int right ) { 
		if(left + CUTOFF <= right) {
			Object pivot = median3(ASCENDING, a, b, c, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, c, i, j);
				else break;
			}
			swap(a, b, c, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, c, left, i-1);
			qsort(ASCENDING, a, b, c, i+1, right);
		} else insertionSort(ASCENDING, a, b, c, left, right);
	}
	private static Object median3(boolean ASCENDING, Object[] a, Object[] b, Object[] c, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, c, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, c, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, c, center, right);
		swap(a, b, c, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(Object[] a, Object[] b, Object[] c, int first, int second) {
		Object tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
		tmp1 = c[first]; c[first] = c[second]; c[second] = tmp1;
	}
	public static void insertionSort(boolean ASCENDING, Object[] a, Object[] b, Object[] c, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			Object tmp = a[ p ];
			Object tmp2 = b[ p ];
			Object tmp3 = c[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
				c[j] = c[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
			c[j] = tmp3;
		}
	}
	
	public static void quicksort(boolean ASCENDING, Object[] a, Object[] b) {
		// sortRow calls this with String keys in a and the matching row arrays in b.
		qsort(ASCENDING, a, b, 0, a.length-1);
	}
	private static void qsort ( boolean ASCENDING, Object[] a, Object[] b, int left, int right ) { 
		if(left + CUTOFF <= right) {
			Object pivot = median3(ASCENDING, a, b, left, right);
			int i=left, j=right - 1;
			for(;;){
				while(i < a.length-1 && !compareTo(ASCENDING, a[++i], pivot));
				while(j > 0 && !compareTo(ASCENDING, pivot, a[--j]) );
				
				if( i < j ) swap(a, b, i, j);
				else break;
			}
			swap(a, b, i, right - 1); //restore pivot
			qsort(ASCENDING, a, b, left, i-1);
			qsort(ASCENDING, a, b, i+1, right);
		} else insertionSort(ASCENDING, a, b, left, right);
	}
	private static Object median3(boolean ASCENDING, Object[] a, Object[] b, int left, int right) {
		
		int center = (left + right)/2;
		if(!compareTo(ASCENDING, a[center],a[left])) swap(a, b, left, center);
		if(!compareTo(ASCENDING, a[right], a[left])) swap(a, b, left, right);
		if(!compareTo(ASCENDING, a[right], a[center])) swap(a, b, center, right);
		swap(a, b, center, right - 1 );
		return a[right - 1];
	}
	private static void swap(Object[] a, Object[] b, int first, int second) {
		Object tmp = a[first]; a[first] = a[second]; a[second] = tmp;
		Object tmp1 = b[first]; b[first] = b[second]; b[second] = tmp1;
	}
	
	public static void insertionSort(boolean ASCENDING, Object[] a, Object[] b, int left, int right)
	{
		for ( int p = left+1; p < right+1; p++ )
		{
			Object tmp = a[ p ];
			Object tmp2 = b[ p ];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, tmp, a[ j - 1 ]); j-- ) {
				a[ j ] = a[ j - 1 ];
				b[j] = b[j - 1];
			}
			a[ j ] = tmp;
			b[j] = tmp2;
		}
	}
	//returns a<=b when ASCENDING is true, a>=b otherwise; true when a NaN occurs.
	private static boolean compareTo(boolean ASCENDING, float a, float b) {
		// Because any comparison involving NaN is true, insertion sort never shifts a NaN past a
		// key or a key past a NaN. With ASCENDING false, [5, NaN, 3] stays unchanged, and the
		// quicksort scans likewise stop on every NaN.
		if(ASCENDING) {
			if(!Float.isNaN(a) && !Float.isNaN(b))
				return ASCENDING ? a<=b : a>b;
			else
				return true;
		} else {
			if(!Float.isNaN(a) && !Float.isNaN(b))
				return ASCENDING ? a<b : a>=b;
			else
				return true;
		}
	}
	//returns a<=b when ASCENDING is true, a>=b otherwise.
	private static boolean compareTo(boolean ASCENDING, int a, int b) {
		// The keys are compared directly with <= or >= rather than by subtraction, so
		// Integer.MIN_VALUE and Integer.MAX_VALUE still order correctly.
		return ASCENDING ? a<=b : a>=b;
	}
	/**
	 * A pair of ColorStringClassIO keys is ordered by that class's own compareTo with the same
	 * flag. Any other pair is cast to String, so a pair mixing types throws ClassCastException.
	 * The String branches test <= 0 for true and >= 0 for false, so equal strings compare true
	 * either way and stop scans and shifts.
	 */
	private static boolean compareTo(boolean ASCENDING, Object a, Object b) {
		if(a instanceof ColorStringClassIO && b instanceof ColorStringClassIO) {
			return ((ColorStringClassIO)a).compareTo(ASCENDING, (ColorStringClassIO)b);
		} else {
			if(ASCENDING) {
				return ASCENDING ? ((String)a).compareTo((String)b)<=0 : ((String)a).compareTo((String)b)>0;
			} else {
				return ASCENDING ? ((String)a).compareTo((String)b)<0 : ((String)a).compareTo((String)b)>=0;
			}
		}
	}
	
	///sort a table of rows according to only one column.
	public static String[][] sortRow(String [][] table, int sortCol, int startRow) {
		// Keys and rows from startRow onward go into parallel arrays. A startRow above
		// table.length makes this length negative and throws NegativeArraySizeException, while a
		// startRow equal to table.length gives empty arrays and leaves every row where it was.
		String [][]s = new String[table.length-startRow][];
		String []s2 = new String[table.length-startRow];
		for(int i=startRow; i<table.length; i++) {
			s[i-startRow]= table[i];
			// Each data row must have an entry at sortCol, or this throws
			// ArrayIndexOutOfBoundsException; a null key throws once the sort compares it.
			s2[i-startRow]= table[i][sortCol];//key column
		}
		// String[] and String[][] both fit Object[], so this resolves to the Object pair overload
		// with String keys. True puts the largest key first, so keys "b", "a", "c" give rows in
		// the order "c", "b", "a". With eleven or more data rows the quicksort path may change the
		// relative order of rows with equal keys.
		quicksort(true, s2, s);
		// The returned outer array is new, but it holds the same row arrays as table, so edits to
		// a returned row show in table, and table's own order is unchanged.
		String [][]sortedStr = new String[table.length][];
		// Rows before startRow, such as a header, keep their positions and are not sorted.
		for(int i=0; i<startRow;i++) {
			sortedStr[i] = table[i]; //the non-data
		}
		for (int i=0; i<s.length; i++) {
			sortedStr[i+startRow] = s[i]; //the sorted data
		}
		return sortedStr;
	}

}
