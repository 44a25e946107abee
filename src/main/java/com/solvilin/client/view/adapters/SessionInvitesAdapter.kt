/*
 * Lists session invitations, with one row per SessionInvite showing the session name, start time,
 * date, site and duration. Each row has a view button that opens SessionDetailActivity for that
 * session. Shared preferences are read once, when the adapter is created, so the stored currency
 * symbol reflects the value at that moment. bind restyles the button on every call because holders
 * are reused. setOutlineButtonGray resets a button to a white background with a grey stroke.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInvite
import com.solvilin.client.databinding.SessioninviteItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

class SessionInvitesAdapter(private val mContext: Activity, private var sessionInvitesList: ArrayList<SessionInvite>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "SessionInvitesAdapter"
    }

    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
    /**
     * Null when the "currencySymbol" key has never been written; later changes to the preference
     * are not picked up by this adapter.
     */
    val recentcurrencySymbol: String? = prefs.getString("currencySymbol",null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = SessioninviteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildViewHolder).bind(sessionInvitesList[position])
    }

    override fun getItemCount(): Int {
        return sessionInvitesList.size
    }

    inner class ChildViewHolder(private val sessionInvitesItemBinding: SessioninviteItemBinding) : RecyclerView.ViewHolder(sessionInvitesItemBinding.root){

        fun bind(itemName:SessionInvite){
            sessionInvitesItemBinding.sessionName.text = itemName.sessionName
            // startTime is shown through toString, so its text depends on that type's own
            // formatting.
            sessionInvitesItemBinding.sessionTime.text = itemName.startTime.toString()
            sessionInvitesItemBinding.sessionDate.text = itemName.sessionDate
            // The bullet prefix visually separates the site from the preceding date in the row.
            sessionInvitesItemBinding.siteName.text = "• ${itemName.siteName}"
            sessionInvitesItemBinding.sessionTimeDuration.text = itemName.duration

            sessionInvitesItemBinding.btnViewInvite.setRectangleOutlinedDrawable(2, mContext.getColorCompat(R.color.borderColor), mContext.getColorCompat(R.color.bgColor1), 50f)
            // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is
            // not a valid color string, so that value must be set before binding.
            sessionInvitesItemBinding.btnViewInvite.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            sessionInvitesItemBinding.btnViewInvite.setOnSingleClickListener {
                val intent = Intent(mContext, SessionDetailActivity::class.java)
                // The session is identified to the detail screen by sessionID, sessionDate and
                // siteID extras, all taken from the tapped invite.
                intent.putExtra("sessionID", itemName.sessionID)
                intent.putExtra("sessionDate", itemName.sessionDate)
                intent.putExtra("siteID", itemName.siteID)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

        }
    }

    private fun setOutlineButtonGray(button: Button) {
        //Reset Button Background
        button.background = ContextCompat.getDrawable(mContext, R.drawable.buttondisablewithstroke)
        // mutate gives this button its own drawable state, so changing fill and stroke does not
        // alter other views inflated from the same resource; the cast requires the resource to be
        // a shape drawable.
        val buttonStatusColor = (button.background.mutate() as GradientDrawable)
        buttonStatusColor.setColor(Color.WHITE)
        buttonStatusColor.setStroke(2, mContext.getColorCompat(R.color.grey12))
        button.background = buttonStatusColor
    }
}
