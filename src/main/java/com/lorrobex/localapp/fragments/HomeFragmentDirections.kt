/*
 * Gives one navigation action that leads from the home screen back to itself, with no arguments.
 */
package com.lorrobex.localapp.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorrobex.localapp.R

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentSelf(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_self)
  }
}
