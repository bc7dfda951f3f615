/*
 * Screen of five buttons used to exercise ListenResultPresenter. onCreate wires the buttons and
 * attaches a new presenter to this view, and onDestroy detaches it again. Taps on the first two
 * buttons start presenter loads with empty arguments. AppMethodBeat i/o pairs bracket each method
 * for Matrix method tracing.
 */
package com.ixleria.toefl2019;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.listen.presenter.ListenResultPresenter;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TestActivity extends BaseActivityOfDimen implements View.OnClickListener {

    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(55041);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        initButtons();

        // The presenter is created only after the buttons are wired and is bound to this activity
        // until onDestroy detaches it.
        presenter = new ListenResultPresenter();
        presenter.attachView(this);
        AppMethodBeat.o(55041);
    }

    ListenResultPresenter presenter;

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(55042);
        super.onDestroy();
        // Guards the case where onDestroy runs although onCreate never reached the presenter
        // assignment.
        if (presenter != null) {
            presenter.detachView();
        }
        AppMethodBeat.o(55042);
    }

    private void initButtons() {
        AppMethodBeat.i(55043);
        button1 = findViewById(R.id.btn1);
        button1.setOnClickListener(this);
        button2 = findViewById(R.id.btn2);
        button2.setOnClickListener(this);
        button3 = findViewById(R.id.btn3);
        button3.setOnClickListener(this);
        button4 = findViewById(R.id.btn4);
        button4.setOnClickListener(this);
        button5 = findViewById(R.id.btn5);
        button5.setOnClickListener(this);
        AppMethodBeat.o(55043);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(55044);
        // Reports the click to GrowingIO before the switch dispatches it.
        VdsAgent.onClick(this, v);
        // Only btn1 and btn2 have actions; btn3 to btn5 fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn1:
                presenter.loadCheckoutResult("","");
                break;
            case R.id.btn2:
                presenter.loadTestResultId("","");
                break;

            default:
                break;
        }
        AppMethodBeat.o(55044);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to AppMethodBeat alongside the i/o markers used in the other
        // methods.
        AppMethodBeat.at(this, hasFocus);
    }

}
