/*
 * Building this event writes the given vehicle into DataHandler as the selected one; the event
 * object keeps no state.
 */
package hu.gallaren.ginceptionv2.event;

import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.utils.DataHandler;

public class OnVehicleSelectEvent {

    public OnVehicleSelectEvent(Vehicle vehicle) {
        DataHandler.getInstance().setSelectedVehicle(vehicle);
    }
}
