/*
 * Sends image or Excel files to other apps through explicit share intents aimed at the packages
 * com.tencent.mobileqq and com.tencent.mm, and shows a toast instead when the target package is
 * not found. The single-path and list overloads turn their input into Uris or Files and pass it to
 * sendFileToQQ or to one of the two shareWechatFriend overloads. The variants without a request
 * code pass -1, which those methods treat as "start without waiting for a result". The
 * com.tencent.mobileqq path sends the strings parsed straight into Uris, while most com.tencent.mm
 * paths first turn existing files into content Uris through the FileProvider authority
 * com.bririvan.fcassistant.fileprovider. Each send checks that the target package is installed
 * before building its intent, and no state is kept between calls.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * @param excelPath 分享文件的路径
     */
    public static void sendExcelToQQForResult(Activity activity, String excelPath, int requestCode) {
        // Uri.parse only parses the string and does not touch the file system, so the string goes
        // to the receiving app unchanged as the stream Uri.
        Uri uri = Uri.parse(excelPath);

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        imageUris.add(uri);

        sendFileToQQ(activity, imageUris, "application/vnd.ms-excel", requestCode);
    }


    /**
     * @param excePath 分享文件的路径
     */
    public static void sendExcelToQQ(Activity activity, String excePath) {
        // Any code that is not positive sends sendFileToQQ down the plain startActivity branch, so
        // -1 here means no result is delivered back.
        sendExcelToQQForResult(activity, excePath, -1);
    }

    /**
     * @param excelPaths 分享文件的路径列表
     */
    public static void sendExcelsToQQForResult(Activity activity, List<String> excelPaths, int requestCode) {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        // Null or empty path strings are skipped; if every entry is skipped, an empty stream list
        // is still sent.
        for (String excelPath : excelPaths) {
            if (!TextUtils.isEmpty(excelPath)) {
                Uri uri = Uri.parse(excelPath);
                imageUris.add(uri);
            }
        }

        sendFileToQQ(activity, imageUris, "application/vnd.ms-excel", requestCode);
    }

    /**
     * @param excelPaths 分享文件的路径列表
     */
    public static void sendExcelsToQQ(Activity activity, List<String> excelPaths) {
        sendExcelsToQQForResult(activity, excelPaths, -1);
    }

    /**
     * @param imagePath 分享文件的路径
     */
    public static void sendImageToQQForResult(Activity activity, String imagePath, int requestCode) {
        Uri uri = Uri.parse(imagePath);

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        imageUris.add(uri);

        sendFileToQQ(activity, imageUris, "image/*", requestCode);
    }

    /**
     * @param imagePath 分享文件的路径
     */
    public static void sendImageToQQ(Activity activity, String imagePath) {
        sendImageToQQForResult(activity, imagePath, -1);
    }

    /**
     * @param fileUris 待分享文件的Uri列表
     * @param mimetype 文件的mime类型
     */
    public static void sendFileToQQ(Activity activity, ArrayList<Uri> fileUris, String mimetype, int requestCode) {
        if (isQQClientAvailable(activity)) {
            // ACTION_SEND_MULTIPLE is used even for a single file, so EXTRA_STREAM is always an
            // ArrayList of Uris.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ComponentName cop = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(cop);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            intent.setType(mimetype);

            // Only a positive code asks for a result; for example, 5 reaches onActivityResult with
            // requestCode 5, while 0 or -1 just starts the chooser.
            if (requestCode > 0) {
                // The explicit intent is wrapped in a chooser titled "发送", and the request code
                // applies to the chooser activity.
                activity.startActivityForResult(Intent.createChooser(intent, "发送"), requestCode);
            } else {
                activity.startActivity(Intent.createChooser(intent, "发送"));
            }
        } else {
            Toast.makeText(activity, "检测到您的手机未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param imagePath 待分享图片的路径
     */
    public static void sendImageToWeiXinFriendForResult(Activity activity, String imagePath, int requestCode) {
        // The File is built without any check; shareWechatFriend leaves the stream out if this is
        // not an existing regular file.
        File file = new File(imagePath);
        shareWechatFriend(activity, file, "image/*", requestCode);
    }

    /**
     * @param imagePath 待分享图片的路径
     */
    public static void sendImageToWeiXinFriend(Activity activity, String imagePath) {
        sendImageToWeiXinFriendForResult(activity, imagePath, -1);
    }

    public static void sendExcelToWeiXinFriendForResult(Activity activity, File file, int requestCode) {
        shareWechatFriend(activity, file, "application/vnd.ms-excel", requestCode);
    }

    /**
     * @param file 待分享的Excel文件
     */
    public static void sendExcelToWeiXinFriend(Activity activity, File file) {
        sendExcelToWeiXinFriendForResult(activity, file, -1);
    }

    /**
     * @param files 待分享的Excel文件列表
     */
    public static void sendExcelsToWeiXinFriend(Activity activity, List<File> files) {
        shareWechatFriend(activity, files, "application/vnd.ms-excel");
    }

    /**
     * @param fileUris 待分享文件的Uri列表
     */
    public static void sendImageToWeiXinFriend(Activity activity, ArrayList<Uri> fileUris) {
        // This overload passes the given Uris straight through, with no FileProvider conversion,
        // no read-permission flag, no chooser and no request code.
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "检测到您的手机未安装微信", Toast.LENGTH_SHORT).show();
        }
    }


    public static void shareWechatFriend(Activity activity, File file, String mimetype, int requestCode) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(mimetype);
            // A null, missing or non-regular file does not stop the send; the intent is still
            // started, just without EXTRA_STREAM.
            if (file != null && file.isFile() && file.exists()) {
                Uri uri = FileProvider.getUriForFile(activity, "com.bririvan.fcassistant.fileprovider", file);
                // Without this grant the receiving app cannot open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // Only a positive requestCode starts the chooser for a result; 0 or -1 uses plain
            // startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (requestCode > 0) {
                activity.startActivityForResult(Intent.createChooser(intent, "Share"), requestCode);
            } else {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            }
        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The list overload has no request code and always starts with plain startActivity.
     */
    public static void shareWechatFriend(Activity activity, List<File> files, String mimetype) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(mimetype);
            // A null or empty list sends the intent with no stream; files that fail the existence
            // check are skipped, so the sent list can be empty.
            if (files != null && files.size() != 0) {
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (File file : files) {
                    if (file != null && file.isFile() && file.exists()) {
                        Uri uri = FileProvider.getUriForFile(activity, "com.bririvan.fcassistant.fileprovider", file);
                        // Adding the same flag again for each file has no extra effect, because
                        // flags are ORed together.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(uri);
                    }
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "Share"));

        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 检测是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {

        // The SDK check uses the app id from WXUtil; if it reports false, the installed-package
        // list is scanned for com.tencent.mm as a fallback.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WXUtil.getWeixinAppId());

        if (wxapi.isWXAppInstalled()) {
            return true;
        } else {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            // getInstalledPackages is limited by package visibility on newer Android versions, so
            // a package the app is not allowed to see will not appear here.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }

            return false;
        }


    }

    /**
     * 检测qq是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // The match ignores case and returns on the first hit, so either package name
                // counts as available.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


}
