/*
 * Describes one course service entry: a name, a type and an action type, a web address, a support
 * flag, a membership flag and a nested AttachmentsBean with extra display and schedule data. It
 * implements Serializable, as AttachmentsBean does. An instance holding attachments can therefore
 * go through Java serialization as one object graph. toString lists every field for logging, and
 * the class derives nothing from the values it stores.
 */
package com.ixleria.toefl2019.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class CourseServiceModel implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1035964179319597373L;
    private int actionType;
    private AttachmentsBean attachments;
    /**
     * The accessors follow the boolean bean pattern: isSupport is read by isSupport() and written
     * by setSupport(boolean). Code that works from property names sees support, not isSupport.
     * isMember works the same way through setMember.
     */
    private boolean isSupport;
    private String name;
    /**
     * This tid is separate from the tid inside AttachmentsBean, and nothing here keeps the two
     * equal.
     */
    private String tid;
    private int type;
    private String wapUrl;
    /**
     * The explicit false matches the boolean default, so membership stays false until
     * setMember(true) is called.
     */
    private boolean isMember = false;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public AttachmentsBean getAttachments() {
        return attachments;
    }

    public void setAttachments(AttachmentsBean attachments) {
        this.attachments = attachments;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    /**
     * Prints the fields in a different order from their declaration, starting with type. String
     * fields are wrapped in single quotes, and a null string prints as 'null'. AttachmentsBean
     * does not override toString, so attachments prints in the default class-name@hash form.
     */
    @Override
    public String toString() {
        // The paired i and o trace calls use the same id, and the string is built between them so
        // that o runs before the return.
        AppMethodBeat.i(56180);
        String string = "CourseServiceModel{" +
                "type=" + type +
                ", wapUrl='" + wapUrl + '\'' +
                ", name='" + name + '\'' +
                ", actionType=" + actionType +
                ", isSupport=" + isSupport +
                ", attachments=" + attachments +
                ", isMember=" + isMember +
                ", tid='" + tid + '\'' +
                '}';
        AppMethodBeat.o(56180);
        return string;
    }

    /**
     * Implements Serializable so that serializing a CourseServiceModel that holds an
     * AttachmentsBean does not fail with NotSerializableException.
     */
    public static class AttachmentsBean implements Serializable {

        /**
         * isTip and isExpress follow the same pattern as the outer flags: isTip() and
         * setTip(boolean), isExpress() and setExpress(boolean).
         */
        private boolean isTip;
        private int examDown;
        /**
         * Schedule start and end times are kept as raw strings; nothing here parses them or checks
         * that start comes before end.
         */
        private String scheduleStartTime;
        private String scheduleEndTime;
        private String customName;
        private String qrCodeImg;
        private String remark;
        private String link;
        private String number;
        private String androidKey;
        private String key;
        private String tid;
        /**
         * A plain stored count that nothing here increments or resets.
         */
        private int unreadSum;
        private boolean isExpress;

        public boolean isTip() {
            return isTip;
        }

        public void setTip(boolean tip) {
            isTip = tip;
        }

        public int getExamDown() {
            return examDown;
        }

        public void setExamDown(int examDown) {
            this.examDown = examDown;
        }

        public String getScheduleStartTime() {
            return scheduleStartTime;
        }

        public void setScheduleStartTime(String scheduleStartTime) {
            this.scheduleStartTime = scheduleStartTime;
        }

        public String getScheduleEndTime() {
            return scheduleEndTime;
        }

        public void setScheduleEndTime(String scheduleEndTime) {
            this.scheduleEndTime = scheduleEndTime;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getQrCodeImg() {
            return qrCodeImg;
        }

        public void setQrCodeImg(String qrCodeImg) {
            this.qrCodeImg = qrCodeImg;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAndroidKey() {
            return androidKey;
        }

        public void setAndroidKey(String androidKey) {
            this.androidKey = androidKey;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getUnreadSum() {
            return unreadSum;
        }

        public void setUnreadSum(int unreadSum) {
            this.unreadSum = unreadSum;
        }

        public boolean isExpress() {
            return isExpress;
        }

        public void setExpress(boolean express) {
            isExpress = express;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
