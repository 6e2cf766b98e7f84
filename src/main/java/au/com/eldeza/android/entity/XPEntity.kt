/*
 * Carries six nullable strings between Android components through a Parcel. Parcel reads are
 * positional, so writing and reading must use the same field order.
 */
package au.com.eldeza.android.entity

import android.os.Parcel
import android.os.Parcelable

class XPEntity() : Parcelable {
    var type: String? = null
    var business_type: String? = null
    var image: String? = null
    var title: String? = null
    var cid: String? = null
    var description: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both places.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        business_type = parcel.readString()
        image = parcel.readString()
        title = parcel.readString()
        cid = parcel.readString()
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(type)
        parcel?.writeString(business_type)
        parcel?.writeString(image)
        parcel?.writeString(title)
        parcel?.writeString(cid)
        parcel?.writeString(description)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<XPEntity> {
        override fun createFromParcel(parcel: Parcel): XPEntity {
            return XPEntity(parcel)
        }

        override fun newArray(size: Int): Array<XPEntity?> {
            return arrayOfNulls(size)
        }
    }

}
