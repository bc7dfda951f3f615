/*
 * Merges one freshly loaded page of grouped favorites into the list already shown, for three list
 * types: error-note groups keyed by klbId, sentence groups keyed by questionCode, and question
 * groups keyed by klbId. Each method compares the last group of the target with the first group of
 * the page. On a key match, the page's first group's children are appended to the target's last
 * group and the rest of the page follows; otherwise the whole page is appended. This keeps a group
 * that the paging split across two pages as one group, and the target list is changed in place.
 */
package com.ixleria.toefl2019.listen.favor;

import android.text.TextUtils;

import com.ixleria.toefl2019.model.FavorErrorListResponse;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.model.FavorSentenceListResponse;

import java.util.List;

public class FavorListMerger {

    /**
     * Example: target [A(n1,n2)] and page [A(n3), B(n4)], with both A groups sharing a klbId, give
     * [A(n1,n2,n3), B(n4)]. The page's own A object is dropped and only its notes are kept. A null
     * on either side leaves the target untouched.
     */
    public static void mergeErrorNotes(List<FavorErrorListResponse.ObjBean.DataBean> targetList,
                                       List<FavorErrorListResponse.ObjBean.DataBean> objSrc) {

        if (targetList == null || objSrc == null) {
            return;
        }

        int size = 0;
        // If either list is empty there is nothing to join, so the page is appended as it is; an
        // empty page adds nothing.
        if (targetList.size() > 0 && objSrc.size() > 0) {
            size = targetList.size();
            int sourceSize = objSrc.size();

            long targetKlbID = targetList.get(size - 1).getKlbId();
            long sourceKlbiD = objSrc.get(0).getKlbId();

            if (targetKlbID == sourceKlbiD) {
                targetList.get(size - 1).getErrorNoteVoS().addAll(objSrc.get(0).getErrorNoteVoS());
                if (objSrc.size() > 1) {
                    for (int j = 1; j < sourceSize; j++) {
                        targetList.add(objSrc.get(j));
                    }
                }
            } else {
                targetList.addAll(objSrc);
            }
        } else {
            targetList.addAll(objSrc);
        }
    }

    public static void mergeSentenceLists(List<FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean> targetList,
                                          List<FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean> objSrc) {

        if (targetList == null || objSrc == null) {
            return;
        }

        if (targetList.size() > 0 && objSrc.size() > 0) {
            int targetSize = targetList.size();
            int sourceSize = objSrc.size();

            String targetParentID = targetList.get(targetSize - 1).getQuestionCode();
            String sourceParentID = objSrc.get(0).getQuestionCode();

            // An empty or null code in the target's last group never matches, so such groups are
            // never joined.
            if (!TextUtils.isEmpty(targetParentID)
                    && targetParentID.equals(sourceParentID)) {
                targetList.get(targetSize - 1).getSentenceInfoList().addAll(objSrc.get(0).getSentenceInfoList());
                if (objSrc.size() > 1) {
                    for (int i = 1; i < sourceSize; i++) {
                        targetList.add(objSrc.get(i));
                    }
                }
            } else {
                targetList.addAll(objSrc);
            }
        } else {
            targetList.addAll(objSrc);
        }
    }

    public static void mergeQuestionLists(List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> targetList,
                                          List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> objSrc) {

        if (targetList == null || objSrc == null) {
            return;
        }
        if (targetList.size() > 0 && objSrc.size() > 0) {
            int targetSize = targetList.size();
            int sourceSize = objSrc.size();

            long targetParentID = targetList.get(targetSize - 1).getKlbId();
            long sourceParentID = objSrc.get(0).getKlbId();

            // Same join rule as mergeErrorNotes, keyed on klbId, moving the child question lists
            // instead of the notes.
            if (targetParentID == sourceParentID) {
                targetList.get(targetSize - 1).getQuestionInfoList().addAll(objSrc.get(0).getQuestionInfoList());
                if (objSrc.size() > 1) {
                    for (int i = 1; i < sourceSize; i++) {
                        targetList.add(objSrc.get(i));
                    }
                }
            } else {
                targetList.addAll(objSrc);
            }
        } else {
            targetList.addAll(objSrc);
        }
    }
}
