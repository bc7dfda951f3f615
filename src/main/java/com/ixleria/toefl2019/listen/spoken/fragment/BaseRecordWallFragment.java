/*
 * Shows a paged list of recordings and downloads and plays each one's audio. onCreateView inflates
 * the list and refresh views. onActivityCreated reads the arguments, starts the first page load,
 * attaches the presenter and registers for download callbacks. Every download callback goes
 * through updateDownloadInfo, which stores the entry in a static map keyed by task id and
 * refreshes the matching row. When the entry to be played completes, updateDownloadInfo hands its
 * file to startPlayback, and the player listener's state changes then drive the adapter, the host
 * activity and spokenListener. The map, the playing and stopped ids and the player are static, so
 * all instances of this class share them.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.DownloadListener;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.useddimen.BaseFragmentOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.presenter.ListenDownloadPresenter;
import com.ixleria.toefl2019.listen.base.QuestionPresenter;
import com.ixleria.toefl2019.listen.spoken.BaseSpokenQuestionActivity;
import com.ixleria.toefl2019.listen.spoken.adapter.BaseRecordAdapter;
import com.ixleria.toefl2019.listen.spoken.presenter.RecordWallPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.audio.IjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 口语录音列表基础 fragment：负责录音的下载与播放
 */
public class BaseRecordWallFragment extends BaseFragmentOfDimen implements DownloadListener, BaseRecordAdapter.RecordActionListener {
    private final String tag = "BaseRecordWallFragment";

    RecyclerView recyclerView;
    EmptyView emptyView;

    BaseRecordAdapter adapter;
    RecyclerAdapterWithHF wrapperAdapter;

    PtrClassicFrameLayout refreshLayout;

    /**
     * Stays -1 when the bundle has no "QuestionLabelID".
     */
    protected int labelId = -1;
    protected int pageIndex = 0;
    protected int pageSize = 10;
    protected Bundle arguments;
    /**
     * Static and shared by every instance, so entries outlive a single fragment. The key is the
     * task id written as a decimal string, and playRecord looks it up by labelId. An entry is
     * therefore found only when its task id equals that labelId.
     */
    public static HashMap<String, IxleriaDownLoadInfo> downloadInfoMap = new HashMap<>();
    protected QuestionPresenter presenter;
    protected ExamData examData;

    protected String questionCode = "TF-T53-S-T3-CampSer"; // 题目 code
    protected boolean hasLoaded = false;

    /**
     * Task id of the item whose playback is wanted, or -1 for none. It is set only in
     * startPlayback. updateDownloadInfo compares it with each completed task id to start playback
     * automatically.
     */
    protected static int playingPosition = -1;
    protected static int questionGroup = 0;

    /**
     * Set to playingPosition when the player reports state 4 or 5. startPlayback returns early
     * when asked for this same id. States -1, 1, 2 and 3 and resetPlayback clear it back to -1.
     */
    protected static int stoppedPosition = -1;
    /**
     * Created lazily by the first startPlayback and reused by later calls, whichever instance
     * makes them.
     */
    protected static IjkPlayer audioPlayer;

    RecordWallPresenter spokenListener;

