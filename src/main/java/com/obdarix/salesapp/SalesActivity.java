package com.obdarix.salesapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdarix.salesapp.adapters.CustomSpinnerAdapter2;
import com.obdarix.salesapp.businesslayer.CommonBL;
import com.obdarix.salesapp.businesslayer.DataListener;
import com.obdarix.salesapp.dataAccessLayer.UserDA;
import com.obdarix.salesapp.imagecapture.AndroidMultiPartEntity;
import com.obdarix.salesapp.imagecapture.FileUtils;
import com.obdarix.salesapp.imagecapture.HttpImageManager;
import com.obdarix.salesapp.imagecapture.MyApplicationNew;
import com.obdarix.salesapp.location.GPSTrackerService;
import com.obdarix.salesapp.objects.BusinessDo;
import com.obdarix.salesapp.objects.SalesDo;
import com.obdarix.salesapp.objects.StorePicDo;
import com.obdarix.salesapp.utilities.LogUtils;
import com.obdarix.salesapp.utilities.NetworkUtility;
import com.obdarix.salesapp.webaccess.Preferences;
import com.obdarix.salesapp.webaccess.Response;
import com.obdarix.salesapp.webaccess.ServiceMethods;
import com.obdarix.salesapp.webaccess.ServiceURLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every form view, dispatched by id in onClick, and its
 * own DataListener, so CommonBL calls dataRetreived with both the business-type list and the save
 * reply. The header text, logout icon, llBody, loader and dialog helpers used throughout are
 * inherited from BaseActivity.
 */
public class SalesActivity extends BaseActivity implements View.OnClickListener, DataListener {


    /**
     * Set in each path that starts GPS and registered for the location broadcast. onDestroy
     * unregisters it only when non-null, so a start-up whose coordinate read throws before
     * registration leaves it null and nothing is unregistered.
     */
    Receiver locationReceiver;
    private LinearLayout llSales;
    /**
     * The bars report back only through their listeners: the value at release is copied into
     * mBLProress, mCRProgress and mCGProgress, and those copies, not the bars, are read on save.
     */
    private SeekBar sbTofB, sbCusRush, sbCusGen;
    /**
     * etBusinessName is validated as the owner name. etBusinessType is the free-text type, visible
     * only after "Others" is picked and required only while visible. etComments and etAddress are
     * sent but never checked.
     */
    private EditText etBusinessName, etBusinessType, etComments, etMobileNum, etAddress, etAvgSales;
    private EditText etHouseNum, etArea, etLandmark, etCityTown, etPincode;
    private TextView tvBusinessType, txtPercentage;
    private ImageView ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6, ivImage7, ivImage8;
    /**
     * Each of mAgeGroup1 to mAgeGroup4 is either "" (unticked) or its own digit "1" to "4"
     * (ticked), and the tap handlers flip between the two. mAgeGroup is rebuilt from them only
     * when the user confirms a save.
     */
    private String mAgeGroup = "", mAgeGroup1 = "", mAgeGroup2 = "", mAgeGroup3 = "", mAgeGroup4 = "";

    private Button btnSave;
    private ImageView iv_1224, iv_2535, iv_3655, iv_55plus;
    private LinearLayout ll_1224, ll_2535, ll_3655, ll_55plus;
    private LinearLayout llBusinessType, llProgress;
    /**
     * Filled from the WS_GET_BUSTYPES reply. It stays null until a successful reply, and while it
     * is null or empty the type row shows an alert instead of the popup.
     */
    private ArrayList<BusinessDo> arrBsnsTypes;
    private CommonBL commonBL;
    private Preferences preferences;
    /**
     * mLat and mLong hold coordinates as text, copied from GPSTrackerService when it starts and on
     * each broadcast; they are null until then. btId is the chosen business type's id, null until
     * one is picked. A null in any of these leaves its key out of the saved JSON, since org.json's
     * put removes a key whose value is null.
     */
    private String mLat, mLong, btId;
    /**
     * Created only once location permission is available; onDestroy disconnects it when present.
     */
    private GPSTrackerService gps;

    /**
     * tvCount shows the upload count, written by dataRetreived when a save succeeds and by each
     * upload before its request.
     */
    private TextView tvNoDataAvail, tvCount;

    /**
     * imageId is the photo slot last tapped, 1 to 8, and onActivityResult derives the list
     * position from it as imageId - 1. imagePosition is set alongside it to that same 0-based
     * value.
     */
    private int imageId = 0;
    private int imagePosition = 0;
    /**
     * Path of the photo for the slot in progress. For the camera it is fixed before launch,
     * because the camera writes into that file and returns no path; for the gallery it is read
     * from the picked item's DATA column.
     */
    private String camera_imagepath = "";

    /**
     * Kept in a field so the item listener can dismiss whichever popup is open.
     */
    private PopupWindow popupWindowBusinessTypes;
    /**
     * At most one StorePicDo per slot, in the order photos were last set rather than slot order,
     * because replacing a slot removes the old entry and appends the new one. Example: photos for
     * slots 3, 1, 2, 4 give imagePosition values 2, 0, 1, 3, so list index 0, which the save
     * stores first, is slot 3's photo. Retaking a slot moves its entry to the end.
     */
    private ArrayList<StorePicDo> arrImagePath = new ArrayList<StorePicDo>();


    /**
     * REQUEST_CAMERA names both a permission request and the camera activity. The two results
     * arrive in separate callbacks, onRequestPermissionsResult and onActivityResult, so the cases
     * stay apart.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int SELECT_FILE = 102;
    private static final int REQUEST_STORAGE = 103;
    private static final int REQUEST_LOCATION = 1;
    /**
     * seekPrgress follows sbTofB on every change, including mid-drag values, while the save sends
     * the release-time copies.
     */
    private int seekPrgress = 0, mBLProress = 0, mCRProgress = 0, mCGProgress = 0;
    private ProgressBar progressBar;
    /**
     * The "Response" value of a $200 save reply. Every upload receives it as its Bid, sends it as
     * "BId", and passes it on to the next upload in the chain.
     */
    private String strTxtResponse = "";

    /**
     * This is the number shown in "count / 4". It starts at 1 for each store and grows by one per
     * upload reply.
     */
    private int count = 1;
    /**
     * arrPos is the index in arrSales of the row whose paths are uploaded; the final upload of a
     * chain deletes that row by its _Id.
     */
    private int arrPos = 0, arrSize = 0;
    /**
     * Content length of the multipart entity being posted, read by that entity's progress
     * listener. Each upload sets it from its own entity just before executing its request.
     */
    long totalSize = 0;
    /**
     * Every permission request asks for all four entries, whichever check failed, and the request
     * code only records which check triggered it. In the grant arrays, index 0 therefore belongs
     * to fine location whenever results are present.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Rows read back from UserDA after a save reply; salesDo is the last of them and supplies the
     * file paths to the uploads.
     */
    private ArrayList<SalesDo> arrSales = new ArrayList<>();
    private SalesDo salesDo = null;


