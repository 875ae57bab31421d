package com.brivitia.Tacz_morelevel.integration.tacz;

/**
 * {@link #pathSuffix()} 为对原版 id 的补充，如 {@code tacz:m870} + {@code _improved} → {@code tacz:m870_improved}。
 */
public enum TaczTroopGunGrade {
    /**
     * The empty suffix leaves the base id unchanged. Non-empty suffixes must match those rejected
     * by isOrdinaryGunId.
     */
    ORDINARY(""),
    IMPROVED("_improved"),
    EXCELLENT("_excellent"),
    PERFECT("_perfect"),
    REFINED("_refined");

    private final String pathSuffix;

    TaczTroopGunGrade(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }

    public String pathSuffix() {
        return pathSuffix;
    }
}
