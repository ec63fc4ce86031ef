/*
 * Saves a bitmap as a JPEG file. saveBitmap and saveBitmapToDir compress it through compressToJpeg
 * and pass the bytes to writeFile. writeFile picks a default folder when no directory is given,
 * creates the directory if needed and writes the file. It returns the file path, or an empty
 * string when any step fails.
 */
package com.valnerix.novembertr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageSaver {


    /**
     * 保存bitmap
     */
    public static String saveBitmap(Context context, String filename, Bitmap bitmap) {
        // The empty dir makes writeFile use its default folder.
        return saveBitmapToDir(context, "", filename, bitmap);
    }

    /**
     * 保存bitmap到指定目录下
     */
    public static String saveBitmapToDir(Context context, String dir, String filename, Bitmap bitmap) {
        byte[] bytes = compressToJpeg(bitmap);
        return writeFile(context, dir, filename, bytes);
    }

    /**
     * 用JPEG格式压缩bitmap
     */
    public static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 100 is the highest JPEG quality setting, so the output is as large as this format gets
        // for the bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * 写文件
     */
    public static String writeFile(Context context, String dir, String filename, byte[] data) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date dt = new Date();
        String timeString = sdfDate.format(dt);
        // 写文件
        FileOutputStream outputStream = null;
        try {
            //如果dir为空，则保存到默认目录里
            if (dir == null || dir.trim().length() == 0) {
                // A null or blank dir falls back to a folder under the root of external storage.
                dir = Environment.getExternalStorageDirectory() + "/petroleum/";
            }
            File directoryFile = new File(dir);
            // 如果目录不存在，则新建一个文件夹
            if (!directoryFile.exists()) {
                // If the folder cannot be created, opening the stream below throws and the method
                // returns an empty string.
                directoryFile.mkdirs();
            }
            // The "" + filename concatenation turns a null filename into the text "null".
            String path = new File(dir, "" + filename).getPath();
            //写到文件
            outputStream = new FileOutputStream(new File(dir, "" + filename));
            // An existing file with the same name is overwritten.
            outputStream.write(data);
            return path;
        } catch (Exception e) {
            return "";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // A return in finally overrides the path returned from try, so a failed close
                    // also gives an empty string.
                    return "";
                }
            }
        }
    }



}
