/*
 * A single click listener that branches on actionType, fixed at construction, and casts the stored
 * target to the type that branch expects, so a target of another type throws ClassCastException on
 * click. Actions 0 to 9 open free-style style selection, run the theme download button, dismiss a
 * popup, send a 3D wallpaper broadcast, leave wallpaper preview, close video preview, return or
 * cancel an app selection, and handle the upgrade and prime dialogs. Any other value launches the
 * sidebar music tool. Each branch reads what it needs from its target and returns, and the
 * listener keeps no state of its own.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.dialog.UpgradeDialog;
import prefs.PreferenceHelper;
import sidebartools.SidebarToolsTarget;
import app.store.NetworkUtils;
import app.store.StoreHelper;
import app.util.AppUtils;
import app.wallpaper.DownloadTask;
import app.wallpaper.ThemeDownloadHost;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.oreo.ad.billing.PrimeActivity;
import com.oreo.ad.billing.UpgradePrimeDialogActivity;
import com.oreo.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public ClickActionListener(Object obj, int i) {
        this.target = obj;
        this.actionType = i;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.actionType) {
            case 0:
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) obj;
                // Opens style selection for the current widget, passing its widget id, its desktop
                // icon size and extra_is_drop_widget as false. The choice comes back to the
                // settings activity's onActivityResult under request code 4003.
                int appWidgetId = freeStyleSettingActivity.appWidgetId;
                int iconSize = freeStyleSettingActivity.desktopIconSize;
                Intent intent = new Intent(freeStyleSettingActivity, FreeStyleSelectStyleActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_drop_widget", false);
                intent.putExtra("extra_desktop_icon_size", iconSize);
                freeStyleSettingActivity.startActivityForResult(intent, 4003);
                return;
            case 1:
                DownLoadButton downLoadButton = (DownLoadButton) obj;
                // Without a download host the click does nothing; when there is one, it is cast to
                // ThemeDownloadActivity.
                ThemeDownloadHost themeDownloadHost = downLoadButton.downloadHost;
                if (themeDownloadHost != null) {
                    // With no network a toast is shown whatever the state. State 2 applies the
                    // theme and sets applyPending, and states other than 0 and 2 are ignored. In
                    // state 0 the download may start only if the theme is not prime-only, has been
                    // purchased, or the user is a prime user; otherwise the prime screen is
                    // opened.
                    int state = downLoadButton.state;
                    ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) themeDownloadHost;
                    if (!NetworkUtils.isNetworkAvailable(themeDownloadActivity.getApplicationContext())) {
                        StoreHelper.makeToast(themeDownloadActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (state != 0) {
                        if (state == 2) {
                            themeDownloadActivity.applyTheme();
                            themeDownloadActivity.applyPending = true;
                            return;
                        }
                        return;
                    } else if (!themeDownloadActivity.themeItem.primeOnly || themeDownloadActivity.purchased || KKStoreTabHostActivity.sPrimeUser) {
                        // Network is checked again here together with a non-empty download URL,
                        // and failing either check shows the same network error toast.
                        if (NetworkUtils.isNetworkAvailable(themeDownloadActivity.getApplicationContext()) && !TextUtils.isEmpty(themeDownloadActivity.themeItem.downloadUrl)) {
                            // The task starts only while the activity's own download button is
                            // still in state 0. It runs on the shared thread pool executor, so it
                            // can run alongside other tasks.
                            if (themeDownloadActivity.downloadButton.state == 0) {
                                new DownloadTask(themeDownloadActivity, themeDownloadActivity.themeItem.downloadUrl, helper.StoreHelper.THEME_DIR, themeDownloadActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            StoreHelper.makeToast(themeDownloadActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Tries the short action first, then the full "com.welrovan.PrimeActivity"
                        // action. Both are limited to this package, and if neither resolves the
                        // click does nothing.
                        Intent intent2 = new Intent("PrimeActivity");
                        intent2.setPackage(themeDownloadActivity.getPackageName());
                        intent2.setFlags(268435456);
                        try {
                            themeDownloadActivity.startActivity(intent2);
                            return;
                        } catch (Exception unused2) {
                            Intent intent3 = new Intent("com.welrovan.PrimeActivity");
                            intent3.setPackage(themeDownloadActivity.getPackageName());
                            intent3.setFlags(268435456);
                            try {
                                themeDownloadActivity.startActivity(intent3);
                                return;
                            } catch (Exception unused3) {
                                return;
                            }
                        }
                    }
                } else {
                    return;
                }
            // Dismisses the popup window held as the target.
            case 2:
                ((PopupWindow) obj).dismiss();
                return;
            case 3:
                Intent intent4 = new Intent();
                // Setting the package restricts the open_wallpaper3d broadcast to receivers inside
                // this app.
                intent4.setAction("open_wallpaper3d");
                WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) obj;
                intent4.setPackage(wallpaperTabActivity.getPackageName());
                wallpaperTabActivity.sendBroadcast(intent4);
                return;
            case 4:
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) obj;
                // Leaving preview hides the preview panel and toolbar, scrolls the container back
                // to the top, removes the first preview child and shows the list and action panels
                // again. It expects previewHolder to have at least one child, because
                // removeViewAt(0) throws otherwise. A click outside preview mode does nothing.
                if (wallpaperPickerActivity.isPreviewing) {
                    wallpaperPickerActivity.previewPanel.setVisibility(View.GONE);
                    wallpaperPickerActivity.previewToolbar.setVisibility(View.GONE);
                    wallpaperPickerActivity.scrollContainer.scrollTo(0, 0);
                    wallpaperPickerActivity.previewHolder.removeViewAt(0);
                    wallpaperPickerActivity.listPanel.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.actionPanel.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.applyPanel.setVisibility(View.GONE);
                    wallpaperPickerActivity.cancelPanel.setVisibility(View.GONE);
                    // Clearing the flag at the end turns a repeated click into a no-op.
                    wallpaperPickerActivity.isPreviewing = false;
                    return;
                }
                return;
            // Closes the video preview activity held as the target.
            case 5:
                ((VideoPreviewActivity) obj).finish();
                return;
            case 6:
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) obj;
                Intent intent5 = new Intent();
                intent5.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
                // Returns the chosen apps under "intent_key_apps" with RESULT_OK.
                choseAppsActivity.setResult(Activity.RESULT_OK, intent5);
                choseAppsActivity.finish();
                return;
            case 7:
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) obj;
                // Finishes with result code 0 and no data, unlike action 6, which returns the
                // chosen apps.
                selectAppsActivity.setResult(0);
                selectAppsActivity.finish();
                return;
            case 8:
                UpgradeDialog upgradeDialog = (UpgradeDialog) obj;
                // The dialog's own listener, if one is set, runs first with the clicked view, and
                // the dialog is dismissed either way.
                View.OnClickListener onClickListener = upgradeDialog.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                upgradeDialog.dismiss();
                return;
            case 9:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) obj;
                // A checked box stores no_show_popup_prime as true under launcher_extra_pre_name.
                // The prime screen opens and the event is logged whether or not the box is
                // checked.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PreferenceHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.start(upgradePrimeDialogActivity);
                Themes.onEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                return;
            default:
                // Every actionType other than 0 to 9 ends up here. The click event is logged
                // before the launch, so it is recorded even if launchMusicTool throws. The music
                // event is logged only after a successful launch, and any exception is printed and
                // swallowed.
                SidebarToolsTarget sidebarToolsTarget = (SidebarToolsTarget) obj;
                MobclickAgent.onEvent(sidebarToolsTarget.context, "sidebar_click_tools");
                try {
                    Context context = sidebarToolsTarget.context;
                    BubbleTextView.launchMusicTool(context);
                    AppUtils.logEvent(sidebarToolsTarget.context, "new_click_sidebar_tools_bar_para", "music");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
