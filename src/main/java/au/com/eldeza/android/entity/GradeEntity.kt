/*
 * Holds a grade, its name, points with their label, and a list of benefits.
 */
package au.com.eldeza.android.entity

data class GradeEntity(
        var grade: String,
        var grade_name: String,
        var points: String,
        var points_label: String,
        var benefits: List<BenefitEntity>
)
