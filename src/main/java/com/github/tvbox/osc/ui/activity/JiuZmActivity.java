/*
 * Startup screen that asks ApiService for QR code data and builds a StartupController run by a
 * StartupThread. The controller is registered with EventDispatcher, given two activity-result
 * launchers, and keeps a reference to this activity until onDestroy clears it. A CountdownRunnable
 * is posted on the shared handler, and the skip button cancels it before opening HomeActivity.
 * Back presses go first to an intercepting page item, then to a two-second double-press check. Key
 * presses build a sequence for the secret key detector, and a match blanks the stored source
 * settings and ends the process.
 */
package com.github.tvbox.osc.ui.activity;

import TV.ayrjktvboxys.tvyscom.R;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.base.ApiService;
import androidx.base.CommonUtils;
import androidx.base.ConfigStore;
import androidx.base.CountdownRunnable;
import androidx.base.EventDispatcher;
import androidx.base.InitEvent;
import androidx.base.InitState;
import androidx.base.InterceptingPageItem;
import androidx.base.KeySequenceDetector;
import androidx.base.LauncherResultCallback;
import androidx.base.PageItem;
import androidx.base.QrCodeCallback;
import androidx.base.SecondaryResultCallback;
import androidx.base.SecretKeyDetector;
import androidx.base.StartupCallback;
import androidx.base.StartupController;
import androidx.base.StartupThread;

