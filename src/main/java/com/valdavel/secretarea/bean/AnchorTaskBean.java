/*
 * Holds one task's data exactly as it is set, with no checks and no values derived here. Numbers
 * default to 0 and strings to null until they are set. status comes with a separate text form,
 * statusStr, which this class does not tie to it.
 */
package com.valdavel.secretarea.bean;

/**
 * 主播任务
 */
public class AnchorTaskBean {

    private long id;
    private String title;
    private String icon;
    /**
     * Kept as text, so nothing here parses or adds up the amount.
     */
    private String diamondAmount;
    private int status;
    /**
     * Set on its own; it is never computed from status.
     */
    private String statusStr;
    /**
     * Nothing here links mediaType to the image or video fields; either field may hold a value or
     * stay null.
     */
    private int mediaType;
    private String image;
    private String video;
    /**
     * The size pair is 0 by 0 until set, so any aspect ratio built from it needs both values
     * first.
     */
    private int imageWidth;
    private int imageHeight;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(String diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

}
