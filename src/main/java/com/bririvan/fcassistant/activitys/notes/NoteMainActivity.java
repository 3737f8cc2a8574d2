/*
 * Lists notes from the greenDAO store in a two-column staggered grid, filtered by the note type
 * picked in the left drawer and by an optional search keyword. Each change of page, keyword or
 * note state goes through refreshNotes, which clears and refills the one notes list in place, so
 * the adapter created in initRecyclerView keeps seeing current data. Row taps and each row's
 * "more" popup lead to open, edit, trash, recover or delete actions. Opening, editing and creating
 * pass the note to NoteActivity through its static sSNote field plus an int operation code in the
 * intent. The floating button is hidden on the trash page, while search is expanded, and while
 * scrolling down.
 */
package com.bririvan.fcassistant.activitys.notes;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.notes.adapter.DrawerListAdapter;
import com.bririvan.fcassistant.activitys.notes.adapter.NoteMainAdapter;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.SNote;
import com.bririvan.fcassistant.greendao.gen.SNoteDao;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.view.BetterFab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NoteMainActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fab)
    BetterFab fab;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    @BindView(R.id.left_drawer)
    View drawerRootView;

    @BindView(R.id.left_drawer_listview)
    ListView mDrawerMenuListView;
    /**
     * Drawer labels, indexed by NoteType value: the same number is the list position, the checked
     * item and the index for the title on drawer close.
     */
    private List<String> drawerList;
    private NoteMainAdapter recyclerAdapter;

    /**
     * Last text typed in the search field, reapplied by onResume and after trash, recover and
     * delete; null until the user types.
     */
    private String mKeyWord;
    /**
     * Shared with recyclerAdapter, so it must be cleared and refilled, never reassigned.
     */
    private List<SNote> notes;
    /**
     * Set while the search field is expanded so that scrolling up does not bring the fab back over
     * it.
     */
    private boolean mSearchExpanded;

    /**
     * Page shown now; its value is the drawer position and the Type filter used by every query.
     */
    private SNote.NoteType mCurrentNoteTypePage = SNote.NoteType.getDefault();
    @Override
    protected void initView() {

        setTitle("记事本");
        initDrawerView();

        initRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on each return so changes saved in NoteActivity appear, keeping the current
        // keyword filter.
        refreshNotes(mKeyWord);
    }

    public void closeDrawer()
    {
        if (mDrawerLayout.isDrawerOpen(drawerRootView)) {
            mDrawerLayout.closeDrawer(drawerRootView);
        }
    }

    public void openOrCloseDrawer()
    {
        if (mDrawerLayout.isDrawerOpen(drawerRootView)) {
            mDrawerLayout.closeDrawer(drawerRootView);
        } else {
            mDrawerLayout.openDrawer(drawerRootView);
        }
    }

    private void initDrawerView(){
        drawerList = Arrays.asList(getResources().getStringArray(R.array.drawer_content));

        DrawerListAdapter adapter = new DrawerListAdapter(this, drawerList);
        mDrawerMenuListView.setAdapter(adapter);
        // Checks the drawer row whose position equals the current page's NoteType value.
        mDrawerMenuListView.setItemChecked(mCurrentNoteTypePage.getValue(), true);

        mDrawerMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Position maps straight to a NoteType. The query runs without a keyword, while
                // mKeyWord itself is left unchanged.
                mCurrentNoteTypePage = SNote.NoteType.mapValueToStatus(position);
                refreshNotes(null);
                switch (mCurrentNoteTypePage){
                    // New notes are always created as NORMAL, so the add button is hidden on the
                    // trash page.
                    case TRASH:
                        fab.setVisibility(View.GONE);
                        break;

                    case NORMAL:
                    default:
                        fab.setVisibility(View.VISIBLE);
                        break;

                }

                closeDrawer();

            }

        });

        //绑定左侧菜单
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, 0 /*open drawer content trip*/,
                0 /*close drawer content trip*/) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // While the drawer is open the title is the app section name; on close it switches
                // to the selected page's label.
                setTitle("记事本");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                setTitle(drawerList.get(mCurrentNoteTypePage.getValue()));
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.setScrimColor(getCompactColor(R.color.drawer_scrim_color));
    }

    @Override
    protected void initData() {
        refreshNotes(null);
    }
    /**
     * Needs initRecyclerView to have run first, since notes and recyclerAdapter are created there.
     * With keyword "abc" on the NORMAL page the query is Type = NORMAL value AND (Content LIKE
     * %abc% OR Label LIKE %abc%). A null or empty keyword filters by type only. Results always
     * come newest LastOprTime first.
     */
    private void refreshNotes(String keyWord){
        notes.clear();

        QueryBuilder<SNote> noteQueryBuilder = App.getDaoSession().getSNoteDao().queryBuilder();
        if(!TextUtils.isEmpty(keyWord)) {
            noteQueryBuilder.where(SNoteDao.Properties.Type.eq(mCurrentNoteTypePage.getValue()),
                    noteQueryBuilder.or(SNoteDao.Properties.Content.like("%" + keyWord + "%"),
                            SNoteDao.Properties.Label.like("%" + keyWord + "%")));
        }else{
            noteQueryBuilder.where(SNoteDao.Properties.Type.eq(mCurrentNoteTypePage.getValue()));
        }
        noteQueryBuilder.orderDesc(SNoteDao.Properties.LastOprTime);
        List<SNote> newNotes = noteQueryBuilder.list();
        if (newNotes != null) {
            notes.addAll(newNotes);
        }

        // The whole list is replaced, so a full refresh is used rather than item-level
        // notifications.
        recyclerAdapter.notifyDataSetChanged();
    }

    public void initRecyclerView() {
        notes = new ArrayList<>();
        recyclerAdapter = new NoteMainAdapter(notes, this);
        recyclerView.setHasFixedSize(true);

        // Two click targets per row: tapping the card root opens the note, tapping note_more opens
        // the popup menu.
        recyclerAdapter.setOnInViewClickListener(R.id.notes_item_root, new NoteMainAdapter.onInternalClickListenerImpl<SNote>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, SNote s) {
                super.OnClickListener(parentV, v, position, s);
                onRecyclerViewItemClick(position, s);

            }
        });
        recyclerAdapter.setOnInViewClickListener(R.id.note_more, new NoteMainAdapter.onInternalClickListenerImpl<SNote>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, SNote s) {
                super.OnClickListener(parentV, v, position, s);
                showPopMenu(v, position, s);
            }
        });

        recyclerAdapter.setFirstOnly(false);//true:第一次不显示，false：第一次就显示Item的移动动画
        recyclerAdapter.setDuration(300);//动画时间

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //recyclerView.canScrollVertically(-1) 表示可以向上滑动
                //recyclerView.canScrollVertically(1) 表示可以向下滑动
                if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)) {
                    // At the top or bottom edge the fab is left as it is, so overscroll at either
                    // end does not toggle it.
                    return;
                }

                // Scrolling back up shows the fab unless the search field is expanded, and
                // scrolling down hides it.
                if (dy < 0 && !mSearchExpanded) {
                    fab.setForceHide(false);
                } else if (dy > 0) {
                    fab.setForceHide(true);
                }
            }
        });

        // Two vertical columns; with GAP_HANDLING_NONE items are not moved around to close gaps
        // between columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void showPopMenu(View v, int position, SNote note){
        // Chooses the menu by the type of the list entry at position: trash notes get recover and
        // delete, others get edit and move-to-trash.
        if(notes.get(position).getType() == SNote.NoteType.TRASH.getValue()){
            showTrashPopupMenu(v, note);
        }else{
            showNormalPopupMenu(v, note);
        }
    }
    public void showNormalPopupMenu(View v, final SNote note){
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        inflater.inflate(R.menu.menu_notes_more, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return NoteMainActivity.this.onPopupMenuClick(item.getItemId(), note);
            }
        });
        popupMenu.show();
    }

    public void showTrashPopupMenu(View v, final SNote note){
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        inflater.inflate(R.menu.menu_notes_trash_more, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return NoteMainActivity.this.onPopupMenuClick(item.getItemId(), note);
            }
        });
        popupMenu.show();
    }

    /**
     * Always returns true, so the click counts as handled even for an id not listed here. The
     * operation code 1 is sent for edit; row taps send 0 and new notes send 2.
     */
    public boolean onPopupMenuClick(int itemId, final SNote note){
        switch (itemId) {
            case R.id.edit:
                startNoteActivity(1, note);
                break;
            case R.id.move_to_trash:
                moveToTrash(note);
                break;
            case R.id.recover:
                recoverNote(note);
                break;
            case R.id.delete:
                showDeleteForeverDialog(note);
                break;
        }
        return true;
    }

    private void moveToTrash(SNote note){
        if(note == null){
            return;
        }

        // Trashing only changes the type. Because every query filters by type, the note drops off
        // the current page on the refresh below.
        note.setType(SNote.NoteType.TRASH);
        App.getDaoSession().getSNoteDao().update(note);
        refreshNotes(mKeyWord);
    }

    private void recoverNote(SNote note){
        if(note == null){
            return;
        }

        // Restores the note to NORMAL, so it leaves the trash page and shows again on the normal
        // page.
        note.setType(SNote.NoteType.NORMAL);
        App.getDaoSession().getSNoteDao().update(note);
        refreshNotes(mKeyWord);
    }

    public void showDeleteForeverDialog(final SNote note) {
        AlertDialog.Builder builder = DialogUtil.makeDialogBuilder(this);
        builder.setTitle(R.string.delete_tip);
        // Both buttons share one listener; onDeleteForeverDialogClick tells them apart by the
        // button index.
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idx) {
                onDeleteForeverDialogClick(note, idx);
            }
        };
        builder.setPositiveButton(R.string.sure, onClickListener);
        builder.setNegativeButton(R.string.cancel, onClickListener);
        builder.show();
    }

    /**
     * The cancel button shares this listener and does nothing.
     */
    public void onDeleteForeverDialogClick(final SNote note, int idx){
        if(idx == DialogInterface.BUTTON_POSITIVE){
            // Removes the row from the database for good, unlike moveToTrash.
            App.getDaoSession().getSNoteDao().delete(note);
            refreshNotes(mKeyWord);
        }
    }

    public void onRecyclerViewItemClick(int position, SNote note){
        // Trash notes do not open on tap; they can only be recovered or deleted from the popup.
        if(notes.get(position).getType() == SNote.NoteType.TRASH.getValue()){
            return;
        }
        startNoteActivity(0, note);
    }

    @OnClick(R.id.fab)
    public void newNote(View v) {
        // The new note is not saved here; it only goes to NoteActivity with type NORMAL and
        // operation code 2.
        SNote tmp = new SNote();
        tmp.setType(SNote.NoteType.NORMAL);
        startNoteActivity(2, tmp);
    }

    private void startNoteActivity(int note_type, SNote note){
        Intent it = new Intent(this, NoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("OPERATE_NOTE_TYPE_KEY", note_type);
        // The note is passed through a static field, not the bundle, so each launch overwrites
        // whatever note was set before.
        NoteActivity.sSNote = note;
        it.putExtras(bundle);
        startActivity(it);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action_more button toggles the drawer. Every item, handled or not, returns true.
            case R.id.action_more:
                openOrCloseDrawer();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_note));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters live on every keystroke and stores the text for later refreshes; submit
                // does nothing extra.
                mKeyWord = newText;
                refreshNotes(newText);
                return true;
            }

        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding search forces the fab hidden and sets the flag that stops scroll-up
                // from showing it; collapsing undoes both.
                mSearchExpanded = true;
                fab.setForceHide(true);
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mSearchExpanded = false;
                fab.setForceHide(false);
                return true;
            }
        });
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note_main;
    }
}
