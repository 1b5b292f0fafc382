/*
 * Parses a bundled VAST document and checks VastAdList: it collects the top-level InLine and
 * Wrapper ads in order, records each ad's nesting level, and getAdsByLevel filters by that level.
 * The second part builds a list from the VAST element nested inside the wrapper and checks that
 * its ad sits at level 1 with a parent chain.
 */
package com.bribetra.sdk.vast.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bribetra.sdk.util.XPathUtils;
import com.bribetra.sdk.vastmodel.element.ad.VastAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class VastAdListTest {

    /**
     * Every call parses a fresh DOM from the test resources, so tests do not share nodes.
     */
    public static Document vast() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(VastAdListTest.class.getResourceAsStream("/com/bribetra/sdk/vast/vast.xml"));
    }

    @Test
    public void adListTakesInLineAndWrapperAdsAndSelectsTopLevelAdsByLevel() throws Exception {
        Node root = vast().getDocumentElement();
        VastAdList list = new VastAdList(root);

        List<VastAd> ads = list.getAds();
        assertEquals(2, ads.size());
        assertEquals("http://127.0.0.1/impression", ads.get(0).getImpressionUrl());
        // The second top-level ad has no impression URL, so null comes back rather than an empty
        // string.
        assertNull(ads.get(1).getImpressionUrl());
        assertEquals(ads, list.getAdsByLevel(0));

        // The response inside the wrapper: its ad is one level down, under the wrapper.
        VastAdList wrapped = new VastAdList(XPathUtils.selectNodes(root, "Ad/Wrapper/VAST").item(0));
        VastAd inner = wrapped.getAds().get(0);
        assertEquals(1, inner.getLevel());
        assertEquals("http://127.0.0.1/wrapped", inner.getImpressionUrl());
        // The inner ad's parent has no parent of its own, so its chain is two steps long.
        assertNull(inner.getParent().getParent());
        assertEquals(List.of(), wrapped.getAdsByLevel(1));
        // Both top-level ads are at level 0, so the outer list has nothing at level 1.
        assertEquals(List.of(), list.getAdsByLevel(1));
    }
}
