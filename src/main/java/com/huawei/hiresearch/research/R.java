package com.huawei.hiresearch.research;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tag_image_loader = 2131231157;

        private id() {
        }
    }

    public static final class string {
        public static final int msg_4401 = 2131755222;
        public static final int msg_5100 = 2131755223;
        public static final int msg_5101 = 2131755224;
        public static final int msg_5102 = 2131755225;
        public static final int msg_5103 = 2131755226;
        public static final int msg_5104 = 2131755227;
        public static final int msg_5105 = 2131755228;
        public static final int url_beta = 2131755310;
        public static final int url_production = 2131755311;

        private string() {
        }
    }
}
