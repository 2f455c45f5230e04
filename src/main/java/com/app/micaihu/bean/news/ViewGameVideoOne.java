/*
 * View holder for a full-width game video row. initView binds the player, download view and name
 * label, loads a fixed drawable into the inherited mark view, and tags the root with the holder.
 * loadData fills the parent's fields through loadDataNoMark, sets up the player from the entry,
 * shows the app name and size, and puts the entry on the download view's tag.
 */
package com.app.micaihu.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.components.downandupload.LoadingView;
import com.app.micaihu.videoplayer.JCVideoPlayerGame;
import com.app.utils.common.image.ImageLoader;

/**仅屏幕宽度的视频
 */
public class ViewGameVideoOne extends ViewNewsParent{

	private JCVideoPlayerGame jcVideoPlayerStandard;

	private LoadingView downloadView;
	private TextView gameName;


	
    public ViewGameVideoOne(View convertView){
       	initView(convertView);
    }

    @Override
    public void initView(View convertView) {
    	super.initView(convertView);
        jcVideoPlayerStandard = convertView.findViewById(R.id.item_videoplayer);
        downloadView = convertView.findViewById(R.id.ad_download);
		gameName = convertView.findViewById(R.id.item_public_author);
		ImageLoader.getInstance().loadResource(mark,R.drawable.infor_list_home_game,false);
        convertView.setTag(this);
    }

    @Override
    public void loadData(NewsEntity newsEntity){
    	super.loadDataNoMark(newsEntity);   
		// The entry must carry at least one thumbnail, because element 0 is read directly.
		jcVideoPlayerStandard.setUp(newsEntity.getVideoCurl()
				, 1
				, newsEntity.getArticleTitle()
				,newsEntity.getArticleThumb()[0],newsEntity.getPlayTime());
		jcVideoPlayerStandard.setNewsEntity(newsEntity, newsEntity.getUrlStatus());

		// App name and size are joined by one space, for example "Game 120M".
		gameName.setText(newsEntity.getAppName() + " " + newsEntity.getAppSize());
		downloadView.setTag(newsEntity);
    }

	
}
