/*
 * Holds no data; its constructor only creates the marker.
 */
package hu.gallaren.ginceptionv2.event;

public class OnWaybillFragmentSelectEvent {


    public OnWaybillFragmentSelectEvent() {
    }
}
