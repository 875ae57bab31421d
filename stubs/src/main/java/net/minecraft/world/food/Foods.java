// Stand-in for Minecraft's Foods (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.food;

/** Food presets the mod names. */
public final class Foods {
    /**
     * The preset the mod gives its drinkable bottle. Which vanilla preset this name is is not
     * known here, so it is a plain food: a little nutrition, no effects, eaten only when hungry.
     */
    public static final FoodProperties f_38804_ = new FoodProperties.Builder().nutrition(2).saturationMod(0.3F).build();

    private Foods() {
    }
}
