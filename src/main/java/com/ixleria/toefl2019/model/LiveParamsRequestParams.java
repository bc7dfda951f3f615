/*
 * Bundles the values for a live-parameters request: a user id, a live id and a map JSON string,
 * plus an optional Long id and sep, set through the constructors or the setters.
 */
package com.ixleria.toefl2019.model;

public class LiveParamsRequestParams{

    private String userId;
    private int liveId;
    /**
     * Has no access modifier, unlike the other fields, so classes in this package can reach it
     * directly as well as through its getter and setter.
     */
    String mapJson;
    /**
     * Capitalised field name read and written by getId/setId; it stays null when the
     * three-argument or no-argument constructor is used.
     */
    private Long Id;
    private String sep;

    public LiveParamsRequestParams(String userId, int liveId, String mapJson) {
        super();
        this.userId = userId;
        this.liveId = liveId;
        this.mapJson = mapJson;
    }

    public LiveParamsRequestParams(Long id,String userId, int liveId, String sep, String mapJson) {
        super();
        Id = id;
        this.userId = userId;
        this.liveId = liveId;
        this.sep = sep;
        this.mapJson = mapJson;
    }

    public LiveParamsRequestParams() {
        super();
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getMapJson() {
        return mapJson;
    }

    public void setMapJson(String mapJson) {
        this.mapJson = mapJson;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }
}
