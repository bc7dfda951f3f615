/*
 * Image helpers write bitmaps as full-quality JPEG files, decode base64 image text, stripping a
 * "data:image" URI header first, and tell image paths apart by their extensions. saveQrCode ties
 * them together: it makes a folder under the public Pictures directory, writes the bitmap there
 * through saveBitmap, and then asks FileUtils.scanMediaFile to index the new file. I/O failures
 * are printed, and only saveBase64Image reports them to its caller, as false.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public static void saveQrCode(Context context, Bitmap bitmap) {
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The fixed name erCode.jpg means each call overwrites the previous image in
        // Pictures/dearxy.
        String resultPath = rootPath + java.io.File.separator + "dearxy";
        File dir = new File(resultPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = "erCode";
        String photoPath = resultPath + File.separator + fileName + ".jpg";
        ImageUtils.saveBitmap(bitmap, photoPath);
        FileUtils.scanMediaFile(context, photoPath);
    }

    /**
     * The bitmap is compressed as JPEG at quality 100. A missing or unwritable path is printed and
     * leaves no file, and the stream is flushed and closed in finally whenever it opened.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The check is a case-insensitive substring match anywhere in the path, so "IMG.JPG" matches,
     * and so does "/png/readme.txt". A null path throws.
     */
    public static boolean isImageFile(String path) {
        path = path.toLowerCase();
        return path.contains("jpg")
                || path.contains("jpeg")
                || path.contains("png")
                || path.contains("bmp")
                || path.contains("gif");
    }

    //base64转图片
    public static boolean saveBase64Image(String base64Data, String path) {

        String data = "";
        // For a data URI the text after the first comma is decoded. A "data:image" prefix with no
        // comma makes d[1] throw.
        if (base64Data.startsWith("data:image")) {
            String[] d = base64Data.split(",");
            data = d[1];    //base64字符串
        } else {
            data = base64Data;
        }

        byte[] bs = Base64.decode(data, Base64.DEFAULT);
        for (int i = 0; i < bs.length; ++i) {
            if (bs[i] < 0) {
                //调整异常数据
                bs[i] += 256;
            }
        }
        //写入图片文件
        try {
            // The stream is closed in the inner finally even if write fails, and any I/O error
            // returns false.
            OutputStream os = new FileOutputStream(path);
            try {
                os.write(bs);
                os.flush();
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same header stripping as saveBase64Image. The decoded bytes are returned as-is, without
     * writing them anywhere.
     */
    public static byte[] decodeBase64Image(String base64Data) {

        String data = "";
        if (base64Data.startsWith("data:image")) {
            String[] d = base64Data.split(",");
            data = d[1];    //base64字符串
        } else {
            data = base64Data;
        }

        byte[] bs = Base64.decode(data, Base64.DEFAULT);

        return bs;
    }
}