    /**
     * The layout is inflated with no parent, so its root's own layout parameters are dropped and
     * replaced by match-parent ones when it is added to llBody. initializeControls runs before the
     * add, which works because it looks views up on llSales itself, not on the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        llSales = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_sales, null);
        initializeControls();
        llBody.addView(llSales, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }// onCreate ends here..

    /**
     * Binds every view, wires listeners, starts the business-type request and starts location
     * handling. The location part has three outcomes: location services off shows the GPS popup;
     * on API 23 and above the permission chain decides when GPS starts; below that, GPS starts at
     * once.
     */
    private void initializeControls() {

        tvheadertext.setText("Store Information");
        sbTofB = (SeekBar) llSales.findViewById(R.id.sbTofB);

        sbCusRush = (SeekBar) llSales.findViewById(R.id.sbCusRush);
        sbCusGen = (SeekBar) llSales.findViewById(R.id.sbCusGen);

        iv_1224 = (ImageView) llSales.findViewById(R.id.iv_1224);
        iv_2535 = (ImageView) llSales.findViewById(R.id.iv_2535);
        iv_3655 = (ImageView) llSales.findViewById(R.id.iv_3655);
        iv_55plus = (ImageView) llSales.findViewById(R.id.iv_55plus);

        ivImage1 = (ImageView) llSales.findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) llSales.findViewById(R.id.ivImage2);
        ivImage3 = (ImageView) llSales.findViewById(R.id.ivImage3);
        ivImage4 = (ImageView) llSales.findViewById(R.id.ivImage4);
        ivImage5 = (ImageView) llSales.findViewById(R.id.ivImage5);
        ivImage6 = (ImageView) llSales.findViewById(R.id.ivImage6);
        ivImage7 = (ImageView) llSales.findViewById(R.id.ivImage7);
        ivImage8 = (ImageView) llSales.findViewById(R.id.ivImage8);

        ll_1224 = (LinearLayout) llSales.findViewById(R.id.ll_1224);
        ll_2535 = (LinearLayout) llSales.findViewById(R.id.ll_2535);
        ll_3655 = (LinearLayout) llSales.findViewById(R.id.ll_3655);
        ll_55plus = (LinearLayout) llSales.findViewById(R.id.ll_55plus);

        llProgress = (LinearLayout) llSales.findViewById(R.id.llProgress);
        progressBar = (ProgressBar) llSales.findViewById(R.id.progressBar);

        llBusinessType = (LinearLayout) llSales.findViewById(R.id.llBusinessType);
        tvBusinessType = (TextView) llSales.findViewById(R.id.tvBusinessType);
        txtPercentage = (TextView) llSales.findViewById(R.id.txtPercentage);
        tvCount = (TextView) llSales.findViewById(R.id.tvCount);
        etBusinessName = (EditText) llSales.findViewById(R.id.etBusinessName);
        etBusinessType = (EditText) llSales.findViewById(R.id.etBusinessType);
        etComments = (EditText) llSales.findViewById(R.id.etComments);
        etMobileNum = (EditText) llSales.findViewById(R.id.etMobileNum);
        etAddress = (EditText) llSales.findViewById(R.id.etAddress);
        etAvgSales = (EditText) llSales.findViewById(R.id.etAvgSales);

        etHouseNum = (EditText) llSales.findViewById(R.id.etHouseNum);
        etArea = (EditText) llSales.findViewById(R.id.etArea);
        etLandmark = (EditText) llSales.findViewById(R.id.etLandmark);
        etCityTown = (EditText) llSales.findViewById(R.id.etCityTown);
        etPincode = (EditText) llSales.findViewById(R.id.etPincode);


        btnSave = (Button) llSales.findViewById(R.id.btnSave);

