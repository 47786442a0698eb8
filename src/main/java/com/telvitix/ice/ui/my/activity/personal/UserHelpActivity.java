/*
 * Shows a screen titled "用户帮助" with an up button, whose content comes entirely from its layout.
 */
package com.telvitix.ice.ui.my.activity.personal;

import com.telvitix.ice.R;
import com.telvitix.ice.ui.activity.SwipeBackActivity;

public class UserHelpActivity extends SwipeBackActivity{

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("用户帮助");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_user_help;
    }
}
