/*
 * Builds the sidebar settings screen. It reads the stored enable flag once and uses it to seed
 * both the tools list and the on/off switch, so the two start in agreement.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import sidebartools.SidebarToolsAdapter;

/** Sidebar settings: the switch that turns the sidebar on or off, and its tools. */
public class SiderBarConfigActivity extends AppCompatActivity {
    public SidebarToolsAdapter toolsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_config);
        // A missing preference counts as enabled, so a fresh install shows the sidebar as on.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true);
        toolsAdapter = new SidebarToolsAdapter(getResources().getStringArray(R.array.sidebar_tools), enabled);
        RecyclerView list = findViewById(R.id.sidebar_tools_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(toolsAdapter);
        CompoundButton enableSwitch = findViewById(R.id.sidebar_switch);
        // The state is set before the listener is attached, so this initial value does not fire
        // it.
        enableSwitch.setChecked(enabled);
        enableSwitch.setOnCheckedChangeListener(new SidebarCheckListener(this, 0));
    }
}
