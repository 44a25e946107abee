package com.renmeto.prototypeapp.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Creates [ViewModel] instances through a supplied creator function
 *
 * @param vmClass the class of [VM]
 * @param creator an anonymous function that constructs a [VM] object
 *
 * @param VM the [ViewModel] subtype
 */
class ViewModelCustomProvider<VM : ViewModel> (
    private val vmClass: Class<VM>,
    creator: () -> VM
) {
        private val factory = object: ViewModelProvider.Factory {
            // The factory ignores modelClass and always returns creator(), so the cast only holds
            // when the store asks for vmClass.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
        }

        /**
         * Get the instance of [VM]
         *
         * @param owner the object that controls the lifetime of the provided [VM]
         *
         * @return the [VM] instance
         */
        fun get(owner: ViewModelStoreOwner) = ViewModelProvider(owner, factory).get(vmClass)
}
