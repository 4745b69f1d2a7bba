/*
 * Shows a bottom dialog with number wheels for year, month and day, and optionally hour and
 * minute, so the user can pick a time between two bounds. The constructor parses the bounds and
 * builds the dialog once, then show() seeds selectedCalendar, clamps it into the range and fills
 * the wheels. A stop on any wheel goes through onWheelChanged, which reads every wheel back
 * through its value list, rebuilds selectedCalendar, clamps it and refills all wheels from it.
 * Confirm formats selectedCalendar for the handler, and cancel only closes the dialog.
 */
package com.welrelin.banban.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择框：底部弹出，年、月、日(、时、分)滚轮
 * <p/>
 * Only times between the start and end given to the constructor can be chosen; each wheel lists
 * just the values that stay inside that range for the units already chosen. Dates go in and come
 * out as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {

    /**
     * Minute precision in both directions: bounds and the initial date are parsed with it, and the
     * result is formatted with it, so seconds never reach the handler.
     */
    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    /**
     * 选择结果回调
     */
    public interface ResultHandler {
        /**
         * @param time 选中的时间 "yyyy-MM-dd HH:mm"
         */
        void handle(String time);
    }

    /**
     * 选择模式：YMD 年月日；YMDHM 年月日时分
     */
    public enum MODE {
        YMD(1),
        YMDHM(2);

        public int value;

        MODE(int value) {
            this.value = value;
        }
    }

    private Context mContext;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * The current choice, and the only state the wheels are rebuilt from; it is replaced rather
     * than shared, since each assignment takes a fresh parse, a new Calendar or a clone of a
     * bound.
     */
    private Calendar selectedCalendar;
    /**
     * Only a wish: fillWheel ANDs it with whether the wheel lists its unit's whole range.
     */
    private boolean isLoop = true;
    /**
     * In YMD the hour and minute wheels are only hidden; they are still filled and read, so the
     * handled time carries whatever hour and minute they hold.
     */
    private MODE mode = MODE.YMDHM;

    private Dialog seletorDialog;
    private TextView titleTv;
    private WheelView yearWv;
    private WheelView monthWv;
    private WheelView dayWv;
    private WheelView hourWv;
    private WheelView minuteWv;
    private View hourLl;
    private View minuteLl;

    /**
     * Parallel to the wheels' items: item i of a wheel stands for values.get(i). fillWheel
     * rebuilds each list in place on every refresh, and valueOf maps a wheel's index back through
     * it.
     */
    private List<Integer> years = new ArrayList<Integer>();
    private List<Integer> months = new ArrayList<Integer>();
    private List<Integer> days = new ArrayList<Integer>();
    private List<Integer> hours = new ArrayList<Integer>();
    private List<Integer> minutes = new ArrayList<Integer>();

    /**
     * @param context       上下文
     * @param resultHandler 选择结果回调
     * @param startDate     可选的最早时间 "yyyy-MM-dd HH:mm"
     * @param endDate       可选的最晚时间 "yyyy-MM-dd HH:mm"
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.mContext = context;
        this.handler = resultHandler;
        // parse gives null for a null or unreadable date; a missing start becomes the current time
        // and a missing end equals the start, which leaves a single selectable instant.
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
        }
        if (endCalendar == null) {
            endCalendar = (Calendar) startCalendar.clone();
        }
        selectedCalendar = (Calendar) startCalendar.clone();
        // Order matters: initDialog creates the wheels and the hour and minute units that initView
        // and setMode use.
        initDialog();
        initView();
    }

    /**
     * 显示选择框
     *
     * @param date 初始选中的时间 "yyyy-MM-dd HH:mm"(后面多出的秒会被忽略)；无法解析时选中最早时间，超出范围时取最近的端点
     */
    public void show(String date) {
        // The dialog then stays closed and the handler is never called.
        if (startCalendar.after(endCalendar)) {
            // Nothing can be chosen from an empty range.
            return;
        }
        Calendar calendar = parse(date);
        selectedCalendar = calendar != null ? calendar : (Calendar) startCalendar.clone();
        clampSelected();
        // Runs after clampSelected so that every wheel's from..to range contains the selected
        // unit.
        refreshWheels();
        // Calling show on an open dialog only reselects and refills the wheels.
        if (!seletorDialog.isShowing()) {
            seletorDialog.show();
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 设置是否循环滚动(只对取值完整的滚轮有效，例如 1-12 月)
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        // Refills at once so the flag also applies to an open dialog; before show this fills the
        // wheels from the start time.
        refreshWheels();
    }

    public void setMode(MODE mode) {
        this.mode = mode;
        // Only the units' visibility changes; the wheels keep their data and their listener.
        int visibility = mode == MODE.YMDHM ? View.VISIBLE : View.GONE;
        hourLl.setVisibility(visibility);
        minuteLl.setVisibility(visibility);
    }

    private void initDialog() {
        // Built once per selector, from the constructor.
        if (seletorDialog == null) {
            seletorDialog = new Dialog(mContext, R.style.time_selector_dialog);
            // Like SingleWheelViewDialog: only the cancel and confirm buttons close it.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(createContentView());

            Window window = seletorDialog.getWindow();
            // Bottom gravity plus the screen's full pixel width makes the dialog a sheet across
            // the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
    }

    /**
     * 标题栏(取消、标题、确定) + 分隔线 + 滚轮
     */
    private View createContentView() {
        LinearLayout contentLl = new LinearLayout(mContext);
        contentLl.setOrientation(LinearLayout.VERTICAL);
        contentLl.setBackgroundColor(Color.WHITE);

        RelativeLayout titleRl = new RelativeLayout(mContext);
        contentLl.addView(titleRl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        TextView cancelTv = createButton(mContext.getResources().getString(R.string.popup_window_cancel_tv),
                Color.parseColor("#999999"));
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleRl.addView(cancelTv, cancelParams);

        titleTv = new TextView(mContext);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleRl.addView(titleTv, titleParams);

        TextView confirmTv = createButton("确定", mContext.getResources().getColor(R.color.tab_color_selected));
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleRl.addView(confirmTv, confirmParams);

        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is raw pixels, not dp.
        contentLl.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheelsLl = new LinearLayout(mContext);
        wheelsLl.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(10);
        wheelsLl.setPadding(padding, 0, padding, 0);
        contentLl.addView(wheelsLl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        yearWv = new WheelView(mContext);
        monthWv = new WheelView(mContext);
        dayWv = new WheelView(mContext);
        hourWv = new WheelView(mContext);
        minuteWv = new WheelView(mContext);
        // Year gets weight 1.4 against 1.0 for the others because its labels have four digits.
        wheelsLl.addView(createUnit(yearWv, "年"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.4F));
        wheelsLl.addView(createUnit(monthWv, "月"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        wheelsLl.addView(createUnit(dayWv, "日"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        // The hour and minute units are kept in fields so setMode can hide or show them.
        hourLl = createUnit(hourWv, "时");
        wheelsLl.addView(hourLl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        minuteLl = createUnit(minuteWv, "分");
        wheelsLl.addView(minuteLl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler gets the chosen time before the dialog closes. Cancel calls no
                // handler.
                handler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(selectedCalendar.getTime()));
                seletorDialog.dismiss();
            }
        });
        return contentLl;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setClickable(true);
        return button;
    }

    /**
     * 滚轮 + 单位文字
     */
    private LinearLayout createUnit(WheelView wheelView, String unit) {
        LinearLayout unitLl = new LinearLayout(mContext);
        unitLl.setOrientation(LinearLayout.HORIZONTAL);
        unitLl.setGravity(Gravity.CENTER_VERTICAL);
        unitLl.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        TextView unitTv = new TextView(mContext);
        unitTv.setText(unit);
        unitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        unitTv.setTextColor(Color.parseColor("#333333"));
        unitLl.addView(unitTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return unitLl;
    }

    private void initView() {
        // One listener for all wheels; index and text are ignored because onWheelChanged reads
        // every wheel again.
        WheelView.OnSelectListener onSelectListener = new WheelView.OnSelectListener() {
            @Override
            public void onSelect(int index, String text) {
                onWheelChanged();
            }
        };
        yearWv.setOnSelectListener(onSelectListener);
        monthWv.setOnSelectListener(onSelectListener);
        dayWv.setOnSelectListener(onSelectListener);
        hourWv.setOnSelectListener(onSelectListener);
        minuteWv.setOnSelectListener(onSelectListener);
        // Applies the current mode to the units just built, hiding hour and minute when it is YMD.
        setMode(mode);
    }

    /**
     * A wheel stopped on a new value: the choice is rebuilt from all wheels, kept inside the range
     * (a day past the month's end becomes its last day) and the wheels below are refilled.
     */
    private void onWheelChanged() {
        // A wheel whose index is outside its list keeps the unit the current choice already has.
        int year = valueOf(yearWv, years, selectedCalendar.get(Calendar.YEAR));
        int month = valueOf(monthWv, months, selectedCalendar.get(Calendar.MONTH) + 1);
        int day = valueOf(dayWv, days, selectedCalendar.get(Calendar.DAY_OF_MONTH));
        int hour = valueOf(hourWv, hours, selectedCalendar.get(Calendar.HOUR_OF_DAY));
        int minute = valueOf(minuteWv, minutes, selectedCalendar.get(Calendar.MINUTE));

        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that getActualMaximum measures the chosen month, since a lenient
        // Calendar given 31 February would roll into March. Example: March 31 with the month wheel
        // moved to February 2023 gives a maximum of 28, so the day becomes 28.
        calendar.clear();
        calendar.set(year, month - 1, 1, hour, minute, 0);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selectedCalendar = calendar;
        // Moving a higher wheel can leave the lower units outside the range; clamping snaps the
        // whole choice to the nearest bound before the wheels are refilled.
        clampSelected();
        refreshWheels();
    }

    /**
     * Index -1, or one beyond a list that has just been shortened, falls back to defaultValue.
     */
    private int valueOf(WheelView wheelView, List<Integer> values, int defaultValue) {
        int index = wheelView.getSelected();
        if (index < 0 || index >= values.size()) {
            return defaultValue;
        }
        return values.get(index);
    }

    private void clampSelected() {
        // Bounds from parse also have zero seconds, so the comparisons below go by the minute.
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        if (selectedCalendar.before(startCalendar)) {
            // A clone, so the next clampSelected setting seconds on selectedCalendar can't change
            // a bound.
            selectedCalendar = (Calendar) startCalendar.clone();
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar = (Calendar) endCalendar.clone();
        }
    }

    /**
     * 按当前选中的时间和可选范围重新填充各滚轮
     */
    private void refreshWheels() {
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalendar.get(Calendar.MINUTE);

        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = startCalendar.get(Calendar.MINUTE);
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCalendar.get(Calendar.MINUTE);

        // Each flag holds only if all higher units also sit on the bound. Example: start
        // 2020-05-10 08:30 with 2020-05-12 chosen makes atStartMonth true but atStartDay false, so
        // days run 10..31 and hours 0..23.
        boolean atStartYear = year == startYear;
        boolean atEndYear = year == endYear;
        boolean atStartMonth = atStartYear && month == startMonth;
        boolean atEndMonth = atEndYear && month == endMonth;
        boolean atStartDay = atStartMonth && day == startDay;
        boolean atEndDay = atEndMonth && day == endDay;
        boolean atStartHour = atStartDay && hour == startHour;
        boolean atEndHour = atEndDay && hour == endHour;

        // The length of the selected month, e.g. 29 for February 2024, caps the day wheel.
        int maxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int monthFrom = atStartYear ? startMonth : 1;
        int monthTo = atEndYear ? endMonth : 12;
        int dayFrom = atStartMonth ? startDay : 1;
        int dayTo = atEndMonth ? Math.min(endDay, maxDay) : maxDay;
        int hourFrom = atStartDay ? startHour : 0;
        int hourTo = atEndDay ? endHour : 23;
        int minuteFrom = atStartHour ? startMinute : 0;
        int minuteTo = atEndHour ? endMinute : 59;

        // Years never loop; the other wheels only when they list their unit's whole range.
        fillWheel(yearWv, years, startYear, endYear, year, false, 4);
        // Example: with start 2020-05 and end 2021-03, in 2020 the months are 5..12 and don't
        // loop; in a year strictly between the bounds they are 1..12 and loop when isLoop is set.
        fillWheel(monthWv, months, monthFrom, monthTo, month, monthFrom == 1 && monthTo == 12, 2);
        fillWheel(dayWv, days, dayFrom, dayTo, day, dayFrom == 1 && dayTo == maxDay, 2);
        fillWheel(hourWv, hours, hourFrom, hourTo, hour, hourFrom == 0 && hourTo == 23, 2);
        fillWheel(minuteWv, minutes, minuteFrom, minuteTo, minute, minuteFrom == 0 && minuteTo == 59, 2);
    }

    /**
     * @param fullRange whether the values are the unit's whole range, the only case a wheel loops
     */
    private void fillWheel(WheelView wheelView, List<Integer> values, int from, int to, int selected,
                           boolean fullRange, int digits) {
        // The list object stays the same; only its contents are replaced, matching the texts the
        // wheel gets.
        values.clear();
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            values.add(i);
            // Zero-padded to the width given, e.g. "%02d" turns 5 into "05" and "%04d" keeps 2020.
            texts.add(String.format(Locale.CHINA, "%0" + digits + "d", i));
        }
        wheelView.setLoop(isLoop && fullRange);
        wheelView.setData(texts);
        int index = values.indexOf(selected);
        // If the selected value isn't listed, the first item is selected instead.
        wheelView.setDefault(index < 0 ? 0 : index);
    }

    /**
     * Returns null for null or unreadable text so callers can fall back: the constructor to now or
     * the start, show to the start.
     */
    private Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_STR, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            // parse reads from the start and ignores what follows, such as ":00" seconds.
            calendar.setTime(format.parse(date.trim()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ParseException e) {
            // The failure is only logged; null is returned.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every size in dp given here is turned into pixels by UIHelper.dip2px against this selector's
     * context.
     */
    private int dp(float dpValue) {
        return UIHelper.dip2px(mContext, dpValue);
    }
}
