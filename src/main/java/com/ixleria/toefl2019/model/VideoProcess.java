/*
 * Holds the playing progress of one course video or live item: identifiers, playback position,
 * completion flag and progress text, upload and recommendation flags, and several timestamps.
 * Three constructors fill different subsets of fields: the long one copies every field, the short
 * one sets core fields and stamps time with the current clock, and the no-arg one keeps every
 * default. Two string forms exist: a static, null-safe one that goes through Gson, and an instance
 * one built by hand.
 */
package com.ixleria.toefl2019.model;

import com.google.gson.Gson;

public class VideoProcess {
    /**
     * A boxed Long so it can be null; the short and no-arg constructors leave it null.
     */
    private Long id;
    private String userId;
    private long productId;
    private long courseId;
    private long nodeId;
    private long videoId;
    private String orderNo;
    private boolean isRecommend;
    private int currentPosition;
    private int isFinished; //视频是否播放完成标志
    private String videoName;
    private String productName;
    /**
     * The "" initializer survives only through the no-arg constructor; both other constructors
     * overwrite it with their argument, which may be null.
     */
    private String completionProgress = ""; // 已观看进度
    private boolean isUpload;
    /**
     * Set to System.currentTimeMillis() by the short constructor, copied from the argument by the
     * long one, and left at 0 by the no-arg one.
     */
    private long time;
    private boolean isChuGuo;
    /**
     * Defaults to CourseNodeTypeEnum.VIDEO.value under the short and no-arg constructors; the long
     * constructor replaces it with its videoType argument.
     */
    private int videoType = CourseNodeTypeEnum.VIDEO.value; //视频类型 视频还是直播 默认是视频
    /**
     * Public unlike the other fields, so it can be changed directly as well as through setSep.
     */
    public String sep; //节点分隔符
    private int liveId; //直播Id
    private long endTime;
    private long startTime;
    private long playStartTime; //播放开始时间
    private long playEndTime;   //播放结束时间
    private String durations;   //视频总时长

    /**
     * Assigns each argument to its field in declaration order; the parameter node_id feeds nodeId.
     * Many adjacent parameters share type long or String, so swapped arguments compile without
     * error, which makes careful ordering at call sites essential.
     */
    public VideoProcess(Long id, String userId, long productId, long courseId, long node_id, long videoId, String orderNo, boolean isRecommend
            , int currentPosition, int isFinished, String videoName, String productName, String completionProgress
            , boolean isUpload, long time, boolean isChuGuo, int videoType, String sep, int liveId, long endTime
            , long startTime, long playStartTime, long playEndTime, String durations) {
        this.id = id;
        this.userId = userId;
        this.productId = productId;
        this.courseId = courseId;
        this.nodeId = node_id;
        this.videoId = videoId;
        this.orderNo = orderNo;
        this.isRecommend = isRecommend;
        this.currentPosition = currentPosition;
        this.isFinished = isFinished;
        this.videoName = videoName;
        this.productName = productName;
        this.completionProgress = completionProgress;
        this.isUpload = isUpload;
        this.time = time;
        this.isChuGuo = isChuGuo;
        this.videoType = videoType;
        this.sep = sep;
        this.liveId = liveId;
        this.endTime = endTime;
        this.startTime = startTime;
        this.playStartTime = playStartTime;
        this.playEndTime = playEndTime;
        this.durations = durations;
    }

    /**
     * Takes orderNo third, before courseId, unlike the long constructor, where it follows videoId.
     * id, productName, isUpload, isChuGuo, sep, liveId, the start, end and play times and
     * durations keep their defaults: null, false or 0.
     */
    public VideoProcess(String userId, long productId, String orderNo, long courseId, long nodeId, long videoId, boolean isRecommend
            , int currentPosition, int isFinished, String videoName, String completionProgress) {
        this.userId = userId;
        this.productId = productId;
        this.orderNo = orderNo;
        this.courseId = courseId;
        this.nodeId = nodeId;
        this.videoId = videoId;
        this.isRecommend = isRecommend;
        this.currentPosition = currentPosition;
        this.isFinished = isFinished;
        this.videoName = videoName;
        // Two objects built from identical arguments can still differ here, because each takes its
        // creation time in milliseconds since the epoch.
        this.time = System.currentTimeMillis();
        this.completionProgress = completionProgress;

    }

    public VideoProcess() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getIsFinished() {
        return this.isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCompletionProgress() {
        return this.completionProgress;
    }

    public void setCompletionProgress(String completionProgress) {
        this.completionProgress = completionProgress;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsChuGuo() {
        return this.isChuGuo;
    }

    public void setIsChuGuo(boolean isChuGuo) {
        this.isChuGuo = isChuGuo;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getSep() {
        return this.sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public int getLiveId() {
        return this.liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    /**
     * Returns "videoProcess=null" for a null argument instead of throwing. Otherwise a new Gson
     * serializes every non-transient field, the public sep included, by its declared name; by
     * default Gson drops null fields, so a no-arg instance prints no id or userId but does print
     * "completionProgress":"" and the numeric fields as 0.
     */
    public static String toString(VideoProcess videoProcess) {
        if (videoProcess == null) {
            return "videoProcess=null";
        }
        return "videoProcess=" + new Gson().toJson(videoProcess);
    }

    /**
     * Unlike the static form, it prints null fields as the text null, so a no-arg instance shows
     * id=null. String fields appear inside single quotes, and every field is listed in declaration
     * order.
     */
    @Override
    public String toString() {
        return "VideoProcess{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", productId=" + productId +
                ", courseId=" + courseId +
                ", nodeId=" + nodeId +
                ", videoId=" + videoId +
                ", orderNo='" + orderNo + '\'' +
                ", isRecommend=" + isRecommend +
                ", currentPosition=" + currentPosition +
                ", isFinished=" + isFinished +
                ", videoName='" + videoName + '\'' +
                ", productName='" + productName + '\'' +
                ", completionProgress='" + completionProgress + '\'' +
                ", isUpload=" + isUpload +
                ", time=" + time +
                ", isChuGuo=" + isChuGuo +
                ", videoType=" + videoType +
                ", sep='" + sep + '\'' +
                ", liveId=" + liveId +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", playStartTime=" + playStartTime +
                ", playEndTime=" + playEndTime +
                ", durations='" + durations + '\'' +
                '}';
    }
}
