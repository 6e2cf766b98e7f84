/*
 * Shows the signed-in account's avatar, nickname, masked phone and email, and sends each row to
 * its own editing flow. Values are read from the AccountInfo singleton by showUserInfo on every
 * resume and after a 107 result. The nickname and email editors and the image picker all report
 * back under request code 106, so only the result code tells them apart. A 2222 result carries an
 * image path, which uploadAvatar uploads before writing the returned URL into the account.
 */
package au.com.eldeza.android.ui.personal

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.ActivityPersonalInfoBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.logError
import au.com.eldeza.android.setImageOrPlaceholder
import java.io.File
import au.com.eldeza.android.uploadImageFile

class PersonalInfoActivity : BaseActivity<AccountViewModel, ActivityPersonalInfoBinding>() {
    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_person_info
    }

    override fun initView() {

    }

    override fun initData() {
        // ivBack lives in the included title bar, so it is looked up by id and handled by this
        // activity's onClick like the other rows.
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.personal_information)
        // The layout binds its clickable rows to this listener, so every id handled in onClick
        // must be wired there.
        binding.clickListener = this
    }

    override fun onResume() {
        super.onResume()
        // The screen re-reads AccountInfo on every resume, so edits made in screens started from
        // here show on return, including the phone flows, which report no result back.
        showUserInfo()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                hideImgSelect()
                finish() //后退
            }
            R.id.rClick1 -> {
                binding.imgSelect.visibility = View.VISIBLE //选取图片
                // The picker gets this activity and request code 106, and onActivityResult treats
                // a 2222 result under that code as the picker's callback.
                binding.imgSelect.attachActivity(this, 106)
            }
            R.id.rClick2 -> {
                //跳转修改昵称
                val bundle = Bundle()
                // "key" tells ChangeInfoActivity which field to edit, and "info" gives it the
                // current trimmed text as a starting value.
                bundle.putString("key", "nickname")
                bundle.putString("info", binding.tName.text.toString().trim())
                Intent(this, ChangeInfoActivity::class.java).apply {
                    flags = 0
                    putExtras(bundle)
                    startActivityForResult(this, 106)
                }
            }
            R.id.rClick3 -> { //修改手机号
                //发送验证码到当前绑定的电话
                val bundle = Bundle()
                val info = AccountInfo.getInstance()
                // The current number and its area code are passed so the code goes to the phone
                // already bound; this flow is started through Router without a result.
                bundle.putBoolean("sms_usage",false)
                bundle.putString("phone", info.mobile) //原电话
                bundle.putString("mobile_code", info.mobile_code) //原电话区号
                bundle.putString("key", "password-Back")
                bundle.putBoolean("check_quick", true)
                Router.startCheckSmsCode(this, bundle)
            }
            R.id.rClick4 -> { //修改手机号
                val bundle = Bundle()
                // Only a key string is passed, so the retrieve flow gets no phone number from this
                // screen.
                bundle.putString("key", "phone-BackFrom")
                Router.startRetrieve(this, bundle)
            }
            R.id.layoutEmail -> {
                //跳转修改邮箱
                val bundle = Bundle()
                bundle.putString("key", "email")
                bundle.putString("info", binding.tEmail.text.toString().trim())
                Intent(this, ChangeInfoActivity::class.java).apply {
                    flags = 0
                    putExtras(bundle)
                    startActivityForResult(this, 106)
                }
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The picker overlay is hidden after the base back handling has run.
        hideImgSelect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent is ignored, so a result with no data changes nothing here and the view is
        // refreshed only by the next onResume.
        if (requestCode == 106 && data != null) {
            logDebug(this, "onActivityResult=resultCode=$resultCode")
            when (resultCode) {
                // 2222 carries the chosen image path under "IMGPATH"; 107 only triggers a reload
                // from AccountInfo.
                2222 -> {
                    //imgSelect回调
                    val avatar = data.getStringExtra("IMGPATH")
                    logError(this, "avatar:path=$avatar")
                    uploadAvatar(avatar)
                }
                107 -> {
                    showUserInfo()
                }
            }
        }
    }

    /**
     * All values come from the in-memory AccountInfo, not from the server, and the phone number is
     * shown masked.
     */
    private fun showUserInfo() {
        val info = AccountInfo.getInstance()
        binding.ivAvatar.setImageOrPlaceholder(info.avatar)
        binding.tName.setText(info.nickname)
        binding.tPhone.setMaskedText(info.mobile)
        binding.tEmail.text = info.email
        logDebug(
            this,
            "info=avatar:${info.avatar},nickname=${info.nickname},mobile=${info.mobile},emial=${info.email}"
        )
    }

    private fun uploadAvatar(path: String) {
        val file = File(path)
        // With an empty path or a missing file the upload stops after a log, and the old avatar
        // stays.
        if (path.isNullOrEmpty() || !file.exists()) {
            logError(this, "文件不存在或路径为空")
            return
        }
        // Two steps: the file upload yields a URL in it.data, which is asserted non-null.
        // updateAccount is subscribed only inside that success, so the account changes only after
        // the upload succeeds.
        val d = viewModel.uploadImageFile(file).subscribe({
            val url = it.data!!
            val map = mutableMapOf<String, String>()
            map["avatar"] = url

            viewModel.updateAccount(map, false).subscribe({
                val bitmap = BitmapFactory.decodeFile(path)
                // The new avatar is shown by decoding the local file, not by loading the uploaded
                // URL.
                binding.ivAvatar.setImageBitmap(bitmap)

            }, {
                viewModel.showError(it)
            })
        }, {
            viewModel.showError(it)
        })
        // The outer subscription is registered through addDisposable on the view model.
        viewModel.addDisposable(d)
    }

    private fun hideImgSelect() {
        binding.imgSelect.visibility = View.GONE
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

}
