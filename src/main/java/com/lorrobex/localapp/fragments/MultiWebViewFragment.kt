/*
 * Shows a vertical list of HomeItem rows fetched as a JSON array from the services URL in the
 * fragment arguments, and adds them bit by bit as each row reports it has loaded. onViewCreated
 * binds the views, sets up the RecyclerView and starts the request. The response goes to callback,
 * which calls populateAdapter. The HomeAdapter created there calls populateAdapter again with the
 * leftover items whenever a row finishes loading. mItemList is shared with the adapter and is only
 * appended to until onDestroyView clears it.
 */
package com.lorrobex.localapp.fragments

import android.app.Activity
import android.content.Context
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
import com.lorrobex.localapp.databinding.FragmentMultiWebViewBinding
import com.lorrobex.localapp.http.MyHttpRequest
import com.lorrobex.localapp.interfaces.RequestCallback

class MultiWebViewFragment() : Fragment(R.layout.fragment_multi_web_view) {

    private val TAG = "MultiWebViewFragment"
    /**
     * Number of items added one at a time before all remaining items are added as one batch.
     */
    private val LAZY_LOAD_BUFFER = 2

    private lateinit var myRecyclerView: RecyclerView
    /**
     * The adapter reads this list directly, so every append must be announced with a notify call.
     */
    private val mItemList = ArrayList<HomeItem>()
    private lateinit var myAdapter: HomeAdapter
    private var _binding: FragmentMultiWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has reset _binding to null.
     */
    private val binding get() = _binding!!
    private lateinit var myProgressBar:ProgressBar
    /**
     * Set in onCreate only when the arguments carry the services url key; homeFeedRequest throws
     * if it was never set.
     */
    private lateinit var servicesUrl:String

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var bottomNavBool:Boolean? = null

    /**
     * Passed to each row. For op do_navigation, action link with a non-blank fullUrl opens a
     * single web view, and action load_webviews with a non-blank servicesUrl opens another multi
     * web view. The value goes into MainActivity's navigationBundle before the transaction.
     * Anything else is ignored.
     */
    private val navigationCallback = object: RequestCallback<WebViewConsoleMessage>{
        override fun <T> getResponse(obj: T) {
            val mainActivity = activity as MainActivity
            val response = obj as WebViewConsoleMessage
            val action = response.action
            val fullUrl = response.fullUrl
            val servicesUrl = response.servicesUrl

            if(response.op=="do_navigation"){
                if(action=="link"){
                    if(fullUrl.isNotBlank()) {
                        mainActivity.navigationBundle.putString(getString(R.string.webview_url_key), fullUrl)
                        mainActivity.webFragmentTransaction(R.dimen.single_web_view_type)
                    }
                }else if(action=="load_webviews"){
                    if(servicesUrl.isNotBlank()) {
                        mainActivity.navigationBundle.putString(getString(R.string.services_url_key), servicesUrl)
                        mainActivity.webFragmentTransaction(R.dimen.multi_web_view_type)
                    }
                }
            }
        }
    }

    private fun reloadAdapter(){
        Log.d(TAG, "reload adapter called: ${myRecyclerView.adapter}")
        // Does nothing until populateAdapter has created an adapter; after that it redraws all
        // rows and reattaches that adapter.
        if(::myAdapter.isInitialized){
            Log.d(TAG, "reloading adapter: $myAdapter")
            myAdapter.notifyDataSetChanged()
            myRecyclerView.adapter = myAdapter
        }
    }

    /**
     * Moves items out of list into mItemList. While fewer than LAZY_LOAD_BUFFER are shown it takes
     * only the first item, and after that it takes all the rest. For 5 items, the first call shows
     * item 0. The next loaded report inserts item 1 at position 1, the one after that inserts the
     * last 3 at positions 2 to 4, and later reports return at once.
     */
    private fun populateAdapter(list: ArrayList<HomeItem>){
        if(list.isEmpty()) return
        Log.d(TAG, "populateAdapter activated")
        val firstAdded = mItemList.size
        if(mItemList.size<LAZY_LOAD_BUFFER){
            mItemList.add(list[0])
            list.removeAt(0)
        }else{
            mItemList.addAll(list)
            list.removeAll(list)
        }
        // The adapter's loaded callback calls populateAdapter again with this same shrinking list,
        // so each load pulls in the next items.
        if(myRecyclerView.adapter==null){
            Log.d(TAG,"creating adapter with : $mItemList")
            myAdapter = HomeAdapter(mItemList,
               object:RequestCallback<Boolean>{
                   override fun <T> getResponse(obj: T) {
                       Log.d(TAG, "got isLoaded Response: $obj")
                       //get next item after webview loaded
                       populateAdapter(list)
                   }
               }, myProgressBar, navigationCallback, activity as Activity)
            myRecyclerView.adapter = myAdapter
        }else{
            Log.d(TAG,"notifying adapter inserted")
            // firstAdded is the size before this call, so only the newly added range is announced.
            myRecyclerView.adapter?.notifyItemRangeInserted(firstAdded, mItemList.size - firstAdded)
        }
    }
    val callback = object: RequestCallback<List<HomeItem>>{
        override fun <T> getResponse(obj: T) {
            Log.d(TAG,"RequestCallback: $obj")
            // populateAdapter removes items from the list, so the response has to be a mutable
            // ArrayList.
            val list = obj as ArrayList<HomeItem>
            populateAdapter(list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val passedUrl = arguments?.get(getString(R.string.services_url_key)) as String?
        Log.d(TAG, "MultiFragment created bundle: $passedUrl")
        if (passedUrl != null) {
            servicesUrl = passedUrl
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMultiWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBinding()
        setRecycler()
        homeFeedRequest(callback)
        // Refreshing only stops the spinner and redraws the current rows; it makes no new request.
        swipeRefreshLayout.setOnRefreshListener {
            Log.d(TAG, "webview list refreshing")
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setBinding(){
        myRecyclerView = binding.webviewRecycler
        myProgressBar = binding.progressBar
        swipeRefreshLayout = binding.root
    }

    private fun endBinding(){
        _binding=null
    }

    private fun setRecycler(){
        myRecyclerView.layoutManager = LinearLayoutManager(context)
        // Keeps up to 15 off-screen rows out of the recycled pool, so rows that scroll away are
        // not rebound.
        myRecyclerView.setItemViewCacheSize(15)
    }

    private fun endRecycler(){
        myRecyclerView.adapter = null
        myRecyclerView.layoutManager = null
        // With the list cleared, a recreated view starts empty and fills up again from its own
        // request.
        mItemList.clear()
    }

    fun homeFeedRequest(callback: RequestCallback<List<HomeItem>>){
        MyHttpRequest(callback, servicesUrl, HomeItem::class.qualifiedName).GETArray()
    }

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


    override fun onResume() {
        super.onResume()
        reloadAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = arguments
        if (bundle != null) {
            bottomNavBool = bundle.getBoolean(context.getString(R.string.bottom_nav_bundle_key))
            Log.d(TAG,"onAttach: $bottomNavBool")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "bottom nav bool: $bottomNavBool")
    }
}
