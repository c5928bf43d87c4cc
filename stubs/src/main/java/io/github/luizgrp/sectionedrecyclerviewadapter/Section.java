// Stand-in for SectionedRecyclerViewAdapter's io.github.luizgrp.sectionedrecyclerviewadapter.Section:
// a header (when SectionParameters name one) followed by its content items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    /** Rows this section takes in the adapter: its header, if any, and its items. */
    int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
