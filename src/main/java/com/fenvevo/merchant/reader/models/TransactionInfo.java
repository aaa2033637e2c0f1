/*
 * Parcelable view over the result object of a checkout reply: it keeps the raw JSON and reads each
 * field only when asked, and Card wraps the nested card object. It is parcelled as one JSON
 * string, which CREATOR parses back into a new instance.
 */
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionInfo implements Parcelable {
    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            try {
                // Creator methods cannot throw checked exceptions, so a JSONException is rethrown
                // as IllegalArgumentException.
                return new TransactionInfo(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    private final JSONObject mJson;

    public TransactionInfo(JSONObject json) {
        mJson = json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text is written, so writing and reading need no field order to agree.
        dest.writeString(mJson.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Card getCard() {
        JSONObject card = mJson.optJSONObject("card");
        // Null when the reply has no card object.
        return card == null ? null : new Card(card);
    }

    public String getMerchantCode() {
        return mJson.optString("merchant_code");
    }

    public String getPaymentType() {
        return mJson.optString("payment_type");
    }

    public String getTransactionCode() {
        return mJson.optString("transaction_code");
    }

    public Double getAmount() {
        // optDouble returns NaN rather than null when amount is absent or not numeric, so callers
        // get a boxed NaN.
        return mJson.optDouble("amount");
    }

    public Double getTipAmount() {
        return mJson.optDouble("tip_amount");
    }

    public String getCurrency() {
        return mJson.optString("currency");
    }

    public String getEntryMode() {
        return mJson.optString("entry_mode");
    }

    public String getStatus() {
        return mJson.optString("status");
    }

    public static final class Card {
        private final JSONObject mJson;

        Card(JSONObject json) {
            mJson = json;
        }

        public String getLast4Digits() {
            return mJson.optString("last_4_digits");
        }

        public String getType() {
            return mJson.optString("type");
        }
    }
}
