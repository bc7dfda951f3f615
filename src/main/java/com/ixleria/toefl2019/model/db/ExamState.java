package com.ixleria.toefl2019.model.db;

/**
 * The question whose package is to be downloaded or removed: user, label and question code.
 */
public class ExamState {
    private String userId;
    private int lableId;
    private String lableName;
    private String questionCode;

    public String getUserId() {return userId;}

    public void setUserId(String userId) {this.userId = userId;}

    public int getLableId() {return lableId;}

    public void setLableId(int lableId) {this.lableId = lableId;}

    public String getLableName() {return lableName;}

    public void setLableName(String lableName) {this.lableName = lableName;}

    public String getQuestionCode() {return questionCode;}

    public void setQuestionCode(String questionCode) {this.questionCode = questionCode;}
}
