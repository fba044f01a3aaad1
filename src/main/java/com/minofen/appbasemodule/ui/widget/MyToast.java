/*
 * A Toast that uses a custom centered layout with a text view and an image view. Each makeText
 * call builds a new instance with its own inflated view. Only the Drawable overload makes the
 * image visible; the one-argument factory leaves the image at whatever visibility the layout
 * declares.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.appbasemodule.R;

public class MyToast  extends Toast{

	TextView txtView;
    ImageView mImageView;
	public MyToast(Context context) {
		super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_msg_tip, null);
		txtView = (TextView) v.findViewById(R.id.txtView);
        mImageView = (ImageView)v.findViewById(R.id.image);
		setView(v);
		setGravity(Gravity.CENTER, 0, 0);
	}
	
	public static MyToast makeText(Context context, String txt) {
		
		MyToast toast = new MyToast(context);
		
		toast.txtView.setText(txt);
		
		return toast;
	}

    public static MyToast makeText(Context context, String txt,Drawable drawable) {

        MyToast toast = new MyToast(context);
        toast.mImageView.setVisibility(View.VISIBLE);
        // The drawable is set as the image view's background, not as its image source.
        toast.mImageView.setBackground(drawable);
        toast.txtView.setText(txt);
        return toast;
    }
	
	public void setText(String txt) {
		txtView.setText(txt);
	}
	
}
