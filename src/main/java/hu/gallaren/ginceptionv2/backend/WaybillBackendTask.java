/*
 * Requests the waybill of one car for a start-to-end time span from waybill.cgi and parses the
 * reply as a WaybillResponse. The car ID is kept separately so AuthenticatedBackendTask can record
 * a delay for that car when the server answers with a delay error.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.backend.pojo.WaybillData;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend task to get the waybills of a car for a time interval
 */
public class WaybillBackendTask extends AuthenticatedBackendTask {
    private static final String URL = "waybill.cgi";

    private static final String PARAMETER_USER_ID = "UserID";
    private static final String PARAMETER_TYPE = "Type";
    /**
     * The parameter names mix cases ("carID", "startDate" next to "UserID"). They are sent exactly
     * as written.
     */
    private static final String PARAMETER_CAR_ID = "carID";
    private static final String PARAMETER_START_DATE = "startDate";
    private static final String PARAMETER_END_DATE = "endDate";
    private static final String PARAMETER_START_TIME = "startTime";
    private static final String PARAMETER_END_TIME = "endTime";
    private static final String PARAMETER_DETAILED = "Detailed";

    /**
     * Sent as the Detailed parameter on every request.
     */
    private static final int DETAILED = 1;

    private final int mCarID;
    private final WaybillData mWaybillData;

    public WaybillBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext, WaybillData pWaybillData) {
        super(pTaskID, pListenerHandler, pContext);

        this.mWaybillData = pWaybillData;
        // Cached for getCarID. A null WaybillData throws here, at construction.
        this.mCarID = pWaybillData.getCarId();
    }

    @Override
    protected String getUrlEnding() {
        return URL;
    }

    @Override
    protected AuthenticatedBackendTask getSyncTask() {
        // The rerun copy shares the same WaybillData object, so it sends the same car and time
        // span.
        return new WaybillBackendTask(0, null, mContext, mWaybillData);
    }

    @Override
    protected List<BasicNameValuePair> getParameters() {
        List<BasicNameValuePair> parameters = new ArrayList<>();

        // Precondition: a user must be logged in when the URL is built, since getUser() is
        // dereferenced here.
        parameters.add(new BasicNameValuePair(PARAMETER_USER_ID, UserHandler.getUser().getId()));
        parameters.add(new BasicNameValuePair(PARAMETER_TYPE, UserHandler.getUser().getType()));
        parameters.add(new BasicNameValuePair(PARAMETER_CAR_ID, mWaybillData.getCarId()));
        // Each timestamp is split into a date part (getServerDate) and a time part (getTime). This
        // gives four interval parameters, always ordered start before end.
        parameters.add(new BasicNameValuePair(PARAMETER_START_DATE, DateTimeHelper.getServerDate(mWaybillData.getStartTimestamp())));
        parameters.add(new BasicNameValuePair(PARAMETER_END_DATE, DateTimeHelper.getServerDate(mWaybillData.getEndTimestamp())));
        parameters.add(new BasicNameValuePair(PARAMETER_START_TIME, DateTimeHelper.getTime(mWaybillData.getStartTimestamp())));
        parameters.add(new BasicNameValuePair(PARAMETER_END_TIME, DateTimeHelper.getTime(mWaybillData.getEndTimestamp())));
        parameters.add(new BasicNameValuePair(PARAMETER_DETAILED, DETAILED));

        return parameters;

    }

    @Override
    public Class<?> getResultClass() {
        return WaybillResponse.class;
    }

    @Override
    public boolean saveResponseToCache() {
        return false;
    }

    /**
     * Read by AuthenticatedBackendTask.processResponse to tag the recorded delay with this car.
     */
    public int getCarID() {
        return mCarID;
    }
}
