/*
 * Shows one label's questions in a right-anchored, full-height dialog, and each row reflects
 * download state from downLoadInfoMap. That map is keyed by int task id, and rows look themselves
 * up by the hashCode of their question code. showRightDialog builds the dialog and adapter,
 * registers this object as a download listener, attaches the presenter and asks it to load the
 * map. Two paths then redraw the list: download callbacks replace single entries, and
 * handleMessage with what 900017 replaces the whole map. Tapping a completed row closes the dialog
 * and forwards the tap to the caller; tapping any other row requests a download. Dismissal
 * detaches the presenter and unregisters the listener.
 */
package com.ixleria.toefl2019.view.lrcView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.DownLoadListener;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.presenter.ExamDownloadPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;

public class RightListDialog implements DialogInterface.OnDismissListener, DownLoadListener, BaseView {
    private Context context;
    private Dialog dialog;
    private View inflate;
    private String TAG = RightListDialog.class.getSimpleName();
    /**
     * Rows only find an entry when the task id, cast to int, equals their questionCode.hashCode().
     * handleMessage may swap in a different map instance.
     */
    protected HashMap<Integer, IxleriaDownLoadInfo> downLoadInfoMap = new HashMap<>();
    /**
     * Created lazily on the first show and reused afterwards. It is attached on every show and
     * detached in onDismiss.
     */
    private ExamDownloadPresenter mp3DownLoadPresenter;
    /**
     * Its hashCode, as text, is compared with completed task ids to pick the row that gets the
     * highlighted title and wave icon.
     */
    String questionId;
    private AnimationDrawable animationDrawable;
    /**
     * Stays null until showRightDialog runs, which is why the callbacks null-check it before
     * notifying.
     */
    NormalAdapter normalAdapter;

    /**
     * questionLabel must be non-null, because its question list is read when the adapter is built.
     * Each call creates a fresh dialog and adapter and registers the listener again. The adapter
     * is assigned before registration, so callbacks that arrive early can already redraw it.
     */
    public void showRightDialog(String questionId, Context context, QuestionListResponse.ObjBean questionLabel,
                                boolean isPlaying,
                                OnItemClickListener clickListener) {
        this.context = context;
        this.questionId = questionId;
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_right, null);
        dialog = new Dialog(context, R.style.DialogRight);
        // An outside touch dismisses the dialog, and that still runs onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        // Cleanup happens in onDismiss whether the dialog closes through close() or through a
        // touch outside it.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();

