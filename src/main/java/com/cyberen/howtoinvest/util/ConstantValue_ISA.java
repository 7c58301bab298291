/*
 * Holds the server address, endpoint paths and JSON field names that the app's requests share,
 * plus four static lists. A caller builds a URL by joining BASE_URL with a path constant, as the
 * wallet screen does with HISTORY_URL, and then reads or writes the keys below. Many constants
 * hold the same string, such as "usrtkn", "usrmb", "tid", "pgnme" and "task". Changing one of them
 * does not change its twins, so each must be edited wherever the server's name changes. The lists
 * are public, non-final and static, so all code in the process shares them.
 */
package com.cyberen.howtoinvest.util;

import com.cyberen.howtoinvest.custom.GroupList_ISA;
import com.cyberen.howtoinvest.custom.HistoryList_ISA;
import com.cyberen.howtoinvest.custom.NotificationList_ISA;
import com.cyberen.howtoinvest.custom.TaskList_ISA;

import java.util.ArrayList;

public class ConstantValue_ISA {
    /**
     * Endpoint paths are concatenated directly after this value. It ends with "/", so no path may
     * start with one. The system property "howtoinvest.base_url" points it at another server.
     */
    public static final String BASE_URL = System.getProperty("howtoinvest.base_url", "https://backend.example/howtoinvest/");

    /**
     * Each path is appended to BASE_URL exactly as written.
     */
    public static final String REGISTER_URL = "ursgn.php";
    /**
     * This path and EARNING_URL end in "?", so anything appended after them lands in the query
     * string.
     */
    public static final String HOME_CONTENT_URL = "g-t-hm-cn.php?";
    public static final String LOGIN_URL = "urlgn.php";
    public static final String EARNING_URL = "g-t-ern-rp-u-r.php?";
    public static final String NOTIFICATION_URL = "gtntf.php";
    public static final String GET_TASK_URL = "gttsk.php";
    public static final String SET_IMPRESSION_URL = "usrimp.php";
    public static final String SET_CLICK_URL = "usrclk.php";
    public static final String PAYTM_REQUEST_URL = "gtpytm.php";
    /**
     * Same string as RECHARGE_REQUEST_AMOUNT_URL. The wallet screen posts to it and reads an
     * "income" object from the reply.
     */
    public static final String HISTORY_URL = "gtern.php";
    public static final String RECHARGE_REQUEST_AMOUNT_URL = "gtern.php";
    public static final String REFERRAL_URL = "gtrfr.php";
    public static final String GET_ADS_ID_URL = "gtad.php";


    /**
     * The wallet screen reads this with getBoolean, so the server must send a JSON boolean here.
     * If the key is missing, parsing throws.
     */
    public static final String JSON_KEY_VALUE_SUCCESS = "success";
    public static final String JSON_KEY_VALUE_MESSAGE = "message";
    //    Register
    public static final String JSON_KEY_VALUE_REG_NAME = "usrnm";
    /**
     * The register, register-response, login and login-response sections all reuse "usrmb",
     * "usrnm", "usrdv", "usrim" and "usrrf" for the same fields.
     */
    public static final String JSON_KEY_VALUE_REG_MOBILE = "usrmb";
    public static final String JSON_KEY_VALUE_REG_PASSWORD = "usrpwd";
    public static final String JSON_KEY_VALUE_REG_REFERRAL_CODE = "usrrf";
    public static final String JSON_KEY_VALUE_REG_IMEI = "usrim";
    public static final String JSON_KEY_VALUE_REG_DEVICE_ID = "usrdv";
    /**
     * "usrtkn" is the token key in nearly every later section. The wallet request sends the
     * decrypted stored token under this constant.
     */
    public static final String JSON_KEY_VALUE_REG_TOKEN = "usrtkn";

    //    Register-Response
    public static final String JSON_KEY_VALUE_REG_USERNAME_RES = "usrnm";
    public static final String JSON_KEY_VALUE_REG_MOBILE_RES = "usrmb";
    public static final String JSON_KEY_VALUE_REG_DEVICEID_RES = "usrdv";
    public static final String JSON_KEY_VALUE_REG_IMEI_RES = "usrim";
    public static final String JSON_KEY_VALUE_REG_DATE_RES = "date";
    public static final String JSON_KEY_VALUE_REG_REFERRAL_RES = "usrrf";

