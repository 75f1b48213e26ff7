/*
 * Tints the screen by painting the current profile's color over a view placed in the window
 * through WindowManager. Assigning a profile sets the filtering flag. Through its delegate, that
 * flag adds the view to the window and registers the broadcast receiver and event bus subscriber,
 * or removes all three. Window parameters come fresh from LayoutFactory on attach and on settings
 * changes. Button brightness and window type are written over them each time mLayoutParams is
 * read.
 */
package app.overlay

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.common.ButtonBacklightChangedEvent
import app.common.FilterUtils
import app.common.LoggingBase
import app.common.register
import app.common.unregister
import app.countdown.FilterProfile
import app.countdown.ColorPreset.IntroPrefs
import app.filter.notification.FilterControl
import app.filter.notification.layout.LayoutFactory
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.greenrobot.eventbus.Subscribe

class OverlayView(context: Context) : View(context), FilterControl, OverlayReceiver.Callback {

  private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  private val layoutFactory = LayoutFactory(context, windowManager)
  /**
   * Replaced by attachToWindow and onSettingsChanged, and changed in place by the mLayoutParams
   * getter.
   */
  private var layoutParams = layoutFactory.create()
  private val receiver = OverlayReceiver(context, this)

  /**
   * The delegate acts only on a change of value, so setting true twice adds the view once.
   */
  private var filtering: Boolean by Delegate(false, this)

  /**
   * Assigning a profile also switches filtering on, unless the profile is off, and redraws.
   */
  override var profile: FilterProfile = FilterUtils.loadSettings().off
    set(value) {
      logger.logInfo("profile set to: $value")
      field = value
      // A disabled profile turns filtering off, which removes the view if it was showing.
      filtering = !value.isDisabled
      invalidate()
    }

  /**
   * The view is in the window only while it filters: switching on adds it, switching off removes it.
   */
  private class Delegate(initialValue: Boolean, private val overlay: OverlayView) :
    ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      if (newValue && !oldValue) overlay.attachToWindow()
      else if (oldValue && !newValue) overlay.detachFromWindow()
    }
  }

  override fun onSettingsChanged() {
    // The fresh params drop the earlier brightness and type, and updateLayout puts them back
    // through mLayoutParams.
    layoutParams = layoutFactory.create()
    updateLayout()
  }


  /**
   * WindowManager.updateViewLayout needs the view to be in the window, so this works while
   * filtering is on.
   */
  fun updateLayout() = windowManager.updateViewLayout(this, mLayoutParams)

  private val mLayoutParams: WindowManager.LayoutParams
    get() {
      val params = layoutParams
      // In "dim" mode an amount of 30 gives 1 - 0.3 = 0.7; any mode other than "system" or "dim"
      // turns the button backlight off.
      params.buttonBrightness = when (IntroPrefs.getBrightnessMode()) {
        "system" -> WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        "dim" -> 1 - IntroPrefs.getDimAmount() / 100f
        else -> WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
      }
      // Android O and later use TYPE_APPLICATION_OVERLAY for app overlays; older releases get
      // TYPE_PHONE.
      params.type = if (FilterUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
      } else {
        WindowManager.LayoutParams.TYPE_PHONE
      }
      return params
    }

  @Subscribe
  fun onButtonBacklightChanged(event: ButtonBacklightChangedEvent) {
    updateLayout()
  }

  override fun onDestroy() {
    logger.logInfo("onDestroy()")
    // Goes through the delegate, so the view is removed only if filtering was on.
    filtering = false
  }

  // Fills the whole view with the profile's overlay color
  override fun onDraw(canvas: Canvas) {
    canvas.drawColor(profile.computeColor())
  }

  companion object : LoggingBase() {

    // Adds the overlay to the window and starts listening for changes
    fun OverlayView.attachToWindow() {
      // Rebuilt here so settings changed while detached take effect.
      layoutParams = layoutFactory.create()
      windowManager.addView(this, mLayoutParams)
      receiver.context.registerReceiver(receiver, receiver.intentFilter)
      register(this)
    }

    // Takes the overlay out of the window and stops listening
    fun OverlayView.detachFromWindow() {
      // Undoes every step of attachToWindow, so the two must always be called in pairs.
      windowManager.removeView(this)
      receiver.context.unregisterReceiver(receiver)
      unregister(this)
    }
  }


}
