/*
 * Locates, reads and writes the search screen's files by name in the app's files dir. It also
 * turns the server's JSON text into lists, printing any parse error instead of throwing it.
 */
package apputil;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Files of the search screen in the app's files dir, and the JSON the hot-word server answers: hot
 * words as ["word", ...], top sites as [{"name": ..., "url": ...}, ...].
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** The whole file as text, or null when it is missing or unreadable. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Callers must handle null, which also covers a file that was never written.
            return null;
        }
    }

    public static void writeFile(Context context, String content, String name) {
        // The content, the folder and the name go to util.AppUtils.writeFile in that order.
        util.AppUtils.writeFile(content, context.getFilesDir(), name);
    }

    /** The words of a JSON array; none for text that is not one. */
    public static ArrayList<String> parseHotWords(String text) {
        ArrayList<String> words = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, which leaves the list empty.
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Words read before a bad element stay in the result.
            e.printStackTrace();
        }
        return words;
    }

    /** The site objects of a JSON array; none for text that is not one. */
    public static ArrayList<JSONObject> parseTopSites(String text) {
        ArrayList<JSONObject> sites = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                sites.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // Parsing stops at the first element that is not an object and keeps the ones before
            // it, so [{"name":"a"},5] gives one site.
            e.printStackTrace();
        }
        return sites;
    }
}
