package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BuildConfig;
import com.ixleria.toefl2019.ui.PopupWindowManager;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络、运行环境与通用工具（不需要 Context 的方法使用应用的 Context）
 */
public class NetworkUtil2 {

    public static boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(BaseApplication.getBaseApplication());
    }

    public static boolean isWifi() {
        NetworkInfo info = NetworkUtil.activeNetwork(BaseApplication.getBaseApplication());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 正式环境 */
    public static boolean isProductEnv() {
        return "product".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseApplication.getBaseApplication(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The address an HTTPFILE task downloads: the url it was made with (its questionCode). MP3 packages get
     * theirs from the app's DownLoadUrlProvider when they start, so they have none here.
     */
    public static String buildDownloadUrl(IxleriaDownLoadInfo info) {
        return info.getProductType() == IxleriaDownLoadProductType.MP3 ? null : info.getQuestionCode();
    }

    /** An independent copy of each element (the elements are Serializable). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> copyList(List<T> list) {
        return (List<T>) deepCopy(new ArrayList<>(list));
    }

    /** A copy sharing nothing with source: a Bundle through a Parcel, anything else through serialisation. */
    public static Object deepCopy(Object source) {
        if (source instanceof Bundle) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeBundle((Bundle) source);
                parcel.setDataPosition(0);
                return parcel.readBundle(NetworkUtil2.class.getClassLoader());
            } finally {
                parcel.recycle();
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("not serializable: " + source, e);
        }
    }

    public static int dp2px(Context context, float dp) {
        return CustomDialog.dp2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return PopupWindowManager.getScreenHeight(context);
    }

    /** One line, the text shrinking to fit the view's width (user names of any length). */
    public static void setupTextView(TextView textView) {
        textView.setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
