/*
 * Dialog button handler that cancels whichever dialog it is clicked in; one instance is shared.
 */
package app.adapter

import android.content.DialogInterface

class CancelClickListener : DialogInterface.OnClickListener {

  companion object{
    val instance = CancelClickListener()
  }
  override fun onClick(dialog:DialogInterface,which:Int){
    dialog.cancel()
  }

}
