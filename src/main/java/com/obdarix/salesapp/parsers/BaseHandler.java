/*
 * Picks a response parser for a web-service method and gives every parser shared helpers for
 * reading a reply and turning text into numbers and booleans. getParser hands the raw InputStream
 * to the chosen subclass, whose constructor reads and parses it at once, so callers afterwards
 * only query getData, getStatus and getError. The numeric and boolean helpers never throw: null,
 * empty or unparsable input is logged and yields 0, 0.0 or false. Although the class extends the
 * SAX DefaultHandler, the shown subclasses parse JSON text read by getStringFromInputStream.
 */
package com.obdarix.salesapp.parsers;

import com.obdarix.salesapp.utilities.LogUtils;
import com.obdarix.salesapp.utilities.StringUtils;
import com.obdarix.salesapp.webaccess.ServiceMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseHandler extends DefaultHandler {

    public Boolean currentElement = false;
    public String currentValue = "";

    /**
     * Returns null for WS_TEST and for any method without a case, so callers must check for null;
     * each shown parser constructor reads the whole stream before this returns.
     */
    public static BaseHandler getParser(ServiceMethods wsMethod, InputStream is) throws JSONException {

        switch (wsMethod){
            case WS_TEST:
                return null;

                /*............For Authenticating Sales User............*/
            case WS_AUTHENTICATE_SALESUSER:
                return new LoginParser(is);

                /*............For Getting Types of Business............*/
            case WS_GET_BUSTYPES:
                return new BusinessTypesparser(is);


                /*............For Saving Business............*/
            case WS_SAVE_BSNS:
                return new GeneralParser2(is);
        }

        return null;
    }

    public abstract Object getData();

    /**
     * Each shown subclass returns 1 for success and 0 otherwise.
     */
    public abstract int getStatus();

    public abstract Object getError();

    /**
     * Null input gives an empty string, but a throwing toString gives null.
     */
    public String sb2String(StringBuffer sb) {

        String str = "";
        if (sb == null) {
            return str;
        }

        try {
            str = sb.toString();

        } catch (Exception e) {
            LogUtils.errorLog(this.getClass().getName(), "sb2String exception:"
                    + e.getMessage());
            str = null;
        }

        return str;
    }

    /**
     * Parses the whole text, so "12.5" fails and gives 0, where string2Int would give 12; null
     * also gives 0.
     */
    public long sb2Long(StringBuffer sb) {

        long val = 0;

        if (sb == null) {
            return val;
        }

        try {
            val = Long.parseLong(sb.toString());
        } catch (Exception e) {
            LogUtils.errorLog(this.getClass().getName(), "sb2Long exception:"
                    + e.getMessage());
        }

        return val;
    }

    /**
     * Null or unparsable text gives 0.0, and the failure is only logged.
     */
    public double sb2Double(StringBuffer sb) {

        double val = 0;

        if (sb == null) {
            return val;
        }

        try {
            val = Double.parseDouble(sb.toString());
        } catch (Exception e) {
            LogUtils.errorLog(this.getClass().getName(), "sb2Long exception:"
                    + e.getMessage());
        }

        return val;
    }




    public boolean sb2Boolean(StringBuffer sb) {

        boolean val = false;

        if (sb == null) {
            return val;
        }

        // Empty text never reaches StringUtils.getBoolean and stays false.
        if (sb.length() > 0) {
            try {
                val = StringUtils.getBoolean(sb.toString());
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "sb2Boolean exception:" + e.getMessage());
            }
        }

        return val;
    }

    public int sb2Int(StringBuffer sb) {

        int val = 0;

        if (sb == null) {
            return val;
        }

        // Delegates to string2Int, so the same truncation of decimals applies.
        val = string2Int(sb.toString());
        return val;
    }

    public int string2Int(String str) {

        int val = 0;

        if (str != null && str.length() > 0) {
            try {
                // Keeps only the part before the first dot, with no rounding: "12.7" gives 12 and
                // "-3.9" gives -3; ".5" splits to an empty first part, fails to parse and gives 0,
                // as does a value beyond the int range.
                if (str.contains(".")) {
                    val = Integer.parseInt(str.split("\\.")[0]);
                } else {
                    val = Integer.parseInt(str);
                }
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "string2Int exception:" + e.getMessage());
            }
        }

        return val;
    }

    public double string2Double(String str) {

        double val = 0;

        if (str != null && str.length() > 0) {
            try {
                val = Double.parseDouble(str);
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "string2Double exception:" + e.getMessage());
            }
        }

        return val;
    }

    public float string2Float(String str) {

        float val = 0;

        if (str != null && str.length() > 0) {
            try {
                val = Float.parseFloat(str);
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "string2Float exception:" + e.getMessage());
            }
        }

        return val;
    }

    public boolean string2Boolean(String str) {

        boolean val = false;

        if (str != null && str.length() > 0) {
            try {
                // Unlike getBoolean, leaves the decision to StringUtils.getBoolean.
                val = StringUtils.getBoolean(str);
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "string2Boolean exception:" + e.getMessage());
            }
        }

        return val;
    }

    public boolean getBoolean(String str) {

        boolean val = false;

        if (str != null && str.length() > 0) {
            try {
                // Case-insensitive match on "true" only: "TRUE" gives true, while "yes" or "1"
                // gives false.
                val = str.equalsIgnoreCase("true");
            } catch (Exception e) {
                LogUtils.errorLog(this.getClass().getName(),
                        "string2Boolean exception:" + e.getMessage());
            }
        }

        return val;
    }

    protected String getStringFromInputStream(InputStream is) {
        // A null stream yields an empty string, never null.
        if (is == null)
            return "";

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            // No charset is given, so the platform default charset decodes the bytes.
            br = new BufferedReader(new InputStreamReader(is));
            // readLine drops the line breaks, so a multi-line body is joined into one line with no
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            // After a read error the text read so far is still returned.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing the reader also closes the caller's stream.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logs the full reply body on every call.
        LogUtils.infoLog("SandyServiceLog", sb.toString() + "");
        return sb.toString();

    }

}
