/*
 * Maps an Observable2 of Upstream values to a TransformedSource of Downstream values.
 */
package au.com.eldeza.android;

public interface StreamTransformer<Upstream, Downstream> {

    TransformedSource<Downstream> apply(Observable2<Upstream> upstream);
}
