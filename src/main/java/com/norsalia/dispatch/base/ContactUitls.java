package com.norsalia.dispatch.base;

import com.amap.api.location.AMapLocation;

/** Session values of the logged-in rider, filled on login. */
public class ContactUitls {

    public static String USERKEY;
    /** 1 on duty, 2 busy, 3 off duty. */
    public static int JOB_STATUS;
    /** The last location fix; null until the first one. */
    public static AMapLocation baseLocation;
    public static String custId;
    public static String SERVICETEL;
    public static String areaName;
}
