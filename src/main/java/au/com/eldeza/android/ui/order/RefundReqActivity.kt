/*
 * Lets the user request a refund for one order by picking or typing a reason and giving a phone
 * number. initData reads the order id and wires the header and clicks. initView sets the list
 * layouts and fetches the reasons, and only when that fetch succeeds does initViews attach the
 * order and reason adapters and show the hotline. submitRefund validates the form, sends the
 * cancellation and finishes with RESULT_OK through showSubmitResult.
 */
package au.com.eldeza.android.ui.order

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.OrderListAdapter
import au.com.eldeza.android.OrderActionAdapter
import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.RefundReqBinding
import au.com.eldeza.android.entity.OrderEntity

class RefundReqActivity : BaseActivity<OrderViewModel,RefundReqBinding>()
{
	/**
	 * Built lazily from the shared order list on first use in initViews, so that list value must
	 * be non-null by then.
	 */
	private val detailAdapter by lazy {
		OrderListAdapter(OrderStore.instance.orderList.value!!.toMutableList(),this,R.layout.item_order,OrderItemClickListener())
	}

	private val adapter by lazy {

		// Needs reasonList filled, which is why this adapter is first touched only after
		// fetchRefundReasons succeeds. Tapping a reason copies it into the reason field.
		val array = mViewModel.reasonList.value!!
		OrderActionAdapter(array.toList(),this,R.layout.item_refund_reason,object:OnItemClickListener<String>
		{
			override fun onItemClick(view: View?,item: String,position: Int)
			{
				mBinding.etReason.setText(item)
			}
		})
	}

	private lateinit var orderId:String

	//理由列表加载完成后绑定列表与客服电话
	override fun initViews()
	{
		mBinding.recycler.adapter = detailAdapter
		mBinding.recyclerReason.adapter = adapter
		mBinding.specialContact.text =AppSettings.getInstance().getSysContant().customer_hotline
	}

	override fun initStatusBar()
	{
		super.initStatusBar()

		topIncludePad(mBinding.include7)
	}

	//请求退款理由列表
	private fun loadReasons()
	{
		// Reads orderId, so initData must have set it first or the lateinit access throws.
		val disposable = mViewModel.fetchRefundReasons(orderId)
				.doOnSubscribe{mViewModel.showLoading()}
				.subscribe(
						{
							mViewModel.hideLoading()
							initViews()
						},
						{e->mViewModel.showError(e) }
				)

		mViewModel.addDisposable(disposable)
	}

	private fun submitRefund()
	{
		val reason = mBinding.etReason.text.toString()
		val phone  = mBinding.etPhone.text.toString()

		if (reason.isEmpty() || phone.isEmpty()) {
			mViewModel.showToast(getString(R.string.info_data_not_complete))
			return
		}

		val length = phone.length
		// Accepts 7 to 12 characters inclusive: a 10-character number passes, while 6 or 13
		// characters are rejected. Only the length is checked.
		if (7 > length || 12 < length) {
			mViewModel.showToast(getString(R.string.phone_error))
			return
		}

		val disposable = mViewModel.submitCancellation(orderId,reason,phone)
				.subscribe(
						{showSubmitResult(it.data!!)},
						{e->mViewModel.showError(e)}
				)

		mViewModel.addDisposable(disposable)
	}

	private fun showSubmitResult(data: String)
	{
		// Either toast is followed by RESULT_OK and finish; "1" selects the accepted message and
		// any other value selects the waiting one.
		if (data == "1") {
			mViewModel.showToast(getString(R.string.submit_result_ok))
		} else {
			mViewModel.showToast(getString(R.string.submit_result_wait))
		}
		setResult(Activity.RESULT_OK)
		finish()
	}

	override fun initView()
	{
		mBinding.recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this,androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,false)
		mBinding.recyclerReason.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this,androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,false)

		loadReasons()
	}

	override fun initData()
	{
		orderId = intent.getStringExtra("order_id")
		//标题处理
		val titleTxt = mBinding.include7.findViewById<TextView>(R.id.tvTitle)
		titleTxt.text = getString(R.string.click_to_apply)

		mBinding.include7.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
		mBinding.clickListener = this
	}

	override fun initViewModel():OrderViewModel = createViewModel(OrderViewModel::class.java)

	override fun initLayout2(): Int
	{
		return R.layout.activity_refund_req
	}

	override fun onClick(v: View)
	{
		super.onClick(v)

		when(v.id)
		{
			R.id.tvSubmit   -> submitRefund()
			R.id.ivBack     -> finish()
			R.id.specialContact     ->
			{
				// The hotline shown by initViews is the number used, and permission is requested
				// only when it is non-empty.
				phone = mBinding.specialContact.text.toString()
				if (!phone.isNullOrEmpty()) requestCallPermission()
			}
		}
	}

	class OrderItemClickListener : OnItemClickListener<OrderEntity>
	{
		override fun onItemClick(
			view: View?,
			item: OrderEntity,
			position: Int
		)
		{

		}
	}


}
