/*
 * Robolectric tests of the views over one waybill of DEF-456. The first is the list, with its
 * summary header, trip rows and trip-type filters. Next is a trip's route pager, with the seek bar
 * and map markers. Last are the per-trip and whole-waybill charts, along with back navigation
 * through all of them. Every test signs in, selects the car and requests the range of one and two
 * days ago. Expected dates are formatted from the current calendar, so they match whatever today
 * is. The helpers read views by id, join TextView texts with single spaces and identify images by
 * the resource they were created from, so assertions compare plain strings, lists and ids.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WAYBILL, ROUTE, CHART and ETAP_CHART views over car 102's waybill of the last two days:
 * business trips at -2 09:00 and 16:40, a private one at -1 18:30 (fuel in percent).
 */
public class WaybillViewTest extends AppTestBase {

    /**
     * Every test asks for the same car's waybill, so the server answers without a delay.
     */
    @BeforeClass
    public static void startServerWithoutDelay() throws Exception {
        restartServer(3600, 0);
    }

    @Test
    public void waybillShowsTheSummaryTheEtapsAndTheRoute() {
        DashboardActivity dashboard = openWaybill();
        // Row 1 is the summary header, with the plate, type and consumption first.
        View header = row(dashboard, 1);
        assertEquals("DEF-456 Car 6.2 l/100 km", texts(header, R.id.txt_fragment_waybill_plate_number,
                R.id.txt_fragment_waybill_vehicle_type, R.id.txt_fragment_waybill_vehicle_consumption));
        // Business covers the two 17.7 km trips, 17.7 + 17.7 = 35.4 km; private is the 26.1 km
        // home trip; 35.4 + 26.1 = 61.5 km in all. The times add the same way: 0:51 + 0:34 = 1:25.
        // The stop time is 0:09 + 0:00 = 0:09.
        assertEquals("35.4 km 26.1 km 61.5 km 0:51 0:34 1:25 0:09 0:00 0:09", texts(header,
                R.id.txt_waybill_gps_route_covered_business, R.id.txt_waybill_gps_route_covered_private,
                R.id.txt_waybill_gps_route_covered_summary, R.id.txt_waybill_gps_route_time_business,
                R.id.txt_waybill_gps_route_time_private, R.id.txt_waybill_gps_route_time_summary,
                R.id.txt_waybill_gps_stop_time_business, R.id.txt_waybill_gps_stop_time_private,
                R.id.txt_waybill_gps_stop_time_summary));
        assertEquals("31931.7 km 61.5 km 0 kg 4.0 l", texts(header, R.id.txt_fragment_waybill_can_odo,
                R.id.txt_fragment_waybill_can_distance, R.id.txt_fragment_waybill_can_weight,
                R.id.txt_fragment_waybill_can_fuel));
        assertEquals(List.of("business 17.7 km 0:30", "business 17.7 km 0:30", "home 26.1 km 0:34"), rows(dashboard));

        GoogleMap map = DashboardTest.map(dashboard);
        // The whole waybill shows as a start pin, four circles and a stop pin, with one polyline
        // of 10 points.
        assertEquals(List.of(R.drawable.green_start_pin, R.drawable.circle_1, R.drawable.circle_1,
                R.drawable.circle_1, R.drawable.circle_1, R.drawable.red_stop_pin), icons(map));
        assertEquals(1, map.getPolylines().size());
        assertEquals(10, map.getPolylines().get(0).getPoints().size());

        // Unchecking the private filter hides the home trip. Unchecking business as well leaves no
        // trip rows, although the header stays.
        row(dashboard, 1).findViewById(R.id.wrapper_checkbox_filter_private).performClick();
        idle();
        assertEquals(List.of("business 17.7 km 0:30", "business 17.7 km 0:30"), rows(dashboard));
        row(dashboard, 1).findViewById(R.id.wrapper_checkbox_filter_business).performClick();
        idle();
        assertEquals(List.of(), rows(dashboard));
    }

    @Test
    public void anEtapRowOpensItsRouteAndTheSeekBarPinsItsPoints() {
        DashboardActivity dashboard = openWaybill();
        // Row 3 is the second trip, the business trip starting at 16:40, so the pager opens on
        // "Route 2".
        row(dashboard, 3).performClick();
        idle();
        View page = currentPage(dashboard);
        assertEquals("Route 2 " + at(2, 16, 40) + " " + at(2, 17, 10) + " 17.7 km 74 km/h", texts(page,
                R.id.txt_pager_item_route_title, R.id.txt_pager_item_route_time_start,
                R.id.txt_pager_item_route_time_end, R.id.txt_pager_item_route_distance,
                R.id.txt_pager_item_route_max_speed));
        assertEquals(R.drawable.ic_business_gray_36dp, icon(page.findViewById(R.id.img_route_type)));
        GoogleMap map = DashboardTest.map(dashboard);
        // A single trip's route shows only its own start and stop pins, and a two-point line.
        assertEquals(List.of(R.drawable.green_start_pin, R.drawable.red_stop_pin), icons(map));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());

