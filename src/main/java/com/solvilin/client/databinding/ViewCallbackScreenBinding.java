/*
 * Connects the 50 views of the view_callback_screen layout to typed fields, so callers can reach
 * them without looking each one up themselves. There are two entry points. inflate adds the
 * layout's views directly under a parent and then binds that parent. bind searches beneath any
 * root view, looks each view up by its R.id in a fixed order and fails on the first one it cannot
 * find. Only bind calls the private constructor, so every binding object holds a non-null
 * reference in all of its fields, and getRoot returns the view that the lookups ran against.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Holds references to 47 CheckBoxes, 2 TextViews and 1 ScrollView, all public and final, plus the
 * root they were found under. Each field name is the camel-case form of its layout id, so
 * callback_on_seek_check becomes callbackOnSeekCheck. Renaming an id in the layout therefore
 * renames the field, and every caller that uses it must change too.
 */
public final class ViewCallbackScreenBinding implements ViewBinding {
  /**
   * Kept only so getRoot can return it. When the binding comes from inflate, this is the parent
   * the caller passed in, not a view created by the inflation.
   */
  @NonNull
  private final View rootView;

  /**
   * Bound to R.id.callback_ad_on_before_complete_check. The fields that follow appear in
   * alphabetical order of their names, which is the same order bind looks them up in.
   */
  @NonNull
  public final CheckBox callbackAdOnBeforeCompleteCheck;

  @NonNull
  public final CheckBox callbackAdOnBeforePlayCheck;

  @NonNull
  public final CheckBox callbackAdOnClickCheck;

  @NonNull
  public final CheckBox callbackAdOnCompanionCheck;

  @NonNull
  public final CheckBox callbackAdOnCompleteCheck;

  @NonNull
  public final CheckBox callbackAdOnErrorCheck;

  @NonNull
  public final CheckBox callbackAdOnImpressionCheck;

  @NonNull
  public final CheckBox callbackAdOnPauseCheck;

  @NonNull
  public final CheckBox callbackAdOnPlayCheck;

  @NonNull
  public final CheckBox callbackAdOnRequestCheck;

  @NonNull
  public final CheckBox callbackAdOnScheduleCheck;

  @NonNull
  public final CheckBox callbackAdOnSkipCheck;

  @NonNull
  public final CheckBox callbackAdOnStartedCheck;

  @NonNull
  public final CheckBox callbackAdOnTimeCheck;

  /**
   * A CheckBox like its neighbours, bound to R.id.callback_check_all. It sorts among the others by
   * name and gets no special handling here.
   */
  @NonNull
  public final CheckBox callbackCheckAll;

  @NonNull
  public final CheckBox callbackOnAudioTracksChangedCheck;

  @NonNull
  public final CheckBox callbackOnAudioTracksCheck;

  @NonNull
  public final CheckBox callbackOnBufferChangeCheck;

  @NonNull
  public final CheckBox callbackOnBufferCheck;

  @NonNull
  public final CheckBox callbackOnCaptionsChangedCheck;

  @NonNull
  public final CheckBox callbackOnCaptionsListCheck;

  @NonNull
  public final CheckBox callbackOnCompleteCheck;

  @NonNull
  public final CheckBox callbackOnControlbarVisibilityChangedCheck;

  @NonNull
  public final CheckBox callbackOnControlsCheck;

  @NonNull
  public final CheckBox callbackOnDisplayClickCheck;

  @NonNull
  public final CheckBox callbackOnErrorCheck;

  @NonNull
  public final CheckBox callbackOnFirstFrameCheck;

  @NonNull
  public final CheckBox callbackOnFullscreenCheck;

  @NonNull
  public final CheckBox callbackOnIdleCheck;

  @NonNull
  public final CheckBox callbackOnLevelsChangedCheck;

  @NonNull
  public final CheckBox callbackOnLevelsCheck;

  @NonNull
  public final CheckBox callbackOnMetaCheck;

  @NonNull
  public final CheckBox callbackOnMuteCheck;

  @NonNull
  public final CheckBox callbackOnPauseCheck;

  @NonNull
  public final CheckBox callbackOnPlayCheck;

  @NonNull
  public final CheckBox callbackOnPlaylistCheck;

  @NonNull
  public final CheckBox callbackOnPlaylistCompleteCheck;

  @NonNull
  public final CheckBox callbackOnPlaylistItemCheck;

  @NonNull
  public final CheckBox callbackOnRelatedCloseCheck;

  @NonNull
  public final CheckBox callbackOnRelatedOpenCheck;

  @NonNull
  public final CheckBox callbackOnRelatedPlayCheck;

