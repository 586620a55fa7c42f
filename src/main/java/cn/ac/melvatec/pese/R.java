package cn.ac.melvatec.pese;

public final class R {
    private R() {}

    public static final class attr {
        public static final int bindLifeCircle=0x7f03005b;
        public static final int bookRadius=0x7f03005c;
        public static final int bottomOffset=0x7f030061;
        public static final int bottomShadowHeight=0x7f030062;
        public static final int cardBackgroundColor=0x7f03007e;
        public static final int cornerRadius=0x7f0300f4;
        public static final int curvature=0x7f030102;
        public static final int curveShadowEffect=0x7f030104;
        public static final int elevation=0x7f030139;
        public static final int elevationAffectShadowColor=0x7f03013a;
        public static final int elevationAffectShadowSize=0x7f03013b;
        public static final int fixedContentHeight=0x7f03016b;
        public static final int fixedContentWidth=0x7f03016c;
        public static final int leftBottomCornerRadius=0x7f030222;
        public static final int leftOffset=0x7f030223;
        public static final int leftShadowWidth=0x7f030224;
        public static final int leftTopCornerRadius=0x7f030225;
        public static final int linearBookEffect=0x7f03022b;
        public static final int paperCorner=0x7f0302a7;
        public static final int paperSyncCorner=0x7f0302a8;
        public static final int rightBottomCornerRadius=0x7f0302df;
        public static final int rightOffset=0x7f0302e0;
        public static final int rightShadowWidth=0x7f0302e1;
        public static final int rightTopCornerRadius=0x7f0302e2;
        public static final int shadowColor=0x7f0302f2;
        public static final int shadowColorT=0x7f0302f3;
        public static final int shadowFluidShape=0x7f0302f4;
        public static final int shadowSize=0x7f0302f5;
        public static final int shadowStartAlpha=0x7f0302f6;
        public static final int topOffset=0x7f03039c;
        public static final int topShadowHeight=0x7f03039d;
        public static final int useShadowPool=0x7f0303b6;
        public static final int xOffset=0x7f0303cc;
        public static final int yOffset=0x7f0303cd;
        private attr() {}
    }

    public static final class color {
        public static final int bg_btn=0x7f050021;
        public static final int black=0x7f050022;
        public static final int dialog_bg=0x7f050059;
        public static final int halving_line=0x7f050065;
        public static final int login_et=0x7f05006f;
        public static final int login_et_hint=0x7f050070;
        public static final int login_sign=0x7f050071;
        public static final int login_title=0x7f050072;
        public static final int login_vf_code=0x7f050073;
        public static final int mine_tv=0x7f050096;
        public static final int purple_200=0x7f0500d4;
        public static final int purple_500=0x7f0500d5;
        public static final int purple_700=0x7f0500d6;
        public static final int shadow_color=0x7f0500de;
        public static final int start_btn=0x7f0500df;
        public static final int start_shadow=0x7f0500e0;
        public static final int teal_200=0x7f0500e7;
        public static final int teal_700=0x7f0500e8;
        public static final int text_color=0x7f0500ec;
        public static final int white=0x7f0500f2;
        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060052;
        public static final int activity_vertical_margin=0x7f060053;
        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_login_block=0x7f070058;
        public static final int bg_mine_block=0x7f070059;
        public static final int bg_out_login=0x7f07005a;
        public static final int dialog_bg=0x7f07006a;
        public static final int ic_back=0x7f070071;
        public static final int ic_dashboard_black_24dp=0x7f070073;
        public static final int ic_home_black_24dp=0x7f070074;
        public static final int ic_launcher_background=0x7f070076;
        public static final int ic_launcher_foreground=0x7f070077;
        public static final int ic_notifications_black_24dp=0x7f07007c;
        public static final int item_click=0x7f070080;
        public static final int logo=0x7f070081;
        public static final int some_id=0x7f0700a3;
        public static final int vf_code_bg=0x7f0700ab;
        private drawable() {}
    }

