/*
 * Keeps process-wide configuration in public static fields and answers subscription questions from
 * the app's default SharedPreferences. The fields are plain mutable statics with no accessors, so
 * any class can read or overwrite them, and every reader sees the last write. Some strings start
 * null and others start empty. Each of the five plan checks reads one boolean key and returns
 * false when that key is absent, and isSubscribed combines all five keys. Nothing here writes
 * those keys, so they must be stored somewhere else before any check can report true.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ads.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members. An instance built through the implicit constructor carries no state of
 * its own.
 */
public class PremiumPrefs {

    /**
     * The lettered value and setting fields without an initializer start null. Code that reads one
     * before it is assigned gets null, not an empty string.
     */
    public static String valueA0 ;
    public static String valueA1;
    public static String valueA2;
    public static String valueA3 ;

    public static String settingA;
    public static String settingA0;
    public static String settingA1;
    public static String settingA2;

    /**
     * The flagA to flagE booleans start false as static defaults until a caller sets them.
     */
    public static boolean flagA ;


    public static String valueB1;
    public static String valueB2;
    public static String valueB3;

    public static String settingB;
    public static String settingB0;
    public static String settingB1;
    public static String settingB2;

    public static boolean flagB ;


    public static String valueC0 ;
    public static String valueC1;
    public static String valueC2;
    public static String valueC3 ;

    public static String settingC;
    public static String settingC1;
    public static String settingC2;
    public static boolean flagC ;

    public static String valueD1;
    public static String valueD2;


    public static String settingD;
    public static String settingD1;
    public static String settingD2;

    public static boolean flagD ;

    public static String valueE0 ;

    public static String valueE2;
    public static String valueE3;


    public static String settingE;
    public static String settingE1;
    public static String settingE2;

    public static boolean flagE ;


    /**
     * This field and some other unsuffixed value fields start as empty strings. String calls on
     * them therefore work before assignment, while the same call on a null sibling would throw.
     */
    public static String valueF = "" ;
    public static String valueF3 ;


    public static String settingF ;
    public static String settingF1 ;

    public static String valueG = "" ;
    public static String valueG0 ;
    public static String valueG3 ;


    public static String settingG ;
    public static String settingG0 ;
    public static String settingG1 ;

    public static String valueH = "" ;
    public static String valueH0 ;
    public static String valueH2 ;


    public static String settingH ;
    public static String settingH0 ;
    public static String settingH1 ;


    public static String valueI = "" ;
    public static String valueI0 ;
    public static String valueI1 ;
    public static String valueI2 ;



    public static String settingI ;
    public static String settingI0 ;
    public static String settingI1 ;



    public static String valueJ = "" ;
    public static String valueJ0 ;
    public static String valueJ2 ;


    public static String settingJ ;
    public static String settingJ0 ;
    public static String settingJ2 ;


    public static String valueK = "" ;
    public static String valueK0 ;
    public static String valueK1 ;
    public static String valueK2 ;


    public static String settingK ;
    public static String settingK0 ;
    public static String settingK1 ;
    public static String settingK2 ;


    public static String valueL0 ;

    public static String valueL2 ;


    public static String settingL ;
    public static String settingL0 ;
    public static String settingL1 ;
    public static String settingL2 ;


    public static String valueM ;
    public static String valueM0 ;
    public static String valueM1 ;
    public static String valueM2 ;



    public static String settingM ;
    public static String settingM0 ;
    public static String settingM1 ;
    public static String settingM2 ;


    public static String valueN = "" ;
    public static String valueN0 ;
    public static String valueN1 ;
    public static String valueN2 ;
    public static String valueN3 ;


    public static String settingN0 ;
    public static String settingN2 ;


    public static String valueO ;
    public static String valueO0 ;
    public static String valueO1 ;
    public static String valueO2 ;


    public static String settingO ;
    public static String settingO0 ;
    public static String settingO1 ;
    public static String settingO2 ;


    public static String valueP = "" ;
    public static String valueP1 ;
    public static String valueP2 ;



    public static String settingP ;
    public static String settingP0 ;
    public static String settingP1 ;
    public static String settingP2 ;


    public static String valueQ ;
    public static String valueQ1 ;


    public static String settingQ ;
    public static String settingQ1 ;
    public static String settingQ2 ;


    public static String valueR ;
    public static String valueR1 ;
    public static String valueR2 ;


    public static String settingR ;
    public static String settingR1 ;
    public static String settingR2 ;



    public static String valueS ;
    public static String valueS1 ;
    public static String valueS2 ;


    public static String settingS ;
    public static String settingS1 ;
    public static String settingS2 ;


    public static String valueT ;
    public static String valueT0;
    public static String valueT1 ;
    public static String valueT2 ;


    public static String settingT ;
    public static String settingT1 ;
    public static String settingT2 ;


    public static String valueU;
    public static String valueU0;
    public static String valueU1;
    public static String valueU2;

    public static String settingU;
    public static String settingU0;
    public static String settingU1;
    public static String settingU2;

    public static String valueV;
    public static String valueV0;
    public static String valueV2;
    public static String valueV3;

    public static String settingV;
    public static String settingV0;
    public static String settingV1;
    public static String settingV2;

    public static String valueW;
    public static String valueW0;
    public static String valueW1;
    public static String valueW2;
    public static String valueW3;

    public static String settingW;
    public static String settingW0;
    public static String settingW2;

    public static String valueX;
    public static String valueX0;
    public static String valueX2;
    public static String valueX3;

    public static String settingX;
    public static String settingX0;

    public static String valueY;
    public static String valueY0;
    public static String valueY1;
    public static String valueY2;
    public static String valueY3;

    public static String settingY;
    public static String settingY0;
    public static String settingY1;

