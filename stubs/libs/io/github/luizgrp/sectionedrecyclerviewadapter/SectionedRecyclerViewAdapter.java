/*
 * A stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp), which is not served: a
 * RecyclerView adapter that shows its sections one after the other, each its header row then its
 * item rows, inflated from the section's layouts. Only the members the app calls are here.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
  /** View type -> [section, 0 for its header / 1 for its items]. */
  private final List<Object[]> viewTypes = new ArrayList<>();

  /** Adds a section at the end under a new tag and returns the tag. */
  public String addSection(Section section) {
    String tag = UUID.randomUUID().toString();
    sections.put(tag, section);
    viewTypes.add(new Object[] {section, 0});
    viewTypes.add(new Object[] {section, 1});
    return tag;
  }

  /** Removes every section. Their view types stay taken, so no kept row goes to another section. */
  public void removeAllSections() {
    sections.clear();
  }

  public Map<String, Section> getCopyOfSectionsMap() {
    return new LinkedHashMap<>(sections);
  }

  @Override
  public int getItemCount() {
    int count = 0;
    for (Section section : sections.values()) count += section.getSectionItemsTotal();
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    int start = 0;
    for (Section section : sections.values()) {
      int end = start + section.getSectionItemsTotal();
      if (position < end) {
        int base = indexOf(section);
        return section.hasHeader() && position == start ? base : base + 1;
      }
      start = end;
    }
    throw new IndexOutOfBoundsException("position " + position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Section section = (Section) viewTypes.get(viewType)[0];
    boolean header = (Integer) viewTypes.get(viewType)[1] == 0;
    int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int start = 0;
    for (Section section : sections.values()) {
      int end = start + section.getSectionItemsTotal();
      if (position < end) {
        if (section.hasHeader()) {
          if (position == start) {
            section.onBindHeaderViewHolder(holder);
            return;
          }
          start++;
        }
        section.onBindItemViewHolder(holder, position - start);
        return;
      }
      start = end;
    }
  }

  private int indexOf(Section section) {
    for (int i = 0; i < viewTypes.size(); i += 2) {
      if (viewTypes.get(i)[0] == section) return i;
    }
    throw new IllegalArgumentException("section not added");
  }
}
