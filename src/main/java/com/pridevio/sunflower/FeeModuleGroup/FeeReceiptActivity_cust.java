/*
 * Shows the receipt for one paid invoice. The invoice id comes from the launching intent and the
 * school id from the first row of the local SchoolParent table; both go into a request whose JSON
 * reply fills the date, time, amount and transaction views. The download button is wired only
 * after a successful reply; it fetches the receipt PDF into the app's external cache and passes it
 * to a viewer app through openFile. With no network, a blocking dialog sends the user back to
 * SplashActivity instead. Back finishes this screen and opens FeeActivity_new_cust.
 */
package com.pridevio.sunflower.FeeModuleGroup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.R;
import com.pridevio.sunflower.SplashActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import config.ApiConfig;
import network.ApiRequest;

@SuppressLint("Range")
public class FeeReceiptActivity_cust extends BaseActivity {

    /**
     * Static and shared by all instances; onCreate rebuilds it from the app's data directory
     * before opening the database.
     */
    private static String databaseDir = "";
    private static String databaseName = "SchoolParent";

    TextView dateView,timeView,amountView;
    LinearLayout transLayout;
    Button downloadButton;
    TextView transIdView;

    SQLiteDatabase database;
    /**
     * Filled from the local table in onCreate. If that read fails, classId, studentId and schoolId
     * stay null and the others keep their empty defaults.
     */
    String databasePath, mute = "", ulogin = "", studentName = "", uemail = "",classId,studentId,schoolId;
    /**
     * Taken from the "invoice_id" intent extra, and null if the caller did not supply it.
     */
    String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_fee_receipt);

        getSupportActionBar().hide();
        // bindViews must run after setContentView, because its lookups search the layout set
        // there.
        bindViews();


        invoiceId  = getIntent().getStringExtra("invoice_id");


        try {

            databaseDir = getApplicationInfo().dataDir + "/databases/";
            databasePath = databaseDir + databaseName;
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

            // Reads only the first row. An empty table or a missing column throws, and the catch
            // only logs it, so the request still goes out with whatever was read.
            Cursor cursor = database.rawQuery("select uemail,student_name,mute,ulogin,class_id,school_id,student_id from SchoolParent", null);
            cursor.moveToFirst();

            uemail = cursor.getString(cursor.getColumnIndex("uemail"));
            studentName = cursor.getString(cursor.getColumnIndex("student_name"));
            mute = cursor.getString(cursor.getColumnIndex("mute"));
            ulogin = cursor.getString(cursor.getColumnIndex("ulogin"));
            classId=cursor.getString(cursor.getColumnIndex("class_id"));
            studentId=cursor.getString(cursor.getColumnIndex("student_id"));
            schoolId=cursor.getString(cursor.getColumnIndex("school_id"));
            cursor.close();
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The request body carries school_id and invoice_id, and the reply arrives later in
            // handleInvoiceResponse.
            JSONObject mObject = new JSONObject();
            mObject.put("school_id", schoolId);
            mObject.put("invoice_id",invoiceId);
            fetchInvoice(mObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

  private  void bindViews(){
        this.dateView=findViewById(R.id.date);
        this.timeView=findViewById(R.id.time);
        this.amountView = findViewById(R.id.TvAmount);
        this.downloadButton=findViewById(R.id.btnDownload);
        this.transIdView=findViewById(R.id.tvTransId);
        this.transLayout=findViewById(R.id.LayTrans);

    }

    private void fetchInvoice(JSONObject mObject){
        // Only when the checker reports a connection is the request built and executed.
        if(new NetworkChecker(FeeReceiptActivity_cust.this).isConnected()) {
            String URL = appUtils.getBaseUrl()+ ApiConfig.INVOICE_URL;
            ApiRequest request = new ApiRequest(FeeReceiptActivity_cust.this, mObject, URL, new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    handleInvoiceResponse(response);
                }
            });

            request.execute();

        } else {

            // Offline path: the dialog cannot be cancelled, so Retry is the only way out. Retry
            // relaunches SplashActivity and finishes this screen; it does not resend the request.
            final AlertDialog alertDialog1 = new AlertDialog.Builder(
                    FeeReceiptActivity_cust.this).create();

            // Setting Dialog Title
            alertDialog1.setTitle("Info");

            // Setting Dialog Message
            alertDialog1.setMessage("Internet not available, Please check your internet connectivity and try again");

            // Setting Icon to Dialog
            alertDialog1.setIcon(android.R.drawable.ic_dialog_alert);

            // Setting "Retry" Button
            alertDialog1.setButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    FeeReceiptActivity_cust.this,
                                    SplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

            // Showing Alert Message
            alertDialog1.setCancelable(false);
            alertDialog1.show();

        }
    }

    private void handleInvoiceResponse(String response){

        // The whole reply is logged before parsing. Malformed JSON or a missing key jumps to the
        // catch, and views not yet set stay as inflated.
        Log.e("InvoiceResponse",response);

        try {

            final JSONObject mObject = new JSONObject(response);

            // Only status "1" fills the screen. Any other status leaves the layout as inflated and
            // the download button without a listener.
            if(mObject.getString("status").equals("1")) {

                // The payment date, in yyyy-MM-dd format, is turned into the shown date below.
                final String paymentDate = mObject.getJSONObject("invoice").getString("payment_date");
                final String total_amount = mObject.getJSONObject("invoice").getString("total_amount");
                final   String pdfUrl=mObject.getString("download_pdf_url");

                final String payment_mode=mObject.getJSONObject("invoice").getString("payment_mode");
                final String transactionId=mObject.getJSONObject("invoice").getString("transaction_id");

                // Online payments, in either casing, keep the transaction row. A JSON null comes
                // back from getString as the text "null", so an empty or null id leaves the row's
                // default text. Any other payment mode hides the row.
                if(payment_mode.equals("ONLINE")||payment_mode.equals("Online")){
                    if(transactionId.equals("null")||transactionId.equals("")){

                    } else {
                        transIdView.setText(transactionId);

                    }



                } else {
                    transLayout.setVisibility(LinearLayout.GONE);
                }

                // One formatter does both jobs: it parses with yyyy-MM-dd, then applyPattern
                // switches it to dd/MM/yyyy for output. A parse failure is logged and the date
                // view keeps its default.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                Date newDate = null;
                String spfs="";
                try {
                    newDate = spf.parse(paymentDate);
                    spf.applyPattern("dd/MM/yyyy");
                    spfs = spf.format(newDate);
                    dateView.setText(spfs);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The time formatter is reused the same way: "14:30:00" parses as HH:mm:ss and is
                // shown as "02:30 PM" in an English locale, since the AM/PM text follows the
                // default locale.
                SimpleDateFormat spf1 = new SimpleDateFormat("HH:mm:ss");
                Date newDate1 = null;
                String spfs1="";
                try {
                    newDate1 = spf1.parse(mObject.getJSONObject("invoice").getString("created_time"));
                    spf1.applyPattern("hh:mm a");
                    spfs1 = spf1.format(newDate1);
                    timeView.setText(spfs1);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                amountView.setText("₹"+total_amount);


                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            // The non-cancelable progress dialog is dismissed in both the
                            // completion and the error callbacks, so those two paths must stay in
                            // step.
                            final ProgressDialog progress = new ProgressDialog(
                                    FeeReceiptActivity_cust.this);
                            progress.setMessage("Loading..");
                            progress.setCancelable(false);
                            progress.show();


                            // The downloader is initialized on every tap, with database-backed
                            // download tracking and 60-second connect and read timeouts.
                            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                                    .setDatabaseEnabled(true)
                                    .setReadTimeout(60000)
                                    .setConnectTimeout(60000)
                                    .build();

                            PRDownloader.initialize(FeeReceiptActivity_cust.this, config);

                            // The PDF is saved as the transaction id plus ".pdf" in an Invoices
                            // folder under the app name in the external cache. The start, pause,
                            // cancel and progress listeners do nothing.
                            PRDownloader.download(pdfUrl, getApplicationContext().getExternalCacheDir() + "/" + getString(R.string.app_name) + "/Invoices", transactionId + ".pdf")
                                    .build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                @Override
                                public void onStartOrResume() {

                                }
                            })
                                    .setOnPauseListener(new OnPauseListener() {
                                        @Override
                                        public void onPause() {
                                        }
                                    })

                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    })
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress downloadProgress) {

                                        }
                                    }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {


                                    // This path must match the one passed to download above, or
                                    // openFile points at a file that was never written.
                                    File file = new File(getApplicationContext().getExternalCacheDir() + "/" + getString(R.string.app_name) + "/Invoices", transactionId + ".pdf");
                                    progress.dismiss();
                                    openFile(file);

                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // An error only logs, closes the progress dialog and asks the
                                    // user to retry; nothing retries on its own.
                                    Log.e("error", error.toString());
                                    progress.dismiss();
                                    Toast.makeText(FeeReceiptActivity_cust.this, "Please Retry", Toast.LENGTH_SHORT).show();
                                }


                            });


                    }
                });


            }





        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void openFile(File file) {

        try {
            Uri uri;

            // Before Android N a plain file URI is used. From N on, FileProvider builds the URI,
            // and its authority string must match the provider declared in the manifest, whose
            // paths must cover the cache folder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(
                        FeeReceiptActivity_cust.this,
                        "com.pridevio.sunflower.GenericFileProvider",
                        file);
            }

            Log.e("URL", uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open a content URI it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The type is chosen by a substring match on the whole path rather than by suffix, and
            // the first matching branch wins. Files from this screen end in .pdf, so they get
            // application/pdf unless an earlier pattern appears elsewhere in the path.
            if ((file.toString().contains(".doc")) || (file.toString().contains(".docx"))) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if (file.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if ((file.toString().contains(".ppt")) || (file.toString().contains(".pptx"))) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if ((file.toString().contains(".xls")) || (file.toString().contains(".xlsx"))) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if ((file.toString().contains(".zip")) || (file.toString().contains(".rar"))) {
                // ZIP file
                intent.setDataAndType(uri, "application/x-wav");
            } else if (file.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
            } else if ((file.toString().contains(".wav")) || (file.toString().contains(".mp3"))) {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav");
            } else if (file.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
            } else if ((file.toString().contains(".jpg")) || (file.toString().contains(".jpeg")) || (file.toString().contains(".png"))) {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg");
            } else if (file.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if ((file.toString().contains(".3gp")) || (file.toString().contains(".mpg")) || (file.toString().contains(".mpeg")) || (file.toString().contains(".mpe")) || (file.toString().contains(".mp4")) || (file.toString().contains(".avi"))) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                // Names that match no pattern get a wildcard type, so any app that handles the URI
                // may be offered.
                intent.setDataAndType(uri, "*/*");
            }

            // NEW_TASK is added before launch. If no app handles the type, the
            // ActivityNotFoundException becomes a toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(FeeReceiptActivity_cust.this, "No application found which can open the file", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        // Replaces the default back action: this screen is finished and the fee list screen is
        // started fresh, rather than simply returning to the previous screen.
        finish();
        startActivity(new Intent(getApplicationContext(),
                FeeActivity_new_cust.class));

    }

}
