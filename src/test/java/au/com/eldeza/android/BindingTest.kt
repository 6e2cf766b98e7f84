package au.com.eldeza.android

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import au.com.eldeza.android.entity.InfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's binding mapper, as DataBindingUtil reaches it. */
@RunWith(RobolectricTestRunner::class)
class BindingTest {
    private val inflater get() = LayoutInflater.from(AppRun.app)

    @Test
    fun dataBindingUtilInflatesAnAppLayoutIntoItsBindingClassWithItsViews() {
        val binding = DataBindingUtil.inflate<ActivityBrowserBinding>(inflater, R.layout.activity_browser, FrameLayout(AppRun.app), false)
        assertEquals(ActivityBrowserBinding::class.java, binding.javaClass)
        assertNotNull(binding.browser)
        assertNotNull(binding.progressBar)
    }

    @Test
    fun aViewTaggedWithAnotherLayoutMakesTheMapperSaySo() {
        val view = inflater.inflate(R.layout.activity_browser, null)
        try {
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_account)
            fail("a view of activity_browser must not bind as activity_account")
        } catch (e: IllegalArgumentException) {
            assertEquals("The tag for activity_account is invalid. Received: layout/activity_browser_0", e.message)
        }
    }

    @Test
    fun theAdaptersVariablesSetWhatTheRowShowsAndWhereItsClickGoes() {
        val binding = DataBindingUtil.inflate<InfoItemBinding>(inflater, R.layout.item_business_info, FrameLayout(AppRun.app), false)
        val entity = InfoEntity(0, "Mon–Fri 9:00–17:00", "Opening hours")
        var clicked: Pair<Any?, Int>? = null
        assertTrue(binding.setVariable(22, entity))
        assertTrue(binding.setVariable(20, 3))
        assertTrue(binding.setVariable(5, object : OnItemClickListener<InfoEntity> {
            override fun onItemClick(v: View?, data: InfoEntity, pos: Int) { clicked = data to pos }
        }))
        binding.executePendingBindings()
        assertEquals("Opening hours", binding.titleView.text.toString())
        assertEquals("Mon–Fri 9:00–17:00", binding.contentView.text.toString())
        binding.root.tap()
        assertSame(entity, clicked!!.first)
        assertEquals(3, clicked!!.second)
    }
}
