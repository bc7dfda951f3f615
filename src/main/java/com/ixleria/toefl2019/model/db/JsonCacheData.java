/*
 * greenDAO entity with one row per cached reply, keyed by an autoincrement id. There are two
 * constructors, an all-argument one and an empty one that is filled through setters, which is the
 * pattern greenDAO entities follow.
 */
package com.ixleria.toefl2019.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A cached server reply as JSON, per user, data type and (optionally) label.
 */
@Entity
public class JsonCacheData {
    /**
     * Long, not long, so null means the row is not yet inserted; leave it null on new rows and the
     * database assigns the next id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private int dataType;
    /**
     * Kept as text, not int, and may be null for data types that are not per label, so match it
     * with a null-aware comparison.
     */
    private String labelId;
    private String contentJson;

    public JsonCacheData(Long id, String userId, int dataType, String labelId, String contentJson) {
        this.id = id;
        this.userId = userId;
        this.dataType = dataType;
        this.labelId = labelId;
        this.contentJson = contentJson;
    }

    public JsonCacheData() {
    }

    public Long getId() {return id;}

    public void setId(Long id) {this.id = id;}

    public String getUserId() {return userId;}

    public void setUserId(String userId) {this.userId = userId;}

    public int getDataType() {return dataType;}

    public void setDataType(int dataType) {this.dataType = dataType;}

    public String getLabelId() {return labelId;}

    public void setLabelId(String labelId) {this.labelId = labelId;}

    public String getContentJson() {return contentJson;}

    public void setContentJson(String contentJson) {this.contentJson = contentJson;}
}
