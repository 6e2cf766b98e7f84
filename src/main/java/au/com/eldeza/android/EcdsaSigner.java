/*
 * Signs and verifies messages with elliptic-curve keys, reading the message bytes reversed as an
 * unsigned integer e. init must run first. With flag true it stores a private key and a
 * SecureRandom, taken from ParametersWithRandom or else from RandomSource. With flag false it
 * stores a public key. generateSignature and verifySignature cast the stored key to the type they
 * need, so calling the one that does not match the init mode throws ClassCastException.
 */
package au.com.eldeza.android;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcdsaSigner
        implements DsaSigner
{

    EcKeyParameters key;
    SecureRandom random;

    public EcdsaSigner()
    {
    }

    protected EcMultiplier createMultiplier()
    {
        return new CombMultiplier();
    }

    @Override
    public boolean verifySignature(byte message[], BigInteger r, BigInteger s)
    {
        byte messageBytes[] = ByteArrays.reverse(message);
        BigInteger e = new BigInteger(1, messageBytes);
        BigInteger n = key.getParameters().getN();
        // Both r and s must lie in 1 to n-1; any other value is rejected before any point
        // arithmetic.
        if(r.compareTo(ECConstants.ONE) >= 0 && r.compareTo(n) < 0 && s.compareTo(ECConstants.ONE) >= 0 && s.compareTo(n) < 0)
        {
            // With v = e^-1 mod n, z1 = s*v and z2 = -r*v, so z1*G + z2*Q = ((k*e + d*r) - d*r)/e
            // * G = k*G when s came from generateSignature; its x coordinate mod n then equals r.
            BigInteger v = e.modInverse(n);
            BigInteger z1 = s.multiply(v).mod(n);
            BigInteger z2 = n.subtract(r).multiply(v).mod(n);
            EcPoint point = EcAlgorithms.sumOfTwoMultiplies(key.getParameters().getG(), z1, ((EcPublicKeyParameters)key).getQ(), z2).normalize();
            if(point.isInfinity())
                return false;
            else
                return point.getAffineXCoord().toBigInteger().mod(n).equals(r);
        } else
        {
            return false;
        }
    }

    @Override
    public BigInteger[] generateSignature(byte message[])
    {
        byte messageBytes[] = ByteArrays.reverse(message);
        BigInteger e = new BigInteger(1, messageBytes);
        EcDomainParameters params = key.getParameters();
        BigInteger n = params.getN();
        BigInteger d = ((EcPrivateKeyParameters)key).getD();
        EcMultiplier multiplier = createMultiplier();
        do
        {
            // k gets n's bit length from the stored random source. A zero k jumps to the
            // while(true) test and draws again.
            BigInteger k = BigIntegerUtils.createRandomBigInteger(n.bitLength(), random);
            if(k.equals(ECConstants.ZERO))
                continue;
            // r is the affine x coordinate of k*G reduced mod n. A zero r also causes a redraw.
            BigInteger r = multiplier.multiply(params.getG(), k).normalize().getAffineXCoord().toBigInteger().mod(n);
            if(!r.equals(ECConstants.ZERO))
            {
                // s = (k*e + d*r) mod n. A zero s leads to a new k, so the loop only returns a
                // pair with both values nonzero.
                BigInteger s = k.multiply(e).add(d.multiply(r)).mod(n);
                if(!s.equals(ECConstants.ZERO))
                    return (new BigInteger[] {
                            r, s
                    });
            }
        } while(true);
    }

    @Override
    public BigInteger getOrder()
    {
        return key.getParameters().getN();
    }

    @Override
    public void init(boolean flag, CipherParameters parameters)
    {
        if(flag)
        {
            if(parameters instanceof ParametersWithRandom)
            {
                ParametersWithRandom withRandom = (ParametersWithRandom)parameters;
                random = withRandom.getRandom();
                key = (EcPrivateKeyParameters)withRandom.getParameters();
            } else
            {
                random = RandomSource.getSecureRandom();
                key = (EcPrivateKeyParameters)parameters;
            }
        } else
        {
            key = (EcPublicKeyParameters)parameters;
        }
    }
}
