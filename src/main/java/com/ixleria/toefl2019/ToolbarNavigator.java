/*
 * Implements Navigator for an AppCompatActivity whose Toolbar holds a toolbar_title TextView. The
 * activity is held only through a WeakReference, so each navigation method first checks that it is
 * still alive and returns silently otherwise, while the toolbar is held strongly. Login-gated
 * methods ask LoginUtil and send the user to LoginActivity instead of the target when not logged
 * in. Toasts go through BaseApplication rather than through the activity.
 */
package com.ixleria.toefl2019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;

/**
 *
 * 带有toolbar的activity页面的跳转和提示
 */

public class ToolbarNavigator implements Navigator {
    /**
     * The reference is weak so that holding this navigator does not keep a finished activity in
     * memory. As a result, get() may return null at any later call.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private Toolbar toolbar;

    /**
     * The toolbar may be null, in which case setTitle does nothing.
     */
    public ToolbarNavigator(AppCompatActivity activity, Toolbar toolbar){
        AppMethodBeat.i(53401);
        this.activityRef = new WeakReference<>(activity);
        this.toolbar = toolbar;
        AppMethodBeat.o(53401);
    }

    @Override
    public void showToast(String content) {
        AppMethodBeat.i(53402);
        showToastWithDuration(content, Toast.LENGTH_SHORT);
        AppMethodBeat.o(53402);
    }

    public void showToastWithDuration(String content, int duration) {
        AppMethodBeat.i(53403);
        BaseApplication.toast(content);
        AppMethodBeat.o(53403);
    }

    @Override
    public void setTitle(String title) {
        AppMethodBeat.i(53404);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53404);
            return;
        }

        // A null title leaves both the action bar and the title view unchanged.
        if(title==null||activityRef.get().getSupportActionBar() == null){
            AppMethodBeat.o(53404);
            return;
        }

        if(toolbar==null){
            AppMethodBeat.o(53404);
            return;
        }

        // The action bar's own title is blanked so that only the custom toolbar_title view shows
        // text. This happens before the view lookup, so if that view is missing the bar ends up
        // with no visible title.
        activityRef.get().getSupportActionBar().setTitle("");
        //取不到标题控件是为null，直接返回
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView == null) {
            AppMethodBeat.o(53404);
            return;
        }
        titleView.setText(title);
        AppMethodBeat.o(53404);
    }

    @Override
    public void openActivity(Class<?> targetClass) {
        AppMethodBeat.i(53405);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53405);
            return;
        }

        if (targetClass == null) {
            AppMethodBeat.o(53405);
            return;
        }

        Intent intent = new Intent(activityRef.get(),targetClass);
        Activity activity=activityRef.get();
        activity.startActivity(intent);
        AppMethodBeat.o(53405);
    }

    @Override
    public void startActivityNeedLogin(Class<?> targetClass){
        AppMethodBeat.i(53406);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53406);
            return;
        }

        if (targetClass == null) {
            AppMethodBeat.o(53406);
            return;
        }

        Intent intent;
        //判断是否登陆
        if(LoginUtil.isLoggedIn()){
            intent = new Intent(activityRef.get(),targetClass);
        }else{
            //跳转到登录界面
            intent = new Intent(activityRef.get(),LoginActivity.class);
        }
        Activity activity=activityRef.get();
        activity.startActivity(intent);
        AppMethodBeat.o(53406);
    }


    @Override
    public void openActivity(Class<?> targetClass, Bundle bundle) {
        AppMethodBeat.i(53407);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53407);
            return;
        }

        if (targetClass == null) {
            AppMethodBeat.o(53407);
            return;
        }

        Intent intent = new Intent(activityRef.get(),targetClass);
        if(bundle!=null) {
            intent.putExtras(bundle);
        }
        Activity activity=activityRef.get();
        activity.startActivity(intent);
        AppMethodBeat.o(53407);
    }

    @Override
    public void startActivityNeedLogin(Class<?> targetClass, Bundle bundle){
        AppMethodBeat.i(53408);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53408);
            return;
        }

        if (targetClass == null) {
            AppMethodBeat.o(53408);
            return;
        }

        Intent intent;
        //判断是否登陆
        if(LoginUtil.isLoggedIn()){
            intent = new Intent(activityRef.get(),targetClass);
            if(bundle!=null) {
                intent.putExtras(bundle);
            }
        }else{
            //跳转到登录界面
            intent = new Intent(activityRef.get(),LoginActivity.class);
        }
        Activity activity=activityRef.get();
        activity.startActivity(intent);
        AppMethodBeat.o(53408);
    }


    @Override
    public void startQuestionActivity(Class<?> targetClass,Bundle bundle) {
        AppMethodBeat.i(53409);
        //题库相关参数
        if (bundle.getSerializable("QuestionLabel") == null) {
            showToast("缺少labelId");
            AppMethodBeat.o(53409);
            return;
        }

        // The "" default makes a missing key fail the same way as an empty string.
        if (TextUtils.isEmpty(bundle.getString("questionCode", ""))) {
            showToast("缺少questionCode");
            AppMethodBeat.o(53409);
            return;
        }
        startActivityNeedLogin(targetClass,bundle);
        AppMethodBeat.o(53409);
    }


    @Override
    public void startActivityForResult3(Class<?> targetClass,int requestCode) {
        AppMethodBeat.i(53410);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53410);
            return;
        }

        if (targetClass == null) {
            AppMethodBeat.o(53410);
            return;
        }

        Intent intent = new Intent(activityRef.get(), targetClass);
        Activity activity=activityRef.get();
        // The result comes back to this activity's onActivityResult with the given requestCode.
        activity.startActivityForResult(intent, requestCode);
        AppMethodBeat.o(53410);
    }

    @Override
    public void startActivityForResult(Class<?> targetClass, int requestCode, Bundle bundle) {
        AppMethodBeat.i(53411);
        if (activityRef == null || activityRef.get() == null) {
            AppMethodBeat.o(53411);
            return;
        }

        if (activityRef.get() == null || targetClass == null) {
            AppMethodBeat.o(53411);
            return;
        }

        // Extras are attached only when bundle is non-null. A null bundle gives the same launch as
        // startActivityForResult3.
        Intent intent = new Intent(activityRef.get(), targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Activity activity=activityRef.get();
        activity.startActivityForResult(intent, requestCode);
        AppMethodBeat.o(53411);
    }
}
