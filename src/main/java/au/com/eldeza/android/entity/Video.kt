/*
 * Video record that data binding can observe and that can be passed between Android components as
 * a Parcel. Setters of the bindable counters and flags notify observers by field id, so bound
 * views refresh. writeToParcel and the Parcel constructor must keep one field order, ending with
 * the nested ad. CREATOR rebuilds instances from a parcel, and getDistanceString formats distance
 * for display.
 */
package au.com.eldeza.android.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class Video() : BaseObservable(), Parcelable {
    var id: Int = 0
    var user_id: String? = null
    var pic_url: String? = null
    var title: String? = null
    var video_num: String? = null
    var video_url: String? = null
    var adr: String? = null
    var avatar: String? = null

    /**
     * Each bindable setter stores first and then notifies, so observers read the new value.
     */
    @get:Bindable
    var msg_num: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(30)
        }


    @get:Bindable
    var yes_num: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(49)
        }

    @get:Bindable
    var yes_no: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(48)
        }

    var video_status: Int = 0

    @get:Bindable
    var on: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(33)
        }

    var video_face_num: Int = 0
    var distance: Int = 0

    @get:Bindable
    var opal: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(34)
        }

    @get:Bindable
    var share_num: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a mismatch would shift every
     * later value. The bindable setters also fire here.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        user_id = parcel.readString()
        pic_url = parcel.readString()
        title = parcel.readString()
        video_num = parcel.readString()
        video_url = parcel.readString()
        adr = parcel.readString()
        avatar = parcel.readString()
        msg_num = parcel.readInt()
        yes_num = parcel.readInt()
        yes_no = parcel.readInt()
        video_status = parcel.readInt()
        on = parcel.readInt()
        video_face_num = parcel.readInt()
        distance = parcel.readInt()
        opal = parcel.readInt()
        share_num = parcel.readInt()
        ad = parcel.readParcelable(XPEntity::class.java.classLoader)
    }

    /**
     * Its null initializer runs as part of the primary constructor, before the Parcel constructor
     * body assigns it, so the value read from the parcel is kept.
     */
    var ad: XPEntity? = null

    /**
     * Values under 1000 print whole metres, e.g. 999 gives "999m". Otherwise integer division
     * drops the part below 100 m, so 1234 becomes 12, then 1.2, then "1.2km", truncated rather
     * than rounded.
     */
    fun getDistanceString(): String {
        if (distance < 1000) {
            return "${distance}m"
        } else {
            val f = distance / 100 / 10.0
            return "${f}km"
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(user_id)
        parcel.writeString(pic_url)
        parcel.writeString(title)
        parcel.writeString(video_num)
        parcel.writeString(video_url)
        parcel.writeString(adr)
        parcel.writeString(avatar)
        parcel.writeInt(msg_num)
        parcel.writeInt(yes_num)
        parcel.writeInt(yes_no)
        parcel.writeInt(video_status)
        parcel.writeInt(on)
        parcel.writeInt(video_face_num)
        parcel.writeInt(distance)
        parcel.writeInt(opal)
        parcel.writeInt(share_num)
        parcel.writeParcelable(ad, flags)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable finds it as the static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }


}
