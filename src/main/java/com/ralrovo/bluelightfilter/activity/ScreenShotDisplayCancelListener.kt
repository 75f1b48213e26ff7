/*
 * Singleton dialog button handler that cancels the dialog, whichever button was pressed.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.DialogInterface

object ScreenShotDisplayCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
