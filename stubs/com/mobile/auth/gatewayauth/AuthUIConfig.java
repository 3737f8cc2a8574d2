// Stand-in for the unserved Aliyun one-tap sign-in SDK: the look of the sign-in page (the
// stand-in shows no sign-in page, so the settings go nowhere).
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AuthUIConfig {

    private AuthUIConfig() {
    }

    /**
     * Unlike the Aliyun SDK's builder, which keeps each value to style its sign-in page, every
     * setter here drops its argument and returns the builder, so calls chain in any order and
     * create() returns the same empty config whatever was set.
     */
    public static class Builder {
        public Builder setPrivacyBefore(String text) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return this;
        }

        public Builder setPrivacyOneColor(int color) {
            return this;
        }

        public Builder setPrivacyTwoColor(int color) {
            return this;
        }

        public Builder setPrivacyThreeColor(int color) {
            return this;
        }

        public Builder setPrivacyOperatorColor(int color) {
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavReturnImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setStatusBarColor(int color) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            return this;
        }

        public Builder setWebHiddeProgress(boolean hidden) {
            return this;
        }

        public Builder setProtocolNameTypeface(Typeface typeface) {
            return this;
        }

        public Builder protocolNameUseUnderLine(boolean underLine) {
            return this;
        }

        public Builder privacyAlertProtocolNameUseUnderLine(boolean underLine) {
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            return this;
        }

        public Builder setBottomNavColor(int color) {
            return this;
        }

        public Builder setWebNavTextSizeDp(int sizeDp) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setProtocolShakePath(String path) {
            return this;
        }

        public Builder setCheckBoxShakePath(String path) {
            return this;
        }

        public Builder setPageBackgroundPath(String path) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean show) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean autoLogin) {
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int color) {
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float alpha) {
            return this;
        }

        public Builder setPrivacyAlertAlignment(int gravity) {
            return this;
        }

        public Builder setPrivacyAlertWidth(int width) {
            return this;
        }

        public Builder setPrivacyAlertHeight(int height) {
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] radii) {
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int size) {
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int color) {
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int size) {
            return this;
        }

        public Builder setPrivacyAlertContentColor(int color) {
            return this;
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean show) {
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int margin) {
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int margin) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int color) {
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setPrivacyAlertBtnContent(String content) {
            return this;
        }

        public Builder setPrivacyAlertBtnGrivaty(int[] gravity) {
            return this;
        }

        public Builder setPrivacyAlertBtnHorizontalMargin(int margin) {
            return this;
        }

        public Builder setPrivacyAlertBtnVerticalMargin(int margin) {
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int heightDp) {
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int widthDp) {
            return this;
        }

        public Builder setPrivacyAlertEntryAnimation(String anim) {
            return this;
        }

        public Builder setPrivacyAlertExitAnimation(String anim) {
            return this;
        }

        public Builder setProtocolAction(String action) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
