package com.app.micaihu.view.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.HackyViewPager;
import com.app.micaihu.custom.view.PhotoViewPager;
import com.app.micaihu.view.newsdetail.adapter.GalleryPagerAdapter;

import java.util.ArrayList;

/**
 * 看大图：parameter1 图片地址列表，parameter2 打开时显示第几张，title 可选的标题。单击图片关闭。
 */
public class ImageShowActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        PhotoViewPager.OnTouchMoveListener {

    private ArrayList<String> imageUrls;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("parameter1");
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        int index = intent.getIntExtra("parameter2", 0);
        if (index < 0 || index >= imageUrls.size()) {
            index = 0;
        }
        String title = intent.getStringExtra("title");

        HackyViewPager viewPager = findViewById(R.id.vp_imageshow);
        indexText = findViewById(R.id.tv_imageshow_index);
        TextView titleText = findViewById(R.id.tv_imageshow_title);
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(imageUrls);
        adapter.setPhotoListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        if (imageUrls.isEmpty()) {
            indexText.setVisibility(View.GONE);
            return;
        }
        indexText.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onImageLongClick() {
    }

    @Override
    public void onImageClick() {
        finish();
    }
}
