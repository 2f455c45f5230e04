/*
 * Resolves a page path for an activity: its canonical name, then "#" and the names of the visible
 * fragments. These are found by reading the support fragment manager through reflection and
 * recursing into each chosen fragment's child manager. While walking fragments, it adds one shared
 * proxy listener to the ViewPager parent of any fragment whose user-visible hint is set, so page
 * switches reach the PageChangeCallback. reset cancels title polling and posts RootViewScanTask,
 * whose background ViewScanThread calls scanForWebView; that starts WebTitlePollTask on a large
 * enough web view. screenArea is written by resolvePagePath and read by scanForWebView, so a scan
 * before any resolve compares against 0.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getui.gs.ias.task.TaskScheduler;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.entities.FragmentInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class PageResolver {

    /**
     * Display width times height in pixels from the last resolvePagePath. scanForWebView accepts a
     * web view whose measured area is at least half of it: 1080x1920 gives 2073600 and a threshold
     * of 1036800. Until a resolve succeeds it stays 0, and every web view found passes.
     */
    private int screenArea;
    /**
     * Name of the class whose getSupportFragmentManager is looked up. isFragmentActivity resets it
     * to the androidx default and may replace it with an ancestor from findSupportBaseClass, so
     * resolvePagePath must call isFragmentActivity before loading it.
     */
    private String fragmentActivityName = "androidx.fragment.app.FragmentActivity";

    public PageResolver(PageChangeCallback callback) {
        this.callback = callback;
    }
    /**
     * Receives onPageChange from PageChangeHandler when the proxy listener sees a page selection;
     * it may be null, which the handler checks before calling.
     */
    PageChangeCallback callback ;

    /**
     * Class.forName throws ClassNotFoundException when the class is absent; every caller here lets
     * an outer catch absorb that.
     */
    Class loadClass(String canonicalName) throws ClassNotFoundException {

        return Class.forName(canonicalName);

    }

    /**
     * 构造路径
     */
    private String buildPagePath(Activity activity, List<String> fragmentPagePath) {
        // Returns an empty string when either argument is null. For example, activity com.x.Main
        // with path [a.F1:0, b.F2] gives com.x.Main#a.F1:0#b.F2, and an empty path gives just the
        // activity name.
        if (activity == null || fragmentPagePath == null) return "";
        StringBuilder currentPage = new StringBuilder();
        try {
            //activity名称添加
            currentPage.append(activity.getClass().getCanonicalName());
            //路径对象添加
            for (int i = 0; i < fragmentPagePath.size(); i++) {
                currentPage.append("#");
                currentPage.append(fragmentPagePath.get(i));
            }
        } catch (Throwable t) {
            Logger.error(t);

        }

        return currentPage.toString();
    }


    /**
     * 递归扫描所有的webview
     */
    void scanForWebView(Activity activity, ViewGroup super_) {
        // Depth-first walk over child ViewGroups only; plain Views are skipped, and since a
        // WebView is itself a ViewGroup it is tested before descending. A match that is too small
        // is not searched inside. The return ends only the current level, so a caller keeps
        // looping over its remaining children, and a later match replaces the earlier poll because
        // startTitlePolling cancels pollFuture first.
        if (super_ == null) return;
        try {
            int count = super_.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = super_.getChildAt(i);
                if (!(view instanceof ViewGroup)) continue;
                boolean isSystemWebView = view instanceof WebView;
                // The com.tencent.smtt.sdk.WebView type is matched by name through
                // isSubclassNamed, so that class need not be loadable for this check.
                if (isSystemWebView || isSubclassNamed(view.getClass(), "com.tencent.smtt.sdk.WebView")) {
                    Logger.debug("webview:" + view.getClass().getCanonicalName());
                    // Measured size is used, so a view not yet measured has area 0 and passes only
                    // while screenArea is 0 or 1.
                    if ((view.getMeasuredWidth() * view.getMeasuredHeight()) >= this.screenArea / 2) {
                        startTitlePolling(activity, (ViewGroup) view);
                        return;
                    } else {
                        Logger.debug("webview area too small..." + view.getClass().getCanonicalName());
                    }
                } else {
                    scanForWebView(activity, (ViewGroup) view);
                }
            }
        }  catch (Throwable t) {
            Logger.error(t);

        }
    }

    /**
     * One proxy, created on first registration and reused for every ViewPager this resolver
     * touches; its interface is the listener type found on that first pager.
     */
    private Object proxyListener ;
    /**
     * 监听页面切换方法
     */
    private void registerPageListener(View mCurViewPager, Class viewPagerClass) {
        // Locates the pager's listener list by the field name mOnPageChangeListeners or, failing
        // that, by scanning declared fields, then makes sure the shared proxy appears in that list
        // once. Any reflection failure is only logged.
        try {
            Field mOnPageChangeListenersField = null;
            try {
                mOnPageChangeListenersField = viewPagerClass.getDeclaredField("mOnPageChangeListeners");
            } catch (NoSuchFieldException e) {
                //找不到这个字段时，才尝试嗅探式扫描

                //尝试嗅探式扫描
                Field[] declaredFields = viewPagerClass.getDeclaredFields();
                //查找到那个ViewPager的OnPageChangeListener maybe name: mOnPageChangeListeners
                for (int i = 0; i < declaredFields.length; i++) {
                    // The fallback picks the first java.util.List field whose first type argument
                    // is a class in androidx.core.view. with exactly three declared methods. A
                    // type argument that is not a Class makes the cast throw, which ends
                    // registration in the outer catch.
                    Field declaredField = declaredFields[i];
                    declaredField.setAccessible(true);
                    //1.type must be "java.util.List" first
                    if (!"java.util.List".equals(declaredField.getType().getCanonicalName())) continue;
                    //2.generic type must be "androidx.core.view."  and length is three
                    Type genericType = declaredField.getGenericType();
                    if (genericType == null) continue;
                    if (!(genericType instanceof ParameterizedType)) continue;
                    Class actualTypeArgument = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
                    String cName = actualTypeArgument.getName();
                    if (cName.startsWith("androidx.core.view.") && loadClass(cName).getDeclaredMethods().length == 3) {
                        mOnPageChangeListenersField = declaredField;
                        break;
                    }
                }
            }

            if (mOnPageChangeListenersField != null) {
                mOnPageChangeListenersField.setAccessible(true);
                Logger.debug("listenerFiledName:" + mOnPageChangeListenersField.getName());

                //1.find out which class is ViewPager.OnPageChangeListener
                ParameterizedType mOnPageChangeListenersGenericType = (ParameterizedType) mOnPageChangeListenersField.getGenericType();
                // The listener type is the list's first type argument; it is reloaded by name, and
                // its class loader is used to build the proxy.
                Class<?> onPageChangeListenerClass = (Class) mOnPageChangeListenersGenericType.getActualTypeArguments()[0];
                Class appOnPageChangeListenerClass = loadClass(onPageChangeListenerClass.getName());
                if (appOnPageChangeListenerClass != null) {
                    //2.create a proxy instance for intercept method
                    if (proxyListener == null)
                        proxyListener= Proxy.newProxyInstance(appOnPageChangeListenerClass.getClassLoader(),
                                new Class[]{appOnPageChangeListenerClass}, new PageChangeHandler(this));

                    //3.register a dummy proxy listener
                    List<Object> listenerList = (List<Object>) mOnPageChangeListenersField.get(mCurViewPager);
                    // A pager with no list yet gets a new ArrayList stored into the field so the
                    // proxy can be attached.
                    if (listenerList == null) {
                        listenerList = new ArrayList<Object>();
                        mOnPageChangeListenersField.set(mCurViewPager, listenerList);
                    }
                    //防止重复add
                    for(int i=listenerList.size()-1;i>=0;i--){
                        Object listener = listenerList.get(i);
                        if(listener.equals(proxyListener)){
                            listenerList.remove(i);
                        }
                    }
                    listenerList.add(proxyListener);

                }

            }
        } catch (Throwable t) {
            Logger.error(t);

        }
    }

    /**
     * Appends to pagePathContainer the names of the visible fragments held by one fragment
     * manager, then recurses into each chosen fragment's child manager with level+1; level is
     * passed along but not otherwise read. A fragment counts only if its view covers at least half
     * of viewPortArea, its parent view is non-null, its state is 5, and both its user-visible hint
     * and its visibility are true. An exception ends this level, but names added by outer levels
     * stay in the list.
     */
    private void collectVisibleFragments(
            Object fragmentManagerInstance, List<String> pagePathContainer, int viewPortArea, int level) {
        if (fragmentManagerInstance == null) return;
        try {
            Class fragmentCompatManagerClass = loadClass(fragmentManagerInstance.getClass().getCanonicalName());
            Field mActiveFieldInstance = null;
            //查找那个mActiveField事实上
            try {
                mActiveFieldInstance = fragmentCompatManagerClass.getDeclaredField("mActive");
            } catch (NoSuchFieldException e) {
                //找不到这个字段时，才尝试嗅探式扫描

                //尝试嗅探式扫描
                Field[] declaredFields = fragmentCompatManagerClass.getDeclaredFields();
                //查找保存活动fragment的列表字段
                for (int i = 0; i < declaredFields.length; i++) {
                    // The fallback picks the first java.util.ArrayList field whose type argument
                    // is androidx.fragment.app.Fragment.
                    Field declaredField = declaredFields[i];
                    declaredField.setAccessible(true);
                    //1.type must be "java.util.ArrayList" first
                    if (!"java.util.ArrayList".equals(declaredField.getType().getCanonicalName()))
                        continue;
                    //2.generic type must be ""androidx.fragment.app.Fragment"
                    Type genericType = declaredField.getGenericType();
                    if (genericType == null) continue;
                    if (!(genericType instanceof ParameterizedType)) continue;
                    Class actualTypeArgument = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
                    String cName = actualTypeArgument.getCanonicalName();
                    if ("androidx.fragment.app.Fragment".equals(cName)) {
                        mActiveFieldInstance = declaredField;
                        Logger.debug("mActive field name:" + mActiveFieldInstance.getName());
                        break;
                    }
                }
            }

            // Without the field there is nothing to walk, so the path stops at the levels
            // collected so far.
            if (mActiveFieldInstance == null) {
                Logger.debug("get fragments failed...");
                return;
            }
            mActiveFieldInstance.setAccessible(true);

            //fragments 有数组填充和map填充两种方式,需要分别考虑这两种情况
            List<Object> fragments = new ArrayList<>();
            try{
                // The field holds either a List or a SparseArray. In the latter case the List cast
                // throws ClassCastException, and the SparseArray's values are copied in ascending
                // key order into the empty list created above.
                fragments = (List<Object>) mActiveFieldInstance.get(fragmentManagerInstance);
            }catch (Exception e){
                SparseArray fragmentsMap = (SparseArray)  mActiveFieldInstance.get(fragmentManagerInstance);
                for (int i=0;i<fragmentsMap.size();i++){
                    fragments.add(fragmentsMap.valueAt(i));
                }
            }

            Logger.debug("fragment size:" + ((fragments == null) ? "null" : fragments.size()));
            // A null or empty list adds nothing to the path.
            if (fragments == null || fragments.size() == 0) return;

            for (Object f : fragments) {
                if (f != null) {
                    Logger.debug("f:" + f.getClass().getCanonicalName());
                }
            }

            List<FragmentInfo> infos = new ArrayList<>();
            //loop for finding out the visible fragment
            if (fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    Object fragment = fragments.get(i);
                    if (fragment == null) continue;
                    // Each member read below is caught on its own, so one absent member leaves
                    // only that value null. The reads go through the
                    // androidx.fragment.app.Fragment class, so they work on any subclass instance.
                    Class fragmentClazz = loadClass("androidx.fragment.app.Fragment");
                    Boolean isUserVisibleHint = null;
                    try {
                        Field mUserVisibleHint = fragmentClazz.getDeclaredField("mUserVisibleHint");
                        mUserVisibleHint.setAccessible(true);
                        isUserVisibleHint = (Boolean) mUserVisibleHint.getBoolean(fragment);
                    } catch (Throwable t) {
                        Logger.error(t);
                    }
                    Boolean isVisible = null;
                    try {
                        Method mIsVisibleMethod = fragmentClazz.getDeclaredMethod("isVisible");
                        mIsVisibleMethod.setAccessible(true);
                        isVisible = (Boolean) mIsVisibleMethod.invoke(fragment);
                    } catch (Throwable t) {
                        Logger.error(t);
                    }
                    Integer mState = null;
                    try {
                        Field mStateField = fragmentClazz.getDeclaredField("mState");
                        mStateField.setAccessible(true);
                        mState = (Integer) mStateField.getInt(fragment);
                    } catch (Throwable t) {
                        Logger.error(t);
                    }
                    View mView = null;
                    try {
                        Field mViewField = fragmentClazz.getDeclaredField("mView");
                        mViewField.setAccessible(true);
                        mView = (View) mViewField.get(fragment);
                    } catch (Throwable t) {
                        Logger.error(t);
                    }

                    // The view of every non-null fragment, even a null view, is added to
                    // Config.fragmentViews before the size and visibility filters run.
                    Config.fragmentViews.add(mView);
                    //如果以上str属性，没有任何一个能取值,则开始扫描
                    if (isVisible == null && mState == null && mView == null) {
                        Field[] fields = fragmentClazz.getDeclaredFields();
                        int x = 0;
                        int y = 0;
                        int z = 0;
                        int u = 0;
                        Object mWho = null;
                        Boolean mAdded = null;
                        Boolean mResumed = null;
                        for (int i1 = 0; i1 < fields.length; i1++) {
                            Field field = fields[i1];
                            field.setAccessible(true);
                            if ("int".equals(field.getType().getCanonicalName())) {
                                x++;
                                if (x == 5) {
                                    field.setAccessible(true);
                                    mState = (Integer) field.getInt(fragment);
                                }
                            }
                            if ("boolean".equals(field.getType().getCanonicalName())) {
                                y++;
                                if (y == 1) {
                                    mResumed = (Boolean) field.getBoolean(fragment);
                                }
                                if (y == 9) {
                                    isUserVisibleHint = (Boolean) field.getBoolean(fragment);
                                }
                                if (y == 12) {
                                    mAdded = (Boolean) field.getBoolean(fragment);
                                }
                            }
                            if ("android.view.View".equals(field.getType().getCanonicalName())) {
                                z++;
                                if (z == 1) {
                                    mView = (View) field.get(fragment);
                                }
                            }
                            if (field.getType().getCanonicalName().startsWith("androidx.core.app.")) {
                                u++;
                                if (u == 2) {
                                    mWho = field.get(fragment);
                                }
                            }
                        }

                        // Derived visibility: mWho set, mAdded true, mResumed false and an
                        // attached view (non-null window token) that is VISIBLE gives true.
                        // mResumed true or a detached view gives false.
                        isVisible = (mWho != null
                                && mAdded != null
                                && mResumed != null
                                && mAdded && !mResumed
                                && mView != null
                                && mView.getWindowToken() != null
                                && mView.getVisibility() == View.VISIBLE);
                    }

                    //提取出真正的UI布局,而不是类似兼容包的占位符布局
                    View realView = null;
                    View mViewPagerParent = null;
                    Integer mCurItem = null;
                    boolean attachedOk = false;
                    if (mView != null) {
                        //当前fragment快的加载量低于屏幕范围的一半,忽略
                        if ((mView.getMeasuredWidth() * mView.getMeasuredHeight()) < viewPortArea / 2) {
                            Logger.debug("fragment area too small..." + fragments.get(i).getClass().getCanonicalName());
                            continue;
                        }

                        // Reads the private View.mParent field directly to get the immediate
                        // parent object.
                        Field mParentField = View.class.getDeclaredField("mParent");
                        mParentField.setAccessible(true);
                        realView = (View) mParentField.get(mView);

                        //看看这个父亲是否是ViewPager
                        if (realView != null) {
                            // Only an immediate parent that is a ViewPager or a subclass of it
                            // marks the fragment as a pager item; its current item index is then
                            // read for the name.
                            if (isSubclassNamed(realView.getClass(), "androidx.viewpager.widget.ViewPager")) {
                                attachedOk = true;
                                mViewPagerParent = realView;
                                Class mViewPagerClass1 = loadClass("androidx.viewpager.widget.ViewPager");
                                Method mCurItemMethod = mViewPagerClass1.getDeclaredMethod("getCurrentItem");
                                mCurItemMethod.setAccessible(true);
                                mCurItem = (Integer) mCurItemMethod.invoke(mViewPagerParent);
                                //先添加监听
                                if(isUserVisibleHint){
                                    registerPageListener(mViewPagerParent, mViewPagerClass1);
                                }
                            } else {
                                attachedOk = false;
                            }

                        }
                    }

                    Logger.debug(fragments.get(i).getClass().getCanonicalName() + ", " +
                            ((mView == null) ? "mView: null" : "mParentView:" + realView.getClass().getSimpleName()) + ", " +
                            "UserVisibleHint:" + isUserVisibleHint + ", " +
                            "isVisible:" + isVisible + "\n" +
                            "\t\t\t\t\t\t\t\t\t\t\t, mCurItem:" + mCurItem + ", " +
                            "state:" + mState);

                    if (mView != null) {
                        // The fragment is kept only with a parent view, state 5, a true
                        // user-visible hint and true visibility; otherwise it adds no entry.
                        if (realView != null &&
                                mState == 5 && //开始状态是5. 其它FragmentPage状态是4或者以下情况
                                isUserVisibleHint &&
                                isVisible) {
                            //下钻深层次的fragment
                            Method mGetChildFragmentManagerMethod = null;
                            try{
                                // The child manager getter is found by name or, failing that, as
                                // the second declared method whose return type has the same
                                // canonical name as the manager's superclass. If neither is found,
                                // childs stays null and the recursion for it returns at once.
                                mGetChildFragmentManagerMethod = fragmentClazz.getDeclaredMethod("getChildFragmentManager");
                            }catch (NoSuchMethodException e){
                                Method[] methods = fragmentClazz.getDeclaredMethods();
                                int findCount = 0;
                                for(int index=0;index<methods.length;index++){
                                    Method method = methods[index];
                                    if(method.getReturnType().getCanonicalName().equals(fragmentManagerInstance.getClass().getSuperclass().getCanonicalName())){
                                        findCount++;
                                        if(findCount == 2){
                                            mGetChildFragmentManagerMethod = method;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (mGetChildFragmentManagerMethod != null) {
                                mGetChildFragmentManagerMethod.setAccessible(true);
                            }
                            Object childs = null;
                            if (mGetChildFragmentManagerMethod != null) {
                                childs = mGetChildFragmentManagerMethod.invoke(fragment);
                            }
                            // A pager item is named with its pager's current index, such as
                            // com.x.TabFragment:2, and flagged true; other fragments keep the bare
                            // class name and are flagged false.
                            if (attachedOk) {
                                String withCurrentItem = fragment.getClass().getCanonicalName() + ":" + mCurItem;

                                infos.add(new FragmentInfo(withCurrentItem, true, childs));
                            } else {
                                String canonicalName = fragment.getClass().getCanonicalName();
                                infos.add(new FragmentInfo(canonicalName, false, childs));
                            }
                        }
                    }

                }
            }

            for (FragmentInfo fi : infos) {
                Logger.debug("visible fragment:" + fi.getName());
            }
            //递归
            for (FragmentInfo fi : infos) {
                // With more than one visible fragment, pager items are skipped and only the others
                // are appended and walked: [Tab:1 (pager), Side] yields just Side, and if all are
                // pager items this level appends nothing. A single visible fragment is appended
                // whatever its kind.
                if (infos.size() > 1) {
                    //多个可见fragment时,只添加不在ViewPager中的fragment
                    if (!fi.isPagerItem()) {
                        pagePathContainer.add(fi.getName());
                        collectVisibleFragments(fi.getChildFragmentManager(), pagePathContainer, viewPortArea,level+1);
                    }else{
                        continue;
                    }

                } else {
                    pagePathContainer.add(fi.getName());
                    collectVisibleFragments(fi.getChildFragmentManager(), pagePathContainer, viewPortArea,level+1);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Title last read from the polled web view, written by WebViewTitleReadTask or
     * WebTitlePollTask; reset stores the text "null" in it.
     */
    public String pageTitle;
    //每2秒采集一次
    ScheduledFuture pollFuture;

    /**
     * Cancels any running poll, with interruption, before scheduling a new WebTitlePollTask, so
     * pollFuture holds only the latest poll; cancelTitlePolling and WebTitlePollTask stop it
     * through that field. A null activity schedules nothing.
     */
    private void startTitlePolling(Activity activity, ViewGroup webviewSup) {
        if(activity == null) return;
        try {
            if(pollFuture != null){
                pollFuture.cancel(true);
                pollFuture = null;
            }

            pollFuture = TaskScheduler.getInstance().schedule(new WebTitlePollTask(this,webviewSup,activity), 2000, 2000);
        } catch (Throwable t) {
            Logger.error(t);
        }

    }

    /**
     * Measures the screen, stores the area in screenArea, then builds the path. If measuring
     * fails, area stays 0 and no fragment is filtered out by size. Returns the bare activity name
     * when it is not a fragment activity or no manager getter is found, and null if any exception
     * escapes, as with a null activity.
     */
    public String resolvePagePath(Activity activity) {

        int x = 0;
        int area = 0;
        try {
            Point outSizePoint ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                outSizePoint = new Point();
                display.getSize(outSizePoint);
                x = outSizePoint.x;
            }else{
                Display display = activity.getWindowManager().getDefaultDisplay();
                outSizePoint = new Point();
                display.getSize(outSizePoint);
                x = outSizePoint.x;
            }
            int y = outSizePoint.y;
            area = x * y;
            screenArea = area;

        } catch (Throwable t) {
            Logger.error(t);

        }
        try {
            /**
             * 首先分析是否是fragmentActivity
             */
            String pagePathLine = activity.getClass().getCanonicalName();
            // isFragmentActivity also sets fragmentActivityName, which the loadClass call below
            // depends on.
            if (isFragmentActivity(activity)) {

                Logger.debug("is a fragment activity...");
                /**
                 * 递归遍历fragment获取当前显示的fragment
                 */
                List<String> pagePath = new ArrayList<>();
                //获取到activity的fragmentManager

                Class mFragmentActivityClass = loadClass(fragmentActivityName);

                Method getSupportFragmentManagerMethod = null;
                try{
                    getSupportFragmentManagerMethod = mFragmentActivityClass.getDeclaredMethod("getSupportFragmentManager");
                }catch (NoSuchMethodException e){
                    // The fallback takes the first declared method whose return type's canonical
                    // name starts with androidx.core.app.; every method visited is made accessible
                    // along the way.
                    Method[] methods = mFragmentActivityClass.getDeclaredMethods();
                    for(int index =0;index<methods.length;index++){
                        Method method = methods[index];
                        method.setAccessible(true);
                        if((method.getReturnType().getCanonicalName() ).startsWith("androidx.core.app.") ){
                            getSupportFragmentManagerMethod = method;
                            break;
                        }
                    }
                }

                if(getSupportFragmentManagerMethod != null){
                    getSupportFragmentManagerMethod.setAccessible(true);
                    Object supportFragmentManagerInstance = getSupportFragmentManagerMethod.invoke(activity);
                    //递归执行
                    collectVisibleFragments(supportFragmentManagerInstance, pagePath, area, 0);
                    // If no visible fragments are found, pagePath stays empty and the result is
                    // the activity name alone.
                    pagePathLine = buildPagePath(activity, pagePath);
                }
            } else {
                Logger.debug("just a activity...");
            }
            return pagePathLine;

        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 取消webview的title轮询
     */
    public void cancelTitlePolling() {
        // Clearing the field after cancel lets startTitlePolling and WebTitlePollTask see that no
        // poll is live.
        try {
            if(pollFuture != null){
                pollFuture.cancel(true);
                pollFuture = null;
            }
        } catch (Throwable t) {
            Logger.error(t);
        }

    }

    /**
     * Walks up the superclass chain comparing canonical names; a class extending
     * androidx.viewpager.widget.ViewPager matches it on the second step. The answer is false on
     * reaching android.view.ViewGroup or android.app.Activity, for an empty name, and when a null
     * class or a null canonical name (anonymous or local classes) throws, since that exception is
     * caught and logged.
     */
    public boolean isSubclassNamed(Class currentClass, String canonicalName) {
        try{

            if(TextUtils.isEmpty(canonicalName)) return false;
            if(currentClass.getCanonicalName().equals(canonicalName)){
                return true;
            }else if(currentClass.getCanonicalName().equals("android.view.ViewGroup")  || currentClass.getCanonicalName().equals("android.app.Activity")){
                return false;
            }else{
                return isSubclassNamed(currentClass.getSuperclass(),canonicalName);
            }
        }catch (Throwable t){
           Logger.error(t);
        }

        return false;
    }


    /**
     * 当前的activity在反射库是否找到对应的类
     *
     * @param activity
     * @return
     */
    public boolean isFragmentActivity(Activity activity) {

        // The default is restored on every call so a fallback name found for an earlier activity
        // does not carry over.
        fragmentActivityName = "androidx.fragment.app.FragmentActivity";
        boolean ok = isSubclassNamed(activity.getClass(), fragmentActivityName);
        if (!ok){
            try {
                String superClass = findSupportBaseClass(activity);
                if (!TextUtils.isEmpty(superClass)) {
                    fragmentActivityName = superClass;
                    ok = isSubclassNamed(activity.getClass(), superClass);
                } else {
                    Logger.debug("!!!~~~ can not find fragment activity...");
                }
            } catch (Throwable t) {
                Logger.error(t);

            }
        }
        return ok;
    }

    /**
     * Returns the canonical name of the nearest ancestor whose name starts with
     * androidx.core.app.; it returns null if android.app.Activity is reached first or on any
     * exception.
     */
    private String findSupportBaseClass(Activity activity) {
        try{

            Class currentClass = activity.getClass();
            do {
                currentClass = currentClass.getSuperclass();
                if("android.app.Activity".equals(currentClass.getCanonicalName()))   return null;
            } while (!currentClass.getCanonicalName().startsWith("androidx.core.app."));
            return currentClass.getCanonicalName();
        }catch (Throwable t){
             Logger.error(t);

        }
        return null;
    }

    /**
     * 重置状态
     * @param activity
     */
    public void reset(Activity activity) {
        // The old poll is stopped and the title marked before RootViewScanTask is posted to the UI
        // thread, which reads the root view there and scans it on a new background thread.
        try{
            cancelTitlePolling();
            pageTitle = "null";
            activity.runOnUiThread(new RootViewScanTask(this,activity));
        }catch (Throwable t){
            Logger.error(t);
        }
    }
}
