/*
 * Mutable holder pairing an ad position with its source and type entries; the parser appends to
 * and replaces that list.
 */
package com.dravidor.commerce.adfilter;

import java.util.List;

public class PositionConfig {

    int position;

    List<AdSet.Entry> adSets;

    public PositionConfig(int position, List<AdSet.Entry> adSets) {
        this.position = position;
        this.adSets = adSets;
    }

    public List<AdSet.Entry> getAdSets() {
        return adSets;
    }

}
