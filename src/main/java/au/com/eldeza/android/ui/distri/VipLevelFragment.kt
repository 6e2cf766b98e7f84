/*
 * Shows the member's VIP grade page: it subscribes to the account view model's repository stream
 * and fills the header, the progress bar and a list of grades from the current grade upward.
 * initView sets up the list and the loading state, then starts the load, while initData wires the
 * shared title bar. Tapping the rule text or a benefit opens an advert. After a benefit advert is
 * opened, refreshOnResume and paused together make onResume reload the data once when the fragment
 * comes back.
 */
package au.com.eldeza.android.ui.distri

import io.reactivex.functions.Consumer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AccountViewModel
import au.com.eldeza.android.BaseFragment2

import au.com.eldeza.android.GradeBenefitAdapter
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.R
import au.com.eldeza.android.ViewCallback
import au.com.eldeza.android.VipLevelBinding
import au.com.eldeza.android.entity.GradeEntity
import au.com.eldeza.android.entity.VipAreaEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.android.exAdvertTurnOp

class VipLevelFragment : BaseFragment2<AccountViewModel, VipLevelBinding>() {
    /**
     * Rule advert from the last load; when null, the right title text is hidden and its click does
     * nothing.
     */
    private var ruleAdvert: XEntity? = null
    // Set after a benefit advert is opened so the data is reloaded on return
    private var refreshOnResume = false
    /**
     * Set in onPause and cleared in onResume, so a reload needs a real pause after the benefit
     * tap, not just any resume.
     */
    private var paused = false
    private var displayedGrades: MutableList<GradeEntity> = ArrayList()
    /**
     * The adapter is built on first access in bindVipArea, so hostContext is only read once the
     * data has arrived.
     */
    private val gradeAdapterLazy = lazy {
        GradeBenefitAdapter(
            mutableListOf(), hostContext, R.layout.item_vip_area, object :
                OnItemClickListener<GradeEntity> {
                override fun onItemClick(view: View?, item: GradeEntity, position: Int) {
                    // Both the tapped grade and the position reported by the adapter are
                    // forwarded, and the position picks a benefit inside that grade.
                    openBenefitAdvert(view, item, position)
                }
            })
    }

    override fun clearCache() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_vip_area

    override fun onUserVisibilityChanged(visibility: Boolean) {
    }

    override fun initView() {
        if (activity is FragManagerActivity) {
            (activity as ViewCallback).topIncludePad(binding.include)
            (activity as FragManagerActivity).setLightStatusBar(false)
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadVipArea()
    }

    override fun initData() {
        binding.setPresenter(this)
        binding.include.apply {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this@VipLevelFragment)
        }
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.vip_area_title)
        binding.include.findViewById<ImageView>(R.id.ivRight).visibility = View.GONE
        binding.include.findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.vip_area_rule)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            R.id.tvRight ->
                ruleAdvert?.let {
                    hostActivity.exAdvertTurnOp(it)
                }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // A tap sets refreshOnResume, the advert screen pauses this fragment, and the return runs
        // one reload.
        if (refreshOnResume && paused) {
            refreshOnResume = false
            loadVipArea()
        }
        // The flag is cleared even when no reload ran, so a stale tap cannot trigger a reload on a
        // later resume.
        refreshOnResume = false
        paused = false
    }

    override fun retryLoad() {
        super.retryLoad()
        loadVipArea()
    }

    /**
     * On success the payload goes to bindVipArea; on failure the view model shows the error and
     * the page handles it. The disposable is handed to the view model for disposal.
     */
    protected fun loadVipArea() {
        val disposable = viewModel.repository
            .subscribe(Consumer {
                bindVipArea(it.data)
            }, Consumer {
                viewModel.showError(it)
                handleError(it)
            })
        viewModel.addDisposable(disposable)
    }

    override fun createViewModel(): AccountViewModel =
        obtainViewModel(AccountViewModel::class.java)

    private fun bindVipArea(entity: VipAreaEntity?) {
        // The loading state is dismissed before the null check, so a null payload still removes
        // the spinner.
        updateState(StateLayout.PageState.DISMISS)
        entity ?: return

        val grades = entity.grades
        ruleAdvert = entity.rule_advert
        binding.include.findViewById<TextView>(R.id.tvRight).visibility =
            if (ruleAdvert != null) View.VISIBLE else View.GONE
        binding.level.text = entity.grade_name
        binding.levelDate.text = getString(R.string.vip_area_valid) + " " +
                entity.start_date + "-" + entity.end_date
        binding.point.text = getString(R.string.vip_area_points) + " " + entity.points
        binding.tipInfo.text = entity.tip
        binding.gradeIcon.setImageResource(
            when (entity.grade) {
                "1" -> R.mipmap.ic_vip_grade_1
                "2" -> R.mipmap.ic_vip_grade_2
                "3" -> R.mipmap.ic_vip_grade_3
                else -> R.mipmap.ic_vip_grade_0
            }
        )
        binding.recycler.adapter = gradeAdapter
        val currentGradeIndex = grades.indexOfFirst { it.grade == entity.grade }
        val minGrowth = grades[currentGradeIndex].points
        // The next grade's threshold is the target, and at the top grade it equals the current
        // threshold.
        val maxGrowth =
            if (currentGradeIndex + 1 == grades.size) minGrowth
            else grades[currentGradeIndex + 1].points
        binding.pStart.text = minGrowth
        binding.pNext.text = maxGrowth
        // Example: thresholds "100" and "500" with 300 points give (300-100)/(500-100)*100 = 50.
        // At the top grade both thresholds are equal, so the bar shows 100 instead of dividing by
        // zero.
        binding.progressBar.progress = if (minGrowth == maxGrowth) {
            100
        } else {
            (((entity.points.toFloat() - minGrowth.toFloat())
                    / (maxGrowth.toFloat() - minGrowth.toFloat())) * 100).toInt()
        }
        displayedGrades.clear()
        // Lower grades are dropped, so with the current grade at index 1 of 4, the list keeps
        // indexes 1 to 3.
        displayedGrades = grades.filterIndexed { i, _ ->
            i >= currentGradeIndex
        }.toMutableList()
        gradeAdapter.setItems(displayedGrades)
    }

    private fun openBenefitAdvert(view: View?, item: GradeEntity, position: Int) {
        hostActivity.exAdvertTurnOp(item.benefits[position].advert)
        // Marks the data for a reload once the advert screen is left and this fragment resumes.
        refreshOnResume = true
    }

    private val gradeAdapter: GradeBenefitAdapter by gradeAdapterLazy
}
