/*
 * Buys gift cards through the one gift card activity, whose steps are fragments stacked in its
 * fragment manager, so each step's views are found through page rather than through the activity.
 * A test picks a card, moves through the steps with their Continue buttons, fills in the sender's
 * fields, checks the validation, and pays on the payment screen.
 * PurchaseRoutes.approveCardPayments decides whether the stub approves card payments. A test
 * switches it on just before paying, and the After step sets it back to false so other tests see
 * declines.
 */
package com.solvilin.client.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.purchase.Session.app
import com.solvilin.client.purchase.Session.click
import com.solvilin.client.purchase.Session.next
import com.solvilin.client.purchase.Session.shows
import com.solvilin.client.purchase.Session.store
import com.solvilin.client.purchase.Session.tap
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.stubs.backend.PurchaseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Buying a gift card: the site's cards, the sender's details (an invalid email holds the step), the design, paid by card. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GiftCardTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() = Session.standIns()
    }

    @Before fun fresh() = Session.logIn()

    @After fun declineAgain() { PurchaseRoutes.approveCardPayments = false }

    /** The views of the page on top of a screen that stacks its pages (the gift card steps). */
    private fun page(a: Activity) = (a as AppCompatActivity).supportFragmentManager.fragments.last { it.view != null }.requireView()

    @Test fun buyAGiftCard() {
        // giftCardScreenType more opens the list as reached from the More tab; the site's cards
        // show, but Studio Desk Card must not be among them.
        val giftCards = AppDriver.open(Intent(app, BuyAGiftCardActivity::class.java).putExtra("giftCardScreenType", "more"))!!
        assertTrue(shows(giftCards, "Fifty Dollar Gift Card"))
        assertTrue(AppDriver.viewWithText(giftCards.window.decorView, "Studio Desk Card") == null)
        tap(giftCards, "Fifty Dollar Gift Card")
        // Continue on the card step moves to the details step, which page then returns.
        click(page(giftCards).findViewById(R.id.btContinueButton))
        val details = page(giftCards)
        details.findViewById<EditText>(R.id.senderNameTextInputEditText).setText("Alex")
        details.findViewById<EditText>(R.id.senderEmailTextInputEditText).setText("alex@example")
        // Lets pending work run, so the check on alex@example has shown its error and disabled
        // Continue.
        AppDriver.idle()
        assertTrue(details.findViewById<View>(R.id.senderEmailErrorTextview).isShown)
        assertFalse(details.findViewById<View>(R.id.btContinueButton).isEnabled)
        details.findViewById<EditText>(R.id.senderEmailTextInputEditText).setText("alex@example.com")
        AppDriver.idle()
        assertFalse(details.findViewById<View>(R.id.senderEmailErrorTextview).isShown)
        click(details.findViewById(R.id.btContinueButton))
        // The second Continue passes the design step and starts the payment screen.
        click(page(giftCards).findViewById(R.id.btContinueButton))
        val payment = next(PaymentActivity::class.java)
        // The fifty dollar card is charged $45.00 here, yet the sold record below keeps a value of
        // 50.
        assertTrue(shows(payment, "$45.00"))
        PurchaseRoutes.approveCardPayments = true
        tap(payment, R.id.btnBuy)
        next(BillingHistoryActivity::class.java)
        // GC90003 is the code the store gives the card sold, with design D1.
        val sold = store.find("giftCardCodes", "giftCardNumber", "GC90003")!!
        assertEquals("D1", sold.getAsJsonObject("details")["designID"].asString)
        assertEquals(50.0, sold["value"].asDouble, 0.001)
    }

    /** A card of the member's own amount: the value typed, then the next field, fills the amount and lets Continue go on. */
    @Test fun aChosenAmountIsTakenWhenTheFieldIsLeft() {
        val giftCards = AppDriver.open(Intent(app, BuyAGiftCardActivity::class.java).putExtra("giftCardScreenType", "more"))!!
        assertTrue(shows(giftCards, "Choose Your Amount"))
        tap(giftCards, "Choose Your Amount")
        click(page(giftCards).findViewById(R.id.btContinueButton))
        val details = page(giftCards)
        val value = details.findViewById<EditText>(R.id.valueTextInputEditText)
        // Focus goes to the value field and then to the sender field, so it is leaving the value
        // field that fills the amount.
        value.requestFocus()
        value.setText("30")
        val sender = details.findViewById<EditText>(R.id.senderNameTextInputEditText)
        sender.requestFocus()
        sender.setText("Alex")
        details.findViewById<EditText>(R.id.senderEmailTextInputEditText).setText("alex@example.com")
        AppDriver.idle()
        // Only digits and the point are kept, so the check does not depend on the currency sign;
        // the 30 typed becomes 30.00.
        assertEquals("30.00", details.findViewById<EditText>(R.id.amountTextInputEditText).text.toString().filter { it.isDigit() || it == '.' })
        assertTrue(details.findViewById<View>(R.id.btContinueButton).isEnabled)
        click(details.findViewById(R.id.btContinueButton))
        // Continue has moved on once a different page is on top.
        assertTrue(page(giftCards) !== details)
    }
}
