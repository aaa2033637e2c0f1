package com.fenvevo.txresult;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int tv_details = 0x7f0b0737;
        public static final int iv_success = 0x7f0b0390;
        public static final int notification_and_buttons = 0x7f0b047b;
        public static final int tv_transaction_successful = 0x7f0b075f;
        public static final int btn_send_receipt = 0x7f0b013a;
        public static final int tv_amount = 0x7f0b072e;
        public static final int btn_done = 0x7f0b012d;
        public static final int toast_notification = 0x7f0b06f5;
        public static final int btn_print = 0x7f0b0138;
        public static final int btn_dismiss = 0x7f0b012c;

    }

    public static final class layout {
        private layout() {}

        public static final int fragment_transaction_failed = 0x7f0e00a1;
        public static final int fragment_transaction_success = 0x7f0e00a2;
        public static final int layout_toast_and_buttons_success = 0x7f0e00b7;

    }

    public static final class drawable {
        private drawable() {}

        public static final int sumup_ic_tx_success = 0x7f0804e7;

    }

    public static final class string {
        private string() {}

        public static final int sumup_txresult_transaction_successful = 0x7f140510;
        public static final int sumup_txresult_cash_result_info = 0x7f140504;
        public static final int sumup_txresult_done = 0x7f140505;
        public static final int sumup_txresult_print_receipt = 0x7f140509;
        public static final int sumup_txresult_send_receipt = 0x7f14050e;
        public static final int sumup_txresult_print_missing_transaction_data_title = 0x7f140508;
        public static final int sumup_txresult_print_receipt_download_failed_title = 0x7f14050b;
        public static final int sumup_txresult_print_receipt_download_failed_message = 0x7f14050a;
        public static final int sumup_txresult_print_timed_out_title = 0x7f14050d;
        public static final int sumup_txresult_print_timed_out_message = 0x7f14050c;
        public static final int sumup_txresult_print_missing_transaction_data_message = 0x7f140507;
        public static final int sumup_txresult_tip_result_info = 0x7f14050f;
        public static final int sumup_txresult_print_in_progress = 0x7f140506;
    }

}
