/*
 * Stores one key string with its value string. The accessors read and write the fields directly,
 * with no checks or copies.
 */
package com.bradanex.android.bean;

/**
 * Mutable key-value pair of strings. Either side may be null.
 */
public class ProgressItem {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
