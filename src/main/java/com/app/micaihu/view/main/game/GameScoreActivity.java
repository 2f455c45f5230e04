/*
 * Shows a game's grade summary. It reads an article id, title and image URL from the launching
 * intent, fills the header, then requests the grade data for that id. The response sets the
 * overall score, the star bar, the rating count and one GradeItemView per grade entry. The
 * LoadView tracks page state: loading while the request runs, the error page on failure or an
 * error-flagged response, and content once the data is applied. Tapping the error page calls
 * loadGameScore again, so the first load and every retry take the same path.
 */
package com.app.micaihu.view.main.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameScoreBean;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.custom.view.RatingBarView;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.view.main.game.view.GradeItemView;
import com.app.utils.common.NumberUtils;
import com.app.utils.common.image.ImageLoader;
import com.app.widget.LoadView;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GameScoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the articleId request parameter. It is null when the intent lacks the extra, and it
     * is still put into the parameter map.
     */
    private String articleId;
    private String gameTitle;
    private String imageUrl;

    private View titleBar;
    private CustomImageView headImage;
    private TextView titleText;
    private TextView scoreText;
    private RatingBarView ratingBar;
    private TextView commentCountText;
    private LinearLayout starContainer;
    private LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("parameter1");
            gameTitle = intent.getStringExtra("parameter2");
            imageUrl = intent.getStringExtra("image_url");
        }
        // The findViewById lookups below expect this layout to have been added first.
        addContentLayout(R.layout.activity_gamescore);
        headImage = findViewById(R.id.civ_headpic);
        titleText = findViewById(R.id.tv_game_title);
        scoreText = findViewById(R.id.tv_game_score);
        ratingBar = findViewById(R.id.rb_game_score);
        commentCountText = findViewById(R.id.tv_game_comment_count);
        starContainer = findViewById(R.id.star_container);

        ImageLoader.getInstance().loadImage(headImage, imageUrl);
        titleText.setText(gameTitle);

        titleBar = findViewById(R.id.title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageView) findViewById(R.id.page_head_back_video)).setImageResource(R.drawable.left_back_click_white_selector);
        findViewById(R.id.driver_video).setVisibility(View.GONE);

        loadView = findViewById(R.id.loadview);
        // The activity handles this click itself; onClick restarts the request.
        loadView.setErrorPageClickListener(this);

        loadGameScore();
    }

    /**
     * Builds and sends the grade request, with a callback that drives the LoadView and fills the
     * views. Each call starts a new request, so repeated error-page taps each send one.
     */
    private void loadGameScore() {
        String url = "http://api.appserver.example/game/gradeScale";
        // The anonymous TypeToken subclass keeps the generic DataBean<GameScoreBean> type, which a
        // plain class literal would erase, so the response is parsed into the nested bean.
        Type type = new TypeToken<DataBean<GameScoreBean>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("articleId", articleId);
        RequestCallback<DataBean<GameScoreBean>> callback = new RequestCallback<DataBean<GameScoreBean>>() {

            @Override
            public void onSuccess(DataBean<GameScoreBean> bean) {
                // If the response is flagged as an error, none of the views are touched and the
                // error page is shown instead.
                if (bean.noErrorData()) {
                    GameScoreBean scoreBean = bean.getData();
                    String score = scoreBean.getGradeScore();
                    scoreText.setText(score);

                    String commentCount = scoreBean.getPerStartNum();
                    commentCountText.setText(commentCount + "次评分");

                    // the score is halved to fit the star rating
                    float s = NumberUtils.parseFloat(score, 0.0f);
                    // For example, "8.6" becomes 4.3 stars. An unparsable score uses the 0.0f
                    // default passed to parseFloat, which gives an empty bar.
                    s /= 2;
                    ratingBar.setStar(s);

                    List<GameScoreBean.Grade> gradeList = scoreBean.getGradeList();
                    // A null or empty grade list leaves any earlier rows in place. A non-empty
                    // list clears the container first, so a retry does not duplicate rows.
                    if (gradeList != null && !gradeList.isEmpty()) {
                        starContainer.removeAllViews();
                        for (int i = 0; i < gradeList.size(); i++) {
                            GameScoreBean.Grade gradeBean = gradeList.get(i);
                            // Each ratio is parsed with the same 0.0f default as the overall
                            // score.
                            GradeItemView itemView = new GradeItemView(GameScoreActivity.this, gradeBean.getTitle(), NumberUtils.parseFloat(gradeBean.getRatio(), 0.0f));
                            starContainer.addView(itemView);
                        }
                    }
                    // The title bar is hidden and the content shown together, 200 ms after the
                    // data has been applied.
                    loadView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBarVisible(false);
                            loadView.showContent();
                        }


                    }, 200);
                } else {
                    loadView.showErrorPage();
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                // The loading state appears as soon as the request starts, which also covers
                // retries from the error page.
                loadView.showLoading(null);
            }

            @Override
            public void onError(VolleyError ex) {
                loadView.showErrorPage();
            }

        };
        requestDataWithParams(url, type, params, callback);

    }

    @Override
    public void onClick(View v) {
        // Only the error-page view triggers a reload; other clicks are ignored.
        if (v.getId() == R.id.error_page) {
            loadGameScore();
        }
    }
}
