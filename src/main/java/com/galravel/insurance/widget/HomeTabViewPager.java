/*
 * Lays out MenuEntry icons as pages of rowCount by columnCount cells that swipe sideways in a
 * ViewPager, with an optional LinePageIndicator under them. Row count, column count and indicator
 * visibility come from XML attributes or their setters. The setters push the new values into the
 * inner adapter and make it rebuild its pages. The adapter builds each page as a non-draggable
 * DragConstraintLayout holding one HomeMenuView per entry. A tap on an icon goes from the adapter
 * to this view's onClick, then to the registered OnIconClickListener with that icon's MenuEntry.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.ResourceUtils;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.RxViewUtils;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class HomeTabViewPager extends LinearLayout implements View.OnClickListener {
    private TabViewPagerAdapter adapter;
    ViewPager viewPager;
    private OnIconClickListener onIconClickListener;

    private int rowCount = DEFAULT_ROW_COUNT;

    private int columnCount = DEFAULT_COLUMN_COUNT;
    LinePageIndicator indicator;

    private boolean showIndicator;

    /**
     * The order matters: initAttrs reads index 0 as row count, 1 as column count and 2 as
     * showIndicator.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.rowCount
            , android.R.attr.columnCount
            , R.attr.showIndicator
    };

    private static final int DEFAULT_COLUMN_COUNT = 4;
    private static final int DEFAULT_ROW_COUNT    = 2;
    public HomeTabViewPager(Context context) {
        super(context);
        init(context);
    }
    /**
     * initAttrs runs before init because init hands rowCount and columnCount to the adapter and
     * uses showIndicator. The one-argument constructor skips attributes, so it keeps 2 rows, 4
     * columns and a hidden indicator.
     */
    public HomeTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }
    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ATTRS);
        rowCount = typedArray.getInt(0, DEFAULT_ROW_COUNT);
        columnCount = typedArray.getInt(1, DEFAULT_COLUMN_COUNT);
        showIndicator = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    private void init(Context context) {
        inflate(context, R.layout.view_tabview_pager, this);
        setOrientation(LinearLayout.VERTICAL);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_indicator);
        LayoutParams vpLayoutParams = (LayoutParams) viewPager.getLayoutParams();
        // With weight 1 the pager takes the vertical space left over beside the indicator in this
        // vertical LinearLayout.
        vpLayoutParams.weight = 1;

        indicator.setVisibility(showIndicator?VISIBLE:GONE);
        adapter = new TabViewPagerAdapter(rowCount, columnCount);
        adapter.onClickListener = this;
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // After 5000 ms this only logs the measured heights of the pager, its first page and that
        // page's first icon. It does not change the layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = viewPager.getMeasuredHeight();

                ViewGroup firstChildView = (ViewGroup) viewPager.getChildAt(0);
                if(firstChildView!=null){
                    int gridLayoutHeight = firstChildView.getMeasuredHeight();
                    int itemHeight = firstChildView.getChildAt(0).getMeasuredHeight();
                    ZALog.i("itemHeight:"+itemHeight+"\tgridLayoutHeight:"+gridLayoutHeight+"\tviewPagerHeight:"+viewPagerHeight);
                }
            }
        }, 5000);
        viewPager.setCurrentItem(0);
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * The grid's column count is set only when a page is created. Copying the value into the
     * adapter and notifying makes it recount and rebuild the pages, because getItemPosition
     * returns POSITION_NONE.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        adapter.rowCount=rowCount;
        adapter.notifyDataSetChanged();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        adapter.columnCount=columnCount;
        adapter.notifyDataSetChanged();
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicator.setVisibility(showIndicator?VISIBLE:GONE);
    }

    /**
     * Returns the same list object last passed to setIconEntryList, not a copy, or null before any
     * list is set.
     */
    public List<MenuEntry> getIconEntryList() {
        return adapter.iconEntryList;
    }

    public void setIconEntryList(List<MenuEntry> iconEntryList) {
        adapter.setIconEntryList(iconEntryList);
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        return parcelable;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public static class State implements Parcelable{

        protected State(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }

    /**
     * The cast holds because the adapter attaches this listener only to HomeMenuView icons created
     * in createIcon. The view is then passed to DSLXflowAutoTrackHelper.trackViewOnClick whether
     * or not a listener is registered.
     */
    @Override
    public void onClick(View v) {
        if(onIconClickListener!=null){
            onIconClickListener.onIconClick(((HomeMenuView)v).getEntry());
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    // xxxxxxxxxxxxxxxxxxxxxxxxxxxx    INNER CLASS    xxxxxxxxxxxxxxxxxxxxxxxxxxxx
    private static class TabViewPagerAdapter extends PagerAdapter implements Comparator<MenuEntry> {
        /**
         * These are the adapter's own copies of the outer view's row and column counts. The outer
         * setters keep both in step.
         */
        private int rowCount;
        private int columnCount;

        private int margin;
        private int marginTop;
        private int marginBottom = 0;
        private int rowMargin = 0;
        /**
         * Holds the pages currently instantiated. Each page is added in instantiateItem and
         * removed in destroyItem.
         */
        private List viewList = new ArrayList();
        private List<MenuEntry> iconEntryList;
        public TabViewPagerAdapter(int rowCount, int columnCount) {
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            this.margin = ResourceUtils.getDimens(R.dimen.dimen15);
            marginTop = ResourceUtils.getDimens(R.dimen.dimen12);
            marginBottom = marginTop;
            rowMargin = ResourceUtils.getDimens(R.dimen.dimen20);
        }

        public void setIconEntryList(List<MenuEntry> iconEntryList) {
            this.iconEntryList = iconEntryList;
            notifyDataSetChanged();
        }

        /**
         * This is a ceiling division of the entry count by the cells per page. For example, 9
         * entries with 2×4 pages gives (9+7)/8 = 2 pages, and an empty or null list gives 0.
         */
        @Override
        public int getCount() {
            int size = getSize();
            int pageSize = getPageSize();
            return (size + pageSize-1)/pageSize;
        }

        /**
         * Returning POSITION_NONE makes the ViewPager drop and re-create every page on
         * notifyDataSetChanged, so new entries or grid sizes show at once.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public int getPageSize() {
            return rowCount * columnCount;
        }

        private int getSize() {
            return iconEntryList == null ? 0 : iconEntryList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return  view == object;
        }

        /**
         * createView has already added the page to the container. The page view itself is returned
         * as the key, which matches the identity check in isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createView(container, position);
            viewList.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
            viewList.remove(object);
        }

        private View createView(ViewGroup container, int position) {
            DragConstraintLayout gridLayout = new DragConstraintLayout(container.getContext());
            gridLayout.setDragEnable(false);
            gridLayout.setColumnNum(columnCount);
            gridLayout.setPadding(margin, marginTop, margin, marginBottom);
            gridLayout.setRowMargin(rowMargin);
            initGridLayout(gridLayout, position);
            container.addView(gridLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            return gridLayout;
        }

        /**
         * Page position selects a slice of the entry list that is clamped to its end. For example,
         * position 1 with 8 cells per page and 11 entries gives startPos 8 and endPos 16 cut down
         * to 11, so entries 8 to 10 are shown.
         */
        private void initGridLayout(DragConstraintLayout gridLayout, int position) {
            int pageSize = getPageSize();
            int startPos = position*pageSize;
            int endPos = startPos +pageSize;
            if (endPos > getSize()) {
                endPos = getSize();
            }
            Context context = gridLayout.getContext();
            for(int i=startPos;i<endPos;i++){
                View child = createIcon(context, iconEntryList.get(i));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(params);
                gridLayout.addView(child);
            }
        }
        /**
         * Clicks are subscribed through RxViewUtils.rxClick and forwarded to onClickListener,
         * which the outer view sets to itself in init. If it is null, the tap is ignored.
         */
        private View createIcon(Context context, MenuEntry iconEntry) {
            HomeMenuView container = new HomeMenuView(context);
            container.setEntry(iconEntry);
            RxViewUtils.rxClick(container).subscribe(new Action1<View>() {
                @Override
                public void call(View view) {
                    if(onClickListener!=null){
                        onClickListener.onClick(view);
                    }
                }
            });
            return container;
        }

        private View.OnClickListener onClickListener;
        @Override
        public int compare(MenuEntry o1, MenuEntry o2) {
            return o2.getOrder() - o1.getOrder();
        }
    }

    public static class IconEntry{
        public Drawable icon;
        public String text;
        public String extra;
        /**
         * An entry defaults to an icon placed on top, and the two-argument constructor keeps that
         * default.
         */
        public IconPosition position = IconPosition.TOP;
        public IconEntry() {
        }

        public IconEntry(Drawable icon, String text, IconPosition position) {
            this.icon = icon;
            this.text = text;
            this.position = position;
        }
        public IconEntry(Drawable icon, String text) {
            this(icon, text, IconPosition.TOP);
        }
    }
    public enum IconPosition{
        LEFT, TOP, RIGHT, BOTTOM
    }
    public interface OnIconClickListener{
        void onIconClick(MenuEntry entry);
    }
}
