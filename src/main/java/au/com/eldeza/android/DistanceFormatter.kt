/*
 * Turns a distance string, read as whole metres, into display text with either the metre suffix or
 * the kilometre suffix appended.
 */
package au.com.eldeza.android

object DistanceFormatter {
    /**
     * m = 1 ,km = 2
     * */
    fun formatDistance(distance: String, unit1_M: String, unit2_KM: String): String {
        var result = distance
        // Input that is not a whole number, such as "1.5" or "abc", parses to null, and the
        // original string is then returned unchanged with no unit.
        val distanceLong = distance.toLongOrNull()
        if (null != distanceLong) {
            // Strictly greater: 1000 gives "1000" plus the metre unit, while 2500 becomes "2.5"
            // before numFormatAfterPoint(2).
            if (distanceLong > 1000) {
                result =
                    ((distanceLong * 1.0) / 1000).toString().numFormatAfterPoint(2) + unit2_KM
            } else {
                result = "$distanceLong$unit1_M"
            }
        }
        return result
    }
}
