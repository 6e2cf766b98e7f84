/*
 * Shows a daily check-in screen: it loads the sign page from VipRepository, keeps it in signPage,
 * and refreshFromState turns that into the button state, the day count, a horizontal snapping
 * reward list and a scroll to the current reward. Tapping tv_sign calls signIn only when the page
 * says the user has not signed in yet, then reloads the page so the view shows the new state.
 * Network calls are Rx streams whose disposables go to the view model. The state layout moves from
 * LOADING to DISMISS once a page has been rendered.
 */
package au.com.eldeza.android.ui.distri

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.MessageDialog
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.CheckInRewardAdapter
import au.com.eldeza.android.SignBinding
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.getWindowService
import au.com.eldeza.android.replaceNumberPlaceholder
import au.com.eldeza.android.entity.SignEntity
import au.com.eldeza.android.entity.SignPageEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout
import com.umeng.analytics.MobclickAgent

class CheckInFragment : BaseFragment2<VipRepository, SignBinding>() {

    /**
     * Last page loaded from the server; it is null until the first load succeeds, and both the
     * sign button and refreshFromState do nothing while it is null.
     */
    private var signPage: SignPageEntity? = null

    private var viewCache:HashMap<*,*>?=null
    private val pageName = "page_checkin"

    /**
     * Backing list handed to the adapter; refreshFromState replaces its contents in place, so the
     * adapter keeps the same list instance.
     */
    private val rewards = arrayListOf<SignEntity>()

    private val adapter by lazy {
        val ctx = context!!
        val dpMargin = ctx.dpToPx(60)
        // The width passed to the adapter is the display width less 60 dp; for example, if
        // dpToPx(60) gives 180 on a 1080-pixel-wide display, the adapter receives 900.
        val dotHeight = ctx.getWindowService().defaultDisplay.width - dpMargin
        CheckInRewardAdapter(rewards, ctx, dotHeight, R.layout.listitem_sign, RewardClickListener())
    }

    override fun getLayoutId(): Int = R.layout.fragment_distri_sign

    override fun createViewModel(): VipRepository = obtainViewModel(VipRepository::class.java)

    override fun initView() {
        mBinding.run {
            recycler.apply {
                layoutManager = LinearLayoutManager(this@CheckInFragment.context, RecyclerView.HORIZONTAL, false)
            }
            // Snaps the horizontal list so that after a fling one reward settles in the centre.
            LinearSnapHelper().attachToRecyclerView(recycler)
            initStateLayout()
            updateState(StateLayout.PageState.LOADING)
            loadSignPage()
        }
    }

    override fun initData() {
        mBinding.run {
            include.findViewById<View>(R.id.vtGradient).setBackgroundColor(ContextCompat.getColor(context!!, R.color.btn_360_gradient_st))
            include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.sign_title)
            include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@CheckInFragment)
            setClickHandler(this@CheckInFragment)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
            R.id.tv_sign -> {// sign in
                signPage?.let {
                    // An is_signin of "1" means today is already done, so the tap does nothing and
                    // no request is sent.
                    if ("1" == it.is_signin)  {
                        // already signed in
                    } else {
                        viewModel.signIn()
                                ?.doOnSubscribe {
                                    viewModel.showLoading()
                                }
                                ?.subscribe({// success
                                    if (it.data != null) {
                                        val msg = it.data!!
                                        // A non-empty message from the server is shown in a
                                        // dialog; a null or empty one falls back to the standard
                                        // success toast.
                                        if (msg.isNotEmpty()) {
                                            viewModel.hideLoading()
                                            MessageDialog(activity!!, {}).setMessage(msg)
                                        } else {
                                            viewModel.showToast(getString(R.string.sign_ok))
                                        }
                                    } else {
                                        viewModel.showToast(getString(R.string.sign_ok))
                                    }
                                    // Reloads so that is_signin and days come from the server
                                    // rather than being patched locally.
                                    loadSignPage()
                                }, {// error
                                    viewModel.showError(it)
                                })?.let {
                                    viewModel.addDisposable(it)
                                }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Start and end use the same pageName, so the analytics session for this screen is
        // matched.
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(pageName)
        // Assumes the host is FragManagerActivity; the cast throws for any other activity.
        activity?.let {
            (it as FragManagerActivity).onItemClick(mBinding.include, resources.getDimensionPixelSize(R.dimen.size_70))
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        loadSignPage()
    }

    protected fun loadSignPage() {
        viewModel.getSignPage()
                .subscribe({// success
                    // signPage is replaced even when data is null, in which case refreshFromState
                    // skips rendering and the state layout stays as it was.
                    signPage = it.data
                    viewModel.hideLoading()
                    refreshFromState()
                }, {// error
                    handleError(it)
                    viewModel.showError(it)
                }).let {
                    viewModel.addDisposable(it)
                }
    }

    private fun refreshFromState() {
        signPage?.let {
            if ("1" == it.is_signin) {
                mBinding.signOp.apply {
                    alpha = .5f
                    text = getString(R.string.sign_signed_in)
                }
            } else {
                mBinding.signOp.apply {
                    alpha = 1f
                    text = getString(R.string.sign_sign_in)
                }
            }
            it.days.let {
                // A missing or zero day count shows 0 and hides the info line instead of
                // formatting it.
                if (it == null || it == "0") {
                    mBinding.tNum.text = "0"
                    mBinding.tSignInfo.visibility = View.INVISIBLE
                } else {
                    mBinding.tNum.text = it
                    getString(R.string.sign_every_info).run {
                    // Puts the day count into the number placeholder of the localized template.
                    mBinding.tSignInfo.text = replaceNumberPlaceholder(this, it)
                    }
                    mBinding.tSignInfo.visibility = View.VISIBLE
                }
            }
            it.rewards.let {
                // An empty or missing reward list keeps the rewards from the previous load.
                if (!it.isNullOrEmpty()) {
                    rewards.clear()
                    rewards.addAll(it)
                }
            }
            mBinding.recycler.run {
                // The adapter is attached only once; later refreshes only push new items.
                if (adapter == null) {
                    adapter = this@CheckInFragment.adapter
                }
            }

            adapter.setItems(rewards)

            mBinding.run {
                val days = it.days
                // Scrolls to the item after the first reward whose days is at least the signed-in
                // day count, clamped to the last index; the accumulator turns true after that
                // match, so only one scroll happens. With reward days 1, 2, 3, 4 and days "2",
                // index 1 matches and position 2 is shown. Both day values go through toInt, so
                // they must be numeric strings.
                rewards.foldIndexed(false, {idx, last, item ->
                    val pos = if (idx + 1 > rewards.size - 1) idx else idx + 1
                    if (days != null && days.toInt() <= item.days.toInt() && !last) {
                        recycler.scrollToPosition(pos)
                        true
                    } else
                        last
                })
            }
            // Hides the loading or error overlay only after the content has been filled in.
            updateState(StateLayout.PageState.DISMISS)
        }
    }

    override fun onUserVisibilityChanged(userVisible: Boolean) {
    }

    class RewardClickListener : OnItemClickListener<SignEntity> {
        override fun onItemClick(view: View?, item: SignEntity, position: Int) {
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
