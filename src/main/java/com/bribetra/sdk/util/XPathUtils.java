/*
 * Runs an XPath query that returns a node list.
 */
package com.bribetra.sdk.util;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XPathUtils {

    private XPathUtils() {
    }

    /**
     * The nodes that the expression selects from the given node, in document order.
     */
    public static NodeList selectNodes(Node node, String xpath) {
        try {
            // Creates a new factory and XPath object per call, so no XPath object is shared
            // between threads.
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            // A bad expression becomes an unchecked IllegalArgumentException, so callers need no
            // checked catch.
            throw new IllegalArgumentException("Bad XPath '" + xpath + "'", e);
        }
    }
}
