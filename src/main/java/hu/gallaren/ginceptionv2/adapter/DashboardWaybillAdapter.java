/*
 * Lists the waybill etaps under a header row that hosts the waybill fragment, filtered by business
 * and private flags kept in the shared DataHandler singleton. The constructor takes a one-time
 * snapshot of the stored waybill response. It puts each etap into a full list and into exactly one
 * of a private or a business list. getCount and the bind step read the filter flags on every call,
 * so both must see the same flags for positions to line up. Position 0 is always the header, and
 * row n maps to index n - 1 of the list the active filters select.
 */
package hu.gallaren.ginceptionv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.gallaren.ginceptionv2.adapter.item.FragmentItem;
import hu.gallaren.ginceptionv2.adapter.item.WaybillItem;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.fragment.DashboardWaybillFragment;
import hu.gallaren.ginceptionv2.materialcontentoverflow.ContentOverflowAdapter;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard adapter for WayBillFragment.
 */

public class DashboardWaybillAdapter implements ContentOverflowAdapter {

    private final Context mContext;
    private final FragmentItem mFragmentItem;

    private final LayoutInflater mLayoutInflater;

    /**
     * Holds every etap in response order. Its size equals business plus private, which is why
     * getCount can add those two sizes when both filters are on.
     */
    private final List<WaybillItem> mWaybillItemFullList;
    private final List<WaybillItem> mWaybillItemBusinessList;
    private final List<WaybillItem> mWaybillItemPrivateList;

    private final FragmentManager mFragmentManager;

    public DashboardWaybillAdapter(FragmentActivity context) {
        mContext = context;
        mFragmentItem = new FragmentItem(DashboardWaybillFragment.newInstance());

        mLayoutInflater = context.getLayoutInflater();

        mWaybillItemFullList = new ArrayList<>();
        mWaybillItemBusinessList = new ArrayList<>();
        mWaybillItemPrivateList = new ArrayList<>();

        WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
        // With no stored response the three lists stay empty and only the header row is shown.
        if (waybillResponse != null) {
            for (Etap etap : waybillResponse.getEtapList()) {
                WaybillItem waybillPanelItem = new WaybillItem(etap);

                mWaybillItemFullList.add(waybillPanelItem);
                if (etap.isPrivate()) {
                    mWaybillItemPrivateList.add(waybillPanelItem);
                } else {
                    mWaybillItemBusinessList.add(waybillPanelItem);
                }
            }
        }

        mFragmentManager = context.getSupportFragmentManager();
    }

    @Override
    public int getCount() {
        // Example: 3 etaps with 1 private gives 4 rows with both filters on, 3 with only business,
        // 2 with only private, and 1 (the header alone) with neither.
        int count = 0;
        if (DataHandler.getInstance().isBusinessFilterActiveOnWaybill()) {
            count += mWaybillItemBusinessList.size();
        }
        if (DataHandler.getInstance().isPrivateFilterActiveOnWaybill()) {
            count += mWaybillItemPrivateList.size();
        }
        // 1 is the fragment header
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int index) {
        if (index == 0) {
            return OverflowItemType.WAYBILL_HEADER.ordinal();
        }
        return OverflowItemType.WAYBILL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == OverflowItemType.WAYBILL_HEADER.ordinal()) {
            return FragmentItem.FragmentViewHolder.createViewHolder(mLayoutInflater, viewGroup);
        }
        return WaybillItem.WaybillViewHolder.createViewHolder(mLayoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            mFragmentItem.bindViewHolder((FragmentItem.FragmentViewHolder) holder, mFragmentManager);
        } else {
            bindWaybillItem(holder, position);
        }
    }

    private void bindWaybillItem(RecyclerView.ViewHolder holder, int position) {
        // With both filters on, rows come from the full list rather than business then private, so
        // they keep the original etap order; with 3 etaps, positions 1 to 3 read indices 0 to 2.
        if (DataHandler.getInstance().isPrivateFilterActiveOnWaybill() && DataHandler.getInstance().isBusinessFilterActiveOnWaybill()) {
            mWaybillItemFullList.get(position - 1).bindView((WaybillItem.WaybillViewHolder) holder, mContext);
            return;
        }
        if (DataHandler.getInstance().isBusinessFilterActiveOnWaybill()) {
            mWaybillItemBusinessList.get(position - 1).bindView((WaybillItem.WaybillViewHolder) holder, mContext);
        } else if (DataHandler.getInstance().isPrivateFilterActiveOnWaybill()) {
            mWaybillItemPrivateList.get(position - 1).bindView((WaybillItem.WaybillViewHolder) holder, mContext);
        }
    }

    /**
     * Only stores the flag in DataHandler; the new count and bindings take effect when the view
     * next asks for them.
     */
    public void setPrivateFilter(boolean isPrivate) {
        DataHandler.getInstance().setIsPrivateFilterActiveOnWaybill(isPrivate);
    }

    public void setBusinessFilter(boolean isBusiness) {
        DataHandler.getInstance().setIsBusinessFilterActiveOnWaybill(isBusiness);
    }
}
