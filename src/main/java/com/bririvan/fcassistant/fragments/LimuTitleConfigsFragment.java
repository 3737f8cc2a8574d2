/*
 * Keeps the standing-tree (limu) title configurations in the TitleConfigLimu table and plugs them
 * into BaseTitleConfigsFragment's list, add, rename and delete flow. Both adding and renaming
 * reject a name that another config already uses, showing a toast instead.
 */
package com.bririvan.fcassistant.fragments;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.base.BaseTitleConfigsFragment;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.greendao.gen.TitleConfigLimuDao;

import java.util.List;

/**
 * 立木标题配置列表 Fragment
 */
public class LimuTitleConfigsFragment extends BaseTitleConfigsFragment<TitleConfigLimu> {

    @Override
    protected List<TitleConfigLimu> getConfigDatas() {
        return App.getDaoSession().getTitleConfigLimuDao().loadAll();
    }

    @Override
    protected TitleConfigLimu addNewConfig(String name) {
        //先从数据库中找到此名称
        List<TitleConfigLimu> list = App.getDaoSession().getTitleConfigLimuDao()
                .queryBuilder()
                .where(TitleConfigLimuDao.Properties.Name.eq(name))
                .list();
        // Inserts only when no row has this name; on a duplicate it shows a toast and returns
        // null.
        if (list == null || list.size() == 0) {
            TitleConfigLimu config = new TitleConfigLimu(null, name);
            // insert returns the new row id, which is stored back so the returned object matches
            // its database row.
            long id = App.getDaoSession().getTitleConfigLimuDao().insert(config);
            config.setConfig_id(id);
            return config;

        } else {
            toastShort("此配置名称已存在");
        }
        return null;
    }

    @Override
    protected void onUpdateConfig(TitleConfigLimu config, String newName) {
        // The new name is written to the database unless another config already uses it.
        List<TitleConfigLimu> list = App.getDaoSession().getTitleConfigLimuDao().queryBuilder().where(TitleConfigLimuDao.Properties.Name.eq(newName)).list();
        if (list != null) {
            for (TitleConfigLimu other : list) {
                // Ids are compared as strings, so two null ids both become "null" and count as
                // equal. A match on the config's own id is skipped, which lets a config be saved
                // under its current name.
                if (!String.valueOf(other.getConfig_id()).equals(String.valueOf(config.getConfig_id()))) {
                    toastShort("此配置名称已存在");
                    return;
                }
            }
        }
        config.setName(newName);
        App.getDaoSession().getTitleConfigLimuDao().update(config);
    }

    @Override
    protected void onDeleteConfig(TitleConfigLimu config) {
        App.getDaoSession().getTitleConfigLimuDao().delete(config);
    }

    @Override
    protected String getConfigTitle(TitleConfigLimu config) {
        return config.getName();
    }

    public static final int MAX_COUNT = 100;
}
