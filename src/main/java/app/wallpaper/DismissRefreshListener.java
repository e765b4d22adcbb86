package app.wallpaper;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

/**
 * PopupWindow dismiss listener that starts a {@link ThemeLoadTask} on a new thread.
 */
public final class DismissRefreshListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity activity;

    public DismissRefreshListener(NewThemeTabActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        // Each dismiss starts a new thread, so repeated dismissals can run loads concurrently.
        new Thread(new ThemeLoadTask(this.activity, false)).start();
    }
}