    //    Login
    public static final String JSON_KEY_VALUE_LOGIN_MOBILE = "usrmb";
    public static final String JSON_KEY_VALUE_LOGIN_PASSWORD = "usrpwd";
    public static final String JSON_KEY_VALUE_LOGIN_SEND_IMEI = "usrim";

    //    Login-Response
    public static final String JSON_KEY_VALUE_LOGIN_TOKEN = "usrtkn";
    public static final String JSON_KEY_VALUE_LOGIN_USERNAME_RES = "usrnm";
    public static final String JSON_KEY_VALUE_LOGIN_MOBILE_RES = "usrmb";
    public static final String JSON_KEY_VALUE_LOGIN_DEVICEID_RES = "usrdv";
    public static final String JSON_KEY_VALUE_LOGIN_IMEI_RES = "usrim";
    public static final String JSON_KEY_VALUE_LOGIN_REFERRAL_RES = "usrrf";
    public static final String JSON_KEY_VALUE_LOGIN_DATE_RES = "date";

    // Notification Response
    public static final String JSON_KEY_VALUE_NOTIFICATION_ARRAY = "notifications";
    /**
     * Same key as the register token. "message" and "date" below also repeat keys from earlier
     * sections.
     */
    public static final String JSON_KEY_VALUE_NOTIFICATION_TOKEN = "usrtkn";
    public static final String JSON_KEY_VALUE_NOTIFICATION_MESSAGE = "message";
    public static final String JSON_KEY_VALUE_NOTIFICATION_DATE = "date";


    /**
     * These mutable lists live for the whole process. Any caller can add to them, clear them or
     * replace them, and nothing here synchronizes access.
     */
    public static ArrayList<TaskList_ISA> taskLists = new ArrayList<>();
    public static ArrayList<GroupList_ISA> groupLists = new ArrayList<>();

    //    get task url
    public static final String JSON_KEY_USER_TASK_TOKEN = "usrtkn";
    public static final String JSON_KEY_VALUE_GET_TASK_ARRAY = "task";
    /**
     * The task section reads counts and flags from each entry of the "task" array.
     */
    public static final String JSON_KEY_VALUE_GET_TASK_SUCCESS_IMPRESSION = "impression_count";
    public static final String JSON_KEY_VALUE_GET_TASK_SUCCESS_CLICK = "click_count";
    public static final String JSON_KEY_VALUE_GET_TASK_IS_CLICK = "isclick";
    public static final String JSON_KEY_VALUE_GET_TASK_TOTAL_IMPRESSION = "impression";
    public static final String JSON_KEY_VALUE_GET_TASK_IS_VALID_CLICK = "isvalidclick";
    /**
     * Same string as JSON_KEY_VALUE_GET_TASK_ARRAY. Which one applies depends on the object being
     * read.
     */
    public static final String JSON_KEY_VALUE_GET_TASK_ID = "task";

    //    set impression
    public static final String JSON_KEY_VALUE_SET_IMP_USER_ID = "usrtkn";
    /**
     * The impression and click requests both name the ad with "tid" and the user with "usrtkn".
     */
    public static final String JSON_KEY_VALUE_SET_IMP_ADS_ID = "tid";

    //    set click
    public static final String JSON_KEY_VALUE_SET_CLICK_USER_ID = "usrtkn";
    public static final String JSON_KEY_VALUE_SET_CLICK_ADS_ID = "tid";
    /**
     * A click request carries this flag as an extra parameter that impression requests do not
     * send.
     */
    public static final String JSON_KEY_VALUE_SET_CLICK_FLAG = "fgmain";

    //   paytm request
    public static final String JSON_KEY_USER_PAYTM_USER_ID = "usrtkn";
    public static final String JSON_KEY_USER_PAYTM_PACKAGE_NAME = "pgnme";
    public static final String JSON_KEY_USER_PAYTM_MOBILE = "usrmb";
    public static final String JSON_KEY_USER_PAYTM_AMOUNT = "rcamt";
    /**
     * This date key is "dt", while the register, login, notification and history sections use
     * "date".
     */
    public static final String JSON_KEY_USER_PAYTM_DATE = "dt";
    public static final String JSON_KEY_USER_PAYTM_FLAG = "fgpy";

