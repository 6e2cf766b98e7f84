/*
 * Implements the "me" tab, which shows the user's avatar, nickname, wallet balance, coin count,
 * VIP grade and a column of advert images, and routes taps to account screens. initView sets the
 * language flag and shows or hides the video and VIP rows from the system constants. On resume,
 * while data is not enabled, the screen is drawn from the cached AccountInfo first. It then
 * fetches member info, user info and adverts, and draws again once all three finish. Analytics
 * page start and end are paired in onResume and onPause under pageId.
 */
package au.com.eldeza.android.ui

import io.reactivex.Observable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.BaseProductBinding
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.NavigationBarHelper
import au.com.eldeza.android.isConnected

import au.com.eldeza.android.R
import au.com.eldeza.android.WalletViewModel
import au.com.eldeza.android.entity.VipAreaEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.numFormatAfterPoint
import au.com.eldeza.android.cUnitCurrency
import au.com.eldeza.android.imchat.ImChatLauncher
import au.com.eldeza.android.loadImage
import au.com.eldeza.android.loadImageWithIcon
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.bitcon.ABitconActivity
import au.com.eldeza.android.ui.cateOrder.CateActivity
import au.com.eldeza.android.ui.coupon.CouponActivity
import au.com.eldeza.android.ui.personal.DriverInviteActivity
import au.com.eldeza.android.ui.personal.PersonalInfoActivity
import au.com.eldeza.android.ui.personal.SettingActivity
import au.com.eldeza.android.ui.personal.wallet.WalletActivity
import au.com.eldeza.android.ui.personal.address.AddressActivity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.LanguageTool
import com.umeng.analytics.MobclickAgent
import kotlin.LazyThreadSafetyMode
import au.com.eldeza.android.Router
import au.com.eldeza.android.exAdvertTurnOp

class MeFragment : BaseFragment<WalletViewModel, BaseProductBinding>() {

    private val pageId = "page_me"

