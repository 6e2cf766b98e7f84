/*
 * One contract that binds update and UI configuration to a nullable view.
 */
package au.com.eldeza.android

import android.view.View

interface ChallengeBinder {
    fun bind(rootView: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
