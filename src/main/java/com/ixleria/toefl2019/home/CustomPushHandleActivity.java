/*
 * Acts as an invisible trampoline for a push notification: onCreate shows an empty view, passes
 * any data URI from the launching intent on to MainActivity, and finishes at once. The URI is also
 * shown in a toast, and any KPush push-handle listener is notified before MainActivity starts.
 */
package com.ixleria.toefl2019.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixleria.kpush.KPush;
import com.ixleria.toefl2019.BaseApplication;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CustomPushHandleActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52509);
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        handleIntentData();
        this.finish();
        AppMethodBeat.o(52509);
    }

    /**
     * 处理跳转数据
     */
    private void handleIntentData() {
        AppMethodBeat.i(52510);
        // Both the intent and its data are checked, so a launch without a URI only finishes the
        // activity without starting anything.
        if (getIntent() != null) {
            Uri pushUri = getIntent().getData();
            if (pushUri != null) {
                BaseApplication.toast(pushUri.toString());
                startMainActivity(pushUri);
            }
        }
        AppMethodBeat.o(52510);
    }


    private void startMainActivity(Uri pushUri) {
        AppMethodBeat.i(52511);
        if(KPush.getInstance().getPushHandleListener() != null){
            KPush.getInstance().getPushHandleListener().pushHandle(this,null);
        }
        // MainActivity is started from the KPush context rather than this activity, which is about
        // to finish. Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
        // non-activity Context.
        Context mContext = KPush.getInstance().getContext();
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setData(pushUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        AppMethodBeat.o(52511);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
