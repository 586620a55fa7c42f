package huawei.com.common;

public final class R {
    private R() {}

    public static final class id {
        public static final int tag_image_loader = 0x7f0801b5;

        private id() {}
    }
}
