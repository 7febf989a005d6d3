/*
 * Shows a full-screen lock screen as a window drawn over other apps, holding a two-page ViewPager:
 * the second page carries a clock, a date and a shimmering unlock hint, and selecting the first
 * page removes the overlay. onCreate inflates the layout and puts the root view, window manager,
 * preferences and clock views into static fields that updateClock and unlock share. The static
 * windowManager also marks that an overlay is already showing, so a repeat launch only refreshes
 * the clock and finishes. A ringing call removes the overlay, and the following return to idle
 * starts the activity again to bring it back, unless "enable_passcode" is set.
 */
package veltenor.amonguslockscreen.amonglock.activity;

import logging.ErrorLogger;

import holder.ActivityHolder;

import permission.PermissionChecker;

import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.view.TextViewRobotoLight;
import veltenor.amonguslockscreen.amonglock.view.TextViewRobotoThin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import helpers.FeedbackUtil;

import support.DecelerateAccelerateInterpolator;
import support.ReceiverCompat;
import support.WindowHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class NewLockNo extends AppCompatActivity implements View.OnClickListener{

    public View firstPage;
    public ViewPager viewPager;

    public View secondPage;

    /**
     * Static so they outlive the instance that unlock finishes during a call. callIdle starts
     * true, so an idle report with no ringing before it does nothing; ringing sets it false, which
     * allows exactly one relaunch on the next idle, after which it is true again.
     */
    public static boolean inCall = false;
    public static boolean callIdle = true;

    public TelephonyManager telephonyManager;

    public PhoneCallListener phoneListener;
    public CallStateCallback callStateCallback;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout rootLayout;
    public static SharedPreferences preferences;

    /**
     * Non-null while an instance has attached the overlay; onCreate reads it to avoid adding a
     * second one and unlock sets it back to null. It is only assigned when the overlay can be
     * drawn.
     */
    public static WindowManager windowManager;

    /**
     * Written by updateClock without null checks, so they must be found in the inflated page
     * before the first updateClock call; a second instance refreshes the first instance's views
     * through these fields.
     */
    public static TextViewRobotoLight dateView;
    public static TextViewRobotoThin timeView;
    public static TextViewRobotoThin ampmView;

    public ShimmerTextView unlockText;

    public TimeChangeReceiver timeReceiver;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread.
     */
    public final Handler handler = new Handler();

    /**
     * Call-state handler used below Android 12, registered through TelephonyManager.listen; only
     * events that carry a non-empty number are acted on.
     */
    public final class PhoneCallListener extends PhoneStateListener {
        @Override public final void onCallStateChanged(int state, String incomingNumber) {
            // With the passcode preference on, calls leave the lock screen alone.
            if (NewLockNo.preferences.getBoolean("enable_passcode", false)) {
                return;
            } else if (incomingNumber != null && incomingNumber.length() > 0) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: {
                        // True here means no ringing was seen since the last idle, so there is
                        // nothing to restore.
                        if (NewLockNo.callIdle) {
                            return;
                        }
                        NewLockNo.callIdle = false;
                        NewLockNo.inCall = false;
                        // This instance was finished by unlock when the phone rang, so a new
                        // instance is started to put the overlay back; NEW_TASK lets it start on
                        // its own task.
                        Intent intent = new Intent(NewLockNo.this, NewLockNo.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
                        NewLockNo.this.startActivity(intent);
                        NewLockNo.callIdle = true;
                        if (telephonyManager != null && phoneListener != null) {
                            // The new instance registers its own listener, so this one stops
                            // receiving events.
                            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                        }
                        break;
                    }
                    case TelephonyManager.CALL_STATE_OFFHOOK: {
                        NewLockNo.inCall = true;
                        break;
                    }
                    case TelephonyManager.CALL_STATE_RINGING: {
                        NewLockNo.inCall = true;
                        // Removes the overlay and finishes so the incoming call screen can be
                        // used; clearing callIdle arms the relaunch on the next idle.
                        NewLockNo.this.unlock();
                        NewLockNo.callIdle = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The filter also delivers battery changes, which fall through both tests and are ignored; the
     * clock is redrawn only on a minute tick, a time set or a time-zone change.
     */
    public final class TimeChangeReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals(Intent.ACTION_TIME_CHANGED) && !action.equals(Intent.ACTION_TIME_TICK)) {
                if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                    updateClock(NewLockNo.this);
                }
            } else {
                updateClock(NewLockNo.this);
            }
        }
    }

    public static void updateClock(Context context) {
        // A true "time_format" preference selects the 12-hour display; the default false gives
        // 24-hour time.
        boolean is24Hour = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("time_format", false);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int month = calendar.get(Calendar.MONTH);
        // Minutes are padded to two digits, for example 5 becomes "05".
        String min = minute+"";
        if (min.length() == 1) {
            min = "0"+min;
        }
        if (!is24Hour) {
            // Example: 15:07 gives hour12 = 3, shown as "03:07" with the PM label; noon is 12 PM
            // and midnight 12 AM.
            int hour12 = hour % 12 == 0 ? 12 : hour % 12;
            NewLockNo.ampmView.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                NewLockNo.ampmView.setText(R.string.lock_screen_clock_pm);
                timeView.setText(hour12+":"+min);

                if (hour12<=9) {
                    timeView.setText("0"+hour12+":"+min);
                }else {
                    timeView.setText(hour12+":"+min);
                }
            }else {
                NewLockNo.ampmView.setText(R.string.lock_screen_clock_am);
                if (hour12<=9) {
                    timeView.setText("0"+hour12+":"+min);
                }else {
                    timeView.setText(hour12+":"+min);
                }
            }
        }else {
            NewLockNo.ampmView.setVisibility(View.GONE);
            // Example in 24-hour mode: 9:05 shows "09:05" and 14:30 shows "14:30", with the AM/PM
            // label hidden.
            if (hour<=9) {
                timeView.setText("0"+hour+":"+min);
            }else {
                timeView.setText(hour+":"+min);
            }
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so the Days array needs seven entries with
        // Sunday's first; MONTH is zero-based and indexes Months directly. Example: Tuesday 4
        // March gives dayWeek 3, index 2, and month 2, printed as "<Days[2]>, <Months[2]> 4".
        String dayWeekText = context.getResources().getStringArray(R.array.Days)[dayWeek - 1];
        String monthText = context.getResources().getStringArray(R.array.Months)[month];
        NewLockNo.dateView.setText(dayWeekText + ", " + monthText + " " + day);
    }

    /**
     * Serves the two pre-inflated page views; instantiateItem returns the view itself, which is
     * why isViewFromObject compares by identity.
     */
    public final class ScreenPagerAdapter extends PagerAdapter {
        @Override
        public final boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Only the page of this position is attached.
            switch (position) {
                case 0:
                    container.addView(firstPage);
                    return firstPage;
                case 1:
                    container.addView(secondPage);
                    return secondPage;
                default:
                    container.addView(secondPage);
                    return secondPage;
            }
        }

        @Override
        public final int getItemPosition(Object object) {
            // Fixed positions for the two known pages; -1 is PagerAdapter.POSITION_UNCHANGED, so
            // any other object keeps its place.
            if (object == firstPage) {
                return 0;
            } else if (object == secondPage) {
                return 1;
            }
            return -1;
        }

    }

    /**
     * Removes the overlay and plays feedback according to "enable_vibrate" (default off) and
     * "enable_sound" (default on). The finally block clears windowManager and finishes even when
     * removal throws, so a later launch can show the overlay again; an exception in removal skips
     * the feedback.
     */
    public final void unlock() {
        handler.removeCallbacks(null);
        try {
            if (NewLockNo.rootLayout != null) {
                NewLockNo.windowManager.removeView(NewLockNo.rootLayout);
            }
            if (NewLockNo.preferences.getBoolean("enable_vibrate", false)) {
                FeedbackUtil.vibrate(this);
            }
            if (NewLockNo.preferences.getBoolean("enable_sound", true)) {
                FeedbackUtil.playSound(this, R.raw.button_laser);
            }
        } catch (Exception e) {
        } finally {
            NewLockNo.windowManager = null;
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewLockNo.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A non-null windowManager means another instance's overlay is still up, so this launch
        // only redraws the shared clock.
        if (NewLockNo.windowManager != null) {
            finish();
            updateClock(this);
            return;
        }
        try {
            // Adjusts the activity's own window; a failure is reported and setup continues.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            ErrorLogger.getInstance().report(e);
        }

        // Inflated with no parent because it becomes the root of a separate overlay window rather
        // than this activity's content.
        NewLockNo.rootLayout = (RelativeLayout)View.inflate(this, R.layout.activity_lockscreen, null);
        this.viewPager = NewLockNo.rootLayout.findViewById(R.id.viewPager);
        viewPager.setAdapter(new ScreenPagerAdapter());
        // Deferred until the pager's first layout, then jumps to page 1 with no animation so the
        // lock screen opens on the clock page.
        viewPager.post(new Runnable() {
            @Override
            public final void run() {
                NewLockNo.this.viewPager.setCurrentItem(1, false);
            }
        });

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter above was attached before these pages exist; this works because the pager
        // asks for pages during its later layout, by which time both fields are set.
        firstPage = inflater.inflate(R.layout.right_side, null);
        secondPage = inflater.inflate(R.layout.activity_left_side, null);

        unlockText = secondPage.findViewById(R.id.unlock);
        dateView = secondPage.findViewById(R.id.time_date);
        timeView = secondPage.findViewById(R.id.time_text);
        ImageView backView = rootLayout.findViewById(R.id.background_image);

        // With "background_resource_boolean" on (default), the drawable id in
        // "background_resource_id" is loaded, and an id of 0 falls back to the bundled drawable.
        // With it off, the path in "background_uri" is loaded only if that file exists; otherwise
        // the image view keeps whatever the layout gives it.
        boolean useResource = preferences.getBoolean("background_resource_boolean", true);
        int resourceId = NewLockNo.preferences.getInt("background_resource_id",  0);

        if (!useResource) {
            File file = new File(preferences.getString("background_uri", ""));
            if (file.exists()) {
                Glide.with(this.getApplicationContext()).load(file).into(backView);
            }
        } else if (resourceId == 0) {
            Glide.with(getApplicationContext()).load(R.drawable.bg_ag7u).into(backView);
        } else {
            Glide.with(getApplicationContext()).load(resourceId).into(backView);
        }

        ampmView = secondPage.findViewById(R.id.ampm_text);
        // Sweeps the unlock hint: 2000 ms per pass, starting after 1000 ms, repeated 200 times.
        Shimmer shimmer = new Shimmer();
        shimmer.setRepeatCount(200);
        shimmer.setDuration(2000L);
        shimmer.setStartDelay(1000L);
        shimmer.setAnimatorListener(new DecelerateAccelerateInterpolator());

        unlockText.setText(preferences.getString("unock_text", this.getString(R.string.unlock_desc)));
        Typeface typeface;
        // A missing or unreadable font asset falls back to the default typeface instead of failing
        // onCreate.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        unlockText.setTypeface(typeface);
        shimmer.start(unlockText);

        // The overlay is added only below Android 6 or when drawing over other apps is allowed;
        // otherwise windowManager stays null and no overlay is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            int windowType;
            // From Android 8, overlays from ordinary apps must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else {
                windowType = WindowManager.LayoutParams.TYPE_PHONE;
            }

            NewLockNo.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGB_888;
            layoutParams.type = windowType;

            // The display-cutout attribute exists only from Android 9, so WindowHelper is called
            // just on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                WindowHelper.setCutoutMode(layoutParams);
            }

            // FLAG_NOT_FOCUSABLE is left out, so the overlay takes touches and keys instead of
            // passing them to the app below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            NewLockNo.rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (!isFinishing()) {
                NewLockNo.windowManager.addView(NewLockNo.rootLayout, layoutParams);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Swiping to the first page unlocks the screen
                if (position == 0) {
                    NewLockNo.this.unlock();
                    // Both call-state registrations are released here because unlock finishes this
                    // instance; the null checks cover versions where only one of them was set up.
                    if (telephonyManager != null) {
                        if (callStateCallback != null) {
                            telephonyManager.unregisterTelephonyCallback(callStateCallback);
                        }
                        if (phoneListener != null) {
                            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                        }
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });

        // Android 12 and later need READ_PHONE_STATE for the TelephonyCallback, and without it
        // calls are not tracked; older versions use the listener. phoneListener is created on
        // every version so the cleanup paths can always pass it to listen with LISTEN_NONE.
        this.telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        this.phoneListener = new PhoneCallListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                try {
                    // The static callback class reaches this activity through the holder; an
                    // IllegalStateException from registration is reported and the lock screen runs
                    // without call tracking.
                    this.callStateCallback = new CallStateCallback(new ActivityHolder(this));
                    this.telephonyManager.registerTelephonyCallback(this.getMainExecutor(), this.callStateCallback);
                } catch (IllegalStateException ex) {
                    ErrorLogger.getInstance().report(ex);
                }
            }
        } else {
            this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // First draw of the clock; after this the receiver registered below keeps it current,
        // ACTION_TIME_TICK arriving once a minute.
        updateClock(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        this.timeReceiver = new TimeChangeReceiver();

        // Android 14 and later register through ReceiverCompat, older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverCompat.register(this, this.timeReceiver, filter);
        } else {
            this.registerReceiver(this.timeReceiver, filter);
        }



    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the time receiver and the legacy listener; nulling phoneListener keeps later
        // cleanup calls from using it, and any exception here is ignored.
        try {
            this.unregisterReceiver(this.timeReceiver);
            if (this.telephonyManager != null) {
                if (this.phoneListener != null) {
                    this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
                    this.phoneListener = null;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Android 12+ counterpart of PhoneCallListener with the same state machine over the shared
     * static flags; this API gives no phone number, so every state change is handled.
     */
    public static final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        public final ActivityHolder owner;

        public CallStateCallback(ActivityHolder owner) {
            this.owner = owner;
        }

        @Override public final void onCallStateChanged(int state) {
            NewLockNo activity = (NewLockNo) owner.activity;
            if (NewLockNo.preferences.getBoolean("enable_passcode", false)) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    // Same as the early return in the legacy listener: with no ringing since the
                    // last idle there is nothing to restore.
                    if (callIdle) {
                        break;
                    }
                    callIdle = false;
                    inCall = false;
                    Intent intent = new Intent(activity, NewLockNo.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
                    activity.startActivity(intent);
                    callIdle = true;
                    // The relaunched instance registers its own callback, so this one stops.
                    activity.telephonyManager.unregisterTelephonyCallback(this);
                    if (activity.telephonyManager != null && activity.phoneListener != null) {
                        activity.telephonyManager.listen(activity.phoneListener, PhoneStateListener.LISTEN_NONE);
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    inCall = true;
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    inCall = true;
                    // As in the legacy path, the overlay is removed for the call and callIdle is
                    // cleared so the next idle relaunches the lock screen.
                    activity.unlock();
                    callIdle = false;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With "enable_not" on (default), each resume collapses the notification shade by calling
        // StatusBarManager.collapsePanels through reflection; the reflection failures caught below
        // are printed and the lock screen stays up.
        if (preferences.getBoolean("enable_not", true)) {
            Context context = this.getApplicationContext();

            try {
                Object sbservice = context.getSystemService("statusbar");
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Method collapseStatusBar = statusbarManager.getMethod("collapsePanels");
                collapseStatusBar.invoke(sbservice);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }
}
