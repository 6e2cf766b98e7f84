// Stand-in for Google Pay's TransactionInfo (play-services-wallet is not served): a plain holder of price, currency and status.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    String currencyCode;
    String totalPrice;
    int totalPriceStatus;

    private TransactionInfo() {}

    public static Builder newBuilder() { return new Builder(); }

    public String getCurrencyCode() { return currencyCode; }
    public String getTotalPrice() { return totalPrice; }
    public int getTotalPriceStatus() { return totalPriceStatus; }

    public static final class Builder {
        private final TransactionInfo info = new TransactionInfo();

        public Builder setCurrencyCode(String currencyCode) { info.currencyCode = currencyCode; return this; }
        public Builder setTotalPrice(String totalPrice) { info.totalPrice = totalPrice; return this; }
        public Builder setTotalPriceStatus(int status) { info.totalPriceStatus = status; return this; }
        public TransactionInfo build() { return info; }
    }
}
