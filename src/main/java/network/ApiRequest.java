/*
 * Sends one JSON POST on a new thread and delivers the reply body to a ResponseCallback on the
 * main looper, so the callback can touch views. post() writes the body as UTF-8 and reads the
 * whole reply into memory. It turns any IOException into an empty string, so the callback cannot
 * tell a failed call from an empty reply.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import callbacks.ResponseCallback;

import org.json.JSONObject;

/**
 * Posts a JSON body to a URL on a background thread and hands the reply's text to the callback on
 * the main thread, or "" when the call fails.
 */
public class ApiRequest {
    private final JSONObject body;
    private final String url;
    private final ResponseCallback callback;

    public ApiRequest(Context context, JSONObject body, String url, ResponseCallback callback) {
        this.body = body;
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        // The handler is created on the calling thread but bound to the main looper, so delivery
        // reaches the main thread whichever thread calls execute.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = post();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(reply);
                    }
                });
            }
        }).start();
    }

    private String post() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting may take up to 15 seconds and each read up to 30. Past either limit, the
            // resulting IOException ends in the empty reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP error statuses HttpURLConnection throws here, so an error reply's body is
            // not read and the callback gets "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
