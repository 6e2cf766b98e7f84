// Stand-in for the QQ/Tencent open SDK (com.tencent.tauth), which is not served: the listener a sign-in answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
