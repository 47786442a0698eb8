/*
 * Fragment that returns layout id 0 and leaves both view setup and data loading empty.
 */
package com.telvitix.ice.ui.activity;

import com.telvitix.ice.base.BaseFragment;

public class ActivityFragment extends BaseFragment  {
    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
