/*
 * Sends the sales records that UserDA returns to the server one record at a time, and uploads each
 * record's images in parallel. onCreate builds the screen and loads the records. The Sync button
 * sends the first record's JSON through CommonBL. dataRetreived receives the save reply, keeps the
 * returned id and starts one upload task for each non-empty image path. Each task posts its file
 * as a multipart body with that id and an image number, then counts down imagesLeft on the UI
 * thread; the last success calls recordUploaded, which deletes the record and saves the next. The
 * shared state that links these steps is repliesPending, imagesLeft, salesDo and strTxtResponse.
 */
package com.obdarix.salesapp;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdarix.salesapp.adapters.SavedRecordsAdapter;
import com.obdarix.salesapp.businesslayer.CommonBL;
import com.obdarix.salesapp.businesslayer.DataListener;
import com.obdarix.salesapp.dataAccessLayer.UserDA;
import com.obdarix.salesapp.imagecapture.AndroidMultiPartEntity;
import com.obdarix.salesapp.objects.SalesDo;
import com.obdarix.salesapp.objects.StorePicDo;
import com.obdarix.salesapp.webaccess.Preferences;
import com.obdarix.salesapp.webaccess.Response;
import com.obdarix.salesapp.webaccess.ServiceMethods;
import com.obdarix.salesapp.webaccess.ServiceURLs;

import java.io.File;
import java.util.ArrayList;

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
 * Lists records saved on the device and syncs them one by one. Each record's JSON is saved first,
 * then each image it holds is posted with the returned id, and the record is deleted once all its
 * images succeed.
 */
public class SavedRecordsActivity extends BaseActivity implements DataListener {
    private ListView lvStoredList;
    private LinearLayout llSavaedRecords, llProgress, llSubmit;
    private TextView tvNoDataAvail, tvCount, txtPercentage;
    private Button btnSync;
    /**
     * Records still to sync. initializeControls replaces this list with whatever getSalesList
     * returns, so later code checks it for null. The record being synced is always at the head of
     * the list: the click handler takes index 0, and recordUploaded removes index 0 and then takes
     * the new index 0.
     */
    private ArrayList<SalesDo> arrSales = new ArrayList<SalesDo>();
    private SavedRecordsAdapter adapter;
    /**
     * Created in initializeControls with this activity as its DataListener, so the reply to each
     * SaveBsnsjson call is handled by dataRetreived.
     */
    private CommonBL commonBL;
    private Preferences preferences;
    /**
     * The 1-based number of the record being synced, shown as count/arrSize. It starts at 1 and
     * recordUploaded raises it after each deleted record, so with 3 records the label moves 1/3,
     * 2/3, 3/3. Nothing in this class sets it back.
     */
    private int count = 1;
    /**
     * Index of the record being synced. It is only ever set to 0, so it always points at the head
     * of arrSales.
     */
    private int arrPos = 0;
    /**
     * Each upload task writes this just before its request, and the progress listeners read it.
     * The tasks run at the same time and share it, which does no harm: each task shows its own
     * fixed steps, not the share computed from it.
     */
    long totalSize = 0;
    private ArrayList<StorePicDo> arrImagePath = new ArrayList<StorePicDo>();

    /**
     * The record whose save or images are in progress. Upload tasks read its ImagePath fields from
     * background threads, so it must not change while they run. recordUploaded only replaces it
     * after imagesLeft reaches 0, which needs every task of the record to have reached
     * onPostExecute.
     */
    private SalesDo salesDo = null;

    /**
     * The id returned by the last successful save, handed to the upload tasks.
     */
    private String strTxtResponse = "";
    /**
     * Replies still awaited for the current record: 1 for its save, then one per image it holds.
     * Sync does not start again while any is awaited.
     */
    private int repliesPending = 0;
    /**
     * Images of the current record that the server has not accepted yet.
     */
    private int imagesLeft = 0;
    private ProgressBar progressBar;
    /**
     * Number of records found when the screen was built. It is the denominator of the count label
     * and stays the same as records are deleted.
     */
    private int arrSize = 0;