    //   History
    public static final String JSON_KEY_VALUE_HISTORY_ARRAY = "history";
    public static final String JSON_KEY_VALUE_HISTORY_NUMBER = "mobile";
    public static final String JSON_KEY_VALUE_HISTORY_DATE = "date";
    public static final String JSON_KEY_VALUE_HISTORY_AMOUNT = "amount";
    public static final String JSON_KEY_VALUE_HISTORY_STATUS = "transaction_status";
    /**
     * Shared static list, like taskLists above.
     */
    public static ArrayList<HistoryList_ISA> paytmHistoryLists = new ArrayList<>();

    //   Notification List
    public static ArrayList<NotificationList_ISA> notificationLists = new ArrayList<>();
    public static final String JSON_KEY_NOTIFICATION_TITLE = "title";

    //   Set AdBlocker
    public static final String JSON_KEY_VALUE_SET_ADS_BLOCK_FLAG = "adBlockFlag";

    /**
     * The wallet screen reads these six keys from the reply's "income" object. It shows available
     * balance, recharge and referral amounts on their own and sums the click, impression and
     * install amounts into total earning.
     */
    public static final String JSON_KEY_VALUE_EARNING_AVAIL_BAL = "available_balance";
    public static final String JSON_KEY_VALUE_EARNING_RECHARGE = "recharge";
    public static final String JSON_KEY_VALUE_EARNING_REFERRAL_AMOUNT = "referral_amount";
    public static final String JSON_KEY_VALUE_EARNING_CLICK_AMOUNT = "click_amount";
    public static final String JSON_KEY_VALUE_EARNING_IMPRESSION_AMOUNT = "impression_amount";
    public static final String JSON_KEY_VALUE_EARNING_INSTALL_AMOUNT = "install_amount";
    public static final String JSON_KEY_VALUE_EARNING_USER_ID = "usrtkn";
    //    Recharge Request
    public static final String JSON_KEY_VALUE_RRA_USER_ID = "usrtkn";
    //    Referral Url
    public static final String JSON_ARRAY_KEY_VALUE_REFERRAL_USER = "users";
    /**
     * "usrrf" is also the register and login referral key. Here it sits beside the per-user fields
     * of the "users" array.
     */
    public static final String JSON_KEY_VALUE_REFERRAL_CODE = "usrrf";
    public static final String JSON_KEY_VALUE_REFERRAL_USER_NAME = "user_name";
    public static final String JSON_KEY_VALUE_REFERRAL_USER_MOBILE = "mobile";
    /**
     * Each "users" entry carries a name, a mobile number and this count.
     */
    public static final String JSON_KEY_VALUE_REFERRAL_SUB_USER_COUNT = "sub_count";

    //    For Ads Task
    public static final String JSON_KEY_ADS_ARRAY = "adsid";
    /**
     * "adid" is read from entries of the "adsid" array.
     */
    public static final String JSON_KEY_ADS_UNIT_ID = "adid";

    //    AdsId
    public static final String JSON_KEY_ADS_ADMOB_INTERS = "inter";
    /**
     * The interstitial and banner unit IDs are read under "inter" and "banner".
     */
    public static final String JSON_KEY_ADS_ADMOB_BANNER = "banner";


    //  Set Ads
    public static final String JSON_KEY_VALUE_SET_APP_NAME = "apnme";
    /**
     * Same "pgnme" string as JSON_KEY_USER_PAYTM_PACKAGE_NAME.
     */
    public static final String JSON_KEY_VALUE_SET_APP_PACKAGE = "pgnme";
    public static final String JSON_KEY_VALUE_SET_CLICK_COUNT_IS_AD_BLOCK = "isAdBlock";
    /**
     * The app-name and package keys travel with this install flag and the ad-block key above.
     */
    public static final String JSON_KEY_VALUE_SET_FLAG_INSTALL = "fgins";

}
