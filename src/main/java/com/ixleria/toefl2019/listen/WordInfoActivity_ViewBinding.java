/*
 * Connects WordInfoActivity's view fields to the views under source by id, and routes clicks on
 * the favourite area, the play icon and the phonetic row to its onViewClicked. The constructor
 * fills every field the activity reads. unbind undoes this in a single pass, nulling the fields
 * and removing the three click listeners. It may run only once, and a second call throws.
 */
package com.ixleria.toefl2019.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class WordInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private WordInfoActivity target;

    /**
     * The three clickable views, kept so that unbind can remove their listeners.
     */
    private View viewWordFavor;
    private View viewWordPhoneticPlay;
    private View viewWordPhoneticSymbol;

    @UiThread
    public WordInfoActivity_ViewBinding(WordInfoActivity target, View source) {
        AppMethodBeat.i(55000);
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.tvWordPopWord = Utils.findRequiredViewAsType(source, R.id.tv_word_pop_word, "field 'tvWordPopWord'", TextView.class);
        target.ivWordFavorStar = Utils.findRequiredViewAsType(source, R.id.iv_word_favor_star, "field 'ivWordFavorStar'", ImageView.class);
        target.tvWordFavorHint = Utils.findRequiredViewAsType(source, R.id.tv_word_favor_hint, "field 'tvWordFavorHint'", TextView.class);
        // Each clickable view is looked up, cast, stored and given a debouncing listener. The
        // listener ignores a click that follows another too quickly and forwards the rest to
        // onViewClicked with the clicked view, whose id picks the branch.
        view = Utils.findRequiredView(source, R.id.ll_word_favor, "field 'llWordFavor' and method 'onViewClicked'");
        target.llWordFavor = Utils.castView(view, R.id.ll_word_favor, "field 'llWordFavor'", LinearLayout.class);
        viewWordFavor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(54399);
                target.onViewClicked(v);
                AppMethodBeat.o(54399);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_word_phonetic_play, "field 'ivWordPhoneticPlay' and method 'onViewClicked'");
        target.ivWordPhoneticPlay = Utils.castView(view, R.id.iv_word_phonetic_play, "field 'ivWordPhoneticPlay'", ImageView.class);
        viewWordPhoneticPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(55031);
                target.onViewClicked(v);
                AppMethodBeat.o(55031);
            }
        });
        target.tvWordPhoneticNotation = Utils.findRequiredViewAsType(source, R.id.tv_word_phonetic_notation, "field 'tvWordPhoneticNotation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_word_phonetic_symbol, "field 'llWordPhoneticSymbol' and method 'onViewClicked'");
        target.llWordPhoneticSymbol = Utils.castView(view, R.id.ll_word_phonetic_symbol, "field 'llWordPhoneticSymbol'", LinearLayout.class);
        viewWordPhoneticSymbol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(54398);
                target.onViewClicked(v);
                AppMethodBeat.o(54398);
            }
        });
        target.rvWordExplain = Utils.findRequiredViewAsType(source, R.id.rv_word_explain, "field 'rvWordExplain'", RecyclerView.class);
        AppMethodBeat.o(55000);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(55001);
        WordInfoActivity target = this.target;
        // A second call throws; AppMethodBeat.o runs before the throw so the entry and exit calls
        // stay paired.
        if (target == null) {
            AppMethodBeat.o(55001);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a repeat call is caught by the check
        // above.
        this.target = null;

        target.toolbarTitle = null;
        target.commonToolbar = null;
        target.tvWordPopWord = null;
        target.ivWordFavorStar = null;
        target.tvWordFavorHint = null;
        target.llWordFavor = null;
        target.ivWordPhoneticPlay = null;
        target.tvWordPhoneticNotation = null;
        target.llWordPhoneticSymbol = null;
        target.rvWordExplain = null;

        // Listeners are removed and the references dropped so that these views no longer lead back
        // to the activity.
        viewWordFavor.setOnClickListener(null);
        viewWordFavor = null;
        viewWordPhoneticPlay.setOnClickListener(null);
        viewWordPhoneticPlay = null;
        viewWordPhoneticSymbol.setOnClickListener(null);
        viewWordPhoneticSymbol = null;
        AppMethodBeat.o(55001);
    }
}
