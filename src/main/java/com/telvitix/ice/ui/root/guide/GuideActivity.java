package com.telvitix.ice.ui.root.guide;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: three pages turned with a rotating effect. ViewpagerAdapter gives each page its
 * picture and handles "skip" and "start", which store guideTime and open the main screen.
 */
public class GuideActivity extends BaseActivity {

    /** ViewpagerAdapter has one background per page. */
    private static final int PAGE_COUNT = 3;

    public static void intentGuideActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        for (int i = 0; i < PAGE_COUNT; i++) {
            views.add(inflater.inflate(R.layout.item_guide_page, viewPager, false));
        }
        viewPager.setPageTransformer(true, new RotateTransformer());
        viewPager.setAdapter(new ViewpagerAdapter(views, this));
    }

    @Override
    public void loadData() {
    }
}
