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
                ProfileInstaller.writeProfile(this.context);
                return;
            default:
                Context context = this.context;
                String json = RecommendData.loadData(context);
                JSONObject jSONObject = null;
                try {
                    // Null or empty stored data leaves jSONObject null, so nothing is parsed and
                    // RecommendData.apps keeps its old contents.
                    if (!TextUtils.isEmpty(json)) {
                        jSONObject = new JSONObject(json);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the previous recommendations stay in
                    // place.
                    e.printStackTrace();
                }
                ArrayList arrayList = new ArrayList();
                if (jSONObject != null) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("recommend_data");
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            // optJSONObject skips entries that are not objects, and optString
                            // gives "" for a missing field instead of throwing.
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                String optString = optJSONObject.optString("appname");
                                String optString2 = optJSONObject.optString("pkgname");
                                String optString3 = optJSONObject.optString("app_description");
                                String optString4 = optJSONObject.optString("icon");
                                String optString5 = optJSONObject.optString("big_resource");
                                String optString6 = optJSONObject.optString("tracklink");
                                // If the PackageManager lookup throws, the error is ignored and
                                // the app is listed as if it were not installed.
                                try {
                                    // apps that are already installed are not recommended
                                    if (context.getPackageManager().getLaunchIntentForPackage(optString2) != null) {
                                        continue;
                                    }
                                } catch (Exception unused) {
                                }
                                arrayList.add(new RecommendApp(optString, optString4, optString2, optString6, optString3, optString5));
                            }
                        }
                    }
                }
                // An empty result never clears the shared list, so a failed load, or a list where
                // every app is installed, keeps the last good list.
                if (AppUtils.hasItems(arrayList)) {
                    ArrayList arrayList2 = RecommendData.apps;
                    // The list is cleared and refilled under its own lock, so readers that lock on
                    // it never see it half replaced.
                    synchronized (arrayList2) {
                        arrayList2.clear();
                        arrayList2.addAll(arrayList);
                    }
                }
                return;
        }
    }
}
