/*
 * Response model for one question, nested parent to child. ObjBean holds QuestionInfoBeanX with
 * the parent QuestionBeanX, which carries the audio, stems, pictures and three TimeBean durations.
 * Each ChildrenBean carries its own QuestionInfoBean and QuestionBean with options and validation.
 * Nearly every field has only a getter. The setters on the child's local audio paths, its total
 * audio time and each option's select flag let the client add downloaded and on-screen state to
 * the same tree.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.io.Serializable;
import java.util.List;

/**
 * Full data of one question: the parent question (audio, stems, pictures, timings of a spoken
 * task) and its child questions with options and the right answer (validation.valid_response).
 * Every part is Serializable, since the whole tree is put into Bundles and copied by serialization.
 */
public class ExamData extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    /**
     * Every nested type must implement Serializable. A single new field of a non-serializable type
     * would make copying the tree throw NotSerializableException.
     */
    public static class ObjBean implements Serializable {
        private QuestionInfoBeanX questionInfo;

        public QuestionInfoBeanX getQuestionInfo() {return questionInfo;}

        /**
         * The names ending in X mark the parent level. The child level uses the same field names
         * with plain QuestionInfoBean and QuestionBean types.
         */
        public static class QuestionInfoBeanX implements Serializable {
            private long questionUpdateTime;
            private String serialNumber;
            private QuestionBeanX question;

            public long getQuestionUpdateTime() {return questionUpdateTime;}

            public String getSerialNumber() {return serialNumber;}

            public QuestionBeanX getQuestion() {return question;}

            /**
             * children holds the child questions in reply order. Its listenUrl and stems belong to
             * the parent, separate from each child's own.
             */
            public static class QuestionBeanX implements Serializable {
                private List<ChildrenBean> children;
                private List<String> listenUrl;
                private String analysis;
                private List<String> stems;
                private List<String> imgUrl;
                private String difficultyKlbName;
                private String lrcUrl;
                /**
                 * All three timings are TimeBean, whose value is a string that readers must parse.
                 * A missing timing leaves the field null.
                 */
                private TimeBean reading_time;
                private TimeBean recording_time;
                private TimeBean waiting_time;

                public List<ChildrenBean> getChildren() {return children;}

                public List<String> getListenUrl() {return listenUrl;}

                public String getAnalysis() {return analysis;}

                public List<String> getStems() {return stems;}

                public List<String> getImgUrl() {return imgUrl;}

                public String getDifficultyKlbName() {return difficultyKlbName;}

                public String getLrcUrl() {return lrcUrl;}

                public TimeBean getReading_time() {return reading_time;}

                public TimeBean getRecording_time() {return recording_time;}

                public TimeBean getWaiting_time() {return waiting_time;}

                /**
                 * A duration of a spoken task, in seconds, as a string.
                 */
                public static class TimeBean implements Serializable {
                    private String time;

                    public String getTime() {return time;}
                }

                public static class ChildrenBean implements Serializable {
                    private QuestionInfoBean questionInfo;

                    public QuestionInfoBean getQuestionInfo() {return questionInfo;}

                    /**
                     * serialNumber here is the child's number, separate from the parent's
                     * serialNumber above.
                     */
                    public static class QuestionInfoBean implements Serializable {
                        private String serialNumber;
                        private QuestionBean question;

                        public String getSerialNumber() {return serialNumber;}

                        public QuestionBean getQuestion() {return question;}

                        /**
                         * listenUrlLocalPath and allMP3Time (milliseconds) are filled on the
                         * client from the downloaded files.
                         */
                        public static class QuestionBean implements Serializable {
                            /**
                             * stem holds a single stem text and stems holds a list. Both are read
                             * as sent, and this class does not merge them.
                             */
                            private String type;
                            private String stem;
                            private List<String> stems;
                            private List<OptionsBean> options;
                            private ValidationBean validation;
                            private List<String> listenUrl;
                            private String analysis;
                            /**
                             * This list is set by the client after download, so it is null until
                             * setListenUrlLocalPath is called.
                             */
                            private List<String> listenUrlLocalPath;
                            /**
                             * allMP3Time is in milliseconds and stays 0 until set.
                             */
                            private int allMP3Time;

                            public String getType() {return type;}

                            public String getStem() {return stem;}

                            public List<String> getStems() {return stems;}

                            public List<OptionsBean> getOptions() {return options;}

                            public ValidationBean getValidation() {return validation;}

                            public List<String> getListenUrl() {return listenUrl;}

                            public String getAnalysis() {return analysis;}

                            public List<String> getListenUrlLocalPath() {return listenUrlLocalPath;}

                            public void setListenUrlLocalPath(List<String> listenUrlLocalPath) {this.listenUrlLocalPath = listenUrlLocalPath;}

                            public int getAllMP3Time() {return allMP3Time;}

                            public void setAllMP3Time(int allMP3Time) {this.allMP3Time = allMP3Time;}

                            /**
                             * select marks the option the user picked on screen.
                             */
                            public static class OptionsBean implements Serializable {
                                private String value;
                                private String label;
                                /**
                                 * select defaults to false and is changed only through setSelect,
                                 * so a fresh reply has no option selected.
                                 */
                                private boolean select;

                                public String getValue() {return value;}

                                public String getLabel() {return label;}

                                public boolean isSelect() {return select;}

                                public void setSelect(boolean select) {this.select = select;}
                            }

                            public static class ValidationBean implements Serializable {
                                /**
                                 * To check an answer, compare each option's getValue with the
                                 * strings in valid_response's value.
                                 */
                                private Valid_responseBean valid_response;

                                public Valid_responseBean getValid_response() {return valid_response;}

                                /**
                                 * value holds the option values of the right answer, in order.
                                 */
                                public static class Valid_responseBean implements Serializable {
                                    private List<String> value;

                                    public List<String> getValue() {return value;}
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
