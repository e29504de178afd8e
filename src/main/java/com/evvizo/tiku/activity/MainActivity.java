/*
 * Main host screen with no layout of its own. onCreate restores the saved token, listens for a
 * logout broadcast and fetches the video directories. Whether the fetch succeeds or fails, it then
 * puts a VideosFragment into android.R.id.content. On failure Constant.videoDirecs keeps whatever
 * it held before.
 */
package com.evvizo.tiku.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvizo.tiku.AppApi;
import com.evvizo.tiku.R;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.fragment.VideosFragment;
import com.evvizo.tiku.until.PrefsManager;
import com.evvizo.tiku.until.ToastUtil;

public class MainActivity extends FragmentActivity {
    /**
     * Fires on the action_demo_delete2 broadcast: clears login_id, which LoginActivity set to "1",
     * and swaps this screen for LoginActivity.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PrefsManager.getInstance().putString("login_id", "");
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.TOKENS = PrefsManager.getInstance().getString("token");
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, and onDestroy unregisters it, so
        // each instance holds one registration.
        registerReceiver(logoutReceiver, new IntentFilter("action_demo_delete2"), RECEIVER_NOT_EXPORTED);
        AppApi.getInstance().getRequestHelper().getVideoDirecs(videoResult -> {
            Constant.videoDirecs = videoResult.getResult();
            showVideos();
        }, volleyError -> {
            ToastUtil.showToast(this, getString(R.string.http_error));
            showVideos();
        });
    }

    /**
     * The answer can arrive after the activity is gone, hence the isDestroyed check;
     * commitAllowingStateLoss avoids the exception a plain commit throws after
     * onSaveInstanceState.
     */
    private void showVideos() {
        if (!isDestroyed())
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VideosFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(logoutReceiver);
    }
}
