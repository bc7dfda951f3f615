// Replacement of the maker's download library (com.ixleria.downLoad, not served): one download task,
// as DownLoadManager keeps it in its table. Only the members the app calls.
package com.ixleria.downLoad;

import com.ixleria.downLoad.utils.DownLoadFileUtils;

public class IxleriaDownLoadInfo {
    private String userId;
    private long courseId;
    private long labelId;
    private long chapterId;
    private long taskId;
    private long totalSize;
    private String name;
    private String questionCode;
    private String rootDir;
    private long questionUpdateTime;
    private IxleriaDownLoadProductType productType;
    private int state = DownLoadTaskState.WAIT.value;
    private String examJson;
    private String mp3Time;
    private transient String speed;
    /** HTTPFILE tasks download this url */
    public String downloadUrl;

    public IxleriaDownLoadInfo(String userId, long courseId, long labelId, long chapterId, long taskId, long totalSize,
                               String name, String questionCode, String rootDir, long questionUpdateTime,
                               IxleriaDownLoadProductType productType) {
        this.userId = userId;
        this.courseId = courseId;
        this.labelId = labelId;
        this.chapterId = chapterId;
        this.taskId = taskId;
        this.totalSize = totalSize;
        this.name = name;
        this.questionCode = questionCode;
        this.rootDir = rootDir;
        this.questionUpdateTime = questionUpdateTime;
        this.productType = productType;
    }

    public String getUserId() {
        return userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLabelId() {
        return labelId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getRootDir() {
        return rootDir;
    }

    public long getQuestionUpdateTime() {
        return questionUpdateTime;
    }

    public void setQuestionUpdateTime(long questionUpdateTime) {
        this.questionUpdateTime = questionUpdateTime;
    }

    public IxleriaDownLoadProductType getProductType() {
        return productType;
    }

    public void setProductType(IxleriaDownLoadProductType productType) {
        this.productType = productType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** the question's ExamData JSON (MP3 tasks) */
    public String getExamJson() {
        return examJson;
    }

    public void setExamJson(String examJson) {
        this.examJson = examJson;
    }

    /** "fileName:milliseconds," for each downloaded MP3 */
    public String getMp3Time() {
        return mp3Time;
    }

    void setMp3Time(String mp3Time) {
        this.mp3Time = mp3Time;
    }

    /** the downloaded file of an HTTPFILE task, the task folder of an MP3 task */
    public String getFilePath() {
        return DownLoadFileUtils.getFilePath(this);
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "IxleriaDownLoadInfo{" + productType + " taskId=" + taskId + " name=" + name + " questionCode=" + questionCode
                + " state=" + state + " url=" + downloadUrl + "}";
    }
}
