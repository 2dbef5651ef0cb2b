/*
 * Runs a number keypad that sets or changes the stored password through the step field: 0 checks
 * the current password, 1 takes the new one, 2 asks for it again. Digit buttons append to
 * txtPassword, Cancel clears it, and OK advances the step. When no password is stored, initViews
 * starts at step 1, so there is nothing to verify. A confirmed password is saved through
 * SharedPreferenceManager and the activity goes back.
 */
package com.zalronia.chatlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.fragment.base.BaseFragment;
import com.zalronia.chatlock.util.AnimationUtil;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mSetPasswordFragment;

    private TextView txtPassword, txtSetPass;
    private Button btnOk, btnCancel, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    private SharedPreferenceManager sharedPreferenceManager;

    /**
     * Starts at 0, which assumes a password already exists; initViews raises it to 1 when none is
     * stored.
     */
    private int step = 0;
    /**
     * Holds the first entry of the new password between step 1 and step 2; it reaches preferences
     * only once the second entry matches.
     */
    private String passTemp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mSetPasswordFragment = (RelativeLayout) inflater.inflate(R.layout.fragment_set_password, container, false);

        initViews(mSetPasswordFragment);

        return mSetPasswordFragment;
    }

    @Override
    protected void initModels() {

    }

    @Override
    protected void initViews(View view) {
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mActivity);

        txtSetPass = (TextView) view.findViewById(R.id.txtSetPass);

        txtPassword = (TextView) view.findViewById(R.id.txtPassword);
        btn0 = (Button) view.findViewById(R.id.btn0);
        btn1 = (Button) view.findViewById(R.id.btn1);
        btn2 = (Button) view.findViewById(R.id.btn2);
        btn3 = (Button) view.findViewById(R.id.btn3);
        btn4 = (Button) view.findViewById(R.id.btn4);
        btn5 = (Button) view.findViewById(R.id.btn5);
        btn6 = (Button) view.findViewById(R.id.btn6);
        btn7 = (Button) view.findViewById(R.id.btn7);
        btn8 = (Button) view.findViewById(R.id.btn8);
        btn9 = (Button) view.findViewById(R.id.btn9);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        if (sharedPreferenceManager.getPassword().equals("")) {
            step = 1;
            txtSetPass.setText(getResources().getString(R.string.set_password_set));

        }

        // The digits and the two action buttons are split into three groups, each given a
        // different entrance animation from AnimationUtil.
        txtPassword.setAnimation(AnimationUtil.AnimSlideInTopBottom(mActivity));

        btn2.setAnimation(AnimationUtil.AnimBtnOnOff(mActivity));
        btn5.setAnimation(AnimationUtil.AnimBtnOnOff(mActivity));
        btn8.setAnimation(AnimationUtil.AnimBtnOnOff(mActivity));
        btn0.setAnimation(AnimationUtil.AnimBtnOnOff(mActivity));

        btn1.setAnimation(AnimationUtil.AnimSlideInLeftRight(mActivity));
        btn4.setAnimation(AnimationUtil.AnimSlideInLeftRight(mActivity));
        btn7.setAnimation(AnimationUtil.AnimSlideInLeftRight(mActivity));
        btnCancel.setAnimation(AnimationUtil.AnimSlideInLeftRight(mActivity));

        btn3.setAnimation(AnimationUtil.AnimSlideInRightLeft(mActivity));
        btn6.setAnimation(AnimationUtil.AnimSlideInRightLeft(mActivity));
        btn9.setAnimation(AnimationUtil.AnimSlideInRightLeft(mActivity));
        btnOk.setAnimation(AnimationUtil.AnimSlideInRightLeft(mActivity));

        mActivity.trackEvent(getResources().getString(R.string.app_name), getResources().getString(R.string.set_password_screen), "");
        mActivity.trackView(getResources().getString(R.string.set_password_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                setTextNumber(1);
                break;
            case R.id.btn2:
                setTextNumber(2);
                break;
            case R.id.btn3:
                setTextNumber(3);
                break;
            case R.id.btn4:
                setTextNumber(4);
                break;
            case R.id.btn5:
                setTextNumber(5);
                break;
            case R.id.btn6:
                setTextNumber(6);
                break;
            case R.id.btn7:
                setTextNumber(7);
                break;
            case R.id.btn8:
                setTextNumber(8);
                break;
            case R.id.btn9:
                setTextNumber(9);
                break;
            case R.id.btnCancel:
                // Cancel clears only the typed digits; step and passTemp stay as they are, so the
                // user re-enters within the current step.
                txtPassword.setText("");
                break;
            case R.id.btn0:
                setTextNumber(0);
                break;
            case R.id.btnOk:
                // With stored password 1234: typing 1234 and OK moves to step 1; typing 5678 and
                // OK puts 5678 in passTemp and moves to step 2; typing 5678 and OK saves it and
                // goes back.
                if (step == 0) {
                    if (txtPassword.getText().toString().equals(sharedPreferenceManager.getPassword())) {
                        step = 1;
                        txtSetPass.setText(getResources().getString(R.string.set_password_set));

                    } else {
                        // A wrong current password keeps step at 0; the field is cleared in both
                        // cases by the line after this branch.
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.set_password_old_fail), Toast.LENGTH_SHORT).show();
                    }
                    txtPassword.setText("");

                } else if (step == 1) {
                    // An empty entry is refused with a toast and the step stays at 1.
                    if (!txtPassword.getText().toString().equals("")) {
                        step = 2;

                        txtSetPass.setText(getResources().getString(R.string.set_password_confirm));
                        passTemp = txtPassword.getText().toString();
                        txtPassword.setText("");

                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.set_password_empty), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A mismatch clears the field but keeps step 2 and passTemp, so the user
                    // retries the confirmation rather than picking a new password.
                    if (txtPassword.getText().toString().equals(passTemp)) {
                        sharedPreferenceManager.setPassword(passTemp);

                        // The fragment is left only after the new password has been stored.
                        mActivity.onPressBack();

                    } else {

                        txtPassword.setText("");

                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.set_password_confirm_error), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Appends the digit to the shown text, which is also the value OK compares; no length limit is
     * applied here.
     */
    private void setTextNumber(int number) {
        txtPassword.setText(txtPassword.getText().toString() + number);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
