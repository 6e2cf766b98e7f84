/*
 * Shows a support-centre page whose title and content come from
 * viewModel.fetchChangeAddressRules(). initView puts the state layout into LOADING and starts the
 * request. Success dismisses the state layout and fills two text views, while failure is shown
 * both on the screen and through the view model. showLoading2 reruns the same request, and each
 * subscription is added to the view model's disposables.
 */
package au.com.eldeza.android.ui

import io.reactivex.functions.Consumer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import au.com.eldeza.android.R
import au.com.eldeza.android.SupportContainBinding
import au.com.eldeza.android.entity.OrderCRulerEntity
import au.com.eldeza.android.OrderViewModel

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.core.utils.StateLayout

class SupportContainActivity : BaseActivity<OrderViewModel, SupportContainBinding>() {

    override fun createViewModel(): OrderViewModel {
        return obtainViewModel(OrderViewModel::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadRuler()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.navBack, R.id.ivBack -> {
                finish()
            }
        }
    }

    override fun initData() {

        // The shared header gets its title and a back click listener here; both navBack and ivBack
        // finish the activity.
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.customer_platform_support_center)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        binding.listener = this
    }

    override fun showLoading2() {
        super.showLoading2()
        // Each call to showLoading2 starts a fresh request for the page text.
        loadRuler()
    }

    private fun loadRuler() {
        val ruler = viewModel.fetchChangeAddressRules()
                .subscribe(Consumer { result ->
                    onStateChanged(StateLayout.PageState.DISMISS)
                    // data is asserted non-null before its title and content are shown.
                    showRuler(result.data!!)
                }, Consumer { e2 ->
                    showError(e2)
                    viewModel.showError(e2)
                })
        viewModel.addDisposable(ruler)
    }

    private fun showRuler(data: OrderCRulerEntity) {
        binding.tcTitle.text = data.title
        binding.tContent.text = data.content
    }

    override fun getLayoutId(): Int = R.layout.activity_support_contain
}
