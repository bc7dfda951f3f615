/*
 * Wires MeFragment to its inflated layout: the constructor looks up twenty-nine views by id,
 * stores each typed view in a fragment field, and attaches a debounced click listener to sixteen
 * of them. Every one of those listeners forwards the clicked view to the same target.onViewClicked
 * method. For each clickable view, the binding also keeps its own reference in a viewXxx field.
 * unbind later uses those references to remove the listeners after it has nulled the fragment's
 * fields. The class has two states, bound and cleared, and target being null marks the second;
 * calling unbind twice throws.
 */
package com.ixleria.toefl2019.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound, or null once unbind has run; unbind checks this field to refuse a
     * second call.
     */
    private MeFragment target;
    /**
     * Each viewXxx field keeps one clickable view, sixteen in all, so that unbind can still reach
     * it to detach its listener after the fragment's field for that view has been set to null.
     */
    private View viewBtnCompleteNow;
    private View viewIvCompleteInfoClose;
    private View viewIvUserHead;
    private View viewTvUserName;
    private View viewTvLevel;
    private View viewTvGrowupValue;
    private View viewTvTodaySignInHaveDone;
    private View viewLlTodaySignIn;
    private View viewLlUserExamTarget;
    private View viewLlStudyTrack;
    private View viewLlMyCourse;
    private View viewLlOfflineManage;
    private View viewLlMyOrder;
    private View viewLlShareToFriend;
    private View viewLlFeedback;
    private View viewLlSetting;

    /**
     * Must run on the UI thread. source must contain every id looked up below: a missing id, or a
     * view of another class, makes the ButterKnife Utils call throw. The layout and these ids must
     * therefore change together, and the first failing lookup in this order is the one reported.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        // Entry marker for the constructor; the AppMethodBeat.o call with the same number at the
        // end closes the pair.
        AppMethodBeat.i(52583);
        // Stored before any lookup so that unbind has the fragment to clear; the listeners below
        // capture the constructor parameter, not this field.
        this.target = target;

        // A view with no click handler is found and cast in one call; the quoted string only names
        // the field in the exception message if the lookup fails.
        target.tvCompletePersonalInfo = Utils.findRequiredViewAsType(source, R.id.tv_complete_personal_info, "field 'tvCompletePersonalInfo'", AppCompatTextView.class);
        // A clickable view takes two steps: findRequiredView returns the untyped view, which is
        // kept for the listener and for unbind, then castView checks its class before assigning
        // the fragment's typed field.
        View view = Utils.findRequiredView(source, R.id.btn_complete_now, "field 'btnCompleteNow' and method 'onViewClicked'");
        target.btnCompleteNow = Utils.castView(view, R.id.btn_complete_now, "field 'btnCompleteNow'", AppCompatButton.class);
        viewBtnCompleteNow = view;
        // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click
        // is still being handled, so a fast double tap here, or on any other debounced view, runs
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52388);
                // All sixteen listeners call the same onViewClicked with the clicked view, so that
                // argument is the only thing the handler has to tell the sources apart; adding a
                // clickable view here means handling it there too.
                target.onViewClicked(v);
                AppMethodBeat.o(52388);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_complete_info_close, "field 'ivCompleteInfoClose' and method 'onViewClicked'");
        target.ivCompleteInfoClose = Utils.castView(view, R.id.iv_complete_info_close, "field 'ivCompleteInfoClose'", ImageView.class);
        viewIvCompleteInfoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52451);
                target.onViewClicked(v);
                AppMethodBeat.o(52451);
            }
        });
        // Plain container lookup: no listener is attached, so there is no viewXxx field for it and
        // unbind only nulls it.
        target.rlCompleteFrame = Utils.findRequiredViewAsType(source, R.id.rl_complete_frame, "field 'rlCompleteFrame'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", RoundedImageView.class);
        viewIvUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52435);
                target.onViewClicked(v);
                AppMethodBeat.o(52435);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
        viewTvUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52481);
                target.onViewClicked(v);
                AppMethodBeat.o(52481);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
        target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", AppCompatTextView.class);
        viewTvLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52446);
                target.onViewClicked(v);
                AppMethodBeat.o(52446);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_growup_value, "field 'tvGrowupValue' and method 'onViewClicked'");
        target.tvGrowupValue = Utils.castView(view, R.id.tv_growup_value, "field 'tvGrowupValue'", AppCompatTextView.class);
        viewTvGrowupValue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52483);
                target.onViewClicked(v);
                AppMethodBeat.o(52483);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today_sign_in_have_done, "field 'tvTodaySignInHaveDone' and method 'onViewClicked'");
        target.tvTodaySignInHaveDone = Utils.castView(view, R.id.tv_today_sign_in_have_done, "field 'tvTodaySignInHaveDone'", AppCompatTextView.class);
        viewTvTodaySignInHaveDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52439);
                target.onViewClicked(v);
                AppMethodBeat.o(52439);
            }
        });
        // Another lookup with no listener; it sits between two clickable views but shares nothing
        // with them.
        target.tvGrowupValueToday = Utils.findRequiredViewAsType(source, R.id.tv_growup_value_today, "field 'tvGrowupValueToday'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_today_sign_in, "field 'llTodaySignIn' and method 'onViewClicked'");
        target.llTodaySignIn = Utils.castView(view, R.id.ll_today_sign_in, "field 'llTodaySignIn'", LinearLayout.class);
        viewLlTodaySignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52508);
                target.onViewClicked(v);
                AppMethodBeat.o(52508);
            }
        });

        // The next four lookups are typed fields with no listener; tvAimScore and tvExamTime must
        // be NumFontTextView in the layout or castView throws.
        target.rlUserInfoFrame =
                Utils.findRequiredViewAsType(source, R.id.rl_user_info_frame, "field 'rlUserInfoFrame'", RelativeLayout.class);
        target.llExamTarget = Utils.findRequiredViewAsType(source, R.id.ll_exam_target, "field 'llExamTarget'", LinearLayout.class);
        target.tvAimScore = Utils.findRequiredViewAsType(source, R.id.tv_aim_score, "field 'tvAimScore'", NumFontTextView.class);
        target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", NumFontTextView.class);
        // Clickable like the ones above, and separate from llExamTarget just looked up: each id
        // gets its own field, and only this one gets a listener.
        view = Utils.findRequiredView(source, R.id.ll_user_exam_target, "field 'llUserExamTarget' and method 'onViewClicked'");
        target.llUserExamTarget = Utils.castView(view, R.id.ll_user_exam_target, "field 'llUserExamTarget'", LinearLayout.class);
        viewLlUserExamTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53365);
                target.onViewClicked(v);
                AppMethodBeat.o(53365);
            }
        });
        // Typed field only, with no listener and so no viewXxx field.
        target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_study_track, "field 'llStudyTrack' and method 'onViewClicked'");
        target.llStudyTrack = Utils.castView(view, R.id.ll_study_track, "field 'llStudyTrack'", LinearLayout.class);
        viewLlStudyTrack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53360);
                target.onViewClicked(v);
                AppMethodBeat.o(53360);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_course, "field 'llMyCourse' and method 'onViewClicked'");
        target.llMyCourse = Utils.castView(view, R.id.ll_my_course, "field 'llMyCourse'", LinearLayout.class);
        viewLlMyCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53373);
                target.onViewClicked(v);
                AppMethodBeat.o(53373);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_offline_manage, "field 'llOfflineManage' and method 'onViewClicked'");
        target.llOfflineManage = Utils.castView(view, R.id.ll_offline_manage, "field 'llOfflineManage'", LinearLayout.class);
        viewLlOfflineManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52585);
                target.onViewClicked(v);
                AppMethodBeat.o(52585);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
        target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
        viewLlMyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53392);
                target.onViewClicked(v);
                AppMethodBeat.o(53392);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_to_friend, "field 'llShareToFriend' and method 'onViewClicked'");
        target.llShareToFriend = Utils.castView(view, R.id.ll_share_to_friend, "field 'llShareToFriend'", LinearLayout.class);
        viewLlShareToFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52498);
                target.onViewClicked(v);
                AppMethodBeat.o(52498);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        viewLlFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53369);
                target.onViewClicked(v);
                AppMethodBeat.o(53369);
            }
        });
        // Last of the sixteen clickable views; the lookups that follow attach no listeners.
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        viewLlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(52506);
                target.onViewClicked(v);
                AppMethodBeat.o(52506);
            }
        });
        // The final five lookups fill typed fields only; unbind nulls them along with the rest.
        target.llWhiteFrameReviewFragment = Utils.findRequiredViewAsType(source, R.id.ll_white_frame_review_fragment, "field 'llWhiteFrameReviewFragment'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvUserOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_user_order_num, "field 'tvUserOrderNum'", TextView.class);

        target.rlLevel = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);

        target.rlGrowupValue = Utils.findRequiredViewAsType(source, R.id.rl_growup_value, "field 'rlGrowupValue'", RelativeLayout.class);
        // Exit marker paired with the entry at the top; if a lookup above throws, control leaves
        // before this call.
        AppMethodBeat.o(52583);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(52584);
        // The field is copied to a local and then set to null first, so the binding counts as
        // cleared before any other step; a second call then finds null and takes the throwing
        // branch.
        MeFragment target = this.target;
        if (target != null) {
            this.target = null;
            // Nulls the same twenty-nine fragment fields the constructor assigned, so the fragment
            // no longer holds the views.
            target.tvCompletePersonalInfo = null;
            target.btnCompleteNow = null;
            target.ivCompleteInfoClose = null;
            target.rlCompleteFrame = null;
            target.ivUserHead = null;
            target.tvUserName = null;
            target.tvLevel = null;
            target.tvGrowupValue = null;
            target.tvTodaySignInHaveDone = null;
            target.tvGrowupValueToday = null;
            target.llTodaySignIn = null;
            target.rlUserInfoFrame = null;
            target.llExamTarget = null;
            target.tvAimScore = null;
            target.tvExamTime = null;
            target.llUserExamTarget = null;
            target.rlOne = null;
            target.llStudyTrack = null;
            target.llMyCourse = null;
            target.llOfflineManage = null;
            target.llMyOrder = null;
            target.llShareToFriend = null;
            target.llFeedback = null;
            target.llSetting = null;
            target.llWhiteFrameReviewFragment = null;
            target.scrollView = null;
            target.tvUserOrderNum = null;
            target.rlLevel = null;
            target.rlGrowupValue = null;
            // Listeners are removed through the kept views, because the matching fragment fields
            // were nulled above. Each setOnClickListener(null) drops an anonymous listener that
            // holds the fragment, and the view reference is then dropped as well.
            viewBtnCompleteNow.setOnClickListener(null);
            viewBtnCompleteNow = null;
            viewIvCompleteInfoClose.setOnClickListener(null);
            viewIvCompleteInfoClose = null;
            viewIvUserHead.setOnClickListener(null);
            viewIvUserHead = null;
            viewTvUserName.setOnClickListener(null);
            viewTvUserName = null;
            viewTvLevel.setOnClickListener(null);
            viewTvLevel = null;
            viewTvGrowupValue.setOnClickListener(null);
            viewTvGrowupValue = null;
            viewTvTodaySignInHaveDone.setOnClickListener(null);
            viewTvTodaySignInHaveDone = null;
            viewLlTodaySignIn.setOnClickListener(null);
            viewLlTodaySignIn = null;
            viewLlUserExamTarget.setOnClickListener(null);
            viewLlUserExamTarget = null;
            viewLlStudyTrack.setOnClickListener(null);
            viewLlStudyTrack = null;
            viewLlMyCourse.setOnClickListener(null);
            viewLlMyCourse = null;
            viewLlOfflineManage.setOnClickListener(null);
            viewLlOfflineManage = null;
            viewLlMyOrder.setOnClickListener(null);
            viewLlMyOrder = null;
            viewLlShareToFriend.setOnClickListener(null);
            viewLlShareToFriend = null;
            viewLlFeedback.setOnClickListener(null);
            viewLlFeedback = null;
            viewLlSetting.setOnClickListener(null);
            viewLlSetting = null;
            // Exit marker for the normal path, placed before the return so the entry and exit
            // calls stay paired.
            AppMethodBeat.o(52584);
            return;
        } else {
            // The exception is created first so that AppMethodBeat.o can run before the throw;
            // this keeps entry and exit paired when unbind is called twice.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(52584);
            throw exception;
        }
    }
}
