/*
 * Supplies a map fragment as the overflow background, shows the loading view, and calls the
 * subclass hook onMapReady after a fixed 400 ms delay. Pending callbacks are removed in onDestroy,
 * so the hook does not run on a destroyed activity.
 */
package hu.gallaren.ginceptionv2.activity;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import hu.gallaren.ginceptionv2.fragment.MapViewFragment;

public abstract class GinceptionMapActivity extends GinceptionOverflowActivity {

    private static final int GOOGLE_PLAY_INIT_DELAY=400;
    private final Handler mHandler= new Handler();

    /**
     * Each call shows loading and schedules onMapReady 400 ms later on the main thread, unless the
     * activity is destroyed first.
     */
    @Override
    public Fragment getBackgroundFragment() {
        Fragment mapFragment= MapViewFragment.newInstance();
        setVisibilityState(VisibleState.LOADING);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onMapReady();
            }
        },GOOGLE_PLAY_INIT_DELAY);
        return mapFragment;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract void onMapReady();
}
