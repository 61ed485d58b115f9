package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.view.CustomItemDecoration;

/**
 * This class is the API for manipulating the displayed items
 */
public final class ContentOverflowManager implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener,
        ContentOverflowManipulator {

    /**
     * The default fraction of the root height used by the rate based layout
     */
    private static final float DEFAULT_BACKGROUND_PARENT_HEIGHT_RATE = 0.8f;

    /**
     * The Button to display on the background. It overlaps the foreground and the background
     * and it is well visible
     */
    @BindView(R.id.floating_button_overflow)
    FloatingActionButton mFloatingActionButton;
    /**
     * The wrapper {@link android.view.ViewGroup} to inflate the background of the ContentOverflowManager
     */
    @BindView(R.id.wrapper_background)
    ViewGroup mWrapperBackground;
    /**
     * Placeholder view of the background part
     */
    @BindView(R.id.placeholder_background)
    View mPlaceholderBackground;
    /**
     * The RecyclerView used for wrapping the list of elements.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Tells whether the OnGlobalLayout method has measured the root view
     */
    private boolean mIsMeasureFinished;
    /**
     * Context reference
     */
    private final Context mContext;
    /**
     * The main root view where we should inflate everything
     */
    private final FrameLayout mRootView;
    /**
     * The fraction of the root height used when no header height is set
     */
    private float mBackgroundContentHeightFromParentHeight = -1;
    /**
     * The height of the header of the foreground in pixels
     */
    private int mForegroundHeaderHeightPx = -1;
    /**
     * The scrolled height of the main content. We should update it only from within the scroll listener
     */
    private int mScrollY;
    /**
     * The height of the foreground placeholder
     */
    private int mForegroundPlaceholderHeight;
    /**
     * Registered listener for the FloatingActionButton
     */
    private OnFloatingButtonClickListener mClickListener;
    /**
     * Null when the one-argument showFloatingButton is used; long clicks then return false.
     */
    private OnFloatingButtonLongClickListener mLongClickListener;
    /**
     * Tells whether the floating icon is visible
     */
    private boolean mFloatingActionButtonVisible;
    /**
     * Tells if we are touching a not scrollable view displayed in the background part
     */
    private boolean mIsTouchingBackgroundContent;
    /**
     * Kept so reAttachForegroundFragment can fetch a fresh overflow adapter.
     */
    private final ContentOverflowInflater mContentInflater;
    /**
     * Wraps the inflater's adapter behind a placeholder row whose height decides where the
     * foreground list begins.
     */
    private final ContentOverflowBaseAdapter mBaseAdapter;

    /**
     * Main constructor of the ContentOverflowManager class
     */
    public ContentOverflowManager(Context context, FrameLayout rootView,
                                  FragmentManager fragmentManager,
                                  final ContentOverflowInflater contentInflater) {
        // With a non-null root, inflate attaches the layout and returns rootView itself, so the
        // cast below holds.
        mContext = context;
        //Wrap everything inside the root view
        mRootView = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.content_overflow_base, rootView);
        //Bind views using ButterKnife
        ButterKnife.bind(this, mRootView);
        mContentInflater = contentInflater;
        //Add decorators and modifiers to the RecyclerView
        CustomItemDecoration itemDecoration = new CustomItemDecoration(context, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mScrollY is summed from dy deltas rather than read from the list. Any move that bypasses
        // onScrolled must reset it, as scrollToTop does.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //Track the vertical scroll offset
                mScrollY += dy;
                // Keeps the button on the edge between placeholder and list while scrolling.
                if (mFloatingActionButtonVisible) {
                    displayFloatingActionButton();
                }
            }
        });
        //Set the adapter that captures extended adapter calls
        mBaseAdapter = new ContentOverflowBaseAdapter(context, contentInflater.getOverflowAdapter());
        mRecyclerView.setAdapter(mBaseAdapter);
        // Replace the background with the fragment given by the inflater
        fragmentManager.beginTransaction()
                .replace(R.id.wrapper_background, contentInflater.getBackgroundFragment())
                .disallowAddToBackStack()
                .commit();
        //Add a global layout listener so the placeholderForeground and the placeholderBackground can change their sizes,
        //or to display floating action button if required
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Replaces the -1 field default. It must be set before the first layout pass, or the
        // foreground height would come out negative.
        mBackgroundContentHeightFromParentHeight = DEFAULT_BACKGROUND_PARENT_HEIGHT_RATE;
        //Attach touch listener to the recycler view to let the background receive touch events
        mRecyclerView.setOnTouchListener(this);
    }

    @Override
    public void setBackgroundContentHeightFromParentHeight(float backgroundContentHeightFromParentHeight) {
        mBackgroundContentHeightFromParentHeight = backgroundContentHeightFromParentHeight;
        mIsMeasureFinished = false;
        // The listener is re-added and fired at once. If the root has no height yet, it stays
        // registered until a later layout.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRootView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /**
     * Sets the height of the foreground header. The foreground placeholder is calculated as the root view height
     * minus the header's height
     *
     * @param heightRes The dimension resource of the header height
     */
    @Override
    public void setForegroundHeaderHeight(int heightRes) {
        // Once set, the header height overrides the rate for good; this class never resets it to
        // -1.
        mForegroundHeaderHeightPx = mContext.getResources().getDimensionPixelSize(heightRes);
        mIsMeasureFinished = false;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRootView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /**
     * Shows the floating icon on the background
     *
     * @param clickListener The function to call if clicking the floating icon
     */
    @Override
    public void showFloatingButton(OnFloatingButtonClickListener clickListener) {
        showFloatingButton(clickListener, null);
    }

    /**
     * Shows the floating icon on the background and displays it on access
     *
     * @param clickListener The function to call if clicking the floating icon
     * @param longClickListener The function to call if long clicking the floating icon
     */
    @Override
    public void showFloatingButton(OnFloatingButtonClickListener clickListener,
                                            OnFloatingButtonLongClickListener longClickListener) {
        mClickListener = clickListener;
        mLongClickListener = longClickListener;
        mFloatingActionButtonVisible = true;
        // Before the first measurement the button is only flagged. onGlobalLayout shows it later,
        // because its position needs mForegroundPlaceholderHeight.
        if (mIsMeasureFinished) {
            displayFloatingActionButton();
        }
    }

    /**
     * Hide the Floating Action Button form the main layout
     */
    @Override
    public void hideFloatingButton() {
        mClickListener = null;
        mLongClickListener = null;
        mFloatingActionButtonVisible = false;
        if (mIsMeasureFinished) {
            hideFloatingActionButton();
        }
    }

    /**
     * After the mRoot view had been drawn, set the height of the background and the foreground
     */
    @Override
    public void onGlobalLayout() {
        int measuredHeight = mRootView.getHeight();
        // A height of 0 means the root is not laid out yet; the listener stays registered and
        // retries on the next pass.
        if (measuredHeight != 0) {
            mIsMeasureFinished = true;
            int placeholderBackgroundHeight;
            int placeholderForegroundHeight;
            if (mForegroundHeaderHeightPx < 0) {
                //No constant was set. Get the height by its parent height rate
                placeholderForegroundHeight = (int) (measuredHeight * mBackgroundContentHeightFromParentHeight);
                placeholderBackgroundHeight = measuredHeight - placeholderForegroundHeight;
            } else {
                //This constant is set. Use it to calculate the background height
                placeholderForegroundHeight = measuredHeight - mForegroundHeaderHeightPx;
                placeholderBackgroundHeight = mForegroundHeaderHeightPx;
            }
            //Set the calculated sizes
            setBackgroundPlaceholderHeight(placeholderBackgroundHeight);
            // This must run before displayFloatingActionButton, which reads
            // mForegroundPlaceholderHeight to place the button.
            setForegroundPlaceholderHeight(placeholderForegroundHeight);
            //Display the floating action button if any was present before
            if (mFloatingActionButtonVisible) {
                displayFloatingActionButton();
            } else {
                hideFloatingActionButton();
            }
            //Release the listener for global layout
            removeOnGlobalLayoutListener();
        }
    }

    private void removeOnGlobalLayoutListener() {
        // Measurement runs once per request; the setters re-add the listener when heights must be
        // recomputed.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Sets the height of the background
     *
     * @param placeholderBackgroundHeight The new height
     */
    private void setBackgroundPlaceholderHeight(int placeholderBackgroundHeight) {
        ViewGroup.LayoutParams layoutParams = mPlaceholderBackground.getLayoutParams();
        layoutParams.height = placeholderBackgroundHeight;
        mPlaceholderBackground.setLayoutParams(layoutParams);
    }

    /**
     * Sets the height of the foreground
     *
     * @param placeholderForegroundHeight The new height
     */
    private void setForegroundPlaceholderHeight(int placeholderForegroundHeight) {
        // Stored here to place the button; the adapter keeps its own copy, which touch routing
        // reads.
        mForegroundPlaceholderHeight = placeholderForegroundHeight;
        mBaseAdapter.setContentOverflowHeight(placeholderForegroundHeight);
    }

    /**
     * This method dispatches the touch event to be captured by the background fragment
     *
     * @param v     The view where this event happened
     * @param event The event's params
     * @return This event is dispatched or not
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //See whether the event should be passed or not
        if (shouldPassTouchEvent(v, event)) {
            //Pass the motion event to the background content
            mWrapperBackground.dispatchTouchEvent(event);
            // Returning true keeps the RecyclerView from also handling the event, so each gesture
            // goes to one side only.
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method calculates whether the motion event should be passed to the background content or not
     *
     * @param v     The view where this event happened
     * @param event The event's params
     * @return The event should be passed or not
     */
    private boolean shouldPassTouchEvent(View v, MotionEvent event) {
        // Only ACTION_DOWN decides the routing; the rest of the gesture follows that choice until
        // ACTION_UP or ACTION_CANCEL.
        if (v.getId() == R.id.recycler_view) {
            float lastTouchedY = event.getY();
            // This is the screen y where real items begin. With a placeholder of 800 and a scroll
            // of 300, touches above y 500 go to the background.
            int overflowYInFirstItem = mBaseAdapter.getContentOverflowHeight() - mScrollY;
            //See whether the event is in the placeholder part above the list, where we should pass it to the background
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && lastTouchedY < overflowYInFirstItem) {
                mIsTouchingBackgroundContent = true;
            }
        }
        //Mark the event is not being passed if we finished touching the screen
        if (mIsTouchingBackgroundContent
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            mIsTouchingBackgroundContent = false;
            // The UP or CANCEL event itself is still passed, so the background sees the gesture
            // end.
            return true;
        }
        return mIsTouchingBackgroundContent;
    }

    /**
     * Scrolls the content overflow to the top
     */
    @Override
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
        // mScrollY otherwise changes only in onScrolled. Resetting it keeps the button and touch
        // split in line with the top position.
        mScrollY = 0;
        //The FAB should be relocated after the scrolling is finished
        if (mFloatingActionButtonVisible) {
            displayFloatingActionButton();
        } else {
            hideFloatingActionButton();
        }
    }

    @Override
    public void reAttachForegroundFragment(boolean scrollToTop) {
        // The new adapter brings a fresh placeholder, so heights and the button are applied again
        // by remeasuring.
        mBaseAdapter.setAdapter(mContentInflater.getOverflowAdapter());
        mIsMeasureFinished = false;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRootView.getViewTreeObserver().dispatchOnGlobalLayout();
        if (scrollToTop) {
            scrollToTop();
        }
    }

    /**
     * Displays the Floating Action Button in its position
     */
    public void displayFloatingActionButton() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mFloatingActionButton.getLayoutParams();
        // Centres the button on the list's top edge: a placeholder of 800, a scroll of 300 and a
        // 56px button give a topMargin of 472.
        layoutParams.topMargin = mForegroundPlaceholderHeight - mScrollY - mFloatingActionButton.getMeasuredHeight() / 2;
        // The right margin is applied only above API 19; otherwise the layout's own margin stays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.floating_button_right_margin);
            layoutParams.rightMargin = margin;
        }
        mFloatingActionButton.setLayoutParams(layoutParams);
        mFloatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the floating action button from the background
     */
    private void hideFloatingActionButton() {
        mFloatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Listener for the FloatingActionButton clicks
     */
    @OnClick(R.id.floating_button_overflow)
    public void onFloatingButtonClicked() {
        if (mClickListener != null) {
            mClickListener.onFloatingButtonClicked();
        }
    }

    /**
     * Listener for the FloatingActionButton's long clicks
     */
    @OnLongClick(R.id.floating_button_overflow)
    public boolean onFloatingButtonLongClicked() {
        if (mLongClickListener != null) {
            return mLongClickListener.onFloatingButtonLongClicked();
        }
        // With no listener set, the long click is left unconsumed.
        return false;
    }

    @Override
    public void setFloatingActionButtonIcon(Drawable icon) {
        mFloatingActionButton.setImageDrawable(icon);
    }

    /**
     * Notifies the foreground adapter that its content has changed
     */
    public void refreshForegroundContent() {
        // Rebinds every row, including the placeholder.
        mBaseAdapter.notifyDataSetChanged();
    }
}
