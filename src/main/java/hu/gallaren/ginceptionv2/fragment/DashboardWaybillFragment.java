/*
 * Fills the waybill header once, when its view is made, from DataHandler's waybill. It shows the
 * vehicle data, the GPS totals split by each etap's private flag, and the CAN values taken from
 * the first and last log points of all etaps. The two filter checkboxes start from DataHandler's
 * stored filter states. A tap on either wrapper toggles its box and posts the new state on the
 * application bus, leaving subscribers to act on it. Without a waybill, only the filters and the
 * CAN wrapper's visibility are set.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.gallaren.ginceptionv2.BuildConfig;
import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog;
import hu.gallaren.ginceptionv2.event.OnBusinessWaybillFilterEvent;
import hu.gallaren.ginceptionv2.event.OnPrivateWaybillFilterEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary header of the waybill view: the vehicle, the GPS totals of the business and private etaps,
 * the CAN data, and the two filters of the rows below.
 */
public class DashboardWaybillFragment extends Fragment {

    /**
     * Divisor for distances and odometer values given in metres.
     */
    private static final float CHANGE_BETWEEN_METER_AND_KILOMETER = 1000.0f;

    @BindView(R.id.txt_fragment_waybill_plate_number)
    TextView mTextViewVehiclePlateNumber;
    @BindView(R.id.txt_fragment_waybill_vehicle_type)
    TextView mTextViewVehicleType;
    @BindView(R.id.txt_fragment_waybill_vehicle_consumption)
    TextView mTextViewVehicleConsumption;
    @BindView(R.id.wrapper_can_data)
    View mWrapperCanData;
    @BindView(R.id.txt_fragment_waybill_can_odo)
    TextView mTextViewCanOdo;
    @BindView(R.id.txt_fragment_waybill_can_distance)
    TextView mTextViewCanDistance;
    @BindView(R.id.txt_fragment_waybill_can_weight)
    TextView mTextViewCanWeight;
    @BindView(R.id.txt_fragment_waybill_can_fuel)
    TextView mTextViewCanFuel;
    @BindView(R.id.txt_waybill_gps_route_covered_business)
    TextView mTextViewGpsRouteCoveredBusiness;
    @BindView(R.id.txt_waybill_gps_route_covered_private)
    TextView mTextViewGpsRouteCoveredPrivate;
    @BindView(R.id.txt_waybill_gps_route_covered_summary)
    TextView mTextViewGpsRouteCoveredSummary;
    @BindView(R.id.txt_waybill_gps_route_time_business)
    TextView mTextViewGpsRouteTimeBusiness;
    @BindView(R.id.txt_waybill_gps_route_time_private)
    TextView mTextViewGpsRouteTimePrivate;
    @BindView(R.id.txt_waybill_gps_route_time_summary)
    TextView mTextViewGpsRouteTimeSummary;
    @BindView(R.id.txt_waybill_gps_stop_time_business)
    TextView mTextViewGpsStopTimeBusiness;
    @BindView(R.id.txt_waybill_gps_stop_time_private)
    TextView mTextViewGpsStopTimePrivate;
    @BindView(R.id.txt_waybill_gps_stop_time_summary)
    TextView mTextViewGpsStopTimeSummary;
    @BindView(R.id.checkbox_filter_business)
    CheckBox mCheckboxBusiness;
    @BindView(R.id.checkbox_filter_private)
    CheckBox mCheckboxPrivate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_waybill, container, false);
        ButterKnife.bind(this, view);

        // The checkboxes take the stored filters here; the click handlers below only change the
        // box and post an event, and do not write to DataHandler.
        mCheckboxBusiness.setChecked(DataHandler.getInstance().isBusinessFilterActiveOnWaybill());
        mCheckboxPrivate.setChecked(DataHandler.getInstance().isPrivateFilterActiveOnWaybill());
        // The CAN wrapper is visible only in OBD builds, but setCanData still fills its texts in
        // every build.
        mWrapperCanData.setVisibility(BuildConfig.IS_OBD ? View.VISIBLE : View.GONE);

        WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
        if (waybillResponse != null) {
            mTextViewVehiclePlateNumber.setText(waybillResponse.getVehicle().getVehicleData().getPlateNumber());
            mTextViewVehicleType.setText(waybillResponse.getVehicle().getVehicleData().getType());
            mTextViewVehicleConsumption.setText(getString(R.string.text_consumption,
                    waybillResponse.getVehicle().getVehicleFuel().getConsumption()));
            setGpsData(waybillResponse.getEtapList());
            setCanData(waybillResponse.getEtapList());
        }
        return view;
    }

    /**
     * Sums distance (metres), travel and stop time (seconds) over the business etaps, the private
     * etaps and all of them.
     */
    private void setGpsData(List<Etap> etaps) {
        // Each etap counts in exactly one group, chosen by isPrivate(), so each summary is the sum
        // of the two groups. For example, a business etap of 3000 m and a private one of 2000 m
        // hand 3.0, 2.0 and 5.0 to the distance format.
        float distanceBusiness = 0;
        float distancePrivate = 0;
        // Times stay in whole seconds until they are formatted; for example, 1800 s of business
        // travel and 600 s of private travel give a summary of 2400 s, which DateTimeHelper
        // formats.
        int travelBusiness = 0;
        int travelPrivate = 0;
        int stopBusiness = 0;
        int stopPrivate = 0;
        for (Etap etap : etaps) {
            if (etap.isPrivate()) {
                distancePrivate += etap.getDistance();
                travelPrivate += etap.getTravelTime();
                stopPrivate += etap.getStopTime();
            } else {
                distanceBusiness += etap.getDistance();
                travelBusiness += etap.getTravelTime();
                stopBusiness += etap.getStopTime();
            }
        }
        mTextViewGpsRouteCoveredBusiness.setText(getDistanceText(distanceBusiness));
        mTextViewGpsRouteCoveredPrivate.setText(getDistanceText(distancePrivate));
        mTextViewGpsRouteCoveredSummary.setText(getDistanceText(distanceBusiness + distancePrivate));
        mTextViewGpsRouteTimeBusiness.setText(DateTimeHelper.getTimeDifference(travelBusiness));
        mTextViewGpsRouteTimePrivate.setText(DateTimeHelper.getTimeDifference(travelPrivate));
        mTextViewGpsRouteTimeSummary.setText(DateTimeHelper.getTimeDifference(travelBusiness + travelPrivate));
        mTextViewGpsStopTimeBusiness.setText(DateTimeHelper.getTimeDifference(stopBusiness));
        mTextViewGpsStopTimePrivate.setText(DateTimeHelper.getTimeDifference(stopPrivate));
        mTextViewGpsStopTimeSummary.setText(DateTimeHelper.getTimeDifference(stopBusiness + stopPrivate));
    }

    /**
     * From the log points in time order: the last odometer value (Odo, m), its difference from the
     * first point, the last CAN load (C3, kg) and the CAN fuel used between them (C4, l).
     */
    private void setCanData(List<Etap> etaps) {
        // The etaps' logs are joined in list order, so first is the first log of the first etap
        // and last is the last log of the last etap.
        List<EtapLog> logs = new ArrayList<>();
        for (Etap etap : etaps) {
            logs.addAll(etap.getWholeEtapLogList());
        }
        EtapLog first = logs.get(0);
        EtapLog last = logs.get(logs.size() - 1);
        mTextViewCanOdo.setText(getDistanceText(last.getOdo()));
        // With an odometer of 120000 m at the first point and 135500 m at the last, the odometer
        // text gets 135.5 and the distance text 15.5. With a single log point, first and last are
        // the same point, so every difference is zero.
        mTextViewCanDistance.setText(getDistanceText(last.getOdo() - first.getOdo()));
        mTextViewCanWeight.setText(getString(R.string.text_weight, last.getCan3()));
        // Fuel is the difference of the two C4 readings cast to float; for example, 14.5 minus 10
        // passes 4.5 to text_fuel_value.
        mTextViewCanFuel.setText(getString(R.string.text_fuel_value, (float) (last.getCan4() - first.getCan4())));
    }

    /**
     * Divides by 1000 and hands the float to the text_distance format, so 12500 m becomes 12.5.
     */
    private String getDistanceText(float meters) {
        return getString(R.string.text_distance, meters / CHANGE_BETWEEN_METER_AND_KILOMETER);
    }

    @OnClick(R.id.wrapper_checkbox_filter_business)
    public void onBusinessFilterClicked() {
        // The box is toggled first, so isChecked() already returns the new state that the event
        // carries.
        mCheckboxBusiness.toggle();
        GinceptionApplication.getBus().post(new OnBusinessWaybillFilterEvent(mCheckboxBusiness.isChecked()));
    }

    @OnClick(R.id.wrapper_checkbox_filter_private)
    public void onPrivateFilterClicked() {
        // Works the same way as the business filter, but posts the private filter's event.
        mCheckboxPrivate.toggle();
        GinceptionApplication.getBus().post(new OnPrivateWaybillFilterEvent(mCheckboxPrivate.isChecked()));
    }

    public static DashboardWaybillFragment newInstance() {
        return new DashboardWaybillFragment();
    }
}
