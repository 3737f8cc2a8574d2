/*
 * Edits the naming template for standing-timber volume files, showing each placeholder tag as an
 * image chip inside an EditText. A saved template string is parsed into plain text plus chips by
 * showTagsText. The chip text is turned back into the stored string by getTagSaveData. The buttons
 * under the field offer only tags not yet used. Each edit fires the TextWatcher, which rebuilds
 * those buttons, so inserting, loading and saving all go through the same serialization.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.FlowLayout;
import com.bririvan.fcassistant.view.tagedit.LimuTitleTag;
import com.bririvan.fcassistant.view.tagedit.TitleTagDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 输入框中以图片标签编辑立木材积命名模板
 */
public class EditLimuTitleTemplateActivity extends BaseTitleActivity {

    /**
     * Log tag shared by the serialization and insert traces.
     */
    private static final String MYTAG = "MYImageSpan";
    @BindView(R.id.et_title)
    EditText et_title;

    /**
     * Sizes are in pixels, converted from dp once when the activity is created.
     */
    private int item_height = Utils.dip2px(28);
    private int space = Utils.dip2px(10);
    private int pading = Utils.dip2px(10);

    @BindView(R.id.ll_btn)
    FlowLayout ll_btn;

    /**
     * Every tag the editor knows: the built-in LimuTitleTag.TAGS, then one custom tag for each
     * saved TitleConfigLimu row.
     */
    private ArrayList<String> deftags;


    /**
     * Builds deftags before initView runs, since both showTagsText and refreshTagButton look tags
     * up there. Custom tags are numbered by row position 0..n-1, not by any database id.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        deftags = new ArrayList<>();
        deftags.addAll(Arrays.asList(LimuTitleTag.TAGS));
        List<TitleConfigLimu> list = App.getDaoSession().getTitleConfigLimuDao().loadAll();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                deftags.add(LimuTitleTag.getCustomTagPos(i));
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_title_template;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("立木材积命名方式设置");
        // The watcher is attached before the template is loaded. The clear, each append and each
        // insert inside showTagsText therefore all re-run refreshTagButton.
        et_title.addTextChangedListener(watcher);
        showTagsText(LimuTitleTag.getTitleTemplate());
        refreshTagButton();

        addTextButtonRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving writes the serialized string, with each chip replaced by its save text,
                // and then closes the screen.
                LimuTitleTag.setTitleTemplate(getTagSaveData());
                toastShort("保存成功");
                finish();
            }
        });
    }

    /**
     * Replaces the current content with LimuTitleTag.DEF_FILE_NAME and rebuilds the buttons.
     */
    @OnClick(R.id.btn_def)
    void btn_def() {
        String start = LimuTitleTag.DEF_FILE_NAME;
        showTagsText(start);
        refreshTagButton();
    }

