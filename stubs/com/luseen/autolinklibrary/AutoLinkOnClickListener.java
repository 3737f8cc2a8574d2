// Stand-in for AutoLinkTextView's click callback (com.github.armcha:AutoLinkTextView), which Maven
// Central does not serve: told the kind of link tapped and its whole matched text.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
