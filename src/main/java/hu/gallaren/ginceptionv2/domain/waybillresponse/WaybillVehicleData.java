/*
 * Gson model of a waybill vehicle's descriptive data: plate number, product, type, company and
 * address, each kept as the raw string and returned unchanged.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import com.google.gson.annotations.SerializedName;

public class WaybillVehicleData {
    @SerializedName("@Platenumber")
    private String mPlateNumber;

    @SerializedName("@Product")
    private String mProduct;

    @SerializedName("@Type")
    private String mType;

    @SerializedName("@Company")
    private String mCompany;

    @SerializedName("@Address")
    private String mAddress;

    public String getPlateNumber() {
        return mPlateNumber;
    }

    public String getProduct() {
        return mProduct;
    }

    public String getType() {
        return mType;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public String toString() {
        return "WaybillVehicleData{" +
                "mPlateNumber='" + mPlateNumber + '\'' +
                ", mProduct='" + mProduct + '\'' +
                ", mType='" + mType + '\'' +
                ", mCompany='" + mCompany + '\'' +
                ", mAddress='" + mAddress + '\'' +
                '}';
    }
}
