/*
 * Serializable record for one lyric or transcript line, holding English and Chinese text, ids, a
 * sort number and start/end times stored as numeric strings. The time getters do not return the
 * raw stored strings. Each one parses its value as a double, truncates it to a whole number, and
 * returns that number as text. The end getter also moves the result 350 earlier. The collect flag
 * is public and can also be reached through its accessors.
 */
package com.ixleria.toefl2019.view.lrcView;

import java.io.Serializable;

public class LrcBean implements Serializable{

    public boolean collect;// 是否收藏

    private String cntext; //中文翻译
    private String serialNumber; //序列号

    private String end;
    private String entext;
    private int id;
    private int qid;
    private int sortNum;
    private String start;


    private String createUser; //创建人

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getCntext() {
        return cntext;
    }

    public void setCntext(String cntext) {
        this.cntext = cntext;
    }

    /**
     * Worked example: end "12345.9" parses to 12345.9, is truncated to 12345, and is returned as
     * "11995". A null end makes Double.valueOf throw NullPointerException, and non-numeric text
     * makes it throw NumberFormatException.
     */
    public String getEnd() {
        // 结束时间取整后提前350ms
        return ((int) Double.valueOf(end).doubleValue() - 350) +"";
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEntext() {
        return entext;
    }

    public void setEntext(String entext) {
        this.entext = entext;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getStart() {
        // Truncation goes toward zero, so "1500.7" becomes "1500". The same parse failures as
        // getEnd apply to null or non-numeric input.
        return (int)Double.valueOf(start).doubleValue() + "";
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public String toString() {
        // Prints the raw start and end strings, not the adjusted getter values, and leaves out
        // serialNumber and createUser.
        return "LrcBean{" +
                "collect=" + collect +
                ", cntext='" + cntext + '\'' +
                ", end='" + end + '\'' +
                ", entext='" + entext + '\'' +
                ", id=" + id +
                ", qid=" + qid +
                ", sortNum=" + sortNum +
                ", start='" + start + '\'' +
                '}';
    }
}
