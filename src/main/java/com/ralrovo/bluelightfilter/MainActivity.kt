/*
 * MainActivity is the dashboard screen of a blue light filter app. It hosts the filter fragment, a
 * navigation drawer of menu rows and a background image that shows whether the filter is on. In
 * onCreate it wires the drawer, acts on notification-click extras, requests the notification
 * permission on API 33 and above, and starts an in-app update check. When that check ends through
 * onDismiss, or through a non-OK result for request 530, initializeAppSession runs launch prompts,
 * full ads, version prompts, push registration, topic subscriptions and a delayed task. Event bus
 * delivery is limited to the span between onResume and onPause.
 */
package com.ralrovo.bluelightfilter

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.ralrovo.bluelightfilter.activity.ScreenShotActivity
import com.ralrovo.bluelightfilter.activity.SettingsActivity
import ads.engine.request.AdRequestConfig as AdsConfig
import ads.engine.config.data.AboutUsLogger
import engine.app.config.data.ShareStrings
import engine.app.ui.ExitAdsActivity
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.handler.AdManager
import app.engine.handler.ClickHandlerTask as DelayedLaunchRunnable
import app.engine.handler.EngineHandler
import app.engine.handler.GcmFallbackCallback as GcmResponseListener
import engine.core.ads.RateAppPrompt as PromptHandler
import engine.app.handler.TopicSubscribeListener
import engine.app.handler.TopicUnsubscribeListener
import engine.app.handler.VersionTopicListener
import ads.engine.rate.FeedbackDialog
import app.callback2.LifecycleListener as AppUpdateListener
import app.engine.api.ApiRequest as EngineRequestTask
import app.request.RequestBody as GcmRequest
import engine.app.server.utils.DeviceUtils
import app.inapp.InAppUpdateManager
import app.inapp.UpdateStateListener as InstallStateListener
import app.inapp.UpdateFailureListener as UpdateInfoFailureListener
import app.inapp.UpdateSuccessListener as UpdateInfoSuccessListener
import app.inapp.UpdateDownloadedListener as UpdateResumeListener
import app.ui.shape.logFirebaseEvent
import app.ui.menu.AboutUsListener
import app.ui.menu.ChangeLanguageListener
import app.ui.menu.OpenSettingsListener
import app.ui.menu.FeedbackListener
import app.ui.menu.MoreAppsListener
import app.ui.menu.OpenIntroListener
import app.ui.menu.RateAppListener
import app.ui.menu.RemoveAdsListener
import app.ui.menu.ShareAppListener
import app.ui.menu.OpenScreenshotsListener
import app.main.DrawerActivity
import app.service.DashboardListener
import app.common.FilterIsOnChangedEvent
import app.common.Event
import app.common.register
import app.common.unregister
import app.common.FilterUtils
import app.common.Logger
import app.common.OverlayPermissionDeniedEvent
import app.countdown.ColorPreset.IntroPrefs
import app.filter.ui.FilterFragment
import app.base.ui.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MainActivity : DrawerActivity(), DashboardListener, AppUpdateListener {

    lateinit var toolbar: Toolbar

    /**
     * Stays null until onCreate assigns it. onResume and onActivityResult read it with !!.
     */
    var updateManager: InAppUpdateManager? = null

    /**
     * Holds views keyed by id. It is filled lazily by onBackPressed, and only when the lookup
     * finds a view, so a missing view is looked up again on every back press.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The fragment is built on first use, or is the one the fragment manager restored after a
     * recreate, and the same instance is also exposed as filterFragment.
     */
    val filterPresenter by lazy { supportFragmentManager.findFragmentByTag(fragmentTag) as FilterFragment? ?: FilterFragment() }
    /**
     * Returns the same lazily built instance as filterPresenter, so the fragment and the dashboard
     * always talk to one object.
     */
    override val filterFragment: FilterFragment
        get() = filterPresenter
    /**
     * The lazy lookup in filterPresenter searches the fragment manager by this tag. If the value
     * differs from the tag the fragment was added under, a recreated activity builds a fresh
     * FilterFragment instead of reusing the restored one.
     */
    override val fragmentTag = "blue_light_filter.fragment.tag.FILTER"

    /**
     * Both handlers get events only between onResume and onPause, because that is when this
     * activity is registered with the bus. The new state is read from
     * IntroPrefs.filterEnabled, not from the event.
     */
    @Subscribe
    fun onFilterIsOnChanged(evt: FilterIsOnChangedEvent) {
        Logger.logDebug(logger, "MainActivity  onFilterIsOnChanged....")
        filterPresenter.setFilterEnabled(IntroPrefs.filterEnabled)
    }

    /**
     * Receives denied-permission events while the activity is registered, but takes no action on
     * them.
     */
    @Subscribe
    fun onOverlayPermissionDenied(evt: OverlayPermissionDeniedEvent) {
    }

    /**
     * A sticky event: EventBus keeps the last posted instance of this type and hands it to
     * subscribers that register later. Its toString gives, for example, "UI(isOpen=true)".
     */
    data class UiVisibilityEvent(val isOpen: Boolean) : Event {
        override fun toString(): String = "UI(isOpen=$isOpen)"
    }

    override fun onStart() {
        super.onStart()
        // Posted after super.onStart. The sticky true value replaces any earlier false one, so
        // later subscribers see the screen as visible.
        EventBus.getDefault().postSticky(UiVisibilityEvent(true))
    }

    override fun onStop() {
        // Posted before super.onStop, so the sticky state reads closed before the activity
        // finishes stopping.
        EventBus.getDefault().postSticky(UiVisibilityEvent(false))
        super.onStop()
    }

    /**
     * Assigned in onCreate and read by onBackPressed to close the drawer before any exit handling.
     */
    lateinit var drawerLayout: DrawerLayout

    override fun initData() {}

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_sort_black_24dp)
        drawerLayout = findViewById(R.id.drawer_layout)
        // With a toolbar passed in, the toggle drives the drawer from the toolbar's navigation
        // button. The two strings are the open and close descriptions.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // The engine's share and more-apps defaults, also when the dashboard starts without the splash
        AboutUsLogger(this)
        val layoutHowItWork = findViewById<RelativeLayout>(R.id.layoutHowItWork)
        val layoutSetting = findViewById<RelativeLayout>(R.id.layoutSetting)
        val layoutScreenShot = findViewById<RelativeLayout>(R.id.layoutScreenShot)
        val layoutRemoveADS = findViewById<RelativeLayout>(R.id.layoutRemoveAds)
        val layoutChangeLang = findViewById<RelativeLayout>(R.id.layoutLang)
        val layoutRateUs = findViewById<RelativeLayout>(R.id.layoutRateUs)
        val layoutShare = findViewById<RelativeLayout>(R.id.layoutShare)
        val layoutMoreApps = findViewById<RelativeLayout>(R.id.layoutMoreApps)
        val layoutFeedback = findViewById<RelativeLayout>(R.id.layoutFeedback)
        val layoutAboutUs = findViewById<RelativeLayout>(R.id.layoutABOUTUS)
        // Each drawer row gets its own listener object built with this activity. The row's action
        // lives in that listener, not in this class.
        layoutHowItWork.setOnClickListener(OpenIntroListener(this))
        layoutSetting.setOnClickListener(OpenSettingsListener(this))
        layoutScreenShot.setOnClickListener(OpenScreenshotsListener(this))
        layoutRemoveADS.setOnClickListener(RemoveAdsListener(this))
        layoutChangeLang.setOnClickListener(ChangeLanguageListener(this))
        layoutRateUs.setOnClickListener(RateAppListener(this))
        layoutShare.setOnClickListener(ShareAppListener(this))
        layoutMoreApps.setOnClickListener(MoreAppsListener(this))
        layoutFeedback.setOnClickListener(FeedbackListener(this))
        layoutAboutUs.setOnClickListener(AboutUsListener(this))

        // Handle the extras of a notification click
        val intent = intent
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")

        // Both extras must be present. Only click_value selects the action, for example
        // "SHOW_SCREENSHOT" opens the screenshot screen. Any other value, or a missing extra,
        // leaves the dashboard as it is.
        if (clickType != null && clickValue != null) {
            if (clickValue == "SHOW_SCREENSHOT") {
                openScreenshot()
            } else if (clickValue == "DL_Setting_page") {
                openSettings()
            }
        }
        // Sets the starting background from the stored service preference. When no value is
        // stored, the default false selects the disabled image.
        updateDashboardBackground(FilterUtils.getBooleanPref(resources.getString(R.string.pref_key_blue_light_service),false))

        // POST_NOTIFICATIONS is a runtime permission only from API 33. When it is missing, the
        // request result arrives in onRequestPermissionsResult with permissionRequestCode.
        if (Build.VERSION.SDK_INT >= 33) {
            if (notificationPermissions.all {
                    ContextCompat.checkSelfPermission(
                        this,
                        it,
                    ) == PackageManager.PERMISSION_GRANTED
                }) {
                // All permissions already granted
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    notificationPermissions,
                    permissionRequestCode,
                )
            }
        }

        // onResume and onActivityResult dereference updateManager with !!, so it must be assigned
        // here in onCreate, before either of them runs.
        val manager = InAppUpdateManager(this@MainActivity)
        updateManager = manager
        // The Play update manager is created from the activity that the InAppUpdateManager holds.
        // Its appUpdateInfo task is asked for once here, and the success and failure listeners
        // both receive the manager and this activity.
        manager.appUpdateManager = AppUpdateManagerFactory.create(manager.activity)
        val appUpdateInfoTask = manager.appUpdateManager.appUpdateInfo
        manager.listener = InstallStateListener(manager)
        appUpdateInfoTask.addOnSuccessListener(UpdateInfoSuccessListener(manager, this))
        appUpdateInfoTask.addOnFailureListener(UpdateInfoFailureListener(manager, this))
    }

    /** The filter fragment reports the switched filter state here. */
    override fun setEnabled(enabled: Boolean) = updateDashboardBackground(enabled)

    /**
     * Looks up iv_dash_bg on each call and swaps its background between the enabled and disabled
     * drawables. setEnabled calls this whenever the fragment switches the filter.
     */
    fun updateDashboardBackground(appStatus: Boolean) {
     if(appStatus){
         findViewById<ImageView>(R.id.iv_dash_bg).setBackgroundResource(R.drawable.dashboard_enable)
     }else if(!appStatus){
         findViewById<ImageView>(R.id.iv_dash_bg).setBackgroundResource(R.drawable.dashboard_disable)
     }
    }

    /**
     * No action is taken when this callback fires.
     */
    override fun onOpen() {}

    /** The update check ended without an update flow: the session starts. */
    override fun onDismiss() = initializeAppSession()

    /**
     * Opened from a notification click or a menu path. It logs an analytics event, starts
     * ScreenShotActivity, and then asks AdManager for an ad with the flag false.
     */
    fun openScreenshot() {
        logFirebaseEvent(this, "FIREBASE_MORE_SCREENSHOT")
        startActivity(FilterUtils.newIntentFor(ScreenShotActivity::class))
        AdManager.getInstance().showAd(this, false)
    }

    /**
     * Same sequence as openScreenshot, but it logs a different event and starts SettingsActivity.
     */
    fun openSettings() {
        logFirebaseEvent(this, "FIREBASE_DASH_SETTING_CLICK")
        startActivity(FilterUtils.newIntentFor(SettingsActivity::class))
        AdManager.getInstance().showAd(this, false)

    }

    /**
     * An open drawer is closed first and consumes the press. Otherwise the exit flow starts.
     * super.onBackPressed is never called, so a back press never finishes the activity on its own.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        } else {
            val adManager = AdManager.getInstance()
            // The card is passed to showExitPrompt even if it is null, which happens when the
            // layout has no main_card.
            var cardView = viewCache[R.id.main_card] as CardView?
            if (cardView == null) {
                cardView = delegate.findViewById<CardView>(R.id.main_card)
                if (cardView != null) {
                    viewCache[R.id.main_card] = cardView
                }
            }

            Log.d("Ahandler", "Test v2ManageAppExit.." + ShareStrings.exitType)
            // Buyers skip the exitType switch and go straight to showExitPrompt below.
            if (!ShareStrings.isPurchased(this)) {
                // Maps exitType to an index, for example "exit_type_3" becomes 2. Unknown or null
                // values become -1, which matches no branch and falls through to showExitPrompt.
                val i =
                    if (ShareStrings.exitType == "exit_type_1") 0 else if (ShareStrings.exitType == "exit_type_2") 1 else if (ShareStrings.exitType == "exit_type_3") 2 else if (ShareStrings.exitType == "exit_type_4") 3 else if (ShareStrings.exitType == "exit_type_5") 4 else if (ShareStrings.exitType == "exit_type_6") 5 else -1
                when (i) {
                    0 -> {
                        adManager.showExitPrompt(this, cardView)
                        return
                    }
                    // Types 2 and 3 open ExitAdsType2Activity, and types 4 to 6 open
                    // ExitAdsActivity. Each passes the raw type string as the ExitPageType extra
                    // and returns without showing the exit prompt.
                    1, 2, 3, 4, 5 -> {
                        val xPageType = ShareStrings.exitType
                        if (xPageType != null) {
                            if (xPageType == "exit_type_2" || xPageType == "exit_type_3"
                            ) {
                                startActivity(
                                    Intent(
                                        this,
                                        ExitAdsType2Activity::class.java
                                    ).putExtra("ExitPageType", xPageType)
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        this,
                                        ExitAdsActivity::class.java
                                    ).putExtra("ExitPageType", xPageType)
                                )
                            }
                        }

                        return
                    }
                }


            }
            adManager.showExitPrompt(this, cardView)
        }
    }


    override fun onResume() {
        Logger.logDebug(logger, "MainActivity onResume")
        super.onResume()
        // The update info is asked for again on each resume, and UpdateResumeListener handles the
        // answer. Bus registration comes after that request.
        val updateLoader = updateManager!!
        val appUpdateInfoTask = updateLoader.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(UpdateResumeListener(updateLoader))
        register(this)
    }

    override fun onPause() {
        // Unregisters before super.onPause, pairing with register in onResume, so no bus event
        // reaches the activity while it is paused.
        unregister(this)
        super.onPause()
    }

    /**
     * Any result other than RESULT_OK for request 530, such as a cancel or a failure, is handled as a canceled update and then starts the app session.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 530 && resultCode != RESULT_OK) {
            // Only results for request code 530 are handled. An OK result does nothing here, so
            // the session starts only on the other paths.
            updateManager!!.onUpdateResultCanceled()
            initializeAppSession()
        }
    }

    /**
     * Runs once the update check has settled. The order is: save the dashboard name, show launch
     * or repeat prompts and a full ad for non-buyers, show version prompts for everyone, refresh
     * push registration and topics, then schedule a delayed task.
     */
    fun initializeAppSession() {
        val adManager = AdManager.getInstance()

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPref.edit()
        editor.putString("DashboardName", javaClass.name)
        // commit writes synchronously, so DashboardName is stored before the prompts and requests
        // below run.
        editor.commit()

        // Buyers skip all launch prompts, repeat prompts and the full-screen ad.
        if (!ShareStrings.isPurchased(this)) {
            println("CHECK CHECK 1 PRO " + ShareStrings.pro)
            println("CHECK CHECK 2 WEEKLY " + ShareStrings.weekly)
            println("CHECK CHECK 3 MONTHLY " + ShareStrings.monthly)
            println("CHECK CHECK 4 QUARTERLY " + ShareStrings.quarterly)
            println("CHECK CHECK 5 HALF_YEARLY " + ShareStrings.halfYearly)
            println("CHECK CHECK 6 YEARLY " + ShareStrings.yearly)
            println("here inside applaunch 02")

            // A prompt matched by launch count skips the repeating prompts
            var isProcessed = false
            // Entries are scanned in order, and the first match ends the loop, so at most one
            // launch prompt is shown. Within an entry, rate is checked before exitCp and
            // exitCp before removeAds. For example, with launchCount 5, rate "3" and removeAds
            // "5", the removeAds match calls showRemoveAdsPrompt.
            if (ShareStrings.launchPrompts != null && ShareStrings.launchPrompts!!.size > 0) {
                // Each entry's counts are parsed from strings by FeedbackDialog.parseInt and
                // compared for equality with AboutUsLogger.launchCount.
                for (i in 0 until ShareStrings.launchPrompts!!.size) {
                    val launchPrompt = ShareStrings.launchPrompts!![i]

                    val ratePromptLaunchCount = FeedbackDialog.parseInt(
                        launchPrompt.rate
                    )
                    val removeAdsLaunchCount = FeedbackDialog.parseInt(
                        launchPrompt.removeAds
                    )
                    val cpLaunchCount = FeedbackDialog.parseInt(
                        launchPrompt.cp
                    )
                    val exitCpLaunchCount = FeedbackDialog.parseInt(
                        launchPrompt.exitCp
                    )

                    println("handle launch count  " + AboutUsLogger.launchCount + " " + ratePromptLaunchCount + " " + removeAdsLaunchCount + " " + cpLaunchCount + " " + exitCpLaunchCount)

                    if (AboutUsLogger.launchCount == ratePromptLaunchCount) {
                        isProcessed = true
                        println("handle launch prompt inside 1 rate")
                        if (adManager.ratePrompt == null) {
                            adManager.ratePrompt = PromptHandler()
                        }
                        adManager.ratePrompt!!.showRatePrompt(false, this)
                        break
                    } else if (AboutUsLogger.launchCount == exitCpLaunchCount) {
                        isProcessed = true
                        println("handle launch prompt ding check inside 2 cp start")
                        adManager.showCpPrompt(this)
                        break
                    } else if (AboutUsLogger.launchCount == removeAdsLaunchCount) {
                        isProcessed = true
                        println("handle launch prompt inside 4 removeads")
                        adManager.showRemoveAdsPrompt(this)
                        break
                    }

                }
            }

            // Runs only when no launch-count entry matched. Each repeat value is skipped when null
            // or empty. Otherwise the launch count must be a multiple of it, and the order is cp
            // exit, rate, then remove ads, with at most one shown. For example, with launchCount
            // 6, cpExitRepeat "4" and rateRepeat "3", 6 % 4 is 2 and 6 % 3 is 0, so the rate
            // prompt shows.
            if (!isProcessed) {
                println(
                    "handle launch prompt repease " + AboutUsLogger.launchCount + " " +
                            ShareStrings.launchRepeat + "  " + ShareStrings.cpExitRepeat + "  " + ShareStrings.rateRepeat
                )
                if (ShareStrings.cpExitRepeat != null && !ShareStrings.cpExitRepeat!!.equals(
                        "",
                        ignoreCase = true
                    ) && AboutUsLogger.launchCount % FeedbackDialog.parseInt(
                        ShareStrings.cpExitRepeat!!
                    ) == 0
                ) {
                    println("handle launch prompt inside 12 cp exit")
                    adManager.showCpPrompt(this)

                } else if (ShareStrings.rateRepeat != null && !ShareStrings.rateRepeat!!.equals(
                        "",
                        ignoreCase = true
                    ) && AboutUsLogger.launchCount % FeedbackDialog.parseInt(
                        ShareStrings.rateRepeat!!
                    ) == 0
                ) {
                    println("handle launch prompt inside 11 rate")
                    // The rate prompt object is created lazily and kept on AdManager, so later
                    // prompts reuse the same instance.
                    if (adManager.ratePrompt == null) {
                        adManager.ratePrompt = PromptHandler()
                    }
                    adManager.ratePrompt!!.showRatePrompt(false, this)
                } else if (ShareStrings.removeAdsRepeat != null && !ShareStrings.removeAdsRepeat!!.equals(
                        "",
                        ignoreCase = true
                    ) && AboutUsLogger.launchCount % FeedbackDialog.parseInt(
                        ShareStrings.removeAdsRepeat!!
                    ) == 0
                ) {
                    println("handle launch prompt inside 14 removeads")
                    adManager.showRemoveAdsPrompt(this)
                }
            }

            println("BBB AHandler.onFullAdLoaded111..." + ShareStrings.isPurchased(this))
            // Checks the purchase state again just before the full ad is requested, with adType
            // set to 0 on a new config.
            if (!ShareStrings.isPurchased(this)) {
                val adsConfig = AdsConfig()
                adsConfig.adType = 0
                adManager.showFullAds(this, adsConfig)
            }

        }

        // Ensures ratePrompt exists even for buyers, because the version prompts below read it
        // with !!.
        if (adManager.ratePrompt == null) {
            adManager.ratePrompt = PromptHandler()
        }
        val forceUpdatePrompt = adManager.ratePrompt!!
        try {
            // Update type "1" shows the prompt with true as its last argument whenever the
            // installed version string differs from latestVersion. Any exception from this check
            // is printed and skipped, so the rest of the session still runs.
            if (ShareStrings.updateType == "1") {
                if (forceUpdatePrompt.getAppVersion(this) != ShareStrings.latestVersion) {
                    forceUpdatePrompt.showUpdatePrompt(this, ShareStrings.updateMessage, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val updatePrompt = adManager.ratePrompt!!

        println("checking " + ShareStrings.updateType)

        // Update type "2" shows the prompt with false, only when the version differs and the
        // launch count is a multiple of 3. For example, launch 6 shows it and launch 7 does not.
        if (ShareStrings.updateType == "2") {
            if (updatePrompt.getAppVersion(this) != ShareStrings.latestVersion && AboutUsLogger.launchCount % 3 == 0) {
                updatePrompt.showUpdatePrompt(this, ShareStrings.updateMessage, false)
            }
        }

        val engineHandler = EngineHandler(this)
        println("353 Logs >> 00")
        val engineContext = engineHandler.context
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(engineContext)
        defaultSharedPreferences.edit()
        val needsRegistration: Boolean
        // Registration is skipped only when the stored app version, OS version, device name and
        // SIM country all match the current values, ignoring case, and key_reg_app_3 also matches.
        // On first run the stored defaults, 0 and a single space, normally differ, so
        // needsRegistration becomes true.
        if (DeviceUtils.getAppVersion(engineContext).equals(defaultSharedPreferences.getInt("key_app_version_3", 0).toString(), ignoreCase = true)
            && DeviceUtils.getOsVersion().equals(defaultSharedPreferences.getString("key_android_version_3", " "), ignoreCase = true)
            && DeviceUtils.getDeviceName().equals(defaultSharedPreferences.getString("key_device_name_3", " "), ignoreCase = true)
            && (engineContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
                .equals(defaultSharedPreferences.getString("key_country_3", " "), ignoreCase = true)
        ) {
            needsRegistration = !"YOUR_APP_ID".equals(defaultSharedPreferences.getString("key_reg_app_3", " "), ignoreCase = true)
        } else {
            needsRegistration = true
        }
        // A request is also sent when _gcm_registration_3 is unset or _real_gcm_id_3 holds
        // anything other than "NA". The stored id is copied onto the requester, and the reply goes
        // to GcmResponseListener.
        if (needsRegistration || !engineHandler.prefsStore.prefs.getBoolean("_gcm_registration_3", false)
            || !engineHandler.prefsStore.prefs.getString("_real_gcm_id_3", "NA").equals("NA", ignoreCase = true)
        ) {
            println("353 Logs >> 01")
            val gcmRequest = GcmRequest()
            val requestTask = EngineRequestTask(engineHandler.context, GcmResponseListener(engineHandler), 2)
            val realGcmId = engineHandler.prefsStore.prefs.getString("_real_gcm_id_3", "NA")
            requestTask.requester.gcmId = realGcmId
            // The request is sent only when canRequest allows it. Otherwise the registration is
            // simply skipped for this session.
            if (requestTask.canRequest()) {
                requestTask.requester.request(requestTask.requestUrl, gcmRequest, requestTask.requestType)
            }
            println("EngineHandler.doGCMRequest already register")
        }
        // Topics are rebuilt when the stored topic version differs from the current app version,
        // or when _register_all_topics is still false.
        if (!DeviceUtils.getAppVersion(engineHandler.context).equals(engineHandler.prefsStore.getTopicVersion().toString(), ignoreCase = true)
            || !engineHandler.prefsStore.prefs.getBoolean("_register_all_topics", false)
        ) {
            val topicContext = engineHandler.context
            // The SIM country code is lowercase ISO text, which gives a topic such as "C_in".
            // Without a SIM it is empty, and the topic becomes "C_".
            val countryTopic = "C_" + (topicContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
            engineHandler.appVersion = "AV_" + DeviceUtils.getAppVersion(topicContext)
            val osTopic = "OS_" + DeviceUtils.getOsVersion()
            val deviceTopic = "DV_" + DeviceUtils.getDeviceName()
            var dateTopic = "DT_" + DeviceUtils.getDateString()
            val calendar = Calendar.getInstance()
            // The month topic is the current time formatted as MMM-yyyy in the Los Angeles time
            // zone, using the default locale for month names.
            val monthFormat = SimpleDateFormat("MMM-yyyy")
            monthFormat.timeZone = TimeZone.getTimeZone("America/Los_Angeles")
            val monthTopic = "DT_" + monthFormat.format(calendar.time)
            val date = DeviceUtils.getDateString()
            val isValidDate: Boolean
            // The day string must strictly match dd-MMM-yyyy, because non-lenient parsing rejects
            // out-of-range fields. A blank string counts as valid, which leaves dateTopic as just
            // "DT_".
            if (date.trim() != "") {
                val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
                dateFormat.isLenient = false
                isValidDate = try {
                    dateFormat.parse(date)
                    println("validateJavaDate $date is valid date format")
                    true
                } catch (e: ParseException) {
                    println("validateJavaDate $date is Invalid Date format")
                    false
                }
            } else {
                isValidDate = true
            }
            // An invalid day string is replaced by the current time formatted as dd-MMM-yyyy.
            if (!isValidDate) {
                val now = Calendar.getInstance(Locale.ENGLISH)
                now.timeInMillis = System.currentTimeMillis()
                dateTopic = "DT_" + DateFormat.format("dd-MMM-yyyy", now).toString()
                println("EngineHandler.createTopics not valid $dateTopic")
            }
            // The list order is: all, country, version, OS, device, day, month. subscribeTopics and
            // the subscribe loop both use this list.
            engineHandler.fcmTopics = ArrayList<String>()
            engineHandler.fcmTopics.add("all")
            engineHandler.fcmTopics.add(countryTopic)
            engineHandler.fcmTopics.add(engineHandler.appVersion)
            engineHandler.fcmTopics.add(osTopic)
            engineHandler.fcmTopics.add(deviceTopic)
            engineHandler.fcmTopics.add(dateTopic)
            engineHandler.fcmTopics.add(monthTopic)
            engineHandler.subscribedTopics = ArrayList<String>()
            println("EngineHandler.createTopics " + engineHandler.prefsStore.prefs.getBoolean("allsubscribeTopic", false))
            println("EngineHandler.createTopics topic ver " + engineHandler.appVersion + " " + engineHandler.prefsStore.getTopicVersion())
            // There are three paths. If nothing is subscribed yet, every topic is subscribed one
            // by one, and a failure on one does not stop the others. If only the app version
            // changed, just the version topic is swapped. Otherwise subscribeTopics runs if the
            // all-topics flag is still unset.
            if (!engineHandler.prefsStore.prefs.getBoolean("allsubscribeTopic", false)) {
                for (i in 0 until engineHandler.fcmTopics.size) {
                    val topic = engineHandler.fcmTopics[i]
                    try {
                        // The try catches only exceptions thrown while starting the subscription.
                        // The outcome of each topic, success or failure, arrives later in its own
                        // TopicSubscribeListener.
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                            .addOnCompleteListener(TopicSubscribeListener(engineHandler, topic))
                    } catch (e: Exception) {
                        println("Subscribed to " + topic + " topic failed " + e.message)
                    }
                }
            } else if (!engineHandler.appVersion.equals(engineHandler.prefsStore.getTopicVersion(), ignoreCase = true)) {
                // Unsubscribes the stored topic version exactly as stored, and subscribes the new
                // "AV_" topic. Each result goes to its own listener.
                val oldTopic = engineHandler.prefsStore.getTopicVersion()
                val newTopic = engineHandler.appVersion
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic)
                    .addOnCompleteListener(TopicUnsubscribeListener(engineHandler, oldTopic))
                FirebaseMessaging.getInstance().subscribeToTopic(newTopic)
                    .addOnCompleteListener(VersionTopicListener(engineHandler, newTopic))
            } else {
                println("EngineHandler.createTopics hi meeenuuu ")
                if (!engineHandler.prefsStore.prefs.getBoolean("_register_all_topics", false)) {
                    engineHandler.subscribeTopics(engineHandler.fcmTopics)
                }
            }
        }
        // Handler() binds to the calling thread's looper, here the main thread.
        // DelayedLaunchRunnable runs about 2000 ms after the session setup ends.
        Handler().postDelayed(DelayedLaunchRunnable(adManager, this), 2000)

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

            // Acts only on this activity's request code, and only when the first result is a
            // denial. An empty result, as after an interrupted request, is ignored.
            if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {
                // A true rationale means the user denied the permission but can still be asked
                // again. False after a denial usually means "don't ask again", so that case uses a
                // different message, and the positive button opens the app's details settings
                // instead.
                val showRationale = hasAnyPermissionGranted(permissions)
                val message: String
                if (showRationale) {
                    message = resources.getString(R.string.noti_permission_header)
                } else {
                    message = resources.getString(R.string.dont_ask_noti_permission_header)
                }
                val pos = resources.getString(R.string.grant)
                val neg = resources.getString(R.string.deny)
                val listener = object : BaseActivity.DialogListener {
                        override fun onNegative(dialog: DialogInterface?) {
                            dialog?.dismiss()
                        }

                        // Re-requests with the same code when the system still allows asking.
                        // Otherwise it opens this package's settings page. Either way the dialog
                        // is dismissed.
                        override fun onPositive(dialog: DialogInterface?) {
                            if (hasAnyPermissionGranted(permissions)) {
                                requestPermissions(
                                    permissions,
                                    permissionRequestCode)
                            } else {
                                startActivity(Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    data = Uri.fromParts("package", packageName, null)
                                })
                            }
                            dialog?.dismiss()
                        }
                    }
                // The dialog can be cancelled with back but not by touching outside it. It is
                // shown only while the activity is not finishing, and any exception from showing
                // it is printed.
                val builder = AlertDialog.Builder(this, R.style.AlertDialogCustomNew)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                builder.setMessage("" + message)
                builder.setCancelable(true)
                builder.setPositiveButton(pos) { dialog, _ -> listener.onPositive(dialog) }
                builder.setNegativeButton(neg) { dialog, _ -> listener.onNegative(dialog) }
                builder.setOnCancelListener { it.dismiss() }
                val dialog: Dialog = builder.create()
                try {
                    dialog.setCanceledOnTouchOutside(false)
                    if (!isFinishing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Holds the single permission requested in onCreate and checked again when the result arrives.
     */
    val notificationPermissions: Array<String> = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )
    /**
     * The code that ties the request in onCreate to its handling in onRequestPermissionsResult.
     */
    val permissionRequestCode = 15

    /** Returns true if a rationale should be shown for any of the given permissions. */
    fun hasAnyPermissionGranted(permissions: Array<out String>): Boolean {
        return permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(this, it)
        }
    }
}
