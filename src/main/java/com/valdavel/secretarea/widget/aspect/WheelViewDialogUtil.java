/*
 * Static helpers that open bottom-anchored picker dialogs: a single string wheel, a year-and-month
 * pair of wheels, a date picker and a province-and-city picker. The first two build a CommonDialog
 * from a layout, style its WheelViews and attach cancel and confirm listeners that route through
 * the anti-shake aspect, report the selection and dismiss. The date and address pickers are
 * created via com.b.a.b.b and com.b.a.b.a, stored in the static timePicker and addressPicker
 * fields that the finish-click listeners read, adjusted by adjustDialogWindow and then displayed.
 * Each call replaces the previous picker in its field.
 */
package com.valdavel.secretarea.widget.aspect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.contrarywind.view.WheelView;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.AddressBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelViewDialogUtil {
    /**
     * These hold the most recently created pickers; TimeFinishClickListener and
     * AddressFinishClickListener read them, so a finish click acts on whichever picker was created
     * last.
     */
    static com.b.a.f.e timePicker;
    static com.b.a.f.c addressPicker;
    public static void showSingleWheelDialog(Context context, List<String> items, StringPickListener listener) {
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setLayoutId(R.layout.dialog_layout_single_wheel)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();

        WheelView wheelView = dialog.findViewById(R.id.wheelview);

        wheelView.setTextColorCenter(context.getResources().getColor(R.color.color_FFFFFF_100));
        wheelView.setTextColorOut(context.getResources().getColor(R.color.color_CED4DD_100));
        wheelView.setTextSize(18);
        wheelView.setDividerColor(0);
        // The adapter shows items in list order, so the wheel's current index is also an index
        // into items, which both the scroll callback and SingleWheelConfirmListener rely on.
        com.b.a.a.a adapter = new com.b.a.a.a<>(items);
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.setTextXOffset(6);

        wheelView.setOnItemSelectedListener(new com.contrarywind.c.b() {
            @Override
            public void a(int position) {
                // Called on each selection change with the string under the wheel; listener is
                // called directly here, so it must be non-null for scrolling.
                listener.onScrolled(items.get(position));
            }
        });

        // The wheel starts on the third item, index 2.
        wheelView.setCurrentItem(2);

        // Cancel only dismisses, while finish reports the current item first and then dismisses.
        dialog.setOnClickListener(R.id.tv_cancel, new SingleWheelCancelListener(dialog));

        dialog.setOnClickListener(R.id.tv_finish, new SingleWheelConfirmListener(listener, items, wheelView, dialog));

        dialog.show();

    }

    public static void showYearMonthDialog(Context context, YearMonthPickListener listener) {
        // The loop stops before 2029, giving ten years, 2019 through 2028.
        List<Integer> startYear = new ArrayList<>();
        for (int i = 2019; i < 2029; i++) {
            startYear.add(i);
        }

        List<Integer> startMonth = new ArrayList<>();
        // Months 1 through 12, so list index i holds month i + 1.
        for (int i = 1; i <= 12; i++) {
            startMonth.add(i);
        }

        CommonDialog dialog = new CommonDialog.Builder(context)
                .setLayoutId(R.layout.dialog_layout_two_wheel)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();

        WheelView wheelViewYear = dialog.findViewById(R.id.wheelview_year);
        wheelViewYear.setTextColorCenter(context.getResources().getColor(R.color.color_FFFFFF_100));
        wheelViewYear.setTextColorOut(context.getResources().getColor(R.color.color_CED4DD_100));
        wheelViewYear.setTextSize(18);
        wheelViewYear.setDividerColor(0);
        com.b.a.a.a adapterYear = new com.b.a.a.a<Integer>(startYear);
        wheelViewYear.setAdapter(adapterYear);
        wheelViewYear.setCyclic(false);
        // Index 0 starts the year wheel on 2019.
        wheelViewYear.setCurrentItem(0);
        wheelViewYear.setTextXOffset(6);

        WheelView wheelViewMonth = dialog.findViewById(R.id.wheelview_month);
        wheelViewMonth.setTextColorCenter(context.getResources().getColor(R.color.color_FFFFFF_100));
        wheelViewMonth.setTextColorOut(context.getResources().getColor(R.color.color_CED4DD_100));
        wheelViewMonth.setTextSize(18);
        wheelViewMonth.setDividerColor(0);
        com.b.a.a.a adapterMonth = new com.b.a.a.a<Integer>(startMonth);
        wheelViewMonth.setAdapter(adapterMonth);
        wheelViewMonth.setCyclic(false);
        // Index 6 starts the month wheel on month 7, since index i holds month i + 1.
        wheelViewMonth.setCurrentItem(6);
        wheelViewMonth.setTextXOffset(6);

        // The confirm listener maps both wheel indexes back through startYear and startMonth, so
        // these lists must stay the ones given to the adapters.
        dialog.setOnClickListener(R.id.tv_finish, new YearMonthConfirmListener(listener, startYear, wheelViewYear, startMonth, wheelViewMonth, dialog));

        dialog.setOnClickListener(R.id.tv_cancel, new YearMonthCancelListener(dialog));

        dialog.show();
    }

    public static void showTimeDialog(Context context, DatePickListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 0 is the first month; set(year, month, day) leaves the
        // current time of day in the other fields.
        startDate.set(1949, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());//设置系统当前时间

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);

        // The date callback passes the chosen date on only when listener is non-null.
        timePicker = new com.b.a.b.b(context, new com.b.a.d.g() {
            @Override
            public void a(Date date, View v) {
                if (listener != null) {
                    listener.onDatePicked(date);
                }
            }
        })
                .a(R.layout.dialog_layout_time_wheel, new TimeLayoutListener())//自定义布局dialog_layout_time_wheel.xml
                .d(0xFF000000)
                .b(18)
                .a(context.getResources().getColor(R.color.color_0E1115_94))
                .d(context.getResources().getColor(R.color.color_FFFFFF_100))
                .e(context.getResources().getColor(R.color.color_CED4DD_100))
                .a(true)
                .a(6, 6, 6, 6, 6, 6)
                .a(startDate, endDate)//设置起始时间和结束时间
                .a(selectedDate)
                .c(0)
                .a();

        // The window and layout adjustment runs before the picker is displayed.
        adjustDialogWindow(timePicker.k(), timePicker);

        timePicker.d();
    }

    private static void adjustDialogWindow(Dialog dialog, com.b.a.f.a timePicker) {
        // With a null dialog neither the layout params nor the window settings are applied.
        if (null == dialog)
            return;
        // Full width, content height, anchored to the bottom, with zero side margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;

        timePicker.j().setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null; then only the layout params above take effect.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 设置Dialog进入、退出的动画
            dialogWindow.setGravity(Gravity.BOTTOM);// 底部居中
            // Dim amount runs from 0 for none to 1 for fully dark, so 0.1 darkens the content
            // behind only slightly.
            dialogWindow.setDimAmount(0.1f);
        }
    }

    public static void showAddressDialog(Context context, AddressPickListener listener) {
        AddressBean addressBean = AddressBean.getInstance();
        List<AddressBean.Province> provinces = addressBean.getProvinces();
        // 35 is only the initial capacity; the loop adds one city list per province, so
        // citys.get(i) belongs to provinces.get(i).
        List<List<AddressBean.City>> citys = new ArrayList<>(35);
        for (int i = 0; i < addressBean.getProvinces().size(); i++) {
            citys.add(addressBean.getProvinces().get(i).getCitys());
        }

        addressPicker = new com.b.a.b.a(context, new com.b.a.d.e() {
            @Override
            public void a(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                // options1 picks the province and options2 the city within it; the third position
                // is not reported. Example: options1 = 2, options2 = 0 gives the third province's
                // name and its first city's text, while an empty province or city list yields ""
                // for that part.
                String province = provinces.size() > 0 ? provinces.get(options1).getProvinceName() : "";
                String city = (citys.size() > 0 && citys.get(options1).size() > 0) ? citys.get(options1).get(options2).getPickerViewText() : "";
                if (listener != null) {
                    listener.onAddressPicked(province, city);
                }
            }
        })
                .d(0xFF000000)
                .b(18)
                .a(context.getResources().getColor(R.color.color_0E1115_94))
                .d(context.getResources().getColor(R.color.color_FFFFFF_100))
                .e(context.getResources().getColor(R.color.color_CED4DD_100))
                .c(0)
                .a(true)
                .a(6, 6, 6)
                .a(R.layout.dialog_layout_three_wheel_test, new AddressLayoutListener())
                .a();

        adjustDialogWindow(addressPicker.k(), addressPicker);

        // The city lists are passed in the same order as the provinces, matching the pairing built
        // above.
        addressPicker.a(provinces, citys);

        addressPicker.d();

    }
}
