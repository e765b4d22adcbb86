/*
 * A Runnable whose kind chooses one of two jobs. For any non-zero kind it reads the stored
 * recommendation JSON through RecommendData.loadData and keeps each entry of its "recommend_data"
 * array whose package has no launch intent. It then swaps the result into the shared
 * RecommendData.apps list under that list's lock. Parse and lookup failures are swallowed, so a
 * run never throws for bad data, and the shared list only ever changes to a non-empty result.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recommend.RecommendApp;
import recommend.RecommendData;
import util.AppUtils;

/**
 * Which job run does is set by kind: 0 writes the app's profile with ProfileInstaller, and any
 * other value rebuilds the recommended app list from RecommendData.
 */
public final class RecommendAppsTask implements Runnable {
    /**
     * Fixed at construction; 0 picks the profile write and every other value the recommendation
     * rebuild.
     */
    public final int kind;
    public final Context context;

    public RecommendAppsTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 leaves the job to ProfileInstaller and touches no recommendation state.
                ProfileInstaller.writeProfile(this.context);
                return;
            default:
                Context context = this.context;
                String json = RecommendData.loadData(context);
                JSONObject root = null;
                try {
                    // Null or empty stored data leaves root null, so nothing is parsed and
                    // RecommendData.apps keeps its old contents.
                    if (!TextUtils.isEmpty(json)) {
                        root = new JSONObject(json);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the previous recommendations stay in
                    // place.
                    e.printStackTrace();
                }
                // The new list is built aside and only copied into the shared one at the end, so
                // readers never see a partial rebuild.
                ArrayList arrayList = new ArrayList();
                if (root != null) {
                    JSONArray optJSONArray = root.optJSONArray("recommend_data");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            // optJSONObject skips entries that are not objects, and optString
                            // gives "" for a missing field instead of throwing.
                            JSONObject entry = optJSONArray.optJSONObject(i);
                            if (entry != null) {
                                String appName = entry.optString("appname");
                                // The package name is what decides below whether the app is
                                // already installed.
                                String packageName = entry.optString("pkgname");
                                String description = entry.optString("app_description");
                                String icon = entry.optString("icon");
                                String bigResource = entry.optString("big_resource");
                                String trackLink = entry.optString("tracklink");
                                // If the PackageManager lookup throws, the error is ignored and
                                // the app is listed as if it were not installed.
                                try {
                                    // apps that are already installed are not recommended
                                    if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                                        continue;
                                    }
                                } catch (Exception unused) {
                                }
                                // The fields go into RecommendApp in a different order than they
                                // are read: name, icon, package, track link, description, big
                                // resource.
                                arrayList.add(new RecommendApp(appName, icon, packageName, trackLink, description, bigResource));
                            }
                        }
                    }
                }
                // An empty result never clears the shared list, so a failed load, or a list where
                // every app is installed, keeps the last good list.
                if (AppUtils.hasItems(arrayList)) {
                    // For example, an array of three entries with one of them installed leaves two
                    // apps here, and those replace whatever the shared list held.
                    ArrayList sharedApps = RecommendData.apps;
                    // The list is cleared and refilled under its own lock, so readers that lock on
                    // it never see it half replaced.
                    synchronized (sharedApps) {
                        sharedApps.clear();
                        sharedApps.addAll(arrayList);
                    }
                }
                return;
        }
    }
}
