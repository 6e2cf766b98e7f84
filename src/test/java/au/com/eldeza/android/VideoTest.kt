/*
 * Drives the short-video screens under Robolectric against the backend that AppRun.backend starts,
 * signing in and reaching the video home through VideoScreens. Each test acts only by tapping real
 * views and typing into them. It then checks both what the screens show and what the server now
 * holds, read back through AppRun.call. The app's requests finish asynchronously, so server values
 * and screen texts are polled with AppRun.settle rather than read once. The expected titles,
 * counts and opal balances are the backend's seeded data, so each test relies on start running
 * before it.
 */
package au.com.eldeza.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.VideoScreens.feed
import au.com.eldeza.android.VideoScreens.rows
import au.com.eldeza.android.VideoScreens.play
import au.com.eldeza.android.VideoScreens.server
import au.com.eldeza.android.VideoScreens.serverVideo
import au.com.eldeza.android.VideoScreens.shownBinding
import au.com.eldeza.android.VideoScreens.titles
import au.com.eldeza.android.VideoScreens.videoHome
import au.com.eldeza.android.VideoScreens.viewWithText
import au.com.eldeza.android.entity.Video
import au.com.eldeza.android.ui.video.CommentActivity
import au.com.eldeza.android.ui.video.FansActivity
import au.com.eldeza.android.ui.video.OpalDialog
import au.com.eldeza.android.ui.video.PublishVideoActivity
import au.com.eldeza.android.ui.video.UserVideoActivity
import au.com.eldeza.android.ui.video.UserVideoFragment
import au.com.eldeza.android.ui.video.UserVideoListActivity
import au.com.eldeza.android.ui.video.VideoFeedFragment
import au.com.eldeza.android.ui.video.VideoCommentFragment
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.ui.video.VideoPlayActivity
import au.com.eldeza.android.widget.video.ListPlayerManager
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: the short videos, as a signed-in user reaches them from the Me tab. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * Runs before every test: the backend is started first, then a fixed 1500 ms settle lets work
     * queued at start-up run before the first sign-in.
     */
    @Before
    fun start() {
        AppRun.backend()
        AppRun.settle(1500)
    }

    @Test
    fun theVideoEntryListsTheServersVideosNewestFirst() {
        // feed returns only once the recommend tab has rows, so titles reads a loaded list and not
        // an empty one.
        val tab = feed(videoHome("tessharlow"))
        assertEquals(listOf("Fresh mango smoothie", "Dumplings in ten minutes", "Morning market haul"), titles(tab))
        // Checks the whole window, not only the list, for views that overlap.
        AppRun.assertNoOverlap(tab.requireActivity().window.decorView)
        // tessharlow follows Vera (on = 1): Vera's video offers no follow; Milo's does (the next test follows him)
        val (_, _, first) = play(tab.requireActivity() as FragManagerActivity, 0)
        assertFalse(AppRun.seen(first.viewAttendTip))
    }

    @Test
    fun aLikeAndAFollowCountOnceAndALikeTakenBackUncounts() {
        val home = videoHome("tessharlow")
        // Row 1 is the second video of the feed, the one with id 15501 whose server counts are
        // read below.
        val (_, _, item) = play(home, 1)
        assertEquals("Dumplings in ten minutes", item.titleText.text.toString())
        AppRun.assertNoOverlap(item.root.rootView)
        // The like count is read from the server before the tap. It goes 1, then 2 after the first
        // tap, then back to 1 after the second, so the one control both adds a like and takes it
        // back.
        assertEquals(1, serverVideo(15501)["yes_num"].asInt)
        item.loveImage.tap()
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["yes_num"].asInt == 2 })
        assertEquals(1, serverVideo(15501)["yes_no"].asInt)
        // The screen's count must follow the server's new value of 2 without the page being
        // reopened.
        assertEquals("2", item.loveCountText.text.toString())
        item.loveImage.tap()
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["yes_num"].asInt == 1 })
        // following the author: Milo's page counts one fan, and tessharlow now follows him
        assertEquals(0, server("Video/myPageHome", "to_user_id=131&type=2").asJsonObject["fans_num"].asInt)
        item.viewAttendTip.tap()
        assertTrue(AppRun.settle(8000) { server("Video/myPageHome", "to_user_id=131&type=2").asJsonObject["fans_num"].asInt == 1 })
        // Polled, because the follow control is hidden only after the server's reply comes.
        assertTrue("the follow control goes once followed", AppRun.settle(3000) { !AppRun.seen(item.viewAttendTip) })
        // The video's on flag becomes 1 once followed, the same state the first test expects for
        // an author already followed.
        assertEquals(1, serverVideo(15501)["on"].asInt)
    }

    /** The comments the panel's rows show (each row: the writer, the comment, its time). */
    private fun comments(panel: VideoCommentFragment) = rows(panel.requireView().findViewById(R.id.recycler)).map { it[1] }

    @Test
    fun aWrittenCommentJoinsTheVideosCommentsAndAnEmptyOneIsNotSent() {
        // Row 2 is the third video, id 15500, the one the getVideoMsg queries below ask about.
        val (player, page, item) = play(videoHome("tessharlow"), 2)
        assertEquals("Morning market haul", item.titleText.text.toString())
        item.viewComment.tap()
        // The comments panel is a child fragment of the player page; single() fails if the tap
        // opened none or more than one.
        val panel = page.childFragmentManager.fragments.filterIsInstance<VideoCommentFragment>().single()
        assertTrue(AppRun.settle(8000) { comments(panel) == listOf("Those peaches look perfect.") })
        AppRun.assertNoOverlap(player.window.decorView)
        // The write entry is found by its shown text, so a change to that string resource breaks
        // this lookup.
        viewWithText(panel.requireView(), player.getString(R.string.video_comment_write))!!.tap()
        val write = AppRun.started(player)!!
        assertEquals(CommentActivity::class.java, write.javaClass)
        // settle only reports whether the input appeared; let drops that Boolean and looks the
        // input up again in the current dialog.
        val input = AppRun.settle(3000) { AppRun.dialogView(R.id.commentInput) != null }.let { AppRun.dialogView(R.id.commentInput) as android.widget.EditText }
        // nothing typed: nothing is sent and the sheet stays
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        AppRun.settle(1500)
        assertTrue(AppRun.dialog() != null && !write.isFinishing)
        // The empty send reached no server: video 15500 still has exactly one comment.
        assertEquals(1, server("Video/getVideoMsg", "page=1&page_re=10&v_id=15500").asJsonArray.size())
        input.setText("Bought the same peaches today!")
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        // The writer finishing is the only sign here that the comment was sent.
        assertTrue("a sent comment closes the sheet", AppRun.settle(8000) { write.isFinishing })
        // Robolectric does not deliver activity results by itself. The launch record is taken (or
        // peeked if already taken), and if there is none the writer's own intent is used; the
        // result code is the closed writer's and no data is passed.
        val request = shadowOf(player).nextStartedActivityForResult ?: shadowOf(player).peekNextStartedActivityForResult()
        shadowOf(player).receiveResult(request?.intent ?: write.intent, shadowOf(write).resultCode, null)
        // The new comment is listed above the older one, newest first.
        assertTrue(AppRun.settle(8000) { comments(panel) == listOf("Bought the same peaches today!", "Those peaches look perfect.") })
    }

    @Test
    fun aUsersPageListsTheirVideosAndTheirFans() {
        // This user's own page is reached through tvRight on the video home.
        val home = videoHome("veralindqvist")
        home.findViewById<View>(R.id.tvRight).tap()
        val page = AppRun.started(home)!!
        assertEquals(UserVideoActivity::class.java, page.javaClass)
        // Name and both counts are polled together until the page's data has arrived.
        assertTrue(AppRun.settle(8000) { AppRun.texts(page.window.decorView).containsAll(listOf("Vera Lindqvist", "2 Fans", "0 Following")) })
        AppRun.assertNoOverlap(page.window.decorView)
        // Of the UserVideoFragment pages, the one whose arguments carry type 0 holds the list
        // checked here.
        val mine = (page as UserVideoActivity).supportFragmentManager.fragments.filterIsInstance<UserVideoFragment>()
            .first { it.requireArguments().getInt("type") == 0 }
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recycler)
        // the rows show their videos; the second tapped, the player opens on it (UserVideoListActivity)
        assertTrue(AppRun.settle(8000) { AppRun.texts(list) == listOf("Fresh mango smoothie", "Morning market haul") })
        // Tapping row 1 must open the player scrolled to that same position, showing the same
        // video.
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        val played = AppRun.started(page)!!
        assertEquals(UserVideoListActivity::class.java, played.javaClass)
        val videos = (played as UserVideoListActivity).supportFragmentManager.fragments.filterIsInstance<VideoFeedFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.video_list)
        assertTrue(AppRun.settle(8000) { (videos.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() == 1 })
        assertTrue(AppRun.texts(videos.findViewHolderForAdapterPosition(1)!!.itemView).contains("Morning market haul"))
        // The fans count text is itself the link to the fans list.
        viewWithText(page.window.decorView, "2 Fans")!!.tap()
        val fans = AppRun.started(page)!!
        assertEquals(FansActivity::class.java, fans.javaClass)
        val people = fans.findViewById<RecyclerView>(R.id.recycler)
        // Compared as sets so the fans' order does not matter; only each row's first text, the
        // name, is checked.
        assertTrue(AppRun.settle(8000) { rows(people).map { it.first() }.toSet() == setOf("Tess Harlow", "Uma Sato") })
        AppRun.assertNoOverlap(fans.window.decorView)
    }

    /** A video played counts a view; an amount typed into its opal dialog goes from the viewer's opals to its author's. */
    @Test
    fun opalsTypedInAVideosGiftDialogGoToItsAuthor() {
        val home = videoHome("reidbishop")
        // The row index is looked up by title, so the test follows wherever that video sits in
        // this user's feed.
        val (_, _, item) = play(home, titles(feed(home)).indexOf("Morning market haul"))
        // played, its view is counted (it had 40)
        assertTrue(AppRun.settle(8000) { serverVideo(15500)["video_num"].asInt > 40 })
        // its opal dialog opened, the viewer's 50 opals shown, [amount] typed and sent
        val offer = { amount: String ->
            item.viewOpal.tap()
            assertTrue(AppRun.dialog() is OpalDialog)
            val sheet = shownBinding<DialogOpalBinding>()
            assertTrue(AppRun.texts(sheet.root).toString() + AccountInfo.getInstance().opal, AppRun.settle(3000) { AppRun.texts(sheet.root).contains("50") })
            sheet.inputText.requestFocus()
            sheet.inputText.setText(amount)
            AppRun.firstOf<android.widget.Button>(sheet.root)!!.tap()
        }
        // more than the viewer has: refused, and the video's total stays as it was
        val total = item.opalCountText.text.toString()
        // 500 is more than the 50 opals the dialog showed, so the app must refuse it with a toast.
        offer("500")
        assertTrue(AppRun.settle(8000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "You have only 50 opals." })
        // The refused gift leaves the video's shown total as it was before.
        assertTrue(AppRun.settle(3000) { item.opalCountText.text.toString() == total })
        // 5 fits within the 50 opals, so this one is sent.
        offer("5")
        // The opal history of user 130 is read fresh on each call; a count of 1 means only the
        // accepted gift was recorded and the refused 500 left nothing.
        val senders = { server("Video/getOpalHistory", "to_user_id=130").asJsonObject }
        assertTrue(AppRun.settle(8000) { senders()["count"].asInt == 1 })
        assertEquals("Reid Bishop", senders()["list"].asJsonArray[0].asJsonObject["nickname"].asString)
        // The viewer's balance drops from 50 to 45 (50 − 5) in AccountInfo without a new sign-in.
        assertTrue(AppRun.settle(3000) { AccountInfo.getInstance().opal == 45 })
        assertTrue(AppRun.settle(3000) { item.opalCountText.text.toString() == "5" })
    }

    /** The share sheet's entries: download saves the video to the media store, Facebook shares its link, WeChat (after the download, confirmed) counts a share. */
    @Test
    fun theShareSheetSavesTheVideoAndSharesItOnFacebookAndWeChat() {
        // The Facebook SDK's init provider is registered by hand, so the SDK is initialised before
        // the share entry uses it.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "au.com.eldeza.android.FacebookInitProvider")
        // Both permissions are granted up front, so neither the download nor the share stops at a
        // permission prompt.
        shadowOf(AppRun.app as android.app.Application).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = videoHome("tessharlow")
        val (player, _, item) = play(home, 1)
        // The video's URL is the reference both for the downloaded bytes and for the link handed
        // to Facebook.
        val url = serverVideo(15501)["video_url"].asString
        // the share sheet, once it is laid out on screen
        val sheet = { item.viewShare.tap(); shownBinding<TabsBinding>().also { b -> assertTrue(AppRun.settle { AppRun.seen(b.priceLayout) }) } }
        // priceLayout is the sheet's download entry; success is known only from the finish toast.
        sheet().priceLayout.tap()
        assertTrue(AppRun.settle(8000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == player.getString(R.string.video_download_finish) })
        // the media store holds the video's bytes as the stand-in served them
        val media = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Exactly one video row must exist in the media store; its id and MIME type are read from
        // the first row.
        val (id, type) = AppRun.app.contentResolver.query(media, arrayOf(android.provider.MediaStore.MediaColumns._ID, android.provider.MediaStore.MediaColumns.MIME_TYPE), null, null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); it.getLong(0) to it.getString(1) }
        assertEquals("video/mp4", type)
        // The saved bytes must equal a direct fetch of the same URL, so the file is the served
        // video and not a stub.
        assertEquals(java.net.URL(url).readBytes().toList(), AppRun.app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(media, id))!!.readBytes().toList())
        // Facebook: the SDK's feed dialog (no Facebook app here) is asked to share the video's link, and the share counted
        sheet().detailsLayout.tap()
        // The launch record is taken here, not peeked, and must target the SDK's FacebookActivity.
        val request = shadowOf(player).nextStartedActivityForResult
        assertEquals(com.facebook.FacebookActivity::class.java.name, request.intent.component!!.className)
        // The SDK's protocol helper unpacks the intent's arguments; the params bundle's link must
        // be the video's URL.
        assertEquals(url, com.facebook.internal.NativeProtocol.getMethodArgumentsFromIntent(request.intent).getBundle("params")!!.getString("link"))
        // Each share path adds one to share_num: 6 after Facebook, 7 after WeChat.
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["share_num"].asInt == 6 })
        // WeChat: downloaded first, then the prompt; confirmed, WeChat is opened and the share counted
        sheet().footerLayout.tap()
        // The WeChat prompt is recognised by its message text, which appears only after the
        // download.
        assertTrue(AppRun.settle(8000) { (AppRun.dialogView(R.id.tvMessage) as? android.widget.TextView)?.text?.toString() == player.getString(R.string.video_share_wechat) })
        // Only confirming the prompt leads on to the count checked next.
        AppRun.dialogView(R.id.tvConfirm)!!.tap()
        assertTrue(AppRun.settle(8000) { serverVideo(15501)["share_num"].asInt == 7 })
    }

    /** The video home's banner adverts: one plays its video, one opens its author's page, one the publish screen. */
    @Test
    fun theBannersAdvertsPlayAVideoOpenItsAuthorsPageAndThePublishScreen() {
        val home = videoHome("tessharlow")
        // Only a banner that already holds its 4 adverts counts, so the lookup stays null until
        // they have loaded.
        val banner = { AppRun.firstOf<Banner<*, *>>(home.window.decorView)?.takeIf { it.realCount == 4 } }
        assertTrue(AppRun.settle(8000) { banner() != null })
        // Adds the advert's index to the banner's startPosition, jumps there without animation,
        // waits until the page's picture is shown, taps it and returns the screen that opened.
        val open = { advert: Int ->
            val position = banner()!!.startPosition + advert
            banner()!!.setCurrentItem(position, false)
            val pages = banner()!!.viewPager2.getChildAt(0) as RecyclerView
            // the page is laid out and its picture has come
            assertTrue(AppRun.settle(5000) { pages.findViewHolderForAdapterPosition(position)?.itemView?.let(AppRun::madeOut) == true })
            pages.findViewHolderForAdapterPosition(position)!!.itemView.tap()
            AppRun.started(home)!!
        }
        val player = open(1)
        assertEquals(VideoPlayActivity::class.java, player.javaClass)
        // The player gets its video as the parcelable "info" extra, and its URL must end with that
        // file's path.
        assertTrue(player.intent.getParcelableExtra<Video>("info")!!.video_url!!.endsWith("/files/video-knife-skills.mp4"))
        // The shared list player for this activity must be playing the item with uid "1".
        assertTrue(AppRun.settle(3000) { ListPlayerManager.getPlayer(player).currentUid == "1" })
        val author = open(2)
        assertEquals(UserVideoActivity::class.java, author.javaClass)
        // The author page is checked by its loaded name and fan count, not only by its class.
        assertTrue(AppRun.settle(8000) { AppRun.texts(author.window.decorView).containsAll(listOf("Vera Lindqvist", "2 Fans")) })
        // The third advert opens the publish screen.
        assertEquals(PublishVideoActivity::class.java, open(3).javaClass)
    }
}
