/*
 * Defines how a challenge request is sent and how its outcome comes back to the caller. execute
 * takes a ChallengeRequestData and reports through ChallengeRequestCallback: a parsed
 * ChallengeResponseData paired with the request it answers, ErrorData, or a Throwable. Config
 * holds what an executor is built from: the message transformer, reference id, both encoded keys,
 * the ACS URL and the initial request. The Serializable factory turns a Config into an executor.
 */
package au.com.eldeza.android

import threeds.sdk.internal.transactions.messages.ChallengeRequestData
import threeds.sdk.internal.transactions.messages.ErrorData
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import java.io.Serializable
import java.util.Objects

interface ChallengeRequestExecutor {
    fun execute(
        creqData: ChallengeRequestData,
        callback: ChallengeRequestCallback
    )

    interface ChallengeRequestCallback {
        fun onChallengeResponse(
            creqData: ChallengeRequestData,
            challengeResponseData: ChallengeResponseData
        )

        fun onRequestSent(errorData: ErrorData)

        fun onFailure(throwable: Throwable)

        fun onResultParsed(errorData: ErrorData)
    }

    data class Config(
        val messageTransformer: JsonEncryptor,
        val sdkReferenceId: String,
        val sdkPrivateKeyEncoded: ByteArray,
        val acsPublicKeyEncoded: ByteArray,
        val acsUrl: String,
        val creqData: ChallengeRequestData
    ) : Serializable {
        /**
         * Objects.hash combines all six fields. For the two ByteArray keys it uses the array's
         * identity hash, not its contents, which matches the generated equals because that
         * compares arrays by reference.
         */
        override fun hashCode(): Int {
            return Objects.hash(
                messageTransformer,
                sdkReferenceId,
                sdkPrivateKeyEncoded,
                acsPublicKeyEncoded,
                acsUrl,
                creqData
            )
        }
    }

    interface ChallengeRequestExecutorFactory : Serializable {
        fun create(config: Config): ChallengeRequestExecutor
    }
}
