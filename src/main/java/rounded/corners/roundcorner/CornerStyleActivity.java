/*
 * Lets the user switch the corner overlay service on or off, preview a radius style and open the
 * about screen. The stored pref_style_selected sets the first selection in both the list and the
 * CornerView preview. Tapping a row changes only the adapter and the preview, since nothing in
 * this class writes that preference. The enable switch stores its state through ServiceUtils
 * before starting or stopping RadiusCornerService, and onResume starts the service again whenever
 * that state is on.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ServiceUtils;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;

/**
 * Screen corners: switch them on, pick a radius style (previewed at once) and apply it.
 */
public class CornerStyleActivity extends Activity {
    public StyleAdapter styleAdapter;
    public CornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        cornerView = findViewById(R.id.corner_view);
        styleAdapter = new StyleAdapter(getResources().getStringArray(R.array.corner_style_names));
        // The style defaults to 0 when nothing is stored, and the value must be a valid index into
        // CornerView.RADII_DP.
        styleAdapter.selectedStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        cornerView.setCornerStyle(styleAdapter.selectedStyle);
        RecyclerView list = findViewById(R.id.corner_styles);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(styleAdapter);
        CompoundButton enable = findViewById(R.id.corner_enable);
        // The switch is set before its listener is attached, so this first setChecked does not
        // start or stop the service.
        enable.setChecked(ServiceUtils.isEnabled(this));
        enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                setCornersEnabled(on);
            }
        });
        findViewById(R.id.corner_apply).setOnClickListener(new SidebarActionListener(this, 5));
        findViewById(R.id.corner_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CornerStyleActivity.this, AboutActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceUtils.isEnabled(this)) {
            // Starting a service that is already running does not create it twice. This call is
            // therefore harmless on every resume, and it starts the service after a return from
            // the overlay permission screen.
            startService(new Intent(this, RadiusCornerService.class));
        }
    }

    private void setCornersEnabled(boolean on) {
        // The state is stored first, so onResume finds the new state even while the overlay
        // permission is still missing.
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

    public final class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int selectedStyle;
        private final String[] names;

        StyleAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The standard single-choice row is a CheckedTextView, which onBindViewHolder casts
            // to.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(names[position]);
            // Exactly one row is checked: the one whose position matches selectedStyle.
            row.setChecked(position == selectedStyle);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at the time of the click, because the position
                    // given at bind time can be out of date after later changes.
                    selectedStyle = holder.getAdapterPosition();
                    // Rebinding every row moves the check mark from the old selection to the new
                    // one.
                    notifyDataSetChanged();
                    cornerView.setCornerStyle(selectedStyle);
                }
            });
        }
    }
}
