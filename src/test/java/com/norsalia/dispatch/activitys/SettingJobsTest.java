/*
 * Opens SettingAct from the 我 tab as rider 13800000001 and checks its version label and the cache
 * size, both as shown and after clearing. It also checks that the six voice-alert switches keep
 * their states when their screen is reopened, and that feedback is refused when empty and sent
 * once written.
 */
package com.norsalia.dispatch.activitys;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.fragments.MineTestBase;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我 → 设置: version and cache, the voice-alert switches, feedback. */
public class SettingJobsTest extends MineTestBase {
    /**
     * The six switches of VoiceSetAct, all checked on a first visit.
     */
    private static final int[] SWITCHES = {R.id.rengong_switch, R.id.gaipai_switch, R.id.dating_switch,
            R.id.tuikuan_switch, R.id.close_switch, R.id.xitong_switch};

    private SettingAct settings() {
        mine("13800000001");
        return open(R.id.setting_ll, SettingAct.class);
    }

    @Test
    public void versionAndClearingTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "img.cache");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 3 × 512 × 1024 = 1,572,864 bytes, which the screen shows as 1.50MB. The size is
            // therefore counted in units of 1024 × 1024 bytes with two decimals.
            f.setLength(3 * 512 * 1024);
        }
        SettingAct settings = settings();
        assertEquals("V7.2", text(settings.getWindow().getDecorView(), R.id.version_code));
        assertEquals("1.50MB", text(settings.getWindow().getDecorView(), R.id.clear_size));
        click(R.id.clear_ll);
        assertEquals(app.getString(R.string.clear_success), lastToast());
        assertEquals("0.00MB", text(settings.getWindow().getDecorView(), R.id.clear_size));
        // Clearing deletes the file itself, not only the size shown.
        assertFalse(cached.exists());
    }

    @Test
    public void voiceSwitchesAreKept() {
        SettingAct settings = settings();
        VoiceSetAct voice = open(settings.findViewById(R.id.voice_ll), VoiceSetAct.class);
        for (int id : SWITCHES) {
            assertTrue("on by default", ((CompoundButton) voice.findViewById(id)).isChecked());
        }
        voice.findViewById(R.id.gaipai_switch).performClick();
        voice.findViewById(R.id.close_switch).performClick();
        // Leaving by the back icon finishes the screen, and the switch states must carry over into
        // the new instance.
        click(R.id.back_iv);
        assertTrue(voice.isFinishing());
        VoiceSetAct again = open(settings.findViewById(R.id.voice_ll), VoiceSetAct.class);
        for (int id : SWITCHES) {
            boolean off = id == R.id.gaipai_switch || id == R.id.close_switch;
            assertEquals(!off, ((CompoundButton) again.findViewById(id)).isChecked());
        }
    }

    @Test
    public void feedback() {
        FeedBackAct feedback = open(settings().findViewById(R.id.feedback_ll), FeedBackAct.class);
        // Sending with an empty field only toasts the prompt and keeps the screen open.
        click(R.id.right_tv);
        assertEquals(app.getString(R.string.input_feed_back_content), lastToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feed_et)).setText("夜间订单太多");
        // The counter counts characters: the six typed give 6 out of a limit of 500.
        assertEquals("6/500", text(feedback.getWindow().getDecorView(), R.id.num_tv));
        click(R.id.right_tv);
        waitUntil("sent", feedback::isFinishing);
        assertEquals(app.getString(R.string.add_feed_success), lastToast());
    }
}
