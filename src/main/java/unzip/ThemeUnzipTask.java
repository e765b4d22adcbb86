/*
 * Extracts a theme archive into destDir off the main thread. Then, on the main thread, it sends
 * ACTION_INSTALLED restricted to this app's own package. Success is judged only by whether destDir
 * exists after extraction. Any exception turns into false, so no broadcast is sent.
 */
package unzip;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.AppUtils;

/** Unzips a downloaded theme into its folder and announces the installed theme. */
public final class ThemeUnzipTask extends AsyncTask<Void, Void, Boolean> {
    public static final String ACTION_INSTALLED = "com.welrovan.themeaction_installed_theme";
    private final Context context;
    private final String zipPath;
    private final String destDir;

    public ThemeUnzipTask(Context context, String zipPath, String destDir) {
        // Only the application context is kept, so the task holds on to no activity while it runs.
        this.context = context.getApplicationContext();
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            File root = new File(destDir);
            // Each getNextEntry moves the stream to the next entry, and reads then stop at that
            // entry's end.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may list files without their folder entries, so the parents are made
                // for each file.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // readAll stops at the current entry's end, and the whole entry is held in
                    // memory before it is written.
                    os.write(AppUtils.readAll(zip));
                }
            }
            // An archive with no entries yields false unless destDir already existed.
            return root.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            context.sendBroadcast(new Intent(ACTION_INSTALLED).setPackage(context.getPackageName()));
        }
    }
}
