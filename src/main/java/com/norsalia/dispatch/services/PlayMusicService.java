/*
 * Plays one alert sound at a time for order notifications, each identified by an int relId passed
 * in the start intent. onStartCommand queues a positive id and calls poll, which acts only when no
 * player is live. poll shows a toast, creates a player if the matching preference switch is on
 * (default on; the timeout alert has no switch), starts it with a 500 ms vibration, and posts
 * PushOrderEvent. The completion listener releases the player and polls again, so queued ids play
 * in arrival order without overlapping.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.tools.SPreUtils;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放音乐服务
 */
public class PlayMusicService extends Service {
    /**
     * Ids read from the relId extra. Values other than these are dequeued without a sound or
     * toast, but still post PushOrderEvent.
     */
    public final static int REL_ID_ORDER_NEW = 31;//抢单大厅有一笔新的订单
    public final static int REL_ID_MANUAL_ASSIGN = 5;//人工派单
    public final static int REL_ID_SYSTEM_ASSIGN = 6;//系统派单
    public final static int REL_ID_CLOSE_ORDER = 7;//配送中关闭订单
    public final static int REL_ID_ORDER_CHANGE = 8;//订单改派
    public final static int REL_ID_TIME_OUT = 9;//订单超时
    public final static int REL_ID_REFUND = 10;//配送中退款

    private MediaPlayer mediaPlayer;

    private Vibrator vibrator;

    /**
     * FIFO of pending ids, filled by onStartCommand and drained one at a time by poll.
     */
    private Queue<Integer> playQueue = new LinkedList<>();

    /**
     * Setting mediaPlayer back to null is what lets the next poll dequeue.
     */
    private MediaPlayer.OnCompletionListener mListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayer.release();
            mediaPlayer = null;
            poll();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void poll() {
        // A live player means a sound is in progress; the new id waits until the completion
        // listener polls.
        if (mediaPlayer == null) {
            Integer relId = playQueue.poll();
            if (relId != null) {
                if (relId == REL_ID_MANUAL_ASSIGN) {
                    Toast.makeText(getApplicationContext(), "你有一笔人工派单", Toast.LENGTH_SHORT).show();
                    // Preference values are read fresh for each alert and default to true.
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "rengong", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.assignorder);
                    } else mediaPlayer = null;
                } else if (relId == REL_ID_SYSTEM_ASSIGN) {
                    Toast.makeText(getApplicationContext(), "你有一笔系统派单", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "xitong", true)) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.intelligent);
                    } else mediaPlayer = null;
                } else if (relId == REL_ID_CLOSE_ORDER) {
                    Toast.makeText(getApplicationContext(), "你有一笔正在配送的订单被关闭", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "close", true))
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderclose);
                    else mediaPlayer = null;
                } else if (relId == REL_ID_ORDER_CHANGE) {
                    Toast.makeText(getApplicationContext(), "你有一笔订单被改派", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "gaipai", true))
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderchange);
                    else mediaPlayer = null;
                } else if (relId == REL_ID_TIME_OUT) {
                    Toast.makeText(getApplicationContext(), "你有一笔订单即将超时", Toast.LENGTH_SHORT).show();
                    // The timeout alert has no preference switch and always tries to play.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ordertimeout);
                } else if (relId == REL_ID_REFUND) {
                    Toast.makeText(getApplicationContext(), "你有一笔正在配送的订单，用户申请退款", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "tuikuan", true))
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderrefund);
                    else mediaPlayer = null;
                } else if (relId == REL_ID_ORDER_NEW) {
                    Toast.makeText(getApplicationContext(), "抢单大厅有一笔新的订单", Toast.LENGTH_SHORT).show();
                    if ((Boolean) SPreUtils.getParam(getApplicationContext(), "dating", true))
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.takeneworder);
                    else mediaPlayer = null;
                }
                // MediaPlayer.create returns null if the sound cannot be prepared, and that case
                // is handled the same as a muted alert.
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(mListener);
                    mediaPlayer.start();
                    vibrator.vibrate(500);
                }
                EventBus.getDefault().post(new PushOrderEvent());
                // With nothing playing, poll moves straight to the next queued id, and the
                // recursion ends when the queue is empty. Example: queue [5, 31] with both
                // switches off shows both toasts and posts two events in one call.
                if (mediaPlayer == null) poll();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra gives -1, and only ids above 0 are queued, so a sticky restart with
            // a null intent does nothing.
            int relId = intent.getIntExtra("relId", -1);
            if (relId > 0) {
                playQueue.offer(relId);
                poll();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releases any player still in use so a sound in progress does not outlive the service.
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }
}
