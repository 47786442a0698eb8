/*
 * Binds the profile header at the top of the "mine" list, using the same MineContentData type as
 * the content rows. initView finds the avatar, name, certification icon and points text, and
 * showData fills them. A missing name falls back to a fixed default label, and a missing points
 * text leaves the old value. The certification icon is chosen by an exact string match on cert.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineContentData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.weigit.CircleImageView;

public class MineHeaderViewHolder extends BaseViewHolder<MineContentData> {
    private CircleImageView mCircleImageView;
    private TextView mName_tv;
    private ImageView mAuthentication_iv;
    private TextView mIntegralrules_tv;

    public MineHeaderViewHolder(View view) {
        super(view);
    }

    public MineHeaderViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

    }

    @Override
    public void initView() {
        mCircleImageView = getView(R.id.circle_image);
        mName_tv = getView(R.id.name_text);
        mAuthentication_iv = getView(R.id.authentication_iv);
        mIntegralrules_tv = getView(R.id.integralrules_tv);
    }

    @Override
    public void showData(MineContentData data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        //设置名字
        if (data.mineName != null) {
            mName_tv.setText(data.mineName);
            // setText() with no argument is called in both branches, so the avatar is refreshed
            // whether or not a name exists.
            mCircleImageView.setText();
        } else {
            mName_tv.setText("用户");
            mCircleImageView.setText();
        }

        if (data.Integralrules != null) {
            mIntegralrules_tv.setText(data.Integralrules);
        }
        // Any cert other than the exact certified label, including null, gets the not-certified
        // background.
        if ("已认证".equals(data.cert)) {
            mAuthentication_iv.setBackgroundResource(R.drawable.ice_tab_mine_cert);
        } else {
            mAuthentication_iv.setBackgroundResource(R.drawable.ice_tab_mine_nocert);
        }

    }
}
