/*
 * Wraps an InLine or Wrapper node of a VAST document. It links the ad to the ad of its nearest
 * enclosing Wrapper, building that parent the same way, so a chain of wrappers becomes a parent
 * chain. The Error and Impression getters read the first matching child element's trimmed text.
 */
package com.bribetra.sdk.vastmodel.element.ad;

import com.bribetra.sdk.util.XPathUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One VAST ad, from its InLine or Wrapper element. An ad found inside a Wrapper element (the
 * response the wrapper led to) has that wrapper as parent, and its level counts the wrappers
 * around it: 0 for an ad of the first document.
 */
public final class VastAd {

    private final Node node;
    private final VastAd parent;
    private final int level;

    private VastAd(Node node, VastAd parent) {
        this.node = node;
        this.parent = parent;
        // For example, an InLine inside two nested Wrappers gives the outer wrapper level 0, the
        // inner one level 1, and the InLine level 2.
        this.level = parent == null ? 0 : parent.level + 1;
    }

    /**
     * The ad of an InLine or Wrapper element, or null for any other node.
     */
    public static VastAd fromNode(Node node) {
        String name = node.getNodeName();
        if (!"InLine".equals(name) && !"Wrapper".equals(name)) {
            return null;
        }
        // The search starts at the parent so a Wrapper node never finds itself. Any non-Wrapper
        // elements in between are skipped.
        Node wrapperNode = node.getParentNode();
        while (wrapperNode != null && !"Wrapper".equals(wrapperNode.getNodeName())) {
            wrapperNode = wrapperNode.getParentNode();
        }
        // Builds a new parent chain on every call, so two ads under the same wrapper get separate,
        // equal-level parent objects.
        return new VastAd(node, wrapperNode == null ? null : VastAd.fromNode(wrapperNode));
    }

    public int getLevel() {
        return this.level;
    }

    public VastAd getParent() {
        return this.parent;
    }

    public String getErrorUrl() {
        // Reads only the first Error element directly under this ad's node.
        return VastAd.text(this.node, "Error");
    }

    public String getImpressionUrl() {
        return VastAd.text(this.node, "Impression");
    }

    /**
     * The trimmed text of the first node the path selects under the given node, or null.
     */
    public static String text(Node node, String path) {
        NodeList nodes = XPathUtils.selectNodes(node, path);
        if (nodes.getLength() == 0) {
            return null;
        }
        // Trimmed text of the first node, which also includes any text of nested elements.
        return nodes.item(0).getTextContent().trim();
    }
}
