/*
 * View holder for a game video item. It binds a thumbnail and a title view, keeps the root in
 * mContentView, and tags the root with itself. loadData sets the title and loads the first
 * thumbnail only when the array has at least one entry.
 */
package com.app.micaihu.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

public class ViewGameVideoFour {


	public CustomImageView img;
	public TextView title;
	public View mContentView;
	
	 public ViewGameVideoFour(View convertView){
    	initView(convertView);
    }
	
    public void initView(View convertView) {
    	mContentView = convertView;    	
        img = convertView.findViewById(R.id.thumb);
        title =  convertView.findViewById(R.id.item_public_title);
        convertView.setTag(this);
    }
	
	public void loadData(NewsEntity newsEntity){
		title.setText(newsEntity.getArticleTitle());
		if (newsEntity.getArticleThumb()!=null 
				&&newsEntity.getArticleThumb().length>=1) {
			ImageLoader.getInstance().loadImage(img, newsEntity.getArticleThumb()[0]);
		}
	}

}
