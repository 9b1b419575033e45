/*
 * Argument-free callback pair; implementers react to each outcome separately.
 */
package com.bradanex.android.interf;

/**
 *
 * 获取权限回调结果，成功和拒绝都返回
 */
public interface IPermissionCallback {
    void success();
    void fail();
}
