/*
 * Drives the app under Robolectric from its launcher activity to the dashboard, acting as the host
 * that starts activities and routes their results. The test loop advances the main looper half a
 * second at a time and takes one action per round: it opens a newly started activity, closes the
 * ones that are finishing, stops at MainActivity, or presses Back. open and close share the
 * `screens` stack, whose last entry counts as the top. Each Screen remembers the activity that
 * asked for its result, so close can hand that result back. open prints and captures every new
 * screen through show and collect.
 */
package com.ralrovo.bluelightfilter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: plays the host (Android) for the app in Robolectric. Starts the manifest's launcher
 * activity, runs the main looper through the timers, starts each activity the app asks for, hands
 * a finished activity's result back to the one that asked for it, presses Back on a screen that
 * waits for its user, and stops at the dashboard. Prints each screen's class and visible texts
 * and writes a PNG of it to target/screens/. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    /**
     * One opened activity. It holds its controller and the intent it was built from, which is also
     * the request intent when its result goes back. starter is the activity that started it for a
     * result, or null.
     */
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent,
                         val starter: Activity?)

    /**
     * Live screens in opening order; open appends and close removes, and the last entry is treated
     * as the top.
     */
    private val screens = ArrayList<Screen>()
    /**
     * Counts printed screens and numbers both the SCREEN lines and the PNG names, e.g. the third
     * screen is written as 03-MainActivity.png when it is MainActivity.
     */
    private var shots = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        // At most 60 rounds of 500 ms, about 30 seconds of looper time, before the final error
        // fails the test.
        for (step in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Only one started intent is taken per round, so several starts queued together are
            // handled in later rounds.
            val started = shadowOf(app).nextStartedActivity
            val top = screens.lastOrNull()?.controller?.get()
            // The cases are tried in order, so a pending start wins over closing, and both win
            // over judging the top as the dashboard or as waiting.
            when {
                // An implicit intent that resolves to another package, or to nothing (a null
                // resolve also differs from the package name), is only logged and gets no screen.
                started != null && started.component == null &&
                    app.packageManager.resolveActivity(started, 0)?.activityInfo?.packageName != app.packageName ->
                    println("HOST: ${started.action} (a system screen; not followed)")
                started != null -> {
                    // Peeking first keeps a plain start by top from being taken as a result
                    // request. The request is consumed only when its intent matches by
                    // filterEquals, and then top becomes the starter.
                    val forResult = top?.let { shadowOf(it).peekNextStartedActivityForResult() }
                    val starter = if (forResult != null && forResult.intent.filterEquals(started)) {
                        shadowOf(top).nextStartedActivityForResult; top
                    } else null
                    // A task-clearing start closes every open screen first, copying the list since
                    // close edits it, and delivers no results.
                    if (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                        screens.toList().forEach { close(it, deliver = false) }
                    }
                    open(started, starter)
                }
                screens.any { it.controller.get().isFinishing } ->
                    screens.filter { it.controller.get().isFinishing }.forEach { close(it, deliver = true) }
                top is MainActivity -> {
                    println("DASHBOARD: ${top.javaClass.name} with " +
                        top.supportFragmentManager.fragments.joinToString { it.javaClass.name })
                    return
                }
                top == null -> error("the app closed before the dashboard")
                else -> {
                    println("BACK on ${top.javaClass.simpleName} (it waits for its user)")
                    // Nothing was started and nothing is finishing, so the top is taken to wait
                    // for input and Back is used to move on.
                    top.onBackPressed()
                }
            }
        }
        error("the dashboard was not reached")
    }

    private fun open(intent: Intent, starter: Activity?) {
        // An explicit component wins; otherwise the intent is resolved through the package
        // manager, and the !! fails the test when nothing matches.
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val type = Class.forName(name).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        screens.add(Screen(controller, intent, starter))
        // Runs work posted during setup before the screen is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle()
        show(controller.get())
    }

    private fun close(screen: Screen, deliver: Boolean) {
        screens.remove(screen)
        val activity = screen.controller.get()
        val starter = screen.starter
        // The screen is torn down before delivery. The starter gets the result only while it is
        // still on the stack, so a starter that was cleared or already closed receives nothing.
        screen.controller.pause().stop().destroy()
        if (deliver && starter != null && screens.any { it.controller.get() === starter }) {
            shadowOf(starter).receiveResult(screen.intent, shadowOf(activity).resultCode,
                shadowOf(activity).resultIntent)
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        println("SCREEN ${++shots}: ${activity.javaClass.name} ${texts.joinToString(" | ", "[", "]")}")
        // A view that was never laid out has zero size; it gets only the text line and no PNG.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(shots, activity.javaClass.simpleName))
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false for a view under any hidden parent, so whole hidden subtrees are
        // skipped.
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
