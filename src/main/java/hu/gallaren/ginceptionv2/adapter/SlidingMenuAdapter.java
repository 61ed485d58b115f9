/*
 * Lists vehicles for the sliding menu and marks the one that equals DataHandler's selected
 * vehicle. setVehicleList rebuilds the items, and each bind reads the selection fresh, so
 * updateSelectedVehicle only needs to redraw the rows.
 */
package hu.gallaren.ginceptionv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.adapter.item.VehicleItem;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsible for vehicle menu items in SlidingMenu.
 */

public class SlidingMenuAdapter extends RecyclerView.Adapter<VehicleItem.VehicleViewHolder> {

    private final Context mContext;

    private final LayoutInflater mLayoutInflater;
    private final List<VehicleItem> mVehicleList;

    public SlidingMenuAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mVehicleList = new ArrayList<>();
    }

    @Override
    public VehicleItem.VehicleViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new VehicleItem.VehicleViewHolder(mLayoutInflater.inflate(R.layout.listitem_vehicle, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return mVehicleList.size();
    }

    @Override
    public void onBindViewHolder(VehicleItem.VehicleViewHolder holder, int i) {
        boolean isSelected = false;
        Vehicle selectedVehicle = DataHandler.getInstance().getSelectedVehicle();
        // The row's vehicle is the receiver of equals, so a null selection simply leaves every row
        // unselected.
        if (mVehicleList.get(i).getVehicle().equals(selectedVehicle)) {
            isSelected = true;
        }

        mVehicleList.get(i).bindViewHolder(holder, isSelected, mContext);
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        // A null list keeps the previous items, but the rows are still redrawn below.
        if (vehicleList != null) {
            mVehicleList.clear();

            for (int i = 0; i < vehicleList.size(); i++) {
                Vehicle vehicle = vehicleList.get(i);
                mVehicleList.add(new VehicleItem(vehicle));
            }
        }

        notifyDataSetChanged();
    }

    public void updateSelectedVehicle() {
        notifyDataSetChanged();
    }

    /**
     * Compares with equals and returns the first match. An unknown vehicle yields 0, the same as
     * the first row, and an empty list also yields 0.
     */
    public int getVehiclePosition(Vehicle vehicle) {
        for (int i = 0; i < mVehicleList.size(); i++) {
            if (mVehicleList.get(i).getVehicle().equals(vehicle)) {
                return i;
            }
        }
        return 0;
    }
}
