/*
 * Keeps an RxManager whose subscriptions are dropped when the fragment is destroyed, and clears a
 * map cache each time the fragment's view is destroyed.
 */
package au.com.eldeza.android

import androidx.databinding.ViewDataBinding

import java.util.HashMap

abstract class BaseBindingFragment<T : LoadingViewModel, VB : ViewDataBinding> :
    BaseFragment<T, VB>() {

    protected val compositeDisposable = RxManager()

    override fun onDestroy() {
        compositeDisposable.unsubscribe()
        super.onDestroy()
    }

    override fun clearCache() {
        cache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private var cache2: HashMap<*, *>? = null
}
