/*
 * Builds the settings screen: rows for sharing, rating, more apps and setting the password, a
 * notification toggle, a password hint field and the installed version name. Stored values come
 * from mPreferenceManager, inherited from the base class, and each change to the toggle or the
 * hint is written back at once. While the lock service flag is on, the toggle also posts or
 * removes the ongoing notification with id 0, the same id HomeFragment uses.
 */
package com.zalronia.chatlock.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.fragment.base.BaseFragment;
import com.zalronia.chatlock.util.IntentUtil;

public class SettingsFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher {
    private LinearLayout mSettingsFragment;

    private ImageView mBtnShowNotification;
    private EditText mPasswordHint;
    private TextView mVersionText;

    /**
     * Assigned only in generateNotification, which is why the toggle-off path calls it before
     * cancel(0).
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mSettingsFragment = (LinearLayout) inflater.inflate(
                R.layout.fragment_settings, container, false);

        initViews(mSettingsFragment);

        return mSettingsFragment;
    }

    @Override
    protected void initModels() {

    }

    @Override
    protected void initViews(final View view) {
        view.findViewById(R.id.share_layout).setOnClickListener(this);

        view.findViewById(R.id.rate_layout).setOnClickListener(this);

        view.findViewById(R.id.get_more_app_layout).setOnClickListener(this);

        view.findViewById(R.id.set_password_layout).setOnClickListener(this);

        mPasswordHint = (EditText) view.findViewById(R.id.password_hint_txt);
        mVersionText = (TextView) view.findViewById(R.id.settings_version);
        mBtnShowNotification = (ImageView) view.findViewById(R.id.btn_show_notification);
        mBtnShowNotification.setOnClickListener(this);

        // Added before the setText below, so filling in the stored hint fires afterTextChanged and
        // writes the same value back.
        mPasswordHint.addTextChangedListener(this);

        if (mPreferenceManager.isShowNotification()) {
            mBtnShowNotification.setBackgroundResource(R.drawable.toggle_on);

        } else {
            mBtnShowNotification.setBackgroundResource(R.drawable.toggle_off);
        }

        mPasswordHint.setText(mPreferenceManager.getPasswordHint());

        PackageInfo pInfo;
        // If the package lookup fails, the exception is printed and the version text keeps
        // whatever the layout shows.
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            mVersionText.setText("Version: " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_layout:
                // The rate status is stored before the store page opens.
                mPreferenceManager.setRateStatus(true);
                IntentUtil.openAppStore(mActivity, mActivity.getPackageName());
                break;
            case R.id.share_layout:
                String link = "https://play.google.com/store/apps/details?id=com.zalronia.chatlock";
                IntentUtil.shareLink(mActivity, link, "Share App");
                break;

            case R.id.get_more_app_layout:
                IntentUtil.linkAppStoreDeveloper(mActivity, "ExampleDeveloper");
                break;

            case R.id.set_password_layout:
                mActivity.switchContent(new SetPasswordFragment(),
                        mActivity.getString(R.string.set_password_title),
                        "FRAGMENT_TYPE_BACK");
                break;

            case R.id.btn_show_notification:
                // The toggle flips the stored flag and its image first; the notification is
                // touched only while the lock service flag is on.
                if (mPreferenceManager.isShowNotification()) {
                    mPreferenceManager.setShowNotification(false);
                    mBtnShowNotification.setBackgroundResource(R.drawable.toggle_off);

                    if (mPreferenceManager.getServiceLockApp()) {
                        // Here generateNotification posts without checking the setting and assigns
                        // notificationManager, and cancel(0) then removes that same notification,
                        // so none stays shown.
                        generateNotification(mActivity);
                        notificationManager.cancel(0);
                    }
                } else {
                    mPreferenceManager.setShowNotification(true);
                    mBtnShowNotification.setBackgroundResource(R.drawable.toggle_on);

                    if (mPreferenceManager.getServiceLockApp()) {
                        generateNotification(mActivity);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every edit, so the stored hint always equals the field's current text.
        mPreferenceManager.setPasswordHint(mPasswordHint.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Unlike the method in HomeFragment, this one does not check the show-notification setting, so
     * callers decide. It posts a non-clearable id 0 notification that opens MainActivity with
     * SINGLE_TOP and CLEAR_TOP, replacing any earlier id 0 notification.
     */
    private void generateNotification(Context context) {
        int icon = R.drawable.icon_notification;
        long when = System.currentTimeMillis();
        String message = context.getResources().getString(
                R.string.home_notification);

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(icon, message, when);

        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        notification.setLatestEventInfo(context, title, message, pendingIntent);

        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;

        notificationManager.notify(0, notification);
    }
}