    /**
     * Rebuilds the button row from scratch. A tag gets a button only when its save text does not
     * occur anywhere in the serialized string. Inserting a tag therefore hides its button, and
     * deleting the chip brings it back. Because this is a substring test, plain typed text that
     * happens to contain a save text also hides that button.
     */
    private void refreshTagButton() {
        ll_btn.removeAllViews();
        String tagSaveData = getTagSaveData();
        for (int i = 0; i < deftags.size(); i++) {
            String tag = deftags.get(i);
            if (tagSaveData.indexOf(tag) != -1) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setPadding(pading, 0, pading, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_dark_blue_8);
            textView.setText(LimuTitleTag.getTagName(tag));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert(tag);
                }
            });
            // Fixed height with content width. The top and right margins give the FlowLayout
            // spacing between wrapped buttons.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, item_height);
            params.rightMargin = space;
            params.topMargin = space;
            ll_btn.addView(textView, params);
        }
    }

    /**
     * Only afterTextChanged does work, and it runs after every change, including programmatic
     * ones.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshTagButton();
        }
    };

    /**
     * ImageSpan that centres the chip vertically on the text line instead of sitting on the
     * baseline.
     */
    public class MyImageSpan extends ImageSpan {
        public MyImageSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        /**
         * Splits the drawable height around a point a quarter of the font height above the
         * baseline, so the line grows to fit the chip. For example, with fontHeight 40 and
         * drHeight 60, ascent is -(30+10) = -40 and descent is 30-10 = 20, 60 in total. The width
         * returned is bounds.right, which is the chip width because getTagDrawable sets the left
         * bound to 0.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.descent = drHeight / 2 - fontHeight / 4;

                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return rect.right;
        }

        /**
         * Moves the drawable so its centre meets the text centre, (baseline + ascent + baseline +
         * descent) / 2. For example, y=100, ascent -30 and descent 10 give a centre of 90. Bounds
         * 0..60 have a centre of 30, so transY is 60 and the chip spans 60..120.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {

            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetrics fm = paint.getFontMetrics();
            int transY = (int) (((fm.ascent + y + y + fm.descent) / 2) -
                    ((drawable.getBounds().bottom + drawable.getBounds().top) / 2));
            Log.d("VerticalAlignImageSpan", "transY-> " + transY);
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Bounds must be set to the intrinsic size here, because ImageSpan draws within the bounds and
     * getSize reads its width from them.
     */
    private TitleTagDrawable getTagDrawable(String name, String save) {
        LimuTitleTag tag = new LimuTitleTag.Builder()
                .bgColor(getResources().getColor(R.color.color_zhuti))
                .text(name)
                .save_text(save)
                .textColor(Color.WHITE)
                .textSize(dip2px(15))
                .build();
        TitleTagDrawable myDrawable = new TitleTagDrawable(tag);
        myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
        return myDrawable;
    }

    //获取要保存至数据库的字符串
    private String getTagSaveData() {
        Editable edit = et_title.getEditableText();
        int length = edit.length();
        ImageSpan[] spans = edit.getSpans(0, length, ImageSpan.class);
        List<ImageSpan> sss = Arrays.asList(spans);
        // The spans are sorted by start offset so the loop walks the text left to right. The
        // endIndex bookkeeping below depends on that order.
        Collections.sort(sss, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan o1, ImageSpan o2) {
                if ((edit.getSpanStart(o1)) > (edit.getSpanStart(o2))) {
                    return 1;
                } else if ((edit.getSpanStart(o1)) < (edit.getSpanStart(o2))) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        Log.d(MYTAG, "spans " + "spans.length = " + sss.size() );
        String ss = et_title.getText().toString();
        Log.d(MYTAG, "string " + "ss = " + ss );
        Log.d(MYTAG, "string " + "ss.length = " + ss.length() );
        int endIndex = 0;
        String res = "";
        for (int i = 0; i < sss.size(); i++) {
            ImageSpan span = sss.get(i);
            TitleTagDrawable drawable = (TitleTagDrawable) span.getDrawable();
            LimuTitleTag tag = drawable.getTag();
            int start = edit.getSpanStart(span);
            int end = edit.getSpanEnd(span);
            Log.d(MYTAG, "tag " + tag.getText());
            Log.d(MYTAG, "tag " + tag.getSave_text());
            Log.d(MYTAG, "start " + start);
            Log.d(MYTAG, "end " + end);
            // endIndex is where the previous chip ended, so this takes only the gap before the
            // current chip.
            String sub = endIndex == start ? "" : ss.substring(endIndex, start);
            res += sub;
            res += tag.getSave_text();
            endIndex = end;
        }
        // Appends whatever follows the last chip, or the whole text when there are no chips.
        res += ss.substring(endIndex, ss.length());
        Log.d(MYTAG, "res " + res );
        return res;
    }

    //展示文字 并将spannable图片替换上去
    private void showTagsText(String start_text) {
        et_title.getEditableText().clear();
        ArrayList<LimuTitleTag> tags_tmp = new ArrayList<>();
        for (int i = 0; i < deftags.size(); i++) {
            String save_text = deftags.get(i);
            int pos = start_text.indexOf(save_text);
            if (pos == -1) continue;
            LimuTitleTag tag = new LimuTitleTag.Builder()
                    .bgColor(getResources().getColor(R.color.color_zhuti))
                    .text(LimuTitleTag.getTagName(save_text))
                    .save_text(save_text)
                    .textColor(Color.WHITE)
                    .textSize((int) et_title.getTextSize())
                    .start(pos)
                    .build();
            tags_tmp.add(tag);
        }
        // The loop below assumes the tags are now in ascending start order.
        Collections.sort(tags_tmp);
        int endIndex = 0;
        for (int i = 0; i < tags_tmp.size(); i++) {
            LimuTitleTag tag = tags_tmp.get(i);
            int start = tag.getStart();
            int end = start + tag.getSave_text().length();
            String sub = endIndex == start ? "" : start_text.substring(endIndex, start);
            et_title.getEditableText().append(sub);
            // insert places the chip at the current cursor and also fires the watcher.
            insert(tag.getSave_text());
            endIndex = end;
        }
        et_title.getEditableText().append(start_text.substring(endIndex, start_text.length()));
    }


    /**
     * 插入
     *
     * @param save_text
     */
    public void insert(String save_text) {
        TitleTagDrawable tagDrawable = getTagDrawable(LimuTitleTag.getTagName(save_text), save_text);
        ImageSpan imageSpan = new MyImageSpan(tagDrawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(tagDrawable.getTag().getText());
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int cursor = et_title.getSelectionStart();
        Editable edit = et_title.getEditableText();//获取EditText的文字
        Log.d(MYTAG, "insert " + "length " + et_title.getText().length());
        Log.d(MYTAG, "insert " + "index " + cursor);
        if (cursor >= 0 && cursor <= et_title.getText().length()) {//如果光标的位置有效
            edit.insert(cursor, spannableString);//光标所在位置插入文字
            Log.d(MYTAG, "insert " + "insert " + et_title.getText().toString());
        } else {
            edit.append(spannableString);//将这些文字追加到EditText的最后
            Log.d(MYTAG, "insert " + "append " + et_title.getText().toString());
        }
        System.out.println("length==============" + et_title.getText().toString().length());
        Log.d("insert", "insert " + et_title.getText().toString());//插入后的最后总的文字
        Log.d("insert", "length " + et_title.getText().toString().length());//插入后的文字总长度
    }
}
