/*
 * Carries whether the private waybill filter is selected, as a flag fixed when the event is built.
 */
package hu.gallaren.ginceptionv2.event;

public class OnPrivateWaybillFilterEvent {
    private final boolean mIsSelected;

    public OnPrivateWaybillFilterEvent(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

}
