/*
 * A function object that, when called, asks a ViewModelCustomProvider for a DeviceViewModel on the
 * current owner and supplies creator as the way to build one. It stands wherever a () -> ViewModel
 * factory is expected.
 */
package com.solvilin.client.infinitecycle.presentation.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.renmeto.prototypeapp.util.ViewModelCustomProvider

internal class DeviceViewModelInitializer(
    private val ownerGetter: () -> ViewModelStoreOwner,
    private val lazyViewModelOwner: ViewModelStoreOwner,
    private val creator: () -> DeviceViewModel
) : () -> ViewModel {
    /**
     * Each call resolves the owner through ownerGetter at that moment, so the owner must be ready
     * when invoked; lazyViewModelOwner is not used here.
     */
    override fun invoke(): ViewModel {
        return ViewModelCustomProvider(DeviceViewModel::class.java, creator)
            .get(ownerGetter())
    }
}
