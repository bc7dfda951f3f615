/*
 * Serializable bean, so these models, held in EntryListMapBox, can go into an Intent or Bundle.
 * Every field has a getter and a setter and starts at its default: null, 0 or false.
 */
package com.ixleria.toefl2019.model.jump;

import java.io.Serializable;

/**
 * One question of a list that the result pages can step through (previous / next).
 */
public class EntryListDataModel implements Serializable {
    private int labelID;
    private String lableName;
    private String questionCode;
    private String questionName;
    /**
     * Defaults to false, so a model built without setHasResult counts as having no result.
     */
    private boolean hasResult;

    public int getLabelID() {return labelID;}

    public void setLabelID(int labelID) {this.labelID = labelID;}

    public String getLableName() {return lableName;}

    public void setLableName(String lableName) {this.lableName = lableName;}

    public String getQuestionCode() {return questionCode;}

    public void setQuestionCode(String questionCode) {this.questionCode = questionCode;}

    public String getQuestionName() {return questionName;}

    public void setQuestionName(String questionName) {this.questionName = questionName;}

    public boolean isHasResult() {return hasResult;}

    public void setHasResult(boolean hasResult) {this.hasResult = hasResult;}
}
