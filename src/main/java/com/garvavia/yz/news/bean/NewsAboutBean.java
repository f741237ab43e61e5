package com.garvavia.yz.news.bean;

/**
 * 关于我们
 */
public class NewsAboutBean {
}
