/*
 * Shows one of two payment bottom sheets, chosen by an integer type passed in the fragment
 * arguments. Type 1 asks for a promo code and type 2 offers to apply account credit. newInstance
 * packs the type, the credit and the total into a Bundle, and onCreate reads them back before
 * onCreateView inflates the matching layout. The host activity receives the entered code or the
 * credit amount through PaymentBottomSheetSubmitListener, and the sheet then dismisses itself. For
 * promo codes, each text change goes to PaymentDialogViewModel, whose onValidationPromoCode
 * LiveData turns the apply button on or off.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.databinding.BottomSheetPromoCodeBinding
import com.solvilin.client.databinding.BottomSheetUseAccountcreditsBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.PaymentDialogViewModel

class PaymentBottomSheetsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "PaymentBottomSheetsDialogFragment"

        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val PAYMENT_TOTAL = "paymentTotal"
        private const val PAYMENT_ACCOUNT_CREDITS = "paymentAccountCredits"

        /**
         * Values are stored boxed under the private keys, and onCreate casts them back to Int and
         * Double, so the key names and types must stay in step.
         */
        fun newInstance(
            bottomSheetType: Int, paymentAccountCredits: Double, paymentTotal: Double
        ): PaymentBottomSheetsDialogFragment {
            val fragment = PaymentBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(PAYMENT_ACCOUNT_CREDITS, paymentAccountCredits)
            args.putSerializable(PAYMENT_TOTAL, paymentTotal)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays 0 when no arguments were set, and onCreateView then returns null.
     */
    private var bottomSheetType = 0
    private var paymentTotal: Double = 0.0
    private var paymentAccountCredits: Double = 0.0
    /**
     * Credit amount sent on apply: the smaller of the total and the available credit, fixed once
     * in initComponentsAccountCredits.
     */
    private var sliderValue: Double = 0.0
    private var couponCode = ""

    private var paymentBottomSheetListener: PaymentBottomSheetSubmitListener? = null
    private lateinit var rootViewPromoCodeBinding: BottomSheetPromoCodeBinding
    private lateinit var rootViewBottomSheetBinding: BottomSheetUseAccountcreditsBinding
    lateinit var paymentDialogViewModel: PaymentDialogViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if a non-null context does not implement the listener, so the host
        // activity must implement it.
        this.paymentBottomSheetListener = context as PaymentBottomSheetSubmitListener?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            bottomSheetType = args.getSerializable(BOTTOM_SHEET_TYPE) as Int
            paymentTotal = args.getSerializable(PAYMENT_TOTAL) as Double
            paymentAccountCredits = args.getSerializable(PAYMENT_ACCOUNT_CREDITS) as Double
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = activity as Activity
        // Any type other than 1 or 2 produces no view.
        when (bottomSheetType) {
            1 -> {
                rootViewPromoCodeBinding =
                    BottomSheetPromoCodeBinding.inflate(layoutInflater, container, false)
                initComponentsPromoCode(context, rootViewPromoCodeBinding)
                // The text watcher set up just before reads the lateinit paymentDialogViewModel,
                // so it must be assigned here before the user can type.
                setupViewModel()
                return rootViewPromoCodeBinding.root
            }
            2 -> {
                rootViewBottomSheetBinding =
                    BottomSheetUseAccountcreditsBinding.inflate(layoutInflater, container, false)
                initComponentsAccountCredits(context, rootViewBottomSheetBinding)
                return rootViewBottomSheetBinding.root
            }
            else -> return null
        }
    }

    private fun setupViewModel() {
        this.let {
            // The ViewModel is scoped to this fragment, while its LiveData is observed with the
            // activity as lifecycle owner.
            activity?.let { mContext ->
                paymentDialogViewModel = ViewModelProvider(
                    this,
                    MyViewModelFactory(mContext.application)
                )[PaymentDialogViewModel::class.java]
                paymentDialogViewModel.onValidationPromoCode.observe(mContext,onValidationPromoCodeObserver)
            }

        }
    }

    /**
     * true gives the apply button the contained style and false the disabled style; a null value
     * changes nothing.
     */
    private val onValidationPromoCodeObserver = Observer<Boolean> {
        LogEx.d("PaymentActivity", "error $it")
        (activity as Activity).run {
            it?.let {
                if (it) {
                    this.setContainedButton(rootViewPromoCodeBinding.btnApplyPromoCode)
                } else {
                    this.setDisabledButton(rootViewPromoCodeBinding.btnApplyPromoCode)
                }
            }
        }
    }


    private fun initComponentsPromoCode(
        context: Activity, rootViewBinding: BottomSheetPromoCodeBinding
    ) {
        // Starts disabled until validation reports a valid code.
        context.setDisabledButton(rootViewBinding.btnApplyPromoCode)

        rootViewBinding.promoCodeTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Sends the whole current text, not just the changed part, on every keystroke.
                paymentDialogViewModel.validDatePromoCode(rootViewBinding.promoCodeTextInputEditText.text.toString())
            }
            override fun afterTextChanged(text: Editable) {

            }
        })

        rootViewBinding.cancelPromoCode.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.cancelPromoCode.setOnSingleClickListener {
            dismiss()
        }
        rootViewBinding.btnApplyPromoCode.setOnSingleClickListener {
            // When offline, a toast is shown and the sheet stays open, so the code is not lost.
            if (MethodHelper.isConnectingToInternet()) {
                couponCode = rootViewBinding.promoCodeTextInputEditText.text.toString()
                // The assertion fails if onAttach did not set a listener.
                paymentBottomSheetListener!!.submitPromoCode(couponCode)
                dismiss()
            } else {
                Toast.makeText(
                    context,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initComponentsAccountCredits(
        context: Activity, rootViewBinding: BottomSheetUseAccountcreditsBinding
    ) {

        rootViewBinding.seekBar.progressDrawable.setTint(Color.parseColor(ColorHelper.secondaryColor))
        (rootViewBinding.seekBar.thumb as GradientDrawable).setStroke(
            6,
            Color.parseColor(ColorHelper.secondaryColor)
        )
        // Together with the touch listener below, this keeps the seek bar showing a value without
        // letting the user change it.
        rootViewBinding.seekBar.isFocusable = false
        rootViewBinding.seekBar.isEnabled = true
        // Example: total 30 and credits 50 give 30; total 80 and credits 50 give 50. Equal values
        // give the same result either way.
        sliderValue = if (paymentTotal >= paymentAccountCredits) {
            paymentAccountCredits
        } else {
            paymentTotal
        }
        // Always shown full, because the applied amount is fixed at sliderValue.
        rootViewBinding.seekBar.progress = 100
        context.setContainedButton(rootViewBinding.btnApplyAccountCredit)

        // The title shows the whole credit balance, while etAccountCredit shows the part that will
        // be applied.
        rootViewBinding.accountCreditTitle.text =
            resources.getString(R.string.labelConcateString, getPriceText(paymentAccountCredits))
        rootViewBinding.etAccountCredit.setText(getPriceText(sliderValue))
        // The slider only displays the value; touches are consumed so it can't be moved
        rootViewBinding.seekBar.setOnTouchListener { v, event -> true }
        rootViewBinding.cancelAccountCredit.setTextColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )

        rootViewBinding.cancelAccountCredit.setOnSingleClickListener {
            dismiss()
        }
        rootViewBinding.btnApplyAccountCredit.setOnSingleClickListener {
            // Submits the amount computed at setup, because nothing in this screen changes
            // sliderValue.
            paymentBottomSheetListener!!.submitAccountCredit(sliderValue)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (dialog != null) {
            val bottomSheetDialog = dialog
            // Runs once the dialog is shown, when the sheet has its measured height.
            bottomSheetDialog?.setOnShowListener { dialog ->
                val sheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal =
                    sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheetInternal != null) {
                    // Setting the peek height to the full sheet height makes the sheet open fully
                    // rather than partly collapsed.
                    sheetDialog.behavior.peekHeight =
                        bottomSheetInternal.height
                    // Asks the layout two levels up to lay out again so the new peek height takes
                    // effect.
                    bottomSheetInternal.parent.parent.requestLayout()
                }
            }
        }
        // Asserts that the dialog and its window exist at this point, then sets their enter and
        // exit animation style.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }
}
