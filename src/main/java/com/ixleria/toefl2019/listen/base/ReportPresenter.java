package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base for report lists. removeItem deletes one entry by its test result id.
 */
public abstract class ReportPresenter extends BasePresenter<BaseView> {
    public abstract void removeItem(String testResultId);
}
