// Stand-in for Minecraft's RecipeCategory (the host, not rebuilt): only what the mod calls.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"),
    DECORATIONS("decorations"),
    REDSTONE("redstone"),
    TRANSPORTATION("transportation"),
    TOOLS("tools"),
    COMBAT("combat"),
    FOOD("food"),
    BREWING("brewing"),
    MISC("misc");

    private final String folder;

    RecipeCategory(String folder) {
        this.folder = folder;
    }

    /** getFolderName */
    public String m_247710_() {
        return folder;
    }
}
