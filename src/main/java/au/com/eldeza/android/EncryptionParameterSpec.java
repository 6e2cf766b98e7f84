/*
 * Holds public data and an optional UKM byte array as algorithm parameters. Public data comes
 * either from Base64-decoding a name string or from copying a given array. The OID constructor
 * first maps the OID to one of five registered names and then decodes that name. The byte-array
 * constructors copy their inputs with System.arraycopy.
 */
package au.com.eldeza.android;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class EncryptionParameterSpec
    implements AlgorithmParameterSpec
{
    private static Map names = new HashMap();

    private byte[] ukm = null;
    private byte[] publicData = null;

    static
    {
        names.put(CurveIds.paramSetA, "E-A");
        names.put(CurveIds.paramSetB, "E-B");
        names.put(CurveIds.paramSetC, "E-C");
        names.put(CurveIds.paramSetD, "E-D");
        names.put(ParamIds.paramSetZ, "Param-Z");
    }

    public EncryptionParameterSpec(ObjectId oid, byte[] ukm)
    {
        // Throws IllegalArgumentException for an OID not in names; otherwise the name goes through
        // the String constructor's Base64 decoding.
        this(nameFor(oid));

        this.ukm = ArrayUtils.clone(ukm);
    }

    public EncryptionParameterSpec(String paramsName)
    {
        publicData = Base64Codec.decode(paramsName);
    }

    public EncryptionParameterSpec(byte[] publicData)
    {
        // A null array throws NullPointerException at length; ukm stays null with this
        // constructor.
        this.publicData = new byte[publicData.length];

        System.arraycopy(publicData, 0, this.publicData, 0, publicData.length);
    }

    public EncryptionParameterSpec(byte[] publicData, byte[] ukm)
    {
        this(publicData);

        this.ukm = new byte[ukm.length];

        System.arraycopy(ukm, 0, this.ukm, 0, ukm.length);
    }

    private static String nameFor(ObjectId oid)
    {
        String name = (String)names.get(oid);

        if (name == null)
        {
            throw new IllegalArgumentException("unknown OID: " + oid);
        }

        return name;
    }

    public byte[] getUkm()
    {
        return ArrayUtils.clone(ukm);
    }

    public byte[] getPublicData()
    {
        return ArrayUtils.clone(publicData);
    }

    public byte[] getPublicDataCopy()
    {
        return ArrayUtils.clone(publicData);
    }
}
