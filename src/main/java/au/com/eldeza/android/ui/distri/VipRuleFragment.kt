/*
 * Shows the VIP rules as a pager of card images with one indicator dot per rule and the selected
 * rule's text lines listed below. loadRules fills the shared rules list, and populatePager then
 * builds the pages and dots from that list. Page changes are reduced modulo the rule count and
 * drive both updateIndicator and showRule, so rules, pages and dots must stay in the same order.
 * The title bar's back icon finishes the activity, and the recharge view opens RechargeActivity.
 */
package au.com.eldeza.android.ui.distri

import io.reactivex.functions.Consumer
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import au.com.eldeza.android.BaseFragment2
import au.com.eldeza.android.BannerPagerAdapter

import au.com.eldeza.android.R
import au.com.eldeza.android.ViewCallback
import au.com.eldeza.android.VipRepository
import au.com.eldeza.android.VipRuleBinding
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.entity.VipRuleEntity
import au.com.eldeza.android.ui.pay.RechargeActivity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.widget.ZoomPageTransformer
import au.com.eldeza.core.utils.StateLayout

class VipRuleFragment : BaseFragment2<VipRepository, VipRuleBinding>() {
    /**
     * Replaced on each successful load, and its indexes match the pager images and the indicator
     * dots.
     */
    private val rules = ArrayList<VipRuleEntity>()

    override fun clearCache() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_vip_rule

    override fun onUserVisibilityChanged(visibility: Boolean) {
    }

    override fun initView() {
        // Neighbouring pages stay built, so the zoom transformer can draw them scaled beside the
        // current page.
        binding.vPager.offscreenPageLimit = 3
        binding.vPager.setPageTransformer(true, ZoomPageTransformer(0.8f))
        // A negative margin makes the pages overlap, so the scaled-down neighbours show at the
        // sides.
        binding.vPager.pageMargin = -resources.getDimension(R.dimen.vip_rule_page_margin).toInt()
        binding.vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Pager positions may exceed the rule count, so with 3 rules, position 4 maps to
                // rule 1.
                val pos = position % rules.size
                updateIndicator(pos)
                showRule(pos)
            }
        })
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadRules()
    }

    override fun initData() {
        binding.include.apply {
            findViewById<ImageView>(R.id.ivBack)
                .setOnClickListener(this@VipRuleFragment)
            findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_title_back_w)
            findViewById<TextView>(R.id.tvTitle).setTextColor(
                ContextCompat.getColor(
                    this@VipRuleFragment.context!!, R.color.title_text_light
                )
            )
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.vip_rule_title)
            // The binding's presenter is set inside this block because the title bar setup happens
            // here too.
            binding.setPresenter(this@VipRuleFragment)
            findViewById<View>(R.id.vtGradient).setBackgroundResource(R.drawable.vip_rule_title_bg)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            R.id.tvRecharge ->
                (activity)?.startActivity(
                    Intent(activity, RechargeActivity::class.java)
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the title bar and its inset in pixels are passed to the hosting activity
        // through its ViewCallback interface.
        if (activity != null) {
            (activity as ViewCallback).onItemClick(
                binding.include,
                resources.getDimensionPixelSize(R.dimen.title_bar_inset)
            )
        }
    }

    override fun retryLoad() {
        super.retryLoad()
        loadRules()
    }

    /**
     * On success the rules list is replaced and the pager is rebuilt. On failure the page handles
     * the error and the view model shows it. The disposable is given to the view model.
     */
    protected fun loadRules() {
        val disposable = viewModel.getVipRules()
            .subscribe(Consumer {
                rules.clear()
                rules.addAll(it.data!!)
                populatePager()
            }, Consumer {
                handleError(it)
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    override fun createViewModel(): VipRepository = obtainViewModel(VipRepository::class.java)

    /**
     * Only the selected dot and its direct neighbours are changed. Dots further away keep their
     * current image.
     */
    private fun updateIndicator(position: Int) {
        val childCount = binding.indicatorLayout.childCount
        // Positions with no matching dot are ignored, for example before populatePager has added
        // any dots.
        if (position >= childCount || position < 0) {
            return
        }
        (binding.indicatorLayout.getChildAt(position) as ImageView).setImageResource(R.mipmap.ic_indicator_selected)
        if (position - 1 >= 0) {
            (binding.indicatorLayout.getChildAt(position - 1) as ImageView).setImageResource(R.mipmap.ic_indicator_normal)
        }
        if (position + 1 <= childCount - 1) {
            (binding.indicatorLayout.getChildAt(position + 1) as ImageView).setImageResource(R.mipmap.ic_indicator_normal)
        }
        // The pager wraps around, so the dots at both ends are reset as neighbours
        if (position == 0 && childCount > 1) {
            (binding.indicatorLayout.getChildAt(childCount - 1) as ImageView).setImageResource(R.mipmap.ic_indicator_normal)
        }
        // Example with 4 dots: position 3 also resets dot 0, because the page after it wraps back
        // to the start.
        if (position == childCount - 1 && childCount > 1) {
            (binding.indicatorLayout.getChildAt(0) as ImageView).setImageResource(R.mipmap.ic_indicator_normal)
        }
    }

    private fun showRule(position: Int) {
        // An empty list or a position outside it leaves the rule area blank rather than showing
        // stale lines.
        if (rules.isEmpty() || rules.size <= position || position < 0) {
            binding.ruleContainer.removeAllViews()
            return
        }
        val rule = rules[position]
        binding.tTitle.text = rule.name
        binding.ruleContainer.removeAllViews()
        // Each rule line becomes its own 14sp grey TextView with a bottom margin for spacing. A
        // null rule list leaves the container empty.
        rule.rules?.forEach {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = resources.getDimension(R.dimen.vip_rule_line_spacing).toInt()
            val text = TextView(context).apply {
                setTextColor(ContextCompat.getColor(this@VipRuleFragment.context!!, R.color.rule_text_grey))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setText(it)
            }
            binding.ruleContainer.addView(text, params)
        }
    }

    private fun populatePager() {
        // Ends the loading state begun in initView or retryLoad.
        updateState(StateLayout.PageState.DISMISS)
        if (activity is FragManagerActivity) {
            (activity as FragManagerActivity).setLightStatusBar(false)
        }
        val images = ArrayList<String>()
        rules.forEach {
            images.add(it.img)
        }
        // One image per rule, in the same order as the rules list, so page positions map straight
        // to rule indexes.
        val pagerAdapter = BannerPagerAdapter(images, context!!)
        binding.vPager.adapter = pagerAdapter
        val size = rules.size
        for (i in 0 until size) {
            val indicator = ImageView(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only the first dot starts selected and has no left margin. Every other dot is spaced
            // 3dp from the one before it, converted to pixels.
            if (i == 0) {
                indicator.setImageResource(R.mipmap.ic_indicator_selected)
            } else {
                indicator.setImageResource(R.mipmap.ic_indicator_normal)
                params.leftMargin = context!!.dpToPx(3)
            }
            binding.indicatorLayout.addView(indicator, params)
        }
        // Shows the first rule directly, so the text matches the dot that starts selected.
        showRule(0)
    }
}
