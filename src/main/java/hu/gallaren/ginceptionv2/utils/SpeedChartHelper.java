/*
 * Builds MPAndroidChart bar data for a speed chart and styles the chart that shows it. Callers get
 * a ChartInitResponse from an initializeChartData overload. They then pass its BarData to
 * setSpeedChartData and its label skip count to setAxisesParameters. For a whole waybill each bar
 * is the top speed within one clock hour; for one etap each log is its own bar. X labels are
 * strings that XAxisTimeValueFormatter parses as epoch milliseconds.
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
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog;

import java.util.ArrayList;

import org.joda.time.DateTime;

import static com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_LEFT;
import static com.github.mikephil.charting.components.XAxis.XAxisPosition.TOP;
import static hu.gallaren.ginceptionv2.utils.DateTimeHelper.parseDate;

public class SpeedChartHelper {

    private static final long HOUR = 60 * 60 * 1000L;

    private static final float AXIS_Y_MIN_VALUE = 0f;

    private static final float TEXT_SIZE_IN_DP = 11f;
    private static final float FORM_SIZE_IN_DP = 9f;
    private static final float CHART_MARGIN_IN_DP = 4f;
    private static final float ROTATION_ANGLE = -90f;

    /**
     * Divisor for the label skip count: 45 labels give 45 / 20 = 2, and fewer than 20 labels give
     * 0, so every label is drawn.
     */
    private static final int MAX_LABEL_COUNT = 20;

    private SpeedChartHelper() {
    }

    public static ChartInitResponse initializeChartData(@NonNull final WaybillResponse response, @NonNull final Context context) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        initEntries(entries, labels, response);

        return initChart(entries, labels, context);
    }

    public static ChartInitResponse initializeChartData(@NonNull final Etap etap, @NonNull final Context context) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        initEntries(entries, labels, etap);

        return initChart(entries, labels, context);
    }

    /**
     * Puts all entries in one data set with a resource colour and legend text, and turns value
     * text and tap highlighting off. The third ChartInitResponse argument is the skip count later
     * handed to setAxisesParameters.
     */
    private static ChartInitResponse initChart(@NonNull final ArrayList<BarEntry> entries,
                                               @NonNull final ArrayList<String> labels,
                                               @NonNull final Context context) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        dataSet.setLabel(context.getString(R.string.legend_text_speed));
        dataSet.setHighlightEnabled(false);
        BarData barData = new BarData(labels, dataSet);

        return new ChartInitResponse(null, barData, labels.size() / MAX_LABEL_COUNT);
    }

    /**
     * Styles the legend and chart before setting the data; postInvalidate requests a redraw and
     * may be called off the UI thread.
     */
    public static void setSpeedChartData(@NonNull final BarData barData, @NonNull final BarChart chart) {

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

    private static void initEntries(@NonNull final ArrayList<BarEntry> entries,
                                    @NonNull final ArrayList<String> labels,
                                    @NonNull final WaybillResponse response) {
        // Needs at least one etap with at least one log, else get(0) throws. The first log's time,
        // truncated to the hour, opens the first bucket.
        DateTime startDateTime = new DateTime(parseDate(response.getEtapList().get(0).getWholeEtapLogList().get(0).getDate()))
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0);

        int index = 0;
        int maxSpeed = 0;
        for (Etap etap : response.getEtapList()) {
            for (EtapLog etapLog : etap.getWholeEtapLogList()) {
                DateTime currentDateTime = new DateTime(parseDate(etapLog.getDate()))
                        .withMinuteOfHour(0)
                        .withSecondOfMinute(0)
                        .withMillisOfSecond(0);

                // A bucket closes whenever a log's hour differs from the current one, so hours
                // without logs get no bar, and logs returning to an earlier hour open a new bar.
                // Example: logs 10:05 at 30, 10:40 at 50 and 11:10 at 20 give bar 0 = 50 labelled
                // 10:00 and bar 1 = 20 labelled 11:00.
                if (currentDateTime.getMillis() != startDateTime.getMillis()) {
                    entries.add(new BarEntry(maxSpeed, index));
                    // The index equals the list size here, so this appends and keeps label i
                    // paired with bar i.
                    labels.add(index, String.valueOf(startDateTime.getMillis()));
                    index++;
                    maxSpeed = 0;
                    startDateTime = currentDateTime;
                }
                // The int cast drops any fraction of the speed.
                maxSpeed = Math.max(maxSpeed, (int) etapLog.getSpeed());
            }
        }
        // Flushes the last open bucket, which the loop never closes itself.
        entries.add(new BarEntry(maxSpeed, index));
        labels.add(index, String.valueOf(startDateTime.getMillis()));
    }

    private static void initEntries(@NonNull final ArrayList<BarEntry> entries,
                                    @NonNull final ArrayList<String> labels,
                                    @NonNull final Etap etap) {

        int index = 0;
        for (EtapLog etapLog : etap.getWholeEtapLogList()) {
            entries.add(new BarEntry(etapLog.getSpeed(), index));
            // Each label must be text that Long.valueOf can parse, because XAxisTimeValueFormatter
            // reads it that way.
            labels.add(index, String.valueOf(parseDate(etapLog.getDate())));
            index++;
        }
    }

    /**
     * Expects the skip count from ChartInitResponse. Puts the X axis on top with vertical labels,
     * hides the right Y axis and starts the left one at 0.
     */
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
    }
}
