/*
 * Intro screen whose close text and next button end the intro through IntroFinishListener and
 * IntroDoneListener. initViews reads INTRO_FROM_SPLASH, and a back press returns RESULT_OK only
 * when that flag is set.
 */
package com.ralrovo.bluelightfilter.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.ui.BaseActivity
import app.main.IntroDoneListener
import app.main.IntroFinishListener
import com.ralrovo.bluelightfilter.R

 class IntroActivity:BaseActivity() {
    @JvmField var fromSplash: Boolean = false

    companion object {
        private val defaultInt = 0

        /** Close and next both end the intro the same way. */
        fun continueFromIntro(activity: IntroActivity) = IntroDoneListener(activity).onClick(null)
    }

    private val viewCache = mutableMapOf<Int, View>()
    override fun initViews() {
        fromSplash = getIntent().getBooleanExtra("INTRO_FROM_SPLASH", false)
        val closeText = findViewCached(R.id.tv_close) as AppCompatTextView
        closeText.setOnClickListener(IntroFinishListener(this))
        val nextButton = findViewCached(R.id.iv_next) as AppCompatImageView
        nextButton.setOnClickListener(IntroDoneListener(this))
    }

    override fun initData() {
        setContentView(R.layout.activity_intro)
    }


    /**
     * Returns the cached view, or finds it through the AppCompat delegate and caches it. An id
     * that is not found yields null and is not cached, so it is searched again on the next call.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = delegate.findViewById<View>(id)
            if (view == null) { return null }
            viewCache.put(id, view)
        }
        return view
    }
    override fun onBackPressed() {
        if (fromSplash) setResult(RESULT_OK)
        super.onBackPressed()
    }
}
