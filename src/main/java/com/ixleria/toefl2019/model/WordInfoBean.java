package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.utils.ServerConfig;

import java.io.Serializable;
import java.util.List;

public class WordInfoBean implements Serializable {

    /**
     * keyWord : brain
     * keyWordExplainVoList : [{"explainId":55037,"explainSeqId":1,"keyWordZh":"n. 脑,大脑,骨髓;脑筋,脑力;（思维的）理智;</br>（同brains）[口语]才智高超者;智囊人物;</br>（炸弹的）引发装置,控制装置;</br>(within doors) 眉毛以上部分的头部 v. 打破...的头颅;开爆;控制;"}]
     * phoneticSymbol :
     * wordNoteId : 0
     */

    private String keyWord;
    /**
     * keyWordId does not appear in the sample above; when never set it reads 0.
     */
    private int keyWordId;
    private String phoneticSymbol;
    private int wordNoteId;
    private List<KeyWordExplainVoListBean> keyWordExplainVoList;


    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getKeyWordId() {
        return keyWordId;
    }

    public void setKeyWordId(int keyWordId) {
        this.keyWordId = keyWordId;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public int getWordNoteId() {
        return wordNoteId;
    }

    public void setWordNoteId(int wordNoteId) {
        this.wordNoteId = wordNoteId;
    }

    public List<KeyWordExplainVoListBean> getKeyWordExplainVoList() {
        return keyWordExplainVoList;
    }

    public void setKeyWordExplainVoList(List<KeyWordExplainVoListBean> keyWordExplainVoList) {
        this.keyWordExplainVoList = keyWordExplainVoList;
    }


    /**
     * Builds the audio address on the server setting by plain concatenation with no encoding. A
     * keyWord of "brain" ends in "/brain.mp3", a null keyWord ends in "/null.mp3", and spaces or
     * other special characters pass through unescaped.
     */
    public String getPlayingUrl() {
        return ServerConfig.getInstance().getBaseUrl() + "upload/vedio/mp3/toefl/app/" + keyWord + ".mp3";
    }

    /**
     * Must stay Serializable: the outer bean holds a list of these, and Java serialization of
     * WordInfoBean fails with NotSerializableException if an element is not.
     */
    public static class KeyWordExplainVoListBean implements Serializable {
        /**
         * explainId : 55037
         * explainSeqId : 1
         * keyWordZh : n. 脑,大脑,骨髓;脑筋,脑力;（思维的）理智;</br>（同brains）[口语]才智高超者;智囊人物;</br>（炸弹的）引发装置,控制装置;</br>(within doors) 眉毛以上部分的头部 v. 打破...的头颅;开爆;控制;
         */

        private int explainId;
        private int explainSeqId;
        private String keyWordZh;

        public int getExplainId() {
            return explainId;
        }

        public void setExplainId(int explainId) {
            this.explainId = explainId;
        }

        public int getExplainSeqId() {
            return explainSeqId;
        }

        public void setExplainSeqId(int explainSeqId) {
            this.explainSeqId = explainSeqId;
        }

        public String getKeyWordZh() {
            return keyWordZh;
        }

        public void setKeyWordZh(String keyWordZh) {
            this.keyWordZh = keyWordZh;
        }
    }
}
