/*
 * Routes a click to one of thirteen branches chosen by the action code, casting the untyped target
 * to the screen or holder that branch works on. The branches cover sidebar shortcuts (storage
 * screen, camera), weather refresh, theme tab switching and the sort dialog, and leaving the
 * wallpaper preview. They also cover applying or downloading a video wallpaper, returning app
 * selections, the upgrade dialog's later choice, the about screen's store link, and closing
 * several screens. Each branch reads and writes public fields of its target directly. Codes 12 and
 * up fall into the camera branch.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.example.application.usetime.BaseActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.oreo.ad.billing.UpgradePrimeDialogActivity;
import com.oreo.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WeatherTask;
import com.weather.widget.WidgetWeatherActivity;

import download.DownloadTask;
import prefs.PreferenceHelper;
import selectapps.AppItem;
import common.ServiceUtils;
import sidebartools.SidebarToolsTarget;
import themestore.ActivityHolder;
import app.wallpaper.SortDialogListener;
import thumbnail.ThumbnailTask;
import toast.ToastHelper;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;

import rounded.corners.roundcorner.AboutActivity;

public final class SidebarClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; selects the branch in onClick.
     */
    public final int action;
    /**
     * Must be of the type the chosen branch casts to, or the click throws ClassCastException.
     */
    public final Object target;

    public SidebarClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // Sidebar - "Storage" item touch action
                final Context context0 = (Context) target;
                Intent storageIntent = new Intent(context0, StorageManageActivity.class);
                context0.startActivity(storageIntent);
                // One click is recorded under two event names.
                MobclickAgent.onEvent(context0, "sidebar_click_storage");
                MobclickAgent.onEvent(context0, "new_click_sidebar_storage");
                break;
            case 1:
                // Refreshes the weather and starts the rotation animation
                final WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) target;
                WeatherTask localWeatherTask = weatherActivity.weatherTask;
                // With an existing task, the refresh is flagged as manual with refreshMode 1 and
                // that task is started again. Without one, requestWeather() is called instead.
                if (localWeatherTask != null) {
                    weatherActivity.refreshMode = 1;
                    weatherActivity.isManualRefresh = true;
                    weatherActivity.startWeatherTask(localWeatherTask, weatherActivity);
                } else {
                    weatherActivity.requestWeather();
                }
                View mRotationView = weatherActivity.rotationView;
                // The spin animation starts on both paths, whether or not a task existed.
                if (mRotationView != null) {
                    mRotationView.startAnimation(weatherActivity.rotateAnimation);
                }
                break;
            case 2:
                // Switches to tab 1 when the holder's activity is a ThemeTabActivity
                final Object t = this.target;
                Activity activity = ((ActivityHolder) t).activity;
                // Returns silently when the holder's activity is any other type, including null,
                // since instanceof is false for null.
                if (!(activity instanceof ThemeTabActivity)) {
                    return;
                }
                ((ThemeTabActivity) activity).switchToTab(1);
                break;
            case 3:
                // Shows the theme sort dialog
                final ThemeTabActivity themeTabActivity = (ThemeTabActivity) target;
                final MaterialAlertDialogBuilder mMaterialAlertDialogBuilder = new MaterialAlertDialogBuilder(themeTabActivity, R.style.LibTheme_MD_Dialog);
                mMaterialAlertDialogBuilder.setTitle(R.string.theme_sort);

                // Passed to SortDialogListener along with the labels, paired by position with the
                // entries of theme_sort_array.
                final int[] mValues = {0, 1, 2};
                final String[] mItems = themeTabActivity.getResources().getStringArray(R.array.theme_sort_array);
                final SharedPreferences sharedPreferences = themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                int selectIndex = 0;
                // getInt throws ClassCastException if the key was stored as another type. The bad
                // entry is then removed, and row 0 stays preselected.
                try {
                    selectIndex = sharedPreferences.getInt("theme_latest_sort", 0);
                } catch (final Exception e) {
                    sharedPreferences.edit().remove("theme_latest_sort").apply();
                }
                final DialogInterface.OnClickListener listener = new SortDialogListener(themeTabActivity, mValues);
                // The stored sort index becomes the preselected row.
                mMaterialAlertDialogBuilder.setSingleChoiceItems(mItems, selectIndex, listener);
                Drawable background = mMaterialAlertDialogBuilder.getBackground();
                // Only a MaterialShapeDrawable background gets the card corner radius. Any other
                // background is left unchanged.
                if (background instanceof MaterialShapeDrawable) {
                    float radius = themeTabActivity.getResources().getDimension(R.dimen.theme_card_round_corner);
                    ((MaterialShapeDrawable) background).setCornerSize(radius);
                }
                mMaterialAlertDialogBuilder.show();
                return;
            case 4:
                // Leaves the wallpaper preview and restores the picker views
                final WallpaperPickerActivity mActivity = (WallpaperPickerActivity) target;
                // Nothing happens unless a preview is showing, so a repeated click cannot remove
                // another child at index 0 of previewHolder.
                if (mActivity.isPreviewing) {
                    mActivity.previewPanel.setVisibility(View.GONE);
                    mActivity.previewToolbar.setVisibility(View.GONE);
                    mActivity.applyPanel.setVisibility(View.GONE);
                    // The scroll position is reset to the top before the list and action panels
                    // are shown again.
                    mActivity.scrollContainer.scrollTo(0, 0);
                    mActivity.previewHolder.removeViewAt(0);
                    mActivity.listPanel.setVisibility(View.VISIBLE);
                    mActivity.actionPanel.setVisibility(View.VISIBLE);
                    mActivity.cancelPanel.setVisibility(View.GONE);
                    mActivity.isPreviewing = false;
                }
                break;
            case 5:
                // Closes the icon shape settings
                final IconShapeSettingActivity iconShape = (IconShapeSettingActivity) target;
                iconShape.finish();
                break;
            case 6:
                // Video wallpaper preview: applies the video while it plays, otherwise downloads it
                final VideoPreviewActivity videoPreview = (VideoPreviewActivity) target;
                if (!videoPreview.videoView.isPlaying()) {
                    // The button is made unclickable before the download starts, so another tap
                    // cannot start a second DownloadTask. The task is kept in the activity's
                    // downloadTask field.
                    videoPreview.progressButton.setClickable(false);
                    videoPreview.downloadTask = new DownloadTask(videoPreview, videoPreview.title, videoPreview.url, videoPreview.id, videoPreview.progressButton);
                    videoPreview.downloadTask.execute();
                    AppUtils.logEvent(videoPreview.getApplicationContext(), "video_wp_click_download");
                    return;
                } else {
                    final WallpaperInfo liveWallpaperInfo = WallpaperManager.getInstance(videoPreview.getApplicationContext()).getWallpaperInfo();
                    // If the current live wallpaper belongs to this package, the running wallpaper
                    // is told to switch videos by a "change_video" broadcast. Otherwise the path
                    // and id are saved, wallpaperCallback sets the wallpaper, and the first_set
                    // message is shown. getWallpaperInfo returns null when no live wallpaper is
                    // set, which also leads to the else branch.
                    if (liveWallpaperInfo != null && liveWallpaperInfo.getPackageName().equals(videoPreview.getPackageName())) {
                        Intent localIntent = new Intent("change_video");
                        // setPackage limits delivery of the broadcast to receivers in this app.
                        localIntent.setPackage(videoPreview.getPackageName());
                        videoPreview.sendBroadcast(localIntent);
                        // The path and id are saved on this branch too, so both branches leave the
                        // same values stored.
                        ServiceUtils.saveVideoPath(videoPreview.context, videoPreview.videoPath);
                        ServiceUtils.saveVideoId(videoPreview.context, videoPreview.id);
                        // The thumbnail is rebuilt only when the video has a url.
                        if (videoPreview.url != null) {
                            String videoName = videoPreview.id;
                            StringBuilder thumbPath = new StringBuilder();
                            thumbPath.append(KKStoreTabHostActivity.rootPath);
                            thumbPath.append(File.separator).append(".ThemePlay/wallpaper/thumb")
                                    .append(File.separator).append("type_video_wallpaper");
                            // With id 42, this resolves to
                            // rootPath/.ThemePlay/wallpaper/thumb/type_video_wallpaper42.png. That
                            // is the same directory and name later given to ThumbnailTask, so the
                            // old thumbnail is deleted before a new one is made from the url.
                            File thumbFile = new File(thumbPath.append(videoName).append(".png").toString());
                            if (thumbFile.exists()) {
                                thumbFile.delete();
                            }
                            String thumbDir = KKStoreTabHostActivity.rootPath + File.separator
                                    + ".ThemePlay/wallpaper/thumb";
                            String thumbName = "type_video_wallpaper" + videoName + ".png";
                            // Errors starting the task are ignored, so the wallpaper change still
                            // ends with the toast and finish().
                            try {
                                new ThumbnailTask(videoPreview.url, thumbDir, thumbName).execute();
                            } catch (Exception ignored) {
                            }
                        }
                        ToastHelper.makeText(videoPreview.context, R.string.second_set, Toast.LENGTH_LONG).show();
                        videoPreview.finish();
                        return;
                    } else {
                        ServiceUtils.saveVideoPath(videoPreview.context, videoPreview.videoPath);
                        ServiceUtils.saveVideoId(videoPreview.context, videoPreview.id);
                        videoPreview.wallpaperCallback.onWallpaperSet(videoPreview.context);
                        ToastHelper.makeText(videoPreview.context, R.string.first_set, Toast.LENGTH_LONG).show();
                        videoPreview.finish();
                        return;
                    }
                }
            case 7:
                // Closes the usage time screen
                final BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.finish();
                break;
            case 8:
                // Cancels the app selection
                final ChoseAppsActivity app = (ChoseAppsActivity) target;
                // Result code 0 equals Activity.RESULT_CANCELED, and no data intent is returned.
                app.setResult(0);
                app.finish();
                break;
            case 9:
                // Returns the selected apps
                final SelectAppsActivity apps = (SelectAppsActivity) target;
                // Clicks before selectionReady is true do nothing, and the screen stays open.
                if (apps.selectionReady) {
                    final Intent intent = new Intent();
                    final ArrayList<Object> list = new ArrayList<>();
                    // This reads the static sApps list. The extra holds the package names of
                    // the selected items in list order, and is an empty list when none are
                    // selected.
                    for (int i = 0, l = SelectAppsActivity.sApps.size(); i < l; i++) {
                        if (((AppItem) SelectAppsActivity.sApps.get(i)).selected) {
                            list.add(((AppItem) SelectAppsActivity.sApps.get(i)).packageName);
                        }
                    }
                    // Each entry added is a packageName, even though the element type is Object.
                    // The ArrayList goes in through the Serializable putExtra overload.
                    intent.putExtra("extra_selected", list);
                    apps.setResult(Activity.RESULT_OK, intent);
                    apps.finish();
                }
                break;
            case 10:
                // Upgrade prime dialog - "Later" action
                final UpgradePrimeDialogActivity upgradeDialog = (UpgradePrimeDialogActivity) target;
                // Only a checked box stores no_show_popup_prime. An unchecked box leaves any
                // earlier value in place.
                if (upgradeDialog.noShowCheckBox.isChecked()) {
                    PreferenceHelper.getInstance(upgradeDialog).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                // This event is logged whether or not the box was checked, and the dialog then
                // closes.
                Themes.onEvent(upgradeDialog.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "later");
                upgradeDialog.finish();
                break;
            case 11:
                // Opens the app's page in the store
                final Context context1 = view.getContext();
                final String mPackageName = ((AboutActivity) target).getPackageName();
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setData(Uri.parse("market://details?id=" + mPackageName));
                mIntent.setPackage("com.android.vending");
                try {
                    context1.startActivity(mIntent);
                } catch (Exception e) {
                    mIntent.setPackage(null);
                    try {
                        context1.startActivity(mIntent);
                    } catch (Exception e2) {
                        Toast.makeText(context1, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                // Sidebar - "Tools" item: opens the camera
                final SidebarToolsTarget mTravel = (SidebarToolsTarget) target;
                // The tools event is sent before the open attempt, so it is recorded even when
                // opening the camera throws. The parameter event is sent only after a successful
                // open.
                MobclickAgent.onEvent(mTravel.context, "sidebar_click_tools");
                try {
                    BubbleTextView.openCamera(mTravel.context);
                    AppUtils.logEventParam(mTravel.context, "new_click_sidebar_tools_bar_para", "camera");
                } catch (final Exception e41) {
                    e41.printStackTrace();
                }
                break;
        }
    }
}
