/*
 * Shows the public recording wall for one question, page by page, with playback and likes.
 * loadRecords asks a lazily created RecordingPresenter for a page, and handleMessage handles event
 * 900063 for list pages and 900073 for like results. The recordings list is shared with the
 * RecordWallAdapter built in setupViews, so the handlers change it in place and then notify the
 * adapter. Cached downloads are played directly, but only for .mp3 or .mp4 files.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.spoken.adapter.RecordWallAdapter;
import com.ixleria.toefl2019.listen.spoken.presenter.RecordingPresenter;
import com.ixleria.toefl2019.model.RecordWallResponse;
import com.ixleria.toefl2019.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 咱们的录音墙(公共) 非我的录音界面
 */
public class RecordWallFragment extends BaseRecordWallFragment {

  private final String tag2 = RecordWallFragment.class.getSimpleName();

  /**
   * The same instance is given to RecordWallAdapter; page loads clear and append to it instead of
   * replacing it.
   */
  protected ArrayList<RecordWallResponse.ObjBean> recordings =
      new ArrayList<RecordWallResponse.ObjBean>();

  public static RecordWallFragment newInstance(Bundle bundle) {
    RecordWallFragment fragment = new RecordWallFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public RecordWallFragment() {
    hasLoaded = false;
  }

  @Override protected void setupViews() {
    super.setupViews();
    adapter = new RecordWallAdapter(getContext(), recordings);
    adapter.setListener(this);
    wrapperAdapter = new RecyclerAdapterWithHF(adapter);
    recyclerView.setAdapter(wrapperAdapter);
  }

  /**
   * 获取某道题的录音
   * @param pageIndex  页数
   */
  @Override protected void loadRecords(int pageIndex) {
    if (spokenListener == null) {
      spokenListener = new RecordingPresenter();
      spokenListener.attachView(this);
    }
    // The result returns as event 900063, whose arg is read as the requested page index.
    spokenListener.getRecordWallList(labelId, pageIndex, pageSize, questionCode);
  }

  @Override public void onPlayClick(int position) {
    if (recordings != null
        && recordings.size() > position) {
      RecordWallResponse.ObjBean vo = recordings.get(position);
      // playingPosition holds the recording id, not the list index.
      playingPosition = vo.getId();
      questionGroup = vo.getUserType();

      //录音已经被下载
      if (downloadInfoMap.get("" + vo.getId()) != null
          && downloadInfoMap.get("" + vo.getId()).getState() == DownLoadTaskState.COMPLETE.value) {
        IxleriaDownLoadInfo info = downloadInfoMap.get("" + vo.getId());
        File file = new File(info.getFilePath());
        if (file.exists()) { //录音文件在
          String audioPath = info.getFilePath();
          // Only paths ending in .mp3 or .mp4 are played; any other path is logged and shown in a
          // toast, and the method still returns without fetching the recording again.
          if (!TextUtils.isEmpty(audioPath) && (audioPath.endsWith(".mp3") || audioPath.endsWith(".mp4"))) {
            startPlayback(vo.getId(), info.getFilePath());
          } else {
            LogUtils.log(tag2, "播放地址有误" + audioPath);
            BaseApplication.toast(audioPath);
          }
          return;
        }
        // The cached file no longer exists, so its entry is removed and playRecord fetches it
        // again.
        downloadInfoMap.remove("" + vo.getId());
      }

      //录音没有被下载
      playRecord(labelId, questionCode, vo.getId(), vo.getRecordingUrl());
    }
  }

  @Override public void onSupportClick(int position) {
    if (recordings != null
        && recordings.size() > position) {
      RecordWallResponse.ObjBean record = recordings.get(position);
      if (spokenListener != null) {
        // The current like state goes to the presenter, and the outcome comes back as event
        // 900073.
        spokenListener.supportRecord(record.getId(), record.getUserType(), record.isSupport());
      }
    }
  }

  @Override public void handleMessage(EventMessage message) {
    super.handleMessage(message);

    switch (message.what) {
      //录音墙列表
      case 900063:
        if (message.data != null
            && message.data instanceof RecordWallResponse) {
          int tempPage = (Integer) message.arg;
          if (recordings == null) {
            recordings = new ArrayList<>();
          }
          // Page 0 resets pageIndex and empties the list so a refresh replaces the items.
          if (tempPage == 0) {
            //重新加载第一页
            pageIndex = 0;
            recordings.clear();
          }
          RecordWallResponse response = (RecordWallResponse) message.data;
          // Here getObj() is the list of recordings itself; the empty view appears only when the
          // first page has no items.
          if (tempPage == 0 && (response.getObj() == null || response.getObj().size() == 0)) {
            //初始加载，没有录音
            if (emptyView != null && refreshLayout != null) {
              emptyView.setVisibility(View.VISIBLE);
              refreshLayout.setVisibility(View.GONE);
            }
          } else {
            if (emptyView != null && refreshLayout != null) {
              emptyView.setVisibility(View.GONE);
              refreshLayout.setVisibility(View.VISIBLE);
            }
          }
          // A page with at least pageSize items signals that more may follow; a shorter page ends
          // loading.
          if ((response.getObj() != null) && response.getObj().size() >= pageSize) {
            //还有更多
            finishLoading(true);
          } else {
            finishLoading(false);
          }
          pageIndex++;
          // Items are appended only once the adapter exists, while pageIndex has already been
          // advanced for this page.
          if (adapter != null && response.getObj() != null) {
            recordings.addAll(response.getObj());
            adapter.notifyDataSetChanged();
          }
        } else {
          finishLoading(false);
        }
        break;
      //点赞结果
      case 900073:
        if (message.data instanceof HashMap) {
          HashMap<String, Object> obj = (HashMap<String, Object>) message.data;
          int cid = (Integer) obj.get("id");
          int ugroup = (Integer) obj.get("userType");
          // isSupport is the state before the toggle: the record's flag is inverted and its count
          // moves down by one when it was liked, or up by one when it was not.
          boolean isSupport = ((Integer) obj.get("isSupport")).intValue() != 0;
          if (recordings != null) {
            int pos = 0;
            for (RecordWallResponse.ObjBean rcd : recordings) {
              if (rcd.getId() == cid
                  && rcd.getUserType() == ugroup) {
                rcd.setIsSupport(!isSupport);
                if (isSupport) {
                  BaseApplication.toast("取消点赞成功");
                  rcd.setSupportTimes(rcd.getSupportTimes() - 1);
                } else {
                  BaseApplication.toast("点赞成功");
                  rcd.setSupportTimes(rcd.getSupportTimes() + 1);
                }
                if (adapter != null) {
                  adapter.animateSupport(pos);
                }
                break;
              }
              pos++;
            }
          }
        }
        break;
      default:
        break;
    }
  }
}
