package au.com.eldeza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.video.VideoHomeFragment
import au.com.eldeza.android.ui.video.VideoListActivity
import au.com.eldeza.android.ui.video.VideoListFragment
import au.com.eldeza.android.ui.video.VideoFeedFragment
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** J24's ways through the video screens, for VideoTest (a viewer) and VideoAuthorTest (an author). */
internal object VideoScreens {
    /** The video home (FragManagerActivity + VideoHomeFragment) from the Me tab's videos entry, signed in as [user]. */
    internal fun videoHome(user: String): FragManagerActivity {
        AppRun.signIn(user)
        val main = AppRun.mainScreen()
        val tabs = main.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(3).tap()
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.rKoupon)?.isShown == true })
        main.findViewById<View>(R.id.rKoupon).tap()
        val page = AppRun.started(main) as FragManagerActivity
        assertTrue(page.supportFragmentManager.fragments.single() is VideoHomeFragment)
        return page
    }

    /** The recommend tab's list (the first VideoListFragment) once its videos have come. */
    internal fun feed(home: FragManagerActivity): VideoListFragment {
        val tab = home.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<VideoListFragment>().first { it.requireArguments().getInt("type") == 1 }
        assertTrue(AppRun.settle(8000) { titles(tab).isNotEmpty() })
        return tab
    }

    /** The titles the tab's rows show, in list order. */
    internal fun titles(tab: VideoListFragment) = rows(tab.requireView().findViewById(R.id.recycler)).map { it.first() }

    /** The stand-in's answer (data) to a signed-in call as the app's current user. */
    internal fun server(path: String, form: String): com.google.gson.JsonElement = AppRun.call(path, form)["data"]

    internal fun serverVideo(id: Int) = server("Video/getVideos", "page=1&page_re=10&page_type=1").asJsonArray
        .map { it.asJsonObject }.single { it["id"].asInt == id }

    /** The full-screen player (VideoListActivity) opened from row [row] of the feed, its page and its item binding there. */
    internal fun play(home: FragManagerActivity, row: Int): Triple<Activity, VideoFeedFragment, VideoItemBinding> {
        val list = feed(home).requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue("row $row is laid out", AppRun.settle(3000) { list.findViewHolderForAdapterPosition(row) != null })
        list.findViewHolderForAdapterPosition(row)!!.itemView.tap()
        val player = AppRun.started(home)!!
        assertEquals(VideoListActivity::class.java, player.javaClass)
        val page = (player as VideoListActivity).supportFragmentManager.fragments
            .filterIsInstance<VideoFeedFragment>().first { it.requireArguments().getInt("type") == 1 }
        val videos = page.requireView().findViewById<RecyclerView>(R.id.video_list)
        assertTrue(AppRun.settle(8000) { (videos.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == row })
        return Triple(player, page, DataBindingUtil.getBinding<VideoItemBinding>(videos.findViewHolderForAdapterPosition(row)!!.itemView)!!)
    }

    /** The binding of the dialog showing now. */
    internal fun <T : androidx.databinding.ViewDataBinding> shownBinding(): T =
        DataBindingUtil.getBinding<T>(AppRun.dialog()!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    internal fun viewWithText(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { viewWithText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The texts each row of [list] shows a person, the rows in list order (rows out of sight left out). */
    internal fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { list.getChildAt(it) }
        .sortedBy { list.getChildAdapterPosition(it) }.map { AppRun.texts(it) }.filter { it.isNotEmpty() }
}
