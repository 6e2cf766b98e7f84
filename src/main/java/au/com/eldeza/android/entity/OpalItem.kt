/*
 * Pairs a name with an Int value; both are read-only.
 */
package au.com.eldeza.android.entity

class OpalItem(val name: String, val value: Int)
