/*
 * Shows a form that either creates an address or edits one from the shared address list, chosen by
 * whether an index comes in the launching intent. The screen has two modes: domestic, with tag
 * choices and a place and coordinates picked in a map editor, and international, which instead
 * needs an ID number and two uploaded ID-card photos. Request code 117 carries both the map
 * editor's result and the image selector's result, and resultCode 2222 marks the image case. On
 * submit, the form fields go into a map for the repository's domestic or international call, and
 * the screen finishes with RESULT_OK once that succeeds.
 */
package au.com.eldeza.android.ui.personal.address

import com.google.gson.JsonArray
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AddressAddBinding
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.GoogleManager

import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.PermissionUtil
import au.com.eldeza.android.R
import au.com.eldeza.android.AddressListViewModel
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.android.setImageOrPlaceholder
import au.com.eldeza.android.uploadImageFile
import au.com.eldeza.android.logError
import au.com.eldeza.android.ui.xmap.HMapAddressEditActivity
import au.com.eldeza.android.ui.xmap.MapAddressEditActivity
import au.com.eldeza.android.ui.xmap.XaddressActivity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class AddressAddActivity : BaseActivity<AddressRepository, AddressAddBinding>() {

    /**
     * Which ID side is being picked: 1 for front (left, photos[0]), -1 for back (right,
     * photos[1]), and 0 before any pick. onClick sets it, and showPhotos and uploadImage read it.
     */
    private var selectedSide: Int = 0
    /**
     * Index into AddressListViewModel.instance.allAddresses for the address being edited; -1 means
     * a new address, which hides delete and sends an empty address id.
     */
    private var position = -1
    private var isInternational = false
    /**
     * An empty value means no place was chosen, and submitAddress then refuses a domestic address.
     * Editing an item without a place id sets it to "-1", so that check passes.
     */
    private var placeId = ""
    /**
     * A "lat,lng" pair returned by the map editor. Whenever it contains a comma, it wins over the
     * separate lat and lng loaded from a saved item.
     */
    private var latLng = ""
    private var lat: String = ""
    private var lng: String = ""
    //id证临时数组（0正面，1反面）
    private val photos = arrayOf("", "")
    /**
     * Read only in openMapEditor, to send devices of the HUAWEI brand to the Huawei map editor
     * when Play Services is missing.
     */
    private var brand by PreferenceDelegate(CoreApplication.instance, "brand", "")

    private var firstBaidu by PreferenceDelegate(CoreApplication.instance, "firstBAIDU", false)

    override fun initViewModel(): AddressRepository {
        return createViewModel(AddressRepository::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_address_add
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(mBinding.include)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // "key" is the list index and "info" the international flag; without extras the screen
        // adds a domestic address.
        position = intent.getIntExtra("key", -1)
        isInternational = intent.getBooleanExtra("info", false)
        if (position >= 0) {
            val item =
                AddressListViewModel.instance.allAddresses.value!![position]
            mBinding.etName.setText(item.name)
            mBinding.etPhone.setText(item.mobile)
            mBinding.tAddress.text = item.address
            mBinding.etNumCard.setText(item.number)
            placeId = if (item.place_id.isNullOrEmpty()) "-1" else item.place_id
            lat = item.latitude
            lng = item.longitude
            // Only items of type "2" restore an ID number and photos, and photos need at least two
            // entries to be shown.
            if (item.type != null && item.type == "2") {
                mBinding.etPidNum.setText(item.id_card_no)
                val arr = item.id_card_photos
                if (arr != null && arr.size >= 2) {
                    photos[0] = arr[0]
                    photos[1] = arr[1]
                    // selectedSide is still 0 here, so showPhotos displays both sides.
                    showPhotos()
                }
            }
            // The tag mapping is reversed: "1" checks tagA3 and "3" checks tagA1, the same pairs
            // submitAddress writes back.
            when (item.tag_id) {
                "1" -> mBinding.tagA3.isChecked = true
                "2" -> mBinding.tagA2.isChecked = true
                "3" -> mBinding.tagA1.isChecked = true
                else -> {
                    mBinding.tagA1.isChecked = false
                    mBinding.tagA2.isChecked = false
                    mBinding.tagA3.isChecked = false
                }
            }

            // The right title button becomes a delete action only in edit mode.
            mBinding.include.findViewById<TextView>(R.id.tvRight).text =
                    getString(R.string.delete)
            mBinding.include.findViewById<TextView>(R.id.tvRight)
                .setOnClickListener(this)
        }
        // International mode hides the tags and the map address row and shows the ID number and
        // photo areas.
        if (isInternational) {
            mBinding.tagLayout.visibility = View.GONE
            mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.n050)
            mBinding.tAddress.visibility = View.GONE
            mBinding.tarr.visibility = View.GONE
            mBinding.interLayout.visibility = View.VISIBLE
            mBinding.pidImgLayout.visibility = View.VISIBLE
        } else {
            mBinding.tagLayout.visibility = View.VISIBLE
            mBinding.interLayout.visibility = View.GONE
            mBinding.pidImgLayout.visibility = View.GONE
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 repeats the permission check after returning, and that check can open the map
        // editor.
        if (requestCode == 100) {
            requestLocationPermission()
        } else if (data != null) {
            if (requestCode == 117) {
                //定位成功
                if (resultCode != 2222) {
                    val info = data.getStringExtra("info")
                    val placeId = data.getStringExtra("key")
                    this.placeId = placeId
                    if (data.hasExtra("LatLng")) {
                        // latLng is replaced only when the editor returns one, so a previous pair
                        // survives otherwise.
                        latLng = data.getStringExtra("LatLng")
                    }
                    viewModel.showToast(info)
                    mBinding.tAddress.text = info
                } else {
                    // resultCode 2222 under code 117 carries the cropped image path from
                    // imgSelect.
                    val imgpath = data.getStringExtra("IMGPATH")
                    logError(this, "avatar:path=$imgpath")
                    uploadImage(imgpath)
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            //删除地址
            R.id.tvRight -> {
                val item =
                        AddressListViewModel.instance.allAddresses.value!![position]
                // The dialog runs the lambda to delete the item's id only when the user confirms.
                TwoButtonMessageDialog(this@AddressAddActivity) {
                    deleteAddress(item.id, position)
                }.showMessageWithButton(
                    getString(R.string.info_delete_address),
                    getString(R.string.delete)
                )
            }
            // GPS定位
            R.id.llLocation -> {
                // Location picking only runs for domestic addresses; international ones have no
                // map address.
                if (!isInternational) {
                    searchAddress()
                }
            }
            R.id.btnAdd -> submitAddress()
            R.id.ivBack -> finish()
            R.id.imgLeft -> {
                // This chooses the front slot. Both sides crop to 1618 by 1000 and use code 117,
                // the same code the map editor uses.
                selectedSide = 1
                mBinding.imgSelect.visibility = View.VISIBLE
                mBinding.imgSelect.setCropSize(1618, 1000)
                mBinding.imgSelect.attachActivity(this@AddressAddActivity, 117)
            }
            R.id.imgRight -> {
                selectedSide = -1
                mBinding.imgSelect.visibility = View.VISIBLE
                mBinding.imgSelect.setCropSize(1618, 1000)
                mBinding.imgSelect.attachActivity(this@AddressAddActivity, 117)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // PermissionUtil handles the grant for request code 100 and runs the callback, which opens
        // the map editor like requestLocationPermission does.
        PermissionUtil.onRequestPermissionsResult(
            this@AddressAddActivity,
            requestCode,
            permissions,
            grantResults,
            100
        ) {
            openMapEditor()
        }
    }

    override fun initData() {
        mBinding.include.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.n82)
        mBinding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        mBinding.setClickListener(this)
        // The three tags act as a single choice group: checking one unchecks the others, which
        // fires their listeners and resets their colours. Unchecking the checked one leaves no tag
        // selected.
        mBinding.tagA1.setOnCheckedChangeListener { _, _ ->
            if (mBinding.tagA1.isChecked) {
                mBinding.tagA1.setTextColor(ContextCompat.getColor(this, R.color.text_60))
                mBinding.tagA1.setBackgroundResource(R.drawable.bg_radius_btn_60)
                mBinding.tagA2.isChecked = false
                mBinding.tagA3.isChecked = false
            } else {
                mBinding.tagA1.setTextColor(ContextCompat.getColor(this, R.color.text_22))
                mBinding.tagA1.setBackgroundResource(R.drawable.bg_radius_btn_22)

            }
        }
        mBinding.tagA2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBinding.tagA2.setTextColor(ContextCompat.getColor(this, R.color.text_60))
                mBinding.tagA2.setBackgroundResource(R.drawable.bg_radius_btn_60)
                mBinding.tagA1.isChecked = false
                mBinding.tagA3.isChecked = false
            } else {
                mBinding.tagA2.setTextColor(ContextCompat.getColor(this, R.color.text_22))
                mBinding.tagA2.setBackgroundResource(R.drawable.bg_radius_btn_22)

            }
        }
        mBinding.tagA3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBinding.tagA3.setTextColor(ContextCompat.getColor(this, R.color.text_60))
                mBinding.tagA3.setBackgroundResource(R.drawable.bg_radius_btn_60)
                mBinding.tagA1.isChecked = false
                mBinding.tagA2.isChecked = false
            } else {
                mBinding.tagA3.setTextColor(ContextCompat.getColor(this, R.color.text_22))
                mBinding.tagA3.setBackgroundResource(R.drawable.bg_radius_btn_22)

            }
        }
    }

    //请求gps定位权限 打开地图界面
    fun requestLocationPermission() {
        // Asks for both fine and coarse location with code 100, and opens the map editor through
        // the callback.
        PermissionUtil.checkPermission(
            this,
            100,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            openMapEditor()
        }
    }

    //删除地址
    private fun deleteAddress(id: String, index: Int) {
        // A blank id returns silently with no request.
        if (id.isNullOrEmpty()) {
            return
        }
        val disposable = viewModel.removeAddress(id).subscribe(
            { r ->
                viewModel.hideLoading()
                // Success closes with RESULT_OK so the caller can tell that the list changed.
                finishWithOk()
            },
            { e ->
                viewModel.showError(e)
            }
        )
        // The subscription is registered with the view model rather than kept here.
        viewModel.addDisposable(disposable)
    }

    private fun searchAddress() {
        requestLocationPermission()
    }

    //地址编辑器
    private fun openMapEditor() {
        val addressName = mBinding.tAddress.text.toString()
        val bundle = Bundle()
        //名称
        var name = addressName
        // If the address text is still the placeholder string n117, the editor gets an empty name
        // and no LatLng. Otherwise latLng is preferred and lat,lng is the fallback. When neither
        // was set, "," is sent.
        if (addressName == getString(R.string.n117)) {
            name = ""
        } else if (latLng.isNotEmpty() && latLng.contains(",")) {
            bundle.putString("LatLng", latLng)
        } else {
            bundle.putString("LatLng", "$lat,$lng")
        }
        bundle.putString("info", name)
        // The country only matters when Play Services is missing and the brand is not HUAWEI.
        val isNotMalaysia = AppSettings.getInstance().countryId != CountryENType.CountryMY.value.toString()
        // Selection order: with Play Services, MapAddressEditActivity is used. Otherwise a HUAWEI
        // brand opens HMapAddressEditActivity, other countries open XaddressActivity, and Malaysia
        // falls back to MapAddressEditActivity. Every route uses request code 117.
        if (GoogleManager.isPlayServicesAvailable(this)) {
            val intents = Intent(this, MapAddressEditActivity::class.java)
            intents.flags = 0
            intents.putExtras(bundle)
            startActivityForResult(intents, 117)
        } else {
            if (brand.equals("HUAWEI", true)) {
                val intents = Intent(this, HMapAddressEditActivity::class.java)
                intents.flags = 0
                intents.putExtras(bundle)
                startActivityForResult(intents, 117)
            } else {
                if (isNotMalaysia) {
                    val intents = Intent(this, XaddressActivity::class.java)
                    intents.flags = 0
                    intents.putExtras(bundle)
                    startActivityForResult(intents, 117)
                } else {
                    val intents = Intent(this, MapAddressEditActivity::class.java)
                    intents.flags = 0
                    intents.putExtras(bundle)
                    startActivityForResult(intents, 117)
                }
            }
        }
    }



    private fun showPhotos() {
        // 0 shows both sides, as when a saved item loads. A positive value refreshes the front and
        // hides leftLayout, and a negative value refreshes the back and hides rightLayout.
        if (selectedSide == 0) {
            mBinding.imgLeft.visibility = View.VISIBLE
            mBinding.imgRight.visibility = View.VISIBLE
            mBinding.imgLeft.setImageOrPlaceholder(photos[0])
            mBinding.imgRight.setImageOrPlaceholder(photos[1])
        } else if (selectedSide > 0) {
            mBinding.imgLeft.visibility = View.VISIBLE
            mBinding.imgLeft.setImageOrPlaceholder(photos[0])
            mBinding.leftLayout.visibility = View.GONE
        } else {
            mBinding.imgRight.visibility = View.VISIBLE
            mBinding.imgRight.setImageOrPlaceholder(photos[1])
            mBinding.rightLayout.visibility = View.GONE
        }
    }

    //添加地址
    private fun submitAddress() {
        val name = mBinding.etName.text.toString()
        val phone = mBinding.etPhone.text.toString()
        // Empty for a new address, otherwise the edited item's id.
        val id =
            if (position >= 0) AddressListViewModel.instance.allAddresses.value!![position].id else ""
        val numAddress = mBinding.etNumCard.text.toString()
        // Name and phone are checked before the phone length, so an empty phone gets the
        // incomplete-data toast, not phone_error.
        if (name.isEmpty() || phone.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        if (!isInternational && placeId.isEmpty()) {
            viewModel.showToast(getString(R.string.info_data_not_complete))
            return
        }
        // The range is inclusive: 7 to 12 characters pass. A 6-digit number shows phone_error.
        if (phone.length in 7..12) {
            var idCardNum = ""
            // ConcurrentHashMap rejects null keys and values, so every value put here must be
            // non-null.
            val map = ConcurrentHashMap<String, String>()
            map["name"] = name
            map["mobile"] = phone
            if (isInternational) {
                map["address"] = ""
                // The address text is sent empty in this mode; the ID number replaces it.
                idCardNum = mBinding.etPidNum.text.toString()
                // International mode needs the ID number and both ID photos before submitting
                if (TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(photos[0]) || TextUtils.isEmpty(
                        photos[1]
                    )
                ) {
                    viewModel.showToast(getString(R.string.info_data_not_complete))
                    return
                }
                map["id_card_no"] = idCardNum
            } else {
                val addressName = mBinding.tAddress.text.toString()
                map["place_id"] = placeId
                map["address_id"] = id
                map["number"] = numAddress
                map["formatted_address"] = addressName
                //标签地址
                if (mBinding.tagA1.isChecked) {
                    map["tag_id"] = "3"
                } else if (mBinding.tagA2.isChecked) {
                    map["tag_id"] = "2"
                } else if (mBinding.tagA3.isChecked) {
                    map["tag_id"] = "1"
                }
                // For example, "-37.8,144.9" gives addr_lat "-37.8" and addr_lng "144.9". Without
                // a comma, the saved lat and lng are sent as they stand.
                if (latLng.isNotEmpty() && latLng.contains(",")) {
                    map["addr_lat"] = latLng.split(",").get(0)
                    map["addr_lng"] = latLng.split(",").get(1)
                } else {
                    map["addr_lat"] = lat
                    map["addr_lng"] = lng
                }
            }
            // Domestic submits always carry address_id, empty for a new address. International
            // submits only carry it when editing.
            if (isInternational && id.isNotEmpty()) {
                map["address_id"] = id
            }
            val url = if (isInternational) {
                // Both photos are serialised as a JSON array string, front first then back.
                if (photos[0].isNotEmpty() && photos[1].isNotEmpty()) {
                    val jsonArray = JsonArray()
                    for (url in photos) {
                        jsonArray.add(url)
                    }
                    map["id_card_photos"] = jsonArray.toString()
                }
                viewModel.submitInterData(map)
            } else {
                viewModel.submitData(map)
            }
            // Success hides the loading state and closes with RESULT_OK; an error is passed to the
            // view model to display.
            val disposable = url.subscribe(
                { r ->
                    viewModel.hideLoading()
                    //直接关闭界面
                    finishWithOk()
                },
                { e ->
                    viewModel.showError(e)
                }
            )
            viewModel.addDisposable(disposable)
        } else {
            viewModel.showToast(getString(R.string.phone_error))
        }
    }

    // 关闭当前界面
    private fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    //上传用户身份证照片
    private fun uploadImage(path: String) {
        // A missing file or empty path stops here with a toast, and nothing is uploaded.
        val file = File(path)
        if (path.isNullOrEmpty() || !file.exists()) {
            logError(this, "文件不存在或路径为空")
            viewModel.showToast("the file not exist")
            return
        }
        val disposable = viewModel.uploadImageFile(file).subscribe(
            { r ->
                if (selectedSide >= 0) photos[0] = r.data!! else photos[1] = r.data!!
                viewModel.hideLoading()
                // Refreshes only the side that was just chosen, as selectedSide is now 1 or -1.
                showPhotos()
            },
            { e ->
                viewModel.showError(e)
            }
        )
        viewModel.addDisposable(disposable)
    }

}
