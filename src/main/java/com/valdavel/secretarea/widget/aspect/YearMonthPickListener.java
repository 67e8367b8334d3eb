/*
 * Receives the year and month, both plain numbers, chosen in the year-and-month dialog.
 */
package com.valdavel.secretarea.widget.aspect;

public interface YearMonthPickListener {
    void onYearMonthPicked(int year, int month);
}
