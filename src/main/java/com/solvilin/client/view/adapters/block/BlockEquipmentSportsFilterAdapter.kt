/*
 * Every item submitted through ListAdapter is a complete list of EquipmentInfo and becomes one
 * titled section. blockFilterType picks the title, and BlockEquipmentSportsRowAdapter draws the
 * chips in a three-column grid. The same listener and type are handed down to that row adapter,
 * which owns the chip selection. Sections are compared as whole lists, so any element change swaps
 * the section rather than updating it.
 */
package com.solvilin.client.view.adapters.block

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.EquipmentInfo
import com.solvilin.client.databinding.BlockEquipmentSportsFilterBinding
import com.solvilin.client.view.callbacks.BlockFilterListener

/**
 * One section of the Block filter screen: the equipment or the sports (by [blockFilterType]) under
 * their title, as a three-column grid of selectable chips.
 */
class BlockEquipmentSportsFilterAdapter(
    private val mContext: Context,
    private val blockFilterType: String,
    private val blockFilterListener: BlockFilterListener
) : ListAdapter<ArrayList<EquipmentInfo>, BlockEquipmentSportsFilterAdapter.ViewHolder>(DiffCallBack()) {

    inner class ViewHolder(val binding: BlockEquipmentSportsFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BlockEquipmentSportsFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The comparison is against the Equipment value only, so every other type string, valid or
         * not, shows the sports title.
         */
        holder.binding.equipmentSportsFilterTitle.text = mContext.resources.getString(
            if (blockFilterType == BlockFilterType.Equipment.value) R.string.cmsFilterEquipments else R.string.lableSports
        )
        /**
         * The grid manager and row adapter are rebuilt per bind. Without this, a recycled section
         * could keep the previous list's chips or column setup.
         */
        holder.binding.equipmentSportsRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        holder.binding.equipmentSportsRecyclerView.adapter =
            BlockEquipmentSportsRowAdapter(mContext, getItem(position), blockFilterListener, blockFilterType)
    }

    /**
     * Identity and content use the same equality test on the whole list. Two sections are
     * therefore never treated as one item with changed contents.
     */
    private class DiffCallBack : DiffUtil.ItemCallback<ArrayList<EquipmentInfo>>() {
        override fun areItemsTheSame(oldItem: ArrayList<EquipmentInfo>, newItem: ArrayList<EquipmentInfo>) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ArrayList<EquipmentInfo>, newItem: ArrayList<EquipmentInfo>) =
            oldItem == newItem
    }
}
