/*
 * Robolectric tests that drive the screens against the local server from StubServer and check what
 * a user sees. They cover the start screen's QR image, countdown, secret keys and back presses,
 * login and member refresh, and the live tile and player. Helpers start activities through resume,
 * send key-up events, read the config preferences, and wait for results that worker threads post
 * to the main looper.
 */
package com.github.tvbox.osc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import TV.ayrjktvboxys.tvyscom.R;

import androidx.base.ConfigStore;
import androidx.base.UserManager;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.stub.StubServer;
import com.github.tvbox.osc.ui.activity.*;
import com.github.tvbox.osc.view.LiveView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * User JSON with id 41 and name "info", in the ReUserBean shape; one test marks "41" as a
     * member.
     */
    private static final String INFO = "{\"msg\":{\"info\":{\"id\":41,\"name\":\"info\"}}}";

    /**
     * StubServer.start does nothing when the server is already running, so each test finds it up
     * whether or not an earlier test left it running.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    // Worker threads post their results to the main looper.
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s of sleep. Each round idles the main looper so
        // that posted callbacks run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup moves the activity through create, start and resume, so init has already run.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void assertOpened(Class<?> type, Activity from) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts or null.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void keys(Activity activity, int... codes) {
        for (int code : codes) {
            activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    private static String config(String key) {
        // Reads the same "config" preferences that ConfigStore writes; gives null when the key is
        // absent.
        return App.instance.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static UserActivity login(String account) {
        UserActivity activity = start(UserActivity.class);
        ((EditText) activity.findViewById(R.id.accountEditText)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("secret");
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void startShowsQrCodeAndHidesLoadingTipsOnceStarted() throws Exception {
        // Expects both the QR drawable and a hidden loading layout, and a second start screen must
        // hide its loading layout too.
        JiuZmActivity activity = start(JiuZmActivity.class);
        await(() -> activity.qrImageView.getDrawable() != null && activity.loadingLayout.getVisibility() == View.GONE);
        JiuZmActivity second = start(JiuZmActivity.class);
        await(() -> second.loadingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void startCountdownOpensHomeAfterFiveSeconds() {
        JiuZmActivity activity = start(JiuZmActivity.class);
        // Traced: the first run shows 5; after 4 s nothing has started yet, and by 5.5 s the sixth
        // run has opened HomeActivity.
        assertEquals("跳过 5", activity.skipButton.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertOpened(HomeActivity.class, activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSkipOpensHomeAtOnceAndOnlyOnce() {
        JiuZmActivity activity = start(JiuZmActivity.class);
        activity.skipButton.performClick();
        assertOpened(HomeActivity.class, activity);
        // Six seconds outlast the countdown, so a second HomeActivity start would show up here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startMenuMenuWithinTwoSecondsEmptiesSourceSettingsAndExits() {
        JiuZmActivity activity = start(JiuZmActivity.class);
        Hawk.put("api_url2", "http://source");
        ConfigStore.put("sourceUrl", "http://source");
        ConfigStore.put("sourceName", "source");
        // checkPermission allows everything, while checkExit throws, so a System.exit call ends in
        // an exception instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            keys(activity, KeyEvent.KEYCODE_MENU);
            // Moves the first MENU more than 2 s into the past, so the test can check that a stale
            // MENU followed by MENU 1 MENU clears nothing.
            activity.secretKeyDetector.detector.lastInputTime -= 2001;
            keys(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_MENU);
            assertEquals("http://source", config("sourceUrl"));
            // Two quick MENU presses are expected to empty the three settings and show the toast
            // 打开系统设置失败.
            keys(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("", Hawk.get("api_url2"));
        assertEquals("", config("sourceUrl"));
        assertEquals("", config("sourceName"));
        // Reads the toast through its TextView, the form that CommonUtils.showToast builds.
        assertEquals("打开系统设置失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void startBackOnceWarnsAndTwiceLeaves() {
        JiuZmActivity activity = start(JiuZmActivity.class);
        // The first press only warns and keeps the activity open; the second finishes it.
        activity.onBackPressed();
        assertEquals("再按一次返回键强制退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginSavesTheUserThatAuthorizeShowsAndASavedNameWins() throws Exception {
        UserActivity user = login("alice");
        await(user::isFinishing);
        AuthorizeActivity activity = start(AuthorizeActivity.class);
        assertEquals("alice", text(activity, R.id.deviceCodeTextView));
        // The id comes from the saved user JSON; the local server derives it as floorMod of the
        // name's hashCode and 1000000.
        assertEquals(String.valueOf(UserManager.getUser("").msg.info.id), text(activity, R.id.idTextView));
        // With an empty saved name, the device code is expected to fall back to the JSON name
        // "info"; a non-empty saved name wins.
        UserManager.save("", INFO);
        assertEquals("info", text(start(AuthorizeActivity.class), R.id.deviceCodeTextView));
        UserManager.save("saved", INFO);
        assertEquals("saved", text(start(AuthorizeActivity.class), R.id.deviceCodeTextView));
    }

    @Test
    public void authorizeBackAsksOnceAndOnlyAMemberLeaves() throws Exception {
        UserManager.save("carol", INFO);
        AuthorizeActivity activity = start(AuthorizeActivity.class);
        keys(activity, KeyEvent.KEYCODE_BACK);
        // The first back press starts a refresh and shows the in-progress tip.
        assertEquals("刷新中...", activity.tipsTextView.getText().toString());
        activity.tipsTextView.setText("");
        // A second press during the refresh is expected to leave the cleared tip alone.
        keys(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("", activity.tipsTextView.getText().toString());
        await(() -> !activity.refreshing);
        assertEquals("您还不是会员，按返回键刷新", activity.tipsTextView.getText().toString());
        assertFalse(activity.isFinishing());
        // Marking id 41, which is INFO's id, as a member lets the next refresh close the screen.
        StubServer.markMember("41");
        keys(activity, KeyEvent.KEYCODE_BACK);
        await(activity::isFinishing);
    }

    @Test
    public void withoutAnAccountOrServerNothingIsSaved() throws Exception {
        // An empty account only shows a toast, so nothing is saved and AuthorizeActivity shows
        // empty fields.
        login("");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        AuthorizeActivity activity = start(AuthorizeActivity.class);
        assertEquals("", text(activity, R.id.deviceCodeTextView));
        assertEquals("", text(activity, R.id.idTextView));
        // With the server stopped, both the login and the vip refresh fail through onError.
        StubServer.stop();
        try {
            login("bob");
            await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            keys(activity, KeyEvent.KEYCODE_BACK);
            await(() -> !activity.refreshing);
        } finally {
            // Restarted in finally, so the server is up again even when an assertion fails.
            StubServer.start();
        }
        assertEquals("刷新失败，按返回键重试", activity.tipsTextView.getText().toString());
        assertNull(UserManager.getUser(""));
    }

    private static LiveView tapLive(HomeActivity home) {
        LiveView view = home.findViewById(R.id.liveView);
        view.findViewById(R.id.playLayout).performClick();
        return view;
    }

    @Test
    public void liveTapWithoutUserAsksToLogInAndConfirmOpensUserScreen() {
        HomeActivity home = start(HomeActivity.class);
        LiveView view = tapLive(home);
        // Without a saved user, the tile is expected to ask for login in a dialog.
        assertTrue(view.dialog.isShowing());
        view.dialog.findViewById(R.id.confirmButton).performClick();
        assertOpened(UserActivity.class, home);
        // The dialog is expected to close after confirm, which ConfirmDialog itself does not do.
        assertFalse(view.dialog.isShowing());
    }

    @Test
    public void liveTapWithUserOpensLiveTv() {
        UserManager.save("dave", INFO);
        HomeActivity home = start(HomeActivity.class);
        assertNull(tapLive(home).dialog);
        assertOpened(LivePlayActivity.class, home);
    }

    @Test
    public void livePlayerFollowsSurfaceHostAndDetach() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        LiveView view = home.get().findViewById(R.id.liveView);
        // Calls the listener directly with a new SurfaceTexture, as a real surface would, so that
        // the player gets created.
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        IjkMediaPlayer player = view.mediaPlayer;
        assertEquals(home.get().getString(R.string.live_url), player.getDataSource());
        assertTrue(player.isPlaying());
        // The player is expected to follow the host activity's pause and resume.
        home.pause();
        assertFalse(player.isPlaying());
        home.resume();
        assertTrue(player.isPlaying());
        ((ViewGroup) view.getParent()).removeView(view);
        assertFalse(player.isPlaying());
        assertNull(player.getDataSource());
    }
}
