package au.com.eldeza.android.ui.order

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Food checkout page that OrderContainActivity opens for "OrderPreFoodFragment"; adverts on it
 * open through OrderItemClickListener.
 */
class OrderFragment : Fragment() {

    val hostActivity: Activity?
        get() = activity

    fun readArguments(args: Bundle?) {
        arguments = args
    }
}
