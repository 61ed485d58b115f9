/*
 * Robolectric tests of requesting a waybill. Each test signs in and may select a car, opens the
 * date-range picker from the floating button, taps days counted back from today and presses OK. It
 * then waits for the waybill view or for a snackbar. Taps go through the picker's internals: a
 * recursive search finds its ListView of months, and the month adapter is scanned from the end for
 * the day's month. A synthetic ACTION_UP at the day's center is then dispatched to that MonthView.
 * Each click and tap is followed by idle, so queued UI work runs before the next step.
 * WaybillViewTest reuses the static helpers.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.event.OnVehicleListReadyEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.FragmentTag;

import java.util.Calendar;

import org.junit.Test;

/**
 * The waybill request from the VEHICLE view: the date range picker, the download and the server's
 * empty and delayed answers. The server lets a car have one waybill an hour, so each test asks for
 * its own car.
 */
public class WaybillTest extends AppTestBase {

    /**
     * These are the picker library's own button ids, looked up inside the dialog's view.
     */
    static final int OK = com.wdullaer.materialdatetimepicker.R.id.ok;
    static final int CANCEL = com.wdullaer.materialdatetimepicker.R.id.cancel;

    @Test
    public void okWantsADayAndCancelClearsTheRangeBeforeItCloses() {
        DashboardActivity dashboard = signInToDashboard();
        DialogFragment picker = openPicker(dashboard);
        // OK with no day tapped leaves the dialog open.
        press(picker, OK);
        assertTrue(picker.getDialog().isShowing());

        tapDay(picker, 1);
        // With a day tapped, Cancel clears the range but keeps the dialog open. The next OK
        // therefore again finds no day, and only a second Cancel closes the picker.
        press(picker, CANCEL);
        press(picker, OK);
        assertTrue(picker.getDialog().isShowing());

        press(picker, CANCEL);
        assertFalse(picker.isAdded());
        // The closed picker downloaded nothing, so no waybill response is stored.
        assertNull(DataHandler.getInstance().getWaybillResponse());
    }

    @Test
    public void aRangeOpensTheSelectedCarsWaybill() {
        DashboardActivity dashboard = signInToDashboard();
        requestWaybill(dashboard, 1, 3);
        waitUntil(() -> dashboard.findViewById(R.id.txt_fragment_waybill_plate_number) != null);

        assertEquals("ABC-123", text(dashboard, R.id.txt_fragment_waybill_plate_number));
        // the placeholder, the header and one row per trip of days -3 and -1
        assertEquals(5, ((RecyclerView) find(dashboard, R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyWaybillSaysSoAndADelayShowsTheMinutesLeft() {
        DashboardActivity dashboard = signInAndSelect("DEF-456");
        // A range of today only gets an empty answer for this car.
        requestWaybill(dashboard, 0);
        waitForSnackbar(dashboard, "Nothing to display");

        // The regex accepts 59 or 60 minutes, since the minutes left depend on how far the hour
        // has run when the answer comes. The escaped dot matches a literal period.
        String delay = "A new waybill for this vehicle can be requested in (59|60) minutes\\.";
        requestWaybill(dashboard, 0);
        waitForSnackbar(dashboard, delay);
        // now from the stored delay
        requestWaybill(dashboard, 0);
        waitForSnackbar(dashboard, delay);
        // Neither delayed answer stores a waybill response.
        assertNull(DataHandler.getInstance().getWaybillResponse());
    }

    @Test
    public void aTripWithoutAGpsFixOpensWithItsRoute() {
        DashboardActivity dashboard = signInAndSelect("GHI-789");
        requestWaybill(dashboard, 6);
        waitUntil(() -> dashboard.findViewById(R.id.txt_fragment_waybill_plate_number) != null);
        assertEquals("GHI-789", text(dashboard, R.id.txt_fragment_waybill_plate_number));

        // Row 2 is the first trip row, below the placeholder and the header.
        WaybillViewTest.row(dashboard, 2).performClick();
        idle();
        assertNotNull(dashboard.findViewById(R.id.pager_route_details));
    }

    /**
     * Signs in, waits for both vehicle list downloads (the dashboard's and its map's; each selects
     * the first vehicle) and taps the vehicle's menu row.
     */
    static DashboardActivity signInAndSelect(String plate) {
        // A one-element array lets the anonymous subscriber count events while the waitUntil
        // lambda reads the count, because a local captured by either must be effectively final.
        int[] lists = new int[1];
        GinceptionApplication.getBus().register(new Object() {
            @Subscribe
            public void onVehicleListReady(OnVehicleListReadyEvent event) {
                lists[0]++;
            }
        });
        DashboardActivity dashboard = signInToDashboard();
        // Waiting for both events means neither download can select the first vehicle after the
        // tap below, which would undo the chosen plate.
        waitUntil(() -> lists[0] == 2);
        DashboardTest.tapRow(find(dashboard, R.id.recycler_view_vehicles), R.id.txt_sliding_menu_platenumber, plate);
        return dashboard;
    }

    /**
     * Floating button, a tap on each day (days before today), OK.
     */
    static void requestWaybill(DashboardActivity dashboard, int... daysAgo) {
        DialogFragment picker = openPicker(dashboard);
        for (int day : daysAgo) {
            tapDay(picker, day);
        }
        press(picker, OK);
    }

    static DialogFragment openPicker(DashboardActivity dashboard) {
        find(dashboard, R.id.floating_button_overflow).performClick();
        idle();
        return (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(FragmentTag.DIALOG_DATE_PICKER);
    }

    static void press(DialogFragment picker, int button) {
        picker.getView().findViewById(button).performClick();
        idle();
    }

    /**
     * Scrolls the picker's month list to the day's month and taps the day in its MonthView.
     */
    static void tapDay(DialogFragment picker, int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Subtracting days lets the Calendar roll back across month and year ends. For example, 3
        // days before the 2nd lands in the previous month.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ListView months = findList(picker.getView());
        MonthAdapter adapter = (MonthAdapter) months.getAdapter();
        // The scan goes backwards from the last entry and stops at the latest month whose month
        // number matches. Only the month is compared, not the year.
        int position = adapter.getCount() - 1;
        while (adapter.getItem(position).getMonth() != day.get(Calendar.MONTH)) {
            position--;
        }
        months.setSelection(position);
        idle();
        // getChildAt indexes the visible children only, so the first visible position is
        // subtracted from the adapter position.
        MonthView month = (MonthView) months.getChildAt(position - months.getFirstVisiblePosition());
        Point center = month.getDayCenter(day.get(Calendar.DAY_OF_MONTH));
        // Only an ACTION_UP at the day's center is dispatched, with zero times and meta state, and
        // the MonthView takes it as a tap on that day.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, center.x, center.y, 0));
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        // The search is depth first and stops at the first ListView found. Views that are not
        // ViewGroups end the loop at once and give null.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findList(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    static void waitForSnackbar(DashboardActivity dashboard, String regex) {
        // String.valueOf turns a missing snackbar text into "null", so matches does not throw
        // while no snackbar is shown. The regex must match the whole text.
        waitUntil(() -> String.valueOf(snackbarText(dashboard)).matches(regex));
    }
}
