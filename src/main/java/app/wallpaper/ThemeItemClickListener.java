/*
 * Routes a tap on a theme row. An installed theme opens the download screen when its file is
 * absent locally and a download URL exists, and otherwise opens the apply screen. A theme that is
 * not installed has its page URL handed to NetworkUtils.openUrl.
 */
package app.wallpaper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import model.ThemeItem;
import storage.NetworkUtils;
import storage.StoreHelper;

import java.io.File;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeItem theme;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter adapter, ThemeItem theme, int position) {
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (theme.installed) {
            Intent i;
            // The path is plain concatenation with no separator added, so themeRootDir must
            // already end in one. Download wins only if the file is missing and downloadUrl is
            // non-empty. A missing file with an empty or null URL still goes to the apply screen.
            boolean downloadRequired = !new File(
                    StoreHelper.themeRootDir + theme.fileName
            ).exists() && !TextUtils.isEmpty(theme.downloadUrl);

            if (downloadRequired) {
                i = new Intent(adapter.context, ThemeDownloadActivity.class);
                i.putExtra("theme_data", theme);
            } else {
                i = new Intent(adapter.context, ThemeApplyActivity.class);
                i.putExtra("theme_data", theme);
                // Only the apply screen receives the row position; the download screen gets the
                // theme alone.
                i.putExtra("position", position);
            }

            adapter.context.startActivity(i);

        } else {
            NetworkUtils.openUrl(adapter.context, theme.url);
        }
    }
}
