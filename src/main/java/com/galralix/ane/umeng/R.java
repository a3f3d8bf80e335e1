package com.galralix.ane.umeng;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131820548;

        private xml() {
        }
    }
}
