/*
 * Holds the drawing attributes of one title tag and the static helpers that turn a stored
 * file-name template into a concrete name. Instances are made through Builder, and compareTo
 * orders them by start. The template is read from SpTools preferences, with DEF_FILE_NAME as the
 * fallback. Every placeholder is its label wrapped in TAG_START and TAG_END. getDefName fills the
 * date and time placeholders from the current calendar, then fills numbered custom placeholders
 * from a list, then deletes any custom placeholders still left.
 */
package com.bririvan.fcassistant.view.tagedit;

import com.bririvan.fcassistant.util.SpTools;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LimuTitleTag implements Comparable<LimuTitleTag> {
    private int bgColor;
    private int textColor;
    private String text;
    private float textSize;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Offset that compareTo sorts by; it is copied from the Builder and can be changed later
     * through setStart.
     */
    private int start;

    /**
     * Second string kept next to the displayed text; it is copied from the Builder and is not used
     * by the drawing code in TitleTagDrawable.
     */
    private String save_text;

    public static final String TAG_START = "##==&&";
    public static final String TAG_END = "&&==##";

    public static final String TAG_YEAR = "##==&&年&&==##";
    public static final String TAG_MONTH = "##==&&月&&==##";
    public static final String TAG_DAY = "##==&&日&&==##";

    public static final String TAG_HOUR = "##==&&小时&&==##";
    public static final String TAG_MINUTE = "##==&&分钟&&==##";
    public static final String TAG_SECOND = "##==&&秒&&==##";


    /**
     * Preference key under which setTitleTemplate stores the template and getTitleTemplate reads
     * it.
     */
    private static final String TITLETEMPLATE_KEY = "titletemplate_key";

    public static void setTitleTemplate(String titleTemplate) {
        SpTools.setString(TITLETEMPLATE_KEY, titleTemplate);
    }

    public static String getTitleTemplate() {
        // When nothing has been stored yet, DEF_FILE_NAME is returned, so callers always get a
        // template.
        String template = SpTools.getString(TITLETEMPLATE_KEY, DEF_FILE_NAME);
        return template;
    }


    /**
     * Default template: a fixed prefix, then year, month, day, hour and minute placeholders joined
     * by hyphens. There is no seconds placeholder.
     */
    public static final String DEF_FILE_NAME = String.format("立木材积-%s-%s-%s-%s-%s", TAG_YEAR, TAG_MONTH, TAG_DAY, TAG_HOUR, TAG_MINUTE);

    /**
     * The six date and time placeholders in order, from year down to second.
     */
    public static final String[] TAGS = new String[]{TAG_YEAR, TAG_MONTH, TAG_DAY, TAG_HOUR, TAG_MINUTE, TAG_SECOND};

    public static String getDefName(List<String> customNameMaps) {
        Date date = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and is stored as 3. None of the
        // numbers is zero-padded, so minute 5 becomes "5".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);


        String titleTemplate = LimuTitleTag.getTitleTemplate();
        String llimufileNameTemplate = titleTemplate.replaceAll(TAG_YEAR, String.valueOf(year))
                .replaceAll(TAG_MONTH, String.valueOf(month))
                .replaceAll(TAG_DAY, String.valueOf(day))
                .replaceAll(TAG_HOUR, String.valueOf(hour))
                .replaceAll(TAG_MINUTE, String.valueOf(minute))
                .replaceAll(TAG_SECOND, String.valueOf(second));

        // Entry i fills custom placeholder i+1. Each value is inserted as plain text, so a '$' or
        // '\' in it is kept as written.
        if (customNameMaps != null) {
            if (customNameMaps != null) {
                for (int i = 0; i < customNameMaps.size(); i++) {
                    llimufileNameTemplate = llimufileNameTemplate.replace(getCustomTagPos(i), customNameMaps.get(i));
                }
            }
        }
        // Deletes custom placeholders 1 to 100 (pos 0 to 99) that no list entry filled, so no
        // unfilled marker is left in the name. A placeholder numbered above 100 would stay.
        for (int i = 0; i < 100; i++) {
            llimufileNameTemplate = llimufileNameTemplate.replaceAll(getCustomTagPos(i), "");
        }

        return llimufileNameTemplate;
    }

    /**
     * pos counts from zero but the label counts from one: pos 0 gives TAG_START, the label text,
     * "1", then TAG_END.
     */
    public static String getCustomTagPos(int pos) {
        return TAG_START + "自定义填写项目" + (pos + 1) + TAG_END;
    }

    /**
     * Strips both markers and leaves only the label, for example TAG_YEAR becomes its bare year
     * label. A null argument is returned as null.
     */
    public static String getTagName(String DefaultValue) {
        if (DefaultValue != null) {
            return DefaultValue.replaceAll(TAG_START, "").replaceAll(TAG_END, "");
        } else {
            return DefaultValue;
        }
    }

    /**
     * Package-private, so code outside this package builds instances through Builder.
     */
    LimuTitleTag(Builder builder) {
        this.bgColor = builder.bgColor;
        this.textColor = builder.textColor;
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.save_text = builder.save_text;
        this.start = builder.start;
    }

    public String getSave_text() {
        return save_text;
    }

    public void setSave_text(String save_text) {
        this.save_text = save_text;
    }

    public static class Builder {
        private int bgColor;
        private int textColor;
        private String text;
        private float textSize;
        private int start;
        private String save_text;

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder save_text(String save_text) {
            this.save_text = save_text;
            return this;
        }

        /**
         * Takes an int but stores it in the float field.
         */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder start(int start) {
            this.start = start;
            return this;
        }

        public LimuTitleTag build() {
            return new LimuTitleTag(this);
        }
    }

    /**
     * 设置TagView背景色
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * 设置字体颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置文字内容
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * 设置文字字体大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }


    /**
     * 根据start大小排序
     *
     * @param tag
     * @return
     */
    @Override
    public int compareTo(LimuTitleTag tag) {
        // A null argument compares as equal instead of throwing.
        if (tag == null) {
            return 0;
        }
        // Ascending by start: start 3 against start 10 gives -7, so the tag at 3 sorts first.
        return this.getStart() - tag.getStart();
    }
}
