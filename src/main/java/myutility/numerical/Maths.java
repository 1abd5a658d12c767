package myutility.numerical;

/**
 * Small float maths: base-2 logarithm and plane transformations of a point {x, y}.
 */
public class Maths {
	public static float log2(float x) {
		return (float)(Math.log(x) / Math.log(2));
	}

	public static float[] translation2D(float[] xy, float dx, float dy) {
		return new float[] {xy[0] + dx, xy[1] + dy};
	}

	/** Counter-clockwise rotation by theta about the origin. */
	public static float[] rotation2D(float[] xy, float theta) {
		double c = Math.cos(theta), s = Math.sin(theta);
		return new float[] {(float)(xy[0] * c - xy[1] * s), (float)(xy[0] * s + xy[1] * c)};
	}

	/** Shear along y: x stays, y gains x tan(theta). */
	public static float[] shearY2D(float[] xy, float theta) {
		return new float[] {xy[0], (float)(xy[1] + xy[0] * Math.tan(theta))};
	}
}
