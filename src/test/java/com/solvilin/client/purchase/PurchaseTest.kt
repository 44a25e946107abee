/*
 * Drives the package-buying screens under Robolectric and checks both what they show and what the
 * stub back end records. Session sets things up: standIns runs once per class, then logIn runs
 * before each test, resetting the store and putting a logged-in member into the preferences.
 * Screens are either opened from intents with their extras or reached by tapping through, and
 * next() picks up the activity the app starts. PurchaseRoutes.approveCardPayments is static state
 * shared by all tests: a test sets it to true to let card payments through, and the @After hook
 * sets it back to false so the next test sees declines again.
 */
package com.solvilin.client.purchase

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.purchase.Session.app
import com.solvilin.client.purchase.Session.click
import com.solvilin.client.purchase.Session.next
import com.solvilin.client.purchase.Session.shows
import com.solvilin.client.purchase.Session.store
import com.solvilin.client.purchase.Session.tap
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.stubs.backend.PurchaseRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast

/** Packages: sign the agreement, check out. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PurchaseTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() = Session.standIns()
    }

    /**
     * Runs before each test, so every test starts from a reset store and a freshly logged-in
     * member.
     */
    @Before fun fresh() = Session.logIn()

    @After fun declineAgain() { PurchaseRoutes.approveCardPayments = false }

    /**
     * Draws one stroke on the signature pad by dispatching down, move and up events that share the
     * down time t. They fall at t, t+10 and t+20 ms through the points (20,40), (80,70) and
     * (140,100), and go straight to the view with no looper wait.
     */
    private fun sign(pad: View) {
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 20f + i * 60, 40f + i * 30, 0))
        }
    }

    @Test fun signThePackageAgreement() {
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), "packageAgreementText", "<p>Monthly terms</p>")
        val agreement = AppDriver.open(Intent(app, PkgAgreementActivity::class.java)
            .putExtra("packageID", "PK1").putExtra("CheckoutPrice", 120.0).putExtra("siteID", "S100")
            .putExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal)
            .putExtra("pkgAutoRenewInfo", AutoRenewInfo(true, "Renews monthly", true, true)))!!
        // Opening the pad and pressing Done without a stroke must be refused with a toast and
        // leave Agree and Proceed disabled.
        tap(agreement, R.id.addASignatureLayout)
        tap(agreement, R.id.Done)
        assertEquals("Please sign the agreement before you continue", ShadowToast.getTextOfLatestToast())
        assertFalse(agreement.findViewById<View>(R.id.btnAgreeAndProceed).isEnabled)
        // With a stroke drawn, Done is accepted and Agree and Proceed leads on to the payment
        // screen.
        sign(agreement.findViewById(R.id.signatureView))
        tap(agreement, R.id.Done)
        tap(agreement, R.id.btnAgreeAndProceed)
        val payment = next(PaymentActivity::class.java)
        // The signature ID handed to the payment screen must name a record the back end holds in
        // signedAgreements, so the signature was stored before that screen opened.
        val signatureID = payment.intent.getStringExtra("packageSignatureID")!!
        assertNotNull(store.find("signedAgreements", "signatureID", signatureID))
        assertTrue(shows(payment, "Unlimited Monthly"))
    }

    /**
     * Opens the payment screen straight on a package at site S100, skipping the agreement. The
     * package goes in as checkoutID and the payment type as the ordinal of PaymentType.Packages,
     * so it depends on that enum's order.
     */
    private fun checkout(packageID: String) = AppDriver.open(Intent(app, PaymentActivity::class.java)
        .putExtra("checkoutID", packageID).putExtra("paymentType", PaymentType.Packages.ordinal).putExtra("siteID", "S100"))!!

    /** The promo code sheet of the payment screen: type the code and apply it. */
    private fun applyPromoCode(payment: Activity, code: String) {
        tap(payment, R.id.promoCodeLayout)
        // The sheet is taken as the last fragment of the activity's manager, so it must be the one
        // just added. Its fields live in its dialog, not in the activity's window, which is why
        // they are looked up through sheet.dialog.
        val sheet = (payment as AppCompatActivity).supportFragmentManager.fragments.last() as DialogFragment
        sheet.dialog!!.findViewById<EditText>(R.id.promoCodeTextInputEditText).setText(code)
        click(sheet.dialog!!.findViewById(R.id.btnApplyPromoCode))
    }

    /**
     * PK2 costs $180.00. SUMMER20 is refused, and welcome10 takes $10 off to give 180 - 10 = 170.
     * That 170.0 is the amount recorded once the card goes through.
     */
    @Test fun checkOutWithPromoCodeAndCard() {
        val payment = checkout("PK2")
        assertTrue(shows(payment, "$180.00"))
        applyPromoCode(payment, "SUMMER20")
        // The refusal arrives as a toast, so it is waited for with AppDriver.until rather than
        // read at once.
        assertTrue(AppDriver.until { ShadowToast.getTextOfLatestToast() == "Invalid promo code" })
        applyPromoCode(payment, "welcome10")
        assertTrue(shows(payment, "-$10.00"))
        assertTrue(shows(payment, "$170.00"))
        tap(payment, R.id.btnBuy)
        // approveCardPayments is still false here, so the card is declined and the store keeps the
        // two subscriptions it holds after logIn's reset.
        assertTrue(shows(payment, "Your card was declined"))
        assertEquals(2, store.list("subscriptions").size())
        // Once payments are approved, the same Buy adds a third subscription and opens My
        // Packages.
        PurchaseRoutes.approveCardPayments = true
        tap(payment, R.id.btnBuy)
        next(MyPackagesActivity::class.java)
        assertEquals(3, store.list("subscriptions").size())
        assertEquals(170.0, store.find("payments", "paymentID", "PAY1004")!!.get("amount").asDouble, 0.001)
    }

    /**
     * PK3 costs $25.00 and 25.0 of account credit covers all of it, so Buy goes through while card
     * payments are still declined. Member C1001 is left with 5.0 credit after 25.0 is used.
     */
    @Test fun accountCreditsPayWithoutACard() {
        // The cast is needed to call submitAccountCredit directly rather than through the screen's
        // views.
        val payment = checkout("PK3") as PaymentActivity
        assertTrue(shows(payment, "$25.00"))
        payment.submitAccountCredit(25.0)
        assertTrue(shows(payment, "-$25.00"))
        tap(payment, R.id.btnBuy)
        next(MyPackagesActivity::class.java)
        assertEquals(5.0, store.find("accountBalances", "clientID", "C1001")!!.get("accountCredit").asDouble, 0.001)
    }

    /**
     * Buys PK1 the way a member would, from the package list through the detail and agreement
     * screens to payment. It then checks that the new subscription renews by default, though no
     * renewal choice was touched.
     */
    @Test fun packageRenewingByDefaultIsBoughtWithRenewal() {
        val list = AppDriver.open(Intent(app, BuyPackageActivity::class.java))!!
        assertTrue(shows(list, "Unlimited Monthly"))
        tap(list, "Unlimited Monthly")
        val detail = next(BuyPackageDetailActivity::class.java)
        assertTrue(shows(detail, "$120.00"))
        tap(detail, R.id.btnSelectAndContinue)
        val agreement = next(PkgAgreementActivity::class.java)
        tap(agreement, R.id.addASignatureLayout)
        // Here the pad gets its stroke before the first Done, so the empty-pad refusal is never
        // met.
        sign(agreement.findViewById(R.id.signatureView))
        tap(agreement, R.id.Done)
        tap(agreement, R.id.btnAgreeAndProceed)
        val payment = next(PaymentActivity::class.java)
        assertTrue(shows(payment, "Unlimited Monthly"))
        PurchaseRoutes.approveCardPayments = true
        tap(payment, R.id.btnBuy)
        next(MyPackagesActivity::class.java)
        // The newest subscription is the last one in the store's list.
        val bought = store.list("subscriptions").last().asJsonObject
        assertEquals("PK1", bought["packageID"].asString)
        assertTrue(bought["autoRenew"].asBoolean)
    }
}
