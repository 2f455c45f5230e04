/*
 * View holder for a related-video list row. initView finds the subviews, sizes the thumbnail and
 * its overlay through LayoutUtils to 324 by 232 scaled to 1080, and stores the holder as the row's
 * tag. loadData fills the parent's fields, then the thumbnail, period label, play count and an
 * attribute icon fetched over the network. Labels are shown or hidden to match each entry, so a
 * reused row does not keep the previous entry's state.
 */
package com.app.micaihu.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

import com.android.volley.Response;

/**相关视频
 */
public class ViewAboutVideoSmallImg extends ViewNewsParent{

	public CustomImageView smallImg;
	public View videoPic;
	public TextView period;
	public ImageView attrImg;
	public TextView playCount;

	public ViewAboutVideoSmallImg(View convertView){
		initView(convertView);
	}

    @Override
    public void initView(View convertView) {
    	super.initView(convertView);
        smallImg = convertView.findViewById(R.id.item_small_image);
        videoPic =  convertView.findViewById(R.id.item_video_pic);
        period = convertView.findViewById(R.id.item_period);
		attrImg =  convertView.findViewById(R.id.item_attricon);
		// Clears the inherited publishTime reference; the item_public_time view is bound to
		// playCount instead and shows the play count.
		publishTime = null;
		playCount = convertView.findViewById(R.id.item_public_time);
		LayoutUtils.setSizeScaledTo1080(smallImg, 324, 232);
		LayoutUtils.setSizeScaledTo1080(videoPic, 324, 232);
        convertView.setTag(this);
    }

    @Override
    public void loadData(NewsEntity newsEntity){
    	super.loadData(newsEntity);
		// Only the first thumbnail is loaded; a null or empty array leaves the image view
		// untouched.
		if (newsEntity.getArticleThumb()!=null&&newsEntity.getArticleThumb().length>0) {
			ImageLoader.getInstance().loadImage(smallImg, newsEntity.getArticleThumb()[0]);
		}
    	String periodText =newsEntity.getPeriod();
    	// An empty period hides the label, and a non-empty one sets the text and shows the label
    	// if it was hidden. For example, a row reused for an entry with period "03" after one with
    	// none turns GONE back to VISIBLE.
    	if (TextUtils.isEmpty(periodText)&&period.getVisibility()==View.VISIBLE) {
    		period.setVisibility(View.GONE);
		}else if (!TextUtils.isEmpty(periodText)) {
			period.setText(newsEntity.getPeriod());
			if (period.getVisibility()==View.GONE) {
				period.setVisibility(View.VISIBLE);
			}
		}			
 
		playCount.setText(newsEntity.getClickNum()+"播放");		
    	
		if (attrImg==null||!TextUtils.isEmpty(newsEntity.getAttrIcon())) {
			// The icon bitmap arrives asynchronously; the callback shows it only if a bitmap came
			// back and attrImg exists.
			HttpClient.requestBitmap(newsEntity.getAttrIcon(),"", 0,0, new Response.Listener<Bitmap>() {
				
				@Override
				public void onResponse(Bitmap response) {
					if (response != null&&attrImg!=null) {
						attrImg.setVisibility(View.VISIBLE);
						attrImg.setImageBitmap(response);
					}
				}
			}, null);
			
		}else if ( attrImg!=null&&attrImg.getVisibility()==View.VISIBLE) {
			// Hides an icon left visible from an earlier entry when this entry has none.
			attrImg.setVisibility(View.GONE);
		}

    }

}
