/*
 * Lets the user rate an order's store, write a review of up to 300 characters, attach uploaded
 * photos and submit it, optionally anonymously. initView finds the order either in OrderStore's
 * cached list by the "key" position or by fetching it by "order_sn", then showStore fills the
 * header and dismisses the loading state. Photos go from the image selector through
 * onActivityResult to uploadImage, whose returned name is appended to photoPaths and then shown by
 * addPhotoView. photoPaths and the leading thumbnails in flexLayout are kept in the same order.
 * submitComment sends the names as a JSON array and finishes with RESULT_OK on success.
 */
package au.com.eldeza.android.ui.order

import com.google.gson.JsonArray
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.ImageItemBinding

import au.com.eldeza.android.OrderStore
import au.com.eldeza.android.OrderViewModel
import au.com.eldeza.android.R

import au.com.eldeza.android.CommentAddBinding
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.entity.SimpleStoreEntity
import au.com.eldeza.android.logError
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.uploadImageFile
import au.com.eldeza.core.utils.StateLayout
import com.google.android.flexbox.FlexboxLayout
import java.io.File

class CommentAddActivity : BaseActivity<OrderViewModel, CommentAddBinding>() {

    /**
     * Values returned by the upload call, in the same order as their thumbnails at the front of
     * flexLayout; the delete handler relies on this to remove both at one index.
     */
    private val photoPaths = mutableListOf<String>()
    /**
     * Mirrors btnAnonymous: initData copies it from the checkbox, and each ivAnonymous click flips
     * both together.
     */
    private var isAnonymous = true
    /**
     * Set in initData from the required "order_id" extra and sent by submitComment.
     */
    private lateinit var orderId: String