    /**
     * When the page becomes visible with data disabled, this calls setLightStatusBar(false) on the
     * host, and the cast requires that host to be a MainActivity.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        logDebug(this, "showToUser,isVisibleToUser=$isVisibleToUser")
        if (isVisibleToUser && !isDataEnabled) {
            if (activity != null) {
                (activity as MainActivity).setLightStatusBar(false)
            }
        }
    }

    override fun initView() {
        binding.setPresenter(this)
        // Only the exact value "zh-cn" selects the Chinese flag; every other language code,
        // including other Chinese variants, shows the English one.
        when (LanguageTool.getLanguage(context)) {
            "zh-cn" -> binding.languageImage.setImageResource(R.mipmap.chineses)
            else -> binding.languageImage.setImageResource(R.mipmap.english)
        }
        updateVipVisibility()
    }

    override fun initData() {
        logDebug(this, "initView")
        // Keeping isDataEnabled false is what lets onResume and onVisibilityChanged go through
        // their refresh branches.
        setDataEnabled(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code 126 matches the CouponActivity request in onClick, so an OK result from the
        // coupon screen leads on to CateActivity.
        if (requestCode == 126 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.startActivity(Intent(it, CateActivity::class.java))
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Every tap passes this login gate first; a null or empty user id opens the account screen
        // and the tapped view is ignored.
        val userId = AccountInfo.getInstance().user_id
        if (userId.isNullOrEmpty()) {
            // 未登录
            Router.startAccount(this)
            return
        }
        when (v.id) {
            R.id.iv //基础信息
            -> activity?.let {
                val intent = Intent(it, PersonalInfoActivity::class.java)
                it.startActivity(intent)
            }
            R.id.wallet //钱包
            -> activity?.let {
                val intent = Intent(it, WalletActivity::class.java)
                it.startActivity(intent)
            }
            // The coin text and the rBTC row both open the same screen.
            R.id.bCoin, R.id.rBTC -> ABitconActivity.start(hostActivity)
            R.id.address -> { //地址管理
                activity?.let {
                    val intent = Intent(it, AddressActivity::class.java)
                    it.startActivity(intent)
                }
            }
            R.id.rSetting -> { //设置
                activity?.let {
                    val intent = Intent(it, SettingActivity::class.java)
                    it.startActivity(intent)
                }
            }
            R.id.forumShare -> {
                // If the system constants are null, the tap does nothing; otherwise the page gets
                // a title under "key" and the invitation URL under "web-url".
                AppSettings.getInstance().getSysContant()?.let {
                    val bundle = Bundle()
                    bundle.putString("key", getString(R.string.share_invite))
                    bundle.putString("web-url", it.invitation_url)
                    Router.startAddress(this@MeFragment, bundle, -1)
                }
            }
            // The fragment's own startActivityForResult is used so that the result comes back to
            // this fragment's onActivityResult with code 126.
            R.id.rCoupon ->  //优惠券
                startActivityForResult(Intent(activity, CouponActivity::class.java), 126)
            // This branch and rKoupon2 differ only in the fragment name passed under "PFragUrl".
            R.id.rKoupon ->
            {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "FoundFragment")
                Router.startFragManager(this@MeFragment, bundle, -1)
            }
            R.id.rKoupon2 ->
            {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "VipAreaFragment")
                Router.startFragManager(this@MeFragment, bundle, -1)
            }
            R.id.rc -> { // 司机介绍
                activity?.let {
                    val intent = Intent(it, DriverInviteActivity::class.java)
                    it.startActivity(intent)
                }
            }
            // Unlike the other branches, this uses the application context rather than the host
            // activity.
            R.id.customerService -> ImChatLauncher.showSupportChat(appContext)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageId)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageId)
        // Cached values are drawn at once so the page isn't blank, and loadVipArea then redraws
        // after its network calls complete.
        if (!isDataEnabled) {
            updateUi()
            loadVipArea()
        }
    }

    protected fun updateUi() {
        // A refresh indicator that is still on is turned off whenever the page is redrawn.
        val isRefresh = isRefreshEnabled
        if (isRefresh) {
            setRefreshEnabled(false)
        }
        val account = AccountInfo.getInstance()
        //头像等
        val id = account.avatar
        if (id.isNullOrEmpty()) {
            binding.iv.setImageResource(R.drawable.login)
        } else {
            binding.iv.loadImage(account.avatar)
        }
        //昵称
        binding.tNickname.text = account.nickname
        //钱包
        binding.wallet.text = appContext.cUnitCurrency() + account.balance.numFormatAfterPoint(2)
        //BTC
        binding.bCoin.text = account.opal.toString()
        val password = account.a_memberId
        // With no a_memberId the VIP block resets to a plain "Vip" with an empty tip; otherwise it
        // keeps whatever showVipInfo last set.
        if (password.isNullOrEmpty()) {
            showVipInfo(null)
        }
        //获取广告，逐个添加
        val list = viewModel.advs.value!!
        binding.advContainer.removeAllViews()

        //算图片宽度，设置控件大小
        val displayWidthScale: Int = (NavigationBarHelper.getScreenSize(appContext).x - resources.getDimension(R.dimen.dp_32)).toInt();
        for (puAddress in list) {
            val laParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            //计算高度
            val onscaleWidth = displayWidthScale.toDouble()
            laParams.width = onscaleWidth.toInt()
            laParams.bottomMargin = (resources.getDimension(R.dimen.dp_12)).toInt()

            // The height ratio comes from the advert, or else falls back to dp_198 divided by the
            // width. With a width of 984 and dp_198 of 594 px, the ratio is about 0.604 and the
            // height is back at 594, so the fallback gives a fixed dp_198 height.
            val scaleHeight = puAddress.heightRatio() ?: (resources.getDimension(R.dimen.dp_198).toDouble() / onscaleWidth)
            laParams.height = (onscaleWidth * scaleHeight).toInt()
            val img = ImageView(appContext)
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            img.loadImageWithIcon(puAddress.image)
            // The tap is handed to exAdvertTurnOp on the host activity, with 0 as its second
            // argument.
            img.setOnClickListener {
                activity?.let { it1 ->
                    it1.exAdvertTurnOp(puAddress, 0);
                }
            }
            binding.advContainer.addView(img, laParams)
        }
    }

    private fun updateVipVisibility() {
        // The video row shows only when video is exactly "1", while the VIP row hides only when
        // member_centre is exactly "0", so any other value shows it.
        val aBoolean = AppSettings.getInstance().getSysContant().video == "1"
        binding.rClickVideo.visibility = if (aBoolean) View.VISIBLE else View.GONE

        val centerHide = AppSettings.getInstance().getSysContant().member_centre == "0"
        binding.rVip.visibility = if (centerHide) View.GONE else View.VISIBLE
        logDebug(this, "====centerHide=$centerHide，value=${AppSettings.getInstance().getSysContant().member_centre}")
    }

    private fun loadVipArea() {
        //拉取需要的联网信息
        if (context != null && appContext.isConnected()) {
            // merge subscribes to all three sources together and passes their results on as they
            // arrive. Only VipAreaEntity payloads change the view here, and the final updateUi
            // runs only after all three complete. An error from any source ends the stream in
            // showError, so that redraw is skipped.
            val disposable = Observable.merge(
                    viewModel.fetchMemberInfo(),//vip区内容
                    viewModel.fetchUserInfo(),
                    viewModel.loadAdverts())
                    .subscribe({
                        if (it.data is VipAreaEntity) {
                            showVipInfo(it.data as VipAreaEntity)
                        }
                    }, {
                        viewModel.showError(it)
                    }, {
                        updateUi()
                    })
            // The subscription is registered with the view model so that it can be disposed along
            // with it.
            viewModel.addDisposable(disposable)
        } else {
            // When detached or offline, the page is drawn again from cached account data only.
            updateUi()
        }
    }

    private fun showVipInfo(data: VipAreaEntity?) {
        if (data == null) {
            binding.tLevel.text = "Vip"
            binding.tInfo.text = ""
        } else {
            binding.tLevel.text = data.grade_name
            binding.tInfo.text = data.tip
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    override fun createViewModel(): WalletViewModel {
        logDebug(this, "initViewModel")
        return obtainViewModel(WalletViewModel::class.java)
    }

    companion object {

        /**
         * A single shared fragment is created lazily on first access, with synchronized
         * initialisation so that concurrent first calls get the same object.
         */
        val instance: MeFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeFragment() }
    }

}
