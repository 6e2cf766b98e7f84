package au.com.eldeza.android;

import java.security.cert.CRL;

/**
 * A {@link Provider2} of {@code CRL}s.
 *
 * @param <T> the type of {@code CRL}s it provides
 */
public interface CrlSource<T extends CRL>
    extends Provider2<T> {}
