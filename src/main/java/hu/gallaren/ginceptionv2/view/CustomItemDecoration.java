package hu.gallaren.ginceptionv2.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between the rows of the app's lists; vertical unless told otherwise.
 */
public class CustomItemDecoration extends DividerItemDecoration {

    public CustomItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public CustomItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
