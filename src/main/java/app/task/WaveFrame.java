/*
 * Blends two WaveShape point sets into a 26-value buffer with a cosine ease that starts once
 * current passes threshold; only the float-buffer constructor makes interpolate usable.
 */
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
        // total 10 and start 4 give a threshold of 0.6.
        this.threshold = (total - start) / total;
    }

    public void interpolate(int fromShape, float current, int toShape) {
        float blend;

        if (current > threshold) {
            // current 0.8 with threshold 0.6 gives blend 0.5 and factor 0.5.
            blend = (current - threshold) / (1 - threshold);
        } else {
            blend = 0;
        }

        float factor = (1.0f - (float) Math.cos(blend * 3.1415927f)) / 2.0f;
        for (int i = 0; i < 26; i++) {
            WaveShape[] shapes = WaveShape.shapes;
            float y1 = shapes[fromShape].points[i];
            float y2 = shapes[toShape].points[i];
            ((float[]) this.values)[i] = (y2 - y1) * factor + y1;
        }
    }
}
