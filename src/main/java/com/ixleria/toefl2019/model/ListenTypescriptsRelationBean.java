/*
 * Links one parent question code to a list of child question codes, with sortNum giving a position
 * among parents. It implements Serializable for Java serialization.
 */
package com.ixleria.toefl2019.model;

import java.io.Serializable;
import java.util.List;

public class ListenTypescriptsRelationBean implements Serializable {

    private String parentQuestionCode;
    private int sortNum;
    /**
     * Holds the supplied list itself, not a copy, so its order and contents are whatever the
     * caller set; it is null until set.
     */
    private List<String> childQuestionCodeList;

    public String getParentQuestionCode() {
        return parentQuestionCode;
    }

    public void setParentQuestionCode(String parentQuestionCode) {
        this.parentQuestionCode = parentQuestionCode;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public List<String> getChildQuestionCodeList() {
        return childQuestionCodeList;
    }

    public void setChildQuestionCodeList(List<String> childQuestionCodeList) {
        this.childQuestionCodeList = childQuestionCodeList;
    }
}
