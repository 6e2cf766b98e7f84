// Stand-in for the iPay88 SDK's result callback, under the short name the code imports (the SDK is not served).
package com.ipay;

public interface d {
    void a(String transId, String refNo, String amount, String remark, String errDesc);

    void b(String transId, String refNo, String amount, String remark, String errDesc);

    void c(String transId, String refNo, String amount, String remark, String errDesc);

    void a(String transId, String refNo, String amount, String remark);
}