    private fun submitComment() {
        val star = binding.praiseBar.praise.toString()
        val content = binding.et.text.toString()
        // Only the text is checked; the star value from praiseBar is sent as whatever it currently
        // holds.
        if (content.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        // Anonymity is read from the checkbox itself and sent as the string "1" or "0".
        val anonymity = if (binding.btnAnonymous.isChecked) "1" else "0"
        // Serialises photoPaths into a JSON array string, e.g. names a and b become ["a","b"], and
        // no photos give [].
        val photos = JsonArray().also {
            for (imgPath in photoPaths) {
                it.add(imgPath)
            }
        }.toString()
        val d = viewModel.submitReview(orderId, star, content, photos, anonymity)
            .subscribe(Consumer {
                viewModel.hideLoading()
                setResultAndFinish()
            }, Consumer {
                viewModel.showError(it)
            })
        viewModel.addDisposable(d)
    }

    /**
     * RESULT_OK lets the screen that launched this one know the review went through.
     */
    private fun setResultAndFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun addPhotoView() {
        // Only the most recently added path is rendered, so this must run once after each append
        // to photoPaths; on an empty list it does nothing.
        val last = photoPaths.size - 1
        if (last < 0) return
        val imahPath = photoPaths[last]
        val sz70 = this.dpToPx(70)
        val sz80 = this.dpToPx(80)

        val flexLayout = binding.flexLayout
        // Counted before insertion: with two thumbnails plus the button, index is 3, the new view
        // goes to position 2 and the visibility check gets 4.
        val index = flexLayout.childCount

        val itemView: ImageItemBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.image_item, null, false)
        // The delete button carries its path as a tag, so the handler looks up the current
        // position at click time instead of an index that later deletions would shift.
        itemView.imgDelete.tag = imahPath
        itemView.imgDelete.setOnClickListener {
            val tag = it.tag
            tag as String
            // The contains check ignores a repeat tap after this path has already been removed.
            if (photoPaths.contains(tag)) {
                val position = photoPaths.indexOf(tag)
                photoPaths.removeAt(position)
                // The list position doubles as the view index, which holds only while thumbnails
                // stay ahead of the add button in photoPaths order.
                binding.flexLayout.removeViewAt(position)
                // 照片选择器显示/隐藏
                setAddPhotoVisibility(binding.flexLayout.childCount)
            }
        }

        itemView.img.scaleType = ImageView.ScaleType.CENTER_CROP
        setImageOrPlaceholder(itemView.img, imahPath)

        val lp = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.width = sz70
        lp.height = sz80
        lp.rightMargin = this.dpToPx(8)
        // insert before the trailing add-photo button
        binding.flexLayout.addView(itemView.root, index - 1, lp)

        // 照片选择器显示/隐藏
        setAddPhotoVisibility(index + 1)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvRight -> submitComment()
            R.id.ivAdd -> {
                binding.imgSelect.visibility = View.VISIBLE
                // 122 is the request code that onActivityResult checks for.
                binding.imgSelect.attachActivity(this, 122)
            }

            R.id.ivAnonymous ->{
                isAnonymous = !isAnonymous
                binding.btnAnonymous.isChecked = isAnonymous
            }
            R.id.ivBack -> {
                finish()
            }
            //吐槽
           R.id.relCompliant -> {
               // The incoming extras are passed on to CompliantActivity; when the selected order
               // has no job_driver_info, tag_boolean false makes that screen hide info2Layout.
               val bundle = intent.extras
               val entity = OrderStore.instance.selectedOrder
               if(entity?.job_driver_info==null) bundle?.putBoolean("tag_boolean",false)
               bundle!!.run {
                   val intent = Intent(this@CommentAddActivity,CompliantActivity::class.java)
                   intent.flags = 0
                   intent.putExtras(this)
                   startActivity(intent)
               }

            }
            R.id.etComment,R.id.llChooseComment ->{
                binding.et.isClickable = true
                binding.et.isFocusableInTouchMode = true
                this.showKeyboard(binding.et)
            }
        }
    }

    /**
     * Callers pass flexLayout's child count including the button: 9 (eight thumbnails plus the
     * button) keeps it visible, 10 hides it.
     */
    private fun setAddPhotoVisibility(currentCount: Int) {
        if (currentCount > 9) {
            binding.addPhoto.visibility = View.GONE
        } else {
            binding.addPhoto.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 122 matches the request code passed to imgSelect.attachActivity; only result 2222 carries the
        // IMGPATH extra.
        if (requestCode==122 && data!=null){
            if (resultCode == 2222){
                val imgPathFromCamera = data.getStringExtra("IMGPATH")
                logError(this,"avatar:path="+imgPathFromCamera)
                // The thumbnail appears only after the upload succeeds, not when the image is
                // picked.
                uploadImage(imgPathFromCamera!!)
            }
        }
    }

    private fun uploadImage(imgPath: String) {
        val file = File(imgPath)
        // An empty path or a missing file produces a toast instead of an upload.
        if (imgPath.isNotEmpty() && file.exists()) {
            val d = viewModel.uploadImageFile(file)
                .subscribe(Consumer { state1 ->
                    val imgName1 = state1.data
                    // What is stored is the data value from the upload result, not the local path,
                    // so submitComment sends those values.
                    photoPaths.add(imgName1!!)
                    viewModel.hideLoading()
                    addPhotoView()
                }, Consumer {
                    viewModel.showError(it)
                })
            viewModel.addDisposable(d)
        } else {
            logError(this,"文件不存在或路径为空")
            viewModel.showToast("the file not exist")
        }
    }

    /**
     * Puts the page into the loading state that showStore later dismisses, and wires the title
     * bar's back and submit buttons to onClick.
     */
    override fun initData() {
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        orderId = intent.getStringExtra("order_id")!!
        binding.include8.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include8.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.title_order_comment)
        binding.include8.findViewById<TextView>(R.id.tvRight).text =getString(R.string.commit)
        binding.include8.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
        // Binding the activity as viewModel lets the layout send its clicks to onClick.
        binding.viewModel = this
        isAnonymous=binding.btnAnonymous.isChecked
    }

    /**
     * A non-negative "key" with a non-empty cached list selects that order directly; otherwise the
     * order is fetched by "order_sn" and index 0 of the refreshed list is used.
     */
    override fun initView() {
        val pos = intent.getIntExtra("key", -1)
        val orderSN = intent.getStringExtra("order_sn")
        val value = OrderStore.instance.orderList.value!!
        var store: SimpleStoreEntity
        if (value.isNotEmpty() && pos >= 0) {
            OrderStore.instance.selectOrder(pos)
            store = OrderStore.instance.orderList.value!![pos].business
            showStore(store)
        } else {
            val d = viewModel.fetchOrderDetail(orderSN!!, false)
                .subscribe(Consumer {
                    viewModel.hideLoading()
                    OrderStore.instance.selectOrder(0)
                    store = OrderStore.instance.orderList.value!![0].business
                    showStore(store)
                }, Consumer {
                    // Both the page's error state and the view model's error display are updated.
                    showError(it)
                    viewModel.showError(it)
                })
            viewModel.addDisposable(d)
        }
        binding.et.addTextChangedListener(InputWatcher())
    }

     override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include8)
    }

    override fun showLoading2() {
        super.showLoading2()
        // Each call re-runs initView and so repeats the order lookup.
        initView()
    }
    override fun onAfterTextChanged(s: Editable) {
        super.onAfterTextChanged(s)
        val str = binding.et.text.toString()
        val size = str.length
        // Trims the review after each edit; pasting up to 320 characters deletes characters 300 to
        // 319.
        if (size > 300) {
            s.delete(300, size)
        }
    }

    private fun showStore(store: SimpleStoreEntity) {
        setImageOrPlaceholder(binding.imgStore,store.thumb)
        binding.storeName.text = store.name
        // Starts each shown order with no attached photo names.
        photoPaths.clear()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    override fun initViewModel(): OrderViewModel {
        return createViewModel(OrderViewModel::class.java)
    }

    override fun initLayout2() = R.layout.activity_comment_add
}
