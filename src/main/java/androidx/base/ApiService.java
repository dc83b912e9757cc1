/*
 * Sends GET requests to the server whose base URL is the api_url string resource, each on a new
 * thread, and hands the body or the exception to a Callback on the main thread through
 * mainHandler. getRwm, isVip and login only build the path, request does the threading, and fetch
 * makes the HTTP call.
 */
package androidx.base;

import TV.ayrjktvboxys.tvyscom.R;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.beanry.ReUserBean;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 服务器接口：请求在工作线程上执行，结果回到主线程
 */
public class ApiService {
    /**
     * QrCodeCallback also uses this handler to return its own worker results to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(String body);

        void onError(Exception e);
    }

    public static void getRwm(QrCodeCallback callback) {
        request("rwm", callback);
    }

    public static void isVip(VipCheckCallback callback) {
        ReUserBean user = UserManager.getUser("");
        // With no saved user the query goes out as vip?id= with an empty id.
        request("vip?id=" + (user == null ? "" : user.msg.info.id), callback);
    }

    public static void login(String account, String password, Callback callback) {
        request("login?user=" + URLEncoder.encode(account, StandardCharsets.UTF_8)
                + "&pass=" + URLEncoder.encode(password, StandardCharsets.UTF_8), callback);
    }

    public static void request(String path, Callback callback) {
        new Thread(() -> {
            try {
                // The path is appended as it is, with no separator added. Any failure here,
                // including a non-200 status from fetch, reaches onError.
                String body = new String(fetch(App.instance.getString(R.string.api_url) + path), StandardCharsets.UTF_8);
                mainHandler.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }).start();
    }

    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 becomes an IOException such as "HTTP 404", so callers only
        // ever get successful bodies.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return connection.getInputStream().readAllBytes();
    }
}
