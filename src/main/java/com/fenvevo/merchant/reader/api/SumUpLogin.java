/*
 * Immutable holder of an affiliate key, created only through its builder;
 * SumUpAPI.openLoginActivity reads the package-private field.
 */
package com.fenvevo.merchant.reader.api;

public final class SumUpLogin {
    final String mAffiliateKey;

    private SumUpLogin(String affiliateKey) {
        mAffiliateKey = affiliateKey;
    }

    public static Builder builder(String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public static final class Builder {
        private final SumUpLogin mLogin;

        /**
         * The builder creates its SumUpLogin up front, so every build call returns that same
         * instance.
         */
        private Builder(String affiliateKey) {
            mLogin = new SumUpLogin(affiliateKey);
        }

        public SumUpLogin build() {
            return mLogin;
        }
    }
}
