/*
 * Fetches the theme list over HTTP on whatever thread runs it and stores the list on
 * NewThemeTabActivity. Apart from that assignment, it reaches the activity only through the
 * activity's handler.
 */
package app.wallpaper;

import android.os.Handler;

import com.welrovan.theme.store.NewThemeTabActivity;

import model.ThemeItem;
import net.HttpRequest;

import java.util.ArrayList;

/**
 * Loads the store's theme list into the activity, then has the current filter applied (message 6).
 * After the filter popup (initial false) it first restores the parent window (message 1).
 */
public final class ThemeLoadTask implements Runnable {
    public static final String LIST_URL = "https://store.example/theme/list";
    public final NewThemeTabActivity activity;
    /**
     * False when the task starts from the filter popup, which makes run send message 1 first.
     */
    public final boolean initial;

    public ThemeLoadTask(NewThemeTabActivity activity, boolean initial) {
        this.activity = activity;
        this.initial = initial;
    }

    @Override
    public void run() {
        Handler handler = activity.handler;
        if (!initial) {
            // Message 1 carries the Float 1.0f as its object.
            handler.sendMessage(handler.obtainMessage(1, 1.0f));
        }
        ArrayList<ThemeItem> themes = ThemeItem.parseList(HttpRequest.get(LIST_URL));
        // A null parse result keeps the themes loaded earlier, yet message 6 still goes out, so
        // the filter is applied to those.
        if (themes != null) {
            activity.themes = themes;
        }
        handler.sendEmptyMessage(6);
    }
}
