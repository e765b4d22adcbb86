/*
 * One click listener shared by several screens, where kind selects how target is cast and what a
 * click does. Kind 0 opens the feedback FAQ screen, 1 asks the system for a folder with request
 * code 2, 2 opens a web page in a Custom Tab, 3 only reads the view's context, and any other kind
 * finishes the upgrade dialog activity. A target of the wrong class for its kind throws
 * ClassCastException on click.
 */
package feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.oreo.R;
import com.oreo.ad.billing.UpgradePrimeDialogActivity;
import com.oreo.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback obj = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, FeedbackFAQActivity.class));
                return;
            case 1:
                GallerySettingsActivity gallerySettingsActivity = (GallerySettingsActivity) obj;
                gallerySettingsActivity.getClass();
                // OPEN_DOCUMENT_TREE lets the user pick a directory, and the result comes back to
                // the activity's onActivityResult with request code 2.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                try {
                    gallerySettingsActivity.startActivityForResult(intent, 2);
                    // The preference is only read here and defaults to true, so the long toast
                    // shows alongside the picker each time unless false has been stored.
                    if (gallerySettingsActivity.getSharedPreferences("GallerySettingsActivity", 0).getBoolean("show_internal_storage_message", true)) {
                        Toast.makeText(gallerySettingsActivity, R.string.gallery_internal_storage_message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(gallerySettingsActivity.rootView, R.string.gallery_add_folder_error, Snackbar.LENGTH_LONG).show();
                    gallerySettingsActivity.updateEmptyState(true);
                    return;
                }
            case 2:
                AboutActivity aboutActivity = (AboutActivity) obj;
                aboutActivity.getClass();
                // The tab shows the page title and uses the theme's primary color for its toolbar;
                // if no browser can launch it, the click does nothing.
                CustomTabsIntent build = new CustomTabsIntent.Builder().setShowTitle(true).setToolbarColor(ContextCompat.getColor(aboutActivity, R.color.theme_primary)).build();
                try {
                    build.launchUrl(aboutActivity, Uri.parse("https://www.androidexperiments.com/experiment/muzei"));
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 3:
                ((ParallaxWallpaperDisplayWidgetView) obj).getContext();
                return;
            default:
                int i3 = UpgradePrimeDialogActivity.requestCode;
                ((UpgradePrimeDialogActivity) obj).finish();
                return;
        }
    }
}
