/*
 * Lets the user pick the app language from a two-column grid. The saved position marks the current
 * choice in LanguageAdapter. A tap reaches onLanguageSelected, which stores the position, logs an
 * analytics event, switches the resource locale and restarts from SplashActivityV3 in a cleared
 * task, so screens are rebuilt in the new language.
 */
package com.ralrovo.bluelightfilter.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.callback.LanguageSelectListener
import app.common.FilterUtils
import app.common.LanguageOption
import app.common.SpacingItemDecoration
import app.gallery.LanguageAdapter
import app.ui.shape.logFirebaseEvent
import engine.app.handler.AdManager
import com.ralrovo.bluelightfilter.R
import com.ralrovo.bluelightfilter.engine.SplashActivityV3
import java.util.Locale

class LanguageActivity : BaseActivity(), LanguageSelectListener {

    /**
     * Both are set in initViews, hence nullable.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: LanguageAdapter? = null

    override fun initViews() {
        val linearLayout = findViewById(R.id.adsbanner) as LinearLayout
        val adView = AdManager.getInstance().getBannerView(this)
        linearLayout.addView(adView)


        val myToolbar = findViewById<View>(R.id.language_toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        recyclerView = findViewById<RecyclerView>(R.id.language_recyclerview)
        recyclerView?.addItemDecoration (SpacingItemDecoration(20))

        // Defaults to 1 when nothing is saved. The key spelling must match the one written in
        // onLanguageSelected.
        val languagePosition = getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("PREF_LANGUAGE_POSTION", 1)

        // The activity is passed as the listener, so taps in the grid call onLanguageSelected.
        adapter = LanguageAdapter(this, languagePosition, this)

        val mLayoutManager = GridLayoutManager(this, 2)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = adapter

    }

    override fun initData() {
        setContentView(R.layout.activity_language)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Consumes the home arrow by returning true after finishing.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onLanguageSelected(position: Int) {
        val prefs = getSharedPreferences(FilterUtils.PREFS_NAME, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putInt("PREF_LANGUAGE_POSTION", position)
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the restarted screens read the new position.
        edit.apply()

        val mLanguageArray = LanguageOption.values()
        // position must be a valid index into values(). It picks both the analytics event name
        // and the language code.
        logFirebaseEvent(this, "AN_" + mLanguageArray[position].name)
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // Position 0 follows the device language; any other position uses its entry, e.g. position
        // 3 gives values()[3].languageCode.
        val languageCode = if (position == 0) Locale.getDefault().language else mLanguageArray[position].languageCode
        val myLocale = Locale(languageCode)
        conf.locale = myLocale
        // Updates the locale on these resources. Screens already shown keep their old text until
        // they are recreated, which the restart below does.
        res.updateConfiguration(conf, dm)
        val componentName = Intent(this, SplashActivityV3::class.java).component
        // Restart the app from the launcher activity in a fresh task
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.component = componentName
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK with CLEAR_TASK removes every activity in the target task, this one included,
        // before the splash starts.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)
    }

}
