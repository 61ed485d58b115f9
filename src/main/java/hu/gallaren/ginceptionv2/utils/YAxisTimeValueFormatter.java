/*
 * Formats Y-axis values, which the time chart stores as scaled durations, with the same
 * minutes-and-seconds helper used for its legend totals.
 */
package hu.gallaren.ginceptionv2.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import static hu.gallaren.ginceptionv2.utils.DateTimeHelper.getPriodMinutesAndSeconds;

public class YAxisTimeValueFormatter implements YAxisValueFormatter {

    public YAxisTimeValueFormatter() {
    }

    @Override
    public String getFormattedValue(final float value, final YAxis yAxis) {
        // The cast drops any fraction of the value.
        return getPriodMinutesAndSeconds((long) value);
    }
}
