/*
 * Shows speed, fuel and time charts for the single etap selected in DataHandler. onCreateView
 * reads that etap, hides the fuel chart when fuel data is unusable, sets the title and route-type
 * icon, and starts an InitCharts task that builds the chart data in the background. The results
 * return through initReady, which draws them only while the fragment is visible. onDestroyView
 * detaches the listener so late results are dropped, and pager page changes are posted as
 * OnRouteSelectEvent.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.event.OnRouteSelectEvent;
import hu.gallaren.ginceptionv2.utils.ChartInitResponse;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.FuelChartHelper;
import hu.gallaren.ginceptionv2.utils.InitChartListener;
import hu.gallaren.ginceptionv2.utils.SpeedChartHelper;
import hu.gallaren.ginceptionv2.utils.TimeChartHelper;

public class DashboardEtapChartFragment extends Fragment implements ViewPager.OnPageChangeListener, InitChartListener {

    /**
     * The selected etap, read in onCreateView; when it is null the view is returned with nothing
     * filled and no task started.
     */
    Etap mEtap;

    @BindView(R.id.txt_item_route_title)
    TextView mTitle;
    @BindView(R.id.img_route_type)
    ImageView mRouteType;
    @BindView(R.id.timeBarChart)
    BarChart mTimeChart;
    @BindView(R.id.fuelLineChart)
    LineChart mFuelChart;
    @BindView(R.id.speedBarChart)
    BarChart mSpeedChart;

    /**
     * Kept so onDestroyView can detach this fragment from the running task.
     */
    private InitCharts mChartAsync;

    public DashboardEtapChartFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_charts_etap, container, false);
        // The views must be bound before the fuel check and initTexts use them.
        ButterKnife.bind(this, view);

        mEtap = DataHandler.getInstance().getSelectedEtap();

        if(mEtap != null) {
            // Hides the fuel chart when the etap has fewer than two log entries, or when its first
            // two entries both read fuel1 of 0. For example, 0 and 0 hide it, while 0 and 4 leave
            // the layout's visibility unchanged.
            if (mEtap.getWholeEtapLogList() == null || mEtap.getWholeEtapLogList().size() < 2) {
                mFuelChart.setVisibility(View.GONE);
            } else if (mEtap.getWholeEtapLogList().get(0).getFuel1() == 0f && mEtap.getWholeEtapLogList().get(1).getFuel1() == 0f) {
                mFuelChart.setVisibility(View.GONE);
            }

            initTexts(mEtap);

            mChartAsync = new InitCharts(this, getActivity());
            mChartAsync.execute(mEtap);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mChartAsync != null) {
            // Stops the task from calling initReady on this fragment after its views are gone.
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

    public static DashboardEtapChartFragment newInstance() {
        return new DashboardEtapChartFragment();
    }


    /**
     * Declared static, so it does not retain the fragment; it reaches back only through the
     * listener, which can be cleared.
     */
    public static class InitCharts extends AsyncTask<Etap, Integer, ChartInitResponse[]> {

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

        protected ChartInitResponse[] doInBackground(Etap... params) {
            // The order is speed, fuel, time, which is the parameter order of initReady. Only the
            // first etap passed to execute is charted.
            ChartInitResponse[] responses = new ChartInitResponse[3];
            responses[0] = SpeedChartHelper.initializeChartData(params[0], mContext);
            responses[1] = FuelChartHelper.initializeChart(params[0], mContext);
            responses[2] = TimeChartHelper.initializeChart(params[0], mContext);
            return responses;
        }

        @Override
        protected void onPostExecute(ChartInitResponse[] chartInitResponses) {
            // Runs on the main thread and is skipped once the listener is cleared; null slots are
            // checked later in initReady.
            if (mListener != null && chartInitResponses != null) {
                mListener.initReady(chartInitResponses[0], chartInitResponses[1], chartInitResponses[2]);
            }
        }
    }

    @Override
    public void initReady(ChartInitResponse speedResponse, ChartInitResponse fuelResponse, ChartInitResponse timeResponse) {
        // Results that arrive while the fragment is hidden or detached are dropped. Each non-null
        // result sets up its chart's axes with its skip-label value before loading its data.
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

    private void initTexts(Etap etap) {
        // A getPrivate value of 1 picks the home icon, and any other value picks the business
        // icon. The title is formatted with the selected position plus one, so position 0 shows 1.
        mRouteType.setImageResource(etap.getPrivate() == 1 ? R.drawable.ic_home_gray_36dp : R.drawable.ic_business_gray_36dp);
        mTitle.setText(getActivity().getString(R.string.text_route_title, DataHandler.getInstance().getSelectedEtapPosition() + 1));
    }
}
