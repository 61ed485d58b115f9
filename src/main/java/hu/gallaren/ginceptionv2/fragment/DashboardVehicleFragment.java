/*
 * Fills the vehicle card from DataHandler's selected vehicle when the view is made. It fills it
 * again on each vehicle-select or vehicle-list-ready event from the application bus, but only
 * while the view exists. The bus subscriptions sit on an inner object held in a final field, so
 * the instance registered in onCreateView is the one unregistered in onDestroyView. The messages
 * button opens MessageActivity only while a vehicle is selected.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.activity.MessageActivity;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.domain.grouplist.VehicleData;
import hu.gallaren.ginceptionv2.event.OnVehicleListReadyEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleSelectEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

/**
 * Shows the details of DataHandler's selected vehicle in the foreground of the vehicle view, and
 * opens that vehicle's driver messages.
 */
public class DashboardVehicleFragment extends Fragment {

    /**
     * Kept in a final field so that onDestroyView unregisters the very object that onCreateView
     * registered.
     */
    private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();

    @BindView(R.id.txt_vehicle_plate_number)
    TextView mTextViewPlateNumber;
    @BindView(R.id.txt_vehicle_address1)
    TextView mTextViewAddress1;
    @BindView(R.id.txt_vehicle_address2)
    TextView mTextViewAddress2;
    @BindView(R.id.txt_vehicle_poi)
    TextView mTextViewPoi;
    @BindView(R.id.txt_vehicle_driver)
    TextView mTextViewDriver;
    @BindView(R.id.txt_vehicle_date)
    TextView mTextViewDate;
    @BindView(R.id.txt_vehicle_speed)
    TextView mTextViewSpeed;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_vehicle, container, false);
        ButterKnife.bind(this, view);
        // Runs before registering, so the card shows the current selection at once instead of
        // waiting for the next event.
        showSelectedVehicle();

        // Unregistered in onDestroyView, so the handlers only run while the view exists.
        GinceptionApplication.getBus().register(mSubscriptionObject);
        return view;
    }

    @Override
    public void onDestroyView() {
        GinceptionApplication.getBus().unregister(mSubscriptionObject);
        super.onDestroyView();
    }

    /**
     * With no selected vehicle, the texts stay empty.
     */
    private void showSelectedVehicle() {
        Vehicle vehicle = DataHandler.getInstance().getSelectedVehicle();
        if (vehicle == null) {
            return;
        }
        VehicleData data = vehicle.getData();

        mTextViewPlateNumber.setText(data.getPlateNumber());
        setAddressTextView(mTextViewAddress1, data.getAddressPrimary());
        setAddressTextView(mTextViewAddress2, data.getAddressSecondary());
        // POI and driver are wrapped in their label formats only when present; a null or empty
        // value leaves the text blank instead of a label with nothing after it.
        mTextViewPoi.setText(TextUtils.isEmpty(data.getPOI()) ? "" : getString(R.string.text_poi, data.getPOI()));
        mTextViewDriver.setText(TextUtils.isEmpty(data.getDriver()) ? "" : getString(R.string.text_driver, data.getDriver()));
        mTextViewDate.setText(DateTimeHelper.getFullDate(data.getTimeStamp()));
        // Speed always goes through text_speed, with no empty check, unlike the fields above.
        mTextViewSpeed.setText(getString(R.string.text_speed, data.getSpeed()));
    }

    /**
     * A null or empty address shows the no_address placeholder in its own style, as the side
     * menu's rows do.
     */
    @SuppressWarnings("deprecation")
    private void setAddressTextView(TextView textView, String address) {
        boolean isEmpty = TextUtils.isEmpty(address);
        textView.setText(isEmpty ? getString(R.string.no_address) : address);
        int style = isEmpty ? R.style.GinceptionNoAddressText : R.style.GinceptionItemDescription;
        // setTextAppearance(int) exists from API 23 on; older systems need the Context overload,
        // which is deprecated on newer ones, hence the suppressed warning.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(getContext(), style);
        }
    }

    @OnClick(R.id.button_vehicle_messages)
    public void onMessagesButtonClicked() {
        // With nothing selected, the click is ignored.
        if (DataHandler.getInstance().getSelectedVehicle() != null) {
            startActivity(MessageActivity.createIntent(getContext()));
        }
    }

    public static DashboardVehicleFragment newInstance() {
        return new DashboardVehicleFragment();
    }

    /**
     * Both handlers redraw from DataHandler rather than from the event, so only the arrival of the
     * event matters, not its content.
     */
    private class SubscriptionObject {

        @Subscribe
        public void onVehicleSelected(OnVehicleSelectEvent event) {
            showSelectedVehicle();
        }

        @Subscribe
        public void onVehicleListReady(OnVehicleListReadyEvent event) {
            showSelectedVehicle();
        }
    }
}
