/*
 * Binds each PendingAgreement to an inflated block; the review button is restyled on every bind. A
 * tap starts PkgAgreementActivity in HomePending mode with the package, subscription and site ids.
 * The activity is started for a result with the PKG_AGREEMENT_ACCEPTED request code, so the
 * outcome arrives in the hosting Activity's onActivityResult and never in this adapter.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PendingAgreement
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/** One row per package agreement still to sign, each opening the agreement to sign it. */
class PendingAgreementsAdapter(
    private val mContext: Activity,
    private val pendingAgreements: ArrayList<PendingAgreement>
) : RecyclerView.Adapter<PendingAgreementsAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(private val itemBinding: PendingAgreementBlockBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(agreement: PendingAgreement) = with(itemBinding) {
            // Joins the two names with a bullet, for example "10 Pack • Downtown".
            title.text = "${agreement.packageName} \u2022 ${agreement.siteName}"
            btnReviewAgreement.text = mContext.resources.getString(R.string.btnReviewAgreement)
            // The outline and fill are rebuilt from resource colours on every bind, so no row
            // carries styling from an earlier item.
            btnReviewAgreement.setRectangleOutlinedDrawable(
                2, mContext.getColorCompat(R.color.borderColor), mContext.getColorCompat(R.color.bgColor1), 50f
            )
            btnReviewAgreement.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            btnReviewAgreement.setOnSingleClickListener {
                val intent = Intent(mContext, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", agreement.packageID)
                intent.putExtra("packageSubscriptionID", agreement.packageSubscriptionID)
                intent.putExtra("siteID", agreement.siteID)
                // The mode travels as the enum's ordinal, so the agreement screen maps the int
                // back by position, and reordering PackageAgreementMode changes what it reads.
                intent.putExtra("pkgScreenMode", PackageAgreementMode.HomePending.ordinal)
                // The result is delivered to mContext's onActivityResult under this request code,
                // which is where an accepted agreement can be seen.
                mContext.startActivityForResult(intent, IntentsConstants.PKG_AGREEMENT_ACCEPTED)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        PendingAgreementBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * All binding work, including the click listener, happens in ChildViewHolder.bind.
     */
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(pendingAgreements[position])

    override fun getItemCount() = pendingAgreements.size
}
