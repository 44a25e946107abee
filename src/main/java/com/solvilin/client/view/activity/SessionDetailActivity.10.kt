package com.solvilin.client.view.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.CustomDescription
import com.solvilin.client.data.response.CustomProperty
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.CustomTypefaceSpan

/**
 * Renders the session's description, items, spot and custom properties into the bound layout. The
 * session must be initialised before any show method runs.
 */
class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener, BookABuddySessionListener {
    
    private lateinit var binding: ActivitySessionDetailBinding
    
    private lateinit var session: SessionDetailInfo

    private fun showDescView() {
        // An empty description hides the whole description block, but the sections that follow are
        // still evaluated.
        if(session.sessionDescription.isEmpty()) {
            binding.descriptionLayout.visibility = View.GONE
        } else {
            binding.descriptionLayout.visibility = View.VISIBLE
            binding.readMore.visibility = View.GONE
            // With no line limit the whole description shows, which is why the read-more control
            // is hidden.
            binding.descriptionDetail.setMaxLines(Int.MAX_VALUE)
            binding.descriptionDetail.text = session.sessionDescription
        }

        if(session.itemsBring.isNotEmpty()){
            binding.toBringLayout.visibility = View.VISIBLE
            // The bullet character is prefixed to the whole string, so a multi-item value shows a
            // single bullet.
            binding.toBringValue.text = "\u2022 ${session.itemsBring}"
        } else {
            binding.toBringLayout.visibility = View.GONE
        }

        if(session.itemSupplied.isNotEmpty()){
            binding.itemSuppliedValue.text = "\u2022 ${session.itemSupplied}"
        } else {
            binding.itemSuppliedLayout.visibility = View.GONE
        }

        if(session.customDescription.isEmpty()) {
            binding.customHeaderLayout.visibility = View.GONE
        } else {
            binding.customHeaderLayout.visibility = View.VISIBLE
            
            val customDescriptions = session.customDescription
            
            // Each custom description adds a vertical block with the label above the text. Blocks
            // are appended in list order below any views the layout already holds.
            for(descObj: CustomDescription in customDescriptions) {
                val childLayout = LinearLayout(this)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // These margins and the minimum heights below are raw pixel values, not dp, so
                // their on-screen size depends on screen density.
                params.setMargins(0,24,0,24)
                childLayout.layoutParams = params
                childLayout.orientation = LinearLayout.VERTICAL

                val labelTextView = TextView(this)
                labelTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                labelTextView.text = descObj.label
                labelTextView.setTextColor(getColorCompat(R.color.grey64))
                labelTextView.textSize = 14f
                // A new Typeface is loaded from assets for every entry. A missing asset file makes
                // createFromAsset throw.
                val font = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                labelTextView.typeface = font
                labelTextView.minHeight = 48

                val descTextView = TextView(this)
                descTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                descTextView.text = descObj.description
                descTextView.setTextColor(getColorCompat(R.color.grey80))
                val font1 = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                descTextView.typeface = font1
                descTextView.minHeight = 48

                childLayout.addView(labelTextView)
                childLayout.addView(descTextView)
                binding.customHeaderLayout.addView(childLayout)
            }
        }
    }

    private fun showSpotView() {
        // An empty spot ID hides the spot section. The custom properties below are still
        // processed.
        if(session.spotID.isEmpty())
            binding.spotCountLayout.visibility = View.GONE
        else {
            binding.tvSpotCountEdit.visibility = View.VISIBLE
            // ColorHelper.secondaryColor must be a string that Color.parseColor accepts, or the
            // call throws.
            binding.tvSpotCountEdit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.spotCountLayout.visibility = View.VISIBLE
            val resources = session.resourceMap.spots
            // Only the first spot whose ID matches the session's spot is used. If none matches,
            // the layout stays visible but the label texts are left unchanged.
            val resultList = resources.filter { item -> item.spotID == session.spotID}
            if(resultList.isNotEmpty()) {
                val resource = resultList[0]
                binding.resourceNumberCount.text = resource.spotLabel
                binding.spotCountValue.text = "#${resource.spotLabel}"
            }
        }
        
        val customProperties = session.customProperties
        if(customProperties.isEmpty())
            binding.bookingPropertyLayout.visibility = View.GONE
        else {
            // Shown again below once a property with a value is found
            binding.bookingPropertyLayout.visibility = View.GONE
            
            for(prop: CustomProperty in customProperties) {
                val childLayout = LinearLayout(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                childLayout.layoutParams = params
                childLayout.orientation = LinearLayout.HORIZONTAL

                val view = View(this)
                view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                view.setBackgroundColor(getColorCompat(R.color.grey12))
                // The margins are set on the same params object the divider already holds, so they
                // take effect without being assigned again.
                var marginsParams:LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
                marginsParams.setMargins(0, 24, 0, 24)

                val labelTextView = TextView(this)
                labelTextView.layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                val spannableString = SpannableString("${prop.fieldLabel} ${prop.fieldValue}")
                val font = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                // Value part is drawn in the semibold font
                spannableString.setSpan(CustomTypefaceSpan("", font), "${prop.fieldLabel} ".length, "${prop.fieldLabel} ${prop.fieldValue}".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                labelTextView.text = spannableString
                labelTextView.setTextColor(getColorCompat(R.color.grey64))
                labelTextView.textSize = 14f
                val font1 = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")
                labelTextView.typeface = font1
                labelTextView.minHeight = 48
                // The section becomes visible as soon as one property has a non-empty value. A
                // property with an empty value adds nothing, so its row and divider are never
                // attached.
                if(prop.fieldValue.isNotEmpty()) {
                    binding.bookingPropertyLayout.visibility = View.VISIBLE
                    binding.bookingChildLayout.visibility = View.VISIBLE
                    childLayout.addView(labelTextView)
                    binding.bookingChildLayout.addView(childLayout)
                    // The divider goes after each property row, so every shown row, including the
                    // last, is followed by a one-pixel line.
                    binding.bookingChildLayout.addView(view)
                } else {
                    binding.bookingChildLayout.visibility = View.GONE
                }
            }
        }
    }
}
