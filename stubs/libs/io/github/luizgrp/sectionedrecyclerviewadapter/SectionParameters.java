/*
 * A stand-in for SectionedRecyclerViewAdapter's SectionParameters (io.github.luizgrp), which is not
 * served: the layouts of a section's header and items. Only the members the app calls are here.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
  final Integer itemResourceId;
  final Integer headerResourceId;

  private SectionParameters(Builder builder) {
    itemResourceId = builder.itemResourceId;
    headerResourceId = builder.headerResourceId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Integer itemResourceId;
    private Integer headerResourceId;

    public Builder itemResourceId(int id) {
      itemResourceId = id;
      return this;
    }

    public Builder headerResourceId(int id) {
      headerResourceId = id;
      return this;
    }

    public SectionParameters build() {
      return new SectionParameters(this);
    }
  }
}
