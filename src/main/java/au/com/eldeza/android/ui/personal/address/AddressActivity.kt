/*
 * Shows the user's saved addresses, fetched by address type through AddressRepository, as one flat
 * list in a pull-to-refresh RecyclerView, with the first address of each group shown twice: once
 * as a group header and once as an ordinary row. requestAddresses rebuilds that shared list and
 * updateList pushes it to a single AddressAdapter. The list is reloaded on start, on
 * pull-to-refresh, from showLoading2 and whenever AddressAddActivity returns. Outside select mode,
 * rows can be swiped to delete. In select mode, a tap or back press ends through returnSelection,
 * which hands the chosen address back to the caller.
 */
package au.com.eldeza.android.ui.personal.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import au.com.eldeza.android.R
import au.com.eldeza.android.ActivityAddressBinding
import au.com.eldeza.android.entity.AddressEntity
import au.com.eldeza.android.dpToPx
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.AddressRepository
import au.com.eldeza.android.TwoButtonMessageDialog
import au.com.eldeza.android.AddressAdapter
import au.com.eldeza.android.widget.DrawableDividerDecoration
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.core.utils.StateLayout

import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

class AddressActivity : BaseActivity<AddressRepository, ActivityAddressBinding>() {

    /**
     * Read from the "tag_boolean" extra; it switches the title, disables the swipe menu and makes
     * a plain row tap return the selection at once.
     */
    private var selectMode = false

    /**
     * Flat list shared by the swipe menu, deletion, selection and the adapter, which is given this
     * same list; every adapter position is used directly as an index into it.
     */
    private var addresses = mutableListOf<AddressEntity>()

    private var adapter: AddressAdapter? = null

    /**
     * Passed to fetchPackageAddresses, returned as the third element of the result array, and
     * compared with "2" to set the editor's boolean "info" extra.
     */
    private var addressType = "0"

    /**
     * Id of the address the caller already has; while it is non-empty, updateList marks matching
     * rows instead of the first row, and returnSelection sends nothing back if the chosen id
     * equals it.
     */
    private var selectedAddressId = ""

    /**
     * Index into addresses of the chosen row, or -1 when no row counts as chosen; returnSelection
     * only returns data when this is at least 0.
     */
    private var selectedIndex = -1

    override fun initLayout2(): Int {
        return R.layout.activity_address
    }

    override fun initViewModel(): AddressRepository {
        return createViewModel(AddressRepository::class.java)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        topIncludePad(binding.include)
    }

    override fun initView() {
        binding.include.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        binding.include.findViewById<TextView>(R.id.tvRight).setOnClickListener(this)
        binding.mAdd.setOnClickListener(this)
        binding.mRecycler.layoutManager = LinearLayoutManager(this)
        binding.mRecycler.addItemDecoration(
            DrawableDividerDecoration(
                1,
                resources.getDrawable(R.drawable.shape_divider),
                resources.getColor(R.color.d2d2d2)
            )
        )
        // Deletion is offered only when selectMode is false at the time this runs.
        if (!selectMode) {
            setupSwipeMenu()
        }
        // The loading state stays up until updateList or the error branch of requestAddresses
        // dismisses it.
        showStateLayout()
        onStateChanged(StateLayout.PageState.LOADING)
        requestAddresses()
        // The whole list is fetched in one request, so only pull-to-refresh is enabled, and it
        // reloads everything.
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setRefreshHandler {
            requestAddresses()
        }
    }

    override fun initData() {
        selectMode = intent.getBooleanExtra("tag_boolean", false)
        if (selectMode) {
            // In select mode the "key" extra sets the type to fetch and the "info" extra the
            // preselected id.
            addressType = intent.getStringExtra("key")
            selectedAddressId = intent.getStringExtra("info")
        }
        binding.include.findViewById<TextView>(R.id.tvRight).text = getString(R.string.string_save)
        binding.include.findViewById<TextView>(R.id.tvRight).setTextColor(resources.getColor(R.color.c3b42bb))
        binding.include.findViewById<TextView>(R.id.tvTitle).text =
            if (selectMode) getString(R.string.select_address) else getString(R.string.address)
    }

