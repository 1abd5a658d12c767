package myutility.numerical;

/**
 * Sorts an array of keys in place and repeats every move on the parallel payload array, so
 * payload[k] stays paired with values[k]. There are overloads for int, float and String keys. All
 * of them share CUTOFF and the same partition scheme.
 */
public class tempSort {
	/**
	 * Method to quicksort int[] values along with corresponding objects
	 * contained in Object[] payload.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 */
	public static void quicksort(boolean ASCENDING, int[] values, Object[] payload){
		// payload must be at least as long as values. An empty array gives right = -1, which falls
		// through to an insertion sort that does nothing.
		qsort(ASCENDING, values, payload, 0, values.length - 1);
	}

	/**
	 * Recursive method to quicksort int[] values along with corresponding objects
	 * contained in Object[] payload. Does sort within partition of array values specified
	 * by integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	private static void qsort(boolean ASCENDING, int[] values, Object[] payload, int left, int right) {
		// A range of ten or fewer elements goes to insertion sort. For example, left 0 to right 9
		// is insertion sorted, while left 0 to right 10 is partitioned. This also gives median3
		// three distinct positions.
		if (left + CUTOFF <= right) {
			int pivot = median3(ASCENDING, values, payload, left, right);
			// After median3, values[left] sorts no later than the pivot and values[right] no
			// earlier. i and j start one outside the scanned range because both scans move before
			// they test.
			int i = left; int j = right - 1;
			// i stops at the first element that does not belong before the pivot, and j stops at
			// the first that does not belong after it, so keys equal to the pivot stop both. Such
			// pairs are swapped until the indexes meet.
			while (true) {
				while (i < values.length-1 && !compareTo(ASCENDING, values[++i], pivot)) ;
				while (j > 0 && !compareTo(ASCENDING, pivot, values[--j])) ;
				if (i >= j) break;
				swap(values, payload, i, j);
			}
			// i holds the first element not ordered before the pivot. Swapping it with right - 1
			// puts the pivot in its final place, and both recursive calls then leave that place
			// out.
			swap(values, payload, i, right - 1); // restore pivot
			qsort(ASCENDING, values, payload, left, i - 1); // sort small elements
			qsort(ASCENDING, values, payload, i + 1, right); // sort large elements
		}
		else // do an insertion sort on the subarray
			insertionSort(ASCENDING, values, payload, left, right);
	}

	/**
	 * Method to do insertion sort on subarray of values within partition specified
	 * between integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to sort
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	public static void insertionSort(boolean ASCENDING, int[] values, Object[] payload, int left, int right) {
		// Sorts values[left..right] inclusive. If right is not past left, nothing happens.
		// Elements are shifted rather than swapped, and the saved key and payload are written once
		// at their final slot.
		for ( int p = left+1; p < right+1; p++ ) {
			int value = values[p];
			Object tmp = payload[p];
			int j;
			// Shifts while the saved key belongs strictly before its neighbour. An equal key stops
			// the shift, so equal keys keep their input order.
			for ( j = p; j > left && !compareTo(ASCENDING, value, values[j-1]); j--) {
				values[j] = values[j-1];
				payload[j] = payload[j-1];
			}
			values[j] = value;
			payload[j] = tmp;
		}
	}

	/**
	 * Method to find median value in order for pivot value and to sort subarray
	 * within partition specified between integers left and right, taking the median
	 * of the values at the left, center, and right positions in order to find pivot.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 * @return pivot value for quicksort of values
	 */
	private static int median3(boolean ASCENDING, int[] values, Object[] payload, int left, int right) {
		int center = (left + right) / 2;
		// These three conditional swaps order left, center and right. For example, ascending keys
		// 7, 2, 5 at those positions become 2, 5, 7.
		if (!compareTo(ASCENDING, values[center], values[left])) swap(values, payload, left, center);
		if (!compareTo(ASCENDING, values[right], values[left])) swap(values, payload, left, right);
		if (!compareTo(ASCENDING, values[right], values[center])) swap(values, payload, center, right);
		// The median is parked at right - 1, so partitioning scans only left+1 to right-2. The
		// returned key is that median.
		swap(values, payload, center, right - 1);
		return values[right - 1];
	}

