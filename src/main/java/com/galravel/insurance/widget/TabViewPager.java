/*
 * Lays MenuEntry icons out as pages of a ViewPager, each page a grid holding up to rowCount times
 * columnCount MenuViews, with an optional LinePageIndicator below. Row, column and indicator
 * settings come from XML attributes in the two-argument constructor, or from setters; the setters
 * copy them into the adapter and make it rebuild the pages. The adapter builds each page fresh in
 * instantiateItem and sends icon taps back to this view's onClick, which hands the tapped entry to
 * the OnIconClickListener. The entry list lives only in the adapter; getIconEntryList and
 * setIconEntryList pass through to it.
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.ResourceUtils;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TabViewPager extends LinearLayout implements View.OnClickListener {
    /**
     * Read by index in initAttrs, so the order here matters: index 0 is rowCount, 1 is columnCount
     * and 2 is showIndicator.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.rowCount, android.R.attr.columnCount, R.attr.showIndicator
    };


    private static final int DEFAULT_ROW_COUNT = 2;
    private static final int DEFAULT_COLUMN_COUNT = 4;

    /**
     * With the defaults a page holds 2 × 4 = 8 icons when neither XML nor a setter changes them.
     */
    private int rowCount = DEFAULT_ROW_COUNT;
    private int columnCount = DEFAULT_COLUMN_COUNT;
    private boolean showIndicator;

    ViewPager viewPager;
    LinePageIndicator indicator;
    private TabViewPagerAdapter adapter;

    private OnIconClickListener onIconClickListener;


    public enum IconPosition {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }


    public static class IconEntry {
        public Drawable icon;
        public String text;
        public String extra;
        public IconPosition position = IconPosition.TOP;

        public IconEntry() {
        }

        public IconEntry(Drawable icon, String text) {
            this(icon, text, IconPosition.TOP);
        }

        public IconEntry(Drawable icon, String text, IconPosition position) {
            this.icon = icon;
            this.text = text;
            this.position = position;
        }
    }


    public TabViewPager(Context context) {
        super(context);
        init(context);
    }

    public TabViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read before init, because init builds the adapter from rowCount and
        // columnCount and sets the indicator's visibility from showIndicator. The one-argument
        // constructor keeps the defaults, with the indicator hidden.
        initAttrs(context, attributeSet);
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
        setOrientation(VERTICAL);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_indicator);

        ((LinearLayout.LayoutParams) viewPager.getLayoutParams()).weight = 1;

        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

        // Created after the attributes are read, so the first pages already use the XML grid size.
        adapter = new TabViewPagerAdapter(rowCount, columnCount);

        // Every icon on every page forwards its taps to this view's onClick.
        adapter.onClickListener = this;
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);



        // Five seconds after construction, logs the measured heights of the pager, its first page
        // and that page's first item. It only reads sizes and changes no layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = viewPager.getMeasuredHeight();
                ViewGroup gridLayout = (ViewGroup) viewPager.getChildAt(0);
                if (gridLayout != null) {
                    int gridLayoutHeight = gridLayout.getMeasuredHeight();
                    int itemHeight = gridLayout.getChildAt(0).getMeasuredHeight();
                    ZALog.i("itemHeight:" + itemHeight + "\tgridLayoutHeight:" + gridLayoutHeight + "\tviewPagerHeight:" + viewPagerHeight);
                }
            }
        }, 5000);

        viewPager.setCurrentItem(0);
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Changing the grid size changes both the page size and the page count. notifyDataSetChanged,
     * together with getItemPosition returning POSITION_NONE, makes the pager rebuild every page.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        adapter.rowCount = rowCount;
        adapter.notifyDataSetChanged();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        adapter.columnCount = columnCount;
        adapter.notifyDataSetChanged();
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /**
     * Only visibility changes here; the indicator stays bound to the pager either way.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }


    /**
     * Splits the entry list into pages of getPageSize() entries. Page views are built on demand
     * and removed when destroyed, and viewList records the ones that are currently alive.
     */
    public static class TabViewPagerAdapter extends PagerAdapter implements Comparator<MenuEntry> {
        private List<MenuEntry> iconEntryList;

        private int rowCount;
        private int columnCount;

        /**
         * Page padding: margin on the left and right, marginTop above and marginBottom below (a
         * copy of marginTop), and rowMargin between rows. All are read once from dimension
         * resources in the constructor.
         */
        private int margin, marginTop, marginBottom, rowMargin;

        private OnClickListener onClickListener;

        private List viewList;

        public TabViewPagerAdapter(int rowCount, int columnCount) {
            viewList = new ArrayList();
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            margin = ResourceUtils.getDimens(R.dimen.dimen15);
            marginTop = ResourceUtils.getDimens(R.dimen.dimen10);
            marginBottom = marginTop;
            rowMargin = ResourceUtils.getDimens(R.dimen.dimen15);
        }

        public void setIconEntryList(List<MenuEntry> iconEntryList) {
            this.iconEntryList = iconEntryList;
            notifyDataSetChanged();
        }

        /**
         * Ceiling division: 9 entries at 8 per page gives (9 + 7) / 8 = 2 pages, and 0 entries
         * gives 0 pages. rowCount and columnCount must be positive, since a page size of 0 divides
         * by zero here.
         */
        @Override
        public int getCount() {
            int totalSize = getSize();
            int pageSize = getPageSize();
            return (totalSize + pageSize - 1) / pageSize;
        }

        /**
         * POSITION_NONE tells ViewPager that every existing page is stale. Each
         * notifyDataSetChanged therefore destroys and recreates all pages from the current list
         * and grid size.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        public int getPageSize() {
            return rowCount * columnCount;
        }

        private int getSize() {
            return iconEntryList == null ? 0 : iconEntryList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * The page is added to the container inside createView, and the view itself is returned as
         * the page key that isViewFromObject compares by identity.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = createView(container, position);
            viewList.add(view);
            return view;
        }

        /**
         * Removes the page from the pager and from viewList; the key is the page view returned by
         * instantiateItem.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            viewList.remove(object);
        }

        /**
         * Each page is a DragConstraintLayout with dragging turned off, laid out in columnCount
         * columns. It is added with a width of MATCH_PARENT and a height of WRAP_CONTENT.
         */
        private View createView(ViewGroup container, int position) {

            DragConstraintLayout pageLayout = new DragConstraintLayout(container.getContext());
            pageLayout.setDragEnable(false);
            pageLayout.setColumnNum(columnCount);
            pageLayout.setPadding(margin, marginTop, margin, marginBottom);
            pageLayout.setRowMargin(rowMargin);
            initGridLayout(pageLayout, position);
            container.addView(pageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return pageLayout;
        }

        /**
         * Example: with 8 per page, page 1 covers indices 8 to 15. With only 10 entries, end is
         * clipped to 10, so that page shows 2 icons.
         */
        private void initGridLayout(DragConstraintLayout gridLayout, int position) {
            int pageSize = getPageSize();
            int start = position * pageSize;
            int end = start + pageSize;
            if (end > getSize()) {
                end = getSize();
            }
            Context context = gridLayout.getContext();
            for (int i = start; i < end; i++) {
                View view = createIcon(context, iconEntryList.get(i));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                gridLayout.addView(view);
            }
        }

        /**
         * Binds one entry to a new MenuView. A tap forwards that MenuView to the shared
         * onClickListener, which is TabViewPager.onClick when the adapter is built by
         * TabViewPager. The null check covers an adapter used on its own.
         */
        private View createIcon(Context context, MenuEntry entry) {
            MenuView view = new MenuView(context);
            view.setEntry(entry);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                    //插入埋点
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }

        /**
         * Orders entries by getOrder() from highest to lowest: an entry with order 5 against one
         * with order 2 gives 2 - 5 = -3, so the entry with 5 comes first.
         */
        @Override
        public int compare(MenuEntry menuEntry, MenuEntry t1) {
            return t1.getOrder() - menuEntry.getOrder();
        }
    }


    /**
     * Receives the MenuEntry of the icon that was tapped.
     */
    public interface OnIconClickListener {
        void onIconClick(MenuEntry menu);
    }

    /**
     * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
     * nothing back.
     */
    public static class State implements Parcelable {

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

    public List<MenuEntry> getIconEntryList() {
        return adapter.iconEntryList;
    }

    public void setIconEntryList(List<MenuEntry> iconEntryList) {
        adapter.setIconEntryList(iconEntryList);
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * Only MenuViews created by the adapter are wired to this listener, so the cast holds for
     * them. The analytics call runs even when no icon listener is set.
     */
    @Override
    public void onClick(View v) {
        if (onIconClickListener != null) {
            onIconClickListener.onIconClick(((MenuView) v).getEntry());
        }

        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
