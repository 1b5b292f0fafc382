/*
 * Classifies a raw attribution string into a second-level user type and builds the matching buy
 * channel. createChannel first calls resolveUserType, which parses the string, stores the parsed
 * data in a static field and runs it through a chain of handlers. Each handler either returns a
 * type or passes the data to the next one. createChannel then switches on that type and builds the
 * channel from the stored data. That field is the only state the two steps share, so
 * resolveUserType must run before any channel is built.
 */
package com.obviro.buychannel.kochava;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.kochava.adwords.AdwordsAutoHandler;
import com.obviro.buychannel.kochava.adwords.AdwordsNotAutoHandler;
import com.obviro.buychannel.kochava.adwords.GoogleSearchHandler;
import com.obviro.buychannel.attribution.channel.OrganicChannel;
import com.obviro.buychannel.attribution.channel.adwords.AdwordsAutoChannel;
import com.obviro.buychannel.attribution.channel.adwords.AdwordsNonAutoChannel;
import com.obviro.buychannel.attribution.channel.adwords.GoogleSearchChannel;
import com.obviro.buychannel.attribution.channel.facebook.FacebookAutoChannel;
import com.obviro.buychannel.attribution.channel.facebook.FacebookNonAutoChannel;
import com.obviro.buychannel.attribution.classifier.FacebookAutoClassifier;
import com.obviro.buychannel.attribution.classifier.FacebookNonAutoClassifier;

public class ChannelFactory {

    /**
     * Holds the data from the most recent parse and is replaced on every createChannel call.
     */
    private static AttributionInfo attributionInfo;

    private static void setAttributionInfo(AttributionInfo info) {
        attributionInfo = info;
    }

    private static UserTypeInfo.SecondUserType resolveUserType(String rawJson) {
        AttributionData data = AttributionData.parse(rawJson);
        setAttributionInfo(data);
        //responsibility chain

        FacebookAutoClassifier facebookAuto = new FacebookAutoClassifier();
        FacebookNonAutoClassifier facebookNonAuto = new FacebookNonAutoClassifier();
        AdwordsAutoHandler adwordsAuto = new AdwordsAutoHandler();
        AdwordsNotAutoHandler adwordsNotAuto = new AdwordsNotAutoHandler();
        GoogleSearchHandler googleSearch = new GoogleSearchHandler();
        OrganicUserTypeHandler organic = new OrganicUserTypeHandler();

        // Order settles overlaps: the Facebook checks run first, and the Google search check runs
        // before the Adwords checks. So an entry with network "Google Adwords", google_property
        // "search" and tracker "ab_google" becomes GOOGLE_SEARCH, not ADWORDS_AUTO. The organic
        // handler is last and returns ORGNIC for whatever reaches it.
        facebookAuto.setNext(facebookNonAuto);
        facebookNonAuto.setNext(googleSearch);
        googleSearch.setNext(adwordsAuto);
        adwordsAuto.setNext(adwordsNotAuto);
        adwordsNotAuto.setNext(organic);
        return facebookAuto.classify(data);
    }


    public static IBuyChannel createChannel(String rawJson) {
        UserTypeInfo.SecondUserType secondUserType = resolveUserType(rawJson);
        IBuyChannel channel = null;
        switch (secondUserType) {
            case ORGNIC:
                channel = new OrganicChannel(attributionInfo);
                break;
            case GA_USERBUY:
            case FB_AUTO:
                channel = new FacebookAutoChannel(attributionInfo);
                break;
            case FB_NOTAUTO:
                channel = new FacebookNonAutoChannel(attributionInfo);
                break;
            case ADWORDS_AUTO:
                channel = new AdwordsAutoChannel(attributionInfo);
                break;
            case ADWORDS_NOTAUTO:
                channel = new AdwordsNonAutoChannel(attributionInfo);
                break;
            case GOOGLE_SEARCH:
                channel = new GoogleSearchChannel(attributionInfo);
                break;
            // Any other type value also gets an organic channel.
            default:
                channel = new OrganicChannel(attributionInfo);
        }
        return channel;
    }
}
