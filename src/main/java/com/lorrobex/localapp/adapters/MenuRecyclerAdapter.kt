/*
 * Builds the navigation menu, with one row for each NavigationTag and an optional nested list of
 * sub-links. A tag with has_subnav gets an arrow and a SubMenuRecyclerAdapter that shares the same
 * callback. That list stays hidden until the row is tapped, and AnimationUtils then opens or
 * closes it based on its current visibility. A tag without sub-navigation reports itself through
 * the callback as a SubNavLink when tapped, so taps on parent and child rows reach the caller in
 * the same form.
 */
package com.lorrobex.localapp.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrobex.localapp.R
import com.lorrobex.localapp.data.NavigationTag
import com.lorrobex.localapp.data.SubNavLink
import com.lorrobex.localapp.interfaces.RequestCallback
import com.lorrobex.localapp.utils.AnimationUtils
import java.util.Locale

class MenuRecyclerAdapter(val list: List<NavigationTag>,
                          val callback: RequestCallback<SubNavLink>) : RecyclerView.Adapter<MenuRecyclerAdapter.CustomViewHolder>() {

    private val TAG = "MenuRecyclerAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {

        val layout = LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)
        return CustomViewHolder(layout)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        val navigationTag =  list[position]

        val hasSubnav = navigationTag.navigationTagAttribute.has_subnav

        // Leading tabs indent the label. Locale.ROOT keeps the uppercasing the same in every
        // device language, so for example Turkish dotted-I rules do not apply.
        holder.menuItemTextView.text = "\t\t${navigationTag.navigationTagAttribute.name.uppercase(Locale.ROOT)}"

        if(hasSubnav) {
            holder.subMenuArrow.visibility = View.VISIBLE
            val recycler = holder.subMenuRecycler
            Log.d(TAG, "setting subnav list: ${navigationTag.navigationTagAttribute.subNavList}")
            // A new adapter and layout manager are attached on every bind, because a recycled
            // holder may still carry another tag's sub-list.
            recycler.adapter = SubMenuRecyclerAdapter(
                navigationTag.navigationTagAttribute.subNavList, callback)
            recycler.layoutManager = LinearLayoutManager(holder.subMenuRecycler.context)
            // Reset to hidden on every bind, so a recycled row that was left open shows up
            // collapsed.
            recycler.visibility = View.GONE

        } else {
            // Both are hidden explicitly because a recycled holder may still show a previous tag's
            // arrow or open submenu.
            holder.subMenuArrow.visibility = View.GONE
            holder.subMenuRecycler.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {

            Log.d(TAG, "${navigationTag.navigationTagAttribute.name} clicked - has subNav: $hasSubnav")

            if(hasSubnav)
            {
                // The current visibility decides the direction: visible means collapse, and any
                // other state means expand.
                if(holder.subMenuRecycler.visibility == View.VISIBLE) {
                    AnimationUtils.animateSubmenu(holder, false)
                    Log.d(TAG, "submenu hidden")

                } else {
                    AnimationUtils.animateSubmenu(holder, true)
                    Log.d(TAG, "submenu shown")
                }
            }
            else
            {
                // webviewUrl fills both the first and the fourth SubNavLink fields, and the text
                // comes from the tag name.
                callback.getResponse(SubNavLink(
                    navigationTag.navigationTagAttribute.webviewUrl,
                    navigationTag.navigationTagAttribute.name,
                    navigationTag.navigationTagAttribute.webviewType,
                    navigationTag.navigationTagAttribute.webviewUrl
                ))

            }

        }


    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val menuItemTextView = view.findViewById(R.id.menu_item_text) as TextView
        val subMenuArrow = view.findViewById(R.id.sub_menu_arrow) as ImageView
        val subMenuRecycler = view.findViewById(R.id.sub_menu_recycler) as RecyclerView


    }

}
