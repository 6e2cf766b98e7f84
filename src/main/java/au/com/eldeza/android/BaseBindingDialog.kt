/*
 * Base activity that shows a loading dialog on the primary action, creating it on first use, and
 * hides it on the secondary action. On destroy it unsubscribes the shared disposables and
 * dismisses any dialog still showing before the parent's teardown.
 */
package au.com.eldeza.android

import android.app.Dialog
import androidx.databinding.ViewDataBinding

abstract class BaseBindingDialog<T : LoadingStateViewModel, VB : ViewDataBinding> : BaseActivity<T,VB>(), ActionListener {

    private lateinit var dialog: Dialog

    protected val disposables = RxManager()

    override fun onPrimaryAction() {
        if (!::dialog.isInitialized) {
            dialog = LoadingDialog(this)
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onSecondaryAction() {
        if(::dialog.isInitialized){
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        disposables.unsubscribe()
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
    }
}