    /**
     * Builds the screen. The layout must be inflated before initializeControls, because every
     * findViewById there searches llSavaedRecords. llBody and tvheadertext are inherited from
     * BaseActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are ignored; the
        // MATCH_PARENT params passed to addView below size it instead.
        llSavaedRecords = (LinearLayout) LayoutInflater.from(SavedRecordsActivity.this).inflate(R.layout.activity_savedcards,
                null);
        initializeControls();
        llBody.addView(llSavaedRecords, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the views, creates the CommonBL helper, loads the records, and then shows either the
     * list with the Sync panel or the empty message. It also installs the Sync handler that starts
     * the save and upload loop.
     */
    private void initializeControls() {
        tvheadertext.setText("Saved Records");
        lvStoredList = (ListView) llSavaedRecords.findViewById(R.id.lvStoredList);
        tvNoDataAvail = (TextView) llSavaedRecords.findViewById(R.id.tvNoDataAvail);
        btnSync = (Button) llSavaedRecords.findViewById(R.id.btnSync);
        llProgress = (LinearLayout) llSavaedRecords.findViewById(R.id.llProgress);
        llSubmit = (LinearLayout) llSavaedRecords.findViewById(R.id.llSubmit);
        tvCount = (TextView) llSavaedRecords.findViewById(R.id.tvCount);
        txtPercentage = (TextView) llSavaedRecords.findViewById(R.id.txtPercentage);
        commonBL = new CommonBL(SavedRecordsActivity.this, this);
        preferences = new Preferences(SavedRecordsActivity.this);
        progressBar = (ProgressBar) llSavaedRecords.findViewById(R.id.progressBar);
        // Replaces the empty list the field started with. The null check below covers a null
        // result from getSalesList.
        arrSales = new UserDA().getSalesList();

        // With records present, the list and the submit panel are shown and arrSize is fixed to
        // the record count. This is also the only path that creates the adapter, so adapter is
        // non-null whenever a sync can run.
        if (arrSales != null && arrSales.size() > 0) {
            tvNoDataAvail.setVisibility(View.GONE);
            llSubmit.setVisibility(View.VISIBLE);
            lvStoredList.setVisibility(View.VISIBLE);
            arrSize = arrSales.size();
            adapter = new SavedRecordsAdapter(this, arrSales);
            lvStoredList.setAdapter(adapter);
        } else {
            tvNoDataAvail.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.GONE);
            lvStoredList.setVisibility(View.GONE);
        }
        // Starts a sync at the head of the list. Because repliesPending is set to 1 before the
        // request goes out, a second tap returns early until the save reply arrives.
        btnSync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // a sync is running
                if (repliesPending > 0) return;
                if (arrSales != null && arrSales.size() > 0) {
                    // arrPos is reset so that the record saved here and the record later deleted
                    // by recordUploaded are both index 0.
                    arrPos = 0;
                    salesDo = null;
                    // salesDo must be set before the save reply arrives, since dataRetreived
                    // counts and uploads this record's image paths.
                    salesDo = arrSales.get(arrPos);
                    repliesPending = 1;
                    commonBL.SaveBsnsjson(arrSales.get(arrPos).jsonObject);
                    // Shows the progress panel with the bar and label reset to 0 for this run.
                    llProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    txtPercentage.setText("0%");
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert",
                            "No saved records available at this moment!", "Ok", "", "");
                }

            }
        });
    }

    /**
     * Handles the save reply for the current record. Only WS_SAVE_BSNS is acted on; any other
     * method falls through the switch untouched. repliesPending is cleared first, so an error
     * reply, an unknown ResultType or a parse failure leaves Sync free to start again. A $200
     * result then sets it to the number of uploads started.
     */
    @Override
    public void dataRetreived(Response response) {
        switch (response.method) {
            case WS_SAVE_BSNS:
                repliesPending = 0;
                if (!response.isError) {
                    String data;
                    try {
                        // The cast throws ClassCastException if the data is not a String, and the
                        // catch below turns that into the generic alert.
                        data = (String) response.data;
                        // The body must be a JSON object with a ResultType string and, on success,
                        // a Response string. A missing key makes getString throw JSONException,
                        // which lands in the catch below.
                        JSONObject jobj = new JSONObject(data);
                        // A ResultType with none of the three prefixes does nothing beyond
                        // clearing repliesPending, and the progress panel stays as it was.
                        if (jobj.getString("ResultType").startsWith("$200")) {
                            // This value is kept in a field so the threads below can read
                            // it. Each task copies it into its own Bid when it is built.
                            strTxtResponse = jobj.getString("Response");
                            // Both counters start at the number of non-empty image paths. For a
                            // record with paths 1, 2 and 5 set, three tasks start; repliesPending
                            // drops by one on every reply, and imagesLeft drops by one on each
                            // $200 reply only.
                            repliesPending = imagesLeft = imageCount();

                            // Shows which record is being saved, such as 2/5. The upload tasks
                            // rewrite this label with spaces around the slash.
                            tvCount.setText(count + "/" + arrSize);
                            // the record is saved; upload the images it holds in parallel
                            if (!salesDo.ImagePath1.equals("")) new Thread(new Runnable() {
                                // This thread only creates and starts the task; the upload itself
                                // runs on the AsyncTask executor. The thread reads strTxtResponse
                                // when it runs, not when it is created.
                                public void run() {
                                    // From API 11 a plain execute() runs AsyncTasks one after
                                    // another. Using THREAD_POOL_EXECUTOR lets the image
                                    // uploads run at the same time. Below 11, execute() already
                                    // runs them in parallel.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer(strTxtResponse).execute();
                                }
                            }).start();
                            // Second slot, same pattern. Each task class number matches the
                            // ImagePath field it uploads and the ImgId it sends, from
                            // UploadFileToServer for slot 1 to UploadFileToServer8 for slot 8.
                            if (!salesDo.ImagePath2.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer2(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer2(strTxtResponse).execute();
                                }
                            }).start();
                            if (!salesDo.ImagePath3.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer3(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer3(strTxtResponse).execute();
                                }
                            }).start();
                            if (!salesDo.ImagePath4.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer4(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer4(strTxtResponse).execute();
                                }
                            }).start();
                            if (!salesDo.ImagePath5.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer5(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer5(strTxtResponse).execute();
                                }
                            }).start();

                            if (!salesDo.ImagePath6.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer6(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer6(strTxtResponse).execute();
                                }
                            }).start();
                            if (!salesDo.ImagePath7.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer7(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer7(strTxtResponse).execute();

                                }
                            }).start();
                            // The eighth and last slot. An empty path in a slot starts no task, so
                            // the number of tasks started equals what imageCount returned.
                            if (!salesDo.ImagePath8.equals("")) new Thread(new Runnable() {
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                        new UploadFileToServer8(strTxtResponse)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    else
                                        new UploadFileToServer8(strTxtResponse).execute();

                                }
                            }).start();

                        } else if (jobj.getString("ResultType").startsWith("$100")) {
                            // $100 and $300 results end the run here. No upload starts, the panel
                            // is hidden and the text after the first '-' is shown: a ResultType of
                            // "$100-Bad data" gives "Bad data". Without a '-', indexOf returns -1,
                            // so the whole string is shown.
                            llProgress.setVisibility(View.GONE);
                            String subStrres = jobj.getString("ResultType");
                            String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                            showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");

                        } else if (jobj.getString("ResultType").startsWith("$300")) {
                            // Handled the same way as the $100 case.
                            llProgress.setVisibility(View.GONE);
                            String subStrres = jobj.getString("ResultType");
                            String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                            showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                        }
                    } catch (Exception e) {
                        // Covers a failed cast, malformed JSON, a missing key and a null image
                        // path. repliesPending is already 0 here, so Sync can be pressed again.
                        e.printStackTrace();
                        llProgress.setVisibility(View.GONE);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
                    }
                }
                break;
        }
    }

    /**
     * The number of images the current record holds.
     */
    private int imageCount() {
        int images = 0;
        // Uses the same test as the launch checks in dataRetreived, a non-empty path, so the count
        // equals the number of tasks started there. It reads salesDo, so it must run after salesDo
        // is set.
        for (String path : new String[] {salesDo.ImagePath1, salesDo.ImagePath2, salesDo.ImagePath3,
                salesDo.ImagePath4, salesDo.ImagePath5, salesDo.ImagePath6, salesDo.ImagePath7, salesDo.ImagePath8}) {
            // equals is called on each path, so a null path throws NullPointerException here,
            // before any task starts, and dataRetreived's catch shows the generic alert.
            if (!path.equals("")) images++;
        }
        return images;
    }

    /**
     * Called when the server has accepted every image of the current record: removes the record
     * and syncs the next one.
     */
    private void recordUploaded() {
        // every image of the record is in: drop it and sync the next one
        count++;
        // Deletes the stored record by its _Id as a string before removing it from the list. Both
        // steps use arrPos, which is 0, the record whose images were just accepted.
        new UserDA().deleteSale(arrSales.get(arrPos)._Id + "");
        // Removing the head shifts the next record to index 0, which is why the next save below
        // reads index 0.
        arrSales.remove(arrPos);

        adapter.notifyDataSetChanged();
        // With records left, the loop goes on with the new head. With the list empty, the run ends
        // with the success dialog.
        if (arrSales.size() > 0) {
            salesDo = null;
            salesDo = arrSales.get(0);

            // The reply to this save comes back through dataRetreived, which
            // starts an upload task for each image of this record. That loop repeats
            // until the list is empty or a step stops it.
            repliesPending = 1;
            commonBL.SaveBsnsjson(arrSales.get(0).jsonObject);
        } else {
            llProgress.setVisibility(View.GONE);
            showCustomDialog(SavedRecordsActivity.this, "Success", "Store Images Uploaded Successfully",
                    "Ok", "", "");
        }
    }

    /**
     * Posts the first image of the current record (ImagePath1, ImgId 1) to the
     * WS_SAVE_BUSINESS_IMG service, tagged with the saved record's id. doInBackground does the
     * HTTP work off the UI thread and returns the body, or an empty string on failure.
     * onPostExecute, on the UI thread, updates the shared counters. The seven other task classes
     * follow the same structure and differ mainly in slot, ImgId and the fixed progress steps they
     * show.
     */
    public class UploadFileToServer extends AsyncTask<Void, Integer, String> {

        /**
         * The id the save reply returned for this record, sent as BId with this image.
         */
        String Bid;

        public UploadFileToServer(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Ignores the published value and shows a fixed 12%. It also makes the progress panel
         * visible, which no other task's progress update does. Because the tasks run together, the
         * bar shows whichever task updated last.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            llProgress.setVisibility(View.VISIBLE);
            progressBar.setProgress(12);
            txtPercentage.setText("12%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Builds a multipart body with the file under "filecontents" and a JSON part under "bi"
         * holding BId and ImgId, posts it and returns the response body. Any exception leaves the
         * return value as the empty string.
         */
        private String uploadFile() {
            String response = "";
            // tvCount is a view, so from this background thread it is set through runOnUiThread.
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    // With a saved id of "57", this part holds BId as the string "57" and ImgId as
                    // the number 1; BId stays a string because Bid is a String.
                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);
                    bi.put("ImgId", 1);

                    try {
                        // Each upload creates its own client and request, so parallel tasks do not
                        // share a connection object.
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // The listener reports the bytes written so far. Float
                                        // division keeps the fraction before scaling: 500 of 1000
                                        // bytes gives 0.5 × 12 = 6. onProgressUpdate never uses
                                        // this value.
                                        publishProgress((int) ((num / (float) totalSize) * 12));
                                    }
                                });
                        // The path is read from salesDo when the background thread reaches this
                        // line, not when the task was created. new File only builds a path; a
                        // missing file fails later, inside this try.
                        File sourceFile = new File(salesDo.ImagePath1);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        // Set after both parts are added so the length covers the whole body, and
                        // before execute, because the listener divides by it while the body is
                        // written.
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        // Blocks this background thread until the server replies or the request
                        // fails.
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        // BasicResponseHandler throws HttpResponseException for a status of 300 or
                        // more, which the catch turns into an empty result. It returns null when
                        // the response has no body.
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                // Rethrows unchanged. The inner blocks catch every Exception, so only an Error
                // would pass through here and end the task with it.
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            // Lowered before the try, so a reply that cannot be parsed still counts as received
            // and the Sync guard can return to 0.
            repliesPending--;
            try {
                // Fixed step shown after each reply: 12% for task 1, then 37, 50, 62, 75, 87, 87
                // and 100% for tasks 2 to 8. The bar therefore shows the last task to finish
                // rather than a running total.
                progressBar.setProgress(12);
                txtPercentage.setText("12%");
                System.out.println("Response is " + result);
                // The empty string from a failed upload passes this check, and new JSONObject("")
                // then throws, so a failed upload ends in the generic alert. A null body and "0"
                // get the no-response alert.
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        // Only a $200 result lowers imagesLeft. $100 and $300 show the text after
                        // the first '-' and leave imagesLeft as it was, so recordUploaded is not
                        // reached for this record.
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }

                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response", "Ok", "", "");
                }
            } catch (Exception e) {
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Second slot: ImagePath2 with ImgId 2, showing 25% while sending and 37% on reply.
     */
    public class UploadFileToServer2 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer2(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(25);
            txtPercentage.setText("25%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Same steps as UploadFileToServer.uploadFile; only the ImgId and the source path change.
         */
        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 2);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 25 here: 300 of 1200 bytes gives 0.25 × 25 =
                                        // 6.25, cast to 6, a value onProgressUpdate does not use.
                                        publishProgress((int) ((num / (float) totalSize) * 25));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath2);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            // Counts this reply whatever it says, so the Sync guard only returns to 0 once every
            // started task has reached onPostExecute.
            repliesPending--;
            try {
                progressBar.setProgress(37);
                txtPercentage.setText("37%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }

                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }
    }

    /**
     * Third slot: ImagePath3 with ImgId 3, showing 37% while sending and 50% on reply.
     */
    public class UploadFileToServer3 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer3(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(37);
            txtPercentage.setText("37%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 3);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 37, this task's own progress step, so a fully
                                        // written body publishes 37.
                                        publishProgress((int) ((num / (float) totalSize) * 37));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath3);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            // A reply for image 3 can arrive before those for images 1 and 2, since the tasks run
            // in parallel. imagesLeft only counts replies, so their order does not change the
            // outcome.
            repliesPending--;
            try {
                progressBar.setProgress(50);
                txtPercentage.setText("50%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Fourth slot: ImagePath4 with ImgId 4, showing 50% while sending and 62% on reply.
     */
    public class UploadFileToServer4 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer4(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(50);
            txtPercentage.setText("50%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);
                    bi.put("ImgId", 4);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 62 while the step shown is 50. The published
                                        // number is not used, so only the fixed 50% appears.
                                        publishProgress((int) ((num / (float) totalSize) * 62));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath4);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            repliesPending--;
            try {
                progressBar.setProgress(62);
                txtPercentage.setText("62%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                // From this task on, the stack trace is printed before the generic alert.
                e.printStackTrace();
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Fifth slot: ImagePath5 with ImgId 5, showing 62% while sending and 75% on reply.
     */
    public class UploadFileToServer5 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer5(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(62);
            txtPercentage.setText("62%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 5);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 62, as in UploadFileToServer4: 250 of 500
                                        // bytes publishes 31.
                                        publishProgress((int) ((num / (float) totalSize) * 62));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath5);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            repliesPending--;
            try {
                progressBar.setProgress(75);
                txtPercentage.setText("75%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        // If this is the last outstanding $200, recordUploaded deletes the record
                        // and sends the next save from here, on the UI thread.
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Sixth slot: ImagePath6 with ImgId 6, showing 75% while sending and 87% on reply.
     */
    public class UploadFileToServer6 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer6(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(75);
            txtPercentage.setText("75%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 6);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 75: 400 of 1600 bytes gives 18.75, cast to 18.
                                        publishProgress((int) ((num / (float) totalSize) * 75));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath6);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            repliesPending--;
            try {
                progressBar.setProgress(87);
                txtPercentage.setText("87%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Seventh slot: ImagePath7 with ImgId 7, showing 87% both while sending and on reply.
     */
    public class UploadFileToServer7 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer7(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setProgress(87);
            txtPercentage.setText("87%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 7);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 87: 100 of 1000 bytes gives 8.7, cast to 8.
                                        publishProgress((int) ((num / (float) totalSize) * 87));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath7);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            repliesPending--;
            try {
                // The same 87% as during sending, so this reply does not move the bar.
                progressBar.setProgress(87);
                txtPercentage.setText("87%");
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }
                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }

    /**
     * Posts the eighth image of the current record (ImgId 8, ImagePath8). Like every task, its
     * success deletes the record and starts the next save once no other image is left.
     */
    public class UploadFileToServer8 extends AsyncTask<Void, Integer, String> {

        String Bid;

        public UploadFileToServer8(String response) {
            Bid = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Shows 87% while sending, the same step as UploadFileToServer7.
            progressBar.setProgress(87);
            txtPercentage.setText("87%");
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String response = "";
            SavedRecordsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(count + " / " + arrSize);
                }
            });
            try {
                try {

                    JSONObject bi = new JSONObject();
                    bi.put("BId", Bid);

                    bi.put("ImgId", 8);

                    try {
                        HttpClient httpclient = new DefaultHttpClient();

                        HttpPost httppost = new HttpPost(ServiceURLs.getRequestedURL(SavedRecordsActivity.this, ServiceMethods.WS_SAVE_BUSINESS_IMG));
                        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                                HttpMultipartMode.BROWSER_COMPATIBLE,
                                new AndroidMultiPartEntity.ProgressListener() {
                                    @Override
                                    public void transferred(long num) {
                                        // Scaled to 87, like the seventh task.
                                        publishProgress((int) ((num / (float) totalSize) * 87));
                                    }
                                });
                        File sourceFile = new File(salesDo.ImagePath8);
                        entity.addPart("filecontents", new FileBody(sourceFile));
                        entity.addPart("bi", new StringBody(bi.toString()));
                        totalSize = entity.getContentLength();
                        // Making server call

                        httppost.setEntity(entity);
                        BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

                        httpResponse.getStatusLine().getStatusCode();
                        // Server response
                        BasicResponseHandler responseHandler = new BasicResponseHandler();
                        response = responseHandler.handleResponse(httpResponse);
                        System.out.println("Response: " + response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("PhotoUpload", "Response from server: " + result);
            super.onPostExecute(result);
            repliesPending--;
            try {

                // The only task that reports 100%, and the only one that hides the panel on every
                // reply, whether it succeeded or not.
                progressBar.setProgress(100);
                txtPercentage.setText("100%");
                // For a record with all eight images the panel is hidden here already, so the
                // later GONE on the empty-list path changes nothing on screen.
                llProgress.setVisibility(View.GONE);
                System.out.println("Response is " + result);
                if (result != null && !"0".equals(result)) {
                    System.out.println("response :" + result);
                    JSONObject jobj = new JSONObject(result);
                    // With several slots filled, this may not be the last reply. 100% and a hidden
                    // panel can then appear while other images are still pending, and later
                    // replies update the bar without showing the panel again, unless task 1's
                    // progress updates set it visible.
                    if (jobj.getString("ResultType").startsWith("$200")) {
                        if (--imagesLeft == 0) recordUploaded();
                    } else if (jobj.getString("ResultType").startsWith("$100")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    } else if (jobj.getString("ResultType").startsWith("$300")) {
                        String subStrres = jobj.getString("ResultType");
                        String getError = subStrres.substring(subStrres.indexOf("-") + 1);
                        showCustomDialog(SavedRecordsActivity.this, "Alert", getError, "Ok", "", "");
                    }

                } else {
                    showCustomDialog(SavedRecordsActivity.this, "Alert", "Not Getting Response.", "Ok", "", "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                showCustomDialog(SavedRecordsActivity.this, "Alert", "Something went wrong", "Ok", "", "");
            }

        }

    }
}
