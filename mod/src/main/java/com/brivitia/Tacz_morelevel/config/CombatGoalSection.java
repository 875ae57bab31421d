/*
 * Names three sections, SNEAK, CRAWL and JUMP, with factories for four fixed subsets; each factory
 * call returns a new mutable EnumSet.
 */
package com.brivitia.Tacz_morelevel.config;

import java.util.EnumSet;

public enum CombatGoalSection {
    SNEAK,
    CRAWL,
    JUMP;

    public static EnumSet<CombatGoalSection> all() {
        return EnumSet.allOf(CombatGoalSection.class);
    }

    public static EnumSet<CombatGoalSection> none() {
        return EnumSet.noneOf(CombatGoalSection.class);
    }

    public static EnumSet<CombatGoalSection> sneakAndJump() {
        return EnumSet.of(SNEAK, JUMP);
    }

    public static EnumSet<CombatGoalSection> jumpOnly() {
        return EnumSet.of(JUMP);
    }
}
