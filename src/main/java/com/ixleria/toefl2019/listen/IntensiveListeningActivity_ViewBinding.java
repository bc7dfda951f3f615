/*
 * ButterKnife binder for IntensiveListeningActivity: its constructor fills each view field of the
 * target from the source view by resource id, and unbind clears the same fields and drops the
 * target. The views cover the toolbar, the lyric view, the playback controls, the progress bar,
 * the single-sentence panel and the hidden-text area.
 */
package com.ixleria.toefl2019.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class IntensiveListeningActivity_ViewBinding implements Unbinder {
    private IntensiveListeningActivity target;

    @UiThread
    public IntensiveListeningActivity_ViewBinding(IntensiveListeningActivity target, View source) {
        AppMethodBeat.i(55035);
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // The lyric view field mLrcView is bound to R.id.lrcView as a NewLrcView.
        target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'mLrcView'", NewLrcView.class);
        // Playback controls: previous, play or pause, next, plus the transmission, translate, loop
        // and show-list buttons; the types differ, some are ImageView and others ImageButton, and
        // must match the layout.
        target.btnBefore = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btnBefore'", ImageView.class);
        target.btnPlayPause = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
        target.btnAfter = Utils.findRequiredViewAsType(source, R.id.btn_after, "field 'btnAfter'", ImageView.class);
        target.btnTransmission = Utils.findRequiredViewAsType(source, R.id.btn_transmission, "field 'btnTransmission'", ImageView.class);
        target.btnTranslate = Utils.findRequiredViewAsType(source, R.id.btn_translate, "field 'btnTranslate'", ImageButton.class);
        target.btnLoop = Utils.findRequiredViewAsType(source, R.id.btn_loop, "field 'btnLoop'", ImageButton.class);
        target.btnShowList = Utils.findRequiredViewAsType(source, R.id.btn_show_list, "field 'btnShowList'", ImageButton.class);
        target.pbPlayerProgress = Utils.findRequiredViewAsType(source, R.id.pb_player_progress, "field 'pbPlayerProgress'", ProgressBar.class);
        // Single-sentence panel with separate English and Chinese text views inside
        // llSingleSentence.
        target.tvSingleSentenceEN = Utils.findRequiredViewAsType(source, R.id.tv_single_sentence_en, "field 'tvSingleSentenceEN'", TextView.class);
        target.tvSingleSentenceCN = Utils.findRequiredViewAsType(source, R.id.tv_single_sentence_cn, "field 'tvSingleSentenceCN'", TextView.class);
        target.llSingleSentence = Utils.findRequiredViewAsType(source, R.id.ll_single_sentence, "field 'llSingleSentence'", LinearLayout.class);
        target.tvShowNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_number, "field 'tvShowNumber'", TextView.class);
        // rlNoShow is looked up as a LinearLayout, so the layout's view with that id must be a
        // LinearLayout.
        target.ivNoShow = Utils.findRequiredViewAsType(source, R.id.iv_no_show, "field 'ivNoShow'", ImageView.class);
        target.rlNoShow = Utils.findRequiredViewAsType(source, R.id.rl_no_show, "field 'rlNoShow'", LinearLayout.class);
        // The wrappers around the previous and next buttons are bound separately from the buttons
        // themselves.
        target.llBtnBefore = Utils.findRequiredViewAsType(source, R.id.ll_btn_before, "field 'llBtnBefore'", LinearLayout.class);
        target.llBtnAfter = Utils.findRequiredViewAsType(source, R.id.ll_btn_after, "field 'llBtnAfter'", LinearLayout.class);
        AppMethodBeat.o(55035);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(55036);
        IntensiveListeningActivity target = this.target;
        // unbind throws if called twice, since the first call sets target to null.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(55036);
            throw illegalStateException;
        }
        this.target = null;

        // Every field set in the constructor is cleared here, so the activity holds no view
        // references after unbinding; a field added to the constructor must also be cleared here.
        target.toolbarTitle = null;
        target.commonToolbar = null;
        target.mLrcView = null;
        target.btnBefore = null;
        target.btnPlayPause = null;
        target.btnAfter = null;
        target.btnTransmission = null;
        target.btnTranslate = null;
        target.btnLoop = null;
        target.btnShowList = null;
        target.pbPlayerProgress = null;
        target.tvSingleSentenceEN = null;
        target.tvSingleSentenceCN = null;
        target.llSingleSentence = null;
        target.tvShowNumber = null;
        target.ivNoShow = null;
        target.rlNoShow = null;
        target.llBtnBefore = null;
        target.llBtnAfter = null;
        AppMethodBeat.o(55036);
    }
}
