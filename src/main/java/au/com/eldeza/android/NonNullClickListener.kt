/*
 * Narrows the click callback so implementers receive a non-null View.
 */
package au.com.eldeza.android

import android.view.View

/**
 * Platform类型赋予具体类型，这样可以避免操作View的时候又需要进行非空判断。
 */
interface NonNullClickListener: View.OnClickListener {
    override fun onClick(v: View)
}
