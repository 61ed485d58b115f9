package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;

import org.junit.Test;

public class DashboardTest extends AppTestBase {

    @Test
    public void signInShowsTheFleet() {
        DashboardActivity dashboard = signInToDashboard();
        assertEquals("Demo User", text(dashboard, R.id.txt_user_name));
        assertEquals("ABC-123", text(dashboard, R.id.txt_vehicle_plate_number));
    }
}
