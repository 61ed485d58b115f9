/*
 * Builds a pager over the loaded waybill's etaps and keeps DataHandler's selected etap in step
 * with the page in view. onCreateView jumps to the stored etap position and then runs
 * onPageSelected once by hand. From then on, the opening page and every swipe store the etap and
 * post an OnRouteSelectEvent on the application bus.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.adapter.RouteDetailsAdapter;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.event.OnRouteSelectEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;

/**
 * Pages through the etaps of the current waybill, opened at the stored etap position. The page in
 * view is the selected etap.
 */
public class DashboardRouteFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager_route_details)
    ViewPager mViewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_route, container, false);
        ButterKnife.bind(this, view);

        // With no waybill loaded, the pager stays empty.
        WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
        if (waybillResponse != null) {
            // The pages are nested fragments, so the adapter is built on the child fragment
            // manager rather than the activity's.
            RouteDetailsAdapter adapter = new RouteDetailsAdapter(getChildFragmentManager());
            adapter.setEtapList(waybillResponse.getEtapList());
            mViewPager.setAdapter(adapter);

            int position = DataHandler.getInstance().getSelectedEtapPosition();
            // The jump has no animation and is made before this fragment listens, so it posts no
            // event by itself. The direct onPageSelected call below then publishes the opening
            // page once, even when the stored position is 0 and the pager does not move.
            mViewPager.setCurrentItem(position, false);
            mViewPager.addOnPageChangeListener(this);
            onPageSelected(position);
        }
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stores the page's etap as the selected one, and tells the map and the pages.
     */
    @Override
    public void onPageSelected(int position) {
        // The position and the etap are stored before the event is posted, so a subscriber that
        // reads DataHandler already sees the new selection.
        DataHandler.getInstance().setSelectedEtapPosition(position);
        DataHandler.getInstance().setSelectedEtap(
                DataHandler.getInstance().getWaybillResponse().getEtapList().get(position));
        GinceptionApplication.getBus().post(new OnRouteSelectEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static DashboardRouteFragment newInstance() {
        return new DashboardRouteFragment();
    }
}
