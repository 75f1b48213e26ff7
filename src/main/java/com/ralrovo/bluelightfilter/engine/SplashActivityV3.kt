/*
 * Runs the launch splash. It records launch data in shared preferences, starts the interstitial,
 * banner, native and app-open ad loads, queries billing products and may show a rate invitation.
 * It then decides when to move on to TransLaunchFullAdsActivity. That decision depends on several
 * asynchronous signals sharing the fields below. Interstitial cache callbacks call handleAdResult,
 * and banner callbacks call scheduleDelayedLaunch. A 10-second timeout runs when ads are ready and
 * a 6-second fallback when they are not. The navigated flag in openLaunchAd lets only the first
 * caller start the next screen.
 */
package com.ralrovo.bluelightfilter.engine

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralrovo.bluelightfilter.R

import app.base.ui.BaseActivity
import app.launch.SplashDelayElapsedRunnable
import app.launch.SplashAdvanceRunnable
import app.launch.SplashTimeoutRunnable
import app.launch.SplashSkipClickListener
import app.ui.shape.logFirebaseEvent

import engine.app.handler.AdManager
import ads.engine.core.AdsLoader
import ads.engine.core.BannerLoadCallback
import ads.engine.core.InterstitialLoadCallback
import ads.engine.core.NativeAdLoadCallback
import ads.engine.request.AdRequestConfig
import ads.engine.request.AdRequestManager
import ads.engine.helper.AdHelper
import ads.engine.billing.BillingHelper
import ads.engine.billing.ProductQuery
import ads.engine.listener.AdCacheListener
import ads.engine.listener.AdStatusListener
import ads.engine.config.data.AboutUsLogger
import ads.engine.config.data.ProductCatalog
import engine.app.config.data.ShareStrings
import app.engine.providers.AppUtils
import ads.engine.rate.FeedbackDialog
import ads.engine.rate.PrivacyLinkListener
import ads.engine.rate.TermsLinkListener
import ads.widget.AdsBannerLayout

import java.sql.DriverManager
import java.util.ArrayList

class SplashActivityV3 : BaseActivity(), AdStatusListener {
    /**
     * Set only when adHelper is ready in initViews; holds the 10-second adTimeoutRunnable, which
     * handleAdResult and onDestroy remove.
     */
    @JvmField var timeoutHandler: Handler? = null
    @JvmField var adHelper: AdHelper? = null
    /**
     * Cleared in initViews and set by the first openLaunchAd call, which blocks any later call
     * from starting a second launch activity.
     */
    private var navigated = false
    /**
     * Set only when ads are not ready; holds the 6-second fallbackRunnable.
     */
    @JvmField var fallbackHandler: Handler? = null
    @JvmField var startLayout: RelativeLayout? = null
    private var fadeInAnimation: Animation? = null
    private var titleView: TextView? = null
    @JvmField val className= SplashActivityV3::class.java.name
    /**
     * These runnables keep the same instances for the activity's life, so removeCallbacks can find
     * the ones that were posted.
     */
    @JvmField val fallbackRunnable = SplashAdvanceRunnable(this)
    @JvmField val adTimeoutRunnable = SplashTimeoutRunnable(this)
    /**
     * handleAdResult reads this flag, and this class never sets it true itself. Until something
     * else sets it, handleAdResult only records adCacheFilled.
     */
    @JvmField var isDelayElapsed = false
    @JvmField var adCacheFilled = false

    /**
     * A banner load and a banner failure both lead to the same 1.5-second delayed step, so the
     * banner's outcome affects only timing.
     */
    override fun onBannerLoaded(){
        Log.d(className ,"onCacheFullAd: hi ads callinwaaa 004 banner load")
        scheduleDelayedLaunch()
    }

    override fun onBannerFailed(){
        Log.d(className ,"onCacheFullAd: hi ads callinwaaa 003 banner fail")
        scheduleDelayedLaunch()
    }

