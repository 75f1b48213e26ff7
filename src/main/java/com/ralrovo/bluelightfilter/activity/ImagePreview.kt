/*
 * Shows a screenshot opened from its notification. initViews reads the file path, URI and
 * notification id extras, cancels that notification, shows the image, and wires the share and
 * delete buttons and a banner ad. It looks views up by id, so the layout set in initData must
 * already be in place. A finished delete reaches onDeleted, which returns RESULT_OK and closes the
 * screen.
 */
package com.ralrovo.bluelightfilter.activity

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.base.ui.BaseActivity
import app.delete.DeleteCallback
import app.main.ImageDeleteListener
import app.main.ImageShareListener
import engine.app.handler.AdManager
import com.ralrovo.bluelightfilter.R
import java.io.File

class ImagePreview : BaseActivity() , DeleteCallback {

    @JvmField
    var imageUri: Uri? = null
    @JvmField
    var filePath: String? = null

    companion object {
        private val TAG = "preview page"
        private val defaultInt = 0
    }

    override fun initViews() {
        val myToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val view = findViewById(R.id.preview_img) as ImageView
        val intent = intent
        filePath = intent.getStringExtra("SCREEN_SHOT_FILEPATH")

        imageUri = Uri.parse(intent.getStringExtra("SCREENSHOT_FILE_URI"))
        // With no id extra the default 0 is used, so cancel then targets notification 0.
        val notificationID  = intent.getIntExtra("SCREENSHOT_NOTIFICATION_ID",0)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationID)
        view.setImageURI(imageUri)
        Log.d(TAG, "getPreview.." + imageUri + "  " + filePath + "  " + File(filePath))
        val fab_share = findViewById(R.id.fab_share) as ImageView
        fab_share.setOnClickListener(ImageShareListener(this))

        val fab_delete = findViewById(R.id.fab_delete) as ImageView

        fab_delete.setOnClickListener(ImageDeleteListener(this))
        val adsBanner = findViewById(R.id.adsBanner) as LinearLayout
        val adView = AdManager.getInstance().getBannerView(this)
        adsBanner.addView(adView)
    }

    override fun initData() {
        setContentView(R.layout.activity_show_preview)
    }



    /**
     * DeleteCallback hook. RESULT_OK lets the screen that started this one tell a delete apart
     * from a plain back press, which leaves the result cancelled.
     */
    override fun onDeleted() {
        Log.d("DELETE", "Delete file preview")
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The home arrow finishes the screen but still falls through to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        val id = item.itemId
        if (id == android.R.id.home)
        {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
