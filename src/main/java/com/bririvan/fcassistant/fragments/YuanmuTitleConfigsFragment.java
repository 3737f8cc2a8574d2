/*
 * Manages named title configs stored through greenDAO's TitleConfigsDao, letting the base fragment
 * list, add, rename and delete them. Names are kept unique: add and rename both query for rows
 * with the requested name first and show a toast instead of writing when another row already has
 * it.
 */
package com.bririvan.fcassistant.fragments;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.base.BaseTitleConfigsFragment;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.greendao.gen.TitleConfigsDao;

import java.util.List;

public class YuanmuTitleConfigsFragment extends BaseTitleConfigsFragment<TitleConfigs> {

    @Override
    protected List<TitleConfigs> getConfigDatas() {
        return App.getDaoSession().getTitleConfigsDao().loadAll();
    }
    @Override
    protected TitleConfigs addNewConfig(String result) {
        //查看是否有重名的
        List<TitleConfigs> list = App.getDaoSession().getTitleConfigsDao().queryBuilder().where(TitleConfigsDao.Properties.Name.eq(result)).list();
        // A new config is inserted with a null id and the row id returned by insert is copied onto
        // it; a taken name returns null instead.
        if (list==null || list.size()==0){
            //数据库没有重名的 添加
            TitleConfigs titleConfigs = new TitleConfigs( null , result);
            long insert = App.getDaoSession().getTitleConfigsDao().insert(titleConfigs);
            titleConfigs.setConfig_id(insert);
            return titleConfigs;
        }else {
            toastShort("此配置名称已存在");
        }
        return null;
    }

    @Override
    protected void onUpdateConfig(TitleConfigs configs, String result) {
        // The new name is written to the database unless another config already uses it.
        List<TitleConfigs> list = App.getDaoSession().getTitleConfigsDao().queryBuilder().where(TitleConfigsDao.Properties.Name.eq(result)).list();
        if (list != null) {
            for (TitleConfigs other : list) {
                // Ids are compared as strings, so a match on the config's own row, as when the
                // name is unchanged, does not count as a clash.
                if (!String.valueOf(other.getConfig_id()).equals(String.valueOf(configs.getConfig_id()))) {
                    toastShort("此配置名称已存在");
                    return;
                }
            }
        }
        configs.setName(result);
        App.getDaoSession().getTitleConfigsDao().update(configs);
    }

    @Override
    protected void onDeleteConfig(TitleConfigs configs) {
        App.getDaoSession().getTitleConfigsDao().delete(configs);
    }

    @Override
    protected String getConfigTitle(TitleConfigs configs) {
        return configs.getName();
    }
}
