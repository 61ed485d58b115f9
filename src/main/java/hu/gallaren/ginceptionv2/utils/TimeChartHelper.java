/*
 * Builds a two-series bar chart that compares stop time with travel time, either per etap across a
 * whole waybill or for a single etap. Each initializeChart overload fills parallel stop and travel
 * entry lists plus one label per etap. It also totals both times for the legend text and returns
 * the data in a ChartInitResponse. Callers then apply it with setTimeChartData and
 * setAxisesParameters. The latter installs formatters that show X labels as day and hour and Y
 * values through getPriodMinutesAndSeconds.
 */
package hu.gallaren.ginceptionv2.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;

import java.util.ArrayList;

import static com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_LEFT;
import static com.github.mikephil.charting.components.XAxis.XAxisPosition.TOP;
import static hu.gallaren.ginceptionv2.utils.DateTimeHelper.getPriodMinutesAndSeconds;
import static hu.gallaren.ginceptionv2.utils.DateTimeHelper.parseDate;

public final class TimeChartHelper {

    /**
     * Factor applied to every stop and travel time before charting or summing, so bar heights,
     * Y-axis labels and legend totals all reach getPriodMinutesAndSeconds in the same unit.
     */
    private static final int MS_IN_SEC = 1000;

    private static final float AXIS_Y_MIN_VALUE = 0f;

    private static final float TEXT_SIZE_IN_DP = 11f;
    private static final float FORM_SIZE_IN_DP = 9f;
    private static final float CHART_MARGIN_IN_DP = 4f;
    private static final float ROTATION_ANGLE = -90f;

    private static final int MAX_LABEL_COUNT = 20;

    private TimeChartHelper() {
    }

    public static ChartInitResponse initializeChart(@NonNull final WaybillResponse response, @NonNull final Context context) {

        ArrayList<BarEntry> stopEntries = new ArrayList<>();
        ArrayList<BarEntry> travelEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        initEntries(stopEntries, travelEntries, labels, response);

        String[] sumTimes = getSumTime(response);

        return initChart(stopEntries, travelEntries, labels, context, sumTimes);
    }

    public static ChartInitResponse initializeChart(@NonNull final Etap etap, @NonNull final Context context) {

        ArrayList<BarEntry> stopEntries = new ArrayList<>();
        ArrayList<BarEntry> travelEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        initEntries(stopEntries, travelEntries, labels, etap);

        String[] sumTimes = getSumTime(etap);

        return initChart(stopEntries, travelEntries, labels, context, sumTimes);
    }

    private static ChartInitResponse initChart(@NonNull final ArrayList<BarEntry> stopEntries,
                                               @NonNull final ArrayList<BarEntry> travelEntries,
                                               @NonNull final ArrayList<String> labels,
                                               @NonNull final Context context,
                                               @NonNull final String[] sumText) {
        BarDataSet stop = new BarDataSet(stopEntries, "");
        stop.setDrawValues(false);
        stop.setColor(context.getResources().getColor(R.color.red_dark));
        // sumText[0] is the stop total and sumText[1] the travel total, matching the order in
        // which getSumTime builds its array.
        stop.setLabel(context.getString(R.string.legend_text_stop) + " " + sumText[0]);
        stop.setHighlightEnabled(false);

        BarDataSet travel = new BarDataSet(travelEntries, "");
        travel.setDrawValues(false);
        travel.setColor(context.getResources().getColor(R.color.green_dark));
        travel.setLabel(context.getString(R.string.legend_text_travel) + " " + sumText[1]);
        travel.setHighlightEnabled(false);

        // Travel is added before stop, which fixes their data set order and so their order in the
        // legend.
        BarData barData = new BarData(labels);
        barData.addDataSet(travel);
        barData.addDataSet(stop);

        // For a single etap there is one label, so 1 / 20 yields 0 and no label is skipped.
        return new ChartInitResponse(null, barData, labels.size() / MAX_LABEL_COUNT);
    }

