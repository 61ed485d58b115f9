/*
 * Wraps one Fragment so that a RecyclerView row can host it. The holder inflates the row layout,
 * and binding swaps the fragment into the container with id wrapper_fragment through the
 * FragmentManager passed in.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.gallaren.ginceptionv2.R;

public class FragmentItem {
    private final Fragment mFragment;

    public FragmentItem(Fragment fragment) {
        this.mFragment = fragment;

    }

    public void bindViewHolder(FragmentViewHolder holder, FragmentManager supportFragmentManager) {

        // Replace removes any fragment already in the container. Skipping the back stack means
        // Back does not undo the swap, and the state-loss commit still runs after the host has
        // saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.wrapper_fragment, mFragment).disallowAddToBackStack().commitAllowingStateLoss();

    }

    public static class FragmentViewHolder extends RecyclerView.ViewHolder {

        public FragmentViewHolder(View itemView) {
            super(itemView);
        }

        public static FragmentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            View rootView = inflater.inflate(R.layout.item_dashboard_fragment, parent, false);

            return new FragmentViewHolder(rootView);
        }

    }
}
