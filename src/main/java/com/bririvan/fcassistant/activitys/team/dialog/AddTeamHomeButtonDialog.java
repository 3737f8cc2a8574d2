/*
 * Bottom-sheet dialog that shows the given menu ids as a four-column grid of icons and names and
 * reports the one the user taps. Each cell's icon and label come from TeamUtils lookups on the id.
 * A tap sends that id to the AddCallback and closes the dialog, while the done button closes it
 * without choosing anything.
 */
package com.bririvan.fcassistant.activitys.team.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;

import java.util.List;

public class AddTeamHomeButtonDialog extends Dialog {
    private final BaseActivity mActivity;
    /**
     * Menu ids to offer; the same list object is given to the adapter and indexed on click, so a
     * clicked position maps straight to an id here.
     */
    private final List<Integer> menudatas;
    private AddCallback addCallback;
    private CommAdapter<Integer> adapter;

    public AddTeamHomeButtonDialog(BaseActivity activity, List<Integer> menudatas) {
        super(activity, R.style.dialog_bottom_full);
        this.mActivity = activity;
        this.menudatas = menudatas;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_add_team_home_button);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setWindowAnimations(R.style.share_animation);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initDialog();

    }

    private void initDialog() {
        TextView tv_done = findViewById(R.id.tv_done);
        RecyclerView listView = findViewById(R.id.rv_list);
        adapter = new CommAdapter<Integer>(mActivity, menudatas, R.layout.item_team_edit_home_bt) {
            @Override
            public void convert(CommViewHolder holder, Integer item, int position, int layoutId) {
                FrameLayout mFlImage = holder.getView(R.id.fl_image);
                TextView mTvName = holder.getView(R.id.tv_name);
                ImageView mIvDelete = holder.getView(R.id.iv_delete);
                ImageView mIvImage = holder.getView(R.id.iv_image);

                mIvImage.setImageResource(TeamUtils.getMenuIconById(item));
                mTvName.setText(TeamUtils.getMenuNameById(item));
                // The view with the delete id gets the add drawable here, marking each cell as an
                // item to add.
                mIvDelete.setImageResource(R.drawable.add33);
            }
        };
        // Four cells per row; for example, seven ids fill one full row and three cells of the
        // next.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the id by adapter position in the list passed to the constructor.
                Integer menu = menudatas.get(position);
                if (addCallback != null) {
                    addCallback.onAdded(menu);
                }
                dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Receives the tapped menu id; it is called at most once per tap, before the dialog dismisses,
     * and never when done is pressed.
     */
    public interface AddCallback {
        public void onAdded(Integer newButton);
    }

    public void setAddCallback(AddCallback addCallback) {
        this.addCallback = addCallback;
    }
}
