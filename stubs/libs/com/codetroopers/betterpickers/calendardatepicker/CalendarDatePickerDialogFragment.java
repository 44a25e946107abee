/*
 * A stand-in for betterpickers' CalendarDatePickerDialogFragment (com.codetroopers.betterpickers),
 * which is served but built on the old support library (android.support.v4 fragments, not served,
 * not AndroidX). A dialog fragment with the platform date picker: it opens on the preselected
 * date, keeps to the date range and reports the chosen date to the listener. Only the members the
 * app calls are here.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class CalendarDatePickerDialogFragment extends DialogFragment {

  /** Told the chosen year, month (0-11) and day of the month. */
  public interface OnDateSetListener {
    void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
  }

  private OnDateSetListener listener;
  private int year = 1990;
  private int month;
  private int day = 1;
  private MonthAdapter.CalendarDay minDate;
  private MonthAdapter.CalendarDay maxDate;

  public CalendarDatePickerDialogFragment setOnDateSetListener(OnDateSetListener listener) {
    this.listener = listener;
    return this;
  }

  public CalendarDatePickerDialogFragment setPreselectedDate(int year, int monthOfYear, int dayOfMonth) {
    this.year = year;
    this.month = monthOfYear;
    this.day = dayOfMonth;
    return this;
  }

  /** The first and last days that can be chosen; null leaves that end open. */
  public CalendarDatePickerDialogFragment setDateRange(MonthAdapter.CalendarDay startDate, MonthAdapter.CalendarDay endDate) {
    this.minDate = startDate;
    this.maxDate = endDate;
    return this;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, y, m, d) -> {
      if (listener != null) {
        listener.onDateSet(this, y, m, d);
      }
    }, year, month, day);
    if (minDate != null) dialog.getDatePicker().setMinDate(minDate.toMillis());
    if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.toMillis());
    return dialog;
  }
}
