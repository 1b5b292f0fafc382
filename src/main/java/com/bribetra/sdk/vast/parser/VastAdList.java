package com.bribetra.sdk.vast.parser;

import android.annotation.SuppressLint;

import com.bribetra.sdk.util.XPathUtils;
import com.bribetra.sdk.vastmodel.element.ad.VastAd;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * le wrapper AdList
 */
@SuppressLint("NewApi")
public final class VastAdList {

    /**
     * Parsed once, on the first call to getAds, and cached here.
     */
    private Node node = null;
    private List<VastAd> ads = null;

    /**
     * constructeur
     *
     * @param node le noeud XML de l'AdList
     */
    public VastAdList(Node node) {
        this.node = node;
    }

    /**
     * retourne les ad presente dans l'AdList
     *
     * @return la liste des Ad
     */
    public final List<VastAd> getAds() {
        if (this.ads == null) {
            this.ads = new ArrayList<>();
            // Both InLine and Wrapper ads are taken, in document order.
            NodeList adList = XPathUtils.selectNodes(this.node, "Ad/InLine | Ad/Wrapper");
            for (int i = 0; i < adList.getLength(); i++) {
                VastAd ad = VastAd.fromNode(adList.item(i));
                // Nodes that VastAd.fromNode cannot turn into an ad are dropped.
                if (ad != null) {
                    this.ads.add(ad);
                }
            }
        }

        return this.ads;
    }

    /**
     * retourne la liste des Ad sans parent qui ont le niveau demandé
     *
     * @return la liste des Ad niveau demandé
     */
    public final List<VastAd> getAdsByLevel(int level) {
        // Always a new list, so callers may change it without touching the cache.
        List<VastAd> lst = new ArrayList<>();
        for (VastAd ad : this.getAds()) {
            // Only top-level ads are kept; ads with a parent are skipped even at the same level.
            if (ad.getLevel() == level && ad.getParent() == null) {
                lst.add(ad);
            }
        }
        return lst;
    }
}
