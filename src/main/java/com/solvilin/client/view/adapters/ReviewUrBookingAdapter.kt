package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.databinding.ReviewurbokingRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate

/**
 * This ReviewUrBookingAdapter RecyclerView Adapter class used to show list on ui
 *
 * @param mContext variable of the Activity class, which is used to get the current Activity instance
 * @param itemList variable of the ArrayList type, which is used to store the data in the layout
 */
class ReviewUrBookingAdapter(
    private val mContext: Activity,
    private var itemList: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val reviewUrBookingRowBinding =
            ReviewurbokingRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(reviewUrBookingRowBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows follow list order; the list is held by reference, so outside edits need a notify
        // call.
        val itemName = itemList[position]
        (holder as ChildViewHolder).bind(itemName)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * This ChildViewHolder class extends RecyclerView.ViewHolder class, which is used by Adapter to set the data
     *
     * @param reviewUrBookingRowBinding variable of the ReviewurbokingRowBinding class, which is used to get the parent binding variable references of this class
     */
    inner class ChildViewHolder(private val reviewUrBookingRowBinding: ReviewurbokingRowBinding) :
        RecyclerView.ViewHolder(reviewUrBookingRowBinding.root) {
        fun bind(itemName: String) {
            // Each item is a date string in DateFormat2 and is shown in DateFormat14; what
            // convertDate returns for input that does not match is decided by that helper.
            reviewUrBookingRowBinding.date.text = convertDate(
                itemName,
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat14.value
            )

            // parseColor throws if ColorHelper.secondaryColor is not a parsable colour string, so
            // the theme colour must be set before rows bind.
            reviewUrBookingRowBinding.date.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

            // Every row gets the same background, so rows differ only by their date text.
            reviewUrBookingRowBinding.reviewBookingRowLayout.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.secondaryColor_08)
            )

        }
    }

    companion object {
        const val TAG = "ReviewUrBookingAdapter"
    }
}
