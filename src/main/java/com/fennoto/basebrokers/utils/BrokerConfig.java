/*
 * Holds process-wide broker settings as static state: the active broker key, two switches read
 * from boolean app resources, and a UAT flag per broker plus a master UAT flag. The broker key
 * starts as "jyb" and changes only through setCurrentBrokerKey or a direct write, so isJYB is true
 * until a caller picks another key. The per-broker flags copy the master value once when the class
 * loads and again on each setAllBrokersProduct call; nothing else keeps them in step. The resource
 * readers and getApplicationContext all go through BaseApplication.baseContext, so it has to be
 * set before they are called.
 */
package com.fennoto.basebrokers.utils;

import android.content.Context;

import com.evdevan.comm.base.BaseApplication;
import com.fennoto.basebrokes.R;

/**
 * All members are static, so every caller in the process reads and writes the same copy of each
 * setting.
 */
public class BrokerConfig {
    // single broker
    public static String currentBrokerKey = "jyb";
    /**
     * Matches only the exact spellings "JYB" and "jyb", so "Jyb" returns false. With the default
     * key "jyb" this returns true. It calls equals on currentBrokerKey, so the field must not be
     * null when this runs.
     */
    public static boolean isJYB() {
        return (currentBrokerKey.equals("JYB") || currentBrokerKey.equals("jyb"));
    }
    /**
     * A null argument is ignored and the previous key stays: after setCurrentBrokerKey("abc") then
     * setCurrentBrokerKey(null) the key is still "abc". Any other string, including an empty one,
     * is stored as given with no case folding, so isJYB treats it as JYB only if it equals one of
     * its two spellings.
     */
    public static void setCurrentBrokerKey(String brokerkey){
        if(null != brokerkey){
            currentBrokerKey = brokerkey;
        }
    }
    /**
     * The answer comes from the broker_is_beyond_version_5_6 boolean resource, so it depends on
     * the resources built into the app and not on currentBrokerKey. The resource is looked up
     * again on every call rather than cached.
     */
    public static boolean isBeyondVersion() {
        return BaseApplication.baseContext.getResources().getBoolean(R.bool.broker_is_beyond_version_5_6);
    }
    /**
     * Uses the same lookup as isBeyondVersion, but on the is_uni_login_phone_or_account resource;
     * the result is just that resource value.
     */
    public static boolean realTimePhoneOrAccount() {
        return BaseApplication.baseContext.getResources().getBoolean(R.bool.is_uni_login_phone_or_account);
    }