  @NonNull
  public final CheckBox callbackOnSeekCheck;

  @NonNull
  public final CheckBox callbackOnSeekedCheck;

  @NonNull
  public final CheckBox callbackOnSetupErrorCheck;

  @NonNull
  public final CheckBox callbackOnTimeCheck;

  @NonNull
  public final CheckBox callbackOnVisualQualityCheck;

  /**
   * One of the two TextView fields, bound to R.id.callback_player_version. If a view with that id
   * exists but is not a TextView, bind fails with a cast error rather than returning a binding.
   */
  @NonNull
  public final TextView callbackPlayerVersion;

  /**
   * The only non-CheckBox, non-TextView field, bound to R.id.callback_scroll and typed as
   * ScrollView.
   */
  @NonNull
  public final ScrollView callbackScroll;

  /**
   * The second TextView, bound to R.id.callback_status_tv.
   */
  @NonNull
  public final TextView callbackStatusTv;

  /**
   * A CheckBox even though its name does not end in Check. It is bound to
   * R.id.callback_time_seconds and is the last view looked up in bind.
   */
  @NonNull
  public final CheckBox callbackTimeSeconds;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null value for
   * every parameter. The 51 parameters are the root followed by the 50 views in the same
   * alphabetical order as the fields. Adding a view means changing the field list, this parameter
   * list, these assignments and the call in bind together.
   */
  private ViewCallbackScreenBinding(@NonNull View rootView,
      @NonNull CheckBox callbackAdOnBeforeCompleteCheck,
      @NonNull CheckBox callbackAdOnBeforePlayCheck, @NonNull CheckBox callbackAdOnClickCheck,
      @NonNull CheckBox callbackAdOnCompanionCheck, @NonNull CheckBox callbackAdOnCompleteCheck,
      @NonNull CheckBox callbackAdOnErrorCheck, @NonNull CheckBox callbackAdOnImpressionCheck,
      @NonNull CheckBox callbackAdOnPauseCheck, @NonNull CheckBox callbackAdOnPlayCheck,
      @NonNull CheckBox callbackAdOnRequestCheck, @NonNull CheckBox callbackAdOnScheduleCheck,
      @NonNull CheckBox callbackAdOnSkipCheck, @NonNull CheckBox callbackAdOnStartedCheck,
      @NonNull CheckBox callbackAdOnTimeCheck, @NonNull CheckBox callbackCheckAll,
      @NonNull CheckBox callbackOnAudioTracksChangedCheck,
      @NonNull CheckBox callbackOnAudioTracksCheck,
      @NonNull CheckBox callbackOnBufferChangeCheck, @NonNull CheckBox callbackOnBufferCheck,
      @NonNull CheckBox callbackOnCaptionsChangedCheck,
      @NonNull CheckBox callbackOnCaptionsListCheck, @NonNull CheckBox callbackOnCompleteCheck,
      @NonNull CheckBox callbackOnControlbarVisibilityChangedCheck,
      @NonNull CheckBox callbackOnControlsCheck, @NonNull CheckBox callbackOnDisplayClickCheck,
      @NonNull CheckBox callbackOnErrorCheck, @NonNull CheckBox callbackOnFirstFrameCheck,
      @NonNull CheckBox callbackOnFullscreenCheck, @NonNull CheckBox callbackOnIdleCheck,
      @NonNull CheckBox callbackOnLevelsChangedCheck, @NonNull CheckBox callbackOnLevelsCheck,
      @NonNull CheckBox callbackOnMetaCheck, @NonNull CheckBox callbackOnMuteCheck,
      @NonNull CheckBox callbackOnPauseCheck, @NonNull CheckBox callbackOnPlayCheck,
      @NonNull CheckBox callbackOnPlaylistCheck,
      @NonNull CheckBox callbackOnPlaylistCompleteCheck,
      @NonNull CheckBox callbackOnPlaylistItemCheck,
      @NonNull CheckBox callbackOnRelatedCloseCheck, @NonNull CheckBox callbackOnRelatedOpenCheck,
      @NonNull CheckBox callbackOnRelatedPlayCheck, @NonNull CheckBox callbackOnSeekCheck,
      @NonNull CheckBox callbackOnSeekedCheck, @NonNull CheckBox callbackOnSetupErrorCheck,
      @NonNull CheckBox callbackOnTimeCheck, @NonNull CheckBox callbackOnVisualQualityCheck,
      @NonNull TextView callbackPlayerVersion, @NonNull ScrollView callbackScroll,
      @NonNull TextView callbackStatusTv, @NonNull CheckBox callbackTimeSeconds) {
    // The assignments only store references. No view is changed, and no listener is attached here.
    this.rootView = rootView;
    this.callbackAdOnBeforeCompleteCheck = callbackAdOnBeforeCompleteCheck;
    this.callbackAdOnBeforePlayCheck = callbackAdOnBeforePlayCheck;
    this.callbackAdOnClickCheck = callbackAdOnClickCheck;
    this.callbackAdOnCompanionCheck = callbackAdOnCompanionCheck;
    this.callbackAdOnCompleteCheck = callbackAdOnCompleteCheck;
    this.callbackAdOnErrorCheck = callbackAdOnErrorCheck;
    this.callbackAdOnImpressionCheck = callbackAdOnImpressionCheck;
    this.callbackAdOnPauseCheck = callbackAdOnPauseCheck;
    this.callbackAdOnPlayCheck = callbackAdOnPlayCheck;
    this.callbackAdOnRequestCheck = callbackAdOnRequestCheck;
    this.callbackAdOnScheduleCheck = callbackAdOnScheduleCheck;
    this.callbackAdOnSkipCheck = callbackAdOnSkipCheck;
    this.callbackAdOnStartedCheck = callbackAdOnStartedCheck;
    this.callbackAdOnTimeCheck = callbackAdOnTimeCheck;
    this.callbackCheckAll = callbackCheckAll;
    this.callbackOnAudioTracksChangedCheck = callbackOnAudioTracksChangedCheck;
    this.callbackOnAudioTracksCheck = callbackOnAudioTracksCheck;
    this.callbackOnBufferChangeCheck = callbackOnBufferChangeCheck;
    this.callbackOnBufferCheck = callbackOnBufferCheck;
    this.callbackOnCaptionsChangedCheck = callbackOnCaptionsChangedCheck;
    this.callbackOnCaptionsListCheck = callbackOnCaptionsListCheck;
    this.callbackOnCompleteCheck = callbackOnCompleteCheck;
    this.callbackOnControlbarVisibilityChangedCheck = callbackOnControlbarVisibilityChangedCheck;
    this.callbackOnControlsCheck = callbackOnControlsCheck;
    this.callbackOnDisplayClickCheck = callbackOnDisplayClickCheck;
    this.callbackOnErrorCheck = callbackOnErrorCheck;
    this.callbackOnFirstFrameCheck = callbackOnFirstFrameCheck;
    this.callbackOnFullscreenCheck = callbackOnFullscreenCheck;
    this.callbackOnIdleCheck = callbackOnIdleCheck;
    this.callbackOnLevelsChangedCheck = callbackOnLevelsChangedCheck;
    this.callbackOnLevelsCheck = callbackOnLevelsCheck;
    this.callbackOnMetaCheck = callbackOnMetaCheck;
    this.callbackOnMuteCheck = callbackOnMuteCheck;
    this.callbackOnPauseCheck = callbackOnPauseCheck;
    this.callbackOnPlayCheck = callbackOnPlayCheck;
    this.callbackOnPlaylistCheck = callbackOnPlaylistCheck;
    this.callbackOnPlaylistCompleteCheck = callbackOnPlaylistCompleteCheck;
    this.callbackOnPlaylistItemCheck = callbackOnPlaylistItemCheck;
    this.callbackOnRelatedCloseCheck = callbackOnRelatedCloseCheck;
    this.callbackOnRelatedOpenCheck = callbackOnRelatedOpenCheck;
    this.callbackOnRelatedPlayCheck = callbackOnRelatedPlayCheck;
    this.callbackOnSeekCheck = callbackOnSeekCheck;
    this.callbackOnSeekedCheck = callbackOnSeekedCheck;
    this.callbackOnSetupErrorCheck = callbackOnSetupErrorCheck;
    this.callbackOnTimeCheck = callbackOnTimeCheck;
    this.callbackOnVisualQualityCheck = callbackOnVisualQualityCheck;
    this.callbackPlayerVersion = callbackPlayerVersion;
    this.callbackScroll = callbackScroll;
    this.callbackStatusTv = callbackStatusTv;
    this.callbackTimeSeconds = callbackTimeSeconds;
  }

