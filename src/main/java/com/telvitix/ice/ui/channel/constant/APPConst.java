/*
 * Holds shared spacing and item-state int codes in a non-instantiable holder class.
 */
package com.telvitix.ice.ui.channel.constant;

/**
 * 常量等定义
 */

public class APPConst {

    /**
     * Spacing value for item gaps.
     */
    public static final int ITEM_SPACE = 5;

    /** Recyclerview条目 */
    public static final int ITEM_DEFAULT = 0; //条目
    public static final int ITEM_UNEDIT = 1;//条目不可编辑
    public static final int ITEM_EDIT = 2;//条目可编辑

    private APPConst() {
    }
}