    public static String valueZ0;
    public static String valueZ2;

    public static String settingZ;
    public static String settingZ0;
    public static String settingZ1;

    /**
     * The first four lists start null and must be assigned before use. The later lists start as
     * empty ArrayLists.
     */
    public static List<AdConfig> itemList1;
    public static List<AdConfig> itemList2;
    public static List<AdConfig> itemList3;
    public static List<AdConfig> itemList4;
    public static List<AdConfig> itemList5 = new ArrayList<>();
    public static List<AdConfig> itemList6 = new ArrayList<>();

    /**
     * Every field declared from here on has an initializer: an empty string, an empty list, a
     * fixed text such as "3" for valueS0, or a store address. These fields are therefore non-null
     * from class load until a caller replaces them.
     */
    public static String valueD0 = "" ;
    public static String valueF0 = "" ;
    public static List<AdConfig> itemList7 = new ArrayList<>();

    public static String valueQ0 = "" ;
    public static String valueR0 = "" ;
    public static String valueS0 = "3" ;
    public static String settingC0 = "" ;
    public static List<AdConfig> itemList8 = new ArrayList<>();

    public static String settingE0 = "" ;
    public static String settingF0 = "" ;

    public static String settingQ0 = "" ;
    public static List<AdConfig> itemList9 = new ArrayList<>();

    public static String settingS0 = "" ;
    public static String settingT0 = "" ;
    public static String valueE1 = "" ;
    public static String valueF1 = "" ;
    public static String valueG1 = "" ;
    public static List<AdConfig> itemList10 = new ArrayList<>();

    public static String valueJ1 = "" ;
    public static String valueL1 = "" ;
    public static List<AdConfig> itemList11 = new ArrayList<>();

    public static String valueX1 = "" ;
    public static String valueZ1 = "" ;


    public static String settingW1 = "" ;
    public static String settingX1 = "" ;

    public static String valueF2 = "" ;
    public static String valueG2 = "" ;
    public static String valueQ2 = "" ;
    public static String settingF2 = "" ;
    public static String settingG2 = "" ;
    public static String settingH2 = "" ;
    public static String settingI2 = "" ;
    /**
     * Starts as a store developer-page address rather than empty. The field is not final, so any
     * caller may replace it.
     */
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper" ;

    public static String settingY2 = "" ;
    public static String settingZ2 = "" ;

    public static String valueD3 = "" ;
    public static String valueH3 = "" ;
    public static String valueI3 = "" ;
    public static String valueJ3 = "" ;
    public static String valueK3 = "" ;
    public static String valueL3 = "" ;
    public static String valueM3 = "" ;
    public static String valueO3 = "" ;
    public static String valueP3 = "" ;
    public static String valueQ3 = "" ;
    public static String valueR3 = "" ;
    public static String valueS3 = "" ;
    public static String valueT3 = "" ;
    public static String valueU3 = "" ;



    /**
     * Holds LaunchAdSettings entries. Because this is one shared static list, additions accumulate
     * for the whole process unless a caller clears or replaces the list.
     */
    public static ArrayList<LaunchAdSettings> rateSettingsList = new ArrayList<>();

    public static String settingA3 = "" ;
    public static String settingB3 = "" ;
    public static String settingC3 = "" ;
    public static String settingD3 = "" ;




    /**
     * Follows the same pattern for LaunchAdConfig entries, which read the launch_-prefixed JSON
     * keys.
     */
    public static ArrayList<LaunchAdConfig> launchSettingsList = new ArrayList<>();
    public static String settingF3 = "" ;
    public static String settingG3 = "" ;
    public static String settingH3 = "" ;
    public static String settingI3 = "" ;
    public static String settingJ3 = "" ;


    /**
     * Reads "is_premium" from the app's default SharedPreferences file and returns false when the
     * key is absent. The context must be non-null: with null, prefs stays null and the next call
     * throws NullPointerException. If a non-boolean value is stored under the key, getBoolean
     * throws ClassCastException.
     */
    public static boolean isPremium(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        return prefs.getBoolean("is_premium", false);
    }
    /**
     * Performs the same lookup as isPremium for the "is_weekly" key, with the same non-null
     * context rule and the same false default.
     */
    public static boolean isWeeklyPlan(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        return prefs.getBoolean("is_weekly", false);
    }
    /**
     * Performs the same lookup for "is_monthly", with the same null and type rules as isPremium.
     */
    public static boolean isMonthlyPlan(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        return prefs.getBoolean("is_monthly", false);
    }
    /**
     * Reads only "is_yearly". A stored half-year plan lives under its own key, so it does not make
     * this method return true.
     */
    public static boolean isYearlyPlan(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        return prefs.getBoolean("is_yearly", false);
    }
    /**
     * Reads "is_halfyearly" with the same rules as the other plan checks.
     */
    public static boolean isHalfYearlyPlan(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        return prefs.getBoolean("is_halfyearly", false);
    }
    /**
     * Returns true when any of the five keys is true. Because || stops at the first true, only two
     * keys are read when is_premium is false and is_weekly is true. The method returns false only
     * when all five keys are false or absent. The premium flag counts as a subscription here
     * alongside the four plans.
     */
    public static boolean isSubscribed(Context context) {
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        prefs.edit();
        // The keys are checked in the order premium, weekly, monthly, half-yearly, yearly. This
        // order does not change the result, but a non-boolean value under a later key throws only
        // if the check reaches that key.
        if(prefs.getBoolean("is_premium", false)||
                prefs.getBoolean("is_weekly", false)||
                prefs.getBoolean("is_monthly", false)||
                prefs.getBoolean("is_halfyearly", false)||
                prefs.getBoolean("is_yearly", false)){

            return true;
        }
        else return  false;
    }


}
