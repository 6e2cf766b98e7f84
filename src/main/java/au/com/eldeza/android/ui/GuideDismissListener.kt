/*
 * Clears the guideShopCar setting when the cart guide is dismissed, so showGuideIfNeeded stops
 * showing it.
 */
package au.com.eldeza.android.ui

import au.com.eldeza.android.AppSettings
import com.binioter.guideview.GuideBuilder

class GuideDismissListener : GuideBuilder.OnVisibilityChangedListener {
        override fun onDismiss() {
            AppSettings.instance.guideShopCar = false
        }

        override fun onShown() {}
    }
