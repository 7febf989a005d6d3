/*
 * Robolectric tests for the NewLockNo lock screen: starting it should add an overlay view through
 * the WindowManager, show the clock in 24- or 12-hour form, unlock when the pager is swiped to
 * page 0, and follow phone call states unless a passcode is enabled. Each test first puts
 * preferences, permissions and the local time in place, then calls start(), which runs the full
 * activity lifecycle and drains the main looper before any assertion. setLocalTime shifts the
 * JVM-wide default zone, and overlayShown reads the shadow window manager's view list. NewLockNo
 * keeps state in static fields that the tests read directly, so two of them are reset before every
 * test, and the original zone is put back after it.
 */
package veltenor.amonguslockscreen.amonglock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SwipeLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Default zone as it was when the test instance was made; setLocalTime replaces it and
     * restoreZone puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void allowOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        // These statics outlive one activity instance, so they are reset to give every test the
        // same start; the swipe test expects windowManager back at null after unlocking.
        NewLockNo.windowManager = null;
        NewLockNo.callIdle = true;
    }

    /**
     * Runs after every test, failing ones too, so a shifted zone cannot change the clock text that
     * later tests expect.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default zone so that the local time now is hour:minute and 30 seconds. */
    static void setLocalTime(int hour, int minute) {
        long day = 24 * 3600_000L;
        // The offset is the target time of day minus the current UTC time of day, modulo a day;
        // epoch milliseconds start at UTC midnight, so floorMod works on the raw clock. Example:
        // at 23:00:00 UTC with target 09:07, 32,850,000 − 82,800,000 wraps to 36,450,000 ms, a
        // +10:07:30 zone, and 23:00 + 10:07:30 reads 09:07:30. The extra 30 seconds leave half a
        // minute before the shown minute changes.
        long offset = Math.floorMod((hour * 60 + minute) * 60_000L + 30_000L - System.currentTimeMillis(), day);
        // Offsets above half a day become negative, keeping the zone within ±12 h: at 08:00 UTC
        // with target 21:00, 13:00:30 becomes −10:59:30, which still reads 21:00:30. A day in
        // milliseconds fits in an int, so the cast loses nothing.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    static boolean overlayShown(View overlay) {
        // True only while the view is added to the application's WindowManager and not yet
        // removed, as recorded by Robolectric's shadow of it.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews().contains(overlay);
    }

    private NewLockNo start() {
        // setup() drives create, start, resume and visible; idling the main looper then runs
        // whatever the activity posted during those steps, so overlay and clock are ready when the
        // caller asserts.
        NewLockNo activity = Robolectric.buildActivity(NewLockNo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsOverlayAndUnlocksOnSwipe() {
        prefs.edit().putBoolean("enable_vibrate", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setLocalTime(9, 7);
        NewLockNo activity = start();
        assertTrue(overlayShown(NewLockNo.rootLayout));
        // The pager must open on the second of its two pages, with its scroll offset equal to that
        // page's left edge, so that page is fully in view.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(2, activity.viewPager.getChildCount());
        assertEquals(activity.viewPager.getScrollX(), activity.secondPage.getLeft());
        assertEquals("09:07", NewLockNo.timeView.getText().toString());
        assertEquals(activity.getString(veltenor.amonguslockscreen.amonglock.R.string.unlock_desc), activity.unlockText.getText().toString());
        // Moving to page 0 is the unlock swipe: the test expects the overlay removed, the activity
        // finishing, the static windowManager cleared and, with enable_vibrate on, a vibration.
        activity.viewPager.setCurrentItem(0);
        assertFalse(overlayShown(NewLockNo.rootLayout));
        assertTrue(activity.isFinishing());
        assertNull(NewLockNo.windowManager);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
        // After an unlock a ring followed by idle must start nothing, whereas while locked the
        // same sequence relaunches NewLockNo (see ringingUnlocksAndIdleRelocks).
        ringThenIdle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void ringThenIdle() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Each setCallState reports the new state to the listeners registered with the shadow
        // TelephonyManager, so the two calls stand for one incoming call that ends.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void clockIn12And24Hours() {
        // start() only builds the clock views; each row then changes time_format before calling
        // updateClock directly, so the preference is expected to be read on every call.
        start();
        // Columns: 12-hour preference, hour, expected time text, expected AM/PM text, where an
        // empty marker means the AM/PM view must be GONE. Midnight reads 00:05 in 24-hour form and
        // 12:05 AM in 12-hour form; 15:05 becomes 03:05 PM, keeping the leading zero.
        String[][] cases = {{"false", "0", "00:05", ""}, {"false", "12", "12:05", ""},
                {"true", "0", "12:05", "AM"}, {"true", "12", "12:05", "PM"}, {"true", "15", "03:05", "PM"}};
        for (String[] c : cases) {
            prefs.edit().putBoolean("time_format", Boolean.parseBoolean(c[0])).commit();
            setLocalTime(Integer.parseInt(c[1]), 5);
            NewLockNo.updateClock(app);
            assertEquals(c[2], NewLockNo.timeView.getText().toString());
            if (c[3].isEmpty()) assertEquals(View.GONE, NewLockNo.ampmView.getVisibility());
            else assertEquals(c[3], NewLockNo.ampmView.getText().toString());
        }
        // Calendar.getInstance() uses the zone left by the last row, so the expected date is the
        // day NewLockNo saw. DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the −1 into Days; MONTH
        // is already 0-based.
        Calendar now = Calendar.getInstance();
        String date = app.getResources().getStringArray(veltenor.amonguslockscreen.amonglock.R.array.Days)[now.get(Calendar.DAY_OF_WEEK) - 1]
                + ", " + app.getResources().getStringArray(veltenor.amonguslockscreen.amonglock.R.array.Months)[now.get(Calendar.MONTH)]
                + " " + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(date, NewLockNo.dateView.getText().toString());
    }

    @Test
    public void timeTickRefreshesClock() {
        // The time is set before start() so the first text is 08:00; moving it one minute and
        // sending ACTION_TIME_TICK checks that a registered receiver produces 08:01, and idling
        // delivers the broadcast before the assertion.
        setLocalTime(8, 0);
        start();
        setLocalTime(8, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:01", NewLockNo.timeView.getText().toString());
    }

    @Test
    public void secondStartOnlyRefreshesClock() {
        setLocalTime(10, 0);
        start();
        // The first overlay is held here so the later check is on that view, not on whatever the
        // static field holds after the second start.
        View overlay = NewLockNo.rootLayout;
        setLocalTime(10, 2);
        // A second NewLockNo while the overlay is up is expected to finish at once, leave the
        // first overlay on screen and only refresh the clock.
        NewLockNo second = start();
        assertTrue(second.isFinishing());
        assertTrue(overlayShown(overlay));
        assertEquals("10:02", NewLockNo.timeView.getText().toString());
    }

    @Test
    public void ringingUnlocksAndIdleRelocks() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NewLockNo activity = start();
        // Discards any activity start recorded during start-up, so the null checks below see only
        // starts caused by call-state changes.
        shadowOf(app).getNextStartedActivity();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Idle without a preceding ring must not relaunch the lock screen.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A ringing call unlocks: the activity finishes and the overlay is removed.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(activity.isFinishing());
        assertFalse(overlayShown(NewLockNo.rootLayout));
        // The call ending relaunches NewLockNo by class name; a further ring and idle must then
        // start nothing, so only one relaunch follows.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(NewLockNo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ringThenIdle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callsIgnoredWithPasscode() {
        // With enable_passcode on, a ringing call must leave the lock in place: the activity keeps
        // running and the overlay stays.
        prefs.edit().putBoolean("enable_passcode", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NewLockNo activity = start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.isFinishing());
        assertTrue(overlayShown(NewLockNo.rootLayout));
    }
}
