/*
 * Data class whose ten properties are all mutable, non-null and required; equality, hashing and
 * copy use all ten.
 */
package au.com.eldeza.android.entity

data class VipAreaEntity(
        var id: String,
        var country_id: String,
        var points: String,
        var grade: String,
        var grade_name: String,
        var start_date: String,
        var end_date: String,
        var grades: List<GradeEntity>,
        var tip: String,
        var rule_advert: XEntity
)
