/*
 * Shows the guide pages on first install. A tap on any page sends the user to the main screen or
 * to the permission request screen, then closes the guide. Opening it clears the first-install
 * flag, so the launch screen skips it on later starts.
 */
package com.ixleria.toefl2019.home.splash;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixleria.android.requestpermission.PermissionRequestActivity;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.adapter.GuideBannerAdapter;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivityOfDimen {

    @BindView(R.id.view_pager_splash)
    ViewPager viewPagerSplash;
    //引导图适配器，click事件
    private GuideBannerAdapter guidePageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared as soon as the guide opens rather than when it is left, so even if the app is
        // killed here the guide is skipped next time.
        PrefsUtils.setFirstInstallApp(false);
        LogUtils.log(GuidePageActivity.class.getSimpleName(),"引导页改变字段后:"+PrefsUtils.isFirstInstallApp());
        guidePageAdapter = new GuideBannerAdapter(this);
        viewPagerSplash.setAdapter(guidePageAdapter);
        //设置预加载页面图片的数量
        viewPagerSplash.setOffscreenPageLimit(4);
        // Both storage-write and phone-state permissions must already be granted to go straight to
        // MainActivity; otherwise the permission screen opens. Either way this activity finishes.
        guidePageAdapter.setListener(new GuideBannerAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(View view) {
                //权限都已允许 -> MainActivity，否则去请求权限
                if (NetworkUtil2.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&NetworkUtil2.hasPermission(Manifest.permission.READ_PHONE_STATE)){
                    /*进入主主界面*/
                    getCommonPperation().openActivity(MainActivity.class);
                }else {
                    getCommonPperation().openActivity(PermissionRequestActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide_page;
    }


    //禁止回退
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Records the focus change with AppMethodBeat.
        AppMethodBeat.at(this, hasFocus);

    }
}
