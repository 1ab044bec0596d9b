/*
 * Holds two constant arrays of integer attribute identifiers and declares no methods.
 */
package app.theme;

public final class ThemeAttrs {
    /**
     * Fourteen entries in ascending order; borderAttrs below has thirteen.
     */
    public static final int[] thumbAttrs = {
        2130903502,
        2130903556,
        2130903557,
        2130903558,
        2130903559,
        2130903796,
        2130903797,
        2130903798,
        2130903799,
        2130903965,
        2130903966,
        2130903967,
        2130903968,
        2130904123
    };
    public static final int[] borderAttrs = {
        16843037,
        2130903882,
        2130903883,
        2130903884,
        2130903885,
        2130903886,
        2130903887,
        2130903888,
        2130903889,
        2130903890,
        2130903891,
        2130903892,
        2130903893
    };
}