    override fun initViews() {
        if (isFinishing) return // initData finished a splash that is not the task root
        if (adHelper == null) {
            adHelper = AdHelper(this@SplashActivityV3)
        }
        // Cleared so that this run of initViews can navigate.
        navigated = false

        val imageView1 = findViewById<View>(R.id.imageView) as ImageView
        val newEngine = AdManager.getInstance()

        // Interstitial cache success and failure take the same path. handleAdResult then branches
        // on adHelper readiness, not on which callback fired.
        val listener = object : AdCacheListener {
            override fun onCacheFilled(){
                Log.d("TAG","onCacheFullAd: hi ads callinwaaa 001 cache")
                handleAdResult(this@SplashActivityV3)
            }

            override fun onCacheFailed(){
                Log.d("TAG","onCacheFullAd: hi ads callinwaaa 002 fail")
                handleAdResult(this@SplashActivityV3)
            }
        }

        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        var editor: SharedPreferences.Editor = settings.edit()
        editor.putString("SplashName", this.javaClass.name)
        editor.commit()

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        editor = sharedPrefs.edit()
        AboutUsLogger(this)
        val appInfo: ApplicationInfo? = try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch ( e: PackageManager.NameNotFoundException) {
            null
        }

        // Uses "Dear" when the package info cannot be read, otherwise the application label.
        val applicationName= when(appInfo){
            null -> "Dear"
            else -> packageManager.getApplicationLabel(appInfo)
        }
        editor.putString( "_appName_3", applicationName as String )
        editor.commit()

        // The launch count is stored as a string that starts at "1". The first run reads "1",
        // stores "2" and sets launchCount to 1; the next run reads "2" and stores "3".
        var launch_count = sharedPrefs.getString("_applaunch_count_3", "1")
        editor.putString("_applaunch_count_3", "${launch_count!!.toInt() + 1}")
        editor.commit()
        AboutUsLogger.launchCount = launch_count!!.toInt()
        Log.d("hello test ads load",  "Hello onparsingDefault navigation 001")

        val adsLoader = AdsLoader(this@SplashActivityV3)

        adsLoader.prefsStore?.let {ps ->
            val launchCount = AboutUsLogger.launchCount
            // Runs only when a version was stored earlier ("NA" means none, compared ignoring
            // case) and it differs from the current appVersion. It then refreshes the stored ads
            // response and resets _cdo_count_3 to 0. A first install or an unchanged version skips
            // it.
            if ( ! ( adsLoader.prefsStore!!.prefs.getString("_application_version", "NA").
                    equals("NA", ignoreCase = true) ) &&
                ! ( adsLoader.prefsStore!!.prefs.getString("_application_version", "NA").
                    equals(AppUtils.appVersion(adsLoader.context), ignoreCase = true) ) ){
                ps.editor.putString("_ads_response_3", AboutUsLogger(adsLoader.context).fetchAdsResponse())
                ps.editor.commit()
                ps.editor.putInt("_cdo_count_3", 0)
                ps.editor.commit()
                println("cdocount 12 " + adsLoader.prefsStore!!.prefs.getInt("_cdo_count_3", 0))

            }
        }

        Log.d("AHandler", "NewEngine Hello onparsingDefault navigation 002")
        // The interstitial load reports back through listener to handleAdResult. The banner load
        // is given no callback from this class.
        adsLoader.loadAds(false, InterstitialLoadCallback(newEngine, this@SplashActivityV3, listener))
        adsLoader.loadAds(true, BannerLoadCallback(newEngine))

        // Rate Us DIALOG
        val shouldShowFeedback = ! ShareStrings.isPurchased(this@SplashActivityV3) && FeedbackDialog.isEligible(this@SplashActivityV3) && ShareStrings.ADS_ENABLED_VALUE == "true" && FeedbackDialog.getCounter(this@SplashActivityV3) >= FeedbackDialog.getThreshold(ShareStrings.PREF_LAUNCH_THRESHOLD_KEY)
        // When every condition holds, the first counter is set to -1. Only if the second counter
        // has also reached its threshold is the first counter set to 0 and the invitation made.
        // Example: counter 5 and threshold 5, second counter 1 and second threshold 2, leaves the
        // counter at -1 with no invitation.
        val inviteToRateUs = if ( shouldShowFeedback ) {
            FeedbackDialog.setCounter(this@SplashActivityV3,-1)
            if ( FeedbackDialog.getSecondCounter(this@SplashActivityV3) >= FeedbackDialog.getThreshold(ShareStrings.PREF_SECOND_THRESHOLD_KEY)) {
                FeedbackDialog.setCounter(this@SplashActivityV3,0)
                true
            } else {
                false
            }
        } else {
            false
        }

        // The invitation is shown as an interstitial with ad type 0, after checking the purchase
        // and ads flags again.
        if(inviteToRateUs && !ShareStrings.isPurchased(this@SplashActivityV3) && ShareStrings.ADS_ENABLED_VALUE == "true"){
            val params = AdRequestConfig()
            params.adType = 0
            newEngine.showInterstitialAd(this@SplashActivityV3, params)
        }


        // SET APP PRODUCTS
        val billingClient = BillingHelper(this@SplashActivityV3,null)
        // Products of type "pro" (in any case) are queried as "inapp"; every other type is queried
        // as "subs". A null or empty catalog queries nothing, and an empty group skips its own
        // query.
        val itemList = ProductCatalog.instance.items
        val itemListSkU = ArrayList<String>()
        val itemListsSkUSubs = ArrayList<String>()
        if(itemList!=null && itemList!!.size>0){
            for(i in itemList!!.indices){
                Log.d( "InAppBillingHandler" ,"initializeBilling: " + itemList!![i].sku + " " + itemList!![i].type)
                if(itemList!![i].type!!.equals("pro", true)){
                    itemListSkU.add(itemList!![i].sku!!)
                }
                else{
                    itemListsSkUSubs.add(itemList!![i].sku!!)
                }
            }
            if(itemListSkU.size>0){
                val productQuery = ProductQuery(billingClient.client, billingClient)
                productQuery.queryProducts( "inapp", itemListSkU, true )
            }
            if(itemListsSkUSubs.size>0){
                val productSubsQuery = ProductQuery(billingClient.client, billingClient)
                productSubsQuery.queryProducts( "subs", itemListsSkUSubs, true )
            }

        }

        // Users who have not purchased also get an app-open ad request.
        if ( ! ShareStrings.isPurchased(this@SplashActivityV3) ){
            val appOpenParams = AdRequestConfig()
            appOpenParams.adType = 0
            newEngine.showAppOpenAd(this@SplashActivityV3, appOpenParams)
        }

        // Progress
        val nativeAdsProgress: View =
            LayoutInflater.from(this@SplashActivityV3).inflate(
                R.layout.native_ads_progress_dialog_ads_loader,
                null,
                false
            )
        // Inflated with no parent and given to the ad manager as its native container. The native
        // load callback gets the same frame.
        val frameLayout =  nativeAdsProgress as FrameLayout
        newEngine.nativeAdContainer = frameLayout
        val layout1 = frameLayout.findViewById<LinearLayout>(R.id.ll_progress_layout)
        layout1.gravity = Gravity.CENTER
        // The progress box is centred and sized to the native rectangle height.
        layout1.minimumHeight = newEngine.getRectHeight(this@SplashActivityV3, R.dimen.native_rect_height)
        val nativeParams = AdRequestConfig()
        nativeParams.adType = 0
        AdRequestManager.get().load(
            this@SplashActivityV3,
            nativeParams.adType,
            NativeAdLoadCallback(newEngine, this@SplashActivityV3, frameLayout, nativeParams)
        )

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash)
        // Runs only when adHelper is ready. handleAdResult removes it once the delay has passed
        // with ads ready, and onDestroy removes it too.
        if (adHelper!!.isReady()){
            // Start the 10-second timeout
            timeoutHandler = Handler(Looper.getMainLooper())
            timeoutHandler!!.postDelayed(adTimeoutRunnable, 10000)
        }

