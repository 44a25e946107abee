/*
 * Four named content kinds, pairing graph and text forms of two measures.
 */
package com.solvilin.client.challenges.view.activity

enum class ContentType {
    PerformanceMetricGraph,
    PerformanceMetricText,
    DailyProgressGraph,
    DailyProgressText
}
