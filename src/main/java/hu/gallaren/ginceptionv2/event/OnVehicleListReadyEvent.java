/*
 * Building this event stores the vehicle list in DataHandler and selects its first vehicle; an
 * empty list keeps whatever vehicle was selected before.
 */
package hu.gallaren.ginceptionv2.event;

import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.util.List;

public class OnVehicleListReadyEvent {

    public OnVehicleListReadyEvent(List<Vehicle> vehicles) {

        DataHandler.getInstance().setVehicleList(vehicles);
        if (!vehicles.isEmpty()) {
            DataHandler.getInstance().setSelectedVehicle(vehicles.get(0));
        }
    }
}
