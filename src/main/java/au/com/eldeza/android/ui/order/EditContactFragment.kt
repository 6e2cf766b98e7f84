/*
 * Edits a contact name and phone, saves them through the address repository and hands them back to
 * the host activity. readArguments fills the title, name, phone and address fields from the
 * bundle. initView and initData copy these into the form and header and wire the back and submit
 * clicks. On submit, the trimmed inputs and any address entries go to submitData, and success
 * returns the contact as the activity result.
 */
package au.com.eldeza.android.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.EditContactBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import java.util.concurrent.ConcurrentHashMap

/**
* 编辑联系人信息
*/
class EditContactFragment : BaseFragment2<AddressRepository, EditContactBinding>()
{
	private var title	    = ""
	private var name		= ""
	private var phone		= ""

	/**
	 * Address entries in a fixed order: id, place id, number, formatted address. An empty array
	 * means the request carries no address.
	 */
	private var addressInfo = arrayOf<String>()

	override fun initView()
	{
		mBinding.etNationalName.setText(name)
		mBinding.etNationalPhone.setText(phone)
	}

	override fun initData()
	{
		val titleTxt = mBinding.include.findViewById<TextView>(R.id.tvTitle)
		titleTxt.text = title

		mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
		mBinding.btnSubmit.setOnClickListener(this)
	}

	override fun onClick(v: View)
	{
		when(v.id)
		{
			R.id.ivBack         ->
					activity?.finish()

			R.id.btnSubmit      ->//保存当前编辑的联系信息
			{
				val contactName     = mBinding.etNationalName.text.toString().trim()
				val contactMobile   = mBinding.etNationalPhone.text.toString().trim()

				if (contactName.isEmpty() || contactMobile.isEmpty()) {
					viewModel.showToast(getString(R.string.info_data_not_complete))
					return
				}

				val map = ConcurrentHashMap<String,String>()
				map["name"]     = contactName
				map["mobile"]   = contactMobile

				// A non-empty array must hold at least four entries, since indexes 0 to 3 are
				// read.
				if (addressInfo.isNotEmpty())
				{
					map["address_id"] = addressInfo[0]
					map["place_id"]   = addressInfo[1]
					map["number"]     = addressInfo[2]
					map["formatted_address"]  =  addressInfo[3]
				}

				viewModel.submitData(map)
						.subscribe(
								{
									viewModel.hideLoading()
									//写入回结果码
									val intent = Intent()
									// The result uses the same "key" and "phone" extras that
									// readArguments reads, so the caller can pass them back in
									// next time.
									intent.putExtra("key",contactName)
									intent.putExtra("phone",contactMobile)
									activity?.setResult(Activity.RESULT_OK,intent)

									activity?.finish()
								},
								{e -> viewModel.showError(e)}
						)
			}
		}
	}

	override fun onResume()
	{
		super.onResume()

		if (activity != null)
		{
			// The cast requires the host to be a SupportIncludeActivity; topIncludePad then pads
			// the header include.
			val hostActivity = requireActivity() as SupportIncludeActivity
			hostActivity.topIncludePad(mBinding.include)
		}
	}

	//向Activity取得携带的必要参数
	override fun readArguments(data: Bundle?)
	{
		data?.let {

			title   = it.getString("PFragTitle","")
			name	= it.getString("key","") //联系人姓名
			phone	= it.getString("phone","")	//联系电话
			// A bundle without an "info" array makes !! throw; an empty array is allowed.
			addressInfo = it.getStringArray("info")!!
		}
	}

	private var viewCache:HashMap<*,*>? = null

	override fun getLayoutId(): Int
	{
		return R.layout.fragment_group_receiver
	}

	override fun createViewModel(): AddressRepository
	{
		return obtainViewModel(AddressRepository::class.java)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		clearCache()
	}

	override fun onUserVisibilityChanged(visible: Boolean)
	{

	}

	override fun clearCache()
	{
		viewCache?.clear()
	}
}
