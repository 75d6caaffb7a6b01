/*
 * Holds the process-wide broker selection that EipoRouteUtils reads to build class names by
 * reflection. setCounter maps a broker key to a counter family by looking it up in string-array
 * resources. setBrokerKey stores the raw key, and getMarketNameFirst records a market key found in
 * another array. Every piece of state is a public static field, so each call overwrites what the
 * last caller set. The resource reads need BrokerConfig's application context to be available.
 */
package com.ixnelia.eipo.versionB.common.utils;

import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class EipoConfig {
    /**
     * Counter family names; EipoRouteUtils lowercases one for the package and uppercases it for
     * the class prefix, so INFOCAST_BROKER_KEY yields package infoc and prefix INFOC.
     */
    public static String AYERS_BROKER_KEY = "AYERS";
    public static String HUNDS_BROKER_KEY = "HUNDS";
    public static String HUNDS2ND_BROKER_KEY = "HUNDS2ND";
    public static String IASIA_BROKER_KEY = "IASIA";
    public static String TWOGO_BROKER_KEY = "TWOGO";
    public static String TTL_BROKER_KEY = "TTL";
    public static String AFE_BROKER_KEY = "AFE";

    public static String INFOCAST_BROKER_KEY = "INFOC";
    public static String CPY_BROKER_KEY = "CPY";
    public static String CSS_BROKER_KEY = "CSS";
    public static String SNP_BROKER_KEY = "SNP";
    public static String HSG_BROKER_KEY = "HSG";

    /**
     * All start empty; an empty currentCounter gives a class path with an empty package segment,
     * which Class.forName cannot find, so the lookups in EipoRouteUtils only print the error.
     */
    public static String currentCounter = "";
    public static String currentBrokerKey = "";
    public static String currentMarketNameKey = "";

    /**
     * Every array is read on each call, then the groups are tried in the order below and the first
     * array holding brokerKey wins; a key in two arrays takes the earlier group. Matching uses
     * equals, so case and whitespace must agree exactly.
     */
    public static void setCounter(String brokerKey) {

        // Ayers
        String[] ayersKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.ayers_broker);
        // Hunds
        String[] hundsKeys = BrokerConfig.getApplicationContext().getResources()
                .getStringArray(R.array.hundsun_broker);

        String[] hundsend2ndKeys = BrokerConfig.getApplicationContext().getResources()
                .getStringArray(R.array.hundsun2nd_broker);

        String[] asiaKeys =BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.iasia_broker);

        String[] twogoKeys =BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.twogo_broker);

        String[] ttlKeys =BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.ttl_broker);

        String[] afeKeys =BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.afe_broker);


        //Infocast
        String[] infocastKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.infocast_broker);

        //Cpy
        String[] cpyKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.cpy_broker);

        //Css
        String[] cssKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.css_broker);

        //Snp
        String[] snpKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.snp_broker);

        //Hsg
        String[] hsgKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.hsg_broker);

        for (String k : ayersKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = AYERS_BROKER_KEY;
                return;
            }
        }

        for (String k : hundsKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = HUNDS_BROKER_KEY;
                return;
            }
        }

        for (String k : hundsend2ndKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = HUNDS2ND_BROKER_KEY;
                return;
            }
        }

        for (String k : asiaKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = IASIA_BROKER_KEY;
                return;
            }
        }

        for (String k : twogoKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = TWOGO_BROKER_KEY;
                return;
            }
        }

        for (String k : ttlKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = TTL_BROKER_KEY;
                return;
            }
        }

        for (String k : afeKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = AFE_BROKER_KEY;
                return;
            }
        }

        for (String k : infocastKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = INFOCAST_BROKER_KEY;
                return;
            }
        }

        for (String k : cpyKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = CPY_BROKER_KEY;
                return;
            }
        }

        for (String k : cssKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = CSS_BROKER_KEY;
                return;
            }
        }

        for (String k : snpKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = SNP_BROKER_KEY;
                return;
            }
        }

        for (String k : hsgKeys) {
            if (k.equals(brokerKey)) {
                currentCounter = HSG_BROKER_KEY;
                return;
            }
        }

        // An unlisted key becomes its own counter, so gcs selects package gcs and prefix GCS; a
        // null key matches nothing and leaves currentCounter null.
        currentCounter = brokerKey;
    }

    public static void setBrokerKey(String brokerKey) {
        // Stored as given, unlike setCounter, which maps the key to a family.
        currentBrokerKey = brokerKey;
    }

    /**
     * 传入的值在 name_market_first 中时，记为当前的 currentMarketNameKey
     */
    public static void getMarketNameFirst(String marketNoAddCode) {

        // A value not in the array leaves currentMarketNameKey as it was, so an earlier match
        // stays; nothing is returned.
        String[] marketKeys = BrokerConfig.getApplicationContext().getResources().getStringArray(R.array.name_market_first);
        for (String k : marketKeys) {
            if(k.equals(marketNoAddCode)){
                currentMarketNameKey = marketNoAddCode;
                return;
            }
        }
    }
}
