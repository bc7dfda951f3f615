/*
 * Response for a grouped list of error-note entries. obj carries a code, a count, a message and a
 * list of DataBean groups. Each DataBean names a group by klbId and klbName and holds its
 * ErrorNoteVoSBean entries. Each entry describes one question with its codes, its label, its error
 * and test counts and a creation time. Nothing here derives count from the data list or checks
 * that the two agree.
 */
package com.ixleria.toefl2019.model;

import com.google.gson.annotations.SerializedName;
import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

public class FavorErrorListResponse extends BaseResponseMode {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        @SerializedName("code")
        private int codeX;
        /**
         * Stored as received and separate from data.size(), so an empty or null data list can sit
         * next to a non-zero count.
         */
        private int count;
        private String msg;
        /**
         * Stays null until set, so callers that iterate data need a null check.
         */
        private List<DataBean> data;

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One group, keyed by klbId, with its display name and its entries in errorNoteVoS, which
         * is null until set.
         */
        public static class DataBean {

            private int klbId;
            private String klbName;
            private List<ErrorNoteVoSBean> errorNoteVoS;

            public int getKlbId() {
                return klbId;
            }

            public void setKlbId(int klbId) {
                this.klbId = klbId;
            }

            public String getKlbName() {
                return klbName;
            }

            public void setKlbName(String klbName) {
                this.klbName = klbName;
            }

            public List<ErrorNoteVoSBean> getErrorNoteVoS() {
                return errorNoteVoS;
            }

            public void setErrorNoteVoS(List<ErrorNoteVoSBean> errorNoteVoS) {
                this.errorNoteVoS = errorNoteVoS;
            }

            /**
             * One entry per question: parentQuestionCode and childQuestionCode identify it,
             * labelId and labelName tag it, and errorCount, testCount and hasResult are stored
             * with it.
             */
            public static class ErrorNoteVoSBean {

                private String childQuestionCode;
                /**
                 * Held as a long; nothing here converts it to a date or fixes its unit.
                 */
                private long createTime;
                /**
                 * errorCount and testCount are independent stored numbers, and nothing here keeps
                 * errorCount at or below testCount.
                 */
                private int errorCount;
                private int errorNoteSortId;
                private String exhibitionName;
                private int labelId;
                private String labelName;
                private String parentQuestionCode;
                private String questionName;
                private int testCount;
                /**
                 * Read through isHasResult(), which applies the boolean bean pattern to a name
                 * that already starts with has.
                 */
                private boolean hasResult;

                public boolean isHasResult() {
                    return hasResult;
                }

                public void setHasResult(boolean hasResult) {
                    this.hasResult = hasResult;
                }

                public String getChildQuestionCode() {
                    return childQuestionCode;
                }

                public void setChildQuestionCode(String childQuestionCode) {
                    this.childQuestionCode = childQuestionCode;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public int getErrorCount() {
                    return errorCount;
                }

                public void setErrorCount(int errorCount) {
                    this.errorCount = errorCount;
                }

                public int getErrorNoteSortId() {
                    return errorNoteSortId;
                }

                public void setErrorNoteSortId(int errorNoteSortId) {
                    this.errorNoteSortId = errorNoteSortId;
                }

                public String getExhibitionName() {
                    return exhibitionName;
                }

                public void setExhibitionName(String exhibitionName) {
                    this.exhibitionName = exhibitionName;
                }

                public int getLabelId() {
                    return labelId;
                }

                public void setLabelId(int labelId) {
                    this.labelId = labelId;
                }

                public String getLabelName() {
                    return labelName;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
                }

                public String getParentQuestionCode() {
                    return parentQuestionCode;
                }

                public void setParentQuestionCode(String parentQuestionCode) {
                    this.parentQuestionCode = parentQuestionCode;
                }

                public String getQuestionName() {
                    return questionName;
                }

                public void setQuestionName(String questionName) {
                    this.questionName = questionName;
                }

                public int getTestCount() {
                    return testCount;
                }

                public void setTestCount(int testCount) {
                    this.testCount = testCount;
                }
            }
        }
    }
}
