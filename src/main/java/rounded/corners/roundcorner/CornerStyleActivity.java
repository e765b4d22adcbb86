package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ServiceUtils;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;

/**
 * Screen corner settings: switch the corners on, pick a radius style and apply it.
 */
public class CornerStyleActivity extends Activity {
    public CornerStyleAdapter styleAdapter;
    public CornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        int style = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        cornerView = findViewById(R.id.corner_view);
        cornerView.setCornerStyle(style);
        styleAdapter = new CornerStyleAdapter(this, getResources().getStringArray(R.array.corner_style_names), style);
        RecyclerView list = findViewById(R.id.corner_styles);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(styleAdapter);
        CompoundButton enable = findViewById(R.id.corner_enable);
        enable.setChecked(ServiceUtils.isEnabled(this));
        enable.setOnCheckedChangeListener((button, on) -> setCornersEnabled(on));
        findViewById(R.id.corner_apply).setOnClickListener(new SidebarActionListener(this, 5));
        findViewById(R.id.corner_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceUtils.isEnabled(this)) {
            startService(new Intent(this, RadiusCornerService.class));
        }
    }

    private void setCornersEnabled(boolean on) {
        ServiceUtils.setEnabled(this, on);
        Intent service = new Intent(this, RadiusCornerService.class);
        if (!on) {
            stopService(service);
        } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            // The service starts from onResume once the overlay permission is granted.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            startService(service);
        }
    }
}
