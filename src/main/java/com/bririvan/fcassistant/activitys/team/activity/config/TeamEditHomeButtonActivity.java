/*
 * Edits which home-page menu buttons a team shows and in what order, each button held as an
 * integer menu id. initData loads home_menus into menudatas, which a four-column grid shows
 * through ButtonAdapter, with icons and names looked up in TeamUtils by id. Adding through the
 * dialog, deleting a tile or dragging a tile to a new place each posts menudatas as JSON, and
 * every post, on success or failure, reloads the config so the grid shows the server's copy.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.dialog.AddTeamHomeButtonDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamEditHomeButtonActivity extends BaseTitleActivity implements AddTeamHomeButtonDialog.AddCallback {
    private int team_id;
    /**
     * False until the first fetch succeeds; while false, the add button retries the fetch instead
     * of opening the dialog.
     */
    private boolean configLoaded = false;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    protected ButtonAdapter adapter;

    protected ArrayList<Integer> menudatas = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team_id = getIntent().getIntExtra("team_id",-1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("编辑主页菜单按钮");
        adapter = new ButtonAdapter(this,menudatas);
        // Four tiles per row, so a drag can move a tile sideways as well as up or down.
        rv_list.setLayoutManager(new GridLayoutManager(this,4));
        rv_list.setAdapter(adapter);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        (new ItemTouchHelper(callback)).attachToRecyclerView(rv_list);
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!configLoaded){
                    initData();
                    return;
                }
                // An empty result means every id in ALL_MENU_IDS is already in the grid.
                List<Integer> leftButtons = getCanAddButtonMenus();
                if(leftButtons==null||leftButtons.size()<=0){
                    toastShort("菜单已全部添加");
                }else{
                    AddTeamHomeButtonDialog dialog = new AddTeamHomeButtonDialog(TeamEditHomeButtonActivity.this,leftButtons);
                    dialog.setAddCallback(TeamEditHomeButtonActivity.this);
                    dialog.show();

                }
            }
        });


    }
    /**
     * Returns the ids of ALL_MENU_IDS that menudatas lacks, in ALL_MENU_IDS order; for example,
     * with all ids 1, 2, 3 and menudatas holding 2, the result is 1, 3.
     */
    private List<Integer> getCanAddButtonMenus(){
        Integer[] menus = TeamUtils.ALL_MENU_IDS;
        List<Integer> finalTeamMenus = new ArrayList<>();
        for (int i = 0; i < menus.length; i++) {
            Integer id = menus[i];
            if(!isMenuIdExists(id)){
                finalTeamMenus.add(id);
            }
        }
        return finalTeamMenus;
    }

    private boolean isMenuIdExists(Integer id){
        for (int i = 0; i < menudatas.size(); i++) {
            // equals compares Integer values, so ids match even when the boxed objects differ,
            // which == would not ensure for values above 127.
            if(menudatas.get(i).equals(id))return true;
        }
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfig) {
                // Clear then add, so each reload after a save replaces the list; a null home_menus
                // leaves it empty.
                menudatas.clear();
                List<Integer> config = teamConfig.getHome_menus();
                if(config!=null)menudatas.addAll(config);
                configLoaded = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_edit_home_button;
    }

    @Override
    public void onAdded(Integer significance) {
        // The chosen id is placed at the end of the grid.
        menudatas.add(significance);
        adapter.notifyDataSetChanged();
        postEdit();
    }
    /**
     * Built in initView over menudatas; binds each menu id to a tile with an icon, a name and a
     * delete button.
     */
    class ButtonAdapter extends CommAdapter<Integer>{

        public ButtonAdapter(Context mContext, List<Integer> datas) {
            super(mContext, datas, R.layout.item_team_edit_home_bt);
        }

        @Override
        public void convert(CommViewHolder holder, Integer team_menu_id, int itemIndex, int realItemIndex) {
            FrameLayout fl_image = (FrameLayout) holder.getView(R.id.fl_image);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            int res_id = TeamUtils.getMenuIconById(team_menu_id);
            iv_image.setImageResource(res_id);
            tv_name.setText(TeamUtils.getMenuNameById(team_menu_id));
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // team_menu_id is an Integer, so this resolves to List.remove(Object) and
                    // removes the first element equal to that id, not the element at that index.
                    datas.remove(team_menu_id);
                    Log.d("swapItems","delete JSON datas =  "+JsonUtil.toJson(datas));
                    Log.d("swapItems","delete JSON menudatas  =  "+JsonUtil.toJson(menudatas));
                    notifyDataSetChanged();
                    postEdit();
                }
            });
        }

        /**
         * Moves rather than swaps: remove, then insert; for example from 0 to 2 turns 5, 6, 7, 8
         * into 6, 7, 5, 8. ItemTouchHelper calls onMove at each step of a drag, so one long drag
         * posts several saves.
         */
        public void swapItems(int fromPosition, int toPosition) {
            // 交换数据源中的项
            datas.add(toPosition, datas.remove(fromPosition));

            // 通知适配器项目已移动
            notifyItemMoved(fromPosition, toPosition);

            Log.d("swapItems","JSON datas =  "+JsonUtil.toJson(datas));
            Log.d("swapItems","JSON menudatas  =  "+JsonUtil.toJson(menudatas));
            postEdit();

        }

    }
    private void postEdit(){


        // Sends team_id and the full ordered id list under home_menus, so the order of menudatas
        // is the order saved.
        OkHttpUtils.post().url("https://app.teamconfig.example/fc_app/team/update_team_configs")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("home_menus", JsonUtil.toJson(menudatas))
                .build()
                .execute(new ObjCallBack(TeamEditHomeButtonActivity.this,false,false) {
                    @Override
                    public void onResponse(Object data, int code, String msg) {
                        initData();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        toastShort("保存失败");
                        initData();
                    }
                });
    }
    /**
     * Allows dragging in all four directions and no swiping; the dragged tile is dimmed to half
     * opacity and restored when released.
     */
    class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
        private final ButtonAdapter adapter;

        public ItemTouchHelperCallback(ButtonAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;  // 这里设置拖动方向为上下左右都可以
            // Swipe flags of 0 turn swiping off, which is why onSwiped has nothing to do.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // 更新数据源
            adapter.swapItems(fromPosition, toPosition);

            // Returning true tells ItemTouchHelper the move was applied, so it goes on tracking
            // the drag from the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // 不处理滑动
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.5f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Brings back full opacity after the 0.5 set in onSelectedChanged once the drag ends.
            viewHolder.itemView.setAlpha(1.0f);
            super.clearView(recyclerView, viewHolder);
        }

    }
}
