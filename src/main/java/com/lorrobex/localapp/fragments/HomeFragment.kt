/*
 * Shows a home feed in a RecyclerView inside a swipe-refresh layout, filled from one HTTP array
 * request that starts when the view is created. The response reaches populateAdapter through
 * callback. The first items are added one per call and the rest all at once, and each later call
 * is triggered by the adapter's loaded callback on the same pending list. The adapter's navigation
 * callback stores a URL in MainActivity's navigation bundle and asks it to open a web view screen.
 * View references, the item list and the adapter are set up in onViewCreated and cleared in
 * onDestroyView, so they only hold between those two points.
 */
package com.lorrobex.localapp.fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrobex.localapp.R
import com.lorrobex.localapp.activities.MainActivity
import com.lorrobex.localapp.adapters.HomeAdapter
import com.lorrobex.localapp.data.HomeItem
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.databinding.FragmentHomeBinding
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.http.URLs
import com.lorrobex.localapp.interfaces.RequestCallback

class HomeFragment : Fragment(R.layout.fragment_home) {
    private var _binding: FragmentHomeBinding? = null
    private val TAG = "HomeFragment"


    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Number of items added one at a time before the rest of the pending list is added in a single
     * step.
     */
    private val LAZY_LOAD_BUFFER = 2
    private lateinit var myProgressBar: ProgressBar
    private lateinit var myRecyclerView: RecyclerView
    private lateinit var swipeRefreshlayout: SwipeRefreshLayout
    private var myAdapter: HomeAdapter? = null

    /**
     * Handed to HomeAdapter as homeFeed and appended to in place, so every insert has to be
     * reported to the adapter with a notify call.
     */
    private var mItemList: ArrayList<HomeItem> = arrayListOf()

    /**
     * The cast assumes the response is an ArrayList of HomeItem; populateAdapter then empties that
     * same list as it moves items out.
     */
    val callback = object : RequestCallback<List<HomeItem>> {
        override fun <T> getResponse(obj: T) {
            Log.d(TAG, "RequestCallback: ${obj}")

            // update recycler view with obj
            val list = obj as ArrayList<HomeItem>
            populateAdapter(list)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "HomeFragment created bundle: ${arguments?.get("2131362041")}")
    }

    /**
     * Example with 5 pending items: the first call adds 1 and builds the adapter. The loaded
     * callback calls again at size 1, which adds 1 and notifies range (1,1). The next call at size
     * 2 adds the remaining 3 and notifies (2,3). Any later call returns at once because list is
     * empty.
     */
    private fun populateAdapter(list: ArrayList<HomeItem>){
        // load in more view to recycler view

        if (list.isEmpty()) return
        Log.d(TAG, "populateAdapter activated")
        val firstAdded = mItemList.size
        if (mItemList.size < LAZY_LOAD_BUFFER) {
            // load into start rows of the list
            mItemList.add(list[0])
            list.removeAt(0)
        }
        else{
            mItemList.addAll(list)
            list.removeAll(list)
        }


        if (myRecyclerView.adapter == null)
        {
            // With no attached activity no adapter is built, but the items already appended stay
            // in mItemList.
            if (this.activity == null) return

            val activity = requireActivity() as MainActivity

            Log.d(TAG, "creating adapter with : ${mItemList}")

            myAdapter = HomeAdapter(
                homeFeed = mItemList,
                isLoadedCallback = object :
                    RequestCallback<Boolean> {
                    // Passes the same pending list back in, so each call takes more items out of
                    // it.
                    override fun <T> getResponse(obj: T) {
                        // each loaded item pulls the next one from the pending list
                        Log.d(TAG, "got isLoaded Response: $obj")
                        populateAdapter(list)
                    }

                },
                myProgressBar,
                navigationCallback = object: RequestCallback<WebViewConsoleMessage> {
                    override fun <T> getResponse(obj: T) {
                        val message = obj as WebViewConsoleMessage
                        // A full URL takes precedence and opens the single web view type. A
                        // services URL opens the multi web view type. If both are blank, nothing
                        // happens.
                        if (message.fullUrl.isNotBlank()) {
                            activity.navigationBundle.putString(getString(R.string.webview_url_key), message.fullUrl)
                            activity.webFragmentTransaction(R.dimen.single_web_view_type)
                        } else if (message.servicesUrl.isNotBlank()) {
                            activity.navigationBundle.putString(
                                getString(R.string.services_url_key),
                                message.servicesUrl
                            )
                            activity.webFragmentTransaction(R.dimen.multi_web_view_type)
                        }
                    }
                },
                this.activity as Activity
            )

            myRecyclerView.adapter = myAdapter
        }
        else {
            // we already have an adapter so if we add more items we need to updateView
            Log.d(TAG, "notifying adapter inserted")

            // firstAdded is the size before this call, so the range covers exactly the items
            // appended now.
            myRecyclerView.adapter?.notifyItemRangeInserted(firstAdded, mItemList.size - firstAdded)
            myAdapter = myRecyclerView.adapter as HomeAdapter
        }
    }

    private fun clearAdapter(){
        myRecyclerView.removeAllViews()
        myRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onviewCreated homefragment")


        setBinding()

        setRecycler()

        homeFeedRequest(callback)

        // Stops the spinner at once and only rebinds the current adapter; no new request is made.
        swipeRefreshlayout.setOnRefreshListener {
            Log.d(TAG, "view refreshing")
            swipeRefreshlayout.isRefreshing = false
            reloadAdapter()
        }
    }

    private fun reloadAdapter(){
        Log.d(TAG, "reload adapter called: ${myRecyclerView.adapter}")

        if (myAdapter != null) {
            Log.d(TAG, "reloading adapter: $myAdapter")
            myAdapter?.notifyDataSetChanged()
            myRecyclerView.adapter = myAdapter
        }
    }


    private fun setBinding(){
        myRecyclerView = binding.webviewRecycler
        myProgressBar = binding.progressBar
        swipeRefreshlayout = binding.root
    }

    private fun endBinding(){
        _binding = null
    }

    private fun setRecycler(){
        myRecyclerView.layoutManager = LinearLayoutManager(context)
        myRecyclerView.setItemViewCacheSize(15)

        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
        myRecyclerView.setOnTouchListener { v, event ->
            (activity as MainActivity).dismissNotificationToolTip()
            false
        }
    }

    private fun endRecycler(){
        myRecyclerView.adapter = null
        myRecyclerView.layoutManager = null
        mItemList.clear()
        myAdapter = null
    }

    /**
     * Builds a request from the given callback, the home page URL and HomeItem's qualified class
     * name, then calls GETArray.
     */
    fun homeFeedRequest (callback: RequestCallback<List<HomeItem>>) {
        MyHttpRequest(
            callback,
            URLs.Factory.HOMEPAGE_URL,
            HomeItem::class.qualifiedName
        ).GETArray()
    }


    /**
     * endRecycler uses the stored myRecyclerView field rather than binding, so it still works
     * after endBinding has cleared _binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "ondestroyview")
        endBinding()
        endRecycler()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onstop")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onpause")
    }

    /**
     * Re-attaches the existing adapter when the fragment returns; it does nothing before the first
     * adapter is built.
     */
    override fun onResume() {
        super.onResume()
        reloadAdapter()
    }
}
