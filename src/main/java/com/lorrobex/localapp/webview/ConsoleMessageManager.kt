package com.lorrobex.localapp.webview

import com.lorrobex.localapp.data.WebViewConsoleMessage

class ConsoleMessageManager(consoleMessage: WebViewConsoleMessage) {
    private val message: WebViewConsoleMessage
    private val navigationPref = "do_navigation"
    private val registrationPref = "needs_authentication"
    private val NEEDS_AUTHENTICATION = 1

    // todo: figure out how to do a bitmask of multiple choices
    private var DO_NAVIGATION = 0
    private val action: String
    private val op: String
    private val webviewUrl: String
    private val servicesUrl: String

    init {
        message = consoleMessage
        action = consoleMessage.action
        op = consoleMessage.op
        webviewUrl = consoleMessage.fullUrl
        servicesUrl = consoleMessage.servicesUrl
        // get message operation
        // this was input as a string sometimes of either 'do_navigation' or 'needs_authentication'
        // when 'do_navigation' is sent, the url that is returned with the console-message
        // and follows the action parameter
        // follow the action parameter to handle spcific navigations
        when(getMessageNavigationOperation()) {
            navigationPref -> {
                when(action) {
                    "link" -> {
                        // get the URL that follows this parameter
                        TODO()
                    }
                    "load_webviews" -> {
                        // get the "services_url" from the parameters
                        TODO()
                    }
                }
            }
            registrationPref -> {
            }
        }
    }

    private fun getMessageNavigationOperation(): String? {
        // check if string can parse into JSON object
        // should have already done this in the anonymous implementation of webChromeClient
        return if (message.toString().let {
                isMessageJSON(
                    it
                )
            }) {

            when(op) {
                navigationPref -> {
                    navigationPref
                }
                registrationPref -> {
                    registrationPref
                }
                else -> {
                    null
                }
            }

        } else null
    }

    // check to see if can Parse String to JSON
    private fun isMessageJSON(messageString: String): Boolean {
        return messageString.startsWith("{")
    }

}
