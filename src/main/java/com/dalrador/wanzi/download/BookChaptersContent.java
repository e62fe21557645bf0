package com.dalrador.wanzi.download;

/**
 * One chapter of a batch download (novel/v1/content/batch): id, name, serial number and text.
 */
public class BookChaptersContent {

    private String id;
    private String name;
    private int serialNumber;
    private String content;

    public String getId() { return id; }

    public String getName() { return name; }

    public int getSerialNumber() { return serialNumber; }

    public String getContent() { return content; }
}
