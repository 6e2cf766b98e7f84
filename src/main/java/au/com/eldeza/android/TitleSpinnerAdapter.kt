/*
 * Shows a spinner list of TitleEntity rows and marks one row with an icon, chosen by the active
 * sort type. The adapter keeps a remembered position for each of the four sort types. On each
 * bind, the iv view is shown only on the row matching the current type's position. The setters
 * only store values, so rows change on their next bind, for example after updateData.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.TitleEntity

class TitleSpinnerAdapter(data: List<TitleEntity>, private val con: Context, private val layoutId: Int,
						  presenter: OnItemClickListener<TitleEntity>) : BaseListAdapter<TitleEntity>(data, presenter) {

	private var sortType = SortType.SORT1

	enum class SortType {
		SORT1,
		SORT2,
		SORT3,
		SORT4
	}

	/**
	 * Each position starts at 0, so row 0 is marked for any sort type whose position has not been
	 * set.
	 */
	private var sort1Position = 0
	private var sort2Position = 0
	private var sort3Position = 0
	private var sort4Position = 0

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
		val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(con),
			layoutId, parent, false)
		return BindingViewHolder(binding)
	}

	override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
		super.onBindViewHolder(holder, position)
		// layoutId must inflate the layout whose binding class is ItemSpinnerBinding, otherwise
		// this cast throws.
		val binding = holder.binding as ItemSpinnerBinding
		bindSortIcon(binding, position)
		holder.binding.executePendingBindings()
	}

	private fun bindSortIcon(binding: ItemSpinnerBinding, position: Int) {
		// Example: with SORT2 active and sort2Position set to 3, only row 3 shows iv.
		when(sortType){
			SortType.SORT1 -> {
				binding.iv.visibility = if (position != sort1Position) View.GONE else View.VISIBLE
			}
			SortType.SORT2 -> {
				binding.iv.visibility = if (position != sort2Position) View.GONE else View.VISIBLE
			}
			SortType.SORT3 -> {
				binding.iv.visibility = if (position != sort3Position) View.GONE else View.VISIBLE
			}
			SortType.SORT4 -> {
				binding.iv.visibility = if (position != sort4Position) View.GONE else View.VISIBLE
			}
		}
	}

	fun setSort1Position(sort1Position: Int) {
		this.sort1Position = sort1Position
	}

	fun setSort2Position(sort2Position: Int) {
		this.sort2Position = sort2Position
	}

	fun setSort3Position(sort3Position: Int) {
		this.sort3Position = sort3Position
	}

	fun setSort4Position(sort4Position: Int) {
		this.sort4Position = sort4Position
	}

	fun getSortType(): SortType {
		return sortType
	}

	fun setSortType(sortType: SortType) {
		this.sortType = sortType
	}

	/**
	 * A null or empty list leaves the adapter empty; the full refresh also rebinds the icons after
	 * sort changes.
	 */
	fun updateData(list: List<TitleEntity>?) {
		items.clear()
		list?.run {
			if (list.isNotEmpty()) {
				items.addAll(list)
			}
		}
		notifyDataSetChanged()
	}

}
