/*
 * Fixed app values: the code-resend countdown in seconds, and the log lengths and species written
 * on first use.
 */
package com.bririvan.fcassistant.common;

public class Constants {

    /**
     * 短信验证码重发倒计时（秒）
     */
    public static final int VertifyCodeTimeOut = 60;

    /**
     * 首次使用时写入的原木长度（米）
     */
    public static final Double[] initLengths = {2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0, 6.0};

    /**
     * 首次使用时写入的树种，不能为空
     */
    public static final String[] initTypes = {"杉木", "松木", "杨木", "桉木"};
}
