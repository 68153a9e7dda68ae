/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): the service that asks the
 * version server (on a background thread) and hands the reply to onResponses on the main thread;
 * showVersionDialog opens the dialog screen.
 */
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.core.http.HttpRequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public abstract class AVersionService extends Service {
    static AVersionService running;
    private VersionParams params;

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        params = intent == null ? null : (VersionParams) intent.getSerializableExtra(AllenChecker.EXTRA_PARAMS);
        if (params == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(params.pauseRequestTime);
                    final String response = request();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponses(AVersionService.this, response);
                        }
                    });
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    });
                }
            }
        }.start();
        return START_NOT_STICKY;
    }

    private String request() throws Exception {
        StringBuilder query = new StringBuilder();
        if (params.requestParams != null) {
            for (Map.Entry<String, Object> entry : params.requestParams.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        boolean get = params.requestMethod == HttpRequestMethod.GET;
        String url = get && query.length() > 0 ? params.requestUrl + "?" + query : params.requestUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens the update dialog for the APK at downloadUrl, then ends the check.
     */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg, Bundle paramBundle) {
        VersionDialogActivity.start(this, params, downloadUrl, title, updateMsg, paramBundle);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }
}
