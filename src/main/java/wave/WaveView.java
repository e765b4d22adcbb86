/*
 * Draws a filled wave from the values in the current frame of a WaveTask. waveTo starts that task
 * from the old shape to the new one, and onDraw only reads the frame, so the drawn wave follows
 * the task.
 */
package wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

/** Draws a wave filled to its bottom edge and blends it into another {@link WaveShape} on request. */
public class WaveView extends View {

    public final WaveTask task = new WaveTask(this, 400, 300);
    public int shape;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.wave_fill));
    }

    public void waveTo(int nextShape) {
        // Starting the task before shape is overwritten gives it the old shape as its starting
        // point.
        task.start(shape, nextShape);
        shape = nextShape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] values = (float[]) task.frame.values;
        float mid = getHeight() / 2f;
        path.reset();
        path.moveTo(0, getHeight());
        for (int i = 0; i < values.length; i++) {
            // x advances by width/25 per value; with a height of 200, a value of 0.5 gives y = 100
            // - 0.5 * 100 = 50.
            path.lineTo(getWidth() * i / 25f, mid - values[i] * mid);
        }
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
