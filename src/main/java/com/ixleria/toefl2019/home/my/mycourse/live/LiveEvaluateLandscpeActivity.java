package com.ixleria.toefl2019.home.my.mycourse.live;

/**
 * 横屏评价页: the same page, held in landscape by the manifest.
 */
public class LiveEvaluateLandscpeActivity extends LiveEvaluateActivity {
}
