/*
 * Builds the dashboard side menu and keeps its vehicle list in step with two controls: a group
 * spinner and a "show moving" checkbox. The constructor inflates the layout, binds it, sets up the
 * RecyclerView, and adds the view to the given container. setVehicleList fills the list and the
 * spinner entries from DataHandler once data is available. After that, groupSelected (spinner) and
 * onCheckedChanged (checkbox) each rebuild the list from the shared mSelectedGroupPosition and the
 * checkbox state. Spinner position 0 means every vehicle, and position n means group n-1.
 */
package hu.gallaren.ginceptionv2.activity.dashboardactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.adapter.SlidingMenuAdapter;
import hu.gallaren.ginceptionv2.domain.grouplist.Group;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.ginceptionv2.view.CustomItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the checkbox listener, so toggling "show moving" re-filters whatever group
 * is selected.
 */
public final class SlidingMenuHandler implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.checkbox_show_moving)
    CheckBox mCheckboxShowMoving;
    @BindView(R.id.recycler_view_vehicles)
    RecyclerView mRecyclerViewSlidingMenu;
    @BindView(R.id.txt_user_name)
    TextView mUserName;
    @BindView(R.id.spinner_group)
    AppCompatSpinner mSpinner;

    private final Context mContext;

    private final SlidingMenuAdapter mSlidingMenuAdapter;

    /**
     * Current spinner position; it starts at 0 (all vehicles) until the spinner reports a
     * selection.
     */
    private int mSelectedGroupPosition;

    public SlidingMenuHandler(ViewGroup slidingMenuWrapper, Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the wrapper's layout params apply, but the view is
        // added only after the list is fully configured.
        View view = inflater.inflate(R.layout.dashboard_sliding_menu, slidingMenuWrapper, false);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, view);
        mSlidingMenuAdapter = new SlidingMenuAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(context);

        // Assumes UserHandler.getUser() returns a user; a null user throws here during
        // construction.
        mUserName.setText(UserHandler.getUser().getName());
        mCheckboxShowMoving.setOnCheckedChangeListener(this);

        mRecyclerViewSlidingMenu.addItemDecoration(customItemDecoration);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, which
        // avoids a relayout of the list on every data change.
        mRecyclerViewSlidingMenu.setHasFixedSize(true);
        mRecyclerViewSlidingMenu.setLayoutManager(linearLayoutManager);
        mRecyclerViewSlidingMenu.setAdapter(mSlidingMenuAdapter);
        slidingMenuWrapper.addView(view);
    }

    public void onSelectedVehicleUpdated() {
        // The adapter refreshes its selection first; the list then scrolls to the selected
        // vehicle, and scrolling is skipped when no vehicle is selected.
        mSlidingMenuAdapter.updateSelectedVehicle();
        Vehicle vehicle = DataHandler.getInstance().getSelectedVehicle();
        if(vehicle != null) {
            mRecyclerViewSlidingMenu.smoothScrollToPosition(mSlidingMenuAdapter.getVehiclePosition(vehicle));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For "all" the checkbox filters the full list here; for a specific group, getGroupVehicle
        // reads the checkbox itself, so isChecked is not needed in that branch.
        if (mSelectedGroupPosition == 0) {
            if (isChecked) {
                mSlidingMenuAdapter.setVehicleList(
                        getMovingVehicleList(DataHandler.getInstance().getVehicleList()));
            } else {
                mSlidingMenuAdapter.setVehicleList(DataHandler.getInstance().getVehicleList());
            }
        } else {
            // Spinner position 2, for example, maps to group index 1.
            mSlidingMenuAdapter.setVehicleList(getGroupVehicle(mSelectedGroupPosition - 1));
        }
    }

    public void setVehicleList() {
        mSlidingMenuAdapter.setVehicleList(DataHandler.getInstance().getVehicleList());

        List<Group> groupList = DataHandler.getInstance().getGroupList();
        // With no groups loaded the spinner still gets the single "all" entry.
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        // The first spinner entry stands for all groups, so group names are shifted by one.
        String[] groupArray = new String[groupList.size() + 1];
        groupArray[0] = mContext.getString(R.string.all_group);
        for (int i = 0; i < groupList.size(); i++) {
            groupArray[i + 1] = groupList.get(i).getName();
        }
        // The spinner's own selection callback is what later calls groupSelected; this method only
        // supplies the entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_spinner, groupArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
    }

    public void groupSelected(int position) {
        // Stored before the null check, so a later checkbox toggle uses this group even when the
        // list was not rebuilt here.
        this.mSelectedGroupPosition = position;
        int groupPosition = position - 1;
        // While DataHandler has no group list, selecting any position leaves the shown vehicles
        // unchanged, including "all".
        if (DataHandler.getInstance().getGroupList() != null) {
            if (position == 0) {
                mSlidingMenuAdapter.setVehicleList(mCheckboxShowMoving.isChecked() ?
                        getMovingVehicleList(DataHandler.getInstance().getVehicleList()) :
                        DataHandler.getInstance().getVehicleList());
            } else {
                mSlidingMenuAdapter.setVehicleList(getGroupVehicle(groupPosition));
            }
        }
    }

    private List<Vehicle> getGroupVehicle(int position) {
        if (DataHandler.getInstance().getGroupList() == null) {
            return Collections.emptyList();
        }
        // position must be a valid index into the group list, or get() throws
        // IndexOutOfBoundsException.
        Group group = DataHandler.getInstance().getGroupList().get(position);
        List<Vehicle> vehicleList = group.getVehicleList();
        // Sorts the list returned by getVehicleList in place using Vehicle's natural order, so
        // that list itself is reordered, not a copy.
        Collections.sort(vehicleList);
        if(mCheckboxShowMoving.isChecked()){
            return getMovingVehicleList(vehicleList);
        }else{
            return vehicleList;
        }
    }

    /**
     * Returns a new list holding the vehicles whose ignition value is above zero, in input order.
     * A null or empty input yields an immutable empty list, so callers must not add to the result.
     */
    private List<Vehicle> getMovingVehicleList(List<Vehicle> allVehicles) {
        if (allVehicles == null || allVehicles.isEmpty()) {
            return Collections.emptyList();
        }
        List<Vehicle> vehicleList = new ArrayList<>();
        for (Vehicle vehicle : allVehicles) {
            // Assumes every vehicle has non-null data; a vehicle without data throws here.
            if (vehicle.getData().getIgn() > 0) {
                vehicleList.add(vehicle);
            }
        }
        return vehicleList;
    }
}
