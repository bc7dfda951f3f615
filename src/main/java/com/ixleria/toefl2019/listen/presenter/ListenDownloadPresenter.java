/*
 * Each hook checks its input on the calling thread, then runs DownloadDao and DownloadQueueManager
 * work in an RxJava Observable observed on the Android main thread, registering the Disposable
 * through addSubscrebe. downloadFile and refreshDownloads use Schedulers.single(), so their work
 * runs one at a time in call order, while loadFileDownloads reads on the computation pool. Records
 * are built and queried with PrefsUtils.getUserId() and the course id the caller passes in.
 */
package com.ixleria.toefl2019.listen.presenter;

import android.text.TextUtils;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.DownloadQueueManager;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.base.QuestionPresenter;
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
import java.util.List;

/**
 * Presenter that runs download work through the QuestionPresenter hooks. loadFileDownloads reads the
 * course's file downloads, downloadFile records and queues one file, and refreshDownloads refreshes
 * the stored downloads.
 */
public class ListenDownloadPresenter extends QuestionPresenter {


    private int pageIndex = 1;

    @Override
    public void loadFileDownloads(final int courseId, final String questionCode) {
        // An empty question code stops here with a toast; the query below is filtered by user id
        // and course id only.
        if (TextUtils.isEmpty(questionCode)) {
            BaseApplication.toast(R.string.questionCode_is_null);
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<IxleriaDownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IxleriaDownLoadInfo>> emitter) throws Exception {
                // The user id is read from PrefsUtils on the background thread, when the query
                // runs.
                List<IxleriaDownLoadInfo> list = DownloadDao.queryFileDownloads(PrefsUtils.getUserId(), courseId);
                // A disposed subscription gets no emission, so no event is sent after the chain
                // has been disposed.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(list);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<List<IxleriaDownLoadInfo>>() {
            @Override
            public void accept(List<IxleriaDownLoadInfo> infos) throws Exception {
                // The query result is posted to the view as an event under what 900067.
                EventMessage message = EventMessage.obtain(getView());
                message.what = 900067;
                message.data = infos;
                message.send();
            }

        });
    }

    @Override
    public void downloadFile(final int courseId, final String questionCode, final int totalSize, final String url) {
        if (TextUtils.isEmpty(questionCode)) {
            BaseApplication.toast(R.string.questionCode_is_null);
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                IxleriaDownLoadInfo info = null;
                info = new IxleriaDownLoadInfo(PrefsUtils.getUserId(), courseId, questionCode.hashCode(), 0L, totalSize, totalSize,
                        url.substring(url.lastIndexOf("/") + 1), url, PrefsUtils.getDownloadRootPath(), 0L, IxleriaDownLoadProductType.HTTPFILE);
                // downloadUrl is set from the filled record by NetworkUtil2 before the record is
                // saved and queued.
                info.downloadUrl = NetworkUtil2.buildDownloadUrl(info);
                List<IxleriaDownLoadInfo> list = new ArrayList<IxleriaDownLoadInfo>();
                list.add(info);
                // Saved as HTTPFILE before enqueueing, so the stored record is written before the
                // queue receives the task.
                DownloadDao.saveDownloads(list, IxleriaDownLoadProductType.HTTPFILE);
                DownloadQueueManager.getInstance().enqueue(info);

                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(true);
                }
            }
        // downloadFile and refreshDownloads share one thread, so the pause refreshDownloads asks for just
        // before comes first and cannot stop this download.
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

    @Override
    public void refreshDownloads() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The whole refresh is delegated to DownloadDao.refreshDownloads; the emitted true
                // is ignored by the main-thread consumer, so the caller learns nothing of the
                // outcome.
                DownloadDao.refreshDownloads();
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

}
