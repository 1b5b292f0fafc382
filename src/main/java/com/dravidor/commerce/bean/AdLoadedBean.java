/*
 * ORMLite entity recording the source, type, unit id, position and order of an ad config that
 * loaded in time. AbstractAd builds one from the config after such a load and passes it to
 * AdControlRecorder to save.
 */
package com.dravidor.commerce.bean;

import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.j256.ormlite.field.DatabaseField;

/**
 * 用来记录已加载广告的数据库
 */
public class AdLoadedBean {

    @DatabaseField(canBeNull = true, columnName = "adSource")
    private int adSource;
    @DatabaseField(canBeNull = true, columnName = "adType")
    private int adType;
    @DatabaseField(canBeNull = true, columnName = "adunitid")
    private String adUnitId;
    /**
     * position is the id column, so stored records are keyed by ad position rather than by unit
     * id.
     */
    @DatabaseField(columnName = "position", id = true)
    private String position;
    /**
     * order is the only column declared non-null.
     */
    @DatabaseField(canBeNull = false, columnName = "order")
    int order;

    public AdLoadedBean() {
        //ormlite core needs a no-arg constructor
    }

    public int getOrder() {
        return order;
    }

    public String getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "AdLoadedBean{" + "adSource=" + adSource + ", adType=" + adType + ", mAdUnitId='" + adUnitId + '\'' + ", mPosition='" + position + '\'' + ", order=" + order + '}';
    }

    /**
     * Copies source, type, unit id, position and order from the config's AdsConfigTrs.
     */
    public AdLoadedBean(AdConfig2 adsConfig2) {
        AdsConfigTrs adsConfigTrs = adsConfig2.getAdsConfigTrs();
        this.adSource = adsConfigTrs.getAdSource();
        this.adType = adsConfigTrs.getAdType();
        this.adUnitId = adsConfigTrs.getAdUnitId();
        this.position = adsConfigTrs.getAdPosition();
        this.order = adsConfigTrs.getOrder();
    }

}
