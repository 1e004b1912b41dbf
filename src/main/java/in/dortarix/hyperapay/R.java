package in.dortarix.hyperapay;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int hyper_apay_build_version = 2131952103;
        public static final int hyper_apay_version = 2131952104;
    }
}
