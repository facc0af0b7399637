/*
 * Wraps a Bitmap for upload: getValue encodes it as JPEG, and the other getters return fixed
 * strings whatever bitmap is held.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FormImage {

    private Bitmap mBitmap;
    private String file_avatar;
    private String filename;
    private String file;
    private String mMime;

    public FormImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Compresses afresh on each call at quality 80 of 100; a null bitmap throws
     * NullPointerException here.
     */
    public byte[] getValue() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }
    public String getFile() {
        return "file-avatar";

    }


    public String getFileName() {
        return "test.jpg";
    }

    public String getMime() {
        return "image/jpeg";
    }

    public String getFile_avatar() {
        return "file-avatar";
    }

}
