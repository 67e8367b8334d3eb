/*
 * Holds one image, with an optional video, for upload or submission. Its two filling constructors
 * set different subsets of the fields: one sets the key and a local File, the other sets the key,
 * width, height and video.
 */
package com.valdavel.secretarea.bean;

import java.io.File;

/**
 * 一张待上传(或已上传)的图片: image 为存储 key, file 为本地文件(提交前置空, 不进 JSON)
 */
public class QiniuImagebean {

    private String image;
    private int imageWidth;
    private int imageHeight;
    private String video;
    private File file;

    public QiniuImagebean() {
    }

    /**
     * Leaves width and height at 0 and video null, so they must be set separately if they are
     * needed.
     */
    public QiniuImagebean(String image, File file) {
        this.image = image;
        this.file = file;
    }

    /**
     * Leaves file null, so a bean built this way carries no local file.
     */
    public QiniuImagebean(String image, int imageWidth, int imageHeight, String video) {
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
