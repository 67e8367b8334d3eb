/*
 * Receives the date chosen in the time picker dialog.
 */
package com.valdavel.secretarea.widget.aspect;

import java.util.Date;

public interface DatePickListener {
    void onDatePicked(Date date);
}
