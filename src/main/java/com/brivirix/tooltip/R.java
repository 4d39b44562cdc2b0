package com.brivirix.tooltip;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int simpletooltip_animation_padding = 2131165679;
        public static final int simpletooltip_arrow_height = 2131165680;
        public static final int simpletooltip_arrow_width = 2131165681;
        public static final int simpletooltip_margin = 2131165682;
        public static final int simpletooltip_overlay_offset = 2131165683;
        public static final int simpletooltip_padding = 2131165684;
        public static final int simpletooltip_textsize = 2131165685;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int center_tooltips = 2131231079;
        public static final int code_bg = 2131231106;
        public static final int left_tooltips = 2131231549;
        public static final int right_tooltips = 2131231946;
    }

    public static final class id {
        private id() {
        }

        public static final int tv_text = 2131298469;
    }

    public static final class integer {
        private integer() {
        }

        public static final int simpletooltip_animation_duration = 2131361818;
        public static final int simpletooltip_overlay_alpha = 2131361819;
    }

    public static final class layout {
        private layout() {
        }

        public static final int tooltip_custom = 2131493455;
    }

    public static final class string {
        private string() {
        }

        public static final int appName = 2131755170;
    }

    public static final class style {
        private style() {
        }

        public static final int simpletooltip_default = 2131821223;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131099792;
        public static final int simpletooltip_arrow = 2131100293;
        public static final int simpletooltip_background = 2131100294;
        public static final int simpletooltip_text = 2131100295;
    }
}