    public static final class id {
        public static final int acc_cb=0x7f08000e;
        public static final int adsorption=0x7f080045;
        public static final int back_im=0x7f080053;
        public static final int ble_item_cl=0x7f080058;
        public static final int ble_mac_tv=0x7f080059;
        public static final int ble_name_tv=0x7f08005a;
        public static final int ble_state_tv=0x7f08005b;
        public static final int cancel_btn=0x7f080065;
        public static final int cancellation_login_tv=0x7f080067;
        public static final int code_et=0x7f08007a;
        public static final int common_dialog_content=0x7f08007c;
        public static final int common_dialog_negative=0x7f08007d;
        public static final int common_dialog_negative_positive_divider=0x7f08007e;
        public static final int common_dialog_positive=0x7f08007f;
        public static final int common_dialog_title=0x7f080080;
        public static final int confirm_btn=0x7f080081;
        public static final int confirm_tcd=0x7f080083;
        public static final int container=0x7f080084;
        public static final int dev_rv=0x7f08009b;
        public static final int get_vf_code_tv=0x7f0800c2;
        public static final int head_cl=0x7f0800cc;
        public static final int icon_iv=0x7f0800de;
        public static final int image_iv=0x7f0800e3;
        public static final int iv=0x7f0800e9;
        public static final int join_tcd=0x7f0800ed;
        public static final int linear=0x7f0800f7;
        public static final int login_tips_tv=0x7f0800fc;
        public static final int mac_state_tv=0x7f0800fd;
        public static final int mobile_navigation=0x7f080115;
        public static final int nav_host_fragment_act_main=0x7f080136;
        public static final int nav_view=0x7f080138;
        public static final int navigation_dashboard=0x7f08013d;
        public static final int navigation_home=0x7f08013f;
        public static final int navigation_notifications=0x7f080140;
        public static final int next_btn=0x7f080142;
        public static final int next_tcd=0x7f080143;
        public static final int out_login_tv=0x7f08014f;
        public static final int phone_et=0x7f08015d;
        public static final int phone_iv=0x7f08015e;
        public static final int phone_tcd=0x7f08015f;
        public static final int realtimeSw=0x7f080167;
        public static final int rec_rcy=0x7f080168;
        public static final int ref_btn=0x7f08016a;
        public static final int ref_sl=0x7f08016b;
        public static final int ref_web=0x7f08016c;
        public static final int scan_prg_bar=0x7f080179;
        public static final int sign_btn=0x7f080192;
        public static final int start_btn=0x7f0801a9;
        public static final int text_dashboard=0x7f0801cb;
        public static final int text_home=0x7f0801cc;
        public static final int title_rl=0x7f0801d9;
        public static final int title_tv=0x7f0801db;
        public static final int top_title_tv=0x7f0801df;
        public static final int tv_percent=0x7f0801ea;
        public static final int tv_time=0x7f0801eb;
        public static final int tv_title=0x7f0801ec;
        public static final int upload_tv=0x7f0801f4;
        public static final int user_name_tv=0x7f0801f6;
        public static final int user_phone_tv=0x7f0801f7;
        public static final int version_tv=0x7f0801f8;
        public static final int vf_code_iv=0x7f0801f9;
        public static final int vf_code_tcd=0x7f0801fa;
        public static final int web_progress=0x7f080202;
        public static final int web_wv=0x7f080203;
        private id() {}
    }

    public static final class layout {
        public static final int act_login=0x7f0b001c;
        public static final int act_main=0x7f0b001d;
        public static final int act_start=0x7f0b001e;
        public static final int act_web=0x7f0b001f;
        public static final int ada_mine=0x7f0b0022;
        public static final int ada_mt_ble=0x7f0b0023;
        public static final int dialog_ble_dev=0x7f0b0034;
        public static final int dialog_common_tips=0x7f0b0035;
        public static final int dialog_web=0x7f0b0036;
        public static final int frg_dashboard=0x7f0b0037;
        public static final int frg_home=0x7f0b0038;
        public static final int frg_notifications=0x7f0b0039;
        public static final int frg_web=0x7f0b003a;
        public static final int frg_web_center=0x7f0b003b;
        public static final int notify_charge=0x7f0b006d;
        private layout() {}
    }

    public static final class menu {
        public static final int bottom_nav_menu=0x7f0c0000;
        private menu() {}
    }

    public static final class mipmap {
        public static final int bg=0x7f0d0000;
        public static final int bg_btn=0x7f0d0001;
        public static final int bg_btn_ble=0x7f0d0002;
        public static final int bg_btn_s=0x7f0d0003;
        public static final int bg_btn_s_ble=0x7f0d0004;
        public static final int go_to_next=0x7f0d0005;
        public static final int ic_consultant=0x7f0d0006;
        public static final int ic_dev=0x7f0d0007;
        public static final int ic_heath=0x7f0d0008;
        public static final int ic_join=0x7f0d0009;
        public static final int ic_launcher=0x7f0d000a;
        public static final int ic_launcher_round=0x7f0d000b;
        public static final int ic_mine_card_a=0x7f0d000c;
        public static final int ic_mine_card_b=0x7f0d000d;
        public static final int ic_mine_card_c=0x7f0d000e;
        public static final int ic_mine_card_d=0x7f0d000f;
        public static final int ic_mine_card_e=0x7f0d0010;
        public static final int ic_mine_card_f=0x7f0d0011;
        public static final int ic_nav_home=0x7f0d0012;
        public static final int ic_nav_mine=0x7f0d0013;
        public static final int ic_nav_psy=0x7f0d0014;
        public static final int ic_report=0x7f0d0015;
        public static final int ic_serve=0x7f0d0016;
        public static final int ic_sex_m=0x7f0d0017;
        public static final int ic_sex_w=0x7f0d0018;
        public static final int ic_sub=0x7f0d0019;
        public static final int logo=0x7f0d001a;
        public static final int phone_ic=0x7f0d001b;
        public static final int start_a=0x7f0d001c;
        public static final int start_b=0x7f0d001d;
        public static final int start_c=0x7f0d001e;
        public static final int vf_code=0x7f0d001f;
        private mipmap() {}
    }

