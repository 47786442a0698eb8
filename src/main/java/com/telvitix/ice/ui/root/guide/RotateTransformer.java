package com.telvitix.ice.ui.root.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页左右旋转效果
 */

public class RotateTransformer implements ViewPager.PageTransformer {

    //旋转的角度：正负180之内
    public static float ROT_MAX = 30f;

    public RotateTransformer() {

    }

    /**
     * Position runs -1 to 1 across a swipe. At -0.5 the page turns -15 degrees with alpha 0.5; at
     * 1 it reaches 30 degrees and alpha 0.
     */
    @Override
    public void transformPage(View view, float position) {

        // Pages beyond one width are fully transparent, and their rotation is left unchanged.
        if (position < -1) { // [-Infinity,-1)
            //在左侧左边以外
            // This page is way off-screen to the left
            //此处为了卡住View，透明度设置为0，只在右侧可以滑出
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            //向左滑动的过程，scroll值为[-1~0)

            //position正负1之间，按一定比例旋转
            float rotY = RotateTransformer.ROT_MAX * position;
            view.setRotation(rotY);
            //透明度做对应调整
            view.setAlpha(1 + position);
        } else if (position <= 1) { // (0,1]
            //向右滑动的过程，scroll值为[0~1)
            //position正负1之间，按一定比例旋转
            float rotY = RotateTransformer.ROT_MAX * position;
            view.setRotation(rotY);
            //透明度做对应调整
            view.setAlpha(1 - position);

        } else { // (1,+Infinity]
            //在右侧右边外
            // This page is way off-screen to the right
            //此处为了卡住View，透明度设置为0，只在左侧可以滑出
            view.setAlpha(0);
        }
    }
}
