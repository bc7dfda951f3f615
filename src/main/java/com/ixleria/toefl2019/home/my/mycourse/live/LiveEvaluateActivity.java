/*
 * Lets the user rate a finished live lesson with stars and a text, then submits both through
 * LiveEvaluatePresenterImpl together with the lesson ids taken from the intent extras. The
 * presenter reports success as message 10042, and handleMessage answers it with a toast and closes
 * the page; the presenter toasts failures itself. The presenter is attached in onCreate and
 * detached in onDestroy, so its callbacks stop reaching this page once the page is destroyed.
 */
package com.ixleria.toefl2019.home.my.mycourse.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.live.presenter.LiveEvaluatePresenter;
import com.ixleria.toefl2019.home.my.mycourse.live.presenter.LiveEvaluatePresenterImpl;
import com.ixleria.toefl2019.utils.PrefsUtils;

/**
 * 直播课后评价：星级和评价内容，提交后关闭。Extras: product_id (long), liveId (int), liveGroupId (int).
 */
public class LiveEvaluateActivity extends BaseActivityOfDimen {
    private RatingBar ratingBar;
    private EditText contentEdit;
    private LiveEvaluatePresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_evaluate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.live_evaluate_title));
        ratingBar = findViewById(R.id.rb_live_evaluate);
        contentEdit = findViewById(R.id.et_live_evaluate);
        // The stars and text are prefilled from PrefsUtils, where a successful submit in the
        // presenter stores the content and score through saveEvaluation.
        ratingBar.setRating(PrefsUtils.getEvaluateRatingStars());
        contentEdit.setText(PrefsUtils.getEvaluateContent());
        findViewById(R.id.btn_live_evaluate_submit).setOnClickListener(this);
        presenter = new LiveEvaluatePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_live_evaluate_submit) {
            // The cast truncates to whole stars, so 3.5 becomes 3 and 0.5 becomes 0, and the check
            // below rejects 0 just like an empty text.
            int score = (int) ratingBar.getRating();
            if (score == 0 || TextUtils.isEmpty(contentEdit.getText())) {
                toast(getString(R.string.live_evaluate_empty));
                return;
            }
            // Extras that are missing default to 0, and so does an extra stored under another
            // type: product_id must be put as a long, and liveId and liveGroupId as ints.
            presenter.submitLiveEvaluate(getIntent().getIntExtra("liveId", 0), getIntent().getIntExtra("liveGroupId", 0),
                    getIntent().getLongExtra("product_id", 0), contentEdit.getText().toString(), score);
        }
    }

    @Override
    public void handleMessage(EventMessage msg) {
        super.handleMessage(msg);
        if (msg.what == 10042) {
            toast(getString(R.string.live_evaluate_done));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
