/*
 * Connects TableQuestionFragment's seven annotated view fields to views in an inflated layout, and
 * disconnects them again. The constructor looks up each view by id in source and assigns it to the
 * target's field. unbind sets every field to null and clears target. Each body is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o calls with a matching number.
 */
package com.ixleria.toefl2019.question.answering.table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TableQuestionFragment_ViewBinding implements Unbinder {
    private TableQuestionFragment target;

    @UiThread
    public TableQuestionFragment_ViewBinding(TableQuestionFragment target, View source) {
        AppMethodBeat.i(55933);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type. The quoted field name is used in that error message.
        target.tvQuestionTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_question_topic, "field 'tvQuestionTopic'", TextView.class);
        target.ivAssistantSoundPlayState = Utils.findRequiredViewAsType(source, R.id.iv_assistant_sound_play_state, "field 'ivAssistantSoundPlayState'", ImageView.class);
        target.tvAssistantSoundPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_assistant_sound_play_time, "field 'tvAssistantSoundPlayTime'", TextView.class);
        target.rvQuestionTable = Utils.findRequiredViewAsType(source, R.id.rv_question_table, "field 'rvQuestionTable'", RecyclerView.class);
        target.tvTableQuestionHint = Utils.findRequiredViewAsType(source, R.id.tv_table_question_hint, "field 'tvTableQuestionHint'", TextView.class);
        target.llSunshade = Utils.findRequiredViewAsType(source, R.id.ll_sunshade, "field 'llSunshade'", LinearLayout.class);
        target.tvNextQuestion = Utils.findRequiredViewAsType(source, R.id.tv_next_question, "field 'tvNextQuestion'", TextView.class);
        AppMethodBeat.o(55933);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(55934);
        TableQuestionFragment target = this.target;
        // Clearing target below makes a second unbind fail here with "Bindings already cleared."
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // AppMethodBeat.o is called before the throw, so the enter and exit calls stay paired
            // on this path.
            AppMethodBeat.o(55934);
            throw illegalStateException;
        }
        this.target = null;

        target.tvQuestionTopic = null;
        target.ivAssistantSoundPlayState = null;
        target.tvAssistantSoundPlayTime = null;
        target.rvQuestionTable = null;
        target.tvTableQuestionHint = null;
        target.llSunshade = null;
        target.tvNextQuestion = null;
        AppMethodBeat.o(55934);
    }
}
