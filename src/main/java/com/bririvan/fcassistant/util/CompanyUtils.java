/*
 * Keeps the company records used as suppliers (type 1) and receivers (type 2) in the greenDAO
 * CompanyInfo table, and remembers one default id of each type in SpTools preferences. The
 * add/edit dialog writes records and reports back through CompanyDialogCallBack. The selection
 * dialog lists the stored names of one type plus an add entry, and can chain into the add dialog.
 * The lookups by name or by default id return the first matching row, or null when nothing
 * matches.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.CompanyInfo;
import com.bririvan.fcassistant.greendao.gen.CompanyInfoDao;

import java.util.ArrayList;
import java.util.List;

public class CompanyUtils {

    /**
     * Preference keys for the stored default ids. The getters below return −1 while nothing has
     * been saved.
     */
    private static final String DEFAULT_PROVIDE_ID = "default_provide_id";//供货单位
    private static final String DEFAULT_RECEIVE_ID = "default_receive_id";//收料单位

    public static void setDefaultProvideId(long id){
        SpTools.setLong(DEFAULT_PROVIDE_ID,id);
    }
    public static void setDefaultReceiveId(long id){
        SpTools.setLong(DEFAULT_RECEIVE_ID,id);
    }
    public static long getDefaultProvideId(){
       return SpTools.getLong(DEFAULT_PROVIDE_ID,-1L);
    }
    public static long getDefaultReceiveId(){
        return SpTools.getLong(DEFAULT_RECEIVE_ID,-1L);
    }

    /**
     * Passes a null record so the shared dialog opens in add mode with empty fields.
     */
    public static void showAddCompanyDialog(Context context, int type, CompanyDialogCallBack callBack){
        showEditCompanyDialog(context, type,null,callBack);
    }

    private static void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null record shows nothing. The type comes from the record itself, so supplier or receiver
     * labels follow the stored data.
     */
    public static void showEditCompanyDialog(Context context,CompanyInfo info,CompanyDialogCallBack callBack){
        if(info != null){
            showEditCompanyDialog(context,info.getType(),info,callBack);
        }
    }

    /**
     * Type 1 gets supplier labels and any other value gets receiver labels. A non-null oldInfo
     * switches the title to edit mode and pre-fills the fields.
     */
    private static void showEditCompanyDialog(Context context,int type,CompanyInfo oldInfo,CompanyDialogCallBack callBack){
        View view = View.inflate(context, R.layout.dialog_add_company,null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        TextView tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        EditText et_address = (EditText) view.findViewById(R.id.et_address);
        EditText et_contact = (EditText) view.findViewById(R.id.et_contact);
        EditText et_contact_phone = (EditText) view.findViewById(R.id.et_contact_phone);
        String title;
        if(type == 1){
            tv_name.setText("供货单位：");
            et_name.setHint("请输入供货单位名称");
            tv_address.setText("供货地址：");
            et_address.setHint("请输入供货单位地址");
            tv_contact.setText("联系人：");
            et_contact.setHint("请输入供货单位联系人");
            tv_contact_phone.setText("联系人电话：");
            et_contact_phone.setHint("请输入供货单位联系人电话");
            title = oldInfo == null ? "添加供货人信息" : "编辑供货人信息";
        }else {
            tv_name.setText("收料单位：");
            et_name.setHint("请输入收料单位名称");
            tv_address.setText("收料地址：");
            et_address.setHint("请输入收料单位地址");
            tv_contact.setText("联系人：");
            et_contact.setHint("请输入收料单位联系人");
            tv_contact_phone.setText("联系人电话：");
            et_contact_phone.setHint("请输入收料单位联系人电话");
            title = oldInfo == null ? "添加收料人信息" : "编辑收料人信息";
        }
        if(oldInfo != null){
            et_name.setText(oldInfo.getName());
            et_address.setText(oldInfo.getAddress());
            et_contact.setText(oldInfo.getContact());
            et_contact_phone.setText(oldInfo.getContact_phone());

        }
        // The positive button gets a null listener here and its real listener after show(). A
        // builder-set listener would close the dialog even when validation fails, and getButton
        // only returns the button once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                String address = et_address.getText().toString();
                String contact = et_contact.getText().toString();
                String contact_phone = et_contact_phone.getText().toString();
                // Only the name is required. Address, contact and phone may be saved as empty
                // strings.
                if(TextUtils.isEmpty(name)){
                    toastShort("名称不能为空");
                    return;
                }
                // Edit mode changes the same object the caller passed in and writes it back by its
                // id. The duplicate-name check below applies only to new records.
                if(oldInfo != null){//更新旧的信息
                    oldInfo.setName(name);
                    oldInfo.setAddress(address);
                    oldInfo.setContact(contact);
                    oldInfo.setContact_phone(contact_phone);
                    App.getDaoSession().getCompanyInfoDao().update(oldInfo);
                    if(callBack != null){
                        callBack.onEditSuccessed(oldInfo);
                    }
                }else {//新建供货人或收料人
                    // Duplicates are matched on exact type and name. The same name may exist once
                    // as a supplier and once as a receiver.
                    List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                            .where(CompanyInfoDao.Properties.Type.eq(type),CompanyInfoDao.Properties.Name.eq(name))
                            .build().list();
                    if(list == null || list.size() == 0){
                        CompanyInfo info = new CompanyInfo(null,type,name,address,contact,contact_phone);
                        App.getDaoSession().getCompanyInfoDao().insert(info);
                        // Reads the row back by name so the callback gets the stored record with
                        // its id. For any type other than 1 this reads from the type-2 lookup.
                        CompanyInfo addInfo = type == 1 ? getProvideByName(name) : getReceiveByName(name);
                        if(callBack != null){
                            callBack.onAddSuccessed(addInfo);
                        }
                    }else{
                        toastShort("名称已存在");
                        return;
                    }

                }
                // Reached only after a successful insert or update. Validation and duplicate
                // failures return early and leave the dialog open.
                dialog.dismiss();
            }
        });
    }

    /**
     * Filters on type 1 as well as id, so a stored id that belongs to a receiver, or the −1
     * default, yields null.
     */
    public static CompanyInfo getDefaultProvide() {
        long defaultProvideId = getDefaultProvideId();
        List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(1)
                        , CompanyInfoDao.Properties.Id.eq(defaultProvideId)).build().list();
        if(list == null || list.size() == 0){
            return null;
        }
        return list.get(0);
    }

    public static CompanyInfo getDefaultReceive() {
        long defaultReceiveId = getDefaultReceiveId();
        List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(2)
                        , CompanyInfoDao.Properties.Id.eq(defaultReceiveId)).build().list();
        if(list == null || list.size() == 0){
            return null;
        }
        return list.get(0);
    }

    public static CompanyInfo getProvideByName(String supplier) {

        List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(1)
                        , CompanyInfoDao.Properties.Name.eq(supplier)).build().list();
        if(list == null || list.size() == 0){
            return null;
        }
        return list.get(0);
    }

    /**
     * An unknown supplier name leaves the stored default unchanged.
     */
    public static void setDefaultProvideIdByName(String supplier) {
        CompanyInfo info = getProvideByName(supplier);
        if(info != null){
            setDefaultProvideId(info.getId());
        }
    }

    public static CompanyInfo getReceiveByName(String recver) {
        List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(2)
                        , CompanyInfoDao.Properties.Name.eq(recver)).build().list();
        if(list == null || list.size() == 0){
            return null;
        }
        return list.get(0);
    }

    /**
     * An unknown receiver name leaves the stored default unchanged.
     */
    public static void setDefaultReceiveIdByName(String recver) {
        CompanyInfo info = getReceiveByName(recver);
        if(info != null){
            setDefaultReceiveId(info.getId());
        }
    }

    public interface CompanySelectCallBack{
        void onSelect(CompanyInfo info);
    }

    public static void showCompanySelectDialog(Activity context,int type,CompanySelectCallBack callBack){
        // When no company of this type exists, nothing is shown at all, including the add entry.
        List<CompanyInfo> list = App.getDaoSession().getCompanyInfoDao().queryBuilder()
                .where(CompanyInfoDao.Properties.Type.eq(type)).build().list();
        if(list != null && list.size() != 0){
            final ArrayList<String> datas = new ArrayList<>();
            for(CompanyInfo info : list){
                datas.add(info.getName());
            }
            // The add entry is appended last, so its index equals list.size(). Every smaller index
            // lines up with the same position in list.
            datas.add("+ 添加");
            DialogUtil.createListSelectDialog(context,datas, new DialogUtil.ListSelectDialogCallBack() {
                @Override
                public void onItemClick(Dialog dialog, int pos) {
                    dialog.dismiss();
                    if(pos == datas.size() -1){//添加新单位
                        // A newly added company is passed straight to onSelect, as if it had been
                        // picked from the list.
                        showAddCompanyDialog(context, type, new CompanyDialogCallBack() {
                            @Override
                            public void onAddSuccessed(CompanyInfo info) {
                                if(callBack != null){
                                    callBack.onSelect(info);
                                }
                                // Hides the soft keyboard left open by the add dialog's text
                                // fields.
                                Utils.hideSoftKeyboard(context);
                            }

                            @Override
                            public void onEditSuccessed(CompanyInfo info) {

                            }
                        });
                    }else{
                        if(callBack != null){
                            callBack.onSelect(list.get(pos));
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * Callback for the add/edit dialog. Add mode calls only onAddSuccessed and edit mode calls
     * only onEditSuccessed.
     */
    public interface CompanyDialogCallBack{
        void onAddSuccessed(CompanyInfo info);
        void onEditSuccessed(CompanyInfo info);
    }

}
