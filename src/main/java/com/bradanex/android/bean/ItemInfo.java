/*
 * Serializable row of a company pick list; corp_key is public, so callers can read or write it
 * directly as well as through its accessors.
 */
package com.bradanex.android.bean;

import java.io.Serializable;

/** A company in a pick list, with its checked state. */
public class ItemInfo implements Serializable {
    public String corp_key;
    private String corp_name;
    /**
     * checked starts false and changes only through setChecked.
     */
    private boolean checked;

    public String getCorp_key() { return corp_key; }
    public void setCorp_key(String corp_key) { this.corp_key = corp_key; }
    public String getCorp_name() { return corp_name; }
    public void setCorp_name(String corp_name) { this.corp_name = corp_name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
