/*
 * Holds static app values: request method codes, device size and identity defaults, a shared
 * Context, and the database file name and directory.
 */
package com.obdarix.salesapp.constants;

import android.content.Context;

public class AppConstants {


public static final int GET = 1;
    public static final int POST = 2;
    public static int DEVICE_WIDTH =1080;
    public static int DEVICE_HEIGHT =1920;
    public static String DEVICE_MODEL ="";
    public static String DEVICE_MANUFACTURER ="";
    public static Context context;public static String DATABASE_NAME = "sales.sqlite";
    public static String DATABASE_PATH = "/data/data/com.obdarix.sales/files/";
}
