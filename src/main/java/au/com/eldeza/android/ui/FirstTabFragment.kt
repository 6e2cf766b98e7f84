/*
 * Builds the home tab's pages from the view model's module list. initData shows the loading state,
 * registers an observer on modules and only then calls loadIndex. Each emitted list clears the old
 * pages and child fragments, adds one container and page per module in a single transaction, and
 * then shows the empty or dismissed state. The companion holds a factory, two error consumers that
 * do nothing, a Glide listener that saves a prefixed file path in AppSettings, and a countdown
 * formatter.
 */
package au.com.eldeza.android.ui

import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.BaseFragment
import au.com.eldeza.android.CouponFragment
import au.com.eldeza.android.FoodHomeFragment
import au.com.eldeza.android.FragmentIndexBinding
import au.com.eldeza.android.HomeFragment
import au.com.eldeza.android.IndexViewModel
import au.com.eldeza.android.R
import au.com.eldeza.android.entity.type.BusinessType
import au.com.eldeza.core.utils.StateLayout.PageState
import io.reactivex.functions.Function
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * The home tab: loads the home data and shows one page per home module of the city, each page
 * chosen by the module's type and given it as "key".
 */
class FirstTabFragment : BaseFragment<IndexViewModel, FragmentIndexBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_index

    override fun createViewModel(): IndexViewModel = obtainViewModel(IndexViewModel::class.java)

    override fun initView() {}

    override fun initData() {
        attachStateLayout()
        showState(PageState.LOADING)
        viewModel.modules.observe(viewLifecycleOwner, Observer { modules ->
            val root = binding.modules
            // the module pages are replaced (the state layout lies over them, in the root)
            root.removeAllViews()
            val trans = childFragmentManager.beginTransaction()
            // Old child fragments are removed in the same transaction that adds the new ones, so
            // repeated emissions replace pages instead of stacking them.
            childFragmentManager.fragments.forEach { trans.remove(it) }
            for (module in modules) {
                // The type string is compared with each enum value turned to text; any other type,
                // null included, gets HomeFragment.
                val page: Fragment = when (module.type) {
                    BusinessType.FOOD.value.toString() -> FoodHomeFragment()
                    BusinessType.Coupon.value.toString() -> CouponFragment()
                    else -> HomeFragment()
                }
                page.arguments = Bundle().apply { putString("key", module.type) }
                // A generated id keeps each container distinct, so each trans.add call targets its
                // own box; the box joins root before the commit runs.
                val box = FrameLayout(requireContext()).apply { id = View.generateViewId() }
                root.addView(box)
                trans.add(box.id, page)
            }
            // Commits even after the state has been saved, so these changes can be lost if the
            // state is later restored.
            trans.commitAllowingStateLoss()
            // An empty list shows EMPTY; any other list hides the state layout.
            showState(if (modules.isEmpty()) PageState.EMPTY else PageState.DISMISS)
        })
        // The observer is already registered when this runs, so the loaded modules replace the
        // loading state.
        viewModel.loadIndex()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {}

    companion object {

        /**
         * Returns a new fragment on each call.
         */
        val instanceFactory: () -> FirstTabFragment = {
            FirstTabFragment()
        }

        /**
         * Drops any throwable given to it.
         */
        private object ErrorIgnoringConsumer : Consumer<Throwable> {
            override fun accept(e: Throwable?) {

            }
        }

        class ImagePathRequestListener(private val prefix: Ref.ObjectRef<String>) : RequestListener<File> {
            override fun onResourceReady(file: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Reads prefix.element only when the image is ready, then stores prefix +
                // "@@buyathome@" + file path; returning false lets Glide finish the request as
                // usual.
                val pathImage = prefix.element + "@@buyathome@" + (if (file == null) "" else file.path)
                val log = "==main=onResourceReady,pathImage=$pathImage"
                AppSettings.getInstance().setBgPath(pathImage)
                return false
            }

            /**
             * Nothing is stored on failure.
             */
            override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                return false
            }
        }

        // Formats the seconds left until endTime as hh:mm:ss, reusing the given buffer
        private class ElapsedTimeFormatter(private val buffer: StringBuilder, private val endTime: Long) : Function<Long, String> {

            /**
             * Example: endTime 3725 and it 0 give remain 3725, second 5, minutes 62, hours 1 and
             * minute 2, so the result is "01:02:05"; hours above 99 print all their digits.
             */
            override fun apply(it: Long): String {
                // Empties the shared buffer so each call starts from nothing.
                buffer.replace(0, buffer.toString().length, "")
                val remain = endTime - it
                val second = remain % 60
                val minutes = remain / 60
                val hours = minutes / 60
                val minute = minutes % 60

                buffer.append(if (hours >= 10) hours else "0$hours").append(":").append(if (minute >= 10) minute else "0$minute").append(":").append(if (second >= 10) second else "0$second")
                return buffer.toString()
            }

        }

        private object ErrorIgnoringHandler : Consumer<Throwable> {
            override fun accept(t: Throwable?) {

            }
        }
    }
}
