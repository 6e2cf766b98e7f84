// Stand-in for the share-pay SDK's result callback, under the short names the code calls (the SDK is not served).
package sharepay.paylibrary;

public interface e {
    void a(b callbackBean);
}
