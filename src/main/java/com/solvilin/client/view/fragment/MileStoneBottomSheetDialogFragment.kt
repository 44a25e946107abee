/*
 * Shows one achieved core milestone in a bottom sheet, from a CoreMilestonesInfo that newInstance
 * stores as Gson JSON under the "milestone" argument. onCreateView decodes that JSON, loads the
 * achieved image with Glide, and renders openBanner through a MarkyMark built with the Contentful
 * flavour and a Glide image loader. The cross button dismisses the sheet.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.CoreMilestonesInfo
import com.solvilin.client.databinding.FragmentMilestoneBottomsheetDialogBinding
import com.solvilin.client.view.widgets.setOnSingleClickListener

/** An achieved core milestone: its badge, title and the banner text written for it. */
class MileStoneBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMilestoneBottomsheetDialogBinding.inflate(inflater, container, false)
        // requireArguments throws when the sheet was created without arguments, so the sheet
        // should be built through newInstance, which always sets them.
        val milestone = Gson().fromJson(requireArguments().getString(MILESTONE), CoreMilestonesInfo::class.java)
        // An empty sessionDisplayName falls back to title, so a value of "" shows the milestone's
        // title instead.
        binding.title.text = milestone.sessionDisplayName.ifEmpty { milestone.title }
        Glide.with(this).load(milestone.imageAchieved).into(binding.image)
        val activity = requireActivity()
        binding.mMarkDownView.setMarkyMark(MarkyMarkAndroid.getMarkyMark(activity, ContentfulFlavor(), GlideImageLoader(activity)))
        binding.mMarkDownView.setMarkdown(milestone.openBanner)
        binding.crossBtn.setOnSingleClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val MILESTONE = "milestone"

        fun newInstance(milestoneJson: String) = MileStoneBottomSheetDialogFragment().apply {
            arguments = Bundle().apply { putString(MILESTONE, milestoneJson) }
        }
    }
}
