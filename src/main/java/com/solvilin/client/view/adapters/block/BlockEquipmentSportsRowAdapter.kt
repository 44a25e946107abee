/*
 * Shows equipment or sports items as circular icon rows, with each item's selection state held on
 * its own selectedEquipment flag. Binding draws a row from that flag and adds selected items to a
 * running selection list. A click flips the flag, restyles the row and updates the same list. The
 * list is equipmentsList when blockFilterType equals BlockFilterType.Equipment.value and
 * sportsList for any other value, and after each change the whole list goes to blockFilterListener
 * with the matching type value. When screenType is "BlockVideoDetail", rows are drawn grey and get
 * no click handler.
 */
package com.solvilin.client.view.adapters.block

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockFilterType
import com.solvilin.client.data.response.EquipmentInfo
import com.solvilin.client.databinding.EquipmentFilterRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setCircleOutlinedDrawable
import com.solvilin.client.view.callbacks.BlockFilterListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * equipmentList is both the rows to display and the store of selection state: bind and click write
 * each item's selectedEquipment flag directly, so the caller's items change as the user taps.
 */
class BlockEquipmentSportsRowAdapter(
    val mContext: Context,
    private val equipmentList: ArrayList<EquipmentInfo>,
    var blockFilterListener: BlockFilterListener? = null,
    val blockFilterType: String = "",
    val screenType: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "BlockEquipmentSportsRowAdapter"
    }

    /**
     * Accumulates the selected items when blockFilterType equals BlockFilterType.Equipment.value;
     * it starts with the items already flagged selected, grows during binding and clicks, and only
     * shrinks on a deselecting click.
     */
    var equipmentsList: ArrayList<EquipmentInfo> =
        if (blockFilterType == BlockFilterType.Equipment.value) {
            ArrayList(equipmentList.filter { it.selectedEquipment })
        } else {
            arrayListOf()
        }
    /**
     * Counterpart of equipmentsList for any filter type other than equipment, including the empty
     * default. The same condition picks the list here, in bind and in click, so only one of the
     * two lists ever holds items for a given adapter.
     */
    var sportsList: ArrayList<EquipmentInfo> =
        if (blockFilterType != BlockFilterType.Equipment.value) {
            ArrayList(equipmentList.filter { it.selectedEquipment })
        } else {
            arrayListOf()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BlockEquipmentRowViewHolder(
            EquipmentFilterRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes equipmentList directly, so the list's size must match what the adapter
        // was last notified of.
        val equipmentItem = equipmentList[position]
        val equipmentRowVH = holder as BlockEquipmentRowViewHolder
        // Selected rows get an outlined circle (width 2, green border, blockBgColor1 fill) and a
        // check icon after the title.
        if (equipmentItem.selectedEquipment) {
            equipmentRowVH.equipmentLayout.setCircleOutlinedDrawable(
                2,
                mContext.getColorCompat(R.color.blockGreen),
                mContext.getColorCompat(R.color.blockBgColor1)
            )
            equipmentItem.selectedEquipment = true
            val drawable: Drawable = mContext.resources.getDrawable(R.drawable.ic_block_check)
            // setCompoundDrawables draws nothing unless bounds are set, so the check is given a 24
            // by 24 pixel box here.
            drawable.setBounds(0, 0, 24, 24)
            equipmentRowVH.equipmentTitle.setCompoundDrawables(null, null, drawable, null)
            if (blockFilterType == BlockFilterType.Equipment.value) {
                if (!equipmentsList.contains(equipmentItem)) {
                    equipmentsList.add(equipmentItem)
                }
                // This runs on every bind of a selected row, so scrolling a selected row back into
                // view notifies the listener again with the same list. The contains check keeps
                // that from adding duplicates, and it relies on EquipmentInfo equality.
                blockFilterListener?.selectedEquipment(
                    equipmentsList,
                    BlockFilterType.Equipment.value
                )
            } else {
                if (!sportsList.contains(equipmentItem)) {
                    sportsList.add(equipmentItem)
                }
                blockFilterListener?.selectedEquipment(sportsList, BlockFilterType.Sports.value)
            }
        } else {
            equipmentRowVH.equipmentLayout.setCircleContainedDrawable(
                mContext.getColorCompat(
                    R.color.blockBgColor1,
                )
            )
            equipmentItem.selectedEquipment = false
            // View holders are recycled, so an unselected row must clear any check icon and
            // outline left by an earlier item.
            equipmentRowVH.equipmentTitle.setCompoundDrawables(null, null, null, null)
        }
        // A null title yields null text, which the TextView shows as empty.
        equipmentRowVH.equipmentTitle.text = equipmentItem.title?.trim()
        // An empty icon URL falls back to the bundled ic_block_none image. In both cases the
        // primary color fills the view while Glide loads.
        if (equipmentItem.icon.isEmpty()) {
            Glide.with(mContext).load(R.drawable.ic_block_none)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(equipmentRowVH.equipmentImage)
        } else {
            Glide.with(mContext).load(equipmentItem.icon)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(equipmentRowVH.equipmentImage)
        }
        // This background replaces any green outline from the selection branch, but a check icon
        // set above stays on the title. No click listener is attached, so these rows stay
        // read-only.
        if (screenType == "BlockVideoDetail") {
            LogEx.d(TAG, "equipmentSports item not clickable")
            equipmentRowVH.equipmentLayout.setCircleContainedDrawable(
                mContext.getColorCompat(
                    R.color.blockDarkGrey1,
                )
            )
        } else {
            // The handler reads the flag at click time, so repeated taps alternate between
            // deselecting and selecting. It captures this bind's equipmentItem and is replaced
            // when the holder is bound again.
            equipmentRowVH.equipmentLayout.setOnSingleClickListener {
                if (equipmentItem.selectedEquipment) {
                    equipmentRowVH.equipmentLayout.setCircleContainedDrawable(
                        mContext.getColorCompat(
                            R.color.blockBgColor1,
                        )
                    )
                    equipmentItem.selectedEquipment = false
                    // The icon tint is set only inside this handler: grey here and white on
                    // selection. Binding leaves the image's color filter as it was.
                    equipmentRowVH.equipmentImage.setColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            R.color.blockMidGrey2
                        ), android.graphics.PorterDuff.Mode.SRC_IN
                    )
                    equipmentRowVH.equipmentTitle.setCompoundDrawables(null, null, null, null)
                    if (blockFilterType == BlockFilterType.Equipment.value) {
                        // remove, like contains, finds the entry by EquipmentInfo equality rather
                        // than by reference.
                        if (equipmentsList.contains(equipmentItem)) {
                            equipmentsList.remove(equipmentItem)
                        }
                        blockFilterListener?.selectedEquipment(
                            equipmentsList,
                            BlockFilterType.Equipment.value
                        )
                    } else {
                        if (sportsList.contains(equipmentItem)) {
                            sportsList.remove(equipmentItem)
                        }
                        blockFilterListener?.selectedEquipment(
                            sportsList,
                            BlockFilterType.Sports.value
                        )
                    }
                } else {
                    // Selecting mirrors the selected styling from bind, then adds a white icon
                    // tint and adds the item to the active list if it is not already there.
                    equipmentRowVH.equipmentLayout.setCircleOutlinedDrawable(
                        2,
                        mContext.getColorCompat(R.color.blockGreen),
                        mContext.getColorCompat(R.color.blockBgColor1)
                    )
                    equipmentItem.selectedEquipment = true
                    equipmentRowVH.equipmentImage.setColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            R.color.white
                        ), android.graphics.PorterDuff.Mode.SRC_IN
                    )
                    val drawable: Drawable =
                        mContext.resources.getDrawable(R.drawable.ic_block_check)
                    drawable.setBounds(0, 0, 24, 24)
                    equipmentRowVH.equipmentTitle.setCompoundDrawables(null, null, drawable, null)
                    if (blockFilterType == BlockFilterType.Equipment.value) {
                        if (!equipmentsList.contains(equipmentItem)) {
                            equipmentsList.add(equipmentItem)
                        }
                        blockFilterListener?.selectedEquipment(
                            equipmentsList,
                            BlockFilterType.Equipment.value
                        )
                    } else {
                        if (!sportsList.contains(equipmentItem)) {
                            sportsList.add(equipmentItem)
                        }
                        blockFilterListener?.selectedEquipment(
                            sportsList,
                            BlockFilterType.Sports.value
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return equipmentList.size
    }

    inner class BlockEquipmentRowViewHolder(private val equipmentFilterRowBinding: EquipmentFilterRowBinding) :
        RecyclerView.ViewHolder(equipmentFilterRowBinding.root) {
        val equipmentTitle: TextView = equipmentFilterRowBinding.equipmentTitleName
        val equipmentImage: ImageView = equipmentFilterRowBinding.equipmentImage
        val equipmentLayout: RelativeLayout = equipmentFilterRowBinding.equipmentImageLayout
    }
}
