/*
 * Sends a stored challenge request through its owner's executor after a one-second pause, passing
 * the owner's status callback; calling the instance runs this as a suspend function.
 */
package au.com.eldeza.android

import threeds2.challenge.ChallengeRequestData
import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import kotlinx.coroutines.delay

class ReportLambda {
    private val owner: ChallengeActionHandler.ChallengeHandler
    private val request: ChallengeRequestData
    operator suspend fun invoke() {
        // If the coroutine is cancelled during this pause, the request is never sent, and the
        // cancellation propagates unwrapped because it happens outside the try.
        delay(ChallengeActionHandler.ChallengeHandler.Companion.ONE_SECOND_MILLIS)
        try {
            owner.challengeRequestExecutor.execute(request, owner.challengeStatusCallback)
        } catch (exception: Throwable) {
            throw SDKRuntimeException(RuntimeException(exception))
        }
    }

    constructor(owner: ChallengeActionHandler.ChallengeHandler, request: ChallengeRequestData) {
        this.owner = owner
        this.request = request
    }
}
