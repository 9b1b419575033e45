/*
 * Plain Serializable holder of one share's values, read and written only through the paired
 * getters and setters; no field is checked or given a default, so each one stays null until its
 * setter runs.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/** What a share sends: title, text, link, and an image by URL or by local file. */
public class ImageShareBean implements Serializable {
    private String title;
    private String content;
    private String url;
    /**
     * imageUrl points at a remote picture and imagePath at a local file; neither setter clears the
     * other, so both can be set at once.
     */
    private String imageUrl;
    private String imageLinkUrl;
    private String imagePath;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageLinkUrl() { return imageLinkUrl; }
    public void setImageLinkUrl(String imageLinkUrl) { this.imageLinkUrl = imageLinkUrl; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
