// Stand-in for JEI's RecipeType (outside code, not rebuilt): only what the mod calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * Names a kind of recipe shown in JEI and the class of its recipe objects.
 */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass);
    }

    public ResourceLocation getUid() {
        return uid;
    }

    public Class<? extends T> getRecipeClass() {
        return recipeClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecipeType<?> o && uid.equals(o.uid) && recipeClass.equals(o.recipeClass);
    }

    @Override
    public int hashCode() {
        return 31 * uid.hashCode() + recipeClass.hashCode();
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
