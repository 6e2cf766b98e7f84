/*
 * Holds read-only long and short names plus a types array, which generated equals compares by
 * reference.
 */
package au.com.eldeza.android.entity

data  class  AddressComponent(
        val long_name: String,
        val short_name: String,
        val types: Array<String>
)