	/**
	 * Exchanges both the key and its payload entry, which keeps the two arrays aligned.
	 */
	private static void swap(int[] values, Object[] payload, int index1, int index2) {
		int tmp = values[index1];
		values[index1] = values[index2];
		values[index2] = tmp;
		Object temp = payload[index1];
		payload[index1] = payload[index2];
		payload[index2] = temp;
	}

//	 *********************** float array ********************
	/**
	 * Method to quicksort float[] values along with corresponding objects
	 * contained in Object[] payload.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 */
	public static void quicksort(boolean ASCENDING, float[] values, Object[] payload){
		// Same contract as the int overload: payload at least as long as values, and an empty
		// array does nothing.
		qsort(ASCENDING, values, payload, 0, values.length - 1);
	}

	/**
	 * Recursive method to quicksort float[] values along with corresponding objects
	 * contained in Object[] payload. Does sort within partition of array values specified
	 * by integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	private static void qsort(boolean ASCENDING, float[] values, Object[] payload, int left, int right) {
		// Same partition and cutoff rules as the int version.
		if (left + CUTOFF <= right) {
			float pivot = median3(ASCENDING, values, payload, left, right);
			int i = left; int j = right - 1;
			while (true) {
				while (i < values.length-1 && !compareTo(ASCENDING, values[++i], pivot)) ;
				while (j > 0 && !compareTo(ASCENDING, pivot, values[--j])) ;
				if (i >= j) break;
				swap(values, payload, i, j);
			}
			swap(values, payload, i, right - 1); // restore pivot
			qsort(ASCENDING, values, payload, left, i - 1); // sort small elements
			qsort(ASCENDING, values, payload, i + 1, right); // sort large elements
		}
		else // do an insertion sort on the subarray
			insertionSort(ASCENDING, values, payload, left, right);
	}

	/**
	 * Method to find median value in order for pivot value and to sort subarray
	 * within partition specified between integers left and right, taking the median
	 * of the values at the left, center, and right positions in order to find pivot.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 * @return pivot value for quicksort of values
	 */
	private static float median3(boolean ASCENDING, float[] values, Object[] payload, int left, int right) {
		int center = (left + right) / 2;
		if (!compareTo(ASCENDING, values[center], values[left])) swap(values, payload, left, center);
		if (!compareTo(ASCENDING, values[right], values[left])) swap(values, payload, left, right);
		if (!compareTo(ASCENDING, values[right], values[center])) swap(values, payload, center, right);
		swap(values, payload, center, right - 1);
		return values[right - 1];
	}

	// based on ascending flag, use greater than or equal to, or less than or equal to
	private static boolean compareTo(boolean ASCENDING, float first, float second){
		boolean ret = false;
		if ( ASCENDING ){
			ret = (first >= second);
		} else {
			ret = (first <= second);
		}
		return ret;
	}

	// based on ascending flag, use greater than or equal to, or less than or equal to
	private static boolean compareTo(boolean ASCENDING, int first, int second){
		return ASCENDING ? (first >= second) : (first <= second);
	}

	private static void swap(float[] values, Object[] payload, int index1, int index2) {
		float tmp = values[index1];
		values[index1] = values[index2];
		values[index2] = tmp;
		Object temp = payload[index1];
		payload[index1] = payload[index2];
		payload[index2] = temp;
	}

