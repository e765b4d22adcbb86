/*
 * A Handler whose kind fixes both the class of target and how messages are handled. Kind 0 serves
 * the feedback service: what 1 saves replies through ChatSaveTask on a new thread, or stops the
 * service when there is no data, and what 2 broadcasts the data. Kind 1 fills an AppInfo's icon
 * and label for the cleaner screen, kind 2 filters the theme list and reports back with what 7,
 * kind 3 shows wallpaper toasts, and any other kind redraws an AnnularView on what 16.
 */
package feedback;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.DelayedTask;
import com.example.application.usetime.View.AnnularView;
import com.example.feedback_client.GetFeedBackService;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.AppInfo;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import model.ThemeItem;
import helper.StoreHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedbackHandler extends Handler {
    public final int kind;
    public final Object target;

    /**
     * This constructor binds to the Looper of the creating thread, so that thread must have one;
     * the other constructor takes the Looper explicitly.
     */
    public FeedbackHandler(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public FeedbackHandler(AppCompatActivity appCompatActivity, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = appCompatActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        boolean hasData = true;
        switch (this.kind) {
            case 0:
                int what = message.what;
                GetFeedBackService getFeedBackService = (GetFeedBackService) this.target;
                if (what == 1) {
                    if (!TextUtils.isEmpty(getFeedBackService.data)) {
                        // ChatSaveTask writes the chat file and stops the service itself, so this
                        // branch returns without stopping it.
                        new Thread(new ChatSaveTask(this)).start();
                        return;
                    }
                    getFeedBackService.stopSelf();
                } else if (what == 2) {
                    Intent intent = new Intent(GetFeedBackService.broadcastAction);
                    String data = getFeedBackService.data;
                    if (data == null || data.equals("")) {
                        hasData = false;
                    }
                    if (hasData) {
                        intent.putExtra("data", getFeedBackService.data);
                        // setPackage limits the broadcast to receivers in this app; null or empty
                        // data sends nothing.
                        intent.setPackage(getFeedBackService.getPackageName());
                        getFeedBackService.sendBroadcast(intent);
                        return;
                    }
                    return;
                } else {
                    return;
                }
                return;
            case 1:
                super.handleMessage(message);
                // message.obj must be an AppInfo with a resolveInfo. Its icon and label are loaded
                // through the cleaner activity's PackageManager before a DelayedTask of kind 2 is
                // posted to the activity's own handler.
                AppInfo appInfo = (AppInfo) message.obj;
                appInfo.icon = appInfo.resolveInfo.loadIcon(((CleanerActivity) this.target).getPackageManager());
                CleanerActivity cleanerActivity = (CleanerActivity) this.target;
                appInfo.label = (String) appInfo.resolveInfo.loadLabel(cleanerActivity.getPackageManager());
                CleanerActivity.getHandler(cleanerActivity).post(new DelayedTask(this, 2));
                return;
            case 2:
                if (message.what == 6) {
                    // Matches are collected in a separate list and then swapped into
                    // filteredThemes, so the old filtered list is replaced rather than appended
                    // to.
                    ArrayList matchingThemes = new ArrayList();
                    NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) this.target;
                    Iterator it = newThemeTabActivity.themes.iterator();
                    while (it.hasNext()) {
                        ThemeItem themeItem = (ThemeItem) it.next();
                        ArrayList tags = themeItem.tags;
                        int matchCount = 0;
                        // With filters [a, b], a theme tagged [a, b, c] counts 2 and is kept,
                        // while one tagged [a] counts 1 and is dropped; with no filters, every
                        // theme counts 0 of 0 and is kept.
                        for (int index = 0; index < newThemeTabActivity.selectedFilters.size(); index++) {
                            if (tags.contains((String) newThemeTabActivity.selectedFilters.get(index))) {
                                matchCount++;
                            }
                        }
                        // keep only themes that carry every selected tag
                        if (matchCount == newThemeTabActivity.selectedFilters.size()) {
                            matchingThemes.add(themeItem);
                        }
                    }
                    newThemeTabActivity.filteredThemes.clear();
                    newThemeTabActivity.filteredThemes.addAll(matchingThemes);
                    // what 7 goes to the activity's handler only after filteredThemes holds the
                    // new list.
                    Message obtain = Message.obtain();
                    obtain.what = 7;
                    newThemeTabActivity.handler.sendMessage(obtain);
                    return;
                }
                return;
            case 3:
                WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) this.target;
                if (message.what == 1001) {
                    // 1001 means failure: the progress view is hidden and a short
                    // toast is shown. 1002 shows a long success toast.
                    wallpaperSetActivity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
                    StoreHelper.makeToast(wallpaperSetActivity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
                }
                if (message.what == 1002) {
                    StoreHelper.makeToast(wallpaperSetActivity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                // Only what 16 redraws the AnnularView; other codes are ignored.
                if (message.what == 16) {
                    ((AnnularView) this.target).invalidate();
                    return;
                }
                return;
        }
    }
}
