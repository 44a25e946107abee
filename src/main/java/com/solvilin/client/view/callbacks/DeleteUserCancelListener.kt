/*
 * One callback covers both outcomes, which are told apart by the boolean.
 */
package com.solvilin.client.view.callbacks

/**
 * The outcome of the delete-account sheet: cancelled (true, no message), or the request sent
 * (false, with the studio's message).
 */
interface DeleteUserCancelListener {
    /**
     * The message text arrives in the parameter named massage.
     */
    fun onClickDeleteUserCancel(isDeleteUserCancelClicked: Boolean, massage: String)
}
