package com.velverio.market.module.personal.bean;

/**
 * All fields are private and the class declares no constructor or accessors.
 */
public class SubjectCollectionBean {

    private String leader_num;//主理人id

    private String leader_name;//主理人名称

    private String name;//专辑名称+

    private int num;//栏目数量

    private int affect_num;//影响人数

    private String[] labels;//专栏提供的各种交易品种
}
