/*
 * Reads the subject or issuer key identifier from an X509Certificate by decoding its DER-encoded
 * to-be-signed bytes with Asn1Decoder, parsing them into TbsCertificateData and wrapping the
 * selected key id in a CertificateKeyIdentifier.
 */
package au.com.eldeza.android;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CertificateUtil {

    public static CertificateKeyIdentifier getSubjectKeyIdentifier(X509Certificate certificate) throws CertificateEncodingException {
        try {
            TbsCertificateData x509CertInfo = TbsCertificateData.from(Asn1Decoder.decode(certificate.getTBSCertificate()));
            return new CertificateKeyIdentifier(KeyIdentifierData.of(x509CertInfo.getSubjectKeyId()));
        }
        catch (IOException e) {
            // An IOException from any step in the try block becomes a CertificateEncodingException
            // that carries only the exception's string, not its cause; getTBSCertificate can also
            // throw that same type directly.
            throw new CertificateEncodingException(e.toString());
        }
    }

    public static CertificateKeyIdentifier getIssuerKeyIdentifier(X509Certificate certificate) throws CertificateEncodingException {
        try {
            TbsCertificateData x509CertInfo = TbsCertificateData.from(Asn1Decoder.decode(certificate.getTBSCertificate()));
            return new CertificateKeyIdentifier(KeyIdentifierData.of(x509CertInfo.getIssuerKeyId()));
        }
        catch (IOException e) {
            throw new CertificateEncodingException(e.toString());
        }
    }

}
