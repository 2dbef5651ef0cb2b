/*
 * Shows the keypad over a locked app and checks what is typed against the stored password.
 * CheckAppService starts it with the app's package in EXTRA_PACKAGE. On a match, that package goes
 * into CheckAppService.sUnlockedPackage so the next polls let it pass, and the screen closes. On a
 * mismatch the entry is cleared, and if a front camera exists a photo is taken in the background
 * and its JPEG written to external storage. Back goes home rather than showing the app.
 */
package com.zalronia.chatlock.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.activities.base.BaseActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.service.CheckAppService;
import com.zalronia.chatlock.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asks for the password over a locked app, on the Set password keypad. The right password lets
 * that app through; a wrong one takes a photo with the front camera into the folder that View
 * intruder shows.
 */
public class LockScreenActivity extends BaseActivity implements View.OnClickListener {
	/** The locked app's package name. */
	public static final String EXTRA_PACKAGE = "package";

	/**
	 * Ten digits plus OK and Cancel. onClick treats every id other than OK and Cancel as a digit,
	 * so any key added here appends its label to the entry.
	 */
	private static final int[] KEYS = { R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btnOk, R.id.btnCancel };

	private SharedPreferenceManager mPreferenceManager;
	private TextView mTxtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_set_password);
		mPreferenceManager = SharedPreferenceManager.getInstance(this);

		String prompt = getString(R.string.lock_prompt);
		String hint = mPreferenceManager.getPasswordHint();
		// A missing or empty hint leaves the bare lock text. A hint such as year adds a second
		// line built from the lock_hint format.
		if (!StringUtil.isEmpty(hint)) {
			prompt += "\n" + getString(R.string.lock_hint, hint);
		}
		((TextView) findViewById(R.id.txtSetPass)).setText(prompt);
		mTxtPassword = (TextView) findViewById(R.id.txtPassword);
		for (int key : KEYS) {
			findViewById(key).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			// Compares whole strings, so leading zeros count: 0123 never matches 123.
			if (mTxtPassword.getText().toString().equals(mPreferenceManager.getPassword())) {
				// Set before finish so the service's next poll, about a second later, already
				// treats the package as let through.
				CheckAppService.sUnlockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
				finish();
			} else {
				Toast.makeText(this, R.string.lock_wrong, Toast.LENGTH_SHORT).show();
				mTxtPassword.setText("");
				// The reset and the toast show at once, while the photo is saved later from the
				// camera callback.
				takeIntruderPhoto();
			}
			break;
		case R.id.btnCancel:
			mTxtPassword.setText("");
			break;
		default:
			// A digit key: its text is the digit.
			mTxtPassword.append(((Button) v).getText());
			break;
		}
	}

	/** Back leaves for the home screen, never into the locked app. */
	@Override
	public void onBackPressed() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}

	/** One picture from the front camera, if there is one. */
	private void takeIntruderPhoto() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Only the first front-facing camera is used. The return after it ends the search whether
		// opening that camera worked or threw.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					Camera camera = Camera.open(i);
					// A preview needs a surface, and a bare texture gives it one with nothing
					// shown on screen.
					camera.setPreviewTexture(new SurfaceTexture(0));
					camera.startPreview();
					camera.takePicture(null, null, new Camera.PictureCallback() {
						@Override
						public void onPictureTaken(byte[] data, Camera camera) {
							// Called once the picture is ready, so the camera stays held until
							// then and is released only after the file is written.
							savePhoto(data);
							camera.release();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}

	/** Writes the JPEG as a new file into <external storage>/data/<package name>. */
	private void savePhoto(byte[] jpeg) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/data/"
				+ getPackageName());
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder,
					System.currentTimeMillis() + ".jpg"));
			out.write(jpeg);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
