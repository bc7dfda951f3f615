/*
 * Adds a fixed setup order on top of BaseActivity: once the base onCreate has inflated and bound
 * the layout, initData runs and then initView, and subclasses must supply the layout id.
 */
package com.ixleria.toefl2019.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseAutoSizeActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public abstract int getContentViewLayoutID();


    public abstract void initData();

    public abstract void initView();
}
