/*
 * Routes the user to a calculator screen chosen by a name stored in SpTools. On a first open from
 * the home page, startHomeCalculator launches ChooseCalculatorTypeActivity for a result with
 * request code 1101, and the host must hand that result to onActivityResultStartCalculator, which
 * opens the stored calculator and clears the first-open flag. chooseCalculatorType starts the same
 * chooser but keeps a static callback, which onActivityResult calls with the returned name and
 * onDestroy releases. Both result handlers ignore other request codes and non-OK results.
 */
package com.bririvan.fcassistant.activitys.calculator.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bririvan.fcassistant.activitys.calculator.CalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.ChooseCalculatorTypeActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.KeyboardCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.MultiLengthCalculatorActivity2;
import com.bririvan.fcassistant.activitys.calculator.NewCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParamGridCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.OneParameterCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.limucaiji.TwoParameterCalculatorActivity;
import com.bririvan.fcassistant.util.SpTools;

public class CalculatorVersionUtils {

    /**
     * Holds one callback at a time: a later chooseCalculatorType call replaces it, and it stays
     * referenced until onDestroy clears it.
     */
    private static ChooseCalculatorTypeCallBack chooseCalculatorTypeCallBack;
    private static final int REQUEST_CODE=1101;

    //第一次点击主页的计算器，弹出选择计算器类型选择框，再打开
    public static void startHomeCalculator(Fragment fragment){
        if (fragment==null){
            return;
        }
        // Defaults to true, so the chooser shows until onActivityResultStartCalculator sets the
        // flag to false after an OK result.
        boolean isFirstOpen=SpTools.getBoolean("is_first_open_calculator",true);
        if (isFirstOpen){
            showChooseCalculatorTypeActivityForResult(fragment);
        }else{
            // getActivity may be null for a detached fragment, in which case startCalculator
            // returns without launching anything.
            startCalculator(fragment.getActivity());
        }
    }

    public static void showChooseCalculatorTypeActivityForResult(Fragment fragment){
        if (fragment != null){
            // Started through the fragment, so the result arrives in the fragment's
            // onActivityResult.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), ChooseCalculatorTypeActivity.class), REQUEST_CODE);
        }
    }

    public static void chooseCalculatorType(Activity activity, ChooseCalculatorTypeCallBack chooseCalculatorTypeCallBack){
        if (activity != null){
            CalculatorVersionUtils.chooseCalculatorTypeCallBack=chooseCalculatorTypeCallBack;
            activity.startActivityForResult(new Intent(activity, ChooseCalculatorTypeActivity.class), REQUEST_CODE);
        }
    }

    public static void startCalculator(Activity activity){
        if (activity == null){
            return;
        }
        // A missing key falls back to "多长度计算" and so opens MultiLengthCalculatorActivity2; any
        // stored name not in this chain opens CalculatorActivity.
        String calculatorName=SpTools.getString("select_calculator_key","多长度计算");
        if ("多长度计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, MultiLengthCalculatorActivity2.class));
        }else if ("矩阵输入计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, GridInputCalculatorActivity.class));
        }else if ("键盘输入计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, KeyboardCalculatorActivity.class));
        }else if ("多项输入计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, NewCalculatorActivity.class));
        }else if ("一元立木材积计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, OneParamGridCalculatorActivity.class));
        }else if ("一元立木材积计算(列表)".equals(calculatorName)){
            activity.startActivity(new Intent(activity, OneParameterCalculatorActivity.class));
        }else if ("二元立木材积计算".equals(calculatorName)){
            activity.startActivity(new Intent(activity, TwoParameterCalculatorActivity.class));
        }else{
            activity.startActivity(new Intent(activity, CalculatorActivity.class));
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){

        if (requestCode==REQUEST_CODE){
            if (resultCode==Activity.RESULT_OK){
                // The extra may be absent, in which case the callback receives null.
                if (data!=null){
                    String name=data.getStringExtra("choose_type_name");
                    if (chooseCalculatorTypeCallBack!=null){
                        chooseCalculatorTypeCallBack.chooseType(name);
                    }
                }
            }
        }
    }

    public static void onActivityResultStartCalculator(Activity activity,int requestCode, int resultCode, Intent data){

        if (requestCode==REQUEST_CODE){
            if (resultCode==Activity.RESULT_OK){
                startCalculator(activity);
                // Cleared after the launch and only on RESULT_OK, so a cancelled chooser appears
                // again on the next home-page open.
                SpTools.setBoolean("is_first_open_calculator",false);
            }
        }
    }


    public static void onDestroy(){
        // Drops the static reference to the caller's callback.
        chooseCalculatorTypeCallBack=null;
    }

    public interface ChooseCalculatorTypeCallBack{
        void chooseType(String typeName);
    }
}
