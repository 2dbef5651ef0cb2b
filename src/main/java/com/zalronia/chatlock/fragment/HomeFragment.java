/*
 * Shows the chat apps named in a resource array that are installed on the device, each marked
 * locked or not from the stored package list, plus one button that turns the lock service on or
 * off. initViews builds the list through getListAppsChat and appIsLocking, wraps the adapter in a
 * swing-in animation, and re-arms the restart alarm when the stored service flag is on. onClick
 * keeps the button's selected state, the stored service flag, CheckAppService and the restart
 * alarm in step. It sends the user to SetPasswordFragment when no password is stored yet.
 */
package com.zalronia.chatlock.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.zalronia.chatlock.R;
import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.adapter.AppsAdapter;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.fragment.base.BaseFragment;
import com.zalronia.chatlock.models.AppsModel;
import com.zalronia.chatlock.receiver.AlarmRestartServiceReceiver;
import com.zalronia.chatlock.service.CheckAppService;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Delay in milliseconds given to the swing-in animator before the list items start animating
     * in.
     */
    private static final int INITIAL_DELAY_MILLIS = 200;

    private LinearLayout mHomeFragment;

    /**
     * Built once in initViews and reused by onClick, so the same explicit intent both starts and
     * stops CheckAppService.
     */
    private Intent intentCheckApp;

    private ListView listAppsLocked;
    private AppsAdapter mAppsAdapter;
    private ArrayList<AppsModel> mArrAppsModels;
    private ImageView turnOnOff;
    private SharedPreferenceManager sharedPreferenceManager;
    private AlarmRestartServiceReceiver alarm;
    /**
     * Assigned only inside generateNotification, and only when notifications are enabled; the
     * cancel(0) in onClick depends on that call having run earlier in the same click.
     */
    private NotificationManager notificationManager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initModels();
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;

        mHomeFragment = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);

        initViews(mHomeFragment);

        return mHomeFragment;
    }

    protected void initModels() {

    }

    protected void initViews(final View view) {
        alarm = new AlarmRestartServiceReceiver();

        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);

        intentCheckApp = new Intent(mActivity, CheckAppService.class);

        listAppsLocked = (ListView) view.findViewById(R.id.listAppsLocked);
        turnOnOff = (ImageView) view.findViewById(R.id.turnOnOff);

        turnOnOff.setOnClickListener(this);
        // The selected state mirrors the stored service flag, so reopening the screen shows the
        // last on or off choice.
        turnOnOff.setSelected(sharedPreferenceManager.getServiceLockApp());

        // Reschedule the service restart alarm
        if (sharedPreferenceManager.getServiceLockApp()) {
            // A failure while cancelling is printed and ignored, so SetAlarm below still runs.
            try {
                alarm.CancelAlarm(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            alarm.SetAlarm(mActivity);
        }

        // Built after sharedPreferenceManager is assigned, because appIsLocking reads the stored
        // packages through it.
        mArrAppsModels = getListAppsChat();
        mAppsAdapter = new AppsAdapter(mActivity, null, mArrAppsModels);
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(mAppsAdapter);
        // The list view is handed to the animation adapter before its view animator is configured,
        // and the list view gets the wrapping adapter rather than mAppsAdapter.
        swingBottomInAnimationAdapter.setAbsListView(listAppsLocked);

        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(INITIAL_DELAY_MILLIS);

        listAppsLocked.setAdapter(swingBottomInAnimationAdapter);

        mActivity.trackEvent(getResources().getString(R.string.app_name), getResources().getString(R.string.home_screen), "");
        mActivity.trackView(getResources().getString(R.string.home_screen));

    }

    /**
     * Turns each package name in list_apps_chat into an AppsModel with label, icon and locked
     * flag, in array order. A package that is not installed makes getApplicationInfo throw; the
     * exception is printed and that entry is left out, so five names with two installed give two
     * models.
     */
    private ArrayList<AppsModel> getListAppsChat() {
        ArrayList<AppsModel> arrListAppsChat = new ArrayList<>();
        PackageManager pm = mActivity.getPackageManager();
        String[] listAppsChat = getResources().getStringArray(R.array.list_apps_chat);

        for (int i = 0; i < listAppsChat.length; i++) {
            try {
                ApplicationInfo app = pm.getApplicationInfo(listAppsChat[i], 0);
                String label = (String) pm.getApplicationLabel(app);
                Drawable icon = pm.getApplicationIcon(app);

                AppsModel info = new AppsModel();
                info.setName(label);
                info.setIconDrawable(icon);
                info.setPackageName(listAppsChat[i]);
                if (appIsLocking(listAppsChat[i])) {
                    info.setCheck(true);

                } else {
                    info.setCheck(false);
                }

                arrListAppsChat.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return arrListAppsChat;
    }

    /**
     * Splits the stored packages on commas and looks for an exact match: for "a.x,b.y", "b.y"
     * returns true and "b" returns false. Only the ends of the whole string are trimmed, and an
     * empty stored value splits to one empty entry that matches no non-empty name.
     */
    private boolean appIsLocking(String packageName) {
        String[] list = sharedPreferenceManager.getPackages().trim().split(",");

        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    public void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.turnOnOff:
                // Runs before either branch; when a password exists and notifications are enabled
                // it posts the notification and assigns notificationManager, which the turn-off
                // branch then uses for cancel(0).
                if (!sharedPreferenceManager.getPassword().equals("")) {
                    generateNotification();
                }

                if (!sharedPreferenceManager.getServiceLockApp()) {
                    // Turning the service on needs a stored password; without one the user is sent
                    // to SetPasswordFragment and no state changes.
                    if (!sharedPreferenceManager.getPassword().equals("")) {

                        Toast.makeText(mActivity, getResources().getString(R.string.home_service_on), Toast.LENGTH_SHORT).show();

                        turnOnOff.setSelected(true);
                        sharedPreferenceManager.setServiceLockApp(true);

                        mActivity.startService(intentCheckApp);

                        // Reschedule the service restart alarm
                        try {
                            alarm.CancelAlarm(mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        alarm.SetAlarm(mActivity);

                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.home_popup), Toast.LENGTH_SHORT).show();
                        mActivity.switchContent(new SetPasswordFragment(), mActivity.getString(R.string.set_password_title), "FRAGMENT_TYPE_BACK");
                    }

                } else {
                    // Turning off needs no password: it removes the notification, clears the
                    // button and the stored flag, then stops the service and the alarm.
                    Toast.makeText(mActivity, getResources().getString(R.string.home_service_off), Toast.LENGTH_SHORT).show();

                    if (sharedPreferenceManager.isShowNotification()) {
                        notificationManager.cancel(0);
                    }
                    turnOnOff.setSelected(false);
                    sharedPreferenceManager.setServiceLockApp(false);

                    try {
                        mActivity.stopService(intentCheckApp);
                        alarm.CancelAlarm(mActivity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a notification with id 0 that the user cannot swipe away, only when the
     * show-notification setting is on. Tapping it opens MainActivity, and SINGLE_TOP with
     * CLEAR_TOP reuses an existing instance instead of stacking a new one. Reusing id 0 replaces
     * any earlier notification from either fragment.
     */
    private void generateNotification() {
        if (sharedPreferenceManager.isShowNotification()) {
            int icon = R.drawable.icon_notification;
            long when = System.currentTimeMillis();
            String message = getResources().getString(R.string.home_notification);

            notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification(icon, message, when);

            String title = getString(R.string.app_name);
            Intent notificationIntent = new Intent(mActivity, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, notificationIntent, 0);

            notification.setLatestEventInfo(mActivity, title, message, pendingIntent);

            notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;

            notificationManager.notify(0, notification);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
