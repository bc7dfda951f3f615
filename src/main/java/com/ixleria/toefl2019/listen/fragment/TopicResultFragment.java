/*
 * Shows the user's stored results for one question as a pull-to-refresh list that loads seven rows
 * per page. A row can be deleted by swipe, and a button opens the first passed result. initData
 * calls initViews and, on its first call, starts an auto refresh; refresh and load-more both call
 * loadPage, which reads questionCode from the host activity's bundle and asks a lazily created
 * presenter for a page. Replies arrive in handleMessage by event code, which fills resultList,
 * advances page and closes the loading indicators through finishRefresh. A delete records
 * deletePosition and removes that row only when the success event comes back.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.Button;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.presenter.ListenResultPresenter2;
import com.ixleria.toefl2019.listen.base.PlayerPresenter;
import com.ixleria.toefl2019.listen.adapter.TopicResultRVAdapter;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.ui.pullToRefres.CustomRefreshHeader;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.swipemenu.onSwipeListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicResultFragment extends ViewPagerBaseFragment
    implements BaseView, onSwipeListener {

  @BindView(R.id.ptr_classic_frame_layout) PtrClassicFrameLayout ptrClassicFrameLayout;
  @BindView(R.id.recycler_view_topic_result) RecyclerView recyclerViewTopicResult;
  @BindView(R.id.btn_look_detail) Button btnLookDetail;
  private TopicResultListResponse response;
  private TopicResultRVAdapter adapter;
  private RecyclerAdapterWithHF wrapperAdapter;

  /**
   * Rows from every loaded page, in order; the adapter is always handed this same list.
   */
  private List<TopicResultListResponse.ObjBean> resultList = new ArrayList<>();
  /**
   * A reply with fewer than seven rows is treated as the last page.
   */
  private final int pageSize = 7;
  /**
   * Index of the next page to request. It is zeroed when a pull starts and raised only after a
   * non-empty reply, so an empty or failed load asks for the same page next time.
   */
  private int page = 0;


  boolean firstLoad = true;
  /**
   * Set when a pull starts so the next reply replaces resultList instead of appending;
   * finishRefresh clears it.
   */
  boolean refreshing = false;
  private PlayerPresenter presenter;
  private String questionCode;//题目code
  private Bundle bundle;
  /**
   * Row index saved by onItemDelete and used when the delete-success event arrives.
   */
  private int deletePosition;
  private Disposable lookDetailDisposable;

  public TopicResultFragment() {
    AppMethodBeat.i(54620);
    AppMethodBeat.o(54620);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    AppMethodBeat.i(54621);
    super.onCreate(savedInstanceState);
    AppMethodBeat.o(54621);
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_topic_result2;
  }

  @Override protected void onInvisible() {

  }

  private void initViews() {
    AppMethodBeat.i(54622);
    // The adapter doubles as a flag, so repeated initViews calls don't add a second header or
    // second handlers; the click subscription below is checked on its own.
    if (adapter == null) {
      CustomRefreshHeader header = new CustomRefreshHeader(getContext());
      ptrClassicFrameLayout.setHeaderView(header);
      ptrClassicFrameLayout.addPtrUIHandler(header);
      recyclerViewTopicResult.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter = new TopicResultRVAdapter(getContext(), null);
      wrapperAdapter = new RecyclerAdapterWithHF(adapter);
      recyclerViewTopicResult.setAdapter(wrapperAdapter);
      adapter.setSwipeListener(this);
      ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
        @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
          AppMethodBeat.i(54648);
          // A pull restarts from page zero and marks refreshing, so the reply clears the old rows.
          page = 0;//重置
          refreshing = true;
          loadPage(page);
          AppMethodBeat.o(54648);
        }
      });
      ptrClassicFrameLayout.setLoadMoreEnable(true);
      ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override public void loadMore() {
          AppMethodBeat.i(54665);
          // Load-more requests the current page with refreshing left false, so its rows are
          // appended.
          loadPage(page);
          AppMethodBeat.o(54665);
        }
      });
    }

    if (lookDetailDisposable == null || lookDetailDisposable.isDisposed()) {
      // throttleFirst passes the first click in each one-second window. Taps at 0 s, 0.4 s and 1.2
      // s open the result twice, at 0 s and at 1.2 s.
      lookDetailDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(btnLookDetail)
          .throttleFirst(1, TimeUnit.SECONDS)
          .doOnSubscribe(new Consumer<Disposable>() {
            @Override public void accept(Disposable disposable) throws Exception {
              AppMethodBeat.i(54659);
              handleSubscribe(disposable);
              AppMethodBeat.o(54659);
            }

            public void handleSubscribe(Disposable disposable) throws Exception {
              AppMethodBeat.i(54658);
              TopicResultFragment.this.addDisposable(disposable);
              AppMethodBeat.o(54658);
            }
          })
          .subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
              AppMethodBeat.i(54649);
              openPassedResult();
              AppMethodBeat.o(54649);
            }
          });
    }
    AppMethodBeat.o(54622);
  }

  @Override protected void initData() {
    AppMethodBeat.i(54623);
    initViews();
    // Only the first initData starts a refresh, posted 50 ms later on the layout; the flag is
    // cleared once that refresh has been started.
    if (firstLoad) {
      ptrClassicFrameLayout.postDelayed(new Runnable() {
        @Override public void run() {
          AppMethodBeat.i(54647);
          ptrClassicFrameLayout.autoRefresh(true);
          firstLoad = false;
          AppMethodBeat.o(54647);
        }
      }, 50);
    }
    AppMethodBeat.o(54623);
  }

  private void loadPage(int page) {
    AppMethodBeat.i(54624);

    // Arguments are re-read before every load, so a questionCode that was empty earlier can still
    // be picked up.
    initArguments();
    // The presenter is created on the first load and attached with this fragment as its view.
    if (presenter == null) {
      presenter = new ListenResultPresenter2();
      presenter.attachView(this);
    }
    presenter.loadTopicResults(page, pageSize, questionCode);
    AppMethodBeat.o(54624);
  }

  private void initArguments() {
    AppMethodBeat.i(54625);
    // The bundle is read again from the activity while it is null or questionCode fails ObjectUtils.isEmpty. A
    // missing key gives "".
    if (bundle == null || ObjectUtils.isEmpty(questionCode)) {
      // The host must be TopicOriginalAndResultActivity, or this cast throws ClassCastException.
      bundle = ((TopicOriginalAndResultActivity) getActivity()).getArgumentsBundle();
      if (bundle != null) {
        questionCode = bundle.getString("questionCode", "");
      }
    }
    AppMethodBeat.o(54625);
  }

  @Override public void handleMessage(EventMessage message) {
    AppMethodBeat.i(54626);
    try {
      // Event 900029 is handled as a page reply. Missing or mistyped data, or a destroyed list
      // view, ends loading with no more pages.
      if (message.what == 900029) {
        if (message.data == null
            || !(message.data instanceof TopicResultListResponse)
            || recyclerViewTopicResult == null) {
          finishRefresh(false);
        } else {
          response = (TopicResultListResponse) message.data;
          if (response == null || response.getObj() == null) {
            finishRefresh(false);
          } else {
            List<TopicResultListResponse.ObjBean> resultDataList = response.getObj();
            if (resultDataList == null || resultDataList.size() == 0) {
              finishRefresh(false);
            } else {//准确处理数据
              if (refreshing) {
                resultList.clear();
                resultList.addAll(resultDataList);
              } else {
                resultList.addAll(resultDataList);
              }
              // Example with pageSize 7: a reply of 7 rows calls finishRefresh(true) and keeps
              // load-more open, while a reply of 3 rows calls finishRefresh(false). Either way
              // page goes up by one.
              if (resultDataList.size() < pageSize) {
                finishRefresh(false);
              } else {
                finishRefresh(true);
              }
              adapter.setData(resultList);
              page++;
            }
          }
        }
      }
      if (message.what == 900033) {//答案删除成功
        if (message.data != null
            && (message.data instanceof BaseResponseMode)
            && recyclerViewTopicResult != null) {
          // Removes the row recorded by onItemDelete, but only when the reply is a
          // BaseResponseMode and the list view still exists.
          resultList.remove(deletePosition);
          adapter.setData(resultList);
          updateLookDetailButton();
        }
      }
      if (message.what == 900034) {//答案删除失败
        ToastUtils.showToast("删除失败!", Gravity.CENTER);
      }
      // The button colour is recomputed after every message, whatever its code.
      updateLookDetailButton();
    } catch (Exception e) {

      // Exceptions while handling a message are printed and not rethrown.
      e.printStackTrace();
    }
    AppMethodBeat.o(54626);
  }

  /**
   * Closes both the load-more footer and the pull header and clears refreshing; every branch of a
   * page reply ends here. hasMoreData tells the layout whether more pages exist.
   */
  private void finishRefresh(boolean hasMoreData) {
    AppMethodBeat.i(54627);
    ptrClassicFrameLayout.loadMoreComplete(hasMoreData);
    ptrClassicFrameLayout.refreshComplete();
    refreshing = false;
    AppMethodBeat.o(54627);
  }

  /**
   * adapterItem删除item
   *
   * @param selectPosition
   */
  @Override public void onItemDelete(int selectPosition) {
    AppMethodBeat.i(54628);
    LogUtils.e("TopicResultFragment", "deleted position=" + selectPosition);
    // The position is kept for the success reply. Deletion is requested only when the bean is
    // non-null and its testResultId passes ObjectUtils.isNotEmpty.
    deletePosition = selectPosition;
    TopicResultListResponse.ObjBean bean = resultList.get(deletePosition);
    if (bean != null && ObjectUtils.isNotEmpty(bean.getTestResultId())) {
      // The row is not removed here; it goes only when event 900033 arrives.
      presenter.hideTestResult(bean.getTestResultId());
    }
    AppMethodBeat.o(54628);
  }

  /**
   * 查看有效解析
   */
  public void openPassedResult() {
    AppMethodBeat.i(54629);
    //找到一个有效的即可进入
    TopicResultListResponse.ObjBean data = findPassedResult();
    if (findPassedResult() != null) {
      TopicOriginalAndResultActivity activity = ((TopicOriginalAndResultActivity) getActivity());
      Bundle bundle = ((TopicOriginalAndResultActivity) getActivity()).getArgumentsBundle();
      bundle.putSerializable("TestResultBean", data);
      activity.getOriginalFragment().pauseAudio();
      ((TopicOriginalAndResultActivity) getActivity()).getCommonPperation()
          .openActivity(EvolutionQuestionResultActivity.class, bundle);
    } else {
      ToastUtils.showToast("没有可供查看的数据", Gravity.CENTER);
    }
    AppMethodBeat.o(54629);
  }

  public void updateLookDetailButton() {
    AppMethodBeat.i(54630);
    // Grey when nothing can be viewed, dark otherwise. The button stays clickable either way, and
    // openPassedResult shows a toast.
    if (findPassedResult() == null) {
      btnLookDetail.setBackgroundColor(Color.parseColor("#B6BCD0"));
    } else {
      btnLookDetail.setBackgroundColor(Color.parseColor("#424966"));
    }
    AppMethodBeat.o(54630);
  }

  /**
   * 找到第一个有效的
   */
  public TopicResultListResponse.ObjBean findPassedResult() {
    AppMethodBeat.i(54631);
    // Returns the first non-null bean with testStatus 1, or null when ObjectUtils.isNotEmpty rejects the list or
    // nothing matches.
    if (ObjectUtils.isNotEmpty(resultList)) {
      for (int i = 0; i < resultList.size(); i++) {
        TopicResultListResponse.ObjBean bean = resultList.get(i);
        if (bean != null && bean.getTestStatus() == 1) {
          AppMethodBeat.o(54631);
          return bean;
        }
      }
    }
    AppMethodBeat.o(54631);
    return null;
  }

  /**
   * Child clicks from the swipe menu need no handling here; deletes come through onItemDelete.
   */
  @Override public void onChildClick(int position, int childPosition) {
  }
}
