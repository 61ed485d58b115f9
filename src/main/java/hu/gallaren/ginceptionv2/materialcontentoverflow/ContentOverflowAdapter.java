package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This interface works as a wrapper to display a {@link RecyclerView}
 * inside the content overflow
 */
public interface ContentOverflowAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Counts real items only. The wrapping adapter adds the placeholder row, so positions here
     * start at 0 right after it.
     */
    int getCount();

    int getItemViewType(int position);

    T onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(T viewHolder, int position);
}
