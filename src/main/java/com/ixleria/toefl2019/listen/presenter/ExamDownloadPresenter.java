/*
 * Queues, resumes, lists and deletes MP3 download records for exam questions. Each method does its
 * database and queue work inside an RxJava Observable, observes on the Android main thread, and
 * passes the chain's Disposable to addSubscrebe from BasePresenter when subscribed. addMp3Download
 * and removeDownload build the record from the same ExamState fields and both run on
 * Schedulers.single(), so their work executes one at a time in call order. resumePendingDownloads
 * and loadDownloadMap read from DownloadDao on the computation pool, which is not ordered against
 * that single thread.
 */
package com.ixleria.toefl2019.listen.presenter;

import android.text.TextUtils;

import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.DownloadQueueManager;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.db.DownloadDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamDownloadPresenter extends BasePresenter<BaseView> {

    /**
     * Fixed course id and user id used by the queries and records built here; userId is "1", the
     * same value addMp3Download passes as a literal.
     */
    int courseId = 1;
    String userId = "1";


    public void addMp3Download(final ExamState examState) {
        // A null or empty question code stops here with a toast before anything is scheduled,
        // since the background work calls hashCode on it.
        if (TextUtils.isEmpty(examState.getQuestionCode())) {
            BaseApplication.toast(R.string.videoId_is_null);
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                IxleriaDownLoadInfo info = null;
                // Both numeric arguments after the first 0L get the question code's String
                // hashCode, e.g. code "ab" gives 31*97+98 = 3105; two codes with equal hashes give
                // equal values here.
                info = new IxleriaDownLoadInfo("1", courseId, examState.getLableId(), 0L, examState.getQuestionCode().hashCode(), examState.getQuestionCode().hashCode(), examState.getLableName(),
                        examState.getQuestionCode(), PrefsUtils.getDownloadRootPath(), 0L, IxleriaDownLoadProductType.MP3);
                // downloadUrl is set after the constructor so buildDownloadUrl sees the filled
                // fields, and before the record is saved and queued so both carry it.
                info.downloadUrl = NetworkUtil2.buildDownloadUrl(info);
                List<IxleriaDownLoadInfo> list = new ArrayList<IxleriaDownLoadInfo>();
                list.add(info);
                // The record is persisted before it is enqueued, wrapped in a one-element list
                // because saveDownloads takes a list plus the product type.
                DownloadDao.saveDownloads(list, IxleriaDownLoadProductType.MP3);
                DownloadQueueManager.getInstance().enqueue(info);

                // Emits only while the subscriber is attached; the main-thread consumer ignores
                // the value and onComplete is never called.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean suc) throws Exception {

            }

        });
    }

    /**
     * Re-queues this user's and course's records that are in WAIT or STARTED state; records in any
     * other state are neither saved nor enqueued.
     */
    public void resumePendingDownloads() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<IxleriaDownLoadInfo> tempData = DownloadDao.queryDownloads(userId, courseId);

                // Collect downloads that are still waiting or running
                List<IxleriaDownLoadInfo> pendingData = new ArrayList<IxleriaDownLoadInfo>();
                // A null query result is treated as empty, so nothing is saved or enqueued.
                if (tempData != null) {
                    for (IxleriaDownLoadInfo entry : tempData) {
                        if (entry.getState() == DownLoadTaskState.WAIT.value || entry.getState() == DownLoadTaskState.STARTED.value) {
                            // Each kept entry is set to MP3 before saving, so the stored rows and
                            // the queued tasks carry the same product type.
                            entry.setProductType(IxleriaDownLoadProductType.MP3);
                            pendingData.add(entry);
                        }
                    }
                }
                // With no pending entries the save and the enqueue loop are both skipped.
                if (pendingData.size() > 0) {
                    DownloadDao.saveDownloads(pendingData, IxleriaDownLoadProductType.MP3);

                    for (IxleriaDownLoadInfo info : pendingData) {
                        // The state test repeats the filter above, so every saved entry is
                        // enqueued, in query order.
                        if (info.getState() == DownLoadTaskState.WAIT.value || info.getState() == DownLoadTaskState.STARTED.value) {
                            info.setProductType(IxleriaDownLoadProductType.MP3);
                            DownloadQueueManager.getInstance().enqueue(info);
                        }
                    }
                }


                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean suc) throws Exception {

            }

        });
    }

    /**
     * Builds a map from task id, cast to int, to record for this user and course; when two records
     * share an id, the later one in query order replaces the earlier.
     */
    public void loadDownloadMap() {
        Observable.create(new ObservableOnSubscribe<HashMap<Integer, IxleriaDownLoadInfo>>() {

            @Override
            public void subscribe(ObservableEmitter<HashMap<Integer, IxleriaDownLoadInfo>> emitter) throws Exception {
                List<IxleriaDownLoadInfo> tempData = DownloadDao.queryDownloads(userId, courseId);
                HashMap<Integer, IxleriaDownLoadInfo> pendingData = new HashMap<Integer, IxleriaDownLoadInfo>();
                for (IxleriaDownLoadInfo entry : tempData) {
                    pendingData.put((int) entry.getTaskId(), entry);
                }
                emitter.onNext(pendingData);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<HashMap<Integer, IxleriaDownLoadInfo>>() {
            @Override
            public void accept(HashMap<Integer, IxleriaDownLoadInfo> infos) throws Exception {
                // The map is posted to the view as an event under what 900017.
                EventMessage message = EventMessage.obtain(getView());
                message.what = 900017;
                message.data = infos;
                message.send();
            }

        });
    }

    /**
     * Deletes the MP3 record for examState, built from the same fields as in addMp3Download, with
     * userId taken from the field.
     */
    public void removeDownload(final ExamState examState) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                IxleriaDownLoadInfo info = null;
                info = new IxleriaDownLoadInfo(userId, courseId, examState.getLableId(), 0L, examState.getQuestionCode().hashCode(), examState.getQuestionCode().hashCode(), examState.getLableName(),
                        examState.getQuestionCode(), PrefsUtils.getDownloadRootPath(), 0L, IxleriaDownLoadProductType.MP3);
                // The record passed to deleteDownload is newly built here rather than read back
                // from DownloadDao.
                DownloadDao.deleteDownload(info);
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                }
            }
        // removeDownload and addMp3Download share one thread, so a package deleted to be fetched again is
        // deleted before the new download is queued and cannot stop it.
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean suc) throws Exception {
                // Loading is hidden only when a view exists. The event is still sent and carries
                // the removed examState, with no what set.
                if (getView() != null)
                    getView().hideLoading();
                EventMessage message = EventMessage.obtain(getView());
                message.data = examState;
                message.send();
            }

        });
    }
}
