package com.solvilin.client.account

import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.PoliciesActivity
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.SignUpActivity
import com.solvilin.client.view.activity.SitesActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing up at a chosen site, through its policies, to the profile form. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Resetting before each test removes the members created by earlier sign-ups, so the same
     * e-mails can be used again.
     */
    @Before fun reset() = backend.reset()

    /** From the landing screen to the filled-in sign-up form of the Bayside studio. */
    private fun signUpForm(email: String): SignUpActivity {
        val landing = AppDriver.launch()
        val sites = Steps.tap(landing.findViewById(R.id.btnSignUp), landing)
        assertTrue("shown: $sites", sites is SitesActivity)
        // The site is chosen by tapping its country, its region and then its name; the member
        // created later records this choice as S200.
        Steps.tapText(sites, "Australia")
        Steps.tapText(sites, "Victoria")
        Steps.tapText(sites, "Bayside Studio")
        val form = Steps.tap(sites.findViewById(R.id.nextBtn), sites) as SignUpActivity
        // Typing waits until the next button is visible; the result of until is not asserted, so a
        // form that never shows the button only fails at the later taps.
        AppDriver.until { form.findViewById<android.view.View>(R.id.btnNext).visibility == android.view.View.VISIBLE }
        Steps.type(form, R.id.firstNameTextInputEditText, "Pat")
        Steps.type(form, R.id.lastNameTextInputEditText, "Doe")
        Steps.type(form, R.id.emailAddressTextInputEditText, email)
        Steps.type(form, R.id.createPasswordTextInputEditText, "Secret123")
        Steps.type(form, R.id.confirmPasswordTextInputEditText, "Secret123")
        // The form is returned before next is tapped, so callers can type optional fields first.
        return form
    }

    @Test
    fun signUpAtAChosenSite() {
        val form = signUpForm("pat@example.com")
        val policies = Steps.tap(form.findViewById(R.id.btnNext), form)
        assertTrue("shown: $policies", policies is PoliciesActivity)
        // Tapping the policy row accepts the site's policy, which the stored member later lists as
        // P201.
        Steps.tap(policies.findViewById(R.id.policyLayout), policies)
        val next = Steps.tap(policies.findViewById(R.id.btnCreateAccount), policies)
        assertTrue("shown: $next", next is PropertiesActivity)
        val member = backend.find("members", "email", "pat@example.com")
        assertEquals("S200", member.get("recentSiteID").asString)
        assertTrue(member.getAsJsonArray("signedPolicies").toString().contains("P201"))
        // The app must keep the client ID that the back end gave the new member as its own.
        assertEquals(member.get("clientID").asString, Steps.prefs.getString("clientID", null))
    }

    @Test
    fun referredSignUpAtASiteWithoutPolicies() {
        // What a referral link leaves for the landing screen (the deep-link handler stores it).
        Steps.prefs.edit().putString("deepLinkType", "referral").putString("referrerId", "C1001")
            .putString("referrerSiteId", "S300").putString("referrerSiteName", "Greenwich Studio")
            .putString("referrerSiteCountryName", "United Kingdom").commit()
        // With the referral stored, launching opens the sign-up form itself, hence the cast; any
        // other screen fails here with a ClassCastException.
        val form = AppDriver.launch() as SignUpActivity
        AppDriver.until { form.findViewById<android.view.View>(R.id.btnNext).visibility == android.view.View.VISIBLE }
        Steps.type(form, R.id.firstNameTextInputEditText, "Robin")
        Steps.type(form, R.id.lastNameTextInputEditText, "Hale")
        Steps.type(form, R.id.emailAddressTextInputEditText, "robin@example.com")
        Steps.type(form, R.id.createPasswordTextInputEditText, "Secret123")
        Steps.type(form, R.id.confirmPasswordTextInputEditText, "Secret123")
        // This site has no policies, so next on the form goes straight to the properties form.
        val next = Steps.tap(form.findViewById(R.id.btnNext), form)
        assertTrue("shown: $next", next is PropertiesActivity)
        assertEquals("Thanks for joining! Alex referred you.", Steps.toast())
        // The referral record ties the referrer C1001 to the new member's client ID as receiver.
        val referral = backend.list("referrals")[0].asJsonObject
        assertEquals("C1001", referral.get("referralID").asString)
        assertEquals(backend.find("members", "email", "robin@example.com").get("clientID"), referral.get("receiverID"))
    }

    @Test
    fun anEmailInUseIsRefused() {
        val form = signUpForm("alex@example.com")
        val policies = Steps.tap(form.findViewById(R.id.btnNext), form)
        Steps.tap(policies.findViewById(R.id.policyLayout), policies)
        val shown = Steps.tap(policies.findViewById(R.id.btnCreateAccount), policies)
        // A refused sign-up leaves the app on the policies screen, with a toast naming the e-mail.
        assertTrue(shown is PoliciesActivity)
        assertEquals("An account already exists for alex@example.com", Steps.toast())
    }

    @Test
    fun anOptionalPhoneTypedAtSignUpIsSent() {
        val form = signUpForm("jo@example.com")
        Steps.type(form, R.id.phoneNumberInputEditText, "412345678")
        val policies = Steps.tap(form.findViewById(R.id.btnNext), form)
        Steps.tap(policies.findViewById(R.id.policyLayout), policies)
        val next = Steps.tap(policies.findViewById(R.id.btnCreateAccount), policies)
        assertTrue("shown: $next", next is PropertiesActivity)
        // The number is stored with the chosen site's country code: "412345678" typed at the
        // Australian site becomes "+61412345678".
        assertEquals("+61412345678", backend.find("members", "email", "jo@example.com").get("phone").asString)
    }
}
