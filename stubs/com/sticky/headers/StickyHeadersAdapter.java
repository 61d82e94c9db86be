package com.sticky.headers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for the sticky-headers library (not served): an adapter that groups its rows under
 * headers. Rows with the same header id in a row share one header.
 */
public interface StickyHeadersAdapter<HVH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    HVH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(HVH holder, int position);
}
