/*
 * Hosts the app's five-tab main screen, with a CommonTabLayout strip and one fragment per tab in
 * the container view. Each fragment is created with its presenter on first selection, and after
 * that it is only shown or hidden. layoutId, initView and loadData override BaseActivity hooks:
 * initView builds the tabs and shows the current index, and loadData starts the update check.
 * Choosing the last tab first runs a login check. A SkipMainActivityEvent sends the screen back to
 * the first tab.
 */
package com.telvitix.ice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.TabEntity;
import com.telvitix.ice.event.SkipMainActivityEvent;
import com.telvitix.ice.ui.course.CourseFragment;
import com.telvitix.ice.ui.course.CoursePresenter;
import com.telvitix.ice.ui.exercise.ExerciseFragment;
import com.telvitix.ice.ui.exercise.ExercisePresenter;
import com.telvitix.ice.ui.home.HomeFragment;
import com.telvitix.ice.ui.home.HomePresenter;
import com.telvitix.ice.ui.my.MineFragment;
import com.telvitix.ice.ui.my.MinePresenter;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.ui.video.VideoFragment;
import com.telvitix.ice.ui.video.VideoPresenter;
import com.telvitix.ice.update.ICEUpdateService;
import com.telvitix.ice.update.UpgradeService;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.ViewFindUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Set true in onPause and false in onResume; intentPushMainActivity starts this activity only
     * while it is true.
     */
    public static boolean isForeground = false;
    private CommonTabLayout mTabLayout_1;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Read by tab position together with mIconSelectIds in setBotton, so both arrays need one
     * entry per title, five here, in the same order as the fragments in setPosition.
     */
    private int[] mIconUnselectIds = {
            R.drawable.ice_tab_home_nor,
            R.drawable.ice_tab_class_nor,
            R.drawable.tab_video_nor,
            R.drawable.ice_tab_activity_nor,
            R.drawable.ice_tab_mine_nor};
    private int[] mIconSelectIds = {
            R.drawable.ice_tab_home_selected,
            R.drawable.ice_tab_class_selected,
            R.drawable.tab_video_sele,
            R.drawable.ice_tab_activity_selected,
            R.drawable.ice_tab_mine_selected};
    private View mDecorView;
    private HomeFragment mHomeFragment;
    private CourseFragment mCourseFragment;
    private VideoFragment mVideoFragment;
    private MineFragment mMineFragment;
    /**
     * Holds the position of the tab whose fragment is visible; setPosition updates it, and
     * onTabSelect falls back to it when login is required.
     */
    private int mIndex = 0;
    private ExerciseFragment mExerciseFragment;
    /**
     * Built during field initialisation with this activity; loadData calls checkUpdate on it and
     * onDestroy calls destroy.
     */
    private final UpgradeService mUpdateService = new ICEUpdateService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag already holds when the base onCreate runs.
        shouldPermissions = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        // The order matters: mDecorView must be set before setBotton looks the tab layout up
        // inside it, and setBotton must run before setDefaultFragment uses mTabLayout_1.
        mDecorView = getWindow().getDecorView();
        EventBus.getDefault().register(this);
        CommonUtils.loginIntegral();
        setBotton();
        setDefaultFragment();
    }


    @Override
    public void loadData() {
        mUpdateService.checkUpdate();
    }


    private void setBotton() {
        String[] mTitles = {getString(R.string.iceHomePage), getString(R.string.iceMessage),
                getString(R.string.iceContact), getString(R.string.iceMyself), getString(R.string.iceMore)};
        // Tab i uses title i and icon pair i, so a title array longer than the icon arrays would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout_1 = ViewFindUtils.find(mDecorView, R.id.tl_1);
        mTabLayout_1.setTabData(mTabEntities);

        mTabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If maybeLogin opened the login screen it returns true, and the strip is set back
                // to mIndex so the highlight stays on the fragment that is still visible.
                if (maybeLogin(position)) {
                    mTabLayout_1.setCurrentTab(mIndex);
                } else {
                    setPosition(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 设置默认Fragment
     */
    private void setDefaultFragment() {
        mTabLayout_1.setCurrentTab(mIndex);
        setPosition(mIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkipMainActivityEvent event) {
        // Resetting mIndex to 0 brings back the home tab, whichever tab was open, and it does not
        // pass through maybeLogin.
        mIndex = 0;
        setDefaultFragment();
    }

    private void setPosition(int position) {
        //开启事务
        FragmentManager fmManager = getSupportFragmentManager();
        FragmentTransaction transaction = fmManager.beginTransaction();

        //隐藏所有
        hiddenAll(transaction);
        // For example, the first selection of position 2 creates the VideoFragment, attaches a new
        // VideoPresenter and adds it. A later selection of 2 only shows that instance. A position
        // outside 0..4 matches no case, so all fragments stay hidden, yet mIndex still takes that
        // value.
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getInstance();
                    HomePresenter mHomePresenter = new HomePresenter(mHomeFragment);
                    mHomeFragment.setPresenter(mHomePresenter);
                    transaction.add(R.id.container, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (mCourseFragment == null) {
                    mCourseFragment = CourseFragment.getInstance();
                    CoursePresenter mCoursePresenter = new CoursePresenter(mCourseFragment);
                    mCourseFragment.setPresenter(mCoursePresenter);
                    transaction.add(R.id.container, mCourseFragment);
                } else {
                    transaction.show(mCourseFragment);
                }
                break;
            case 2:
                if (mVideoFragment == null) {
                    mVideoFragment = VideoFragment.getInstance();
                    VideoPresenter mVideoPresenter = new VideoPresenter(mVideoFragment);
                    mVideoFragment.setPresenter(mVideoPresenter);
                    transaction.add(R.id.container, mVideoFragment);
                } else {
                    transaction.show(mVideoFragment);
                }
                break;
            case 3:
                if (mExerciseFragment == null) {
                    mExerciseFragment = ExerciseFragment.getInstance();
                    ExercisePresenter mExercisePresenter = new ExercisePresenter(mExerciseFragment);
                    mExerciseFragment.setPresenter(mExercisePresenter);
                    transaction.add(R.id.container, mExerciseFragment);
                } else {
                    transaction.show(mExerciseFragment);
                }
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.getInstance();
                    MinePresenter mMinePresenter = new MinePresenter(mMineFragment);
                    mMineFragment.setPresenter(mMinePresenter);
                    transaction.add(R.id.container, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                break;
        }
        // The commit below uses commitAllowingStateLoss, so a switch made after the state is
        // saved, such as one from the EventBus event, does not throw. That switch can be lost if
        // the activity is later restored.
        mIndex = position;
        mTabLayout_1.setCurrentTab(mIndex);
        //事务提交
        transaction.commitAllowingStateLoss();
    }


    /**
     * The null checks skip tabs that were never opened, since their fragments exist only after
     * first selection.
     */
    private void hiddenAll(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mCourseFragment != null) {
            transaction.hide(mCourseFragment);
        }
        if (mVideoFragment != null) {
            transaction.hide(mVideoFragment);
        }
        if (mExerciseFragment != null) {
            transaction.hide(mExerciseFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the key instead of passing it to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only position 4 is gated. If there is no stored login info, no result or an empty sessionid,
     * it opens PhoneNumLoginActivity and returns true. In every other case it returns false and
     * the switch goes ahead.
     */
    private boolean maybeLogin(int position) {
        if (position == 4) {
            LoginResult loginInfo = InfoPreferences.getLoginInfo();
            if (loginInfo == null || loginInfo.result == null || TextUtils.isEmpty(loginInfo.result.sessionid)) {
                Intent intent = new Intent(this, PhoneNumLoginActivity.class);
                this.startActivity(intent);
                return true;
            }
        }
        return false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CommonUtils.putExitTime();
        mUpdateService.destroy();
    }


    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in must be one that can
     * start an activity without it, such as an Activity.
     */
    public static void intentMainActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-activity context start this activity, and CLEAR_TOP brings an existing
     * MainActivity to the front by finishing the activities above it.
     */
    public static void intentPushMainActivity(Context mContext) {
        if (isForeground) {
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        isForeground = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = true;
        super.onPause();
    }
}
