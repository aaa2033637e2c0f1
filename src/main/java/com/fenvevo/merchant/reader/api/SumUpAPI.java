/*
 * Static entry points. Three launchers start LoginActivity, CheckoutActivity or
 * CardReaderPageActivity for a result under the caller's request code, and the other methods read
 * or clear the token and merchant held in SumUpState.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;

import com.fenvevo.merchant.reader.models.Merchant;

public final class SumUpAPI {
    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
        // Only the affiliate key is passed to the login screen, as an intent extra.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("affiliate-key", login.mAffiliateKey), requestCode);
    }

    public static void checkout(Activity activity, SumUpPayment payment, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckoutActivity.class).putExtra("payment", payment), requestCode);
    }

    public static void openCardReaderPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CardReaderPageActivity.class), requestCode);
    }

    public static void logout() {
        // Clearing the token alone makes isLoggedIn false; the merchant is cleared as well so
        // getCurrentMerchant returns null after logout.
        SumUpState.sToken = null;
        SumUpState.sMerchant = null;
    }

    public static boolean isLoggedIn() {
        return SumUpState.sToken != null;
    }

    public static Merchant getCurrentMerchant() {
        return SumUpState.sMerchant;
    }
}
