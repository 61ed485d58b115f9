package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.R;

/**
 * This {@link RecyclerView.Adapter} is added as the base adapter of
 * the ContentOverflowManager. It works as a wrapper around the ContentOverflowAdapter used
 * in the content overflow.
 */
public class ContentOverflowBaseAdapter extends RecyclerView.Adapter {

    /**
     * The ViewHolder used as a placeholder inside the RecyclerView
     */
    public static class PlaceHolderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.placeholder_foreground)
        View mPlaceholderForeground;

        /**
         * Binding in the constructor makes mPlaceholderForeground available before the first bind,
         * where its layout params are read.
         */
        public PlaceHolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ViewType associated with the placeholder item view
     */
    private static final int VIEW_TYPE_PLACEHOLDER = 23132113;

    /**
     * Layout inflater used to inflate custom views
     */
    private final LayoutInflater mInflater;

    /**
     * Adapter used to inflate custom views
     */
    private ContentOverflowAdapter mOverflowAdapter;

    /**
     * Starts at 0, so the placeholder row has zero height until setContentOverflowHeight is
     * called.
     */
    private int mContentOverflowHeight;

    /**
     * Default constructor
     */
    public ContentOverflowBaseAdapter(Context context, ContentOverflowAdapter contentOverflowAdapter) {
        mInflater = LayoutInflater.from(context);
        mOverflowAdapter = contentOverflowAdapter;
    }

    /**
     * Call the {@link ContentOverflowAdapter#onCreateViewHolder} method associated with the view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The wrapped adapter's view types must differ from VIEW_TYPE_PLACEHOLDER, or its items
        // would be created as placeholders.
        if (viewType == VIEW_TYPE_PLACEHOLDER) {
            return new PlaceHolderViewHolder(mInflater.inflate(R.layout.content_overflow_placeholder, parent, false));
        } else {
            return mOverflowAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Call the {@link ContentOverflowAdapter#onBindViewHolder(RecyclerView.ViewHolder, int)} method associated
     * with the ViewHolder. For the first position, which is a {@link PlaceHolderViewHolder}, sets the
     * placeholder height instead.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            // The cast always holds, because getItemViewType maps position 0 to
            // VIEW_TYPE_PLACEHOLDER.
            PlaceHolderViewHolder holder = (PlaceHolderViewHolder) viewHolder;
            ViewGroup.LayoutParams layoutParams = holder.mPlaceholderForeground.getLayoutParams();
            layoutParams.height = mContentOverflowHeight;
            holder.mPlaceholderForeground.setLayoutParams(layoutParams);
        } else {
            // Shifted by one so the wrapped adapter sees its own positions: list position 1 is its
            // item 0.
            mOverflowAdapter.onBindViewHolder(viewHolder, position - 1);
        }
    }

    /**
     * Call the {@link ContentOverflowAdapter#getItemViewType(int)} method
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_PLACEHOLDER;
        } else {
            return mOverflowAdapter.getItemViewType(position - 1);
        }
    }

    /**
     * Returns the total count of the items in the Adapter, and adds 1 to the count of the
     * {@link ContentOverflowAdapter} to consider the placeholder item too
     *
     * @return The number of items available in member ViewHolder objects.
     */
    @Override
    public int getItemCount() {
        // An empty wrapped adapter still yields one row, the placeholder.
        return mOverflowAdapter.getCount() + 1;
    }

    /**
     * Only the placeholder row is rebound; the wrapped items are left as they are.
     */
    public void setContentOverflowHeight(int contentOverflowHeight) {
        mContentOverflowHeight = contentOverflowHeight;
        //Invalidate the placeholder item
        notifyItemChanged(0);
    }

    public int getContentOverflowHeight() {
        return mContentOverflowHeight;
    }

    /**
     * The new adapter replaces the old one entirely, so every row is rebound, including the
     * placeholder.
     */
    public void setAdapter(ContentOverflowAdapter adapter) {
        mOverflowAdapter = adapter;
        notifyDataSetChanged();
    }
}
