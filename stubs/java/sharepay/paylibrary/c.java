// Stand-in for the share-pay SDK's client, under the short names the code calls (the SDK is not served):
// a payment answers code 1 (app not installed), so nothing is paid.
package sharepay.paylibrary;

public class c {
    public void a(String tn, e callback) {
        callback.a(new b(1));
    }

    public void a() {}
}
