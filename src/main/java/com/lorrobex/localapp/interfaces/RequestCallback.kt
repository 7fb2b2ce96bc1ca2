/*
 * Generic callback whose getResponse declares its own T, shadowing the interface's.
 */
package com.lorrobex.localapp.interfaces

interface RequestCallback<T> {
    fun <T> getResponse(response: T)
}
