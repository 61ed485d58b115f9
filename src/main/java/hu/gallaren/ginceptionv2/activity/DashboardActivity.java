/*
 * Runs the dashboard screen, whose foreground overflow panel switches among five content types
 * (vehicle list, waybill, route, chart and etap chart) above a map background. A position backend
 * task loads the vehicle group list, which is flattened, sorted and posted on the Otto bus. A
 * waybill backend task starts once the waybill data collector reports its data, and its result is
 * also posted on the bus. Bus events from the foreground fragments come back through
 * changeForegroundFragment, which records the current type, sets up the floating button and
 * header, and reattaches the foreground fragment that getOverflowAdapter builds for that type.
 * Refreshing the vehicle list is gated by an in-progress flag and a 60-second window since the
 * last successful download.
 */
package hu.gallaren.ginceptionv2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.adapter.DashboardFragmentAdapter;
import hu.gallaren.ginceptionv2.adapter.DashboardWaybillAdapter;
import hu.gallaren.ginceptionv2.backend.PositionBackendTask;
import hu.gallaren.ginceptionv2.backend.WaybillBackendTask;
import hu.gallaren.ginceptionv2.backend.pojo.WaybillData;
import hu.gallaren.ginceptionv2.domain.GroupList;
import hu.gallaren.ginceptionv2.domain.WaybillDelay;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.grouplist.Group;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.event.OnBusinessWaybillFilterEvent;
import hu.gallaren.ginceptionv2.event.OnOverflowForegroundContentRefreshEvent;
import hu.gallaren.ginceptionv2.event.OnPrivateWaybillFilterEvent;
import hu.gallaren.ginceptionv2.event.OnRouteFragmentEtapSelectEvent;
import hu.gallaren.ginceptionv2.event.OnSessionExpiredEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleFragmentSelectEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleListReadyEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleSelectEvent;
import hu.gallaren.ginceptionv2.event.OnWayBillChartSelectEvent;
import hu.gallaren.ginceptionv2.event.OnWaybillFragmentSelectEvent;
import hu.gallaren.ginceptionv2.event.OnWaybillReadyEvent;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowAdapter;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowManipulator;
import hu.gallaren.ginceptionv2.materialcontentoverflow.OnFloatingButtonClickListener;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.Preferences;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.ginceptionv2.utils.WaybillDataCollector;
import hu.gallaren.mind.domainhandler.backend.BackendTaskListener;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Receives backend task callbacks through mListenerHandler and collected waybill input through
 * WaybillDataCollector, then turns both into bus events or snackbars.
 */
