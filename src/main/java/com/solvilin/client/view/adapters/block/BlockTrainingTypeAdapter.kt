/*
 * Shows each training type as a row with its title and an on/off switch, and writes switch changes
 * straight back into the list the adapter was given. Each view holder wraps one inflated row
 * binding, and bind copies one item's title and status into it. Toggling a switch sets that item's
 * status in place, restyles the switch through the extension helpers, and hands the whole list to
 * the optional listener. The receiver therefore sees every type's current status after each
 * change, not just the one that changed.
 */
package com.solvilin.client.view.adapters.block

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.TrainingTypes
import com.solvilin.client.databinding.TrainingTypeRowBinding
import com.solvilin.client.extensions.checkedFalseSwitchCompat
import com.solvilin.client.extensions.checkedTrueSwitchCompat
import com.solvilin.client.view.callbacks.BlockFilterListener
import java.util.ArrayList

/**
 * The list is held by reference and changed in place by the switches. With no listener, a toggle
 * still updates the item and its style but nobody is told.
 */
class BlockTrainingTypeAdapter(private val trainingTypeList: ArrayList<TrainingTypes>,
                               private var blockFilterListener: BlockFilterListener?=null):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object{
        const val TAG="BlockTrainingTypeAdapter"
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            TrainingTypeRowBinding
                .inflate(LayoutInflater.from(parent.context),parent,false
                ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val types=trainingTypeList[position]
        (holder as ChildViewHolder).bind(types)
    }

    override fun getItemCount(): Int {
       return trainingTypeList.size
    }

    inner class ChildViewHolder(private val itemControllerChild: TrainingTypeRowBinding):
        RecyclerView.ViewHolder(itemControllerChild.root){
        /**
         * Sets the switch style before attaching the listener. Any listener from an earlier item is
         * cleared first, so setting isChecked here does not fire it against that item.
         */
        fun bind(trainingTypes: TrainingTypes) {
            itemControllerChild.trainingTypeTextView.text=trainingTypes.title
            itemControllerChild.trainingTypeSwitchButton.setOnCheckedChangeListener(null)
            // Each branch sets both the style and the checked state, so a recycled row never keeps
            // the previous item's look.
            if(trainingTypes.status){
                itemControllerChild.trainingTypeSwitchButton.checkedTrueSwitchCompat()
                itemControllerChild.trainingTypeSwitchButton.isChecked=true
            }else{
                itemControllerChild.trainingTypeSwitchButton.checkedFalseSwitchCompat()
                itemControllerChild.trainingTypeSwitchButton.isChecked=false
            }
            // Both branches report the full list, not the toggled item. For example, turning off
            // the second of three types sets its status to false, and the listener receives all
            // three items.
            itemControllerChild.trainingTypeSwitchButton.setOnCheckedChangeListener { buttonView, isChecked ->

                if(isChecked){
                    itemControllerChild.trainingTypeSwitchButton.checkedTrueSwitchCompat()
                    trainingTypes.status=true
                    blockFilterListener?.selectedTrainingType(trainingTypeList)
                }else{
                    itemControllerChild.trainingTypeSwitchButton.checkedFalseSwitchCompat()
                    trainingTypes.status=false
                    blockFilterListener?.selectedTrainingType(trainingTypeList)
                }

            }
        }
    }


}
