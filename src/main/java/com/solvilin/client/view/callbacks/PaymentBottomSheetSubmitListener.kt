/*
 * Promo code and account credit come back as separate calls.
 */
package com.solvilin.client.view.callbacks

/**
 * Implemented by the screen hosting the payment bottom sheet, which hands back what was applied.
 */
interface PaymentBottomSheetSubmitListener {
    fun submitPromoCode(couponValue: String)
    /**
     * The credit amount, as a Double.
     */
    fun submitAccountCredit(accountCredits: Double)
}
