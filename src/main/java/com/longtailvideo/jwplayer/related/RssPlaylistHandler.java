package com.longtailvideo.jwplayer.related;

import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a PlaylistItem[] array from an RSS feed, using a SAX-event-driven pattern.
 */
final class RssPlaylistHandler extends DefaultHandler {

  /**
   * Local names are compared case-insensitively, so "Title" and "title" match alike.
   */
  private final String itemTag = "item";
  private final String titleTag = "title";
  private final String descriptionTag = "description";
  private final String contentTag = "content";
  private final String thumbnailTag = "thumbnail";
  private final String imageTag = "image";
  private final String sourceTag = "source";
  private final String trackTag = "track";
  private final String guidTag = "guid";
  private final String urlTag = "url";

  // Stores the parsed items
  List<PlaylistItem> items = null;

  // Represents the current item being parsed
  private PlaylistItem.Builder builder;
  // Represents captions for the current item being parsed
  private List<Caption> captions = null;

  // Indicates whether we're in an element
  private boolean inElement = false;
  // Represents the current text
  private String text = "";

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // Text is reset at every start tag, so only characters after the last opened element are kept
    // at its end tag.
    inElement = true;
    text = "";
    if (items == null) {
      items = new ArrayList<>();
    }
    // Start a new item
    if (qName.equalsIgnoreCase(itemTag)) {
      builder = new PlaylistItem.Builder();
      captions = new ArrayList<>();
    }
    // Set the file property, if it's defined
    else if (localName.equalsIgnoreCase(sourceTag)) {
      // Without an enclosing item, builder is null here and this throws.
      builder.file(attributes.getValue("file"));
    }
    // Add a caption for the track
    else if (localName.equalsIgnoreCase(trackTag)) {
        // The caption file is read from the track's file attribute.
        Caption caption = new Caption.Builder().file(attributes.getValue("file")).build();
        if (captions != null) {
          captions.add(caption);
        }
    } else if (localName.equalsIgnoreCase(contentTag)) {
      builder.file(attributes.getValue(urlTag));

    } else if (localName.equalsIgnoreCase(thumbnailTag)) {
      builder.image(attributes.getValue(urlTag));
    }
  }

  @Override
  public final void endElement(String uri, String localName, String qName) throws SAXException {
    // Cleared at every end tag, so text between a closing tag and the next opening tag is not
    // collected.
    inElement = false;
    // Stop here if we are processing an element outside of an item
    if (builder == null) {
      return;
    }

    if (localName.equalsIgnoreCase(titleTag)) {
      builder.title(text);

    } else if (localName.equalsIgnoreCase(descriptionTag)) {
      builder.description(text);

    } else if (localName.equalsIgnoreCase(imageTag)) {
      builder.image(text);
    } else if (localName.equalsIgnoreCase(guidTag)) {
      builder.mediaId(text);
      // We add the playlist item when we get to the end of each item tag. Remaining XML elements
      // are ignored
    } else if (localName.equalsIgnoreCase(itemTag)) {
      if (captions != null) {
        builder.tracks(captions);
      }
      // The builder is not replaced here, so the same builder is reused until the next item start
      // tag.
      items.add(builder.build());
    }
  }

  @Override
  public final void characters(char ch[], int start, int length) throws SAXException {
    if (inElement) {
      // SAX may deliver one element's text in several chunks, so they are joined here.
      text += new String(ch, start, length);
    }
  }
}
