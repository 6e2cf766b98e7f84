/*
 * Turns a user's action on a 3-D Secure challenge screen into a follow-up challenge request and
 * routes the response. ChallengeHandler copies the stored request, adds one field chosen by the
 * form kind, and runs the executor in a coroutine with a single ChallengeStatusCallback. That
 * callback decides whether the challenge ended (completed or cancelled), goes on (next screen
 * launched) or failed (protocol or runtime error). It reports to the ChallengeStatusReceiver and
 * hands an outcome to the completion intent. The secondary constructor fetches the receiver and
 * timer from registries by SDK transaction ID, so every handler for one transaction shares them.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import au.com.eldeza.android.ChallengeRequestExecutor.ChallengeRequestCallback
import au.com.eldeza.android.ChallengeRequestExecutor.ChallengeRequestExecutorConfig
import au.com.eldeza.android.ChallengeRequestExecutor.ChallengeRequestExecutorFactory
import au.com.eldeza.android.ErrorRequestExecutor.ChallengeHandlerFactory
import com.stripe.android.stripe3ds2.init.ui.StripeUiCustomization
import com.stripe.android.stripe3ds2.transaction.ChallengeCompletionIntentStarter
import com.stripe.android.stripe3ds2.transaction.ChallengeFlowOutcome
import com.stripe.android.stripe3ds2.transaction.ChallengeStatusReceiver
import com.stripe.android.stripe3ds2.transaction.CompletionEvent
import com.stripe.android.stripe3ds2.transaction.ErrorMessage
import com.stripe.android.stripe3ds2.transaction.ProtocolErrorEvent
import com.stripe.android.stripe3ds2.transaction.RuntimeErrorEvent
import com.stripe.android.stripe3ds2.transaction.Stripe3ds2ActivityStarterHost
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import threeds.sdk.internal.core.messages.ChallengeRequestData
import threeds.sdk.internal.core.messages.ErrorData

interface ChallengeActionHandler {
    fun handleAction(formKind: FormKind)

    class ChallengeHandler(
        activity: Activity,
        private val creqData: ChallengeRequestData,
        uiTypeCode: String,
        uiCustomization: StripeUiCustomization,
        challengeStatusReceiver: ChallengeStatusReceiver,
        transactionTimer: TransactionTimer,
        creqExecutorConfig: ChallengeRequestExecutorConfig,
        private val challengeRequestExecutor: ChallengeRequestExecutor,
        errorRequestExecutor: ErrorRequestExecutor,
        private val coroutineScope: CoroutineScope = MainScope(),
        private val intent: Intent? = null
    ) : ChallengeActionHandler
    {
        // Built once per handler and reused for every action, so all responses of this handler see
        // the same activity, intent, timer and receiver.
        private val challengeStatusCallback : ChallengeRequestCallback = ChallengeStatusCallback(
            transactionTimer,
            errorRequestExecutor,
            creqExecutorConfig,
            creqData,
            uiTypeCode,
            challengeStatusReceiver,
            uiCustomization,
            activity,
            intent
        )

        // Looks up the receiver and timer registered under creqData.getSdkTransId() and builds
        // both executors from their factories; the error executor gets only the config's server
        // URL.
        constructor(
            activity: Activity,
            creqData: ChallengeRequestData,
            uiTypeCode: String,
            uiCustomization: StripeUiCustomization,
            creqExecutorFactory: ChallengeRequestExecutorFactory,
            creqExecutorConfig: ChallengeRequestExecutorConfig,
            errorExecutorFactory: ChallengeHandlerFactory,
            intent: Intent?
        ) : this(
            activity,
            creqData,
            uiTypeCode,
            uiCustomization,
            ReceiverRegistry.InMemoryReceiverRegistry.getReceiver(creqData.getSdkTransId()),
            TimerRegistry.InMemoryTimerRegistry.getTimer(creqData.getSdkTransId()),
            creqExecutorConfig,
            creqExecutorFactory.create(creqExecutorConfig),
            errorExecutorFactory.create(creqExecutorConfig.getServerUrl()),
            intent = intent
        )

        override fun handleAction(formKind: FormKind) {
            // Start from the identifying fields of the original request; each action fills in one more field.
            val challengeRequestData = ChallengeRequestData(
                creqData.messageVersion,
                creqData.threeDsServerTransId,
                creqData.acsTransId,
                creqData.sdkTransactionId,
                messageExtensions = creqData.messageExtensions
            )
            // This `when` is an expression with no else branch, so any new FormKind subtype needs
            // its own branch here before the code compiles.
            val requestData = when (formKind) {
                is FormKind.NativeForm -> {
                    challengeRequestData.copy(challengeDataEntry = formKind.entry)
                }
                is FormKind.HtmlForm -> {
                    challengeRequestData.copy(htmlDataEntry = formKind.entry)
                }
                is FormKind.DefaultForm -> {
                    challengeRequestData.copy(defaultFormSubmitted = true)
                }
                is FormKind.PlainForm -> {
                    challengeRequestData.copy(plainFormSubmitted = true)
                }
                is FormKind.OobForm -> {
                    // An out-of-band action sends no entered data, only a user selection.
                    challengeRequestData.copy(
                        challengeSelection = ChallengeRequestData.ChallengeSelection.UserSelected
                    )
                }
            }
            // The request runs on coroutineScope, which is MainScope() unless one is injected, so
            // handleAction returns at once and the result arrives only through
            // challengeStatusCallback.
            coroutineScope.launch {
                challengeRequestExecutor.executeAsync(requestData, challengeStatusCallback)
            }
        }

        companion object {
            val ONE_SECOND_MILLIS: Long = TimeUnit.SECONDS.toMillis(1L)
        }

        // Receives the executor's result and moves the flow on: finish, next screen or error
        // report.
        class ChallengeStatusCallback(
            transactionTimer: TransactionTimer,
            errorRequestExecutor: ErrorRequestExecutor,
            creqExecutorConfig: ChallengeRequestExecutorConfig,
            creqData: ChallengeRequestData,
            uiTypeCode: String,
            challengeStatusReceiver: ChallengeStatusReceiver,
            uiCustomization: StripeUiCustomization,
            activity: Activity,
            intent: Intent?
        ) : ChallengeRequestCallback {
            /**
             * The constructor arguments are kept as fields so the companion's completeWithOutcome
             * can reach activityRef and intent through the callback instance.
             */
            private val transactionTimer: TransactionTimer = transactionTimer
            private val errorRequestExecutor: ErrorRequestExecutor = errorRequestExecutor
            private val requestExecutorConfig: ChallengeRequestExecutorConfig = creqExecutorConfig
            private val creqData: ChallengeRequestData = creqData
            private val uiTypeCode: String = uiTypeCode
            private val challengeStatusReceiver: ChallengeStatusReceiver = challengeStatusReceiver
            private val uiCustomization: StripeUiCustomization = uiCustomization
            /**
             * Held weakly so a pending request does not keep a closed screen alive; each use
             * checks for null.
             */
            private val activityRef: WeakReference<Activity> = WeakReference(activity)
            private val intent: Intent? = intent

            override fun onChallengeResponse(
                creqData: ChallengeRequestData,
                cresData: ChallengeResponseData
            ) {
                // Read once; if the activity has been collected, the finish calls are skipped and
                // no next screen is launched.
                val activity = activityRef.get()
                if (cresData.isChallengeCompleted) {
                    // A finished challenge needs no timeout, so the timer is cancelled before the
                    // receiver is told.
                    transactionTimer.cancel()
                    // This checks the request passed in with the response, not the stored
                    // creqData: any non-null challengeSelection reports a completed challenge as
                    // cancelled rather than completed.
                    if (creqData.challengeSelection != null) {
                        challengeStatusReceiver.cancelled(
                            uiTypeCode
                        ) {

                            completeWithOutcome(this, ChallengeFlowOutcome.Cancel)
                            // The screen is closed inside the receiver's completion block, after
                            // the outcome has been handed on.
                            activity?.finish()
                        }
                    } else {
                        // A missing status becomes an empty string for both the CompletionEvent
                        // and the outcome choice below.
                        val transStatus = cresData.transStatus ?: "";
                        challengeStatusReceiver.completed(
                            CompletionEvent(
                                cresData.sdkTransId,
                                transStatus
                            ), uiTypeCode
                        ) {
                            // Only "Y" maps to CompleteSuccessful; for example "N", or an empty
                            // string from a null status, gives CompleteUnsuccessful.
                            completeWithOutcome(
                                this,
                                if ("Y" == transStatus) {
                                    ChallengeFlowOutcome.CompleteSuccessful
                                } else {
                                    ChallengeFlowOutcome.CompleteUnsuccessful
                                }
                            )
                            activity?.finish()
                        }
                    }
                } else if (activity != null) {
                    // The challenge continues: show the next challenge screen and close this one.
                    ChallengeActivityStarter(
                        Stripe3ds2ActivityStarterHost(activity),
                        this.creqData,
                        cresData,
                        uiCustomization,
                        requestExecutorConfig,
                        HttpChallengeRequestExecutor.Factory(),
                        ThreeDsResultSender.ThreeDsResultSenderFactory(),
                        intent,
                        0
                    ).launch()
                    // The next screen is started from the stored original request (this.creqData),
                    // so its identifying fields carry over before this screen closes.
                    activity.finish()
                }
            }

            override fun onProtocolError(errorData: ErrorData) {
                // A null error code is passed on as an empty string; the other fields go through
                // as they are.
                val errorMessage =
                    ErrorMessage(
                        errorData.errorCode ?: "",
                        errorData.errorDescription,
                        errorData.errorDetail,
                        errorData.transactionId
                    )
                // The receiver is told first; its block hands on the outcome and closes the
                // screen, and then the timer is cancelled and the error message is sent.
                challengeStatusReceiver.protocolError(
                    ProtocolErrorEvent(
                        errorData.sdkTransId,
                        errorMessage
                    )
                ) {
                    completeWithOutcome(this, ChallengeFlowOutcome.ProtocolError)
                    activityRef.get()?.finish()
                }

                transactionTimer.cancel()
                errorRequestExecutor.execute(errorData)
            }

            /**
             * Here the order is reversed: timer cancelled and error sent first, then the receiver
             * told, and the screen is closed right away rather than inside the receiver's block.
             */
            override fun onRuntimeError(errorData: ErrorData) {
                transactionTimer.cancel()
                errorRequestExecutor.execute(errorData)
                challengeStatusReceiver.runtimeError(RuntimeErrorEvent(errorData)) {
                    completeWithOutcome(this, ChallengeFlowOutcome.RuntimeError)
                }
                activityRef.get()?.finish()
            }

            /**
             * Reports the throwable only; unlike onRuntimeError it does not cancel the timer, send
             * an error message or close the screen.
             */
            override fun onRuntimeFailure(throwable: Throwable) {
                challengeStatusReceiver.runtimeError(RuntimeErrorEvent(throwable)) {
                    completeWithOutcome(this, ChallengeFlowOutcome.RuntimeError)
                }
            }

            companion object {
                // Hands the outcome to the completion intent, if both the activity and the intent are still there.
                private fun completeWithOutcome(
                    callback: ChallengeStatusCallback,
                    outcome: ChallengeFlowOutcome
                ) {
                    callback.activityRef.get()?.let { activity ->
                        callback.intent?.let {
                            // Starts the completion intent with the outcome through the library's
                            // starter, using the current activity as host.
                            ChallengeCompletionIntentStarter.a_2(Stripe3ds2ActivityStarterHost(activity), 0).start(it, outcome)
                        }

                    }
                }
            }
        }

    }
}
