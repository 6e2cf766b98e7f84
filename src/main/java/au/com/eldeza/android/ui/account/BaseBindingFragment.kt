/*
 * Inflates a data-binding layout once, creates the fragment's view model alongside it, and runs a
 * one-time setup sequence for subclasses. onCreateView inflates and calls createViewModel only
 * while no binding exists, so a re-created view reuses the same binding and view model.
 * onActivityCreated then calls initDialog, setupViews and setupObservers in that order, unless the
 * subclass has already marked itself initialized. onDestroyView hides loading. onDetach disposes
 * the view model at most once per creation. TextChangeWatcher forwards text edits to overridable
 * hooks.
 */
package au.com.eldeza.android.ui.account

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.NonNullClickListener
import au.com.eldeza.android.logDebug

abstract class BaseBindingFragment<T : LoadingViewModel, VB : ViewDataBinding> : androidx.fragment.app.Fragment(),
    NonNullClickListener {
    /**
     * True from view model creation in onCreateView until disposal in onDetach, so dispose runs
     * only once per created view model.
     */
    private var viewModelActive: Boolean = false
    // Set once the subclass has loaded its content; reset whenever a new binding is inflated
    private var initialized: Boolean = false
    protected lateinit var viewModel: T
    protected lateinit var binding: VB
    protected val mBinding: VB get() = binding
    private var viewCache: HashMap<Any, Any>? = null

    open fun requireNonNullContext(): Context = requireContext()

    protected abstract fun getLayoutId(): Int

    open fun clearViewCache() {
        viewCache?.clear()
    }
    abstract fun createViewModel(): T
    protected abstract fun setupViews()

    protected fun setInitialized(value: Boolean) {
        initialized = value
    }

    protected fun isInitialized(): Boolean = initialized

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logDebug("onActivityCreated")
        // Returning here keeps an already loaded fragment from registering its views and observers
        // a second time.
        if (initialized) return
        viewModel.initDialog(requireNonNullContext())
        setupViews()
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls skip inflation and view-model creation and return the root of the existing
        // binding.
        if (!::binding.isInitialized) {
            logDebug("onCreateView")
            initialized = false
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false)
            // With this fragment as lifecycle owner, LiveData bound in the layout updates only
            // while the fragment is active.
            binding.setLifecycleOwner(this)
            viewModel = createViewModel()
            viewModelActive = true
        }
        return binding.root
    }

    override fun onClick(view: View) {
    }

    protected abstract fun setupObservers()

    override fun onDestroyView() {
        viewModel.hideLoading()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        if (viewModelActive) {
            viewModelActive = false
            viewModel.dispose()
        }
        super.onDetach()
    }

    open fun <VM : LoadingViewModel> obtainViewModel(
        modelClass: Class<VM>,
        activityScoped: Boolean = false
    ): VM {
        // Activity scope shares one instance among fragments of the same activity. When activity
        // is null, the fragment's own scope is used.
        return if (activityScoped && activity != null) {
            androidx.lifecycle.ViewModelProvider(activity!!).get(modelClass)
        } else {
            androidx.lifecycle.ViewModelProvider(this).get(modelClass)
        }
    }

    open fun onAfterTextChanged(s: Editable) {
    }

    open fun onBeforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    open fun onTextChanged3(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Passes each TextWatcher callback straight to the matching fragment hook, so subclasses
     * override the hooks instead of implementing TextWatcher.
     */
    inner class TextChangeWatcher : android.text.TextWatcher {
        override fun afterTextChanged(editable: android.text.Editable?) {
            this@BaseBindingFragment.onAfterTextChanged(editable!!)
        }

        override fun beforeTextChanged(
            sequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            this@BaseBindingFragment.onBeforeTextChanged(sequence!!, start, count, after)
        }

        override fun onTextChanged(
            sequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            this@BaseBindingFragment.onTextChanged3(sequence!!, start, before, count)
        }
    }
}
