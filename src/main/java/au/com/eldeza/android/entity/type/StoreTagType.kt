/*
 * Maps store tags to integer codes 0 to 4, with None as 0.
 */
package au.com.eldeza.android.entity.type

enum class StoreTagType(val value: Int) {
    None(0),
    NEW(1),
    HOT(2),
    Unique(3),
    Pro(4)
}
