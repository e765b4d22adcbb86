/*
 * Precomputes sampled sine outlines for a wave animation and keeps them in the shared shapes
 * array.
 */
package wave;

/** One wave outline: 26 heights from -1 to 1, left to right. */
public class WaveShape {

    /** Flat first, then waves of rising frequency. */
    public static final WaveShape[] shapes = {sine(0, 1, 0), sine(0.5f, 1, 0), sine(0.8f, 2, 0.5f), sine(0.35f, 3, 1)};

    public final float[] points;

    public WaveShape(float[] points) {
        this.points = points;
    }

    private static WaveShape sine(float amplitude, int periods, float phase) {
        float[] points = new float[26];
        for (int i = 0; i < points.length; i++) {
            // Dividing by 25 with 26 points samples both ends of the span: with amplitude 0.8,
            // periods 2 and phase 0.5, point 0 is 0.8 x sin(0.5) = 0.38.
            points[i] = amplitude * (float) Math.sin(2 * Math.PI * periods * i / 25 + phase);
        }
        return new WaveShape(points);
    }
}
