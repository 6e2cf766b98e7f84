/*
 * Binds a list of cities into data-binding view holders that are inflated from the layout id given
 * to the constructor. The item list and click presenter go to BaseListAdapter, whose items are
 * read here by position. Each row shows either a country header, for the first city of its
 * country, or a divider line for every other city.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CityEntity

class CityAdapter(
    data: List<CityEntity>,
    private var con: Context,
    private var layoutId: Int,
    presenter: OnItemClickListener<CityEntity>
) :
    BaseListAdapter<CityEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // The layout passed as layoutId must produce an ItemCitySelectBinding, or this cast throws
        // a ClassCastException.
        val binding = holder.binding as ItemCitySelectBinding
        // The country header is shown only above the first city of each country.
        if (item.isFirstChild) {
            binding.tCountry.visibility = View.VISIBLE
            // The header and the divider line are exclusive, so a first child shows the header in
            // place of the line.
            binding.vline.visibility = View.GONE
            binding.tCountry.text = item.cName
        } else {
            binding.tCountry.visibility = View.GONE
            binding.vline.visibility = View.VISIBLE
        }
        // Applies the binding changes now rather than on the next frame, so a recycled row does
        // not briefly show values from its previous item.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
