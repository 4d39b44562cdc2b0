package com.kernal.passportreader.sdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int action_settings = 0x7f100084;
        public static final int activation_success = 0x7f100088;
        public static final int back = 0x7f1000a8;
        public static final int backLastDir = 0x7f1000a9;
        public static final int back_confirm = 0x7f1000ac;
        public static final int cancel = 0x7f1000e0;
        public static final int choose_picture = 0x7f100111;
        public static final int chooserIdCardType = 0x7f100112;
        public static final int chooseRecogType = 0x7f100110;

        public static final int confirm = 0x7f100145;
        public static final int cut_image = 0x7f100165;
        public static final int dialog_title = 0x7f100187;
        public static final int distinguish = 0x7f10018a;
        public static final int exit = 0x7f1001c1;
        public static final int fileManage = 0x7f1001ef;
        public static final int filenoexists = 0x7f1001f0;
        public static final int importRecog = 0x7f10026a;
        public static final int install_fillManager = 0x7f10027d;
        public static final int noFoundProgram = 0x7f100330;
        public static final int network_unused = 0x7f100327;
        public static final int networkunused = 0x7f100328;
        public static final int online_activation = 0x7f1003bd;

        public static final int please_connect_network = 0x7f10042a;
        public static final int please_place = 0x7f10042d;
        public static final int recognized_failed = 0x7f100590;
        public static final int save_full_picture = 0x7f1005d7;
        public static final int takePicture = 0x7f1006c3;
        public static final int tv_email_share_way = 0x7f100745;
        public static final int tv_http_share_way = 0x7f100746;
        public static final int tv_QQ_share_way = 0x7f100744;
        public static final int tv_wexin_share_way = 0x7f100748;
        public static final int tv_httpupload_title = 0x7f100747;
        public static final int upload_File_failed = 0x7f100754;
        public static final int upload_success = 0x7f100755;
        public static final int license_verification_failed = 0x7f100289;

        public static final int ActivationProgram = 0x7f10001f;
        public static final int Beijingsscard = 0x7f100020;
        public static final int California_driver_license = 0x7f100021;
        public static final int Driver_license = 0x7f100023;
        public static final int EPT_HK_Macau = 0x7f100024;
        public static final int HK_IDcard = 0x7f100025;
        public static final int HRPO = 0x7f100026;
        public static final int HRPR = 0x7f100027;
        public static final int Household_Register = 0x7f100028;
        public static final int ID_card = 0x7f10002a;
        public static final int ID_card_negative = 0x7f10002b;
        public static final int ID_card_positive = 0x7f10002c;
        public static final int IDCard_Macau = 0x7f100029;
        public static final int Singapore_IDcard = 0x7f10003b;

        public static final int Intelligent_detecting_edges = 0x7f10002e;
        public static final int Picture_sharing_mode = 0x7f100037;
        public static final int US = 0x7f100040;

        public static final int unsupport_auto_focus = 0x7f10074d;
        public static final int unsupportflash = 0x7f10074e;
        public static final int exception = 0x7f1001b9;
        public static final int exception1 = 0x7f1001ba;
        public static final int exception2 = 0x7f1001bb;
        public static final int exception3 = 0x7f1001bc;
        public static final int exception4 = 0x7f1001bd;
        public static final int exception5 = 0x7f1001be;
        public static final int exception6 = 0x7f1001bf;
        public static final int toast_autofocus_failure = 0x7f100736;
        public static final int openCameraPermission = 0x7f1003c2;
        public static final int openPermission = 0x7f1003c3;
        public static final int too_far_away = 0x7f10073c;
        public static final int exception9 = 0x7f1001c0;
        public static final int opendetectLightspot = 0x7f1003c7;
        public static final int closeddetectLightspot = 0x7f100117;
        public static final int detectLightspot = 0x7f10016d;

        /**
         * china driver license
         */
        public static final int china_driver = 0x7f10010d;
        public static final int china_driver01 = 0x7f10010e;
        public static final int china_driving_license = 0x7f10010f;
        public static final int National_health_insurance_card = 0x7f100035;
        public static final int mrz = 0x7f1002f0;
        public static final int passport = 0x7f1003d8;
        public static final int visa = 0x7f100778;
        public static final int NEEPT_HK_Macau = 0x7f100032;
        public static final int Indonesia_Id_Card = 0x7f10002d;
        public static final int MyKad = 0x7f100031; //马来西亚
        public static final int New_IDCard_Macau = 0x7f100036; //新的澳门身份证
        public static final int ChineseOfficer = 0x7f100022; //军人证
        public static final int Shenzhen_Resident_Permit = 0x7f10003a; //深圳居住证
        public static final int TRTTTMTP = 0x7f10003c;
        public static final int Interim_ID_card = 0x7f10002f;
        public static final int Taiwan_IDcard_front = 0x7f10003d; //台湾身份证正面
        public static final int Taiwan_IDcard_reverse = 0x7f10003e; //台湾身份证反面
        public static final int MRTTTP = 0x7f100030;
        public static final int Thailand_id_card = 0x7f10003f;//泰国身份证
        public static final int NTRTTTMTP = 0x7f100033;
        public static final int NTRTTTMTP_01 = 0x7f100034;

        private string() {}
    }

    public static final class xml {
        public static final int filepaths = 0x7f130006;

        private xml() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f11000a;
        public static final int AppTheme = 0x7f11000b;
        private style() {}
    }

    public static final class drawable {
        public static final int back_camera_btn = 0x7f080079;
        public static final int camera_back = 0x7f08012f;
        public static final int camera_back_nomal = 0x7f080130;
        public static final int camera_back_pressed = 0x7f080131;
        public static final int camera_word = 0x7f08015c;
        public static final int camera_word2 = 0x7f08015d;
        public static final int edit_bg = 0x7f0801db;
        public static final int ex_doc = 0x7f0801e6;
        public static final int ex_folder = 0x7f0801e7;
        public static final int flash_off = 0x7f0801fc;
        public static final int flash_on = 0x7f0801fd;
        public static final int folder = 0x7f080200;
        public static final int frame9 = 0x7f080201;
        public static final int ic_launcher = 0x7f08023f;
        public static final int locker_btn = 0x7f080398;
        public static final int locker_btn_def = 0x7f080399;
        public static final int locker_btn_def01 = 0x7f08039a;
        public static final int locker_btn_down = 0x7f08039b;
        public static final int locker_btn_down01 = 0x7f08039c;
        public static final int picture = 0x7f080463;
        public static final int spot_dection_off = 0x7f080547;
        public static final int spot_dection_on = 0x7f080548;
        public static final int strip_green = 0x7f080589;
        public static final int style_toast = 0x7f08058b;
        public static final int tack_pic_btn = 0x7f080590;

        public static final int flash_camera_off = 0x7f0801fa;
        public static final int flash_camera_on = 0x7f0801fb;

        private drawable() {}
    }

    public static final class layout {
        public static final int activity_scan_camera = 0x7f0c0087;
        public static final int demo_camera = 0x7f0c00e6;
        public static final int dialog_httpupload = 0x7f0c00ff;

        public static final int idcardbean = 0x7f0c014a;
        public static final int serialdialog = 0x7f0c023d;
        public static final int permission_layout = 0x7f0c020d;
        public static final int toast_layout = 0x7f0c024e;

        private layout() {}
    }

    public static final class anim {
        public static final int scale_animation = 0x7f01003d;
        public static final int scale_reduce_animation = 0x7f01003e;
        public static final int shap = 0x7f010040;
        public static final int translate_animation = 0x7f010052;
        public static final int zoomin = 0x7f010056;
        public static final int zoomout = 0x7f010057;

        private anim() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070059;
        public static final int activity_vertical_margin = 0x7f07005b;

        private dimen() {}
    }

    public static final class id {
        public static final int back_camera = 0x7f090055;
        public static final int flash_camera = 0x7f090266;
        public static final int imbtn_camera_back = 0x7f0902df;
        public static final int imbtn_eject = 0x7f0902e0;
        public static final int imbtn_flash = 0x7f0902e1;
        public static final int imbtn_spot_dection = 0x7f0902e2;
        public static final int imbtn_takepic = 0x7f0902e3;
        public static final int imgview = 0x7f0902f9;

        public static final int progressBar = 0x7f090644;
        public static final int relativeLayouttotal = 0x7f090671;
        public static final int serialdialogEdittext = 0x7f0906fb;
        public static final int serialdialogTextview = 0x7f0906fc;
        public static final int shape = 0x7f0906fe;
        public static final int showToastInformation = 0x7f090705;
        public static final int strip = 0x7f09074e;
        public static final int surfaceViwe = 0x7f090755;
        public static final int text = 0x7f090768;
        public static final int toast_layout_root = 0x7f09079a;
        public static final int viewfinder_view = 0x7f090916;

        public static final int help_word = 0x7f090299;
        public static final int re_c = 0x7f090664;
        public static final int bg_camera_doctype = 0x7f09006b;
        public static final int tv_camera_doctype = 0x7f0907e3;
        public static final int tv_reject_recog = 0x7f09088c;

        public static final int photo_logo = 0x7f0905c2;
        public static final int et_httpupload_content = 0x7f09021f;
        public static final int tv_httpupload_cancel = 0x7f09082f;
        public static final int tv_httpupload_null = 0x7f090830;
        public static final int tv_httpupload_ok = 0x7f090831;
        public static final int tv_httpupload_title = 0x7f090832;
        public static final int iv_httpupload_picture = 0x7f090380;

        private id() {}
    }
}
