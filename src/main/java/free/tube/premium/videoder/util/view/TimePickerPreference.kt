/*
 * Lets the user pick a time of day for a preference key. The row's summary shows the stored
 * "HH:mm" string, and a click opens a clock dialog seeded from that string. Confirming the dialog
 * writes the new time back through PreferenceHelper.
 */
package free.tube.premium.videoder.util.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.preference.Preference
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import free.tube.premium.videoder.settings.PreferenceHelper
import free.tube.premium.videoder.util.AppUtils
import java.time.LocalTime

class TimePickerPreference : Preference {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getSummary(): CharSequence {
        return PreferenceHelper.getString(
            key,
            "12:00"
        )
    }

    public override fun onClick() {
        // Parsing expects ISO form such as "07:30"; a stored value in any other form throws here,
        // before the dialog opens.
        val tim = LocalTime.parse(PreferenceHelper.getString(key, "12:00"))

        val picker = MaterialTimePicker.Builder()
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setTimeFormat(if (DateFormat.is24HourFormat(context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(tim.hour)
            .setMinute(tim.minute)
            .build()


        picker.addOnPositiveButtonClickListener {
            // With zero seconds, LocalTime prints "HH:mm", so 9:05 is stored as "09:05", the form
            // parsed above.
            PreferenceHelper.putString(key, LocalTime.of(picker.hour, picker.minute).toString())
            // The summary is read from the preferences, so the row is redrawn to show the new time.
            notifyChanged()
        }

        picker.show(AppUtils.getFragmentManager(context), null)
    }
}
