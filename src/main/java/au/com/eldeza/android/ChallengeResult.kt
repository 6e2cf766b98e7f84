/*
 * Represents the outcome of a challenge as one of four sealed cases, so callers can handle every
 * case exhaustively with when. Each case hand-writes value equality, hashing and text in the
 * manner of a data class, and only Timeout keeps its payload in a mutable field.
 */
package au.com.eldeza.android

import a.a.a.a.e.a_2
import a.a.a.a.e.c
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData

sealed class ChallengeResult {

    class Success(
            val creqData: a_2,
            val cresData: ChallengeResponseData
    ) : ChallengeResult() {

        override fun equals(other: Any?): Boolean {
            return this === other || other is Success &&
                    creqData == other.creqData &&
                    cresData == other.cresData
        }

        override fun hashCode(): Int {
            // Combines both hashes with the usual 31 multiplier in wrapping Int arithmetic. For
            // example, hashes 2 and 5 give 2 * 31 + 5 = 67, which agrees with the two-field check
            // in equals.
            return creqData.hashCode() * 31 + cresData.hashCode()
        }

        override fun toString(): String {
            return "Success(creqData=$creqData, cresData=$cresData)"
        }
    }

    class Timeout : ChallengeResult() {

        /**
         * Starts as null and stays mutable, so whoever creates a Timeout can attach the c
         * afterwards.
         */
        var data: c? = null

        // Equality, hash and text treat the data as always null.
        override fun equals(other: Any?): Boolean {
            return this === other || other is Timeout &&
                    null == other.data
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "Timeout(data=null)"
        }
    }

    class ProtocolError(
            val data: c
    ) : ChallengeResult() {

        override fun equals(other: Any?): Boolean {
            return this === other || other is ProtocolError &&
                    data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "ProtocolError(data=$data)"
        }
    }

    class RuntimeError(
            val throwable: Throwable
    ) : ChallengeResult() {

        override fun equals(other: Any?): Boolean {
            // Throwable keeps identity equality unless a subclass overrides it, so two results
            // usually match only when they wrap the same exception object.
            return this === other || other is RuntimeError &&
                    throwable == other.throwable
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "RuntimeError(throwable=$throwable)"
        }
    }
}
