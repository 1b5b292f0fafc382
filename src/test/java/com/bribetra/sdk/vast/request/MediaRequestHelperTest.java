/*
 * Builds media requests from the first linear creative of the shared VAST fixture, then checks
 * that each request stores the media's metadata and tracking URLs under short parameter keys and
 * that MediaRequestHelper reads them back. The fixture is parsed into a VastAdList for the ad and
 * also queried with XPath for the raw Linear and MediaFile elements, so the model objects and the
 * XML they wrap come from the same document. One RequestContext backs both the video request and
 * the image requests.
 */
package com.bribetra.sdk.vast.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bribetra.sdk.model.request.RequestContext;
import com.bribetra.sdk.util.XPathUtils;
import com.bribetra.sdk.vast.parser.VastAdList;
import com.bribetra.sdk.vast.parser.VastAdListTest;
import com.bribetra.sdk.vastmodel.element.ad.VastAd;
import com.bribetra.sdk.vastmodel.element.media.TrackingEventType;
import com.bribetra.sdk.vastmodel.element.media.VastLinear;
import com.bribetra.sdk.vastmodel.element.media.VastMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaRequestHelperTest {

    @Test
    public void mediaRequestsStoreTheMediaMetadataAndTrackingEventsAndReadThemBack() throws Exception {
        // The document element is the VAST root, so the XPath paths below start at Ad rather than
        // at VAST.
        Node root = VastAdListTest.vast().getDocumentElement();
        VastAd ad = new VastAdList(root).getAds().get(0);
        // Only the first Linear match is used; it belongs to ad 0, so the VastLinear and its
        // parent ad agree.
        Element linearNode = (Element) XPathUtils.selectNodes(root, "Ad/InLine/Creatives/Creative/Linear").item(0);
        VastLinear linear = new VastLinear(ad, linearNode);
        NodeList files = XPathUtils.selectNodes(linearNode, "MediaFiles/MediaFile");
        VastMedia a = new VastMedia(linear, (Element) files.item(0));
        // Both media files come from the same linear, so they share its tracking events and differ
        // only in their own attributes.
        VastMedia b = new VastMedia(linear, (Element) files.item(1));
        RequestContext env = new RequestContext();

        VideoMediaRequest video = new VideoMediaRequest(env, a, new URL(a.getUrl()));
        assertEquals("http://127.0.0.1/a.mp4", video.getParam("u"));
        assertEquals("62500", video.getParam("d"));
        assertEquals("00:00:05", video.getParam("so"));
        assertEquals("320", video.getParam("w"));
        assertEquals("480", video.getParam("h"));
        assertEquals("http://127.0.0.1/error", video.getParam("e"));
        assertEquals("http://127.0.0.1/impression", video.getParam("i"));
        assertEquals("http://127.0.0.1/landing", video.getParam("c"));
        assertEquals("http://127.0.0.1/click", video.getParam("ct"));
        // Both START trackers are returned, in document order; the second does not replace the
        // first.
        assertEquals(List.of("http://127.0.0.1/start", "http://127.0.0.1/start2"),
                MediaRequestHelper.getEventUrls(video, TrackingEventType.START));
        assertEquals("http://127.0.0.1/complete",
                MediaRequestHelper.getEvents(video, TrackingEventType.COMPLETE).get(0).url);
        // The URI matches the URL handed to the constructor.
        assertEquals("http://127.0.0.1/a.mp4", MediaRequestHelper.toUri(video).toString());

        ImageMediaRequest imageA = new ImageMediaRequest(env, a, new URL(a.getUrl()));
        // imageA and imageB come from the same linear but carry different media URLs.
        ImageMediaRequest imageB = new ImageMediaRequest(env, b, new URL(b.getUrl()));
        assertEquals("http://127.0.0.1/b.mp4", MediaRequestHelper.toUri(imageB).toString());
        // Two images of one size keep their own cache keys.
        assertNotEquals(imageA.getKey(), imageB.getKey());
    }
}
