/*
 * Callback the manager invokes when the floating button is clicked.
 */
package hu.gallaren.ginceptionv2.materialcontentoverflow;

public interface OnFloatingButtonClickListener {

    void onFloatingButtonClicked();
}
