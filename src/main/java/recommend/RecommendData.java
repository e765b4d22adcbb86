/*
 * Gives access to the stored recommendation JSON and to a shared list of the apps built from it.
 */
package recommend;

import android.content.Context;

import java.util.ArrayList;

/**
 * The recommended apps. The data is stored as JSON ({"recommend_data":[{"appname", "pkgname",
 * "app_description", "icon", "big_resource", "tracklink"}...]}) under "recommend_data" in the
 * "recommend_data" preferences; apps is the last good list built from it (and its lock).
 */
public final class RecommendData {
    public static final ArrayList<RecommendApp> apps = new ArrayList<>();

    private RecommendData() {
    }

    public static String loadData(Context context) {
        // Returns the raw JSON text, or null when nothing has been stored yet. Parsing it is left
        // to the caller.
        return context.getSharedPreferences("recommend_data", Context.MODE_PRIVATE).getString("recommend_data", null);
    }
}
