/*
 * Base fragment that pairs a data-binding layout with a LoadingViewModel and an optional
 * StateLayout overlay for loading, error, empty and dismissed states. onCreateView inflates the
 * binding and creates the view model only once per instance, so a recreated view reuses the same
 * root. onActivityCreated then runs initDialog, initData and initView only while dataLoaded is
 * false, which subclasses change with setDataLoaded. initStateLayout must run before updateState
 * or handleError have any visible effect, and the view model is disposed once in onDetach.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import au.com.eldeza.core.utils.StateLayout
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
abstract class  BaseFragment2<T : LoadingViewModel, VB : ViewDataBinding> : Fragment(), NonNullClickListener {

    protected lateinit var mBinding: VB
    protected lateinit var mViewModel: T
    protected val binding: VB get() = mBinding
    protected val viewModel: T get() = mViewModel
    /**
     * Ensures dispose runs at most once for the view model created in onCreateView.
     */
    private var viewModelAttached = false
    private var dataLoaded: Boolean = false
    private var userVisible: Boolean = false
    private var stateLayout: StateLayout? = null
    private var cache: HashMap<Any, Any>? = null

    private var refreshEnabled = true

    protected fun setRefreshEnabled(refreshEnabled: Boolean) {
        this.refreshEnabled = refreshEnabled
    }

    protected fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logDebug(this,"onActivityCreated")
        if (!dataLoaded) {
            mViewModel.initDialog(hostContext)
            initData()
            initView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding outlives onDestroyView, so on a return from the back stack this block is
        // skipped and the old root is returned; dataLoaded is reset only on the first inflation.
        if (!::mBinding.isInitialized) {
            logDebug(this,"onCreateView")
            dataLoaded = false
            // Inflated without a parent and not attached; the fragment manager attaches the
            // returned root.
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false)
            mBinding.lifecycleOwner = this
            mViewModel = createViewModel()
            viewModelAttached = true
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        mViewModel.hideLoading()
        super.onDestroyView()
        clearCache()
    }

    override fun onDetach() {
        if (viewModelAttached) {
            viewModelAttached = false
            mViewModel.dispose()
        }
        super.onDetach()
    }

    protected val isDataLoaded: Boolean
        get() = dataLoaded

    protected val isUserVisible: Boolean
        get() = userVisible

    protected val isRefreshEnabled: Boolean
        get() = refreshEnabled

    abstract fun createViewModel(): T
    protected abstract fun getLayoutId(): Int
    protected abstract fun initData()
    protected abstract fun initView()
    protected abstract fun onUserVisibilityChanged(isVisibleToUser: Boolean)

    open val hostActivity: Activity
        get() = requireActivity()

    open val hostContext: Context
        get() = requireContext()

    /**
     * Clearing dataLoaded lets the next onActivityCreated rerun the init sequence.
     */
    open fun resetState() {
        dataLoaded = false
        refreshEnabled = true
    }

    open fun initStateLayout() {
        // A second call keeps the existing overlay. The later cast of the binding root requires
        // the layout's root to be a ViewGroup.
        if (stateLayout != null) return
        stateLayout = StateLayout(hostContext)
        stateLayout?.onRetryListener = {
            if (it.state == StateLayout.PageState.ERROR) {//僅有在錯誤情況下，才可點擊按鈕操作方法
                retryLoad()
            }
        }
        (mBinding.root as ViewGroup).addView(stateLayout)
    }

    /** Reads the page's inputs; a host that builds the fragment calls it with its extras. */
    open fun readArguments(args: Bundle?) {}

    /**
     * Called from the overlay's retry listener in the ERROR state; the base version only shows the
     * loading overlay.
     */
    open fun retryLoad() {
        updateState(StateLayout.PageState.LOADING)
    }

    override fun onClick(v: View) {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        onUserVisibilityChanged(isVisibleToUser)
    }

    /**
     * This T shadows the class's T. With fromActivity true and an attached activity, the instance
     * is scoped to the activity and shared with its other fragments; otherwise it is scoped to
     * this fragment.
     */
    open fun <T : LoadingViewModel> obtainViewModel(modelClass: Class<T>, fromActivity: Boolean = false): T {
        return if (fromActivity && activity != null) {
            ViewModelProviders.of(activity!!).get(modelClass)
        } else {
            ViewModelProvider(this).get(modelClass)
        }
    }

    open fun updateState(state: StateLayout.PageState) {
        // Does nothing until initStateLayout has created the overlay.
        if (stateLayout == null) return
        when (state) {
            StateLayout.PageState.LOADING -> stateLayout?.showLoading()
            StateLayout.PageState.DISMISS -> stateLayout?.showDismiss()
            StateLayout.PageState.ERROR -> stateLayout?.showError()
            StateLayout.PageState.EMPTY -> stateLayout?.showEmpty()
        }
    }

    /**
     * A network-abnormal or "timeout" message always shows ERROR. Otherwise ERROR replaces a
     * LOADING overlay, as when a first load fails, and any other state, such as content already
     * shown, gets DISMISS.
     */
    open fun handleError(throwable: Throwable) {
        if (throwable.message == getString(R.string.core_net_abnormal) || throwable.message == "timeout") {
            updateState(StateLayout.PageState.ERROR)
            return
        }
        if (stateLayout != null && stateLayout?.state == StateLayout.PageState.LOADING) {
            updateState(StateLayout.PageState.ERROR)
        } else {
            updateState(StateLayout.PageState.DISMISS)
        }
    }

    open fun clearCache() {
        cache?.clear()
    }
}
