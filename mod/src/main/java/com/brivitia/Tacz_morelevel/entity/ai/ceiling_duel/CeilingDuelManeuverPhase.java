/*
 * The three maneuver phases that the director goal switches on.
 */
package com.brivitia.Tacz_morelevel.entity.ai.ceiling_duel;

public enum CeilingDuelManeuverPhase {
    BASE,
    BRIDGE,
    SKILL
}
