/*
 * Describes one file to upload: the file itself, the name to send and its content type, with
 * defaults filled in. The constructors check a non-null file up front. A null file is accepted and
 * then reads as an empty part of length zero named noname.
 */
package com.prirara.http.model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 构建文件参数
 */
public class FileParams {
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";
    private File file = null;
    private String fileName = null;
    private String contentType;

    /**
     * A non-null file must be a regular, readable file, or FileNotFoundException is thrown. With
     * null, the name and type stay null and the getters supply defaults.
     */
    public FileParams(final File file) throws FileNotFoundException {
        this.file = file;
        if (this.file != null) {
            if (!file.isFile()) {
                throw new FileNotFoundException("File is not a normal file.");
            }
            if (!file.canRead()) {
                throw new FileNotFoundException("File is not readable.");
            }
            this.contentType = DEFAULT_CONTENT_TYPE;
            this.fileName = file.getName();
        }
    }

    public FileParams(String fileName, final File file) throws FileNotFoundException {
        this(file);
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    /**
     * Null arguments keep the defaults from the one-argument constructor; for example, a null
     * contentType leaves application/octet-stream.
     */
    public FileParams(String fileName, String contentType, final File file) throws FileNotFoundException {
        this(file);
        if (fileName != null) {
            this.fileName = fileName;
        }
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public long getLength() {
        return file != null ? file.length() : 0;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName == null ? "noname" : fileName;
    }

    public String getFileContentType() {
        return contentType == null ? DEFAULT_CONTENT_TYPE : contentType;
    }

    public InputStream createInputStream() throws IOException {
        return file != null ? new FileInputStream(file) : new ByteArrayInputStream(new byte[0]);
    }

}