        // 获得窗口的布局参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // Right gravity, content width and full height together make the dialog a side panel.
        wl.gravity = Gravity.RIGHT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        normalAdapter = new NormalAdapter(questionLabel.getToeflQuestionInfoVoS(), isPlaying,new OnItemClickListener() {
            @Override
            public void onClick(int position, IxleriaDownLoadInfo downLoadInfo) {
                // Only a COMPLETE task is forwarded to the caller. A null entry (no task) or any
                // other state, including STARTED, leads to a download request instead.
                if (downLoadInfo != null && downLoadInfo.getState() == DownLoadTaskState.COMPLETE.value) {
                    // close() runs first, so the dialog is dismissed and this listener
                    // unregistered before the caller reacts.
                    close();
                    clickListener.onClick(position, downLoadInfo);
                } else {
                    if (questionLabel != null) {
                        // The position indexes the same list the adapter was built from, so it
                        // names the tapped question.
                        String questionCode = questionLabel.getToeflQuestionInfoVoS().get(position).getQuestionCode();
                        int labelId = questionLabel.getToeflQuestionInfoVoS().get(position).getLabelId();
                        String labelName = questionLabel.getLabelName();
                        // When offline with a context present, the user gets a toast and no
                        // download is requested.
                        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
                            BaseApplication.toast(R.string.net_error);
                            return;
                        }
                        startDownload(labelId,labelName,questionCode);

                    } else {
                        LogUtils.log("RightListdialog", "start download error as to questionLabel accured error");
                    }

                }

            }

        });
        rv_list.setAdapter(normalAdapter);

        // 注册下载
        DownLoadManager.getInstance(context).addDownLoadListener(this);
        if (null == mp3DownLoadPresenter) {
            mp3DownLoadPresenter = new ExamDownloadPresenter();
        }
        // The view is attached before loadDownloadMap is called, so results delivered back to this
        // view can arrive.
        mp3DownLoadPresenter.attachView(this);
        mp3DownLoadPresenter.loadDownloadMap();


        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (null != mp3DownLoadPresenter) {
            mp3DownLoadPresenter.detachView();
        }
        if (null != context) {
            DownLoadManager.getInstance(context).removeDownLoadListener(this);
        }
    }

    @Override
    public void onWaiting(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.log(TAG, "onWaiting:");
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void onStarted(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.log(TAG, "onStarted:");
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void onDownloadProgress(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.log(TAG, "onDownloadProgress:");
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void onDownloadSpeed(IxleriaDownLoadInfo downLoadInfo, String netSpeed) {
        LogUtils.log(TAG, "onDownloadSpeed:");
    }


    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.log(TAG, "onDownloadPaused:");
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downLoadInfo) {
        LogUtils.log(TAG, "onDownloadCompleted:");
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo downLoadInfo, IxleriaDownloadException e) {
        // The exception must be non-null, because its code and message are read while building the
        // log line.
        LogUtils.log(TAG, "onDownloadError:" + e.getErrorCode() + "\n" + e.getErrorMessage());
        refreshIxleriaDownloadMap(downLoadInfo);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String loadMsg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * downLoadInfo is null when the map holds no entry for the row's question code.
     */
    public interface OnItemClickListener {
        void onClick(int positon, IxleriaDownLoadInfo downLoadInfo);
    }

    /**
     * getTaskId() is narrowed to int for the key, and a new callback for the same id replaces the
     * earlier entry. Each callback, progress included, rebinds every row through
     * notifyDataSetChanged.
     */
    protected void refreshIxleriaDownloadMap(IxleriaDownLoadInfo downLoadInfo) {
        downLoadInfoMap.put((int) downLoadInfo.getTaskId(), downLoadInfo);
        if (normalAdapter != null) {
            normalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binding reads the outer downLoadInfoMap, context and questionId at bind time, so replacing
     * the map takes effect on the next notify.
     */
    public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

        private List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> mDatas;
        private OnItemClickListener mOnClickListener;
        /**
         * Fixed at construction, so whether the wave animation starts is decided once per
         * showRightDialog call.
         */
        private final boolean isPlaying;

        public NormalAdapter(List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> data, boolean isPlaying,
                             OnItemClickListener listener) {
            mDatas = data;
            mOnClickListener = listener;
            this.isPlaying = isPlaying;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_dialog, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // Only the first row shows the upper connector line.
            if (position == 0) {
                holder.upLine.setVisibility(View.VISIBLE);
            } else {
                holder.upLine.setVisibility(View.GONE);
            }
            QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean questionInfoBean = mDatas.get(position);
            holder.title.setText(questionInfoBean.getQuestionName());
            // The title is restored to the colour and bold state captured in VH, because a
            // recycled holder may still carry the highlight from the current-question row.
            holder.title.setTextColor(holder.defaultTitleColors);
            holder.title.getPaint().setFakeBoldText(holder.defaultTitleBold);

            // Clears any spinner left on a recycled holder before the new state is applied.
            holder.isShow.clearAnimation();
            if (downLoadInfoMap != null
                    && downLoadInfoMap.get(questionInfoBean.getQuestionCode().hashCode()) != null) {
                IxleriaDownLoadInfo ixleriaDownLoadInfo = downLoadInfoMap.get(questionInfoBean.getQuestionCode().hashCode());
                // A STARTED download shows a spinning loading icon and hides the duration.
                if (ixleriaDownLoadInfo.getState() == DownLoadTaskState.STARTED.value) {
                    holder.isShow.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.GONE);
                    holder.isShow.setImageResource(R.drawable.practice_download_loading);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.downloading_gif);
                    holder.isShow.startAnimation(animation);
                } else if (ixleriaDownLoadInfo.getState() == DownLoadTaskState.COMPLETE.value) {
                    // Both ids are compared as decimal strings. For example, a task id of -5 and a
                    // questionId hash of -5 both give "-5", so the row is treated as the current
                    // question.
                    if (("" + ixleriaDownLoadInfo.getTaskId()).equals(("" + questionId.hashCode()))) {
                        holder.time.setVisibility(View.GONE);
                        holder.isShow.setVisibility(View.VISIBLE);
                        holder.isShow.setImageResource(R.drawable.animation_wave_icon);

                        final AnimationDrawable animationDrawable = (AnimationDrawable) holder.isShow.getDrawable();
                        // When not playing, the drawable is never started and stays on its first
                        // frame.
                        if (isPlaying) {
                            animationDrawable.start();
                        }

                        holder.title.setTextColor(context.getResources().getColor(R.color.black_FF424966));
                        holder.title.getPaint().setFakeBoldText(true);
                    } else {
                        holder.time.setVisibility(View.VISIBLE);
                        // The exam JSON must contain obj.questionInfo.question.listenUrl with at
                        // least one entry. Otherwise a null dereference or get(0) throws during
                        // binding.
                        ExamData.ObjBean objbean = new Gson().fromJson(ixleriaDownLoadInfo.getExamJson(),
                                ExamData.class).getObj();
                        String s = objbean.getQuestionInfo().getQuestion().getListenUrl().get(0);
                        HashMap<String, Integer> map =
                                FileUtils.parseStringIntMap(ixleriaDownLoadInfo.getMp3Time());
                        // If the mp3 time map is missing, empty or lacks the first audio file's
                        // name, the row shows "0".
                        if (null != map && map.size() > 0 && map.containsKey(DownloadUtils.getFileName(s))) {
                            // Stored in milliseconds: 95000 gives 95 seconds for formatDuration.
                            int duration = map.get(DownloadUtils.getFileName(s));
                            // Integer division truncates, so 95999 becomes 95 seconds.
                            holder.time.setText(DateUtils.formatDuration(duration / 1000));
                        } else {
                            holder.time.setText("0");
                        }
                        holder.isShow.setVisibility(View.GONE);
                    }
                } else {
                    // Any other state, such as waiting, paused or error, shows the plain download
                    // icon.
                    holder.time.setVisibility(View.GONE);
                    holder.isShow.setVisibility(View.VISIBLE);
                    holder.isShow.setImageResource(R.drawable.practice_download);
                }
            } else {
                // A row with no map entry also shows the download icon.
                holder.time.setVisibility(View.GONE);
                holder.isShow.setVisibility(View.VISIBLE);
                holder.isShow.setImageResource(R.drawable.practice_download);
            }

            // A new listener is set on each bind and captures this bind's position. The question
            // code is read again at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    String questionCode = "";
                    if (mDatas != null && mDatas.get(position) != null) {
                        questionCode = mDatas.get(position).getQuestionCode();
                    }
                    // An empty question code only logs, so the caller is never called for such a
                    // row.
                    if (!TextUtils.isEmpty(questionCode)) {
                        mOnClickListener.onClick(position, downLoadInfoMap == null ? null : downLoadInfoMap.get(questionCode.hashCode()));
                    } else {
                        LogUtils.log("RightListDialog", "questionCode is empty");
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // mDatas must be non-null, or the count call throws.
            return mDatas.size();
        }

        /**
         * Saves the title's colour and bold state from the inflated layout once, so
         * onBindViewHolder can reset recycled rows to them.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView upLine;
            private final TextView time;
            private final ImageView isShow;
            private final ColorStateList defaultTitleColors;
            private final boolean defaultTitleBold;

            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                defaultTitleColors = title.getTextColors();
                defaultTitleBold = title.getPaint().isFakeBoldText();
                upLine = itemView.findViewById(R.id.line_up);
                time = itemView.findViewById(R.id.tv_item_time);
                isShow = itemView.findViewById(R.id.iv_show_item);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void toast(String content) {
        ToeflApp.toast(content);
    }

    @Override
    public void handleMessage(EventMessage eventMessage) {
        // The message's data replaces the whole map rather than being merged. If that data is
        // null, the adapter's null checks treat every row as having no download entry.
        if (eventMessage.what == 900017) {
            downLoadInfoMap = (HashMap<Integer, IxleriaDownLoadInfo>) eventMessage.data;
            if (normalAdapter != null) {
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Setting dialog to null makes repeated calls do nothing. dismiss() triggers onDismiss, which
     * handles detach and unregistration.
     */
    public void close() {
        if (dialog != null) {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Builds an ExamState from the stored user id, the label and the question code, and hands it
     * to the presenter. If no presenter exists yet, that is only before the first showRightDialog,
     * and the request is just logged.
     */
    protected void startDownload(int labelId,String labelName,String questionCode) {
        ExamState examState = new ExamState();
        examState.setUserId(PrefsUtils.getUserId());
        examState.setLableName(labelName);
        examState.setQuestionCode(questionCode);
        examState.setLableId(labelId);
        if (null != mp3DownLoadPresenter) {
            mp3DownLoadPresenter.addMp3Download(examState);
        } else {
            LogUtils.log("RightLIstDialog", labelId + ":labelName:" + labelName);
        }
    }
}
