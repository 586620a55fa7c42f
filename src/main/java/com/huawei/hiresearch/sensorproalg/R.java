package com.huawei.hiresearch.sensorproalg;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * R.string.app_name_alg
         */
        public static final int app_name_alg = 0x7f100096;

        private string() {
        }
    }
}
