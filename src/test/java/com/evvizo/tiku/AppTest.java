/*
 * Robolectric tests that drive the real screens against ServerStub, which runs as a separate JVM
 * process. Each request goes over real HTTP, so the tests poll the main looper until Volley's
 * reply is delivered. Helpers start MainActivity, log in straight through RequestHelper, and reach
 * the popup and the code dialog by tapping as a user would.
 */
package com.evvizo.tiku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.evvizo.tiku.activity.*;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.fragment.*;
import com.evvizo.tiku.until.*;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static, so the server process starts once and every test in this JVM shares it.
     */
    static String server;
    PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // Port 0 lets the stub pick a free port, which it prints as its first output line. The
            // relative path means the tests must run from the directory that holds stubs/.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServerStub.java", "0").start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            server = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        }
        // Reset for every test because some tests point it at port 1 to force a connection
        // failure.
        Constant.BASE_URL = server;
        prefs = PrefsManager.getInstance();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s, idling the main looper each round so
     * that Volley replies posted there get delivered. The final assert fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Pops the next started activity and returns its class name relative to the package, such as
     * ".activity.LoginActivity"; it throws if no activity was started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    static FragmentActivity startMain() throws InterruptedException {
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits until a fragment fills android.R.id.content, which MainActivity does after the
        // directory request either succeeds or fails.
        waitFor(() -> videos(activity) != null);
        return activity;
    }

    static Fragment videos(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    FragmentActivity startLoggedIn() throws InterruptedException {
        // Logs in without LoginActivity and saves the token the stub returns, then sets login_id
        // as a successful LoginActivity would.
        AppApi.getInstance().getRequestHelper().login("user", "pw", result -> prefs.putString("token", result.getResult()), null);
        waitFor(() -> !prefs.getString("token").isEmpty());
        prefs.putString("login_id", "1");
        return startMain();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * An entry of 0 skips opening the popup and returns the dialog already shown. The idle call
     * runs the pending transaction of DialogFragment.show before the lookup by tag.
     */
    static AlertDialog dialog(FragmentActivity activity, int entry) {
        if (entry != 0) {
            activity.findViewById(R.id.more).performClick();
            popup().getContentView().findViewById(entry).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(WCodeDialogFragment.ALERT_DIALOG_TAG)).getDialog();
    }

    static void typeCode(FragmentActivity activity) {
        AlertDialog dialog = dialog(activity, R.id.tv_code);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("ABC");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsDirectoriesAndShowsVideosEvenWithoutServer() throws Exception {
        startMain();
        assertEquals("英语", Constant.videoDirecs.get(1).getName());
        // Nothing listens on port 1, so the fetch fails; startMain still finds the fragment, and
        // the last toast is the HTTP error text.
        Constant.BASE_URL = "http://127.0.0.1:1";
        assertEquals(startMain().getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginGateAndLogin() throws Exception {
        FragmentActivity main = startMain();
        // With no login_id saved, MainActivity is expected to finish and start LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals(".activity.LoginActivity", started(main));
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("user");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", prefs.getString("login_id"));
        assertEquals(Constant.TOKENS, prefs.getString("token"));
        assertEquals(".activity.MainActivity", started(login));
    }

    @Test
    public void directoryTabShowsPagesAndChoosesAnother() throws Exception {
        FragmentActivity activity = startLoggedIn();
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        TextView tab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("数学", tab.getText());
        assertFalse(activity.findViewById(R.id.iv_circle2).isShown());
        assertEquals("几何", pager.getAdapter().getPageTitle(1));
        tab.performClick();
        ListView list = (ListView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        assertTrue(list.isShown());
        // Choosing row 1 is expected to close the list, rename the tab to the second directory and
        // rebuild the pages from that directory's items.
        list.performItemClick(null, 1, 1);
        assertFalse(list.isShown());
        assertEquals("英语", tab.getText());
        assertEquals("听力", ((TextView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView()).getText());
        // Detaching and reattaching recreates the fragment's views; clicking the new tab
        // afterwards only has to not throw.
        activity.getSupportFragmentManager().beginTransaction().detach(videos(activity)).attach(videos(activity)).commitNow();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.dropDownMenu)).getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void moreHidesBadgeAndSlideShowsIt() throws Exception {
        prefs.putInt("isVisible", View.VISIBLE);
        FragmentActivity activity = startLoggedIn();
        View badge = activity.findViewById(R.id.iv_circle2);
        assertTrue(badge.isShown());
        activity.findViewById(R.id.more).performClick();
        assertFalse(badge.isShown());
        // Opening the popup is expected to hide the badge and save GONE, while the popup's dot is
        // still shown.
        assertEquals(View.GONE, prefs.getInt("isVisible"));
        assertTrue(popup().getContentView().findViewById(R.id.iv_dot).isShown());
        VideosFragment.startSlideAnimation();
        // Advances the paused main looper by 2 s so that the animation's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(badge.isShown());
        assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
        // A fresh MainActivity shows the badge again, so the slide is expected to have stored it
        // as visible.
        assertTrue(startMain().findViewById(R.id.iv_circle2).isShown());
    }

    @Test
    public void activateByScanAndByTypedCode() throws Exception {
        FragmentActivity activity = startLoggedIn();
        dialog(activity, R.id.tv_code).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits and idles so that any request a cancel might send would already have produced a
        // toast; none may appear.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        typeCode(activity);
        // safe is derived from the dialog's date and the typed code. The stub knows this token, so
        // it refuses the code with 403 and this message.
        assertEquals(AppUtil.createSafe(Long.parseLong(Constant.date), "ABC"), Constant.safe);
        waitForToast("激活码无效");

        Fragment fragment = videos(activity);
        // Request code 2 carries the scan result. An empty text and a text with no activation
        // fields are each expected to add one toast, giving three with the earlier one.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("result", "nothing"));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("二维码扫描失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.more).performClick();
        popup().getContentView().findViewById(R.id.tv_scan).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(".widget.zxing.activity.CaptureActivity", capture.getComponent().getShortClassName());
        // The scanned URL's code, date and safe are expected to fill Constant and open a
        // confirmation dialog.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "http://x/a?code=C1&date=5&safe=S"));
        assertEquals("C1", Constant.code);
        // Entry 0 reuses the dialog just opened; confirming sends a fourth request, and its answer
        // gives the fourth toast.
        dialog(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 4);
    }

    @Test
    public void activationErrors() throws Exception {
        FragmentActivity activity = startLoggedIn();
        // The stub only knows tokens it issued, so this one gets status 400 with the expired-login
        // body.
        Constant.TOKENS = "unknown";
        AlertDialog dialog = dialog(activity, R.id.tv_code);
        // The fragment is removed first, so the expired-login handling has to work without it.
        activity.getSupportFragmentManager().beginTransaction().remove(videos(activity)).commitNow();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("登录已过期,请重新登录");
        assertEquals("", Constant.TOKENS);
        assertEquals("", prefs.getString("login_id"));
        assertEquals(".activity.LoginActivity", started(activity));
        // A second logged-in screen, with the server unreachable, gets the HTTP error toast on
        // activation.
        Constant.BASE_URL = "http://127.0.0.1:1";
        typeCode(startLoggedIn());
        waitForToast(activity.getString(R.string.http_error));
    }
}
