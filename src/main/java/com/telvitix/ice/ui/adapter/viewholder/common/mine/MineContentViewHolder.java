/*
 * Binds one row of the "mine" menu list. initView looks up the title text, the left icon and the
 * row container, and turns on item clicks. showData fills the title and calls setIv_content_tag,
 * which picks the icon by comparing the item's type label against nine fixed strings. A type
 * outside that set leaves the icon view as it was.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineContentData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

public class MineContentViewHolder extends BaseViewHolder<MineContentData> {
    private TextView tv_content_name;
    private ImageView iv_content_tag;
    private RelativeLayout relayout_item;

    public MineContentViewHolder(View itemView) {
        super(itemView);
    }

    public MineContentViewHolder(ViewGroup itemView, int resourceId) {
        super(itemView, resourceId);
    }

    @Override
    public void initView() {
        tv_content_name = getView(R.id.tv_content_name);
        iv_content_tag = getView(R.id.iv_content_tag);
        relayout_item = getView(R.id.relayout_item);
        // Asks the base class for item-click handling. onItemClick below adds nothing beyond the
        // base implementation.
        setNeedItemClick(true);
    }

    @Override
    protected void onItemClick(MineContentData data, int position) {
        super.onItemClick(data, position);
    }

    @Override
    public void showData(MineContentData data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        // An empty or null title leaves the text the view already shows rather than clearing it.
        if (!TextUtils.isEmpty(data.contentTitle)) {
            tv_content_name.setText(data.contentTitle);
        }

        //设置左边的标志
        setIv_content_tag(data);


    }

    /**
     * 设置左边的标志
     */
    private void setIv_content_tag(MineContentData s) {
        if (s != null) {
            // Calling equals on the literal keeps a null type from throwing; a null type simply
            // matches no branch.
            if ("认证身份".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_renzheng);
            } else if ("我的组织".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_zuzhi);
            } else if ("我的视频".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_myvideo);
            } else if ("积分规则".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_jifen);
            } else if ("消息通知".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_tongzhi);
            } else if ("用户帮助".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_bangzhu);
            } else if ("用户反馈".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_fankui);
            } else if ("关于我们".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_guanyu);
            } else if ("系统设置".equals(s.type)) {
                iv_content_tag.setImageResource(R.drawable.mine_shezhi);
            }
        }

    }
}
