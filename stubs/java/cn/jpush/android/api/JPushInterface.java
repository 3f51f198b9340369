/*
 * Stand-in for the JPush Android client's JPushInterface (not served here). There is no push
 * service: a push reaches the app as the broadcast below that the service would send, and the
 * alias and tags the app registers are only kept here (the last ones given).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /**
     * Bundle key of the JSON extras of a notification.
     */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static String alias;
    public static Set<String> tags = new HashSet<>();

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags = new HashSet<>();
    }
}
