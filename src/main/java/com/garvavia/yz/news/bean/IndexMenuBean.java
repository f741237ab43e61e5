package com.garvavia.yz.news.bean;

/**
 * 首页栏目
 */
public class IndexMenuBean {
}
