/*
 * Callback the card detail adapters use to request deleting a row, given a list-type constant and
 * row index.
 */
package com.bradanex.android.activity.menu.card.cardmanage.adapter;

public interface Operation {
    public static final int TYPE_WE = 0;
    public static final int TYPE_EE = 1;
    public static final int TYPE_PE = 2;
    public static final int TYPE_CORP = 3;
    public static final int TYPE_PARTNER = 4;

    public void deleteItem(int type, int position);
}
