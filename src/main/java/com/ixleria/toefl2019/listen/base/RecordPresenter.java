package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

import java.util.List;

/**
 * Recording state is keyed by question code. The upload step takes the question index, a list of
 * integers and the question id.
 */
public abstract class RecordPresenter extends BasePresenter<BaseView> {
    public abstract void setRecording(String qcode, boolean recording);
    public abstract void startRecord(String qcode);
    public abstract void stopRecord(String qcode);
    public abstract void uploadRecords(int questionIndex, List<Integer> list, String questionId);
}
