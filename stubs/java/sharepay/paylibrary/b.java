// Stand-in for the share-pay SDK's callback bean, under the short names the code calls (the SDK is not served).
package sharepay.paylibrary;

public class b {
    private final int code;

    public b(int code) { this.code = code; }

    public int a() { return code; }
}
