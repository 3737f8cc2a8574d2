/*
 * Finds, in a list of calculator detail records, the first one whose tree type, length, dengji and
 * diameter all equal those of a target, in two overloads with identical logic for
 * CalculatorDetailData and FCCalculatorDetailData. A null or empty list, a null target, or no
 * match yields null; otherwise the result is the list's own element at the first matching
 * position.
 */
package com.bririvan.fcassistant.activitys.calculator.utils;

import com.bririvan.fcassistant.activitys.assistant.bean.FCCalculatorDetailData;
import com.bririvan.fcassistant.bean.CalculatorDetailData;

import java.util.List;

public class CalculatorDetailUtils {


    //是否已包含该单体
    public static CalculatorDetailData containsItem(List<CalculatorDetailData> details,CalculatorDetailData data){
        if (details==null||details.size()==0){
            return null;
        }
        if (data==null){
            return null;
        }
        for (int i=0;i<details.size();i++){
            CalculatorDetailData item=details.get(i);
            String itemTree=item.getTreeType();
            double itemLength=item.getLength();
            String  itemDengjiName=item.getDengji();
            int  iteDiameter=item.getDiameter();

            String targetTree=data.getTreeType();
            double targetLength=data.getLength();
            String  targetDengjiName=data.getDengji();
            int  targetDiameter=data.getDiameter();

            // Lengths are compared with ==, so 4.0 matches 4.0 but not 3.9999; tree type and
            // dengji are compared by calling equals on the list item's values, so those must not
            // be null.
            if (itemTree.equals(targetTree)&&itemLength==targetLength&&itemDengjiName.equals(targetDengjiName)&&iteDiameter==targetDiameter){
                return item;
            }
        }
        return null;
    }

    //是否已包含该单体
    public static FCCalculatorDetailData containsItem(List<FCCalculatorDetailData> details, FCCalculatorDetailData data){
        if (details==null||details.size()==0){
            return null;
        }
        if (data==null){
            return null;
        }
        for (int i=0;i<details.size();i++){
            FCCalculatorDetailData item=details.get(i);
            String itemTree=item.getTreeType();
            double itemLength=item.getLength();
            String  itemDengjiName=item.getDengji();
            int  iteDiameter=item.getDiameter();

            String targetTree=data.getTreeType();
            double targetLength=data.getLength();
            String  targetDengjiName=data.getDengji();
            int  targetDiameter=data.getDiameter();

            // Same four-field match as the other overload, returning the first hit in list order.
            if (itemTree.equals(targetTree)&&itemLength==targetLength&&itemDengjiName.equals(targetDengjiName)&&iteDiameter==targetDiameter){
                return item;
            }
        }
        return null;
    }
}
