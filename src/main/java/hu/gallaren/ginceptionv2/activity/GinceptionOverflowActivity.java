/*
 * Base dashboard activity that inflates the layout, binds its views with ButterKnife, and builds a
 * ContentOverflowManager over the content root, which it hands to subclasses through
 * manipulateOverflowManager. It then installs the toolbar and a drawer that holds a sliding menu.
 * setVisibilityState switches among the progress, content and error views. A bus subscriber,
 * registered only while resumed, fills and opens the drawer when the vehicle list is ready, closes
 * it and scrolls to the top when a vehicle is selected, and refreshes the foreground content on
 * request.
 */
package hu.gallaren.ginceptionv2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.activity.dashboardactivity.SlidingMenuHandler;
import hu.gallaren.ginceptionv2.event.OnOverflowForegroundContentRefreshEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleListReadyEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleSelectEvent;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowInflater;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowManager;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowManipulator;

abstract public class GinceptionOverflowActivity extends AppCompatActivity implements
                                                                           ContentOverflowInflater {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate, and subclasses also use
     * mContentRoot, mDrawerLayout and mToolbar.
     */
    @BindView(R.id.drawer_menu)
    FrameLayout mNavigationDrawerMenu;
    @BindView(R.id.wrapper_content)
    FrameLayout mContentRoot;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar_dashboard)
    Toolbar mToolbar;
    @BindView(R.id.progress_dashboard)
    View mProgress;
    @BindView(R.id.wrapper_error)
    View mWrapperError;

    private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();

    private SlidingMenuHandler mSlidingMenuHandler;
    private ContentOverflowManager mContentOverflowManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // The activity is passed both as the host and as the ContentOverflowInflater that this
        // class implements.
        mContentOverflowManager = new ContentOverflowManager(
                this,
                mContentRoot,
                getSupportFragmentManager(),
                this);

        // This runs inside super.onCreate of a subclass, before that subclass's own onCreate body,
        // so an implementation must not depend on fields that body sets.
        manipulateOverflowManager(mContentOverflowManager);

        setSupportActionBar(mToolbar);
        initDrawerLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GinceptionApplication.getBus().register(mSubscriptionObject);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GinceptionApplication.getBus().unregister(mSubscriptionObject);
    }

    protected abstract void manipulateOverflowManager(ContentOverflowManipulator contentOverflowManager);

    private void initDrawerLayout(){
        // The same string is used for the open and close descriptions. syncState puts the toggle
        // icon in step with the drawer's current state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Created after binding, because it needs the bound drawer menu container.
        mSlidingMenuHandler = new SlidingMenuHandler(mNavigationDrawerMenu, this);
    }

    /**
     * LOADING keeps the content INVISIBLE, so it still holds its layout space, while ERROR removes
     * it with GONE. A null state would throw on the switch.
     */
    protected void setVisibilityState(final VisibleState visibilityState) {

        switch (visibilityState) {
            case LOADING:
                mProgress.setVisibility(View.VISIBLE);
                mContentRoot.setVisibility(View.INVISIBLE);
                mWrapperError.setVisibility(View.GONE);
                break;

            case SUCCESS:
                mProgress.setVisibility(View.GONE);
                mContentRoot.setVisibility(View.VISIBLE);
                mWrapperError.setVisibility(View.GONE);
                break;
            case ERROR:
                mProgress.setVisibility(View.GONE);
                mContentRoot.setVisibility(View.GONE);
                mWrapperError.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * ButterKnife routes clicks on the retry text to the subclass's implementation of this method.
     */
    @OnClick(R.id.txt_dashboard_retry)
    abstract public void onRetryButtonClicked();

    private void onVehicleSelected(){
        mDrawerLayout.closeDrawer(mNavigationDrawerMenu);
        // The sliding menu is updated and the foreground is scrolled to the top, so the newly
        // selected vehicle's content starts at its header.
        mSlidingMenuHandler.onSelectedVehicleUpdated();
        mContentOverflowManager.scrollToTop();

    }

    private class SubscriptionObject {

        @Subscribe
        public void onVehicleSelected(final OnVehicleSelectEvent event) {
            GinceptionOverflowActivity.this.onVehicleSelected();
        }

        @Subscribe
        public void onVehicleListReady(final OnVehicleListReadyEvent event) {
            // The drawer opens automatically once the list is loaded, so the new list is shown
            // right away.
            mSlidingMenuHandler.setVehicleList();
            mDrawerLayout.openDrawer(mNavigationDrawerMenu);
        }

        @Subscribe
        public void onOverflowForegroundContentRefresh(OnOverflowForegroundContentRefreshEvent event){
            mContentOverflowManager.refreshForegroundContent();
        }
    }

    protected enum VisibleState {
        LOADING, SUCCESS, ERROR
    }
}
