package com.lorlazo.app.api;

/**
 * One file part of a LorlazoMultipartRequest: its file name, bytes and MIME type.
 */
public class DataPart {

    private final String fileName;
    private final byte[] content;
    private final String mimeType;

    public DataPart(String fileName, byte[] content, String mimeType) {
        this.fileName = fileName;
        this.content = content;
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
