package com.ixleria.toefl2019.base.useddimen;

import com.ixleria.toefl2019.base.BaseActivity;

/**
 * Base of the screens laid out with the R.dimen (x/y) sizes; everything else comes from BaseActivity.
 */
public abstract class BaseActivityOfDimen extends BaseActivity {
}
