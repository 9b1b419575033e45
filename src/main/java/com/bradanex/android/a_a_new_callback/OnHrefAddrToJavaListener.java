/*
 * Receives actions parsed from special in-page links. ProgressWebview calls these, passing the
 * text after the link's first '='.
 */
package com.bradanex.android.a_a_new_callback;

public interface OnHrefAddrToJavaListener {
    void h5ClickSearchKey(String key);

    void h5ClickQrCode(String key);

    void h5ClickPay(String key);

    void h5ClickPhone(String key);

    void h5ClickEmail(String key);

    void h5ClickMapAddress(String key);

    void h5ClickCorpName(String key);

    void h5ClickBecomeVip();
}
