package com.dravora.pay;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static int transparent_black = 0x7f040000;
    }

    public static final class drawable {
        public static int ic_launcher = 0x7f020000;
        public static int pay_bg = 0x7f020001;
        public static int pay_cancel_bg = 0x7f020002;
        public static int sdk_dialog_back = 0x7f020003;
        public static int white = 0x7f020006;
        public static int yeepay_depp_green = 0x7f020005;
        public static int yeepay_green = 0x7f020004;
    }

    public static final class id {
        public static int description = 0x7f070002;
        public static int dialog_btn_left = 0x7f07000a;
        public static int dialog_btn_right = 0x7f07000b;
        public static int dialog_content = 0x7f070008;
        public static int dialog_title = 0x7f07000c;
        public static int ext = 0x7f070003;
        public static int layout_dialog_button = 0x7f070009;
        public static int notifyUrl = 0x7f070005;
        public static int price = 0x7f070001;
        public static int smsAsync = 0x7f070007;
        public static int smsPay = 0x7f070006;
        public static int subject = 0x7f070000;
        public static int userid = 0x7f070004;
    }

    public static final class layout {
        public static int demo = 0x7f030000;
        public static int pay_cancel_layout = 0x7f030001;
        public static int pay_custom_dialog = 0x7f030002;
        public static int pay_sms_layout = 0x7f030003;
    }

    public static final class string {
        public static int Cancel = 0x7f05000f;
        public static int Ensure = 0x7f05000e;
        public static int activity_remote_service_binding = 0x7f050001;
        public static int app_name = 0x7f050000;
        public static int back = 0x7f050034;
        public static int bodyHint = 0x7f050007;
        public static int buz_desc = 0x7f050020;
        public static int cancel_confirm = 0x7f050022;
        public static int cancel_pay = 0x7f050023;
        public static int charsetHint = 0x7f05000a;
        public static int check_sign_failed = 0x7f050010;
        public static int confirm_install = 0x7f05000d;
        public static int confirm_install_hint = 0x7f05000c;
        public static int continue_pay = 0x7f050024;
        public static int ensure_pay = 0x7f050031;
        public static int game_name = 0x7f05001b;
        public static int giveup = 0x7f050030;
        public static int hello_world = 0x7f05003e;
        public static int i_got_it = 0x7f050027;
        public static int menu_settings = 0x7f05003f;
        public static int mm_not_support = 0x7f05002f;
        public static int notify_urlHint = 0x7f050009;
        public static int order_info = 0x7f050035;
        public static int other = 0x7f05001f;
        public static int out_trade_noHint = 0x7f050005;
        public static int partnerHint = 0x7f050003;
        public static int pay_label_cxk = 0x7f050014;
        public static int pay_label_sjcz = 0x7f050015;
        public static int pay_label_sjhf = 0x7f050011;
        public static int pay_label_upmp = 0x7f050028;
        public static int pay_label_xyk = 0x7f050013;
        public static int pay_label_yxcz = 0x7f050016;
        public static int pay_label_zfb = 0x7f050012;
        public static int pay_msg_kfrx = 0x7f050017;
        public static int pay_select_title = 0x7f050019;
        public static int pay_sim_not_found = 0x7f05001a;
        public static int pay_small_pay_title = 0x7f050018;
        public static int pay_sms_msg = 0x7f050025;
        public static int price_in_select = 0x7f050021;
        public static int price_in_small_pay = 0x7f05001e;
        public static int price_title = 0x7f050029;
        public static int prompt_card_no = 0x7f05002b;
        public static int prompt_msg = 0x7f05002d;
        public static int prompt_password = 0x7f05002c;
        public static int prompt_phone_input = 0x7f05002e;
        public static int psy_sms_success_title = 0x7f050026;
        public static int remote_call_failed = 0x7f050002;
        public static int select_msg = 0x7f050036;
        public static int sellerHint = 0x7f050004;
        public static int sep_line = 0x7f05001d;
        public static int signTypeHint = 0x7f05000b;
        public static int sms_err = 0x7f050033;
        public static int sms_msg = 0x7f050037;
        public static int sms_not_support = 0x7f050032;
        public static int sms_pay_wait = 0x7f05003c;
        public static int sms_send_failure = 0x7f05003a;
        public static int sms_send_success = 0x7f050039;
        public static int sms_sending = 0x7f05003b;
        public static int sms_sending_wait = 0x7f05003d;
        public static int subject = 0x7f05001c;
        public static int subjectHint = 0x7f050006;
        public static int total_feeHint = 0x7f050008;
        public static int unit_yuan = 0x7f05002a;
        public static int wxts = 0x7f050038;
    }

    public static final class style {
        public static int AppBaseTheme = 0x7f06000b;
        public static int AppTheme = 0x7f06000c;
        public static int PayTheme = 0x7f060009;
        public static int customDialog = 0x7f06000a;
        public static int pay_button = 0x7f060003;
        public static int pay_label = 0x7f060000;
        public static int pay_label_tips = 0x7f060004;
        public static int pay_label_title = 0x7f060006;
        public static int pay_msg = 0x7f060001;
        public static int pay_order_info_tips = 0x7f060005;
        public static int pay_title_text = 0x7f060002;
        public static int top_title = 0x7f060007;
        public static int top_title_back = 0x7f060008;
    }
}
