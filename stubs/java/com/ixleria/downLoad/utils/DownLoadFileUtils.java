// Replacement of the maker's download library (com.ixleria.downLoad, not served): where a task's files
// go, one folder per task under the task's root folder.
package com.ixleria.downLoad.utils;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;

import java.io.File;

public class DownLoadFileUtils {

    /** the task's folder, ending with a separator */
    public static String getDownloadDir(IxleriaDownLoadInfo info) {
        return info.getRootDir() + File.separator + info.getProductType().name().toLowerCase() + File.separator
                + info.getTaskId() + File.separator;
    }

    /** the downloaded file of an HTTPFILE task, the folder of an MP3 task */
    public static String getFilePath(IxleriaDownLoadInfo info) {
        return info.getProductType() == IxleriaDownLoadProductType.HTTPFILE
                ? getDownloadDir(info) + DownloadUtils.getFileName(info.downloadUrl) : getDownloadDir(info);
    }
}
