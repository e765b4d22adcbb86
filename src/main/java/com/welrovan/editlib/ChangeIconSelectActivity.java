package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.tasks.TaskRunnable;

import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

import iconpicker.IconAdapter;
import iconpicker.IconPack;

/**
 * The icons of the icon pack "icon_pack_package", its icon for "target_component" first.
 */
public class ChangeIconSelectActivity extends Activity {
    public final IconPack iconPack = new IconPack();
    public String iconPackPackage;
    public Resources iconPackResources;
    public List<String> iconNames;
    public ComponentName targetComponent;
    public IconAdapter iconAdapter;
    public View progress;
    public TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon_select);
        progress = findViewById(R.id.icon_progress);
        message = findViewById(R.id.icon_message);
        iconPackPackage = getIntent().getStringExtra("icon_pack_package");
        targetComponent = getIntent().getParcelableExtra("target_component");
        try {
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackPackage);
        } catch (PackageManager.NameNotFoundException e) {
            // The pack is gone: loading fails and the screen says so.
        }
        iconAdapter = new IconAdapter(this);
        RecyclerView list = findViewById(R.id.icon_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(iconAdapter);
        new Thread(new TaskRunnable(3, this, new ArrayList<>())).start();
    }
}
