package com.chinaums.andcommons;

public final class R {
    private R(){}

    public static final class style {
        private style(){}
        public static final int
                AppBaseTheme=0x7f11000a
                ,AppTheme=0x7f11000b
                ;
    }


    public static final class drawable {
        private drawable(){}
        public static final int
                ic_launcher=0x7f08023f
                ;
    }

    public static final class string {
        private string(){}
        public static final int
                ucfa_app_name=0x7f100749
                ;
    }
}
