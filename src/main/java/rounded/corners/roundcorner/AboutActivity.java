/*
 * Builds its screen in code, as a single button with no layout file.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

/**
 * About the corner feature: a button to the app's store page.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button rate = new Button(this);
        // The id comes from the app's resources, so the button can be found as R.id.corner_rate.
        rate.setId(R.id.corner_rate);
        rate.setText(R.string.corner_rate);
        rate.setOnClickListener(new SidebarClickListener(this, 11));
        // -2 is WRAP_CONTENT for both width and height, so the button takes only the space its
        // text needs.
        setContentView(rate, new ViewGroup.LayoutParams(-2, -2));
    }
}
