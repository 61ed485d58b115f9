package hu.gallaren.ginceptionv2.adapter;

/**
 * Contains all type of known components that needs to be displayed in Overflow.
 */

public enum OverflowItemType {
    /**
     * Adapters return these ordinals as view type ids.
     */
    VEHICLE, WAYBILL, WAYBILL_HEADER, ROUTE
}
