/*
 * Base activity that binds a data-binding layout to a LoadingViewModel, drives a StateLayout
 * overlay from page states, and handles the keyboard, status bar, phone dialing and text-watcher
 * hooks. onCreate runs a fixed order: lock portrait, inflate the binding, get the view model, then
 * initData, initView and initStatusBar. onDestroy disposes the view model. Subclasses override one
 * link of each open chain, such as initLayout to getLayoutResId or initViewModel to
 * createViewModel. Every touch passes through dispatchTouch first, so a tap outside a focused
 * EditText hides the keyboard. The phone field feeds callPhone, which is reached directly or after
 * the CALL_PHONE permission with request code 100.
 */
package au.com.eldeza.android

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import au.com.eldeza.core.R
import au.com.eldeza.core.utils.LanguageTool
import au.com.eldeza.core.utils.StateLayout
import au.com.eldeza.core.utils.StatusBarUtils
import com.umeng.analytics.MobclickAgent

/**
 * T is the view model type that initViewModel must return, and VB is the binding type created from
 * the layout id.
 */
abstract class BaseActivity<T : LoadingViewModel, VB : ViewDataBinding>(

) : AppCompatActivity(), NonNullClickListener, ViewCallback {

  /**
   * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
   */
  protected lateinit var mViewModel: T

  /**
   * Stays null until showStateLayout runs, and onStateChanged does nothing while it is null.
   */
  private var stateLayout: StateLayout? = null
  protected lateinit var mBinding: VB
  val binding: VB get() = mBinding
  val viewModel: T get() = mViewModel
  /**
   * callPhone returns without dialing while this is empty.
   */
  var phone: String = ""

  // Subclasses give the layout and view model in one of these forms.
  open fun initLayout(): Int = initLayout2()
  open fun initLayout2(): Int = getLayoutId()
  open fun getLayoutId(): Int = getLayoutResId()
  /**
   * Default end of the layout chain, so a subclass overrides this or an earlier link to give
   * onCreate a real layout id.
   */
  open fun getLayoutResId(): Int = 0
  open fun initViewModel(): T = createViewModel()
  /**
   * Default end of the view model chain; it throws with the concrete class name unless
   * initViewModel or createViewModel is overridden.
   */
  open fun createViewModel(): T = throw IllegalStateException("no view model for ${javaClass.simpleName}")

  abstract fun initData()
  open fun initView() = initViews()
  open fun initViews() {}

  /**
   * Maps LOADING, ERROR, DISMISS and EMPTY to the matching StateLayout call and ignores any other
   * state.
   */
  open fun onStateChanged(state: StateLayout.PageState) {
    if (stateLayout == null) return
    when (state) {
      StateLayout.PageState.LOADING -> stateLayout!!.showLoading()
      StateLayout.PageState.ERROR -> stateLayout!!.showError()
      StateLayout.PageState.DISMISS -> stateLayout!!.showDismiss()
      StateLayout.PageState.EMPTY -> stateLayout!!.showEmpty()
      else -> {}
    }
  }

  /**
   * Wraps the context through LanguageTool.applyLanguage so resources resolve in the chosen
   * language; newBase!! throws on a null context.
   */
  override fun attachBaseContext(newBase: Context?) {
    super.attachBaseContext(
      LanguageTool.applyLanguage(newBase!!)
    )
  }

  /**
   * The view is made focusable in touch mode so that requestFocus can succeed before the keyboard
   * is asked for.
   */
  open fun showKeyboard(view: EditText) {
    view.isFocusable = true
    view.isFocusableInTouchMode = true
    view.requestFocus()
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(view, 0)
  }

  open fun setLightStatusBar(isLightStatusBar: Boolean) {
    StatusBarUtils.setLightStatusBar(isLightStatusBar, this)
  }

  /**
   * dispatchTouch runs before super, so the keyboard hides even when a child view consumes the
   * touch.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    dispatchTouch(ev)
    return super.dispatchTouchEvent(ev)
  }

  fun callPhone() {
    if (phone.isEmpty()) return
    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
    val intent = Intent(Intent.ACTION_DIAL);
    intent.data = Uri.parse("tel:" + phone);
    startActivity(intent);
  }

  /**
   * Pins the font scale to 1 so text ignores the system font size; for example, a device scale of
   * 1.3 is reset to 1 on the same Resources object before it is returned.
   */
  override fun getResources(): Resources {
    val res = super.getResources()
    if (res.configuration.fontScale != 1f) {
      //非默认值
      val newConfig = Configuration()
      newConfig.fontScale = 1f
      res.updateConfiguration(newConfig, res.displayMetrics)
      return res
    }
    return res
  }

  /**
   * 锁定屏幕方向为竖屏
   */
  open fun lockPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  /**
   * Request code 100 must match the one given to PermissionUtil in onRequestPermissionsResult,
   * where the grant also ends in callPhone.
   */
  fun requestCallPermission() {
    PermissionUtil.checkPermission(
      this,
      100,
      arrayOf(Manifest.permission.CALL_PHONE)
    ) {
      callPhone()
    }
  }

  open fun initStatusBar() {
    StatusBarUtils.setTransparent(this)
    StatusBarUtils.setLightStatusBar(true, this)
  }

  override fun onClick(v: View) {}

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lockPortrait()
    // The binding has to exist before initViewModel, initData and initView run, since they may use
    // mBinding; the lifecycle owner lets LiveData in the layout update.
    mBinding = DataBindingUtil.setContentView(this, initLayout())
    mBinding.let {
      it.lifecycleOwner = this
    }
    // initDialog gets this activity before initData, so the view model's loading calls can work
    // once data loading starts.
    mViewModel = initViewModel()
    mViewModel.let {
      it.initDialog(this)
    }
    initData()
    initView()
    initStatusBar()
  }

  override fun onDestroy() {
    // The view model is disposed before super.onDestroy tears the activity down.
    mViewModel.dispose()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPause(this)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Uses the same code 100 as requestCallPermission so the grant result is routed to callPhone.
    PermissionUtil.onRequestPermissionsResult(
      this,
      requestCode,
      permissions,
      grantResults,
      100
    ) {
      callPhone()
    }
  }

  override fun onStart() {
    super.onStart()
    // onStart2 is a subclass hook that runs after the framework's onStart.
    onStart2()
  }

  open fun onStart2() {}

  override fun onResume() {
    super.onResume()
    MobclickAgent.onResume(this)
  }

  /**
   * Runs at most once; the overlay is added as the last child of the root so it draws above the
   * other children, which needs the root to be a ViewGroup. A retry reloads only from the ERROR
   * state.
   */
  open fun showStateLayout() {
    if (stateLayout != null) return
    stateLayout = StateLayout(this)
    stateLayout!!.onRetryListener = {
      if (it.state == StateLayout.PageState.ERROR) {
        showLoading2()
      }
    }
    val parent = mBinding.root as ViewGroup
    parent.addView(stateLayout)
  }

  open fun showLoading2() {
    onStateChanged(StateLayout.PageState.LOADING)
  }

  /**
   * A network-abnormal message or "timeout" always shows ERROR. Otherwise ERROR is shown only if
   * the overlay is still LOADING. For example, a failure during the first load shows the retryable
   * error page, while a failure after content is shown only dismisses the overlay.
   */
  open fun showError(it: Throwable) {
    logError(this, "base errorPage=${stateLayout?.state == StateLayout.PageState.LOADING}")
    when {
      it.message == getString(R.string.core_net_abnormal) || it.message == "timeout" -> {
        onStateChanged(StateLayout.PageState.ERROR)
      }
      // With no overlay, DISMISS reaches onStateChanged, which returns at once.
      stateLayout == null -> onStateChanged(StateLayout.PageState.DISMISS)
      stateLayout!!.state != StateLayout.PageState.LOADING -> onStateChanged(StateLayout.PageState.DISMISS)
      else -> onStateChanged(StateLayout.PageState.ERROR)
    }
  }

  override fun onItemClick(view: View, module: Int) {
    // The height is module plus the status bar height; for example, 48 with a 24 px status bar
    // gives 72.
    val newHeight = module + StatusBarUtils.getStatusBarHeight(this)
    val params = view.layoutParams
    params.height = newHeight
    view.layoutParams = params
  }

  override fun topIncludePad(view: View) {
    // A tag keyed by the view's own id marks the view as padded, so repeated calls do not add the
    // status bar height twice; left, right and bottom padding become 0.
    if (view.getTag(view.id) == null) {
      view.setPadding(
        0, view.paddingTop + StatusBarUtils.getStatusBarHeight(this),
        0, 0
      )
      view.setTag(view.id, true)
    }
  }

  /**
   * 监听输入框输入
   */
  inner class SimpleTextWatcher : InputWatcher()

  /**
   * Forwards each TextWatcher callback to the activity's open hooks; the s!! casts throw if the
   * framework passes null.
   */
  open inner class InputWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      onAfterTextChanged(s!!)
    }

    override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) {
      onBeforeTextChanged(s!!, start, count, after)
    }

    override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
    ) {
      onTextChanged2(s!!, start, before, count);
    }
  }

  /**
   * afterTextChanged goes on to updateNextButtonState, so a subclass may override any link of this
   * chain.
   */
  open fun onAfterTextChanged(s: Editable) = afterTextChanged(s)

  open fun afterTextChanged(s: Editable) = updateNextButtonState(s)

  open fun updateNextButtonState(s: Editable) {}

  open fun onBeforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  open fun onTextChanged2(s: CharSequence, start: Int, before: Int, count: Int) {}

  /**
   * Acts only on ACTION_DOWN and only when the focused view is outside the touch point.
   */
  open fun dispatchTouch(ev: MotionEvent?) {
    if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
      val v = currentFocus
      if (v != null && isOutsideEditText(v, ev)) {
        // 隐藏键盘
        hideKeyboardFromWindow(v.windowToken)
        v.clearFocus()
      }
    }

  }

  /**
   * 判断当前触摸点是否在非输入框区域。
   */
  private fun isOutsideEditText(v: View, ev: MotionEvent): Boolean {
    // A focused view that is not an EditText returns false, so the keyboard is kept. The bounds
    // are window coordinates with strict comparisons, so a tap exactly on an edge counts as
    // outside. For example, an EditText at top 100 with height 50 keeps the keyboard for y 120 and
    // hides it for y 160.
    if (v is EditText) {
      with(
        IntArray(2) {
          0
        }
      ) {
        v.getLocationInWindow(this)
        val left = this[0]
        val top = this[1]
        val bottom = top + v.height
        val right = left + v.width
        return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
      }

    }

    return false
  }

  private fun hideKeyboardFromWindow(token: IBinder) {
    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
      token,
      InputMethodManager.HIDE_NOT_ALWAYS
    )
  }

  open fun hideKeyboard(view: EditText) {
    val inputMethodManager =
      getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * ViewModelProviders returns the instance scoped to this activity, so repeated calls with the
   * same class give the same view model.
   */
  open fun <T : LoadingViewModel> createViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
  }

  fun <T : LoadingViewModel> obtainViewModel(modelClass: Class<T>): T = createViewModel(modelClass)
}
