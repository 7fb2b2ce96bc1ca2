/*
 * Declares SearchBarManager as an empty class with no members or behavior.
 */
package com.lorrobex.localapp

class SearchBarManager