    override fun showLoading2() {
        super.showLoading2()
        // Besides the base behaviour, every call here also reloads the address list.
        requestAddresses()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                if (selectMode) {
                    // returnSelection always finishes the activity, with or without setting a
                    // result.
                    returnSelection()
                } else {
                    finish()
                }
            }
            R.id.tvRight, R.id.mAdd -> {
                // AddressAddActivity opens in international mode for type "2", matching the edit
                // path.
                openEditor(addressType == "2")
            }
        }
    }

    private fun setupSwipeMenu() {
        binding.mRecycler.setSwipeMenuCreator(swipeMenuCreator)
        binding.mRecycler.setOnItemMenuClickListener(menuClickListener)
    }

    private val swipeMenuCreator by lazy {
        // Runs per row; headers (isFirstChild) get no menu, so a swiped row is never a header and
        // always has a row before it, which deleteAddress relies on.
        SwipeMenuCreator { _, rightMenu, position ->
            // group headers get no delete menu
            if (addresses[position].isFirstChild) {
                return@SwipeMenuCreator
            }
            val delete = SwipeMenuItem(this).apply {
                setBackgroundColor(-65536)
                setText(getString(R.string.delete))
                setTextColor(-1)
                val w = this@AddressActivity.dpToPx(90)
                setWidth(w)
                setHeight(-1)
                setTextSize(14)
            }
            rightMenu.addMenuItem(delete)
        }
    }

    private val menuClickListener by lazy {
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // only the right-side menu (-1) deletes
            if (menuBridge.direction != -1) {
                return@OnItemMenuClickListener
            }
            // The entity and position are captured before the dialog opens, and the same position
            // is later used to remove the row.
            val entity = addresses[adapterPosition]
            TwoButtonMessageDialog(this, {
                deleteAddress(entity.id, adapterPosition)
            }).showMessageWithButton(getString(R.string.info_delete_address), getString(R.string.delete))
        }
    }

    private fun requestAddresses() {
        // On success the list is rebuilt only when data is non-null; with null data the previous
        // list is kept, but updateList still runs.
        val disposable = viewModel.fetchPackageAddresses(addressType)
            .subscribe({
                it.data?.let { data ->
                    addresses.clear()
                    for (item in data) {
                        // For groups A [a1, a2] and B [b1] the list becomes [a1 header, a1, a2, b1
                        // header, b1].
                        for (i in 0 until item.addresses.size) {
                            val address = item.addresses[i]
                            // the first address of a group is also added as the group header
                            if (i == 0) {
                                address.isFirstChild = i == 0
                                address.cName = item.name
                                // The header is the original object, mutated in place, while the
                                // row below it is a copy, so both carry the same id.
                                addresses.add(address)
                            }
                            // Each ordinary row is a copy whose nullable strings are replaced by
                            // "", so the rows handed to the adapter hold no nulls in these fields.
                            addresses.add(
                                address.copy(
                                    cName = address.cName ?: "",
                                    tag_id = address.tag_id ?: "",
                                    county_id = address.county_id ?: "",
                                    delivery_start_time = address.delivery_start_time ?: "",
                                    delivery_end_time = address.delivery_end_time ?: "",
                                    isFirstChild = false
                                )
                            )
                        }
                    }
                }
                updateList()
            }, {
                // On failure the list is left unchanged; only the refresh and loading indicators
                // are closed.
                binding.refresh.finishRefreshWithDelay()
                onStateChanged(StateLayout.PageState.DISMISS)
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    private fun deleteAddress(addressId: String?, index: Int) {
        // A null or empty id returns at once, so no request is made.
        if (addressId.isNullOrEmpty()) {
            return
        }
        val disposable = viewModel.removeAddress(addressId)
            .subscribe({
                viewModel.hideLoading()
                // If the deleted row is last after a header, or sits between two headers, it was
                // its group's only row, so the header and the row are both removed: from [a1
                // header, a1, a2, b1 header, b1], deleting index 4 removes indices 3 and 4 and
                // leaves [a1 header, a1, a2].
                if (index == addresses.size - 1 && addresses[index - 1].isFirstChild
                    || index != addresses.size - 1 && addresses[index - 1].isFirstChild && addresses[index + 1].isFirstChild
                ) {
                    // Removing index - 1 twice drops the header first; the deleted row then shifts
                    // into index - 1 and is removed by the second call.
                    addresses.removeAt(index - 1)
                    addresses.removeAt(index - 1)
                } else {
                    addresses.removeAt(index)
                }
                adapter!!.setItems(addresses)
            }, {
                viewModel.showError(it)
            })
        viewModel.addDisposable(disposable)
    }

    private fun updateList() {
        if (addresses.isNotEmpty()) {
            // By default the first entry, which is a header, is chosen.
            addresses[0].isSelected = true
            selectedIndex = 0
            // With a preselected id, every row with that id is marked, including both the header
            // and the row of a group's first address, but selectedIndex stays -1, so
            // returnSelection returns nothing until the user taps a row.
            if (selectedAddressId.isNotEmpty()) {
                selectedIndex = -1
                for (item in addresses) {
                    if (item.id == selectedAddressId) {
                        item.isSelected = true
                        selectedIndex = -1
                    } else {
                        item.isSelected = false
                    }
                }
            }
            // The add button is shown only when the list is empty.
            binding.mAdd.visibility = View.GONE
        } else {
            binding.mAdd.visibility = View.VISIBLE
        }
        // The adapter is built once around the shared list; later loads only call setItems.
        if (this.adapter == null) {
            adapter = createAdapter()
            binding.mRecycler.adapter = adapter
        } else {
            adapter!!.setItems(addresses)
        }
        binding.refresh.finishRefreshWithDelay()
        onStateChanged(StateLayout.PageState.DISMISS)
    }

    private fun createAdapter() =
        AddressAdapter(
            addresses, selectMode,
            this, R.layout.item_address_show,
            object : OnItemClickListener<AddressEntity> {
                override fun onItemClick(view: View?, addressEntity: AddressEntity, position: Int) {
                    when (view?.id) {
                        // Single choice: every row is cleared before the tapped one is marked.
                        R.id.ccbSelect -> {
                            selectedIndex = position
                            for (item in addresses) {
                                item.isSelected = false
                            }
                            addresses[position].isSelected = true
                            adapter?.setItems(addresses)
                        }
                        R.id.tvEdit -> {
                            val bundle = Bundle()
                            val headList = mutableListOf<AddressEntity>()
                            var count = 0
                            for (i in addresses) {
                                count++
                                if (count - 1 <= position && i.isFirstChild) {
                                    headList.add(i)
                                }
                            }
                            bundle.putInt(
                                "key", position - headList.size
                            )
                            // The "info" flag follows the tapped row's own type rather than
                            // addressType; both branches open the editor with request code 0x76.
                            bundle.putBoolean("info", addressEntity.type == "2")
                            if (addressEntity.type == "2") {
                                startActivityForResult(
                                    Intent(
                                        this@AddressActivity,
                                        AddressAddActivity::class.java
                                    ).apply {
                                        flags = 0
                                        putExtras(bundle)
                                    }, 0x76
                                )
                            } else {
                                startActivityForResult(
                                    Intent(
                                        this@AddressActivity,
                                        AddressAddActivity::class.java
                                    ).apply {
                                        flags = 0
                                        putExtras(bundle)
                                    }, 0x76
                                )
                            }
                        }
                        else -> {
                            selectedIndex = position
                            for (item in addresses) {
                                item.isSelected = false
                            }
                            addresses[position].isSelected = true
                            adapter?.setItems(addresses)
                            if (selectMode) {
                                // In select mode a plain row tap selects the row and closes the
                                // screen with it.
                                returnSelection()
                            }
                        }
                    }
                }
            }
        )

    private fun openEditor(sfx: Boolean) {
        val bundle = Bundle()
        // The "key" extra is -1 here rather than a row index, unlike the edit path.
        bundle.putInt("key", -1)
        bundle.putBoolean("info", sfx)
        if (!sfx) {
            startActivityForResult(Intent(this, AddressAddActivity::class.java).apply {
                flags = 0
                putExtras(bundle)
            }, 0x76)
        } else {
            startActivityForResult(Intent(this, AddressAddActivity::class.java).apply {
                flags = 0
                putExtras(bundle)
            }, 0x76)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request or result code; clearing the preselected id makes the reload
        // default the selection to the first entry.
        selectedAddressId = ""
        requestAddresses()
    }

    override fun onBackPressed() {
        if (selectMode) {
            // returnSelection calls finish before super.onBackPressed runs.
            returnSelection()
        }
        super.onBackPressed()
    }

    private fun returnSelection() {
        if (selectedIndex >= 0) {
            val entity = addresses[selectedIndex]
            if (entity.id != selectedAddressId) {
                // The result is a four-element array: id, postcode, the fetched address type and
                // formatted_address, sent with result code 0x76 under "info".
                val info: Array<String> = Array(4) { "" }
                info[0] = entity.id
                info[1] = entity.postcode
                info[2] = addressType
                info[3] = entity.formatted_address
                val data = Intent()
                data.putExtra("info", info)
                setResult(0x76, data)
            }
        }
        finish()
    }

}
