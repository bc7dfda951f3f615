/*
 * Mutable holder for three strings: each getter returns whatever its setter last stored, and a
 * field that was never set stays null, so a reader must handle missing values.
 */
package com.ixleria.toefl2019.model;

/**
 * Title, link and text of something to share, shown by ShareDialog.
 */
public class JSShareContentModel {
    private String shareTitle;
    private String shareUrl;
    private String shareContent;

    public String getShareTitle() {return shareTitle;}

    public void setShareTitle(String shareTitle) {this.shareTitle = shareTitle;}

    public String getShareUrl() {return shareUrl;}

    public void setShareUrl(String shareUrl) {this.shareUrl = shareUrl;}

    public String getShareContent() {return shareContent;}

    public void setShareContent(String shareContent) {this.shareContent = shareContent;}
}
