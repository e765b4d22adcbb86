/*
 * Holds one theme and builds lists of them from the store's JSON. parseList reads each object's
 * fields and sends downloadUrl and previewUrl through ServerAddress, so they follow the server
 * setting. Fields that parseList never sets (applied, previewPath, preferOnlinePreview) keep their
 * defaults. Because the class is Serializable, an item can be put into an Intent or a Bundle.
 */
package model;

import net.ServerAddress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A theme of the store or of the device. installed means an in-app theme (a zip the app downloads
 * and applies); the others are opened at url. downloadUrl is the zip's address.
 */
public class ThemeItem implements Serializable {
    public String packageName;
    public String name;
    public String fileName;
    public String downloadUrl;
    public String url;
    public String previewPath;
    public String previewUrl;
    public boolean applied;
    public boolean installed;
    public boolean preferOnlinePreview;
    public boolean primeOnly;
    public int badgeType;
    public ArrayList<String> tags = new ArrayList<>();

    /** Reads a JSON array of themes as the store serves it; null when json is null or malformed. */
    public static ArrayList<ThemeItem> parseList(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<ThemeItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                // Without a fallback, optString gives "" for a missing key, so packageName and
                // name are never null. Fields read with a null fallback are null when the key is
                // absent.
                item.packageName = o.optString("packageName");
                item.name = o.optString("name");
                item.fileName = o.optString("fileName", null);
                item.downloadUrl = resolve(o.optString("downloadUrl", null));
                item.url = o.optString("url", null);
                item.previewUrl = resolve(o.optString("previewUrl", null));
                // A missing number reads as 0, and a missing boolean reads as false.
                item.badgeType = o.optInt("badgeType");
                item.installed = o.optBoolean("installed");
                item.primeOnly = o.optBoolean("primeOnly");
                JSONArray tags = o.optJSONArray("tags");
                // A missing tags array leaves tags empty.
                for (int t = 0; tags != null && t < tags.length(); t++) {
                    item.tags.add(tags.getString(t));
                }
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String resolve(String address) {
        // Passes null through, because ServerAddress.resolve calls indexOf on its argument
        // whenever a server is set.
        return address == null ? null : ServerAddress.resolve(address);
    }
}
