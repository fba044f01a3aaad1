/*
 * Lays out a month grid with seven weekday header TextViews as the first children, then one child
 * per adapter item, placed in columns shifted by a weekday value from DateUtil for the set year
 * and month. myRequestLayout rebuilds the children from the adapter and reuses views per view
 * type. onMeasure finds the cell size and row count, onLayout places each child, and dispatchDraw
 * paints dots and bottom bitmaps beneath rows. The sizing fields are static and shared by every
 * instance, and year and month must be set before the adapter rebuilds.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomCalendarView extends ViewGroup {

	/**
	 * Read in init when the header TextViews are built, so it must be assigned before a view is
	 * constructed; the same applies to color.
	 */
	public static float DATE_NAME_SIZE = 0;

	/**
	 * Both are set from outside. dateToNumberMagrin is the gap between the header and the first
	 * row, and numberEndMagrin is added below the last row.
	 */
	public static float numberEndMagrin;
	public static float dateToNumberMagrin;
	public static float TOP_BOTTOM_MARGIN = 0;
	private static float LEFT_RIGHT_MARGIN = 0;
	public static int color = 0xFFFFFFFF;
	private static final int DATE_POINT_COLOR = 0xFF25BD59;

	private Paint pointPaint;
	
	private Context mContext;
	
	private CalendarBaseAdapter mAdapter;

	private Bitmap bitmapType_1;
	private Bitmap bitmapType_2;
	private Bitmap bitmapType_3;
	
	private View[] views;
	private String[] strings = { "周一", "周二", "周三","周四", "周五", "周六", "周日" };
	
	/**
	 * Largest child width and largest day-child height. They only grow across measures, except
	 * when reset by an exact width or by the empty-data branch.
	 */
	private float zuiW = 0;
	private float zuiH = 0;
	public CustomCalendarView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CustomCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CustomCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	/**
	 * -1 means unset, which leaves the week offset at 0.
	 */
	private int year = -1;
	private int mouth = -1;
	
	private boolean isVehicle = true;
	private boolean isRemove = true;
	private void init(Context context, AttributeSet attrs, int defStyle) {
	
		mContext = context;
		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.FILL);
		pointPaint.setColor(DATE_POINT_COLOR);
		
		views = new View[7];
		for (int i = 0; i < 7; i++) {
			TextView textView = new TextView(mContext);
			textView.setText(strings[i]);
			textView.setTextColor(color);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DATE_NAME_SIZE);
			views[i] = textView;
		}

		// Assigns a static field, so every instance shares the last computed value.
		LEFT_RIGHT_MARGIN = MyCalendarPackingView.dip2px(mContext, 12);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			int cWidth = view.getMeasuredWidth();
			int cHeight = view.getMeasuredHeight();
			// Children 0 to 6 are headers, so they are excluded from the cell height.
			if(i>6){
				if(zuiH < cHeight){
					zuiH = cHeight;
				}
			}
			if (zuiW < cWidth) {
				zuiW = cWidth;
			}
		}
		
		int week = 0;
		
		if(year != -1){
			if(mouth != -1){
				week = DateUtil.getWeekDayFromDate(year, mouth);
				// A DateUtil result of 0 is treated as 7, putting the first day, child 7, in
				// column (7+6)%7 = 6, under the last header.
				if(week == 0){
					week = 7;
				}
			}
		}
	
		
		// hc = 行数 
		int hc = 0;
		// hc counts full rows before the last one, whose height is measured separately. With week
		// 3 and 30 days, count is 37, 39%7 is 4, so hc = 5-1 = 4. With week 6 and 30 days the
		// total is 42, so hc = 6-2 = 4.
		if((count + week -1)%7 == 0){
			hc = ((count + week -1)/7) - 2;
		}else {
			hc = ((count + week -1)/7) - 1 ; 
		}
		
		//7天的布局
		int h = 0 ;

		//h  = （按钮高度 + margin）*行数 + margin + 7天布局框 
		
		if(count != 0 && count != 7){
			h = (int)(zuiH + TOP_BOTTOM_MARGIN)* hc + getChildAt(0).getMeasuredHeight() + (int)dateToNumberMagrin + (int)numberEndMagrin;
			// sy is the number of items in the last row: week 3 with 30 days gives 32%7 = 4. A
			// remainder of 0 means a full row of 7.
			int sy = (mAdapter.getCount() + week -1)%7;
			if(sy == 0){
				sy = 7;
			}
			int hh = 0;
			for (int i = 0; i < sy; i++) {
				View vv = getChildAt(7 + mAdapter.getCount()-1 - i);
				if(hh <vv.getMeasuredHeight()){
					hh = vv.getMeasuredHeight();
				}
			}
			h += hh;
			
			// When the overlay is on and any last-row item has a bottom image, one extra margin is
			// added so the image under that row is not clipped.
			if(mAdapter!=null){
				if(mAdapter.getBool()){
					for (int i = 0; i < sy; i++) {
						CalendarItem it = mAdapter.getItem(mAdapter.getCount()-1 - i);
						if(it.bottomImgId != -1){
							h += (int)TOP_BOTTOM_MARGIN;
							break;
						}
					}
				}
			}
		}else{
			//还没获取到数据之前
			hc += 6;
			zuiH = MyCalendarPackingView.dip2px(mContext, 30);
			h = (int)(zuiH)* hc;
		}
		
		int w = (int)((zuiW + LEFT_RIGHT_MARGIN)*7f);
		
		// An exact width overrides the cell width so seven cells fill it: 1080px minus seven 36px
		// margins gives cells of about 118px. This takes effect in layout after w is computed.
		if(widthMode == View.MeasureSpec.EXACTLY){
			zuiW = sizeWidth/7f - LEFT_RIGHT_MARGIN;
		}
		
		setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? sizeWidth : w,
				heightMode == View.MeasureSpec.EXACTLY ? sizeHeight : h);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		
		int week = 0;
		
		if(year != -1){
			if(mouth != -1){
				week = DateUtil.getWeekDayFromDate(year, mouth);
				if(week == 0){
					week = 7;
				}
			}
		}
		
		for (int i = 0; i < count; i++) {
			View c = getChildAt(i);
			int width = c.getMeasuredWidth();
			int height = c.getMeasuredHeight();
			// Horizontal inset that centers the child inside its cell slot of cell width plus
			// margin.
			float zw = (zuiW + LEFT_RIGHT_MARGIN - width)/2f;
			if(i<7){
				float zh = 0;
				float zx = zw + (zuiW + LEFT_RIGHT_MARGIN)*(i%7);
				c.layout((int)zx, (int)zh, (int)zx + width,
						(int)zh + height);
			}else{

				// The column is (week-1+i)%7 and the row is (week-1+i)/7 - 1. For the first day,
				// child 7, the row is 0 for every week from 1 to 7. The child is centered
				// vertically within zuiH.
				float zx = zw + (zuiW + LEFT_RIGHT_MARGIN)*((week - 1 + i)%7);
				float zh = getChildAt(0).getMeasuredHeight() + dateToNumberMagrin + (zuiH - height)/2f + (zuiH + TOP_BOTTOM_MARGIN)*((week - 1 + i)/7 - 1);
				c.layout((int)zx, (int)zh, (int)zx + width,
						(int)zh + height);
			}

		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		
		// isRemove is true while children are being replaced, so the overlay is skipped during a
		// rebuild.
		if(isVehicle && !isRemove){
			int count = mAdapter.getCount();
			
			int week = 0;
			
			if(year != -1){
				if(mouth != -1){
					week = DateUtil.getWeekDayFromDate(year, mouth);
					if(week == 0){
						week = 7;
					}
				}
			}
			
			for (int i = 0; i < count; i++) {
				
				CalendarItem itme = mAdapter.getItem(i);
				if (itme == null)
					throw new IllegalArgumentException("The getItem is null.");
				
				if(i!=0){
					// Here i is the item index, so the column is (week+i-1)%7. Items in the first
					// column get no dots. Others get two dots at one third and two thirds of the
					// way from the previous cell's center, in the middle of the margin below the
					// row.
					if(itme.isHasLine && (week + i - 1)%7 != 0){
						float x = (zuiW + LEFT_RIGHT_MARGIN)*((week - 1 + i)%7) - (zuiW + LEFT_RIGHT_MARGIN)/2f;
						float y = ((week + i - 1)/7 + 1)*(zuiH + TOP_BOTTOM_MARGIN) + getChildAt(0).getMeasuredHeight() + dateToNumberMagrin - TOP_BOTTOM_MARGIN/2f;
						for (int j = 0; j < 2; j++) {
							x += (zuiW + LEFT_RIGHT_MARGIN)/3f;
							canvas.drawCircle(x, y, 3, pointPaint);
						}
					}
				}
				
				if(itme.bottomImgId != -1){
					// Each resource is decoded once and cached by id for the view's lifetime.
					Bitmap bitmap = bitmapHashMap.get(itme.bottomImgId);
					if(bitmap == null){
						bitmap = BitmapFactory.decodeResource(getResources(), itme.bottomImgId);
						bitmapHashMap.put(itme.bottomImgId, bitmap);
					}
					// The image is centered on the cell's center, in the middle of the margin
					// beneath its row.
					float x = (zuiW + LEFT_RIGHT_MARGIN)*((week + i - 1)%7) + (zuiW + LEFT_RIGHT_MARGIN)/2f;
					float y = ((week + i - 1)/7 + 1)*(zuiH + TOP_BOTTOM_MARGIN)+ getChildAt(0).getMeasuredHeight()  + dateToNumberMagrin - TOP_BOTTOM_MARGIN/2f;
					canvas.drawBitmap(bitmap, x - bitmap.getWidth()/2f, y - bitmap.getHeight()/2f, pointPaint);
				}
			}
		}
	}

	/**
	 * Replacing the adapter clears the children and unregisters the old observer before
	 * registering the new one and rebuilding.
	 */
	public void setAdapter(CalendarBaseAdapter adapter) {
		
		if (mAdapter != null && mDataSetObserver != null) {
			isRemove = true;
			removeAllViews();
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}

		mAdapter = adapter;
		
		if (mAdapter != null) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
			myRequestLayout();
		}
	}
	
	/**
	 * Rebuilds all children. The headers go first, then each item asks its type's list for the
	 * n-th cached view, reusing it through getView, or adds a newly created one to the cache. The
	 * per-type counters restart at 0 on every rebuild.
	 */
	private void myRequestLayout(){

		if (mAdapter != null) {
			isRemove = true;
			removeAllViews();
			
			isVehicle = mAdapter.getBool();
			
			for (int i = 0; i < 7; i++) {
				addViewInLayout(views[i], -1, childParams, true);
			}
			
			// The per-type lists are sized once, from the first adapter's type count.
			if(arrayInited == 0){
				initArray();
				arrayInited = 1;
			}
			
			int cc = mAdapter.getItemViewTypeCount();
			
			for (int i = 0; i < cc; i++) {
				indexs.set(i, 0);
			}
			
			final int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				int t = mAdapter.getItemViewType(i);
				// View types are 1-based: type t uses list and counter t-1.
				int n = indexs.get(t - 1);
				View v = obtainView(n, t);
				if(v == null){
					v = mAdapter.getView(i, null, mAdapter.getItemViewType(i));
					allViews.get(t - 1).add(v);
					n += 1;
					indexs.set(t - 1, n);
				}else{
					v = mAdapter.getView(i, v, mAdapter.getItemViewType(i));
					n += 1;
					indexs.set(t - 1, n);
				}
	
				addViewInLayout(v, -1, childParams, true);
				
			}
			
			// A future year, or a later month in the current year, turns the overlay off.
			if(isVehicle){
				if(year > DateUtil.getYear()){
					isVehicle = false;
				}else if(year == DateUtil.getYear()){
					if(DateUtil.getMonth() < mouth){
						isVehicle = false;
					}
				}
			}

			// addViewInLayout does not request layout itself, so requestLayout runs after the
			// overlay is enabled again.
			isRemove = false;
			requestLayout();
		
		}
		
	}
	
	/**
	 * Returns the cached view at this position for the type, or null when the cache is shorter.
	 */
	private View obtainView(int position, int viewType)
	{
		ArrayList<View> typeViews = allViews.get(viewType - 1);
		if(position >= typeViews.size()){
			return null;
		}
		View v = typeViews.get(position);
		if (v != null) {
			return v;
		}
		
		return null;
	}
	
	private ArrayList<ArrayList<View>> allViews = new ArrayList<ArrayList<View>>();
	private ArrayList<Integer> indexs = new ArrayList<Integer>();
	/**
	 * The shared wrap-content params are given to every child added here.
	 */
	ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
	int arrayInited = 0;
	private void initArray() {
		int count = mAdapter.getItemViewTypeCount();
		for (int i = 0; i < count; i++) {
			ArrayList<View> typeViews = new ArrayList<View>();
			allViews.add(typeViews);
			indexs.add(0);
		}
	}

	AdapterDataSetObserver mDataSetObserver;

	private HashMap<Integer, Bitmap> bitmapHashMap = new HashMap<Integer, Bitmap>();
	
	/**
	 * Every data change rebuilds all children and relayouts the grid.
	 */
	public class AdapterDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			myRequestLayout();
		}
	}
	
	/**
	 * Neither setter triggers a relayout; the values are read on the next rebuild, measure, layout
	 * or draw.
	 */
	public void setYear(int y){
		year = y;
	}
	public void setMouth(int m){
		mouth = m;
	}
}