    // all brokers
    public static boolean All_Brokers_IS_UAT = false;
    /**
     * Each per-broker flag is initialised from All_Brokers_IS_UAT once, during class
     * initialisation, so with the false default they all start false. They are separate copies:
     * assigning All_Brokers_IS_UAT directly afterwards leaves them unchanged, and only
     * setAllBrokersProduct brings them back in line. The master flag must stay declared above
     * these lines, because static initialisers run in textual order.
     */
    public static boolean blu_is_uat = All_Brokers_IS_UAT;
    public static boolean ffg_is_uat = All_Brokers_IS_UAT;
    public static boolean csc_is_uat = All_Brokers_IS_UAT;
    public static boolean cic_is_uat = All_Brokers_IS_UAT;
    public static boolean fwb_is_uat = All_Brokers_IS_UAT;
    public static boolean fmn_is_uat = All_Brokers_IS_UAT;
    public static boolean vic_is_uat = All_Brokers_IS_UAT;
    public static boolean pas_is_uat = All_Brokers_IS_UAT;
    public static boolean frt_is_uat = All_Brokers_IS_UAT;
    public static boolean gcs_is_uat = All_Brokers_IS_UAT;
    public static boolean tfs_is_uat = All_Brokers_IS_UAT;
    public static boolean lbl_is_uat = All_Brokers_IS_UAT;
    public static boolean amc_is_uat = All_Brokers_IS_UAT;
    public static boolean ind_is_uat = All_Brokers_IS_UAT;
    public static boolean gld_is_uat = All_Brokers_IS_UAT;
    public static boolean yuz_is_uat = All_Brokers_IS_UAT;
    public static boolean bci_is_uat = All_Brokers_IS_UAT;
    public static boolean bcs_is_uat = All_Brokers_IS_UAT;
    public static boolean gds_is_uat = All_Brokers_IS_UAT;
    public static boolean gsl_is_uat = All_Brokers_IS_UAT;
    public static boolean cmi_is_uat = All_Brokers_IS_UAT;
    public static boolean qli_is_uat = All_Brokers_IS_UAT;
    public static boolean cpy_is_uat = All_Brokers_IS_UAT;
    public static boolean lii_is_uat = All_Brokers_IS_UAT;
    public static boolean hgk_is_uat = All_Brokers_IS_UAT;
    public static boolean soo_is_uat = All_Brokers_IS_UAT;
    public static boolean cbi_is_uat = All_Brokers_IS_UAT;
    public static boolean gtj_is_uat = All_Brokers_IS_UAT;
    public static boolean pru_is_uat = All_Brokers_IS_UAT;
    public static boolean indl_is_uat = All_Brokers_IS_UAT;
    public static boolean hgn_is_uat = All_Brokers_IS_UAT;
    public static boolean psl_is_uat = All_Brokers_IS_UAT;
    public static boolean png_is_uat = All_Brokers_IS_UAT;
    public static boolean aid_is_uat = All_Brokers_IS_UAT;
    public static boolean ecg_is_uat = All_Brokers_IS_UAT;
    public static boolean fss_is_uat = All_Brokers_IS_UAT;
    public static boolean gks_is_uat = All_Brokers_IS_UAT;
    public static boolean ksr_is_uat = All_Brokers_IS_UAT;
    public static boolean crd_is_uat = All_Brokers_IS_UAT;
    public static boolean lrt_is_uat = All_Brokers_IS_UAT;
    public static boolean fbn_is_uat = All_Brokers_IS_UAT;
    public static boolean cis_is_uat = All_Brokers_IS_UAT;
    public static boolean bus_is_uat = All_Brokers_IS_UAT;
    public static boolean msb_is_uat = All_Brokers_IS_UAT;
    public static boolean mrs_is_uat = All_Brokers_IS_UAT;
    public static boolean cjs_is_uat = All_Brokers_IS_UAT;
    public static boolean dhi_is_uat = All_Brokers_IS_UAT;
    public static boolean evg_is_uat = All_Brokers_IS_UAT;
    public static boolean csi_is_uat = All_Brokers_IS_UAT;
    public static boolean ysg_is_uat = All_Brokers_IS_UAT;
    public static boolean fdr_is_uat = All_Brokers_IS_UAT;
    public static boolean ocw_is_uat = All_Brokers_IS_UAT;
    public static boolean qhs_is_uat = All_Brokers_IS_UAT;
    public static boolean wnl_is_uat = All_Brokers_IS_UAT;
    public static boolean yxs_is_uat = All_Brokers_IS_UAT;
    public static boolean gni_is_uat = All_Brokers_IS_UAT;
    public static boolean xya_is_uat = All_Brokers_IS_UAT;
    public static boolean ces_is_uat = All_Brokers_IS_UAT;
    public static boolean lff_is_uat = All_Brokers_IS_UAT;
    public static boolean fut_is_uat = All_Brokers_IS_UAT;
    public static boolean tps_is_uat = All_Brokers_IS_UAT;
    public static boolean hni_is_uat = All_Brokers_IS_UAT;
    public static boolean hls_is_uat = All_Brokers_IS_UAT;
    public static boolean apw_is_uat = All_Brokers_IS_UAT;
    public static boolean cho_is_uat = All_Brokers_IS_UAT;
    public static boolean cci_is_uat = All_Brokers_IS_UAT;
    public static boolean cnc_is_uat = All_Brokers_IS_UAT;
    public static boolean cts_is_uat = All_Brokers_IS_UAT;
    public static boolean bwg_is_uat = All_Brokers_IS_UAT;
    public static boolean coi_is_uat = All_Brokers_IS_UAT;
    public static boolean rmr_is_uat = All_Brokers_IS_UAT;
    public static boolean css_is_uat = All_Brokers_IS_UAT;
    public static boolean shh_is_uat = All_Brokers_IS_UAT;
    public static boolean fbs_is_uat = All_Brokers_IS_UAT;
    public static boolean tah_is_uat = All_Brokers_IS_UAT;
    public static boolean adn_is_uat = All_Brokers_IS_UAT;
    public static boolean soc_is_uat = All_Brokers_IS_UAT;
    public static boolean msn_is_uat = All_Brokers_IS_UAT;
    public static boolean gys_is_uat = All_Brokers_IS_UAT;
    public static boolean snp_is_uat = All_Brokers_IS_UAT;
    public static boolean abc_is_uat = All_Brokers_IS_UAT;
    public static boolean vmi_is_uat = All_Brokers_IS_UAT;
    public static boolean hsg_is_uat = All_Brokers_IS_UAT;
    public static boolean dfg_is_uat = All_Brokers_IS_UAT;
    public static boolean isr_is_uat = All_Brokers_IS_UAT;
    public static boolean hmn_is_uat = All_Brokers_IS_UAT;
    public static boolean abx_is_uat = All_Brokers_IS_UAT;

