/*
 * Shows the current user's own recordings for one question, page by page, and lets the user play,
 * like or delete them, submit them to the public wall, or withdraw them from it. loadRecords asks
 * a lazily created RecordingPresenter for a page, and the results come back through handleMessage
 * keyed by event code: 900065 for a list page, 900069 for a status change and 900073 for a like.
 * The recordings list is the same object the adapter from setupViews displays, so the handlers
 * change it in place and then notify the adapter. Every status change reloads from page 0, which
 * clears the list before refilling it.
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
import com.ixleria.toefl2019.listen.spoken.BaseSpokenQuestionActivity;
import com.ixleria.toefl2019.listen.spoken.adapter.MyRecordWallAdapter;
import com.ixleria.toefl2019.listen.spoken.presenter.RecordingPresenter;
import com.ixleria.toefl2019.model.MyRecordListResponse;
import com.ixleria.toefl2019.ui.DialogManger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的录音界面
 */
public class MyRecordListFragment extends BaseRecordWallFragment {
  /**
   * The same instance is handed to MyRecordWallAdapter, so a page load clears and appends to it
   * rather than replacing it.
   */
  protected ArrayList<MyRecordListResponse.ObjBean.RecordingWallVosBean> recordings =
      new ArrayList<MyRecordListResponse.ObjBean.RecordingWallVosBean>();

  /**
   * Holds the last received page, so that setupViews can pass user info to a newly built adapter
   * if data arrived before the views did.
   */
  private MyRecordListResponse response;

  /**
   * The question's recording limit in seconds, read from examData on a submit click; it stays 0
   * when the data is absent, so any recording longer than 0 ms then passes the length check.
   */
  private int maxRecordSeconds = 0;

