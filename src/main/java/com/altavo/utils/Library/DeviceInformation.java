/*
 * Collects Android build properties and telephony readings into plain string holders and logs
 * them. One shared instance is set up by create, read through use and cleared by remove. search
 * reads the static Build fields and queries the TelephonyManager obtained from the stored Context,
 * appending each value to a text buffer. It then logs a header through LogManager, prints the
 * buffer to standard output only in DEBUG mode, and wraps the values in an mBUILD and an
 * mTelephonyManager inside one DeviceInformation_DATA. use returns null until create has run, and
 * again after remove.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInformation
{
    /**
     * Chooses whether search prints the collected values to standard output (DEBUG) or only the
     * LogManager header (RELEASE).
     */
    public static enum DeviceInformation_LOG
    {
        DEBUG, RELEASE;
    }


    /**
     * The shared instance handed out by use; it is null before create and after remove.
     */
    private static DeviceInformation ins = null;
    /**
     * search uses this to look up the telephony system service, so it must be non-null by the time
     * search runs.
     */
    private Context mContext = null;
    private DeviceInformation_LOG mCurrentType = DeviceInformation_LOG.DEBUG;

    private String UTIL_NAME = "DeviceInformation";
    private String UTIL_VERSION = "1.0.0";


    /**
     * Builds the shared instance only on the first call, or the first call after remove; later
     * calls keep the existing Context and mode and ignore the new arguments.
     */
    public static void create(Context context, DeviceInformation_LOG type)
    {
        if (ins == null)
        {
            ins = new DeviceInformation(context, type);
        }
    }


    /**
     * Drops the shared instance so that the next create builds a fresh one with new arguments.
     */
    public static void remove()
    {
        if (ins != null)
        {
            ins = null;
        }
    }


    /**
     * Returns the shared instance without creating one, so callers get null unless create ran
     * first.
     */
    public static DeviceInformation use()
    {
        return ins;
    }


    /**
     * The constructor is public, so instances can also exist outside the shared one; the mode
     * passed here only affects what search prints.
     */
    public DeviceInformation(Context context, DeviceInformation_LOG currenttype)
    {
        mContext = context;
        mCurrentType = currenttype;
    }


    /**
     * Reads every value fresh on each call and returns new holders, so nothing is cached between
     * calls.
     */
    public DeviceInformation_DATA search()
    {
        // Collects one line per reading, each in the form "value : value". The buffer is printed
        // only in DEBUG mode.
        StringBuffer output = new StringBuffer();

        String BOARD = Build.BOARD;
        String BRAND = Build.BRAND;
        String CPU_ABI = Build.CPU_ABI;
        String DEVICE = Build.DEVICE;
        String DISPLAY = Build.DISPLAY;
        String FINGERPRINT = Build.FINGERPRINT;
        String HOST = Build.HOST;
        String ID = Build.ID;
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;
        String TAGS = Build.TAGS;
        // Build.TIME is a long, so it is turned into its decimal string to fit the all-String
        // holder.
        String TIME = String.valueOf(Build.TIME);
        String TYPE = Build.TYPE;
        String USER = Build.USER;

        output.append(BOARD + " : " + BOARD + "\n");
        output.append(BRAND + " : " + BRAND + "\n");
        output.append(CPU_ABI + " : " + CPU_ABI + "\n");
        output.append(DEVICE + " : " + DEVICE + "\n");
        output.append(DISPLAY + " : " + DISPLAY + "\n");
        output.append(FINGERPRINT + " : " + FINGERPRINT + "\n");
        output.append(HOST + " : " + HOST + "\n");
        output.append(ID + " : " + ID + "\n");
        output.append(MANUFACTURER + " : " + MANUFACTURER + "\n");
        output.append(MODEL + " : " + MODEL + "\n");
        output.append(PRODUCT + " : " + PRODUCT + "\n");
        output.append(TAGS + " : " + TAGS + "\n");
        output.append(TIME + " : " + TIME + "\n");
        output.append(TYPE + " : " + TYPE + "\n");
        output.append(USER + " : " + USER + "\n");

        // If this lookup returns null, the first getter below throws a NullPointerException, which
        // the SecurityException handlers do not catch.
        TelephonyManager telephony = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Getters that can be refused for lack of permission are wrapped so that a
        // SecurityException leaves the value null instead of ending search; the other getters are
        // read unguarded.
        String CallState = null;  try { CallState = String.valueOf(telephony.getCallState()); } catch (SecurityException e) { }
        String DataActivity = String.valueOf(telephony.getDataActivity());
        String DataState = String.valueOf(telephony.getDataState());
        // Several of these getters can return null, for example when no SIM or number is present;
        // the string then holds null and the log line shows "null : null". Those that need the
        // phone-state permission (or, like the device and subscriber ids on recent Android, a
        // privileged one) also stay null when it is refused.
        String DeviceId = null;  try { DeviceId = telephony.getDeviceId(); } catch (SecurityException e) { }
        String DeviceSoftwareVersion = null;  try { DeviceSoftwareVersion = telephony.getDeviceSoftwareVersion(); } catch (SecurityException e) { }
        String Line1Number = null;  try { Line1Number = telephony.getLine1Number(); } catch (SecurityException e) { }
        String NetworkCountryIso = telephony.getNetworkCountryIso();
        String NetworkOperator = telephony.getNetworkOperator();
        String NetworkOperatorName = telephony.getNetworkOperatorName();
        String NetworkType = null;  try { NetworkType = String.valueOf(telephony.getNetworkType()); } catch (SecurityException e) { }
        // The int and boolean results go through String.valueOf, so these strings are never null,
        // unlike the String-returning getters.
        String PhoneType = String.valueOf(telephony.getPhoneType());
        String SimCountryIso = telephony.getSimCountryIso();
        String SubscriberId = null;  try { SubscriberId = telephony.getSubscriberId(); } catch (SecurityException e) { }
        String VoiceMailAlphaTag = null;  try { VoiceMailAlphaTag = telephony.getVoiceMailAlphaTag(); } catch (SecurityException e) { }
        String VoiceMailNumber = null;  try { VoiceMailNumber = telephony.getVoiceMailNumber(); } catch (SecurityException e) { }
        String isNetworkRoaming = String.valueOf(telephony.isNetworkRoaming());
        String hasIccCard = String.valueOf(telephony.hasIccCard());
        // This is the hash code of the TelephonyManager object itself, not a reading taken from
        // the device.
        String hashCode = String.valueOf(telephony.hashCode());

        output.append(CallState + " : " + CallState + "\n");
        output.append(DataActivity + " : " + DataActivity + "\n");
        output.append(DataState + " : " + DataState + "\n");
        output.append(DeviceId + " : " + DeviceId + "\n");
        output.append(DeviceSoftwareVersion + " : " + DeviceSoftwareVersion + "\n");
        output.append(Line1Number + " : " + Line1Number + "\n");
        output.append(NetworkCountryIso + " : " + NetworkCountryIso + "\n");
        output.append(NetworkOperator + " : " + NetworkOperator + "\n");
        output.append(NetworkOperatorName + " : " + NetworkOperatorName + "\n");
        output.append(NetworkType + " : " + NetworkType + "\n");
        output.append(PhoneType + " : " + PhoneType + "\n");
        output.append(SimCountryIso + " : " + SimCountryIso + "\n");
        output.append(SubscriberId + " : " + SubscriberId + "\n");
        output.append(VoiceMailAlphaTag + " : " + VoiceMailAlphaTag + "\n");
        output.append(VoiceMailNumber + " : " + VoiceMailNumber + "\n");
        output.append(isNetworkRoaming + " : " + isNetworkRoaming + "\n");
        output.append(hasIccCard + " : " + hasIccCard + "\n");
        output.append(hashCode + " : " + hashCode + "\n");

        // The header is logged in both modes; only printing the collected values depends on
        // mCurrentType.
        LogManager.printBlue("----------------------------------------------", new Exception());
        LogManager.printBlue("[ " + UTIL_NAME + " ]", new Exception());
        LogManager.printBlue("version : " + UTIL_VERSION, new Exception());
        LogManager.printBlue("LogMode : " + mCurrentType, new Exception());
        LogManager.printBlue("----------------------------------------------", new Exception());
        if (mCurrentType == DeviceInformation_LOG.DEBUG)
        {
            System.out.println(output.toString());
        }

        // All arguments are Strings matched by position, so this order must follow the constructor
        // parameters exactly; a swap would still compile and silently mislabel fields.
        return new DeviceInformation_DATA(new mBUILD(BOARD, BRAND, CPU_ABI, DEVICE, DISPLAY, FINGERPRINT, HOST, ID, MANUFACTURER, MODEL, PRODUCT, TAGS, TIME, TYPE, USER) ,
                new mTelephonyManager(CallState, DataActivity, DataState, DeviceId, DeviceSoftwareVersion, Line1Number, NetworkCountryIso,
                        NetworkOperator, NetworkOperatorName, NetworkType, PhoneType, SimCountryIso, SubscriberId, VoiceMailAlphaTag, VoiceMailNumber, isNetworkRoaming, hasIccCard, hashCode));
    }


    /**
     * This is a non-static inner class, so building one outside search needs an enclosing
     * DeviceInformation instance.
     */
    public class DeviceInformation_DATA
    {
        public mBUILD mBUILD = null;
        public mTelephonyManager mTelephonyManager = null;

        public DeviceInformation_DATA(DeviceInformation.mBUILD mBUILD, DeviceInformation.mTelephonyManager mTelephonyManager)
        {
            this.mBUILD = mBUILD;
            this.mTelephonyManager = mTelephonyManager;
        }
    }


    /**
     * Holds the Build readings as public strings. The constructor overwrites the "" defaults, so a
     * field holds null whenever the matching Build value was null.
     */
    public static class mBUILD
    {
        public String BOARD = "";
        public String BRAND = "";
        public String CPU_ABI = "";
        public String DEVICE = "";
        public String DISPLAY = "";
        public String FINGERPRINT = "";
        public String HOST = "";
        public String ID = "";
        public String MANUFACTURER = "";
        public String MODEL = "";
        public String PRODUCT = "";
        public String TAGS = "";
        public String TIME = "";
        public String TYPE = "";
        public String USER = "";

        public mBUILD(String BOARD, String BRAND, String CPU_ABI,
                      String DEVICE, String DISPLAY, String FINGERPRINT,
                      String HOST, String ID, String MANUFACTURER,
                      String MODEL, String PRODUCT, String TAGS,
                      String TIME, String TYPE, String USER)
        {
            this.BOARD = BOARD;
            this.BRAND = BRAND;
            this.CPU_ABI = CPU_ABI;
            this.DEVICE = DEVICE;
            this.DISPLAY = DISPLAY;
            this.FINGERPRINT = FINGERPRINT;
            this.HOST = HOST;
            this.ID = ID;
            this.MANUFACTURER = MANUFACTURER;
            this.MODEL = MODEL;
            this.PRODUCT = PRODUCT;
            this.TAGS = TAGS;
            this.TIME = TIME;
            this.TYPE = TYPE;
            this.USER = USER;
        }
    }


    /**
     * Holds the telephony readings. A field whose getter threw a SecurityException in search is
     * null, because the constructor copies the null over the "" default.
     */
    public static class mTelephonyManager {
        public String CallState = "";
        public String DataActivity = "";
        public String DataState = "";
        public String DeviceId = "";
        public String DeviceSoftwareVersion = "";
        public String Line1Number = "";
        public String NetworkCountryIso = "";
        public String NetworkOperator = "";
        public String NetworkOperatorName = "";
        public String NetworkType = "";
        public String PhoneType = "";
        public String SimCountryIso = "";
        public String SubscriberId = "";
        public String VoiceMailAlphaTag = "";
        public String VoiceMailNumber = "";
        public String isNetworkRoaming = "";
        public String hasIccCard = "";
        public String hashCode = "";

        /**
         * The parameters are positional Strings in the same order search passes them, so any
         * reordering here needs the same change at that call.
         */
        public mTelephonyManager(String CallState,
                                 String DataActivity,
                                 String DataState,
                                 String DeviceId,
                                 String DeviceSoftwareVersion,
                                 String Line1Number,
                                 String NetworkCountryIso,
                                 String NetworkOperator,
                                 String NetworkOperatorName,
                                 String NetworkType,
                                 String PhoneType,
                                 String SimCountryIso,
                                 String SubscriberId,
                                 String VoiceMailAlphaTag,
                                 String VoiceMailNumber,
                                 String isNetworkRoaming,
                                 String hasIccCard,
                                 String hashCode)
        {
            this.CallState = CallState;
            this.DataActivity = DataActivity;
            this.DataState = DataState;
            this.DeviceId = DeviceId;
            this.DeviceSoftwareVersion = DeviceSoftwareVersion;
            this.Line1Number = Line1Number;
            this.NetworkCountryIso = NetworkCountryIso;
            this.NetworkOperator = NetworkOperator;
            this.NetworkOperatorName = NetworkOperatorName;
            this.NetworkType = NetworkType;
            this.PhoneType = PhoneType;
            this.SimCountryIso = SimCountryIso;
            this.SubscriberId = SubscriberId;
            this.VoiceMailAlphaTag = VoiceMailAlphaTag;
            this.VoiceMailNumber = VoiceMailNumber;
            this.isNetworkRoaming = isNetworkRoaming;
            this.hasIccCard = hasIccCard;
            this.hashCode = hashCode;
        }
    }
}
