/*
 * Binds the name, date and site of each PolicyAgreementTypeInfo into views looked up once per
 * holder. On a tap, the item's type decides where it goes: "policy" opens PolicyDetailsActivity
 * with policyID, and anything else opens PkgAgreementActivity with agreementID and the stored
 * signature. Both intents also carry siteID and the More screen mode, and both are started without
 * expecting a result.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PolicyAgreementTypeInfo
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.PolicyDetailsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The policies and package agreements the member has signed, newest first; a tap opens the signed
 * text, a policy on the policy screen and an agreement with its signature on the agreement screen.
 */
class PoliciesAndAgreementsAdapter(
    private val mContext: Activity,
    private val policyAgreementTypeList: ArrayList<PolicyAgreementTypeInfo>
) : RecyclerView.Adapter<PoliciesAndAgreementsAdapter.PolicyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder =
        PolicyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.policies_agreements_row, parent, false))

    override fun getItemCount(): Int = policyAgreementTypeList.size

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        val info = policyAgreementTypeList[position]
        holder.policyName.text = info.name
        holder.policyDate.text = info.date
        holder.policySiteName.text = info.siteName
        // The listener is attached again on every bind and captures this row's info, so a recycled
        // row opens the item it currently shows.
        holder.itemView.setOnSingleClickListener {
            // The match is exact and case-sensitive; every other type string, including an empty
            // one, goes to the agreement screen.
            val intent = if (info.type == "policy") {
                Intent(mContext, PolicyDetailsActivity::class.java).putExtra("policyID", info.id)
            } else {
                Intent(mContext, PkgAgreementActivity::class.java)
                    .putExtra("agreementID", info.id)
                    .putExtra("agreementSignature", info.agreementSignature)
            }
            intent.putExtra("siteID", info.siteID)
            // Sent as the enum's ordinal on both intents, so the policy screen receives the mode
            // as well.
            intent.putExtra("pkgScreenMode", PackageAgreementMode.More.ordinal)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    inner class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so a bind only sets text.
         */
        val policyName: TextView = itemView.findViewById(R.id.policyName)
        val policyDate: TextView = itemView.findViewById(R.id.policyDate)
        val policySiteName: TextView = itemView.findViewById(R.id.policySiteName)
    }
}
