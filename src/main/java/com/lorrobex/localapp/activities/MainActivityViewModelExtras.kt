/*
 * Supplies CreationExtras for a ViewModel lookup, using the given producer when one is passed and
 * otherwise the activity's default extras.
 */
package com.lorrobex.localapp.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class MainActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    val  activity: ComponentActivity): () -> CreationExtras {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()?: activity.defaultViewModelCreationExtras
}
