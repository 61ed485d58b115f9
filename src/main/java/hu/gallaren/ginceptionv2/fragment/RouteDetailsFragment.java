/*
 * Shows the details of one etap, chosen by its index in the waybill held by DataHandler, and lets
 * a seek bar step through that etap's whole log list. onCreateView fills the summary views and the
 * values at the first log point. Each later seek bar change refreshes the point values and posts
 * OnRouteItemSelectEvent, so the map can pin that point. A route selection event on the bus
 * returns the bar to the start. The fragment must be created through newInstance, since
 * onCreateView reads the etap index from the arguments.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog;
import hu.gallaren.ginceptionv2.event.OnRouteItemSelectEvent;
import hu.gallaren.ginceptionv2.event.OnRouteSelectEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class RouteDetailsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

  private static final String KEY_ETAP_POSITION = "etap-position";
  /**
   * Divisor applied to distances before formatting; for example, 12345 becomes 12.345.
   */
  private static final float CHANGE_BETWEEN_METER_AND_KILOMETER = 1000.0f;
  /**
   * A first fuel capacity equal to this value makes fuel readings show with the percent format
   * instead of the fuel value format.
   */
  private static final int FUEL_CAPACITY_IN_PERCENT = 100;

  private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();

  @BindView(R.id.txt_pager_item_route_title)
  TextView mTextViewTitle;
  @BindView(R.id.txt_pager_item_route_max_speed)
  TextView mTextViewMaxSpeed;
  @BindView(R.id.txt_pager_item_route_distance)
  TextView mTextViewDistance;

  @BindView(R.id.txt_pager_item_route_time_travel)
  TextView mTextViewTimeTravel;
  @BindView(R.id.txt_pager_item_route_time_stop)
  TextView mTextViewTimeStop;
  @BindView(R.id.txt_pager_item_route_time_start)
  TextView mTextViewTimeStart;
  @BindView(R.id.txt_pager_item_route_time_end)
  TextView mTextViewTimeEnd;

  @BindView(R.id.seekbar_fragment_route_details)
  SeekBar mSeekBar;

  @BindView(R.id.txt_pager_item_route_actual_distance)
  TextView mTextViewActualDistance;
  @BindView(R.id.txt_pager_item_route_actual_speed)
  TextView mTextViewActualSpeed;
  @BindView(R.id.txt_pager_item_route_actual_time)
  TextView mTextViewActualTime;
  @BindView(R.id.txt_pager_item_route_actual_fuel)
  TextView mTextViewActualFuel;

  @BindView(R.id.img_route_type)
  ImageView mRouteType;

  /**
   * Taken in onAttach and used for all string formatting.
   */
  private Context mContext;
  private Etap mEtap;
  private int mEtapPosition;
  private boolean mIsFuelInPercent;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_route_details, container, false);
    ButterKnife.bind(this, v);

    mEtapPosition = getArguments().getInt(KEY_ETAP_POSITION);

    WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
    // Without a waybill the views stay empty and no seek bar listener is set, so
    // setCurrentPositionDetails never runs with a null mEtap.
    if (waybillResponse != null) {

      mIsFuelInPercent = (waybillResponse.getVehicle().getVehicleFuel().getCapacity1() == FUEL_CAPACITY_IN_PERCENT);

      mEtap = waybillResponse.getEtapList().get(mEtapPosition);

      // The title shows the index plus one, so etap 0 appears as route 1.
      mTextViewTitle.setText(mContext.getString(R.string.text_route_title, mEtapPosition + 1));
      setGeneralInfo();

      // A maximum of size minus one makes every progress value a valid log index; for example, 50
      // logs give progress 0 to 49.
      mSeekBar.setMax(mEtap.getWholeEtapLogList().size() - 1);
      mSeekBar.setOnSeekBarChangeListener(this);
      // The first point is shown directly, so no event is posted for it.
      setCurrentPositionDetails(0);
    }

    // Registered here and unregistered in onDestroyView, once per created view.
    GinceptionApplication.getBus().register(mSubscriptionObject);
    return v;
  }

  @Override
  public void onDestroyView() {
    GinceptionApplication.getBus().unregister(mSubscriptionObject);
    super.onDestroyView();
  }

  private void setGeneralInfo() {
    mTextViewMaxSpeed.setText(mContext.getString(R.string.text_speed, mEtap.getMaxSpeed()));
    mTextViewDistance.setText(mContext.getString(R.string.text_distance, mEtap.getDistance() / CHANGE_BETWEEN_METER_AND_KILOMETER));

    mTextViewTimeTravel.setText(DateTimeHelper.getTimeDifference(mEtap.getTravelTime()));
    mTextViewTimeStop.setText(DateTimeHelper.getTimeDifference(mEtap.getStopTime()));
    mTextViewTimeStart.setText(DateTimeHelper.getDateTime(mEtap.getEtapLogStart().getTimestamp()));
    mTextViewTimeEnd.setText(DateTimeHelper.getDateTime(mEtap.getEtapLogStop().getTimestamp()));

    // A private value of 1 shows the home icon; any other value shows the business icon.
    mRouteType.setImageResource(mEtap.getPrivate() == 1 ? R.drawable.ic_home_gray_36dp : R.drawable.ic_business_gray_36dp);
  }

  private void setCurrentPositionDetails(int position) {

    EtapLog etapLog = mEtap.getWholeEtapLogList().get(position);

    mTextViewActualTime.setText(DateTimeHelper.getDateTime(etapLog.getTimestamp()));
    mTextViewActualSpeed.setText(mContext.getString(R.string.text_speed, etapLog.getSpeed()));
    // Distance so far is this log's odometer minus the start log's; for example, 105500 and 100000
    // give 5.5.
    mTextViewActualDistance.setText(mContext.getString(R.string.text_distance, (etapLog.getOdo() - mEtap.getEtapLogStart().getOdo()) / CHANGE_BETWEEN_METER_AND_KILOMETER));
    mTextViewActualFuel.setText(mIsFuelInPercent ? mContext.getString(R.string.text_percent, etapLog.getFuel1()) : mContext.getString(R.string.text_fuel_value, etapLog.getFuel1()));

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // fromUser is not checked, so programmatic changes such as resetSeekBarProgress also refresh
    // the details and post an event.
    setCurrentPositionDetails(progress);

    // The event carries both the etap index and the point index.
    GinceptionApplication.getBus().post(new OnRouteItemSelectEvent(mEtapPosition, progress));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  private void resetSeekBarProgress() {

    // SeekBar calls the listener only when the value changes, so a bar already at 0 posts nothing.
    mSeekBar.setProgress(0);
  }


  /**
   * The index goes into the arguments, where onCreateView reads it back.
   */
  public static RouteDetailsFragment newInstance(int etapPosition) {

    Bundle args = new Bundle();
    args.putInt(KEY_ETAP_POSITION, etapPosition);

    RouteDetailsFragment fragment = new RouteDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private class SubscriptionObject {

    @Subscribe
    public void onRouteSelected(OnRouteSelectEvent event) {
      // Every route selection resets the bar, whichever etap was selected.
      resetSeekBarProgress();
    }
  }

}
