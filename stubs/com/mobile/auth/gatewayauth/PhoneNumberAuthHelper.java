// Stand-in for the unserved Aliyun one-tap sign-in SDK: one-tap sign-in asks the mobile operator
// for the phone number, which cannot be done here, so the sign-in page is never shown. Its
// listeners are never called, its look and its extra views have nowhere to go, and quitting a
// page that is not shown does nothing.
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper {

    private PhoneNumberAuthHelper() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setActivityResultListener(ActivityResultListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void addPrivacyAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }
}
