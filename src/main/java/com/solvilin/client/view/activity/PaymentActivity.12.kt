package com.solvilin.client.view.activity

import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

/**
 * Receives submit events from a payment bottom sheet via PaymentBottomSheetSubmitListener.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    companion object

}
