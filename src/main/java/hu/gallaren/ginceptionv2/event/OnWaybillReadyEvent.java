/*
 * Building this event stores the new waybill in DataHandler and switches both the private and
 * business filters back on, so each new waybill starts with both active.
 */
package hu.gallaren.ginceptionv2.event;

import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.utils.DataHandler;

public class OnWaybillReadyEvent {

    public OnWaybillReadyEvent(WaybillResponse response) {

        DataHandler.getInstance().setWaybillResponse(response);
        DataHandler.getInstance().setIsPrivateFilterActiveOnWaybill(true);
        DataHandler.getInstance().setIsBusinessFilterActiveOnWaybill(true);
    }
}
