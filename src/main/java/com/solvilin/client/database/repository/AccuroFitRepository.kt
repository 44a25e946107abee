/*
 * Converts workouts between the API response type and the AccuroFitModel rows kept by
 * AccuroFitDAO. loadRecords blocks on the DAO in whatever coroutine context calls it, then
 * switches to the main dispatcher for the callback. saveRecords returns at once and leaves the
 * insert to a coroutine in the view model's scope.
 */
package com.solvilin.client.database.repository

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.database.dao.AccuroFitDAO
import com.solvilin.client.database.entity.AccuroFitModel
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pod workouts kept on the device, so the workout screens can show them before the AccuroFit
 * API is asked again.
 */
class AccuroFitRepository(private val accuroFitDAO: AccuroFitDAO) {

    /**
     * Reads every stored workout on the calling (background) thread and hands them over on the
     * main thread.
     */
    suspend fun loadRecords(completion: (dataBaseRecords: ArrayList<AccuroFitModel?>) -> Unit) {
        val records = ArrayList<AccuroFitModel?>(accuroFitDAO.getAccuroFitSession())
        withContext(Dispatchers.Main) {
            completion(records)
        }
    }

    /**
     * Stores the workouts in the given order, members as JSON, in the view model's scope off the
     * main thread.
     */
    fun saveRecords(afTrainingList: ArrayList<AccuroFitSessionDataInfo?>, viewModel: EtfPodViewModel) {
        // Null entries are dropped. A workout with an empty members list gets an empty start time,
        // and a null class name becomes an empty string.
        val records = ArrayList(afTrainingList.filterNotNull().map {
            AccuroFitModel(
                0,
                it.classMembers.firstOrNull()?.workoutStartTime?.toString().orEmpty(),
                Gson().toJson(it.classMembers),
                it.avgHeartRate.toString(),
                it.totalCalories.toString(),
                it.className.orEmpty()
            )
        })
        // The insert is not awaited and is cancelled with the view model's scope, so a read made
        // right after this call may not see these rows.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            accuroFitDAO.insertAccuroFitSession(records)
        }
    }
}
