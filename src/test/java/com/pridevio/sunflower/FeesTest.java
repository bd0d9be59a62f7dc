/*
 * Tests Fees_Act, FeeActivity_new, the receipt screen, the fee history and SubPayActivity against
 * a server started fresh for each test. Most tests sign in as one of two students and wait for a
 * list to reach a known row count. They then pay a row through PayActivity, primed to answer paid
 * or unpaid, check the receipt, and reload the list to see the server's new status. Other tests
 * stop the server or drop the network to check the retry toast and the offline dialog, or post to
 * the server directly to set up a pending transaction.
 */
package com.pridevio.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.atom.mobilepaymentsdk.PayActivity;
import com.pridevio.sunflower.FeeModuleGroup.FeeReceiptActivity_cust;
import com.pridevio.sunflower.FeeModuleNew.FeeActivity_new;
import com.pridevio.sunflower.FeeModuleNew.SubPayActivity;
import com.pridevio.sunflower.activities.Collections;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fees_Act and FeeActivity_new, the receipts and the fee history. */
public class FeesTest extends AppTestBase {

    /**
     * Waits for the exact row count so assertions read the loaded list rather than an empty
     * adapter. Callers pass the count the signed-in student's data produces.
     */
    private Fees_Act feesAct(int rows) {
        Fees_Act fees = Robolectric.buildActivity(Fees_Act.class).setup().get();
        waitFor("the fee list", () -> fees.feesListView.getAdapter() != null && fees.feesListView.getAdapter().getCount() == rows);
        return fees;
    }

    /** Pays year 2022-2023's first fee on Fees_Act through the Atom stand-in. */
    private Fees_Act payFirstFee(boolean paid) {
        // Row 0 must be Term 1 tuition with ₹ 8000 due, which is why the receipt tests built on
        // this method expect ₹8000.
        signIn("SUN1001", "2012-05-14");
        Fees_Act fees = feesAct(3);
        View first = row(fees.feesListView, 0);
        assertEquals("Tuition Fee/ Term 1", shown(first, R.id.term));
        assertEquals("Balance : ₹ 8000", shown(first, R.id.amount));
        PayActivity.answerPaid(paid);
        first.findViewById(R.id.paynow).performClick();
        // answer() opens the started PayActivity and hands its result back to Fees_Act, as Android
        // would after the gateway closes.
        answer(fees, PayActivity.class);
        return fees;
    }

