/*
 * Drives the dashboard after a real sign-in against the tracking server that AppTestBase starts,
 * and checks what it shows. This covers the side menu header and vehicle list, the group and
 * moving filters, and the map's markers and camera. It also covers choosing a vehicle by row or
 * marker, early refresh, logout, and recovery after a failed first download. The vehicle list is
 * read by binding every adapter row, not only the laid-out children. The drawer's slide is
 * advanced by hand. The GoogleMap is fetched from the nested map fragment. rows, texts, tapRow,
 * map and signIn are package-visible so other tests can reuse them.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestBase {

    @Test
    public void signInShowsTheFleetAndTheFirstVehicle() {
        DashboardActivity dashboard = signIn();
        assertEquals("Demo User", text(dashboard, R.id.txt_user_name));
        // The side menu lists every vehicle in server order before any filter is applied.
        assertEquals(List.of("ABC-123", "DEF-456", "GHI-789"), plates(dashboard));
        // After sign-in the drawer has finished opening, with the menu on screen.
        assertTrue(drawerOpen(dashboard));
        // ABC-123 is on the road, 1.5 km from the nearest known street
        assertEquals("ABC-123", text(dashboard, R.id.txt_vehicle_plate_number));
        assertEquals("2100 Gödöllő", text(dashboard, R.id.txt_vehicle_address1));
        assertEquals(dashboard.getString(R.string.no_address), text(dashboard, R.id.txt_vehicle_address2));
        assertEquals("Driver: Kovács Péter", text(dashboard, R.id.txt_vehicle_driver));
        // The first vehicle is selected by default, so the panel shows its driver and its speed of
        // 118.
        assertEquals("118 km/h", text(dashboard, R.id.txt_vehicle_speed));
    }

    @Test
    public void groupSpinnerAndShowMovingNarrowTheList() {
        DashboardActivity dashboard = signIn();
        Spinner spinner = find(dashboard, R.id.spinner_group);
        assertEquals(List.of("All groups", "Budapest", "Debrecen"), List.of(spinner.getItemAtPosition(0),
                spinner.getItemAtPosition(1), spinner.getItemAtPosition(2)));
        // Position 2 is Debrecen, whose only vehicle is GHI-789.
        select(spinner, 2);
        assertEquals(List.of("GHI-789"), plates(dashboard));
        select(spinner, 1);
        assertEquals(List.of("ABC-123", "DEF-456"), plates(dashboard));
        CheckBox showMoving = find(dashboard, R.id.checkbox_show_moving);
        // The two filters combine. Budapest together with moving vehicles leaves only ABC-123, the
        // one moving vehicle.
        showMoving.setChecked(true);
        assertEquals(List.of("ABC-123"), plates(dashboard));
        select(spinner, 2);
        // Debrecen has no moving vehicle, so the list becomes empty rather than ignoring a filter.
        assertEquals(List.of(), plates(dashboard));
        select(spinner, 0);
        assertEquals(List.of("ABC-123"), plates(dashboard));
        showMoving.setChecked(false);
        // Clearing both filters brings back the full list in its original order.
        assertEquals(List.of("ABC-123", "DEF-456", "GHI-789"), plates(dashboard));
    }

    @Test
    public void theVehiclesAreMarkersAndTheCameraTakesThemIn() {
        DashboardActivity dashboard = signIn();
        GoogleMap map = map(dashboard);
        List<Marker> markers = map.getMarkers();
        // There is one marker per vehicle, in the same order as the list, each titled with its
        // plate.
        assertEquals(List.of("ABC-123", "DEF-456", "GHI-789"),
                markers.stream().map(Marker::getTitle).collect(Collectors.toList()));
        // moving: the green arrow turned to its heading; parked: the red cross
        assertEquals(R.drawable.ic_navigation_green_36dp,
                shadowOf(markers.get(0).getIcon().getBitmap()).getCreatedFromResId());
        // The moving vehicle's marker is rotated to its 79-degree heading. The parked markers
        // below stay at 0.
        assertEquals(79, markers.get(0).getRotation(), 0.01);
        for (Marker parked : markers.subList(1, 3)) {
            assertEquals(R.drawable.ic_clear_red_36dp, parked.getIcon().getResourceId());
            assertEquals(0, parked.getRotation(), 0.01);
        }
        // The last camera update frames all three markers. Its corners run from latitude 47.550
        // and longitude 19.355 to latitude 47.610 and longitude 21.600, checked within 1e-4.
        LatLngBounds bounds = map.getLastCameraUpdate().getBounds();
        assertEquals(47.550, bounds.southwest.latitude, 1e-4);
        assertEquals(19.355, bounds.southwest.longitude, 1e-4);
        assertEquals(47.610, bounds.northeast.latitude, 1e-4);
        assertEquals(21.600, bounds.northeast.longitude, 1e-4);
    }

    @Test
    public void aMenuRowOrAMarkerSelectsThatVehicle() {
        DashboardActivity dashboard = signIn();
        assertTrue(drawerOpen(dashboard));
        // The row at adapter position 1 is DEF-456. The click goes to the listener on that bound
        // row.
        rows(find(dashboard, R.id.recycler_view_vehicles)).get(1).performClick();
        idle();
        assertEquals("DEF-456", text(dashboard, R.id.txt_vehicle_plate_number));
        assertEquals("POI: Gödöllő center", text(dashboard, R.id.txt_vehicle_poi));
        // Choosing a vehicle from the menu closes the drawer.
        assertFalse(drawerOpen(dashboard));
        GoogleMap map = map(dashboard);
        Marker marker = map.getMarkers().get(1);
        assertTrue(marker.isInfoWindowShown());
        // The camera moves to the selected marker, which also has its info window open.
        assertEquals(marker.getPosition(), map.getLastCameraUpdate().getTarget());

        marker = map.getMarkers().get(2);
        map.clickMarker(marker);
        idle();
        // Clicking a marker selects that vehicle, GHI-789 with id 103, just as a menu row would.
        assertEquals(103, DataHandler.getInstance().getSelectedVehicle().getId());
        assertEquals("GHI-789", text(dashboard, R.id.txt_vehicle_plate_number));
        assertTrue(marker.isInfoWindowShown());
    }

    @Test
    public void refreshWithinAMinuteIsTooEarly() {
        DashboardActivity dashboard = signIn();
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_refresh);
        // signIn has just finished a download, so a refresh at once is refused with the
        // early-refresh snackbar.
        assertEquals(dashboard.getString(R.string.text_early_refresh), snackbarText(dashboard));
    }

    @Test
    public void logoutReturnsToSignIn() {
        DashboardActivity dashboard = signIn();
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_logout);
        waitForStarted(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
        // Logout ends the session and closes the dashboard while it starts the login screen.
        assertFalse(UserHandler.isLoggedIn());
    }

    @Test
    public void aFailedFirstDownloadShowsTheErrorViewAndItsRetryLoads() {
        // The working URL base is kept so it can be put back for the retry.
        String urlBase = DomainHandlerSetup.getUrlBase();
        // The login runs against the working server, so only the dashboard's own downloads meet
        // the dead port.
        Intent intent = waitForStarted(typeLogin(USER, PASSWORD), DashboardActivity.class);
        // nothing listens there
        DomainHandlerSetup.setUrlBase("http://127.0.0.1:1/cgi-bin/");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        View error = find(dashboard, R.id.wrapper_error);
        // after the map's download as well
        idle();
        // The error view appears only after every download has failed.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);

        DomainHandlerSetup.setUrlBase(urlBase);
        find(dashboard, R.id.txt_dashboard_retry).performClick();
        // A refresh while the retry's download is running must show the download-in-progress
        // snackbar.
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_refresh);
        assertEquals(dashboard.getString(R.string.text_download_in_progress), snackbarText(dashboard));
        // Recovery needs the error view hidden again and the vehicle list filled before its
        // contents are checked.
        waitUntil(() -> error.getVisibility() == View.GONE && DataHandler.getInstance().getVehicleList() != null);
        assertEquals(List.of("ABC-123", "DEF-456", "GHI-789"), plates(dashboard));
        assertEquals("ABC-123", text(dashboard, R.id.txt_vehicle_plate_number));
    }

    /**
     * Signs in to the dashboard and waits for its second positions download too (the map's, 400 ms
     * after the start), which fills the side menu again.
     */
    static DashboardActivity signIn() {
        DashboardActivity dashboard = signInToDashboard();
        idle();
        // The progress view turning GONE marks the end of the second download.
        waitUntil(() -> find(dashboard, R.id.progress_dashboard).getVisibility() == View.GONE);
        return dashboard;
    }

    /**
     * The spinner tells its listener at its next layout.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /**
     * The drawer slides on as frames are drawn, which the host does not do: this draws them.
     */
    private static boolean drawerOpen(DashboardActivity dashboard) {
        DrawerLayout drawer = find(dashboard, R.id.drawer_layout);
        // Four rounds of 500 ms of looper time give the drawer 2 s of frames before its state is
        // read.
        for (int i = 0; i < 4; i++) {
            idle();
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(find(dashboard, R.id.drawer_menu));
    }

    /**
     * The list's rows, each bound by its adapter, in adapter order (the screen shows only some).
     */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        // Runs the looper first so that the adapter holds the latest data.
        idle();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every adapter item gets a new holder that is bound at its position, including items
            // off screen. These views are not attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static List<String> texts(List<View> rows, int textId) {
        return rows.stream().map(row -> ((TextView) row.findViewById(textId)).getText().toString())
                .collect(Collectors.toList());
    }

    /**
     * Clicks the list's row whose text view shows the text.
     */
    static void tapRow(RecyclerView list, int textId, String text) {
        List<View> rows = rows(list);
        // The first row whose text matches exactly is chosen. A missing text fails with
        // AssertionError before any click is made.
        int index = texts(rows, textId).indexOf(text);
        if (index < 0) {
            throw new AssertionError("no row " + text);
        }
        rows.get(index).performClick();
        idle();
    }

    private static List<String> plates(DashboardActivity dashboard) {
        // Reads the plate number shown on every adapter row, including rows that are not laid out.
        return texts(rows(find(dashboard, R.id.recycler_view_vehicles)), R.id.txt_sliding_menu_platenumber);
    }

    static GoogleMap map(DashboardActivity dashboard) {
        SupportMapFragment mapFragment = (SupportMapFragment) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.wrapper_background).getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The map is returned only if getMapAsync calls back before it returns. Otherwise the
        // result is null.
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }
}