public class DashboardActivity extends GinceptionMapActivity implements OnFloatingButtonClickListener,
                                                                        BackendTaskListener,
                                                                        WaybillDataCollector.WaybillDataListener{
    /**
     * Wait before the current foreground content is reapplied after a configuration change.
     */
    private static final int INIT_DELAY_IN_MILLIS = 300;
    /**
     * Serves two purposes: the minimum age of vehicle data before a refresh is allowed, and the
     * divisor that turns a remaining waybill delay into minutes.
     */
    private static final int DATA_VALIDATION_IN_MILLIS = 60000;

    /**
     * onBackendSuccess and onBackendError use these codes to tell the two backend tasks apart.
     */
    public static final int REQUEST_CODE_POSITION = 3123;
    public static final int REQUEST_CODE_WAYBILL = 1004;

    /**
     * Decides the options menu, the adapter, back navigation, the floating button icon and whether
     * a refresh is allowed; it changes only in changeForegroundFragment.
     */
    private OverflowContentType mOverflowContentType = OverflowContentType.VEHICLE;

    /**
     * Registered only between onResume and onPause, so bus events posted while the activity is
     * paused do not reach these handlers.
     */
    private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();

    private ContentOverflowManipulator mContentOverflowManipulator;

    /**
     * Set in downloadVehicleList and cleared by the position success or error handler; while it is
     * set, canRefresh refuses a new download.
     */
    private boolean mIsDownloadVehicleListInProgress;
    /**
     * Stays 0 until the first success; the position error handler uses it to choose between an
     * error screen and a snackbar over data that is already shown.
     */
    private long mLastSuccessVehicleListDownload;
    /**
     * Recorded only when a waybill task is actually executed, so the error handler looks up the
     * delay for the same car.
     */
    private int mLatestWaybillCarId;
    private ListenerHandler mListenerHandler;
    private ProgressDialog mProgressDialog;
    private WaybillDataCollector mWaybillDataCollector;
    /**
     * Holds the adapter built most recently for the current type; the filter handlers reach into
     * it.
     */
    private ContentOverflowAdapter mContentOverflowAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The base onCreate binds the views and calls manipulateOverflowManager, so mToolbar and
        // mContentOverflowManipulator are already set when the lines below run.
        super.onCreate(savedInstanceState);

        // The handler gets this activity as its BackendTaskListener, which is how both backend
        // tasks reach onBackendSuccess and onBackendError.
        final ListenerHandler.Builder builder = new ListenerHandler.Builder();
        builder.setBackendTaskListener(this);
        mListenerHandler = builder.create();
        mWaybillDataCollector = new WaybillDataCollector(getSupportFragmentManager(), this);

        mToolbar.setLogo(R.drawable.ic_toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu exists only for the vehicle view, and returning false shows none for the other
        // types; changeForegroundFragment calls invalidateOptionsMenu, so this runs again after
        // every switch.
        if (mOverflowContentType == OverflowContentType.VEHICLE) {
            getMenuInflater().inflate(R.menu.dashboard, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GinceptionApplication.getBus().register(mSubscriptionObject);
        // Before any success the timestamp is 0, so the first resume starts a download here as
        // well as the one started from onMapReady.
        if (canRefresh()) {
            downloadVehicleList(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GinceptionApplication.getBus().unregister(mSubscriptionObject);
    }

    @Override
    public void onBackPressed() {
        // Back steps one level up by posting a selection event that the subscriber turns into a
        // switch: ROUTE and CHART go to WAYBILL, WAYBILL goes to VEHICLE, and ETAP_CHART goes to
        // ROUTE. Only VEHICLE leaves the activity.
        switch (mOverflowContentType) {
            case ROUTE:
                GinceptionApplication.getBus().post(new OnWaybillFragmentSelectEvent());
                break;
            case WAYBILL:
                GinceptionApplication.getBus().post(new OnVehicleFragmentSelectEvent(false));
                break;
            case ETAP_CHART:
                GinceptionApplication.getBus().post(
                        new OnRouteFragmentEtapSelectEvent(DataHandler.getInstance().getSelectedEtap()));
                break;
            case CHART:
                GinceptionApplication.getBus().post(new OnWaybillFragmentSelectEvent());
                break;
            default:
                super.onBackPressed();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.dashboard_refresh:
                handleRefreshOptionSelected();
                break;

            case R.id.dashboard_settings:
                startActivity(SettingsActivity.createIntent(this));
                break;

            case R.id.dashboard_logout:
                // Finishes this activity before opening login, so back from the login screen does
                // not return to the dashboard.
                UserHandler.logout();
                finish();
                startActivity(LoginActivity.createIntent(this));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public ContentOverflowAdapter getOverflowAdapter() {
        // Builds a new adapter for the current type on every call, with VEHICLE as the default
        // branch, and keeps it so the waybill filter handlers can reach it.
        switch (mOverflowContentType) {
            case ROUTE:
                mContentOverflowAdapter = new DashboardFragmentAdapter(
                        DashboardFragmentAdapter.OverflowFragmentType.ROUTE,
                        this);
                break;
            case WAYBILL:
                mContentOverflowAdapter = new DashboardWaybillAdapter(this);
                break;
            case ETAP_CHART:
                mContentOverflowAdapter = new DashboardFragmentAdapter(
                        DashboardFragmentAdapter.OverflowFragmentType.ETAP_CHART,
                        this);
                break;
            case CHART:
                mContentOverflowAdapter = new DashboardFragmentAdapter(
                        DashboardFragmentAdapter.OverflowFragmentType.CHART,
                        this);
                break;
            default:
                mContentOverflowAdapter = new DashboardFragmentAdapter(
                        DashboardFragmentAdapter.OverflowFragmentType.VEHICLE,
                        this);
                break;
        }

        return mContentOverflowAdapter;
    }

    @Override
    public void onFloatingButtonClicked() {
        // The button is hidden for CHART and ETAP_CHART, so the else branch covers VEHICLE, where
        // it starts waybill data collection that ends in onWaybillDataReady.
        if (mOverflowContentType == OverflowContentType.ROUTE) {
            changeForegroundFragment(OverflowContentType.ETAP_CHART);
        } else if (mOverflowContentType == OverflowContentType.WAYBILL) {
            changeForegroundFragment(OverflowContentType.CHART);
        } else {
            mWaybillDataCollector.startCollectingWaybillData();
        }
    }

    @Override
    public void onBackendError(final int requestCode) {
        // Codes other than the two known ones are ignored.
        switch (requestCode) {
            case REQUEST_CODE_POSITION:
                handlePositionBackendError();
                break;

            case REQUEST_CODE_WAYBILL:
                handleWaybillBackendError();
                break;

        }
    }

    @Override
    public void onBackendSuccess(final int requestCode, final Object result, final Map<String, List<String>> headers) {
        // Any success switches from loading to content before the result is dispatched. The result
        // is cast according to the request code, so each code must stay paired with its task's
        // result type.
        setVisibilityState(VisibleState.SUCCESS);
        switch (requestCode) {
            case REQUEST_CODE_POSITION:
                handlePositionBackendSuccess((GroupList) result);
                break;

            case REQUEST_CODE_WAYBILL:
                handleWaybillBackendSuccess((WaybillResponse) result);
                break;

        }
    }

    @Override
    protected void manipulateOverflowManager(final ContentOverflowManipulator mContentOverflowManipulator) {
        // Called from the base onCreate, before the rest of this class's onCreate. The parameter
        // shadows the field, so the this. prefix is required.
        this.mContentOverflowManipulator = mContentOverflowManipulator;
    }

    @Override
    protected void onMapReady() {
        // Runs 400 ms after the map background fragment is supplied, and starts the first vehicle
        // download without forcing it.
        downloadVehicleList(false);
    }

    @Override
    public void onRetryButtonClicked() {
        downloadVehicleList(false);
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits 300 ms after rotation and then reapplies the current type, so the header dimension
        // is read again for the new orientation and the foreground fragment is reattached.
        mContentRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeForegroundFragment(mOverflowContentType);
            }
        }, INIT_DELAY_IN_MILLIS);
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    /**
     * Needs mContentOverflowManipulator, which is set during the base onCreate. The button is
     * shown, with its icon, for VEHICLE, ROUTE and WAYBILL and hidden for the two chart types.
     * ROUTE and ETAP_CHART use the route header dimension, and invalidateOptionsMenu rebuilds the
     * menu for the new type.
     */
    public void changeForegroundFragment(final OverflowContentType overflowContentType) {
        mOverflowContentType = overflowContentType;
        mContentOverflowManipulator.scrollToTop();
        if (mOverflowContentType == OverflowContentType.VEHICLE
                || mOverflowContentType == OverflowContentType.ROUTE
                || mOverflowContentType == OverflowContentType.WAYBILL) {
            mContentOverflowManipulator.showFloatingButton(this);
            mContentOverflowManipulator.setFloatingActionButtonIcon(getIcon());
        } else {
            mContentOverflowManipulator.hideFloatingButton();
        }

        if (mOverflowContentType == OverflowContentType.ROUTE || mOverflowContentType == OverflowContentType.ETAP_CHART) {
            mContentOverflowManipulator.setForegroundHeaderHeight(R.dimen.foreground_route_header_height_depends_on_orientation);
        } else {
            mContentOverflowManipulator.setForegroundHeaderHeight(R.dimen.foreground_content_header);
        }

        mContentOverflowManipulator.reAttachForegroundFragment(false);
        invalidateOptionsMenu();
    }

    @Override
    public void onWaybillDataReady(final WaybillData waybillData) {
        // The dialog is indeterminate and cannot be cancelled. It is shown before the delay check,
        // so when the delay branch runs it is dismissed at once by handleWaybillDelayError.
        mProgressDialog = ProgressDialog.show(this, getString(R.string.text_dialog_download_progress), null, true,
                                              false);
        WaybillBackendTask waybillBackendTask = new WaybillBackendTask(REQUEST_CODE_WAYBILL, mListenerHandler, this,
                                                                       waybillData);
        // When a delay is stored for the car, the request is not sent and the remaining wait is
        // reported instead.
        WaybillDelay delay = Preferences.INSTANCE.getDelay(waybillBackendTask.getCarID());
        if (delay == null) {
            mLatestWaybillCarId = waybillBackendTask.getCarID();
            waybillBackendTask.execute();
        } else {
            handleWaybillDelayError(delay);
        }
    }

    @NonNull
    private Drawable getIcon() {
        // ROUTE and WAYBILL both use the chart icon and every other type uses the directions icon.
        // The theme-aware overload is used from API 21 on.
        if (mOverflowContentType == OverflowContentType.ROUTE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return getResources().getDrawable(R.drawable.ic_chart, getTheme());
            } else {
                return getResources().getDrawable(R.drawable.ic_chart);
            }
        } else if (mOverflowContentType == OverflowContentType.WAYBILL) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return getResources().getDrawable(R.drawable.ic_chart, getTheme());
            } else {
                return getResources().getDrawable(R.drawable.ic_chart);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getResources().getDrawable(R.drawable.ic_directions_white_36dp, getTheme());
        } else {
            return getResources().getDrawable(R.drawable.ic_directions_white_36dp);
        }
    }

    private void handleWaybillBackendError() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        // After a failed request, the car's stored delay is checked again: if one exists now, the
        // wait is reported; otherwise a generic error is shown.
        WaybillDelay delay = Preferences.INSTANCE.getDelay(mLatestWaybillCarId);
        if (delay != null) {
            handleWaybillDelayError(delay);
        } else {
            Snackbar.make(mContentRoot, R.string.error_backend_default, Snackbar.LENGTH_LONG).show();
        }
    }

    private void handleWaybillDelayError(@NonNull WaybillDelay delay) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        // Remaining delay in whole minutes, at least one
        long remainingTimeInMillis = delay.getDelayEndTime() - System.currentTimeMillis();
        remainingTimeInMillis = Math.max(0, remainingTimeInMillis);
        // Integer division truncates, and the result is raised to at least 1. For example, 150000
        // ms left gives 2, 30000 ms gives 0 and then 1, and an end time in the past is clamped to
        // 0 and also gives 1.
        long remainingTimeInMinutes = Math.max(1, remainingTimeInMillis / DATA_VALIDATION_IN_MILLIS);
        Snackbar.make(mContentRoot, getString(R.string.error_backend_delay, remainingTimeInMinutes),
                      Snackbar.LENGTH_LONG).show();
    }

    private void handlePositionBackendError() {
        // When an earlier download succeeded, the old list stays visible and a snackbar is shown;
        // otherwise the error view with its retry button replaces the content.
        mIsDownloadVehicleListInProgress = false;
        if (mLastSuccessVehicleListDownload > 0) {
            Snackbar.make(mDrawerLayout, R.string.error_backend_default, Snackbar.LENGTH_LONG).show();
        } else {
            setVisibilityState(VisibleState.ERROR);
            mLastSuccessVehicleListDownload = 0;
        }
    }

    private void handleWaybillBackendSuccess(@NonNull WaybillResponse waybillResponse) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        // A null or empty etap list shows "nothing to display". Otherwise the data is posted first
        // and then the event that switches to WAYBILL.
        if ((waybillResponse.getEtapList() != null) && !waybillResponse.getEtapList().isEmpty()) {
            GinceptionApplication.getBus().post(new OnWaybillReadyEvent(waybillResponse));
            GinceptionApplication.getBus().post(new OnWaybillFragmentSelectEvent());
        } else {
            Snackbar.make(mContentRoot, R.string.text_nothing_to_display, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    private void handlePositionBackendSuccess(GroupList groupList) {
        mIsDownloadVehicleListInProgress = false;
        // The timestamp is updated even when groupList is null, which starts the 60-second refresh
        // window anyway.
        mLastSuccessVehicleListDownload = System.currentTimeMillis();
        if (groupList != null) {
            List<Vehicle> vehicleList = getVehicleList(groupList);
            // The order comes from Vehicle's own compareTo.
            Collections.sort(vehicleList);
            DataHandler.getInstance().setGroupList(groupList.getGroupList());
            GinceptionApplication.getBus().post(new OnVehicleListReadyEvent(vehicleList));
        }

        // Posted on every success, so a finished download always returns the foreground to the
        // vehicle view.
        GinceptionApplication.getBus().post(new OnVehicleFragmentSelectEvent(true));
    }

    /**
     * Flattens every group's vehicles in group order. A null group list or a null vehicle list
     * adds nothing, and duplicates are kept.
     */
    private List<Vehicle> getVehicleList(@NonNull GroupList groupList) {
        if (groupList.getGroupList() == null) {
            return new ArrayList<>();
        }
        List<Vehicle> vehicleList = new ArrayList<>();
        for (Group group : groupList.getGroupList()) {
            if (group.getVehicleList() != null) {
                for (Vehicle vehicle : group.getVehicleList()) {
                    vehicleList.add(vehicle);
                }
            }
        }
        return vehicleList;
    }

    private boolean canRefresh() {
        // For example, after a success at time t, a refresh is allowed only once the clock passes
        // t + 60000, and only while the vehicle view is showing and no download is running.
        return mOverflowContentType == OverflowContentType.VEHICLE
                && !mIsDownloadVehicleListInProgress
                && (mLastSuccessVehicleListDownload < System.currentTimeMillis() - DATA_VALIDATION_IN_MILLIS);
    }

    /**
     * When a refresh is refused, the snackbar says whether a download is still running or the data
     * is simply too recent.
     */
    private void handleRefreshOptionSelected() {
        if (canRefresh()) {
            downloadVehicleList(true);
        } else if (mIsDownloadVehicleListInProgress) {
            Snackbar.make(mDrawerLayout, R.string.text_download_in_progress, Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(mDrawerLayout, R.string.text_early_refresh, Snackbar.LENGTH_LONG).show();
        }
    }

    private void downloadVehicleList(final boolean force) {
        mIsDownloadVehicleListInProgress = true;
        setVisibilityState(VisibleState.LOADING);
        // Shows the loading view and passes the inverse of force to the task, so onMapReady and
        // the retry button pass true, while resume and the menu refresh pass false.
        new PositionBackendTask(REQUEST_CODE_POSITION, mListenerHandler, this).execute(!force);
    }

    public enum OverflowContentType {
        VEHICLE, WAYBILL, ROUTE, CHART, ETAP_CHART
    }

    /**
     * Each selection event maps to one content type through changeForegroundFragment; the other
     * handlers act only in specific states.
     */
    private class SubscriptionObject {

        @Subscribe
        public void onVehicleFragmentSelected(final OnVehicleFragmentSelectEvent event) {
            changeForegroundFragment(OverflowContentType.VEHICLE);
        }

        @Subscribe
        public void onWaybillFragmentSelected(final OnWaybillFragmentSelectEvent event) {
            changeForegroundFragment(OverflowContentType.WAYBILL);
        }

        @Subscribe
        public void onRouteFragmentSelected(final OnRouteFragmentEtapSelectEvent event) {
            changeForegroundFragment(OverflowContentType.ROUTE);
        }

        @Subscribe
        public void onChartFragmentSelected(final OnWayBillChartSelectEvent event) {
            changeForegroundFragment(OverflowContentType.CHART);
        }

        @Subscribe
        public void onVehicleSelected(final OnVehicleSelectEvent event) {
            // When a vehicle is picked from the drawer while another view is showing, the screen
            // goes back to the vehicle view.
            if (mOverflowContentType != OverflowContentType.VEHICLE) {
                GinceptionApplication.getBus().post(new OnVehicleFragmentSelectEvent(false));
            }
        }

        @Subscribe
        public void onBusinessWaybillFilterClicked(final OnBusinessWaybillFilterEvent event) {
            // The cast relies on getOverflowAdapter having built a DashboardWaybillAdapter for
            // WAYBILL. The refresh event is handled by the base class, which refreshes the
            // foreground content.
            if (mOverflowContentType == OverflowContentType.WAYBILL) {
                ((DashboardWaybillAdapter) mContentOverflowAdapter).setBusinessFilter(event.isSelected());
                GinceptionApplication.getBus().post(new OnOverflowForegroundContentRefreshEvent());
            }
        }

        @Subscribe
        public void onPrivateWaybillFilterClicked(final OnPrivateWaybillFilterEvent event) {
            // Same path as the business filter, using the private filter flag.
            if (mOverflowContentType == OverflowContentType.WAYBILL) {
                ((DashboardWaybillAdapter) mContentOverflowAdapter).setPrivateFilter(event.isSelected());
                GinceptionApplication.getBus().post(new OnOverflowForegroundContentRefreshEvent());
            }
        }

        @Subscribe
        public void onSessionExpired(OnSessionExpiredEvent event){
            // Finishes before opening login, so back from the login screen does not return here.
            finish();
            startActivity(LoginActivity.createIntent(DashboardActivity.this));
        }
    }
}
