package com.evvizo.tiku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.evvizo.tiku.activity.MainActivity;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.fragment.VideosFragment;
import com.evvizo.tiku.until.PrefsManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static String server;

    /** Starts the server stand-in once and points the app at it. */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServerStub.java", "0").start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            server = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        }
        Constant.BASE_URL = server;
    }

    /** Runs the main looper until done, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static FragmentActivity startMain(boolean loggedIn) throws InterruptedException {
        if (loggedIn) PrefsManager.getInstance().putString("login_id", "1");
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return activity;
    }

    @Test
    public void startLoadsDirectoriesAndShowsVideos() throws Exception {
        startMain(true);
        assertEquals("英语", Constant.videoDirecs.get(1).getName());
        Constant.BASE_URL = "http://127.0.0.1:1";
        FragmentActivity activity = startMain(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof VideosFragment);
        assertEquals(activity.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
    }
}
