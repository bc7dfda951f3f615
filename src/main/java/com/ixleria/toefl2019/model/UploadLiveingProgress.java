/*
 * Holds one live-session progress report: user and live ids, a String sep, begin and end values as
 * longs, and an int ts. toString returns all six fields.
 */
package com.ixleria.toefl2019.model;

public class UploadLiveingProgress {

    private long userid;
    private int liveid;
    private String sep;
    private long begints;
    private long endts;
    /**
     * ts is an int while begints and endts are longs; nothing here derives ts from them.
     */
    private int ts;
    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public long getBegints() {
        return begints;
    }

    public void setBegints(long begints) {
        this.begints = begints;
    }

    public long getEndts() {
        return endts;
    }

    public void setEndts(long endts) {
        this.endts = endts;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    /**
     * Prints every field in declaration order with sep in single quotes. For userid 5, liveid 7,
     * sep "a", begints 100, endts 200 and ts 3 it gives UploadLiveingProgress{userid=5, liveid=7,
     * sep='a', begints=100, endts=200, ts=3}, and a null sep prints as 'null'.
     */
    @Override
    public String toString() {
        return "UploadLiveingProgress{" +
                "userid=" + userid +
                ", liveid=" + liveid +
                ", sep='" + sep + '\'' +
                ", begints=" + begints +
                ", endts=" + endts +
                ", ts=" + ts +
                '}';
    }
}
