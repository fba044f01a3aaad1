/*
 * Abstract binding for the message-list screen. It holds the fixed views of that layout (back
 * button, divider, empty-state image and text, list and toolbar) and two bindable variables, the
 * message list and its adapter. A subclass supplies the setters. The static inflate and bind
 * methods create or attach an instance for the activity_message_list layout, using the default
 * binding component unless one is passed.
 */
package com.galravel.insurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;

import java.util.List;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
	public final Button backButton;
	public final View devider;
	public final ImageView emptyImage;
	public final TextView emptyText;
	public final RecyclerView recyclerView;
	public final Toolbar toolBar;

	// variables
	@Bindable
	protected List<MessageEntry> mMessageList;
	/**
	 * The getters return these stored references as they are, without copying.
	 */
	@Bindable
	protected MessageListActivity.Companion.MessageRecyclerViewAdapter mAdapter;

	/**
	 * Takes views already found in the inflated layout and keeps them in final fields.
	 * _localFieldCount is passed straight to ViewDataBinding.
	 */
	protected ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount
		 , Button backButton
		 , View devider
		 , ImageView emptyImage
		 , TextView emptyText
		 , RecyclerView recyclerView
		 , Toolbar toolBar
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.devider = devider;
		this.emptyImage = emptyImage;
		this.emptyText = emptyText;
		this.recyclerView = recyclerView;
		this.toolBar = toolBar;
	}
	/**
	 * The setters are abstract. The getters only read the protected fields, which are null until
	 * something assigns them.
	 */
	public abstract void setMessageList(@Nullable List<MessageEntry> MessageList);
	public List<MessageEntry> getMessageList() { return mMessageList; }

	public abstract void setAdapter(@Nullable MessageListActivity.Companion.MessageRecyclerViewAdapter Adapter);
	public MessageListActivity.Companion.MessageRecyclerViewAdapter getAdapter() { return mAdapter; }

    // create new instances
	@NonNull
	public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses the default component with no parent, so the inflated tree is not attached
		// anywhere.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// The result is cast to this type, so the layout must produce a binding of this class.
		return (ActivityMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_list, null, false, bindingComponent);
	}
	@NonNull
	public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
		// Same as the two-argument form, but with a parent for layout params and a choice of
		// whether to attach to it.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static ActivityMessageListBinding inflate(
				@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
				@Nullable Object bindingComponent) {
		return (ActivityMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_list, root, attachToRoot, bindingComponent);
	}
	/**
	 * Binds a view that was already inflated elsewhere, using the default component.
	 */
	public static ActivityMessageListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityMessageListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The cast requires the view to come from activity_message_list; a view from another
		// layout fails here.
		return (ActivityMessageListBinding)bind(bindingComponent, view, R.layout.activity_message_list);
	}
}
