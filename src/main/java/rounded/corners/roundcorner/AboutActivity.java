package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

/**
 * About the corner feature, with a button to the app's store page.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(22);
        root.addView(name);
        Button rate = new Button(this);
        rate.setId(R.id.corner_rate);
        rate.setText(R.string.corner_rate);
        rate.setOnClickListener(new SidebarClickListener(this, 11));
        root.addView(rate);
        setContentView(root);
    }
}
