/*
 * Keeps the catalogue of volume standards: the selected name, a fixed list of built-ins, and user
 * standards persisted through SpTools in two forms. Formula standards (type 1) store a D/L
 * expression that getBiaozhunExpressionResultByExpression evaluates with mxparser, while table
 * standards (type 2) store one volume per diameter and length through
 * Biaozhun_Customer_Chat_Utils. Each user standard has its name in a string set plus per-name keys
 * prefixed biaozhun_type_ and, for formulas, biaozhun_expression_, which the add methods write
 * together and removeBiaozhun clears.
 */
package com.bririvan.fcassistant.util.biaozhun;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.mariuszgromada.math.mxparser.Expression;

public class BiaozhunUtils {
    //获取当前选择的标准名称
    public static String getCurrentSelectBiaozhunName() {
        // Falls back to the new national standard when nothing is stored, the same name
        // removeBiaozhun resets the selection to.
        return SpTools.getString("select_biaozhun_key", "GB/T4814-2013(新)");
    }

    public static void setCurrentSelectBiaozhunName(String biaozhunName) {
        SpTools.setString("select_biaozhun_key", biaozhunName);
    }

    //所有已经支持的标准
    public static List<BiaozhunInfo> getAllBiaozhun() {
        // Built-in entries come first in a fixed order and carry a description rather than an
        // expression in their second field.
        List<BiaozhunInfo> infos = new ArrayList<>();
        infos.add(new BiaozhunInfo("GB/T4814-2013(新)", "新国标"));
        infos.add(new BiaozhunInfo("GB4814-1984(旧)", "旧国标"));
        infos.add(new BiaozhunInfo("\u0413OCT 2708-75-(1-9.5m 俄罗斯)", "长度为1至9.5米，间隔0.1米，超过1米的可以取0.25米和0.75米（如2.25，3.75），径级3至120厘米"));
        infos.add(new BiaozhunInfo("\u0413OCT 2708-75-(0.5-0.9m 俄罗斯)", "长度为0.5至0.9米、径级6至15厘米，主要用于煤矿和煤炭工业"));
        infos.add(new BiaozhunInfo("\u0413OCT 2708-75-(10-13.5m 俄罗斯)", "长度为10至13.5米，长度间隔0.5米，径级8至38厘米，适用于各种支柱"));
        infos.add(new BiaozhunInfo("\u0413OCT 2708-75-(树干顶部2-7m 俄罗斯)", "长度为2至7米、径级6至15厘米，适用于从树干顶部提取的木材"));
        infos.add(new BiaozhunInfo("ISO 4480-83(1-9.5m)", "长度为1至9.5米，长度间隔0.5米，径级4至79厘米"));
        infos.add(new BiaozhunInfo("日本 JAS", "日本标准"));
        infos.add(new BiaozhunInfo("ATIBT标准", "ATIBT标准"));
        infos.add(new BiaozhunInfo("杉原条（旧）GB4815-1984", "杉原条（旧）"));
        infos.add(new BiaozhunInfo("杉原条（新）GB/T4815-2009", "杉原条（新）"));
        infos.add(new BiaozhunInfo("小原条LY/T 1079-2006", "小原条2006"));
        infos.add(new BiaozhunInfo("原条(中央直径)GB 198-1963", "原条(中央直径)"));
        // Formula standards follow the built-ins, in the stored set's iteration order, each paired
        // with its saved expression; a missing or empty set adds nothing.
        Set<String> user_defined_biaozhun = SpTools.getStringSet("user_defined_biaozhun_key", null);
        if (user_defined_biaozhun == null || user_defined_biaozhun.size() == 0) {
        } else {
            Iterator<String> iterator = user_defined_biaozhun.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                String biaozhunExpression = getBiaozhunExpression(next);
                BiaozhunInfo userDefined = new BiaozhunInfo(next, biaozhunExpression);
                infos.add(userDefined);
            }
        }
        // Table standards come last and share one fixed description, since their data lives in the
        // volume table rather than in an expression.
        Set<String> user_defined_biaozhun_chat = SpTools.getStringSet("user_defined_biaozhun_chat_key", null);
        if (user_defined_biaozhun_chat == null || user_defined_biaozhun_chat.size() == 0) {
        } else {
            Iterator<String> iterator = user_defined_biaozhun_chat.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                BiaozhunInfo userDefined = new BiaozhunInfo(next, "自定义材积表");
                infos.add(userDefined);
            }
        }
        return infos;
    }


    /**
     * Parses one entry per line in the form D*L=volume, so "20*4.0=0.1" stores 0.1 for diameter 20
     * and length 4.0 under biaozhunName. D must parse as an int and L and volume as doubles; lines
     * that are blank, lack = or *, or fail to parse are skipped, and text after a second = is
     * ignored.
     */
    public static void addBiaozhunChat(String biaozhunName, String biaozhunData) {
        Set<String> user_defined_biaozhun_chat = SpTools.getStringSet("user_defined_biaozhun_chat_key", null);
        if (user_defined_biaozhun_chat == null) {
            user_defined_biaozhun_chat = new HashSet<>();
        }
        boolean isSuccess = false;
        // Empty data returns before the toast, so nothing is saved and no message is shown.
        if (TextUtils.isEmpty(biaozhunData)) {
            return;
        }
        String[] split = biaozhunData.split("\n");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (!s.contains("=")) {
                    continue;
                }
                String[] split1 = s.split("=");
                if (split1 != null) {
                    if (split1.length > 1) {
                        String s2 = split1[0];
                        String s3 = split1[1];
                        if (!TextUtils.isEmpty(s2) && s2.contains("*")) {
                            String[] split2 = s2.split("\\*");
                            if (split2 != null && split2.length > 1) {
                                String d = split2[0];
                                String l = split2[1];
                                int inD;
                                double inL;
                                double inCaiJi;
                                try {
                                    inD = Integer.parseInt(d);
                                    inL = Double.parseDouble(l);
                                    inCaiJi = Double.parseDouble(s3);
                                } catch (Exception e) {
                                    continue;
                                }
                                // A failed save is swallowed and the line still counts as success,
                                // so the standard is registered once any line parses.
                                try {
                                    Biaozhun_Customer_Chat_Utils.setCaiJi(biaozhunName, inL, inD, inCaiJi);
                                } catch (Exception e) {
                                    //保存失败时忽略
                                }
                                isSuccess = true;
                            }
                        }
                    }
                }
            }
        }
        // With no usable line the name is never registered, so getAllBiaozhun will not list it.
        if (isSuccess == false) {
            Toast.makeText(App.app, "标准输入格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        user_defined_biaozhun_chat.add(biaozhunName);
        // Type 2 routes later volume requests for this name to the table lookup.
        SpTools.setInt("biaozhun_type_" + biaozhunName, 2);
        SpTools.setStringSet("user_defined_biaozhun_chat_key", user_defined_biaozhun_chat);
    }

    //添加一个自定义标准
    public static void addBiaozhun(String biaozhunName, String biaozhunExpression) {
        Set<String> user_defined_biaozhun = SpTools.getStringSet("user_defined_biaozhun_key", null);
        if (user_defined_biaozhun == null) {
            user_defined_biaozhun = new HashSet<>();
        }
        // Adding an existing name keeps one set entry and overwrites its expression; type 1 marks
        // it as a formula standard.
        user_defined_biaozhun.add(biaozhunName);
        SpTools.setString("biaozhun_expression_" + biaozhunName, biaozhunExpression);
        SpTools.setInt("biaozhun_type_" + biaozhunName, 1);
        SpTools.setStringSet("user_defined_biaozhun_key", user_defined_biaozhun);
    }

    //删除一个自定义标准
    public static void removeBiaozhun(String biaozhunName) {
        // The selection is reset first so the selected name never points at a standard that is
        // about to disappear.
        String currentSelectBiaozhunName = getCurrentSelectBiaozhunName();
        if (currentSelectBiaozhunName.equals(biaozhunName)) {
            setCurrentSelectBiaozhunName("GB/T4814-2013(新)");
        }

        Set<String> user_defined_biaozhun = SpTools.getStringSet("user_defined_biaozhun_key", new HashSet<>());
        SpTools.removeString("biaozhun_expression_" + biaozhunName);
        SpTools.removeString("biaozhun_type_" + biaozhunName);
        user_defined_biaozhun.remove(biaozhunName);
        SpTools.setStringSet("user_defined_biaozhun_key", user_defined_biaozhun);

        // The name is removed from the table set as well, so one call deletes a standard of either
        // type.
        Set<String> user_defined_biaozhun_chat = SpTools.getStringSet("user_defined_biaozhun_chat_key", new HashSet<>());
        SpTools.removeString("biaozhun_type_" + biaozhunName);
        user_defined_biaozhun_chat.remove(biaozhunName);
        SpTools.setStringSet("user_defined_biaozhun_chat_key", user_defined_biaozhun_chat);
    }

    //获取一个自定义标准的表达式
    public static String getBiaozhunExpression(String biaozhunName) {
        // A missing expression reads as "0", which evaluates to a volume of 0.
        return SpTools.getString("biaozhun_expression_" + biaozhunName, "0");
    }

    //通过自定义标准的表达式求一个自定义标准的材积
    //类型1为表达式，其他类型从自定义材积表中读取
    public static double getBiaozhunExpressionResultByExpression(String biaozhunName, String biaozhunExpression, int d, double l) {
        String rName = "biaozhun_type_" + biaozhunName;
        // Names with no stored type default to type 1 and are evaluated as formulas.
        int type = SpTools.getInt(rName, 1);
        if (type == 1) {
            // Every D is replaced with the diameter and then every L with the length, for example
            // "0.8*L*D^2" with d=20 and l=4.0 becomes "0.8*4.0*20^2".
            String replace = biaozhunExpression.replaceAll("D", String.valueOf(d)).replaceAll("L", String.valueOf(l));
            Expression e = new Expression(replace);
            double calculate = e.calculate();
            // NaN, which mxparser returns for an expression it cannot evaluate, is passed back
            // unchanged; other results go through CaiJiUtil.sisheWuRu with 4.
            if (Double.isNaN(calculate)) {
                return calculate;
            }
            return CaiJiUtil.sisheWuRu(calculate, 4);
        } else {
            // Table standards return the stored cell, or 0 when that diameter and length has no
            // entry.
            return Biaozhun_Customer_Chat_Utils.getCaiJi(biaozhunName, l, d);
        }
    }


    //检查是否需要显示警告提示适用范围
    public static void checkIsNeedShowRangeHint(Context context, boolean bySelect) {
        String currentSelectBiaozhunName = getCurrentSelectBiaozhunName();
        boolean isNeed = false;
        // Only the four 2708-75 standards and ISO 4480-83 from the built-in list trigger the hint.
        if ("\u0413OCT 2708-75-(1-9.5m 俄罗斯)".equals(currentSelectBiaozhunName)
                || "\u0413OCT 2708-75-(0.5-0.9m 俄罗斯)".equals(currentSelectBiaozhunName)
                || "\u0413OCT 2708-75-(10-13.5m 俄罗斯)".equals(currentSelectBiaozhunName)
                || "\u0413OCT 2708-75-(树干顶部2-7m 俄罗斯)".equals(currentSelectBiaozhunName)
                || "ISO 4480-83(1-9.5m)".equals(currentSelectBiaozhunName)) {
            //需要提示
            isNeed = true;
        }
        if (isNeed) {
            // A selection made by the user always shows the plain dialog; otherwise the checkable
            // dialog appears only until the user ticks its box, which clears
            // biaozhun_slect_hint_s_key for good.
            if (bySelect) {
                DialogUtil.showMsgDialog(context, "当前选择的标准存在长度或者径级的适用范围，超出范围的材积取0，请您留意标准的适用范围！", null, null, "确定", null);
            } else {
                boolean is_need_show_hint = SpTools.getBoolean("biaozhun_slect_hint_s_key", true);
                if (is_need_show_hint) {
                    DialogUtil.showMsgCheckDialog(context, true, true, "提示", "当前选择的标准存在长度或者径级的适用范围，超出范围的材积取0，请您留意标准的适用范围！", "知道了", new DialogUtil.MsgCheckDialogCallBack() {
                        @Override
                        public void done(boolean isChecked) {
                            if (isChecked) {
                                SpTools.setBoolean("biaozhun_slect_hint_s_key", false);
                            }
                        }
                    });
                }
            }
        }
    }


}
