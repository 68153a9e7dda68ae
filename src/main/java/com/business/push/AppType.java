/*
 * Maps each app constant to a code built by TopicBuilder and derives two topics from it. For LJ
 * the code is "1000110100", its push topic "100011010011" and its alias topic "100011010000". CHDS
 * and CHZF, and CHDS_APP and CHZF_DS, share codes and so share topics.
 */
package com.business.push;

/**
 * App类型-标识字符串映射表
 *
 */
public enum AppType {

    LJ(TopicBuilder.buildTopic("10100")) {},
    LJ_DRIVER(TopicBuilder.buildTopic("10111")),
    LJ_OWNER(TopicBuilder.buildTopic("10112")),
    LJ_SHOPS(TopicBuilder.buildTopic("10113")),
    LJ_SONAR(TopicBuilder.buildTopic("10114")),

    YHD(TopicBuilder.buildTopic("10200")),
    YHD_DRIVER(TopicBuilder.buildTopic("10211")),
    YHD_OWNER(TopicBuilder.buildTopic("10212")),

    YBW(TopicBuilder.buildTopic("10300")),
    YBW_APP(TopicBuilder.buildTopic("10311")),

    SDB(TopicBuilder.buildTopic("10400")),
    SDB_SHOPS(TopicBuilder.buildTopic("10411")),

    @Deprecated
    CHDS(TopicBuilder.buildTopic("10900")),
    @Deprecated
    CHDS_APP(TopicBuilder.buildTopic("10911")),

    CHZF(TopicBuilder.buildTopic("10900")),
    CHZF_DS(TopicBuilder.buildTopic("10911")),
    CHZF_SDB(TopicBuilder.buildTopic("10912")),
    CHZF_CHW(TopicBuilder.buildTopic("10913")),

    ZNHZX(TopicBuilder.buildTopic("11000")),
    ZNHZX_YQT(TopicBuilder.buildTopic("11011")),

    CHZL(TopicBuilder.buildTopic("11200")),
    CHZL_ZSYD(TopicBuilder.buildTopic("11211")),
    ;

    private String code;

    private AppType(String code) {
        this.code = code;
    }

    public String getPushTopic(){
        // connect uses this as the publish target and, with suffixes, in the subscribe list.
        return code.concat("11");
    }

    public String getAliasTopic(){
        // Serves as the send target for personalType and, with suffixes, in the subscribe list.
        return code.concat("00");
    }

}
