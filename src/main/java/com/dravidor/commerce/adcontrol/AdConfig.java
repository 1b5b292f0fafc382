/*
 * ORMLite entity holding one ad position's impression count; ORMLite fills the fields reflectively
 * after calling the no-arg constructor.
 */
package com.dravidor.commerce.adcontrol;

import com.j256.ormlite.field.DatabaseField;

/**
 * Ad control's row for one ad position: how often an ad was shown there. The position is the key.
 */
public class AdConfig {
    /**
     * id = true makes position the primary key, so the table holds one row per position.
     */
    @DatabaseField(columnName = "position", id = true)
    private String position;
    @DatabaseField(columnName = "impressions")
    private int impressions;

    public AdConfig() {
        // ORMLite needs a no-arg constructor
    }

    public AdConfig(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Changes only this object; the count reaches the table when the row is saved, as
     * AdControlUtil does.
     */
    void recordImpression() {
        impressions++;
    }

    @Override
    public String toString() {
        return "AdConfig{position='" + position + "', impressions=" + impressions + '}';
    }
}
