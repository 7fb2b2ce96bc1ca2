package com.lorrobex.localapp

import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Application subclass that publishes itself through instance and fetches a Firebase messaging
 * token in the background when the process starts.
 */
class LocalApp : Application() {
    val TAG = "LocalApp"
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        // Null until onCreate runs; after that it refers to this process's application object.
        var instance: LocalApp? = null
            private set
        // Stays null until a token request succeeds; it is never cleared on later failures.
        var firebaseToken: String? = null
        // retryCount runs from 0 to this value, so there are at most 6 token requests in total.
        private const val MAX_RETRY_ATTEMPTS = 5

        // Returns the last received Firebase token
        fun getToken(): String? = firebaseToken
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        initializeFirebase()
    }

    private fun initializeFirebase() {
        try {
            // Make sure Firebase is initialized only once
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this)
            }

            // Start the token retrieval with retry logic
            getFirebaseTokenWithRetry()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize Firebase", e)
        }
    }

    /**
     * Each retry calls this function again and launches a new coroutine, so only one request is
     * pending at a time. The default delayMs is never used, because attempt 0 waits a fixed second
     * instead.
     */
    private fun getFirebaseTokenWithRetry(retryCount: Int = 0, delayMs: Long = 2000) {
        applicationScope.launch {
            // Shorter delay before the first attempt
            if (retryCount == 0) {
                delay(1000) // Wait 1 second before first attempt
            } else {
                delay(delayMs) // Use exponential backoff for retries
            }

            try {
                // The try only catches exceptions thrown while the request starts. Failures that
                // happen later arrive through task and are handled in the listener.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        Log.d(TAG, "Firebase token received")
                        firebaseToken = token
                    } else {
                        // Only failures whose message contains SERVICE_NOT_AVAILABLE are retried;
                        // any other failure stops the retries.
                        Log.e(TAG, "Failed to get Firebase token (attempt ${retryCount + 1})",
                            task.exception)

                        // Check if we should retry
                        if (task.exception?.message?.contains("SERVICE_NOT_AVAILABLE") == true &&
                            retryCount < MAX_RETRY_ATTEMPTS) {

                            // Exponential backoff: double the delay for each retry, up to 30 seconds
                            val newDelayMs = calculateBackoffDelay(retryCount + 1)
                            // Integer division, so 4000 ms is logged as 4.
                            Log.d(TAG, "Retrying in ${newDelayMs / 1000} seconds...")
                            getFirebaseTokenWithRetry(retryCount + 1, newDelayMs)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error getting Firebase token (attempt ${retryCount + 1})", e)
                if (retryCount < MAX_RETRY_ATTEMPTS) {
                    val newDelayMs = calculateBackoffDelay(retryCount + 1)
                    Log.d(TAG, "Retrying in ${newDelayMs / 1000} seconds...")
                    getFirebaseTokenWithRetry(retryCount + 1, newDelayMs)
                }
            }
        }
    }

    /**
     * Worked delays: retryCount 1 gives 4000, 2 gives 8000, 3 gives 16000, and 4 gives 32000,
     * which is capped to 30000. With the 1 s wait before the first try, the requests start at
     * about 1, 5, 13, 29, 59 and 89 seconds.
     */
    private fun calculateBackoffDelay(retryCount: Int): Long {
        // Exponential backoff: 2^retryCount * 2000ms, capped at 30 seconds
        val delayMs = (1 shl retryCount) * 2000L
        return min(delayMs, 30000L)
    }

    /**
     * Android does not call onTerminate on production devices, so this cancel only runs in
     * emulated processes.
     */
    override fun onTerminate() {
        super.onTerminate()
        // Clean up the coroutine scope when the application terminates
        applicationScope.cancel()
    }
}
