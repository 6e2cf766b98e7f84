/*
 * Pairs an ASN.1 sequence with an integer version. It either parses both from an existing
 * sequence, with the version at index 0 and the content at index 1, or builds a new pair with
 * version 0. It encodes them as a DER sequence of version then content.
 */
package au.com.eldeza.android;

public class VersionedContainer extends AsnObject {

    private final AsnInteger version;
    private final AsnSequence content;

    private VersionedContainer(AsnSequenceReader seqReader) {
        version = AsnInteger.getInstance((Object) seqReader.getObjectAt(0));
        content = AsnSequence.getInstance(seqReader.getObjectAt(1));
    }

    public VersionedContainer(AsnSequence content) {
        this.version = new AsnInteger(0L);
        this.content = content;
    }

    /**
     * Returns the argument if it is already a container, null for null, and otherwise parses it as
     * a sequence.
     */
    public static final VersionedContainer getInstance(Object o) {
        if (o instanceof VersionedContainer) {
            return (VersionedContainer)o;
        }
        if (o != null) {
            return new VersionedContainer(AsnSequenceReader.getInstance(o));
        }
        return null;
    }

    @Override
    public AsnPrimitive toAsnPrimitive() {
        AsnVector container = new AsnVector();

        container.add(version);
        container.add(content);

        return new DerSequence(container);
    }

    public AsnSequence getContent() {
        return content;
    }

}
