/*
 * Small replacement for the material date and time picker library, which no public registry
 * serves: a DialogFragment that shows the platform time picker and hands the chosen time to
 * OnTimeSetListener.
 */
package com.wdullaer.materialdatetimepicker.time;

/** The picker's view type in OnTimeSetListener; this replacement hands null for it. */
public class RadialPickerLayout {
}