        ll_1224.setOnClickListener(this);
        ll_2535.setOnClickListener(this);
        ll_3655.setOnClickListener(this);
        ll_55plus.setOnClickListener(this);

        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);
        ivImage4.setOnClickListener(this);
        ivImage5.setOnClickListener(this);
        ivImage6.setOnClickListener(this);
        ivImage7.setOnClickListener(this);
        ivImage8.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llBusinessType.setOnClickListener(this);

        commonBL = new CommonBL(this, this);
        // dataRetreived hides the loader when the business types arrive.
        if (commonBL.getBsnsTypes())
            showloader("");

        // Needed later for the stored user id that goes into each save.
        preferences = new Preferences(this);

        // seekbar listeners
        sbTofB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekPrgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mBLProress = seekBar.getProgress();

            }
        });


        // Only the released value of this bar is kept, as mCRProgress, and it is sent under
        // "Rush".
        sbCusRush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCRProgress = seekBar.getProgress();
            }


        });


        // The released value is kept as mCGProgress and sent under "Gndr".
        sbCusGen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCGProgress = seekBar.getProgress();
            }
        });

        // When location services are off, neither permissions nor GPS are touched here; the user
        // only sees the GPS popup.
        if (NetworkUtility.isLocationEnabled(this)) {
            // LOLLIPOP_MR1 is API 22, so this branch covers API 23 and above, where dangerous
            // permissions are granted at run time and must be requested before GPS starts.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                verifyLocationPermissions(SalesActivity.this);
            } else {

                // Below API 23 the permissions come with installation, so GPS starts straight
                // away.
                gps = new GPSTrackerService(SalesActivity.this);
                gps.connectGoogleApiClient();
                try {
                    // The coordinates are read right after connecting, and the receiver is
                    // registered after that inside the same try. If the read throws, the receiver
                    // is never registered, and mLat and mLong stay null until some later path sets
                    // them.
                    mLat = "" + gps.getLatLng().latitude;
                    mLong = "" + gps.getLatLng().longitude;
                    // Receiver listens for this action and re-reads the coordinates whenever a
                    // broadcast with msg "OK" arrives.
                    IntentFilter filter = new IntentFilter("com.fieldsales.LOC");
                    registerReceiver(locationReceiver = new Receiver(), filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With location services off, mLat and mLong stay null here and no receiver is
            // registered from this method.
            showGpsPopup();
        }

        // The header's logout icon only opens a Yes/Cancel confirmation dialog, passing an empty
        // tag as the last argument.
        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(SalesActivity.this, "Alert", "Are you sure, You want to Logout ?", "Yes", "Cancel", "");
            }
        });


    }

    /**
     * One handler for every tappable view, chosen by id; any other id falls through without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llBusinessType:

                // A new popup is built on every tap, so it always lists the current arrBsnsTypes,
                // and it is stored in the field so the item listener can close it.
                if (arrBsnsTypes != null && arrBsnsTypes.size() > 0) {
                    popupWindowBusinessTypes = popupWindowBusinessTypes();
                    popupWindowBusinessTypes.showAsDropDown(llBusinessType);

                } else {
                    // Also reached while the type request is still in flight, since the list is
                    // filled only by its reply.
                    showCustomDialog(this, "Alert", "Business Types are not available", "Ok", "", "");
                }

                break;
            // The four age rows toggle: the first tap ticks and stores the digit, the next unticks
            // and clears it. Example: ticking rows 1 and 3 leaves mAgeGroup1 "1", mAgeGroup3 "3"
            // and the other two "".
            case R.id.ll_1224:
                if (mAgeGroup1.equalsIgnoreCase("")) {
                    iv_1224.setImageResource(R.mipmap.tick);
                    mAgeGroup1 = "1";
                } else {
                    iv_1224.setImageResource(R.mipmap.untick);
                    mAgeGroup1 = "";
                }
                break;
            case R.id.ll_2535:
                if (mAgeGroup2.equalsIgnoreCase("")) {
                    iv_2535.setImageResource(R.mipmap.tick);
                    mAgeGroup2 = "2";
                } else {
                    iv_2535.setImageResource(R.mipmap.untick);
                    mAgeGroup2 = "";
                }
                break;
            case R.id.ll_3655:


                if (mAgeGroup3.equalsIgnoreCase("")) {
                    iv_3655.setImageResource(R.mipmap.tick);
                    mAgeGroup3 = "3";
                } else {
                    iv_3655.setImageResource(R.mipmap.untick);
                    mAgeGroup3 = "";
                }
                break;
            case R.id.ll_55plus:

                if (mAgeGroup4.equalsIgnoreCase("")) {
                    iv_55plus.setImageResource(R.mipmap.tick);
                    mAgeGroup4 = "4";
                } else {
                    iv_55plus.setImageResource(R.mipmap.untick);
                    mAgeGroup4 = "";
                }
                break;

            // captureImage only shows a dialog and returns at once, so imageId is set before the
            // user chooses camera or gallery and is already right when onActivityResult reads it.
            // Example: tapping ivImage3 sets imageId 3, and the photo is stored at position 2.
            case R.id.ivImage1:
                captureImage();
                imageId = 1;
                imagePosition = 0;
                break;

            case R.id.ivImage2:
                captureImage();
                imageId = 2;
                imagePosition = 1;
                break;

            case R.id.ivImage3:
                captureImage();
                imageId = 3;
                imagePosition = 2;
                break;

            case R.id.ivImage4:
                captureImage();
                imageId = 4;
                imagePosition = 3;
                break;

            case R.id.ivImage5:
                captureImage();
                imageId = 5;
                imagePosition = 4;
                break;

            case R.id.ivImage6:
                captureImage();
                imageId = 6;
                imagePosition = 5;
                break;

            case R.id.ivImage7:
                captureImage();
                imageId = 7;
                imagePosition = 6;
                break;

            case R.id.ivImage8:
                captureImage();
                imageId = 8;
                imagePosition = 7;
                break;

            // The confirmation dialog, not this tap, stores and sends the record.
            case R.id.btnSave:
                // The free-text type is required only while it is shown, for "Others".
                if (Validations() && (etBusinessType.getVisibility() != View.VISIBLE || validations1()))
                    showConformationDialog("Are you sure? You want to save it");

                break;
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own alert and
     * returns false; true means all passed. Only a count of at least four photos is checked, not
     * which slots hold them: with one entry per slot, any four of the eight slots pass, for
     * example slots 2, 5, 6 and 8.
     */
    private boolean Validations() {

        if (etBusinessName.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please Enter Owner Name", "Ok", "", "");
            return false;
        } else if (etMobileNum.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter mobile number", "Ok", "", "");
            return false;
        } else if (!isValidMobile(etMobileNum.getText().toString().trim())) {
            showCustomDialog(this, "Alert", "Please enter valid mobile number", "Ok", "", "");
            return false;
        } else if (etHouseNum.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter house or flat no.", "Ok", "", "");
            return false;
        } else if (etArea.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter area where the business is located", "Ok", "", "");
            return false;
        } else if (etLandmark.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter the nearest landmark of the business.", "Ok", "", "");
            return false;
        } else if (etCityTown.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter the city / town of the business.", "Ok", "", "");
            return false;
        } else if (etPincode.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter the pincode of the area.", "Ok", "", "");
            return false;
        } else if (etAvgSales.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please enter average sales per day", "Ok", "", "");
            return false;
        } else if (arrImagePath.size() < 4) {
            showCustomDialog(this, "Alert", "Please Capture all Store Images", "Ok", "", "");

            return false;
        }
        return true;

    }

    /**
     * A number is rejected when it consists of letters only or when its length falls outside 6 to
     * 13 characters, both ends allowed. Example: "98765" fails with length 5 and "+919876543210"
     * passes with length 13. Any string holding at least one non-letter is judged on length alone.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            check = false;
        } else {
            if (phone.length() < 6 || phone.length() > 13) {
                check = false;
            } else {
                check = true;
            }
        }
        return check;
    }

    /**
     * Only the free-text type is checked, and only for empty trimmed text; the caller runs it only
     * while the field is visible.
     */
    private boolean validations1() {
        if (etBusinessType.getText().toString().trim().equalsIgnoreCase("")) {
            showCustomDialog(this, "Alert", "Please Enter Other Business Type", "Ok", "", "");
            return false;
        }
        return true;
    }

    /**
     * Each call makes at most one permission request, or starts GPS when all three checked
     * permissions are held and GPS is not yet running. Callers rerun it after a grant, so repeated
     * calls walk through the missing permissions in the order location, camera, storage. Coarse
     * location is requested in the array but never checked on its own.
     */
    public void verifyLocationPermissions(Activity activity) {
        // Check location, camera and storage permissions
        int locationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermisssion = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // Location is asked first, because a location grant is what lets
        // onRequestPermissionsResult start GPS.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    REQUEST_LOCATION
            );

        } else if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Reached only with location held. Camera and storage results go to the shared
            // REQUEST_CAMERA/REQUEST_STORAGE case, which calls back here once every result in the
            // array is granted.
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    REQUEST_CAMERA
            );

        } else if (storagePermisssion != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    REQUEST_STORAGE
            );

        } else if (gps == null) {
            // GPS starts once; a location grant may have started it already.
            gps = new GPSTrackerService(SalesActivity.this);
            gps.connectGoogleApiClient();
            try {
                mLat = "" + gps.getLatLng().latitude;
                mLong = "" + gps.getLatLng().longitude;
                IntentFilter filter = new IntentFilter("com.fieldsales.LOC");
                locationReceiver = new Receiver();
                registerReceiver(locationReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the result of the single request made by verifyLocationPermissions. Because every
     * request lists all four permissions, the arrays cover all of them whichever code was used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            // After a location grant, verifyLocationPermissions runs again to ask for whatever is
            // still missing. A denial shows the GPS popup.
            case REQUEST_LOCATION: {
                //   If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // GPS is created here on a location grant before verifyLocationPermissions
                    // runs again, so that call finds gps set and takes none of its start-up path.
                    gps = new GPSTrackerService(SalesActivity.this);
                    gps.connectGoogleApiClient();
                    try {
                        mLat = "" + gps.getLatLng().latitude;
                        mLong = "" + gps.getLatLng().longitude;
                        IntentFilter filter = new IntentFilter("com.fieldsales.LOC");
                        registerReceiver(locationReceiver = new Receiver(), filter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        verifyLocationPermissions(SalesActivity.this);
                    }

                } else {

                    showGpsPopup();
                }
                break;
            }
            // Camera or storage was asked for after location was granted. Once all are granted,
            // verifyLocationPermissions starts GPS.
            case REQUEST_CAMERA:
            case REQUEST_STORAGE: {
                // granted is true only for a non-empty array in which every entry is granted.
                // Example: results {granted, granted, denied, granted} give false, and nothing
                // more happens, so GPS is not started from this path.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
                if (granted) verifyLocationPermissions(SalesActivity.this);
                break;
            }
        }
    }


    /**
     * Builds the business-type drop-down: a divider-less list over arrBsnsTypes, as wide as
     * llBusinessType at the moment of the call and as tall as its content. It is called from a tap
     * on that row, when the row has been laid out and has a real width.
     */
    public PopupWindow popupWindowBusinessTypes() {

        PopupWindow popupWindow = new PopupWindow(this);
        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setAdapter(new CustomSpinnerAdapter2(SalesActivity.this, arrBsnsTypes));
        listView.setOnItemClickListener(new BusinessTypesOnItemClickListener());
        // Focusable, so the popup takes focus while it is open; the transparent background leaves
        // the adapter's rows to draw their own look.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(llBusinessType.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(listView);
        return popupWindow;
    }

    /**
     * Applies a picked business type: closes the popup, shows the name, records the id, and shows
     * or hides the free-text field.
     */
    public class BusinessTypesOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


            // A 10 ms fade-in on the tapped row gives brief feedback before the popup closes.
            Animation anim = AnimationUtils.loadAnimation(v.getContext(),
                    android.R.anim.fade_in);
            anim.setDuration(10);
            v.startAnimation(anim);

            popupWindowBusinessTypes.dismiss();
            // position indexes arrBsnsTypes directly because the adapter was built from the same
            // list.
            tvBusinessType.setText(arrBsnsTypes.get(position).BTName);
            btId = "" + arrBsnsTypes.get(position).BTId;


            // The comparison is on the shown name, ignoring case and surrounding spaces, so
            // "others" also opens the free-text field. Picking any other type hides it and btnSave
            // stops requiring it, but any text already typed is still sent as BType.
            if (tvBusinessType.getText().toString().trim().equalsIgnoreCase("Others")) {
                etBusinessType.setVisibility(View.VISIBLE);
            } else {
                etBusinessType.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Offers camera, gallery or cancel. Either source returns to onActivityResult under
     * REQUEST_CAMERA or SELECT_FILE, where imageId, set by the caller after this method returns,
     * picks the slot. Choices are matched by their label text, so a label changed in items must
     * also be changed in the matching equals.
     */
    private void captureImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // On a device without the camera feature the user gets an alert and nothing
                    // launches.
                    if (isDeviceSupportCamera()) {
                        // Take a photo from camera
                        File file = FileUtils.getOutputImageFile("StorePics");
                        // A null file means no camera launch and no message; the slot keeps
                        // whatever it had.
                        if (file != null) {
                            camera_imagepath = file.getAbsolutePath();
                            // The camera app writes through this content URI, and the authority
                            // string must match the provider declared for the app.
                            Uri fileUri = FileProvider.getUriForFile(SalesActivity.this, "com.obdarix.salesapp.provider", file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            intent.putExtra("fileName", file.getName());
                            intent.putExtra("filePath", file.getAbsolutePath());
                            startActivityForResult(intent, REQUEST_CAMERA);
                        }

                    } else
                        showCustomDialog(SalesActivity.this, "Alert", "Sorry Device not supported to camera", "Ok", "", "");
                } else if (items[item].equals("Choose from Library")) {
                    // ACTION_PICK over external images, shown inside a chooser titled "Select
                    // File"; onActivityResult turns the returned content URI into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * FEATURE_CAMERA reports a rear-facing camera, so a device with only a front camera answers
     * false here.
     */
    public boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Three request codes are handled: REQUEST_CAMERA and SELECT_FILE store the photo for slot
     * imageId and show it, and code 3 re-enters location setup. Any other code only reaches the
     * super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            // Only RESULT_OK and RESULT_CANCELED have cases; any other result code changes
            // nothing.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Check if the previous entry from same position is available.
                    for (int i = 0; i < arrImagePath.size(); i++) {
                        if (arrImagePath.get(i).imagePosition == (imageId - 1)) {
                            //previously added item at same position exists.So remove the previous added item.
                            arrImagePath.remove(i);
                            break;
                        }
                    }

                    StorePicDo spd = new StorePicDo();
                    spd.ImgUrl = camera_imagepath;
                    spd.imagePosition = imageId - 1;


                    // The eight cases differ only in the ImageView they fill and the PNG quality
                    // passed, 50 for slots 1 to 4 and 20 for 5 to 8. The entry is added before
                    // decoding, so a slot counts as filled even if its preview does not appear.
                    switch (imageId) {
                        case 1:
                            arrImagePath.add(spd);

                            Uri camera_imageUri = Uri.parse(camera_imagepath);
                            if (camera_imageUri != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Decodes at one eighth of each side, one sixty-fourth of the
                                // pixels, which is enough for a thumbnail and keeps memory low.
                                // Example: a 4000 x 3000 photo decodes to 500 x 375.
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                // PNG is lossless, so Bitmap.compress treats the quality value as
                                // a hint it does not use for this format.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                                try {
                                    // The thumbnail is turned to match the file's EXIF
                                    // orientation. Only ROTATE_90 and ROTATE_180 are handled; 270
                                    // and mirrored values fall to default and show the bitmap as
                                    // decoded. If the EXIF read throws, the catch leaves the
                                    // ImageView unchanged although the entry was already added.
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage1.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage1.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage1.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;
                        case 2:
                            arrImagePath.add(spd);

                            Uri camera_imageUri1 = Uri.parse(camera_imagepath);
                            if (camera_imageUri1 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage2.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage2.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage2.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;

                        case 3:
                            arrImagePath.add(spd);

                            Uri camera_imageUri2 = Uri.parse(camera_imagepath);
                            if (camera_imageUri2 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage3.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage3.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage3.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;
                        case 4:
                            arrImagePath.add(spd);

                            Uri camera_imageUri3 = Uri.parse(camera_imagepath);
                            if (camera_imageUri3 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage4.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage4.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage4.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;

                        case 5:
                            arrImagePath.add(spd);

                            Uri camera_imageUri4 = Uri.parse(camera_imagepath);
                            if (camera_imageUri4 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 20, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage5.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage5.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage5.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;
                        case 6:
                            arrImagePath.add(spd);

                            Uri camera_imageUri5 = Uri.parse(camera_imagepath);
                            if (camera_imageUri5 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 20, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage6.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage6.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage6.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;

                        case 7:
                            arrImagePath.add(spd);

                            Uri camera_imageUri6 = Uri.parse(camera_imagepath);
                            if (camera_imageUri6 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 20, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage7.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage7.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage7.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            break;
                        case 8:
                            arrImagePath.add(spd);

                            Uri camera_imageUri7 = Uri.parse(camera_imagepath);
                            if (camera_imageUri7 != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap bitmap = BitmapFactory.decodeFile(camera_imagepath, options);

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 20, bytes);

                                try {
                                    ExifInterface exif = new ExifInterface(camera_imagepath);
                                    int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            ivImage8.setImageBitmap(rotateImage(bitmap, 180));
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            ivImage8.setImageBitmap(rotateImage(bitmap, 90));
                                            break;
                                        default:
                                            ivImage8.setImageBitmap(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                            break;
                    }
                    break;
                // No entry is removed or added, so a slot that already had a photo keeps it.
                case Activity.RESULT_CANCELED:
                    // User cancelled the image capture
                    Log.i("Camera", "User cancelled");
                    break;
            }

        } else if (requestCode == SELECT_FILE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The picked item is a content URI; a query for its DATA column yields the
                    // file path, which is what gets stored and later uploaded.
                    Uri selectedImageUri = data.getData();
                    String[] projection = {MediaStore.MediaColumns.DATA};
                    CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                    // loadInBackground is called directly, so the query runs on the calling thread
                    // rather than through a loader.
                    Cursor cursor = cursorLoader.loadInBackground();
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    camera_imagepath = cursor.getString(column_index);
                    cursor.close();


                    // Same one-entry-per-slot replacement as the camera branch.
                    for (int i = 0; i < arrImagePath.size(); i++) {
                        if (arrImagePath.get(i).imagePosition == (imageId - 1)) {
                            //previously added item at same position exists.So remove the previous added item.
                            arrImagePath.remove(i);
                            break;
                        }
                    }
                    StorePicDo spd = new StorePicDo();
                    spd.ImgUrl = camera_imagepath;
                    spd.imagePosition = imageId - 1;

                    switch (imageId) {

                        case 1:
                            arrImagePath.add(spd);
                            Uri imageUri1 = Uri.parse(camera_imagepath);
                            if (imageUri1 != null) {
                                // The manager receives the URI, target view and path. A bitmap it
                                // returns at once is shown here; on null this method sets nothing
                                // further on the view.
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri1, ivImage1, camera_imagepath));
                                if (bitmap != null)
                                    ivImage1.setImageBitmap(bitmap);
                            }

                            break;
                        case 2:
                            arrImagePath.add(spd);
                            Uri imageUri2 = Uri.parse(camera_imagepath);
                            if (imageUri2 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri2, ivImage2, camera_imagepath));
                                if (bitmap != null)
                                    ivImage2.setImageBitmap(bitmap);
                            }
                            break;
                        case 3:
                            arrImagePath.add(spd);
                            Uri imageUri3 = Uri.parse(camera_imagepath);
                            if (imageUri3 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri3, ivImage3, camera_imagepath));
                                if (bitmap != null)
                                    ivImage3.setImageBitmap(bitmap);
                            }
                            break;
                        case 4:
                            arrImagePath.add(spd);
                            Uri imageUri4 = Uri.parse(camera_imagepath);
                            if (imageUri4 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri4, ivImage4, camera_imagepath));
                                if (bitmap != null)
                                    ivImage4.setImageBitmap(bitmap);
                            }
                            break;
                        case 5:
                            arrImagePath.add(spd);
                            Uri imageUri5 = Uri.parse(camera_imagepath);
                            if (imageUri5 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri5, ivImage5, camera_imagepath));
                                if (bitmap != null)
                                    ivImage5.setImageBitmap(bitmap);
                            }
                            break;
                        case 6:
                            arrImagePath.add(spd);
                            Uri imageUri6 = Uri.parse(camera_imagepath);
                            if (imageUri6 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri6, ivImage6, camera_imagepath));
                                if (bitmap != null)
                                    ivImage6.setImageBitmap(bitmap);
                            }
                            break;
                        case 7:
                            arrImagePath.add(spd);
                            Uri imageUri7 = Uri.parse(camera_imagepath);
                            if (imageUri7 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri7, ivImage7, camera_imagepath));
                                if (bitmap != null)
                                    ivImage7.setImageBitmap(bitmap);
                            }
                            break;
                        case 8:
                            arrImagePath.add(spd);
                            Uri imageUri8 = Uri.parse(camera_imagepath);
                            if (imageUri8 != null) {
                                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri8, ivImage8, camera_imagepath));
                                if (bitmap != null)
                                    ivImage8.setImageBitmap(bitmap);
                            }
                            break;
                    }


                    break;

                case Activity.RESULT_CANCELED:
                    // User cancelled the image capture
                    Log.i("Camera", "User cancelled");
                    break;
            }
        } else if (requestCode == 3) {
            if (requestCode == 3) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        verifyLocationPermissions(SalesActivity.this);
                    }
                } else {

                    gps = new GPSTrackerService(SalesActivity.this);
                    gps.connectGoogleApiClient();
                    try {
                        mLat = "" + gps.getLatLng().latitude;
                        mLong = "" + gps.getLatLng().longitude;
                        IntentFilter filter = new IntentFilter("com.fieldsales.LOC");
                        registerReceiver(locationReceiver = new Receiver(), filter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * The application object must be a MyApplicationNew or the cast throws ClassCastException; the
     * manager is fetched from the application each time rather than held by the activity.
     */
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    /**
     * Handles the two CommonBL replies this screen asks for, and other methods fall through
     * untouched. On the business-type reply the loader is hidden either way and the list is
     * replaced only on success.
     */
    @Override
    public void dataRetreived(Response response) {

        switch (response.method) {
            case WS_GET_BUSTYPES:
                if (!response.isError) {
                    // The cast is unchecked: response.data must hold an ArrayList of BusinessDo
                    // for this method, or a later get fails.
                    arrBsnsTypes = (ArrayList<BusinessDo>) response.data;
                    hideloader();
                } else {
                    hideloader();
                }
                break;

            // An error reply to the save does nothing here: no alert is shown and the upload chain
            // never starts.
            case WS_SAVE_BSNS:
                if (!response.isError) {


                    try {

                        // The upload tasks do not read arrImagePath. They take their file paths
                        // from salesDo, which is the last row of UserDA.getSalesList(), the one
                        // just inserted for this save. If that list is empty, salesDo keeps its
                        // earlier value, which is null on the first save. Each upload then fails
                        // inside its own try block and ends in the "Something went wrong" dialog.
                        arrSales = new UserDA().getSalesList();
                        if (arrSales != null && arrSales.size() > 0) {
                            // arrPos is kept so UploadFileToServer4 or UploadFileToServer8 can
                            // delete this exact row after the last photo.
                            arrPos = arrSales.size() - 1;
                            salesDo = null;
                            salesDo = arrSales.get(arrPos);
                        }

                        // response.data arrives as a JSON string. Its ResultType prefix chooses
                        // the branch, and a value matching none of $200, $100 or $300 does
                        // nothing.
                        String strXml = (String) response.data;
                        JSONObject jsnobj = new JSONObject(strXml);
                        if (jsnobj.getString("ResultType").startsWith("$200")) {

                            // The Response value identifies the saved store to the image endpoint;
                            // each upload sends it as BId.
                            strTxtResponse = jsnobj.getString("Response");
                            // Resetting count to 1 makes each new save start its label at 1; the
                            // first upload then rewrites it with spaces as "1 / 4".
                            count = 1;
                            tvCount.setText(count + "/4");

                            // The thread only starts the AsyncTask. On API 11 and above it goes on
                            // AsyncTask's shared pool instead of the default serial queue; below
                            // that, execute is used. Only UploadFileToServer's onProgressUpdate
                            // makes llProgress visible, so the panel appears once that first
                            // upload reports progress.
                            new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                    else
                                        new UploadFileToServer(strTxtResponse).execute();
                                }
                            }).start();


                        } else if (jsnobj.getString("ResultType").startsWith("$100")) {
                            llProgress.setVisibility(View.GONE);
                            // The message shown is the text after the first "-". Example:
                            // "$100-Invalid data" shows "Invalid data"; with no "-", indexOf gives
                            // -1, the start becomes 0, and the whole ResultType is shown.
                            String strRespone = jsnobj.getString("ResultType");
                            String strResp100 = strRespone.substring(strRespone.indexOf("-") + 1);
                            showCustomDialog(SalesActivity.this, "Alert", strResp100, "Ok", "", "");
                        } else if (jsnobj.getString("ResultType").startsWith("$300")) {
                            // $300 is handled exactly like $100.
                            llProgress.setVisibility(View.GONE);
                            String strRespone = jsnobj.getString("ResultType");
                            String strResp300 = strRespone.substring(strRespone.indexOf("-") + 1);
                            showCustomDialog(SalesActivity.this, "Alert", strResp300, "Ok", "", "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any throw in this block, including a failed parse or a failed read of
                        // the stored rows, hides the progress panel and shows the general alert.
                        llProgress.setVisibility(View.GONE);
                        showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
                    }
                }
                break;


        }

    }

    /**
     * Shows a Yes/No dialog, and only Yes saves. The Yes path runs three steps in a fixed order:
     * build the payload, store it locally with the photo paths, then send it. Storing before
     * sending puts the row in place before the save reply makes dataRetreived read the last stored
     * row.
     */
    public void showConformationDialog(String message) {
        final android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(this);
        b.setTitle("Alert!");
        b.setMessage(message);
        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Example of the age-group join below: ticks on 2 and 4 give ",2,,4"; the first
            // replace collapses comma runs to ",2,4" and the second strips the edge commas to
            // "2,4". With nothing ticked, ",,," becomes "," and then "".
            public void onClick(DialogInterface dialog, int whichButton) {
                // USER_ID falls back to 0 when it is not stored. The seek-bar values are the last
                // ones the user released, or 0 if a bar was never touched.
                // The ticked age groups' digits, in order 1 to 4, joined by commas.
                mAgeGroup = (mAgeGroup1 + "," + mAgeGroup2 + "," + mAgeGroup3 + "," + mAgeGroup4)
                        .replaceAll(",+", ",").replaceAll("^,|,$", "");
                // saveBusiness returns the JSON text, or "" if building it threw; that same string
                // is both stored and sent.
                String webVal = saveBusiness("" + preferences.getIntFromPreference(Preferences.USER_ID, 0), btId, etBusinessType.getText().toString().trim(),
                        etBusinessName.getText().toString().trim(), "" + mBLProress, "" + mCRProgress,
                        "" + mCGProgress, mAgeGroup, mLat, mLong, etComments.getText()
                                .toString().trim(), etAddress.getText()
                                .toString().trim(), etMobileNum.getText()
                                .toString().trim(), etAvgSales.getText()
                                .toString().trim(), etHouseNum.getText().toString().trim(),
                        etArea.getText().toString().trim(), etLandmark.getText().toString().trim()
                        , etCityTown.getText().toString().trim(), etPincode.getText().toString().trim());


                UserDA userDa = new UserDA();
                // Validations ran before this dialog could open, so indices 0 to 3 exist, and
                // slots beyond the fourth go through imagePath, which gives "" for missing ones.
                // After the name come the formatted local time, an empty value and the payload,
                // then the paths in list order with another empty value between the third and
                // fourth.
                userDa.insertUserPreferences(etBusinessName.getText().toString().trim(),
                        DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()), "", webVal, arrImagePath.get(0).ImgUrl, arrImagePath.get(1).ImgUrl, arrImagePath.get(2).ImgUrl, "", arrImagePath.get(3).ImgUrl, imagePath(4), imagePath(5), imagePath(6), imagePath(7));

                // Sends the payload; the reply arrives in dataRetreived as WS_SAVE_BSNS.
                commonBL.SaveBsnsjson(webVal);
                dialog.dismiss();
            }
        });


        b.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog; nothing is stored or sent.
                dialog.dismiss();
            }
        });
        b.show();

    }

    /**
     * The path of the photo at index i of arrImagePath, or "" when fewer were taken.
     */
    private String imagePath(int i) {
        // Example: with six photos, imagePath(4) and imagePath(5) return paths, while imagePath(6)
        // and imagePath(7) return "".
        return i < arrImagePath.size() ? arrImagePath.get(i).ImgUrl : "";
    }

    /**
     * First link of the four-photo chain: posts salesDo.ImagePath1 as ImgId 1 and, on a $200
     * reply, starts UploadFileToServer2. Every later upload class copies this shape and differs in
     * path, ImgId, progress figures and the next class started.
     */
    public class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Whatever value is published, the bar is set to 12 and the label to "12%". This is the
         * only upload whose progress callback shows llProgress.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Making progress bar visible

            llProgress.setVisibility(View.VISIBLE);
            // updating progress bar value
            progressBar.setProgress(12);

            // updating percentage value
            txtPercentage.setText(12 + "%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            // doInBackground runs off the main thread, so the label is posted back. count is read
            // when the runnable runs: 1 here after a fresh save, 2 in the second upload, and so
            // on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    tvCount.setText(count + " / 4");

                }
            });


            try {

                JSONObject jsnBsnsImg = new JSONObject();

                // The "bi" part carries this JSON, pairing the file with the store id as BId and
                // its slot number 1 as ImgId.
                jsnBsnsImg.put("BId", Bid);
                jsnBsnsImg.put("ImgId", 1);


                try {


                    // A fresh client per upload; nothing is shared between uploads.
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    // The listener scales bytes sent against totalSize. Example: halfway through,
                    // num / totalSize is 0.5, and 0.5 * 12 gives 6.
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 12));
                                }
                            });

                    // The file comes from salesDo, not arrImagePath. If salesDo is null, or the
                    // file cannot be read during the request, the inner catch logs it and the
                    // upload returns "".
                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath1)));

                    entity.addPart("bi", new StringBody(jsnBsnsImg.toString()));

                    // Measured after both parts are added, so it counts file and JSON, and before
                    // the request runs, so the listener divides by the right length.
                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    // The status code is read and dropped; the handler on the next line does the
                    // status check.
                    httpResponse.getStatusLine().getStatusCode();
                    // BasicResponseHandler returns the body for statuses below 300 and throws
                    // HttpResponseException otherwise; that throw lands in the inner catch, so
                    // responseString stays "".
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        /**
         * Runs on the main thread after the upload, and the bar moves to 25 whatever the outcome.
         * A failed upload returns "", which passes the null and "0" test; parsing "" then throws
         * and the catch shows the general alert.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                // updating progress bar value
                progressBar.setProgress(25);

                // updating percentage value
                txtPercentage.setText(25 + "%");

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response", "Ok", "", "");

                } else {
                    // count rises for any non-empty reply, even $100 or $300, before the type is
                    // checked; after a $200 the next upload shows "2 / 4".
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    // Success passes strTxtResponse, the same value as Bid, to the next upload.
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {

                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer2(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer2(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {

                        // On $100 or $300 the chain stops here and llProgress is left as it is.
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Second link: posts salesDo.ImagePath2 as ImgId 2, sets the bar to 50 when done and on $200
     * starts UploadFileToServer3. Its progress callback is empty, so values published during the
     * transfer change nothing on screen.
     */
    public class UploadFileToServer2 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer2(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvCount.setText(count + " / 4");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 2);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Scaled by 37 rather than 12; the empty onProgressUpdate
                                    // discards the result.
                                    publishProgress((int) ((num / (float) totalSize) * 37));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath2)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                // 50 marks two of four photos and is set before the reply is checked.
                progressBar.setProgress(50);
                txtPercentage.setText(50 + "%");
                System.out.println("Response is " + result);

                // Same empty-result path as the first upload: "" passes this test and fails in the
                // parser.
                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer3(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer3(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Third link: posts ImagePath3 as ImgId 3, sets the bar to 75 when done and on $200 starts
     * UploadFileToServer4.
     */
    public class UploadFileToServer3 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer3(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvCount.setText(count + " / 4");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 3);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Published values go nowhere, since onProgressUpdate is
                                    // empty.
                                    publishProgress((int) ((num / (float) totalSize) * 62));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath3)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                // 75 marks three of four photos.
                progressBar.setProgress(75);
                txtPercentage.setText(75 + "%");
                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer4(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer4(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Last link of the four-photo chain: posts ImagePath4 as ImgId 4 and finishes without starting
     * another upload.
     */
    public class UploadFileToServer4 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer4(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvCount.setText(count + " / 4");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 4);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 87));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath4)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                // The bar goes to 100 and the panel is hidden before the reply is checked, so the
                // panel closes on success and failure alike.
                progressBar.setProgress(100);
                txtPercentage.setText(100 + "%");
                llProgress.setVisibility(View.GONE);

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    // count ends at 5 after four successful uploads; the next successful save
                    // resets it to 1.
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {
                        // Only a $200 here shows success and deletes the stored row at arrPos, the
                        // same row salesDo came from; on any other outcome the row stays in
                        // UserDA.
                        showCustomDialog(SalesActivity.this, "Success", "Store Images Uploaded Successfully", "Ok", "", "");
                        new UserDA().deleteSale("" + arrSales.get(arrPos)._Id);
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * First link of a chain over slots 5 to 8, with the same shape as the others: posts ImagePath5
     * as ImgId 5, sets the bar to 75 and on $200 starts UploadFileToServer6.
     */
    public class UploadFileToServer5 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer5(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The label still reads count against 4 here; UploadFileToServer7 and
                    // UploadFileToServer8 switch to 8.
                    tvCount.setText(count + " / 4");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 5);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 62));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath5)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                progressBar.setProgress(75);
                txtPercentage.setText(75 + "%");

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {


                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer6(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer6(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Posts ImagePath6 as ImgId 6, sets the bar to 87 when done and on $200 starts
     * UploadFileToServer7.
     */
    public class UploadFileToServer6 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer6(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvCount.setText(count + " / 4");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 6);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 75));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath6)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                progressBar.setProgress(87);
                txtPercentage.setText(87 + "%");

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer7(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer7(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Posts ImagePath7 as ImgId 7, shows its count against 8, sets the bar to 87 when done and on
     * $200 starts UploadFileToServer8.
     */
    public class UploadFileToServer7 extends AsyncTask<Void, Integer, String> {
        String Bid;

        public UploadFileToServer7(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // From this upload on, the label shows the count against 8.
                    tvCount.setText(count + " / 8");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 7);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 87));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath7)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                progressBar.setProgress(87);
                txtPercentage.setText(87 + "%");

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    new UploadFileToServer8(strTxtResponse)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                else
                                    new UploadFileToServer8(strTxtResponse).execute();
                            }
                        }).start();
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Ends the slot 5 to 8 chain the way UploadFileToServer4 ends the first: posts ImagePath8 as
     * ImgId 8, sets 100, hides the panel, and on $200 reports success and deletes the row at
     * arrPos.
     */
    public class UploadFileToServer8 extends AsyncTask<Void, Integer, String> {
        String Bid;



        public UploadFileToServer8(String bid) {
            this.Bid = bid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tvCount.setText(count + " / 8");
                }
            });

            try {

                JSONObject jImgObj = new JSONObject();

                jImgObj.put("BId", Bid);
                jImgObj.put("ImgId", 8);

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SalesActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 87));
                                }
                            });

                    entity.addPart("filecontents", new FileBody(new File(salesDo.ImagePath8)));
                    entity.addPart("bi", new StringBody(jImgObj.toString()));

                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);

                    // Making server call
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
                    httpResponse.getStatusLine().getStatusCode();
                    responseString = new BasicResponseHandler().handleResponse(httpResponse);

                    System.out.println("Response: " + responseString);

                } catch (Exception e) {
                    // something went wrong. connection with the server error
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);

            try {
                progressBar.setProgress(100);
                txtPercentage.setText(100 + "%");
                // As in UploadFileToServer4, the panel closes before the reply is read, whatever
                // it says.
                llProgress.setVisibility(View.GONE);

                System.out.println("Response is " + result);

                if (result == null || "0".equals(result)) {
                    showCustomDialog(SalesActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                } else {
                    count = count + 1;
                    System.out.println("response :" + result);
                    JSONObject jImageRsponse = new JSONObject(result);
                    if (jImageRsponse.getString("ResultType").startsWith("$200")) {

                        showCustomDialog(SalesActivity.this, "Success", "Store Images Uploaded Successfully", "Ok", "", "");
                        new UserDA().deleteSale("" + arrSales.get(arrPos)._Id);
                    } else if (jImageRsponse.getString("ResultType").startsWith("$100")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    } else if (jImageRsponse.getString("ResultType").startsWith("$300")) {
                        String errorMSg = jImageRsponse.getString("ResultType");
                        String msg = errorMSg.substring(errorMSg.indexOf("-") + 1);
                        showCustomDialog(SalesActivity.this, "Alert", msg, "Ok", "", "");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SalesActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Wraps the nineteen fields in one object under "bsns" and returns it as text. Every value is
     * put as a String, so numbers such as the seek-bar values go out quoted, for example
     * "BLevel":"40". Any exception yields "" instead of JSON.
     */
    public String saveBusiness(String userId, String btId, String bType, String bName, String bLevel, String rush, String gender, String ageGroup, String lat,
                               String lng, String comments, String address, String phone, String avgSale, String house, String area,
                               String landmark, String city, String pincode) {
        JSONObject jsnobj = new JSONObject();
        JSONObject bsnsObj = null;
        try {
            bsnsObj = new JSONObject();
            bsnsObj.put("SUId", userId);
            bsnsObj.put("BTId", btId);
            bsnsObj.put("BType", bType);
            bsnsObj.put("BName", bName);
            // bLevel, rush and gender receive the three released seek-bar values from the caller
            // and are sent as BLevel, Rush and Gndr.
            bsnsObj.put("BLevel", bLevel);
            bsnsObj.put("Rush", rush);
            bsnsObj.put("Gndr", gender);
            bsnsObj.put("AgeGrp", ageGroup);
            bsnsObj.put("Lat", lat);
            bsnsObj.put("Long", lng);
            bsnsObj.put("Address", address);
            bsnsObj.put("PhNum", phone);
            bsnsObj.put("AvgSale", avgSale);
            bsnsObj.put("House", house);
            bsnsObj.put("Area", area);
            bsnsObj.put("Landmark", landmark);
            bsnsObj.put("City", city);
            bsnsObj.put("Pincode", pincode);
            bsnsObj.put("Comments", comments);

            jsnobj.put("bsns", bsnsObj);
            LogUtils.infoLog("Object Array : ", jsnobj.toString().replace("\\", ""));
            // Every backslash is stripped from the serialized text. org.json writes "/" as "\/",
            // so an address "12/3" comes out as "12/3" rather than "12\/3". The same stripped text
            // is both logged and returned.
            return jsnobj.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns a new bitmap turned clockwise by angle degrees, sized to the turned bounds, with
     * filtering on for smoother edges; source is left as it was. Example: a 500 x 375 thumbnail
     * turned by 90 comes back 375 x 500.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Refreshes mLat and mLong when a location broadcast carries msg "OK", compared after trimming
     * and ignoring case. Any other msg changes nothing; an intent with no extras, no msg, or a
     * null gps throws inside the try and is only logged.
     */
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras().getString("msg").trim().equalsIgnoreCase("OK")) {
                    mLat = "" + gps.getLatLng().latitude;
                    mLong = "" + gps.getLatLng().longitude;

                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }// BroadCast Listener ends here.

    /**
     * Releases what location start-up acquired: the GPS client if one was created and the receiver
     * if one was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

            // gps is non-null only if one of the start-up paths ran.
            if (gps != null) {
                gps.disConnectGoogleApiClient();
            }
            if (locationReceiver != null) {
                unregisterReceiver(locationReceiver);
            }


        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; it opens a Yes/No dialog whose last argument is
        // "Exit", unlike the empty tag the other alerts pass.
        showCustomDialog(SalesActivity.this, "Alert !", "Are you sure want to Exit?", "Yes", "No", "Exit");
    }

}
