/*
 * Robolectric unit tests of the shared helpers: JSON parsing into a typed result, the MD5 text
 * form, distance and money formatting, preferences typed by their defaults, and the toast
 * singleton's context.
 */
package com.norsalia.dispatch.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.norsalia.dispatch.AppTestBase;

import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void parseGeneralResultBuildsTheGivenClass() {
        // The class argument decides the type the nested result object is built as.
        GeneralResultBean<OrderListResult> bean = JsonUtils.parseGeneralResult("{\"resultcode\":\"0\",\"resultdesc\":\"ok\","
                + "\"result\":{\"waitPickCount\":\"2\",\"list\":[{\"logisticsId\":\"L1\",\"distance\":\"850\"}]}}", OrderListResult.class);
        Object result = bean.getResult();
        assertTrue(result instanceof OrderListResult);
        assertEquals("L1", ((OrderListResult) result).getList().get(0).getLogisticsId());
        // waitPickCount stays a string exactly as sent.
        assertEquals("2", bean.getResult().getWaitPickCount());
    }

    @Test
    public void md5IsLowerCaseHex() {
        // MD5 as 32 lower-case hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Tools.md5("123456"));
    }

    @Test
    public void distanceAndMoneyTexts() {
        // 1250 m becomes 1.25 km and rounds up to one decimal, "1.3"; makeDistance below keeps
        // two, "0.85".
        assertEquals("1.3Km", String.format("%sKm", Tools.makeDistanceLimited("1250")));
        assertEquals("相距0.85Km", String.format("相距%sKm", Tools.makeDistance("850")));
        // history distances arrive in km and are passed on as meters
        assertEquals("1.5", Tools.makeDistanceLimited(String.valueOf(MoneyUtils.getBigDecimal("1.5").doubleValue() * 1000)));
        // Null and empty inputs give zero instead of throwing.
        assertEquals("0.0", Tools.makeDistanceLimited(null));
        assertEquals(5, MoneyUtils.getBigDecimal("2").add(MoneyUtils.getBigDecimal("3")).intValue());
        assertEquals(0, MoneyUtils.getBigDecimal("").intValue());
    }

    @Test
    public void preferencesAreTypedByTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // A string default reads and writes a string value, a boolean default a boolean one.
        assertEquals("1", SPreUtils.getParam(context, "IS_LOGOUT", "1"));
        SPreUtils.setParam(context, "IS_LOGOUT", "0");
        assertEquals("0", SPreUtils.getParam(context, "IS_LOGOUT", "1"));
        assertEquals(true, SPreUtils.getParam(context, "isfirst_login", true));
        SPreUtils.setParam(context, "isfirst_login", false);
        assertEquals(false, (boolean) SPreUtils.getParam(context, "isfirst_login", true));
    }

    @Test
    @Config(shadows = AppTestBase.NullTextToast.class)
    public void theSharedToastKeepsNoActivity() {
        // Cancels any toast left on the shared instance first.
        ToastUtils.getInstance(RuntimeEnvironment.getApplication()).toastCancel();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.getInstance(first).showMessage("已送达");
        // The toast shown through an activity still has a non-activity view context, so the
        // singleton keeps no activity alive.
        assertFalse(ShadowToast.getLatestToast().getView().getContext() instanceof Activity);
    }
}
