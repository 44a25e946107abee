package com.solvilin.client.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel

// Validates the gift card recipient block, toggles its expandable section and
// updates the optional-recipient label; also reacts to the sender email
// validation result.
@Suppress("DEPRECATION")
class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {

    private lateinit var binding: FragmentGiftCardDetailBinding
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel

    /**
     * When true, the recipient block cannot collapse until both name and a well-formed email are
     * entered.
     */
    private var recipientRequired: Boolean = false



    /**
     * Suppressed because the label is built by string concatenation rather than a formatted
     * resource.
     */
    @SuppressLint("SetTextI18n")
    private fun addRecipientBlockListener(context: Activity) {
        // Acts as a toggle keyed on the current visibility: GONE means expand, anything else means
        // try to collapse.
        if (binding.addRecipientInfoExpendLayout.visibility == View.GONE) {
            binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowup)
            binding.addRecipientInfoExpendLayout.visibility = View.VISIBLE
            binding.addRecipientOptionalText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey56
                )
            )
            // Posted so the scroll runs after the newly visible layout has been measured;
            // scrolling immediately would use the old content height and stop short of the
            // expanded fields.
            binding.nestedScrollView.post {
                binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }

        } else {
            /**
             * Recipient block is open and recipient details are required: validate them
             */
            if (recipientRequired) {
                // Validation is triggered only for empty fields, so the view model shows the
                // empty-field errors; a non-empty but malformed email is not sent for validation
                // here and simply keeps the block open.
                if (binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isEmpty()) {
                    giftCardDetailViewModel.validateRecipientNameValidOrNot(
                        binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                    )
                }
                if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty()) {
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(
                        binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                    )
                }
                when {
                    // Collapses only when the name is non-empty and the email both non-empty and
                    // matching Patterns.EMAIL_ADDRESS; any other input leaves the block open so
                    // the user can correct it.
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isNotEmpty() &&
                            (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                                .isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                                binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                            ).matches()) -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        // Both fields are already known to be non-empty from the branch condition,
                        // so this check always passes.
                        if (binding.addRecipientInfoExpendRecipientNameEditText.text.isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.isNotEmpty()
                        ) {
                            binding.addRecipientOptionalText.text =
                                binding.addRecipientInfoExpendRecipientNameEditText.text.toString() + ", " + binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                            binding.addRecipientOptionalText.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            )
                        }
                    }
                }

            } else {
                // With the recipient optional, the block always collapses; the label summarises
                // whichever fields were filled, or falls back to the "optional" text in grey when
                // both are empty.
                when {
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isNotEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }

                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientNameEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isNotEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientNameEditText.text.toString() + ", " + binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }
                    else -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            context.resources.getString(R.string.labelOptional)
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey56
                            )
                        )
                    }
                }
            }
        }
    }


    // true shows the invalid sender email error, false clears it
    private fun onValidateSenderEmailObserver(isEmailInvalid: Boolean){
        // Skipped when the fragment is detached, since a context is needed to resolve the colours.
        activity?.let{
            if(isEmailInvalid){
                binding.senderEmailLine.setBackgroundColor(getColorCompat(it, R.color.secondaryColor))
                binding.senderEmailErrorTextview.visibility = View.VISIBLE
                // Text is set on every invalid result so the message is present whenever the error
                // view becomes visible.
                binding.senderEmailErrorTextview.text = resources.getString(R.string.invalidEmailId)
            }else{
                binding.senderEmailLine.setBackgroundColor(getColorCompat(it, R.color.grey16))
                binding.senderEmailErrorTextview.visibility = View.GONE
            }
        }
    }


}
