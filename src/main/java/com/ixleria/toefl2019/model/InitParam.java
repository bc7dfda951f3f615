/*
 * Response for startup parameters. obj groups version details, an audit status, start page
 * settings, a set of addresses, an eid, a menu type and a list of Country entries for phone
 * numbers. Each nested bean is a plain holder whose fields come back unchanged, and VersionBean
 * can also render itself for logging. Nested references start as null, so callers read obj, then
 * the nested bean, and need a null check at each level.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.ucenter.model.Country;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class InitParam extends BaseResponseMode {

    /**
     * Declared for Java serialization; it only takes effect if BaseResponseMode makes this class
     * Serializable.
     */
    private static final long serialVersionUID = 7881859461337513429L;

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * VersionBean, StartPageBean and AddressSetBean are static nested classes, so they can be
     * created without an InitParam instance.
     */
    public static class ObjBean {

        /**
         * version, startPage and addressSet stay null until set, so getVersion().getLastVersion()
         * throws NullPointerException when version is missing.
         */
        private VersionBean version;
        /**
         * auditstatus and showMenuType are raw ints that read 0 when unset; this class gives them
         * no meaning.
         */
        private int auditstatus;
        private StartPageBean startPage;
        private AddressSetBean addressSet;
        private String eid;
        private int showMenuType;
        /**
         * Country comes from the ucenter model package. The list stays null until set, and the
         * getter returns the same reference that was stored.
         */
        private List<Country> phoneCountry;

        public AddressSetBean getAddressSet() {
            return addressSet;
        }

        public void setAddressSet(AddressSetBean addressSet) {
            this.addressSet = addressSet;
        }

        public int getAuditstatus() {
            return auditstatus;
        }

        public void setAuditstatus(int auditstatus) {
            this.auditstatus = auditstatus;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public int getShowMenuType() {
            return showMenuType;
        }

        public void setShowMenuType(int showMenuType) {
            this.showMenuType = showMenuType;
        }

        public StartPageBean getStartPage() {
            return startPage;
        }

        public void setStartPage(StartPageBean startPage) {
            this.startPage = startPage;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public List<Country> getPhoneCountry() {
            return phoneCountry;
        }

        public void setPhoneCountry(List<Country> phoneCountry) {
            this.phoneCountry = phoneCountry;
        }

        /**
         * Version details: lastVersion and sysVersion are strings, status and updateMode are ints,
         * and publishDate is a long. Nothing here compares versions or acts on updateMode.
         */
        public static class VersionBean {
            private int appId;
            private String description;
            private String downloadPath;
            private String iconPath;
            private String lastVersion;
            /**
             * Held as a long; this class never turns it into a date.
             */
            private long publishDate;
            private int status;
            private String sysVersion;
            private int updateMode;

            public int getAppId() {
                return appId;
            }

            public void setAppId(int appId) {
                this.appId = appId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDownloadPath() {
                return downloadPath;
            }

            public void setDownloadPath(String downloadPath) {
                this.downloadPath = downloadPath;
            }

            public String getIconPath() {
                return iconPath;
            }

            public void setIconPath(String iconPath) {
                this.iconPath = iconPath;
            }

            public String getLastVersion() {
                return lastVersion;
            }

            public void setLastVersion(String lastVersion) {
                this.lastVersion = lastVersion;
            }

            public long getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(long publishDate) {
                this.publishDate = publishDate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSysVersion() {
                return sysVersion;
            }

            public void setSysVersion(String sysVersion) {
                this.sysVersion = sysVersion;
            }

            public int getUpdateMode() {
                return updateMode;
            }

            public void setUpdateMode(int updateMode) {
                this.updateMode = updateMode;
            }

            /**
             * Prints every field, but lastVersion appears under the label latest_ver. A log line
             * therefore shows latest_ver='...' for the value that getLastVersion() returns, and a
             * search for lastVersion in logs will not find it.
             */
            @Override
            public String toString() {
                // The entry and exit trace calls share one id, and the string is built between
                // them so that o runs before the return.
                AppMethodBeat.i(56165);
                String string = "VersionBean{" +
                        "appId=" + appId +
                        ", description='" + description + '\'' +
                        ", downloadPath='" + downloadPath + '\'' +
                        ", iconPath='" + iconPath + '\'' +
                        ", latest_ver='" + lastVersion + '\'' +
                        ", publishDate=" + publishDate +
                        ", status=" + status +
                        ", sysVersion='" + sysVersion + '\'' +
                        ", updateMode=" + updateMode +
                        '}';
                AppMethodBeat.o(56165);
                return string;
            }
        }

        /**
         * Start page settings: activeTime is a long and keepTime an int, and the picture and its
         * link are stored as strings.
         */
        public static class StartPageBean {

            private long activeTime;
            private int keepTime;
            private String pictureLink;
            private String startPicture;

            public long getActiveTime() {
                return activeTime;
            }

            public void setActiveTime(long activeTime) {
                this.activeTime = activeTime;
            }

            public int getKeepTime() {
                return keepTime;
            }

            public void setKeepTime(int keepTime) {
                this.keepTime = keepTime;
            }

            public String getPictureLink() {
                return pictureLink;
            }

            public void setPictureLink(String pictureLink) {
                this.pictureLink = pictureLink;
            }

            public String getStartPicture() {
                return startPicture;
            }

            public void setStartPicture(String startPicture) {
                this.startPicture = startPicture;
            }
        }

        /**
         * A set of addresses held as plain strings, plus buyType as an int stored next to buyUrl;
         * nothing here checks the format of any address.
         */
        public static class AddressSetBean {

            private int buyType;
            private String buyUrl;
            private String feedbackTypeUrl;
            private String messageUrl;
            private String userFeedbackListUrl;

            public int getBuyType() {
                return buyType;
            }

            public void setBuyType(int buyType) {
                this.buyType = buyType;
            }

            public String getBuyUrl() {
                return buyUrl;
            }

            public void setBuyUrl(String buyUrl) {
                this.buyUrl = buyUrl;
            }

            public String getFeedbackTypeUrl() {
                return feedbackTypeUrl;
            }

            public void setFeedbackTypeUrl(String feedbackTypeUrl) {
                this.feedbackTypeUrl = feedbackTypeUrl;
            }

            public String getMessageUrl() {
                return messageUrl;
            }

            public void setMessageUrl(String messageUrl) {
                this.messageUrl = messageUrl;
            }

            public String getUserFeedbackListUrl() {
                return userFeedbackListUrl;
            }

            public void setUserFeedbackListUrl(String userFeedbackListUrl) {
                this.userFeedbackListUrl = userFeedbackListUrl;
            }
        }
    }
}
