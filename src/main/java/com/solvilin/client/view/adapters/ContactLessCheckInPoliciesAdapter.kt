/*
 * Binds each policy to a tick box whose change writes policyChecked back onto the shared
 * PoliciesInfo. It then asks the view model to validate the full policy list, so acceptance state
 * lives in the list rather than in the views.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.databinding.ContactlessPolicyRowBinding
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/** The site's policies to accept before checking in, one tick box each. */
class ContactLessCheckInPoliciesAdapter(
    private val policies: ArrayList<PoliciesInfo>,
    private val mContext: Activity,
    private val postFields: HashMap<String, String>,
    private val viewModel: ContactLessCheckInViewModel
) : RecyclerView.Adapter<ContactLessCheckInPoliciesAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(private val rowBinding: ContactlessPolicyRowBinding) :
        RecyclerView.ViewHolder(rowBinding.root) {
        fun bind(policy: PoliciesInfo) = with(rowBinding.policyCheckBox) {
            // Cleared before isChecked is set, so restoring a recycled row's state doesn't fire
            // the previous binding's listener and flip the wrong policy.
            setOnCheckedChangeListener(null)
            text = policy.policyName
            isChecked = policy.policyChecked
            // Each change revalidates every policy, not just this one.
            setOnCheckedChangeListener { _, checked ->
                policy.policyChecked = checked
                viewModel.validatePolicies(policies)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        ContactlessPolicyRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(policies[position])

    override fun getItemCount() = policies.size
}
