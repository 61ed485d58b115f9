package hu.gallaren.ginceptionv2.utils;

public interface InitChartListener {
    void initReady(ChartInitResponse tempResponse, ChartInitResponse denResponse, ChartInitResponse fuelResponse);

    void initFailed();
}
