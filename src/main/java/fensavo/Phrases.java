/*
 * Gathers the fixed text of the tool: its title, its version, its About text and the alert wording
 * for each profile field. Each alert comes as a plain String title plus header and body lines. The
 * lines that name a profile are FormatedPhrase templates whose %d is filled with the profile
 * number through toString(int). The limits quoted in the headers are wording only, and nothing
 * here checks them.
 */
package fensavo;

public class Phrases {

    public static final String APP_TITLE = "8821 Bulk Provisioning Tool";

    public static final String APP_VERSION = "1.1";

    public static final String ABOUT_TITLE = "About 8821 Bulk Provisioning Tool";

    /**
     * Built from APP_VERSION, so changing the version constant also updates this header.
     */
    public static final String ABOUT_HEADER = "Cisco 8821 Bulk Provisioning Tool \nVersion: " + APP_VERSION;

    /**
     * The newlines and leading spaces in these pieces lay out the numbered and lettered list line
     * by line, and the pieces join into one constant at compile time.
     */
    public static final String ABOUT_TEXT = "Upon click File > Export, this tool will perform the following operations:\n\n" +
            "1. Bulk Export \n" +
            "   a) Security mode must be either EAP-FAST, PEAP-GTC, or PEAP-MSCHAPV2 \n" +
            "   b) \"Provide Shared Credentials\" must not be checked. \n" +
            "   c) User will be prompted to import userinfo.csv for user credentials.\n" +
            "   d) (8821-WLAN<MAC>.xml) files will be saved to a directory.\n\n" +
            "2. Default Export\n" +
            "   a) If security mode is either EAP-FAST, PEAP-GTC, or PEAP-MSCHAPV2, then\n" +
            "      i) \"Provide Shared Credentials\" checkbox needs to be checked for profile 1.\n" +
            "      ii) User ID and Password must be configured.\n" +
            "   b) If security mode is None, PSK, WEP, or EAP-TLS, then just configure the corresponding fields for the security mode.\n" +
            "   c) The default wlan profiles will be saved as (8821-WLANDefault.xml)\n";


    static public final String ALERT_TITLE_SSID_ERROR = "SSID configuration error";

    /**
     * Each FormatedPhrase here is one shared instance. Its first toString call rewrites the %d to
     * %s inside that instance, and later calls fill the same slot, so toString(2) gives "Profile 2
     * has an empty SSID.".
     */
    static public final FormatedPhrase ALERT_HEADER_EMPTY_SSID = new FormatedPhrase("Profile %d has an empty SSID.");

    static public final FormatedPhrase ALERT_BODY_CONFIG_SSID = new FormatedPhrase("Configure SSID for Profile %d.");

    /**
     * Takes no profile number, so it is a plain String, and the per-profile detail sits in the
     * matching reconfigure body below.
     */
    static public final String ALERT_HEADER_SSID_LENGTH_ERROR = "SSID must be 1-32 characters.";

    static public final FormatedPhrase ALERT_BODY_RECONFIG_SSID = new FormatedPhrase("Reconfigure SSID for Profile %d.");

    static public final String ALERT_TITLE_PROFILE_NAME_ERROR = "Profile name configuration error";

    static public final String ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR = "Profile name must be 1-32 characters.";

    static public final FormatedPhrase ALERT_BODY_RECONFIG_PROFILE_NAME = new FormatedPhrase("Reconfigure Profile name for Profile %d.");

    static public final String ALERT_TITLE_PASSPHRASE_ERROR = "Passphrase configuration error";

    static public final FormatedPhrase ALERT_HEADER_EMPTY_PSK_PASSPHRASE = new FormatedPhrase("Profile %d has an empty Passphrase.");

    static public final FormatedPhrase ALERT_BODY_CONFIG_PASSPHRASE = new FormatedPhrase("Configure Passphrase for Profile %d.");

    /**
     * Quotes two forms, 8 to 63 ASCII characters or exactly 64 hex digits, so by this wording a
     * 64-character value fits only in the hex form.
     */
    static public final String ALERT_HEADER_PSK_PASSPHRASE = "Passphrase must be either 8-63 ASCII characters or 64 HEX characters.";

    static public final FormatedPhrase ALERT_BODY_RECONFIG_PASSPHRASE = new FormatedPhrase("Reconfigure Passphrase for Profile %d.");

    static public final String ALERT_TITLE_WEP_KEY_ERROR = "WEP key configuration error";

    static public final FormatedPhrase ALERT_HEADER_EMPTY_WEP_KEY = new FormatedPhrase("Profile %d has an empty WEP key.");

    static public final FormatedPhrase ALERT_BODY_CONFIG_WEPKEY = new FormatedPhrase("Configure WEP key for Profile %d.");

    /**
     * The quoted lengths pair up as 5 ASCII or 10 hex characters and 13 ASCII or 26 hex
     * characters, because two hex digits make one byte.
     */
    static public final String ALERT_HEADER_WEP_KEY = "WEP key must be either 5 or 13 ASCII characters, or 10 or 26 HEX characters.";

    static public final FormatedPhrase ALERT_BODY_RECONFIG_WEPKEY = new FormatedPhrase("Reconfigure WEP key for Profile %d.");

    static public final String ALERT_TITLE_USERID_ERROR = "User ID configuration error";

    static public final FormatedPhrase ALERT_HEADER_EMPTY_USER_ID = new FormatedPhrase("Profile %d has an empty User ID.");

    static public final FormatedPhrase ALERT_BODY_CONFIG_USERID = new FormatedPhrase("Configure User ID for Profile %d.");

    static public final String ALERT_HEADER_USERID_ERROR = "User ID must be 1-64 characters.";

    static public final FormatedPhrase ALERT_BODY_RECONFIG_USERID = new FormatedPhrase("Reconfigure User ID for Profile %d.");

    static public final String ALERT_TITLE_PASSWORD_ERROR = "Password configuration error";

    static public final FormatedPhrase ALERT_HEADER_EMPTY_PASSWORD = new FormatedPhrase("Profile %d has an empty Password.");

    static public final FormatedPhrase ALERT_BODY_CONFIG_PASSWORD = new FormatedPhrase("Configure Password for Profile %d.");

    static public final String ALERT_HEADER_PASSWORD_ERROR = "Password must be 1-64 characters.";

    static public final FormatedPhrase ALERT_BODY_PASSWORD_RECONFIG = new FormatedPhrase("Reconfigure Password for Profile %d.");

    static public final String ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR = "Security mode configuration error";

    /**
     * Names the same three security modes that ABOUT_TEXT lists for bulk export, so both texts
     * need to change together.
     */
    static public final String ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR = "Bulk Export is only supported with EAP-FAST, PEAP-GTC, PEAP-MSCHAPV2";

    /**
     * Body line for the same security mode alert, naming the profile through toString(int).
     */
    static public final FormatedPhrase ALERT_BODY_RECONFIG_SECURITY_MODE = new FormatedPhrase("Reconfigure Security mode for Profile %d.");

}
