/*
 * Turns X-axis labels holding epoch milliseconds into day-of-month and hour text.
 */
package hu.gallaren.ginceptionv2.utils;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.joda.time.format.DateTimeFormat;

public class XAxisTimeValueFormatter implements XAxisValueFormatter {

    public XAxisTimeValueFormatter() {
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        // Long.valueOf throws NumberFormatException on a label that is not a plain integer string;
        // output looks like "05. 14h".
        String label = DateTimeFormat.forPattern("dd. HH").print(Long.valueOf(original));
        return label + "h";
    }
}
