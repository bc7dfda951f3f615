/*
 * Shows a bottom popup for a finished local recording. It has the recording's length in seconds, a
 * play row that plays the recording from the given path, and re-record and save actions that
 * report back through LocalRecordListener. show() dims the host window to 0.7 alpha and stores the
 * activity. The window's dismiss callback restores alpha 1.0, forwards to the caller's dismiss
 * listener and releases the player. The IjkPlayer is created on the first tap of the play row and
 * reused for later taps, and its state callbacks switch the play icon between animated and static.
 * dismiss() clears the activity and listener, so later icon updates and button clicks are skipped.
 */
package com.ixleria.toefl2019.listen.spoken.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.listen.popwindow.BasePopWindow;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.audio.IjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 本地录音弹窗
 */
public class LocalRecordPopup {
    /**
     * play() and its state callbacks use this field. dismiss() nulls it, after which the icon
     * updates are skipped until show() sets it again.
     */
    private Activity activity;
    BasePopWindow popWindow;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    private RelativeLayout playRl;
    private TextView playTimeView, reRecordView, saveView;
    private LocalRecordListener listener;
    private ImageView playIcon;
    /**
     * Created by play() on first use. The dismiss callback releases it and sets it to null, so the
     * next play() builds a new one.
     */
    IjkPlayer player;

    /**
     * newRecordTime is in milliseconds. url is captured by the play row's click listener, which is
     * the only caller of play() here.
     */
    public LocalRecordPopup(Activity activity, final String url, long newRecordTime, PopupWindow.OnDismissListener dismissListener, LocalRecordListener listener) {
        AppMethodBeat.i(54686);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_spoken_local_record, null);
        playRl = contentView.findViewById(R.id.recordPlayRl);
        playIcon = contentView.findViewById(R.id.recordPlayImg);
        playTimeView = contentView.findViewById(R.id.recordPlayTime);
        reRecordView = contentView.findViewById(R.id.reRecordTv);
        saveView = contentView.findViewById(R.id.saveRecordTv);
        this.listener = listener;
        // Integer division drops the fraction, so 12500 ms is shown as 12 followed by a double
        // quote mark.
        playTimeView.setText(newRecordTime / 1000 + "\"");
        playRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54685);
                VdsAgent.onClick(this, view);
                play(url);
                AppMethodBeat.o(54685);
            }
        });
        // Re-record and save only notify the listener; neither closes the popup, so the caller
        // decides when to dismiss it.
        reRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54681);
                VdsAgent.onClick(this, view);
                // The listener field is read at click time, so once dismiss() has cleared it these
                // clicks do nothing.
                if (LocalRecordPopup.this.listener != null)
                    LocalRecordPopup.this.listener.onReRecord();
                AppMethodBeat.o(54681);
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54683);
                VdsAgent.onClick(this, view);
                if (LocalRecordPopup.this.listener != null)
                    LocalRecordPopup.this.listener.onSave();
                AppMethodBeat.o(54683);
            }
        });
        popWindow = new BasePopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);

        this.dismissListener = dismissListener;

        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(false);
        // Runs whenever the window closes, whether through dismiss() or otherwise, and is where
        // the player is released and cleared.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppMethodBeat.i(54682);
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;

                    activity.getWindow().setAttributes(lp);

                }
                if (null != LocalRecordPopup.this.dismissListener) {
                    LocalRecordPopup.this.dismissListener.onDismiss();
                }
                // Setting the player to null after release makes play() create a new IjkPlayer
                // when the popup is shown again.
                if (player != null) {
                    player.release();
                    player = null;
                }
                AppMethodBeat.o(54682);
            }
        });
        AppMethodBeat.o(54686);
    }

    /**
     * Storing the activity again here undoes dismiss()'s clearing, so a popup shown a second time
     * still restores alpha on close and still updates its play icon.
     */
    public void show(Activity activity, View v) {
        AppMethodBeat.i(54687);
        // Without an anchor view, a toast is shown and the method returns before the window is
        // dimmed.
        if (v == null) {
            ToeflApp.toast("没有找到控件ID");
            AppMethodBeat.o(54687);
            return;
        }
        LogUtils.log("BaseSpoken--", "show");
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popWindow.setActivity(activity);
        this.activity = activity;
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) popWindow, v, Gravity.BOTTOM, 0, 0);
        AppMethodBeat.o(54687);
    }


    public boolean isShowing() {
        AppMethodBeat.i(54688);
        if (popWindow == null) {
            AppMethodBeat.o(54688);
            return false;
        }
        boolean showing = popWindow.isShowing();
        AppMethodBeat.o(54688);
        return showing;
    }

    /**
     * Clears the activity and listener after dismissing, so later player state changes skip the
     * icon work and the re-record and save buttons stop calling back.
     */
    public void dismiss() {
        AppMethodBeat.i(54689);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        activity = null;
        if (player != null) {
            player.release();
        }
        listener = null;
        AppMethodBeat.o(54689);
    }

    /**
     * Playback does not start here. This method sets the source and a listener, and the player
     * starts only when that listener receives state 4. Each call replaces the previous listener on
     * the reused player.
     */
    protected void play(String path) {
        AppMethodBeat.i(54690);
        // A null or empty path sets nothing up and leaves the icon unchanged.
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(54690);
            return;
        }
        // Reused across taps; a new player is created only when none exists.
        if (player == null)
            player = new IjkPlayer(activity);
        player.setDataSource(path);
        player.getPlayer().setKeepInBackground(true);
        player.setListener(new PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                AppMethodBeat.i(54680);
                switch (state) {
                    case 0:
                        // show the animated playing icon
                        if (playIcon != null && activity != null) {
                            playIcon.clearAnimation();
                            playIcon.setBackground(activity.getResources().getDrawable(R.drawable.animation_playing_icon2));
                            // The cast requires this drawable resource to be an AnimationDrawable;
                            // start() then runs its frames.
                            AnimationDrawable draw = (AnimationDrawable) playIcon.getBackground();
                            draw.start();
                        }
                        break;
                    case 3:
                        // restore the static play icon
                        if (playIcon != null && activity != null) {
                            playIcon.clearAnimation();
                            playIcon.setBackground(activity.getResources().getDrawable(R.drawable.audio_play_icon_3));
                        }
                        break;
                    // Because the start happens in this callback, a tap on the play row produces
                    // sound only after the player reports this state.
                    case 4:
                        player.start();
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(54680);
            }

            // Progress, duration, reset and cleanup events are ignored; the popup only shows the
            // fixed length passed to the constructor.
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDuration(int duration) {
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onCleanup() {

            }
        });
        AppMethodBeat.o(54690);
    }

    /**
     * Implemented by the caller. Neither method is called after dismiss(), because dismiss()
     * clears the listener.
     */
    public interface LocalRecordListener {
        void onSave();

        void onReRecord();
    }
}
