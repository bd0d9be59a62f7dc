package config;

/**
 * Paths of the school server's endpoints, relative to its base address.
 */
public class ApiConfig {

    /** Records a transaction for the chosen fees and answers its ids. */
    public static final String createTransactionPath = "payment-request.php";
    /**
     * These are other names for one path, so changing createTransactionPath changes all of them.
     */
    public static final String createTransaction = createTransactionPath;
    public static final String transactionPath = createTransactionPath;
    public static final String paymentRequestPath = createTransactionPath;
    public static final String jodoOrderPath = createTransactionPath;

    /** Takes a gateway's result: the fees are paid and an invoice made when it says paid. */
    public static final String updateTransactionPath = "payment-response.php";
    /**
     * Other names for one path, so changing updateTransactionPath changes all of them.
     */
    public static final String updateTransaction = updateTransactionPath;
    public static final String updatePaymentUrl = updateTransactionPath;
    public static final String paymentResultPath = updateTransactionPath;
    public static final String paymentUpdatePath = updateTransactionPath;

    public static final String INVOICE_URL = "get-invoice.php";

    public static class ApiEndpoints {
        /** A year's fees as an object of groups, with termwise groups beside them. */
        public static final String feeDetails = "get-grouped-fee-details.php";
        /**
         * The cart's own payment request and response paths, separate from the fee payment paths
         * above.
         */
        public static final String requestPaymentEndpoint = "cart-payment-request.php";
        public static final String paymentEndpoint = "cart-payment-response.php";
    }
}
