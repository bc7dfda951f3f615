/*
 * Pairs a list of option beans, typed as the OptionsBean nested deep inside ExamData, with one
 * String field, strem. It is Serializable, so Java serialization of it succeeds only when the list
 * and its elements are serializable too.
 */
package com.ixleria.toefl2019.model;

import java.io.Serializable;
import java.util.List;

public class TableSmallQuestionBean implements Serializable {

    private List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options;

    private String strem;

    public List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options) {
        this.options = options;
    }

    public String getStrem() {
        return strem;
    }

    public void setStrem(String strem) {
        this.strem = strem;
    }
}