    /**
     * Sets the master UAT flag and then copies it into every per-broker flag, overwriting any
     * per-broker value set earlier. To run one broker against a different environment from the
     * rest, set its flag after this call, because a later call here undoes it. Example:
     * setAllBrokersProduct(true) followed by fwb_is_uat = false leaves every flag true except
     * fwb_is_uat.
     */
    public static void setAllBrokersProduct(boolean uat){

        // The master is assigned first because each following line copies from it rather than from
        // the parameter.
        All_Brokers_IS_UAT = uat;

        // The assignments below follow the declaration order only loosely (vic_is_uat is set
        // further down). When adding a broker, check that it has both a field declaration above
        // and its own line here.
        blu_is_uat = All_Brokers_IS_UAT;
        ffg_is_uat = All_Brokers_IS_UAT;
        csc_is_uat = All_Brokers_IS_UAT;
        cic_is_uat = All_Brokers_IS_UAT;
        fwb_is_uat = All_Brokers_IS_UAT;
        fmn_is_uat = All_Brokers_IS_UAT;
        pas_is_uat = All_Brokers_IS_UAT;

        frt_is_uat = All_Brokers_IS_UAT;
        gcs_is_uat = All_Brokers_IS_UAT;
        tfs_is_uat = All_Brokers_IS_UAT;
        lbl_is_uat = All_Brokers_IS_UAT;
        amc_is_uat = All_Brokers_IS_UAT;

        ind_is_uat = All_Brokers_IS_UAT;
        gld_is_uat = All_Brokers_IS_UAT;
        yuz_is_uat = All_Brokers_IS_UAT;
        bci_is_uat = All_Brokers_IS_UAT;

        bcs_is_uat = All_Brokers_IS_UAT;
        gds_is_uat = All_Brokers_IS_UAT;
        gsl_is_uat = All_Brokers_IS_UAT;
        vic_is_uat = All_Brokers_IS_UAT;

        cmi_is_uat = All_Brokers_IS_UAT;
        cpy_is_uat = All_Brokers_IS_UAT;
        qli_is_uat = All_Brokers_IS_UAT;
        lii_is_uat = All_Brokers_IS_UAT;

        hgk_is_uat = All_Brokers_IS_UAT;
        soo_is_uat = All_Brokers_IS_UAT;
        cbi_is_uat = All_Brokers_IS_UAT;
        gtj_is_uat = All_Brokers_IS_UAT;

        pru_is_uat = All_Brokers_IS_UAT;
        indl_is_uat = All_Brokers_IS_UAT;
        hgn_is_uat = All_Brokers_IS_UAT;
        psl_is_uat = All_Brokers_IS_UAT;
        png_is_uat = All_Brokers_IS_UAT;
        aid_is_uat = All_Brokers_IS_UAT;

        ecg_is_uat = All_Brokers_IS_UAT;
        fss_is_uat = All_Brokers_IS_UAT;
        gks_is_uat = All_Brokers_IS_UAT;
        ksr_is_uat = All_Brokers_IS_UAT;
        crd_is_uat = All_Brokers_IS_UAT;

        lrt_is_uat = All_Brokers_IS_UAT;
        fbn_is_uat = All_Brokers_IS_UAT;
        cis_is_uat = All_Brokers_IS_UAT;
        bus_is_uat = All_Brokers_IS_UAT;
        msb_is_uat = All_Brokers_IS_UAT;

        mrs_is_uat = All_Brokers_IS_UAT;
        cjs_is_uat = All_Brokers_IS_UAT;
        dhi_is_uat = All_Brokers_IS_UAT;
        evg_is_uat = All_Brokers_IS_UAT;
        csi_is_uat = All_Brokers_IS_UAT;

        ysg_is_uat = All_Brokers_IS_UAT;
        fdr_is_uat = All_Brokers_IS_UAT;
        ocw_is_uat = All_Brokers_IS_UAT;
        qhs_is_uat = All_Brokers_IS_UAT;
        wnl_is_uat = All_Brokers_IS_UAT;

        yxs_is_uat = All_Brokers_IS_UAT;
        gni_is_uat = All_Brokers_IS_UAT;
        xya_is_uat = All_Brokers_IS_UAT;
        ces_is_uat = All_Brokers_IS_UAT;

        lff_is_uat = All_Brokers_IS_UAT;
        fut_is_uat = All_Brokers_IS_UAT;
        tps_is_uat = All_Brokers_IS_UAT;
        hni_is_uat = All_Brokers_IS_UAT;

        hls_is_uat = All_Brokers_IS_UAT;
        apw_is_uat = All_Brokers_IS_UAT;
        cho_is_uat = All_Brokers_IS_UAT;
        cci_is_uat = All_Brokers_IS_UAT;

        cnc_is_uat = All_Brokers_IS_UAT;
        cts_is_uat = All_Brokers_IS_UAT;
        bwg_is_uat = All_Brokers_IS_UAT;

        coi_is_uat = All_Brokers_IS_UAT;
        rmr_is_uat = All_Brokers_IS_UAT;
        css_is_uat = All_Brokers_IS_UAT;
        shh_is_uat = All_Brokers_IS_UAT;

        fbs_is_uat = All_Brokers_IS_UAT;
        tah_is_uat = All_Brokers_IS_UAT;
        adn_is_uat = All_Brokers_IS_UAT;

        soc_is_uat = All_Brokers_IS_UAT;
        msn_is_uat = All_Brokers_IS_UAT;
        gys_is_uat = All_Brokers_IS_UAT;
        snp_is_uat = All_Brokers_IS_UAT;
        abc_is_uat = All_Brokers_IS_UAT;

        vmi_is_uat = All_Brokers_IS_UAT;
        hsg_is_uat = All_Brokers_IS_UAT;
        dfg_is_uat = All_Brokers_IS_UAT;
        isr_is_uat = All_Brokers_IS_UAT;

        hmn_is_uat = All_Brokers_IS_UAT;
        abx_is_uat = All_Brokers_IS_UAT;

    }

    /**
     * Returns BaseApplication.baseContext as it is, the same context the two resource readers use,
     * so callers get whatever is stored there, including null if nothing has been stored yet.
     */
    public static Context getApplicationContext(){
        return BaseApplication.baseContext;
    }
}