import com.github.tvbox.osc.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class JiuZmActivity extends BaseActivity {
    public Button skipButton;
    public SecretKeyDetector secretKeyDetector; // 秘密按键检测器
    public ImageView qrImageView;
    /**
     * onBackPressed looks only at the first element; an empty list sends back straight to the
     * double-press check.
     */
    public final List<PageItem> pendingItems = new ArrayList<>();
    /**
     * Zero means no earlier press, so the first press always shows the toast instead of going
     * back.
     */
    public long lastBackPressTime = 0; // 上次按下返回键的时间
    

    public View loadingLayout;
    
    // 倒计时相关变量
    public int countdown = 5; // 倒计时5秒
    /**
     * Shared by the countdown task and the skip button, which removes that task from this handler.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable;

    public StartupController startupController;

    @Override
    public int getLayoutResId() {
        return R.layout.jiu_zm;
    }

    @Override
    public void init() {
        // 请求二维码数据
        ApiService.getRwm(new QrCodeCallback(JiuZmActivity.this));
        // 初始化秘密按键检测器
        secretKeyDetector = new SecretKeyDetector(JiuZmActivity.this, "menumenu");
        skipButton = findViewById(R.id.tiaoguo);
        qrImageView = findViewById(R.id.rwmImageView1);

        loadingLayout = findViewById(R.id.loadingTipsLayout);
        hideLoading(); // 初始时隐藏加载提示布局
        
        startupController = new StartupController(this);
        StartupCallback startupCallback = new StartupCallback(startupController);
        new StartupThread(startupController, startupCallback).start();

        // 注册事件监听
        EventDispatcher.getInstance().register(startupController);
        
        // 如果已经完成初始化，立即通知控制器
        if (InitState.instance == null) {
            // Created here if missing, so the initialized check below never reads a null instance.
            InitState.instance = new InitState();
        }
        // If initialization finished before this screen existed, the controller is told directly
        // rather than relying on an event that may already have been sent.
        if (InitState.instance.initialized) {
            startupController.onInitialization(new InitEvent(true));
        }

        // 初始化结果处理器
        startupController.resultLauncher = startupController.activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LauncherResultCallback(startupController)
        );

        // AndroidX requires both launchers to be registered before the lifecycle reaches STARTED,
        // so this setup cannot move to a later callback.
        startupController.secondaryLauncher = startupController.activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SecondaryResultCallback(startupController)
        );

        // 显示加载提示布局
        startupController.activity.loadingLayout.setVisibility(View.VISIBLE);
        
        // 启动倒计时
        this.countdown = 5;
        // The runnable receives this activity, so it can use countdown, handler and the views;
        // post runs it on the handler's thread as soon as possible.
        this.hideRunnable = new CountdownRunnable(this);
        handler.post(hideRunnable);
        
        // 设置跳过按钮点击事件
        skipButton.setOnClickListener(v -> {
            // 取消自动跳转任务
            if (hideRunnable != null) {
                // Removing the pending countdown keeps it from running again after this activity
                // has finished.
                handler.removeCallbacks(hideRunnable);
            }
            // 手动跳转到首页
            Intent intent = new Intent(JiuZmActivity.this, HomeActivity.class);
            startActivity(intent);
            finish(); // 销毁当前 Activity
        });

    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 首项可拦截返回键时交给它处理，否则按两次返回键退出应用
        if (pendingItems.size() > 0) {
            // Example: if the first item is an InterceptingPageItem whose handleBack returns true,
            // the press stops there; if it returns false, the double-press check runs.
            PageItem item = pendingItems.get(0);
            if (item instanceof InterceptingPageItem) {
                InterceptingPageItem interceptingItem = (InterceptingPageItem) item;
                if (interceptingItem.handleBack()) { // 拦截
                    return;
                } else {// 退出应用
                    handleBackPress();
                }
            } else { //退出应用
                handleBackPress();
            }
            return;
        }
        handleBackPress();
    }

    // 处理返回键按下事件
    public final void handleBackPress() {
        // Example: a press at 10,000 ms after one at 9,000 ms is 1,000 ms apart, below 2000, so
        // the default back handling runs; at 12,500 ms the gap is 3,500, so only the toast shows
        // and the timer restarts from then.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) { // 如果两次按返回键的时间差小于2秒
            super.onBackPressed(); // 强制退出应用
        } else {
            lastBackPressTime = System.currentTimeMillis(); // 更新上次按下返回键的时间
            Toast.makeText(BaseActivity.context, "再按一次返回键强制退出应用", Toast.LENGTH_SHORT).show(); // 提示用户再次按返回键退出
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // 清理 Handler 回调并取消事件监听
        // Clearing activity and the controller's queued messages keeps late callbacks from
        // touching a destroyed screen.
        startupController.activity = null;
        startupController.handler.removeCallbacksAndMessages(null);
        // After unregistering, the dispatcher no longer delivers events to the controller of this
        // destroyed screen.
        EventDispatcher.getInstance().unregister(startupController);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 将按键记录到秘密按键检测器，输入序列与目标一致时清空源配置并退出
        KeySequenceDetector detector = secretKeyDetector.detector;
        String key;
        // Menu and digit keys 0 to 9 map to text tokens; any other key gives null, is not
        // recorded, and still goes to super.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    key = "0";
                    break;
                case KeyEvent.KEYCODE_1:
                    key = "1";
                    break;
                case KeyEvent.KEYCODE_2:
                    key = "2";
                    break;
                case KeyEvent.KEYCODE_3:
                    key = "3";
                    break;
                case KeyEvent.KEYCODE_4:
                    key = "4";
                    break;
                case KeyEvent.KEYCODE_5:
                    key = "5";
                    break;
                case KeyEvent.KEYCODE_6:
                    key = "6";
                    break;
                case KeyEvent.KEYCODE_7:
                    key = "7";
                    break;
                case KeyEvent.KEYCODE_8:
                    key = "8";
                    break;
                case KeyEvent.KEYCODE_9:
                    key = "9";
                    break;
                default:
                    key = null;
                    break;
            }
        } else {
            key = "menu";
        }
        if (!TextUtils.isEmpty(key)) {
            // A lastInputTime of 0 means nothing has been recorded yet; otherwise a gap over 2000
            // ms drops the partial sequence. Example: menu, then menu 2.5 s later, starts again
            // from the second menu.
            if (detector.lastInputTime > 0 && System.currentTimeMillis() - detector.lastInputTime > 2000) {
                Log.v(detector.tag, "输入的键超时或者是第一次输入，重新开始记录");
                detector.reset();
            }
            // Tokens are appended as text, so one menu press adds four characters and two presses
            // give "menumenu".
            detector.inputKeys = detector.inputKeys + key;
            Log.v(detector.tag, "输入的键=" + detector.inputKeys);
            detector.lastInputTime = System.currentTimeMillis();
            String targetKeys = detector.targetKeys;
            // A null target gives length 0, so every key triggers a failed compare and a reset.
            int targetLength = targetKeys != null ? targetKeys.length() : 0;
            // Once the length reaches the target's, the sequence is compared; a mismatch also
            // resets it. Example: menu then 1111 gives "menu1111", 8 characters, which fails and
            // is cleared.
            if (detector.inputKeys.length() >= targetLength) {
                Log.v(detector.tag, "输入的键长度等于目标键，开始匹配");
                if (TextUtils.equals(detector.inputKeys, detector.targetKeys)) {
                    Log.v(detector.tag, "匹配成功");
                    KeySequenceDetector.Listener listener = detector.listener;
                    if (listener != null) {
                        // The listener must be a ResetListener; its context is used only by the
                        // toast in the catch.
                        SecretKeyDetector.ResetListener resetListener = (SecretKeyDetector.ResetListener) listener;
                        try {
                            // Blanks api_url2 in Hawk and sourceUrl and sourceName in ConfigStore,
                            // then System.exit ends the whole process; the catch runs only if one
                            // of these calls throws.
                            Hawk.put("api_url2", "");
                            ConfigStore.put("sourceUrl", "");
                            ConfigStore.put("sourceName", "");
                            System.exit(0);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            CommonUtils.showToast(resetListener.context, "打开系统设置失败", R.drawable.toast_smile);
                        }
                    }
                }
                Log.v(detector.tag, "匹配结束，清理记录");
                // Reset runs after every compare, whether it matched or not.
                detector.reset();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
