/*
 * Tests SdkSettings values that depend on the signed-in account, on day boundaries and on a stored
 * JSON list. signIn swaps the account through UserAccount.update, and each test starts from a
 * freshly made settings singleton.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.user.UserAccount;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {
    private SdkSettings settings;

    @Before
    public void setUp() {
        // Discards the shared singleton so values cached by an earlier test do not carry over.
        SdkSettings.instance = null;
        settings = SdkSettings.getDefaultInstance();
    }

    @Test
    public void perUserKeysFollowTheSignedInAccount() {
        signIn("10001");
        settings.setRedDotMsg(3);
        settings.setRedDotVersion(2, "v2");
        // Switching to another uid hides the first user's red-dot values, and switching back finds
        // them again, so these keys include the uid.
        signIn("10002");
        assertEquals(0, settings.getRedDotMsg());
        assertFalse(settings.hasRedDotVersion(2));
        signIn("10001");
        assertEquals(3, settings.getRedDotMsg());
        assertEquals("v2", settings.getRedDotVersion(2));
        assertTrue(settings.hasRedDotVersion(2));
    }

    @Test
    public void threeDayReminderHidesTheNoticeUntilMidnightThreeDaysOn() {
        assertTrue(settings.shouldShowPmdTopNotice());
        settings.setPmdTopNoticeReminder(true);
        assertFalse(settings.shouldShowPmdTopNotice());
        // The notice stays hidden until a local midnight more than two and at most three days
        // ahead. Adding the zone's raw offset to the epoch seconds must land on a whole day.
        long until = settings.getThreeDaysLaterTime();
        long now = System.currentTimeMillis() / 1000;
        assertTrue(until - now > 2 * 86400 && until - now <= 3 * 86400);
        // Example: in a UTC+8 zone the offset is 28800 s, so a stored time 57600 s past a UTC
        // midnight passes, since 57600 + 28800 = 86400.
        assertEquals(0, (until + TimeZone.getDefault().getRawOffset() / 1000) % 86400);
        settings.setPmdTopNoticeReminder(false);
        assertTrue(settings.shouldShowPmdTopNotice());
    }

    @Test
    public void todayOnlyReminderHidesTheNoticeUntilTheNextDay() {
        signIn("10001");
        assertTrue(settings.shouldShowGameActivityNotice());
        settings.setGameActivityNoReminder(true);
        assertFalse(settings.shouldShowGameActivityNotice());
        // Moving uid 10001's stored mark to a day before today's start lets the notice show again.
        // The key ends with the uid, and only a mark from today hides the notice.
        settings.putLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_10001", settings.getTodayStartTime() - 86400);
        assertTrue(settings.shouldShowGameActivityNotice());
    }

    @Test
    public void tipsComeFromTheStoredJsonList() {
        assertNull(settings.getAppTipsList());
        assertEquals("", settings.getRandomAppTip());
        // The random tip is one of the stored entries. Broken JSON falls back to a null list and
        // an empty tip.
        settings.putString("APP_TIPS_LIST_JSON", "[\"a\",\"b\"]");
        assertTrue(List.of("a", "b").contains(settings.getRandomAppTip()));
        settings.putString("APP_TIPS_LIST_JSON", "{broken");
        assertNull(settings.getAppTipsList());
        assertEquals("", settings.getRandomAppTip());
    }

    /**
     * Builds the account JSON from uid; 10001 gives username u10001 and token t10001.
     */
    private static void signIn(String uid) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", uid);
        account.addProperty("username", "u" + uid);
        account.addProperty("token", "t" + uid);
        UserAccount.update(account);
    }
}
