/*
 * Builds the account screen as a fragment. It shows the logged-in user's name, avatar, order count
 * and coupon count, toggles optional entries, and turns taps on those entries into screen
 * launches, mostly of WebViewActivity with a URL and title passed in a Bundle. Two presenters are
 * attached in onCreate and asked for data on every onResume, and a third starts an update check.
 * handleMessage reacts to a CheckUpdateResponse event by toggling two new-version dots. Views are
 * looked up after the activity is created, updateUserView re-reads LoginUtil and PrefsUtils on
 * each redraw, and scrolling fades the toolbar in.
 */
package com.ixleria.toefl2019.home

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.koo.koo_core.utils.StringUtil
import com.ixleria.toefl2019.BaseApplication
import com.ixleria.toefl2019.R
import com.ixleria.toefl2019.base.useddimen.BaseFragmentOfDimen
import com.ixleria.toefl2019.event.EventMessage
import com.ixleria.toefl2019.home.my.main.MyPresenter
import com.ixleria.toefl2019.home.my.main.MyPresenterImpl
import com.ixleria.toefl2019.home.my.main.MyView
import com.ixleria.toefl2019.home.my.mycourse.MyCourseListActivity
import com.ixleria.toefl2019.home.my.userinfo.UserInfoActivity
import com.ixleria.toefl2019.home.my.myinfo.MyInfoPresenter
import com.ixleria.toefl2019.home.my.myinfo.MyInfoPresenterImpl
import com.ixleria.toefl2019.home.my.myinfo.MyInfoView
import com.ixleria.toefl2019.home.my.setting.AbsSettingPresenter
import com.ixleria.toefl2019.home.my.setting.CheckUpdateResponse
import com.ixleria.toefl2019.home.my.setting.SettingActivity
import com.ixleria.toefl2019.home.my.setting.SettingPresenterImpl
import com.ixleria.toefl2019.model.UnReadFeedBackResponse
import com.ixleria.toefl2019.ucenter.login.LoginActivity
import com.ixleria.toefl2019.utils.ServerConfig
import com.ixleria.toefl2019.utils.LoginUtil
import com.ixleria.toefl2019.utils.NetworkUtil2
import com.ixleria.toefl2019.utils.PrefsUtils
import com.ixleria.toefl2019.utils.statusbar.ImmersionBar
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView
import com.ixleria.toefl2019.view.scrollview.ObservableScrollView
import com.ixleria.toefl2019.view.scrollview.ObservableScrollViewCallbacks
import com.ixleria.toefl2019.view.scrollview.ScrollState
import com.ixleria.toefl2019.webview.WebViewActivity
import com.ixleria.toelf.home.my.myaccount.MyAccountAct

import java.util.HashMap

/**
 * Implements MyView and MyInfoView so the presenters can call back into it, and
 * ObservableScrollViewCallbacks so bindViews can register it with the scroll view. Every click
 * listener set here is this fragment, so all taps arrive in the single onClick.
 */
class MyFramentByKotlin : BaseFragmentOfDimen(), MyView, MyInfoView, ObservableScrollViewCallbacks {


    /**
     * Created and attached in onCreate, where it is used only to start the update check.
     */
    private var settingPresenter: AbsSettingPresenter? = null
    /**
     * Cleared through clearViewCache when the view is destroyed; while it is null the clear does
     * nothing.
     */
    private var viewCache: HashMap<*, *>? = null
    //头像
    private var avatarView: RoundedImageView? = null

    //昵称
    private var nameView: TextView? = null

    /**
     * Second line under the name: a profile-editing hint when logged in, or a login prompt when
     * logged out.
     */
    private var subView: TextView? = null
    //订单数量
    private var orderCountView: TextView? = null

    //优惠券数量
    private var couponCountView: TextView? = null
    //是否选择快递地址 资料快递载体
    private var expressView: TextView? = null

