/*
 * Turns a challenge response body into a ChallengeResult delivered through LiveData, with the work
 * running on the given dispatcher. A JSON body is read as an error message and its fields are
 * copied into a ProtocolError. Any other body is decrypted with the secret key and handed to
 * ChallengeResultCoroutine, whose LiveData becomes the source. Parse and decryption failures
 * become ProtocolErrors built by createErrorMessage from the request's IDs, so the caller always
 * has a result tied to the request that caused it.
 */
package au.com.eldeza.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData

import a.a.a.a.e.a_2
import a.a.a.a.e.c
import a.a.a.a.e.d

import javax.crypto.SecretKey

import kotlinx.coroutines.CoroutineDispatcher

import org.json.JSONException
import org.json.JSONObject

/**
 * Processes the [ChallengeResponseData] and returns the corresponding [ChallengeResult].
 */
interface ChallengeResponseProcessor {
    /**
     * The request data is passed along so that error results can carry its transaction IDs.
     */
    fun process(
        creqData: a_2,
        cresData: BodyContent
    ): LiveData<ChallengeResult>

    /**
     * The transformer and key are used only for non-JSON bodies; the dispatcher runs the liveData
     * block.
     */
    class ChallengeResponseProcessorImpl(
        val messageTransformer: JsonEncryptor,
        val secretKey: SecretKey,
        val workDispatcher: CoroutineDispatcher
    ) : ChallengeResponseProcessor {
        override fun process(
            creqData: a_2,
            response: BodyContent
        ): LiveData<ChallengeResult> {

            // The block starts when the LiveData gains an active observer; each path emits at most
            // one result or attaches one source.
            return liveData(workDispatcher) {
                // A JSON body is never decrypted here; only non-JSON bodies go through the
                // decryption path.
                if (response.isJson) {
                    val resultObj = try {
                        JSONObject(response.content)
                    } catch (e: JSONException) {
                        // A body that is marked as JSON but does not parse is reported with the
                        // same DataDecryptionFailure codes as a failed decryption.
                        emit(ChallengeResult.ProtocolError(createErrorMessage(
                            creqData,
                            d.DataDecryptionFailure.a,
                            d.DataDecryptionFailure.b,
                            e.message.orEmpty()
                        )))
                        // Leave the builder here, since the catch branch produces no object for
                        // resultObj.
                        return@liveData
                    }
                    // Only an "Erro" message produces a result; a JSON body with any other
                    // messageType emits nothing.
                    if ("Erro" == resultObj.optString("messageType")) {
                        // optString returns an empty string for a missing key, so none of these
                        // fields is null.
                        val threeDsServerTransId: String = resultObj.optString("threeDSServerTransID")
                        val acsTransID: String = resultObj.optString("acsTransID")
                        val dsTransId: String = resultObj.optString("dsTransID")
                        val errorCode: String = resultObj.optString("errorCode")
                        // errorComponent is null when no c.c_2 value's a equals the errorComponent
                        // field.
                        val errorComponent: c.c_2? = c.c_2.values().find {
                            it.a == resultObj.optString("errorComponent")
                        }
                        val errorDescription: String = resultObj.optString("errorDescription")
                        val errorDetail: String = resultObj.optString("errorDetail")
                        val errorMessageType: String = resultObj.optString("errorMessageType")
                        val messageVersion: String = resultObj.optString("messageVersion")
                        val sdkTransID: String = resultObj.optString("sdkTransID")
                        val errorData = c(
                            threeDsServerTransId, acsTransID, dsTransId, errorCode, errorComponent, errorDescription, errorDetail, errorMessageType, messageVersion, sdkTransID
                        )
                        emit(ChallengeResult.ProtocolError(errorData))
                    }
                } else {
                    // runCatching turns any exception from decryptJson into a failure result
                    // rather than ending the coroutine.
                    val result = runCatching {
                        messageTransformer.decryptJson(response.content, secretKey)
                    }
                    val exception = result.exceptionOrNull()
                    if (exception != null) {
                        val errorMessage = createErrorMessage(
                            creqData,
                            d.DataDecryptionFailure.a,
                            d.DataDecryptionFailure.b,
                            exception.message.orEmpty()
                        )
                        emit(ChallengeResult.ProtocolError(errorMessage))
                    } else {
                        // getOrThrow cannot throw here because the failure case was handled above.
                        val cresData = result.getOrThrow()
                        // The emitted values are whatever ChallengeResultCoroutine produces from
                        // this processor, the decrypted data and the request.
                        emitSource(liveData(block = ChallengeResultCoroutine(
                            this@ChallengeResponseProcessorImpl,
                            cresData, creqData, null
                        )))
                    }
                }
            }
        }

        /**
         * Confirm that the request (CReq) and response (CRes) IDs match.
         */
        fun isSameTransaction(
            creqData: a_2,
            cresData: ChallengeResponseData
        ) =
            creqData.d == cresData.sdkTransId
                && creqData.b == cresData.serverTransId
                && creqData.c == cresData.acsTransId

        // By argument position, creqData.b fills the threeDSServerTransID slot, c the acsTransID
        // slot, a the messageVersion slot and d the sdkTransID slot. dsTransID is null, the error
        // code is the integer as text, the component is ThreeDsSdk and the message type is "CRes".
        fun createErrorMessage(
            creqData: a_2,
            errorElementInfo: Int,
            description: String,
            errorDetail: String
        ) = c(
            creqData.b,
            creqData.c,
            null,
            errorElementInfo.toString(),
            c.c_2.ThreeDsSdk,
            description,
            errorDetail,
            "CRes",
            creqData.a,
            creqData.d
        )
    }
}
