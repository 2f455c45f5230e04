package com.app.micaihu.view.main.game;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.base.BaseActivity;

import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameDownloadEntity;
import com.app.micaihu.bean.game.IDownload;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.micaihu.database.AppDatabase;
import com.app.micaihu.database.NewsDatabaseHelper;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.utils.common.AppInfo;
import com.app.utils.common.NumberUtils;
import com.blankj.utilcode.util.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏下载管理：列出下载过的游戏，点击继续下载或打开
 */
public class GameDownloadActivity extends BaseActivity {

    private final List<GameDownloadEntity> records = new ArrayList<>();
    private ArrayAdapter<GameDownloadEntity> adapter;

    /**
     * 记下一个开始下载的游戏，同一游戏只留最新一条
     */
    public static synchronized void saveDownloadInfo(String gameId, String title, String url, String appIcon,
                                                     String summary, String packageName, String path, String size) {
        ContentValues values = new ContentValues();
        values.put("_id", gameId);
        values.put("name", title);
        values.put("desc", summary);
        values.put("url", url);
        values.put("logo", appIcon);
        values.put("packname", packageName);
        values.put("path", path);
        values.put("size", size);
        AppDatabase.getInstance().getHelper().getWritableDatabase()
                .replace(NewsDatabaseHelper.TABLE_GAME_DOWNLOAD, null, values);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_download;
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.lvGameDownload);
        listView.setEmptyView(findViewById(R.id.tvGameDownloadEmpty));
        adapter = new ArrayAdapter<GameDownloadEntity>(this, android.R.layout.simple_list_item_2, android.R.id.text1, records) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                GameDownloadEntity game = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(game.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(statusText(game));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameDownloadEntity game = records.get(position);
                if (AppInfo.isAppInstalled(GameDownloadActivity.this, game.getPackageName())) {
                    AppInfo.launchApp(GameDownloadActivity.this, game.getPackageName());
                } else if (!apkFile(game).exists()) {
                    GameDownloadManager.getInstance().startOrResumeDownload(game.getIUrl(), game.getIPath(), game);
                } else {
                    AppUtils.installApp(apkFile(game));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        records.clear();
        for (Map<String, String> row : AppDatabase.getInstance().queryRows(null, null, "rowid desc",
                NewsDatabaseHelper.TABLE_GAME_DOWNLOAD, null)) {
            GameDownloadEntity game = new GameDownloadEntity();
            game.setId(row.get("_id"));
            game.setName(row.get("name"));
            game.setDescribe(row.get("desc"));
            game.setApp_url(row.get("url"));
            game.setLogo(row.get("logo"));
            game.setPackageName(row.get("packname"));
            game.setPath(row.get("path"));
            game.setAppSize(row.get("size"));
            records.add(game);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ivGameDownloadBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void observeLiveEvents() {
        // 下载进度与完成时刷新各行的状态
        LiveEventBus.get("gameDownLoad", HashMap.class).observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(HashMap data) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static File apkFile(IDownload game) {
        return new File(GameDownloadManager.DOWNLOAD_DIR, game.getIPath() + ".apk");
    }

    private String statusText(GameDownloadEntity game) {
        String size = TextUtils.isEmpty(game.getAppSize()) ? "" : game.getAppSize() + "  ";
        if (AppInfo.isAppInstalled(this, game.getPackageName())) {
            return size + getString(R.string.game_download_installed);
        }
        if (apkFile(game).exists()) {
            return size + getString(R.string.game_download_done);
        }
        DownloadFileInfo info = GameDownloadManager.getInstance().getDownloadFileInfo(NumberUtils.generateTag(game.getIUrl()));
        if (info != null && "DOWNLOADING".equals(info.getDownloadStatus())) {
            return size + getString(R.string.game_download_loading);
        }
        return size + getString(R.string.game_download_paused);
    }
}
