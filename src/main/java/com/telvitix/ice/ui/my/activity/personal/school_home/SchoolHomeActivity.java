/*
 * Shows a school's home page with a segmented tab bar kept in step with a two-page ViewPager of
 * course and personal list fragments. initView reads the MineGroupResult extra, fills the school
 * name labels, and builds both tabs and pages from the same string array. It then registers
 * listeners in both directions, so selecting a tab moves the pager and selecting a page moves the
 * tab. The back icon closes the screen, and the charts label opens SchoolChartsActivity for the
 * current school.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.ui.adapter.MySchoolPagerAdapter;
import com.telvitix.ice.ui.my.activity.personal.schoo_charts.SchoolChartsActivity;
import com.telvitix.ice.ui.my.activity.personal.school_home.school_home_list.SchoolHomeCourseListFragment;
import com.telvitix.ice.ui.my.activity.personal.school_home.school_personal_list.SchoolHomePersonalListFragment;

import java.util.ArrayList;

public class SchoolHomeActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener, ViewPager.OnPageChangeListener {

    private SegmentTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MySchoolPagerAdapter mAdapter;
    private SchoolHomeContract.Presenter mPresenter;
    private MineGroupResult result;
    private ImageView mBack;

    @Override
    public int layoutId() {
        return R.layout.activity_school_home;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing; both the name labels and the charts launch check
            // for that.
            result = (MineGroupResult) intent.getSerializableExtra("mineGroupResult");
        }
        TextView mSchoolHead = findViewById(R.id.tv_school_head);
        TextView mSchool = findViewById(R.id.tv_school_name);

        // Both labels keep their layout text when there is no result or its school is empty.
        if (result != null && !TextUtils.isEmpty(result.school)) {
            mSchool.setText(result.school);
            mSchoolHead.setText(result.school);
        }

        findViewById(R.id.tv_school_charts).setOnClickListener(this);
        mTabLayout = findViewById(R.id.tab_school);
        String[] schoolHomeType = getResources().getStringArray(R.array.schoolHomeType);
        // Tab data is set only for a non-empty array, but the fragment lines below read entries 0
        // and 1 either way, so the array needs at least two entries.
        if (schoolHomeType != null && schoolHomeType.length != 0) {
            mTabLayout.setTabData(schoolHomeType);
        }
        mViewPager = findViewById(R.id.vp);
        mBack = findViewById(R.id.iv_school_home_back);
        mBack.setOnClickListener(this);

        // Order matters: page 0 is the course list and page 1 the personal list, matching tab
        // positions 0 and 1 so that tab and page indices map one to one.
        mFragments.add(SchoolHomeCourseListFragment.getInstance(schoolHomeType[0], "course"));
        mFragments.add(SchoolHomePersonalListFragment.getInstance(schoolHomeType[1], "personal"));


        // The same title array feeds the adapter, so page titles match the tab labels.
        mAdapter = new MySchoolPagerAdapter(getSupportFragmentManager(), mFragments, schoolHomeType);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void intentSchoolHomeActivity(Context context, MineGroupResult mineGroupResult) {
        if (context != null) {
            Intent intent = new Intent(context, SchoolHomeActivity.class);
            intent.putExtra("mineGroupResult", mineGroupResult);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_school_home_back://返回键
                finish();
                break;
            case R.id.tv_school_charts://排行榜
                // Passes an empty string rather than null when no result was received.
                SchoolChartsActivity.intentSchoolChartsActivity(this, result != null ? result.school : "");
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Paired with onPageSelected, which does the reverse, so both taps and swipes keep tab and
        // page on the same index.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs every page change at error level under the tag "LOG".
        Log.e("LOG", "======onPageSelected:" + position);
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
