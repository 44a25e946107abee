/*
 * Lists three workout views: the last workout, the history and the workout details.
 */
package com.solvilin.client.view.activity.etfpod

enum class WorkOutType{
    LastWorkOut,
    History,
    WorkOutDetails,
}
