/*
 * Shows one flat list of tasks gathered from every task group fetched through AccountViewModel,
 * under a title bar whose back button finishes the activity. Tasks load when the view is set up
 * and again on retry. Tapping a task either finishes the activity or opens its target, and sets
 * pendingReload so the next resume after a pause refetches. The adapter is created lazily and
 * attached on the first successful load.
 */
package au.com.eldeza.android

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.entity.TaskEntity
import au.com.eldeza.android.entity.TaskGroupEntity
import au.com.eldeza.android.entity.XEntityUtil
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.core.utils.StateLayout

class TaskListFragment : BaseFragment2<AccountViewModel, TaskListBinding>() {

    /**
     * onResume refetches only when both flags are true, meaning a task was tapped and the fragment
     * then left the foreground.
     */
    private var pendingReload = false
    private var paused = false
    private var viewCache: HashMap<*, *>? = null
    private val tasks: MutableList<TaskEntity> = mutableListOf()
    private val adapterLazy = buildAdapter()

    override fun initView() {
        binding.recyDayTasks.layoutManager = LinearLayoutManager(context)
        initStateLayout()
        updateState(StateLayout.PageState.LOADING)
        loadTasks()
    }

    override fun initData() {
        binding.setPresenter(this@TaskListFragment)
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<View>(R.id.vtGradient).setBackgroundColor(
            ContextCompat.getColor(hostContext, R.color.colorPrimary)
        )
        binding.include.findViewById<TextView>(R.id.tvTitle).run {
            text = getString(R.string.tasks)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload && paused) {
            pendingReload = false
            loadTasks()
        }
        // Cleared even when no reload ran, so a tap without a pause cannot trigger a reload on
        // some later resume.
        pendingReload = false

        paused = false

        // host activity adjusts the title bar layout
        activity?.let {
            (it as FragManagerActivity).onItemClick(binding.include, resources.getDimensionPixelSize(R.dimen.action_bar_remain_height))
        }
    }

    override fun onUserVisibilityChanged(visibility: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_opal_task
    }

    override fun retryLoad() {
        super.retryLoad()
        loadTasks()
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private fun loadTasks() {
        viewModel.addDisposable(viewModel.getTaskGroups().subscribe({ entity ->
            showTaskGroups(entity.data)
        }, { e ->
            viewModel.showError(e)
            handleError(e)
        }))
    }

    override fun createViewModel(): AccountViewModel {
        return obtainViewModel(AccountViewModel::class.java)
    }

    private fun showTaskGroups(entitys: Array<TaskGroupEntity>?) {
        // A null array leaves the shown list untouched but still dismisses the loading state.
        entitys?.let { it ->
            tasks.clear()
            // Groups are flattened in order; for example, groups of 2 and 3 tasks give 5 rows.
            for (i in it) {
                tasks.addAll(i.tasks)
            }
            // The adapter is attached only once data arrives, and later loads just replace its
            // items.
            if (binding.recyDayTasks.adapter == null) {
                binding.recyDayTasks.adapter = taskAdapter
            }
            taskAdapter.setItems(tasks)
        }

        updateState(StateLayout.PageState.DISMISS)
    }

    private val taskAdapter
        get() = adapterLazy.value

    private fun buildAdapter() = lazy {
        TaskListAdapter(emptyList(), hostContext, R.layout.item_txt_task, object : OnItemClickListener<TaskEntity> {
            override fun onItemClick(currentView: View?, item: TaskEntity, position: Int) {
                // Task id "20001" closes the screen. Any other id is turned into an XEntity and
                // passed to exAdvertTurnOp with 0.
                when (item.task_id) {
                    "20001" -> {
                        activity?.finish()
                    }
                    else -> {
                        val entity = XEntityUtil.buildTransXEntity(item)
                        activity?.let { it.exAdvertTurnOp(entity, 0) }
                    }

                }
                // Set after either branch so that coming back to this fragment reloads the list.
                pendingReload = true
            }
        })
    }
}
