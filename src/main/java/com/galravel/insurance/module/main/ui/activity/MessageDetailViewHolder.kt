/*
 * Plain holder that only wraps the item view it is given.
 */
package com.galravel.insurance.module.main.ui.activity

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MessageDetailViewHolder(view : View) : RecyclerView.ViewHolder(view)
