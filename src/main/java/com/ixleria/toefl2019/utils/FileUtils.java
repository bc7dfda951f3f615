/*
 * Helpers for app storage: they build and create the app's directories on external storage, or
 * under the data directory when external storage is not mounted, and measure free space, file
 * sizes and human-readable sizes. They also copy, read and record-path files and push new files to
 * the media scanner. getIxleriaDir also drops a .nomedia marker through ensureNoMediaDirectory.
 * copyFile hands its target to scanFiles, and saveImageToGallery resolves the inserted image's URI
 * back to a file path before broadcasting a scan. Most methods catch and print their exceptions
 * instead of throwing, so callers get 0, empty or unchanged results on failure.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.download.apkdownloader.utils.FileNameEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.HashMap;

public class FileUtils {


    /**
     * Null or empty paths are ignored. Otherwise the directory is created with its parents if
     * needed, and an empty .nomedia file is added inside it when absent. A failure to create that
     * file is printed, not thrown.
     */
    public static void ensureNoMediaDirectory(String path) {
        if (!(path == null || "".equals(path))) {
            File dir = new File(path);
            if (!dir.exists()) {

                dir.mkdirs();
            }
            File noMedia = new File(path + File.separator + ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Free bytes are block size times available blocks on the volume holding the download root. If
     * reading that path throws, for example because it is null or missing, the same sum is taken
     * for the data directory.
     */
    public static long getAvailableSpace()
    {

        try
        {
            StatFs sf = new StatFs(BaseApplication.getBaseInstance().getDownLoadRootPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            return blockSize * blockCount;
        }
        catch (Exception e)
        {
            File path = Environment.getDataDirectory();
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            return blockSize * blockCount;
        }
    }

    /**
     * 此方法依赖于特定的字符串格式  字符串格式如不符则返回空MAP实例
     */
    public static HashMap<String, Integer> parseStringIntMap(String stringToConvert) {

        // The input must contain both a comma and a colon, so a single pair such as "a:1" with no
        // comma yields an empty map.
        if (stringToConvert == null || !stringToConvert.contains(",") || !stringToConvert.contains(":")) {
            return new HashMap<>();
        }
        String[] keyValuePairs = stringToConvert.split(",");
        int size = keyValuePairs.length;

        HashMap<String, Integer> map = new HashMap<>();
        if (size > 0) {
            try {
                // Example: "a:1,b:2,c" gives {a=1, b=2}, since "c" has no colon. A value that
                // fails Integer.parseInt stops the loop, and the map keeps only the pairs read
                // before it.
                for (int i = 0; i < size; i++) {
                    if (null == keyValuePairs[i] || !keyValuePairs[i].contains(":")) {
                        continue;
                    }

                    String[] keyValues = keyValuePairs[i].split(":");
                    // Pairs with more than one colon, such as "a:1:2", split into three parts and
                    // are skipped.
                    if (null != keyValues && keyValues.length == 2) {
                        map.put(keyValues[0], Integer.parseInt(keyValues[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    /**
     * 获取文件大小
     *
     * @return long 单位为字节
     */
    public static long getFileSize(File f) {
        // Directories are summed recursively and files measured alone. Any exception is printed
        // and returns 0, or whatever was assigned before the throw.
        long size = 0;
        try {
            if (f.isDirectory()) {
                size = getDirectorySize(f);
            } else {
                size = getSingleFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取单个文件的大小
     */
    private static long getSingleFileSize(File f) throws Exception {
        long size = 0;
        // A missing file counts as 0 bytes. The size is the stream's available() estimate, read
        // without opening any other metadata.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }
        return size;
    }

    /**
     * 递归的方法获取文件夹的大小
     */
    private static long getDirectorySize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        // Each entry adds its own size, and subdirectories recurse depth-first, so the total
        // covers every nested file.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getSingleFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Below 1 GiB the value is rounded to a whole number with no decimals, while gigabytes keep
     * one decimal. Examples: 500 gives "500B", 3072 gives "3K", 5242880 gives "5M", and 1610612736
     * gives "1.5G".
     */
    public static String formatSize(long size) {
        DecimalFormat formater = new DecimalFormat("#");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return formater.format((double) size) + "B";
        }
        else if (size < 1024 * 1024)
        {
            return formater.format((double) size / 1024) + "K";
        }
        else if (size < 1024 * 1024 * 1024)
        {
            return formater.format((double) size / (1024 * 1024)) + "M";
        }
        else
        {
            formater = new DecimalFormat("#.0");
            return formater.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
    }

    /**
     * 扫描多媒体文件
     */
    public static void scanMediaFile(Context ctx, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        ctx.sendBroadcast(intent);
    }

    public static String getIxleriaSubDir(String dir) {
        File dirFile = null;
        // Falls back to the internal data directory when external storage is not mounted. Example:
        // dir "video" -> <storage>/ixleria/video, created if absent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The directory is created with its parents if missing, so callers can write into the
            // returned path straight away.
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            dirFile = new File(path.concat("/ixleria/").concat(dir));
        } else {
            String path = Environment.getDataDirectory().getAbsolutePath();
            dirFile = new File(path.concat("/ixleria/").concat(dir));
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    /**
     * This follows the same storage choice as getIxleriaSubDir but returns the bare "ixleria"
     * folder, creating it if absent.
     */
    public static String getIxleriaRootDir() {
        File dirFile = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            dirFile = new File(path.concat("/ixleria/"));
        } else {
            String path = Environment.getDataDirectory().getAbsolutePath();
            dirFile = new File(path.concat("/ixleria/"));
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    public static void copyFile(String source, String target) {
        copyFile(new File(source), new File(target));
    }

    /**
     * The whole source is copied into target from position 0 by channel transfer. The target is
     * then passed to the media scanner through the application context. Errors are printed, and
     * both channels are closed in finally.
     */
    public static void copyFile(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(target).getChannel();
            out.transferFrom(in, 0, in.size());
            scanFiles(BaseApplication.getBaseApplication(), target);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each file is scanned by its absolute path with its own scanPaths call.
     */
    public static void scanFiles(Context context, File... files) {
        for (File file : files) {
            scanPaths(context, file.getAbsolutePath());
        }
    }

    public static void scanPaths(Context context, String... paths) {
        // The application context is used, so the scan can complete after the caller's context is
        // gone. No MIME types or completion callback are given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /**
     * The path is always built under external storage, with no mounted-state fallback, and
     * ensureNoMediaDirectory then makes sure the folder and its .nomedia marker exist.
     */
    public static String getIxleriaDir() {
        StringBuilder sb = new StringBuilder();
        String extDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        sb.append(extDir);

        File ixleriaDir = new File(sb.append(File.separator).append("ixleria").append(File.separator).toString());

        if (ixleriaDir.exists()) {
            ixleriaDir.mkdirs();
        }

        ensureNoMediaDirectory(ixleriaDir.getAbsolutePath());

        return ixleriaDir.getAbsolutePath();
    }

    public static String getCrashLogDir() {
        return getIxleriaDir() + "/logs/crash";
    }

    public static String getLogDir() {
        return getIxleriaDir() + "/logs";
    }

    /**
     * 保存图片到相册
     *
     * @return 图片路径
     */
    public static String saveImageToGallery(Context context, String imageDirName, String fileNameWithFormat) {
        // imageDirName is passed as insertImage's source image path and fileNameWithFormat as its
        // title. The return value is the content URI string from insertImage. If insertImage
        // throws, the result stays "".
        String imagePath = "";
        try {
            imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), imageDirName, fileNameWithFormat, null);
            File file = new File(getFilePathFromUri(Uri.parse(imagePath), context));
            notifyMediaScanner(file, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    private static void notifyMediaScanner(File file, Context context) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * 通过系统MediaStore.Images查询照片路径
     */
    private static String getFilePathFromUri(Uri uri, Context context) {
        // Only the DATA column is requested, and the first row of the cursor supplies the file
        // system path for the content URI.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * The directory is the public Downloads folder plus sub, for example sub "x/y" gives
     * Downloads/x/y. The file name inside it comes from FileNameEncoder.getFileName(sub).
     */
    public static File getDownloadFile(String sub) {
        File dir = new File(getDownloadDir() + '/' + sub);
        String name = FileNameEncoder.getFileName(sub);
        return new File(dir, name);
    }

    /**
     * Lines are decoded with the platform default charset. "\r\n" endings therefore come back as
     * "\n", and a last line without a newline gains one.
     */
    public static void readFileInto(StringBuffer buffer, String path) throws IOException {
        InputStream is = new FileInputStream(path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String str = reader.readLine();// 从文件中读取一行字符串
        while (str != null) {// 判断最后一行不存在，为空结束循环
            buffer.append(str);// 为什么换行，考虑文件内容行之间的间隔
            buffer.append("\n");
            str = reader.readLine();// 从文件中继续读取一行文本
        }
        reader.close();
        is.close();
    }

    /**
     * An IOException from opening or reading the file goes to the caller.
     */
    public static String readFileToString(String path) throws IOException {
        StringBuffer buffer = new StringBuffer();
        readFileInto(buffer, path);
        return buffer.toString();
    }

    public static String createRecordFilePath() {
        // Only the AUDIO directory is created here, not the file. The millisecond timestamp in the
        // name, for example record1700000000000.mp3, keeps paths from separate calls distinct
        // unless two calls fall in the same millisecond.
        File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.ixleria.toefl2019/files/AUDIO/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String str = "record" + System.currentTimeMillis() + ".mp3";
        File file = new File(dirFile.getAbsolutePath() + File.separator + str);
        return file.getAbsolutePath();
    }
}
