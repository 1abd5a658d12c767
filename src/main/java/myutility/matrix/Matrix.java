package myutility.matrix;

import myutility.numerical.DataModeling;

/**
 * Dense float matrix. gaussj keeps its results in this object: getA() the inverse of a,
 * getB() the solution.
 */
public class Matrix {
	private float[][] A;
	private int m, n;
	private Matrix inverseA, solutionB;

	public Matrix(int rows, int cols) {
		m = rows;
		n = cols;
		A = new float[m][n];
	}

	public Matrix(float[][] a) {
		A = a;
		m = a.length;
		n = m == 0 ? 0 : a[0].length;
	}

	/** Column-packed values with m rows, so Matrix(v, v.length) is a column vector. */
	public Matrix(float[] vals, int m) {
		this(m, m == 0 ? 0 : vals.length / m);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++) A[i][j] = vals[i + j * m];
	}

	public float get(int i, int j) { return A[i][j]; }
	public void set(int i, int j, float v) { A[i][j] = v; }
	public int getRowDimension() { return m; }
	public float[][] getArray() { return A; }

	private float[][] copy() {
		float[][] c = new float[m][];
		for (int i = 0; i < m; i++) c[i] = A[i].clone();
		return c;
	}

	public Matrix transpose() {
		Matrix t = new Matrix(n, m);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++) t.A[j][i] = A[i][j];
		return t;
	}

	public Matrix times(Matrix b) {
		if (b.m != n) throw new IllegalArgumentException("Matrix inner dimensions must agree.");
		Matrix c = new Matrix(m, b.n);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < b.n; j++) {
				float s = 0;
				for (int k = 0; k < n; k++) s += A[i][k] * b.A[k][j];
				c.A[i][j] = s;
			}
		return c;
	}

	/**
	 * Gauss-Jordan elimination with full pivoting on copies of a (n x n) and b (n x m), so a may
	 * be this object. Afterwards getA() holds the inverse of a and getB() the solutions; on a
	 * singular matrix both are left partly reduced and a message is printed.
	 */
	public void gaussj(Matrix a, Matrix b) {
		float[][] inv = a.copy(), sol = b.copy();
		new DataModeling().gaussj(inv, a.m, sol, b.n);
		inverseA = new Matrix(inv);
		solutionB = new Matrix(sol);
	}

	public Matrix getA() { return inverseA; }
	public Matrix getB() { return solutionB; }

	public Matrix inverse() {
		gaussj(this, new Matrix(m, 0));
		return inverseA;
	}

	/** Determinant by elimination with partial pivoting. */
	public float det() {
		float[][] a = copy();
		float d = 1;
		for (int k = 0; k < n; k++) {
			int p = k;
			for (int i = k + 1; i < n; i++) if (Math.abs(a[i][k]) > Math.abs(a[p][k])) p = i;
			if (a[p][k] == 0) return 0;
			if (p != k) {
				float[] t = a[p]; a[p] = a[k]; a[k] = t;
				d = -d;
			}
			d *= a[k][k];
			for (int i = k + 1; i < n; i++) {
				float f = a[i][k] / a[k][k];
				for (int j = k; j < n; j++) a[i][j] -= f * a[k][j];
			}
		}
		return d;
	}

	/** Sample covariance (divided by n-1) of the rows of v, whose columns are observations. */
	public Matrix covarianceMatrix(Matrix v) {
		float[] mean = new float[v.m];
		for (int i = 0; i < v.m; i++) {
			for (int k = 0; k < v.n; k++) mean[i] += v.A[i][k];
			mean[i] /= v.n;
		}
		Matrix c = new Matrix(v.m, v.m);
		for (int i = 0; i < v.m; i++)
			for (int j = 0; j < v.m; j++) {
				float s = 0;
				for (int k = 0; k < v.n; k++) s += (v.A[i][k] - mean[i]) * (v.A[j][k] - mean[j]);
				c.A[i][j] = s / (v.n - 1);
			}
		return c;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) s.append(j == 0 ? "" : "\t").append(A[i][j]);
			s.append("\n");
		}
		return s.toString();
	}
}
