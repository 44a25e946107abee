/*
 * Joins a pod on the ETF pod build under Robolectric, starting from the landing screen's sign-up
 * sheet. First a typed code that no pod has must be refused. Then the field's camera icon starts
 * the scanner for a result, and a scanned code is delivered back to the landing screen. The
 * outcome is read from default preferences, which must hold the pod code, its site ID and its site
 * name. Last, the sign-up screen must be started for the pod's country.
 */
package com.solvilin.client.flags.etfpod

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.zxing.client.android.Intents
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.etfpod.PodScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On the ETF pod build: joining a pod by its code, typed or read from its QR code. */
@RunWith(RobolectricTestRunner::class)
class EtfPodJoinTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    private fun text(root: View) = AppDriver.screen(root)
    private fun text(activity: Activity) = text(activity.window.decorView)

    @Test
    fun joinsThePodWhoseCodeIsScanned() {
        // Camera permission is granted up front, so the scan path is open to the test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val landing = AppDriver.open(Intent(app, LandingActivity::class.java))!!
        landing.findViewById<View>(R.id.btnSignUp).performClick()
        AppDriver.idle()
        // The sign-up button shows a DialogFragment. Exactly one must exist, and its dialog's
        // window holds the code field.
        val sheet = (landing as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        // A code no pod has is refused under the field.
        sheet.findViewById<EditText>(R.id.podCodeTextInputEditText).setText("NOPE99")
        AppDriver.click(sheet, "Apply")
        assertTrue(AppDriver.until { "No pod has this code." in text(sheet) })

        // The field's end icon starts the scanner for a result. The test opens that recorded
        // request itself to check the scanner screen.
        sheet.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val request = shadowOf(landing).nextStartedActivityForResult.intent
        val scanner = AppDriver.open(request)!!
        assertTrue(scanner is PodScanActivity && "Scan the QR code on your pod" in text(scanner))
        // The camera reads the pod's code.
        shadowOf(landing).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "HARB01"))
        // The test waits until the code is saved, and the site's ID and name must be stored along
        // with it.
        assertTrue(AppDriver.until { prefs.getString("podCode", null) == "HARB01" })
        assertEquals("S100", prefs.getString("recentSiteID", null))
        assertEquals("Harbour Studio", prefs.getString("siteName", null))
        // Sign-up opens for the pod's country (the latest screen started).
        assertEquals("Australia", shadowOf(app).nextStartedActivity.getStringExtra("selectedSiteCountry"))
    }
}
