/*
 * Started by the feedback screen, the service starts at most one HeartbeatThread per run.
 * sendRequest posts JSON to the resolved reply address and keeps only entries whose time is after
 * params' time. It stores that filtered array in data and sends the request type to its
 * FeedbackHandler. Type 2 with fresh replies also starts a DataFlushThread. running is volatile
 * and cleared in onDestroy, so other threads see the stop.
 */
package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import chat.ChatMessage;
import feedback.DataFlushThread;
import feedback.FeedbackHandler;
import feedback.HeartbeatThread;
import net.ServerAddress;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Polls the feedback server for developer replies while it runs. New replies are broadcast in-app,
 * then fetched again and saved in front of the stored chat, which stops the service.
 */
public class GetFeedBackService extends Service {
    public static final String broadcastAction = "com.welrovan.oreo.FEEDBACK_REPLY";

    public String chatCache;
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public volatile String data;
    public JSONArray messagesJson;
    public JSONObject params;
    public SharedPreferences prefs;
    public volatile boolean running;
    public int interval = 60000;
    private FeedbackHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        params = new JSONObject();
        handler = new FeedbackHandler(this, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag keeps repeated startService calls from starting a second HeartbeatThread.
        if (!running) {
            running = true;
            new HeartbeatThread(this).start();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks for the replies newer than params' "time". data keeps those only ("" for none), so a
     * reply is not saved twice; a fetch (type 1) stores the newest reply's time.
     */
    public void sendRequest(int type, String json) {
        // optLong gives 0 when params has no time, so an early request keeps every reply with a
        // positive time.
        long since = params.optLong("time");
        long newest = since;
        JSONArray fresh = new JSONArray();
        String reply = AppUtils.post(ServerAddress.resolve("https://feedback.example/feedback/reply"), json);
        try {
            // A null response counts as an empty array. On malformed JSON the exception ends the
            // loop, and the replies gathered before it are kept.
            JSONArray replies = new JSONArray(reply == null ? "[]" : reply);
            for (int i = 0; i < replies.length(); i++) {
                JSONObject item = replies.getJSONObject(i);
                long time = item.optLong("time");
                // Example: with since 100 and replies timed 90, 120 and 150, the loop keeps 120
                // and 150, and newest becomes 150.
                if (time > since) {
                    fresh.put(item);
                    newest = Math.max(newest, time);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty string means no new replies. data is written before the handler message is
        // sent, so whoever handles that message sees this request's result.
        data = fresh.length() == 0 ? "" : fresh.toString();
        if (type == 1 && newest > since) {
            // The newest time goes into the same cache preferences the feedback screen uses.
            // commit writes synchronously before the message is sent.
            getSharedPreferences("cache", 0).edit().putLong("time", newest).commit();
        }
        handler.sendEmptyMessage(type);
        if (type == 2 && fresh.length() > 0) {
            new DataFlushThread(this).start();
        }
    }
}
