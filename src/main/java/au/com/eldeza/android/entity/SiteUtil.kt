/*
 * Maps an AddressEntity onto a PointDeliver, copying its id, address text, name, coordinates and
 * delivery window.
 */
package au.com.eldeza.android.entity

object SiteUtil {

    fun buildTransPointDeliver(addr: AddressEntity): PointDeliver{
        // Arguments are positional, so their order must match PointDeliver's constructor; fields
        // the address does not supply get empty strings.
        return PointDeliver(
            true,
            "",
            addr.id,
            "",
            "",
            addr.formatted_address,
            addr.name,
            addr.latitude,
            addr.longitude,
            "",
            "",
            "",
            addr.delivery_start_time,
            addr.delivery_end_time,
            "",
            "",
            "",
            "",
            ""
        )
    }

}
