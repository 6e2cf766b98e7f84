/*
 * Hosts the account screens as fragments in one container, choosing the first from the "PFragUrl"
 * extra and reading "account_type" to decide what happens after a successful login or
 * registration. createFragment maps a tag string to a fragment class and pushes the tag onto
 * fragmentTags, which acts as a navigation stack with the visible screen last. switchFragment
 * reuses or adds screens and hides the current one. finish() walks that stack back one screen, and
 * closes the activity only when no earlier screen is found.
 */
package au.com.eldeza.android.ui.account

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import au.com.eldeza.android.ActivityAccountContainBinding
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseActivity
import au.com.eldeza.android.LoginViewModel
import au.com.eldeza.android.MainActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.entity.type.AccountType
import au.com.eldeza.android.logDebug
import au.com.eldeza.android.ui.zpub.PlaceholderFragment

open class AccountContainActivity : BaseActivity<LoginViewModel, ActivityAccountContainBinding>() {

    /**
     * Popups opened by hosted screens; finish and onBackPressed dismiss any still showing.
     */
    open var popupWindows : MutableList<PopupWindow> = ArrayList()
    /**
     * Tags in visit order, most recent last; addFragmentTag keeps each tag at most once.
     */
    private val fragmentTags : MutableList<String> = ArrayList ()
    /**
     * Empty unless the intent carries "account_type"; only onAccountSuccess reads it.
     */
    private  var accountType = ""

    companion object

    private fun readAccountType(myTypes : Bundle?){
        myTypes?.let { bundle ->
            accountType = bundle.getString("account_type", "")
        }
    }

    override fun initViewModel(): LoginViewModel {
        return createViewModel(LoginViewModel::class.java)
    }

    override fun initLayout2(): Int {
        return R.layout.activity_account_contain
    }

    override fun initData() {

    }

    /**
     * Moves a tag to the top: the old position is found first, the tag appended, then the old
     * entry removed. Appending never shifts earlier entries, so the old index stays valid.
     * Example: [Login, Register] plus Login gives [Login, Register, Login], then [Register,
     * Login]. Null or empty tags are stored as "ERROR".
     */
    private fun addFragmentTag(tag : String?){
        var index = -1
        val myTag = if( tag.isNullOrEmpty() )  "ERROR" else  tag
        index = fragmentTags.indexOf( myTag )
        fragmentTags.add( myTag )
        if (index >= 0) {
            fragmentTags.removeAt(index)
        }
    }

    private fun clearFragmentTags(){
        fragmentTags.clear()
    }

    /**
     * The stack is cleared first, so afterwards it holds only the tag pushed by createFragment;
     * the whole intent extras become the fragment's arguments.
     */
    private fun showInitialFragment() {
        clearFragmentTags()
        val pfUrl = intent.getStringExtra( "PFragUrl" )
        val bundle = intent.extras
        val frag = createFragment(pfUrl, bundle)
        val fragTag = pfUrl ?: "ERROR"
        val fragMgr2 = supportFragmentManager
        val fragTrans = fragMgr2.beginTransaction()
        fragTrans.add( R.id.myfragment, frag, fragTag )
        fragTrans.commit()
    }

    /**
     * An existing fragment with the tag is shown and its tag moved to the top; otherwise
     * createFragment builds one, pushing the tag. Either way curFrag is only hidden, so it keeps
     * its state for the way back.
     */
    fun switchFragment(curFrag: Fragment, fragTag: String?, bundle: Bundle?) {
        val fragMgr2 = supportFragmentManager
        var hasFrag = fragMgr2.findFragmentByTag( fragTag )
        logDebug(this, "container curFrag=$curFrag,fragTag=$fragTag,hasfarg=$hasFrag" )
        if ( hasFrag != null) {
            addFragmentTag(fragTag )
            val fragTrans = fragMgr2.beginTransaction()
            fragTrans.show( hasFrag )
            fragTrans.hide( curFrag )
            fragTrans.commit()
        } else {
            hasFrag = createFragment(fragTag, bundle )
            val fragTrans = fragMgr2.beginTransaction()
            fragTrans.add( R.id.myfragment, hasFrag, fragTag )
            fragTrans.hide( curFrag )
            fragTrans.commit()
        }
    }

