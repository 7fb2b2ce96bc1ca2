/*
 * Holds a loaded flag as read-only LiveData that only setLoaded can set, and only ever to true.
 */
package com.lorrobex.localapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeFragmentViewModel : ViewModel() {

    private val mutableSelectedItem = MutableLiveData<Boolean>()
    val selectedItem: LiveData<Boolean> get() = mutableSelectedItem

    fun setLoaded() {
        // Setting value must happen on the main thread, or LiveData throws.
        mutableSelectedItem.value = true
    }
}
