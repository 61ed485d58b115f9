/*
 * Callback for a floating button long click; returning true consumes it.
 */
package hu.gallaren.ginceptionv2.materialcontentoverflow;

public interface OnFloatingButtonLongClickListener {

    boolean onFloatingButtonLongClicked();
}
