/*
 * Holds one picture URL and text pair. Both fields are package-private, so classes in this package
 * can also set them directly.
 */
package com.bradanex.android.bean;

public class DetailItem {

    String picUrl;
    String text;

    public String getPicUrl() {
        return picUrl;
    }

    public String getText() {
        return text;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
