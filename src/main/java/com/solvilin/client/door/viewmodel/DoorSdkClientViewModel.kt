/*
 * Holds door-access state in LiveData holders for observers: the item list, user settings,
 * location status, a Bluetooth flag and the state of one item. Callers push whole values through
 * the setters. updateOpenpathItems instead merges changed items into the list already set, so
 * setOpenpathItems has to run before it. Each setter uses LiveData.setValue, which must be called
 * on the main thread.
 */
package com.solvilin.client.door.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathItemState
import com.norvevik.mobileaccesscore.OpenpathLocationStatus
import com.norvevik.mobileaccesscore.OpenpathUserSettings

import java.util.ArrayList

class DoorSdkClientViewModel(application: Application) : AndroidViewModel(application) {

    private var openpathItems: MutableLiveData<ArrayList<OpenpathItem>>? = MutableLiveData()
    private var openpathUserSettings: MutableLiveData<OpenpathUserSettings>? = MutableLiveData()
    private var openpathLocationStatus: MutableLiveData<OpenpathLocationStatus>? = MutableLiveData()
    private var isBluetoothEnabled: MutableLiveData<Boolean>? = MutableLiveData()
    private var itemState: MutableLiveData<OpenpathItemState>? = MutableLiveData()

    fun setOpenpathItems(openpathItems: ArrayList<OpenpathItem>) {
        this.openpathItems?.value = openpathItems
    }

    /**
     * Replaces each current item with the update that has the same id and type, and keeps the list
     * order. Updates with no match are dropped, and if two updates match one item, the later one
     * wins. Example: current [A, B] with update [B'] gives [A, B']. The !! throws if no list was
     * set yet.
     */
    fun updateOpenpathItems(openpathItems: ArrayList<OpenpathItem>) {
        val liveItems = this.openpathItems ?: return
        val currentItems = liveItems.value;
        currentItems!!.indices.forEach { index ->
            val currentItem = currentItems.get(index)
            openpathItems.forEach { updatedItem ->
                if (currentItem.id == updatedItem.id && currentItem.type == updatedItem.type) {
                    currentItems.set(index, updatedItem);
                }
            }
        }

        // The set calls change the list in place without notifying anyone; only this reassignment
        // makes observers fire.
        this.openpathItems?.value = currentItems
    }

    fun setOpenpathUserSettings(userSettings: OpenpathUserSettings?) {
        // A null argument is ignored, so observers keep the last settings.
        if (userSettings != null) {
            this.openpathUserSettings?.value = userSettings
        }
    }

    fun setLocationStatus(locationStatus: OpenpathLocationStatus) {
        this.openpathLocationStatus?.value = locationStatus
    }

    fun setIsBluetoothEnabled(isBluetoothOn: Boolean, isBluetoothRestarting: Boolean) {
        this.isBluetoothEnabled?.value = isBluetoothOn
    }

    fun setItemState(itemState: OpenpathItemState?) {
        this.itemState?.value = itemState
    }
}
