/*
 * Puts off building a view model until the Lazy is first read. At that point it asks
 * ViewModelCustomProvider for a VM made by creator and stored in the owner that ownerGetter
 * returns then.
 */
package com.renmeto.prototypeapp.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view model made by [creator] on first use and kept by the owner [ownerGetter] gives at that
 * moment (this one by default), like by viewModels() with a factory.
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.lazyViewModel(
    noinline ownerGetter: () -> ViewModelStoreOwner = { this },
    noinline creator: () -> VM
): Lazy<VM> = lazy {
    ViewModelCustomProvider(VM::class.java, creator)
        .get(ownerGetter())
}
