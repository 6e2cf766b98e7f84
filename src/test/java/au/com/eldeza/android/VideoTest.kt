package au.com.eldeza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.VideoComment
import au.com.eldeza.android.entity.User
import au.com.eldeza.android.ui.video.CommentActivity
import au.com.eldeza.android.ui.video.FansActivity
import au.com.eldeza.android.ui.video.UserVideoActivity
import au.com.eldeza.android.ui.video.UserVideoFragment
import au.com.eldeza.android.ui.video.VideoCommentFragment
import au.com.eldeza.android.ui.video.VideoHomeFragment
import au.com.eldeza.android.ui.video.VideoListActivity
import au.com.eldeza.android.ui.video.VideoListFragment
import au.com.eldeza.android.ui.video.VideoListFragment2
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: the short videos, as a signed-in user reaches them from the Me tab. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @Before
    fun start() {
        AppRun.backend()
        AppRun.settle(1500)
    }

    /** The video home (FragManagerActivity + VideoHomeFragment) from the Me tab's videos entry, signed in as [user]. */
    private fun videoHome(user: String): FragManagerActivity {
        AppRun.signIn(user)
        val main = AppRun.mainScreen()
        val tabs = main.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(3).performClick()
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.rKoupon)?.isShown == true })
        if (AccountInfo.getInstance().user_id.isEmpty()) AppRun.signIn(user)
        main.findViewById<View>(R.id.rKoupon).performClick()
        val page = AppRun.started(main) as FragManagerActivity
        assertTrue(page.supportFragmentManager.fragments.single() is VideoHomeFragment)
        return page
    }

    /** The recommend tab's list (the first VideoListFragment) once its videos have come. */
    private fun feed(home: FragManagerActivity): VideoListFragment {
        val tab = home.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<VideoListFragment>().first { it.requireArguments().getInt("type") == 1 }
        assertTrue(AppRun.settle(8000) { titles(tab).isNotEmpty() })
        return tab
    }

    @Suppress("UNCHECKED_CAST")
    private fun videos(tab: VideoListFragment) =
        ((tab.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as? ItemListAdapter<*, Video>)?.getItemList() ?: emptyList<Video>()).toList()

    private fun titles(tab: VideoListFragment) = videos(tab).map { it.title }

    @Test
    fun theVideoEntryListsTheServersVideosNewestFirst() {
        val tab = feed(videoHome("tess"))
        assertEquals(listOf("Fresh mango smoothie", "Dumplings in ten minutes", "Morning market haul"), titles(tab))
        // the rows show them, and tess follows Vera (on = 1), not Milo
        assertTrue(AppRun.settle(3000) { AppRun.texts(tab.requireView()).containsAll(titles(tab)) })
        assertEquals(listOf(1, 0, 1), videos(tab).map { it.on })
    }

    /** The stand-in's answer (data) to a signed-in call as the app's current user. */
    private fun server(path: String, form: String): com.google.gson.JsonElement {
        val http = java.net.URL(AppRun.backend.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write("token=${AccountInfo.getInstance().token}&$form".toByteArray()) }
        return com.google.gson.JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject["data"]
    }

    private fun serverVideo(id: Int) = server("Video/getVideos", "page=1&page_re=10&page_type=1").asJsonArray
        .map { it.asJsonObject }.single { it["id"].asInt == id }

    /** The full-screen player (VideoListActivity) opened from row [row] of the feed, its page and its item binding there. */
    private fun play(home: FragManagerActivity, row: Int): Triple<Activity, VideoListFragment2, VideoItemBinding> {
        val list = feed(home).requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue("row $row is laid out", AppRun.settle(3000) { list.findViewHolderForAdapterPosition(row) != null })
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val player = AppRun.started(home)!!
        assertEquals(VideoListActivity::class.java, player.javaClass)
        val page = (player as VideoListActivity).supportFragmentManager.fragments
            .filterIsInstance<VideoListFragment2>().first { it.requireArguments().getInt("type") == 1 }
        val videos = page.requireView().findViewById<RecyclerView>(R.id.video_list)
        assertTrue(AppRun.settle(8000) { (videos.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == row })
        return Triple(player, page, DataBindingUtil.getBinding<VideoItemBinding>(videos.findViewHolderForAdapterPosition(row)!!.itemView)!!)
    }

    @Test
    fun aLikeAndAFollowCountOnceAndALikeTakenBackUncounts() {
        val home = videoHome("tess")
        val (_, _, item) = play(home, 1)
        assertEquals("Dumplings in ten minutes", item.titleText.text.toString())
        assertEquals(1, serverVideo(15501)["yes_num"].asInt)
        item.loveImage.performClick()
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["yes_num"].asInt == 2 })
        assertEquals(1, serverVideo(15501)["yes_no"].asInt)
        assertEquals("2", item.loveCountText.text.toString())
        item.loveImage.performClick()
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["yes_num"].asInt == 1 })
        // following the author: Milo's page counts one fan, and tess now follows him
        assertEquals(0, server("Video/myPageHome", "to_user_id=131&type=2").asJsonObject["fans_num"].asInt)
        item.viewAttendTip.performClick()
        assertTrue(AppRun.settle(8000) { server("Video/myPageHome", "to_user_id=131&type=2").asJsonObject["fans_num"].asInt == 1 })
        assertEquals(1, serverVideo(15501)["on"].asInt)
    }

    private fun viewWithText(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { viewWithText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun comments(panel: VideoCommentFragment) =
        (panel.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as ItemListAdapter<*, VideoComment>).getItemList().map { it.msg }

    @Test
    fun aWrittenCommentJoinsTheVideosCommentsAndAnEmptyOneIsNotSent() {
        val (player, page, item) = play(videoHome("tess"), 2)
        assertEquals("Morning market haul", item.titleText.text.toString())
        item.viewComment.performClick()
        val panel = page.childFragmentManager.fragments.filterIsInstance<VideoCommentFragment>().single()
        assertTrue(AppRun.settle(8000) { comments(panel) == listOf("Those peaches look perfect.") })
        viewWithText(panel.requireView(), player.getString(R.string.video_comment_write))!!.performClick()
        val write = AppRun.started(player)!!
        assertEquals(CommentActivity::class.java, write.javaClass)
        val input = AppRun.settle(3000) { AppRun.dialogView(R.id.commentInput) != null }.let { AppRun.dialogView(R.id.commentInput) as android.widget.EditText }
        // nothing typed: nothing is sent and the sheet stays
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        AppRun.settle(1500)
        assertTrue(AppRun.dialog() != null && !write.isFinishing)
        assertEquals(1, server("Video/getVideoMsg", "page=1&page_re=10&v_id=15500").asJsonArray.size())
        input.setText("Bought the same peaches today!")
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        assertTrue("a sent comment closes the sheet", AppRun.settle(8000) { write.isFinishing })
        val request = shadowOf(player).nextStartedActivityForResult ?: shadowOf(player).peekNextStartedActivityForResult()
        shadowOf(player).receiveResult(request?.intent ?: write.intent, shadowOf(write).resultCode, null)
        assertTrue(AppRun.settle(8000) { comments(panel) == listOf("Bought the same peaches today!", "Those peaches look perfect.") })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> items(list: RecyclerView) = (list.adapter as? ItemListAdapter<*, T>)?.getItemList().orEmpty().toList()

    @Test
    fun aUsersPageListsTheirVideosAndTheirFans() {
        val home = videoHome("vera")
        home.findViewById<View>(R.id.tvRight).performClick()
        val page = AppRun.started(home)!!
        assertEquals(UserVideoActivity::class.java, page.javaClass)
        assertTrue(AppRun.settle(8000) { AppRun.texts(page.window.decorView).containsAll(listOf("Vera", "2 Fans", "0 Following")) })
        val mine = (page as UserVideoActivity).supportFragmentManager.fragments.filterIsInstance<UserVideoFragment>()
            .first { it.requireArguments().getInt("type") == 0 }
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppRun.settle(8000) { items<Video>(list).map { it.title } == listOf("Fresh mango smoothie", "Morning market haul") })
        viewWithText(page.window.decorView, "2 Fans")!!.performClick()
        val fans = AppRun.started(page)!!
        assertEquals(FansActivity::class.java, fans.javaClass)
        val people = fans.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppRun.settle(8000) { items<User>(people).map { it.nickname }.toSet() == setOf("Tess", "Uma") })
    }
}
