/*
 * Holds live-session entries in a map keyed by String. Each entry is an ObjBean carrying schedule
 * times, status, product and teacher details. ObjBean implements RenderFactory, so code working
 * with RenderFactory can get a PagerRender from each entry. ObjBean is also Serializable, along
 * with its nested TeacherInfo list. Apart from getRender, every method is a getter or setter, and
 * some fields have two accessor spellings that share one field.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.home.my.mycourse.schedule.RecentLiveRender;
import com.ixleria.toefl2019.view.pager.PagerRender;
import com.ixleria.toefl2019.view.pager.RenderFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ToeflLiveCalendarResponse extends BaseResponseMode {

    /**
     * obj stays null until setObj is called, so code that iterates it needs a null check.
     */
    private Map<String, ObjBean> obj;

    public Map<String, ObjBean> getObj() {return obj;}

    public void setObj(Map<String, ObjBean> obj) {this.obj = obj;}

    /**
     * Java serialization of an entry works only if every field can be serialized; the teacherInfos
     * elements are TeacherInfo, which is Serializable.
     */
    public static class ObjBean implements RenderFactory,Serializable {
        private boolean elective;
        private int groupType;
        /**
         * isMember has two accessor pairs, isIsMember/setIsMember and isMember/setMember, and both
         * touch this one field.
         */
        private boolean isMember;
        private int livePlatform;
        private String liveTeacherNames;
        private List<TeacherInfo> teacherInfos;
        private int todayLiveCount;
        private int consumerType;
        private boolean free;
        private int id;
        /**
         * lType likewise has getlType/setlType and getLType/setLType, which read and write the
         * same value.
         */
        private int lType;
        private int liveGroupId;
        private String name;
        private String orderNo;
        private int productId;
        private int productLine;
        private int seasonId;
        private boolean supportReplay;
        /**
         * startTime and endTime are longs set on their own; no duration is derived from them here.
         */
        private long endTime;
        /**
         * livaStatusText is a separate String from the int status, so changing one does not update
         * the other.
         */
        private String livaStatusText;
        private long startTime;
        private int status;

        public boolean isElective() {
            return elective;
        }

        public void setElective(boolean elective) {
            this.elective = elective;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public boolean isIsMember() {
            return isMember;
        }

        public void setIsMember(boolean member) {
            isMember = member;
        }

        public int getLivePlatform() {
            return livePlatform;
        }

        public void setLivePlatform(int livePlatform) {
            this.livePlatform = livePlatform;
        }

        public String getLiveTeacherNames() {
            return liveTeacherNames;
        }

        public int getlType() {
            return lType;
        }

        public void setlType(int lType) {
            this.lType = lType;
        }

        public List<TeacherInfo> getTeacherInfos() {
            return teacherInfos;
        }

        public void setTeacherInfos(List<TeacherInfo> teacherInfos) {
            this.teacherInfos = teacherInfos;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setMember(boolean member) {
            isMember = member;
        }

        public void setLiveTeacherNames(String liveTeacherNames) {
            this.liveTeacherNames = liveTeacherNames;
        }

        public int getTodayLiveCount() {
            return todayLiveCount;
        }

        public void setTodayLiveCount(int todayLiveCount) {
            this.todayLiveCount = todayLiveCount;
        }

        /**
         * Builds a new RecentLiveRender on every call instead of reusing one, so each caller gets
         * its own renderer. None of the entry's fields are passed into it here.
         */
        @Override
        public PagerRender getRender() {
            return new RecentLiveRender();
        }

        public int getConsumerType() {
            return consumerType;
        }

        public void setConsumerType(int consumerType) {
            this.consumerType = consumerType;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        /**
         * Pairs a teacher name with a head-image String; it is Serializable so it can be written
         * out inside a serialized ObjBean.
         */
        public static class TeacherInfo implements Serializable{
            private String teacherHeadImg;

            private String teacherName;

            public String getTeacherHeadImg() {
                return teacherHeadImg;
            }

            public void setTeacherHeadImg(String teacherHeadImg) {
                this.teacherHeadImg = teacherHeadImg;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }
        }

        public int getId() {return id;}

        public void setId(int id) {this.id = id;}

        public int getLType() {return lType;}

        public void setLType(int lType) {this.lType = lType;}

        public int getLiveGroupId() {return liveGroupId;}

        public void setLiveGroupId(int liveGroupId) {this.liveGroupId = liveGroupId;}

        public String getName() {return name;}

        public void setName(String name) {this.name = name;}

        public String getOrderNo() {return orderNo;}

        public void setOrderNo(String orderNo) {this.orderNo = orderNo;}

        public int getProductId() {return productId;}

        public void setProductId(int productId) {this.productId = productId;}

        public int getProductLine() {return productLine;}

        public void setProductLine(int productLine) {this.productLine = productLine;}

        public int getSeasonId() {return seasonId;}

        public void setSeasonId(int seasonId) {this.seasonId = seasonId;}

        public boolean isSupportReplay() {return supportReplay;}

        public void setSupportReplay(boolean supportReplay) {this.supportReplay = supportReplay;}

        public long getEndTime() {return endTime;}

        public void setEndTime(long endTime) {this.endTime = endTime;}

        public String getLivaStatusText() {return livaStatusText;}

        public void setLivaStatusText(String livaStatusText) {this.livaStatusText = livaStatusText;}

        public long getStartTime() {return startTime;}

        public void setStartTime(long startTime) {this.startTime = startTime;}

        public int getStatus() {return status;}

        public void setStatus(int status) {this.status = status;}
    }
}
