/*
 * Lists a tag's sub-navigation links inside the main menu. Each row shows the link text indented
 * by four tabs, deeper than the two used for parent rows. A tap passes that same SubNavLink
 * object, unchanged, to the callback that MenuRecyclerAdapter hands down from its own.
 */
package com.lorrobex.localapp.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrobex.localapp.R
import com.lorrobex.localapp.data.SubNavLink
import com.lorrobex.localapp.interfaces.RequestCallback

class SubMenuRecyclerAdapter (val list: List<SubNavLink>,
                              val callback: RequestCallback<SubNavLink>)
    : RecyclerView.Adapter<SubMenuRecyclerAdapter.CustomViewHolder>() {

    private val TAG = "SubMenuRecyclerAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.sub_menu_item, parent, false)
        return CustomViewHolder(layout)
    }

    override fun getItemCount() = list.size


    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

       val link = list[position]

       holder.subMenuItemTextView.text = "\t\t\t\t${link.text}"

       // The listener is replaced on every bind, so a recycled row reports only the link it
       // currently shows.
       holder.itemView.setOnClickListener {
           Log.d(TAG, "${link.text} clicked: ${link.webviewType} -> ${link.webviewUrl}")
           callback.getResponse(link)
       }

    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The sub_menu_item layout must contain a TextView with this id, or the cast fails.
         */
        val subMenuItemTextView = view.findViewById(R.id.sub_menu_item_text) as TextView
    }

}
