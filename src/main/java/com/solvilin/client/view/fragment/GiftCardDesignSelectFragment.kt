/*
 * Reads the chosen gift card, the form's gift parameters and the card type's info from JSON
 * fragment arguments, shows the card's name and value, and lists the type's designs in a
 * two-column grid. The grid adapter reports taps back through onGiftCardDesignsRecyclerClick,
 * which keeps the single selected design, updates the large preview and enables or disables
 * Continue. The card's default design is preselected through that same handler. Continue writes
 * the chosen design's ID into the gift parameters and passes them, serialized, to the payment
 * screen.
 */
package com.solvilin.client.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.GiftParams
import com.solvilin.client.databinding.FragmentGiftCardDesignSelectBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.adapters.GiftCardDesignsAdapter
import com.solvilin.client.view.callbacks.GiftCardTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * Last step of buying a gift card: the member picks a design (the card's default one to start
 * with) and goes on to pay for the card with the details entered before.
 */
class GiftCardDesignSelectFragment : Fragment(), GiftCardTypeListener {

    private lateinit var binding: FragmentGiftCardDesignSelectBinding
    private var selectGiftCards: GiftCards? = null
    private var giftParams: GiftParams? = null
    private var giftCardTypeInfo: GiftCardTypeInfo? = null
    /**
     * Set only by onGiftCardDesignsRecyclerClick; while it is null Continue stays disabled and its
     * click does nothing.
     */
    private var selectedDesign: CardDesigns? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftCardDesignSelectBinding.inflate(inflater, container, false)
        arguments?.let {
            // Each argument arrives as a JSON string; Gson returns null for a null string, so a
            // missing key leaves its field null.
            selectGiftCards = Gson().fromJson(it.getString("selectGiftCards"), GiftCards::class.java)
            giftParams = Gson().fromJson(it.getString("giftParams"), GiftParams::class.java)
            giftCardTypeInfo = Gson().fromJson(it.getString("giftCardInfo"), GiftCardTypeInfo::class.java)
        }
        // Runs after parsing, because everything it shows comes from the three fields above.
        initComponents()
        return binding.root
    }

    private fun initComponents() {
        val activity = requireActivity()
        binding.progressBar.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.giftCardHeaderTitle.text = selectGiftCards?.name
        // With no gift parameters the header shows a price of zero.
        binding.giftCardHeaderValue.text = getPriceText(giftParams?.value ?: 0.0)
        val designs = giftCardTypeInfo?.designs ?: arrayListOf()
        // With no designs only the not-found layout shows, and Continue stays disabled because
        // nothing can be picked.
        if (designs.isEmpty()) {
            binding.chooseDesignLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.VISIBLE
        } else {
            binding.recordNotFoundLayout.visibility = View.GONE
        }
        // indexOfFirst gives -1 when no design carries the card's default ID; for example, designs
        // 3 and 7 with default 9 give -1.
        val selected = designs.indexOfFirst { it.designID == selectGiftCards?.defaultDesignID }
        // Uses the same handler as a tap, so the preview, the selection and the button state stay
        // in step from the start.
        if (selected >= 0) onGiftCardDesignsRecyclerClick(true, designs[selected])
        else setDisabledButton(activity, binding.btContinueButton)
        binding.rvSelectGiftCardDesigneList.layoutManager = GridLayoutManager(activity, 2)
        // The adapter receives the same index so it can mark the preselected cell; -1 marks none.
        binding.rvSelectGiftCardDesigneList.adapter = GiftCardDesignsAdapter(activity, this, designs, selected)

        binding.btContinueButton.setOnSingleClickListener {
            // Either guard turns the tap into a no-op when the parameters or a design are missing.
            val params = giftParams ?: return@setOnSingleClickListener
            val design = selectedDesign ?: return@setOnSingleClickListener
            // This changes the shared giftParams object itself, so the JSON sent below carries the
            // chosen design.
            params.designID = design.designID
            val prefs = PreferenceHelper.defaultPrefs(activity)
            val intent = Intent(activity, PaymentActivity::class.java)
            intent.putExtra("paymentType", PaymentType.GiftCard.ordinal)
            intent.putExtra("checkoutID", params.ID)
            // Falls back to an empty site ID when no recent site has been stored.
            intent.putExtra("siteID", prefs.get<String>("recentSiteID") ?: "")
            intent.putExtra("CheckoutPrice", params.amount)
            intent.putExtra("giftParams", Gson().toJson(params))
            startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * This screen lists only designs, so card type taps need no handling here.
     */
    override fun onGiftCardTypeRecyclerClick(isSelected: Boolean, giftCardInfo: GiftCards) {
    }

    /**
     * The preview shows the picked design; with none picked the member cannot go on.
     */
    override fun onGiftCardDesignsRecyclerClick(isSelected: Boolean, giftCardDesignsInfo: CardDesigns) {
        // A deselect clears the choice, so the Continue guard sees null.
        selectedDesign = if (isSelected) giftCardDesignsInfo else null
        // activity is null once the fragment is detached; the selection then changes without
        // touching the views.
        activity?.let {
            if (isSelected) {
                Glide.with(it).load(giftCardDesignsInfo.designImageURL).placeholder(R.drawable.no_img).into(binding.coverImage)
                setContainedButton(it, binding.btContinueButton)
            } else {
                binding.coverImage.setImageResource(R.drawable.no_img)
                setDisabledButton(it, binding.btContinueButton)
            }
        }
    }
}
