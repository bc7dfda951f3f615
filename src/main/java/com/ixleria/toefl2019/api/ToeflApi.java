/*
 * Declares the study endpoints under the toefl API paths: home review and course lists, question
 * loading, label filters, favourites, error notes, collected sentences, study records, the
 * recording wall, the word book and answer submission. A holder class builds one Retrofit proxy
 * from NetworkManager the first time getToeflService is called, and every later call returns that
 * proxy. Every method sends its map as a form-encoded POST body. All but getExamData return a cold
 * RxJava Observable; getExamData returns a Call that the caller executes or enqueues.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.AdvertisingResponse;
import com.ixleria.toefl2019.model.BannerResponse;
import com.ixleria.toefl2019.model.BooleanResponse;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.CollectSentenceResponse;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.FavorErrorListResponse;
import com.ixleria.toefl2019.model.FavorErrorSelectionResponse;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.FavorSentenceListResponse;
import com.ixleria.toefl2019.model.HomeReviewResponse;
import com.ixleria.toefl2019.model.LastTestResultResponse;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.ListenTypescriptsRelationBean;
import com.ixleria.toefl2019.model.MyRecordListResponse;
import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.RecordCountResponse;
import com.ixleria.toefl2019.model.RecordSupportResponse;
import com.ixleria.toefl2019.model.RecordWallResponse;
import com.ixleria.toefl2019.model.StudyCalendarListResponse;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.model.TestPaperResultResponse;
import com.ixleria.toefl2019.model.ToeflCourseListResponse;
import com.ixleria.toefl2019.model.ToeflLiveCalendarResponse;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.WordInfoResponseMode;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ToeflApi {

    public static ToeflService getToeflService() {
        return ToeflServiceHolder.instance;
    }

    /**
     * The JVM runs this initializer once, when getToeflService first touches the holder, so
     * BaseApplication.getBaseApplication() is read at that moment and not when ToeflApi itself
     * loads.
     */
    private static class ToeflServiceHolder {
        private static final ToeflService instance = NetworkManager.getInstance(
                BaseApplication.getBaseApplication()).getRetrofit().create(ToeflService.class);
    }

    public interface ToeflService {
        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/review")
        Observable<HomeReviewResponse> getHomeReview(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userLive/daily/recentLive")
        Observable<ToeflLiveCalendarResponse> getRecentLiveCalendar(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userCourse")
        Observable<ToeflCourseListResponse> getUserCourses(@FieldMap Map<String, String> authMap);

        /**
         * getQuestionList and getOrderedQuestionList hit different paths but parse into the same
         * QuestionListResponse, so callers can handle both lists alike.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/question/initQuestionInfo")
        Observable<QuestionListResponse> getQuestionList(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/question/orderQuestionList")
        Observable<QuestionListResponse> getOrderedQuestionList(@FieldMap Map<String, String> authMap);

        /**
         * Practice filter options are parsed into PracticeSelectResponse; getLabelTree below
         * returns the label hierarchy as TopicLabelListResponse.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/labelInfo/screenInfo")
        Observable<PracticeSelectResponse> getPracticeSelection(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/labelInfo/getLabelTree")
        Observable<TopicLabelListResponse> getLabelTree(@FieldMap Map<String, String> authMap);

        /**
         * Selection data for the collected-question list, posted to the v2 form of the collectType
         * path.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/collectType/v2")
        Observable<FavorQuestionSelectionResponse> getCollectTypeSelection(@FieldMap Map<String, String> authMap);

        /**
         * Only a base response comes back, so success or failure is all the caller learns from
         * hiding a result.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/studyResult/hideTestResult")
        Observable<BaseResponseMode> hideTestResult(@FieldMap Map<String, String> authMap);

        /**
         * Results keyed by a parent question code; the nested TestResultProcessVosBean type from
         * this response is also what submitFinalAnswer returns as a list.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/studyResult/getResultByParentQuestionCode")
        Observable<TopicResultListResponse> getTopicResults(@FieldMap Map<String, String> authMap);

        /**
         * getBanners and getAdvertising both post to the coursesTypeList path, this one with the
         * v2 suffix. They parse the replies into different types, BannerResponse and
         * AdvertisingResponse.
         */
        @FormUrlEncoded
        @POST("/toefl/api/web/courses/coursesTypeList/v2")
        Observable<BannerResponse> getBanners(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/web/courses/coursesTypeList")
        Observable<AdvertisingResponse> getAdvertising(@FieldMap Map<String, String> authMap);

        /**
         * Paper-level test results, kept apart from the per-topic results that getTopicResults
         * returns.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/studyResult/paperTestResultList")
        Observable<TestPaperResultResponse> getPaperTestResults(@FieldMap Map<String, String> authMap);

        /**
         * Filter options for the error-note list; getErrorQuestionList returns the questions
         * themselves.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/errorNote/errorNoteScreenList")
        Observable<FavorErrorSelectionResponse> getErrorNoteSelection(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/errorNote/errorQuestionList")
        Observable<FavorErrorListResponse> getErrorQuestionList(@FieldMap Map<String, String> authMap);

        /**
         * Reports a single collected state through BooleanResponse rather than a list.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/getCollectStateByOral")
        Observable<BooleanResponse> getCollectStateByOral(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/collectQuestionList")
        Observable<FavorQuestionListResponse> getCollectQuestionList(@FieldMap Map<String, String> authMap);

        /**
         * addQuestionReview, cancelCollectedQuestion and the later add and cancel calls all return
         * BaseResponseMode, which carries no data beyond the status.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/addReviewQuestion")
        Observable<BaseResponseMode> addQuestionReview(@FieldMap Map<String, String> authMap);

        /**
         * Uses the same cancelQuestion path as cancelCollectQuestion further down; the two differ
         * only in name, so a path change in one does not carry over to the other.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/cancelQuestion")
        Observable<BaseResponseMode> cancelCollectedQuestion(@FieldMap Map<String, String> authMap);

        /**
         * Sentences collected for one question, as CollectSentenceResponse; modifySentenceState
         * and addSentenceReviewCount change them and return only a status.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectSentence/getCollectSentenceByQuestion")
        Observable<CollectSentenceResponse> getCollectSentenceByQuestion(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/collectSentence/modifySentenceState")
        Observable<BaseResponseMode> modifySentenceState(@FieldMap Map<String, String> authMap);

        /**
         * Collected-sentence list across questions, parsed into FavorSentenceListResponse.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectSentence/userCollectSentenceList")
        Observable<FavorSentenceListResponse> getCollectSentenceList(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/collectSentence/addReviewCount")
        Observable<BaseResponseMode> addSentenceReviewCount(@FieldMap Map<String, String> authMap);

        /**
         * getStudyCalendarList and getStudyRecordList both read from the studyRecord path group,
         * one as calendar entries and one as a record list.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/studyRecord/studyCalendarList")
        Observable<StudyCalendarListResponse> getStudyCalendarList(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/studyRecord/userStudyRecordList")
        Observable<StudyResutltListResponse> getStudyRecordList(@FieldMap Map<String, String> authMap);

        /**
         * playRecord and upperWallRecord post to the recordingWall group and return only a status.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/play")
        Observable<BaseResponseMode> playRecord(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/upperWall")
        Observable<BaseResponseMode> upperWallRecord(@FieldMap Map<String, String> authMap);

        /**
         * Changes one of the user's recordings: status 1 puts it on the wall, 2 withdraws it, 3
         * deletes it.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/updateStatus")
        Observable<BaseResponseMode> updateRecordStatus(@FieldMap Map<String, String> authMap);

        /**
         * Oral recording count as RecordCountResponse, while getOralRecords further down returns
         * the recordings themselves as MyRecordListResponse.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/oralCount")
        Observable<RecordCountResponse> getOralRecordCount(@FieldMap Map<String, String> authMap);

        /**
         * Unlike the other recordingWall writes, support returns a RecordSupportResponse instead
         * of a bare status.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/support")
        Observable<RecordSupportResponse> supportRecord(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/oral")
        Observable<MyRecordListResponse> getOralRecords(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/recordingWall/list")
        Observable<RecordWallResponse> getRecordWallList(@FieldMap Map<String, String> authMap);

        /**
         * Returns a ListResponse of plain strings, the same generic wrapper getCollectChildCode
         * uses.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/wordBook/showWordsInStem")
        Observable<ListResponse<String>> getWordsInStem(@FieldMap Map<String, String> authMap);

        /**
         * updateWordsByState and addUserWordBook change the word book and return only
         * BaseResponseMode.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/wordBook/updateWordsByState")
        Observable<BaseResponseMode> updateWordsByState(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/wordBook/addUserWordBook")
        Observable<BaseResponseMode> addUserWordBook(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/wordBook/getExplainByWord")
        Observable<WordInfoResponseMode> getWordExplain(@FieldMap Map<String, String> authMap);

        /**
         * Relations between child questions and listening typescripts, returned as a ListResponse
         * of ListenTypescriptsRelationBean.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/listeningTraining/getChildQuestionListenTypescriptsRelation")
        Observable<ListResponse<ListenTypescriptsRelationBean>> getListenTypescriptsRelation(@FieldMap Map<String, String> authMap);

        /**
         * The only Call in this interface: nothing is sent until the caller invokes execute() or
         * enqueue(). execute() blocks, so it must run off the Android main thread.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/listeningTraining/getQuestionData")
        Call<ExamData> getExamData(@FieldMap Map<String, String> authMap);

        /**
         * Returns only a status; submitFinalAnswer below posts to submitEndUserAnswer and instead
         * returns a list of result entries.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/study/submitUserAnswer")
        Observable<BaseResponseMode> submitAnswer(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/study/submitEndUserAnswer")
        Observable<ListResponse<TopicResultListResponse.ObjBean.TestResultProcessVosBean>> submitFinalAnswer(@FieldMap Map<String, String> authMap);

        /**
         * continueTest and informStartTest post to different study paths yet share
         * CheckoutAnsweringResponse, so one model covers both replies.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/study/continueTest")
        Observable<CheckoutAnsweringResponse> continueTest(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/study/informStartTest")
        Observable<CheckoutAnsweringResponse> informStartTest(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/cancelQuestion")
        Observable<BaseResponseMode> cancelCollectQuestion(@FieldMap Map<String, String> authMap);

        /**
         * Counterpart to the cancelQuestion calls, posting to addQuestion.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/addQuestion")
        Observable<BaseResponseMode> addCollectedQuestion(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/studyResult/getLastTestResultInfo")
        Observable<LastTestResultResponse> getLastTestResultInfo(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/collectQuestion/getCollectChildCode")
        Observable<ListResponse<String>> getCollectChildCode(@FieldMap Map<String, String> authMap);

    }

}
