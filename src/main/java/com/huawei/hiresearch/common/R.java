package com.huawei.hiresearch.common;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name_common = 2131755159;

        public static final int isCheckJoinResearch = 2131755197;

        private string() {
        }
    }
}
