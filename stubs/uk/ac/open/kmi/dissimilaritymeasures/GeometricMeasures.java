package uk.ac.open.kmi.dissimilaritymeasures;

/**
 * Stand-in for the outside dissimilarity-measures library (no registry serves it): the two
 * measures this program calls.
 */
public final class GeometricMeasures {

	/** Euclidean norm of the vector, its distance to the origin. */
	public static float EuclideanToOrigin(float[] v) {
		double sum = 0;
		for (float x : v)
			sum += (double) x * x;
		return (float) Math.sqrt(sum);
	}

	/** Squared chord distance: the sum of (sqrt(a_i) - sqrt(b_i))^2. */
	public static float SquaredChord(float[] a, float[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++) {
			double d = Math.sqrt(a[i]) - Math.sqrt(b[i]);
			sum += d * d;
		}
		return (float) sum;
	}
}
