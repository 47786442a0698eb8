/*
 * Shows a school ranking list in a vertical RecyclerView, filled at start from three string-array
 * resources and refilled when the user picks a study stage from a one-column picker. initView
 * wires the toolbar, the adapter and the two clickable filter rows, then calls initData. onClick
 * sends the stage row to getSchoolData and the area row to an address picker that only updates its
 * label. Every list handed to the adapter starts with an empty SchoolChartsResult that serves as
 * the header row, and the rank, score and count strings are built here from counters rather than
 * loaded.
 */
package com.telvitix.ice.ui.my.activity.personal.schoo_charts;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.SchoolChartsResult;
import com.telvitix.ice.ui.adapter.SchoolChartsAdapter;
import com.telvitix.ice.utils.PickerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolChartsActivity extends BaseActivity implements SchoolChartsContracts.View, View.OnClickListener {

    private TextView mStudy, mAddress;
    private RecyclerView mRecyclerView;
    private SchoolChartsAdapter mAdapter;
    /**
     * Static, so the value set by the latest launch is shared by every instance of this activity.
     */
    private static String mSchool;
    /**
     * Created in initView with this activity as its view; setPresenter can replace it afterwards.
     */
    private SchoolChartsContracts.Presenter mPresenter;
    PickerUtils mPickerUtils;

    @Override
    public int layoutId() {
        return R.layout.activity_school_charts;
    }

    @Override
    public void initView() {
        //设置导航栏
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("学校排行榜");
        //接受传递的参数
        Intent intent = getIntent();
        // Null when the activity is started without the "school" extra; intentSchoolChartsActivity
        // always sets it, and SchoolHomeActivity passes an empty string when it has no result.
        mSchool = intent.getStringExtra("school");
        mPresenter = new SchoolChartsPresenter(this);

        //设置导航栏
        Toolbar toolbar = findViewById(R.id.toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.nav_back);

        //刷新
        SmartRefreshLayout refreshLayout = findViewById(R.id.jr_refresh_layout);
        // 列表显示
        mRecyclerView = findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //数据适配器
        mAdapter = new SchoolChartsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayout llStudyState = findViewById(R.id.ll_study_state);
        LinearLayout llAddressState = findViewById(R.id.ll_address_state);

        mStudy = findViewById(R.id.tv_school_study);
        mAddress = findViewById(R.id.tv_school_address);

        llStudyState.setOnClickListener(this);
        llAddressState.setOnClickListener(this);
        // Built before any click can reach onClick, which uses it for both pickers.
        mPickerUtils = new PickerUtils(SchoolChartsActivity.this);
        // Must come after the adapter is created and attached, since initData writes straight into
        // mAdapter.
        initData();
    }

    private void initData() {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        mAdapter.clearItem();
        List<SchoolChartsResult> list = new ArrayList<>();
        SchoolChartsResult header = new SchoolChartsResult();//头布局
        list.add(header);
        String[] school01 = getResources().getStringArray(R.array.school01);
        // One counter spans all three arrays, so ranks carry on without restarting: with five
        // names in the first array, the first name of the second array gets rank 6.
        int i = 0;
        for (String schoolName : school01) {
            SchoolChartsResult result = new SchoolChartsResult();
            result.schoolName = schoolName;
            // The pre-increment makes the first rank "1", and the score and count then use the
            // already incremented i, so the first entry gets "8335" joined with 19, giving
            // "833519", and count "1891". These values are joined as text, not added.
            result.schoolRanks = "" + ++i;
            result.schoolJifen = "8335" + (20 - i);
            result.schoolNum = "189" + i;
            list.add(result);
        }
        String[] school02 = getResources().getStringArray(R.array.school02);
        for (String schoolName : school02) {
            SchoolChartsResult result = new SchoolChartsResult();
            result.schoolRanks = "" + ++i;
            result.schoolName = schoolName;
            result.schoolJifen = "5643" + (20 - i);
            result.schoolNum = "289" + i;
            list.add(result);
        }
        String[] school03 = getResources().getStringArray(R.array.school03);
        for (String schoolName : school03) {
            SchoolChartsResult result = new SchoolChartsResult();
            result.schoolRanks = "" + ++i;
            result.schoolName = schoolName;
            result.schoolJifen = "4263" + (20 - i);
            result.schoolNum = "389" + i;
            list.add(result);
        }
        // The header placeholder stays at index 0, ahead of every school row.
        mAdapter.addItemData(list);
    }

    @Override
    public void loadData() {

    }

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void intentSchoolChartsActivity(Context context, String school) {
        if (context != null) {
            Intent intent = new Intent(context, SchoolChartsActivity.class);
            intent.putExtra("school", school);
            context.startActivity(intent);
        }
    }

    @Override
    public void setPresenter(SchoolChartsContracts.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_study_state://选择学业阶段
                // The picker callback reloads the list for the chosen stage and also shows that
                // stage in the label.
                mPickerUtils.OnePickUtils(getResources().getStringArray(R.array.studyState), "学习阶段", studyState -> {
                    getSchoolData(studyState);//根据学习阶段获取学校列表
                    mStudy.setText(studyState);
                });
                break;
            case R.id.ll_address_state://选择市区
                // Only the label changes here: province, city and county are joined with no
                // separator, and the list is not reloaded.
                mPickerUtils.AddressPickUtils((province, city, county) ->
                        mAddress.setText(new StringBuilder().append(province).append(city).append(county)));
                break;
        }
    }

    private void getSchoolData(String studyState) {
        // An empty choice, or the picker's own title text, counts as no selection; the toast shows
        // and the current list is left as it is.
        if (TextUtils.isEmpty(studyState) || "学习阶段".equals(studyState)) {
            Toast.makeText(this, "学习阶段", Toast.LENGTH_SHORT).show();
            return;
        }

        // Maps each of the four stage names to its array; the fourth array is used only here and
        // never by initData.
        int id = 0;
        if ("小学".equals(studyState)) {
            id = R.array.school01;
        } else if ("初中".equals(studyState)) {
            id = R.array.school02;
        } else if ("高中".equals(studyState)) {
            id = R.array.school03;
        } else if ("大学".equals(studyState)) {
            id = R.array.school04;
        }
        String[] school = getResources().getStringArray(id);

        // Unlike initData, the rank restarts at 1 for each stage and i grows after use, so the
        // first entry gets rank "1", score "87220" ("872" joined with 20) and count "8890".
        int i = 0;
        List<SchoolChartsResult> list = new ArrayList<>();
        SchoolChartsResult header = new SchoolChartsResult();//头布局
        list.add(header);
        for (String schoolName : school) {
            SchoolChartsResult result = new SchoolChartsResult();
            result.schoolRanks = "" + (i + 1);
            result.schoolName = schoolName;
            result.schoolJifen = "872" + (20 - i);
            result.schoolNum = "889" + i;
            list.add(result);
            i++;
        }
        // The new list is fully built before this, so the adapter is emptied and refilled back to
        // back.
        mAdapter.clearItem();
        mAdapter.addItemData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
