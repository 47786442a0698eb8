/*
 * Callback interface for reporting that an item moved between two positions or was swiped away.
 */
package com.telvitix.ice.ui.channel.callback;

/**
 * 拖拽接口
 */

public interface ItemDragListener {

    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
