/*
 * Shows a complaint form for one order and submits it. The "info" extra sets the complaint kind:
 * "1" goods, "2" courier or "3" service. That kind picks the title and which object name bindOrder
 * shows. The order comes from OrderStore, and is fetched by order number when no order is
 * selected. Images come back through onActivityResult with request code 127 and are uploaded; each
 * returned value goes into photoPaths and a matching thumbnail goes into flexLayout. Submitting
 * sends the three text fields plus photoPaths as a JSON array string, then finishes on success.
 */
package au.com.eldeza.android.ui.order

import com.google.gson.JsonArray
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CompliantDetailBinding
import au.com.eldeza.android.ImageItemBinding
import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError

import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.uploadImageFile
import au.com.eldeza.android.entity.OrderEntity
import au.com.eldeza.core.utils.StateLayout
import com.google.android.flexbox.FlexboxLayout
import java.io.File

class CompliantDetailActivity : BaseActivity<OrderViewModel, CompliantDetailBinding>() {

    private lateinit var orderId: String
    private lateinit var type: String

    /**
     * Holds values returned by uploadImageFile, in upload order; entry i matches child i of
     * flexLayout, and bindOrder and the delete listener both rely on that alignment.
     */
    private val photoPaths = arrayListOf<String>()

    override fun initLayout2(): Int {
        return R.layout.activity_compliant_detail
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        binding.setListener(this)
        orderId = intent.getStringExtra("order_id")
        type = intent.getStringExtra("info")
        // Is -1 when the extra is absent, and the fetch callback then reads the first order in the
        // list instead of index key.
        val key = intent.getIntExtra("key", -1)
        val orderSn = intent.getStringExtra("order_sn")

        binding.orderSn.text = orderSn

        // Any other value leaves the default title and keeps objectLayout visible.
        when (type) {
            "1" -> {
                binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.order_complaint_goods)
                binding.tinfo.text = getString(R.string.order_complaint_goods)
            }
            "2" -> {
                binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.order_complaint_courier)
                binding.tinfo.text = getString(R.string.order_complaint_courier)
            }
            "3" -> {
                binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.order_complaint_service)
                binding.tinfo.text = getString(R.string.order_complaint_service)
                // Service complaints name no object, so the object row is hidden.
                binding.objectLayout.visibility = View.GONE
            }
        }

        // A selected order is bound at once; otherwise the page shows the loading state and
        // fetches by order number, and on success orderList must be filled, e.g. key 2 binds the
        // third order.
        if (OrderStore.instance.selectedOrder != null) {
            bindOrder(OrderStore.instance.selectedOrder!!)
        } else {
            showStateLayout()
            onStateChanged(StateLayout.PageState.LOADING)
            viewModel.addDisposable(viewModel
                .fetchOrderDetail(orderSn, false)
                .subscribe({
                    viewModel.hideLoading()
                    val order: OrderEntity =
                        if (key < 0) OrderStore.instance.orderList.value!![0]
                        else OrderStore.instance.orderList.value!![key]
                    onStateChanged(StateLayout.PageState.DISMISS)
                    bindOrder(order)
                }, {
                    showError(it)
                    viewModel.showError(it)
                })
            )
        }
    }

    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.submit)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
    }

    override fun initViewModel(): OrderViewModel {
        return createViewModel(OrderViewModel::class.java)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.tvRight -> {
                // 提交表单
                submitCompliant()
            }
            R.id.ivImg -> {  // 选择投诉图片
                binding.imgSelect.visibility = View.VISIBLE
                // Request code 127 is the one onActivityResult checks for.
                binding.imgSelect.attachActivity(this, 127)
            }
            R.id.et -> {
                binding.et.isClickable = true
                binding.et.isFocusableInTouchMode = true
                showKeyboard(binding.et)
            }
        }
    }

    private fun submitCompliant() {
        val seclectReason = binding.et.text.toString().trim()
        val pName = binding.etPname.text.toString().trim()
        val pNum = binding.etPnum.text.toString().trim()

        // All three fields are required; whitespace-only input counts as empty after trim.
        if (seclectReason.isEmpty() || pName.isEmpty() || pNum.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }

        // With two uploads this becomes JSON array text of two strings; with none it is an empty
        // array.
        val pictureList = JsonArray()
        photoPaths.forEach {
            pictureList.add(it)
        }
        viewModel.addDisposable(viewModel
            .submitComplaint(orderId, type, seclectReason, pName, pNum, pictureList.toString())
            .subscribe({
                viewModel.hideLoading()
                showSubmitSuccess()
            }, {
                viewModel.showError(it)
            })
        )
    }

    private fun showSubmitSuccess() {
        viewModel.showToast(getString(R.string.submit_success))
        finish()
    }

    /**
     * Each time the base class shows this view, initView runs again, re-reading the extras and
     * fetching again when no order is selected.
     */
    override fun showLoading2() {
        super.showLoading2()
        this.initView()
    }

    /**
     * 绑定订单数据
     */
    private fun bindOrder(order: OrderEntity) {
        // Removes the first photoPaths.size children, the thumbnails, before clearing the list, so
        // view positions and list positions stay matched.
        binding.flexLayout.removeViews(0, photoPaths.size)
        photoPaths.clear()
        updateAddPhotoVisibility(binding.flexLayout.childCount)

        when (type) {
            "1" -> {
                binding.tObjectName.text = order.business.name
            }
            "2" -> {
                // Falls back to the literal text when the driver nickname is null or empty.
                binding.tObjectName.text =
                    if (order.job_driver_info.nickname.isNullOrEmpty()) "dirver" else order.job_driver_info.nickname
            }
            "3" -> {
            }
        }

        binding.etPname.setText(order.receiver_name)
        binding.etPnum.setText(order.receiver_phone)
    }


    private fun uploadPhoto(path: String) {
        val resultFile = File(path)
        // Rejects an empty path or a file missing on disk before any upload starts.
        if (path.isNullOrEmpty() || !resultFile.exists()) {
            logError("文件不存在或路径为空")
            viewModel.showToast("the file not exist")
            return
        }

        viewModel.addDisposable(viewModel
            .uploadImageFile(resultFile)
            .subscribe({
                // Stores the value returned by the server, not the local path; data must be
                // non-null here.
                photoPaths.add(it.data!!)
                viewModel.hideLoading()
                addPhotoView()
            }, {
                viewModel.showError(it)
            })
        )
    }

    private fun addPhotoView() {
        if (photoPaths.isEmpty()) return

        // Only the newest entry gets a view, since this runs once per successful upload.
        val latestPath = photoPaths[photoPaths.size - 1]
        val imgWidth = dpToPx(70)
        val imgHeight = dpToPx(80)

        var index: Int
        binding.flexLayout.apply {
            index = this.childCount

            val itemBinding = DataBindingUtil.inflate<ImageItemBinding>(LayoutInflater.from(this@CompliantDetailActivity), R.layout.image_item, null, false)
            itemBinding.imgDelete.tag = latestPath
            // Finds the entry by its tagged value and removes the same index from both photoPaths
            // and flexLayout, which holds only while thumbnails occupy the first children in list
            // order.
            itemBinding.imgDelete.setOnClickListener {
                val tag = it.tag as String
                if (photoPaths.contains(tag)) {
                    val index1 = photoPaths.indexOf(tag)
                    photoPaths.removeAt(index1)
                    binding.flexLayout.removeViewAt(index1)
                    updateAddPhotoVisibility(binding.flexLayout.childCount)
                }
            }

            itemBinding.img.scaleType = ImageView.ScaleType.CENTER_CROP
            setImageOrPlaceholder(itemBinding.img, latestPath)


            val layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.width = imgWidth
            layoutParams.height = imgHeight
            layoutParams.rightMargin = dpToPx(8)


            // Inserts before the current last child: with 2 children, index is 2, the thumbnail
            // goes to position 1, and the visibility check receives 3.
            this.addView(itemBinding.root, index - 1, layoutParams)

            updateAddPhotoVisibility(index + 1)
        }
    }

    /**
     * 设置添加按钮是否显示
     * @param newSize The size after added
     */
    private fun updateAddPhotoVisibility(newSize: Int) {
        // Takes a child count of flexLayout: 4 or more hides addPhoto, 3 or fewer shows it.
        if (newSize > 3) {
            binding.addPhoto.visibility = View.GONE
        } else {
            binding.addPhoto.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 127) {
            if (data != null) {
                logDebug("onActivityResult=resultCode=$resultCode")
                // Only result code 2222 carries an image path, in the IMGPATH extra; other results
                // are ignored.
                if (resultCode== 2222){
                    val path = data.getStringExtra("IMGPATH")
                    logError("avatar:path=$path")
                    uploadPhoto(path)
                }
            }
        }
    }
}
