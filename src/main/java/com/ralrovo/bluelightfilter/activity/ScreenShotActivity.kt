/*
 * Lists saved screenshots in a three-column grid and handles preview, selection and removal around
 * it. reloadScreenshots starts a LoadScreenshotsTask on the screenshot folder and shows a progress
 * dialog. The task reports back through onScreenshotsLoaded, which closes the dialog and then
 * either builds a new ScreenshotAdapter or shows the empty text. A local broadcast with action
 * SCREENSHOT_CAPTURED_RUNNING_APPS triggers the same reload. Tapping a tile opens ImagePreview for
 * a result. Selection changes switch the toolbar title and show or hide the delete/share bar.
 */
package com.ralrovo.bluelightfilter.activity

import engine.app.handler.AdManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.gallery.ScreenshotAdapter
import app.callback.ScreenshotCallback
import app.callback.ScreenshotLoadCallback
import app.main.ScreenShotDeleteListener
import app.main.ScreenShotShareListener
import app.common.FilterUtils
import app.filter.screen.util.LoadScreenshotsTask
import com.ralrovo.bluelightfilter.R
import java.io.File

class ScreenShotActivity : BaseActivity(), ScreenshotLoadCallback, ScreenshotCallback {
    /**
     * Any local broadcast with the screenshot action reloads the whole list, including the one
     * ScreenShotDisplayActivity sends after a delete or on back.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(
                "SCREEEN IS OPEN",
                "Delete file screenshot capture"
            )
            val action = intent.action
            if (action == "SCREENSHOT_CAPTURED_RUNNING_APPS") {
                reloadScreenshots()
            }
        }
    }
    var totalCountView: TextView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Replaced on every non-empty load, so selection state held by an earlier adapter goes with
     * it.
     */
    @JvmField
    var adapter: ScreenshotAdapter? = null
    var noScreenshotView: TextView? = null
    var menuLayout: LinearLayout? = null
    var toolbar: Toolbar? = null
    /**
     * The findViewById lookups need the layout from initData to be set already. The menu bar
     * starts hidden and is shown only by onSelectionCountChanged. The receiver registered here is
     * released in onDestroy, so these two calls must stay paired.
     */
    override fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        totalCountView = findViewById(R.id.tv_total_count)
        recyclerView = findViewById(R.id.rv_screenshot)
        noScreenshotView = findViewById(R.id.no_screenshot_found)
        menuLayout = findViewById<LinearLayout>(R.id.menu_layout)
        menuLayout?.setVisibility(View.GONE)
        val deleteView = findViewById<ImageView>(R.id.iv_delete)
        val shareView = findViewById<ImageView>(R.id.iv_share)
        deleteView.setOnClickListener(ScreenShotDeleteListener(this))
        shareView.setOnClickListener(ScreenShotShareListener(this))
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver, IntentFilter(
                "SCREENSHOT_CAPTURED_RUNNING_APPS"
            )
        )
        reloadScreenshots()
        // The AdManager banner view is added into the adsbanner container after the first load has
        // been started.
        val mAdmodView = AdManager.getInstance().getBanner(this)
        val mAdContainer = findViewById<LinearLayout>(R.id.adsbanner)
        mAdContainer.addView(mAdmodView)
    }

    override fun initData() {
        setContentView(R.layout.activity_screenshot_layout)
    }

    /**
     * Runs LoadScreenshotsTask with this activity as callback, then swaps any open progress dialog
     * for a new one. The dialog cannot be cancelled, so it stays until onScreenshotsLoaded
     * dismisses it. Each dialog step sits in its own try/catch, so a failing dismiss or show only
     * prints a stack trace.
     */
    fun reloadScreenshots() {
        LoadScreenshotsTask(
            File(FilterUtils.screenshotFolder),
            this
        ).execute()
        Log.d(
            "RecordingListFragment",
            "Test loadRecordings...loading"
        )
        // Dismissing first keeps repeated reloads, such as several broadcasts in a row, from
        // stacking dialogs.
        try {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            dialog = Dialog(this, R.style.TransDialog)
            dialog!!.setContentView(R.layout.view_progress_dialog)
            dialog!!.setCancelable(false)
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Index of the tile last opened for preview; onActivityResult removes the file at this index
     * when the preview returns OK.
     */
    var selectedPosition = defaultIndex

    /**
     * Passes both the absolute path and a content URI, taken from the FileProvider whose authority
     * is the package name plus ".provider". The read-grant flag lets the preview open that URI.
     * Request code 1004 is the one onActivityResult checks.
     */
    override fun onScreenshotClick(mSource: File, position: Int) {
        selectedPosition = position
        val previewIntent = Intent(
            this,
            ImagePreview::class.java
        )
        previewIntent.putExtra("SCREEN_SHOT_FILEPATH", mSource.absolutePath)
        previewIntent.putExtra(
            "SCREENSHOT_FILE_URI",
            FileProvider.getUriForFile(
                this, packageName + ".provider", File(mSource.absolutePath)
            ).toString()
        )
        previewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(previewIntent, 1004)
        AdManager.getInstance().showInterstitial(this, false)
    }

    /**
     * For example, 7 files give a count text ending in " 7" and grid rows of 3, 3 and 1. files
     * must not be null here.
     */
    override fun onScreenshotsLoaded(files: ArrayList<File>?) {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val hasScreenshots = files!!.size > 0
        if (hasScreenshots) {
            if (totalCountView != null) {
                totalCountView!!.setVisibility(View.VISIBLE)
            }
            if (totalCountView != null) {
                totalCountView!!.text = resources.getString(R.string.total_images) + " " + files.size
            }
            if (noScreenshotView != null) {
                noScreenshotView!!.visibility = View.GONE
            }
            adapter = ScreenshotAdapter(this, files, this)
            val gridLayoutManager = GridLayoutManager(this, 3)
            recyclerView!!.layoutManager = gridLayoutManager
            recyclerView!!.adapter = adapter
        } else {
            if (totalCountView != null) {
                totalCountView!!.setVisibility(View.GONE)
            }
            if (noScreenshotView != null) {
                noScreenshotView!!.visibility = View.VISIBLE
            }
            // The grid drops the rows of an earlier load.
            recyclerView?.adapter = null
        }
    }

    /**
     * Only RESULT_OK for request 1004 is taken as removal of the previewed file. With 5 files and
     * selectedPosition 2, the third file leaves the list and the count shows 4. The selection
     * flags then become a fresh BooleanArray(4), all false.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.d(
            "DELETE", "Delete file screenShot  " + requestCode + "  " + resultCode + "   " + adapter?.files?.size
        )
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                adapter?.files?.removeAt(selectedPosition)
                Log.d(
                    "DELETE",
                    "Delete file screenShot 111 " + requestCode + "  " + resultCode + "   " + adapter?.files?.size
                )
                if (totalCountView != null) {
                    totalCountView!!.setVisibility(View.VISIBLE)
                }
                if (totalCountView != null) {
                    totalCountView!!.text = resources.getString(R.string.total_images) + " " + adapter?.files?.size
                }
                if (adapter != null) {
                    if (adapter!!.files != null) {
                        // Reassign the list and reset the selection flags to its new size
                        adapter!!.files = adapter!!.files
                        adapter!!.selected = BooleanArray(adapter!!.files!!.size)
                    }
                }
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
                // The last one gone: the empty view, as after a selection delete.
                if (adapter?.files?.size == 0) exitSelectionMode()
            }
        }
    }

    /**
     * While selection mode is on, back only ends it, hiding the bar and restoring the title.
     * Otherwise the dispatcher closes the screen.
     */
    override fun onBackPressed() {
        if (adapter != null) {
            if (adapter!!.selectionMode) {
                adapter!!.setSelectionMode(false)
                if (menuLayout != null) {
                    menuLayout!!.setVisibility(View.GONE)
                }
                if (toolbar == null) {
                    return
                }
                toolbar!!.title = resources.getString(R.string.activity_screen_shot)
                return
            }
        }
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * While selection mode lasts, the title reads the selected string followed by " : 3" for a
     * count of 3, and the bar is shown. Outside selection mode, both are reset.
     */
    override fun onSelectionCountChanged(count: Int) {
        if (adapter!!.selectionMode) {
            if (toolbar != null) {
                toolbar!!.title = resources.getString(R.string.selected) + " : " + count
            }
            if (menuLayout != null) {
                menuLayout!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (menuLayout != null) {
                menuLayout!!.setVisibility(View.GONE)
            }
            if (toolbar != null) {
                toolbar!!.title = resources.getString(R.string.activity_screen_shot)
            }
        }
    }

    /**
     * With an empty list, this hides the count and shows the empty text; otherwise it refreshes
     * the count. In both cases selection mode ends and the bar and title are reset. It needs a
     * non-null adapter.
     */
    override fun exitSelectionMode() {
        if (adapter != null && adapter!!.files!!.size <= 0) {
            if (totalCountView != null) {
                totalCountView!!.setVisibility(View.GONE)
            }
            if (noScreenshotView != null) {
                noScreenshotView!!.visibility = View.VISIBLE
            }
        } else if (totalCountView != null) {
            totalCountView!!.text =
                resources.getString(R.string.total_images) + " " + adapter?.files?.size
        }
        adapter!!.setSelectionMode(false)
        if (menuLayout != null) {
            menuLayout!!.setVisibility(View.GONE)
        }
        if (toolbar != null) {
            toolbar!!.title = resources.getString(R.string.activity_screen_shot)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(receiver)
    }

    /**
     * The up arrow finishes directly, without passing through onBackPressed, so it does not leave
     * selection mode first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Start value for selectedPosition before any tile is opened.
         */
        const val defaultIndex = 0
    }
}
