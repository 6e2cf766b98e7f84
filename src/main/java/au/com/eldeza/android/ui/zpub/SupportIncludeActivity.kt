/*
 * Shows one fragment in fragmentContainerPage, chosen by the "PFragUrl" extra that initData stores
 * in pageUrl. For most pages createFragment first hands intent extras to class-level setters on
 * the fragment class and then constructs it. EditContactFragment instead reads the extras bundle
 * on its instance. initView adds the fragment only when the container is empty. A missing or
 * unknown page name gives a PlaceholderFragment.
 */
package au.com.eldeza.android.ui.zpub

import androidx.fragment.app.Fragment
import au.com.eldeza.android.ActivitySupportIncludeBinding
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoadingViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.ui.ShopCarFragment
import au.com.eldeza.android.ui.account.AccountPolicyFragment
import au.com.eldeza.android.ui.coupon.CouponDetailFragment
import au.com.eldeza.android.ui.coupon.CouponQrCodeFragment
import au.com.eldeza.android.ui.mailZh.CommentFragment
import au.com.eldeza.android.ui.order.EditContactFragment
import au.com.eldeza.android.ui.order.NationalInfoFragment
import au.com.eldeza.android.ui.personal.wallet.WalletPageFragment
import au.com.eldeza.android.ui.personal.wallet.WalletPwdFragment
import au.com.eldeza.android.ui.personal.wallet.outMoney.CurrencySelectFragment
import au.com.eldeza.android.ui.personal.wallet.outMoney.WithdrawAccountFragment
import au.com.eldeza.android.ui.personal.wallet.outMoney.WithdrawInfoFragment

class SupportIncludeActivity : BaseActivity<LoadingViewModel, ActivitySupportIncludeBinding>() {

    /**
     * Stays "" until initData runs; "" and any unmatched name select PlaceholderFragment.
     */
    private var pageUrl = ""

    override fun initLayout2(): Int {
        return R.layout.activity_support_include
    }

    /**
     * Extra keys mean different things per page: "info" is a boolean for CouponBuyFragment but a
     * string array for CardUnBindFragment and OutApplyOkFragment.
     */
    private fun createFragment(): Fragment {
        return when (pageUrl) {
            "ShopCarFragment" -> ShopCarFragment()
            "CouponBuyFragment" -> {
                // Inputs go through setters on the fragment class rather than fragment arguments,
                // and they must be called before the instance is created.
                CouponDetailFragment.setCouponCode(intent.getStringExtra("key"))
                CouponDetailFragment.setPack(intent.getBooleanExtra("info", false))
                CouponDetailFragment()
            }
            "CouponQRcodeFragment" -> {
                CouponQrCodeFragment.setCouponCode(intent.getStringExtra("key"))
                CouponQrCodeFragment()
            }
            "UserProtectFragment" -> AccountPolicyFragment()
            "GroupReceiverFragment" -> EditContactFragment().apply {
                // The whole extras bundle is passed, so this page can read any key the caller set.
                readArguments(intent.extras)
            }
            "MailSenderFragment" -> {
                // This page takes three extras: the title from "PFragTitle", the name from "key"
                // and the phone from "phone".
                NationalInfoFragment.setTitle(intent.getStringExtra("PFragTitle"))
                NationalInfoFragment.setNationalName(intent.getStringExtra("key"))
                NationalInfoFragment.setNationalPhone(intent.getStringExtra("phone"))
                NationalInfoFragment()
            }
            "CardUnBindFragment" -> {
                WalletPwdFragment.setArgs(intent.getStringArrayExtra("info"))
                WalletPwdFragment()
            }
            "CardBindSuccessFragment" -> WalletPageFragment()
            "OutCoinTypeFragment" -> CurrencySelectFragment()
            "InfoOutFragment" -> {
                // A missing "tag_boolean" extra counts as false.
                WithdrawAccountFragment.setAli(intent.getBooleanExtra("tag_boolean", false))
                WithdrawAccountFragment()
            }
            "OutApplyOkFragment" -> {
                WithdrawInfoFragment.setInfo(intent.getStringArrayExtra("info"))
                WithdrawInfoFragment()
            }
            "GoodsCommentFragment" -> {
                // The goods id comes from "goodsId", not the shared "key" extra.
                CommentFragment.setGoodsId(intent.getStringExtra("goodsId"))
                CommentFragment()
            }
            else -> PlaceholderFragment()
        }
    }

    override fun initViewModel(): LoadingViewModel {
        return createViewModel(LoadingViewModel::class.java)
    }

    override fun initView() {
        // createFragment reads pageUrl, so initData must already have run. While pageUrl is still
        // "", the PlaceholderFragment is added. It also sets the page's static inputs, which a
        // fragment restored by the fragment manager reads too, so it runs before that check.
        val fragment = createFragment()
        // When a restored fragment already fills the container, the one just built is dropped and
        // only its setter calls remain.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainerPage) != null) return
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragmentContainerPage, fragment)
            commit()
        }
    }

    override fun initData() {
        // A missing extra falls back to "", which selects the PlaceholderFragment.
        pageUrl = intent.getStringExtra("PFragUrl") ?: ""
    }

    companion object

}
