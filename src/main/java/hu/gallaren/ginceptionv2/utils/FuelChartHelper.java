/*
 * Turns waybill log records into fuel-level line chart data and styles a LineChart to show it.
 * Each initializeChart fills two parallel lists: y entries holding the fuel value, and x labels
 * holding the log's timestamp in milliseconds as text. initChart then wraps them with a label-skip
 * count in a ChartInitResponse. That response's line data goes to setFuelData and its skip count
 * to setAxisesParameters, whose value formatter renders the millisecond labels.
 */
package hu.gallaren.ginceptionv2.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FuelChartHelper {

    private static final long HOUR = 3600000L; // in milisec
    private static final float FORM_SIZE_IN_DP = 9.0f;
    private static final float TEXT_SIZE_IN_DP = 11.0f;
    private static final float CHART_MARGIN_IN_DP = 4.0f;
    private static final float AXIS_Y_MIN_VALUE = 0.0f;
    private static final int MAX_LABEL_COUNT = 20;
    private static final float ROTATION_ANGLE = -90.0f;

    private FuelChartHelper() {
    }

    /**
     * Whole-waybill version: across all etaps it adds at most one point per run of consecutive
     * logs in the same clock hour.
     */
    public static ChartInitResponse initializeChart(WaybillResponse waybillResponse, Context context) {
        ArrayList<Entry> yFuel = new ArrayList<>();
        ArrayList<String> xTime = new ArrayList<>();
        initEntries(yFuel, xTime, waybillResponse);
        return initChart(yFuel, xTime, context);
    }

    /**
     * Single-etap version: one point per log, with no sampling.
     */
    public static ChartInitResponse initializeChart(Etap etap, Context context) {
        ArrayList<Entry> yFuel = new ArrayList<>();
        ArrayList<String> xTime = new ArrayList<>();
        initEntries(yFuel, xTime, etap);
        return initChart(yFuel, xTime, context);
    }

    /**
     * The skip count is the label count divided by 20 with integer division: 45 labels give 2, and
     * fewer than 20 give 0, so every label may be drawn. No bar data is produced, so the
     * response's bar data is null.
     */
    private static ChartInitResponse initChart(ArrayList<Entry> yFuel, ArrayList<String> xTime, Context context) {
        LineDataSet lineDataSet = new LineDataSet(yFuel, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setDrawHighlightIndicators(false);

        int lineColor = context.getResources().getColor(R.color.colorPrimaryDark);
        lineDataSet.setColor(lineColor);
        lineDataSet.setLabel(context.getString(R.string.legend_text_fuel));

        // The x-value list supplies the labels, and each Entry's x index points into it.
        LineData lineData = new LineData(xTime, lineDataSet);

        return new ChartInitResponse(lineData, null, xTime.size() / MAX_LABEL_COUNT);
    }

    public static void setFuelData(LineChart lineChart, LineData lineData) {
        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(FORM_SIZE_IN_DP);
        legend.setTextSize(TEXT_SIZE_IN_DP);
        legend.setXEntrySpace(CHART_MARGIN_IN_DP);
        legend.setEnabled(true);

        lineChart.setTouchEnabled(true);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDescription("");

        // postInvalidate requests a redraw and may be called off the UI thread.
        lineChart.setData(lineData);
        lineChart.postInvalidate();
    }

    /**
     * Needs at least one etap, and the first etap must have at least one log, since the seed time
     * reads index 0 of both lists. Each log's time is truncated to the hour and compared with the
     * previous log's truncated hour, so logs at 10:05, 10:40 and 11:10 give points for 10:05 and
     * 11:10.
     */
    private static void initEntries(List<Entry> yFuel, List<String> xTime, WaybillResponse response) {
        DateTime previousTime = new DateTime(DateTimeHelper.parseDate(
                response.getEtapList().get(0).getWholeEtapLogList().get(0).getDate())).
                withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

        int counter = 0;
        for (Etap etap : response.getEtapList()) {
            for (EtapLog wholeEtapLog : etap.getWholeEtapLogList()) {
                DateTime currentTime = new DateTime(DateTimeHelper.parseDate(wholeEtapLog.getDate())).
                        withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                // counter == 0 makes the first log always count; after that only an hour change
                // adds a point, so logs in hours 10, 11, 10 add three points.
                if (counter == 0 || currentTime.getMillis() != previousTime.getMillis()) {
                    yFuel.add(new Entry(wholeEtapLog.getFuel1(), counter));
                    // The label keeps the exact, untruncated timestamp of the chosen log.
                    xTime.add(counter, String.valueOf(DateTimeHelper.parseDate(wholeEtapLog.getDate())));
                    ++counter;
                }
                previousTime = currentTime;
            }
        }
    }

    private static void initEntries(ArrayList<Entry> yFuel, ArrayList<String> xTime, Etap etap) {
        int counter = 0;
        for (EtapLog wholeEtapLog : etap.getWholeEtapLogList()) {
            yFuel.add(new Entry(wholeEtapLog.getFuel1(), counter));
            xTime.add(counter, String.valueOf(DateTimeHelper.parseDate(wholeEtapLog.getDate())));
            ++counter;
        }
    }

    /**
     * The later setLabelsToSkip call replaces the 0 set first; the right axis is hidden and the
     * left y axis starts at zero.
     */
    public static void setAxisesParameters(LineChart lineChart, Context context, int labelCountToSkip) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(ROTATION_ANGLE);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelsToSkip(labelCountToSkip);
        xAxis.setTextColor(context.getResources().getColor(android.R.color.black));
        xAxis.setValueFormatter(new XAxisTimeValueFormatter());

        lineChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(AXIS_Y_MIN_VALUE);
        leftAxis.setTextColor(context.getResources().getColor(android.R.color.black));
    }
}