  /**
   * Satisfies ViewBinding. Callers that only know the interface use this to get the view the
   * binding was built from.
   */
  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored reference, which is the same object on every call.
    return rootView;
  }

  /**
   * Suited to layouts whose views should join an existing container directly. The caller gets back
   * a binding whose root is that container.
   */
  @NonNull
  public static ViewCallbackScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail at once
    // with the message "parent". Without it, the layout would be inflated detached and bind would
    // receive null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it. The value returned is ignored
    // because, with a root given, it is parent itself.
    inflater.inflate(R.layout.view_callback_screen, parent);
    // Binding against parent finds the views just added, and any other views already under parent
    // that carry the same ids.
    return bind(parent);
  }

  /**
   * Works on any view tree that contains the required ids beneath rootView, whether it was
   * inflated here or elsewhere. It returns a new binding on each call and does not cache one.
   */
  @NonNull
  public static ViewCallbackScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that could not be found, and the error message can name it.
    int id;
    // Every lookup below either succeeds or breaks out of this block. The block ends in a return,
    // so execution reaches the code after it only through a break. That means the exception is
    // raised for exactly one missing id: the first one in lookup order.
    missingId: {
      // id is assigned before each lookup. If this line were dropped, a failure here would report
      // the previous view's id, or for this first lookup fail to compile because id would be
      // unassigned.
      id = R.id.callback_ad_on_before_complete_check;
      // findChildViewById searches the views beneath rootView and returns null when the id is
      // absent. Its result is cast to the declared type on assignment, so a view of the wrong
      // class with this id throws ClassCastException instead of breaking to the missing-id path.
      CheckBox callbackAdOnBeforeCompleteCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnBeforeCompleteCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_before_play_check;
      CheckBox callbackAdOnBeforePlayCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnBeforePlayCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_click_check;
      CheckBox callbackAdOnClickCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnClickCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_companion_check;
      CheckBox callbackAdOnCompanionCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnCompanionCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_complete_check;
      CheckBox callbackAdOnCompleteCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnCompleteCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_error_check;
      CheckBox callbackAdOnErrorCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnErrorCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_impression_check;
      CheckBox callbackAdOnImpressionCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnImpressionCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_pause_check;
      CheckBox callbackAdOnPauseCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnPauseCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_play_check;
      CheckBox callbackAdOnPlayCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnPlayCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_request_check;
      CheckBox callbackAdOnRequestCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnRequestCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_schedule_check;
      CheckBox callbackAdOnScheduleCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnScheduleCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_skip_check;
      CheckBox callbackAdOnSkipCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnSkipCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_started_check;
      CheckBox callbackAdOnStartedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnStartedCheck == null) {
        break missingId;
      }

      id = R.id.callback_ad_on_time_check;
      CheckBox callbackAdOnTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackAdOnTimeCheck == null) {
        break missingId;
      }

      // The lookup order follows the field names, so this checkbox is looked up after
      // callback_ad_on_time_check and before the callback_on_ entries.
      id = R.id.callback_check_all;
      CheckBox callbackCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (callbackCheckAll == null) {
        break missingId;
      }

      id = R.id.callback_on_audio_tracks_changed_check;
      CheckBox callbackOnAudioTracksChangedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnAudioTracksChangedCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_audio_tracks_check;
      CheckBox callbackOnAudioTracksCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnAudioTracksCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_buffer_change_check;
      CheckBox callbackOnBufferChangeCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnBufferChangeCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_buffer_check;
      CheckBox callbackOnBufferCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnBufferCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_captions_changed_check;
      CheckBox callbackOnCaptionsChangedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnCaptionsChangedCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_captions_list_check;
      CheckBox callbackOnCaptionsListCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnCaptionsListCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_complete_check;
      CheckBox callbackOnCompleteCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnCompleteCheck == null) {
        break missingId;
      }

      // Same pattern as the rest. If this view and callback_on_controls_check were both absent,
      // only this id would be reported, because it comes first.
      id = R.id.callback_on_controlbar_visibility_changed_check;
      CheckBox callbackOnControlbarVisibilityChangedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnControlbarVisibilityChangedCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_controls_check;
      CheckBox callbackOnControlsCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnControlsCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_display_click_check;
      CheckBox callbackOnDisplayClickCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnDisplayClickCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_error_check;
      CheckBox callbackOnErrorCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnErrorCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_first_frame_check;
      CheckBox callbackOnFirstFrameCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnFirstFrameCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_fullscreen_check;
      CheckBox callbackOnFullscreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnFullscreenCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_idle_check;
      CheckBox callbackOnIdleCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnIdleCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_levels_changed_check;
      CheckBox callbackOnLevelsChangedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnLevelsChangedCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_levels_check;
      CheckBox callbackOnLevelsCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnLevelsCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_meta_check;
      CheckBox callbackOnMetaCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnMetaCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_mute_check;
      CheckBox callbackOnMuteCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnMuteCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_pause_check;
      CheckBox callbackOnPauseCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnPauseCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_play_check;
      CheckBox callbackOnPlayCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnPlayCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_playlist_check;
      CheckBox callbackOnPlaylistCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnPlaylistCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_playlist_complete_check;
      CheckBox callbackOnPlaylistCompleteCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnPlaylistCompleteCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_playlist_item_check;
      CheckBox callbackOnPlaylistItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnPlaylistItemCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_related_close_check;
      CheckBox callbackOnRelatedCloseCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnRelatedCloseCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_related_open_check;
      CheckBox callbackOnRelatedOpenCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnRelatedOpenCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_related_play_check;
      CheckBox callbackOnRelatedPlayCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnRelatedPlayCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_seek_check;
      CheckBox callbackOnSeekCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnSeekCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_seeked_check;
      CheckBox callbackOnSeekedCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnSeekedCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_setup_error_check;
      CheckBox callbackOnSetupErrorCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnSetupErrorCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_time_check;
      CheckBox callbackOnTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnTimeCheck == null) {
        break missingId;
      }

      id = R.id.callback_on_visual_quality_check;
      CheckBox callbackOnVisualQualityCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackOnVisualQualityCheck == null) {
        break missingId;
      }

      // Here the lookups switch to other view types, and each result is cast to the type of its
      // local variable, a TextView in this case.
      id = R.id.callback_player_version;
      TextView callbackPlayerVersion = ViewBindings.findChildViewById(rootView, id);
      if (callbackPlayerVersion == null) {
        break missingId;
      }

      // Typed as ScrollView. A different scrolling container with this id would fail the cast.
      id = R.id.callback_scroll;
      ScrollView callbackScroll = ViewBindings.findChildViewById(rootView, id);
      if (callbackScroll == null) {
        break missingId;
      }

      // The second and last TextView lookup.
      id = R.id.callback_status_tv;
      TextView callbackStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (callbackStatusTv == null) {
        break missingId;
      }

      // The final required view. If this one is missing, every earlier lookup has already
      // succeeded and the message names callback_time_seconds.
      id = R.id.callback_time_seconds;
      CheckBox callbackTimeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (callbackTimeSeconds == null) {
        break missingId;
      }

      // Reached only when all 50 lookups returned non-null. The arguments must stay in the
      // constructor's parameter order, because many share the CheckBox type and swapping two would
      // compile but bind fields to the wrong views.
      return new ViewCallbackScreenBinding(rootView, callbackAdOnBeforeCompleteCheck,
          callbackAdOnBeforePlayCheck, callbackAdOnClickCheck, callbackAdOnCompanionCheck,
          callbackAdOnCompleteCheck, callbackAdOnErrorCheck, callbackAdOnImpressionCheck,
          callbackAdOnPauseCheck, callbackAdOnPlayCheck, callbackAdOnRequestCheck,
          callbackAdOnScheduleCheck, callbackAdOnSkipCheck, callbackAdOnStartedCheck,
          callbackAdOnTimeCheck, callbackCheckAll, callbackOnAudioTracksChangedCheck,
          callbackOnAudioTracksCheck, callbackOnBufferChangeCheck, callbackOnBufferCheck,
          callbackOnCaptionsChangedCheck, callbackOnCaptionsListCheck, callbackOnCompleteCheck,
          callbackOnControlbarVisibilityChangedCheck, callbackOnControlsCheck,
          callbackOnDisplayClickCheck, callbackOnErrorCheck, callbackOnFirstFrameCheck,
          callbackOnFullscreenCheck, callbackOnIdleCheck, callbackOnLevelsChangedCheck,
          callbackOnLevelsCheck, callbackOnMetaCheck, callbackOnMuteCheck, callbackOnPauseCheck,
          callbackOnPlayCheck, callbackOnPlaylistCheck, callbackOnPlaylistCompleteCheck,
          callbackOnPlaylistItemCheck, callbackOnRelatedCloseCheck, callbackOnRelatedOpenCheck,
          callbackOnRelatedPlayCheck, callbackOnSeekCheck, callbackOnSeekedCheck,
          callbackOnSetupErrorCheck, callbackOnTimeCheck, callbackOnVisualQualityCheck,
          callbackPlayerVersion, callbackScroll, callbackStatusTv, callbackTimeSeconds);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // callback_on_meta_check was missing, id still holds R.id.callback_on_meta_check and the
    // message ends with its id/callback_on_meta_check entry. If the id is not a known resource,
    // this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised here whatever kind of view is missing. Callers get no
    // partial binding, and nothing is returned for a tree that lacks any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
