/*
 * Wraps a CustomCalendarView with month and year titles and previous/next buttons. It reads
 * MyCalendarView XML attributes into CustomCalendarView's static style fields before inflating
 * content_calendar_packing. The current month and year are held only as the text of the two
 * TextViews. A button click parses that text, steps one month (wrapping the year), writes it back,
 * pushes year and month into the calendar, and reports year, month and day count to the
 * OnItmeClickListener. setDefMonth seeds those texts; until the month text matches a name in str,
 * the buttons change nothing.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.R;

/**
 * 日历数显示封包类
 *
 */
public class MyCalendarPackingView extends LinearLayout {
    private CustomCalendarView dataView;
    private TextView monthText;
    private TextView yearText;
    /**
     * Month names for indexes 0 to 11; the current month is recovered by finding monthText's text
     * in this array, so titles must match these strings exactly.
     */
    private String[] str = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private int[] ms = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private float titleTodateMagrin;
    private OnItmeClickListener listener;// 当日期发生改变时的监听接口

    private int top_bottm_magrin;
    private int color;

    public MyCalendarPackingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The one-argument constructor passes null attrs here, which yields no attribute values,
        // so every default branch below is taken.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyCalendarView, defStyle, 0);
        // 从自定义属性文件获取顶部和底部的间隔
        if (typedArray.hasValue(R.styleable.MyCalendarView_topAndBottomMagrin)) {
            // The margin is stored in a static field of CustomCalendarView, which all its
            // instances share, and it is also the default for dateToNumberMagrin below, so it must
            // be assigned first.
            CustomCalendarView.TOP_BOTTOM_MARGIN = top_bottm_magrin = (int) typedArray.getDimension(R.styleable.MyCalendarView_topAndBottomMagrin, dip2px(context, 10));
        } else {
            CustomCalendarView.TOP_BOTTOM_MARGIN = dip2px(context, 10);
        }
        // 从自定义属性文件获取着色
        if (typedArray.hasValue(R.styleable.MyCalendarView_dateTitleNameColor)) {
            CustomCalendarView.color = color = typedArray.getColor(R.styleable.MyCalendarView_dateTitleNameColor, 0xff282828);
        } else {
            CustomCalendarView.color = 0xff282828;
        }
        // 从自定义属性文件获取日历数字的大小
        if (typedArray.hasValue(R.styleable.MyCalendarView_dateTitleNameSize)) {
            CustomCalendarView.DATE_NAME_SIZE = (int) typedArray.getDimension(R.styleable.MyCalendarView_dateTitleNameSize,
                    dip2px(context, 15));
        } else {
            CustomCalendarView.DATE_NAME_SIZE = dip2px(context, 15);
        }
        // 从自定义属性文件获取数字的上边距
        if (typedArray.hasValue(R.styleable.MyCalendarView_numberStartMagrin)) {
            // Falls back to TOP_BOTTOM_MARGIN, which was set just above.
            CustomCalendarView.dateToNumberMagrin = (int) typedArray.getDimension(R.styleable.MyCalendarView_numberStartMagrin,
                    CustomCalendarView.TOP_BOTTOM_MARGIN);
        } else {
            CustomCalendarView.dateToNumberMagrin = CustomCalendarView.TOP_BOTTOM_MARGIN;
        }
        // 从自定义属性文件获取数字结束边距
        if (typedArray.hasValue(R.styleable.MyCalendarView_numberEndMagrin)) {
            // With no else branch, an absent attribute leaves the static at whatever value it
            // already holds.
            CustomCalendarView.numberEndMagrin = (int) typedArray.getDimension(R.styleable.MyCalendarView_numberEndMagrin, 0);
        }

        if (typedArray.hasValue(R.styleable.MyCalendarView_titleToDateMagrin)) {
            titleTodateMagrin = typedArray.getDimension(R.styleable.MyCalendarView_titleToDateMagrin, dip2px(context, 8));
        } else {
            titleTodateMagrin = dip2px(context, 8);
        }
        // Icons stay null when their attributes are absent; the null checks further down then keep
        // the layout's own images.
        Drawable last = null, next = null;
        if (typedArray.hasValue(R.styleable.MyCalendarView_lastIcon)) {
            last = typedArray.getDrawable(R.styleable.MyCalendarView_lastIcon);
        }
        if (typedArray.hasValue(R.styleable.MyCalendarView_nextIcon)) {
            next = typedArray.getDrawable(R.styleable.MyCalendarView_nextIcon);
        }
        // Every attribute value has been copied out by this point, because the TypedArray must not
        // be read after recycle.
        typedArray.recycle();
        // Passing true attaches the inflated children to this LinearLayout; the static fields are
        // already written when the inflated CustomCalendarView is constructed.
        LayoutInflater.from(context).inflate(R.layout.content_calendar_packing, this, true);

