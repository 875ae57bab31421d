// Stand-in for Minecraft's FoodData (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.food;

/** A player's hunger: food level 0..20 and saturation, which never exceeds the food level. */
public class FoodData {
    public static final int MAX_FOOD = 20;

    private int foodLevel = MAX_FOOD;
    private float saturationLevel = 5.0F;

    /** Adds nutrition and saturation (nutrition * modifier * 2), capped. */
    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(foodLevel + nutrition, MAX_FOOD);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    public void eat(FoodProperties food) {
        eat(food.getNutrition(), food.getSaturationModifier());
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = Math.max(0, Math.min(foodLevel, MAX_FOOD));
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public boolean needsFood() {
        return foodLevel < MAX_FOOD;
    }
}
