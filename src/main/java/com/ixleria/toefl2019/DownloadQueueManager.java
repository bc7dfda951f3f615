/*
 * Starts downloads for two kinds of item through one entry point: IxleriaDownLoadInfo items go to
 * DownloadDao and KLiveDownloadEntity items go to LiveDownloadManager. The class holds no queue of
 * its own, and enqueue simply forwards to startDownload. Any ordering or waiting is therefore left
 * to those two managers.
 */
package com.ixleria.toefl2019;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.klivedownloadlib.LiveDownloadManager;
import com.ixleria.klivedownloadlib.model.KLiveDownloadEntity;
import com.ixleria.toefl2019.utils.db.DownloadDao;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 下载队列实现类
 */

public class DownloadQueueManager {

    /**
     * Holder idiom: the single instance is created the first time getInstance reads this field.
     * Class initialisation makes that creation thread-safe without locks.
     */
    public static class InstanceHolder{

        private static final DownloadQueueManager instance = new DownloadQueueManager();
    }
    public static DownloadQueueManager getInstance(){
        AppMethodBeat.i(57647);
        DownloadQueueManager mInstance = InstanceHolder.instance;
        AppMethodBeat.o(57647);
        return mInstance;
    }

    /**
     * Dispatches on runtime type. IxleriaDownLoadInfo goes to DownloadDao, KLiveDownloadEntity
     * goes to LiveDownloadManager, and null or any other type is ignored silently.
     */
    public void startDownload(Object object){
        AppMethodBeat.i(57648);
        if(object instanceof IxleriaDownLoadInfo){
            IxleriaDownLoadInfo info = (IxleriaDownLoadInfo)object;
            LogUtils.debug("@@@ DownLoadQueueMgr","startDownLoad: lb name = "+info.getName());
            DownloadDao.start(info);
        }else if(object instanceof KLiveDownloadEntity){
            KLiveDownloadEntity info = (KLiveDownloadEntity)object;
            LogUtils.debug("@@@ DownLoadQueueMgr","startDownLoad: zb name = "+info.getTitle());
            // Live downloads go under the root path that PrefsUtils returns at the moment of each
            // call, with the application instance used as context.
            LiveDownloadManager.getInstance(ToeflApp.getInstance())
                    .startDownload(PrefsUtils.getLiveDownloadRootPath(), info);
        }
        AppMethodBeat.o(57648);
    }

    //==压入队列
    public void enqueue(Object object){
        AppMethodBeat.i(57649);
        startDownload(object);
        AppMethodBeat.o(57649);
    }
}
