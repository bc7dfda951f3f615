/*
 * Binds the home practice fragment's layout into its fields and click handling, and undoes that
 * binding. The constructor looks up each required view by id in `source` and stores it in a field
 * of `target`. For six views it also attaches a debounced click listener that forwards to
 * `target.onViewClicked`. It keeps those six views in its own fields so that `unbind()` can later
 * detach the listeners and null every field it set. The constructor must run before `unbind()`,
 * and `unbind()` works only once; a second call throws.
 */
package com.ixleria.toefl2019.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.view.bannerview.banner_view.BannerView;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * One binding instance serves one fragment and one inflated view hierarchy. Its lifetime runs from
 * the constructor to the single successful `unbind()` call.
 */
public class PractiseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind()` runs, and `unbind()` uses null as its "already
     * cleared" marker.
     */
    private PractiseFragment target;

    /**
     * These views are held only so `unbind()` can remove their click listeners.
     * `distanceExamInfoView` has no matching field in the fragment; it is bound for its click
     * alone.
     */
    private View enter1v1TrialClassView;
    private View userHeadView;
    private View userHead2View;
    private View enterListenPractiseView;
    private View trainingCampView;
    private View distanceExamInfoView;

    /**
     * Each required lookup throws if `source` lacks the id or the view has another type. A layout
     * missing any one of these ids therefore fails partway through, with the earlier fields
     * already assigned. The quoted description strings name the field or method for that error
     * message.
     */
    @UiThread
    public PractiseFragment_ViewBinding(final PractiseFragment target, View source) {
        // `i` at entry is matched by `o` at exit, so this tracing pair brackets the whole
        // constructor.
        AppMethodBeat.i(52436);
        this.target = target;

        // Reused for each clickable view, because such a view is both cast into a field and given
        // a listener.
        View view;
        target.tvUnknowAnimScoreHint = Utils.findRequiredViewAsType(source, R.id.tv_unknow_anim_score_hint, "field 'tvUnknowAnimScoreHint'", TextView.class);
        target.tvUnknowDistanceExamHint = Utils.findRequiredViewAsType(source, R.id.tv_unknow_distance_exam_hint, "field 'tvUnknowDistanceExamHint'", TextView.class);
        target.nscvHome = Utils.findRequiredViewAsType(source, R.id.nscv_home, "field 'nscvHome'", FlexibleScrollView.class);
        target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
        target.tvAnimScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_anim_score_num, "field 'tvAnimScoreNum'", NumFontTextView.class);
        target.tvDistanceExam = Utils.findRequiredViewAsType(source, R.id.tv_distance_exam, "field 'tvDistanceExam'", NumFontTextView.class);
        target.tvAnimScoreNum2 = Utils.findRequiredViewAsType(source, R.id.tv_anim_score_num_2, "field 'tvAnimScoreNum2'", NumFontTextView.class);
        target.tvDistanceExam2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_exam_2, "field 'tvDistanceExam2'", NumFontTextView.class);
        target.ivCompleteUserExamTime = Utils.findRequiredViewAsType(source, R.id.iv_complete_user_exam_time, "field 'ivCompleteUserExamTime'", ImageView.class);
        // For clickable views the lookup and the cast are separate steps. The uncast `View` is
        // kept for `setOnClickListener` and the listener field, and the cast result goes to the
        // fragment. The description names both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", RoundedImageView.class);
        userHeadView = view;
        // The anonymous listener captures the final constructor parameter `target`, not
        // `this.target`. It therefore keeps a reference to the fragment until `unbind()` removes
        // it. `DebouncingOnClickListener` drops a repeat click posted before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52499);
                // All six listeners call the same `onViewClicked`, so the fragment must tell the
                // views apart by `v.getId()`.
                target.onViewClicked(v);
                AppMethodBeat.o(52499);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_head2, "field 'ivUserHead2' and method 'onViewClicked'");
        target.ivUserHead2 = Utils.castView(view, R.id.iv_user_head2, "field 'ivUserHead2'", RoundedImageView.class);
        userHead2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53364);
                target.onViewClicked(v);
                AppMethodBeat.o(53364);
            }
        });
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
        target.rlBarSubstitute = Utils.findRequiredViewAsType(source, R.id.rl_bar_substitute, "field 'rlBarSubstitute'", RelativeLayout.class);
        target.bannerHome = Utils.findRequiredViewAsType(source, R.id.bannerHome, "field 'bannerHome'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.rl_enter_listen_practise, "field 'rlEnterListenPractise' and method 'onViewClicked'");
        target.rlEnterListenPractise = Utils.castView(view, R.id.rl_enter_listen_practise, "field 'rlEnterListenPractise'", RelativeLayout.class);
        enterListenPractiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52507);
                target.onViewClicked(v);
                AppMethodBeat.o(52507);
            }
        });
        target.tvEnterListenPractiseTitle = Utils.findRequiredViewAsType(source, R.id.tv_enter_listen_practise_title, "field 'tvEnterListenPractiseTitle'", TextView.class);
        target.llEnterListenPractiseTitle = Utils.findRequiredViewAsType(source, R.id.ll_enter_listen_practise_title, "field 'llEnterListenPractiseTitle'", LinearLayout.class);
        target.tvEnterListenPractiseHint = Utils.findRequiredViewAsType(source, R.id.tv_enter_listen_practise_hint, "field 'tvEnterListenPractiseHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_training_camp, "field 'rlTrainingCamp' and method 'onViewClicked'");
        target.rlTrainingCamp = Utils.castView(view, R.id.rl_training_camp, "field 'rlTrainingCamp'", RelativeLayout.class);
        trainingCampView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53372);
                target.onViewClicked(v);
                AppMethodBeat.o(53372);
            }
        });
        target.tvEnterTrainingCampTitle = Utils.findRequiredViewAsType(source, R.id.tv_enter_training_camp_title, "field 'tvEnterTrainingCampTitle'", TextView.class);
        target.llEnterTrainingCampTitle = Utils.findRequiredViewAsType(source, R.id.ll_enter_training_camp_title, "field 'llEnterTrainingCampTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_enter_1v1_trial_class, "field 'rlEnter1v1TrialClass' and method 'onViewClicked'");
        target.rlEnter1v1TrialClass = Utils.castView(view, R.id.rl_enter_1v1_trial_class, "field 'rlEnter1v1TrialClass'", RelativeLayout.class);
        enter1v1TrialClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53361);
                target.onViewClicked(v);
                AppMethodBeat.o(53361);
            }
        });
        target.tvEnter1v1TrialClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_enter_1v1_trial_class_title, "field 'tvEnter1v1TrialClassTitle'", TextView.class);
        target.llEnter1v1TrialClassTitle = Utils.findRequiredViewAsType(source, R.id.ll_enter_1v1_trial_class_title, "field 'llEnter1v1TrialClassTitle'", LinearLayout.class);
        target.tblExerciseType = Utils.findRequiredViewAsType(source, R.id.tbl_exercise_type, "field 'tblExerciseType'", TabLayout.class);
        target.vpExerciseType = Utils.findRequiredViewAsType(source, R.id.vp_exercise_type, "field 'vpExerciseType'", CustomViewPager.class);
        target.rlRefreshUI = Utils.findRequiredViewAsType(source, R.id.rl_refresh_ui, "field 'rlRefreshUI'", RelativeLayout.class);
        target.ivFrameAnimLine = Utils.findRequiredViewAsType(source, R.id.iv_frame_anim_line, "field 'ivFrameAnimLine'", ImageView.class);
        target.ivFrameAnimIcon = Utils.findRequiredViewAsType(source, R.id.iv_frame_anim_icon, "field 'ivFrameAnimIcon'", ImageView.class);
        // This view is bound only for its click listener and is never assigned to a fragment
        // field, so its description mentions only the method.
        view = Utils.findRequiredView(source, R.id.ll_distance_exam_info, "method 'onViewClicked'");
        distanceExamInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53391);
                target.onViewClicked(v);
                AppMethodBeat.o(53391);
            }
        });
        // Reached only if every lookup above succeeded.
        AppMethodBeat.o(52436);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(52437);
        // A local copy is taken because `this.target` is set to null below, before the fragment's
        // fields are cleared through this reference.
        PractiseFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, so the `i`/`o` pair stays balanced on
            // the failure path too.
            AppMethodBeat.o(52437);
            throw illegalStateException;
        }
        // Clearing this first means any later `unbind()` call hits the guard above and throws.
        this.target = null;

        // Nulling every bound field drops the fragment's references to this view hierarchy. After
        // unbinding, fragment code that reads these fields will find null.
        target.tvUnknowAnimScoreHint = null;
        target.tvUnknowDistanceExamHint = null;
        target.nscvHome = null;
        target.iv_top_bg = null;
        target.tvAnimScoreNum = null;
        target.tvDistanceExam = null;
        target.tvAnimScoreNum2 = null;
        target.tvDistanceExam2 = null;
        target.ivCompleteUserExamTime = null;
        target.ivUserHead = null;
        target.ivUserHead2 = null;
        target.rlBar = null;
        target.rlBarSubstitute = null;
        target.bannerHome = null;
        target.rlEnterListenPractise = null;
        target.tvEnterListenPractiseTitle = null;
        target.llEnterListenPractiseTitle = null;
        target.tvEnterListenPractiseHint = null;
        target.rlTrainingCamp = null;
        target.tvEnterTrainingCampTitle = null;
        target.llEnterTrainingCampTitle = null;
        target.rlEnter1v1TrialClass = null;
        target.tvEnter1v1TrialClassTitle = null;
        target.llEnter1v1TrialClassTitle = null;
        target.tblExerciseType = null;
        target.vpExerciseType = null;
        target.rlRefreshUI = null;
        target.ivFrameAnimLine = null;
        target.ivFrameAnimIcon = null;

        // Each listener is removed before its field is nulled, because the listener's closure
        // holds the fragment. Without this step, a retained view would keep the fragment reachable
        // and still call `onViewClicked`.
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        userHead2View.setOnClickListener(null);
        userHead2View = null;
        enterListenPractiseView.setOnClickListener(null);
        enterListenPractiseView = null;
        trainingCampView.setOnClickListener(null);
        trainingCampView = null;
        enter1v1TrialClassView.setOnClickListener(null);
        enter1v1TrialClassView = null;
        distanceExamInfoView.setOnClickListener(null);
        distanceExamInfoView = null;

        AppMethodBeat.o(52437);
    }
}
