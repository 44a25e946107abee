/*
 * Shows one milestone in a plain dialog. There is no factory, so the caller must put the
 * "MileStoneData" JSON and the "StatsLifetime" count into the arguments itself. onCreateView
 * decodes the JSON, compares the count against totalAttended to choose the achieved or pending
 * image, renders openBanner as markdown, and sets the cross button to dismiss.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.databinding.FragmentMilestoneDialogBinding
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * A milestone ("MileStoneData", Gson JSON) with its badge, achieved once the lifetime visit count
 * ("StatsLifetime") reaches it, and its story in markdown.
 */
class MilestoneDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMilestoneDialogBinding.inflate(inflater, container, false)
        val milestone = Gson().fromJson(requireArguments().getString("MileStoneData"), MilestonesInfo::class.java)
        // For example, a lifetime count of 10 with totalAttended 10 is achieved, while 9 is
        // pending. getInt returns 0 when the key is absent, so only a totalAttended of 0 or less
        // counts as achieved in that case.
        val achieved = requireArguments().getInt("StatsLifetime") >= milestone.totalAttended
        binding.title.text = milestone.title
        Glide.with(this).load(if (achieved) milestone.imageAchieved else milestone.imagePending).into(binding.image)
        val activity = requireActivity()
        binding.mMarkDownView.setMarkyMark(MarkyMarkAndroid.getMarkyMark(activity, ContentfulFlavor(), GlideImageLoader(activity)))
        binding.mMarkDownView.setMarkdown(milestone.openBanner)
        binding.crossBtn.setOnSingleClickListener { dismiss() }
        return binding.root
    }
}
