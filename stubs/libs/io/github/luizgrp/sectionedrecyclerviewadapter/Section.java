/*
 * A stand-in for SectionedRecyclerViewAdapter's Section (io.github.luizgrp), which is not served:
 * one section of a SectionedRecyclerViewAdapter, an optional header row (when its parameters name a
 * header layout) followed by its items. Only the members the app calls or overrides are here.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
  final SectionParameters parameters;

  protected Section(SectionParameters parameters) {
    this.parameters = parameters;
  }

  public final boolean hasHeader() {
    return parameters.headerResourceId != null;
  }

  /** Rows this section takes: its header (if any) and its items. */
  final int getSectionItemsTotal() {
    // No footer row and no loading, failed or empty row is counted here, unlike the library's
    // sections.
    return getContentItemsTotal() + (hasHeader() ? 1 : 0);
  }

  public abstract int getContentItemsTotal();

  public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

  public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    throw new UnsupportedOperationException("this section has a header layout but no header view holder");
  }

  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {}
}
