/*
 * Each call starts a new thread, opens an HttpURLConnection with 10 s connect and read timeouts,
 * and posts the UTF-8 decoded body to the main Looper for the listener. A non-null body means POST
 * as a form; null means GET with the parameters already in the URL. A status of 400 or above also
 * ends as "", because getInputStream then throws.
 */
package com.gm88.gmutils.http;

import android.os.Handler;
import android.os.Looper;

import com.gm88.gmutils.SDKLog;
import com.gm88.gmutils.UCommUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP requests on a worker thread; the reply body reaches the listener on the main thread, or ""
 * when the request fails.
 */
public class HttpInvoker {

    private static final String TAG = HttpInvoker.class.toString();

    public interface OnResponsetListener {
        void OnResponse(String result);
    }

    /**
     * POST with params as a form body.
     */
    public void postAsync(String url, Map<String, String> params, OnResponsetListener listener) {
        // encodeParams never returns null, even for an empty map, so this always takes send's POST
        // branch.
        request(url, UCommUtil.encodeParams(params), listener);
    }

    /**
     * GET with params as the query string.
     */
    public void getAsync(String url, Map<String, String> params, OnResponsetListener listener) {
        request(UCommUtil.buildUrl(url, params), null, listener);
    }

    private void request(final String url, final String body, final OnResponsetListener listener) {
        // There is no pool, so requests run in parallel and their callbacks arrive in completion
        // order, not call order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = send(url, body);
                } catch (IOException e) {
                    SDKLog.e(TAG, "request failed: " + url, e);
                    result = "";
                }
                // Copied into a final local because the inner Runnable may only capture
                // effectively final variables, and result is assigned on two paths.
                final String response = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnResponse(response);
                    }
                });
            }
        }).start();
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Output must be set up and written before getInputStream, which sends the request;
            // without a body the connection keeps its default method, GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
