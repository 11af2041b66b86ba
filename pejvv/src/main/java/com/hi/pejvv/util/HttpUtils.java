/*
 * Fetches a URL with GET on a new thread and returns the body as text to a callback. doGetAsyn
 * starts the thread. doGet opens the connection, reads the whole body and always disconnects.
 */
package com.hi.pejvv.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET on a background thread.
 */
public class HttpUtils {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * Each call starts its own thread. The callback runs on that background thread, not the UI
     * thread, so it must switch threads before touching views.
     */
    public static void doGetAsyn(final String url, final CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = doGet(url);
                    if (callBack != null) {
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    // Any failure, such as a timeout, bad URL or error status, is only printed.
                    // The callback is never called in that case, so a caller gets no reply.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static String doGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            // The connect and read phases each get 5000 ms; a slow server fails after either
            // limit.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Reads 1024-byte chunks until end of stream, so the whole body is held in memory.
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            is.close();
            // Decodes as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            conn.disconnect();
        }
    }
}
