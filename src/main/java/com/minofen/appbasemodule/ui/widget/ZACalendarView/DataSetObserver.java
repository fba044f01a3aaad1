package com.minofen.appbasemodule.ui.widget.ZACalendarView;

/**
 * Subclasses override onChanged; the default does nothing.
 */
public abstract class DataSetObserver {
    
    /**
     * This method is called when the entire data set has changed.
     */
    public void onChanged() {
        // Do nothing
    }
    
}
