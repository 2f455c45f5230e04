package com.app.micaihu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.micaihu.bean.infor.UserInfor;
import com.app.micaihu.user.UserManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the program as a phone would: the manifest's launcher Activity, then each Activity it starts, on the
 * backend stand-in, until one of the given class is on top or the time runs out.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Launches the launcher Activity and follows the Activities it starts until {@code target} is up. */
    public static Activity launch(Class<? extends Activity> target, long timeoutMillis) {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = start(intent);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!target.isInstance(top) && System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = start(next);
            }
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run as the clock goes on, with short waits for the network threads. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the view shows all the texts, or thirty seconds have passed; tells whether it does. */
    public static boolean shows(View view, String... expected) {
        long end = System.currentTimeMillis() + 30000;
        while (!texts(view).containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            idle(100);
        }
        return texts(view).containsAll(Arrays.asList(expected));
    }

    /** The texts of the visible TextViews, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible TextView showing TEXT under VIEW, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (RecyclerView or ListView) under ROOT that holds the text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row of the ListView under ROOT that holds the text, as a finger would. */
    public static void tap(View root, String text) {
        View row = row(root, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The first view of TYPE under VIEW, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs a user in, as a login would leave it. */
    public static void signIn(String uid, String nickName) {
        UserInfor user = new UserInfor();
        user.setUid(uid);
        user.setNickName(nickName);
        UserManager.getInstance().saveUserInfo(user);
    }

    /** Taps the main screen's bottom tab TITLE; returns the view of its PAGE once it shows the texts. */
    public static View openTab(FragmentActivity main, String title, Class<? extends Fragment> page, String... expected) {
        idle(500);
        for (View tab : main.findViewById(R.id.navigationBar).getTouchables()) {
            if (texts(tab).contains(title)) {
                tab.performClick();
            }
        }
        idle(500);
        View view = fragment(main, page).getView();
        if (!shows(view, expected)) {
            throw new AssertionError(texts(view).toString());
        }
        return view;
    }

    /** The fragment of TYPE the Activity holds, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Draws the Activity's window into target/NAME.png, its images faded in. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // a first frame starts the images' fade-in, which the clock then ends
        root.draw(new Canvas(bitmap));
        idle(500);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
