/*
 * Turns one JSON challenge message into exactly one ChallengeResult and emits it into the LiveData
 * scope. A payload whose messageType is "Erro" becomes a ProtocolError built directly from its own
 * fields. Any other payload goes through ChallengeResponseData.a, then through the processor's
 * transaction check and a message version comparison. A failed check gives a ProtocolError from
 * processor.createErrorMessage. A Throwable from that call becomes a ProtocolError when it is of
 * type b, and a RuntimeError otherwise.
 */
package au.com.eldeza.android

import a.a.a.a.e.a_2
import a.a.a.a.e.b
import a.a.a.a.e.c
import a.a.a.a.e.d
import androidx.lifecycle.LiveDataScope
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import org.json.JSONObject

internal suspend fun LiveDataScope<ChallengeResult>.collectChallengeResult(
    processor: ChallengeResponseProcessorImpl,
    payload: JSONObject,
    parameters: a_2
) {
    return when {
        (("Erro" == payload.optString("messageType"))) -> {
            val errorData = c(
                payload.optString("threeDSServerTransID"),
                payload.optString("acsTransID"),
                payload.optString("dsTransID"),
                payload.optString("errorCode"),
                c.c_2.values().firstOrNull {
                    // Takes the first c.c_2 constant whose a equals the errorComponent string;
                    // when none matches, this argument is null.
                    it.a == payload.optString("errorComponent")
                },
                payload.optString("errorDescription"),
                payload.optString("errorDetail"),
                payload.optString("errorMessageType"),
                payload.optString("messageVersion"),
                payload.optString("sdkTransID")
            )

            ChallengeResult.ProtocolError(errorData)
        }
        else -> {
            // Any Throwable thrown by ChallengeResponseData.a goes to onFailure instead of
            // escaping this function.
            runCatching {
                ChallengeResponseData.a(payload)
            }.fold(
                onSuccess = { challengeResponseData ->
                    when {
                        // The transaction check runs before the version check, so a response that
                        // fails both is reported as InvalidTransactionId.
                        processor.isSameTransaction(parameters, challengeResponseData).not() -> {
                            val errorType = d.InvalidTransactionId
                            ChallengeResult.ProtocolError(
                                processor.createErrorMessage(
                                    parameters,
                                    errorType.a,
                                    errorType.b,
                                    "The Transaction ID received was invalid."
                                )
                            )
                        }
                        // On a mismatch, parameters.a itself is passed as the last
                        // createErrorMessage argument.
                        parameters.a != challengeResponseData.messageVersion -> {
                            val errorType = d.UnsupportedMessageVersion
                            ChallengeResult.ProtocolError(
                                processor.createErrorMessage(
                                    parameters,
                                    errorType.a,
                                    errorType.b,
                                    parameters.a
                                )
                            )
                        }
                        else -> {
                            // Only a response that passes both checks yields Success, paired with
                            // the same parameters that were passed in.
                            ChallengeResult.Success(parameters, challengeResponseData)
                        }
                    }
                },
                onFailure = {
                    when (it) {
                        is b -> {
                            // For type b, the exception's own a_5, b and c fill the error message
                            // arguments.
                            ChallengeResult.ProtocolError(
                                processor.createErrorMessage(
                                    parameters,
                                    it.a_5,
                                    it.b,
                                    it.c
                                )
                            )
                        }
                        else -> {
                            // Any other Throwable is wrapped unchanged.
                            ChallengeResult.RuntimeError(it)
                        }
                    }
                }
            )
        }
    }.let {
        // The when yields one value on every path, so emit runs exactly once per call.
        emit(it)
    }
}
