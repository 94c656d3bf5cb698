package com.solreza.calche;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f050000;
        public static final int TextColorBlack=0x7f050001;
        public static final int TextColorWhite=0x7f050002;
        public static final int TextColorBlue=0x7f050003;
        public static final int TextColorGray=0x7f050004;
        public static final int TextColorRed=0x7f050005;
        public static final int BgColor=0x7f050006;
        public static final int hfb_content_bg=0x7f050007;
        public static final int hfb_sms_info_bg=0x7f050008;
        public static final int hfb_umpay_info=0x7f050009;
        public static final int kkkwan_transparent_background=0x7f05000a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int info=0x7f020001;
        public static final int tab_button_normal=0x7f020002;
        public static final int tab_button_pressed=0x7f020003;
    }
    public static final class id {
        public static final int buttonEvents=0x7f080005;
        public static final int buttonOrder=0x7f080004;
        public static final int edit=0x7f080001;
        public static final int edit_event=0x7f080003;
        public static final int edit_id=0x7f080002;
        public static final int edit_number=0x7f080000;
    }
    public static final class layout {
        public static final int kkk_progressbar_dialog=0x7f030000;
        public static final int kkkwan_test=0x7f030001;
    }
    public static final class raw {
        public static final int json_paychannel=0x7f040000;
        public static final int manifest=0x7f040001;
    }
    public static final class string {
        public static final int Cancel=0x7f06001c;
        public static final int Ensure=0x7f06001b;
        public static final int app_name=0x7f060000;
        public static final int billing=0x7f060002;
        public static final int billingNext=0x7f06000d;
        public static final int billingNextText=0x7f06000c;
        public static final int billingNextintro=0x7f06000e;
        public static final int billingText=0x7f060005;
        public static final int billingintro=0x7f060008;
        public static final int bodyHint=0x7f060014;
        public static final int button_order=0x7f060001;
        public static final int charsetHint=0x7f060017;
        public static final int check_sign_failed=0x7f06001d;
        public static final int clean=0x7f06000b;
        public static final int confirm_install=0x7f06001a;
        public static final int confirm_install_hint=0x7f060019;
        public static final int notify_urlHint=0x7f060016;
        public static final int out_trade_noHint=0x7f060012;
        public static final int partnerHint=0x7f060010;
        public static final int query=0x7f060003;
        public static final int queryText=0x7f060007;
        public static final int queryintro=0x7f06000a;
        public static final int remote_call_failed=0x7f06000f;
        public static final int sellerHint=0x7f060011;
        public static final int signTypeHint=0x7f060018;
        public static final int subjectHint=0x7f060013;
        public static final int testText=0x7f06001e;
        public static final int total_feeHint=0x7f060015;
        public static final int unsub=0x7f060004;
        public static final int unsubText=0x7f060006;
        public static final int unsubintro=0x7f060009;
    }
    public static final class style {
        public static final int AlipayBGCanvas320x480=0x7f070005;
        public static final int AlipayDealQueryContentText320x480=0x7f07000c;
        public static final int AlipayEditText320x480=0x7f070014;
        public static final int AlipayInfoText320x480=0x7f070018;
        public static final int AlipayInputCanvas320x480=0x7f070006;
        public static final int AlipayInputContentText320x480=0x7f07000b;
        public static final int AlipayInputEditText320x480=0x7f070012;
        public static final int AlipayInputLongNameText320x480=0x7f070009;
        public static final int AlipayListInfoCenterText320x480=0x7f07000f;
        public static final int AlipayListInfoLineText320x480=0x7f070010;
        public static final int AlipayListInfoMoneyText320x480=0x7f07000e;
        public static final int AlipayLoginPasswordInputEditText320x480=0x7f070013;
        public static final int AlipayMoneyInputEditText320x480=0x7f070015;
        public static final int AlipayMoneyUnit320x480=0x7f070011;
        public static final int AlipayNormalButtonStyle320x480=0x7f070016;
        public static final int AlipayNormalText320x480=0x7f07000d;
        public static final int AlipayRadioButtonStyle320x480=0x7f070017;
        public static final int AppBaseTheme=0x7f070000;
        public static final int InfoText320x480=0x7f070007;
        public static final int InputLongNameBeforeEditText320x480=0x7f07000a;
        public static final int InputLongNameTextBeforeEdit320x480=0x7f070008;
        public static final int dksdk_theme_dialog=0x7f070001;
        public static final int hfb_app_title_style=0x7f070002;
        public static final int hfb_txt_style=0x7f070003;
        public static final int kkkwan_transparent=0x7f070004;
    }
}
