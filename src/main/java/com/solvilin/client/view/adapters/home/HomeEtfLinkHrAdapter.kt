/*
 * Binds a single string, the linked monitor's Bluetooth name, where the empty string means no
 * monitor is linked. Every view state follows from that one flag: the title, the connected block
 * with its name, and which of the edit or link icons shows. In both states the card opens
 * AddHrDeviceIdActivity marked as coming from Home.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.HomeEtfLinkHrAdapterRowBinding
import com.solvilin.client.view.activity.etfpod.AddHrDeviceIdActivity
import com.solvilin.client.view.activity.etfpod.AddHrDeviceScreenType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The ETF pod member's heart-rate monitor on Home: the linked monitor's Bluetooth name, or a call
 * to link one when the name is empty. The card opens the monitor screen from Home, where the
 * monitor is linked, changed or unlinked.
 */
class HomeEtfLinkHrAdapter(
    private val mContext: FragmentActivity
) : ListAdapter<String, HomeEtfLinkHrAdapter.LinkHrViewHolder>(LinkHrDiffCallBack()) {

    inner class LinkHrViewHolder(private val linkHrHolder: HomeEtfLinkHrAdapterRowBinding) :
        RecyclerView.ViewHolder(linkHrHolder.root) {
        fun bind(deviceBleName: String) = with(linkHrHolder) {
            // An empty name gives the link title and the link icon. Any other name gives the
            // monitor title, the connected block and the edit icon.
            val linked = deviceBleName.isNotEmpty()
            linkHrDeviceTextView.text = mContext.resources.getString(
                if (linked) R.string.labelHeartRateMonitor else R.string.labelLinkHrDevice
            )
            currentlyConnectedLayout.visibility = if (linked) View.VISIBLE else View.GONE
            // The explicit this is needed because inside with(linkHrHolder) the parameter shadows
            // the TextView of the same name. It selects the view, not the string.
            this.deviceBleName.text = deviceBleName
            icEditHrDevice.visibility = if (linked) View.VISIBLE else View.GONE
            icLinkHRDevice.visibility = if (linked) View.GONE else View.VISIBLE
            // The same destination serves both linking and editing; the screen type extra is the
            // only thing sent.
            etfPodLinkDeviceCardView.setOnSingleClickListener {
                val intent = Intent(mContext, AddHrDeviceIdActivity::class.java)
                // The screen type is sent as its ordinal, so the receiver maps the Int back by
                // enum order. Reordering AddHrDeviceScreenType would change the value sent.
                intent.putExtra("AddHrDeviceScreenType", AddHrDeviceScreenType.FromHome.ordinal)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LinkHrViewHolder(
        HomeEtfLinkHrAdapterRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: LinkHrViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Names are compared by value, so a changed monitor name replaces the row.
     */
    private class LinkHrDiffCallBack : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
