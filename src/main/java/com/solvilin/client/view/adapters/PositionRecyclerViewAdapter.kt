package com.solvilin.client.view.adapters

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

/** The profile form's adapter: its sections (one per field section) shown one after the other. */
class PositionRecyclerViewAdapter : SectionedRecyclerViewAdapter()
