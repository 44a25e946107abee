/*
 * Wraps click handlers so each listener runs at most one click per second, counted from the last
 * click it ran.
 */
package com.solvilin.client.view.widgets

import android.os.SystemClock
import android.view.View

/**
 * Clicks closer than this to the last accepted click of the same listener are dropped.
 */
private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/**
 * Runs block for the first click and ignores repeats within SINGLE_CLICK_INTERVAL_MS, so a quick
 * double tap does its work once.
 */
private class SingleClickListener(private val block: () -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // A lastClickTime of 0 means no click yet. With clicks at t, t+600 ms and t+1200 ms, the
        // first and third run.
        if (lastClickTime != 0L && now - lastClickTime < SINGLE_CLICK_INTERVAL_MS) return
        lastClickTime = now
        block()
    }
}

fun View.setOnSingleClickListener(block: () -> Unit) =
    setOnClickListener(SingleClickListener(block))

/**
 * Lets Java call it as a plain static method; the JvmName keeps its compiled name apart from the
 * extension's, which has the same parameters.
 */
@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View, block: () -> Unit) = view.setOnSingleClickListener(block)
