/*
 * Feeds a content overflow view with exactly one row that hosts a dashboard fragment. The fragment
 * type given to the constructor is fixed for the adapter's life. It decides both the view type
 * reported and which fragment is created at bind time. The activity's inflater and support
 * fragment manager are captured once and handed to the FragmentItem helper, which places the
 * fragment into the row.
 */
package hu.gallaren.ginceptionv2.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import hu.gallaren.ginceptionv2.adapter.item.FragmentItem;
import hu.gallaren.ginceptionv2.fragment.DashboardChartFragment;
import hu.gallaren.ginceptionv2.fragment.DashboardEtapChartFragment;
import hu.gallaren.ginceptionv2.fragment.DashboardRouteFragment;
import hu.gallaren.ginceptionv2.fragment.DashboardVehicleFragment;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowAdapter;

/**
 * Dashbaord Fragment adapter.
 * <p>
 * No data, the item creator is already set,
 * it will generate a new item based on parameter.
 */

public class DashboardFragmentAdapter implements ContentOverflowAdapter<FragmentItem.FragmentViewHolder> {

    /**
     * Chosen once in the constructor and read by every per-row switch, so the adapter cannot
     * change its fragment kind later.
     */
    private final OverflowFragmentType mFragmentType;

    private final LayoutInflater mLayoutInflater;
    private final FragmentManager mFragmentManager;

    public DashboardFragmentAdapter(OverflowFragmentType fragmentType, FragmentActivity fragmentActivity) {
        mFragmentType = fragmentType;

        mLayoutInflater = fragmentActivity.getLayoutInflater();
        mFragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    @Override
    public int getItemViewType(int index) {
        // The index is ignored because getCount always reports a single row. The value returned
        // depends only on the fixed fragment type, and the VEHICLE branch also covers the default
        // case.
        switch (mFragmentType) {
            case ROUTE:
                return OverflowItemType.ROUTE.ordinal();
            case CHART:
                return OverflowFragmentType.CHART.ordinal();
            case ETAP_CHART:
                return OverflowFragmentType.ETAP_CHART.ordinal();
            case VEHICLE:
            default:
                return OverflowItemType.VEHICLE.ordinal();
        }
    }

    @Override
    public FragmentItem.FragmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type argument is not consulted: every row uses the same fragment container holder.
        return FragmentItem.FragmentViewHolder.createViewHolder(mLayoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(FragmentItem.FragmentViewHolder holder, int position) {
        FragmentItem fragmentItem;
        // A fresh fragment instance is built on each bind and then attached through the activity's
        // fragment manager into the holder.
        switch (mFragmentType) {
            case ROUTE:
                fragmentItem = new FragmentItem(DashboardRouteFragment.newInstance());
                break;
            case CHART:
                fragmentItem = new FragmentItem(DashboardChartFragment.newInstance());
                break;
            case ETAP_CHART:
                fragmentItem = new FragmentItem(DashboardEtapChartFragment.newInstance());
                break;
            case VEHICLE:
            default:
                fragmentItem = new FragmentItem(DashboardVehicleFragment.newInstance());
                break;
        }
        fragmentItem.bindViewHolder(holder, mFragmentManager);
    }

    @Override
    public int getCount() {
        return 1;
    }

    public enum OverflowFragmentType {
        VEHICLE,
        ROUTE,
        ETAP_CHART,
        CHART
    }
}
