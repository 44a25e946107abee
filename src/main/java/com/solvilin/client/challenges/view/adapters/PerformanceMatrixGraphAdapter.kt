/*
 * Draws one line chart per RecyclerView row from a list of triples. In each triple, the first
 * element is the row title, the pair's first string is an optional caption, and the third element
 * is a list of single-entry maps: each key becomes an x-axis label and each value becomes a
 * plotted point. The holder sets the title and passes the triple to lineChartDataTender, which
 * flattens the maps into parallel value and key lists. setupLineChart then styles the axes and
 * label formatter, and setData builds the dataset and redraws. Index 0 of both lists is a padding
 * slot, a leading 0 value and a leading "0" label, so plotted points start at x = 1.
 */
package com.solvilin.client.challenges.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.solvilin.client.R
import com.solvilin.client.databinding.ChallengeHistoryGraphRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont

/**
 * mContext is used only to resolve colors and the font. assessmentsArrayList is indexed directly
 * by adapter position, so its size is the row count.
 */
class PerformanceMatrixGraphAdapter(private val mContext: Activity, private var assessmentsArrayList: ArrayList<Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChallengeHistoryGraphRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return assessmentsArrayList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tripleInfo: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>> = assessmentsArrayList[position]
        (holder as ChildViewHolder).bind(tripleInfo, position)
    }

    inner class ChildViewHolder(private var challengeHistoryGraphRowBinding: ChallengeHistoryGraphRowBinding)
        : RecyclerView.ViewHolder(challengeHistoryGraphRowBinding.root) {
        /**
         * The whole chart is rebuilt on every bind, so a recycled holder does not show the
         * previous row's axes or data.
         */
        fun bind(itemName: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>, position: Int) {
            challengeHistoryGraphRowBinding.graphTitle.setText(itemName.first)
            lineChartDataTender(itemName,challengeHistoryGraphRowBinding)
        }
    }
    /**
     * Each map must hold at least one entry, and its first key must parse as an integer:
     * keys.first() throws on an empty map and toInt() throws on a non-numeric string. Only one key
     * per map is read, and the Double is truncated toward zero, so 7.9 plots as 7. Example:
     * [{"7":3.5},{"14":9.0}] gives values [0,3,9] and keys [7,14].
     */
    private fun lineChartDataTender(tripleInfo: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>,challengeHistoryGraphRowBinding: ChallengeHistoryGraphRowBinding) {
        val pairFirstVal: String =   tripleInfo.second.first
        val tripleList: ArrayList<HashMap<String, Double>> =   tripleInfo.third
        var graphValueList = ArrayList<Int>()
        var graphKeyList = ArrayList<Int>()
        // This 0 fills index 0 so that value i lines up with label i. setData never plots it, but
        // it still counts toward the maximum.
        graphValueList.add(0)
        for (keyMap in  tripleList){
           var key =  keyMap.keys.first()
            graphValueList.add(keyMap.getValue(key).toInt())
            graphKeyList.add(key.toInt())
        }
        // 6 is both the number of left-axis labels and the step the axis maximum is rounded up in.
        setupLineChart(graphValueList,6,graphKeyList,pairFirstVal,challengeHistoryGraphRowBinding)
    }

    private fun setupLineChart(graphValueList: ArrayList<Int>,maxValLines: Int,graphKeyList: ArrayList<Int>,pairFirstValue: String,challengeHistoryGraphRowBinding: ChallengeHistoryGraphRowBinding) {
        if (graphValueList.isNotEmpty()) {
            challengeHistoryGraphRowBinding.tvAssessmentDay.visibility = View.VISIBLE
            // When the caption is empty, tvRounds is left with whatever visibility and text it
            // already had.
            if (pairFirstValue.isNotEmpty()) {
                challengeHistoryGraphRowBinding.tvRounds.visibility = View.VISIBLE
                challengeHistoryGraphRowBinding.tvRounds.text = pairFirstValue
            }
        } else {
            challengeHistoryGraphRowBinding.tvRounds.visibility = View.GONE
            challengeHistoryGraphRowBinding.tvAssessmentDay.visibility = View.GONE
        }
        challengeHistoryGraphRowBinding.lineChart.description.isEnabled = false
        challengeHistoryGraphRowBinding.lineChart.setDrawGridBackground(false)
        challengeHistoryGraphRowBinding.lineChart.axisLeft.setDrawGridLines(true)
        challengeHistoryGraphRowBinding.lineChart.xAxis.setDrawGridLines(false)
        challengeHistoryGraphRowBinding.lineChart.xAxis.setDrawAxisLine(false)
        challengeHistoryGraphRowBinding.lineChart.axisLeft.setDrawAxisLine(true)
        challengeHistoryGraphRowBinding.lineChart.xAxis.axisLineColor=  ContextCompat.getColor(mContext, R.color.grey16)
        challengeHistoryGraphRowBinding.lineChart.isDragEnabled = false
        challengeHistoryGraphRowBinding.lineChart.setScaleEnabled(false)
        challengeHistoryGraphRowBinding.lineChart.setPinchZoom(false)
        val count: Int = maxValLines

        //raise the left axis maximum above the largest value, in steps of the line count
        var maxValueFirst = graphValueList.maxOrNull()
        // The maximum stays at 6 when the largest value is 6 or less. Otherwise it moves to the
        // next multiple of 6 strictly above that value: 20 gives 20%6=2 and 6-2=4, so 24. An exact
        // multiple such as 18 has remainder 0 and still gains a full 6, giving 24.
        var maxValFirst = maxValLines
        if (maxValueFirst!=null) {
            if (maxValueFirst>count){
                val remainValue: Int = maxValueFirst%count
                val subRemain: Int = count - remainValue
                maxValFirst =  maxValueFirst + subRemain
            }
        }
        LogEx.d("Max Val First", "Max Val First $maxValFirst" )
        //set chart x axis
        val xAxis = challengeHistoryGraphRowBinding.lineChart.getXAxis()
        xAxis.setGridLineWidth(1f)
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.grey16))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // Forcing graphKeyList.size + 1 labels from axisMinimum 0 puts one label at each whole x
        // from 0 to the last point, which the index lookup in the formatter below depends on.
        xAxis.setLabelCount(graphKeyList.size + 1, true)
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.grey56))
        xAxis.typeface = getAvertaSemiBoldFont(mContext)
        xAxis.textSize = 10f
        xAxis.axisLineColor=  ContextCompat.getColor(mContext, R.color.grey16)
        xAxis.axisMinimum = 0f

        // to draw label on xAxis
        val xAxisKey = ArrayList<String>()
        xAxisKey.add("0")
        for(xKeyConStr: Int in graphKeyList){
            xAxisKey.add(xKeyConStr.toString())
        }
        if (xAxisKey.isNotEmpty()) {
            // The formatter maps an x position to its key by index: with keys [7,14], positions 0,
            // 1 and 2 read "0", "7" and "14". value.toInt() truncates, so only whole positions
            // within 0..graphKeyList.size resolve to the intended label.
            xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase): String {
                    return xAxisKey[value.toInt()]
                }
            }
        }

        //chart left axis
        val leftAxis = challengeHistoryGraphRowBinding.lineChart.getAxisLeft()
        leftAxis.setGridLineWidth(1f)
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.grey16))
        // Six labels are forced, so they are evenly spaced over 0..maxValFirst rather than placed
        // on round numbers.
        leftAxis.setLabelCount(count, true)
        leftAxis.axisMaximum = maxValFirst.toFloat()
        leftAxis.axisMinimum = 0f
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.grey56))
        leftAxis.textSize = 10f
        leftAxis.typeface = getAvertaSemiBoldFont(mContext)
        leftAxis.axisLineColor=  ContextCompat.getColor(mContext, R.color.grey16)
        val rightAxis = challengeHistoryGraphRowBinding.lineChart.getAxisRight()
        // Only the left axis carries values; the right axis and the legend are hidden because the
        // chart has a single unnamed dataset.
        rightAxis.isEnabled = false
        challengeHistoryGraphRowBinding.lineChart.legend.isEnabled =  false;

        //set data
        setData(graphValueList,challengeHistoryGraphRowBinding)
    }

    /**
     * Plots graphValueList from index 1, skipping the padding 0, with each point's x equal to its
     * index so that point i sits under label i. Values [0,3,9] give entries (1,3) and (2,9). A row
     * with no maps yields an empty dataset.
     */
    private fun setData(graphValueList: ArrayList<Int>,challengeHistoryGraphRowBinding: ChallengeHistoryGraphRowBinding) {
        val values1 = ArrayList<Entry>()
        val count: Int = graphValueList.size
        values1.clear()
        for (i in 0..count-1) {
            if (i>0) {
                val valuesX: Int = graphValueList[i]
                values1.add(Entry(i.toFloat(), valuesX.toFloat()))
            }
        }

        val set1: LineDataSet
        set1 = LineDataSet(values1," ")
        set1.setDrawIcons(false)
        set1.setDrawValues(false) // hide values on chart points
        // The line uses the secondary color at alpha 150 of 255, while the circles use it fully
        // opaque. Color.parseColor throws if ColorHelper.secondaryColor is not a valid color
        // string.
        set1.color = ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 150)
        set1.setCircleColor(Color.parseColor(ColorHelper.secondaryColor))
        set1.enableDashedLine(5f,0f,0f)
        set1.setDrawHighlightIndicators(false)
        set1.setLineWidth(2f)
        set1.setCircleRadius(4f)
        set1.setDrawCircles(true)
        set1.setDrawCircleHole(false)
        set1.valueTextSize = 9f
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the data sets
        val data = LineData(dataSets)
        challengeHistoryGraphRowBinding.lineChart.setRenderer(LineChartRenderer(challengeHistoryGraphRowBinding.lineChart,challengeHistoryGraphRowBinding.lineChart.animator,
            challengeHistoryGraphRowBinding.lineChart.getViewPortHandler(),4));
        challengeHistoryGraphRowBinding.lineChart.setYAxisRenderer();
        challengeHistoryGraphRowBinding.lineChart.data = data
        // Assigning data does not repaint on its own; invalidate() triggers the redraw.
        challengeHistoryGraphRowBinding.lineChart.invalidate()
    }
}
