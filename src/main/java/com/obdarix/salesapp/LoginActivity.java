/*
 * Signs a sales user in. The login button requires both fields to be non-empty, checks the email
 * against a pattern and, only when a network connection is available, asks CommonBL to
 * authenticate while a spinning loader dialog is shown. The reply arrives in dataRetreived. On
 * success it stores the user id and name in Preferences, hides the loader and replaces this screen
 * with SalesActivity. On error it shows the message carried by the response. showloader and
 * hideloader share the dialog and animation fields and post their work with runOnUiThread, so both
 * touch the views on the UI thread whichever thread calls them.
 */
package com.obdarix.salesapp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.salesapp.businesslayer.CommonBL;
import com.obdarix.salesapp.businesslayer.DataListener;
import com.obdarix.salesapp.objects.LoginDO;
import com.obdarix.salesapp.utilities.NetworkUtility;
import com.obdarix.salesapp.webaccess.Preferences;
import com.obdarix.salesapp.webaccess.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements DataListener {

    private Preferences sharedPref;

    private EditText et_email, et_password;

    private Button btn_login;

    /**
     * Only lastName gets an initial value here; eMail, password and firstName start as null.
     */
    private String eMail, password, firstName, lastName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPref = new Preferences(LoginActivity.this);

        et_email = (EditText) findViewById(R.id.et_log_email);
        et_password = (EditText) findViewById(R.id.et_log_password);

        // The click listener is attached to this local view, not to the btn_login field.
        View btn_login = findViewById(R.id.btn_log_login);

        btn_login.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // validations stops at the first empty field and shows a dialog, so the format
                // check below runs only when both fields hold text.
                if (validations()) {

                    eMail = et_email.getText().toString().trim();
                    password = et_password.getText().toString().trim();

                    // A badly formed address gets an inline error on the field and returns before
                    // any request is made.
                    if (!isValidEmail(et_email.getText().toString().trim() + "")) {

                        et_email.setError("Invalid Email");
                        return;
                    }

                    if (NetworkUtility.isNetworkConnectionAvailable(LoginActivity.this)) {
                        CommonBL commonBL = new CommonBL(LoginActivity.this, LoginActivity.this);
                        // The loader is shown only when getVendorValidate reports that the call
                        // started; dataRetreived hides it when the reply comes.
                        if (commonBL.getVendorValidate(eMail, password))
                            showloader("");

                    } else {
                        // Without a connection no request is sent.
                        showNoInternetDialog();
                    }
                }

            }
        });

    }

    private boolean validations() {

        // length() counts spaces, so a field holding only spaces passes here; its trimmed value is
        // empty and then fails the email pattern.
        if (et_email.length() == 0) {
            showCustomDialog(LoginActivity.this, "Alert", "Please Enter EmailId", "Ok", "", "");
            return false;
        }

        if (et_password.length() == 0) {
            showCustomDialog(LoginActivity.this, "Alert", "Please Enter Password", "Ok", "", "");
            return false;
        }

        return true;

    }

    private boolean isValidEmail(String email) {

        String emailRegPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                + "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(emailRegPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    @Override
    public void dataRetreived(Response response) {

        // Only the authentication reply is handled; replies for any other method fall through to
        // the default branch and are ignored.
        switch (response.method) {

            case WS_AUTHENTICATE_SALESUSER:
                if (!response.isError) {

                    try {

                        // On success data is read as a LoginDO; SUId becomes the stored user id
                        // and Name the stored user name.
                        LoginDO data = (LoginDO) response.data;

                        // A nonzero USER_ID is what SplashActivity checks on later launches to go
                        // straight to SalesActivity.
                        sharedPref.saveIntInPreference(Preferences.USER_ID, data.SUId);
                        sharedPref.saveStringInPreference(Preferences.USER_NAME, data.Name);

                        hideloader();
                        Intent i = new Intent(LoginActivity.this, SalesActivity.class);
                        // finish() after startActivity drops the login screen, so going back from
                        // SalesActivity does not return here.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // On error, data is taken as the message text to show.
                    showCustomDialog(this, "Alert", (String) response.data, "Ok", "", "");
                    hideloader();
                }

                break;

            default:
                break;
        }

    }


    @Override
    public void showloader(String message) {

        // The dialog is built inside RunCustomShowLoader on the UI thread.
        runOnUiThread(new RunCustomShowLoader(message));

    }


    @Override
    public void hideloader() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The spin is stopped before the dialog is dismissed, and dismiss runs only
                    // while the dialog is showing.
                    if (animation != null) animation.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds or reuses the single loader dialog, fills in the message and starts the inner image's
     * spin.
     */
    class RunCustomShowLoader implements Runnable {

        String message;

        public RunCustomShowLoader(String message) {
            this.message = message;
        }

        public void run() {
            try {

                // One dialog is created and then reused; its content view is set again on each
                // show, so the views are looked up afresh every time.
                if (dialog == null)
                    dialog = new Dialog(LoginActivity.this, R.style.Theme_Dialog_Translucent);

                dialog.setContentView(R.layout.loading);

                // No code in this class assigns isCancelableLoader, so it stays false and the user
                // cannot cancel the loader.
                if (!isCancelableLoader)
                    dialog.setCancelable(false);
                else
                    dialog.setCancelable(true);

                dialog.show();

                ivOutsideImage = (ImageView) dialog.findViewById(R.id.ivOutsideImage);
                innerImage = (ImageView) dialog.findViewById(R.id.ivinsideImage);
                tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);

                // An empty message, as the login click passes, keeps the text the layout already
                // has.
                if (!message.equalsIgnoreCase("")) {
                    tvMessage.setText(message);
                }

                rotateXaxis = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.rotate_x_axis);
                rotateYaxis = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.rotate_y_axis);

                // The inner image makes one full turn about the Y axis every 2000 ms and repeats
                // until hideloader cancels it.
                if (animation != null) animation.cancel();
                animation = ObjectAnimator.ofFloat(innerImage, "rotationY", 0.0f, 360f);
                animation.setDuration(2000);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setRepeatCount(ValueAnimator.INFINITE);
                animation.start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shared by the show and hide runnables; the field stays null until the first showloader call.
     */
    protected Dialog dialog;
    private TextView tvMessage;
    private ImageView ivOutsideImage;
    private boolean isCancelableLoader;
    private ImageView innerImage;
    private Animation rotateXaxis;
    private Animation rotateYaxis;
    /** The loader's spin, cancelled when the loader is hidden or shown again. */
    private ObjectAnimator animation;
}
