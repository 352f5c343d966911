/*
 * Finds the launcher activity the way a phone's home screen does, by asking the package manager
 * which activity answers MAIN/LAUNCHER in this app's package, and starts that class through
 * Robolectric with the same intent. The texts shown in its decor view, gathered by the inherited
 * texts helper, are printed and must not be empty. The view is then drawn into a PNG under target.
 * Native graphics mode lets the drawing produce real pixels.
 */
package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a phone would: the launcher activity that the manifest names, in the manifest's
 * application. Prints the texts on the screen and saves it as target/screen.png (README's start
 * command runs this class alone).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends Screens {

    @Test
    public void launcherStartsThroughTheManifestAndShowsItsScreen() throws Exception {
        // The same intent a home screen sends, limited to this app's package so that launchers of
        // other packages never match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one launcher is expected, so the get(0) below has no choice to make.
        assertEquals(1, launchers.size());
        // The class is loaded by the name the manifest resolves to, so the test follows whatever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // before its views are read.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();

        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("Screen of " + launcher.getName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse(texts.isEmpty());
        save(root, new File("target/screen.png"));
    }

    private static void save(View root, File file) throws Exception {
        // A view that was never measured reports 0, and createBitmap rejects zero sizes, so
        // 480x800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so that transparent parts of the window come out white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
