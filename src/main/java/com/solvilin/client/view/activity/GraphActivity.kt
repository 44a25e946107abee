/*
 * Draws a bar chart of one body-measurement series taken from a JSON record list in the launching
 * intent, filtered to a chosen period. onCreate inflates the layout, then setupIntent reads the
 * records and the metric key, and setupUI sets the title, attaches the period adapter and draws
 * the whole series. Period choices return through the GraphListener callbacks onSelectPeriod and
 * onChooseDate. Each builds a timestamp list and a value list and hands both to
 * setFilterValuesOnGraph, which lays out the axes using labels from getYValues. The parsed records
 * and graphType are state read by every filter step.
 */
package com.solvilin.client.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.RoundedBarChartRenderer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltDataInfo
import com.solvilin.client.databinding.ActivityWeightGraphBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getScalingFactorY
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.EvoltPeriodAdapter
import com.solvilin.client.view.callbacks.GraphListener
import com.solvilin.client.view.fragment.EvoltType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GraphActivity : AppCompatActivity(), GraphListener {

    private lateinit var binding: ActivityWeightGraphBinding
    /**
     * Stays null when the "evoltResultList" extra is absent; every filter then produces empty
     * lists, which shows the no-data layout.
     */
    private var dataArrayList: ArrayList<EvoltDataInfo>? = null
    private lateinit var graphListener: GraphListener
    /**
     * Compared against the EvoltType values; if it matches none, the title is left unchanged and
     * no values are collected, so the no-data layout appears.
     */
    private var graphType: String = ""

    companion object {
        const val TAG = "GraphActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeightGraphBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this@GraphActivity, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // setupIntent must run first, because setupUI picks the title from graphType and
        // immediately draws the series from dataArrayList.
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        intent.getStringExtra("evoltResultList")?.let {
            val type = object : TypeToken<ArrayList<EvoltDataInfo>>() {}.type
            // The TypeToken carries the generic element type so Gson builds EvoltDataInfo objects;
            // the JSON order is kept, and every later filter follows that order.
            dataArrayList = Gson().fromJson<Any>(it, type) as ArrayList<EvoltDataInfo>
        }
        intent.getStringExtra("graphType")?.let {
            graphType = it
        }
    }

    private fun setupUI() {
        when (graphType) {
            EvoltType.Weight.value -> {
                binding.weightTitle.text = resources.getString(R.string.weightGraphTitle)
            }
            EvoltType.BodyFat.value -> {
                binding.weightTitle.text = resources.getString(R.string.bodyFatGraphTitle)
            }
            EvoltType.LBM.value -> {
                binding.weightTitle.text = resources.getString(R.string.leanBodyMassGraphTitle)
            }
            EvoltType.VFL.value -> {
                binding.weightTitle.text = resources.getString(R.string.viseralFatGraphTitle)
            }
        }
        // This activity is handed to the adapter as its listener, so period choices call back into
        // onSelectPeriod and onChooseDate here.
        graphListener = this
        val periodList = ArrayList<String>()
        // onSelectPeriod treats 0 as the whole series, 1 to 3 as the 30, 60 and 90-day windows,
        // and any other index the same as 0; the labels are listed in that order.
        periodList.add("All")
        periodList.add("Last 30 days")
        periodList.add("Last 60 days")
        periodList.add("Last 90 days")
        periodList.add("Choose date")

        val evoltPeriodAdapter = EvoltPeriodAdapter(this, periodList, graphListener)
        binding.recyclerViewPeriod.adapter = evoltPeriodAdapter
        // Draws the full series right away so the chart is filled before the user picks a period.
        onSelectPeriod(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // backPressed finishes the activity with the back animation; the call to super follows
            // afterwards.
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        // Must come right after finish so the reverse animation applies to this closing
        // transition.
        this.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onSelectPeriod(periodName: Int) {
        if (periodName == 0) {
            val graphDate = ArrayList<String>()
            val graphValues = ArrayList<Double>()
            // A null record list leaves both lists empty, which setFilterValuesOnGraph shows as
            // the no-data layout.
            dataArrayList?.let { dataList ->
                graphDate.clear()
                for (dataInfo in dataList) {
                    graphDate.add(dataInfo.utcCreated)
                }
                graphValues.clear()
                for (dataInfo in dataList) {
                    // If graphType matches no branch, graphDate fills while graphValues stays
                    // empty; setFilterValuesOnGraph treats either list being empty as no data.
                    when (graphType) {
                        EvoltType.Weight.value -> {
                            graphValues.add(dataInfo.weightResult)
                        }
                        EvoltType.BodyFat.value -> {
                            graphValues.add(dataInfo.bodyFatPercentage)
                        }
                        EvoltType.LBM.value -> {
                            graphValues.add(dataInfo.leanBodyMassResult)
                        }
                        EvoltType.VFL.value -> {
                            graphValues.add(dataInfo.visceralFatLevel.toDouble())
                        }
                    }
                }
            }
            // The label runs from the day of the last record in list order to today, because
            // setDurationDate reads only the last element.
            binding.periodTextView.text = setDurationDate(ArrayList(graphDate.map { it.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat2.value) }))
            setFilterValuesOnGraph(graphDate, graphValues)
        } else if (periodName == 1) {
            //Last 30 days
            val last30DaysDates = getEVoltDateFilterList(getPreviousDates(30))
            val graphValues = getWeightDataFilterList(last30DaysDates)
            // The label starts at the oldest day of the window, 29 days before today, not at the
            // oldest matching record.
            binding.periodTextView.text = setDurationDate(getPreviousDates(30))
            setFilterValuesOnGraph(last30DaysDates, graphValues)
        } else if (periodName == 2) {
            //Last 60 days
            val last60DaysDates = getEVoltDateFilterList(getPreviousDates(60))
            val graphValues = getWeightDataFilterList(last60DaysDates)
            binding.periodTextView.text = setDurationDate(getPreviousDates(60))
            setFilterValuesOnGraph(last60DaysDates, graphValues)
        } else if (periodName == 3) {
            //Last 90 days
            val last90DaysDates = getEVoltDateFilterList(getPreviousDates(90))
            val graphValues = getWeightDataFilterList(last90DaysDates)
            binding.periodTextView.text = setDurationDate(getPreviousDates(90))
            setFilterValuesOnGraph(last90DaysDates, graphValues)
        } else {
            // Same steps as period 0: every record is charted.
            val graphDate = ArrayList<String>()
            val graphValues = ArrayList<Double>()
            dataArrayList?.let { dataList ->
                graphDate.clear()
                for (dataInfo in dataList) {
                    graphDate.add(dataInfo.utcCreated)
                }
                graphValues.clear()
                for (dataInfo in dataList) {
                    when (graphType) {
                        EvoltType.Weight.value -> {
                            graphValues.add(dataInfo.weightResult)
                        }
                        EvoltType.BodyFat.value -> {
                            graphValues.add(dataInfo.bodyFatPercentage)
                        }
                        EvoltType.LBM.value -> {
                            graphValues.add(dataInfo.leanBodyMassResult)
                        }
                        EvoltType.VFL.value -> {
                            graphValues.add(dataInfo.visceralFatLevel.toDouble())
                        }
                    }
                }
            }
            binding.periodTextView.text = setDurationDate(ArrayList(graphDate.map { it.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat2.value) }))
            setFilterValuesOnGraph(graphDate, graphValues)
        }
    }

    /**
     * Expands the inclusive range into one string per day. Example: with the end three days after
     * the start, the loop adds start, start+1 and start+2, and the end is appended afterwards,
     * giving 4 days. If the start equals or follows the end, the loop never runs and only the end
     * day is listed.
     */
    override fun onChooseDate(startDate: String, endDate: String) {
        val sdf = SimpleDateFormat(
            DateFormat.DateFormat2.value,
            Locale.US
        )
        val startDateValue = sdf.parse(startDate)
        val endDateValue = sdf.parse(endDate)
        val calendarArrayList = ArrayList<String>()
        val startCal = Calendar.getInstance()
        startCal.time = startDateValue
        while (startCal.time.before(endDateValue)) {
            val result: Date = startCal.time
            calendarArrayList.add(sdf.format(result))
            startCal.add(Calendar.DATE, 1)
        }
        // Added separately because the loop stops as soon as the cursor is no longer before the
        // end.
        calendarArrayList.add(sdf.format(endDateValue))
        val last90DaysDates = getEVoltDateFilterList(calendarArrayList)
        val graphValues = getWeightDataFilterList(last90DaysDates)
        // The label uses the chosen range bounds, not the dates of the matching records.
        binding.periodTextView.text = setDurationDateOnChooseDate(calendarArrayList)
        setFilterValuesOnGraph(last90DaysDates, graphValues)
    }

    /**
     * Treats the first element as the start and the last as the end, both converted from
     * DateFormat2 to DateFormat20; an empty list gives "".
     */
    private fun setDurationDateOnChooseDate(betweenCalendarDates: ArrayList<String>): String {
        var durationDateStr = ""
        if (betweenCalendarDates.size > 0) {
            val finalDate = betweenCalendarDates[0].convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat20.value)
            val presentDate =
                betweenCalendarDates[betweenCalendarDates.size-1].convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat20.value)
            durationDateStr = "$finalDate - $presentDate"
        }
        return durationDateStr
    }

    /**
     * The first entry is today and each later one is a day earlier. Example: count 3 gives today,
     * yesterday and the day before yesterday; count 0 gives an empty list.
     */
    private fun getPreviousDates(count: Int): ArrayList<String> {
        var calendarArrayList = ArrayList<String>()
        var currentCal = Calendar.getInstance()
        val sdf = SimpleDateFormat(
            DateFormat.DateFormat2.value,
            Locale.US
        )
        for (i in 0 until count) {
            if (i > 0) {
                currentCal.add(Calendar.DATE, -1)
            }
            calendarArrayList.add(sdf.format(currentCal.time))
        }
        return calendarArrayList
    }

    /**
     * Keeps the raw utcCreated of each record whose day (DateFormat13 converted to DateFormat2)
     * equals one of the given days. Output follows record order, not day order, and a timestamp
     * already added is not repeated.
     */
    private fun getEVoltDateFilterList(previousDatesArrayList: ArrayList<String>): ArrayList<String> {
        val eVoltDateList = ArrayList<String>()

        dataArrayList?.forEach {
            previousDatesArrayList.forEach {prev->
                if(it.utcCreated.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat2.value) == prev){
                    if(!eVoltDateList.contains(it.utcCreated)) {
                        eVoltDateList.add(it.utcCreated)
                    }
                }
            }
        }

        return eVoltDateList
    }

    /**
     * Walks the records in the same order as getEVoltDateFilterList and adds the metric value for
     * each timestamp match, so for distinct timestamps value i belongs to date i.
     */
    private fun getWeightDataFilterList(eVoltDateList: ArrayList<String>): ArrayList<Double> {
        val graphValues = ArrayList<Double>()
        dataArrayList?.forEach {
            eVoltDateList.forEach { weightDate ->
                if(it.utcCreated == weightDate){
                    when (graphType) {
                        EvoltType.Weight.value -> {
                            graphValues.add(it.weightResult)
                        }
                        EvoltType.BodyFat.value -> {
                            graphValues.add(it.bodyFatPercentage)
                        }
                        EvoltType.LBM.value -> {
                            graphValues.add(it.leanBodyMassResult)
                        }
                        EvoltType.VFL.value -> {
                            graphValues.add(it.visceralFatLevel.toDouble())
                        }
                    }
                }
            }
        }
        return graphValues
    }

    /**
     * Uses the last element as the start and today from currentDate as the end; an empty list
     * gives "".
     */
    private fun setDurationDate(eVoltDateList: ArrayList<String>): String {
        var durationDateStr = ""
        if (eVoltDateList.size > 0) {
            val finalDate =
                eVoltDateList[eVoltDateList.size - 1].convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat20.value)
            val presentDate = currentDate().convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat20.value)
            durationDateStr = "$finalDate - $presentDate"
        }

        return durationDateStr
    }

    private fun setFilterValuesOnGraph(eVoltDateList: ArrayList<String>, weightDataList: ArrayList<Double>) {
        // Returns before touching the chart, so the previous chart stays loaded but hidden.
        if (eVoltDateList.isEmpty() || weightDataList.isEmpty()) {
            binding.noDataLayout.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.GONE
            return
        }
        binding.chart.clear()
        binding.noDataLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.VISIBLE
        // Both lists are reversed in place, so the caller's lists change too; the period label is
        // already computed by then. After this, the last record in list order sits at index 0.
        eVoltDateList.reverse()
        weightDataList.reverse()

        val weightDateValue = ArrayList<String>()
        val weightValues = ArrayList<BarEntry>()
        eVoltDateList.forEach {
            weightDateValue.add(it.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat18.value))
        }
        // Each bar's x is its index after reversal; the axis formatter maps the same index to
        // weightDateValue, so bar i gets date i.
        var i = 0
        weightDataList.forEach {
            weightValues.add((BarEntry(i++.toFloat(), it.toFloat())))
        }

        binding.chart.description.isEnabled = false
        binding.chart.isScaleEnabled = false
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        binding.chart.animateY(500)
        binding.chart.legend.isEnabled = false

        binding.chart.axisRight.setDrawLabels(false)
        binding.chart.axisRight.isEnabled = false

        // Setup X Axis
        val xAxis = binding.chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val formatter = IndexAxisValueFormatter(weightDateValue)
        xAxis.valueFormatter = formatter
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        // A step of 1 keeps labels on whole indices, so no index label repeats between bars.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true

        // Setup Y Axis
        val barChartIntervalCount = 5
        val rightAxisMaximum = 2
        // Never falls back to 0 here, because the list was checked as non-empty above.
        val actualYAxisMaxValue = weightDataList.maxOrNull() ?: 0.0
        // Padding of 2 above the highest value; example: a maximum of 80 gives 82.
        val safeMaxYLabelInterval = actualYAxisMaxValue + rightAxisMaximum

        // Example: with a maximum of 80 this is 80 × 10 / 7 ≈ 114.29, divided by whatever
        // getScalingFactorY returns for 82.
        val rightAxisGranularity = actualYAxisMaxValue * (10.0 / 7) / getScalingFactorY(safeMaxYLabelInterval)
        // The 10/7 factors cancel, so this equals max / (5 × scaling factor); example: 80 gives 16
        // divided by the factor.
        val yAxisLabelInterval = rightAxisGranularity / (barChartIntervalCount * (10.0 / 7))
        // Rounded whole-number text of the maximum, used by getYValues to decide when labels have
        // passed the data; example: 80.6 becomes "81".
        val actualYAxisMaxValueLimit = String.format("%.0f", actualYAxisMaxValue)
        // The padded maximum is passed on as the label scaling factor
        val yValues = getYValues(
            rightAxisGranularity + yAxisLabelInterval,
            yAxisLabelInterval,
            safeMaxYLabelInterval,
            actualYAxisMaxValueLimit
        )
        // The left axis is the one displayed, since the right axis is disabled above.
        val rightAxis = binding.chart.getAxis(YAxis.AxisDependency.LEFT)
        rightAxis.setDrawAxisLine(false);
        rightAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        // One label per computed value, and the axis spans exactly from the first to the last
        // label; yValues always holds at least the starting label, so indexing is safe.
        rightAxis.setLabelCount(yValues.size)
        rightAxis.axisMaximum = (yValues[yValues.size - 1]).toFloat()
        rightAxis.axisMinimum = (yValues[0]).toFloat()
        rightAxis.setDrawGridLines(true)
        rightAxis.gridLineWidth = 1f
        rightAxis.gridColor = ContextCompat.getColor(this, R.color.grey12)
        rightAxis.typeface = getAvertaRegularFont(this)

        val line = BarDataSet(weightValues, "Data Set")
        line.color = Color.parseColor(ColorHelper.secondaryColor)
        line.highLightColor = Color.parseColor(ColorHelper.secondaryColor)
        line.setDrawValues(false)
        val dataSets = ArrayList<IBarDataSet>().apply {
            add(line)
        }
        binding.chart.setYAxisRenderer()
        val data = BarData(dataSets)
        binding.chart.data = data
        // With 7 or more bars the window is fixed at seven and scrolled to the highest indices;
        // example: 10 bars move to x = 3, showing indices 3 to 9. With fewer bars the minimum
        // range equals the bar count, so all bars fill the width.
        if (weightDataList.size >= 7) {
            binding.chart.moveViewToX((weightDataList.size - 7).toFloat())
            binding.chart.setVisibleXRangeMaximum(7f)
            binding.chart.setVisibleXRangeMinimum(7f)
        } else if (weightDataList.size == 7) {
            binding.chart.setVisibleXRangeMinimum(7f)
        } else if (weightDataList.size == 6) {
            binding.chart.setVisibleXRangeMinimum(6f)
        } else if (weightDataList.size == 5) {
            binding.chart.setVisibleXRangeMinimum(5f)
        } else if (weightDataList.size == 4) {
            binding.chart.setVisibleXRangeMinimum(4f)
        } else if (weightDataList.size == 3) {
            binding.chart.setVisibleXRangeMinimum(3f)
        } else if (weightDataList.size == 2) {
            binding.chart.setVisibleXRangeMinimum(2f)
        } else {
            binding.chart.setVisibleXRangeMinimum(1f)
        }
        binding.chart.invalidate()
        // On each selection a bubble is drawn with a fresh formatter over the same date labels;
        // the selected entry and highlight are not passed on.
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val labelColor = ContextCompat.getColor(this@GraphActivity, R.color.grey64)
                val barColor = Color.parseColor(ColorHelper.secondaryColor)
                RoundedBarChartRenderer.drawBubble(
                    applicationContext,
                    IndexAxisValueFormatter(weightDateValue),
                    labelColor,
                    barColor
                )
            }

            override fun onNothingSelected() {

            }
        })
    }

    /**
     * Starts the labels at "0" and steps by minimumGranularityInterval. Each step's label is the
     * step times scalingFactorY, rounded. It stops when the step reaches the first argument, or
     * when a label first exceeds maxValStr; in that case it appends the previous label plus one
     * step and stops. Example: step 2, factor 10, limit 13, max "45" gives 0, 20 and 40, then 60
     * exceeds 45, so 40 + 20 = "60" is added: [0, 20, 40, 60].
     */
    private fun getYValues(
        safeMaxYLabelInterval: Double,
        minimumGranularityInterval: Double,
        scalingFactorY: Double,
        maxValStr: String
    ): ArrayList<String> {
        val yValues = ArrayList<String>()
        val yAxisValue: Double = 0.0
        var labelInterval = 0.0
        // One step in label units (step × factor, rounded); it is added to the last label when the
        // labels pass the data maximum.
        val safeMaxYLabelIntervalString = String.format("%.0f", ((minimumGranularityInterval + yAxisValue) * scalingFactorY))
        var minValStr = String.format("%.0f", (yAxisValue * scalingFactorY))
        yValues.add(minValStr)
        while (labelInterval < safeMaxYLabelInterval) {
            labelInterval += minimumGranularityInterval
            if(labelInterval == safeMaxYLabelInterval){
                break
            }else if(labelInterval > safeMaxYLabelInterval){
                break
            }else {
                minValStr = String.format("%.0f", (labelInterval * scalingFactorY))
                if(minValStr.toInt() > maxValStr.toInt()) {
                    if(!yValues.contains((yValues[yValues.size-1].toInt() + safeMaxYLabelIntervalString.toInt()).toString())){
                        yValues.add((yValues[yValues.size-1].toInt() + safeMaxYLabelIntervalString.toInt()).toString())
                    }
                    break
                }
                // Skips duplicates, which occur when rounding turns two steps into the same whole
                // number.
                if (!yValues.contains(minValStr)) {
                    yValues.add(minValStr)
                }
            }
        }

        return yValues
    }
}
