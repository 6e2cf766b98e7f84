package au.com.eldeza.android;

import java.io.Serializable;

/**
 * Key type (kty).
 */
public final class KeyType implements JsonSerializable, Serializable {

    /**
     * Elliptic curve key type (kty = "EC") - <em>recommended</em>.
     *
     */
    public static final KeyType EC = new KeyType("EC", Requirement.RECOMMENDED);

    /**
     * RSA key type (kty = "RSA") - <em>required</em>.
     *
     */
    public static final KeyType RSA = new KeyType("RSA", Requirement.REQUIRED);

    /**
     * Octet sequence key type (kty = "oct") - <em>optional</em>.
     *
     */
    public static final KeyType OCT = new KeyType("oct", Requirement.OPTIONAL);

    /**
     * Octet key pair type (kty = "OKP") - <em>optional</em>.
     *
     */
    public static final KeyType OKP = new KeyType("OKP", Requirement.OPTIONAL);


    /**
     * The value.
     */
    private final String value;

    /**
     * Creates a new key type based on the specified value.
     *
     * @param value The value. Must not be {@code null}.
     * @param req   The requirement of the key type, {@link Requirement#REQUIRED required},
     *              {@link Requirement#RECOMMENDED recommended},
     *              {@link Requirement#OPTIONAL optional} or {@code null}
     *              if unspecified.
     */
    public KeyType(final String value, final Requirement req) {

        // The requirement argument is accepted but never stored; equality and hashing use the
        // value alone.
        if (value == null) {
            throw new IllegalArgumentException("The key type value must not be null");
        }

        this.value = value;
    }

    @Override
    public String toJson() {
        // Produces a quoted, escaped JSON string, so EC becomes "EC" with its quotes.
        return "\"" + JsonValues.escape(value) + "\"";
    }

    /**
     * Gets the value of this key type.
     *
     * @return The value.
     */
    public String getValue() {

        return value;
    }

    /**
     * Returns {@code true} if the specified object is the same key type as
     * this one.
     *
     * @param object The object to compare.
     * @return {@code true} if the specified object is the same key type as
     * this one.
     */
    @Override
    public boolean equals(final Object object) {

        // Compares values through toString, which returns value, so equals agrees with hashCode.
        return object != null &&
                object instanceof KeyType &&
                this.toString().equals(object.toString());
    }

    /**
     * Returns the hash code of this key type.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {

        return value.hashCode();
    }

    /**
     * Returns the string representation of this key type.
     *
     * @return The string representation.
     */
    @Override
    public String toString() {

        return value;
    }

    /**
     * Parses a key type from the specified string.
     *
     * @param s The string to parse. Must not be {@code null}.
     * @return The key type.
     */
    public static KeyType parse(final String s) {

        if (s == null) {
            throw new IllegalArgumentException("The key type to parse must not be null");
        }

        // The match is case-sensitive: known values return the shared constants, while "ec" falls
        // through.
        if (s.equals(EC.getValue())) {
            return EC;
        } else if (s.equals(RSA.getValue())) {
            return RSA;
        } else if (s.equals(OCT.getValue())) {
            return OCT;
        } else if (s.equals(OKP.getValue())) {
            return OKP;
        }

        // An unknown value gets a fresh instance with no requirement; it still equals any other
        // instance with the same value.
        return new KeyType(s, null);
    }
}
