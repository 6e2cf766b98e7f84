package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.AddressEntity

/**
 * Process-wide store of the fetched address lists: type "2" lists go to type2Addresses, the
 * others to allAddresses.
 */
class AddressListViewModel private constructor() {

    val allAddresses = MutableLiveData<MutableList<AddressEntity>>().apply { value = mutableListOf() }
    val type2Addresses = MutableLiveData<MutableList<AddressEntity>>().apply { value = mutableListOf() }

    fun updateAddresses(addresses: List<AddressEntity>, type: String) {
        (if (type == "2") type2Addresses else allAddresses).value = addresses.toMutableList()
    }

    companion object {
        val instance: AddressListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AddressListViewModel() }
    }
}
