/*
 * A single receiver class serves several screens. type chooses the branch, and each branch casts
 * target to the class it expects, so a mismatched pair throws ClassCastException. The branches
 * cover theme install, uninstall and download-and-apply for the "mine" tabs; closing the apply
 * dialog on the apply and download screens; reloading a category list; a one-shot reload of local
 * wallpapers; connectivity changes fanned out to ChangeNotifier listeners; and switching the video
 * preview. Any other type refreshes a weather widget host on configuration change.
 */
package app.wallpaper;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.weather.widget.WeatherWidgetHost;

import app.helpers.DelayedTask;
import common.ChangeListener;
import common.ChangeNotifier;
import common.ServiceUtils;
import helper.StoreHelper;
import prefs.ThemePrefs;
import utils.AppUtils;
import weather.WeatherHelper;

public final class ThemeBroadcastReceiver extends BroadcastReceiver {
	public final int type;
	public final Object target;


	public ThemeBroadcastReceiver(Object target, int type) {
		super();
		this.type = type;
		this.target = target;
	}


	@Override
	public final void onReceive(Context context, Intent intent) {

		switch (type) {
		case 0:
			String action = intent.getAction();
			// An installed or uninstalled theme goes to the else branch. There themeChanged is
			// true only around the two update() calls, so those calls can see it set. Other
			// actions are ignored unless they are download-and-apply.
			if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")
					&& !TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
				if (TextUtils.equals(action, "action_download_and_apply_theme")) {
					String pkgName = intent.getStringExtra("extra_theme_package_name");

					// The package is saved to preferences and stored on the activity. Each of the
					// two views is marked and refreshed only when it exists.
					if (pkgName != null) {
						ThemePrefs.setThemePackageName(((MineTabActivity) target), pkgName);
						((MineTabActivity) target).applyThemePkg = pkgName;
						if (((MineTabActivity) target).tabView != null) {
							((MineTabActivity) target).tabView.setApply(((MineTabActivity) target).applyThemePkg);
							((MineTabActivity) target).tabView.update();
						}

						if (((MineTabActivity) target).iconPackView != null) {
							((MineTabActivity) target).iconPackView.setApply(((MineTabActivity) target).applyThemePkg);
							((MineTabActivity) target).iconPackView.update();
						}
					}
				}
			} else {

				((MineTabActivity) target).themeChanged = true;

				((MineTabActivity) target).tabView.update();

				((MineTabActivity) target).iconPackView.update();

				((MineTabActivity) target).themeChanged = false;
			}
			break;
		case 1:
			String pkg = intent.getPackage();
			// Only intents that carry this app's package name, as ApplyThemeTask's broadcast does,
			// close the dialog.
			if (TextUtils.equals(pkg, ((ThemeApplyActivity) target).getPackageName())) {
				// A non-null applyDialog marks an apply in progress. It is nulled even if dismiss
				// throws, so a repeated broadcast shows no second toast.
				if (((ThemeApplyActivity) target).applyDialog != null) {
					try {
						((ThemeApplyActivity) target).applyDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					((ThemeApplyActivity) target).applyDialog = null;
					StoreHelper.makeToast(((ThemeApplyActivity) target), Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use")
							.show();
				}
			}
			break;
		case 2:
			String pkg1 = intent.getPackage();
			if (TextUtils.equals(pkg1, ((ThemeDownloadActivity) target).getPackageName())) {
				// Unlike type 1, the dialog must also be showing. applyDialog is cleared only when
				// dismiss succeeds, but the toast is shown either way.
				if ((((ThemeDownloadActivity) target).applyDialog != null) && (((ThemeDownloadActivity) target).applyDialog.isShowing())) {
					try {
						((ThemeDownloadActivity) target).applyDialog.dismiss();
						((ThemeDownloadActivity) target).applyDialog = null;
					} catch (Exception e) {
					}
					StoreHelper.makeToast(((ThemeDownloadActivity) target), Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use")
							.show();
				}
			}
			break;
		case 3:
			String action_pkg = intent.getAction();
			if ((TextUtils.equals(action_pkg, "com.welrovan.themeaction_uninstalled_theme"))
					|| (TextUtils.equals(action_pkg, "com.welrovan.themeaction_installed_theme"))) {
				// Loading starts only when nothing is loaded or loading yet: no dialog, no data
				// and an empty list. Without a network only a toast is shown. Otherwise a dialog
				// appears and DelayedTask code 7 is posted to run after 10 seconds.
				if ((((ThemeEachCategoryActivity) target).loadingDialog == null) && (((ThemeEachCategoryActivity) target).loadedData == null)
						&& (((ThemeEachCategoryActivity) target).themeList.size() == 0)) {
					if (!AppUtils.isNetworkAvailable()) {
						StoreHelper.makeToast(((ThemeEachCategoryActivity) target), Toast.LENGTH_SHORT, "Network is not available, please check").show();
					} else {
						((ThemeEachCategoryActivity) target).loadingDialog = new ProgressDialog(((ThemeEachCategoryActivity) target));
						((ThemeEachCategoryActivity) target).loadingDialog.setMessage("Loading...");
						((ThemeEachCategoryActivity) target).loadingDialog.show();
						((ThemeEachCategoryActivity) target).handler
								.postDelayed(new DelayedTask(((ThemeEachCategoryActivity) target), 7), 10000L);
					}
				}

				((ThemeEachCategoryActivity) target).refreshList();
				// The list is refreshed on every install or uninstall broadcast, whether or not a
				// load was just started.
				if (((ThemeEachCategoryActivity) target).adapter != null) {
					((ThemeEachCategoryActivity) target).adapter.notifyDataSetChanged();
				}
				// The loading dialog is closed only once loadedData exists. If data is still
				// missing, the dialog stays up.
				if ((((ThemeEachCategoryActivity) target).loadingDialog != null) && (((ThemeEachCategoryActivity) target).loadingDialog.isShowing())
						&& (((ThemeEachCategoryActivity) target).loadedData != null)) {
					if (((ThemeEachCategoryActivity) target).loadingDialog != null) {
						((ThemeEachCategoryActivity) target).loadingDialog.dismiss();
					}
				}

			}

			break;
		// This runs once: after reloading the list, the view's receiver field is unregistered and
		// cleared. So the view must have registered this same instance under that field.
		case 4:

			((WallpaperLocalView) target).wallpaperList = StoreHelper.loadLocalWallpapers();
			((WallpaperLocalView) target).adapter.notifyDataSetChanged();
			((WallpaperLocalView) target).context.unregisterReceiver(((WallpaperLocalView) target).receiver);
			((WallpaperLocalView) target).receiver = null;
			break;
		case 5:
			if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// networkAvailable is set to false when there is no active network. Listeners are
				// told on every connectivity broadcast, changed or not, and null entries are
				// skipped.
				if (connectivityManager != null) {
					NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
					if (activeNetInfo != null) {
						((ChangeNotifier) target).networkAvailable = activeNetInfo.isAvailable();
					} else {
						((ChangeNotifier) target).networkAvailable = false;
					}
					for (int i = 0; i < ((ChangeNotifier) target).listeners.size(); i++) {
						ChangeListener listener = ((ChangeNotifier) target).listeners.get(i);
						if (listener != null) {
							listener.onChange();
						}
					}
				}
			}
			break;
		case 6:
			String name = VideoWallpaperService.class.getName();
				// If the video wallpaper service is already running, the preview plays videoPath
				// when it is set. It shows the video over the still image and re-enables the
				// button with the set_to_wallpaper text. It also records wasPlaying if playback is
				// running.
				if(ServiceUtils.isServiceRunning(((VideoPreviewActivity) target), name)){
				if(((VideoPreviewActivity) target).videoPath!=null) {
					((VideoPreviewActivity) target).playVideo(((VideoPreviewActivity) target).videoPath);
				}
					((VideoPreviewActivity) target).videoView.setVisibility(View.VISIBLE);
					((VideoPreviewActivity) target).previewImage.setVisibility(View.INVISIBLE);
					((VideoPreviewActivity) target).progressButton.setClickable(true);
					String txt = ((VideoPreviewActivity) target).getResources().getString(R.string.set_to_wallpaper);
				DownloadProgressButton button = ((VideoPreviewActivity) target).progressButton;
				button.currentText = txt;
				button.invalidate();
					if(((VideoPreviewActivity) target).videoView.isPlaying()){
						((VideoPreviewActivity) target).wasPlaying=true;
					}
			}else {
				ServiceUtils.saveVideoPath(((VideoPreviewActivity) target).context,((VideoPreviewActivity) target).videoPath);
				ServiceUtils.saveWallpaperOption(((VideoPreviewActivity) target).context,((VideoPreviewActivity) target).wallpaperOption);
				((VideoPreviewActivity) target).wallpaperCallback.onWallpaperSet(((VideoPreviewActivity) target).context);
				((VideoPreviewActivity) target).finish();
			}
			break;
			 // Every type not listed above treats target as a WeatherWidgetHost and refreshes it
			 // only on a configuration change.
			 default:
				 if("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())){
					 WeatherHelper helper = ((WeatherWidgetHost)target).weatherHelper;
					 helper.refresh();
				 }
				break;
		}
	}
}
