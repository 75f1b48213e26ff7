package com.ralrovo.bluelightfilter

import android.content.Context
import androidx.multidex.MultiDex
import app.common.LoggingBase
import appcore.BaseApplication

class BlueLightFilterApplication : BaseApplication() {

    companion object : LoggingBase() {
        lateinit var instance: BlueLightFilterApplication
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Assigned before super.onCreate so anything the base class starts during its own onCreate
        // can already read instance.
        instance = this
        super.onCreate()
    }

}
