/*
 * Carries whether the business waybill filter is selected, as a flag fixed at construction for
 * receivers to read.
 */
package hu.gallaren.ginceptionv2.event;

public class OnBusinessWaybillFilterEvent {
    private final boolean mIsSelected;

    public OnBusinessWaybillFilterEvent(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

}
