/*
 * Base screen that checks and requests image or storage read permissions by API level, shows
 * confirm dialogs and toasts, hides the keyboard and applies the stored app language.
 * attachBaseContext wraps the context with the saved locale before onCreate runs, and onCreate
 * then calls the subclass's initData and initViews in that order. Dialog buttons and cancel report
 * through a ResultCallback.
 */
package app.base.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.common.FilterUtils
import app.common.LanguageOption
import com.ralrovo.bluelightfilter.R
import java.util.Locale

/**
 * Subclasses get initData then initViews during onCreate, and back presses leave the screen.
 */
abstract class
	BaseActivity :
	AppCompatActivity() {
	// Public slot for a dialog; showConfirmDialog's local val of the same name shadows it and
	// leaves this field untouched.
	var dialog: Dialog? = null

	private val storagePermissions = arrayOf(
		android.Manifest.permission.READ_EXTERNAL_STORAGE,
		android.Manifest.permission.WRITE_EXTERNAL_STORAGE
	)

	// PERMISSION
	private val mediaPermissions = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)


	// Returns false at the first permission not granted. API 33 and up checks only
	// READ_MEDIA_IMAGES, API 23 to 32 checks both storage permissions, and below 23 it returns
	// true because permissions there are granted at install.
	open fun hasStoragePermissions(): Boolean {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			for (p in mediaPermissions) {
				val hasPermission =
					checkPermission(p, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
				if (!hasPermission) return false
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (p in storagePermissions) {
				val hasPermission =
					checkPermission(p, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
				if (!hasPermission) return false
			}
		}

		return true
	}

	// The requestCode comes back in onRequestPermissionsResult; below API 23 nothing is requested,
	// so no result arrives.
	open fun requestStoragePermissions(requestCode: Int) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(
				this,
				arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES),
				requestCode
			)
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(
				this,
				arrayOf(
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
					android.Manifest.permission.READ_EXTERNAL_STORAGE
				),
				requestCode
			)
		}


	}


	open fun showConfirmDialog(
		title: String, message: String,
		positiveButton: String?,
		negativeButton: String?,
		clickListener: ResultCallback?
	) {
		val builder = AlertDialog.Builder(this)

		builder.setTitle(title)

		builder.setMessage("$message")

		// Back dismisses the dialog through the cancel listener, while taps outside it are blocked
		// further down.
		builder.setCancelable(true)

		// The positive button is wired to AcceptClickListener and the negative to
		// DeclineClickListener. Back-button cancel goes to CallbackCancelListener.
		builder.setPositiveButton(positiveButton, AcceptClickListener(clickListener))

		builder.setNegativeButton(negativeButton, DeclineClickListener(clickListener))

		builder.setOnCancelListener(CallbackCancelListener(clickListener))

		val dialog = builder.create()

		try {
			dialog.setCanceledOnTouchOutside(false)

			// Showing a dialog for a finishing activity can fail with a bad window token, so it is
			// skipped; other failures are printed and swallowed.
			if (!isFinishing)
			//show dialog
				dialog.show()
		} catch (e: Exception){
			e.printStackTrace()
		}
	}

	abstract fun initData()

	abstract fun initViews()


	open fun showToast(message: String?) {
		val errorToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)

		// Get the toast text.
		val view = errorToast.view

		// On newer platforms text toasts give no custom view, so the transparent message
		// background is applied only where a view exists.
		if (view != null) {
			val text = view.findViewById<TextView>(android.R.id.message)
			text.setBackgroundResource(R.drawable.transparent)
		}

		errorToast.show()
	}

	override fun finish() {
		super.finish()
	}

	open fun hideKeyboardFrom(view: View) {

		val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(view.windowToken, 0)
	}

	override fun onBackPressed() {
		super.onBackPressed()
	}

	// The language LanguageActivity stored (its position; 0 is the device's), so that it holds
	// across configuration changes and restarts. With none stored the context stays as it is.
	override fun attachBaseContext(newBase: Context) {
		// Runs before onCreate. Example: position 2 selects LanguageOption.values()[2], so the
		// stored number depends on the enum's order, and a value past its end throws.
		val position = newBase.getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)
			.getInt("PREF_LANGUAGE_POSTION", -1)
		if (position < 0) return super.attachBaseContext(newBase)
		// The configuration is copied so newBase's own resources stay unchanged.
		val config = Configuration(newBase.resources.configuration)
		config.setLocale(if (position == 0) Resources.getSystem().configuration.locales[0]
			else Locale(LanguageOption.values()[position].languageCode))
		super.attachBaseContext(newBase.createConfigurationContext(config))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initData()
		initViews()
	}


	// Only delegates; subclasses override it to handle results for the codes they passed to
	// requestStoragePermissions.
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	interface DialogListener {
		fun onPositive(dialog: DialogInterface?)
		fun onNegative(dialog: DialogInterface?)
	}

	interface ResultCallback {
		fun onDeclined()

		// Strings
		fun onAccepted(vararg args: String?)
	}

	companion object {
		const val defaultRequestCode = 0
	}

}
