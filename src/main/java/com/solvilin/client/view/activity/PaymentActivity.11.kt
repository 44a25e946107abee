package com.solvilin.client.view.activity

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.math.BigDecimal

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private var payType: Int = 0
    private lateinit var paymentInfo: PaymentInfo
    private var checkoutAmount: Double = 0.0
    private var challengesFromDeeplink: Boolean = false
    private var challengeScreenType: String = ""
    private var challengeInfo: BuyChallengesInfo? = null
    private var challengeID: String = ""
    private lateinit var viewModel: PaymentInfoViewModel

    // After a payment: saves reload flags, logs the purchase and opens the screen
    // that matches the payment type.
    private fun navigateScreen(message: String) {

        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // The stored int is used as an ordinal of PaymentType, so reordering the enum changes
        // which branch runs; an int outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        val payType: PaymentType = PaymentType.values()[this.payType]

        when (payType) {

            PaymentType.Package -> {

                val firstPayment = paymentInfo.firstPayment
                val referralId = paymentInfo.referralID
                val packageTotal = paymentInfo.total.toDouble()
                val packageName = paymentInfo.packageName

                // Purchase logging is skipped when the Facebook SDK has not been initialised, so
                // the payment flow does not depend on it.
                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(
                        this,
                        BigDecimal(packageTotal.toString()),
                        packageName,
                        "Package"
                    )
                }

                // A missing currency symbol is logged as an empty string rather than null.
                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""

                GTMLogger.logPurchaseEvent(
                    this,
                    packageName,
                    "Packages",
                    currencySymbol,
                    checkoutAmount,
                    packageTotal,
                    paymentInfo.packageID
                )

                // The referral bonus is requested only on the first payment and only when a
                // referral id is present.
                if (firstPayment && referralId.isNotEmpty()) {
                    val clientID = PreferenceHelper.get<String>(pref, "clientID", null) ?: ""
                    viewModel.addReferralBonus(referralId, clientID)
                }

                val parent = PreferenceHelper.get<Int>(pref, "parentBuyPackage", null) ?: 0
                // The saved "parentBuyPackage" int is an ordinal of NavigatePackageType, and a
                // missing value falls back to 0, the first constant; reordering the enum redirects
                // every saved value.
                val navigation = NavigatePackageType.values()[parent]
                when (navigation) {

                    NavigatePackageType.Home,
                    NavigatePackageType.More,
                    NavigatePackageType.PushNotification -> {

                        // The extra purchase reload flag is set only when the build's variant
                        // resource equals 2.
                        if (resources.getInteger(R.integer.variant) == 2) {
                            PreferenceHelper.set(pref, "reloadPurchase", true)
                        }

                        PreferenceHelper.set(pref, "reloadMyBooking", true)
                        PreferenceHelper.set(pref, "reloadExplore", true)
                        PreferenceHelper.set(pref, "reloadHome", true)

                        // A deeplinked challenge takes precedence over the challenge-list origin;
                        // both reopen the challenge detail screen instead of the packages list,
                        // and only the packages list shows the toast.
                        if (challengesFromDeeplink) {
                            val intent =
                                Intent(this, ChallengeDetailActivity::class.java)
                            intent.putExtra(
                                "challengesFromDeeplink",
                                challengesFromDeeplink
                            )
                            intent.putExtra("challengeId", challengeID)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )

                        } else if (challengeScreenType == PackageFrom.fromChallenges.name) {
                            //Come from Challenge List
                            val intent =
                                Intent(this, ChallengeDetailActivity::class.java)
                            intent.putExtra("challengeInfo", challengeInfo)
                            intent.putExtra("isMoreClicked", true)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )

                        } else {
                            startActivity(Intent(this, MyPackagesActivity::class.java))
                            overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                            Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    NavigatePackageType.Session -> {

                        PreferenceHelper.set(pref, "reloadHome", true)

                        val intent = Intent(this, SessionDetailActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP returns to an existing session detail screen
                        // in the back stack instead of stacking a new copy, so the user lands back
                        // where the purchase started.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }

                    NavigatePackageType.Private -> {

                        PreferenceHelper.set(pref, "reloadHome", true)

                        val intent = Intent(this, PrivateReviewBookingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }

                    NavigatePackageType.Digital -> {

                        PreferenceHelper.set(pref, "reloadDigital", true)
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    NavigatePackageType.TrainingDay,
                    NavigatePackageType.RecoveryDay,
                    NavigatePackageType.GameDay,
                    NavigatePackageType.Technique -> {

                        // All four day-type reload flags are set together, whichever of these four
                        // screens started the purchase.
                        PreferenceHelper.set(pref, "reloadTrainingDay", true)
                        PreferenceHelper.set(pref, "reloadRecoveryDay", true)
                        PreferenceHelper.set(pref, "reloadGameDay", true)
                        PreferenceHelper.set(pref, "reloadTechnique", true)
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        Toast.makeText(OFSApplication.context, message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    else -> {}
                }

            }

            //PaymentType.Session or PaymentType.RequestBooking
            PaymentType.Session,
            PaymentType.RequestBooking -> {

                val firstPayment = paymentInfo.firstPayment
                val referralId = paymentInfo.referralID
                // For sessions the referral bonus is requested before any logging, unlike the
                // package branch, where it comes after.
                if (firstPayment && referralId.isNotEmpty()) {
                    val clientID = PreferenceHelper.get<String>(pref, "clientID", null) ?: ""
                    viewModel.addReferralBonus(referralId, clientID)
                }

                val sessionTotal = paymentInfo.total.toDouble()
                val sessionName = paymentInfo.sessionName

                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(
                        this,
                        BigDecimal(sessionTotal.toString()),
                        sessionName,
                        "Session"
                    )
                }
                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""
                // Request bookings still get the Facebook event and the referral bonus, but no GTM
                // purchase event.
                if (payType != PaymentType.RequestBooking) {

                    GTMLogger.logPurchaseEvent(
                        this,
                        sessionName,
                        "Session",
                        currencySymbol,
                        checkoutAmount,
                        sessionTotal,
                        paymentInfo.sessionID
                    )
                }

                PreferenceHelper.set(pref, "reloadMyBooking", true)
                PreferenceHelper.set(pref, "reloadExplore", true)
                PreferenceHelper.set(pref, "reloadHome", true)
                val sessionStatusName = PreferenceHelper.get<String>(pref, "sessionStatusName", null) ?: ""
                // The pending status name becomes a confirmation message, for example "Yoga" gives
                // "Yoga booking confirmed"; an empty name gives " booking confirmed". The name is
                // then cleared so the same message is not built twice.
                PreferenceHelper.set(pref, "sessionStatusMsg", "$sessionStatusName booking confirmed")
                PreferenceHelper.set(pref, "sessionStatusName", "")
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The bottom tab screen is asked to reload the My Bookings tab, named by its
                // string resource.
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                startActivity(intent)

            }

            // Private bookings set the same flags and open the same tab as sessions, but log
            // nothing and request no referral bonus.
            PaymentType.Private -> {

                PreferenceHelper.set(pref, "reloadMyBooking", true)
                PreferenceHelper.set(pref, "reloadExplore", true)
                PreferenceHelper.set(pref, "reloadHome", true)
                val sessionStatusName = PreferenceHelper.get<String>(pref, "sessionStatusName", null) ?: ""
                PreferenceHelper.set(pref, "sessionStatusMsg", "$sessionStatusName booking confirmed")
                PreferenceHelper.set(pref, "sessionStatusName", "")
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                startActivity(intent)
            }

            PaymentType.GiftCardHome -> {

                PreferenceHelper.set(pref, "reloadHome", true)

                val currencySymbol = PreferenceHelper.get<String>(pref, "currencySymbol", null) ?: ""
                GTMLogger.logPurchaseEvent(
                    this,
                    paymentInfo.giftCardName,
                    "Giftcard",
                    currencySymbol,
                    checkoutAmount,
                    paymentInfo.total.toDouble(),
                    paymentInfo.giftCardID
                )

                //Navigate to Billing History Screen
                val intent =
                    Intent(this, BillingHistoryActivity::class.java)
                // "home" tells the billing history screen which gift card origin opened it.
                intent.putExtra("giftCardScreenType", "home")
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            PaymentType.DigiChallenge -> {

                // Digital challenge purchases only refresh home and open the packages list, with
                // no logging or toast.
                PreferenceHelper.set(pref, "reloadHome", true)

                startActivity(Intent(this, MyPackagesActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            else -> {}
        }

    }

}
