package com.ralrovo.bluelightfilter

import android.content.Context
import androidx.multidex.MultiDex
import app.common.LoggingBase
import app.engine.AdsApplication
import com.google.firebase.FirebaseApp

class BlueLightFilterApplication : AdsApplication() {

    companion object : LoggingBase() {
        lateinit var app: BlueLightFilterApplication
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Assigned before super.onCreate so anything the base class starts during its own onCreate
        // can already read app.
        app = this
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

}
