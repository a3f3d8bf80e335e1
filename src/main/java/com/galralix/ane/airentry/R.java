package com.galralix.ane.airentry;

public final class R {
    
    private R() {
    }
    
    public static final class drawable {
        public static final int air_entry_button_radiuborder = 2131165280;
        
        public static final int air_entry_button_radiuborder_gray = 2131165281;
        
        public static final int air_entry_shape_corner = 2131165282;
        
        public static final int air_entry_web_view_back = 2131165283;
        
        public static final int air_entry_web_view_bar = 2131165284;
        
        public static final int air_entry_web_view_bar_bg = 2131165285;
        
        private drawable() {
        }
    }
    
    public static final class id {
        public static final int acceptButton = 2131230740;
        
        public static final int adContainer = 2131230794;
        
        public static final int backButton = 2131230802;
        
        public static final int buttonContainer = 2131230811;
        
        public static final int buttonTxt = 2131230813;
        
        public static final int logoContainer = 2131230911;
        
        public static final int notacceptButton = 2131230928;
        
        public static final int privacyContainer = 2131230950;
        
        public static final int privacyTxt = 2131230951;
        
        public static final int titleTxt = 2131231051;
        
        public static final int webview = 2131231097;
        
        private id() {
        }
    }
    
    public static final class layout {
        public static final int air_entry_logo = 2131427360;
        
        public static final int air_entry_privacy = 2131427361;
        
        public static final int air_entry_web_view = 2131427362;
        
        private layout() {
        }
    }
}