    /**
     * Takes the chart first and the data second, the reverse of
     * SpeedChartHelper.setSpeedChartData.
     */
    public static void setTimeChartData(@NonNull final BarChart chart, @NonNull final BarData barData) {

        Legend legend = chart.getLegend();
        legend.setPosition(BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(FORM_SIZE_IN_DP);
        legend.setTextSize(TEXT_SIZE_IN_DP);
        legend.setXEntrySpace(CHART_MARGIN_IN_DP);
        legend.setEnabled(true);

        chart.setTouchEnabled(true);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDescription("");

        chart.setData(barData);
        chart.postInvalidate();
    }

    /**
     * Totals stop and travel time across all etaps. The long accumulators keep both the sums and
     * their scaling by MS_IN_SEC in long arithmetic. Example: stop times 30 and 45 sum to 75,
     * which is passed on as 75000.
     */
    private static String[] getSumTime(@NonNull final WaybillResponse response) {
        long stopTimeSums = 0;
        long travelTimeSums = 0;

        for (int i = 0; i < response.getEtapList().size(); i++) {
            Etap etap = response.getEtapList().get(i);
            stopTimeSums += etap.getStopTime();
            travelTimeSums += etap.getTravelTime();
        }

        return new String[]{getPriodMinutesAndSeconds(stopTimeSums * MS_IN_SEC),
                getPriodMinutesAndSeconds(travelTimeSums * MS_IN_SEC)};
    }

    /**
     * Returns the same shape as the waybill variant for one etap: index 0 holds stop time and
     * index 1 holds travel time.
     */
    private static String[] getSumTime(@NonNull final Etap etap) {
        long stopTimeSum = 0;
        long travelTimeSum = 0;

        stopTimeSum += etap.getStopTime();
        travelTimeSum += etap.getTravelTime();

        return new String[]{getPriodMinutesAndSeconds(stopTimeSum * MS_IN_SEC),
                getPriodMinutesAndSeconds(travelTimeSum * MS_IN_SEC)};
    }

    /**
     * Entry i in both lists and label i all describe etap i, which is labelled by the date of its
     * start log.
     */
    private static void initEntries(ArrayList<BarEntry> stopEntries, ArrayList<BarEntry> travelEntries,
                                    ArrayList<String> labels, WaybillResponse response) {

        for (int i = 0; i < response.getEtapList().size(); i++) {
            Etap etap = response.getEtapList().get(i);
            labels.add(i, String.valueOf(parseDate(etap.getEtapLogStart().getDate())));
            // Stop and travel bars share x index i, so both appear at the same label.
            stopEntries.add(new BarEntry(etap.getStopTime() * MS_IN_SEC, i));
            travelEntries.add(new BarEntry(etap.getTravelTime() * MS_IN_SEC, i));
        }
    }

    /**
     * Single-etap variant: the label and both entries go at index 0.
     */
    private static void initEntries(@NonNull final ArrayList<BarEntry> stopEntries,
                                    @NonNull final ArrayList<BarEntry> travelEntries,
                                    @NonNull final ArrayList<String> labels,
                                    @NonNull final Etap etap) {
        labels.add(0, String.valueOf(parseDate(etap.getEtapLogStart().getDate())));
        stopEntries.add(new BarEntry(etap.getStopTime() * MS_IN_SEC, 0));
        travelEntries.add(new BarEntry(etap.getTravelTime() * MS_IN_SEC, 0));
    }

    public static void setAxisesParameters(@NonNull final BarChart chart, @NonNull final Context context,
                                           final int labelSkipCount) {

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(TOP);
        xAxis.setLabelRotationAngle(ROTATION_ANGLE);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelsToSkip(labelSkipCount);
        xAxis.setTextColor(context.getResources().getColor(android.R.color.black));
        xAxis.setValueFormatter(new XAxisTimeValueFormatter());

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(AXIS_Y_MIN_VALUE);
        leftAxis.setTextColor(context.getResources().getColor(android.R.color.black));
        // Y values are the scaled times, so this formatter shows them in the same form as the
        // legend totals.
        leftAxis.setValueFormatter(new YAxisTimeValueFormatter());
    }
}
