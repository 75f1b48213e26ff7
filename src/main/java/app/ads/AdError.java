/*
 * Constants naming ad sources: one ADS_ and one FULL_ADS_ entry per network, plus a rewarded and
 * an open-ad constant.
 */
package app.ads;

public enum AdError {

    ADS_ADMOB,
    ADS_FACEBOOK,
    ADS_STARTUP,
    ADS_INHOUSE,
    ADS_UNITY,
    ADS_VUNGLE,
    ADS_APPLOVIN,
    ADS_APPNEXT,
    FULL_ADS_ADMOB,
    FULL_ADS_FACEBOOK,
    FULL_ADS_STARTUP,
    FULL_ADS_INHOUSE,
    FULL_ADS_UNITY,
    FULL_ADS_VUNGLE,
    FULL_ADS_APPLOVIN,
    FULL_ADS_APPNEXT,
    ADS_REWARDED_ADMOB,
    FULL_OPEN_ADS_ADMOB,

}