        startLayout = findViewById(R.id.layoutStart)
        val layoutContent = findViewById<RelativeLayout>(R.id.layoutContent)
        titleView = findViewById(R.id.tv_app_name)
        val text = "<font color='#00a2ff'>Blue</font> <font color='#ffffff'>Light</font><font color='#ffffff'> Filter</font>"
        titleView?.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE)
        // Readiness is checked again when the fade ends, so the start layout appears if ads became
        // ready during the animation.
        fadeInAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                 if (adHelper!!.isReady()) {
                    startLayout!!.visibility = View.VISIBLE
                } else {
                    startLayout!!.visibility = View.GONE
                }
            }
        })
        // Tapping the start layout goes through SplashSkipClickListener with this activity.
        startLayout!!.setOnClickListener(SplashSkipClickListener(this))
        // When not ready, the logo replaces the first image and fades in, and the start layout
        // stays hidden. A 6-second fallback is posted on the looper of the thread running
        // initViews.
        if (!adHelper!!.isReady()) {
            imageView1.visibility = View.GONE
            val imageView = findViewById<View>(R.id.Logo) as ImageView
            imageView.visibility = View.VISIBLE
            imageView.animation = fadeInAnimation

            // Hide the start layout while ads are not ready
            startLayout!!.visibility = View.GONE
            fallbackHandler = Handler()
            val fallbackDelay = 6000L // 6 seconds in milliseconds
            fallbackHandler!!.postDelayed(fallbackRunnable, fallbackDelay)
        }

        val adsbanner = findViewById<View>(R.id.adsbanner) as LinearLayout
        val layout_tnc = findViewById<LinearLayout>(R.id.layout_tnc)
        val mFeedbackDialog = FeedbackDialog()
        // Readiness is read once here for the terms row. INVISIBLE keeps the row's space in the
        // layout, unlike GONE.
        val isAdsReady = adHelper!!.isReady()
        val bottom = layout_tnc.findViewById<LinearLayout>(R.id.bottom)
        val tvTerms = layout_tnc.findViewById<TextView>(R.id.tvTerms)
        val tvPrivacy = layout_tnc.findViewById<TextView>(R.id.tvPrivacy)
        val terms = "<u>Terms of Service</u>"
        tvTerms.text = Html.fromHtml(terms)
        val privacy = "<u>Privacy Policy</u>"
        tvPrivacy.text = Html.fromHtml(privacy)
        if (isAdsReady) {
            bottom.visibility = View.VISIBLE
        } else {
            bottom.visibility = View.INVISIBLE
        }
        tvTerms.isClickable = true
        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        // Each link gets a click listener that holds the FeedbackDialog and this activity.
        tvTerms.setOnClickListener(TermsLinkListener( mFeedbackDialog, this ) )
        tvPrivacy.isClickable = true
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.setOnClickListener(PrivacyLinkListener( mFeedbackDialog, this ) )

        // The banner view is built with this activity, which implements AdStatusListener, and is
        // wrapped in an AdsBannerLayout. It replaces whatever adsbanner already holds.
        val adWidView = AdsBannerLayout( this,this )

        val adsCheckView = AdManager.getInstance().getBannerViewWithListener(this,this)
        adWidView.addView( adsCheckView )
        adsbanner.removeAllViews()
        adsbanner.addView( adWidView )
    }

    override fun onDestroy() {
        // The timers have nothing left to do once the splash is gone.
        timeoutHandler?.removeCallbacks(adTimeoutRunnable)
        fallbackHandler?.removeCallbacks(fallbackRunnable)
        super.onDestroy()
    }

    override fun initData() {
        // A splash opened on top of an existing task finishes without a layout, and initViews then
        // returns early because isFinishing is true.
        if (!isTaskRoot) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash_screen)
    }

    /**
     * Several paths can call this. The navigated flag lets only the first one start the next
     * screen, and a splash left with Back starts nothing. Notification extras are forwarded only
     * when both are present.
     */
    fun openLaunchAd(){
        if ( ! navigated && ! isFinishing ) {
            navigated = true
            val intent = getIntent()
            val clickType = intent.getStringExtra("click_type")
            val clickValue = intent.getStringExtra("click_value")
            if (clickType != null && clickValue != null) {
                logFirebaseEvent(this,"FIREBASE_SPLASH_FROM_NOTIFICATION")
                // Carries the notification's click extras on to the full-ad launch screen.
                val intent = Intent(this, TransLaunchFullAdsActivity::class.java)
                intent.putExtra("full_ads_type", "Launch")
                intent.putExtra("INTRO_FROM_SPLASH", true)
                intent.putExtra("click_type", clickType)
                intent.putExtra("click_value", clickValue)
                startActivity(intent)
            } else {
                logFirebaseEvent(this,"FIREBASE_SPLASH_LAUNCH")
                val intent = Intent(this, TransLaunchFullAdsActivity::class.java)
                startActivity(intent.putExtra("full_ads_type", "Launch")
                    .putExtra("INTRO_FROM_SPLASH", true))
            }
            // Finishing takes the splash off the back stack, so Back from the next screen does not
            // return here.
            finish()
        }

    }

    /**
     * Each call posts a new SplashDelayElapsedRunnable on the main looper. The handler is not kept
     * in a field, and two banner callbacks post two runnables.
     */
    fun scheduleDelayedLaunch(){
        Log.d(className ,"onCacheFullAd: hi ads callinwaaa 005")
        // Run the launch step after a 1.5 second delay
        Handler(Looper.getMainLooper()).postDelayed(
            SplashDelayElapsedRunnable(this),
            1500
        )
    }

    companion object{

        /**
         * Called from both cache callbacks. If the delay has not passed, it only records
         * adCacheFilled. Once it has passed, ready ads show the start layout and remove the
         * timeout, while unready ads navigate at once and remove the fallback.
         */
        fun handleAdResult(context: SplashActivityV3) {
            Log.d(context.className ,"onCacheFullAd: hi ads callinwaaa 008 ")
            // Set cache is filled as true
            context.adCacheFilled = true
            // If ads are ready and the delay has elapsed, show the start layout
            if (context.adHelper!!.isReady() && context.isDelayElapsed) {
                context.startLayout!!.visibility = View.VISIBLE
                try {
                    context.timeoutHandler?.removeCallbacks(context.adTimeoutRunnable)
                }catch ( e: Exception ){
                    DriverManager.println("exception splash 1 \$e")
                }
            }
            // If ads are not ready and the delay has elapsed, navigate directly
            if ( ! context.adHelper!!.isReady() && context.isDelayElapsed) {
                try {
                    Log.d(context.className ,"onCacheFullAd: hi ads callinwaaa 006")
                    context.openLaunchAd()
                    // Clear the fallback timer if it exists
                    try {
                        context.fallbackHandler?.removeCallbacks(context.fallbackRunnable)
                    }catch ( e: Exception ){
                        DriverManager.println("exception splash 1 \$e")
                    }
                }catch ( e: Exception ){
                    DriverManager.println("exception splash 1 \$e")
                }
            }
        }

    }

}
