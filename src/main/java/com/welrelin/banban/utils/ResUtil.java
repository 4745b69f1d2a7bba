/*
 * Small stateless helpers for views and images: inflating a layout without a parent, resolving a
 * Uri to a file-system path, and decoding a Bitmap from a path. The Uri and Bitmap helpers return
 * null when the Uri cannot be resolved or the file is missing or fails to decode.
 */
package com.welrelin.banban.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ResUtil {
    public static View getView(Context context, int layoutId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root with attachToRoot false returns the view detached, so the caller must add it
        // to a parent, and layout_ attributes on the root element are not applied.
        View view = inflater.inflate(layoutId, null, false);
        return view;
    }

    /**
     * 获取绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content Uris are resolved by querying the media DATA column; any other scheme, a
            // null cursor, an empty result or a missing column leaves data null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options opts) {
        FileInputStream in = null;
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            try {
                // in is still null when the file does not exist, so close() throws a
                // NullPointerException, which the empty catch absorbs.
                in.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmapByPath(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // decodeFile returns null for a file that is not a decodable image, and an
                // OutOfMemoryError on a large image is caught below, so the caller also gets null
                // then.
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        return bitmap;
    }


}
