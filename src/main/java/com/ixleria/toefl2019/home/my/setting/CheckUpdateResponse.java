/*
 * Holds a parsed update-check reply: obj wraps appVersion, whose fields SettingActivity reads to
 * show the new-version dot and the update dialog. Either level can be null, so readers check obj
 * and appVersion first.
 */
package com.ixleria.toefl2019.home.my.setting;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Latest app version: status 2 means a newer version is offered; forceUpdate makes it mandatory.
 */
public class CheckUpdateResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        private AppVersionBean appVersion;

        public AppVersionBean getAppVersion() {return appVersion;}

        public static class AppVersionBean {
            private int status;
            /**
             * fileSize is compared byte for byte with a downloaded APK's length to decide whether
             * the file can be installed again without downloading.
             */
            private long fileSize;
            private String appVersionName;
            private long publishDate;
            private String description;
            private boolean forceUpdate;
            private String downloadPath;

            public int getStatus() {return status;}

            public long getFileSize() {return fileSize;}

            public String getAppVersionName() {return appVersionName;}

            public long getPublishDate() {return publishDate;}

            public String getDescription() {return description;}

            public boolean isForceUpdate() {return forceUpdate;}

            public String getDownloadPath() {return downloadPath;}
        }
    }
}
