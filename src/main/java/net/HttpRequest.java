/*
 * Performs a GET and hands its body to a ResponseCallback. run appends a query built from params
 * to url, calls get, and then always calls back, with null on failure. The callback therefore runs
 * on whatever thread runs the request, such as a RequestExecutor thread. get can also be used on
 * its own, and it maps every address through ServerAddress before connecting.
 */
package net;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import util.AppUtils;

/**
 * A GET of url with params as its query string. The callback gets the body of a 200 answer, or null
 * for any other answer or a failed connection.
 */
public final class HttpRequest implements Runnable {
    public final String url;
    public final Bundle params;
    public final ResponseCallback callback;

    public HttpRequest(String url, Bundle params, ResponseCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String body = null;
        try {
            body = get(url + query());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This line is reached on every path, so the callback is always called exactly once.
        callback.back(body);
    }

    /** A GET through the server setting: the body of a 200 answer, or null for any other answer or a failure. */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
            // Connecting and reading each give up after 15 seconds, and get then returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode performs the request. Any code other than 200, including other 2xx
            // codes, leads to null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    return new String(AppUtils.readAll(in), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // early return with the body.
                connection.disconnect();
            }
        }
        return null;
    }

    private String query() throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                // The first pair starts with '?' and the rest with '&'. Keys and values are
                // form-encoded, so {q: "a b"} gives "?q=a+b". A null value becomes the text
                // "null", and the order of pairs follows the Bundle's key set.
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        }
        return query.toString();
    }
}
