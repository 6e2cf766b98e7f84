/*
 * Settings screen for language, cache, app version, map provider, the about page and logout.
 * initView fills the labels and starts a version check whose outcome is kept in versionEntity and
 * hasNewVersion. The update row reads those fields later, so a tap before the check returns does
 * nothing. Changing the language or the map provider restarts the app from SplishActivity in a
 * cleared task so the new setting applies everywhere.
 */
package au.com.eldeza.android.ui.personal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.ActivitySettingBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.CacheUtils
import au.com.eldeza.android.LanguageDialog
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.FoodStoreViewModel
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.R
import au.com.eldeza.android.Router
import au.com.eldeza.android.ShopCarManager
import au.com.eldeza.android.SplishActivity
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.VerCheckEntity
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.jpush.JPushHelper
import au.com.eldeza.android.logDebug
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.PreferenceDelegate

class SettingActivity : BaseActivity<AccountViewModel, ActivitySettingBinding>() {
    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        binding.tLang.text = LanguageTool.getLanguageName(this)
        binding.tCache.text = CacheUtils.getCacheSize(this)
        showVersionInfo()
        // The map label is one of two fixed strings chosen by the stored firstBAIDU flag.
        binding.tMap.text = if(isFirstBaidu()) "是" else "否"
    }

    override fun initData() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.setting)
        binding.clickListener = this
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> finish() //后退
            R.id.btnLogout -> {
                // The clearing steps sit in the lambda given to the dialog, so they run from the
                // dialog, not directly on the tap. They clear the cart, the shopping car, the
                // account, the push user id and the chat user, in that order.
                TwoButtonMessageDialog(this) {
                    FoodStoreViewModel.getInstance().clearCart()
                    ShopCarManager.instance.clearAll()
                    AccountInfo.getInstance().clear()
                    JPushHelper.removeUserId()
                    ImChatLauncher.resetUser(this)

                    // MainActivity is started before finish, so the user lands on the main screen
                    // with the account already cleared.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }.showMessageWithButton(
                    getString(R.string.info_exit),
                    getString(R.string.exit_btn)
                )
            }
            R.id.rClick1 -> clearCache()
            R.id.rClick2 -> showLanguageDialog()
            R.id.rClick3 -> { //版本更新
                // Both checks are needed: versionEntity stays null until checkVersion succeeds,
                // and hasNewVersion is set only by updateVersionText.
                if (versionEntity != null && hasNewVersion) {
                    TwoButtonMessageDialog(this) {
                        // The server-supplied URL is opened with ACTION_VIEW, so a handler such as
                        // a browser or store fetches the update.
                        val uri = Uri.parse(versionEntity!!.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }.showMessageWithButton(versionEntity!!.log, getString(R.string.update))
                }
            }
            R.id.rClick4 -> { //关于
                val bundle = Bundle()
                bundle.putString("PFragUrl", "AboutInfoFragment")
                Router.startFragManager(this, bundle, -1)
            }

            R.id.layoutMap -> { //切换地图 百度高德
                // The flag is flipped (false becomes true, true becomes false) and written with
                // commit, which saves it synchronously before startSplash clears the task.
                if(!isFirstBaidu()){ //百度
                    getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putBoolean("firstBAIDU",true).commit()
                }else{ //高德
                    getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putBoolean("firstBAIDU",false).commit()
                }
                startSplash()
            }
        }
    }

    private fun clearCache() {
        // On success the label is set to "0MB" directly, without measuring the cache again.
        val isClear = CacheUtils.clear(this)
        if (isClear) {
            binding.tCache.text = "0MB"
        } else {
            viewModel.showToast("clear cache fail")
        }
    }

    private fun showLanguageDialog() {
        LanguageDialog(this, {
            // The three callbacks map to index 0, 1 and 2 with codes "zh-cn", "zh-hk" and "en".
            // Picking the language already in use skips the restart.
            if (LanguageTool.getLanguage(this) != "zh-cn") {
                LanguageTool.setLanguage(this, 0)
                startSplash()
            }

        }, {
            if (LanguageTool.getLanguage(this) != "zh-hk") {
                LanguageTool.setLanguage(this, 1)
                startSplash()
            }
        }, {
            if (LanguageTool.getLanguage(this) != "en") {
                LanguageTool.setLanguage(this, 2)
                startSplash()
            }
        }).show()
    }

    private fun startSplash() {
        Intent(this, SplishActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
            // included, so the splash screen rebuilds the UI with the new setting.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
        }
    }

    /**
     * Both fields are filled asynchronously by showVersionInfo through updateVersionText and read
     * by the rClick3 branch.
     */
    private var versionEntity: VerCheckEntity? = null
    private var hasNewVersion = false

    private fun showVersionInfo() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode exists only from API 28 on, so older devices use versionCode; the value
        // is only logged.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //android 9.0+
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode
        }
        binding.tVersion.text = packageInfo.versionName
        // The label starts in colorStarYellow, and updateVersionText switches it to gxf_red if an
        // update is found.
        binding.tVersion.setTextColor(resources.getColor(R.color.colorStarYellow))
        logDebug(this, "package versionCode=$versionCode,versionName=${packageInfo.versionName}")
        val d = viewModel.checkVersion()
            .subscribe({
                viewModel.hideLoading()
                versionEntity = it.data!!
                updateVersionText(packageInfo.versionName)

            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(d)
    }

    private fun updateVersionText(versionName: String) {
        // The flag is reset first, so each call decides afresh from the current versionEntity.
        hasNewVersion = false
        // For these three versionName values an update is flagged at once, with no number shown,
        // and the comparison is skipped.
        when(versionName) {
            "2.0.61", "2.0.71", "2.0.91" -> {
                hasNewVersion = true
                binding.tVersion.text =
                    getString(R.string.new_version)
                binding.tVersion.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.gxf_red
                    )
                )
                return
            }
        }
        // A server version that is empty or has no dot leaves hasNewVersion false and the label
        // unchanged.
        if (versionEntity!!.version.isNullOrEmpty() || !versionEntity!!.version.contains(".")) {
            return
        }
        //针对1.0.1这种版本号进行比较
        val sArray = versionName.split(".")
        val vArray = versionEntity!!.version.split(".")

        try {
            // Up to five dot-separated parts are compared left to right, and the first part that
            // differs decides. With local "2.1.3" and server "2.1.10", 2=2 and 1=1, then 10>3 sets
            // hasNewVersion. A non-numeric server part returns with no change, and a non-numeric
            // local part counts as 0.
            for (i in 0 until 5) {
                val iV = vArray[i].toIntOrNull() ?: return //"6666错误"
                val iS = sArray[i].toIntOrNull() ?: 0
                if (iS == iV) {
                    //继续判断下一个
                } else if (iV > iS) {
                    hasNewVersion = true
                    break
                } else { //本地版本高于服务器
                    hasNewVersion = false
                    break
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // The index throws once a list runs out. With local "2.1" and server "2.1.1",
            // sArray[2] throws, and 3 parts > 2 marks an update. With equal "2.1.3" the throw
            // comes at index 3 with equal sizes, so the method returns.
            if (vArray.size > sArray.size) {
                hasNewVersion = true
            }
            if (!hasNewVersion) return
        } catch (e: NumberFormatException) { //"6666错误"
            return
        }
        if (hasNewVersion) {
            // The label shows the new-version text followed by the server version, in gxf_red.
            binding.tVersion.text = "${getString(R.string.new_version)} ${versionEntity!!.version}"
            binding.tVersion.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.gxf_red
                )
            )
        }
    }

    /**
     * Delegated property backed by CoreApplication's preferences under "firstBAIDU" with default
     * false, so every read goes through the delegate.
     */
    private var firstBaidu : Boolean by PreferenceDelegate(CoreApplication.getInstance(),"firstBAIDU", false)

    private fun isFirstBaidu() = firstBaidu
}
