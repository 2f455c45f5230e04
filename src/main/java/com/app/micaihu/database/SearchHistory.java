/*
 * Remembers search words in one preference string joined by "_": saveSearchWord appends a new word
 * after the ten most recent stored entries. The method is static, so the singleton and its fields
 * play no part in it.
 */
package com.app.micaihu.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.micaihu.analytics.PrefKeys;
import com.app.micaihu.user.PrefsManager;

public class SearchHistory {

    private static SearchHistory instance;

    private UserDatabaseHelper cache;
    private SearchHistory() {

    }

    /**
     * Get instance of SearchHistory
     *
     * @return SearchHistory
     */
    public static SearchHistory getInstance() {
        if (instance == null) {
            instance = new SearchHistory();
        }

        return instance;
    }
    SQLiteDatabase database = null;

    public static boolean saveSearchWord(String word) {
        boolean isse = false;//是否包含
        StringBuilder sb=new StringBuilder();
        String source= PrefsManager.getInstance().getString(PrefKeys.newsPushed, "");
        if(TextUtils.isEmpty(source)){
            sb.append(word);
            PrefsManager.getInstance().putString(PrefKeys.newsPushed, sb.toString());
        }else {
            // Empty pieces are skipped, and a word found anywhere in the list sets isse, so the
            // method returns true and writes nothing.
            String[] array=source.split("_");
            if(array==null){
                if(source.equals(word)){
                    isse=true;
                }else {
                    sb.append(source).append("_").append(word);
                    PrefsManager.getInstance().putString(PrefKeys.newsPushed, sb.toString());
                }
            }else{
                int len=array.length;
                // Only the last ten stored entries are copied; with twelve entries start is 2, so
                // entries 2 to 11 are kept, each followed by "_", and the new word goes last.
                int start=len-10;
                if(start<0){
                    start=0;
                }
                for(int i=0;i<len;i++){
                    String ele=array[i];
                    if(!TextUtils.isEmpty(ele)) {
                        if (!isse) {
                            if (ele.equals(word)) {
                                isse = true;
                            }
                        }
                        if(i>=start){
                            sb.append(ele);
                            sb.append("_");
                        }
                    }
                }

                if(!isse){
                    sb.append(word);
                    PrefsManager.getInstance().putString(PrefKeys.newsPushed, sb.toString());
                }
            }
        }
        return isse;
    }

}
