/*
 * Static helpers, exposed to Java through JvmStatic, that fill a TextView from a grade, a user, a
 * timestamp or a text value; each one writes only to the view it is given.
 */
package au.com.eldeza.android

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.entity.User

object TextViewBinding {

    @JvmStatic
    fun setGradeIcon(textView: TextView, grade: Int) {
        // Grades 1 and 2 put their icon in the right-hand drawable slot; any other grade clears
        // all four compound drawables.
        when (grade) {
            1 -> textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_level1, 0)
            2 -> textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_leve2, 0)
            else -> textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    @JvmStatic
    fun setGradeBadge(textView: TextView, user: User?) {
        // A null user leaves the view unchanged. A non-zero grade gets the primary colour on the
        // discount background, and grade 0 gets white text on the normal background.
        user?.let {
            textView.text = user.grade_name
            if (user.grade != 0) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorPrimary))
                textView.setBackgroundResource(R.drawable.bg_grade_discount)
            } else {
                textView.setTextColor(Color.WHITE)
                textView.setBackgroundResource(R.drawable.bg_grade_normal)
            }
        }

    }

    @JvmStatic
    fun setFormattedTime(textView: TextView, timestamp: Long) {
        // Formats the seconds timestamp as HH:mm
        textView.text = DateUtils.formatTime(timestamp * 1000)
    }

    @JvmStatic
    fun setTextOrDefault(textView: TextView, value: String?, default: String) {
        // Both null and "0" count as no value and show default, while an empty string is shown as
        // it is.
        if (value != null && value != "0") {
            textView.text = value
        } else {
            textView.text = default
        }
    }
}