  public static MyRecordListFragment newInstance(Bundle bundle) {
    MyRecordListFragment fragment = new MyRecordListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public MyRecordListFragment() {
    // Starts with hasLoaded true, whereas RecordWallFragment starts it false.
    hasLoaded = true;
  }

  /**
   * 获取某道题的录音
   * @param pageIndex  页数
   */
  @Override protected void loadRecords(int pageIndex) {
    // Each page request also refreshes the host's favor count, but only when the host is a
    // BaseSpokenQuestionActivity.
    if (getActivity() != null && getActivity() instanceof BaseSpokenQuestionActivity) {
      BaseSpokenQuestionActivity activity = (BaseSpokenQuestionActivity) getActivity();
      activity.loadFavorCount();
    }

    // The presenter is created on the first load and attached to this fragment as its view; later
    // loads reuse it.
    if (spokenListener == null) {
      spokenListener = new RecordingPresenter();
      spokenListener.attachView(this);
    }

    // handleMessage reads the arg of the 900065 event as the page index, and 0 means a fresh first
    // page.
    spokenListener.getMyRecordList(labelId, pageIndex, pageSize, questionCode);
  }

  @Override protected void setupViews() {
    super.setupViews();

    adapter = new MyRecordWallAdapter(getContext(), recordings);
    adapter.setListener(this);
    // response is still null on a first setup; the user info is then supplied when the first page
    // arrives.
    if (null != response && null != response.getObj()) {
      ((MyRecordWallAdapter) adapter).setUserInfo(response.getObj().getUserInfo());
    }
    wrapperAdapter = new RecyclerAdapterWithHF(adapter);
    recyclerView.setAdapter(wrapperAdapter);
  }

  @Override public void onPlayClick(int position) {
    if (recordings != null
        && recordings.size() > position) {
      MyRecordListResponse.ObjBean.RecordingWallVosBean vo = recordings.get(position);
      // playingPosition stores the recording id, not the list index.
      playingPosition = vo.getId();
      questionGroup = vo.getUserType();

      //录音已经被下载
      if (downloadInfoMap.get("" + vo.getId()) != null
          && downloadInfoMap.get("" + vo.getId()).getState() == DownLoadTaskState.COMPLETE.value) {
        // A cached download is reused only when its state is COMPLETE and the file still exists on
        // disk.
        IxleriaDownLoadInfo info = downloadInfoMap.get("" + vo.getId());
        File file = new File(info.getFilePath());
        if (file.exists()) { //录音文件在
          startPlayback(vo.getId(), info.getFilePath());
          return;
        }
        // The file has gone, so the stale entry is dropped and the recording is fetched again
        // through playRecord below.
        downloadInfoMap.remove("" + vo.getId());
      }

      //录音没有被下载
      playRecord(labelId, questionCode, vo.getId(), vo.getRecordingUrl());
    }
  }

  /**
   * 按审核状态撤销上墙、申请上墙或展示拒绝原因
   */
  @Override public void onVerifyClick(int position) {
    if (recordings != null
        && recordings.size() > position) {
      final MyRecordListResponse.ObjBean.RecordingWallVosBean record = recordings.get(position);
      // Status 1 or 2 offers a withdrawal (update "2"), 4 or 5 a submission (update "1"), and 3
      // shows the refusal cause; any other status does nothing.
      if (1 == record.getAuditStatus() || 2 == record.getAuditStatus()) {
        DialogManger.showPromptDialog(getContext(), "是否确认撤销上墙录音?", "确认", new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (spokenListener != null) {
              spokenListener.updateRecordStatus(record.getId() + "", "2");
            }
          }
        }, "取消", new View.OnClickListener() {
          @Override public void onClick(View v) {

          }
        });
      } else if ((4 == record.getAuditStatus()) || (5 == record.getAuditStatus())) {
        if (examData != null && examData.getObj() != null
            && examData.getObj().getQuestionInfo() != null
            && examData.getObj().getQuestionInfo().getQuestion() != null
            && examData.getObj().getQuestionInfo().getQuestion().getRecording_time() != null
            && examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime() != null) {
          String recording_time = examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime();
          if (!TextUtils.isEmpty(recording_time)) {
            // A non-numeric value makes parseInt throw here.
            maxRecordSeconds = Integer.parseInt(recording_time);
          }
        }
        //检测录音时长是否合格：
        //考试时间限制的90% ， maxRecordSeconds * 0.9 * 1000
        if (record.getRecordingTime() > maxRecordSeconds * 0.9 * 1000) {
          if (spokenListener != null) {
            spokenListener.updateRecordStatus("" + record.getId(), "1");
          }
        } else {

          toast("时间过短，无法上墙");
        }
      } else if (3 == record.getAuditStatus()) {
        //展示拒绝的原因
        toast(record.getRefusalCause());
      }
    }
  }

  @Override public void onDelete(int position) {
    if (recordings != null
        && recordings.size() > position) {
      final MyRecordListResponse.ObjBean.RecordingWallVosBean record = recordings.get(position);
      // Deletion sends status "3" only after confirmation; the cancel button just closes the
      // dialog.
      DialogManger.showPromptDialog(getContext(), "是否删除录音?", "确认", new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (spokenListener != null) {
            spokenListener.updateRecordStatus(record.getId() + "", "3");
          }
        }
      }, "取消", new View.OnClickListener() {
        @Override public void onClick(View v) {

        }
      });
    }
  }

  @Override public void onSupportClick(int position) {
    if (recordings != null
        && recordings.size() > position) {
      MyRecordListResponse.ObjBean.RecordingWallVosBean record = recordings.get(position);
      if (spokenListener != null) {
        // The current like state is sent with the id and userType; the outcome returns as event
        // 900073.
        spokenListener.supportRecord(record.getId(), record.getUserType(), record.isSupport());
      }
    }
  }

  @Override public void handleMessage(EventMessage message) {
    super.handleMessage(message);
    switch (message.what) {
      //我的录音列表
      case 900065:
        if (message.data != null
            && message.data instanceof MyRecordListResponse) {
          // Page 0 resets pageIndex and clears the list, so a refresh replaces the items instead
          // of adding to them.
          int tempPage = (Integer) message.arg;
          if (recordings == null) {
            recordings = new ArrayList<>();
          }
          if (tempPage == 0) {
            //重新加载第一页
            pageIndex = 0;
            recordings.clear();
          }
          response = (MyRecordListResponse) message.data;
          // The empty view is shown only when the first page has no items; an empty later page
          // keeps the list visible.
          if (tempPage == 0 && (response.getObj() == null
              || response.getObj().getRecordingWallVos() == null
              || response.getObj().getRecordingWallVos().size() == 0)) {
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
          // A full page means more may exist. With pageSize 10, a page of 10 items calls
          // finishLoading(true), while a page of 7 calls finishLoading(false).
          if (response.getObj() != null
              && response.getObj().getRecordingWallVos() != null
              && response.getObj().getRecordingWallVos().size() >= pageSize) {
            //还有更多
            finishLoading(true);
          } else {
            finishLoading(false);
          }
          // pageIndex advances once for each received page, including an empty one.
          pageIndex++;
          if (response != null && response.getObj() != null) {
            if (response.getObj().getRecordingWallVos() != null) {
              recordings.addAll(response.getObj().getRecordingWallVos());
            }
            if (adapter != null) {
              ((MyRecordWallAdapter) adapter).setUserInfo(response.getObj().getUserInfo());
              adapter.notifyDataSetChanged();
            }
          }
        } else {
          finishLoading(false);
        }
        break;
      //上墙、撤销、删除的结果
      case 900069:
        // Each of the three statuses shows its own toast, and any string status reloads the list
        // from page 0 so that audit states are refreshed.
        if (message.arg != null && message.arg instanceof String) {
          String status = (String) message.arg;
          if ("3".equals(status)) {
            //删除
            toast("删除成功~");
          } else if ("2".equals(status)) {
            //撤消
            toast("上墙状态已撤销~");
          } else if ("1".equals(status)) {
            toast("上墙成功啦~");
          }
          loadRecords(0); //刷新列表
        }
        break;
      //点赞结果
      case 900073:
        if (message.data instanceof HashMap) {
          HashMap<String, Object> obj = (HashMap<String, Object>) message.data;
          int cid = (Integer) obj.get("id");
          int ugroup = (Integer) obj.get("userType");
          // isSupport is the state before the toggle. For a value of 1 the record becomes not
          // liked and a count of 5 drops to 4; for 0 it becomes liked and the count rises by one.
          boolean isSupport = ((Integer) obj.get("isSupport")).intValue() != 0;
          if (recordings != null) {
            // pos counts the list index of the first record that matches both id and userType,
            // which is passed to the adapter's like animation.
            int pos = 0;
            for (MyRecordListResponse.ObjBean.RecordingWallVosBean rcd : recordings) {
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
