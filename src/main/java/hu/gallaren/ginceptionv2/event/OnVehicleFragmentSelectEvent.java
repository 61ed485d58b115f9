/*
 * Carries one flag, read through isShowAll and chosen when the event is created.
 */
package hu.gallaren.ginceptionv2.event;

public class OnVehicleFragmentSelectEvent {

    private final boolean mShowAll;

    public OnVehicleFragmentSelectEvent(boolean showAll) {
        mShowAll = showAll;
    }

    public boolean isShowAll() {
        return mShowAll;
    }
}
