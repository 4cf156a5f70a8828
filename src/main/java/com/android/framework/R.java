package com.android.framework;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131689543;

        public static final int app_not_available = 2131689544;

        public static final int cancel_button = 2131689555;

        public static final int local_api_file_name = 2131689691;

        public static final int latest_version = 2131689689;

        public static final int new_version_launched = 2131689706;

        public static final int update_button = 2131689826;

        private string() {
        }
    }

}
