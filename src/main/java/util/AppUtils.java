/*
 * Static helpers for the feedback chat and general app code. They read and write files under the
 * app's private storage, send a JSON POST over HttpURLConnection, and turn chat messages into JSON
 * and back. They also give a per-install id, collection checks, toasts and analytics events. Chat
 * history is written with toJson and read back with parseMessages, which use the same four keys;
 * server replies come in through parseReplies. Failures become empty or null results instead of
 * being thrown, except in readAll and checkNotNull.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import chat.ChatMessage;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Returns its argument so that the check can sit inside an expression; message becomes the
     * exception text.
     */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    /** The folder that holds a product's feedback files inside the app's data. */
    public static File getDataDir(Context context, String product) {
        // The folder is only named, not created; createFile and writeFile create it when needed.
        return new File(context.getFilesDir(), product);
    }

    public static void createFile(File dir, String name) {
        // mkdirs comes first so that the file can be created in a new folder; an existing file is
        // left as it is, because createNewFile then does nothing.
        dir.mkdirs();
        try {
            new File(dir, name).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The whole file as text; "" when it is missing or unreadable. */
    public static String readFile(File dir, String name) {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String content, File dir, String name) {
        dir.mkdirs();
        // FileOutputStream truncates, so content replaces the file instead of being appended.
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and leaves closing the stream to the caller.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Posts json; the answer's body, or null when the request fails or is refused. */
    public static String post(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 15 seconds; a timeout raises IOException,
            // which ends the call with null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Integer division keeps only the status class: 200 to 299 pass, while 404 gives 4 and
            // returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect runs on every path, early returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Reads the stored chat written by toJson. */
    public static List<ChatMessage> parseMessages(String json) {
        List<ChatMessage> list = new ArrayList<>();
        try {
            // Malformed text gives an empty list; a bad element partway through stops the loop,
            // but the messages read before it stay in the list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                // Missing keys fall back to the org.json defaults: an empty string, 0 and false.
                message.time = object.optString("time");
                message.content = object.optString("content");
                message.type = object.optInt("type");
                message.read = object.optBoolean("read");
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Reads the server's replies, [{"content": text, "time": ms}] newest first, as unread messages. */
    public static List<ChatMessage> parseReplies(String json) {
        List<ChatMessage> list = new ArrayList<>();
        // Formats in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                // A missing time reads as 0, so it shows the epoch.
                message.time = format.format(new Date(object.optLong("time")));
                message.content = object.optString("content");
                // Every reply gets type 1 and starts unread, whatever the server sends.
                message.type = 1;
                message.read = false;
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static JSONArray toJson(List<ChatMessage> messages) {
        JSONArray array = new JSONArray();
        try {
            for (ChatMessage message : messages) {
                // A null time or content is left out by put and reads back as an empty string.
                array.put(new JSONObject().put("time", message.time).put("content", message.content)
                        .put("type", message.type).put("read", message.read));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /** An id made once per install and kept in the "cache" preferences. */
    public static String getUid(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("cache", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public static boolean hasItems(List list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(java.util.Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(java.util.Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * The duration comes before the text, unlike Toast.makeText; the toast is not shown here.
     */
    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Both forms forward to MobclickAgent.onEvent; this one adds a single string value.
     */
    public static void logEventParam(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }
}
