/*
 * Room's queries on the AccuroFitModel table: insert a list of rows, delete every row, and read
 * all rows back with no ORDER BY, all as plain blocking calls.
 */
package com.solvilin.client.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solvilin.client.database.entity.AccuroFitModel

/**
 * The pod workouts kept on the device; AccuroFitDAO_Impl is Room's implementation of it.
 */
@Dao
interface AccuroFitDAO {
    @Insert
    fun insertAccuroFitSession(accuroFitModel: ArrayList<AccuroFitModel>)

    @Query("DELETE FROM AccuroFitModel")
    fun deleteDatabase()

    @Query("Select * from AccuroFitModel")
    fun getAccuroFitSession(): List<AccuroFitModel>
}
