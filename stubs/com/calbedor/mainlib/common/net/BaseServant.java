package com.calbedor.mainlib.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the host's request base: an HTTP request off the main thread, its body parsed
 * with {@link #parseData} and answered on the main thread. The system property
 * {@value #BASE_URL_PROPERTY} (for example http://127.0.0.1:8089) replaces the scheme and host of
 * every request URL, so that a run or a test reaches a server on this machine; unset, the URL
 * goes out as written.
 */
public abstract class BaseServant<T> {
    public static final String BASE_URL_PROPERTY = "calbedor.net.base";

    private int method;
    private boolean retryPolicyEnable = true;

    public abstract T parseData(String result) throws Exception;

    /**
     * 0: GET, 1: POST.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * With the retry policy, a failed request is tried once more.
     */
    public void setRetryPolicyEnable(boolean enable) {
        retryPolicyEnable = enable;
    }

    public void getData(final String url, final ResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception failure = null;
            for (int attempt = retryPolicyEnable ? 2 : 1; attempt > 0; attempt--) {
                try {
                    final T data = parseData(request(url));
                    main.post(() -> listener.onReceiveData(data, EDataFrom.FromNet, null));
                    return;
                } catch (Exception e) {
                    failure = e;
                }
            }
            final AHError error = new AHError(failure);
            main.post(() -> listener.onFailure(error, null));
        }).start();
    }

    private String request(String url) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base != null && !base.isEmpty()) {
            url = base + url.substring(url.indexOf('/', url.indexOf("://") + 3));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
