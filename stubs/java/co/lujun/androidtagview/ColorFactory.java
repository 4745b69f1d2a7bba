/* Stand-in for the AndroidTagView library (co.lujun.androidtagview), written for this app: only the members the app calls. */
package co.lujun.androidtagview;

import android.graphics.Color;

import java.util.Random;

/**
 * Tag colour themes: each build returns {background, border, text}.
 */
public class ColorFactory {

    /** No theme: tags use the colours set on the TagContainerLayout. */
    public static final int NONE = -1;
    public static final int RANDOM = 0;
    public static final int PURE_CYAN = 1;
    public static final int PURE_TEAL = 2;

    private static final String[] COLORS = {"#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#FF9800", "#FF5722"};
    private static final Random RANDOM_SOURCE = new Random();

    private ColorFactory() {
    }

    public static int[] onRandomBuild() {
        int base = Color.parseColor(COLORS[RANDOM_SOURCE.nextInt(COLORS.length)]);
        return build(base);
    }

    public static int[] onPureBuild(int type) {
        return build(Color.parseColor(type == PURE_TEAL ? "#009688" : "#00BCD4"));
    }

    private static int[] build(int base) {
        int rgb = base & 0x00FFFFFF;
        return new int[] {0x33000000 | rgb, 0x88000000 | rgb, Color.parseColor("#FF666666")};
    }
}
