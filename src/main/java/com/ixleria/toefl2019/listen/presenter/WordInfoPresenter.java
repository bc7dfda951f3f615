/*
 * Sends word requests on behalf of the attached view: looking up one word, adding words to the
 * user's word book, changing their state, and listing the words in a question stem. Each method
 * returns at once when no view is attached. Otherwise it shows loading, builds a parameter map
 * with channel "toefl" and the session id from preferences, and runs the service Observable
 * through NetworkManager. The callbacks hide loading and pass the view an EventMessage through
 * handleMessage, with one what code for success and another for failure. Only loadWordsInStem
 * reshapes the returned data, lowercasing the words and removing duplicates.
 */
package com.ixleria.toefl2019.listen.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.api.ToeflApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.ReportPresenter;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.WordInfoResponseMode;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * @ClassName WordInfoPresenter
 */
public class WordInfoPresenter extends ReportPresenter {

    /**
     * Service client created once in the constructor and shared by all four request methods.
     */
    ToeflApi.ToeflService api;

    public WordInfoPresenter() {
        api = ToeflApi.getToeflService();
    }

    /**
     * Looks up one word. The view gets 900055 with the response's obj on a hit. It gets 900056
     * both when obj is null and when the request fails, so the code alone cannot tell a missing
     * word from a network error.
     */
    public void searchWord(String keyWord) {
        if (getView() == null) {
            return;
        }
        // Each showLoading is matched by a hideLoading in the error and result handlers. Both of
        // those run only while a view is still attached.
        getView().showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("channel", "toefl");
        map.put("keyWord", keyWord);
        map.put("sid", PrefsUtils.getSid());
        Observable<WordInfoResponseMode> observable = api.getWordExplain(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<WordInfoResponseMode>() {
            @Override
            public void requestSuccess(WordInfoResponseMode response) {
                handleWordInfoResult(response);
            }

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                LogUtils.warn("WordInfoPresentImpl:getExplainByWord", e.getErrorCode() + ":" + e.getErrorMessage());
                // A plain new EventMessage goes straight to the view's handleMessage, instead of
                // being obtained and sent as in ListenResultPresenter2.
                EventMessage message = new EventMessage();
                message.what = 900056;
                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }

            @Override
            public void onRequestComplete() {
            }

            public void handleWordInfoResult(WordInfoResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage message = new EventMessage();
                // Only null is checked, so any non-null obj counts as a hit, whatever it contains.
                if (response.getObj() == null) {
                    message.what = 900056;
                } else {
                    message.what = 900055;
                    message.data = response.getObj();
                }
                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }
        });

    }

    /**
     * Adds the given words to the user's word book under the keyWord key. Success and failure
     * carry no data, only 900057 or 900058.
     */
    public void addWordToBook(String words) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", PrefsUtils.getSid());
        map.put("channel", "toefl");
        map.put("keyWord", words);

        Observable<BaseResponseMode> observable = api.addUserWordBook(NetworkManager.getInstance(ToeflApp.getInstance()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                handleAddWordResult(response);
            }

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // The early return above already guarantees a view, so handleMessage is called
                // here without a second check.
                LogUtils.warn("WordInfoPresentImpl:addUserWordBook", e.getErrorCode() + ":" + e.getErrorMessage());
                EventMessage message = new EventMessage();
                message.what = 900058;
                getView().handleMessage(message);
            }

            // This is the only onRequestComplete in the class with a body. If NetworkManager calls
            // it after requestSuccess or onRequestError, the view receives hideLoading twice, so
            // the view's hideLoading should tolerate repeated calls.
            @Override
            public void onRequestComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            public void handleAddWordResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage message = new EventMessage();
                message.what = 900057;
                getView().handleMessage(message);
            }
        });

    }

    /**
     * Sends the words string unchanged under the plural key keyWords, with state fixed at "3".
     * Success and failure are reported as 900059 and 900060, with no data.
     */
    public void updateWordState(String words) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("channel", "toefl");
        map.put("keyWords", words);
        map.put("state", "3");
        map.put("sid", PrefsUtils.getSid());
        Observable<BaseResponseMode> observable = api.updateWordsByState(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void requestSuccess(BaseResponseMode response) {
                handleUpdateWordResult(response);
            }

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                LogUtils.warn("WordInfoPresentImpl:updateWordsByState", e.getErrorCode() + ":" + e.getErrorMessage());
                EventMessage message = new EventMessage();
                message.what = 900060;
                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }

            @Override
            public void onRequestComplete() {
            }

            public void handleUpdateWordResult(BaseResponseMode response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage message = new EventMessage();
                message.what = 900059;
                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }
        });
    }

    /**
     * Fetches the words that appear in a question's stem. Code 900061 carries the cleaned
     * response, and 900062 covers both a failed request and a result with no words.
     */
    @Override
    public void loadWordsInStem(String questionCode) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("channel", "toefl");
        map.put("questionCode", questionCode);
        map.put("sid", PrefsUtils.getSid());
        Observable<ListResponse<String>> observable
                = api.getWordsInStem(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(map));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<ListResponse<String>>() {

            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestError(IxleriaException e) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                LogUtils.warn("WordInfoPresentImpl:updateWordsByState", e.getErrorCode() + ":" + e.getErrorMessage());
                EventMessage message = new EventMessage();
                message.what = 900062;
                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }

            @Override
            public void onRequestComplete() {
            }

            public void handleWordsResult(ListResponse<String> response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                EventMessage message = new EventMessage();
                // A null list and an empty list are treated alike: both are reported as 900062
                // with no data.
                if (response.getObj() != null
                        && response.getObj().size() > 0) {
                    message.what = 900061;
                    List<String> bean = response.getObj();
                    // Builds a lowercase list that keeps first-seen order, so ["The", "the",
                    // "Cat"] becomes ["the", "cat"]. Because of the contains check the work grows
                    // quadratically with list length. Each item must be non-null, since
                    // toLowerCase is called on it, and that call uses the default locale.
                    List<String> list = new ArrayList();

                    for (String item : bean) {
                        if (list.contains(item.toLowerCase())) {
                        } else {
                            list.add(item.toLowerCase());
                        }
                    }
                    // The response object is changed in place and sent whole as data, so the view
                    // reads the words through its getObj rather than as a bare list.
                    response.setObj(list);
                    message.data = response;
                } else {
                    message.what = 900062;
                }

                if (getView() != null) {
                    getView().handleMessage(message);
                }
            }

            // Although it comes last, this works like the other success callbacks: it hands the
            // response to handleWordsResult.
            @Override
            public void requestSuccess(ListResponse<String> response) {
                handleWordsResult(response);
            }
        });
    }
}
