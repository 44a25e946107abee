/*
 * Shows playlist items in a RecyclerView as poster rows, plus either a trailing replay button row
 * or a next-up row with a countdown. setPlaylist resets the list and currentIndex. The public
 * flags hasLeadingItem, hasReplayItem and nextUpEnabled decide the row count, each row's type and
 * how a row maps to a list index, so the count, type and bind methods must agree. With next up
 * enabled and a leading item, the first list entry only supplies the background image and the rows
 * start at the second entry.
 */
package com.jwplayer.ui.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.util.ImageLoader;
import com.jwplayer.ui.viewmodels.PlaylistViewModel;
import com.jwplayer.ui.views.NextUpView;
import com.jwplayer.ui.views.PlaylistPosterView;
import com.jwplayer.ui.views.ReplayView;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType and used as case labels in onCreateViewHolder.
     */
    private final int posterViewType = 0;
    private final int buttonViewType = 1;
    private final int nextUpViewType = 2;
    private boolean autoplayEnabled;
    private ImageLoader imageLoader;
    private PlaylistViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private Runnable onReplayClick;
    private ImageView backgroundImage;

    /**
     * Index of the entry now playing; getNextUpIndex is derived from it.
     */
    public int currentIndex;
    public boolean nextUpEnabled;
    private List<PlaylistItem> playlistItems;
    public boolean holderCreated = false;
    public boolean hasReplayItem = false;
    public boolean hasLeadingItem;

    public final void setPlaylist(List<PlaylistItem> playlistItems, boolean nextUpEnabled) {
        this.playlistItems = playlistItems == null ? new ArrayList<>() : playlistItems;
        this.nextUpEnabled = nextUpEnabled;

        currentIndex = 0;
        if (nextUpEnabled) currentIndex = -1; // -1 makes the first item the next up item

        // Calls loadImage on the background with a null image before rebinding; a background is
        // loaded again only when the next-up row binds.
        imageLoader.loadImage(backgroundImage, null);
        notifyDataSetChanged();
    }

    public PlaylistAdapter(PlaylistViewModel viewModel,
                           ImageLoader imageLoader,
                           LifecycleOwner lifecycleOwner,
                           Runnable onReplayClick,
                           ImageView backgroundImage,
                           boolean autoplayEnabled) {
        this.playlistItems = new ArrayList<>();
        this.imageLoader = imageLoader;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.autoplayEnabled = autoplayEnabled;
        this.onReplayClick = onReplayClick;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case posterViewType:
                PlaylistPosterView posterView = new PlaylistPosterView(parent.getContext());
                viewHolder = new PlaylistViewHolder(posterView);
                break;
            case nextUpViewType:
                NextUpView nextUpView = new NextUpView(parent.getContext());
                viewHolder = new PlaylistViewHolder(nextUpView);
                break;
            // Covers buttonViewType, so the replay row gets a ReplayView.
            default:
                ReplayView replayView = new ReplayView(parent.getContext());
                viewHolder = new PlaylistViewHolder(replayView);
        }
        // Set whenever a holder is made; nothing in this class sets it back to false.
        holderCreated = true;
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        PlaylistItem item = null;
        // With next up enabled and a leading item, row N shows list entry N + 1 and skips the
        // first entry; for example, row 0 binds playlistItems[1].
        int positionOffset = hasLeadingItem && nextUpEnabled ? 1 : 0; // Accounts for image leader on playlist

        // Replay rows have no playlist item and leave item null. They occur only with next up
        // disabled, so the background branch below never reads item for them.
        if (type != buttonViewType) {
            // Playlist item
            item = playlistItems.get(positionOffset == 0 ? position : position + 1);
        }

        // Change background image if it is next up
        if (position == getNextUpIndex() && nextUpEnabled) {
            // With a leading item the background comes from playlistItems[position], which for
            // next-up row 0 is the leading entry itself.
            imageLoader.loadImage(backgroundImage, hasLeadingItem ?
                    playlistItems.get(position).getImage() : // Use image leader
                    item.getImage()
            );
        }

        switch (type) {
            case posterViewType:
                PlaylistPosterView playlistPosterView = (PlaylistPosterView) holder.itemView;
                String title = item.getTitle();
                playlistPosterView.titleView.setText(title == null ? "" : title);
                imageLoader.loadImage(playlistPosterView.imageView, item.getImage());
                Integer duration = item.getDuration();
                playlistPosterView.setDuration(duration != null ? duration : 0);
                // With a leading item the tap index adds 1, so it matches the entry this row
                // displays. Without next up, the row index is passed unchanged.
                playlistPosterView.setOnClickListener(v -> {
                    if (nextUpEnabled)
                        viewModel.onRelatedPlaylistItemClicked(hasLeadingItem ? position + 1 : position);
                    else
                        viewModel.playPlaylistItem(position);
                });
                // The just-watched marker shows only when next up is off, on the row whose index
                // equals the view model's current playlist index.
                playlistPosterView.setJustWatchedVisibility(!nextUpEnabled && viewModel.getCurrentPlaylistIndex().getValue() == position);
                break;

            case buttonViewType:
                ReplayView replayView = (ReplayView) holder.itemView;
                replayView.setOnClickListener(v -> {
                    if (onReplayClick != null) onReplayClick.run();
                });
                break;

            case nextUpViewType:
                NextUpView nextUpView = (NextUpView) holder.itemView;
                nextUpView.setTitle(item.getTitle());

                // This owner's observers are removed before observing again, so rebinding the
                // next-up row does not stack duplicate countdown or text observers.
                viewModel.isCountdownActive().removeObservers(lifecycleOwner);
                viewModel.isCountdownActive().observe(lifecycleOwner, countdownActive -> {
                    if (countdownActive) {
                        // Passes both the full autoplay timer and its current value, so a row
                        // bound partway through a countdown starts from where it stands.
                        nextUpView.startCountdown(viewModel.getAutoplayTimer(), viewModel.getCurrentAutoplayTimerValue());
                    } else {
                        nextUpView.stopCountdown();
                    }
                });

                viewModel.getNextUpText().removeObservers(lifecycleOwner);
                viewModel.getNextUpText().observe(lifecycleOwner, nextUpView::setNextUpText);
                nextUpView.setOnClickListener(v -> {
                    if (nextUpEnabled)
                        viewModel.onRelatedPlaylistItemClicked(position);
                    else
                        viewModel.playPlaylistItem(position);
                });
                break;
        }
    }

    public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public PlaylistViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        // Lists with zero or one entry show no rows at all.
        if (this.playlistItems == null || this.playlistItems.size() <= 1) return 0;

        // For example, 4 entries with a replay item and next up off give 5 rows; 4 entries with
        // next up on and a leading item give 3.
        int calculatedSize = hasReplayItem && !nextUpEnabled ? this.playlistItems.size() + 1 : this.playlistItems.size();
        return nextUpEnabled && hasLeadingItem ? calculatedSize - 1 : calculatedSize; // Remove image leading item when active
    }

    // This could change depending on the current item index
    public final int getNextUpIndex() {
        // Wraps to 0 after the last entry: with 3 entries, currentIndex 2 gives 0 and currentIndex
        // 1 gives 2.
        return playlistItems.size() - 1 == currentIndex ? 0 : currentIndex + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // If next up is enabled and its the next up index
        // Add another condition so it does not happen with replay
        if (nextUpEnabled && position == getNextUpIndex() && !hasReplayItem && !hasLeadingItem) {
            return nextUpViewType;
        }
        // The replay row sits at position size, one past the last entry; that row exists only
        // because getItemCount adds it.
        if (position == playlistItems.size() && hasReplayItem && !nextUpEnabled) {
            return buttonViewType;
        } else {
            return posterViewType;
        }
    }
}
