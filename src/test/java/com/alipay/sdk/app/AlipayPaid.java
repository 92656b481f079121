package com.alipay.sdk.app;

/** Test-only: sets the Alipay stand-in to pay (it answers unpaid otherwise). */
public class AlipayPaid {

    public static void set(boolean paid) {
        PayTask.paid = paid;
    }
}
