/*
 * Help page that alternates description texts and screenshots, in call order through
 * BaseHelpActivity's addDesc and addImage, explaining how to set up custom entry fields for
 * receipt details.
 */
package com.bririvan.fcassistant.activitys;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseHelpActivity;

public class TitleConfigHelpActivity extends BaseHelpActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("帮助文档");
        addDesc("若您的收料单需要自定义填写的表单项目，如驾驶员，车牌号，仓库，操作员等等，则可以在设置-料单填写项目配置中配置");
        addImage(R.drawable.title_config1);
        addDesc("在此页中添加对应配置");
        addImage(R.drawable.title_config2);
        addDesc("配置完成后在收料详情中可显示出相关配置，点击对应条目可以填写对应项目");
        addImage(R.drawable.title_config3);
        addDesc("立木材积计算详情页显示效果");

    }

}
