/*
 * Builds the Intent that opens the Stripe 3DS2 ChallengeActivity and starts it through the host.
 * The constructor packs its challenge values and requestCode into challengeArgs once. createIntent
 * copies those values into a Bundle under fixed extra_ keys. launch then chooses between a
 * result-returning start and a forwarding start based on requestCode.
 */
package au.com.eldeza.android

import android.content.Intent
import android.os.Bundle
import a.a.a.a.e.a_2
import a.a.a.a.g.k
import com.stripe.android.stripe3ds2.init.ui.StripeUiCustomization
import com.stripe.android.stripe3ds2.transaction.Stripe3ds2ActivityStarterHost
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import com.stripe.android.stripe3ds2.views.ChallengeActivity

class ChallengeActivityStarter(
    @JvmField val host: Stripe3ds2ActivityStarterHost,
    creqData: a_2,
    cresData: ChallengeResponseData,
    uiCustomization: StripeUiCustomization,
    creqExecutorConfig: ChallengeRequestExecutor.Config,
    creqExecutorFactory: ChallengeRequestExecutor.ChallengeRequestExecutorFactory,
    errorExecutorFactory: ErrorRequestExecutor.ChallengeHandlerFactory,
    challengeCompletionIntent: Intent?,
    @JvmField val requestCode: Int
) {
    /**
     * Built once at construction, so every Intent made by one starter carries the same values.
     */
    @JvmField
    val challengeArgs: k = k(
        cresData,
        creqData,
        uiCustomization,
        creqExecutorConfig,
        creqExecutorFactory,
        errorExecutorFactory,
        challengeCompletionIntent,
        requestCode
    )

    /**
     * Makes a new Intent on each call, aimed at the host's activity; the extra_ key strings are
     * how each value is found again, so they must stay in step with whatever reads this Intent.
     */
    fun createIntent(): Intent {
        val intent = Intent(host.activity, ChallengeActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra_creq_data", challengeArgs.b)
        bundle.putParcelable("extra_cres_data", challengeArgs.a)
        bundle.putParcelable("extra_ui_customization", challengeArgs.c)
        bundle.putSerializable("extra_creq_executor_config", challengeArgs.d)
        bundle.putSerializable("extra_creq_executor_factory", challengeArgs.e)
        bundle.putSerializable("extra_error_executor_factory", challengeArgs.f)
        bundle.putParcelable("extra_challenge_completion_intent", challengeArgs.g)
        bundle.putInt("extra_challenge_completion_request_code", challengeArgs.h)
        return intent.putExtras(bundle)
    }

    fun launch() {
        // A positive requestCode starts the challenge for a result under that code. Zero or a
        // negative value, such as 0, takes the else branch and starts it with
        // FLAG_ACTIVITY_FORWARD_RESULT, so any result goes to whoever started the host activity.
        if (requestCode > 0) {
            host.startActivityForResult(createIntent(), requestCode)
        } else {
            host.startActivity(createIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        }
    }

    companion object
}
