/*
 * greenDAO entity with one row of live-class watching progress per user, purchased product and
 * live id. It has ten columns: five private fields and five public ones, and all of them have
 * getters and setters. The all-argument constructor takes them in declaration order, so adding a
 * column means updating it and every call of it.
 */
package com.ixleria.toefl2019.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Watching progress of one live class of a user's product; process is a fraction as a string.
 */
@Entity
public class StudyRecord_Live {
    /**
     * Long, not long: null marks a row that is not yet inserted, and on insert the database fills
     * in the next value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    /**
     * userProductId is a long but productId is an int; keep the types when you pass them on, since
     * casting to int would cut off large ids.
     */
    private long userProductId;
    private int liveId;
    /**
     * The fraction is stored as text, so parse it before comparing: "0.5" and "0.50" are the same
     * amount but unequal strings.
     */
    private String process;
    public String productName;
    public long startTime;
    public int productId;
    public int liveGroupId;
    public long endTime;

    /**
     * Parameters follow field order exactly. liveId, productId and liveGroupId are all ints, so
     * swapping them still compiles; match them by position.
     */
    public StudyRecord_Live(Long id, String userId, long userProductId, int liveId, String process,
            String productName, long startTime, int productId, int liveGroupId, long endTime) {
        this.id = id;
        this.userId = userId;
        this.userProductId = userProductId;
        this.liveId = liveId;
        this.process = process;
        this.productName = productName;
        this.startTime = startTime;
        this.productId = productId;
        this.liveGroupId = liveGroupId;
        this.endTime = endTime;
    }

    public StudyRecord_Live() {
    }

    public Long getId() {return id;}

    public void setId(Long id) {this.id = id;}

    public String getUserId() {return userId;}

    public void setUserId(String userId) {this.userId = userId;}

    public long getUserProductId() {return userProductId;}

    public void setUserProductId(long userProductId) {this.userProductId = userProductId;}

    public int getLiveId() {return liveId;}

    public void setLiveId(int liveId) {this.liveId = liveId;}

    public String getProcess() {return process;}

    public void setProcess(String process) {this.process = process;}

    public String getProductName() {return productName;}

    public void setProductName(String productName) {this.productName = productName;}

    public long getStartTime() {return startTime;}

    public void setStartTime(long startTime) {this.startTime = startTime;}

    public int getProductId() {return productId;}

    public void setProductId(int productId) {this.productId = productId;}

    public int getLiveGroupId() {return liveGroupId;}

    public void setLiveGroupId(int liveGroupId) {this.liveGroupId = liveGroupId;}

    public long getEndTime() {return endTime;}

    public void setEndTime(long endTime) {this.endTime = endTime;}
}
