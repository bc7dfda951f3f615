package com.ixleria.toefl2019.download.apkdownloader.utils;

/**
 * 安装包文件名
 */
public class FileNameEncoder {

    /** The apk file of an app version, with every character a file name cannot safely hold made "_": "2.1.0" gives "toefl2019_2.1.0.apk". */
    public static String getFileName(String versionName) {
        return "toefl2019_" + String.valueOf(versionName).replaceAll("[^A-Za-z0-9._-]", "_") + ".apk";
    }
}
