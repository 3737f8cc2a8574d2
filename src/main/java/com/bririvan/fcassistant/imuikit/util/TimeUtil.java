package com.bririvan.fcassistant.imuikit.util;

import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * abbreviate: a short relative label ("刚刚", "n小时前", "n天前" ..., the app's before_* and
     * just_now strings). Otherwise a calendar label: "HH:mm" today, "昨天 HH:mm", "M月d日 HH:mm"
     * within this year, else "yyyy年M月d日 HH:mm".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        if (abbreviate) {
            return DateUtil.getConciseTime(milliseconds, IMUiKit.getContext());
        }
        Date date = new Date(milliseconds);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm").format(date);
        if (isSameDay(target, today)) {
            return hm;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(target, yesterday)) {
            return "昨天 " + hm;
        }
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日 HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm").format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
