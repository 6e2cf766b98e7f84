/*
 * Lists selectable areas. A tap stores the chosen area's name and mobile code in the view model
 * and calls the activity's finish, which in AccountContainActivity returns to the previous screen.
 * Areas come from the view model's areasLive: a value it already holds is shown at once, otherwise
 * a load is requested and the observer shows the result.
 */
package au.com.eldeza.android.ui.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.eldeza.android.AreaAdapter
import au.com.eldeza.android.FragmentAreaBinding
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.AreaEntity

class AreaSelectFragment : BaseBindingFragment<LoginViewModel, FragmentAreaBinding>() {

    /**
     * Built lazily because requireNonNullContext needs an attached fragment; first use is in
     * showAreas.
     */
    private val adapterLazy = lazy {
        AreaAdapter(mutableListOf(), requireNonNullContext(), R.layout.item_area_select, object :
            OnItemClickListener<AreaEntity> {
            override fun onItemClick(v: View?, data: AreaEntity, pos: Int) {
                viewModel.updateArea(data.name, data.mobile_code)
                activity?.finish()
            }
        })
    }

    private val adapter: AreaAdapter by adapterLazy

    override fun setupObservers() {
        viewModel.areasLive.observe(this, Observer { areas ->
            showAreas(areas)
        })
    }

    override fun setupViews() {
        binding.include.findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener { activity?.finish() }
        binding.include.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.account_country_region)
    }


    override fun onResume() {
        super.onResume()
        // Loading is triggered only once, on the first resume while visible.
        if(!isHidden && !isInitialized()){
            setInitialized(true)
            loadAreas()
        }
        activity?.let {
            val act = it as AccountContainActivity
            act.topIncludePad(binding.include)
        }
    }


    private fun loadAreas(){
        val tmpList = viewModel.areasLive.value
        if (tmpList != null) {
            // The held list is copied with toList before it goes to the adapter.
            showAreas(tmpList.toList())
        } else {
            viewModel.loadAreas()
        }
    }

    /**
     * The layout manager and adapter are set again on each call; the same adapter instance is
     * reused and receives the new items.
     */
    private fun showAreas(pros : List<AreaEntity>){
        binding.mAreaList.layoutManager = LinearLayoutManager(context
                , LinearLayoutManager.VERTICAL, false)
        binding.mAreaList.adapter = adapter
        adapter.setItems(pros)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_area
    }

    override fun createViewModel(): LoginViewModel {
        return obtainViewModel(LoginViewModel::class.java,true)
    }


}
