/*
 * Shows the certification details that intentIdentityShowActivity passes in: name, phone and ID
 * card at the top, a title and badge chosen by certification type, and then either a row offering
 * further certification or a list of extra fields. initView binds the views and sets up the
 * RecyclerView before initData runs, because initData writes into those views and into the
 * adapter. When a list is needed, executor calls getRecycleData on a pooled thread. getRecycleData
 * pairs each label from a string array with the value that getStudentValue or getAdultValue
 * returns for the same index, and the finished list is added to the adapter back on the UI thread.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.IdentityShowData;
import com.telvitix.ice.ui.adapter.IdentityShowAdapter;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class IdentityShowActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvCard;
    private IdentityShowAdapter mAdapter;
    private TextView mTvTitle;
    private ImageView mIvMark;
    private RelativeLayout mRlCertify;

    @Override
    public int layoutId() {
        return R.layout.activity_identity_show;
    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("认证信息");
        initRecycle();
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCard = findViewById(R.id.tv_card);
        mTvTitle = findViewById(R.id.tv_show_title);
        mIvMark = findViewById(R.id.iv_mark);
        findViewById(R.id.tv_certify).setOnClickListener(this);
        mRlCertify = findViewById(R.id.rl_certify);

        // initData must come after the findViewById calls above and after initRecycle, because it
        // writes into mTvName, mTvTitle, mRlCertify and mAdapter.
        initData();
    }

    @Override
    public void loadData() {

    }

    /**
     * Refresh and load-more are both turned off, so the SmartRefreshLayout only wraps a fixed list
     * that executor fills once.
     */
    public void initRecycle() {
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.jr_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.jr_recycler_view);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new IdentityShowAdapter(this);
        recyclerView.setAdapter(mAdapter);

    }

    public void initData() {
        // Without a "data" extra the method returns at once, and every view keeps its layout
        // defaults; intentIdentityShowActivity is the path that sets this extra.
        Serializable intentData = getIntent().getSerializableExtra("data");
        if (intentData == null) {
            return;
        }
        CertificationInfoResult.DataBean.CertInfoBean data = (CertificationInfoResult.DataBean.CertInfoBean) intentData;
        String name = !TextUtils.isEmpty(data.name) ? data.name : "";
        mTvName.setText(name);

        String phoen = data.regMobile;
        // The phone number, and below it the ID number with its spaces removed, go through
        // StringUtils.changeMessage with (3, 4) and (4, 1) before display; an empty result is
        // shown as blank text.
        phoen = StringUtils.changeMessage(phoen, 3, 4);
        mTvPhone.setText(TextUtils.isEmpty(phoen) ? "" : phoen);

        String idno = data.idno;
        String card = idno.replaceAll(" ", "");
        card = StringUtils.changeMessage(card, 4, 1);
        mTvCard.setText(TextUtils.isEmpty(card) ? "" : card);

        // certtype "1" selects the adult title and badge, and "2" the student ones; any other
        // value leaves the title empty, and since mark stays 0, iv_mark keeps whatever image the
        // layout gives it.
        String title = "";
        int mark = 0;
        if ("1".equals(data.certtype)) {
            title = getResources().getString(R.string.title_adult_message);
            mark = R.drawable.auth_adult;
        } else if ("2".equals(data.certtype)) {
            title = getResources().getString(R.string.title_student_message);
            mark = R.drawable.auth_student;
        }
        mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        if (mark != 0) {
            mIvMark.setImageResource(mark);
        }

        // Only an adult certification whose isCertSpecialGroup is "N" shows the further-certify
        // row and builds no list. Every other case hides that row and fills the list, which stays
        // empty unless certtype is "1" or "2".
        if ("1".equals(data.certtype) && "N".equals(data.isCertSpecialGroup)) {
            mRlCertify.setVisibility(View.VISIBLE);
        } else {
            mRlCertify.setVisibility(View.GONE);
            executor(data.certtype, data);
        }
    }

    private void executor(String certtype, CertificationInfoResult.DataBean.CertInfoBean data) {
        // The list is built off the main thread and handed to the adapter on it. An empty result
        // adds nothing to the adapter.
        Runnable runnable = () -> {
            List<IdentityShowData> list = getRecycleData(certtype, data);
            if (!ListUtils.isEmpty(list)) {
                runOnUiThread(() -> mAdapter.addItemData(list));
            }
        };
        Executors.newCachedThreadPool().execute(runnable);
    }

    /**
     * Builds one row per entry of the student or adult string array, in array order: row i takes
     * array element i as its label and the matching switch case as its value. The arrays and the
     * switches must stay aligned, and an index with no case gets an empty value.
     */
    public List<IdentityShowData> getRecycleData(String certtype, CertificationInfoResult.DataBean.CertInfoBean data) {
        List<IdentityShowData> list = new ArrayList<>();
        if ("2".equals(certtype)) {
            String[] studentList = getResources().getStringArray(R.array.student_list);
            for (int i = 0; i < studentList.length; i++) {
                IdentityShowData itemData = new IdentityShowData();
                itemData.itemName = studentList[i];
                itemData.itemValue = getStudentValue(i, data);
                list.add(itemData);
            }
        } else if ("1".equals(certtype)) {
            String[] adultList = getResources().getStringArray(R.array.adult_list);
            for (int i = 0; i < adultList.length; i++) {
                IdentityShowData itemData = new IdentityShowData();
                itemData.itemName = adultList[i];
                itemData.itemValue = getAdultValue(i, data);
                list.add(itemData);
            }
        }
        return list;
    }

    /**
     * Index 1 joins the three location strings with no separator; for example, a province A, city
     * B and area C show as "ABC".
     */
    public String getStudentValue(int index, CertificationInfoResult.DataBean.CertInfoBean data) {
        String value = "";
        switch (index) {
            case 0:
                value = CommonUtils.getStudyStateName(data.schoolStage);
                break;
            case 1:
                value = data.province + data.city + data.area;
                break;
            case 2:
                value = data.schoolName;
                break;
            case 3:
                value = data.schoolClass;
                break;
            case 4:
                value = StringUtils.changeMessage(data.xueJiNo, 3, 4);
                break;
        }
        return value;
    }

    public String getAdultValue(int index, CertificationInfoResult.DataBean.CertInfoBean data) {
        String value = "";
        switch (index) {
            case 0:
                value = data.specialGroupCertName;
                break;
            case 1:
                value = CommonUtils.getCertTypeName(data.specialGroupCertType);
                break;
            case 2:
                value = StringUtils.changeMessage(data.specialGroupMobile, 3, 4);
                break;
        }
        return value;
    }


    /**
     * Stores the bean under the "data" key that initData reads back; the bean travels as a
     * Serializable extra.
     */
    public static void intentIdentityShowActivity(Context context, CertificationInfoResult.DataBean.CertInfoBean data) {
        Intent it = new Intent();
        it.putExtra("data", data);
        it.setClass(context, IdentityShowActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        // Only tv_certify registers this listener, and it opens the adult type page, the action
        // offered by the row shown in the adult, not-special-group case.
        switch (v.getId()) {
            case R.id.tv_certify:
                AdultTypeActivity.intentAdultTypeActivity(this);
                break;
        }
    }
}