	/**
	 * Method to do insertion sort on subarray of values within partition specified
	 * between integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to sort
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	public static void insertionSort(boolean ASCENDING, float[] values, Object[] payload, int left, int right) {
		for ( int p = left+1; p < right+1; p++ ) {
			float value = values[p];
			Object tmp = payload[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, value, values[j-1]); j--) {
				values[j] = values[j-1];
				payload[j] = payload[j-1];
			}
			values[j] = value;
			payload[j] = tmp;
		}
	}

	//	 *********************** String array ********************
	/**
	 * Method to quicksort String[] values along with corresponding objects
	 * contained in Object[] payload.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 */
	public static void quicksort(boolean ASCENDING, String[] values, Object[] payload){
		// Same contract as the int overload. A null element throws NullPointerException once it is
		// compared.
		qsort(ASCENDING, values, payload, 0, values.length - 1);
	}

	/**
	 * Recursive method to quicksort String[] values along with corresponding objects
	 * contained in Object[] payload. Does sort within partition of array values specified
	 * by integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	private static void qsort(boolean ASCENDING, String[] values, Object[] payload, int left, int right) {
		if (left + CUTOFF <= right) {
			String pivot = median3(ASCENDING, values, payload, left, right);
			int i = left; int j = right - 1;
			while (true) {
				while (i < values.length-1 && !compareTo(ASCENDING, values[++i], pivot)) ;
				while (j > 0 && !compareTo(ASCENDING, pivot, values[--j])) ;
				if (i >= j) break;
				swap(values, payload, i, j);
			}
			swap(values, payload, i, right - 1); // restore pivot
			qsort(ASCENDING, values, payload, left, i - 1); // sort small elements
			qsort(ASCENDING, values, payload, i + 1, right); // sort large elements
		}
		else // do an insertion sort on the subarray
			insertionSort(ASCENDING, values, payload, left, right);
	}

	/**
	 * Method to find median value in order for pivot value and to sort subarray
	 * within partition specified between integers left and right, taking the median
	 * of the values at the left, center, and right positions in order to find pivot.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to be sorted
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 * @return pivot value for quicksort of values
	 */
	private static String median3(boolean ASCENDING, String[] values, Object[] payload, int left, int right) {
		int center = (left + right) / 2;
		if (!compareTo(ASCENDING, values[center], values[left])) swap(values, payload, left, center);
		if (!compareTo(ASCENDING, values[right], values[left])) swap(values, payload, left, right);
		if (!compareTo(ASCENDING, values[right], values[center])) swap(values, payload, center, right);
		swap(values, payload, center, right - 1);
		return values[right - 1];
	}

	// based on ascending flag, use greater than or equal to, or less than or equal to
	private static boolean compareTo(boolean ASCENDING, String first, String second){
		boolean ret = false;
		if ( ASCENDING ){
			ret = (first.compareTo(second) >= 0);
		} else {
			ret = (first.compareTo(second) <= 0);
		}
		return ret;
	}

	/**
	 * Method to do insertion sort on subarray of values within partition specified
	 * between integers left and right.
	 *
	 * @param ASCENDING sort values into ascending order (if true) or descending order (if false)
	 * @param values - array of values to sort
	 * @param payload - array of objects corresponding to values
	 * @param left - left partition marker
	 * @param right - right partition marker
	 */
	public static void insertionSort(boolean ASCENDING, String[] values, Object[] payload, int left, int right) {
		for ( int p = left+1; p < right+1; p++ ) {
			String value = values[p];
			Object tmp = payload[p];
			int j;
			for ( j = p; j > left && !compareTo(ASCENDING, value, values[j-1]); j--) {
				values[j] = values[j-1];
				payload[j] = payload[j-1];
			}
			values[j] = value;
			payload[j] = tmp;
		}
	}

	private static void swap(String[] values, Object[] payload, int index1, int index2) {
		String tmp = values[index1];
		values[index1] = values[index2];
		values[index2] = tmp;
		Object temp = payload[index1];
		payload[index1] = payload[index2];
		payload[index2] = temp;
	}
	
	/**
	 * A range with right - left below this value is insertion sorted. It must stay at least 2 so
	 * that median3 always sees three distinct positions.
	 */
	static final int CUTOFF = 10;

}
