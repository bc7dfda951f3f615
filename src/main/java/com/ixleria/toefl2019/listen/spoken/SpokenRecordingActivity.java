/*
 * Runs one spoken-answer recording session: a pager shows reading, listening and question pages
 * chosen by the task extra, and tapping the record area jumps to the last page, checks microphone
 * permission, runs a short countdown and then records MP3 audio while a wave popup shows progress.
 * When the recorder stops with any result other than 1, a recording of 15 seconds or less brings
 * up a retry prompt, and a longer one opens a result popup whose save choice uploads the file
 * through the presenter. An event message carrying the uploaded URL then submits the final answer
 * with the recorded length and the time since the activity was created. The flags recordAllowed,
 * recordingActive and destroyed coordinate the countdown timer, the delayed handlers and the
 * lifecycle callbacks.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixleria.mp3recorder.Mp3Recorder;
import com.ixleria.mp3recorder.RecorderManager;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.BaseFragment;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.CourseFragmentAdapter;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordingFragment;
import com.ixleria.toefl2019.listen.spoken.fragment.RecordingListenFragment;
import com.ixleria.toefl2019.listen.spoken.fragment.RecordingQuestionFragment;
import com.ixleria.toefl2019.listen.spoken.fragment.RecordingReadFragment;
import com.ixleria.toefl2019.listen.spoken.popup.LocalRecordPopup;
import com.ixleria.toefl2019.listen.spoken.popup.RecordWavePopup;
import com.ixleria.toefl2019.listen.spoken.presenter.RecordWallPresenter;
import com.ixleria.toefl2019.listen.spoken.presenter.RecordingPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.UploadModel;
import com.ixleria.toefl2019.ui.DialogManger;
import com.ixleria.toefl2019.ui.LoadingDialog;
import com.ixleria.toefl2019.utils.CountdownTextTimer;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocalRecordPopup.LocalRecordListener so the result popup can report the user's save
 * or re-record choice back through onSave and onReRecord.
 */
public class SpokenRecordingActivity extends BaseActivityOfDimen implements LocalRecordPopup.LocalRecordListener {
    @BindView(R.id.mainLL)
    protected LinearLayout mainLl;
    @BindView(R.id.bootomBgView)
    protected View bottomBgView;

