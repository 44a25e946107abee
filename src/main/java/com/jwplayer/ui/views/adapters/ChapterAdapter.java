/*
 * Lists chapter cues in a RecyclerView, each row showing an optional thumbnail, the cue text and
 * its start time. Binding takes thumbnails from ChapterViewModel, and a tap asks that model to
 * seek to the tapped chapter and then hide the chapter menu.
 */
package com.jwplayer.ui.views.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Util;
import com.jwplayer.pub.ui.models.VttCue;
import com.jwplayer.ui.viewmodels.ChapterViewModel;
import com.longtailvideo.jwplayer.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ChapterAdapter extends RecyclerView.Adapter {

    public final class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView timestamp;
        ImageView thumbnail;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.chapter_title);
            timestamp = (TextView) itemView.findViewById(R.id.chapter_timestamp);
            thumbnail = (ImageView) itemView.findViewById(R.id.chapter_img);
        }
    }

    private ChapterViewModel viewModel;
    private Formatter formatter;
    private StringBuilder timeBuilder;
    /**
     * Public and filled or replaced from outside; getItemCount treats null as an empty list.
     */
    public List<VttCue> chapters;

    /**
     * The formatter and builder are kept and shared by every row's time formatting rather than
     * created on each bind.
     */
    public ChapterAdapter(ChapterViewModel viewModel, Formatter formatter, StringBuilder timeBuilder) {
        this.formatter = formatter;
        this.timeBuilder = timeBuilder;
        this.chapters = new ArrayList<>();
        this.viewModel = viewModel;
    }

    @Override
    public final int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.components_chapters_item, parent, false);
        return new ChapterViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
        VttCue chapter = chapters.get(position);
        // The cue goes into the row's tag and the click handler reads it back at tap time, so a
        // recycled row seeks to the cue it was last bound to.
        viewHolder.itemView.setTag(chapter);
        viewHolder.itemView.setOnClickListener(v -> {
            viewModel.seekToChapter((VttCue) v.getTag());
            viewModel.hideChapterMenu();
        });
        //populate
        Bitmap thumbnail = viewModel.getThumbnailForChapter(chapter);

        // A missing thumbnail hides the image view entirely, so a recycled row keeps neither a
        // previous chapter's bitmap nor its space.
        if (thumbnail != null) {
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.thumbnail.setImageBitmap(thumbnail);
        } else {
            viewHolder.thumbnail.setVisibility(View.GONE);
        }
        viewHolder.title.setText(chapter.getText());
        // The start time is taken as seconds and turned into milliseconds for ExoPlayer's
        // formatter; a start of 75 becomes 75000 ms and shows as 1:15.
        viewHolder.timestamp.setText(Util.getStringForTime(
                timeBuilder, formatter, TimeUnit.SECONDS.toMillis(chapter.getStartTime())));
    }
}
