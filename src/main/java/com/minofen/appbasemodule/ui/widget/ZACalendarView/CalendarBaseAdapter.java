/*
 * Keeps a list of data-set observers for a calendar adapter and calls them all on
 * notifyDataSetChanged. Registering, unregistering and notifying all lock the same list.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * CalendarAdapter 的基础实现：管理数据观察者，数据变化时由子类调用 notifyDataSetChanged()
 */
public abstract class CalendarBaseAdapter implements CalendarAdapter {
    private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        synchronized (mObservers) {
            // Null and duplicate observers are ignored, so each registered observer is called once
            // per change.
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public void notifyDataSetChanged() {
        synchronized (mObservers) {
            // Iterating from the end means an observer that unregisters itself inside onChanged
            // does not cause the ones still to be called to be skipped; callbacks run while the
            // lock is held.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
