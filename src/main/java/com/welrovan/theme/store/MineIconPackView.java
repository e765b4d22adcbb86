/*
 * Lists the themes found on the device in a grid and marks the applied one. update rebuilds
 * themeList and themeIndexMap only while MineTabActivity.themeChanged is set, so the view must be
 * inflated in that activity; otherwise it only redraws. add keeps entries unique by package name,
 * and setApply then ticks the entry equal to applyThemePkg. A tap shows a progress dialog and
 * posts ApplyThemeTask with the tapped position.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.oreo.R;

import app.wallpaper.ApplyThemeTask;
import app.wallpaper.ThemeListAdapter;
import helper.StoreHelper;
import model.ThemeItem;
import prefs.ThemePrefs;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The themes on the device with the applied one ticked: with tag "icon_packs" the installed theme
 * and icon-pack apps, else the built-in theme and the downloaded ones. A tap applies one.
 */
public class MineIconPackView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * Theme and icon-pack apps answer these intent actions and categories; every activity matching
     * one of them is listed.
     */
    private static final Intent[] PACK_INTENTS = {new Intent("org.adw.launcher.THEMES"),
            new Intent("com.gau.go.launcherex.theme"), new Intent("com.oplus.launcher.themes"),
            new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"),
            new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME")};
    public final ArrayList<ThemeItem> themeList = new ArrayList<>();
    /** Package name to index in themeList. */
    public final HashMap<String, Integer> themeIndexMap = new HashMap<>();
    public String applyThemePkg;
    public final Context context;
    public Dialog applyDialog;
    private final boolean iconPacks;
    private final ThemeListAdapter adapter;

    public MineIconPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Read in the constructor, where the tag from the layout is already set, so the mode stays
        // fixed for the life of the view.
        iconPacks = "icon_packs".equals(getTag());
        applyThemePkg = ThemePrefs.getThemePackageName(context);
        adapter = new ThemeListAdapter(context, themeList);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /** Rescans while MineTabActivity.themeChanged is set, then redraws. */
    public void update() {
        if (((MineTabActivity) context).themeChanged) {
            themeList.clear();
            themeIndexMap.clear();
            if (iconPacks) {
                PackageManager pm = context.getPackageManager();
                for (Intent intent : PACK_INTENTS) {
                    // An app that answers several intents is listed only once, because add skips a
                    // package already in the map.
                    for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                        add(info.activityInfo.packageName, info.loadLabel(pm).toString());
                    }
                }
            } else {
                // The built-in theme goes first, at index 0.
                add(ThemePrefs.DEFAULT_THEME, context.getString(R.string.theme_default));
                // Each folder under THEME_DIR is one downloaded theme, and its name serves as both
                // package name and label.
                File[] dirs = new File(StoreHelper.THEME_DIR).listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return f.isDirectory();
                    }
                });
                // listFiles gives null when the folder is missing or unreadable; then only the
                // built-in theme is listed.
                for (int i = 0; dirs != null && i < dirs.length; i++) {
                    // The preview image is expected at preview.png inside the theme folder.
                    add(dirs[i].getName(), dirs[i].getName()).previewPath = dirs[i] + "/preview.png";
                }
            }
            // Ticks the applied theme in the freshly built list.
            setApply(applyThemePkg);
        }
        adapter.notifyDataSetChanged();
    }

    private ThemeItem add(String packageName, String name) {
        ThemeItem item = new ThemeItem();
        item.packageName = packageName;
        item.name = name;
        // The first entry for a package wins, and later ones are returned but not added. The map
        // stores the list position, so the third item added maps to 2.
        if (!themeIndexMap.containsKey(packageName)) {
            themeIndexMap.put(packageName, themeList.size());
            themeList.add(item);
        }
        return item;
    }

    /**
     * Only an exact package name match is ticked, so null ticks nothing.
     */
    public void setApply(String pkg) {
        applyThemePkg = pkg;
        for (ThemeItem item : themeList) {
            item.applied = item.packageName.equals(pkg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The task is posted rather than run at once, so the dialog shows before the apply work
        // starts on the UI thread.
        applyDialog = ProgressDialog.show(context, null, context.getString(R.string.theme_applying));
        post(new ApplyThemeTask(this, position));
    }
}
