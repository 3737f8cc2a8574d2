// Stand-in for AutoLinkTextView's link kinds (com.github.armcha:AutoLinkTextView), which Maven
// Central does not serve. Only the kinds the app asks for are here.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_URL, MODE_PHONE, MODE_CUSTOM
}
