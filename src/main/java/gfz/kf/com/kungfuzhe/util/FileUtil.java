/*
 * Resolves content and file Uris to file-system paths, reads a video's duration with JAVE, and
 * writes images to external storage under the KungFuZhe folder. saveImage and copyFile both write
 * to the single fixed path from generateNewImagePath, so each write replaces the last.
 * generateNewUri builds a timestamped file location for a caller to write into. Failures are
 * printed and reported as a null or zero return rather than thrown.
 */
package gfz.kf.com.kungfuzhe.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import it.sauronsoftware.jave.Encoder;
import it.sauronsoftware.jave.EncoderException;
import it.sauronsoftware.jave.MultimediaInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class FileUtil {

    private static final String MAIN_PATH = "/KungFuZhe";

    private static final String IMAGE_FOLDER = "/image";

    private static final String DEFAULT_PATH = "/KungFuZhe/Image/";

    /**
     * 获取真实的地址
     */
    public static String getRealFilePath(Uri uri, Activity activity, boolean isImage) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A missing or file scheme returns the Uri's own path; a content scheme is looked up in
        // the media DATA column; any other scheme returns null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // isImage picks the image or video DATA column; only the first row is read, and the
            // cursor is closed whether or not a row was found, leaving null on an empty cursor or
            // missing column.
            Cursor cursor = null;
            if (isImage) {
                cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            } else {
                cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Video.VideoColumns.DATA}, null, null, null);
            }
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = -1;
                    if (isImage) {
                        index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    } else {
                        index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    }
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns the duration JAVE reports, or 0 when getInfo throws an EncoderException, so callers
     * cannot tell an unreadable file from a zero-length one.
     */
    public static long getVideoFileLength(String videoPath) {
        long duration = 0;
        File videoFile = new File(videoPath);
        Encoder encoder = new Encoder();
        try {
            MultimediaInfo m = encoder.getInfo(videoFile);
            duration = m.getDuration();//时长
        } catch (EncoderException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 通过bitmap保存图片
     */
    public static String saveImage(Bitmap photo){
        FileOutputStream out;
        // The target is always KungFuZhe/image/img.jpeg, so an existing file there is removed
        // first and each save replaces the previous image.
        File savePath = generateNewImagePath();
        if (savePath.exists()) {
            savePath.delete();
        }

        try {
            out = new FileOutputStream(savePath);
            if (out!=null){
                try {
                    // Writes at JPEG quality 100; the finally closes the stream even if flush
                    // throws, and such an IOException ends in a null return.
                    photo.compress(Bitmap.CompressFormat.JPEG,100,out);
                    out.flush();
                } finally {
                    out.close();
                }
                return savePath.getPath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 复制文件到新的图片路径
     */
    public static String copyFile(String oldPath) {
        // Returns null when the source does not exist or any exception occurs; otherwise the copy
        // lands on the same fixed path saveImage uses.
        int bytesum = 0;
        try {
            File oldFile=new File(oldPath);
            if(oldFile.exists()){
                int byteread = 0; // 读取的字节数
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                File newPath;
                try {
                    newPath=generateNewImagePath();
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        // Copies in 1444-byte chunks until read returns -1, writing only the bytes
                        // actually read and printing the running byte total after each chunk.
                        while ( (byteread = inStream.read(buffer)) != -1) {
                            System.out.println(bytesum += byteread); // 字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
                return newPath.getPath();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File generateNewImagePath(){
        // mkdir creates one level only, so the KungFuZhe root is made before its image subfolder.
        String rootDirPath= Environment.getExternalStorageDirectory()+ MAIN_PATH;
        File dir = new File(rootDirPath);
        if(!dir.exists()){
            dir.mkdir();
        }

        File imageDir=new File(rootDirPath+IMAGE_FOLDER);
        if(!imageDir.exists()){
            imageDir.mkdir();
        }

        String FileName="img.jpeg";
        File file=new File(FileName);
        if(file.exists()){
            file.delete();
        }

        return new File(imageDir,FileName);
    }

    public static final Uri generateNewUri(Context context) {
        // The name has one-second resolution, so two calls within the same second return the same
        // Uri; only folders are created here, never the file.
        String pictureName = DateFormat.format("yyyy-MM-dd_HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory() + "/KungFuZhe/Image/" + pictureName);
        // Creates KungFuZhe and then its Image child one level at a time, because mkdir does not
        // make missing parents.
        if (!file.getParentFile().getParentFile().exists()) {
            file.getParentFile().getParentFile().mkdir();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return Uri.fromFile(file);
    }


}
