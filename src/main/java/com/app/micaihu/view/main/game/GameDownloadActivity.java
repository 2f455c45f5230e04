package com.app.micaihu.view.main.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.app.micaihu.R;
import com.app.micaihu.bean.game.GameDownloadEntity;
import com.app.micaihu.custom.components.downandupload.GameDownloadManager;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.utils.common.AppInfo;
import com.app.utils.common.NumberUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏下载管理：列出下载过的游戏，点击继续下载或打开
 */
public class GameDownloadActivity extends BaseActivity {

    private static final String RECORDS_KEY = "game_download_records";

    private final List<GameDownloadEntity> records = new ArrayList<>();
    private ArrayAdapter<GameDownloadEntity> adapter;

    /**
     * 记下一个开始下载的游戏，同一游戏只留最新一条
     */
    public static synchronized void saveDownloadInfo(String gameId, String title, String url, String appIcon,
                                                     String summary, String packageName, String path, String size) {
        JsonObject record = new JsonObject();
        record.addProperty("id", gameId);
        record.addProperty("name", title);
        record.addProperty("app_url", url);
        record.addProperty("logo", appIcon);
        record.addProperty("describe", summary);
        record.addProperty("packageName", packageName);
        record.addProperty("path", path);
        record.addProperty("appSize", size);

        JsonArray saved = readRecords();
        JsonArray updated = new JsonArray();
        updated.add(record);
        for (JsonElement element : saved) {
            JsonElement id = element.getAsJsonObject().get("id");
            String savedId = id == null || id.isJsonNull() ? null : id.getAsString();
            if (savedId == null || !savedId.equals(gameId)) {
                updated.add(element);
            }
        }
        SPUtils.getInstance().put(RECORDS_KEY, updated.toString());
    }

    private static JsonArray readRecords() {
        String json = SPUtils.getInstance().getString(RECORDS_KEY, "");
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element != null && element.isJsonArray()) {
                return element.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
        }
        return new JsonArray();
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
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        records.clear();
        for (JsonElement element : readRecords()) {
            records.add(new Gson().fromJson(element, GameDownloadEntity.class));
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

    private static File apkFile(GameDownloadEntity game) {
        return new File(GameDownloadManager.DOWNLOAD_DIR, game.getIPath() + ".apk");
    }

    private String statusText(GameDownloadEntity game) {
        String size = game.getAppSize() == null ? "" : game.getAppSize() + "  ";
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
