/*
 * Common read-only view of a downloadable game, implemented by GameCenterEntity, GameContent and
 * GameDownloadEntity.
 */
package com.app.micaihu.bean.game;

public  interface IDownload {
 public   String getIPath();
 public   String getIAppIcon();
 public   String getIPackageName();
 public   String getITitle();
 public   String getIUrl();
 public   String getISize();
 public   String getIGameId();
 public   String getIGameSummary();
 public   String getITag();
}
