/*
 * Tests the screenshot gallery, ScreenShotActivity, and its preview, ImagePreview, against a real
 * folder of tiny JPEG files under FilterUtils.screenshotFolder. emptyFolder runs before each test
 * and resets the storage root, FileProvider's cache, the folder, the MIME mappings and a stub
 * media provider. shots then writes numbered files whose modification times rise with the number.
 * gallery builds each gallery, waits through loaded until the folder read finishes, and records
 * the controller so closeGalleries can destroy it. The preview is built by hand from the intent
 * the gallery started for a result, and its result goes back through receiveResult, as the system
 * would do.
 */
package com.ralrovo.bluelightfilter.activity

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.common.FilterUtils
import com.ralrovo.bluelightfilter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Issue 8: the screenshot gallery and the preview. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in emptyFolder before every test; shots writes into it.
     */
    private lateinit var folder: File

    @Before
    fun emptyFolder() {
        // The storage root is set to the folder's parent so the path FilterUtils gives and the
        // shadowed storage agree.
        folder = File(FilterUtils.screenshotFolder)
        // FilterUtils and FileProvider each keep the storage root they first saw in this JVM.
        ShadowEnvironment.setExternalStorageDirectory(folder.parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Files left by another test would change every count and position.
        folder.deleteRecursively()
        // Robolectric's ImageDecoder reads no file descriptor on SDK 35; untyped files are read as streams.
        shadowOf(MimeTypeMap.getSingleton()).clearMappings()
        // The device's media store, holding each screenshot the saver scanned: its row deletes.
        ShadowContentResolver.registerProviderInternal("media", ScannedMedia())
    }

    /**
     * Stub provider: delete reports one row, query returns no cursor, and the other calls change
     * nothing.
     */
    class ScannedMedia : ContentProvider() {
        override fun onCreate() = true
        override fun delete(uri: Uri, where: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Writes Screenshot_1 to Screenshot_n as 4×4 JPEGs. File i is dated i × 1,000,000 ms, so a
     * higher number is newer, e.g. Screenshot_3 at 3,000,000 sorts before Screenshot_2 at
     * 2,000,000.
     */
    private fun shots(n: Int) = (1..n).map {
        File(folder.apply { mkdirs() }, "Screenshot_$it.jpeg").apply {
            ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", this); setLastModified(1_000_000L * it)
        }
    }

    /**
     * Advances 100 ms of looper time so short delayed work, such as layout after a scroll, runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the looper until the folder read ends (its progress dialog closes). */
    private fun ScreenShotActivity.loaded() = apply {
        // Up to 500 rounds. idle only moves the looper clock, while Thread.sleep waits 5 ms of
        // real time, for at most about 2.5 s in all. The loop ends once the dialog is null or
        // hidden.
        for (i in 0 until 500) { idle(); if (dialog?.isShowing != true) return@apply; Thread.sleep(5) }
        error("the folder was never read")
    }

    /**
     * Each controller built, kept for teardown.
     */
    private val galleries = ArrayList<ActivityController<ScreenShotActivity>>()
    /**
     * The controller is recorded before setup, so it is still destroyed when setup or loaded
     * fails.
     */
    private fun gallery() = Robolectric.buildActivity(ScreenShotActivity::class.java).also { galleries.add(it) }.setup().get().loaded()

    /** Else a gallery stays registered for reload broadcasts in later test classes. */
    @After
    fun closeGalleries() = galleries.forEach { it.pause().stop().destroy() }
    private val ScreenShotActivity.grid get() = findViewById<RecyclerView>(R.id.rv_screenshot)
    private fun ScreenShotActivity.text(id: Int) = findViewById<TextView>(id)
    private fun ScreenShotActivity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun ScreenShotActivity.item(pos: Int, id: Int = R.id.civ_adapter): View {
        // RecyclerView binds only rows near the visible area, so the row is scrolled to first; the
        // !! fails the test for a row that is still unbound.
        grid.scrollToPosition(pos); idle()
        return grid.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)
    }
    private fun answer(yes: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
    }

    @Test
    fun galleryListsOpensSelectsSharesAndDeletes() {
        // s1 to s3 run oldest to newest, so the grid shows s3, s2, s1.
        val (s1, s2, s3) = shots(3)
        val gallery = gallery()
        // childCount counts bound rows; all three are bound here.
        assertEquals(3, gallery.grid.childCount)
        assertEquals("Total images: 3", gallery.text(R.id.tv_total_count).text)

        // Newest first: position 1 is Screenshot_2. Its preview's confirmed delete drops it from the grid.
        gallery.item(1).performClick()
        // The tap started the preview for a result; the test builds ImagePreview itself from that
        // request.
        val open = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(s2.absolutePath, open.intent.getStringExtra("SCREEN_SHOT_FILEPATH"))
        val preview = Robolectric.buildActivity(ImagePreview::class.java, open.intent).setup().get()
        preview.findViewById<View>(R.id.fab_delete).performClick()
        answer(yes = true)
        assertFalse(s2.exists())
        assertTrue(preview.isFinishing)
        // The preview's result is handed back as the system would do it; the gallery's handling
        // drops the deleted row.
        shadowOf(gallery).receiveResult(open.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        idle()
        assertEquals(2, gallery.grid.childCount)
        assertEquals("Total images: 2", gallery.text(R.id.tv_total_count).text)

        // A long press and a tap select both; share sends them together.
        gallery.item(0).performLongClick(); idle()
        gallery.item(1).performClick()
        assertEquals("Selected : 2", gallery.title())
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.menu_layout).visibility)
        gallery.findViewById<View>(R.id.iv_share).performClick()
        // Share starts a chooser, and the real send intent is carried inside EXTRA_INTENT.
        val send = shadowOf(gallery).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // URIs follow grid order, newest first: s3, then s1.
        assertEquals(listOf(s3.name, s1.name), uris.map { it.lastPathSegment })
        // Each is a content URI from the app's FileProvider authority, not a file path.
        assertTrue(uris.all { it.scheme == "content" && it.authority == "com.ralrovo.bluelightfilter.provider" })

        // Selected again, delete (confirmed) removes both files and the gallery is empty.
        gallery.item(0).performLongClick(); idle()
        gallery.item(1).performClick()
        gallery.findViewById<View>(R.id.iv_delete).performClick()
        answer(yes = true)
        assertFalse(s1.exists() || s3.exists())
        assertEquals(View.VISIBLE, gallery.text(R.id.no_screenshot_found).visibility)
        assertEquals(View.GONE, gallery.text(R.id.tv_total_count).visibility)
    }

    @Test
    fun previewCancelsItsNotificationSharesAndDeletesTheLastOne() {
        val (shot) = shots(1)
        val manager = app.getSystemService(NotificationManager::class.java)
        // Notification 7 is posted first so the preview's cancelling of it can be seen.
        manager.notify(7, Notification.Builder(app, "shots").setSmallIcon(R.drawable.status_app_icon).build())
        val gallery = gallery()
        gallery.item(0).performClick()
        val open = shadowOf(gallery).nextStartedActivityForResult
        // The screenshot notification opens the preview with its id; opening it removes that notification.
        val preview = Robolectric.buildActivity(ImagePreview::class.java,
            Intent(open.intent).putExtra("SCREENSHOT_NOTIFICATION_ID", 7)).setup().get()
        // A null lookup means notification 7 was removed.
        assertNull(shadowOf(manager).getNotification(7))

        preview.findViewById<View>(R.id.fab_share).performClick()
        val send = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is the URI string the gallery passed in SCREENSHOT_FILE_URI.
        assertEquals(Uri.parse(open.intent.getStringExtra("SCREENSHOT_FILE_URI")), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.ralrovo.bluelightfilter"))

        // "No" keeps the file and the preview; "Yes" deletes it and the gallery shows it has none left.
        preview.findViewById<View>(R.id.fab_delete).performClick()
        answer(yes = false)
        assertTrue(shot.exists() && !preview.isFinishing)
        preview.findViewById<View>(R.id.fab_delete).performClick()
        answer(yes = true)
        assertFalse(shot.exists())
        // The result intent is null here, unlike in the first test, and the gallery still reloads.
        shadowOf(gallery).receiveResult(open.intent, shadowOf(preview).resultCode, null)
        idle()
        assertEquals(View.VISIBLE, gallery.text(R.id.no_screenshot_found).visibility)
        assertEquals(View.GONE, gallery.text(R.id.tv_total_count).visibility)
    }

    @Test
    fun selectionRules() {
        // 24 files make the end of the grid lie off screen, so scrolling recycles rows.
        shots(24)
        val gallery = gallery()
        // The long press starts selection with row 0 as its first pick, so tapping row 23 makes
        // the count 2.
        gallery.item(0).performLongClick(); idle()
        // Scrolling to the end makes new rows; the selection made before stays.
        gallery.item(23).performClick()
        assertEquals("Selected : 2", gallery.title())
        // Scrolling back rebinds row 0, and its tick is still shown.
        assertEquals(View.VISIBLE, gallery.item(0, R.id.checked_checkbox).visibility)
        // A second tap unticks.
        gallery.item(0).performClick()
        assertEquals("Selected : 1", gallery.title())
        // This untick leaves 2 → 1 → 0 selected, so share runs with nothing selected.
        gallery.item(23).performClick()
        // Share with nothing selected only asks for a selection and leaves selection mode.
        gallery.findViewById<View>(R.id.iv_share).performClick()
        assertEquals("Please select images", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(gallery).nextStartedActivity)
        // The unchecked box is gone from row 0, which means selection mode ended.
        assertEquals(View.GONE, gallery.item(0, R.id.unchecked_checkbox).visibility)

        // Back first leaves selection mode, then the screen.
        gallery.item(5).performLongClick(); idle()
        gallery.onBackPressed()
        assertFalse(gallery.isFinishing)
        assertEquals("Screenshots", gallery.title())
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.menu_layout).visibility)
        gallery.onBackPressed()
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun emptyFolderShowsNoneUntilAScreenshotIsTaken() {
        val gallery = gallery()
        assertEquals(View.VISIBLE, gallery.text(R.id.no_screenshot_found).visibility)
        assertEquals(View.GONE, gallery.text(R.id.tv_total_count).visibility)
        shots(1)
        // The gallery reloads on this local broadcast, and loaded waits for that read to end.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("SCREENSHOT_CAPTURED_RUNNING_APPS"))
        gallery.loaded()
        assertEquals(View.GONE, gallery.text(R.id.no_screenshot_found).visibility)
        assertEquals("Total images: 1", gallery.text(R.id.tv_total_count).text)
        assertEquals(1, gallery.grid.childCount)
    }
}
