// Stand-in for Forge's IConditionBuilder (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.common.crafting.conditions;

/** Helpers for recipe load conditions; the mod calls none of them. */
public interface IConditionBuilder {
}
