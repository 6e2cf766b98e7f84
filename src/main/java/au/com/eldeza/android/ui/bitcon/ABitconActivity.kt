/*
 * Shows the user's opal balance, a daily sign-in reward strip and a list of transaction records.
 * loadRecords merges the records request and the sign-page request and stores each result in
 * transRecords or signPage according to its payload type. Only after both requests complete does
 * it call showRecords, which fills the records adapter and runs bindSignInfo. bindSignInfo draws
 * the balance from AccountInfo and, once signPage is set, also draws the sign-in button and the
 * reward list and sets signReward. signIn adds signReward to the shown balance and reloads, so the
 * new sign-in state comes back through the same path.
 */
package au.com.eldeza.android.ui.bitcon

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.AccountViewModel

import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.BitconBinding

import au.com.eldeza.android.OnItemClickListener

import au.com.eldeza.android.Router
import au.com.eldeza.android.SignAdapter
import au.com.eldeza.android.TransRecordAdapter
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.SignEntity
import au.com.eldeza.android.entity.SignPageEntity
import au.com.eldeza.android.entity.TransRecordEntity
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils

class ABitconActivity : BaseActivity<AccountViewModel, BitconBinding>() {
    /**
     * Stays null until the sign-page request emits. Until then bindSignInfo draws only the balance
     * and artwork.
     */
    private var signPage: SignPageEntity? = null
    /**
     * Amount added to the balance by a successful signIn. It stays 0 until bindSignInfo has seen a
     * sign page.
     */
    private var signReward = 0
    /**
     * One list reused across loads. It is cleared and refilled on each records emission, then
     * handed to the adapter in showRecords.
     */
    private val transRecords: MutableList<TransRecordEntity> = ArrayList()

    /**
     * Built on first use with an empty list. Items arrive later through setItems in showRecords.
     */
    private val adapter: TransRecordAdapter by lazy {
        TransRecordAdapter(emptyList(), this, R.layout.item_abitcon_record,
            object : OnItemClickListener<TransRecordEntity> {
            override fun onItemClick(itemView: View?, entity: TransRecordEntity, pos: Int) {
                // Records are not clickable
            }
        })
    }

    private val signAdapter: SignAdapter by lazy {
        SignAdapter(emptyList(), this, R.layout.item_abitcon_sign,
            object : OnItemClickListener<SignEntity> {
            override fun onItemClick(itemView: View?, entity: SignEntity, pos: Int) {
                // Rewards are not clickable
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_abitcon
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucent(this)
        StatusBarUtils.setLightStatusBar(false, this)
        onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.title_bar_inset))
    }

    /**
     * Pull-to-refresh and load-more are both disabled, so data comes only from initView,
     * showLoading2 and signIn. The page sits in LOADING until showRecords dismisses it.
     */
    override fun initView() {
        binding.mRefreshLayout.setEnableRefresh(false)
        binding.mRefreshLayout.setEnableLoadMore(false)

        bindSignInfo()
        binding.mRecycler.layoutManager = LinearLayoutManager(this)
        binding.mRecycler.addItemDecoration(
            DrawableDividerDecoration(
                1,
                ContextCompat.getDrawable(this, R.drawable.shape_divider)!!,
                ContextCompat.getColor(this, R.color.opal_divider)
            )
        )
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        loadRecords()
    }

    override fun initViewModel(): AccountViewModel {
        return createViewModel(AccountViewModel::class.java)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.ivBack -> finish()
            // The three navigation buttons only open other screens. Nothing on this page is
            // reloaded here except through onResume.
            R.id.tvBonus -> Router.startMailzhStore(this)
            R.id.tvOpalExchange -> {
                // The button's own text serves as the sign-in state. bindSignInfo sets it to the
                // sign-in string only when is_signin is not "1", so an already signed-in tap does
                // nothing.
                if (binding.tOpSign.text == this.getString(R.string.opal_sign_in)) { signIn()}
            }
            R.id.vBtnAdmin -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "TransBitconFragment")
                Router.startFragManager(this, bundle)
            }
            R.id.vBtnTrans -> {
                val bundle = Bundle()
                bundle.putString("PFragUrl", "OpalTaskFragment")
                Router.startFragManager(this, bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bindSignInfo()
    }

    override fun initData() {
        binding.setListener(this)
        binding.include.findViewById<ImageView>(R.id.ivBack)
            .setImageResource(R.mipmap.ic_title_back_w)
        binding.include.findViewById<TextView>(R.id.tvTitle)
            .setTextColor(ContextCompat.getColor(this, R.color.title_text_light))
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvTitle)
            .text = this.getString(R.string.opal_title)
    }

    override fun showLoading2() {
        super.showLoading2()
        // Runs the base behaviour first, then repeats both requests.
        loadRecords()
    }

