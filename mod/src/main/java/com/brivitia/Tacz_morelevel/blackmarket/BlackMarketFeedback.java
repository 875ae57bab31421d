package com.brivitia.Tacz_morelevel.blackmarket;

/**
 * 黑市界面同步时附带的上一次操作结果；客户端据此显示提示文字并播放音效。
 * <p>
 * 以 {@link #id()} 写入同步包，接收端用 {@link #fromId(int)} 还原。
 */
public enum BlackMarketFeedback {
    /** 仅同步报价，不显示提示。 */
    NONE(0),
    REFRESH_SUCCESS(1),
    REFRESH_FAIL(2),
    TRADE_SUCCESS(3),
    TRADE_FAIL(4);

    /** The ids are the wire format of BlackMarketSyncMenuPacket, so they must stay fixed. */
    private final int id;

    BlackMarketFeedback(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    /** 未知 id 视为 {@link #NONE}，界面只刷新不提示。 */
    public static BlackMarketFeedback fromId(int id) {
        for (BlackMarketFeedback feedback : values()) {
            if (feedback.id == id) {
                return feedback;
            }
        }
        return NONE;
    }
}
