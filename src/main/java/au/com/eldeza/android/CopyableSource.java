/*
 * A concrete CopyableBase whose copy() builds a new instance through CopyableBase's copy
 * constructor.
 */
package au.com.eldeza.android;

public final class CopyableSource extends CopyableBase {

    public CopyableSource(){}

    private CopyableSource(CopyableSource copy) {
        super(copy);
    }

    @Override public Copyable copy() {
        return new CopyableSource(this);
    }

}
