package com.ixleria.toefl2019.model;

/**
 * Start and end of one sentence of the original text, in milliseconds of the audio.
 */
public class QuestionOriginalSentenceBean {
    private int startTime;
    private int endTime;

    public int getStartTime() {return startTime;}

    public void setStartTime(int startTime) {this.startTime = startTime;}

    public int getEndTime() {return endTime;}

    public void setEndTime(int endTime) {this.endTime = endTime;}
}
