// Stand-in for the maker's framework: com.u1city.androidframe.Component.pictureSaver.PictureSaver, a
// picture viewer: show(view) opens the pictures given with setPictures full screen at the chosen one.
package com.u1city.androidframe.Component.pictureSaver;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.List;

public class PictureSaver {
    private Context context;
    private List<BaseModel> pictures;
    private int position;
    private Dialog dialog;

    public void setPictures(Context context, List<BaseModel> pictures, int position) {
        this.context = context;
        this.pictures = pictures;
        this.position = position;
    }

    public void show(View anchor) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                ImageLoader.getInstance().displayImage(pictures.get(index).getPicUrl(), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
    }
}
