/*
 * Search entry screen. The user types a term in the toolbar and confirms it with the keyboard's
 * search key or the right-hand button. That saves the trimmed term to the stored history and opens
 * SearchNewsListActivity with it. Saved terms appear as tags in a FlowLayout, and tapping one
 * opens the result list directly without saving it again. The clear button empties both the tags
 * and the stored history.
 */
package com.telvitix.ice.ui.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.ui.home.search.searchNewsList.SearchNewsListActivity;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.weigit.FlowLayout;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * flowLayout内容
     */
    private FlowLayout mFlowLayout;

    private EditText mSearch;

    @Override
    public int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        initToolbar();
        mFlowLayout = findViewById(R.id.flow_history);
        //清空历史记录按钮
        View view = findViewById(R.id.iv_clear_history);
        view.setOnClickListener(this);
        initFlowData();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        Toolbar toolbar_layout = findViewById(R.id.toolbar_layout);
        View back = toolbar_layout.findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        TextView search = toolbar_layout.findViewById(R.id.tv_right);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
        mSearch = toolbar_layout.findViewById(R.id.et_search);

        // Returning true for the search action consumes it, so the keyboard's own handling is
        // skipped; other actions are passed on by returning false.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toSearch();
                return true;
            }
            return false;
        });
    }

    private void initFlowData() {
        List<String> localSearch = InfoPreferences.getSearchVideoTag();
        if (!ListUtils.isEmpty(localSearch)) {
            mFlowLayout.setListData(localSearch);
            // The tapped tag text is used as the search term.
            mFlowLayout.setOnTagClickListener(tag -> SearchNewsListActivity.intentSearchNewsListActivity(SearchActivity.this, tag));
        }
    }

    /**
     * The context must be an Activity, since it is cast to one to turn off the transition
     * animation.
     */
    public static void intentSearchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_history:
                // Both are cleared so the shown tags and the stored history stay in step.
                mFlowLayout.cleanTag();
                InfoPreferences.clearSearchVideoTag();
                break;
            case R.id.tv_right:
                toSearch();
                break;
        }
    }

    private void toSearch() {
        String searchKey = mSearch.getText().toString().trim();
        // Blank or whitespace-only input is ignored, because trim() reduces it to an empty string.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        //保存搜索历史记录
        InfoPreferences.putSearchVideoTag(searchKey);
        SearchNewsListActivity.intentSearchNewsListActivity(this, searchKey);
    }

}