    @BindView(R.id.nextStepTv)
    protected TextView mNextStepTv;
    @BindView(R.id.preStepTv)
    protected TextView mPreStepTv;
    @BindView(R.id.spokenRecordingRl)
    protected RelativeLayout mSpokenRecordingRl;
    @BindView(R.id.recordCountDownTimeTv)
    protected TextView recordCountDownTimeTv;
    /**
     * Raw intent extras; they are also handed unchanged to each page fragment's newInstance, so
     * the fragments see the same question data.
     */
    protected Bundle extras;
    /**
     * Selects which pages initFragments adds: 1 gives only the question page, 2 gives read, listen
     * and question, 4 gives listen and question, and any other value leaves the pager empty.
     */
    protected int task = 1;
    protected CustomViewPager viewPager;
    protected CourseFragmentAdapter pagerAdapter;
    protected List<Fragment> fragments = new ArrayList<>();
    private BaseFragment readFragment,listenFragment,questionFragment;
    /**
     * Index of the selected pager page, kept in step by onPageSelected and used by the previous
     * and next buttons to compute their target page.
     */
    private int currentPage = 0;
    protected ExamData examData;
    protected String testResultId = "";
    protected String questionCode ="";
    protected QuestionListResponse.ObjBean questionLabel;
    protected int questionLabelId = -1;
    protected int questionIndex = -1;
    protected String questionTitleName = "";
    CountdownTextTimer countDownTimer;
    /**
     * Set at the start of onDestroy so that a delayed runnable posted from onClick does not start
     * a permission request on a dead activity.
     */
    boolean destroyed = false;
    RecordWavePopup recordingPopup;
    protected Mp3Recorder recorder;
    private String audioPath = "";
    /**
     * Milliseconds recorded so far, overwritten by each onRecording callback; onStop compares it
     * with 15000 and uploadAudio sends it to the server.
     */
    private int recordDuration = 0;
    /**
     * Recording limit in seconds; parseIntentExtras may replace it with the question's
     * recording_time, and it drives both the recorder limit and the remaining-time display.
     */
    private int maxRecordSeconds = 60;
    /**
     * Created in onCreate, and recreated lazily by submitRecording and uploadAudio if it is ever
     * null; it is detached in onDestroy.
     */
    private RecordWallPresenter presenter;
    /** 录音消耗时间 上传接口时 接口需要 */
    private long startTime;
    /**
     * Cleared when the record area is tapped or the result popup is shown, and set again after the
     * countdown ends, on page navigation, on pause and when the popups are dismissed; other
     * classes read it through isRecordAllowed.
     */
    private boolean recordAllowed = true;
    private LoadingDialog loadingDialog;
    /**
     * False only while a permission request is pending (see setRecordingEnabled), so onPause skips
     * its teardown during that time.
     */
    private boolean recordingActive = true;
    /**
     * The popup that offers to save or re-record a finished recording; it is replaced each time a
     * long enough recording stops.
     */
    private LocalRecordPopup resultDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the length of any previous take so that a recreated activity does not inherit a
        // stale duration.
        recordDuration = 0;
        // Must run before initFragments, because task and extras decide which pages are built and
        // what each page receives.
        parseIntentExtras();
        getCommonPperation().setTitle("" + questionTitleName);
        initViews();
        initFragments();
        initViewPager();
        // The pager always opens on page 0, so there is no previous page to move to yet.
        setPreStepEnabled(false);
        // With task 1 the pager holds a single page, so the step buttons and their background are
        // hidden and next is disabled.
        if (task == 1) {
            bottomBgView.setVisibility(View.INVISIBLE);
            mNextStepTv.setVisibility(View.INVISIBLE);
            mPreStepTv.setVisibility(View.INVISIBLE);
            setNextStepEnabled(false);
        }
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        presenter = new RecordingPresenter();
        presenter.attachView(this);
        // The reference point for the elapsed-time value that uploadAudio sends with the final
        // answer.
        startTime = System.currentTimeMillis();
    }

    public boolean isRecordAllowed() {
        return recordAllowed;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_spoken_recording;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preStepTv:
                // Leaving a page re-allows recording, cancels any running countdown and stops the
                // recorder with result 1, which onStop treats as a cancel and ignores.
                recordAllowed = true;
                if (currentPage > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        mSpokenRecordingRl.setEnabled(true);
                        recordCountDownTimeTv.setVisibility(View.GONE);
                    }
                    stopRecording();
                    viewPager.setCurrentItem(currentPage - 1);
                }
                break;
            case R.id.nextStepTv:
                recordAllowed = true;
                int itemCount = pagerAdapter.getCount();
                // Example: with 3 pages and currentPage 2, the condition 2 < 2 fails, so tapping
                // next on the last page does nothing.
                if (currentPage < itemCount - 1) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        mSpokenRecordingRl.setEnabled(true);
                        recordCountDownTimeTv.setVisibility(View.GONE);
                    }
                    stopRecording();
                    viewPager.setCurrentItem(currentPage + 1);
                }
                break;
            case R.id.spokenRecordingRl:
                // Blocks repeated starts until the countdown finishes; recording always happens on
                // the last page, which is the question page for every task value.
                recordAllowed = false;
                if (pagerAdapter.getCount() > 0) {
                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                }
                // The 200 ms delay lets the page switch take effect before the permission check
                // and countdown begin; the destroyed check covers the activity closing within that
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            requestPermissionAndRecord();
                        }
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(EventMessage message) {
        super.handleMessage(message);
        switch (message.what){
            // An upload success closes the result popup, and when the message carries an
            // UploadModel its URL is passed on to submit the final answer.
            case 70014:
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                }
                toast("上传录音成功");
                if (message.data != null && message.data instanceof UploadModel) {
                    uploadAudio(((UploadModel) message.data).getObj().getUrl());
                }
                break;
            case 70015:
                toast("上传录音失败");
                break;
            // This code closes the activity without any further handling.
            case 900131:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while a permission request is in progress, so the pause it causes does not
        // cancel the flow; otherwise any countdown or recording is abandoned.
        if (recordingActive) {
            // If the result popup is still showing, recordAllowed stays false so a new recording
            // cannot start over an unsaved result.
            if (resultDialog == null || !resultDialog.isShowing()) {
                recordAllowed = true;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                mSpokenRecordingRl.setEnabled(true);
                recordCountDownTimeTv.setVisibility(View.GONE);
            }
            stopRecording();
            if (recordingPopup != null) {
                recordingPopup.dismiss();
            }
        }
    }

    private void stopRecording() {
        // Result 1 makes the recorder's onStop return early, so stopping here never produces the
        // too-short prompt or the result popup.
        setRecorderState(1);
        if (readFragment != null) {
            ((BaseRecordingFragment) readFragment).stopCountDownAndPlay();
        }
        if (questionFragment != null) {
            ((BaseRecordingFragment) questionFragment).stopCountDownAndPlay();
        }
        if (listenFragment != null) {
            ((BaseRecordingFragment) listenFragment).stopCountDownAndPlay();
        }
    }


    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that any runnable already posted sees the flag as soon as
        // teardown begins.
        destroyed = true;
        super.onDestroy();
        if (recordingPopup != null) {
            recordingPopup.release();
        }
        // Stops an active recorder with result 1, so no popup is raised while the activity is
        // closing.
        setRecorderState(1);
        recordDuration = 0;
        if (presenter != null) {
            presenter.detachView();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (readFragment != null) {
            ((BaseRecordingFragment) readFragment).onDestroyView();
        }
        if (questionFragment != null) {
            ((BaseRecordingFragment) questionFragment).onDestroyView();
        }
        if (listenFragment != null) {
            ((BaseRecordingFragment) listenFragment).onDestroyView();
        }
    }

    public void setNextStepEnabled(boolean enabled) {
        if (mNextStepTv != null) {
            mNextStepTv.setEnabled(enabled);
        }
    }

    public void setPreStepEnabled(boolean enabled) {
        if (mPreStepTv != null) {
            mPreStepTv.setEnabled(enabled);
        }
    }

    /**
     * Clears any earlier countdown and silences every page, then locks the record area until the
     * new countdown ends.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mSpokenRecordingRl.setEnabled(true);
            recordCountDownTimeTv.setVisibility(View.GONE);
        }
        if (readFragment != null) {
            ((BaseRecordingFragment) readFragment).stopCountDownAndPlay();
        }
        if (questionFragment != null) {
            ((BaseRecordingFragment) questionFragment).stopCountDownAndPlay();
        }
        if (listenFragment != null) {
            ((BaseRecordingFragment) listenFragment).stopCountDownAndPlay();
        }
        mSpokenRecordingRl.setEnabled(false);
        // A 3100 ms countdown with 1000 ms steps written into recordCountDownTimeTv; when it
        // finishes, recording is re-allowed, the record area is unlocked and recording starts with
        // maxRecordSeconds.
        countDownTimer = new CountdownTextTimer(3100, 1000, recordCountDownTimeTv, new CountdownTextTimer.CountdownCallback() {
            @Override
            public void onFinished() {
                recordAllowed = true;
                mSpokenRecordingRl.setEnabled(true);
                startRecording(maxRecordSeconds);
            }
        });
        countDownTimer.start();
    }

    public void requestPermissionAndRecord() {
        // When permission is already granted, it goes straight to the countdown; otherwise it asks
        // at runtime first.
        boolean recordAudioPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (recordAudioPermission) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                mSpokenRecordingRl.setEnabled(true);
                recordCountDownTimeTv.setVisibility(View.GONE);
            }
            if (readFragment != null) {
                ((BaseRecordingFragment) readFragment).stopCountDownAndPlay();
            }
            if (questionFragment != null) {
                ((BaseRecordingFragment) questionFragment).stopCountDownAndPlay();
            }
            if (listenFragment != null) {
                ((BaseRecordingFragment) listenFragment).stopCountDownAndPlay();
            }
            startCountDown();
        } else {
            // Marks recording inactive while the permission request is open, so that onPause
            // ignores the pause and the pages turn off their record controls.
            setRecordingEnabled(false);
            RxPermissions permissions = new RxPermissions(this);
            // RxPermissions requests both microphone and storage access and emits true only when
            // every requested permission is granted; a false result shows a toast pointing the
            // user to settings.
            permissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Registers the subscription with the activity's subscription list.
                            SpokenRecordingActivity.this.addSubscrebe(disposable);
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                startCountDown();
                            } else {
                                BaseApplication.toast("请前往设置，打开麦克风权限！");
                            }
                            // Both the result path and the error path re-enable recording after
                            // 200 ms, so the pages do not stay locked after a denial or failure.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setRecordingEnabled(true);
                                }
                            }, 200);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setRecordingEnabled(true);
                                }
                            }, 200);
                        }
                    });
        }
    }

    /**
     * Updates the flag that onPause checks and passes the same enabled state to every page
     * fragment that exists.
     */
    private void setRecordingEnabled(boolean active) {
        recordingActive = active;
        if (readFragment != null) {
            ((BaseRecordingFragment) readFragment).setRecordEnabled(active);
        }
        if (questionFragment != null) {
            ((BaseRecordingFragment) questionFragment).setRecordEnabled(active);
        }
        if (listenFragment != null) {
            ((BaseRecordingFragment) listenFragment).setRecordEnabled(active);
        }
    }

    /**
     * 开始录音
     */
    private void startRecording(int max) {
        // The wave popup is built once and reused; dismissing it re-allows recording and stops
        // with result 1, while its click handler stops with result 0, which leads to the duration
        // check in onStop.
        if (recordingPopup == null) {
            recordingPopup = new RecordWavePopup(this, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    recordAllowed = true;
                    setRecorderState(1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRecorderState(0);
                }
            });
        }
        recordingPopup.show(this, mainLl);
        // The recorder manager is initialised and the limit is set only when the recorder is first
        // created, so later takes reuse the first limit; every take gets a fresh output path.
        if (recorder == null) {
            RecorderManager.init(ToeflApp.getInstance(), true);
            recorder = new Mp3Recorder();
            recorder.setMaxDuration(max);
            audioPath = FileUtils.createRecordFilePath();
            recorder.setOutputPath(audioPath);
        } else {
            audioPath = FileUtils.createRecordFilePath();
            recorder.setOutputPath(audioPath);
        }
        // The listener is replaced on every start, so its callbacks always refer to the current
        // audioPath.
        recorder.setRecordingListener(new Mp3Recorder.RecordingStateListener() {
            @Override
            public void onStart() {
                // Resets the duration at the start of each take, so the length check in onStop
                // measures only this take.
                recordDuration = 0;
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onStop(int result) {
                // 录音被取消
                if (result == 1) {
                    return;
                }
                LogUtils.log(SpokenRecordingActivity.class.getSimpleName(), "录音结束onstop: " + result + "\n" + audioPath);
                // 时间过短 警告
                if (recordDuration <= 15000) {
                    DialogManger.showPromptDialog(SpokenRecordingActivity.this, "录音时间过短，无法保存！", "重录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startRecording(maxRecordSeconds);
                        }
                    }, "放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    // Any earlier result popup is closed and dropped before a new one is built for
                    // the current file and duration.
                    if (resultDialog != null) {
                        resultDialog.dismiss();
                        resultDialog = null;
                    }
                    resultDialog = new LocalRecordPopup(SpokenRecordingActivity.this, audioPath, recordDuration,  new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            recordAllowed = true;
                        }
                    }, SpokenRecordingActivity.this);
                    if (recordingPopup != null) {
                        recordingPopup.dismiss();
                    }
                    // recordAllowed is cleared while the result popup is shown and set again when
                    // that popup is dismissed.
                    if (!resultDialog.isShowing()) {
                        recordAllowed = false;
                        resultDialog.show(SpokenRecordingActivity.this, mainLl);
                    } else {
                        BaseApplication.toast("录音有误，请找技术人员检查");
                    }
                }
            }

            @Override
            public void onRecording(double millisElapsed, double amplitude) {
                // The last value reported before onStop becomes the duration used by the length
                // check and the upload.
                recordDuration = (int) millisElapsed;
                LogUtils.log("onRecording:", "" + amplitude);
                if (recordingPopup != null && recordingPopup.isShowing()) {
                    // With a positive limit the popup shows seconds remaining, for example 60 + 1
                    // - 30500 / 1000 = 30.5; otherwise it shows elapsed seconds.
                    if (maxRecordSeconds > 0) {
                        recordingPopup.updateRecording(amplitude, (maxRecordSeconds + 1) - (millisElapsed / 1000));
                    } else {
                        recordingPopup.updateRecording(amplitude, millisElapsed / 1000);
                    }
                }
            }
        });
        if (recorder != null) {
            recorder.start();
        }
    }

    /**
     * 录音结果弹框回调
     */
    @Override
    public void onSave() { //提交
        // The first step of submission; the final answer is sent only after the upload-success
        // event brings back the file URL.
        submitRecording();
    }

    @Override
    public void onReRecord() { //重录
        // The first button only closes the prompt; the second closes the result popup and records
        // again into a new file path.
        DialogManger.showPromptDialog(this, "是否放弃此次录音，重新录音？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
                startRecording(maxRecordSeconds);
            }
        });
    }

    public void setRecorderState(int result) {
        if (recorder != null) {
            // recorder.stop receives the result code, and onStop treats 1 as a cancel and any
            // other value as a finished take.
            recorder.stop(result);
        }
    }

    private void parseIntentExtras() {
        // task is read even without extras, so a bare intent still builds the single question page
        // with default values.
        task = getIntent().getIntExtra("task", 1);
        extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // When extras are present, examData and the nested question data are used without null
        // checks, so callers must supply ExamData.
        questionLabelId = getIntent().getIntExtra("QuestionLabelID", -1);
        examData = (ExamData) extras.getSerializable("ExamData");
        testResultId = extras.getString("TestResultId");
        questionCode = extras.getString("questionCode");
        questionLabel = (QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel");
        questionTitleName = extras.getString("QuestionTitleName");
        if (examData.getObj().getQuestionInfo().getQuestion().getRecording_time() != null
                && examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime() != null
                && !TextUtils.isEmpty(examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime())) {
            // The recording_time string must hold a decimal integer, since Integer.parseInt throws
            // on anything else; when it is absent or empty, the 60-second default stays.
            maxRecordSeconds = Integer.parseInt(examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime());
        }
    }


    private void initViews() {
        // Shows the guide overlay for this screen, keyed by GuideKeySpokenRecording.
        OverlayHelper.showOverlay(this, R.layout.rl_guide_spoken_recording, "GuideKeySpokenRecording", null, null);
        viewPager = findViewById(R.id.recordViewPager);
        mPreStepTv.setOnClickListener(this);
        mNextStepTv.setOnClickListener(this);
        mSpokenRecordingRl.setOnClickListener(this);
    }

    private void initViewPager() {
        pagerAdapter = new CourseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps currentPage and the enabled state of the step buttons in line with the visible
        // page, whether the page changes by swiping or by a setCurrentItem call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (currentPage == 0) {
                    setPreStepEnabled(false);
                } else {
                    setPreStepEnabled(true);
                }
                int itemCount = pagerAdapter.getCount();
                // Example: with 2 pages, selecting position 1 enables previous and disables next,
                // because 1 < 1 is false.
                if (currentPage < itemCount - 1) {
                    setNextStepEnabled(true);
                } else {
                    setNextStepEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        // Looks for existing fragment instances under each class's simple name first, so that
        // instances held by the fragment manager are reused rather than duplicated.
        if (getSupportFragmentManager() != null) {
            readFragment = (RecordingReadFragment) getSupportFragmentManager().findFragmentByTag(RecordingReadFragment.class.getSimpleName());
            listenFragment = (RecordingListenFragment) getSupportFragmentManager().findFragmentByTag(RecordingListenFragment.class.getSimpleName());
            questionFragment = (RecordingQuestionFragment) getSupportFragmentManager().findFragmentByTag(RecordingQuestionFragment.class.getSimpleName());
        }
        if (readFragment == null) {
            readFragment = RecordingReadFragment.newInstance(extras);
        }
        if (listenFragment == null) {
            listenFragment = RecordingListenFragment.newInstance(extras);
        }
        if (questionFragment == null) {
            questionFragment = RecordingQuestionFragment.newInstance(extras);
        }
        // The order of adds sets the page order, so the question page is always last, which is
        // where the record tap sends the pager.
        switch (task) {
            case 1:
                fragments.add(questionFragment);
                break;
            case 2:
                fragments.add(readFragment);
                fragments.add(listenFragment);
                fragments.add(questionFragment);
                break;
            case 4:
                fragments.add(listenFragment);
                fragments.add(questionFragment);
                break;
            default:
                break;
        }
    }

    /** 提交录音按钮 */
    private void submitRecording() {
        if (presenter == null) {
            presenter = new RecordingPresenter();
            presenter.attachView(this);
        }
        // Uploads the file at the current audioPath; the result comes back as event 70014 or 70015
        // in handleMessage.
        presenter.uploadRecording(audioPath, "");
    }

    /**
     * 分享录音时上传音频url
     */
    private void uploadAudio(String url) {
        if (presenter == null) {
            presenter = new RecordingPresenter();
            presenter.attachView(this);
        }
        // Sends duration in milliseconds, and the time since onCreate as the last argument, both
        // as strings; questionLabelId is -1 when the intent did not provide it.
        presenter.submitFinalAnswer(testResultId, "" + questionLabelId, questionCode, url, "" + recordDuration, "" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onBackPressed() {
        // The back key and the toolbar navigation both route here, so leaving always asks for
        // confirmation first.
        showExitDialog();
    }

    public void showExitDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(this).setView(R.layout.dialog_checkout_exit)
                .setPadding2(10, 0, 10, 0).setGravity(Gravity.CENTER).addClickListener(R.id.tv_save_finish, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).addClickListener(R.id.tv_dismiss_dialog, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setCancelOnTouchOutside(true).create();
        customDialog.show();
    }

    @Override
    public void showLoading(String txt) {
        // Skips the dialog while the activity is finishing, and creates it once on first use so
        // that later calls only update its text.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setLoadingTxt(txt);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The dialog is closed only when it exists and is showing, so an extra call to hideLoading
        // has no effect.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
