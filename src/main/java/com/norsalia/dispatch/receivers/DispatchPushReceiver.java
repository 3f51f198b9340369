/*
 * Handles JPush broadcasts. For a received notification it parses the extra JSON into a PushBean
 * and branches on its type. Dispatch, new-order and order-change pushes start PlayMusicService
 * with a relId extra, and a message push starts GetOrderCountService. An update push resets the
 * alias and tags and posts PushOrderEvent, and types 54 to 57 post a PushOrderExchangeBean
 * carrying that type on EventBus. Opening a notification launches MainTabAct with the PushBean
 * attached, and registration and custom-message broadcasts are ignored.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.PlayMusicService;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明:推送
 *
 */

public class DispatchPushReceiver extends BroadcastReceiver {

    /**
     * Matched with equals against PushBean.getType(), so a type that differs by spaces or format
     * matches no branch.
     */
    public static final String TYPE_DISPATCH = "5"; //订单调度
    public static final String TYPE_NEW_ORDER = "31"; //新订单
    public static final String TYPE_MESSAGE = "17"; //新消息
    public static final String TYPE_UPDATE = "34"; //更新订单列表
    /**
     * Extra key under which the opened notification's PushBean reaches MainTabAct.
     */
    public static final String KEY_PUSH_BEAN = "pushBean";
    //新订单
    public static final String REL_ID_MANUAL_ASSIGN = "5";//手动派单
    public static final String REL_ID_SYSTEM_ASSIGN = "6";//自动分配
    public static final String REL_ID_CLOSE_ORDER = "7";//用户手动取消订单
    public static final String REL_ID_TIME_OUT = "9";//预定时间超时
    public static final String REL_ID_REFUND = "10";//退款通知

    /**
     * Despite the REL_ID prefix, onReceive compares these four with getType(), not getRelId().
     */
    public static final String REL_ID_ORDER_CHANGE = "54";//拖拽工单
    public static final String REL_ID_ORDER_ACCEPT = "55";//接单
    public static final String REL_ID_ORDER_REFUSE = "56";//拒单
    public static final String REL_ID_ORDER_OVERTIME = "57";



    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i("test2", "string=" + jsonStr);
            // A null PushBean skips every branch below.
            final PushBean pushBean = JSON.parseObject(jsonStr, PushBean.class);
            if (pushBean != null) {
                if (TYPE_DISPATCH.equals(pushBean.getType())) {// 订单调度
                    Intent musicIntent = new Intent(context, PlayMusicService.class);
                    // Stays -1 when relId is null or not an integer (for example "abc"), since
                    // Integer.valueOf throws NumberFormatException for both; the service still
                    // starts.
                    int relId = -1;
                    try {
                        relId = Integer.valueOf(pushBean.getRelId());

                    } catch (NumberFormatException e) {

                    }
                    musicIntent.putExtra("relId", relId);
                    context.startService(musicIntent);
                } else if (TYPE_NEW_ORDER.equals(pushBean.getType())) {
                    Intent musicIntent = new Intent(context, PlayMusicService.class);
                    // New-order and order-change pushes pass the fixed relId 31 instead of the
                    // payload's value.
                    musicIntent.putExtra("relId", PlayMusicService.REL_ID_ORDER_NEW);
                    context.startService(musicIntent);
                } else if (TYPE_MESSAGE.equals(pushBean.getType())) {
                    //执行获取工单个数接口
                    context.startService(new Intent(context, GetOrderCountService.class));
                } else if (TYPE_UPDATE.equals(pushBean.getType())) {
                    // Tags are cleared now, and the alias and new tags are set one second later
                    // through a Handler on the receiver's thread.
                    JPushInterface.cleanTags(context, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(context, 0, ContactUitls.USERKEY);
                            Set<String> tags = new HashSet<>();
                            // The new tag set holds only this push's relId.
                            tags.add(pushBean.getRelId());
                            JPushInterface.setTags(context, 0, tags);
                        }
                    }, 1000);
                    // Posted right away, before the delayed alias and tag calls run.
                    EventBus.getDefault().post(new PushOrderEvent());
                } else if (REL_ID_ORDER_CHANGE.equals(pushBean.getType())) {
                    // Order-change pushes both post the event and start PlayMusicService; accept,
                    // refuse and type 57 only post the event.
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_CHANGE));
                    Intent musicIntent = new Intent(context, PlayMusicService.class);
                    musicIntent.putExtra("relId", PlayMusicService.REL_ID_ORDER_NEW);
                    context.startService(musicIntent);
                } else if (REL_ID_ORDER_ACCEPT.equals(pushBean.getType())) {
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_ACCEPT));
                } else if (REL_ID_ORDER_REFUSE.equals(pushBean.getType())) {
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_REFUSE));
                } else if (REL_ID_ORDER_OVERTIME.equals(pushBean.getType())) {
                    EventBus.getDefault().post(new PushOrderExchangeBean(REL_ID_ORDER_OVERTIME));
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            PushBean pushBean = JSON.parseObject(jsonStr, PushBean.class);
            if (pushBean != null) {
                Intent mainIntent = new Intent(context, MainTabAct.class);
                // Passing the PushBean as an extra requires it to be Serializable or Parcelable.
                mainIntent.putExtra(KEY_PUSH_BEAN, pushBean);
                // Needed because a receiver's context is not an Activity, and Android requires a
                // new task to start an activity from such a context.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
    }
}
