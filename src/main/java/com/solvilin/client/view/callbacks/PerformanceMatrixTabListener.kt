/*
 * One call carries everything a metric tab needs.
 */
package com.solvilin.client.view.callbacks

/**
 * Told which performance-metric tab is bound or tapped: the metric's name, its unit and label, and
 * its points (one single-entry map from day to value each).
 */
interface PerformanceMatrixTabListener {
    /**
     * In tripleInfo, first is the name, second pairs unit and label, and third holds the points.
     */
    fun onPerformanceMatrixTabRecyclerClick(
        isSelected: Boolean,
        tripleInfo: Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>
    )
}
