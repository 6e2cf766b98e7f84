/*
 * Static factories that each build a fresh RequestOptions, except c, which returns one of two
 * lazily created shared instances chosen by its flag.
 */
package au.com.eldeza.android;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    private static RequestOptions A;

    private static RequestOptions B;

    public static RequestOptions b(CacheStrategies transformation) {
        return new RequestOptions().a(transformation);
    }

    public static RequestOptions c(boolean skip) {
        // The instance for true is stored in A and the one for false in B, so every later call
        // with the same flag returns that same object to all callers.
        if (skip) {
            if (A == null) {
                A = new RequestOptions().a(true).a();
            }
            return A;
        } else {
            if (B == null) {
                B = new RequestOptions().a(false).a();
            }
            return B;
        }
    }

    public static RequestOptions b(com.bumptech.glide.load.g signature) {
        return new RequestOptions().a(signature);
    }

    public static RequestOptions b(Class<?> clazz) {
        return new RequestOptions().a(clazz);
    }
}
