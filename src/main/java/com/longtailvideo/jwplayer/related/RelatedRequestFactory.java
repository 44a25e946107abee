/*
 * Builds Volley GET requests for related feeds, one for JSON and one for XML (RSS), and hands the
 * parsed results to a RelatedFeedListener. A successful response delivers feed data through
 * onFeedData and then the items through onItems. Failures are turned into numbered errors on the
 * ErrorReporter. Each callback stops the queue passed in, so every request needs its own queue,
 * which RelatedController's fetchRelated creates per fetch.
 */
package com.longtailvideo.jwplayer.related;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.jwplayer.api.parsing.json.JsonHelperProvider;
import com.jwplayer.api.parsing.json.PlaylistItemJsonHelper;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.core.events.errors.ErrorReporter;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Constructs a ready-to-send feed request based on parameters from the ongoing playlist item or
 * config.
 */
public final class RelatedRequestFactory {

  private RelatedFeedListener listener;
  /**
   * Package-private because RelatedController reports its own warnings and errors through
   * requestBuilder.errorReporter.
   */
  ErrorReporter errorReporter;

  /**
   * Constructor
   *
   * @param controller The controller issuing the request
   */
  public RelatedRequestFactory(RelatedFeedListener controller, ErrorReporter errorReporter) {
    this.listener = controller;
    this.errorReporter = errorReporter;
  }

  /**
   * Send a related or discovery request to get a list of recommendations in JSON format. Pass the
   * resulting items back into the controller callbacks.
   *
   * @param uri URI of the related JSON feed
   */
  public final JsonObjectRequest createJsonRequest(final String uri,
      final RequestQueue queue) {
    // The null request body makes this a plain GET with no JSON payload.
    return new JsonObjectRequest(Request.Method.GET,
        uri,
        null,
        (Response.Listener<JSONObject>) response -> {
          // A null response forwards nothing to the listener, but the queue is still stopped
          // below.
          if (response != null) {
            // Feed data is delivered before the items so the controller's feedData is already set
            // when onItems may call showDiscovery, which embeds feedData in the playlist JSON.
            RelatedRequestFactory.this.listener.onFeedData(response);
            PlaylistItemJsonHelper jsonHelper =
                JsonHelperProvider.providePlaylistItemJsonHelperInstance();
            try {
              // A response without a "playlist" array throws JSONException and is reported as
              // 302611 instead of delivering items.
              List<PlaylistItem> items = jsonHelper
                  .listFromJson(response.getJSONArray("playlist"));
              RelatedRequestFactory.this.listener.onItems(items);
            } catch (JSONException e) {
              RelatedRequestFactory.this.errorReporter
                  .reportError(
                      "Error code: 302611 Related Feed JSON Parsing Error",
                      302611);
            }
          }
          // Stopping the queue after both success and failure releases the per-request queue; it
          // is never reused.
          queue.stop();
        },
        error -> {
          handleError(error);
          queue.stop();
        }
    );
  }

  /**
   * Send a related or discovery request to get a list of recommendations from an XML (RSS) feed.
   * Pass the resulting items back into the controller callbacks.
   *
   * @param uri URI of the related XML feed
   */
  public final StringRequest createXmlRequest(final String uri,
      final RequestQueue queue) {
    return new StringRequest(Request.Method.GET,
        uri,
        response -> {
          try {
            // An empty body is reported as 302602, the same code showDiscovery uses for an empty
            // related playlist.
            if (response != null && !response.isEmpty()) {
              SAXParserFactory saxPF = SAXParserFactory.newInstance();
              // Namespace awareness makes SAX fill in localName, which RssPlaylistHandler matches
              // for most tags; only the item tag is matched by qName.
              saxPF.setNamespaceAware(true);
              SAXParser saxP = saxPF.newSAXParser();
              XMLReader xmlR = saxP.getXMLReader();
              // Never resolve external entities of the feed
              xmlR.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

              RssPlaylistHandler playlistHandler = new RssPlaylistHandler();
              xmlR.setContentHandler(playlistHandler);

              InputSource response1 = new InputSource(new StringReader(response));
              response1.setEncoding("UTF-8");

              xmlR.parse(response1);

              List<PlaylistItem>
                  items = playlistHandler.items;
              JSONObject obj = null;
              PlaylistItemJsonHelper jsonHelper =
                  JsonHelperProvider.providePlaylistItemJsonHelperInstance();
              try {
                // XML feeds have no raw JSON body, so the parsed items are wrapped under
                // "feed_data" and stored as the feed data.
                obj = new JSONObject().put("feed_data", jsonHelper.toJsonArray(items));
                RelatedRequestFactory.this.listener.onFeedData(obj);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              // Items are delivered even when building the feed-data object failed above.
              RelatedRequestFactory.this.listener.onItems(items);
            } else {
              RelatedRequestFactory.this.errorReporter
                  .reportError("Error code: 302602 Related playlist returned is empty",
                      302602);
            }
          } catch (ParserConfigurationException | SAXException | IOException e) {
            RelatedRequestFactory.this.errorReporter
                .reportError("Error code: 302601 Related Feed XML Parsing Error",
                    302601);
          }
          queue.stop();
        },
        error -> {
          handleError(error);
          queue.stop();
        }
    );
  }

  /**
   * A malformed URL (a RuntimeException cause whose message contains "Bad URL") returns at once
   * with 302003. Otherwise a 4xx status gives 302400 and a 5xx status gives 302599; for example,
   * 404 gives 302400, while 302 gives nothing. A timeout is checked separately and adds 302001. An
   * error that fits none of these cases is not reported.
   */
  private void handleError(VolleyError error) {
    if (error.getCause() instanceof RuntimeException && error.getMessage() != null
        && (error.getMessage().contains("Bad URL"))) {
      this.errorReporter.reportError("Error code: 302003 Related malformed URL",
          302003);
      return;
    } else if (error.networkResponse != null) {
      if (error.networkResponse.statusCode >= 400
          && error.networkResponse.statusCode <= 499) {
        this.errorReporter.reportError("Error code: 302400 Related Feed NetworkError",
            302400);
      }
      if (error.networkResponse.statusCode >= 500
          && error.networkResponse.statusCode <= 599) {
        this.errorReporter.reportError("Error code: 302599 Related Feed NetworkError",
            302599);
      }
    }
    if (error instanceof TimeoutError) {
      this.errorReporter.reportError("Error code: 302001 Related Feed NetworkError",
          302001);
    }
  }
}
