/*
 * Shared helpers for the blue light filter: typed SharedPreferences getters and putters, a check
 * whether the current time falls inside the stored start–stop schedule, MediaStore row deletion by
 * file path, and lookup of the current filter profile. The schedule check reads its times through
 * getStringPref, and loadSettings prefers a sticky FilterProfile on the default EventBus over the
 * values in ColorPreset.IntroPrefs.
 */
package app.common

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.countdown.ColorPreset
import app.countdown.FilterProfile
import com.ralrovo.bluelightfilter.BlueLightFilterApplication
import com.ralrovo.bluelightfilter.R
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * Shared helpers. Every preference getter and putter here uses the one private file named by
 * PREFS_NAME.
 */
object FilterUtils {
	/**
	 * Computed once, when the object is first used, from the external storage root.
	 */
	val screenshotFolder: String =
		Environment.getExternalStorageDirectory().toString() + File.separator + "BlueLight_ScreenShot"

	/**
	 * The running application, read on each use (BlueLightFilterApplication.app must be set).
	 */
	val appInstance: BlueLightFilterApplication get() = BlueLightFilterApplication.app

	// also persisted in the preferences
	var filterActive: Boolean = false
		set(value) {
			// The setter keeps ColorPreset.IntroPrefs.filterActive equal to this field on every
			// write.
			field = value
			ColorPreset.IntroPrefs.filterActive = value
		}

	fun isSdkAtLeast(sdk: Int): Boolean {
		return Build.VERSION.SDK_INT >= sdk
	}

	@JvmStatic
	fun deleteMediaFile(contentResolver: ContentResolver, file: File): Boolean {
		var filePath: String
		try {
			Log.d("DELETE", "Delete file " + file.canonicalPath)
			filePath = file.canonicalPath
		} catch (e: IOException) {
			Log.d("DELETE", "Delete file  1111 ")
			filePath = file.absolutePath
		}

		// Match on the file path
		val filesUri = MediaStore.Files.getContentUri("external")
		Log.d("DELETE", "Delete file   path >>. $filePath")
		var deletedRows = contentResolver.delete(filesUri, "_data=?", arrayOf(filePath))
		Log.d("DELETE", "Delete file 2222 $deletedRows")

		// Symlinks or relative parts can make the indexed path differ from the canonical one; the
		// retry returns true only if exactly one row is deleted.
		if (deletedRows == 0) {
			Log.d("DELETE", "Delete file 3333 .." + file.absolutePath + ".." + filePath)

			// retry with the absolute path if it differs from the canonical one
			val absoluteFilePath: String = file.absolutePath
			if (absoluteFilePath != filePath) {
				Log.d("DELETE", "Delete file 4444 ")
				deletedRows = contentResolver.delete(filesUri, "_data=?", arrayOf(absoluteFilePath))
				Log.d("DELETE", "Delete file 5555 $deletedRows")
				if (deletedRows == 1) {
					Log.d("DELETE", "Delete file 6666 ")
					return true
				}
			}
			return false
		}

		return true
	}

	/**
	 * Returns the sticky profile if one was posted; otherwise it builds a fresh one from
	 * IntroPrefs on each call without posting it.
	 */
	fun loadSettings(): FilterProfile {
		var profile = EventBus.getDefault().getStickyEvent(FilterProfile::class.java)

		if (profile == null) {

			profile =
				FilterProfile(
					ColorPreset.IntroPrefs.temperature,
					ColorPreset.IntroPrefs.brightness,
					ColorPreset.IntroPrefs.opacity,
					ColorPreset.IntroPrefs.enabled
				)

		}

		return profile
	}

	fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		return _prefs.getBoolean(key, defaultValue)
	}

	fun putBooleanPref(key: String, value: Boolean) {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		val _editor: SharedPreferences.Editor = _prefs.edit()
		_editor.putBoolean(key, value)
		// apply writes to disk asynchronously, while the in-memory value is visible to the getters
		// at once.
		_editor.apply()
	}


	fun putIntPref(key: String, value: Int) {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		val _editor: SharedPreferences.Editor = _prefs.edit()
		_editor.putInt(key, value)
		_editor.apply()
	}


	fun putStringPref(key: String, value: String) {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		val _editor: SharedPreferences.Editor = _prefs.edit()
		_editor.putString(key, value)
		_editor.apply()
	}


	fun getIntPref(key: String, defaultValue: Int): Int {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		return _prefs.getInt(key, defaultValue)
	}

	fun getStringPref(key: String, defaultValue: String): String {
		val _prefs: SharedPreferences =
			appInstance.getSharedPreferences(
				PREFS_NAME,
				Context.MODE_PRIVATE
			)
		return _prefs.getString(key, defaultValue)!!
	}

	fun getResourceString(resId: Int): String {
		return appInstance.getString(resId)
	}

	/**
	 * Returns true only strictly between the most recent start time and the stop that follows it.
	 * Example: start 22:00, stop 06:00, now 03:00 gives start yesterday 22:00 and end today 06:00,
	 * so true; at 23:30 the end moves to tomorrow 06:00, also true. Equal start and stop give an
	 * empty window. A time part that is not a number makes parseInt throw NumberFormatException.
	 */
	fun isInSchedule(logger: Logger?): Boolean {
		val nowCalendar = Calendar.getInstance()

		//get start time
		val startTime = getStringPref(appInstance.getString(R.string.pref_key_start_time), "00:00")
		var hourOn: Int = Integer.parseInt(startTime.substringBefore(':'))
		var minuteOn: Int = Integer.parseInt(startTime.substringAfter(':'))

		// Today's date is kept and only hour and minute are replaced, at the start of that minute.
		val startCalendar = Calendar.getInstance()
		startCalendar[Calendar.HOUR_OF_DAY] = hourOn // Calendar.HOUR_OF_DAY will produce 24 hour result
		startCalendar[Calendar.MINUTE] = minuteOn
		startCalendar[Calendar.SECOND] = 0
		startCalendar[Calendar.MILLISECOND] = 0

		// Not started yet today: the window that may hold now is the one that started yesterday.
		if (startCalendar.after(nowCalendar)) {
			startCalendar.add(Calendar.DAY_OF_MONTH, -1)
		}
		//get stop time
		val stopTime = getStringPref(appInstance.getString(R.string.pref_key_stop_time), "23:59")
		var hourOff: Int = Integer.parseInt(stopTime.substringBefore(':'))
		var minuteOff: Int = Integer.parseInt(stopTime.substringAfter(':'))

		// Cloning keeps the start's date and its zero seconds and milliseconds, so only hour and
		// minute change.
		val endCalendar = startCalendar.clone() as Calendar
		endCalendar[Calendar.HOUR_OF_DAY] = hourOff // Calendar.HOUR_OF_DAY will produce 24 hour result
		endCalendar[Calendar.MINUTE] = minuteOff

		// a stop time before the start time belongs to the next day
		while (endCalendar.before(startCalendar)) {
			endCalendar.add(Calendar.DAY_OF_MONTH, 1)
		}
		if (logger != null) logger.logInfo("Start: $startTime, stop: $stopTime")
		if (logger != null) logger.logInfo("On DAY_OF_MONTH: " + startCalendar[Calendar.DAY_OF_MONTH])
		if (logger != null) logger.logInfo("Off DAY_OF_MONTH: " + endCalendar[Calendar.DAY_OF_MONTH])

		//check if current time is in schedule
		return (nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar))
	}

	val colorNotificationExtra: String = "isFromColorNotification"

	/**
	 * Builds an explicit intent for the class kc on the application context.
	 */
	fun <T : Any> newIntentFor(kc: KClass<T>): Intent {
		return Intent(appInstance, kc.java)
	}

	/**
	 * BaseActivity also reads the stored language from this file.
	 */
	const val PREFS_NAME: String = "prefs_call_name_speaker"


}