    public static final class navigation {
        public static final int mobile_navigation=0x7f0e0000;
        private navigation() {}
    }

    public static final class string {
        public static final int action_sign_in=0x7f100093;
        public static final int action_sign_in_short=0x7f100094;
        public static final int app_name=0x7f100095;
        public static final int app_service_action_stop=0x7f100099;
        public static final int app_service_name=0x7f10009a;
        public static final int app_service_running=0x7f10009b;
        public static final int data_upload_p=0x7f1000a6;
        public static final int dot=0x7f1000a9;
        public static final int get_vf_code=0x7f1000b0;
        public static final int invalid_password=0x7f1000bb;
        public static final int invalid_username=0x7f1000bc;
        public static final int login=0x7f1000bf;
        public static final int login_failed=0x7f1000c0;
        public static final int mine=0x7f1000d5;
        public static final int next_step=0x7f10010c;
        public static final int phone_code=0x7f100114;
        public static final int prompt_email=0x7f100115;
        public static final int prompt_password=0x7f100116;
        public static final int title_activity_login=0x7f10011a;
        public static final int title_activity_main=0x7f10011b;
        public static final int title_dashboard=0x7f10011c;
        public static final int title_home=0x7f10011d;
        public static final int title_notifications=0x7f10011e;
        public static final int vf_code=0x7f100130;
        public static final int welcome=0x7f100131;
        private string() {}
    }

    public static final class style {
        public static final int Theme_HuaWeiPsy=0x7f1101a6;
        private style() {}
    }

    public static final class styleable {
        public static final int LCardView_bindLifeCircle = 0;
        public static final int LCardView_bookRadius = 1;
        public static final int LCardView_bottomOffset = 2;
        public static final int LCardView_bottomShadowHeight = 3;
        public static final int LCardView_cardBackgroundColor = 4;
        public static final int LCardView_cornerRadius = 5;
        public static final int LCardView_curvature = 6;
        public static final int LCardView_curveShadowEffect = 7;
        public static final int LCardView_elevation = 8;
        public static final int LCardView_elevationAffectShadowColor = 9;
        public static final int LCardView_elevationAffectShadowSize = 10;
        public static final int LCardView_fixedContentHeight = 11;
        public static final int LCardView_fixedContentWidth = 12;
        public static final int LCardView_leftBottomCornerRadius = 13;
        public static final int LCardView_leftOffset = 14;
        public static final int LCardView_leftShadowWidth = 15;
        public static final int LCardView_leftTopCornerRadius = 16;
        public static final int LCardView_linearBookEffect = 17;
        public static final int LCardView_paperCorner = 18;
        public static final int LCardView_paperSyncCorner = 19;
        public static final int LCardView_rightBottomCornerRadius = 20;
        public static final int LCardView_rightOffset = 21;
        public static final int LCardView_rightShadowWidth = 22;
        public static final int LCardView_rightTopCornerRadius = 23;
        public static final int LCardView_shadowColor = 24;
        public static final int LCardView_shadowColorT = 25;
        public static final int LCardView_shadowFluidShape = 26;
        public static final int LCardView_shadowSize = 27;
        public static final int LCardView_shadowStartAlpha = 28;
        public static final int LCardView_topOffset = 29;
        public static final int LCardView_topShadowHeight = 30;
        public static final int LCardView_useShadowPool = 31;
        public static final int LCardView_xOffset = 32;
        public static final int LCardView_yOffset = 33;
        public static final int[] LCardView={0x7f03005b,0x7f03005c,0x7f030061,0x7f030062,0x7f03007e,0x7f0300f4,0x7f030102,0x7f030104,0x7f030139,0x7f03013a,0x7f03013b,0x7f03016b,0x7f03016c,0x7f030222,0x7f030223,0x7f030224,0x7f030225,0x7f03022b,0x7f0302a7,0x7f0302a8,0x7f0302df,0x7f0302e0,0x7f0302e1,0x7f0302e2,0x7f0302f2,0x7f0302f3,0x7f0302f4,0x7f0302f5,0x7f0302f6,0x7f03039c,0x7f03039d,0x7f0303b6,0x7f0303cc,0x7f0303cd};
        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules=0x7f130000;
        public static final int data_extraction_rules=0x7f130001;
        public static final int provider_paths=0x7f130003;
        private xml() {}
    }
}
