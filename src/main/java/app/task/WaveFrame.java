package app.task;

import com.example.search.SearchActivity;

import wave.WaveShape;

public final class WaveFrame {

    public final Object values;
    public final float threshold;

    public WaveFrame(SearchActivity activity, float x) {
        this.threshold = x;
        this.values = activity;
    }

    public WaveFrame(float total, float start) {
        this.values = new float[26];
        // threshold is the fraction after which blending starts; for example, total 100 and start
        // 25 give 0.75. total must not be zero.
        this.threshold = (total - start) / total;
    }

    public void interpolate(int index, float current, int wheel) {
        float tmp;

        // Below the threshold the first shape is kept; above it, progress is rescaled to the range
        // 0 to 1.
        if (current > threshold) {
            tmp = (current - threshold) / (1 - threshold);
        } else {
            tmp = 0;
        }

        // Cosine easing: 0 gives 0, 0.5 gives 0.5 and 1 gives 1. This works only with the float[]
        // constructor, and each shape needs at least 26 points.
        float factor = (1.0f - (float) Math.cos(tmp * 3.1415927f)) / 2.0f;
        for (int i = 0; i < 26; i++) {
            WaveShape[] shapes = WaveShape.shapes;
            float y1 = shapes[index].points[i];
            float y2 = shapes[wheel].points[i];
            ((float[]) this.values)[i] = (y2 - y1) * factor + y1;
        }
    }
}
