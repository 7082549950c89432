/*
 * Stand-in for the QQ SDK (not rebuilt): the outcome of a call into the QQ app.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
