// Stand-in for the share-pay SDK's client factory, under the short names the code calls (the SDK is not served).
package sharepay.paylibrary;

import android.app.Activity;

public final class d {
    private d() {}

    public static c a(Activity activity) { return new c(); }
}
