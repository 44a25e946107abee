/*
 * Drives the app under Robolectric as a person and the system would: it starts the local services,
 * pumps the main looper, opens each activity the app starts, reads and clicks views by their shown
 * text, and saves a window as an image. launch and follow keep asking open for the next started
 * activity, waiting up to a settle time through until, which calls idle. The last activity that
 * nothing replaced within that time is returned. click and screen skip hidden views together with
 * everything under them.
 */
package com.solvilin.client

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.solvilin.stubs.backend.Backend
import com.solvilin.stubs.accurofit.AccuroFitApi
import com.solvilin.stubs.contentful.Contentful
import com.solvilin.stubs.firebase.PodSiteDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Drives the app as Android would: the launcher activity, then each activity it starts. */
object AppDriver {

    /** Starts the stand-ins; call before the application is created (a test's @BeforeClass). */
    fun startStandIns(): Backend {
        // Retrofit delivers enqueue() callbacks on the main thread only on Android, which it knows
        // by this property (the app's view models rely on it).
        System.setProperty("java.vm.name", "Dalvik")
        Contentful.start().reset()
        PodSiteDatabase.start().reset()
        AccuroFitApi.start().reset()
        // The back end is started last and returned, so tests can seed and inspect its data.
        return Backend.start().also {
            it.reset()
            // The Realm stand-in's App Services are the back end's realm routes.
            System.setProperty("realm.baseUrl", it.baseUrl() + "realm")
        }
    }

    /** Runs the main looper and the app's background threads for about [ms] milliseconds. */
    fun idle(ms: Long = 200) {
        // The loop ends on real time, and each pass costs at least the 10 ms sleep. idle(200)
        // therefore makes up to about 20 passes, and each pass moves the looper's clock 50 ms
        // while background threads get real time. At least one pass always runs, even for 0.
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until [done] holds or [ms] pass; returns whether it held. */
    fun until(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // The condition is checked before idling, so one that already holds returns at once
            // without moving the clock.
            if (done()) return true
            idle(50)
        }
        // One last check after the deadline counts a condition that became true during the final
        // idle.
        return done()
    }

    /** Creates and resumes the activity of [intent] (the next one the app started when null). */
    fun open(intent: android.content.Intent? = null): Activity? {
        var next = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        // Intents for the system or other apps (a permission prompt, a web page) open nothing here.
        while (next.component == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned activity is already shown and laid out.
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The launcher's activity, then each one started next, until one stays for [settleMs]. */
    fun launch(settleMs: Long = 6_000): Activity {
        // The !! throws if the manifest declares no launcher activity.
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        var current: Activity = open(launcher)!!
        // Each pass waits up to settleMs for the app to start another activity. Any activity
        // opened becomes current and the wait starts over. When a whole settle period passes with
        // none, the last one opened is returned. Earlier activities are left behind, not finished.
        while (true) {
            var next: Activity? = null
            // open() both takes the next started intent and builds its activity, so the lambda
            // keeps the result in next while ending the wait.
            until(settleMs) { open()?.also { next = it } != null }
            current = next ?: return current
        }
    }

    /** Follows the activities the app starts from [from] until one stays for [settleMs]. */
    fun follow(from: Activity, settleMs: Long = 3_000): Activity {
        // This is the same loop as launch, but it starts from an activity that is already open and
        // has a shorter default wait.
        var current = from
        while (true) {
            var next: Activity? = null
            until(settleMs) { open()?.also { next = it } != null }
            current = next ?: return current
        }
    }

    /** The shown texts and controls of a view tree, one per line. */
    fun screen(root: View): String {
        val out = StringBuilder()
        fun walk(v: View, depth: Int) {
            // Returning before the child walk skips a hidden or gone view's whole subtree.
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString().orEmpty()
            val kind = when (v) {
                is EditText -> "field"
                is CompoundButton -> if (v.isChecked) "[x]" else "[ ]"
                is Button -> "button"
                else -> null
            }
            // A line is written for any view with visible text and for every EditText, even an
            // empty one. The else branch writes the bare kind for a blank button or check box. For
            // example, a checked box reading "Remember me" gives "[x]: Remember me", and a blank
            // unchecked one gives "[ ]".
            if (text.isNotBlank() || (kind != null && v !is TextView) || v is EditText) {
                val hint = (v as? EditText)?.hint?.let { " (hint: $it)" }.orEmpty()
                // Indentation is two spaces per level, capped at 8 levels (16 spaces).
                out.append("  ".repeat(depth.coerceAtMost(8))).append(kind?.let { "$it: " }.orEmpty())
                    .append(text).append(hint).append('\n')
            } else if (kind != null) {
                out.append("  ".repeat(depth.coerceAtMost(8))).append(kind).append('\n')
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        return out.toString()
    }

    /** Finds the first shown view whose text is [text]. */
    fun viewWithText(root: View, text: String): View? {
        if (root.visibility == View.VISIBLE && (root as? TextView)?.text?.toString() == text) return root
        // The search is depth-first, so the first match in child order wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Clicks the first shown view whose text is [text], else the first whose text contains it (or
     * the clickable row around it).
     */
    fun click(root: View, text: String) {
        fun find(v: View, exact: Boolean): View? {
            if (v.visibility != View.VISIBLE) return null
            val shown = (v as? TextView)?.text?.toString()
            if (shown != null && (if (exact) shown == text else text in shown)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), exact)?.let { return it }
            return null
        }
        // An exact match is tried over the whole tree before any partial match. For example,
        // "Help" picks a view reading Help over an earlier one reading Help centre. The failure
        // message carries the screen dump.
        var view = find(root, true) ?: find(root, false) ?: throw AssertionError("no view shows \"$text\" in:\n${screen(root)}")
        // The search climbs the parents to the first view with a click listener, such as a row
        // around a label. Reaching the root without one fails.
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("\"$text\" is not clickable")
        view.performClick()
        // The idle afterwards gives the click's work 200 ms of real time before the caller
        // continues.
        idle()
    }

    /** Draws the window of [activity] into a PNG file. */
    fun snapshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Widths and heights are raised to at least 1, because createBitmap rejects a size of
        // zero, which a window that hasn't been laid out would have.
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // The quality value is ignored for PNG, which is lossless.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
