/*
 * A DatePickerDialog that shows spinner wheels instead of a calendar. On API level 24 exactly, it
 * uses one dialog theme and, through reflection, replaces the picker's internal delegate with the
 * platform's hidden spinner delegate. On every other level it uses a Holo-based theme and a
 * transparent window background. findField locates the private fields that fixSpinner reads and
 * writes.
 */
package com.briritia.tandemtrack.utilits;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.briritia.tandemtrack.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class DatePickerDialogSpinner extends DatePickerDialog {
    @SuppressWarnings("ConstantConditions")
    public DatePickerDialogSpinner(Context context, final DatePickerDialog.OnDateSetListener callback,
                                   int year, int monthOfYear, int dayOfMonth) {
        // The theme can only be passed through the super call, which must come first, so the SDK
        // check is repeated below.
        super(context,
                Build.VERSION.SDK_INT == Build.VERSION_CODES.N ? R.style.AppTheme_Dialog : R.style.AppTheme_Holo_Dialog,
                callback, year, monthOfYear, dayOfMonth);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            fixSpinner(context, year, monthOfYear, dayOfMonth);
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void fixSpinner(final Context context, final int year, final int monthOfYear,
                            final int dayOfMonth) {
        // Get the date picker from the dialog's hidden field
        try {
            // A null from findField makes this call throw, and like every failure in this method
            // it is rethrown as a RuntimeException out of the constructor.
            DatePicker picker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "datePicker").get(this);
            Field delegateField = findField(DatePickerDialog.class, DatePicker.class, "datePicker");
            try {
                picker = (DatePicker) delegateField.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The nested DatePickerDelegate type is not public API, so it is loaded by name, and
            // findField falls back to matching this type if the field name differs.
            delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
            Object delegate = delegateField.get(picker);
            Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");

            // Replace the delegate with a spinner delegate if it isn't one already
            if (delegate.getClass() != spinnerDelegateClass) {
                delegateField.set(picker, null); // Clear the old delegate
                picker.removeAllViews(); // Remove the old delegate's views
                Constructor spinnerDelegateConstructor =
                        spinnerDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class,
                                AttributeSet.class,
                                int.class, int.class);
                spinnerDelegateConstructor.setAccessible(true);

                // Instantiate a new spinner delegate
                Object spinnerDelegate = spinnerDelegateConstructor.newInstance(picker, context,
                        null,
                        android.R.attr.datePickerStyle,
                        0);
                delegateField.set(picker,
                        spinnerDelegate); // Set the new delegate to the datepicker
                // Passing this as the listener lets the dialog follow spinner changes, since
                // DatePickerDialog implements DatePicker.OnDateChangedListener.
                picker.init(year, monthOfYear, dayOfMonth,
                        this); // Initialize the datepicker with current values
                picker.setCalendarViewShown(false); // Set the embedded calendar to invisible
                picker.setSpinnersShown(true); // Set the spinners to visible
            }
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Looks up a field by name first, then takes the first declared field whose type equals
     * fieldClass, making it accessible in both cases. It returns null when neither matches, and
     * superclass fields are never searched.
     */
    private Field findField(Class objectClass, Class fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) { // ignore
        }

        for (Field field : objectClass.getDeclaredFields()) {
            if (field.getType() == fieldClass) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
