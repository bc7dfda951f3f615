package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.base.BasePresenter;
import com.ixleria.toefl2019.base.BaseView;

/**
 * Shared presenter type with no abstract steps of its own.
 */
public abstract class ListenCommonPresenter extends BasePresenter<BaseView> {
}
