/*
 * Carries an etap index; the no-argument constructor defaults it to 0, and the chart fragments
 * post it with the pager page index.
 */
package hu.gallaren.ginceptionv2.event;

public class OnRouteSelectEvent {

    private final int mEtap;

    public OnRouteSelectEvent() {
        this(0);
    }

    public OnRouteSelectEvent(int position) {
        mEtap = position;
    }

    public int getEtap() {
        return mEtap;
    }
}
