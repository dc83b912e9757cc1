/*
 * Live preview panel that inflates layout_live, hands its TextureView to a LiveSurfaceListener,
 * and plays through the IjkMediaPlayer held in mediaPlayer. A click opens LivePlayActivity when a
 * user exists, or otherwise a ConfirmDialog that leads to UserActivity. A callback set for the
 * whole app is registered in the constructor and removed in onDetachedFromWindow. It pauses and
 * resumes the player together with the hosting activity. Detaching also dismisses the dialog and
 * stops and releases the player.
 */
package com.github.tvbox.osc.view;

import TV.ayrjktvboxys.tvyscom.R;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.ConfirmDialog;
import androidx.base.LiveSurfaceListener;
import androidx.base.UserManager;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.UserActivity;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveView extends RelativeLayout implements View.OnClickListener {
    /**
     * Never assigned in this class, so each use here checks for null first.
     */
    public IjkMediaPlayer mediaPlayer;
    public TextureView textureView;
    public Surface surface;
    public ConfirmDialog dialog;
    public static final int DEFAULT_FLAG = 0;

    public LiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_live, this);
        findViewById(R.id.playLayout).setOnClickListener(this);
        textureView = findViewById(R.id.textureView);
        // The listener receives this view, whose player, surface and textureView fields are
        // public.
        textureView.setSurfaceTextureListener(new LiveSurfaceListener(this));
        // 注册 Activity 生命周期回调
        App.instance.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Pins the layout params to the current size. Example: a 1280x720 view gets width 1280 and
     * height 720, replacing any MATCH_PARENT or WRAP_CONTENT value; before the first layout both
     * sizes are 0.
     */
    public final void syncLayoutSize(TextureView textureView) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        textureView.getLayoutParams().width = viewWidth;
        textureView.getLayoutParams().height = viewHeight;
        textureView.setLayoutParams(textureView.getLayoutParams());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.playLayout) {
            // Any non-null user from getUser counts as logged in.
            if (UserManager.getUser("") != null) {
                // 直接跳转到 LivePlayActivity
                Intent intent = new Intent(getContext(), LivePlayActivity.class);
                getContext().startActivity(intent);
            } else if (!(dialog = new ConfirmDialog(getContext(), "请登陆后观看直播", "确认", "取消", new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // Confirm opens UserActivity and hides the dialog; negative and cancel
                        // only hide it.
                        Intent intent = new Intent(getContext(), UserActivity.class);
                        getContext().startActivity(intent);

                        dialog.hide();
                    }

                    @Override
                    public void onNegative() {
                        dialog.hide();
                    }

                    @Override
                    public void cancel() {
                        dialog.hide();
                    }
                })).isShowing()) {
                dialog.show();
            }
        }
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 关闭可能打开的对话框
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mediaPlayer != null) {
            // Stop and release share one try, and errors are only printed, so detaching still
            // reaches the unregister below.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // 取消注册 Activity 生命周期回调
        App.instance.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Callbacks fire for every activity in the app, so resume and pause compare the activity with
     * this view's context and ignore all others.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The identity check matches only when the view was inflated with the activity itself
            // as its context; with a wrapped context, the player is never paused or resumed here.
            if (activity != getContext()) return;
            if (mediaPlayer != null) {
                try {
                    // Continues playback after the pause in onActivityPaused; failures are printed
                    // and ignored.
                    mediaPlayer.start();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (activity != getContext()) return;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };
}
