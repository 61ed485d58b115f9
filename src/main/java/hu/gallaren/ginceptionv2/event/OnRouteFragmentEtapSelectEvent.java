/*
 * Building this event records which etap was picked: it scans the stored waybill's etap list and
 * writes the matching index into DataHandler as the selected position.
 */
package hu.gallaren.ginceptionv2.event;

import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.util.List;

public class OnRouteFragmentEtapSelectEvent {

    public OnRouteFragmentEtapSelectEvent(Etap item) {
        WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
        if (waybillResponse != null) {
            List<Etap> etaps = waybillResponse.getEtapList();
            // Matches with equals and keeps scanning after a hit, so if the item appears twice the
            // last index wins. No match, or no stored waybill, leaves the previous position
            // unchanged.
            for (int i = 0; i < etaps.size(); i++) {
                if (etaps.get(i).equals(item)) {
                    DataHandler.getInstance().setSelectedEtapPosition(i);
                }
            }
        }
    }
}
