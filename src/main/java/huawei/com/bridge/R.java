package huawei.com.bridge;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tag_image_loader = 0x7f0801b5;

        private id() {
        }
    }

    public static final class string {

        public static final int msg_5100 = 0x7f1000d7;
        public static final int msg_5101 = 0x7f1000d8;
        public static final int msg_5102 = 0x7f1000d9;
        public static final int msg_5103 = 0x7f1000da;
        public static final int msg_5104 = 0x7f1000db;
        public static final int msg_5105 = 0x7f1000dc;
        public static final int msg_4401 = 0x7f1000d6;

        public static final int url_beta = 0x7f10012e;
        public static final int url_production = 0x7f10012f;

        private string() {
        }
    }
}
