/*
 * Shows the signed-in user's profile and opens the exam-goal screen. onCreate binds the views and
 * attaches a UserInfoPresenter, and each onResume asks it to load the user info. The reply comes
 * back through handleMessage as an EventMessage with what 8001, and it fills the avatar, nick,
 * phone, level and exam date. The presenter is detached again in onDestroy.
 */
package com.ixleria.toefl2019.home.my.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.userinfo.presenter.UserInfoPresenter;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.utils.PhoneUtil;

/**
 * 个人资料：头像、昵称、手机号、等级，以及考试目标入口
 */
public class UserInfoActivity extends BaseActivity {
    private UserInfoPresenter presenter;
    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvMobile;
    private TextView tvLevel;
    private TextView tvExam;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.user_info_title));
        ivHead = findViewById(R.id.iv_user_info_head);
        tvNick = findViewById(R.id.tv_user_info_nick);
        tvMobile = findViewById(R.id.tv_user_info_mobile);
        tvLevel = findViewById(R.id.tv_user_info_level);
        tvExam = findViewById(R.id.tv_user_info_exam);
        // Clicks go to this activity's onClick, which is why onClick below checks for this row's
        // id.
        findViewById(R.id.ll_user_info_exam).setOnClickListener(this);
        presenter = new UserInfoPresenter();
        // The view must be attached before the first onResume, because the presenter posts its
        // replies to whatever getView returns.
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen comes back to the front, for example after
        // UserExamActivity closes, so the shown data is fetched again.
        presenter.loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_user_info_exam) {
            getCommonPperation().openActivity(UserExamActivity.class);
        }
    }

    @Override
    public void handleMessage(EventMessage msg) {
        // Any other message code, any other payload type, or a reply with no obj is ignored, so
        // the lines below can read obj without a null check.
        if (msg.what != 8001 || !(msg.data instanceof UserInfoResponse) || ((UserInfoResponse) msg.data).getObj() == null) {
            return;
        }
        UserInfoResponse.ObjBean user = ((UserInfoResponse) msg.data).getObj();
        Glide.with(this).load(user.getHeadImage()).error(R.mipmap.home_me_default_head).centerCrop().into(ivHead);
        tvNick.setText(user.getUser_name());
        tvMobile.setText(PhoneUtil.formatMobile(user.getBinding_mobile()));
        String level = user.getUserLevel();
        // A level such as "lv3" becomes "LV.3", and any other value is shown unchanged. The growth
        // label and value follow it, e.g. "LV.3 · <label> 120".
        tvLevel.setText((level.startsWith("lv") ? "LV." + level.substring(2) : level) + " · " + getString(R.string.chengzhangzhi) + " " + user.getGrowthValue());
        // A null or zero-length exam time shows R.string.qingxuanze instead.
        tvExam.setText(com.blankj.utilcode.util.ObjectUtils.isEmpty(user.getEaxmTime()) ? getString(R.string.qingxuanze) : user.getEaxmTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
