// Stand-in for the iPay88 SDK's payment parameters, under the short names the code calls (the SDK is not served): a plain holder.
package com.ipay;

import java.util.HashMap;

public class b {
    final HashMap<String, String> values = new HashMap<>();

    public void b(String amount) { values.put("amount", amount); }
    public void c(String backendPostUrl) { values.put("backend_post_url", backendPostUrl); }
    public void d(String currency) { values.put("currency", currency); }
    public void e(String merchantCode) { values.put("merchant_code", merchantCode); }
    public void f(String merchantKey) { values.put("merchant_key", merchantKey); }
    public void g(String paymentId) { values.put("payment_id", paymentId); }
    public void h(String prodDesc) { values.put("prod_desc", prodDesc); }
    public void i(String refNo) { values.put("ref_no", refNo); }
    public void j(String country) { values.put("country", country); }
    public void k(String userContact) { values.put("user_contact", userContact); }
    public void l(String userEmail) { values.put("user_email", userEmail); }
    public void m(String userName) { values.put("user_name", userName); }
}
