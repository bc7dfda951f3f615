package com.ixleria.toefl2019.model.db;

/**
 * The signed-in user (obj of the login reply). LoginUtil keeps it through PrefsUtils, not a DAO.
 * wxStatus: -1 hides the WeChat entry, 2 means the account is already followed.
 */
public class User {
    private String userId;
    private String sid;
    private String nick_name;
    private String headImage;
    private String protocolUrl;
    private int openProtocolNum;
    private int expiredCouponNum;
    private boolean needLearningSummary;
    private int wxStatus;
    private String couponUrl;

    public String getUserId() {return userId;}

    public String getSid() {return sid;}

    public String getNick_name() {return nick_name;}

    public String getHeadImage() {return headImage;}
    public void setNick_name(String nick_name) {this.nick_name = nick_name;}
    public void setHeadImage(String headImage) {this.headImage = headImage;}

    public String getProtocolUrl() {return protocolUrl;}

    public int getOpenProtocolNum() {return openProtocolNum;}

    public int getExpiredCouponNum() {return expiredCouponNum;}

    public boolean isNeedLearningSummary() {return needLearningSummary;}

    public int getWxStatus() {return wxStatus;}

    public String getCouponUrl() {return couponUrl;}
}
