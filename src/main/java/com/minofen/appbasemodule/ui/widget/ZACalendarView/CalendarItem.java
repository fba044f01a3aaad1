/*
 * Per-day calendar item state; a bottomImgId of -1 means no image is drawn under the day.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

public abstract class CalendarItem {
	
	public int bottomImgId = -1;
	public boolean  isHasLine = false;
}
