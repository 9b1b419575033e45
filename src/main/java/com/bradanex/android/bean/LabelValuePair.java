/*
 * Label and value strings that can be set but have no getters in this class.
 */
package com.bradanex.android.bean;

public class LabelValuePair {
    private String label;
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
