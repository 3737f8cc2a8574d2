/*
 * Computes stem volume from diameter for two eucalyptus tables. A power term in D is multiplied by
 * a second factor that is itself built from D and then raised to a power. getCaiji matches the
 * requested table by equals and picks the coefficient set. All arithmetic is done in BigDecimal.
 */
package com.bririvan.fcassistant.util.limu.oneparam;

import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GUANG_XI_ANMU_DB_45_T_ONE_Utils {
    private static final String PRE = "";

    /**
     * Both constants are public and carry the same description string, so only the name tells them
     * apart.
     */
    public static final LimuBiaozhunInfo ANMU_DB_45_JWA =new LimuBiaozhunInfo("巨尾桉一元立木材积表","DB45/T XXXX-2022 优良无性系桉树二元立木材积表(广西 征求意见稿)");
    public static final LimuBiaozhunInfo ANMU_DB_45_WYA =new LimuBiaozhunInfo("尾叶桉一元立木材积表","DB45/T XXXX-2022 优良无性系桉树二元立木材积表(广西 征求意见稿)");


    public static List<LimuBiaozhunInfo> getAllBiaozhun(){
        List<LimuBiaozhunInfo> list = new ArrayList<>();
        list.add(ANMU_DB_45_JWA);
        list.add(ANMU_DB_45_WYA);
        return list;
    }

    /**
     * Any table other than these two, including null, yields 0.0.
     */
    public static double getCaiji(LimuBiaozhunInfo biaozhun,int diameter){
        if(ANMU_DB_45_JWA.equals(biaozhun)){
            return getJWACaiji(diameter);
        }else if(ANMU_DB_45_WYA.equals(biaozhun)){
            return getWYACaiji(diameter);
        }
        return 0.0;
    }

    /**
     * The coefficients are passed as decimal text, not as doubles. The two species share b0, b1
     * and c3 and differ only in c0, c1 and c2. Both use a negative c1.
     */
    private static double getJWACaiji(int diameter){
        String b0="0.00004354";
        String b1="1.71874";
        String c0="94.50591";
        String c1="-0.010675";
        String c2="0.81276";
        String c3="1.19727";
        return getCaiji(diameter,b0,b1,c0,c1,c2,c3);
    }

    private static double getWYACaiji(int diameter){
        String b0="0.00004354";
        String b1="1.71874";
        String c0="34.51484";
        String c1="-0.045615";
        String c2="0.8571";
        String c3="1.19727";
        return getCaiji(diameter,b0,b1,c0,c1,c2,c3);
    }


    /**
     * Computes a = b0 · D^b1, then b = c0 · (1 − getE()^(c1 · D))^c2, then v = a · b^c3. The
     * result is passed to CaiJiUtil.sisheWuRu with 5, one more than the DB 2110 tables use.
     */
    private static double getCaiji(int diameter,String b0,String b1,String c0,String c1,String c2,String c3){
        BigDecimal bd0 = BigUtil.getBigDecimal(b0);
        BigDecimal bd1 = BigUtil.getBigDecimal(b1);
        BigDecimal bc0 = BigUtil.getBigDecimal(c0);
        BigDecimal bc1 = BigUtil.getBigDecimal(c1);
        BigDecimal bc2 = BigUtil.getBigDecimal(c2);
        BigDecimal bc3 = BigUtil.getBigDecimal(c3);
        BigDecimal bdD = BigUtil.getBigDecimal(diameter);
        BigDecimal a = BigUtil.mul(bd0, BigUtil.pow(bdD, bd1));

        BigDecimal b = BigUtil.mul(bc0, BigUtil.pow(
                BigUtil.sub(1.0, BigUtil.pow(BigUtil.getE(), BigUtil.mul(bc1, bdD))), bc2));

        // Uses BigDecimal.multiply directly rather than BigUtil.mul, unlike the first factor.
        BigDecimal v = a.multiply(BigUtil.pow(b, bc3));
        v = CaiJiUtil.sisheWuRu(v,5);

        return v.doubleValue();
    }
}
