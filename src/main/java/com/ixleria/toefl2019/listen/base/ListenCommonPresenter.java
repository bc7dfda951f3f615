/*
 * An abstract presenter base bound to BaseView that declares no methods of its own.
 */
package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class ListenCommonPresenter extends BasePresenter<BaseView> {
}
