/*
 * Stores app settings and small per-user values in one private SharedPreferences file through
 * static typed getters and setters. Every setter goes through setStringPref, setIntPref or
 * setBoolPref. These put the value on one shared Editor and commit it at once, so the write
 * reaches disk before the call returns. Getters read the same file with a per-key default. Several
 * keys add getUserId() as a prefix or suffix, which keeps those values apart per user id; "0" is
 * the id when none is stored.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixleria.downLoad.utils.DownloadConfig;
import com.ixleria.toefl2019.BaseApplication;

/**
 * SharedPreferences 工具类
 */
public class PrefsUtils {

    /**
     * Loaded once, when the class is first used, so the BaseApplication instance must already
     * exist by then. Every key below lives in the private "IxleriaPrefs" file.
     */
    private static SharedPreferences prefs = BaseApplication.getBaseApplication().getSharedPreferences("IxleriaPrefs",
            Context.MODE_PRIVATE);

    /**
     * One editor is made at class load and reused for every write. Each write commits right away,
     * so no edits wait in it between calls.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    /**
     * 记录用户id
     */
    public static void setUserId(String id) {
        setStringPref("user_id", id);
    }

    public static String getUserId() {
        // Falls back to "0" both when the key is absent and when an empty string was stored.
        // Callers therefore get a non-empty id to build per-user keys.
        String id = getStringPref("user_id", "0");
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }
        return id;
    }

    /**
     * 记录用户名称
     */
    public static void setUserName(String userName) {
        setStringPref("user_name", userName);
    }

    public static String getUserName() {
        String name = getStringPref("user_name", "");
        return name;
    }

    public static void setInterestIds(String ids) {
        setStringPref("interest_ids", ids);
    }

    public static void setSid(String sid) {
        setStringPref("sid", sid);
    }

    public static void setLastListen(String json) {
        // The key is per user: with user id "42" the value lives under "last_listen42". The id is
        // read at call time, so switching users switches which entry is written.
        setStringPref("last_listen" + getUserId(), json);
    }

    public static String getLastListen() {
        // Uses the same per-user key as setLastListen and returns "" when that user has no entry.
        String listen = getStringPref("last_listen" + getUserId(), "");
        return listen;
    }

    public static String getSid() {
        String sid = getStringPref("sid", "");
        return sid;
    }

    public static void setLoginName(String loginName) {
        setStringPref("login_name", loginName);
    }

    public static String getLoginName() {
        String name = getStringPref("login_name", "");
        return name;
    }

    /**
     * @param code
     * @param type type = 0 点击发送 type = 1找回密码 type = 2绑定手机
     */
    public static void saveVerifyCode(int code, int type) {
        // Only types 0, 1 and 2 have keys; any other type stores nothing.
        switch (type) {
            case 0:
                setIntPref("sendCode", code);
                break;

            case 1:
                setIntPref("findPwdCode", code);
                break;

            case 2:
                setIntPref("bindMobileCode", code);
                break;
        }
    }

    public static int getVerifyCode(int type) {
        switch (type) {
            case 0:
                return getIntPref("sendCode", 1);

            case 1:
                return getIntPref("findPwdCode", 1);

            case 2:
                return getIntPref("bindMobileCode", 1);
        }
        // Unknown types read back as 1, the same default used for codes never saved.
        return 1;
    }

    public static int getVerifyCodeByFlag(boolean isFindPwd) {
        // true reads the find-password code (type 1) and false reads the send code (type 0); the
        // bind-mobile code is not reachable here.
        return isFindPwd ? getIntPref("findPwdCode", 1) : getIntPref("sendCode",
                1);
    }

    /**
     * 最近一次登录的 countryCode
     */
    public static void setLastCountryCode(String countryCode) {
        setStringPref("login_last_country_code", countryCode);
    }

    public static String getLastCountryCode() {
        String countryCode = getStringPref("login_last_country_code", "");
        return countryCode;
    }

    /**
     * 最近一次登录的 CountryKey
     */
    public static void setLastCountryKey(String countryKey) {
        setStringPref("login_last_country_key", countryKey);
    }

    public static String getLastCountryKey() {
        String countryKey = getStringPref("login_last_country_key", "");
        return countryKey;
    }

    /**
     * 最近一次登录的 phoneNumber
     */
    public static void setLastPhoneNumber(String phoneNumber) {
        setStringPref("login_last_phone_number", phoneNumber);
    }

    public static String getLastPhoneNumber() {
        String phoneNumber = getStringPref("login_last_phone_number", "");
        return phoneNumber;
    }

    /**
     * 存储当前使用的m3u8加速服务器
     */
    public static void setCurrentM3u8SiteName(String siteName) {
        setStringPref("current_m3u8_site_name", siteName);
    }

    public static void setCurrentM3u8SiteDomain(String domain) {
        setStringPref("current_m3u8_site_domain", domain);
    }

    /**
     * 存储当前使用的cdn加速服务器
     */
    public static void setCurrentCdnSiteName(String siteName) {
        setStringPref("current_cdn_site_name", siteName);
    }

    public static void setCurrentCdnSiteDomain(String domain) {
        setStringPref("current_cdn_site_domain", domain);
    }

    public static void setDownloadRootPath(String path) {
        setStringPref("download_root_path", path);
    }

    public static String getDownloadRootPath() {
        // Unlike most string getters here, the download path getters default to null, so callers
        // must handle an unset path.
        return getStringPref("download_root_path", null);
    }

    public static void setLiveDownloadRootPath(String path) {
        setStringPref("live_download_root_path", path);
    }

    public static String getLiveDownloadRootPath() {
        return getStringPref("live_download_root_path", null);
    }

    public static void setAttachDownloadRootPath(String path) {
        setStringPref("attach_download_root_path", path);
    }

    public static String getAttachDownloadRootPath() {
        return getStringPref("attach_download_root_path", null);
    }

    public static void setUcropGuideShown(boolean isShown) {
        // Here the user id comes first, so user "42" uses the key "42ucrop_guide".
        setBoolPref(getUserId() + "ucrop_guide", isShown);
    }

    public static boolean isUcropGuideShown() {
        // Defaults to true, so the guide counts as shown until a value is stored.
        return getBoolPref(getUserId() + "ucrop_guide", true);
    }

    public static void setPlayFor2g3g4g(boolean isChecked) {
        setBoolPref("play_for_2g_3g_4g", isChecked);
    }

    public static boolean isPlayFor2g3g4g() {
        // Playback over mobile networks counts as off until the user turns it on.
        return getBoolPref("play_for_2g_3g_4g", false);
    }

    public static void setEverydayStudyHint(boolean everydayStudyHint) {
        // The user id is a suffix, so user "42" uses "EVERYDAY_STUDY_HINT42".
        setBoolPref("EVERYDAY_STUDY_HINT" + getUserId(), everydayStudyHint);
    }

    public static boolean isEverydayStudyHint() {
        return getBoolPref("EVERYDAY_STUDY_HINT" + getUserId(), false);
    }

    public static void setEverydayHintTime(String time) {
        setStringPref("everyday_hint_time" + getUserId(), time);
    }

    public static String getEverydayHintTime() {
        return getStringPref("everyday_hint_time" + getUserId(), "");
    }


    public static void setDownloadFor2g3g4g(boolean isChecked) {
        setBoolPref("download_for_2g_3g_4g", isChecked);
        // Mirrors the choice into the download config as its inverse. Allowing mobile-network
        // downloads turns wifi-only off, and turning them off turns wifi-only on.
        DownloadConfig.getInstance(BaseApplication.getBaseApplication()).setWifiOnly(!isChecked);
    }

    public static boolean isDownloadFor2g3g4g() {
        // Reads only the stored flag; the download config changes only through
        // setDownloadFor2g3g4g.
        return getBoolPref("download_for_2g_3g_4g", false);
    }


    public static void setH5AskUrl(String url) {
        setStringPref("h5_ask_url", url);
    }

    public static String getH5AskUrl() {
        return getStringPref("h5_ask_url", "");
    }


    public static void setH5FapUrl(String url) {
        setStringPref("h5_fap_url", url);
    }

    public static String getH5FapUrl() {
        return getStringPref("h5_fap_url", "");
    }

    public static void setH5MyOrderUrl(String url) {
        setStringPref("h5_my_order_url", url);
    }

    /**
     * 联通免流地址
     */
    public static void setH5UnicomFreeFlowUrl(String url) {
        setStringPref("h5_unicom_free_flow_url", url);
    }

    public static String getH5MyOrderUrl() {
        return getStringPref("h5_my_order_url", "");
    }

    /**
     * 联通免流地址
     */
    public static String getH5UnicomFreeFlowUrl() {
        return getStringPref("h5_unicom_free_flow_url", "");
    }

    /**
     * 评价的标签
     */
    public static String getEvaluateContent() {
        return getStringPref("evaluate_content", "");
    }

    /**
     * 保存评价提交的标签和星级
     */
    public static void saveEvaluation(String content, int ratingStars) {
        setStringPref("evaluate_content", content);
        // Content and stars are committed one after the other, each with its own commit.
        setIntPref("evaluate_rating_stars", ratingStars);
    }

    /**
     * 评价的星级
     */
    public static int getEvaluateRatingStars() {
        return getIntPref("evaluate_rating_stars", 0);
    }

    /**
     * 设置商品推荐的地址
     */
    public static void setH5AppRecommendUrl(String url) {
        setStringPref("h5_app_recomment_url", url);
    }

    public static void setH5AppGroupBuyOrder(String url) {
        setStringPref("h5_app_group_buy_order", url);
    }

    public static String getH5AppGroupBuyOrder() {
        return getStringPref("h5_app_group_buy_order", "");
    }

    /**
     * 获取商品推荐的地址
     */
    public static String getH5AppRecommendUrl() {
        return getStringPref("h5_app_recomment_url", "");
    }

    /**
     * 设置物流查询的地址
     */
    public static void setH5AppExpressUrl(String url) {
        setStringPref("h5_app_expressurl", url);
    }

    /**
     * 获取物流查询的地址
     */
    public static String getH5AppExpressUrl() {
        return getStringPref("h5_app_expressurl", "");
    }


    public static void setH5AppMyDeposit(String url) {
        setStringPref("h5_app_my_deposit", url);
    }

    public static String getH5AppMyDeposit() {
        return getStringPref("h5_app_my_deposit", "");
    }

    /**
     * 保存广告图片路径
     */
    public static void setAdImagePath(String filePath) {
        setStringPref("ad_image_path", filePath);
    }

    /**
     * 保存广告地址
     */
    public static void setAdPath(String adPath) {
        setStringPref("ad_path", adPath);
    }

    /**
     * 获取广告地址
     */
    public static String getAdPath() {
        return getStringPref("ad_path", "");
    }

    /**
     * 保存广告标题
     */
    public static void setAdName(String adName) {
        setStringPref("ad_name", adName);
    }

    /**
     * 获取广告标题
     */
    public static String getAdName() {
        return getStringPref("ad_name", "");
    }

    public static String getEmptyKeyValue() {
        return getStringPref("", "");
    }

    public static boolean isFirstShowShareCourseDialog(String courseId) {
        return getBoolPref("is_first_show_share_course_dialog_" + getUserId(), true);
    }

    public static void setShareCourseDialogShown(boolean isFirstShow, String courseId) {
        setBoolPref("is_first_show_share_course_dialog_" + getUserId(), isFirstShow);
    }

    public static void setFirstInstallApp(boolean isFirst) {
        setBoolPref("is_first_install_app", isFirst);
    }

    // 应用是否首次安装
    public static boolean isFirstInstallApp() {
        // Defaults to true, so a fresh install with no stored value reads as the first install.
        return getBoolPref("is_first_install_app", true);
    }

    // 设置是否应该显示权限申请dialog
    public static void setShowPermissionRequest(boolean isShow) {
        setBoolPref("is_show_permission_request", isShow);
    }

    // 是否应该显示权限申请dialog
    public static boolean isShowPermissionRequest() {
        // The permission dialog counts as due until this is set to false.
        return getBoolPref("is_show_permission_request", true);
    }

    // 联通免流
    public static boolean isLiantongFree() {
        return getBoolPref("is_liantong_free", false);
    }

    public static void setLiantongFree(boolean isLiantongFree) {
        setBoolPref("is_liantong_free", isLiantongFree);
    }

    /**
     * 是否展示联通免流Icon
     */
    public static boolean isShowLiantongFreeIcon() {
        return getBoolPref("is_show_laintong_free_icon", true);
    }

    public static void setShowLiantongFreeIcon(boolean isShow) {
        setBoolPref("is_show_laintong_free_icon", isShow);
    }

    public static void setLiantongMobileNumber(String mobile) {
        setStringPref("liantong_mobile_number", mobile);
    }

    public static void setLiantongDomain(String domain) {
        setStringPref("liantong_domain", domain);
    }


    public static long getKuaidiShowTipsTime(long packageId) {
        // The key joins the user id and the package id. For example, user "42" and package 7 give
        // "get_ziliao_kuaidi_show_tips_time_427". Returns 0 when nothing was stored.
        return getLongPref("get_ziliao_kuaidi_show_tips_time_" + getUserId() + packageId, 0);
    }

    public static void setNoPayOrderNum(int num) {
        setIntPref("noPayOrderNun", num);
    }

    public static int getNoPayOrderNum() {
        return getIntPref("noPayOrderNun", 0);
    }

    public static void setSelectExpress(boolean isSelect) {
        setBoolPref("isSelectExpress", isSelect);
    }

    public static boolean isSelectExpress() {
        // Defaults to false when nothing was stored.
        return getBoolPref("isSelectExpress", false);
    }

    // 以下为基础方法
    public static String getStringPref(String key, String defVal) {
        // Returns defVal when the key is absent. A value stored under the same key with another
        // type makes SharedPreferences throw ClassCastException.
        String ret = prefs.getString(key, defVal);
        return ret;
    }

    public static void setStringPref(String key, String val) {
        // commit writes synchronously on the calling thread. A null value removes the key, so the
        // getter then returns its default.
        editor.putString(key, val);
        editor.commit();
    }

    public static int getIntPref(String key, int defVal) {
        // Returns defVal when the key is absent; the verify code getters rely on this for their
        // default of 1.
        int n = prefs.getInt(key, defVal);
        return n;
    }

    public static void setIntPref(String key, int val) {
        editor.putInt(key, val);
        editor.commit();
    }

    public static boolean getBoolPref(String key, boolean defVal) {
        boolean bool = prefs.getBoolean(key, defVal);
        return bool;
    }

    public static void setBoolPref(String key, boolean val) {
        editor.putBoolean(key, val);
        // Each boolean write is committed on its own, like the string and int setters.
        editor.commit();
    }

    public static long getLongPref(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public static void saveBoolPref(String key, boolean value) {
        setBoolPref(key, value);
    }

    public static boolean isPrefTrueByDefault(String key) {
        // Reads any boolean key with true as the default, so an unset key counts as true.
        return getBoolPref(key, true);
    }

    /**
     * 设置是否已经同意条款协议
     */
    public static void setSelectPrivatePolicy(boolean isSelect) {
        setBoolPref("isSelectPrivatePolicy", isSelect);
    }

    /**
     * 是否已经同意条款协议
     */
    public static boolean isSelectPrivatePolicy() {
        // Defaults to false, so the terms count as not accepted until setSelectPrivatePolicy(true)
        // runs.
        return getBoolPref("isSelectPrivatePolicy", false);
    }
}
