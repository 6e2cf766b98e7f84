/*
 * Shows text with every character except the first two and last two replaced by asterisks, while
 * keeping the unmasked value in fullText so that textHide can return it.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class PwdTextView : AppCompatTextView {
    private var fullText = ""

    /**
     * Returns fullText only while the shown text has the same length, which holds after either
     * branch of setMaskedText; text set by other means is returned as displayed.
     */
    val textHide: String
        get() {
            // 传出去的还是完整数字。
            return if (fullText.isNotEmpty() && text.toString().length == fullText.length){
                fullText
            }else{
                text.toString()
            }
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * 设置文本
     *
     * @param plain 是否是明文显示
     */
    fun setMaskedText(text: CharSequence, plain: Boolean = false) {
        if (plain) {
            fullText = text.toString()
            setText(text)
            return
        }

        // fullText holds the full text in both branches.
        fullText = text.toString()
        val len = fullText.length
        // Masking needs more than four characters: "13812345678" (11) becomes "13", seven
        // asterisks and "78"; four or fewer characters are shown unchanged.
        if (len > 4) {
            val front = fullText.substring(0, 2)
            val last = fullText.substring(len - 2, len)
            val sb = StringBuilder(front)
            (0 until (len - 4)).forEach { _ ->
                sb.append("*")
            }
            sb.append(last)
            super.setText(sb.toString(), BufferType.NORMAL)
        } else {
            super.setText(text, BufferType.NORMAL)
        }
    }
}
