/*
 * Resets the static OneBlockConfig fields that tests change, so one test's settings do not reach
 * the next. The values here must match the declared defaults, or tests would run under different
 * settings than a fresh game.
 */
package com.zenreria.onevoid;

/** Puts the global OneBlockConfig (which seeds each new world) back to its declared defaults. */
public final class ConfigDefaults {
    private ConfigDefaults() {}

    public static void restore() {
        OneBlockConfig.resetDefaultAges();
        OneBlockConfig.OVERWORLD_WAVES.clear();
        OneBlockConfig.NETHER_WAVES.clear();
        OneBlockConfig.END_WAVES.clear();
        OneBlockConfig.grindMode = false;
        OneBlockConfig.agesOff = false;
        OneBlockConfig.startDimension = 0;
        OneBlockConfig.nothingLock = 0.7f;
        OneBlockConfig.dropPenalty = 1.0f;
        OneBlockConfig.chargeDrainPerBreak = 0.005f;
        OneBlockConfig.chargeRecoverNearPerSec = 0.001f;
        OneBlockConfig.chargeRecoverAwayMul = 8.0f;
        OneBlockConfig.chargeNearRadius = 16.0f;
        OneBlockConfig.chargeMaxFatigueNothing = 0.99f;
    }
}
