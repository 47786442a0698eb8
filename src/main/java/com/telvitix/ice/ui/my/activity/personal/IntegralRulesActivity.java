/*
 * Shows a screen titled "积分规则" with an up button, whose content comes entirely from its layout.
 */
package com.telvitix.ice.ui.my.activity.personal;

import com.telvitix.ice.R;
import com.telvitix.ice.ui.activity.SwipeBackActivity;

public class IntegralRulesActivity extends SwipeBackActivity{

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("积分规则");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_integral_rules;
    }
}
