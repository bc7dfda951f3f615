/*
 * Shows the user's exam goals (exam date, purpose, whether they have taken the test, and four
 * section target scores) and lets each one be edited through a picker dialog. onCreate attaches an
 * ExamTargetPresenter and starts a load. The loaded response reaches the screen as a message in
 * handleMessage, which stores it in userExamTarget and redraws the rows. A row tap opens its
 * dialog. Saving sends a single changed value through presenter.updateExamTarget. The same stored
 * response also picks which option each dialog starts on.
 */
package com.ixleria.toefl2019.home.my.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.dialog.DatePickerDialog;
import com.ixleria.toefl2019.home.my.dialog.OptionPickerDialog;
import com.ixleria.toefl2019.home.my.dialog.SelecortBaseDialog;
import com.ixleria.toefl2019.home.my.userinfo.presenter.ExamTargetPresenter;
import com.ixleria.toefl2019.model.UserExamTargetResponse;
import com.ixleria.toefl2019.utils.DateUtils2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class UserExamActivity extends BaseActivityOfDimen {

    /**
     * Type codes passed to showScoreTargetDialog; they choose both the dialog title and which
     * score argument of updateExamTarget is filled, so only their distinctness matters here.
     */
    final int listeningType = 10, speakingType = 20, readingType = 30, writingType = 40;
    ExamTargetPresenter presenter;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.ll_exam_time)
    LinearLayout llExamTime;
    @BindView(R.id.ll_exam_target)
    LinearLayout llExamTarget;
    @BindView(R.id.ll_is_join_exam)
    LinearLayout llIsJoinExam;
    @BindView(R.id.ll_listening)
    LinearLayout llListening;
    @BindView(R.id.ll_speaking)
    LinearLayout llSpeaking;
    @BindView(R.id.ll_reading)
    LinearLayout llReading;
    @BindView(R.id.ll_writing)
    LinearLayout llWriting;


    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_exam_target)
    TextView tvExamTarget;
    @BindView(R.id.tv_is_join_exam)
    TextView tvIsJoinExam;
    @BindView(R.id.tv_listening)
    TextView tvListening;
    @BindView(R.id.tv_speaking)
    TextView tvSpeaking;
    @BindView(R.id.tv_reading)
    TextView tvReading;
    @BindView(R.id.tv_writing)
    TextView tvWriting;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Stays null until the response message arrives, so the dialog preselection code and
     * refreshUserExamInfo must treat a null response or a null getObj() as "nothing loaded yet".
     */
    UserExamTargetResponse userExamTarget = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_exam;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(53114);
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.wodekaoshimubiao));
        // The presenter is created and attached once per activity instance, before loadExamTarget,
        // so the load always starts with a view attached.
        if (presenter == null) {
            presenter = new ExamTargetPresenter();
            presenter.attachView(this);
        }
        presenter.loadExamTarget();
        AppMethodBeat.o(53114);
    }


    @Override
    public void handleMessage(EventMessage msg) {
        AppMethodBeat.i(53115);
        super.handleMessage(msg);
        // Three message codes are handled here: one triggers a reload, one shows a failure toast,
        // and one delivers the loaded response. Any other code is ignored.
        switch (msg.what) {
            case 900019:
                if (presenter != null) {
                    presenter.loadExamTarget();
                }
                break;
            case 900020:
                toast("更新失败!");
                break;
            case 900021:
                // This message carries the loaded response in msg.data. It is stored first because
                // refreshUserExamInfo and the dialog preselections read the field.
                userExamTarget = (UserExamTargetResponse) msg.data;
                refreshUserExamInfo();
                break;
            default:
                break;
        }
        AppMethodBeat.o(53115);
    }

    @OnClick({R.id.ll_exam_time, R.id.ll_exam_target, R.id.ll_is_join_exam,
            R.id.ll_listening, R.id.ll_speaking, R.id.ll_reading, R.id.ll_writing})
    public void onViewClicked(View view) {
        AppMethodBeat.i(53116);
        // Each row opens its own dialog; the four score rows share one dialog and differ only by
        // the type code they pass.
        switch (view.getId()) {
            case R.id.ll_exam_time:
                showExamTimeDialog();
                break;
            case R.id.ll_exam_target:
                showExamTargetDialog();
                break;
            case R.id.ll_is_join_exam:
                showJoinExamDialog();
                break;
            case R.id.ll_listening:
                showScoreTargetDialog(listeningType);
                break;
            case R.id.ll_speaking:
                showScoreTargetDialog(speakingType);
                break;
            case R.id.ll_reading:
                showScoreTargetDialog(readingType);
                break;
            case R.id.ll_writing:
                showScoreTargetDialog(writingType);
                break;


        }
        AppMethodBeat.o(53116);
    }

    //显示考试时间对话框
    private void showExamTimeDialog() {
        AppMethodBeat.i(53117);

        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setTitleText("考试时间");
        picker.setRangeStart(3);
        picker.setRangeEnd(5);
        picker.setDialogClickListener(new SelecortBaseDialog.DialogClickListener() {
            @Override
            public void cancleClick(Dialog dialog) {
                AppMethodBeat.i(53105);
                dialog.dismiss();
                AppMethodBeat.o(53105);
            }

            @Override
            public void saveClick(Dialog dialog, String option) {
                AppMethodBeat.i(53106);

                // A past date keeps the dialog open and shows a toast, so the user can pick again
                // without reopening it.
                if (DateUtils2.isNotPastDate(option)) {
                    // Every updateExamTarget call in this class fills exactly one argument and
                    // passes -1 or "" for the rest. Going by the calls, the order is purpose, exam
                    // date, joined flag, listening, speaking, reading, writing.
                    presenter.updateExamTarget(-1, option, -1, -1, -1, -1, -1);
                    dialog.dismiss();
                } else {
                    toast("不能设置过去日期");

                }
                AppMethodBeat.o(53106);

            }
        });
        picker.setCancelable(true);
        picker.show();
        VdsAgent.showDialog((Dialog) picker);
        AppMethodBeat.o(53117);
    }

    //显示单项目标分对话框
    private void showScoreTargetDialog(int type) {
        AppMethodBeat.i(53118);

        ArrayList<ArrayList<String>> datas = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();
        // Scores 1 to 30 are stored as strings, so index i holds score i + 1, and Integer.parseInt
        // in saveClick always gets a valid number.
        for (int i = 1; i <= 30; i++) {
            options.add("" + i);
        }

        datas.add(options);
        OptionPickerDialog picker = new OptionPickerDialog(this);
        picker.setData(datas);

        // If the type is unknown, the title falls back to the listening wording, which matches the
        // listening default in saveClick.
        String nameStr = "听力";
        switch (type) {
            case listeningType:
                nameStr = "听力";
                break;
            case speakingType:
                nameStr = "口语";
                break;
            case readingType:
                nameStr = "阅读";
                break;
            case writingType:
                nameStr = "写作";
                break;
        }
        picker.setTitleText(nameStr + "目标分数");
        picker.setDialogClickListener(new SelecortBaseDialog.DialogClickListener() {
            @Override
            public void cancleClick(Dialog dialog) {
                AppMethodBeat.i(53130);
                dialog.dismiss();
                AppMethodBeat.o(53130);
            }

            @Override
            public void saveClick(Dialog dialog, String option) {
                AppMethodBeat.i(53131);

                int score = Integer.parseInt(option);

                // default shares the listening branch, so an unrecognised type code updates the
                // listening score.
                switch (type) {
                    case listeningType:
                    default:
                        presenter.updateExamTarget(-1, "", -1, score, -1, -1, -1);
                        break;
                    case speakingType:
                        presenter.updateExamTarget(-1, "", -1, -1, score, -1, -1);
                        break;
                    case readingType:
                        presenter.updateExamTarget(-1, "", -1, -1, -1, score, -1);
                        break;
                    case writingType:
                        presenter.updateExamTarget(-1, "", -1, -1, -1, -1, score);
                        break;
                }
                dialog.dismiss();
                AppMethodBeat.o(53131);
            }
        });
        picker.invalidateOptionsMenu();

        // Index 24 is the option "25" (indexes 0 to 29 hold 1 to 30). It is fixed and does not
        // follow the currently saved score.
        picker.setSelectedIndex(24);
        picker.setCancelable(true);
        picker.show();
        VdsAgent.showDialog((Dialog) picker);
        AppMethodBeat.o(53118);
    }

    //显示参加托福考试对话框
    private void showJoinExamDialog() {
        AppMethodBeat.i(53119);
        ArrayList<ArrayList<String>> datas = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();
        options.add("是");
        options.add("否");
        datas.add(options);
        OptionPickerDialog picker = new OptionPickerDialog(this);
        picker.setData(datas);
        picker.setTitleText("是否参加过托福");

        picker.setDialogClickListener(new SelecortBaseDialog.DialogClickListener() {
            @Override
            public void cancleClick(Dialog dialog) {
                AppMethodBeat.i(53082);
                dialog.dismiss();
                AppMethodBeat.o(53082);
            }

            @Override
            public void saveClick(Dialog dialog, String option) {
                AppMethodBeat.i(53083);

                // Mapped to 1 or 0 to match the isHasJoinTofel() == 1 checks used for display and
                // preselection.
                boolean isJoin = "是".equals(option) ? true : false;
                presenter.updateExamTarget(-1, "", isJoin ? 1 : 0, -1, -1, -1, -1);
                dialog.dismiss();
                AppMethodBeat.o(53083);
            }
        });

        // Starts on the first option (yes) when nothing is loaded or the flag is 1; any other flag
        // value starts on the second option.
        picker.setSelectedIndex((userExamTarget == null || userExamTarget.getObj() == null || userExamTarget.getObj().isHasJoinTofel() == 1) ? 0 : 1);
        picker.setCancelable(true);
        picker.show();
        VdsAgent.showDialog((Dialog) picker);
        AppMethodBeat.o(53119);
    }

    //显示考试目标对话框
    private void showExamTargetDialog() {
        AppMethodBeat.i(53120);
        ArrayList<ArrayList<String>> datas = new ArrayList<>();
        ArrayList<String> options = new ArrayList<>();

        options.add("出国留学");
        options.add("移民或工作");
        options.add("自我提高");
        options.add("兴趣爱好");
        datas.add(options);
        OptionPickerDialog picker = new OptionPickerDialog(this);
        picker.setData(datas);
        picker.setTitleText("考试目的");
        picker.setDialogClickListener(new SelecortBaseDialog.DialogClickListener() {
            @Override
            public void cancleClick(Dialog dialog) {
                AppMethodBeat.i(53221);
                dialog.dismiss();
                AppMethodBeat.o(53221);
            }

            @Override
            public void saveClick(Dialog dialog, String option) {
                AppMethodBeat.i(53222);
                // Codes follow the option list order, 0 to 3; any string not matched falls to 3.
                // This order must stay in step with the display switch in refreshUserExamInfo and
                // with the preselection below, which uses the saved code directly as a list index.
                int t = 0;
                switch (option) {
                    case "出国留学":
                        t = 0;
                        break;
                    case "移民或工作":
                        t = 1;
                        break;
                    case "自我提高":
                        t = 2;
                        break;
                    default:
                        t = 3;
                        break;
                }

                presenter.updateExamTarget(t, "", -1, -1, -1, -1, -1);
                dialog.dismiss();
                AppMethodBeat.o(53222);
            }
        });

        // The saved purpose code is used as the starting index, for example code 2 starts on the
        // third option. A null code or missing data starts on index 0.
        picker.setSelectedIndex(userExamTarget != null && userExamTarget.getObj() != null && userExamTarget.getObj().getExamTarget() != null ? userExamTarget.getObj().getExamTarget() : 0);
        picker.setVisibleCount(3);
        picker.setCancelable(true);
        picker.show();
        VdsAgent.showDialog((Dialog) picker);
        AppMethodBeat.o(53120);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(53121);
        super.onDestroy();
        // Pairs with attachView in onCreate. The null check covers a destroy that happens before
        // the presenter exists.
        if (presenter != null) {
            presenter.detachView();
        }
        AppMethodBeat.o(53121);
    }


    private void refreshUserExamInfo() {
        AppMethodBeat.i(53122);
        // With no loaded data nothing changes, so the rows keep whatever text the layout gave
        // them.
        if (userExamTarget != null && userExamTarget.getObj() != null) {

            tvExamTime.setText(com.blankj.utilcode.util.ObjectUtils.isEmpty(userExamTarget.getObj().getExamTime()) ? getString(R.string.qingxuanze) : userExamTarget.getObj().getExamTime());

            // getExamTarget() can be null and is checked first, because switching on a null
            // Integer throws a NullPointerException when it is unboxed.
            if (userExamTarget.getObj().getExamTarget() == null) {
                tvExamTarget.setText(getString(R.string.qingxuanze));
            } else {
                switch (userExamTarget.getObj().getExamTarget()) {
                    case 0:
                        tvExamTarget.setText("出国留学");
                        break;
                    case 1:
                        tvExamTarget.setText("移民或工作");
                        break;
                    case 2:
                        tvExamTarget.setText("自我提高");
                        break;
                    default:
                        tvExamTarget.setText("兴趣爱好");
                        break;
                }

            }

            // Any flag value other than 1 is shown as no, the same rule the join dialog uses when
            // it preselects.
            tvIsJoinExam.setText(userExamTarget.getObj().isHasJoinTofel() == 1 ? "是" : "否");
            tvListening.setText(formatScore(userExamTarget.getObj().getListening()));
            tvSpeaking.setText(formatScore(userExamTarget.getObj().getOral()));
            tvWriting.setText(formatScore(userExamTarget.getObj().getWriting()));
            tvReading.setText(formatScore(userExamTarget.getObj().getReading()));
            // Sums the raw values, so unset zero scores add nothing. For example, 25 + 20 + 22 +
            // 28 gives the text "95分". A total of zero or less hides the label.
            int total = userExamTarget.getObj().getListening() + userExamTarget.getObj().getOral() + userExamTarget.getObj().getWriting() + userExamTarget.getObj().getReading();
            if (total > 0) {
                tvTotalScore.setVisibility(View.VISIBLE);
                tvTotalScore.setText(total + "分");
            } else {
                // INVISIBLE rather than GONE, so the hidden total still keeps its space in the
                // layout.
                tvTotalScore.setVisibility(View.INVISIBLE);
            }

        }
        AppMethodBeat.o(53122);
    }


    /**
     * Positive scores show as their number; zero or negative ones show the qingxuanze string
     * resource, the same placeholder used for an unset date or purpose.
     */
    private String formatScore(int v) {
        AppMethodBeat.i(53123);
        String s = "";
        if (v > 0) {
            s = "" + v;
        } else {
            s = getString(R.string.qingxuanze);
        }
        AppMethodBeat.o(53123);
        return s;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
