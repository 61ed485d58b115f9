/*
 * Pages through route details, with one RouteDetailsFragment per etap in the list set through
 * setEtapList.
 */
package hu.gallaren.ginceptionv2.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.fragment.RouteDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailsAdapter extends FragmentStatePagerAdapter {

    private final List<Etap> mEtapList;

    public RouteDetailsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

        mEtapList = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only its page index, not the Etap itself.
        return RouteDetailsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mEtapList.size();
    }

    public void setEtapList(List<Etap> etapList) {
        // The list is cleared before the null check, so passing null empties the pager.
        mEtapList.clear();
        if (etapList != null) {
            mEtapList.addAll(etapList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Do not save!
        return null;
    }
}
