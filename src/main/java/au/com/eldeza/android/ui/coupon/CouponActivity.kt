/*
 * Lists the user's coupons under two tabs, and viewModel.pageNumber (1 or 2) records which tab is
 * active. A tab click restyles the tabs and reloads only when the page actually changes. Each load
 * subscribes to fetchUserCoupons and then copies viewModel.coupons into the adapter. What a coupon
 * tap does depends on the page. The title's right button opens the exchange screen, and a
 * RESULT_OK coming back from it reloads the list.
 */
package au.com.eldeza.android.ui.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.MyCouponAdapter
import au.com.eldeza.android.CouponBinding
import au.com.eldeza.android.CouponViewModel
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.entity.CouponEntity
import au.com.eldeza.android.toStorePage

class CouponActivity : BaseActivity<CouponViewModel, CouponBinding>() {

    /**
     * Built on first access in initView and seeded from viewModel.coupons.value!!, so that
     * LiveData must already hold a list by then or this throws.
     */
    private val adapter by lazy {
        MyCouponAdapter(
            viewModel.coupons.value!!, this, R.layout.item_coupon,
            object : OnItemClickListener<CouponEntity> {
                override fun onItemClick(view: View?, item: CouponEntity, i: Int) {
                    onCouponClicked(view, item, i)
                }
            }
        )
    }

    override fun initLayout2(): Int {
        return R.layout.activity_coupon
    }

    override fun initStatusBar() {
        super.initStatusBar()
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.top_title_height))
    }

    override fun initViewModel(): CouponViewModel {
        return createViewModel(CouponViewModel::class.java)
    }

    override fun initView() {
        binding.mRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.mRecycler.adapter = adapter
        // The first load uses whatever pageNumber the view model starts with, before any tab is
        // clicked.
        loadCoupons()
    }

    override fun initData() {
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.my_coupon)
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.exchange)
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundResource(R.color.transparent)
        binding.include.findViewById<TextView>(R.id.tvRight)
            .setTextColor(ContextCompat.getColor(this, R.color.theme_color))

        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
        // Gives the layout this activity as its listener; tvTab1 and tvTab2 are given no listener
        // in this class.
        binding.listener = this
    }

    private fun loadCoupons() {
        // The emitted value is not used: on success the list is read back from viewModel.coupons.
        // Errors go to showError, and the disposable is handed to the view model to be cleared
        // with it.
        viewModel.fetchUserCoupons().subscribe(
            {
                adapter.setItems(viewModel.coupons.value!!)
            },
            {
                viewModel.showError(it)
            }
        ).also(viewModel::addDisposable)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.tvRight -> startActivityForResult(
                Intent(this, CouponExchangeActivity::class.java),
                CODE_CLOSE_ACTIVITY
            )
            R.id.tvTab1 -> {
                binding.tvTab1.setTextColor(ContextCompat.getColor(this, R.color.theme_color))
                binding.vLine1.visibility = View.VISIBLE
                binding.tvTab2.setTextColor(ContextCompat.getColor(this, R.color.color_h2))
                binding.vLine2.visibility = View.INVISIBLE
                // Tapping the already active tab does nothing, while a null page counts as a
                // change. Example: on page 2, tapping tab 1 sets 1 and reloads; tapping it again
                // does not.
                if (viewModel.pageNumber.value == null || viewModel.pageNumber.value != 1) {
                    viewModel.pageNumber.value = 1
                    loadCoupons()
                }
            }
            R.id.tvTab2 -> {
                binding.tvTab2.setTextColor(ContextCompat.getColor(this, R.color.theme_color))
                binding.vLine2.visibility = View.VISIBLE
                binding.tvTab1.setTextColor(ContextCompat.getColor(this, R.color.color_h2))
                binding.vLine1.visibility = View.INVISIBLE
                if (viewModel.pageNumber.value == null || viewModel.pageNumber.value != 2) {
                    viewModel.pageNumber.value = 2
                    loadCoupons()
                }
            }
        }
    }

    /**
     * @param view The clicked view.
     * @param entity The item that was clicked.
     * @param i The item position.
     */
    private fun onCouponClicked(view: View?, entity: CouponEntity, i: Int) {
        // On page 1, business_id must parse as an Int or toInt throws. "12" opens that business's
        // store page, and "0" returns RESULT_OK to the caller and closes. Negative ids do nothing.
        if (viewModel.pageNumber.value == 1) {
            if (entity.business_id.toInt() > 0) {
                val bundle = Bundle()
                bundle.putString("businessId", entity.business_id)
                this.toStorePage(bundle, entity.business_type)
            }else if(entity.business_id.toInt()==0){
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (viewModel.pageNumber.value == 2) {
            val bundle = Bundle()
            bundle.putString("PFragUrl", "CouponQRcodeFragment")
            bundle.putString("key", entity.id)
            Router.startSupportInclude(this, bundle)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for this activity's own exchange request triggers a reload; cancelling
        // the exchange leaves the list unchanged.
        if (requestCode == CODE_CLOSE_ACTIVITY && resultCode == Activity.RESULT_OK)
            loadCoupons()
    }

    companion object {
        /**
         * The request code only has to match between startActivityForResult and onActivityResult.
         */
        private const val CODE_CLOSE_ACTIVITY = 126
    }
}