    /**
     * The type argument is only logged; the branch depends on the account type read at start.
     * RESTART opens MainActivity in a fresh task, clearing this one. REFRESH marks the account
     * info refreshed and closes. Any other value, empty included, just closes. Closing uses
     * finishActivity, so the fragment-stack walk is skipped.
     */
    open fun onAccountSuccess(type : String){
        logDebug(this@AccountContainActivity,"AccountContainActivity  accountSuccess type=" +
                 type + ",typeACCOUNT=" + accountType)
        AppSettings.instance.orderCheckTag = true
        when( accountType ){
            AccountType.RESTART.value -> {
                val intent = Intent( this , MainActivity::class.java )
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK )
                startActivity( intent )
            }
            AccountType.REFRESH.value -> {
                AccountInfo.instance.markRefreshed()
                finishActivity()
            }
            else -> {
                finishActivity()
            }
        }
    }


    override fun initView() {
        // Order matters: the account type must be read before the first fragment is shown.
        readAccountType( intent.extras )
        showInitialFragment()
    }

    override fun finish() {
        //dismiss popwindow
        for ( tmpWin in popupWindows ) {
            if (tmpWin.isShowing) {
                tmpWin.dismiss()
            }
        }
        // go back to the previously shown fragment if there is one, otherwise close the activity
        var fragList = supportFragmentManager.fragments
        var curIndex : Int = -1
        var nxtIndex : Int = -1
        var curIf = false
        var nxtIf = false
        if (fragList.size > 1 ) {
            if(fragmentTags.size > 1 ) {
                curIndex = fragmentTags.size - 1
                nxtIndex = fragmentTags.size - 2
                for (j in 0 until fragList.size ) {
                    if (fragList[j].tag == fragmentTags[curIndex] && !curIf ) {
                        curIndex = j
                        curIf = true
                    }
                    if ( fragList[j].tag == fragmentTags[nxtIndex] && !nxtIf) {
                        nxtIndex = j
                        nxtIf = true
                    }
                    if (curIf && nxtIf) { break }
                }
            }
        }
        // Only when both matched is the top tag popped, the previous screen shown and the current
        // one removed. Otherwise, for example with a single fragment, the stack is cleared and the
        // activity really closes.
        if (fragList.size > 1 && curIf && nxtIf ) {
            fragmentTags.removeAt( fragmentTags.size - 1 )
            val fragMgr2 = supportFragmentManager
            val fragTrans = fragMgr2.beginTransaction()
            fragTrans.show( fragList[nxtIndex] )
            fragTrans.hide( fragList[curIndex] )
            fragTrans.remove( fragList[curIndex] )
            fragTrans.commit()
        } else {
            clearFragmentTags()
            super.finish()
        }
    }

    override fun onBackPressed() {
        for ( tmpWin in popupWindows ) {
            if (tmpWin.isShowing) {
                tmpWin.dismiss()
            }
        }
        // When nothing else consumes the press, default back handling finishes the activity, which
        // runs the overridden finish.
        super.onBackPressed()
    }

    /**
     * Closes the activity directly, without the fragment-stack walk in finish.
     */
    open fun finishActivity(){
        super.finish()
    }


    /**
     * The tag is pushed before the fragment is built. Null or unknown tags give a
     * PlaceholderFragment. AreaSelectFragment gets no arguments; the others get the given bundle,
     * which may be null.
     */
    private fun createFragment(fragTag: String?, bundle: Bundle?): Fragment {
        addFragmentTag(fragTag )
        var frag: Fragment? = null
        when (fragTag ) {
            "CheckSmsCodeFragment" -> {
                frag = SmsVerifyFragment()
                frag.arguments = bundle
            }
            "LoginFragment" -> { frag = AccountLoginFragment(); frag.arguments = bundle }
            "RegisterFragment" -> { frag = AccountRegisterFragment(); frag.arguments = bundle }
            "RetrieveFragment" -> { frag = AccountPhoneFragment(); frag.arguments = bundle }
            "RetrieveToFragment" -> { frag = ThirdLoginPhoneFragment(); frag.arguments = bundle }
            "ResetPwdFragment" -> { frag = ResetPasswordFragment(); frag.arguments = bundle }
            "AccountAreaFragment" -> { frag = AreaSelectFragment() }
            "AccountInfoFragment" -> { frag = AccountInfoFragment(); frag.arguments = bundle }
            else -> {
                frag = PlaceholderFragment()
            }
        }
        return frag!!
    }


}
