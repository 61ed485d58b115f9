package hu.gallaren.ginceptionv2.utils;

public final class FragmentTag {

    private FragmentTag() {
    }

    public static final String DIALOG_WAYBILL_TERMS =
            "waybill-terms-dialog";// NOPMD strings as constants
    public static final String DIALOG_DATE_PICKER =
            "date-picker-dialog";// NOPMD strings as constants
    public static final String DIALOG_TIME_PICKER =
            "time-picker-dialog";// NOPMD strings as constants
    public static final String DIALOG_LANGUAGE =
            "language-dialog";// NOPMD strings as constants
}
