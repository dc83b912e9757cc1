/*
 * Turns the rwm reply into the start screen's QR image. It reads a logo URL from the JSON,
 * downloads and decodes the image off the main thread, then sets it on qrImageView.
 */
package androidx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.github.tvbox.osc.bean.LogoBean;
import com.github.tvbox.osc.ui.activity.JiuZmActivity;
import com.google.gson.Gson;

public class QrCodeCallback implements ApiService.Callback {
    public final JiuZmActivity activity;

    public QrCodeCallback(JiuZmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        LogoBean bean = new Gson().fromJson(body, LogoBean.class);
        // A null bean, for example from an empty body, or an empty logo leaves the image
        // unchanged.
        if (bean == null || !CommonUtils.isNotEmpty(bean.getLogo())) {
            return;
        }
        // onSuccess runs on the main thread, where Android forbids network calls, so the download
        // needs its own thread.
        new Thread(() -> {
            try {
                byte[] data = ApiService.fetch(bean.getLogo());
                // decodeByteArray returns null for bytes it cannot decode, and setting that null
                // clears the image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                ApiService.mainHandler.post(() -> activity.qrImageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
