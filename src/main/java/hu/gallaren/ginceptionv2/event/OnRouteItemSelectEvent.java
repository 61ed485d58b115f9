/*
 * Carries two indexes fixed at construction: the etap the item belongs to, and the item's own
 * position.
 */
package hu.gallaren.ginceptionv2.event;

public class OnRouteItemSelectEvent {

    private final int mEtapPosition;
    private final int mPosition;

    public OnRouteItemSelectEvent(int etap, int position) {
        mEtapPosition = etap;
        mPosition = position;
    }

    public int getEtapPosition() {
        return mEtapPosition;
    }

    public int getPosition() {
        return mPosition;
    }

}
