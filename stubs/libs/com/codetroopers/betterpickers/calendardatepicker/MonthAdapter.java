/*
 * A stand-in for betterpickers' MonthAdapter (com.codetroopers.betterpickers): only its CalendarDay,
 * a day of a month, which the date picker's range takes. See CalendarDatePickerDialogFragment.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import java.util.Calendar;

public class MonthAdapter {
  private MonthAdapter() {}

  /** A year, month (0-11) and day of the month. */
  public static class CalendarDay {
    final int year;
    final int month;
    final int day;

    public CalendarDay(Calendar calendar) {
      year = calendar.get(Calendar.YEAR);
      month = calendar.get(Calendar.MONTH);
      day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    long toMillis() {
      Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.set(year, month, day);
      return calendar.getTimeInMillis();
    }
  }
}