    @Test
    public void feesActPaysAFeeAndTheServerHoldsItPaid() {
        // A prior entry is seeded in the Users preferences, and the assertion after paying shows
        // this flow leaves that stored list unchanged.
        RuntimeEnvironment.getApplication().getSharedPreferences("Users", 0).edit().putString("mer_txns", "[SUN1001EARLIER]").apply();
        payFirstFee(true);
        Activity receipt = receipt();
        assertEquals("[SUN1001EARLIER]", RuntimeEnvironment.getApplication().getSharedPreferences("Users", 0).getString("mer_txns", ""));
        assertEquals("₹8000", shown(receipt, R.id.TvAmount));
        // The receipt date is compared with today's date in dd/MM/yyyy form. The time is checked
        // only by shape, such as 09:05 AM, since the minute can differ.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), shown(receipt, R.id.date));
        assertTrue(shown(receipt, R.id.time).matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(shown(receipt, R.id.tvTransId).startsWith("SUN1001"));
        // A fresh Fees_Act reloads from the server, so this PAID comes from the server's record,
        // not from the earlier screen.
        assertEquals("PAID", shown(row(feesAct(3).feesListView, 0), R.id.status));
    }

    @Test
    public void feesActKeepsTheFeeDueWhenTheGatewaySaysUnpaid() {
        payFirstFee(false);
        waitFor("the failure", () -> "Transaction failed / Cancelled by You".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure Fees_Act starts itself again, and the reloaded list still shows the
        // first fee UNPAID.
        Fees_Act reloaded = open(Fees_Act.class, started(Fees_Act.class));
        waitFor("the fee list", () -> reloaded.feesListView.getAdapter() != null);
        assertEquals("UNPAID", shown(row(reloaded.feesListView, 0), R.id.status));
    }

    @Test
    public void feesActFallsBackToYear8WhenTheFirstYearHasNoFees() {
        // This student has no fees in the first year tried. The screen toasts No Data Found! and
        // then lists one fee from the fallback year, with the spinner at position 0.
        signIn("SUN1002", "2013-08-21");
        Fees_Act fees = feesAct(1);
        assertTrue(ShadowToast.showedToast("No Data Found!"));
        assertEquals(0, fees.academicYearSpinner.getSelectedItemPosition());
        assertEquals("Tuition Fee/ Term 1", shown(row(fees.feesListView, 0), R.id.term));
        assertEquals("Balance : ₹ 6000", shown(row(fees.feesListView, 0), R.id.amount));
    }

    @Test
    public void feeActivityNewPaysARowOfTheCurrentYear() {
        signIn("SUN1001", "2012-05-14");
        FeeActivity_new fees = Robolectric.buildActivity(FeeActivity_new.class).setup().get();
        ListView list = fees.findViewById(R.id.fees_list);
        // This year lists four rows, with Term 1 tuition at position 2. It is paid through the
        // discount button, and the receipt shows ₹10800.
        waitFor("year 2023-2024's fees", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View term1 = row(list, 2);
        assertEquals("Tuition Fee/ Term 1", shown(term1, R.id.term));
        PayActivity.answerPaid(true);
        term1.findViewById(R.id.tvPay_Discount).performClick();
        answer(fees, PayActivity.class);
        assertEquals("₹10800", shown(receipt(), R.id.TvAmount));

        // Once the fee is paid, the same button only toasts that there are no dues and starts no
        // activity, as the null next-started check shows.
        FeeActivity_new again = Robolectric.buildActivity(FeeActivity_new.class).setup().get();
        ListView paid = again.findViewById(R.id.fees_list);
        waitFor("the paid fee", () -> paid.getAdapter() != null && shown(row(paid, 2), R.id.status).equals("PAID"));
        row(paid, 2).findViewById(R.id.tvPay_Discount).performClick();
        assertEquals("You don't have any  dues", ShadowToast.getTextOfLatestToast());
        assertEquals(null, app().getNextStartedActivity());
    }

    @Test
    public void feeActivityNewPaysYear8WithTheSchoolsGateway() {
        signIn("SUN1002", "2013-08-21");
        FeeActivity_new fees = Robolectric.buildActivity(FeeActivity_new.class).setup().get();
        Spinner years = fees.findViewById(R.id.academic_year);
        waitFor("the academic years", () -> years.getAdapter() != null);
        // Choosing spinner position 0 loads the older year's single fee. Paying it must start
        // PayActivity with the merchant and product ids from the school's gateway details.
        years.setSelection(0);
        ListView list = fees.findViewById(R.id.fees_list);
        waitFor("year 2021-2022's fees", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        PayActivity.answerPaid(true);
        row(list, 0).findViewById(R.id.paynow).performClick();
        Intent pay = started(PayActivity.class);
        assertEquals("197", pay.getStringExtra("merchantId"));
        assertEquals("NSE", pay.getStringExtra("prodid"));
    }

    @Test
    public void feeActivityNewListsAYearByTermAndTermwise() {
        signIn("SUN1001", "2012-05-14");
        FeeActivity_new fees = Robolectric.buildActivity(FeeActivity_new.class).setup().get();
        ListView byTerm = fees.findViewById(R.id.fees_list), termwise = fees.findViewById(R.id.fees_term_list);
        waitFor("the current year's fees", () -> byTerm.getAdapter() != null && byTerm.getAdapter().getCount() == 4);
        ((Spinner) fees.findViewById(R.id.academic_year)).setSelection(1);
        // Selecting year position 1 fills the termwise list with two groups. The tuition group
        // shows a ₹ 16000 balance and nests its two terms, the second of which holds ₹ 8000.
        waitFor("the termwise fees", () -> termwise.getAdapter() != null && termwise.getAdapter().getCount() == 2);
        View tuition = row(termwise, 0);
        assertEquals("Tuition Fee", shown(tuition, R.id.term));
        assertEquals("₹ 16000", shown(tuition, R.id.balance));
        ListView terms = tuition.findViewById(R.id.feeInfo);
        assertEquals(2, terms.getAdapter().getCount());
        assertEquals("Term 2", shown(row(terms, 1), R.id.feeName));
        assertEquals("₹ 8000", shown(row(terms, 1), R.id.amount));

        // The by-term list still holds the current year's rows, so its first row is paid and the
        // receipt shows ₹8000.
        View term1 = row(byTerm, 0);
        assertEquals("Term 1", shown(term1, R.id.term));
        PayActivity.answerPaid(true);
        term1.findViewById(R.id.paynow).performClick();
        answer(fees, PayActivity.class);
        assertEquals("₹8000", shown(receipt(), R.id.TvAmount));
    }

    @Test
    public void receiptDownloadsItsPdfAndOpensIt() throws Exception {
        payFirstFee(true);
        Activity receipt = receipt();
        receipt.findViewById(R.id.btnDownload).performClick();
        final Intent[] view = new Intent[1];
        waitFor("the PDF viewer", () -> (view[0] = app().getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        Uri pdf = view[0].getData();
        assertEquals("com.pridevio.sunflower.GenericFileProvider", pdf.getAuthority());
        // The part of the content URI's path after /invoices/ names the file inside the external
        // cache directory. Reading it as ISO-8859-1 maps each byte to one char, so the binary PDF
        // can be searched as text.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), pdf.getPath().substring("/invoices/".length()));
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("Tuition Fee / Term 1 : Rs. 8000"));

        // With the server stopped, a second download fails: a Please Retry toast shows and the
        // progress dialog is closed.
        server.stop();
        receipt.findViewById(R.id.btnDownload).performClick();
        waitFor("the retry", () -> "Please Retry".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feeHistoryOpensAPaidInvoice() {
        payFirstFee(true);
        // The invoice id of the payment just made is kept to match against the one the history
        // opens.
        String paid = receipt().getIntent().getStringExtra("invoice_id");
        Fees_Act fees = feesAct(3);
        ((View) find(fees.getWindow().getDecorView(), "FEE HISTORY").getParent()).performClick();
        // The FEE HISTORY label's parent takes the click, and the history list must then hold
        // exactly this one invoice.
        Collections history = open(Collections.class, started(Collections.class));
        ListView list = history.findViewById(R.id.list);
        waitFor("the invoices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        // Tapping the invoice must start the receipt screen with the same invoice_id extra.
        assertEquals(paid, started(FeeReceiptActivity_cust.class).getStringExtra("invoice_id"));
    }

    @Test
    public void offlineTheReceiptOffersToStartAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the receipt screen shows an alert, and its positive button must
        // start SplashActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(FeeReceiptActivity_cust.class, new Intent().putExtra("invoice_id", "1001"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(SplashActivity.class);
    }

    @Test
    public void aServerThatDoesNotAnswerAsksToRetry() {
        signIn("SUN1001", "2012-05-14");
        // The server is stopped after sign-in, so Fees_Act's own request fails and must show
        // Please Retry.
        server.stop();
        Robolectric.buildActivity(Fees_Act.class).setup();
        waitFor("the retry", () -> "Please Retry".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void subPayActivityPaysTheTransactionItIsGiven() throws Exception {
        signIn("SUN1002", "2013-08-21");
        // A pending ₹ 6500 transaction for fee 6101 is created directly on the server, and the
        // school's gateway details are fetched, to build the intent SubPayActivity expects.
        JSONObject txn = post("payment-request.php", new JSONObject().put("school_id", "1").put("student_id", "102")
                .put("fee_dts_id", "6101").put("amounts", "6500").put("amt", "6500").put("mer_txn", "SUN1002PENDING"));
        JSONObject gateway = post("get-fee-details.php", new JSONObject().put("school_id", "1")).getJSONObject("gateway_details");
        Intent pending = new Intent(RuntimeEnvironment.getApplication(), SubPayActivity.class)
                .putExtra("gateway_details", gateway.toString()).putExtra("amount", "6500").putExtra("school_id", "1")
                .putExtra("student_id", "102").putExtra("mer_txn", txn.getString("mer_txn"))
                .putExtra("transaction_id", txn.getString("transaction_id")).putExtra("feeID", "6101");
        SubPayActivity pay = open(SubPayActivity.class, pending);
        PayActivity.answerPaid(true);
        answer(pay, PayActivity.class);
        waitFor("the update", () -> "Data Updated".equals(ShadowToast.getTextOfLatestToast()));
        // After the Data Updated toast, the server must report that fee's balance as 0 and
        // SubPayActivity must be finishing.
        JSONObject fee = post("get-fee-details.php", new JSONObject().put("school_id", "1").put("student_id", "102")
                .put("academic_year", "10")).getJSONArray("feeDetails").getJSONObject(0);
        assertEquals("0", fee.getString("balance"));
        assertTrue(pay.isFinishing());
    }
}
