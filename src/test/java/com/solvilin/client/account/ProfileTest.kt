package com.solvilin.client.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.ViewProfileActivity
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/** Profile fields, photo and address; view profile; log out; delete the account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Resetting before each test undoes what earlier tests stored, such as submitted profiles or
     * removed login tokens, so the order of the tests does not matter.
     */
    @Before fun reset() = backend.reset()

    private fun app() = RuntimeEnvironment.getApplication()

    /** The text field of the shown property row whose hint is [hint]. */
    private fun field(activity: Activity, hint: String): EditText {
        // Only the RecyclerView's attached children are searched, so a row that is not laid out on
        // the configured screen size is not found; rows without an editTextValue are skipped.
        val list = activity.findViewById<RecyclerView>(R.id.profileRecyclerView)
        for (i in 0 until list.childCount) {
            val edit = list.getChildAt(i).findViewById<EditText?>(R.id.editTextValue) ?: continue
            if (edit.hint?.toString() == hint) return edit
        }
        // The failure message carries the shown screen, so a wrong hint or a missing row can be
        // seen in the report.
        throw AssertionError("no $hint field in ${AppDriver.screen(list)}")
    }

    @Test
    fun pendingProfileFieldsAndPhotoBeforeTheTabs() {
        AppDriver.launch() // the landing screen keeps the studio's settings (a profile photo is asked for)
        // This member still has pending profile fields, so logging in lands on the properties form
        // instead of the tabs.
        val form = Steps.logIn("taylor@example.com", "Taylor#2024")
        assertTrue("shown: $form", form is PropertiesActivity)
        AppDriver.idle(500)
        field(form, "Emergency Contact Name*").setText("Sam Reed")
        // The first save carries the emergency name but no photo, so it must be refused with the
        // mandatory-photo toast and leave the form shown.
        Steps.tap(form.findViewById(R.id.btnSaveAndContinue), form)
        assertEquals(form.getString(R.string.profilePhotoIsMandatory), Steps.toast())
        // The photo comes from the gallery.
        form.findViewById<android.view.View>(R.id.editProfileImg).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        // Robolectric does not run the picker; the request the form started is captured here so
        // its intent can be answered below.
        val pick = shadowOf(form).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        // The registered PNG bytes are what the content resolver returns for this URI, so they are
        // what the app reads and uploads for the picked photo.
        shadowOf(app().contentResolver).registerInputStream(photo, ByteArrayInputStream(PNG))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The screen reads the photo it was answered with, not the stand-in's copy.
        assertTrue(AppDriver.until {
            // Passes only once the back end holds a non-empty image for C1004 and the app's stored
            // profileImage equals it, meaning the upload finished and its answer was kept.
            val stored = backend.find("members", "clientID", "C1004").get("profileImage").asString
            stored.isNotEmpty() && Steps.prefs.getString("profileImage", "") == stored
        })
        // With the photo in place, the same save now leads on to the tab screen.
        val next = Steps.tap(form.findViewById(R.id.btnSaveAndContinue), form)
        assertTrue("shown: $next", next is BottomMenuTabsActivity)
        val taylor = backend.find("members", "clientID", "C1004")
        // Custom fields are stored under the member's properties object, not at the top level of
        // the member.
        assertEquals("Sam Reed", taylor.getAsJsonObject("properties").get("emergency_name").asString)
    }

    @Test
    fun addressIsPickedFromTheStudiosCountries() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        val address = AppDriver.open(Intent(app(), AddressActivity::class.java).putExtra("addressType", 1000))!!
        // Idling lets the country list load before its picker is opened.
        AppDriver.idle(500)
        address.findViewById<android.view.View>(R.id.countryEditText).performClick()
        // Picks the third country in the dialog; the states offered depend on it, hence the idle
        // before the state picker opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        AppDriver.idle(500)
        address.findViewById<android.view.View>(R.id.stateEditText).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        Steps.type(address, R.id.streetNumberEditText, "3")
        Steps.type(address, R.id.streetAddressEditText, "Park Row")
        Steps.type(address, R.id.cityEditText, "Edinburgh")
        // Continue finishes the screen with a result instead of starting another, so the result
        // code and intent are read from its shadow.
        address.findViewById<android.view.View>(R.id.btnContinue).performClick()
        val result = shadowOf(address).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(address).resultCode)
        // The chosen state must appear in the composed address string, which also serves as the
        // failure message.
        assertTrue(result.getStringExtra("selectAddressString")!!, result.getStringExtra("selectAddressString")!!.contains("Scotland"))
    }

    @Test
    fun viewProfileThenLogOut() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        val profile = AppDriver.open(Intent(app(), ViewProfileActivity::class.java))!!
        AppDriver.idle(1000)
        // The visible text of the whole window is gathered once, so the seeded name, the e-mail
        // and both action labels are searched in one string.
        val screen = AppDriver.screen(profile.window.decorView)
        for (shown in listOf("Alex Morgan", "alex@example.com", "Edit profile", "Change password")) {
            assertTrue(screen, screen.contains(shown))
        }
        // tapText climbs from the label to the nearest parent with a click listener, so the row
        // takes the tap even when its text does not.
        val landing = Steps.tapText(profile, "Log out")
        assertTrue("shown: $landing", landing is LandingActivity)
        // Logging out must clear the logged-in flag and remove the member's token from the back
        // end, not only change screens.
        assertFalse(Steps.prefs.getBoolean("userLoggedIn", false))
        assertFalse(backend.tokens.containsValue("C1001"))
    }

    @Test
    fun editProfileSendsEachFieldAsTyped() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        val edit = Steps.tapText(AppDriver.open(Intent(app(), ViewProfileActivity::class.java))!!, "Edit profile")
        AppDriver.idle(500)
        // linkedMapOf keeps insertion order, so typed.values lines up with the list of stored
        // fields built at the assertion; the values with spaces check that they are sent exactly
        // as typed.
        val typed = linkedMapOf("First Name*" to "Alexa", "Last Name*" to "Morgan-Lee", "Mobile Number" to "0412 555 010",
            "Occupation" to "Nurse", "Emergency Contact Name*" to "Robin Reed", "Emergency Contact Phone" to "0400 111 222")
        typed.forEach { (hint, value) -> field(edit, hint).setText(value) }
        AppDriver.idle(500)
        val done = edit.findViewById<android.widget.Button>(R.id.btnSaveAndContinue)
        // Asserting that the button is enabled makes a blocked save fail here, rather than later
        // as wrong stored values.
        assertTrue(done.isEnabled)
        Steps.tap(done, edit)
        val alex = backend.find("members", "clientID", "C1001")
        val properties = alex.getAsJsonObject("properties")
        // Top-level and properties fields are compared in one list; for example, Mobile Number
        // must come back in phone as "0412 555 010", spaces kept.
        assertEquals(typed.values.toList(), listOf(alex["firstName"], alex["lastName"], alex["phone"], properties["occupation"],
            properties["emergency_name"], properties["emergency_phone"]).map { it.asString })
    }

    @Test
    fun deleteAccountRequestFromEditProfile() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        // The properties screen opened with screenType editProfile is the edit form that carries
        // the delete-account checkbox.
        val edit = AppDriver.open(Intent(app(), PropertiesActivity::class.java).putExtra("screenType", "editProfile"))!!
        AppDriver.idle(500)
        edit.findViewById<android.view.View>(R.id.deleteUserCheckBox).performClick()
        AppDriver.idle(500)
        // Ticking the box shows a sheet as the latest dialog, and its submit button sends the
        // request.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(R.id.btnSubmitDeleteUser).performClick()
        AppDriver.idle(1000)
        val request = backend.find("accountDeleteRequests", "clientID", "C1001")
        // The request sent for C1001 carries the app's own deleteUserTest string as its text.
        assertEquals(edit.getString(R.string.deleteUserTest), request.get("requestText").asString)
        // Once the request is sent, a second dialog replaces the sheet as the latest one, and its
        // message names the member's site.
        val done = ShadowDialog.getLatestDialog()
        val message = done.findViewById<android.widget.TextView>(R.id.message).text.toString()
        assertTrue(message, message.startsWith("Your request has been sent to Harbour Studio"))
    }
}

/** A one-pixel PNG. */
private val PNG = android.util.Base64.decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0
)
