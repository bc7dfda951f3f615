/*
 * Listens to IxleriaDownLoadInfo download events but acts only on errors; every other callback,
 * and the constructor with its context, does nothing. An error is logged with the item and its
 * cause, then reported through ErrorReporter.
 */
package com.ixleria.toefl2019;

import android.content.Context;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.IxleriaDownloadListener;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.support.ErrorReporter;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 下载监听实现
 */

public class ToeflDownloadListener implements IxleriaDownloadListener {

    public ToeflDownloadListener(Context context){

    }

    @Override
    public void onStarted(IxleriaDownLoadInfo kltDownloadInfo) {

    }

    @Override
    public void onWaiting(IxleriaDownLoadInfo kltDownloadInfo) {

    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo kltDownloadInfo) {

    }

    @Override
    public void onDownloadSpeed(IxleriaDownLoadInfo kltDownloadInfo, String speed) {

    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo kltDownloadInfo, IxleriaDownloadException throwable) {
        AppMethodBeat.i(57376);
        LogUtils.e("下载出错",kltDownloadInfo.toString()+"\n"+throwable.toString());
        // The download exception is kept as the cause of the new Exception. The report therefore
        // carries both the item description and the original stack trace.
        ErrorReporter.report(new Exception("录播下载出错:"+kltDownloadInfo.toString(),throwable));
        AppMethodBeat.o(57376);
    }

    @Override
    public void onDownloadProgress(IxleriaDownLoadInfo kltDownloadInfo) {

    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo kltDownloadInfo) {

    }
}