    /**
     * Built once per instance as a field initializer, so its callbacks act on this instance's
     * adapter and host activity.
     */
    PlaybackListener downloadListener = createDownloadListener();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception here is printed and the remaining steps are skipped. For example, a
        // failure in parseArguments means the presenter is never attached and the download
        // listener is never registered.
        try{
            parseArguments();
            setupRefreshLayout();
            // A subclass can install its own presenter before this point; ListenDownloadPresenter
            // is only the fallback.
            if (presenter == null) {
                presenter = new ListenDownloadPresenter();
            }
            presenter.attachView(this);
            presenter.loadFileDownloads(labelId, questionCode);
            // Registration routes every download event to the callbacks below, and onDestroyView
            // removes it.
            DownLoadManager.getInstance(ToeflApp.getInstance()).addListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).
                inflate(R.layout.fragment_spoken_my_record, null);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.orderRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (EmptyView)rootView.findViewById(R.id.emptyView);
        // The hook runs after the list and empty view are found but before refreshLayout is
        // assigned, so an override cannot use refreshLayout yet.
        setupViews();
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_classic_frame_layout_wall_record);
        refreshLayout.setPullToRefresh(false); //禁用下拉刷新
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0. Because onActivityCreated already loaded page 0 through
        // setupRefreshLayout, the first display calls loadRecords(0) twice.
        pageIndex = 0;
        loadRecords(pageIndex);
    }

    @Override
    public void setArguments(Bundle arguments) {
        // parseArguments passes the fragment's own bundle back in. The identity check makes that
        // call only re-read the fields, without handing the bundle to super again.
        if (arguments != getArguments()) {
            super.setArguments(arguments);
        }
        if (arguments != null) {
            this.arguments = arguments;
            // Bundle.getString returns null when the key is absent, so any non-null bundle
            // replaces the default code, possibly with null.
            questionCode = arguments.getString("questionCode");
            labelId = arguments.getInt("QuestionLabelID", -1);
            examData = (ExamData)this.arguments.getSerializable("ExamData");
        }
    }

    @Override
    public void handleMessage(EventMessage message) {
        super.handleMessage(message);
        if (message.what == 900067) {
            // Any data other than a List is ignored. Each listed entry is forced to COMPLETE and
            // stored under its task id.
            if (message.data != null && message.data instanceof List) {
                List<IxleriaDownLoadInfo> infoList = (List<IxleriaDownLoadInfo>) message.data;
                if (infoList != null) {
                    for (IxleriaDownLoadInfo info : infoList) {
                        info.setState(DownLoadTaskState.COMPLETE.value);
                        // The key format matches updateDownloadInfo, so later callbacks for the
                        // same task overwrite these entries.
                        downloadInfoMap.put(info.getTaskId() + "", info);
                    }
                }
            }
        }
    }

    private void parseArguments() {
        setArguments(getArguments());
    }

    /**
     * The base does nothing. Note that loadMore passes pageIndex unchanged and nothing in this
     * class advances it, so an override that pages has to advance it.
     */
    protected void loadRecords(int curPage) {}

    /**
     * 初始化子类独有的布局、样式
     */
    protected void setupViews() {
    }

    /**
     * 初始化刷新控件并加载第一页
     */
    private void setupRefreshLayout() {
        // refreshLayout comes from onCreateView. If it is missing, the listeners and the initial
        // page load are all skipped.
        if (refreshLayout == null) {
            return;
        }
        // Load-more starts disabled, and finishLoading turns it on once a page has arrived.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                loadRecords(pageIndex);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadRecords(pageIndex);
            }
        });

        pageIndex = 0;
        loadRecords(pageIndex);
    }

    @Override
    public void onWaiting(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.debug("BaseRecordWallFragment:onWaiting", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    @Override
    public void onStarted(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.debug("BaseRecordWallFragment:onWaiting", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    @Override
    public void onDownloadProgress(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.debug("BaseRecordWallFragment:onDownloadProgress", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    /**
     * Speed ticks are only logged and never stored, so the map and the list stay untouched.
     */
    @Override
    public void onDownloadSpeed(IxleriaDownLoadInfo downLoadInfo, String str) {
        LogUtils.debug("BaseRecordWallFragment:onDownloadSpeed", downLoadInfo.getName());
    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.debug("BaseRecordWallFragment:onDownloadPaused", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.debug("BaseRecordWallFragment:onDownloadCompleted", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo downLoadInfo, IxleriaDownloadException ixleriaException) {
        LogUtils.debug("BaseRecordWallFragment:onDownloadError", downLoadInfo.getName());
        updateDownloadInfo(downLoadInfo);
    }

    /**
     * 记录下载状态并刷新列表
     * @param downLoadInfo
     */
    private void updateDownloadInfo(IxleriaDownLoadInfo downLoadInfo) {
        // The latest callback wins for a task id. Example: task 12 completes while playingPosition
        // is 12, so startPlayback(12, filePath) runs; if stoppedPosition is already 12, that call
        // returns early.
        downloadInfoMap.put(downLoadInfo.getTaskId() + "", downLoadInfo);
        if (downLoadInfo.getState() == DownLoadTaskState.COMPLETE.value && downLoadInfo.getTaskId() == playingPosition) {
            // 当前要播放的条目下载完成后开始播放
            this.startPlayback((int) downLoadInfo.getTaskId(), downLoadInfo.getFilePath());
        }
        if (adapter != null) {
            // A negative position means the task has no visible row, so the whole list is redrawn
            // instead.
            int position = adapter.findPosition((int) downLoadInfo.getTaskId());
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 播放录音：无网络时提示；该条目未在下载中且未下载完成时，清除等待中和下载中的任务后重新下载
     * @param questionIndex
     * @param questionCode
     * @param labelId
     * @param url
     */
    protected void playRecord(int questionIndex, String questionCode, int labelId, String url) {
        // With no attached activity the network check is skipped and the download path still runs.
        if (getActivity() != null && !NetworkUtil.isNetworkAvailable(getActivity())) {
            BaseApplication.toast("网络异常，播放失败");
            return;
        }
        if (presenter != null) {
            // A download is requested when labelId has no entry or its state is neither STARTED
            // nor COMPLETE, for example WAIT or paused. An item that is already downloading or
            // already downloaded is left alone.
            if (downloadInfoMap.get(labelId + "") == null ||
                    (downloadInfoMap.get(labelId + "").getState() != DownLoadTaskState.STARTED.value &&
                            downloadInfoMap.get(labelId + "").getState() != DownLoadTaskState.COMPLETE.value)) {
                if (!downloadInfoMap.isEmpty()) {
                    // Matching entries are collected first and removed in a second loop, because
                    // removing while iterating values() would throw
                    // ConcurrentModificationException.
                    List<IxleriaDownLoadInfo> infoList = new ArrayList<>();
                    for (IxleriaDownLoadInfo info : downloadInfoMap.values()) {
                        if (info.getState() == DownLoadTaskState.STARTED.value || info.getState() == DownLoadTaskState.WAIT.value) {
                            infoList.add(info);
                        }
                    }
                    for (IxleriaDownLoadInfo info : infoList) {
                        downloadInfoMap.remove(info.getTaskId() + "");
                    }
                }
                // The presenter refreshes its download state before queuing the new file.
                presenter.refreshDownloads();
                presenter.downloadFile(questionIndex, questionCode, labelId, url);
            }
        }
    }

    /**
     * 重置播放状态并释放播放器
     */
    public void releasePlayer() {
        // Resetting first clears both ids and stops the adapter's play state. Because audioPlayer
        // is static, release affects the player shared by all instances.
        resetPlayback();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    public void refresh() {
        pageIndex = 0;
        loadRecords(pageIndex);
    }

    public void resetPlayback() {
        // Clearing stoppedPosition lets a later startPlayback for the same id go through again.
        playingPosition = -1;
        stoppedPosition = -1;
        if (adapter != null) {
            adapter.stopPlay();
        }
    }

    /**
     * 播放指定条目的音频
     * @param position
     * @param folderName
     */
    protected void startPlayback(int position, String folderName) {
        // The host is cast to BaseSpokenQuestionActivity and notified before the early return, so
        // a repeated request still reports a play start.
        if (getActivity() != null) {
            ((BaseSpokenQuestionActivity) getActivity()).onRecordPlayStart();
        }
        if (stoppedPosition == position) {
            return;
        }
        playingPosition = position;
        if (adapter != null) {
            // The previous row's play state is cleared before the new id is marked.
            adapter.stopPlay();
            adapter.setPlayId(position);
        }
        if (audioPlayer == null) {
            audioPlayer = new IjkPlayer(ToeflApp.getInstance());
        }
        // The argument is the downloaded file path passed from updateDownloadInfo. Playback does
        // not begin here: audioPlayer.start() runs only when the listener receives state 4.
        audioPlayer.setDataSource(folderName);
        audioPlayer.getPlayer().setKeepInBackground(false);
        audioPlayer.setListener(downloadListener);
    }

    private PlaybackListener createDownloadListener() {
        return new PlaybackListener() {
            @Override
            public void onReset() {

            }

            @Override
            public void onDuration(int duration) {

            }

            @Override
            public void onCleanup() {

            }

            @Override
            public void onStateChanged(int state) {
                // States -1, 1, 2 and 3 share one branch that clears stoppedPosition, stops the
                // adapter and tells the host activity.
                switch (state) {
                    // 播放停止：重置状态
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                        stoppedPosition = -1;
                        LogUtils.debug("BaseRecorard:", "before STOP");
                        if (adapter != null) {
                            adapter.stopPlay();
                        }
                        if (getActivity() != null) {
                            ((BaseSpokenQuestionActivity) getActivity()).onRecordPlayStop();
                        }
                        break;
                    case 0:
                        if (adapter != null) {
                            // State 0 marks playingPosition's row as playing.
                            adapter.startPlay(playingPosition);
                        }
                        break;
                    case 4:
                        // Recording stoppedPosition makes a repeat startPlayback for this id
                        // return early, and spokenListener receives the static questionGroup with
                        // the id.
                        audioPlayer.start();
                        stoppedPosition = playingPosition;
                        if (spokenListener != null) {
                            spokenListener.playRecord(questionGroup, playingPosition);
                        }
                        break;
                    case 5:
                        // State 5 only records the id and starts nothing.
                        stoppedPosition = playingPosition;
                        break;
                }
            }

            @Override
            public void onProgress(int second) {

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
        if (presenter != null) {
            presenter.detachView();
        }
        // Unregistering stops download callbacks from reaching a fragment whose view is gone.
        DownLoadManager.getInstance(ToeflApp.getInstance()).removeListener(this);
    }

    /**
     * Both refreshLayout and wrapperAdapter are dereferenced without checks. wrapperAdapter is
     * never assigned in this class, so a subclass must set it before calling this.
     */
    protected void finishLoading(boolean hasMore) {
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.loadMoreComplete(hasMore); // 是否还有更多
        refreshLayout.refreshComplete();
        // The wrapper adapter is redrawn rather than adapter, so header and footer positions stay
        // in step.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The four adapter callbacks are empty here, and subclasses override the ones they handle.
     */
    @Override
    public void onPlayClick(int position) {

    }

    @Override
    public void onVerifyClick(int position) {

    }

    @Override
    public void onSupportClick(int position) {

    }

    @Override
    public void onDelete(int labelId) {

    }
}