    private fun loadRecords() {
        // The merged stream completes only when both sources complete. The completion Action,
        // which dismisses the loading state, therefore runs once after both results are stored.
        // After an error it does not run at all.
        val disposable = Observable.merge(
            viewModel.loadTransRecords(),
            viewModel.loadSignPage()
        )
            .doOnNext(Consumer<HttpResult<*>> {
                // The two sources are told apart by the runtime type of data. An array is taken to
                // be transaction records, and a SignPageEntity becomes signPage. Any other payload
                // is ignored.
                when (val data = it.data) {
                    is Array<*> -> {
                        transRecords.clear()
                        transRecords.addAll((data as Array<TransRecordEntity>))
                    }
                    is SignPageEntity -> signPage = data
                }
            })
            .subscribe(Consumer<HttpResult<*>> { },
                Consumer<Throwable> { t ->
                    showError(t)
                    viewModel.showError(t)
                },
                Action {
                    viewModel.hideLoading()
                    showRecords()
                })

        viewModel.addDisposable(disposable)
    }

    private fun showRecords() {
        // The adapter is attached only once. Later loads just replace its items.
        if (binding.mRecycler.adapter == null) {
            binding.mRecycler.adapter = adapter
        }
        adapter.setItems(transRecords)
        bindSignInfo()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    /**
     * The loading indicator is shown on subscribe, and errors go to the view model.
     */
    private fun signIn() {
        viewModel.signIn()
            .doOnSubscribe(Consumer<Disposable> { viewModel.showLoading() })
            .subscribe(
                Consumer<HttpResult<String>> {
                    // The new balance is the displayed number plus signReward. For example, 120
                    // shown with a reward of 10 stores and shows 130. The reload that follows
                    // rebinds the balance from AccountInfo.opal.
                    AccountInfo.getInstance().opal = binding.bticonNum.text.toString().toInt() + signReward
                    binding.bticonNum.text = "${binding.bticonNum.text.toString().toInt() + signReward}"
                    loadRecords()
                },
                Consumer<Throwable> {
                    viewModel.showError(it)
                }
            )
            .run { viewModel.addDisposable(this) }
    }

    /**
     * Called from initView, onResume and showRecords, so it must tolerate signPage still being
     * null.
     */
    private fun bindSignInfo() {
        val userSession = AccountInfo.getInstance()
        binding.tbticon.text = getString(R.string.opal_balance_label)
        binding.bticonNum.text = "${userSession.opal}"
        // Simplified Chinese gets its own artwork, every other language the default one
        val local = LanguageTool.getLanguage(this)
        // Only the exact value "zh-cn" selects the Chinese artwork.
        if (local != "zh-cn") {
            ContextCompat.getDrawable(this, R.mipmap.opal_more_en)?.let { drawable ->
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tOpalMore.setCompoundDrawables(null, null, drawable, null)
            }
            binding.ivOpal.setImageResource(R.mipmap.opal_banner_en)
        } else {
            ContextCompat.getDrawable(this, R.mipmap.opal_more_zh)?.let { drawable ->
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.tOpalMore.setCompoundDrawables(null, null, drawable, null)
            }
            binding.ivOpal.setImageResource(R.mipmap.opal_banner_zh)
        }

        // Stops here before any sign page has loaded. The sign-in button keeps its layout defaults
        // until then.
        val sign = signPage ?: return
        if (sign.is_signin == "1") {
            binding.tOpSign.text = getString(R.string.opal_signed_in)
            binding.tOpSign.setBackgroundResource(R.drawable.bg_opal_signed)
        } else {
            binding.tOpSign.text = getString(R.string.opal_sign_in)
            binding.tOpSign.setBackgroundResource(R.drawable.bg_opal_sign)
        }
        binding.tOpalSign.text = signPage?.title ?: ""
        binding.tOpalSignInfo.text = signPage?.description ?: ""
        // Reward of the first unclaimed day, or of the last day when all are claimed
        signReward = try {
            signPage!!.rewards.first { it.is_reward != "1" }.type_value.toInt()
        } catch (e: NoSuchElementException) {
            signPage!!.rewards.last().type_value.toInt()
        }
        binding.opalSignLayout.visibility = View.GONE
        binding.recyclerOpalSign.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        if (binding.recyclerOpalSign.adapter == null) {
            binding.recyclerOpalSign.adapter = signAdapter
        }
        // Shows every reward day, both claimed and unclaimed, in a horizontal list.
        signAdapter.setItems(signPage!!.rewards.toList())
    }

    companion object {
        /**
         * Plain launcher with no extras. The activity loads all of its data itself.
         */
        fun start(act: Activity) {
            act.startActivity(Intent(act, ABitconActivity::class.java))
        }
    }

}
