// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig (carrier number sign-in SDK, a vendor
// service): the look of the sign-in page, as the app configures it.
package com.mobile.auth.gatewayauth;

/**
 * Holds the sign-in page's look as package-private final fields copied from a Builder whose
 * setters each return the builder, so create() yields a fixed config. Nothing here checks or reads
 * the values, and any field never set keeps the Java default (null, 0 or false). Five setters fill
 * two fields at once: the two privacy setters store a name with a URL, setAppPrivacyColor stores a
 * base and a second colour, and setAuthPageActIn and setAuthPageActOut each store two strings.
 */
public class AuthUIConfig {

    final String logBtnText;
    final int logBtnTextColor;
    final int logBtnTextSize;
    final int logBtnWidth;
    final int logBtnHeight;
    final int navColor;
    final String privacyBefore;
    final boolean navHidden;
    final boolean logoHidden;
    final boolean switchAccHidden;
    final boolean checkboxHidden;
    final boolean lightColor;
    final int statusBarColor;
    final int statusBarUIFlag;
    final int webNavTextSize;
    final int numberSize;
    final int numberColor;
    final String vendorPrivacyPrefix;
    final String vendorPrivacySuffix;
    final String logBtnBackgroundPath;
    final int screenOrientation;
    final String appPrivacyOneName;
    final String appPrivacyTwoName;
    final int privacyBaseColor;
    final String authPageActIn;
    final String authPageActOut;
    final String appPrivacyOneUrl;
    final String appPrivacyTwoUrl;
    final int privacyColor;
    final String activityIn;
    final String activityOut;

    private AuthUIConfig(Builder b) {
        this.logBtnText = b.logBtnText;
        this.logBtnTextColor = b.logBtnTextColor;
        this.logBtnTextSize = b.logBtnTextSize;
        this.logBtnWidth = b.logBtnWidth;
        this.logBtnHeight = b.logBtnHeight;
        this.navColor = b.navColor;
        this.privacyBefore = b.privacyBefore;
        this.navHidden = b.navHidden;
        this.logoHidden = b.logoHidden;
        this.switchAccHidden = b.switchAccHidden;
        this.checkboxHidden = b.checkboxHidden;
        this.lightColor = b.lightColor;
        this.statusBarColor = b.statusBarColor;
        this.statusBarUIFlag = b.statusBarUIFlag;
        this.webNavTextSize = b.webNavTextSize;
        this.numberSize = b.numberSize;
        this.numberColor = b.numberColor;
        this.vendorPrivacyPrefix = b.vendorPrivacyPrefix;
        this.vendorPrivacySuffix = b.vendorPrivacySuffix;
        this.logBtnBackgroundPath = b.logBtnBackgroundPath;
        this.screenOrientation = b.screenOrientation;
        this.appPrivacyOneName = b.appPrivacyOneName;
        this.appPrivacyTwoName = b.appPrivacyTwoName;
        this.privacyBaseColor = b.privacyBaseColor;
        this.authPageActIn = b.authPageActIn;
        this.authPageActOut = b.authPageActOut;
        this.appPrivacyOneUrl = b.appPrivacyOneUrl;
        this.appPrivacyTwoUrl = b.appPrivacyTwoUrl;
        this.privacyColor = b.privacyColor;
        this.activityIn = b.activityIn;
        this.activityOut = b.activityOut;
    }

    public static class Builder {
        private String logBtnText;
        private int logBtnTextColor;
        private int logBtnTextSize;
        private int logBtnWidth;
        private int logBtnHeight;
        private int navColor;
        private String privacyBefore;
        private boolean navHidden;
        private boolean logoHidden;
        private boolean switchAccHidden;
        private boolean checkboxHidden;
        private boolean lightColor;
        private int statusBarColor;
        private int statusBarUIFlag;
        private int webNavTextSize;
        private int numberSize;
        private int numberColor;
        private String vendorPrivacyPrefix;
        private String vendorPrivacySuffix;
        private String logBtnBackgroundPath;
        private int screenOrientation;
        private String appPrivacyOneName;
        private String appPrivacyTwoName;
        private int privacyBaseColor;
        private String authPageActIn;
        private String authPageActOut;
        private String appPrivacyOneUrl;
        private String appPrivacyTwoUrl;
        private int privacyColor;
        private String activityIn;
        private String activityOut;

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setPrivacyBefore(String privacyBefore) {
            this.privacyBefore = privacyBefore;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            this.navHidden = navHidden;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            this.checkboxHidden = checkboxHidden;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarUIFlag(int statusBarUIFlag) {
            this.statusBarUIFlag = statusBarUIFlag;
            return this;
        }

        public Builder setWebNavTextSize(int webNavTextSize) {
            this.webNavTextSize = webNavTextSize;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            this.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            this.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            this.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            this.appPrivacyOneName = appPrivacyOneName;
            this.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) {
            this.appPrivacyTwoName = appPrivacyTwoName;
            this.appPrivacyTwoUrl = appPrivacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyColor) {
            this.privacyBaseColor = privacyBaseColor;
            this.privacyColor = privacyColor;
            return this;
        }

        public Builder setAuthPageActIn(String authPageActIn, String activityIn) {
            this.authPageActIn = authPageActIn;
            this.activityIn = activityIn;
            return this;
        }

        public Builder setAuthPageActOut(String authPageActOut, String activityOut) {
            this.authPageActOut = authPageActOut;
            this.activityOut = activityOut;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
