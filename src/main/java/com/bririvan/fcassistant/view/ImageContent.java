/*
 * Shows a list of image paths as a fixed grid of up to nine tiles inside a horizontal
 * LinearLayout. A caller passes either a JSON array string or a list. setImages clears the old
 * children and picks one of nine inflated layouts by list size. It then sizes that layout's rows
 * from content_width, loads each path through loadImg and wires each tile with setOnClickListener.
 * A tile tap opens WoodCircleImageActivity with the whole list and the tapped index. Every call
 * rebuilds the children from scratch, and the only state kept between calls is the width computed
 * when the view is created.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.WoodCircleImageActivity;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.UIUtil;

import java.util.List;

public class ImageContent extends LinearLayout {

    /**
     * Usable width for the grid, in pixels: App.getScreenWidth() minus the four dip2px results for
     * 20, 20, 30 and 10 (80 in all). It is worked out once per instance, when the view is
     * constructed, and every layout method sizes its tiles from it. Example: with a 1080 px screen
     * and the four terms summing to 240 px, content_width is 840.
     */
    private int content_width = App.getScreenWidth() - UIUtil.dip2px(20.0F) - UIUtil.dip2px(20.0F) - UIUtil.dip2px(30.0F) - UIUtil.dip2px(10.0F);

    public ImageContent(Context context){
        this(context, null);
    }

    public ImageContent(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public ImageContent(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // Horizontal orientation, so the single inflated grid layout is the only child in this
        // container's row; the grid's own rows come from the inflated XML.
        setOrientation(HORIZONTAL);
    }

    /**
     * Accepts the images as a JSON array of strings, converted by JsonUtil.toList. A null or empty
     * string only clears the current tiles. A non-empty string goes through the list overload,
     * which also just clears when the parse yields null or an empty list.
     */
    public void setImages(String images_str) {
        if(!TextUtils.isEmpty(images_str)){
            List<String> images = JsonUtil.toList(images_str, String.class);
            setImages(images);
        }else{
            removeAllViews();
        }
    }

    /**
     * Rebuilds the grid for the given paths. Sizes 1 to 8 each have their own layout method. Any
     * size of 9 or more goes to addImage9, which shows only the first nine paths.
     */
    public void setImages(List<String > images){

        // Clearing first makes repeated calls replace the tiles rather than add a second grid
        // beside the first.
        removeAllViews();

        if(images==null||images.size()==0){
            return;
        }

        if(images.size()==1){
            addImage1(images);
        }else if(images.size()==2){
            addImage2(images);
        }else if(images.size()==3){
            addImage3(images);
        }else if(images.size()==4){
            addImage4(images);
        }else if(images.size()==5){
            addImage5(images);
        }else if(images.size()==6){
            addImage6(images);
        }else if(images.size()==7){
            addImage7(images);
        }else if(images.size()==8){
            addImage8(images);
        }else {
            addImage9(images);
        }


    }


    /**
     * Every tile's image goes through this one method, so a change to how paths become loaded
     * images needs to be made only here.
     */
    private void loadImg(String img_path,ImageView iv){
        COSUtils.loadSignImg(getContext(),img_path,iv);
    }

    /**
     * On a tap, opens WoodCircleImageActivity with the extras select_pos (this tile's index) and
     * images (the whole list serialised to JSON). The launch happens only when the view's context
     * is an Activity; with any other context the tap does nothing. The list and index are captured
     * when the listener is wired, not read at tap time.
     */
    private void setOnClickListener(ImageView iv, final List<String> images, final int pos){
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                if(context!=null && context instanceof Activity){
                    Intent intent = new Intent(context, WoodCircleImageActivity.class);
                    intent.putExtra("select_pos",pos);
                    intent.putExtra("images", JsonUtil.toJson(images));
                    ((Activity) context).startActivity(intent);
                }
            }
        });
    }

    /**
     * A single image is shown larger than a grid cell: half of content_width wide and four-thirds
     * of that width tall. Example: content_width 840 gives a tile 420 px wide and 560 px tall. The
     * int division and the float-to-int cast both drop any fraction.
     */
    private void addImage1(final List<String> images){
        View view = View.inflate(getContext(),R.layout.item_image_content1,null);
        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        int img_width = content_width/2;
        iv_img_1.getLayoutParams().width = img_width;
        iv_img_1.getLayoutParams().height=(int) (img_width/3.0f*4.0f);
        loadImg(images.get(0),iv_img_1);
        setOnClickListener(iv_img_1,images,0);
        // View.inflate with a null parent drops the layout root's own XML parameters, so full
        // width and wrap-content height are supplied here, and the same is done in every layout
        // method.
        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage2(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content2,null);

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);

        // Cell size for a three-column row: content_width minus two gaps of the
        // wood_circles_image_space dimension, split three ways and truncated. Example: 840 px with
        // a 12 px gap gives (840 - 24) / 3 = 272. Two images reuse this three-column size. The
        // value sets only the height of the row container ll_1.
        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);
        view.findViewById(R.id.ll_1).getLayoutParams().height=img_width;

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage3(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content3,null);

        // Same cell size as the two-image case. Three images fit in one row, so only ll_1's height
        // is set.
        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);
        view.findViewById(R.id.ll_1).getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage4(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content4,null);

        // Four images span two rows, ll_1 and ll_2, and each row gets the three-column cell
        // height. How the four tiles are split between the rows is set by item_image_content4, not
        // by this code.
        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);

        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage5(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content5,null);

        // Five images still use two rows of cell height, the same as four and six.
        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);
        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);
        ImageView iv_img_5 = view.findViewById(R.id.iv_img_5);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);
        loadImg(images.get(4),iv_img_5);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);
        setOnClickListener(iv_img_5,images,4);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage6(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content6,null);

        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);

        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);
        ImageView iv_img_5 = view.findViewById(R.id.iv_img_5);
        ImageView iv_img_6 = view.findViewById(R.id.iv_img_6);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);
        loadImg(images.get(4),iv_img_5);
        loadImg(images.get(5),iv_img_6);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);
        setOnClickListener(iv_img_5,images,4);
        setOnClickListener(iv_img_6,images,5);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage7(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content7,null);

        // From seven images on, a third row, ll_3, is also sized, so 7, 8 and 9 images all take
        // three rows of cell height.
        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);

        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);
        View ll_3 = view.findViewById(R.id.ll_3);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;
        ll_3.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);
        ImageView iv_img_5 = view.findViewById(R.id.iv_img_5);
        ImageView iv_img_6 = view.findViewById(R.id.iv_img_6);
        ImageView iv_img_7 = view.findViewById(R.id.iv_img_7);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);
        loadImg(images.get(4),iv_img_5);
        loadImg(images.get(5),iv_img_6);
        loadImg(images.get(6),iv_img_7);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);
        setOnClickListener(iv_img_5,images,4);
        setOnClickListener(iv_img_6,images,5);
        setOnClickListener(iv_img_7,images,6);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    private void addImage8(final List<String> images){

        View view = View.inflate(getContext(),R.layout.item_image_content8,null);

        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);

        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);
        View ll_3 = view.findViewById(R.id.ll_3);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;
        ll_3.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);
        ImageView iv_img_5 = view.findViewById(R.id.iv_img_5);
        ImageView iv_img_6 = view.findViewById(R.id.iv_img_6);
        ImageView iv_img_7 = view.findViewById(R.id.iv_img_7);
        ImageView iv_img_8 = view.findViewById(R.id.iv_img_8);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);
        loadImg(images.get(4),iv_img_5);
        loadImg(images.get(5),iv_img_6);
        loadImg(images.get(6),iv_img_7);
        loadImg(images.get(7),iv_img_8);

        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);
        setOnClickListener(iv_img_5,images,4);
        setOnClickListener(iv_img_6,images,5);
        setOnClickListener(iv_img_7,images,6);
        setOnClickListener(iv_img_8,images,7);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage9(final List<String> images){

        // The nine-image layout is also used for lists longer than nine, and only indices 0 to 8
        // are loaded and given tiles.
        View view = View.inflate(getContext(),R.layout.item_image_content9,null);

        int img_width = (int) ((content_width-getResources().getDimension(R.dimen.wood_circles_image_space)*2)/3.0f);

        View ll_1 = view.findViewById(R.id.ll_1);
        View ll_2 = view.findViewById(R.id.ll_2);
        View ll_3 = view.findViewById(R.id.ll_3);

        ll_1.getLayoutParams().height=img_width;
        ll_2.getLayoutParams().height=img_width;
        ll_3.getLayoutParams().height=img_width;

        ImageView iv_img_1 = view.findViewById(R.id.iv_img_1);
        ImageView iv_img_2 = view.findViewById(R.id.iv_img_2);
        ImageView iv_img_3 = view.findViewById(R.id.iv_img_3);
        ImageView iv_img_4 = view.findViewById(R.id.iv_img_4);
        ImageView iv_img_5 = view.findViewById(R.id.iv_img_5);
        ImageView iv_img_6 = view.findViewById(R.id.iv_img_6);
        ImageView iv_img_7 = view.findViewById(R.id.iv_img_7);
        ImageView iv_img_8 = view.findViewById(R.id.iv_img_8);
        ImageView iv_img_9 = view.findViewById(R.id.iv_img_9);

        loadImg(images.get(0),iv_img_1);
        loadImg(images.get(1),iv_img_2);
        loadImg(images.get(2),iv_img_3);
        loadImg(images.get(3),iv_img_4);
        loadImg(images.get(4),iv_img_5);
        loadImg(images.get(5),iv_img_6);
        loadImg(images.get(6),iv_img_7);
        loadImg(images.get(7),iv_img_8);
        loadImg(images.get(8),iv_img_9);

        // The tap handlers receive the full list. With more than nine paths, the opened activity
        // therefore gets all of them, not just the nine shown.
        setOnClickListener(iv_img_1,images,0);
        setOnClickListener(iv_img_2,images,1);
        setOnClickListener(iv_img_3,images,2);
        setOnClickListener(iv_img_4,images,3);
        setOnClickListener(iv_img_5,images,4);
        setOnClickListener(iv_img_6,images,5);
        setOnClickListener(iv_img_7,images,6);
        setOnClickListener(iv_img_8,images,7);
        setOnClickListener(iv_img_9,images,8);

        addView(view,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
