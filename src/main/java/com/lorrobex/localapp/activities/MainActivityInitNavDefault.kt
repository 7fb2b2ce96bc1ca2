/*
 * Supplies a no-argument function that always returns false.
 */
package com.lorrobex.localapp.activities

private object MainActivityInitNavDefault : () -> Boolean {
    override operator fun invoke() = false
}
