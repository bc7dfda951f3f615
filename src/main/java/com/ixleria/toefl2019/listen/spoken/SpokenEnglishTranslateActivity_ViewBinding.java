/*
 * Binds the views of a SpokenEnglishTranslateActivity by resource id and sends taps on four of
 * them to the activity's onViewClicked. Each clickable view is also kept in a field here so unbind
 * can detach its listener, while plain views are only assigned to the target. Clicks go through
 * DebouncingOnClickListener, which ignores a tap that follows another too closely. Each handler
 * passes the tapped view, so onViewClicked can branch on its id. Bind once with the activity's
 * root view, then unbind once.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.PlayerSeekbar;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenEnglishTranslateActivity_ViewBinding implements Unbinder {
    private SpokenEnglishTranslateActivity target;

    /**
     * These four fields hold the views that carry click listeners, so unbind can still remove the
     * listeners after the target's own fields are nulled.
     */
    private View playSpeedView;

    private View playModeView;

    private View playPauseView;

    private View finishActivityView;

    @UiThread
    public SpokenEnglishTranslateActivity_ViewBinding(final SpokenEnglishTranslateActivity target,
                                                      View source) {
        AppMethodBeat.i(54956);
        this.target = target;

        // Reused for each clickable view: it is found first and then cast into the target's field,
        // so a missing id and a wrong type report different errors.
        View view;
        target.playSpan = Utils.findRequiredViewAsType(source, R.id.ll_play_span,
                "field 'playSpan'", LinearLayout.class);
        target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrc_sentence,
                "field 'mLrcView'", NewLrcView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed' and method 'onViewClicked'");
        target.ivBtnPlaySpeed = Utils.castView(view, R.id.iv_btn_play_speed, "field 'ivBtnPlaySpeed'", ImageView.class);
        playSpeedView = view;
        // The final target parameter is captured here, so the listener keeps calling the activity
        // it was bound to even after unbind nulls this.target; unbind removes the listener to end
        // that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(54734);
                target.onViewClicked(clicked);
                AppMethodBeat.o(54734);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode' and method 'onViewClicked'");
        target.ivBtnPlayMode = Utils.castView(view, R.id.iv_btn_play_mode, "field 'ivBtnPlayMode'", ImageView.class);
        playModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(54668);
                target.onViewClicked(clicked);
                AppMethodBeat.o(54668);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_play, "field 'btnPlayPause' and method 'onViewClicked'");
        target.btnPlayPause = Utils.castView(view, R.id.iv_btn_play, "field 'btnPlayPause'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(54736);
                target.onViewClicked(clicked);
                AppMethodBeat.o(54736);
            }
        });
        target.pbPlayerProgress = Utils.findRequiredViewAsType(source, R.id.pb_player_progress,
                "field 'pbPlayerProgress'", PlayerSeekbar.class);
        target.mSeekBarParentRl = Utils.findRequiredViewAsType(source, R.id.player_seek_rl,
                "field 'mSeekBarParentRl'", RelativeLayout.class);
        target.mLrcTv = Utils.findRequiredViewAsType(source, R.id.lrc_txt, "field 'mLrcTv'",
                TextView.class);
        // The field keeps the underscored name the activity declares, and the description string
        // quotes that name in any lookup error.
        view = Utils.findRequiredView(source, R.id.tv_finish_activity, "field 'tv_finish_activity' and method 'onViewClicked'");
        target.tv_finish_activity = Utils.castView(view, R.id.tv_finish_activity, "field 'tv_finish_activity'", TextView.class);
        finishActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(54717);
                target.onViewClicked(clicked);
                AppMethodBeat.o(54717);
            }
        });
        AppMethodBeat.o(54956);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(54957);
        SpokenEnglishTranslateActivity target = this.target;
        if (target == null) {
            AppMethodBeat.o(54957);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor set, so the activity holds no bound views once
        // unbound.
        target.playSpan = null;
        target.mLrcView = null;
        target.ivBtnPlaySpeed = null;
        target.ivBtnPlayMode = null;
        target.btnPlayPause = null;
        target.pbPlayerProgress = null;
        target.mSeekBarParentRl = null;
        target.mLrcTv = null;
        target.tv_finish_activity = null;

        // Listeners are removed after the target fields are cleared. Each view field is non-null
        // here, because the constructor assigns all four before it returns.
        playSpeedView.setOnClickListener(null);
        playSpeedView = null;
        playModeView.setOnClickListener(null);
        playModeView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        finishActivityView.setOnClickListener(null);
        finishActivityView = null;
        AppMethodBeat.o(54957);
    }
}
