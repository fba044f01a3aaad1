package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.view.View;

/**
 * Data source for CustomCalendarView. It supplies the day items and their views, with view types
 * numbered from 1 to getItemViewTypeCount. It notifies registered observers on change, and getBool
 * switches the drawn overlay.
 */
public interface CalendarAdapter {

	int getCount();
	
	CalendarItem getItem(int position);

	View getView(int position, View convertView, int viewType);
	
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
	
	int getItemViewType(int position);
	
	int getItemViewTypeCount();
	
	public boolean getBool();
}
