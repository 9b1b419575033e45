/*
 * Mutable key and value strings; both fields have package access, so classes in this package can
 * also set them directly.
 */
package com.bradanex.android.bean;

public class KeyValue {
    String key;
    String value;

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
