/*
 * Shows speed, fuel and time charts for the whole stored waybill. onCreateView reads the waybill
 * from DataHandler, fills the plate and date-interval texts, hides the fuel chart when its data is
 * unusable, and starts an InitCharts task that builds chart data off the main thread. The task
 * returns its results through initReady, which draws them only while the fragment is visible.
 * onDestroyView detaches the listener so a late result does nothing, and pager page changes are
 * posted as OnRouteSelectEvent.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.event.OnRouteSelectEvent;
import hu.gallaren.ginceptionv2.utils.ChartInitResponse;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;
import hu.gallaren.ginceptionv2.utils.FuelChartHelper;
import hu.gallaren.ginceptionv2.utils.InitChartListener;
import hu.gallaren.ginceptionv2.utils.SpeedChartHelper;
import hu.gallaren.ginceptionv2.utils.TimeChartHelper;

public class DashboardChartFragment extends Fragment implements ViewPager.OnPageChangeListener, InitChartListener {

    WaybillResponse mWaybillResponse;

    @BindView(R.id.txt_fragment_chart_plate_number)
    TextView mTextViewVehiclePlateNumber;
    @BindView(R.id.txt_chart_interval)
    TextView mTextViewInterval;
    @BindView(R.id.timeBarChart)
    BarChart mTimeChart;
    @BindView(R.id.fuelLineChart)
    LineChart mFuelChart;
    @BindView(R.id.speedBarChart)
    BarChart mSpeedChart;

    /**
     * Kept so onDestroyView can detach this fragment from the running task; stays null when no
     * waybill was stored.
     */
    private InitCharts mChartAsync;

    public DashboardChartFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_charts, container, false);
        // The views must be bound before initTexts and setupFuelChartVisibility touch them.
        ButterKnife.bind(this, view);
        mWaybillResponse = DataHandler.getInstance().getWaybillResponse();
        if (mWaybillResponse != null) {
            initTexts(mWaybillResponse);
            setupFuelChartVisibility();

            // The activity serves as context for the chart helpers, and results come back through
            // initReady.
            mChartAsync = new InitCharts(this, getActivity());
            mChartAsync.execute(mWaybillResponse);
        }
        return view;
    }

    /**
     * Hides the fuel chart in three cases: there are no etaps, the first etap has fewer than two
     * log entries, or the first two logs of the first etap both read fuel1 of 0. For example,
     * readings 0 and 0 hide the chart, while 0 and 12.5 leave it as the layout set it.
     */
    private void setupFuelChartVisibility() {
        if (mWaybillResponse.getEtapList() == null || mWaybillResponse.getEtapList().isEmpty()) {
            mFuelChart.setVisibility(View.GONE);
        } else if (mWaybillResponse.getEtapList().get(0).getWholeEtapLogList() == null || mWaybillResponse.getEtapList().get(0).getWholeEtapLogList().size() < 2) {
            mFuelChart.setVisibility(View.GONE);
        } else if (mWaybillResponse.getEtapList().get(0).getWholeEtapLogList().get(0).getFuel1() == 0f && mWaybillResponse.getEtapList().get(0).getWholeEtapLogList().get(1).getFuel1() == 0f) {
            mFuelChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mChartAsync != null) {
            // With the listener cleared, onPostExecute skips initReady, so a task that finishes
            // after the view is gone never touches the released chart fields.
            mChartAsync.setListener(null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Forwards the selected page index as the etap index of an OnRouteSelectEvent.
        GinceptionApplication.getBus().post(new OnRouteSelectEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static DashboardChartFragment newInstance() {
        return new DashboardChartFragment();
    }


    /**
     * Declared static, so it holds no hidden reference to the fragment; its only link back is the
     * listener, which can be cleared.
     */
    public static class InitCharts extends AsyncTask<WaybillResponse, Integer, ChartInitResponse[]> {

        private InitChartListener mListener;
        private final Context mContext;

        public InitCharts(InitChartListener listener, Context context) {
            mListener = listener;
            mContext = context;
        }

        public void setListener(InitChartListener listener) {
            this.mListener = listener;
        }

        @Override

        protected ChartInitResponse[] doInBackground(WaybillResponse... params) {
            // The slot order is 0 speed, 1 fuel, 2 time, which matches the parameter order of
            // initReady. Only the first waybill passed to execute is used.
            ChartInitResponse[] responses = new ChartInitResponse[3];
            responses[0] = SpeedChartHelper.initializeChartData(params[0], mContext);
            responses[1] = FuelChartHelper.initializeChart(params[0], mContext);
            responses[2] = TimeChartHelper.initializeChart(params[0], mContext);
            return responses;
        }

        @Override
        protected void onPostExecute(ChartInitResponse[] chartInitResponses) {
            // Runs on the main thread after doInBackground and is skipped once the listener has
            // been cleared. Single slots may still be null, and initReady checks each one.
            if (mListener != null && chartInitResponses != null) {
                mListener.initReady(chartInitResponses[0], chartInitResponses[1], chartInitResponses[2]);
            }
        }
    }

    @Override
    public void initReady(ChartInitResponse speedResponse, ChartInitResponse fuelResponse, ChartInitResponse timeResponse) {

        // Results that arrive while the fragment is hidden or detached are dropped. Each non-null
        // result first sets up its chart's axes with its skip-label value, then loads its data.
        if (isVisible() && getActivity() != null) {
            if (timeResponse != null) {
                TimeChartHelper.setAxisesParameters(mTimeChart, getActivity(), timeResponse.getSkipLabel());
                TimeChartHelper.setTimeChartData(mTimeChart, timeResponse.getBarData());
            }

            if (speedResponse != null) {
                SpeedChartHelper.setAxisesParameters(mSpeedChart, getActivity(), speedResponse.getSkipLabel());
                SpeedChartHelper.setSpeedChartData(speedResponse.getBarData(), mSpeedChart);
            }

            if (fuelResponse != null) {
                FuelChartHelper.setAxisesParameters(mFuelChart, getActivity(), fuelResponse.getSkipLabel());
                FuelChartHelper.setFuelData(mFuelChart, fuelResponse.getLineData());
            }
        }
    }

    @Override
    public void initFailed() {

    }

    /**
     * The plate number comes from the waybill's vehicle. The interval runs from the log start date
     * of the first etap to the log stop date of the last etap, joined as "start - end". At least
     * one etap is required, because get(0) is read directly.
     */
    private void initTexts(WaybillResponse waybillResponse) {
        mTextViewVehiclePlateNumber.setText(waybillResponse.getVehicle().getVehicleData().getPlateNumber());
        Etap firstEtap = waybillResponse.getEtapList().get(0);
        Etap lastEtap = waybillResponse.getEtapList().get(waybillResponse.getEtapList().size() - 1);

        long firstDate = DateTimeHelper.parseDate(firstEtap.getEtapLogStart().getDate());
        String startDate = DateTimeHelper.getDate(firstDate);
        long lastDate = DateTimeHelper.parseDate(lastEtap.getEtapLogStop().getDate());
        String endDate = DateTimeHelper.getDate(lastDate);
        String interval = startDate + " - " + endDate;

        mTextViewInterval.setText(interval);
    }
}
