package com.jf.arms.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jf.arms.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): loading pictures into views, and scene icons (SVG text) in a color. */
public final class GlideUtil {
    private GlideUtil() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadCorner(ImageView view, String url, int radius) {
        Glide.with(view).load(url).transform(new RoundedCorners(radius)).into(view);
    }

    public static void loadCorner(ImageView view, int resId, int radius) {
        Glide.with(view).load(resId).transform(new RoundedCorners(radius)).into(view);
    }

    public static void loadSVG(ImageView view, String path) {
        Glide.with(view).load(path == null ? null : new File(path)).into(view);
    }

    /** Tints the view's background with the color ("#RRGGBB"). */
    public static void initHeadColor(String color, View view) {
        view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    /**
     * Writes the SVG text with its fill colors set to the color into the cache, as "id_color.svg",
     * and gives the file's path.
     */
    public static String changeSvgColor(String svg, String iconId, String color) {
        File file = new File(BaseApplication.getInstance().getCacheDir(), iconId + "_" + color.replace("#", "") + ".svg");
        String colored = svg.replaceAll("fill=\"#[0-9a-fA-F]{3,8}\"", "fill=\"" + color + "\"");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(colored.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
