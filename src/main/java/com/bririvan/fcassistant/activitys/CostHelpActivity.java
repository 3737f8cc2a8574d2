/*
 * Builds the cost help page as a fixed sequence of text and images, shown in the order of the
 * addDesc and addImage calls.
 */
package com.bririvan.fcassistant.activitys;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseHelpActivity;

public class CostHelpActivity extends BaseHelpActivity {

    @Override protected void initView() {
        super.initView();
        setTitle("帮助文档");

        addDesc("若您的收料单需要在总价的基础上减去或者加上一些费用，比如运费，装车费，场地费，押金等等费用，则可以在设置-料单费用配置中配置");
        addImage(R.drawable.cost_config1);
        addDesc("费用可以配置添加或者减去，均在总价基础上加减");
        addImage(R.drawable.cost_config2);
        addDesc("配置完成后在收料详情中可显示出相关费用，点击费用配置相关项目可修改费用");


    }
}
