/*
 * Binds each MyPackagesInfo to an inflated row binding and picks, by packageType, whether the
 * billing line or the credits block shows; the schedule and location sections hide when their data
 * is empty. Two taps leave the list. The location icon starts ViewLocationsActivity directly,
 * while the card goes through the launcher the host passed in, and the host owns that result
 * callback. The adapter keeps a reference to the host's list rather than a copy and reads it on
 * every bind, so the host changes that list and then notifies the adapter.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.databinding.MypackagesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.activity.ViewLocationsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The member's packages, one card each; a tap opens the package's detail screen through the
 * launcher, so the list can reload when that screen reports a change.
 */
class MyPackagesAdapter(
    private val mContext: Activity,
    private val myPackagesList: ArrayList<MyPackagesInfo>,
    private val myPackageActivity: ActivityResultLauncher<Intent>
) : RecyclerView.Adapter<MyPackagesAdapter.PackageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder =
        PackageViewHolder(MypackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = myPackagesList.size

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val info = myPackagesList[position]
        holder.binding.run {
            pkgName.text = info.packageName
            siteName.text = info.siteName
            pkgStatus.text = info.packageStatus
            // The colour is parsed from ColorHelper.secondaryColor on every bind; Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            pkgPrice.text = getPriceText(info.amount)
            pkgPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // Memberships show their next billing date, session packages the credits left.
            if (info.packageType == PackageType.Membership.value) {
                billingCycle.visibility = View.VISIBLE
                billingCycle.text = info.nextBillingDate
                creditsRemainingLayout.visibility = View.GONE
            } else {
                // Both branches set the visibility of both views because holders are recycled.
                // Setting only one would leave the other branch's view showing from an earlier
                // bind.
                billingCycle.visibility = View.GONE
                creditsRemainingLayout.visibility = View.VISIBLE
                // Converted to a String because TextView.setText with an Int treats the number as
                // a string resource id, not as text to show.
                creditsRemaining.text = info.creditsRemaining.toString()
            }
            // An empty scheduledStatus hides the section, but its text is still set so a recycled
            // row never keeps another package's status.
            scheduleStatusLayout.visibility = if (info.scheduledStatus.isEmpty()) View.GONE else View.VISIBLE
            scheduleStatusText.text = info.scheduledStatus
            // Only the section's visibility depends on sharedFriends; the icon's click listener
            // below is attached for every row.
            locationLayout.visibility = if (info.sharedFriends.isEmpty()) View.GONE else View.VISIBLE
            // Opens the locations screen for this package and expects no result back.
            locationImage.setOnSingleClickListener {
                val intent = Intent(mContext, ViewLocationsActivity::class.java)
                intent.putExtra("packageID", info.packageID)
                mContext.startActivity(intent)
                // Called right after starting the activity, which is when the enter and exit
                // animations apply to that transition.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            // Passes the subscription, package and site ids to the detail screen; whatever it
            // returns goes to the callback registered with the launcher.
            packageCardView.setOnSingleClickListener {
                val intent = Intent(mContext, MyPackageDetailActivity::class.java)
                intent.putExtra("packageSubscriptionID", info.packageSubscriptionID)
                intent.putExtra("packageID", info.packageID)
                intent.putExtra("siteID", info.siteID)
                myPackageActivity.launch(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    inner class PackageViewHolder(val binding: MypackagesRowBinding) : RecyclerView.ViewHolder(binding.root)
}
