/*
 * Card actions and policy-sheet actions of one tab share this interface.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.SessionInfo

/**
 * Implemented by the Block library tab for its live session cards and the policy sheet.
 */
interface BlockJoinLiveListener {
    /**
     * Receives the session whose live card was tapped.
     */
    fun onJoinLiveClick(session: SessionInfo)
    fun submitPolicy(policyString: String)
    fun getPolicy(policyID: String)
    fun autoRefresh()
    fun getProgressBarPosition(position: Int)
}
