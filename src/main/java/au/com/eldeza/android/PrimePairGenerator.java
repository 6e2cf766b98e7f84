/*
 * Builds DomainParameters from p, the first value from PrimeGenerator.generatePrimes, and q,
 * chosen by PrimeGenerator.selectFromPrimes from p, the second value and the stored random.
 */
package au.com.eldeza.android;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimePairGenerator {

    private int bitLength;
    private int certainty;
    private SecureRandom random;

    public DomainParameters generate() {
        // Needs init first; otherwise zero sizes and a null random are passed on.
        BigInteger[] primes = PrimeGenerator.generatePrimes(bitLength, certainty, random);
        BigInteger p = primes[0];
        BigInteger q = PrimeGenerator.selectFromPrimes(p, primes[1], random);

        return new DomainParameters(p, q);
    }

    public void init(int bitLength, int certainty, SecureRandom random) {
        this.bitLength = bitLength;
        this.certainty = certainty;
        this.random = random;
    }

}
