package com.brivivia.sdk.common.statistic.thinking.properties;

/**
 * The game's play and subject classes from the SDK config; statistics events carry them.
 */
public final class ClassifyProperties {
    private static String[] sGamePlayClassify;
    private static String[] sSubjectClassify;

    public static void update(String[] gamePlayClassify, String[] subjectClassify) {
        // The arrays are kept as given, not copied; null means not yet known and is reported as
        // "".
        sGamePlayClassify = gamePlayClassify;
        sSubjectClassify = subjectClassify;
    }

    public static String[] getGamePlayClassify() {
        return sGamePlayClassify;
    }

    public static String[] getSubjectClassify() {
        return sSubjectClassify;
    }
}
