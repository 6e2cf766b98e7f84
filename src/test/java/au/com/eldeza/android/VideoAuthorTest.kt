package au.com.eldeza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.VideoScreens.feed
import au.com.eldeza.android.VideoScreens.items
import au.com.eldeza.android.VideoScreens.play
import au.com.eldeza.android.VideoScreens.server
import au.com.eldeza.android.VideoScreens.titles
import au.com.eldeza.android.VideoScreens.videoHome
import au.com.eldeza.android.VideoScreens.viewWithText
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.entity.VideoComment
import au.com.eldeza.android.entity.VideoLove
import au.com.eldeza.android.ui.video.NoticeCommentActivity
import au.com.eldeza.android.ui.video.NoticeLoveActivity
import au.com.eldeza.android.ui.video.ShareDialog
import au.com.eldeza.android.ui.video.UserVideoActivity
import au.com.eldeza.android.ui.video.VideoListFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J24 as an author meets it: deleting one's own video and the notices of comments on and likes of
 * one's videos. Apart from VideoTest, as a deletion changes the feed it lists; each test here finds its
 * video by its title.
 */
@RunWith(RobolectricTestRunner::class)
class VideoAuthorTest {
    @Before
    fun start() {
        AppRun.backend()
        AppRun.settle(1500)
    }

    /** As [user], the player on the feed's video [title] (the player, its page) and the binding of the sheet (a [dialog]) its [button] opens. */
    private fun <B : androidx.databinding.ViewDataBinding> sheet(user: String, title: String, dialog: Class<out android.app.Dialog>,
                                                               button: (VideoItemBinding) -> View): Triple<Activity, VideoListFragment2, B> {
        val home = videoHome(user)
        val (player, page, item) = play(home, titles(feed(home)).indexOf(title))
        button(item).performClick()
        assertTrue(dialog.isInstance(AppRun.dialog()))
        return Triple(player, page, shownBinding())
    }

    @Test
    fun anAuthorDeletesTheirVideoFromItsShareSheet() {
        val (player, page, sheet) = sheet<TabsBinding>("vera", "Fresh mango smoothie", ShareDialog::class.java) { it.viewShare }
        assertTrue("the delete entry shows on one's own video", AppRun.settle(2000) { sheet.itemsLayout.visibility == View.VISIBLE })
        sheet.itemsLayout.performClick()
        assertEquals(player.getString(R.string.video_delete_tip), (AppRun.dialogView(R.id.tvMessage) as android.widget.TextView).text.toString())
        AppRun.dialogView(R.id.tvConfirm)!!.performClick()
        val list = page.requireView().findViewById<RecyclerView>(R.id.video_list)
        assertTrue(AppRun.settle(8000) { items<Video>(list).map { it.title }.let { "Morning market haul" in it && "Fresh mango smoothie" !in it } })
        assertTrue(server("Video/getVideos", "page=1&page_re=10&page_type=1").asJsonArray.none { it.asJsonObject["id"].asInt == 15502 })
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
    }

    @Test
    fun theNoticesListTheCommentsOnAndLikesOfTheUsersVideos() {
        val home = videoHome("milo")
        home.findViewById<View>(R.id.tvRight).performClick()
        val page = AppRun.started(home) as UserVideoActivity
        assertTrue(AppRun.settle(8000) { AppRun.texts(page.window.decorView).containsAll(listOf("1 Comments", "1 Likes")) })
        viewWithText(page.window.decorView, "1 Comments")!!.performClick()
        val comments = AppRun.started(page) as NoticeCommentActivity
        assertTrue(AppRun.settle(8000) {
            items<VideoComment>(comments.findViewById(R.id.recyclerView)).map { it.nickname to it.msg } == listOf("Uma" to "Making these tonight.")
        })
        viewWithText(page.window.decorView, "1 Likes")!!.performClick()
        val likes = AppRun.started(page) as NoticeLoveActivity
        assertTrue(AppRun.settle(8000) {
            items<VideoLove>(likes.findViewById(R.id.recyclerView)).map { it.nickname } == listOf("Vera")
        })
    }

    /** The binding of the dialog showing now. */
    private fun <T : androidx.databinding.ViewDataBinding> shownBinding(): T =
        DataBindingUtil.getBinding<T>(AppRun.dialog()!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
}
