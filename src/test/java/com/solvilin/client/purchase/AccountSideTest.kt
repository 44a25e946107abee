/*
 * Walks the member's account screens against the stubbed backend. Each test logs in through
 * Session, opens a screen by intent or from the More tab, acts on it with Session's tap, click and
 * type, and checks the text shown and the records in Session.store. Changes the app sends are
 * checked by polling store with AppDriver.until, since they land after the tap. Screens the app
 * opens itself are taken with next, which is given the expected activity class. ConscryptMode OFF
 * keeps Robolectric from installing Conscrypt as the security provider.
 */
package com.solvilin.client.purchase

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.explore.ExploreSteps
import com.solvilin.client.purchase.Session.app
import com.solvilin.client.purchase.Session.click
import com.solvilin.client.purchase.Session.next
import com.solvilin.client.purchase.Session.shows
import com.solvilin.client.purchase.Session.store
import com.solvilin.client.purchase.Session.tap
import com.solvilin.client.purchase.Session.type
import com.solvilin.client.view.activity.AboutUsActivity
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.GenerateTokenActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.PoliciesAndAgreementsActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import com.solvilin.client.view.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The member's side: saved card and balance, my packages, redeem, billing history,
 *  signed policies, help, about and settings. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AccountSideTest {
    /**
     * Starts the backend stubs once for the class; logIn before each test then provides a
     * signed-in member.
     */
    companion object {
        @JvmStatic @BeforeClass fun standIns() = Session.standIns()
    }

    @Before fun fresh() = Session.logIn()

    /**
     * Opens an activity of the given type with a bare intent; the !! fails the test if none
     * started.
     */
    private fun open(type: Class<out Activity>) = AppDriver.open(Intent(app, type))!!

    /**
     * The saved payment method of client C1001, read fresh from the store on each call.
     */
    private fun card() = store.find("paymentMethods", "clientID", "C1001")!!

    @Test fun savedCardAndBalancePreference() {
        val billing = open(BillingInfoActivity::class.java)
        assertTrue(shows(billing, "•••• 4242"))
        assertTrue(shows(billing, "$30.00"))
        tap(billing, R.id.acRecurringCheckBox)
        // Ticking the recurring box must set accountCreditRecurring on C1001's balance; polled
        // because the update is sent after the tap.
        assertTrue(AppDriver.until { store.find("accountBalances", "clientID", "C1001")!!["accountCreditRecurring"].asBoolean })
        tap(billing, R.id.editCard)
        // The card page: the test plays the browser, filling the stand-in's form and following its answer.
        val page = next(GenerateTokenActivity::class.java)
        // The web view's last loaded URL is the card form the app asked for.
        val url = shadowOf(page.findViewById<WebView>(R.id.webContainer)).lastLoadedUrl
        assertTrue(Session.get(url).contains("Card number"))
        // The submit address is the form address with addPaymentMethod/submit in place of
        // addPaymentMethod, keeping the same query.
        val form = url.replace("addPaymentMethod?", "addPaymentMethod/submit?")
        assertTrue(Session.get("$form&cardNumber=4000 0000 0000 0002&expiry=01/20&cvc=123").contains("error=true"))
        // The stub answers error for the first card and success for the second, whose number ends
        // in 4444 as the saved card checked below must.
        assertTrue(Session.get("$form&cardNumber=5555555555554444&expiry=12/40&cvc=321").contains("success=true"))
        val client = shadowOf(page.findViewById<WebView>(R.id.webContainer)).webViewClient
        // Handing the web view client the form URL with success=true is what makes the page
        // finish, with RESULT_OK and request code 3001.
        client.shouldOverrideUrlLoading(page.findViewById(R.id.webContainer), "$url&success=true")
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(3001, shadowOf(page).resultIntent.getIntExtra("requestCode", 0))
        assertEquals("mastercard", card()["paymentMethodType"].asString)
        assertEquals("4444", card()["paymentMethodLast4"].asString)
    }

    @Test fun myPackagesAutoRenewAndCancelMembership() {
        val list = open(MyPackagesActivity::class.java)
        assertTrue(shows(list, "10 Class Pack"))
        tap(list, "Unlimited Monthly")
        val detail = next(MyPackageDetailActivity::class.java)
        assertTrue(shows(detail, "Unlimited Monthly"))
        val renew = detail.findViewById<android.widget.CompoundButton>(R.id.autoRenewToggleButton)
        assertTrue(renew.isChecked)
        // The toggle is marked pressed before the click, as a user's touch would leave it.
        renew.isPressed = true
        click(renew)
        // Confirms the dialog the toggle raised; after that, autoRenew of PS5001 must turn false.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppDriver.until { !store.find("subscriptions", "packageSubscriptionID", "PS5001")!!["autoRenew"].asBoolean })
        tap(detail, R.id.btnSuspendMembership)
        // textYes confirms the suspend dialog; after it, PS5001 gets a cancellation date and a new
        // dialog titled Cancel Membership shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textYes))
        assertTrue(AppDriver.until { store.find("subscriptions", "packageSubscriptionID", "PS5001")!!["cancellationDate"].asString.isNotEmpty() })
        assertTrue(AppDriver.until { ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.title).text == "Cancel Membership" })
    }

    @Test fun redeemAGiftCard() {
        val tabs = ExploreSteps.tabs("More")
        AppDriver.click(ExploreSteps.tabView(tabs, "More"), "Redeem gift card")
        val redeem = next(RedeemGiftCardActivity::class.java)
        type(redeem, R.id.giftCardTextInputEditText, "GC90002")
        tap(redeem, R.id.btnApply)
        // GC90002 is already redeemed, so applying it only shows a toast and the screen stays.
        assertTrue(AppDriver.until { ShadowToast.getTextOfLatestToast() == "This gift card has already been redeemed" })
        // The code is typed in lower case this time and is still accepted, leading on to billing
        // info, which shows $70.00.
        type(redeem, R.id.giftCardTextInputEditText, "gc90001")
        tap(redeem, R.id.btnApply)
        val billing = next(BillingInfoActivity::class.java)
        assertTrue(shows(billing, "$70.00"))
    }

    @Test fun billingHistoryByPeriod() {
        val history = open(BillingHistoryActivity::class.java)
        assertTrue(shows(history, "Package price: 10 Class Pack"))
        tap(history, "Last 30 Days")
        // Choosing Last 30 Days drops the class pack charge but keeps the Unlimited Monthly one;
        // the poll waits until the older row is gone.
        assertTrue(AppDriver.until { AppDriver.viewWithText(history.window.decorView, "Package price: 10 Class Pack") == null })
        assertTrue(shows(history, "Package price: Unlimited Monthly"))
    }

    @Test fun signedPoliciesAndAgreements() {
        val list = open(PoliciesAndAgreementsActivity::class.java)
        assertTrue(shows(list, "Privacy Policy"))
        tap(list, "Unlimited Monthly")
        val agreement = next(PkgAgreementActivity::class.java)
        // An agreement opened from the signed list has no agree button showing.
        assertFalse(agreement.findViewById<android.view.View>(R.id.btnAgreeAndProceed).isShown)
    }

    @Test fun helpAboutAndSettings() {
        val help = open(HelpActivity::class.java)
        assertTrue(shows(help, "Can I pause my membership?"))
        tap(help, "Can I pause my membership?")
        // Tapping the question shows its answer on the same screen.
        assertTrue(shows(help, "Yes, open My Packages, choose your membership and ask for a suspension."))
        assertTrue(shows(open(AboutUsActivity::class.java), "1 Wharf Road, Sydney NSW 2000"))
        assertTrue(open(SettingsActivity::class.java).findViewById<android.view.View>(R.id.pushNotificationsToggleButton).isShown)
    }
}
