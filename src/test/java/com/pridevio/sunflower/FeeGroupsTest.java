/*
 * Tests FeeActivity_new_cust end to end. Each test signs in as a student, waits for the fee group
 * list to reach a known row count, taps a pay button on the first group and checks the amount on
 * the receipt that follows. The gateway SDK classes are primed with answerPaid before the tap to
 * report success or failure. The students differ in which gateway the school's reply names, so
 * each gateway gets its own tests.
 */
package com.pridevio.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.atom.mobilepaymentsdk.PayActivity;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.pridevio.sunflower.FeeModuleGroup.FeeActivity_new_cust;
import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** FeeActivity_new_cust: fee groups paid through the gateway the school's reply names. */
public class FeeGroupsTest extends AppTestBase {
    /**
     * Set by groups(int) so tests can pass the screen to answer() and read further rows of the
     * same list.
     */
    private FeeActivity_new_cust fees;
    private ListView list;

    private View groups(String userId, String password, int rows) {
        signIn(userId, password);
        return groups(rows);
    }

    /**
     * Waiting for the exact row count, not just a non-null adapter, makes the method return only
     * once the list holds the groups from the server's reply. Row 0 is then built fresh by the
     * adapter.
     */
    private View groups(int rows) {
        fees = Robolectric.buildActivity(FeeActivity_new_cust.class).setup().get();
        list = fees.findViewById(R.id.fees_list_cust);
        waitFor("the fee groups", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return row(list, 0);
    }

    @Test
    public void atomPaysAWholeGroup() {
        View admission = groups("SUN1001", "2012-05-14", 3);
        assertEquals("Admission", shown(admission, R.id.term));
        assertEquals("₹ 110000", shown(admission, R.id.total_amount));
        // The terms dialog is opened and accepted before paying; only the start of its text is
        // checked.
        admission.findViewById(R.id.tandc).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(shown(terms.findViewById(android.R.id.content), R.id.descc).startsWith("1.Sunflower Public School will not store"));
        terms.findViewById(R.id.accept).performClick();
        PayActivity.answerPaid(true);
        admission.findViewById(R.id.paynow).performClick();
        answer(fees, PayActivity.class);
        assertEquals("₹110000", shown(receipt(), R.id.TvAmount));
    }

    @Test
    public void aDueOver100000IsPaidInAPartOf99000() {
        View admission = groups("SUN1001", "2012-05-14", 3);
        assertEquals(View.VISIBLE, admission.findViewById(R.id.paynow_paramt).getVisibility());
        // The part-payment button shows on the first group but is hidden on the second group's
        // row.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.paynow_paramt).getVisibility());
        PayActivity.answerPaid(true);
        admission.findViewById(R.id.paynow_paramt).performClick();
        answer(fees, PayActivity.class);
        assertEquals("₹99000", shown(receipt(), R.id.TvAmount));

        // Reopening the screen reloads the groups. The paid group's parts now show ₹ 0 and ₹
        // 11000, which is the ₹ 110000 total less the ₹ 99000 paid.
        ListView parts = groups(3).findViewById(R.id.feeInfo);
        assertEquals("₹ 0", shown(row(parts, 0), R.id.amount));
        assertEquals("₹ 11000", shown(row(parts, 1), R.id.amount));
    }

    @Test
    public void razorpayPaysAfterItsOrder() {
        Checkout.answerPaid(true);
        // No answer() step follows the tap: the receipt is waited for directly.
        groups("JRC2001", "2008-02-11", 1).findViewById(R.id.paynow).performClick();
        assertEquals("₹9000", shown(receipt(), R.id.TvAmount));
    }

    @Test
    public void razorpayCancelledLeavesTheFeeDue() {
        // Without answerPaid(true) the checkout reports failure. Two toasts appear, and the fee
        // screen starts again with the group still offering PAY NOW.
        groups("JRC2001", "2008-02-11", 1).findViewById(R.id.paynow).performClick();
        waitFor("the failure", () -> "Transaction failed / Cancelled by You".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Payment Failed / Cancelled"));
        FeeActivity_new_cust reloaded = open(FeeActivity_new_cust.class, started(FeeActivity_new_cust.class));
        ListView again = reloaded.findViewById(R.id.fees_list_cust);
        waitFor("the fee groups", () -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        assertEquals("PAY NOW", shown(row(again, 0), R.id.paynow));
    }

    @Test
    public void easebuzzPaysThroughItsPaymentScreen() {
        PWECouponsActivity.answerPaid(true);
        groups("VID3001", "2011-11-03", 1).findViewById(R.id.paynow).performClick();
        answer(fees, PWECouponsActivity.class);
        assertEquals("₹9500", shown(receipt(), R.id.TvAmount));
    }

    @Test
    public void aFailedEasebuzzPaymentIsNotCalledSuccessful() {
        // The payment screen is answered unpaid, and the test checks that the success toast never
        // appeared.
        groups("VID3001", "2011-11-03", 1).findViewById(R.id.paynow).performClick();
        answer(fees, PWECouponsActivity.class);
        waitFor("the failure", () -> "Transaction failed / Cancelled by You".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("Transaction Successful! "));
    }

    @Test
    public void jodoOpensItsPaymentPageForTheOrder() {
        // No payment SDK screen opens here. The next started activity is a view intent whose URL
        // carries an order id beginning with jodo_.
        groups("ACD4001", "2010-07-30", 1).findViewById(R.id.paynow).performClick();
        final Intent[] page = new Intent[1];
        waitFor("Jodo's page", () -> (page[0] = app().getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        assertTrue(page[0].getDataString(), page[0].getDataString().startsWith(AppUtils.BASE_URL + "jodo/pay?order_id=jodo_"));
    }
}