        SeekBar seekBar = page.findViewById(R.id.seekbar_fragment_route_details);
        // The seek bar position picks a log point of the route. At 2, that point's time, speed,
        // distance and fuel fill the current-value fields, and a blue pin is added as the third
        // marker at its position.
        seekBar.setProgress(1);
        seekBar.setProgress(2);
        idle();
        assertEquals(at(2, 16, 58) + " 42 km/h 10.1 km 60%", texts(page, R.id.txt_pager_item_route_actual_time,
                R.id.txt_pager_item_route_actual_speed, R.id.txt_pager_item_route_actual_distance,
                R.id.txt_pager_item_route_actual_fuel));
        assertEquals(List.of(R.drawable.green_start_pin, R.drawable.red_stop_pin, R.drawable.blue_pushpin), icons(map));
        LatLng pin = map.getMarkers().get(2).getPosition();
        assertEquals(47.462, pin.latitude, 1e-4);
        assertEquals(19.126, pin.longitude, 1e-4);
    }

    @Test
    public void anotherPageSelectsItsEtapAndBackWalksUpFromItsCharts() {
        DashboardActivity dashboard = openWaybill();
        row(dashboard, 3).performClick();
        idle();
        ((ViewPager) find(dashboard, R.id.pager_route_details)).setCurrentItem(2);
        idle();
        assertEquals(2, DataHandler.getInstance().getSelectedEtapPosition());
        assertTrue(DataHandler.getInstance().getSelectedEtap().isPrivate());
        assertEquals(47.515, DashboardTest.map(dashboard).getMarkers().get(0).getPosition().latitude, 1e-4);

        // From a route page, the floating button opens the charts of that one trip.
        find(dashboard, R.id.floating_button_overflow).performClick();
        BarChart speed = waitForCharts(dashboard);
        assertEquals("Route 3", text(dashboard, R.id.txt_item_route_title));
        assertEquals(R.drawable.ic_home_gray_36dp, icon(find(dashboard, R.id.img_route_type)));
        assertEquals(List.of(0f, 48f, 88f, 0f), values(speed, 0));
        assertEquals(List.of(57f, 56f, 54f, 52f), values(find(dashboard, R.id.fuelLineChart), 0));
        // The time chart holds a single bar for this trip: 34 minutes of travel, in milliseconds.
        assertEquals(List.of(34 * 60000f), values(find(dashboard, R.id.timeBarChart), 0));

        // Back goes from the charts to the pager on the same page, then to the waybill list, then
        // to the vehicle view.
        dashboard.onBackPressed();
        idle();
        assertEquals(2, ((ViewPager) find(dashboard, R.id.pager_route_details)).getCurrentItem());
        dashboard.onBackPressed();
        idle();
        assertNull(dashboard.findViewById(R.id.pager_route_details));
        assertEquals("DEF-456", text(dashboard, R.id.txt_fragment_waybill_plate_number));
        dashboard.onBackPressed();
        idle();
        assertNull(dashboard.findViewById(R.id.txt_fragment_waybill_plate_number));
        assertEquals("DEF-456", text(dashboard, R.id.txt_vehicle_plate_number));
    }

    @Test
    public void waybillChartsShowTheWholeWaybillByHour() {
        DashboardActivity dashboard = openWaybill();
        find(dashboard, R.id.floating_button_overflow).performClick();
        BarChart speed = waitForCharts(dashboard);
        assertEquals("DEF-456", text(dashboard, R.id.txt_fragment_chart_plate_number));
        assertEquals(day(2) + " - " + day(1), text(dashboard, R.id.txt_chart_interval));

        BarChart time = find(dashboard, R.id.timeBarChart);
        // The chart has one bar per trip, with travel minutes in set 0 and stop minutes in set 1.
        // Here 21 + 30 = 51 matches the header's business 0:51, 34 matches private 0:34, and the
        // single 9 matches the 0:09 stop time.
        assertEquals(List.of(21 * 60000f, 30 * 60000f, 34 * 60000f), values(time, 0));
        assertEquals(List.of(9 * 60000f, 0f, 0f), values(time, 1));
        // the top speed and the first fuel value of each hour with logs
        String d2 = format("dd.", 2, 0, 0);
        String d1 = format("dd.", 1, 0, 0);
        // Hours with logs are 09, 16 and 17 on day -2, and 18 and 19 on day -1, each labelled with
        // the day of the month.
        assertEquals(List.of(d2 + " 09h", d2 + " 16h", d2 + " 17h", d1 + " 18h", d1 + " 19h"), labels(speed));
        assertEquals(List.of(48f, 74f, 0f, 88f, 0f), values(speed, 0));
        LineChart fuel = find(dashboard, R.id.fuelLineChart);
        assertEquals(View.VISIBLE, fuel.getVisibility());
        assertEquals(List.of(68f, 63f, 58f, 57f, 52f), values(fuel, 0));
    }

    private static DashboardActivity openWaybill() {
        DashboardActivity dashboard = WaybillTest.signInAndSelect("DEF-456");
        WaybillTest.requestWaybill(dashboard, 1, 2);
        waitUntil(() -> dashboard.findViewById(R.id.txt_fragment_waybill_plate_number) != null);
        return dashboard;
    }

    /**
     * The overflow list's item at the position (0 is the placeholder), scrolled into view.
     */
    static View row(DashboardActivity dashboard, int position) {
        // The item is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition gives no holder for items that are not laid out.
        RecyclerView recycler = find(dashboard, R.id.recycler_view);
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The waybill rows below the header: icon, distance, duration.
     */
    private static List<String> rows(DashboardActivity dashboard) {
        List<String> rows = new ArrayList<>();
        int count = ((RecyclerView) find(dashboard, R.id.recycler_view)).getAdapter().getItemCount();
        // Counting starts at 2 to skip the placeholder and header. Any icon other than home or
        // business shows as "?".
        for (int i = 2; i < count; i++) {
            View row = row(dashboard, i);
            int icon = icon(row.findViewById(R.id.img_waybill_item_icon));
            rows.add((icon == R.drawable.ic_home_white_36dp ? "home " : icon == R.drawable.ic_business_white_36dp
                    ? "business " : "? ") + texts(row, R.id.txt_item_waybill_distance, R.id.txt_item_waybill_duration));
        }
        return rows;
    }

    private static View currentPage(DashboardActivity dashboard) {
        ViewPager pager = find(dashboard, R.id.pager_route_details);
        // The adapter is asked for the current page's object, the fragment whose view holds the
        // route fields.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String texts(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // A space goes only between texts, so the result has no leading or trailing space.
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static int icon(ImageView view) {
        // Robolectric's drawable shadow records the resource a drawable was created from, which
        // lets row icons be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<Integer> icons(GoogleMap map) {
        List<Integer> icons = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            icons.add(marker.getIcon().getResourceId());
        }
        return icons;
    }

    /**
     * Chart data is built in an AsyncTask.
     */
    private static BarChart waitForCharts(DashboardActivity dashboard) {
        idle();
        BarChart speed = find(dashboard, R.id.speedBarChart);
        // Both charts are awaited, because each receives its data on its own.
        waitUntil(() -> speed.getData() != null && ((Chart<?>) find(dashboard, R.id.fuelLineChart)).getData() != null);
        return speed;
    }

    private static List<Float> values(Chart<?> chart, int set) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(set).getEntries()) {
            values.add(entry.getValue());
        }
        return values;
    }

    /**
     * The x labels as the axis shows them.
     */
    private static List<String> labels(Chart<?> chart) {
        List<String> labels = new ArrayList<>();
        for (String label : chart.getData().getXLabels()) {
            // labels.size() at each call is the index of the current label, so the formatter gets
            // each label's own position.
            labels.add(chart.getXAxis().getValueFormatter().getXValue(label, labels.size(), null));
        }
        return labels;
    }

    private static String at(int daysAgo, int hour, int minute) {
        return format("MM.dd. HH:mm", daysAgo, hour, minute);
    }

    private static String day(int daysAgo) {
        return format("MMM. dd. EEE", daysAgo, 0, 0);
    }

    /**
     * Only the day, hour and minute are set, and the patterns print nothing smaller than a minute.
     * For example, at(2, 16, 40) on the 10th of a month formats as that month's "08." followed by
     * "16:40".
     */
    private static String format(String pattern, int daysAgo, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat(pattern).format(time.getTime());
    }
}
