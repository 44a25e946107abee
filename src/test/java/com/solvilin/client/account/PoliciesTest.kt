/*
 * Checks policies against the local back end. A member who still has a policy to sign is sent to
 * PoliciesActivity after login and reaches the tabs only after accepting it. A policy's details
 * screen shows its name and HTML text. The back end is reset before each test, so the policy
 * signed in the first test is unsigned again for the next.
 */
package com.solvilin.client.account

import android.content.Intent
import android.webkit.WebView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.PoliciesActivity
import com.solvilin.client.view.activity.PolicyDetailsActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A member with a pending policy signs it after logging in; a policy's text. */
@RunWith(RobolectricTestRunner::class)
class PoliciesTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun pendingPolicyIsSignedBeforeTheTabs() {
        val policies = Steps.logIn("jordan@example.com", "Jordan#2024")
        assertTrue("shown: $policies", policies is PoliciesActivity)
        val submit = policies.findViewById<android.view.View>(R.id.btnCreateAccount)
        // The submit button stays disabled until the policy row is tapped.
        assertFalse(submit.isEnabled)
        Steps.tap(policies.findViewById(R.id.policyLayout), policies)
        val next = Steps.tap(submit, policies)
        assertTrue("shown: $next", next is BottomMenuTabsActivity)
        // The back end records the signature by adding P102 to the member's signedPolicies array.
        val signed = backend.find("members", "clientID", "C1003").getAsJsonArray("signedPolicies")
        assertTrue(signed.toString(), signed.toString().contains("P102"))
    }

    @Test
    fun policyTextAsABookingOpensIt() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        val intent = Intent(RuntimeEnvironment.getApplication(), PolicyDetailsActivity::class.java)
            .putExtra("policyID", "P102").putExtra("siteID", "S100")
        val details = AppDriver.open(intent)!!
        AppDriver.idle(1000)
        assertEquals("Privacy Policy", details.findViewById<android.widget.TextView>(R.id.policyNameTextView).text.toString())
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the loaded
        // HTML can be read without rendering it. Null data becomes an empty string and fails the
        // check.
        val html = shadowOf(details.findViewById<WebView>(R.id.policyWebView)).lastLoadDataWithBaseURL?.data
        assertTrue("$html", html.orEmpty().contains("never sell them"))
    }
}
