/*
 * Base for calculator screens: it defines the mode constants, loads a banner into the ad container
 * a subclass provides, and offers launching the detail screen or switching calculator type.
 * Subclasses supply their main type, the name sent as the "from" extra, and the ad container,
 * where null skips ads. onDestroy and onActivityResult forward to CalculatorVersionUtils so its
 * state is released and its results are delivered.
 */
package com.bririvan.fcassistant.activitys.calculator.base;

import android.content.Intent;
import android.widget.FrameLayout;

import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorVersionUtils;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.AnmuUtils;

public abstract class BaseCalcuatorActivity extends BaseTitleActivity {

  //主界面
  public static final String ONE_PARAM = "ONE_PARAM"; //单测量模式
  public static final String TWO_PARAM = "TWO_PARAM"; //直径长度模式
  public static final String ONE_PARAM_LIST = "ONE_PARAM_LIST"; //单测量列表模式
  public static final String SINGLE = "SINGLE";

  public static final String MULTIL = "MULTIL";//多测量列表

  public static final String NEWMULTIL = "NEWMULTIL";//多测量列表

  public static final String GRID = "GRID"; //多测量宫格

  public static final String KEYBOARD = "KEYBOARD";//键盘

  /**
   * Set only when the TT banner path runs in initView, so it can be null at destroy.
   */
  private TTBannerAd ttBannerAd;

  protected abstract String getMainType();

  protected abstract String getActivityName();

  protected abstract FrameLayout getFlAdContent();

  public void startCalculatorDetailActivity() {
    // When this setting is on, a dialog first asks for a unified price; choosing the cached price
    // turns the setting off, so later launches skip the dialog.
    if (SystemConfig.useBaifenbiPrice()) {
      AnmuUtils.showSetAnmuPriceUnifiedPrice(this, new AnmuUtils.UnifiedPriceCallBack() {
        @Override
        public void useUnifiedPrice(double unifiedPrice) {
          Intent intent = new Intent(BaseCalcuatorActivity.this, CalculatorDetailActivity.class);
          intent.putExtra("unified_price", unifiedPrice);
          intent.putExtra("from", getActivityName());
          startActivity(intent);
        }

        @Override
        public void useCachePrice() {
          SystemConfig.setUseBaifenbiPrice(false);
          Intent intent = new Intent(BaseCalcuatorActivity.this, CalculatorDetailActivity.class);
          intent.putExtra("from", getActivityName());
          startActivity(intent);
        }
      });
    } else {
      Intent intent = new Intent(this, CalculatorDetailActivity.class);
      intent.putExtra("from", getActivityName());
      startActivity(intent);
    }
  }

  protected void chooseCalculatorType() {
    CalculatorVersionUtils.chooseCalculatorType(this,
        new CalculatorVersionUtils.ChooseCalculatorTypeCallBack() {
          @Override
          public void chooseType(String calculatorType) {
            // Choosing the type already shown does nothing; a different type starts the matching
            // calculator and finishes this one so it is replaced.
            if (!getMainType().equals(calculatorType)) {
              CalculatorVersionUtils.startCalculator(BaseCalcuatorActivity.this);
              finish();
            }
          }
        });
  }

  @Override
  protected void initView() {
    super.initView();
    // A null container skips both ad paths.
    if (getFlAdContent() != null) {
      if (AdUtils.isShowAd()) {
        ttBannerAd = new TTBannerAd(this, "YOUR_AD_SLOT_ID", getFlAdContent());
        ttBannerAd.loadBannerAd_600_90();
      } else {
        // When AdUtils.isShowAd() is false, the container is handed to
        // AdUtils.checkCreateMainBannerAd instead.
        AdUtils.checkCreateMainBannerAd(this, getFlAdContent());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (ttBannerAd != null) {
      ttBannerAd.onDestroy();
    }
    CalculatorVersionUtils.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    CalculatorVersionUtils.onActivityResult(requestCode, resultCode, data);
  }
}
