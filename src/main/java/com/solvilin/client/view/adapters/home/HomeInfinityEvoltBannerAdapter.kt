/*
 * Shows one banner card of body-scan and heart-rate figures inside a ConcatAdapter, fed by
 * InfinityEvoltViewModel. The adapter observes the view model's info LiveData for the activity's
 * lifecycle and, on each non-null value, marks it as not loading and submits it as a one-element
 * list. An error message from the view model removes the adapter from the ConcatAdapter, so the
 * banner disappears. Binding runs in two steps: an item whose isLoading is true shows a progress
 * bar and asks the view model to fetch data, and the value the LiveData then emits is bound
 * through the loaded branch. The loaded branch styles four circular tiles and fills each with a
 * large value and a small caption, or with a no-value label when the field is null or empty.
 */
package com.solvilin.client.view.adapters.home

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.databinding.EvoltBannerBlockBinding
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.home.InfinityEvoltViewModel
import java.text.DecimalFormat

/**
 * The ConcatAdapter is passed in only so this adapter can remove itself from it on error; mContext
 * serves as the LiveData lifecycle owner and as the source of colors, strings and dimensions.
 */
class HomeInfinityEvoltBannerAdapter(
    private val mContext: FragmentActivity,
    private var infinityEvoltViewModel: InfinityEvoltViewModel,
    private var concatAdapter: ConcatAdapter
) : ListAdapter<InfinityEvoltMHRDataInfo, HomeInfinityEvoltBannerAdapter.HomeInfinityEVoltBannerViewHolder>(
    EvoltBannerDiffCallBack()
) {
    companion object {
        /**
         * Identifies this adapter; nothing in this class reads it.
         */
        const val TAG = "HomeInfinityEvoltBannerAdapter"
    }

    /**
     * The observers are registered once, when the adapter is built, and they stay active for the
     * activity's lifecycle.
     */
    init {
        infinityEvoltViewModel.infinityEvoltInfoLiveData.observe(mContext, {
            // The flag is cleared on the emitted object itself before submission, so the next bind
            // takes the loaded branch rather than starting another fetch.
            it?.isLoading = false
            // A fresh list is built on each emission, so the adapter always holds at most one
            // banner item; a null emission is ignored and the current list is kept.
            val listOfEvoltInfo = mutableListOf<InfinityEvoltMHRDataInfo>()
            if (it != null) {
                listOfEvoltInfo.add(it)
                submitList(listOfEvoltInfo)
            }
        })
        // Any value posted to the error LiveData removes this adapter from the ConcatAdapter,
        // whatever the message says; nothing in this class adds it back.
        infinityEvoltViewModel.onMessageError.observe(mContext, {
            concatAdapter.removeAdapter(this)
        })
    }

    /**
     * Every position uses the same banner layout, so viewType is not used.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeInfinityEVoltBannerViewHolder {
        // The binding is inflated with attachToRoot false because RecyclerView attaches the item
        // view itself.
        return HomeInfinityEVoltBannerViewHolder(
            EvoltBannerBlockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * With one-element lists, position is always 0 in practice.
     */
    override fun onBindViewHolder(holder: HomeInfinityEVoltBannerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * An inner class, so bind can reach mContext and the view model, which it needs to start a
     * fetch while the item is loading.
     */
    inner class HomeInfinityEVoltBannerViewHolder(private val evoltBannerHolder: EvoltBannerBlockBinding) :
        RecyclerView.ViewHolder(evoltBannerHolder.root) {

        /**
         * The value texts are built by string concatenation, so the lint check for SetTextI18n is
         * suppressed.
         */
        @SuppressLint("SetTextI18n")
        fun bind(infinityEvoltInfo: InfinityEvoltMHRDataInfo) {
            // A loading item leads to a network request rather than rendering, so the order of
            // states matters: the loading item comes first, then the loaded one from the LiveData.
            if (!infinityEvoltInfo.isLoading) {
                val scanInfo = infinityEvoltInfo.scanData
                val mhrInfo = infinityEvoltInfo.cardioData
                // The progress bar and the other layout are hidden with GONE, so they take no
                // space once data is shown.
                evoltBannerHolder.evoltProgressBar.visibility = View.GONE
                evoltBannerHolder.mainEvoltLayout.visibility = View.GONE
                evoltBannerHolder.mainInfinityLayout.visibility = View.VISIBLE

                // All four tiles get the same circular background in the same color, so they look
                // alike whatever value each holds.
                evoltBannerHolder.bioAgeLayout.setCircleContainedDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.infininityEvoltBgColor
                    )
                )
                evoltBannerHolder.heartRateLayout.setCircleContainedDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.infininityEvoltBgColor
                    )
                )
                evoltBannerHolder.infinityBodyFatLayout.setCircleContainedDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.infininityEvoltBgColor
                    )
                )
                evoltBannerHolder.infinityLeanMassLayout.setCircleContainedDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.infininityEvoltBgColor
                    )
                )

                // One size is shared by all four tiles, which keeps them square and equal; toInt()
                // truncates any fraction of the value returned by dpToPx.
                val customSize = MethodHelper.dpToPx(mContext, 150)
                // New LinearLayout.LayoutParams replace whatever the layout set, so the parent is
                // treated as a LinearLayout. setMargins takes raw pixels, unlike the dp-based
                // size.
                evoltBannerHolder.bioAgeLayout.layoutParams =
                    LinearLayout.LayoutParams(customSize.toInt(), customSize.toInt())
                (evoltBannerHolder.bioAgeLayout.layoutParams as LinearLayout.LayoutParams).setMargins(
                    10,
                    0,
                    15,
                    0
                )

                // The margins mirror the previous tile's (15/10 against 10/15), so paired tiles
                // sit 30 pixels apart and keep 10 pixels from their outer edges.
                evoltBannerHolder.heartRateLayout.layoutParams =
                    LinearLayout.LayoutParams(customSize.toInt(), customSize.toInt())
                (evoltBannerHolder.heartRateLayout.layoutParams as LinearLayout.LayoutParams).setMargins(
                    15,
                    0,
                    10,
                    0
                )

                evoltBannerHolder.infinityBodyFatLayout.layoutParams =
                    LinearLayout.LayoutParams(customSize.toInt(), customSize.toInt())
                (evoltBannerHolder.infinityBodyFatLayout.layoutParams as LinearLayout.LayoutParams).setMargins(
                    10,
                    0,
                    15,
                    0
                )

                evoltBannerHolder.infinityLeanMassLayout.layoutParams =
                    LinearLayout.LayoutParams(customSize.toInt(), customSize.toInt())
                (evoltBannerHolder.infinityLeanMassLayout.layoutParams as LinearLayout.LayoutParams).setMargins(
                    15,
                    0,
                    10,
                    0
                )

                // The pattern keeps at most one fraction digit and drops a trailing zero. For
                // example, 23.46 becomes "23.5" and 20.0 becomes "20", using the default locale's
                // decimal separator.
                val formatDouble = DecimalFormat("###.#")

                // Only when all four fields are null or empty is the whole card hidden; if any one
                // of them has a value, all four tiles are filled, and the empty ones get the
                // no-value label.
                if (
                    scanInfo?.bio_age.isNullOrEmpty()
                    && mhrInfo?.mhr85.isNullOrEmpty()
                    && scanInfo?.body_fat.isNullOrEmpty()
                    && scanInfo?.muscle_mass.isNullOrEmpty()
                ) {
                    // With the progress bar, the other layout and this one all GONE, the row shows
                    // no content.
                    evoltBannerHolder.mainInfinityLayout.visibility = View.GONE
                } else {
                    // Each tile's text is a large first line, followed by a newline and a small
                    // caption line. The same span layout is repeated for all four metrics.
                    if (scanInfo?.bio_age.isNullOrEmpty()) {
                        val labelNoValue =
                            mContext.resources.getString(R.string.labelNoEvoltValue)
                        val labelMeasure = mContext.resources.getString(R.string.labelBioAge)
                        // The newline puts the caption under the value inside one TextView.
                        val concat = labelNoValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        // The second argument true makes AbsoluteSizeSpan read 48 and 14 as dp
                        // rather than pixels, so the text size does not follow the user's
                        // font-scale setting.
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelNoValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The small span starts at the newline, so the newline itself takes the 14
                        // dp size. Its end, length + 1 + caption length, equals concat.length. For
                        // example, a 2-char value and a 7-char caption give 10 chars, with spans
                        // [0,2) and [2,10).
                        index = labelNoValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelNoValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvBioAgeAmount.text = spanConcat
                    } else {
                        // The bio age string is shown exactly as received, with no number
                        // formatting. orEmpty() only satisfies the nullable type, since this
                        // branch runs only for a non-empty value.
                        val labelValue = scanInfo?.bio_age.orEmpty()
                        val labelMeasure = mContext.resources.getString(R.string.labelBioAge)
                        val concat = labelValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvBioAgeAmount.text = spanConcat
                    }

                    // Heart rate is shown when mhr85 is non-empty, even if the scan fields are
                    // missing.
                    if (mhrInfo?.mhr85.isNullOrEmpty()) {
                        val labelNoValue =
                            mContext.resources.getString(R.string.labelNoEvoltValue)
                        val labelMeasure = mContext.resources.getString(R.string.labelMhr)
                        val concat = labelNoValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelNoValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelNoValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelNoValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvMHRAmount.text = spanConcat
                    } else {
                        // Like bio age, the value is shown without number formatting; because this
                        // branch runs only for a non-empty value, toString() never yields "null"
                        // here.
                        val labelValue = mhrInfo?.mhr85.toString()
                        val labelMeasure = mContext.resources.getString(R.string.labelMhr)
                        val concat = labelValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvMHRAmount.text = spanConcat
                    }

                    // Body fat and lean mass, unlike the first two, go through the one-decimal
                    // formatter.
                    if (scanInfo?.body_fat.isNullOrEmpty()) {
                        val labelNoValue =
                            mContext.resources.getString(R.string.labelNoEvoltValue)
                        val labelMeasure = mContext.resources.getString(R.string.labelBodyFatPercent)
                        val concat = labelNoValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelNoValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelNoValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelNoValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvBodyFatAmount.text = spanConcat
                    } else {
                        val labelValue = formatDouble.format(scanInfo?.body_fat.orEmpty().toDouble()).toString()
                        val labelMeasure = mContext.resources.getString(R.string.labelBodyFatPercent)
                        val concat = labelValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvBodyFatAmount.text = spanConcat
                    }

                    // Same layout as body fat, using the muscle_mass field for the lean mass
                    // caption.
                    if (scanInfo?.muscle_mass.isNullOrEmpty()) {
                        val labelNoValue =
                            mContext.resources.getString(R.string.labelNoEvoltValue)
                        val labelMeasure = mContext.resources.getString(R.string.labelLeanMass)
                        val concat = labelNoValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelNoValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelNoValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelNoValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvLeanMassAmount.text = spanConcat
                    } else {
                        // Same parse-and-format path as body fat: for example, "54.04" shows as
                        // "54", because the trailing zero digit is dropped.
                        val labelValue = formatDouble.format(scanInfo?.muscle_mass.orEmpty().toDouble()).toString()
                        val labelMeasure = mContext.resources.getString(R.string.labelLeanMass)
                        val concat = labelValue + "\n" + labelMeasure
                        val spanConcat: Spannable = SpannableString(concat)
                        var index = 0
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(48, true),
                            index,
                            labelValue.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        index = labelValue.length
                        spanConcat.setSpan(
                            AbsoluteSizeSpan(14, true),
                            index,
                            labelValue.length + 1 + labelMeasure.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        evoltBannerHolder.tvLeanMassAmount.text = spanConcat
                    }
                }
            } else {
                // This branch runs when the submitted item still has isLoading set to true.
                evoltBannerHolder.evoltProgressBar.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the card's space, so the row does not collapse
                // while the data loads.
                evoltBannerHolder.mainInfinityLayout.visibility = View.INVISIBLE
                // Each bind of a loading item starts a fetch. The result returns through the
                // LiveData observer in init, which clears isLoading and submits the item again.
                infinityEvoltViewModel.getInfinityEvoltData()
            }
        }
    }

    /**
     * With one-element lists, this callback decides whether the banner is redrawn after each
     * emission.
     */
    private class EvoltBannerDiffCallBack : DiffUtil.ItemCallback<InfinityEvoltMHRDataInfo>() {
        override fun areItemsTheSame(
            oldItem: InfinityEvoltMHRDataInfo,
            newItem: InfinityEvoltMHRDataInfo
        ): Boolean {
            // Identity is full equality, so any changed field makes DiffUtil treat the new value
            // as a different item, removing the old one and inserting the new one instead of
            // updating it in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: InfinityEvoltMHRDataInfo,
            newItem: InfinityEvoltMHRDataInfo
        ): Boolean {
            // Because areItemsTheSame already required equality, this check is true whenever it is
            // reached.
            return oldItem == newItem
        }
    }
}
