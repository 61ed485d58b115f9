/*
 * Receives the speed, fuel and time chart results together, or a failure signal.
 */
package hu.gallaren.ginceptionv2.utils;

public interface InitChartListener {
    void initReady(ChartInitResponse speedResponse, ChartInitResponse fuelResponse, ChartInitResponse timeResponse);

    void initFailed();
}
