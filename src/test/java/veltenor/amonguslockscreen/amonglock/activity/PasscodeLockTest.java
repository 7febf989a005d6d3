/*
 * Drives LockHasPasscode under Robolectric. Each test starts the activity with overlay permission
 * granted, a stubbed media player and a stored passcode of 12345, presses keypad keys by resource
 * name, and advances the main looper's clock to run scheduled tasks. It then checks the overlay,
 * keypad images, video view, preferences and started intents. The activity keeps its window
 * manager, listening flag, phone listener and blurred background in static fields, so reset clears
 * them before every test, keeping one test's lock from leaking into the next.
 */
package veltenor.amonguslockscreen.amonglock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static veltenor.amonguslockscreen.amonglock.activity.SwipeLockTest.overlayShown;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.util.MyApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasscodeLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void reset() {
        ShadowSettings.setCanDrawOverlays(true);
        // Every media source reports a 100 ms duration and no preparation delay, so the video view
        // can play without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        LockHasPasscode.windowManager = null;
        LockHasPasscode.listening = false;
        LockHasPasscode.phoneListener = null;
        MyApplication.blurredBackground = null;
        // commit writes synchronously, so the passcode is in place before the activity reads it on
        // start.
        prefs.edit().putString("passcode", "12345").commit();
    }

    /**
     * setup runs the activity through create, start and resume, and idle then runs whatever it
     * posted to the main thread.
     */
    private LockHasPasscode start() {
        LockHasPasscode activity = Robolectric.buildActivity(LockHasPasscode.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each digit picks the view named "buttonnokey" plus that digit from the keypad page, so
     * "54321" clicks buttonnokey5 first and buttonnokey1 last; only the characters 0 to 9 name
     * existing keys.
     */
    private static void enter(LockHasPasscode activity, String digits) {
        for (char digit : digits.toCharArray()) {
            activity.keypadPage.findViewById(activity.getResources().getIdentifier("buttonnokey" + digit, "id", activity.getPackageName())).performClick();
        }
    }

    /**
     * Returns the resource id the keypad's current background drawable was created from.
     */
    private static int keypadBackground(LockHasPasscode activity) {
        return shadowOf(activity.keypadLayout.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightPasscodeUnlocks() {
        // Phone-state permission is granted, so the activity can register its call listener; the
        // final assertion checks that unlocking turns it off again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LockHasPasscode activity = start();
        assertTrue(overlayShown(LockHasPasscode.overlayView));
        // The pager holds two pages, sits on item 1 and is scrolled to the clock page's left edge,
        // so the lock opens on the clock.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(2, activity.viewPager.getChildCount());
        assertEquals(activity.viewPager.getScrollX(), activity.clockPage.getLeft());
        // The expected keypad background after one, two, three and four digits.
        int[] backgrounds = {R.drawable.freeze_keypad_bg_one, R.drawable.freeze_keypad_bg_two, R.drawable.freeze_keypad_bg_three, 2131231161};
        for (int i = 0; i < 4; i++) {
            enter(activity, String.valueOf(i + 1));
            assertEquals(backgrounds[i], keypadBackground(activity));
        }
        // The fifth digit completes 12345: the overlay goes, the static window manager is cleared,
        // the activity finishes and call listening stops.
        enter(activity, "5");
        assertFalse(overlayShown(LockHasPasscode.overlayView));
        assertNull(LockHasPasscode.windowManager);
        assertTrue(activity.isFinishing());
        assertFalse(LockHasPasscode.listening);
    }

    @Test
    public void wrongPasscodeGivesFeedbackAndPlaysVideo() {
        LockHasPasscode activity = start();
        // enable_video is unset here, so the video path runs.
        enter(activity, "54321");
        assertTrue(overlayShown(LockHasPasscode.overlayView));
        // A wrong five-digit entry leaves the overlay up, clears the entered digits, empties the
        // keypad background and blanks the keys at once.
        assertEquals(0, activity.enteredPasscode.length());
        assertEquals(R.drawable.freeze_keypad_bg_empty, keypadBackground(activity));
        assertEquals(R.drawable.key_empty_background, shadowOf(activity.digitKey7.getDrawable()).getCreatedFromResId());
        // One second later the digits are back on the keys and the video view plays raw/among.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.key_7, shadowOf(activity.digitKey7.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertTrue(shadowOf(activity.videoView).getVideoURIString().endsWith("/raw/among"));
        // Four more seconds, five after the wrong entry, and the video view has been hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.videoView.getVisibility());
    }

    @Test
    public void wrongPasscodeWithoutVideo() {
        prefs.edit().putBoolean("enable_video", false).commit();
        LockHasPasscode activity = start();
        enter(activity, "11111");
        // Six seconds cover both delayed steps; the keys are restored and the video view never
        // becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.key_1, shadowOf(activity.digitKey1.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.videoView.getVisibility());
    }

    @Test
    public void withoutOverlayPermissionOpensSetting() {
        // Overlay permission is missing at start, so the activity opens the system overlay setting
        // and adds no overlay.
        ShadowSettings.setCanDrawOverlays(false);
        LockHasPasscode activity = start();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(overlayShown(LockHasPasscode.overlayView));
        assertNull(LockHasPasscode.windowManager);
        ShadowSettings.setCanDrawOverlays(true);
        // The result arrives as canceled under request code 1001, yet the overlay appears, so the
        // activity goes by the permission it now holds rather than by the result code.
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlayShown(LockHasPasscode.overlayView));
    }

    @Test
    public void pickedFileIsBlurredBehindPagesAndSharpWhileDragging() throws Exception {
        // A 64 by 64 solid red PNG written to a temporary file and chosen as the background by
        // path.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putBoolean("background_resource_boolean", false).putString("background_uri", file.getPath()).commit();
        LockHasPasscode activity = start();
        // Blurring a uniform image leaves it uniform, so the centre pixel of the blurred copy is
        // still pure red.
        assertEquals(Color.RED, MyApplication.blurredBackground.getPixel(32, 32));
        // At rest the sharp background image is hidden behind the blurred pages, and a fake drag
        // of 10 px is enough to show it.
        assertEquals(View.GONE, activity.backgroundImage.getVisibility());
        activity.viewPager.beginFakeDrag();
        activity.viewPager.fakeDragBy(-10);
        assertEquals(View.VISIBLE, activity.backgroundImage.getVisibility());
    }

    @Test
    public void securityQuestionRemovesLockOnRightAnswer() {
        // The stored question must appear in the dialog as it was saved.
        prefs.edit().putString("guvenlik_soru", "First pet?").putString("guvenlik_cevap", "Rex").commit();
        LockHasPasscode activity = start();
        activity.keypadPage.findViewById(R.id.dialer_security_call).performClick();
        assertTrue(activity.securityDialog.isShowing());
        assertEquals("First pet?", activity.questionText.getText().toString());
        EditText answer = activity.securityDialog.findViewById(R.id.question_card_field);
        View save = activity.securityDialog.findViewById(R.id.question_save);
        // Both an empty answer and a wrong one set an error on the field and keep the overlay up;
        // only "Rex" dismisses the dialog and removes the lock.
        for (String wrong : new String[]{"", "Max"}) {
            answer.setText(wrong);
            save.performClick();
            assertNotNull(answer.getError());
            assertTrue(overlayShown(LockHasPasscode.overlayView));
        }
        answer.setText("Rex");
        save.performClick();
        assertFalse(activity.securityDialog.isShowing());
        assertFalse(overlayShown(LockHasPasscode.overlayView));
    }

    @Test
    public void closeIconDismissesSheet() {
        LockHasPasscode activity = start();
        activity.keypadPage.findViewById(R.id.dialer_security_call).performClick();
        // The close icon hides the dialog only; the overlay stays.
        activity.securityDialog.findViewById(R.id.question_close).performClick();
        assertFalse(activity.securityDialog.isShowing());
        assertTrue(overlayShown(LockHasPasscode.overlayView));
    }

    @Test
    public void ringingRemovesLockAndIdleRelocks() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LockHasPasscode activity = start();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // An idle call state before any ringing starts no activity.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Ringing finishes the activity and removes the overlay, and the next idle state starts
        // LockHasPasscode again to relock.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(activity.isFinishing());
        assertFalse(overlayShown(LockHasPasscode.overlayView));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LockHasPasscode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsIgnoredWithoutPasscode() {
        // With enable_passcode false, a ringing call leaves the activity running.
        prefs.edit().putBoolean("enable_passcode", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LockHasPasscode activity = start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newPasscodeResultIsStored() {
        LockHasPasscode activity = start();
        // A result under request code 1244, or a canceled one under 1243, leaves the passcode at
        // 12345 and never writes enable_passcode.
        activity.onActivityResult(1244, Activity.RESULT_OK, new Intent().putExtra("result", "99999"));
        activity.onActivityResult(1243, Activity.RESULT_CANCELED, new Intent().putExtra("result", "99999"));
        assertEquals("12345", prefs.getString("passcode", null));
        assertFalse(prefs.contains("enable_passcode"));
        // Only an OK result under 1243 stores the returned passcode and sets enable_passcode to
        // true.
        activity.onActivityResult(1243, Activity.RESULT_OK, new Intent().putExtra("result", "54321"));
        assertEquals("54321", prefs.getString("passcode", null));
        assertTrue(prefs.getBoolean("enable_passcode", false));
    }
}
