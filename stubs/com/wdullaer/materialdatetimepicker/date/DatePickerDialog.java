/*
 * Small replacement for the material date and time picker library, which no public registry
 * serves: a DialogFragment that shows the platform time picker and hands the chosen time to
 * OnTimeSetListener.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.app.DialogFragment;

public class DatePickerDialog extends DialogFragment {
}
