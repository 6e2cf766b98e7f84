/*
 * Gives data-binding fragments one binding, one LoadingViewModel and an optional StateLayout
 * overlay for loading, error, empty and dismissed pages. onCreateView inflates the binding and
 * asks the subclass for its view model. onActivityCreated then sets up the view model's dialog and
 * calls initData before initView. onDestroyView hides loading and drops the overlay, and onDetach
 * disposes the view model once. Errors reach the overlay through handleError, and a retry from the
 * error page comes back through retryLoading.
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
import androidx.lifecycle.ViewModelProviders
import au.com.eldeza.core.R
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StateLayout.PageState
import java.util.HashMap

/**
 * Description:MVVM基础Fragment
 */
abstract class BaseFragment<T : LoadingViewModel, VB : ViewDataBinding> : Fragment(), NonNullClickListener {

    open val hostActivity: Activity get() = requireActivity()

    /**
     * Reading this before onCreateView has assigned the binding throws; mBinding returns the same
     * instance.
     */
    protected val binding: VB get() = internalBinding

    protected val viewModel: T get() = internalViewModel

    protected val mBinding: VB get() = internalBinding

    protected val mViewModel: T get() = internalViewModel

    open val appContext: Context get() = requireContext()

    private lateinit var internalBinding: VB

    private lateinit var internalViewModel: T

    /**
     * Set once the view model exists, so onDetach disposes only an assigned view model; a fragment
     * detached without ever creating its view would otherwise read an unassigned lateinit and
     * throw.
     */
    private var bound = false

    /**
     * 返回当前布局
     *
     * @return 布局文件ID
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化布局文件
     */
    protected abstract fun initView()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel(): T

    private var visibleLoad = true

    private var dataEnabled = true

    private var refreshEnabled = true

    protected fun setDataEnabled(enabled: Boolean) {
        dataEnabled = enabled
    }

    protected fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    protected fun setVisibleLoad(enabled: Boolean) {
        visibleLoad = enabled
    }

    protected val isVisibleLoad: Boolean get() = visibleLoad

    protected val isDataEnabled: Boolean get() = dataEnabled

    protected val isRefreshEnabled: Boolean get() = refreshEnabled

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logDebug(this, "onActivityCreated")
        // Runs after onCreateView, so the view model is already assigned here.
        viewModel.initDialog(context!!)
        initData()
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        internalBinding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false)
        // Making the fragment the lifecycle owner lets LiveData expressions in the layout update
        // the views.
        internalBinding.lifecycleOwner = this
        logDebug(this, "onCreateView")
        internalViewModel = createViewModel()
        bound = true
        return internalBinding.root
    }

    override fun onDestroyView() {
        internalViewModel.hideLoading()
        super.onDestroyView()
        clearCache()
        stateLayout = null
    }

    override fun onDetach() {
        // Resetting the flag first keeps disposal to at most once per created view model.
        if (bound) {
            bound = false
            internalViewModel.dispose()
        }
        super.onDetach()
    }

    override fun onClick(v: View) {

    }

    // region [ state layout ]

    private var stateLayout: StateLayout? = null

    /**
     * Sets dataEnabled and refreshEnabled back to true; visibleLoad keeps its current value.
     */
    open fun resetLoadFlags() {
        dataEnabled = true
        refreshEnabled = true
    }

    /**
     * A second call keeps the existing overlay; the binding root must be a ViewGroup, because the
     * overlay is added as its child.
     */
    open fun attachStateLayout() {
        if (stateLayout != null) return
        stateLayout = StateLayout(context!!)
        stateLayout?.onRetryListener = StateRetryListener()
        (binding.root as ViewGroup).addView(stateLayout)
    }

    inner class StateRetryListener : (StateLayout) -> Unit {
        override fun invoke(it: StateLayout) {
            // A tap on the overlay triggers a reload only while it shows the error page.
            if (it.state === PageState.ERROR) {
                retryLoading()
            }
        }
    }

    /**
     * Open, so a subclass can add the reload itself; this base version only shows the loading
     * page.
     */
    open fun retryLoading() {
        showState(PageState.LOADING)
    }

    // endregion
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onVisibilityChanged(isVisibleToUser)
    }

    protected abstract fun onVisibilityChanged(isVisible: Boolean)

    /**
     * The method's own T shadows the class's T, so any LoadingViewModel class can be requested;
     * the provider is scoped to this fragment, so repeated calls for one class return the same
     * instance.
     */
    open fun <T : LoadingViewModel> obtainViewModel(modelClass: Class<T>): T {
        return ViewModelProviders.of(this).get(modelClass)
    }

    open fun showState(state: PageState) {
        // With no overlay attached, every state change is ignored.
        if (stateLayout == null) return
        when (state) {
            PageState.LOADING -> stateLayout!!.showLoading()
            PageState.ERROR -> stateLayout!!.showError()
            PageState.DISMISS -> stateLayout!!.showDismiss()
            PageState.EMPTY -> stateLayout!!.showEmpty()
            else -> {
            }
        }
    }

    open fun handleError(it: Throwable) {
        // A message equal to "timeout" or the network-abnormal string always ends in ERROR; any
        // other message shows ERROR only while the overlay is LOADING, and otherwise dismisses it.
        if (it.message != getString(R.string.core_net_abnormal) && it.message != "timeout") {
            if (stateLayout == null) {
                showState(PageState.DISMISS)
                return
            } else if (stateLayout!!.state !== PageState.LOADING) {
                showState(PageState.DISMISS)
                return
            }
        }
        showState(PageState.ERROR)
    }

    open fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    private var cache: HashMap<*, *>? = null
}
