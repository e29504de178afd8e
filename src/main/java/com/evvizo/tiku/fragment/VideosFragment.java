/*
 * Shows a dropdown of video directories taken from Constant.videoDirecs and a ViewPager of
 * VideoClassifyFragment pages for the chosen directory, or sends a user without login_id "1" to
 * LoginActivity instead. onCreateView sets up the slide animation, then initViews, initDirecList
 * and initFragments, which builds one fragment list per directory in the same order as
 * Constant.videoDirecs so a dropdown position indexes both. A circle icon slides toward the more
 * button, and the badge state is kept in prefs under "isVisible". Scan and dialog results fill
 * Constant.safe, date and code and lead to activateAccount, whose server errors reach the user
 * through errorCallback and messageHandler.
 */
package com.evvizo.tiku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvizo.tiku.R;
import com.evvizo.tiku.adapter.DirecAdapter;
import com.evvizo.tiku.adapter.VideoPagerAdapter;
import com.evvizo.tiku.AppApi;
import com.evvizo.tiku.activity.LoginActivity;
import com.evvizo.tiku.request.RequestHelper;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.CodeResult;
import com.evvizo.tiku.model.ErrorResult;
import com.evvizo.tiku.model.VideoDirec;
import com.evvizo.tiku.model.VideoResult;
import com.evvizo.tiku.until.ToastUtil;
import com.evvizo.tiku.until.AppUtil;
import com.evvizo.tiku.until.PrefsManager;
import com.evvizo.tiku.widget.DropDownMenu;
import com.evvizo.tiku.widget.MorePopupWindow;
import com.evvizo.tiku.widget.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VideosFragment extends Fragment {
    private ViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;

    private DropDownMenu dropDownMenu;

    private List<View> viewList = new ArrayList<>();
    private List<List<Fragment>> fragmentLists = new ArrayList<>();

    private DirecAdapter videoAdapter;
    private DirecAdapter direcAdapter;

    private List<String> direcNames;

    private PrefsManager prefs;
    private ImageView moreButton;

    /**
     * Static so that the static startSlideAnimation can run it without an instance; each
     * onCreateView replaces it, so the most recently created view's icons and offsets are used.
     */
    public static TranslateAnimation slideAnimation;
    public static ImageView circleIcon, circleIcon2;
    /**
     * Animation end offsets, computed in onCreateView; slideEndY is negative, so the icon moves up
     * and to the right.
     */
    private int slideEndX, slideEndY;

    /**
     * Built without a Looper argument, so it posts to the thread that created the fragment;
     * message 1 reads errorMessage and errorCode, which must be set before the message is sent.
     */
    private Handler messageHandler = new Handler() {
        // 2.确定如何处理消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(AppApi.getInstance(), errorMessage);//提示错误信息
                    // For these two codes the stored token is also cleared and
                    // "action_demo_delete2" is broadcast, besides the toast.
                    if (errorCode.equals("900011") || errorCode.equals("900017")) {
                        Constant.TOKENS = "";
                        AppApi.getInstance().sendBroadcast(new Intent("action_demo_delete2"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String errorMessage = "";
    private String errorCode = "";

    /**
     * Stores the message and code in fields before sending message 1, because the handler reads
     * them from there rather than from the message.
     */
    private RequestHelper.ErrorCallback errorCallback = new RequestHelper.ErrorCallback() {
        @Override
        public void onError(ErrorResult errorResult) {
            Log.e("pwderror", errorResult.getResult());
            errorMessage = errorResult.getResult();
            errorCode = errorResult.getResultCode();
            messageHandler.sendEmptyMessage(1);
        }
    };

    private Response.ErrorListener volleyErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The generic http_error toast is shown only while the fragment is attached and no
            // server error text has been stored by errorCallback, so the user is not shown a
            // second, vaguer toast.
            if (getActivity() != null && isAdded())
                if (errorMessage.equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.http_error), Toast.LENGTH_LONG).show();
                    Log.e("volley", volleyError.toString());
                }
        }
    };

    private void initSlideAnimation() {
        // Moves from the icon's own position by (slideEndX, slideEndY) over 1500 ms; the listener
        // blocks the more button while it runs.
        slideAnimation = new TranslateAnimation(0, slideEndX, 0, slideEndY);
        slideAnimation.setDuration(1500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始后，将按钮设置为不可点击
                moreButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The moving icon is hidden and the static badge shown, and VISIBLE is saved so
                // the next onCreateView restores the badge.
                circleIcon.setVisibility(View.GONE);
                ToastUtil.showToast(getActivity(),"已添加到下载列表");
                circleIcon2.setVisibility(View.VISIBLE);

                prefs.putInt("isVisible", View.VISIBLE);
                //动画结束后可以点击按钮
                moreButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static void startSlideAnimation() {
        // Null until the first onCreateView, so an earlier call does nothing.
        if (slideAnimation != null) {
            circleIcon.setVisibility(View.VISIBLE);
            circleIcon.startAnimation(slideAnimation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("ImplementFragmet", "onCreateView_VideosFragment");
        // Example: on a 1080 px wide screen at density 3, slideEndX = 540 - 57 = 483 px; slideEndY
        // is likewise half the height minus 66 dp, negated.
        slideEndX = AppUtil.getScreenWidth(getActivity()) / 2 - AppUtil.dp2px(getActivity(), 19);
        slideEndY = -(AppUtil.getScreenHeight(getActivity()) / 2 - AppUtil.dp2px(getActivity(), 66));
        prefs = PrefsManager.getInstance();
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        circleIcon2 = view.findViewById(R.id.iv_circle2);
        if (prefs.getInt("isVisible") == View.VISIBLE)
            circleIcon2.setVisibility(View.VISIBLE);

        circleIcon = view.findViewById(R.id.iv_circle);
        initSlideAnimation();

        // Without login the activity is finished and initViews is skipped, so viewPager and
        // dropDownMenu stay null, but the inflated view is still returned.
        if (!prefs.getString("login_id").equals("1")) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            initViews(view);
            initDirecList();
        }
        return view;
    }

    private void initDirecList() {
        viewList.clear();
        fragmentLists.clear();
        direcNames = new ArrayList<>();
        // direcNames keeps the order of Constant.videoDirecs, so a list position also indexes the
        // directory and its fragment list.
        for (VideoDirec direc : Constant.videoDirecs) {
            direcNames.add(direc.getName());
        }
        // With no directories no menu or pager is set up and the view stays empty.
        if (direcNames.size() > 0) {
            ListView direcList = new ListView(getActivity());
            direcList.setDividerHeight(0);
            direcAdapter = new DirecAdapter(getActivity(), direcNames);
            direcList.setAdapter(direcAdapter);

            viewList.add(direcList);

            // The menu has a single tab, labelled with the first directory name, whose popup
            // content is the directory list.
            dropDownMenu.setDropDownMenu(Arrays.asList(direcNames.get(0)), viewList);
            direcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    direcAdapter.setSelectedPosition(position);
                    dropDownMenu.setTabText(position == 0 ? direcNames.get(0) : direcNames.get(position));
                    dropDownMenu.closeMenu();
                    Log.e("position", String.valueOf(position));
                    List<String> titles = new ArrayList<>();
                    if (position < Constant.videoDirecs.size())
                        for (int i = 0; i < Constant.videoDirecs.get(position).getItems().size(); i++)
                            titles.add(Constant.videoDirecs.get(position).getItems().get(i).getName());

                    // fragmentLists.get(position) depends on initFragments, called just below at
                    // registration time, having filled one list per directory before any click.
                    pagerAdapter = new VideoPagerAdapter(getActivity().getSupportFragmentManager(), fragmentLists.get(position), Constant.videoDirecs.get(position));
                    viewPager.setAdapter(pagerAdapter);
                }
            });
            initFragments();
        }
    }

    private void initFragments() {
        for (int j = 0; j < Constant.videoDirecs.size(); j++) {
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < Constant.videoDirecs.get(j).getItems().size(); i++) {
                fragments.add(VideoClassifyFragment.newInstance(i, Constant.videoDirecs.get(j).getItems().get(i)));
            }
            fragmentLists.add(fragments);
        }
        // The pager is set up at first only if the first directory has at least one item;
        // otherwise it stays empty until a directory is picked.
        if (fragmentLists.size() > 0 && Constant.videoDirecs.size() > 0 && fragmentLists.get(0).size() > 0) {
            pagerAdapter = new VideoPagerAdapter(getActivity().getSupportFragmentManager(), fragmentLists.get(0), Constant.videoDirecs.get(0));
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private PagerTabStrip pagerTab;

    private void initViews(View view) {
        moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is read before the badge is hidden, so MorePopupWindow receives the
                // state the user saw.
                int visibility = circleIcon2.getVisibility();
                if (visibility == View.VISIBLE) {
                    circleIcon2.setVisibility(View.GONE);
                    prefs.putInt("isVisible", View.GONE);
                }
                new MorePopupWindow(VideosFragment.this, visibility).show(view);
            }
        });
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        pagerTab = view.findViewById(R.id.PagerTab);
        pagerTab.setTabIndicatorColor(getResources().getColor(R.color.title));//设置指示灯的颜色
        pagerTab.setBackgroundColor(getResources().getColor(R.color.lightgray));//设置Tab的背景色
        pagerTab.setTextSpacing(50);//设置tab之间的间距
        ViewPager.LayoutParams p = (ViewPager.LayoutParams) pagerTab.getLayoutParams();
        // Marks the tab strip as a decor view so the ViewPager lays it out alongside its pages
        // instead of treating it as a page.
        p.isDecor = true;//作为ViewPager的装饰视图
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissons,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissons, grantResults);

        // Request 11 is the camera permission; when granted, the scanner opens with request code
        // 2, whose result is handled in onActivityResult.
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 2);//开启二维码扫描界面
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 returning RESULT_OK also opens the scanner, mirroring the permission path.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 2);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ToastUtil.showToast(getActivity(), "二维码扫描失败");
            } else {
                // An empty scan result counts as a failed scan.
                if (data.getStringExtra("result").equals("")) {
                    ToastUtil.showToast(getActivity(), "二维码扫描失败");
                } else {
                    Log.e("data", data.getStringExtra("result"));
                    // The scanned text is split into key/value parameters; an empty map is a
                    // failure, otherwise safe, date and code are stored in Constant before the
                    // confirmation dialog appears.
                    Map<String, String> resultMap = AppUtil.parseParams(data.getStringExtra("result"));
                    if (resultMap.size() == 0) {
                        ToastUtil.showToast(getActivity(), "二维码扫描失败");
                    } else {
                        Constant.safe = resultMap.get("safe");
                        Constant.date = resultMap.get("date");
                        Constant.code = resultMap.get("code");
                        showCodeDialog();
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // Requests 3 and 4 both come from the code dialogs, which call this method
                // directly with RESULT_OK; only the android.R.string.ok value in RESULT_KEY starts
                // activation, while cancel sends 2.
                if (data.getIntExtra(WCodeDialogFragment.RESULT_KEY, 0) == android.R.string.ok) {
                    activateAccount();
                }
            }
            if (requestCode == 4) {
                if (data.getIntExtra(WCodeDialogFragment.RESULT_KEY, 0) == android.R.string.ok) {
                    activateAccount();
                }
            }
        }
    }

    private void showCodeDialog() {
        CodeDialogFragment codeDialogFragment = new CodeDialogFragment();
        codeDialogFragment.setTargetFragment(this, 3);// 指定请求id
        codeDialogFragment.setCancelable(false);
        // commitAllowingStateLoss lets the dialog be added even when this runs from
        // onActivityResult after the state has been saved; it uses the same tag as
        // WCodeDialogFragment.
        getActivity().getSupportFragmentManager().beginTransaction().add(codeDialogFragment, WCodeDialogFragment.ALERT_DIALOG_TAG).commitAllowingStateLoss();// 这是对话框的真正弹出
    }

    //激活
    private void activateAccount() {

        Response.Listener<CodeResult> codeResponseListener = new Response.Listener<CodeResult>() {
            @Override
            public void onResponse(CodeResult codeResult) {
                // Result code 200 is success; any other code shows the server's result text. The
                // application context is used, so the toast still works if the fragment has been
                // detached.
                if (codeResult.getResultcode() == 200) {
                    ToastUtil.showToast(AppApi.getInstance(), "激活成功,请重新登录");
                } else {
                    ToastUtil.showToast(AppApi.getInstance(), codeResult.getResult());//提示错误信息
                }
            }
        };

        // Network failures go to volleyErrorListener and server errors to errorCallback.
        AppApi.getInstance().getRequestHelper().activateCode(codeResponseListener, volleyErrorListener, errorCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("ImplementFragmet", "onStop_VideosFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ImplementFragmet", "onDestroy_VideosFragment");
    }
}