    // 联通免流量的new图标
    private var newIconView: ImageView? = null
    /**
     * Set in onViewCreated, before bindViews runs, because bindViews reads its height for
     * scrollRange and onScrollChanged changes its alpha.
     */
    private var toolbar: Toolbar? = null
    private var headerView: View? = null
    private var scrollView: ObservableScrollView? = null
    private var titleView: TextView? = null
    private var rightMenuView: ImageView? = null
    //保证金入口布局
    private var dingjinLayout: RelativeLayout? = null
    //保证金分割线
    private var dingjinLine: View? = null
    //学习报告  数据概览
    private var studySummaryLayout: View? = null
    //加微信  title  标题
    // 领取50元优惠券
    private var wechatLayout: View? = null
    private var wechatTextView: TextView? = null

    //设置的那个菜单上面小圆点，标识是否有新版本
    private var settingNewVersionView: View? = null
    //标题栏小红点，标识是否有新版本
    private var toolbarNewVersionView: View? = null

    /**
     * Scroll span used to scale the toolbar alpha. It is set once in bindViews and stays zero
     * until then.
     */
    private var scrollRange = 0
    private var defaultText = ""
    /**
     * Both presenters are attached in onCreate before any request. onResume calls requestData and
     * requestUserInfo on them each time the fragment resumes.
     */
    private var myPresenter: MyPresenter? = null
    private var myInfoPresenter: MyInfoPresenter? = null
    /**
     * Attaches each presenter to this fragment before its first call, so their callbacks have a
     * view. The update check starts once per fragment creation, with 0 as its second argument, the
     * same value handleMessage requires in eventMessage.arg for the update result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        myPresenter = MyPresenterImpl()
        myPresenter?.attachView(this)
        myInfoPresenter = MyInfoPresenterImpl()
        myInfoPresenter!!.attachView(this)
        settingPresenter = SettingPresenterImpl()
        settingPresenter!!.attachView(this)
        settingPresenter!!.checkUpdate(ServerConfig.getInstance().appId, 0)
    }
    /**
     * Redraws from stored user data first, then asks both presenters for fresh data, so cached
     * values show until they answer. By resume, onActivityCreated has already run bindViews, so
     * the scrollView guard in updateUserView passes.
     */
    override fun onResume() {
        super.onResume()
        updateUserView()
        myPresenter?.requestData()
        myInfoPresenter!!.requestUserInfo()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_my, container, false)
        return view
    }

    /**
     * The annotation marks this method as needing API level 23 (M) or higher.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar?.setOnClickListener(this)
        // Adjusts the toolbar for the status bar; bindViews also subtracts the status bar height
        // when it computes scrollRange.
        ImmersionBar.setTitleBar(activity, toolbar)
    }

    /**
     * Runs after onViewCreated, so toolbar is already bound when bindViews computes scrollRange.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindViews()
    }
    private fun bindViews() {
        // getView() is available once onViewCreated has run. Each lookup casts the found View to
        // its widget type, so a different widget under that id throws ClassCastException.
        orderCountView = getView()?.findViewById<View>(R.id.txt_order) as TextView?
        couponCountView = getView()?.findViewById<View>(R.id.txt_youhuiquan) as TextView?
        expressView = getView()?.findViewById<View>(R.id.txt_express) as TextView?
        subView = getView()?.findViewById<View>(R.id.txt_sub) as TextView?
        nameView = getView()?.findViewById<View>(R.id.iv_username) as TextView?
        avatarView = getView()?.findViewById<View>(R.id.iv_avatar) as RoundedImageView?
        avatarView?.setOnClickListener(this)

        // Deposit entry. updateUserView sets its visibility through setDingjinVisible, based on
        // whether a deposit URL is stored.
        dingjinLayout = getView()?.findViewById<View>(R.id.ll_my_dingjin) as RelativeLayout?
        dingjinLayout?.setOnClickListener(this)
        dingjinLine = getView()?.findViewById<View>(R.id.view_dingjin_line)
        studySummaryLayout = getView()?.findViewById<View>(R.id.ll_study_summary)
        wechatLayout = getView()?.findViewById<View>(R.id.ll_attention_wechat_service)
        newIconView = getView()?.findViewById<View>(R.id.icon_new) as ImageView?
        wechatTextView = getView()?.findViewById<View>(R.id.tv_attention_wechat_service) as TextView?
        settingNewVersionView = getView()?.findViewById<View>(R.id.setting_is_have_new_version)
        toolbarNewVersionView = getView()?.findViewById<View>(R.id.toolbar_is_have_new_version)
        // Each entry passes taps to this fragment's onClick, which picks the action by view id.
        getView()?.findViewById<View>(R.id.layout_live_calendar)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.layout_collection_box)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_info)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_order)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_group_order)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_youhuiquan)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_account)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_my_protocol)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.img_set)?.setOnClickListener(this)
        // Handled in onClick together with img_set: both open SettingActivity.
        getView()?.findViewById<View>(R.id.toobar_right_menu)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_online_consulting)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_common_problem)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.layout_address)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_feedback)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.layout_download_manager)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.layout_local_learning_record)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_unicom_Free_flow)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_attention_wechat_service)?.setOnClickListener(this)
        getView()?.findViewById<View>(R.id.ll_study_summary)?.setOnClickListener(this)

        // Tapping the unicom entry clears this flag, so the icon stays hidden on every later bind.
        if (PrefsUtils.isShowLiantongFreeIcon()) {
            newIconView?.setVisibility(View.VISIBLE)
        }
        getView()?.findViewById<View>(R.id.layout_app_recomment)?.setOnClickListener(this)
        // An empty or null URL hides the entry and its divider. updateUserView can show them later
        // through showUnicomFlow, but it never hides them.
        if (TextUtils.isEmpty(PrefsUtils.getH5UnicomFreeFlowUrl())) {
            getView()?.findViewById<View>(R.id.ll_unicom_Free_flow)?.setVisibility(View.GONE)
            getView()?.findViewById<View>(R.id.line_liantong)?.setVisibility(View.GONE)
        } else {
            getView()?.findViewById<View>(R.id.ll_unicom_Free_flow)?.setVisibility(View.VISIBLE)
            getView()?.findViewById<View>(R.id.line_liantong)?.setVisibility(View.VISIBLE)
        }

        titleView = getView()?.findViewById<View>(R.id.toolbar_title) as TextView?
        titleView?.setOnClickListener(this)
        rightMenuView = getView()?.findViewById<View>(R.id.toobar_right_menu) as ImageView?
        headerView = getView()?.findViewById(R.id.header_view)
        // updateUserView checks for a non-null scrollView to know that these views are bound.
        scrollView = getView()?.findViewById<View>(R.id.scrollView) as ObservableScrollView?

        scrollView?.addScrollViewCallbacks(this)
        // Example: a 600 px header, a 120 px toolbar and a 60 px status bar give 420. Both heights
        // come from layoutParams, so the layout must give them fixed sizes for the span to be a
        // pixel distance.
        scrollRange = headerView?.layoutParams?.height!! - toolbar?.layoutParams?.height!! - ImmersionBar.getStatusBarHeight(activity)
    }

    /**
     * Only shows the entry and divider; hiding them happens in bindViews when the stored URL is
     * empty.
     */
    fun showUnicomFlow() {
        getView()?.findViewById<View>(R.id.ll_unicom_Free_flow)?.setVisibility(View.VISIBLE)
        getView()?.findViewById<View>(R.id.line_liantong)?.setVisibility(View.VISIBLE)
    }

    /**
     * 设置保证金入口是否可见
     *
     * @param visible
     */
    fun setDingjinVisible(visible: Boolean) {
        // The entry and its divider always change visibility together.
        if (visible) {
            dingjinLayout?.setVisibility(View.VISIBLE)
            dingjinLine?.setVisibility(View.VISIBLE)
        } else {
            dingjinLayout?.setVisibility(View.GONE)
            dingjinLine?.setVisibility(View.GONE)
        }
    }

    //显示用户信息
    private fun updateUserView() {
        // Returns without drawing while the fragment has no context or before bindViews has run.
        // Calls from onResume or refreshUserInfo in that window are skipped.
        if (context == null || scrollView == null) return
        // A null user counts as logged out and takes the final else branch.
        val user = LoginUtil.getUser()
        if (null != user) {
            // The protocol row needs a protocol URL here, and setProtocolVisible also requires
            // LoginUtil.isLogin().
            if (!StringUtil.isEmpty((user.protocolUrl))) {
                setProtocolVisible(true)
                if (user.openProtocolNum > 0) {
                    val txtMyProtocol = getView()?.findViewById<View>(R.id.txt_my_protocol) as TextView?
                    if (txtMyProtocol != null) {
                        // The string resource is a format pattern that takes the count. The
                        // formatted result is parsed as HTML, so markup in the resource is
                        // rendered.
                        val protocolTip = getString(R.string.my_setting_protocol_tip)
                        val str = String.format(protocolTip, user.openProtocolNum)
                        txtMyProtocol.text = Html.fromHtml(str)
                    }
                } else {
                    // Clears text left over from an earlier positive count.
                    val txtMyProtocol = getView()?.findViewById<View>(R.id.txt_my_protocol) as TextView?
                    txtMyProtocol?.text = ""
                }
            } else {
                setProtocolVisible(false)
            }
            //如果没有设置昵称，就显示成未设置
            nameView?.text = if (TextUtils.isEmpty(user.nick_name)) "未设置" else user.nick_name
            subView?.text = "查看或编辑个人资料"
            val headImage = user.headImage
            // When the head image URL contains the fixed default-avatar path, the bundled default
            // drawable loads instead of the network image. Load errors fall back to the same
            // drawable. avatarView must already be bound at this point.
            Glide.with(context).load(if (headImage.contains("/project/setting/1.0/image/avatar.png"))
                        R.drawable.icon_default_avatar
                    else
                        headImage)
                    .error(R.drawable.icon_default_avatar)
                    .centerCrop()
                    .into(avatarView!!)
            // The toolbar title shows the raw nick name even when it is empty, unlike nameView,
            // which substitutes a placeholder.
            titleView?.text = user.nick_name
            // The address hint shows only when the express-selection flag in prefs is set.
            if (PrefsUtils.isSelectExpress()) {
                expressView?.text = "确认收货地址"
            } else {
                expressView?.text = ""
            }

            // Example: 3 unpaid orders render as an orange 3 padded with non-breaking spaces,
            // followed by the order text. A count of 0 or less clears the view.
            val noPayOrderNum = PrefsUtils.getNoPayOrderNum()
            if (noPayOrderNum > 0) {
                orderCountView?.text = Html.fromHtml("<font color='#FF7C00'>&nbsp;" + noPayOrderNum + "&nbsp;</font>" + "个待付款的订单")
            } else {
                orderCountView?.text = ""
            }
            // Same pattern as the orders, except the count comes from the user object rather than
            // prefs.
            var expiredCouponNum = user.expiredCouponNum
            if (expiredCouponNum > 0) {
                couponCountView?.text = Html.fromHtml("<font color='#FF7C00'>&nbsp;" + expiredCouponNum + "&nbsp;</font>" + "张优惠券即将过期")
            } else {
                couponCountView?.text = ""
            }

            // 保证金显隐部分
            setDingjinVisible(!TextUtils.isEmpty(PrefsUtils.getH5AppMyDeposit()))
            // Only shows the unicom entry here; the hidden case was already handled in bindViews.
            if (!TextUtils.isEmpty(PrefsUtils.getH5UnicomFreeFlowUrl())) {
                showUnicomFlow()
            }
            // Group-buy rows are shown only when a group-buy order URL is stored.
            setGroupOrderVisible(!TextUtils.isEmpty(PrefsUtils.getH5AppGroupBuyOrder()))
            // The summary shows only when the user needs it and wxStatus is not -1. For example,
            // true with status 2 shows it, and true with -1 hides it.
            val isNeedLearningSummary = user.isNeedLearningSummary
            if (isNeedLearningSummary) {
                studySummaryLayout?.setVisibility(View.VISIBLE)
                if (user.wxStatus == -1) {//-1 不显示
                    studySummaryLayout?.setVisibility(View.GONE)
                }
            } else {
                studySummaryLayout?.setVisibility(View.GONE)
            }

            // Reset to visible on every redraw, so a status that changes away from -1 brings the
            // row back.
            wechatLayout?.setVisibility(View.VISIBLE)
            if (user.wxStatus == -1) {//-1 不显示
                wechatLayout?.setVisibility(View.GONE)
            } else if (user.wxStatus == 2) {//2 显示  已关注
                wechatTextView?.text = "已关注"
            } else {//其他 显示领取优惠券
                wechatTextView?.text = "领取50元优惠券"
            }
        } else {//未登录
            // Logged-out state: counts and the address hint are cleared, and fixed placeholder
            // texts and the default avatar are shown. Only the views handled in this branch are
            // reset; other rows keep their state from the last redraw.
            orderCountView?.text = ""
            couponCountView?.text = ""
            expressView?.text = ""
            titleView?.text = "未登录"
            subView?.text = "点击登录/注册"
            nameView?.text = "未登录"
            avatarView?.setImageResource(R.drawable.icon_default_avatar)

            studySummaryLayout?.setVisibility(View.GONE)
            wechatTextView?.text = "领取50元优惠券"
            setProtocolVisible(false)
            setGroupOrderVisible(false)
        }
    }

    /**
     * 设置拼团跟买课相关模块显隐
     *
     * @param groupOrderVisible 是否显示拼团模块
     */
    private fun setGroupOrderVisible(groupOrderVisible: Boolean) {
        // Entry and divider toggle together. When logged in, the argument comes from the group-buy
        // URL check; when logged out, it is false.
        if (groupOrderVisible) {
            getView()?.findViewById<View>(R.id.ll_my_group_order)?.setVisibility(View.VISIBLE)
            getView()?.findViewById<View>(R.id.line_group_but_order)?.setVisibility(View.VISIBLE)
        } else {
            getView()?.findViewById<View>(R.id.ll_my_group_order)?.setVisibility(View.GONE)
            getView()?.findViewById<View>(R.id.line_group_but_order)?.setVisibility(View.GONE)
        }
    }

    /**
     * Picks the action by view id. Most branches go through startActivityNeedLogin, while
     * settings, common problems and the coupon page go through openActivity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_my_info, R.id.iv_avatar -> getNavigator().startActivityNeedLogin(UserInfoActivity::class.java)
            R.id.toolbar_title -> {
                // 标题栏完全显示时不响应点击
                if (toolbar != null && toolbar!!.alpha == 1f) {
                    return
                }
                getNavigator().startActivityNeedLogin(UserInfoActivity::class.java)
            }
            R.id.toobar_right_menu, R.id.img_set -> getNavigator().openActivity(SettingActivity::class.java)
            R.id.ll_my_order -> {
                val bundle = Bundle()
                // Prefers the order URL stored in prefs and falls back to the ServerConfig one
                // when it is empty.
                var url = PrefsUtils.getH5MyOrderUrl()
                bundle.putString("intent_key_url", if (TextUtils.isEmpty(url)) ServerConfig.getInstance().orderUrl else url)
                bundle.putString("intent_key_title", getString(R.string.my_order))
                bundle.putBoolean("intent_key_is_show_h5_title", true)
                bundle.putBoolean("intent_key_is_show_toolbar", true)
                bundle.putBoolean("intent_key_is_my_order", true)
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundle)
            }
            R.id.ll_my_group_order ->
                //我的拼团订单
                getNavigator().startActivityNeedLogin(MyCourseListActivity::class.java)
            R.id.ll_my_youhuiquan -> {
                // Checks run in order: with no network, a toast shows and the tap stops; without
                // login, LoginActivity opens instead. After that, a null user or coupon URL leaves
                // the tap without effect.
                if (!NetworkUtil2.isConnected()) {
                    toast(getString(R.string.net_error))
                    return
                }
                if (!LoginUtil.isLogin()) {
                    getNavigator().openActivity(LoginActivity::class.java)
                    return
                }
                val currentUser = LoginUtil.getUser()
                if (currentUser != null && currentUser.couponUrl != null) {
                    val url = currentUser.getCouponUrl()
                    // Uses openWebView, which hides the H5 title and always shows the toolbar.
                    openWebView(url, "我的优惠券", false)
                }
            }
            R.id.ll_my_account -> getNavigator().startActivityNeedLogin(MyAccountAct::class.java)
            R.id.ll_my_protocol -> {
                val bundle = Bundle()
                val user = LoginUtil.getUser()
                // Reads the protocol URL from the current user. updateUserView shows this row only
                // when logged in with a non-empty URL.
                bundle.putString("intent_key_url", user.getProtocolUrl())
                bundle.putBoolean("intent_key_is_show_h5_title", true)
                bundle.putBoolean("intent_key_is_show_toolbar", true)
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundle)
            }
            R.id.ll_common_problem -> {
                val bundle1 = Bundle()
                val url1 = PrefsUtils.getH5FapUrl()
                // Falls back to a fixed help page address when no FAQ URL is stored.
                bundle1.putString("intent_key_url", if (TextUtils.isEmpty(url1)) "http://app.example/zhuanti/help/" else url1)
                bundle1.putBoolean("intent_key_is_show_toolbar", true)
                bundle1.putString("intent_key_title", getString(R.string.my_common_problem))
                getNavigator().openActivity(WebViewActivity::class.java, bundle1)
            }
            R.id.ll_my_dingjin -> {
                // No fallback here; the row is visible only when this URL is non-empty.
                val dingJinUrl = PrefsUtils.getH5AppMyDeposit()
                val bundle2 = Bundle()
                bundle2.putString("intent_key_url", dingJinUrl)
                bundle2.putString("intent_key_title", getString(R.string.my_dingjin))
                //显示H5的标题
                bundle2.putBoolean("intent_key_is_show_h5_title", true)
                //显示原生的标题
                bundle2.putBoolean("intent_key_is_show_toolbar", true)
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundle2)
            }
            R.id.layout_address -> {//资料快递
                val bundleAddress = Bundle()
                bundleAddress.putString("intent_key_url", PrefsUtils.getH5AppExpressUrl())
                // Unlike the other web entries, this one hides the native toolbar.
                bundleAddress.putBoolean("intent_key_is_show_toolbar", false)
                bundleAddress.putString("intent_key_title", "资料快递")
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundleAddress)
            }
            R.id.ll_unicom_Free_flow -> {
                val bundle3 = Bundle()
                bundle3.putString("intent_key_url", PrefsUtils.getH5UnicomFreeFlowUrl())
                bundle3.putBoolean("intent_key_is_show_toolbar", true)
                bundle3.putBoolean("intent_key_is_show_h5_title", true)
                bundle3.putString("intent_key_title", getString(R.string.my_free_flow_service))
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundle3)
                // Clearing the flag keeps the new icon hidden on later bindViews calls, and the
                // icon is also hidden right away.
                PrefsUtils.setShowLiantongFreeIcon(false)
                newIconView?.setVisibility(View.GONE)
            }
            R.id.layout_app_recomment -> {//应用推荐
                val bundleRecomment = Bundle()
                bundleRecomment.putString("intent_key_url", PrefsUtils.getH5AppRecommendUrl())
                bundleRecomment.putBoolean("intent_key_is_show_toolbar", true)
                bundleRecomment.putString("intent_key_title", "应用推荐")
                getNavigator().startActivityNeedLogin(WebViewActivity::class.java, bundleRecomment)
            }
        }
    }
    /**
     * Used only by the coupon entry, which checks network and login itself before calling. It
     * always goes through openActivity.
     */
    private fun openWebView(url: String, title: String, showH5Title: Boolean) {
        val bundle = Bundle()
        bundle.putString("intent_key_url", url)
        bundle.putString("intent_key_title", title)
        bundle.putBoolean("intent_key_is_show_h5_title", showH5Title)
        bundle.putBoolean("intent_key_is_show_toolbar", true)
        getNavigator().openActivity(WebViewActivity::class.java, bundle)
    }
    /**
     * Routes the presenters' toast requests to the application-wide toast.
     */
    override fun toast(text: String?) {
        BaseApplication.toast(text)
    }

    /**
     * A null message or any other event code is ignored. Of the codes checked, only 50007 changes
     * the UI.
     */
    override fun handleMessage(eventMessage: EventMessage?) {
        if (null != eventMessage && eventMessage.what == 10038) {
            if (eventMessage.data != null && eventMessage.data is UnReadFeedBackResponse) {
                val response = eventMessage.data as UnReadFeedBackResponse
            }
        } else if (null != eventMessage && eventMessage.what == 10039) {
            // 此事件无需处理
        } else if (null != eventMessage && eventMessage.what == 50007 && eventMessage.arg == 0 && eventMessage.data != null) {
            // Only what 50007 with arg (the invokeType) 0 and non-null data reaches this cast, which expects a
            // CheckUpdateResponse.
            val response = eventMessage.data as CheckUpdateResponse
            // Only status 2 shows both new-version dots. A missing obj, a missing appVersion or
            // any other status hides them.
            if (response.obj != null && response.obj.appVersion != null && 2 == response.obj.appVersion.status) {
                settingNewVersionView?.setVisibility(View.VISIBLE)
                toolbarNewVersionView?.setVisibility(View.VISIBLE)
            } else {
                settingNewVersionView?.setVisibility(View.GONE)
                toolbarNewVersionView?.setVisibility(View.GONE)
            }
        }
    }
    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
        // Example: with scrollRange 420, scrollY 200 gives 200 * 1.3 / 420 ≈ 0.62. From scrollY
        // 324 on, the ratio is capped at 1 and the toolbar is opaque, which also stops onClick
        // from handling title taps.
        val ration = Math.min(1f, scrollY * 1.3f / scrollRange)
        toolbar?.alpha = ration
        // The toolbar's new-version dot fades with the toolbar, so the two always share the same
        // alpha.
        toolbarNewVersionView?.alpha = ration
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch up, cancel and down need no reaction here.
     */
    override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
    }

    override fun onDownMotionEvent() {
    }
    /**
     * Presenter callback that redraws from LoginUtil, so the same bound-views guard in
     * updateUserView applies.
     */
    override fun refreshUserInfo() {
        //刷新用户信息显示
        updateUserView()
    }

    /**
     * 设置我的协议入口是否可见
     *
     * @param visible
     */
    private fun setProtocolVisible(visible: Boolean) {
        // Login is checked here as well, so even a true argument hides the row for a logged-out
        // user.
        if (LoginUtil.isLogin() && visible) {
            getView()?.findViewById<View>(R.id.ll_my_protocol)?.setVisibility(View.VISIBLE)
            getView()?.findViewById<View>(R.id.line_my_protocol)?.setVisibility(View.VISIBLE)
        } else {
            getView()?.findViewById<View>(R.id.ll_my_protocol)?.setVisibility(View.GONE)
            getView()?.findViewById<View>(R.id.line_my_protocol)?.setVisibility(View.GONE)
        }
    }
    /**
     * MyInfoView callback with no action in this fragment.
     */
    override fun onInfoChanged() {
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object

}
