package au.com.eldeza.android;

import java.security.cert.CRL;

import org.bouncycastle.util.Store;

/**
 * A {@link Store} of {@code CRL}s.
 *
 * @param <T> the type of {@code CRL}s it provides
 */
public interface CrlSource<T extends CRL>
    extends Store<T> {}
