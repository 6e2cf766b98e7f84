/*
 * Sends 3-D Secure error data as a JSON POST without blocking the caller. Serialization runs
 * first, and only a successful string is posted on the worker scope. Failures in either step are
 * caught and dropped. The factory builds one sender per ACS URL, each with its own IO scope.
 */
package au.com.eldeza.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import threeds.sdk.core.transaction.error.ErrorData

class ThreeDsResultSender(
    val httpClient: HttpClient,
    val workerScope: CoroutineScope
) : ErrorRequestExecutor {

    override fun execute(errorData: ErrorData) {
        kotlin.runCatching { errorData.toJson().toString() }.onSuccess { so ->
            workerScope.launch {
                kotlin.runCatching { httpClient.post(so, "application/json; charset=utf-8") }
            }
        }
    }

    class ThreeDsResultSenderFactory : ErrorRequestExecutor.ChallengeHandlerFactory {
        override fun create(acsUrl: String): ErrorRequestExecutor {
            return ThreeDsResultSender(AcsHttpClient(acsUrl), CoroutineScope(Dispatchers.IO))
        }
    }

    companion object
}
