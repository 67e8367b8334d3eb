// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the date picker. Its wheels are year,
// month and day (and hour, minute, second when the layout has more wheels); m() reports the picked date,
// kept within the start and end dates.
package com.b.a.f;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Unlike the library's date picker, which narrows the month and day wheels to the start and end
 * dates, this stub always lists months 1 to 12 and every day of the picked month. The bounds are
 * applied only in m(), which snaps an out-of-range date to the nearer bound.
 */
public class e extends a {
    private final int startYear;

    public e(com.b.a.c.a options) {
        super(options, 3);
        Calendar start = options.startDate != null ? options.startDate : yearsFromNow(-100);
        Calendar end = options.endDate != null ? options.endDate : yearsFromNow(100);
        startYear = start.get(Calendar.YEAR);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        fill(0, startYear, end.get(Calendar.YEAR), date.get(Calendar.YEAR) - startYear);
        fill(1, 1, 12, date.get(Calendar.MONTH));
        fillDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
        com.contrarywind.c.b refreshDays = new com.contrarywind.c.b() {
            @Override
            public void a(int index) {
                fillDays(wheels.get(2).getCurrentItem());
            }
        };
        if (wheels.size() > 2) {
            wheels.get(0).setOnItemSelectedListener(refreshDays);
            wheels.get(1).setOnItemSelectedListener(refreshDays);
        }
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    private void fill(int wheel, int from, int to, int current) {
        if (wheel >= wheels.size()) {
            return;
        }
        List<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        WheelView view = wheels.get(wheel);
        view.setAdapter(new com.b.a.a.a<>(values));
        view.setCurrentItem(current);
    }

    private void fillDays(int currentDay) {
        if (wheels.size() < 3) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), 1);
        fill(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), currentDay);
    }

    private int value(int wheel, int fallback) {
        return wheel < wheels.size() ? wheels.get(wheel).getCurrentItem() : fallback;
    }

    @Override
    public void m() {
        Calendar base = options.date != null ? options.date : Calendar.getInstance();
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(startYear + value(0, base.get(Calendar.YEAR) - startYear), value(1, base.get(Calendar.MONTH)),
                value(2, base.get(Calendar.DAY_OF_MONTH) - 1) + 1, value(3, base.get(Calendar.HOUR_OF_DAY)),
                value(4, base.get(Calendar.MINUTE)), value(5, base.get(Calendar.SECOND)));
        if (options.startDate != null && picked.before(options.startDate)) {
            picked = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && picked.after(options.endDate)) {
            picked = (Calendar) options.endDate.clone();
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.a(picked.getTime(), j());
        }
    }
}
