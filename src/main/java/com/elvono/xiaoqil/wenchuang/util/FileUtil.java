/*
 * Turns a picked Uri into a File. A file Uri yields its path directly. Otherwise the MediaStore
 * _data column is tried, and as a last resort the content is copied to a new file in the cache
 * directory.
 */
package com.elvono.xiaoqil.wenchuang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * file://直接取路径；content://先查MediaStore的_data，查不到则把内容复制到缓存目录
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // A failed query, a null cursor or a null column value all fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception e) {
            // 没有_data列，按内容复制
        }
        // The name comes from the current time and always ends in .jpg, whatever the content type.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Even when copying fails, the file is still returned, so it may be empty or may not
            // exist.
            e.printStackTrace();
        }
        return file;
    }
}
