/*
 * Holds one product card row along with its data binding and a Broccoli placeholder set, which
 * GoodsListAdapter shows while the row has no entry and clears once it binds one.
 */
package com.galravel.insurance.module.main.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.databinding.ItemGoodsLayoutBinding
import com.galravel.insurance.util.addPlaceholders
import com.facebook.drawee.view.SimpleDraweeView
import me.samlss.broccoli.Broccoli

class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val broccoli = Broccoli()
    var dataBinding: ItemGoodsLayoutBinding? = null

    init {
        // If binding returns null, dataBinding stays null, and the adapter's safe calls then skip
        // the cover controller, the entry and click handling.
        DataBindingUtil.bind<ItemGoodsLayoutBinding>(itemView)?.let {
            dataBinding = it
        }
        broccoli.addPlaceholders(
            R.color.place_holder_color,
            itemView.findViewById<SimpleDraweeView>(R.id.cover),
            itemView.findViewById<TextView>(R.id.productNameText),
            itemView.findViewById<TextView>(R.id.companyText),
            itemView.findViewById<TextView>(R.id.detailTextView),
            itemView.findViewById<LinearLayout>(R.id.tagLayout),
            itemView.findViewById<TextView>(R.id.priceTextView)
        )
    }
}
