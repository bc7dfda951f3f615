/*
 * A page transformer that shrinks and fades pages as they move away from the center. Scale goes
 * linearly from 1 at position 0 to 0.7 at ±1, alpha falls from 1 to 0.5 by |position| 0.3, and
 * pages beyond ±1 stay at those minimums.
 */
package com.ixleria.toefl2019.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @Description: 自定义的PageTransFormer
 */
public class CustomViewPagerTransformer implements ViewPager.PageTransformer {

    // 最小的缩放参数
    private static final float MIN_SCALE = 0.7f;

    // 最小的透明度
    private static final float MIN_ALPHA = 0.5f;

    /**
     * 设置各页面的缩放比例和透明度
     *
     * @param view     界面上得view
     * @param position 左侧界面position = -1  默认界面position = 0  右侧界面position = 1
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {  // 超出[-1,1]范围的页面
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // 根据position 逐渐缩小view
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            if (position < 0) {     // [-1，0] 逐渐放大
                float scale = (1 + position) * (1 - MIN_SCALE) + MIN_SCALE;
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {  //(0，1] 逐渐缩小
                float scale = (1 - position) * (1 - MIN_SCALE) + MIN_SCALE;

                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            // Alpha maps scaleFactor from [0.7, 1] onto [0.5, 1]. Because scaleFactor is clamped
            // at 0.7, alpha already reaches 0.5 at |position| 0.3. Example: position 0.2 gives
            // scaleFactor 0.8, alpha about 0.67 and scale 0.94.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }

    }
}
