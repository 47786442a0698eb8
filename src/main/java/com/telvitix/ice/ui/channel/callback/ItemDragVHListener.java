package com.telvitix.ice.ui.channel.callback;

/**
 * 拖拽过程变化回调
 */

public interface ItemDragVHListener {
    /**
     * item选中时回调
     */
    void onItemSelected();

    /**
     * item结束拖拽或者侧滑删除时回调
     */
    void onItemFinished();
}
