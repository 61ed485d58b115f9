package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.graphics.drawable.Drawable;

/**
 * Interface that can be implemented to set several options of the floating action button in
 * the main content overflow
 */
public interface ContentOverflowManipulator {

    /**
     * Shows the floating button with the specified click listener
     *
     * @param clickListener The click listener
     */
    void showFloatingButton(OnFloatingButtonClickListener clickListener);

    /**
     * Shows the floating button with the specified listeners
     *
     * @param clickListener     The listener to be called when clicking the fab
     * @param longClickListener The listener to be called when long clicking the fab
     */
    void showFloatingButton(OnFloatingButtonClickListener clickListener,
                            OnFloatingButtonLongClickListener longClickListener);

    /**
     * Hides the floating button
     */
    void hideFloatingButton();

    /**
     * Sets the height of the content's header
     *
     * @param heightRes The height resource for the content's header
     */
    void setForegroundHeaderHeight(int heightRes);

    /**
     * Sets the overall height of the background container in relation to its parent height
     *
     * @param heightFromParentHeight The height of the background content from parent
     */
    void setBackgroundContentHeightFromParentHeight(float heightFromParentHeight);

    /**
     * Scrolls to the top the content
     */
    void scrollToTop();

    /**
     * Reloads the foreground adapter and, when scrollToTop is set, scrolls the content to the top
     */
    void reAttachForegroundFragment(boolean scrollToTop);

    /**
     * Sets the icon of the floating action button
     *
     * @param drawable The icon of the fab
     */
    void setFloatingActionButtonIcon(Drawable drawable);

}
