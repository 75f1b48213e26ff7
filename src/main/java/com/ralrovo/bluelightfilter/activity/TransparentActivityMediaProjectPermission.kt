/*
 * Opens the system screen-capture consent prompt as soon as its views are set up. It sends a grant
 * back as a broadcast to this app's own package, with action FLAction, type 7000, the result code
 * and the result intent. It finishes in every case.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager

import com.ralrovo.bluelightfilter.R

import app.base.ui.BaseActivity
import app.common.Logger
import app.common.LoggingBase

class TransparentActivityMediaProjectPermission: BaseActivity() {
    override fun initData() {
       setContentView(R.layout.dialog_media_projection_permission_prompt)
    }

    override fun initViews() {
        Logger.debug(logger, "TransparentActivityMediaProjectPermission2222...")
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The prompt's answer comes back in onActivityResult under request code 1003.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        // A refusal only shows the toast and sends no grant.
        if (resultCode == RESULT_CANCELED && requestCode == 1003) {
            showToast(resources.getString(R.string.screen_recording_permission_denied))
            finish()
            return
        }
        // Any other cancelled result without data closes without a message.
        if (resultCode == RESULT_CANCELED && resultIntent == null){
            finish()
            return
        }
        val intent = Intent()
        intent.action = "bluelightfilter.bundle.key.FLAction"
        // setPackage delivers the broadcast only to receivers in this app's package.
        intent.setPackage(packageName)
        intent.putExtra("bluelightfilter.bundle.key.FLAction_Type", 7000)
        intent.putExtra("resultCode", resultCode)
        intent.putExtra("resultIntent", resultIntent)
        sendBroadcast(intent)
        finish()
    }

    companion object : LoggingBase()
}