        // These ids are looked up in the layout just inflated; dataView's layout params are later
        // cast to RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
        dataView = (CustomCalendarView) findViewById(R.id.v);
        monthText = (TextView) findViewById(R.id.month);
        yearText = (TextView) findViewById(R.id.year);

        monthText.setTextColor(CustomCalendarView.color);
        yearText.setTextColor(CustomCalendarView.color);

        // Sizes are in pixels: the titles are one dp larger than
        // CustomCalendarView.DATE_NAME_SIZE.
        monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomCalendarView.DATE_NAME_SIZE + dip2px(context, 1));
        yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomCalendarView.DATE_NAME_SIZE + dip2px(context, 1));
        if (last != null)
            ((ImageView) findViewById(R.id.last_month)).setImageDrawable(last);
        if (next != null)
            ((ImageView) findViewById(R.id.next_month)).setImageDrawable(next);
        // 设置距离标题的边距
        ((RelativeLayout.LayoutParams) dataView.getLayoutParams()).topMargin = (int) titleTodateMagrin;

        // 往前月份点击监听事件
        findViewById(R.id.last_month).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // m is {year, 1-based month}, or null when monthText held no known name; the
                // calendar and listener are only updated in the non-null case, but the click is
                // tracked either way.
                int[] m = lastMouthOrNextMonth(true);
                if (m != null) {
                    dataView.setYear(m[0]);
                    dataView.setMouth(m[1]);
                    if (listener != null) {
                        listener.onClick(m[0], m[1], DateUtil.getMonthDays(m[0], m[1]));
                    }
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 往后月份点击监听事件
        findViewById(R.id.next_month).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] m = lastMouthOrNextMonth(false);
                if (m != null) {
                    dataView.setYear(m[0]);
                    dataView.setMouth(m[1]);
                    if (listener != null) {
                        listener.onClick(m[0], m[1], DateUtil.getMonthDays(m[0], m[1]));
                    }
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 向前向后日期的切换
     *
     * @param islastMonth 是否为前一个月份
     */
    private int[] lastMouthOrNextMonth(boolean islastMonth) {
        // Updates monthText (and yearText on wrap) as a side effect and returns {year, month
        // 1..12}; yAndm is only returned after both entries are filled.
        int[] yAndm = {0, 0};
        for (int i = 0; i < str.length; i++) {
            if (monthText.getText().toString().equals(str[i])) {
                if (!islastMonth) {
                    // Only index 11 satisfies this, so December going forward wraps to January of
                    // the next year.
                    if (str[i].contains(str[11])) {
                        monthText.setText(str[0]);
                        // yearText must hold a plain integer, otherwise Integer.valueOf throws
                        // NumberFormatException.
                        int year = Integer.valueOf(yearText.getText().toString()) + 1;
                        yearText.setText(year + "");
                        yAndm[0] = year;
                        yAndm[1] = 1;
                        return yAndm;
                    }
                    monthText.setText(str[i + 1]);
                    yAndm[0] = Integer.valueOf(yearText.getText().toString());
                    // i is 0-based, so the next month's number is i + 2, e.g. 三月 at i = 2 becomes
                    // 四月, month 4.
                    yAndm[1] = i + 2;
                    return yAndm;
                } else if (islastMonth) {
                    if (str[i].equals(str[0])) {
                        monthText.setText(str[11]);
                        int year = Integer.valueOf(yearText.getText().toString()) - 1;
                        yearText.setText(year + "");
                        yAndm[0] = year;
                        yAndm[1] = 12;
                        return yAndm;
                    }
                    monthText.setText(str[i - 1]);
                    yAndm[0] = Integer.valueOf(yearText.getText().toString());
                    // Going back from index i lands on month number i, e.g. 三月 at i = 2 becomes
                    // 二月, month 2.
                    yAndm[1] = i;
                    return yAndm;
                }
            }
        }
        // Reached when monthText matches none of the names in str.
        return null;
    }

    public void setAdapter(CalendarBaseAdapter adapter) {
        dataView.setAdapter(adapter);
    }

    /**
     * OnItmeClickListener 当月份发生改变的时候会调用
     */
    public void setOnItmeClickListener(OnItmeClickListener listener) {
        this.listener = listener;
    }


    public int getMouthDays() {
        return 0;
    }

    /**
     * 设置默认的显示月份
     */
    public void setDefMonth(int year, int mouth) {
        // mouth must be 1 to 12, or str[mouth - 1] throws ArrayIndexOutOfBoundsException.
        monthText.setText(str[mouth - 1]);
        yearText.setText(year + "");
        dataView.setMouth(mouth);
        dataView.setYear(year);
        // The listener hears about the default month only if it was registered before this call.
        if (listener != null) {
            listener.onClick(year, mouth, DateUtil.getMonthDays(year, mouth));
        }
    }

    /**
     * Receives year, 1-based month and that month's day count from DateUtil.getMonthDays.
     */
    public interface OnItmeClickListener {
        // year month days
        void onClick(int year, int month, int days);
    }
}
